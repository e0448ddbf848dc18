package com.torvolio.editor;

import com.torvolio.diamonds.TreeModel;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.ParentDerivedProperty;
import com.torvolio.elf.java.lang.InitObjectInfo;
import com.torvolio.elf.java.lang.InstanceVarInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyData;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.elf.java.lang.VarNameInfo;
import com.torvolio.elf.java.lang.VarScope;
import com.torvolio.ewt.JDImages;
import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.beans.FeatureDescriptor;
import java.beans.PropertyDescriptor;

public class PropertyTreeModel
    extends
    TreeModel
{
    // images
    private static Image READ_ONLY_ICON;
    private static Image WRITABLE_ICON;
    private static Image FOLDER_OPEN_ICON;
    private static Image FOLDER_CLOSED_ICON;
    static Image UNREADABLE_VALUE_ICON;
    static Image MULTIPLE_VALUES_ICON;
    // true if the images have been loaded
    private static boolean imagesLoaded = false;
    // the class we're looking at properties of
    private Class displayClass;
    // the properties of the objects to be edited
    private PropertyInfo[] properties;

    /**
     * Constructor PropertyTreeModel
     */
    public PropertyTreeModel(
        Class theClass,
        ObjectElf[] elves,
        Component printComponent)
    {
        super(0, 2);
        // remember the class
        displayClass = theClass;
        // get the properties
        properties = elves[0].getClassProperties(displayClass);
        // check to see if the images have been loaded yet
        if (!imagesLoaded)
        {
            // no - load + prepare the images
            READ_ONLY_ICON = JDImages.getImage("readOnly.gif", printComponent);
            WRITABLE_ICON = JDImages.getImage("writable.gif", printComponent);
            FOLDER_OPEN_ICON = JDImages.getImage("folderOpen.gif", printComponent);
            FOLDER_CLOSED_ICON = JDImages.getImage("folderClosed.gif", printComponent);
            JDImages.getImage("nullValue.gif", printComponent);
            UNREADABLE_VALUE_ICON = JDImages.getImage("unreadableValue.gif", printComponent);
            MULTIPLE_VALUES_ICON = JDImages.getImage("multipleValues.gif", printComponent);
            // track the images
            int id = 0;
            MediaTracker tracker = new MediaTracker(printComponent);
            tracker.addImage(READ_ONLY_ICON, id++);
            tracker.addImage(WRITABLE_ICON, id++);
            tracker.addImage(FOLDER_OPEN_ICON, id++);
            tracker.addImage(FOLDER_CLOSED_ICON, id++);
            tracker.addImage(UNREADABLE_VALUE_ICON, id++);
            tracker.addImage(MULTIPLE_VALUES_ICON, id++);
            try
            {
                // wait for images to finish loading
                tracker.waitForAll();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            // images have been loaded
            imagesLoaded = true;
        }
        // build the model
        setUpData(elves, true);
    }

    /**
     * Method updateProperties.
     * @param elves ObjectElf[]
     */
    public void updateProperties(ObjectElf[] elves)
    {
        setUpData(elves, false);
    }

    /**
     * Method setUpData.
     * @param elves ObjectElf[]
     */
    protected void setUpData(ObjectElf[] elves, boolean create)
    {
        // holds i = row in tree
        int i = -1;
        // The code-properties section is only built when the first elf has a context; i stays -1
        // otherwise so parent-derived rows start at row 0.
        if (elves[0].getElfContext() != null)
        {
            // true iff one of the objects visible is 'this'
            boolean thisShown = false;
            // row of folder
            int folder;
            // row of item
            int item;
            // The loop stops at the first elf reporting isThis; once any selected object is 'this'
            // the name and instance var rows are read-only or absent.
            for (int j = 0; !thisShown && (j < elves.length); j++)
            {
                if (elves[j].isThis())
                {
                    thisShown = true;
                }
            }
            // set up code properties section
            // code properties - folder
            folder = ++i;
            // On an update (create false) rows already exist, so only icons, cell data and
            // selectability are refreshed; row indices must match the layout built on creation.
            if (create)
            {
                addRow(0, FOLDER_OPEN_ICON, FOLDER_CLOSED_ICON, localise("PropertyTreeModelCodeProperties"));
                setSelectable(folder, 0, false);
                setSelectable(folder, 1, false);
            }
            // var name
            item = ++i;
            if (create)
            {
                addRow(1, (elves.length == 1) && !thisShown ? WRITABLE_ICON : READ_ONLY_ICON, VarNameInfo.VAR_NAME_INFO.getName());
            }
            else
            {
                setExpandedIcon(item, (elves.length == 1) && !thisShown ? WRITABLE_ICON : READ_ONLY_ICON);
            }
            // With several elves the name cell shows the MULTIPLE_VALUES marker instead of any
            // single name.
            setCellData(item, 1, new PropertyValue(VarNameInfo.VAR_NAME_INFO, null, null, (elves.length == 1) ? elves[0].getVarName() : PropertyInfo.MULTIPLE_VALUES));
            if ((elves.length == 1) && !thisShown)
            {
                // make selectable
                setSelectable(item, 0, true);
                setSelectable(item, 1, true);
            }
            else
            {
                // do not make selectable
                setSelectable(item, 0, false);
                setSelectable(item, 1, false);
            }
            // init object code
            // have we already created an instance var section and init object code before
            // this will be the case when this is called to update the data
            // in the above items.
            boolean createdIOBefore = false;
            // An update can follow a change in whether 'this' is selected, so the row after the
            // name is checked to see whether the instance var and init rows exist already.
            if (!create)
            {
                // Guards getCellData against reading past the last row when nothing follows the
                // name row.
                if (getRows() > (item + 1))
                {
                    Object nameChild = getCellData(item + 1, 0);
                    if (nameChild != null)
                    {
                        if (nameChild.equals(InstanceVarInfo.INSTANCE_VAR_INFO.getName()))
                        {
                            createdIOBefore = true;
                        }
                    }
                }

            }
            if (!thisShown)
            {
                // instance var
                item = ++i;
                // icon to use.
                // decide on WRITABLE_ICON since the user can edit this
                Image useIcon = WRITABLE_ICON;
                // Rows are inserted at a fixed position with addRowAt, not appended, because the
                // property rows after them already exist on an update.
                if (create || !createdIOBefore)
                {
                    addRowAt(item, 1, useIcon, useIcon, InstanceVarInfo.INSTANCE_VAR_INFO.getName());
                }
                setCellData(item, 1, new PropertyValue(InstanceVarInfo.INSTANCE_VAR_INFO, null, null, calculateVarScope(elves)));
                // init object code
                item = ++i;
                // icon to use, writable if one object selected and can edit that object
                useIcon = elves.length == 1
                            ? WRITABLE_ICON
                            : READ_ONLY_ICON;
                if (create || !createdIOBefore)
                {
                    addRowAt(item, 1, useIcon, useIcon, InitObjectInfo.INIT_OBJECT_INFO.getName());
                }
                else
                {
                    setExpandedIcon(item, useIcon);
                }
                PropertyDatum iodatum = null;
                if (elves.length == 1)
                {
                    iodatum = elves[0].getInitDatum();
                }
                Class iodatumClass = (iodatum == null)
                                        ? null
                                        : iodatum.getClass();
                // iodatum is only read when exactly one elf is selected, so getDisplayValue is
                // called only in that case.
                setCellData(item, 1, new PropertyValue(InitObjectInfo.INIT_OBJECT_INFO, iodatum, iodatumClass, (elves.length == 1) ? iodatum.getDisplayValue() : PropertyInfo.MULTIPLE_VALUES));
                if (elves.length == 1)
                {
                    // make selectable
                    setSelectable(item, 0, true);
                    setSelectable(item, 1, true);
                }
                else
                {
                    // do not make selectable
                    setSelectable(item, 0, false);
                    setSelectable(item, 1, false);
                }
            }
            else
            {
                // 'this': delete instance var item if needed
                if (createdIOBefore)
                {
                    // Removes the instance var and init object rows, the two rows after the name
                    // row, when 'this' is now selected but they were created before.
                    removeRows(item + 1, 2);
                }
            }
        }
        // handle parent derived properties
        int index = handleParentDerivedProperties(elves, i, create);
        // property folder - remember the previous one we looked at
        Class previousFolder = null;
        // Properties are expected grouped by declaring class; a folder row is added each time
        // getDecClass changes from the previous entry, so an interleaved order would give repeated
        // folders.
        for (int j = 0; j < properties.length; j++)
        {
            // current folder
            Class folder = properties[j].getDecClass();
            // deal with folder if necessary
            if (previousFolder != folder)
            {
                // create new one
                index++;
                previousFolder = folder;
                // On an update the folder row already exists, so only the index advances to stay
                // aligned with it.
                if (create)
                {
                    // add new one and make non-selectable
                    addRow(0, FOLDER_OPEN_ICON, FOLDER_CLOSED_ICON, folder.getName());
                    setSelectable(index, 0, false);
                    setSelectable(index, 1, false);
                }
            }
            // get property descriptor
            PropertyDescriptor descriptor = properties[j].getDescription();
            // handle new item
            index++;
            if (create)
            {
                // A property with no write method is shown read-only and cannot be selected;
                // others keep the default selectability.
                boolean readOnly = descriptor.getWriteMethod() == null;
                addRow(1, readOnly ? READ_ONLY_ICON : WRITABLE_ICON, descriptor.getDisplayName());
                if (readOnly)
                {
                    // make non-selectable
                    setSelectable(index, 0, false);
                    setSelectable(index, 1, false);
                }
            }
            // calculate and set the value for the new item
            setCellData(index, 1, calculatePropValue(properties[j], elves));
        }
    }

    /**
     * Method calculatePropValue.
     * @param propInfo PropertyInfo
     * @param elves ObjectElf[]
     * @return PropertyValue
     */
    private PropertyValue calculatePropValue(PropertyInfo propInfo, ObjectElf[] elves)
    {
        // The first elf's value and datum are the reference values; each later elf is compared
        // with them.
        Object value = elves[0].readPropertyDisplayValue(propInfo);
        PropertyDatum datum = elves[0].readPropertyDatum(propInfo);
        Class datumClass = (datum == null)
                             ? null
                             : datum.getClass();
        boolean differentProps = false;
        // A null first datum is treated as already differing, so no later datum is read.
        boolean differentDatums = datum == null;
        // true iff the property is set globally
        boolean propertySet = false;
        // get front end Property Descriptor
        FeatureDescriptor desc = propInfo.getDescription();
        if (desc != null)
        {
            // get name of property (as it appears in PropertyData)
            String propName = desc.getDisplayName();
            // look for it
            PropertyData data = elves[0].findPropertyData(propName);
            if ((data != null) && (data.isSet()))
            {
                // it's set
                propertySet = true;
            }
        }
        // iterate through elves
        for (int i = 1; i < elves.length; i++)
        {
            // Once values differ the display value becomes MULTIPLE_VALUES and later elves are not
            // read for it.
            if (!differentProps)
            {
                // still all same displayValue so far
                Object newDisplayValue = elves[i].readPropertyDisplayValue(propInfo);
                // check displayValue hasn't changed - does current displayValue equal old one?
                if (
                    ((newDisplayValue != null) || (value != null))
                        && ((newDisplayValue == null) || !newDisplayValue.equals(value)))
                {
                    // no they don't - note change in value
                    differentProps = true;
                    value = PropertyInfo.MULTIPLE_VALUES;
                }
            }
            if (!differentDatums)
            {
                // still all same datum so far
                PropertyDatum newDatum = elves[i].readPropertyDatum(propInfo);
                // check datum hasn't changed - does current datum equal old one?
                if ((newDatum != null) && (datumClass == newDatum.getClass()))
                {
                    // datum classes match - are datums the same?
                    if ((datum != null) && !datum.equals(newDatum))
                    {
                        // no - indicate this
                        datum = null;
                    }
                }
                else
                {
                    // no - indicate this
                    differentDatums = true;
                    datum = null;
                    datumClass = null;
                }
            }
            // propertySet becomes true if any selected elf has its property data set, not only if
            // all do.
            if (desc != null)
            {
                // get name of property (as it appears in PropertyData)
                String propName = desc.getDisplayName();
                // get property data
                PropertyData data = elves[i].findPropertyData(propName);
                // is it set to remember the property value?
                if ((data != null) && (data.isSet()))
                {
                    // property must be set for some elves -
                    // indicate this if we havn't already
                    propertySet = true;
                }
            }
        }
        return new PropertyValue(propInfo, datum, datumClass, value, propertySet);
    }

    /**
     * Method calculateVarScope.
     * @param elves ObjectElf[]
     * @return Object
     */
    private Object calculateVarScope(ObjectElf[] elves)
    {
        // initial var scope
        Object ans = elves[0].getVarScope();
        // true iff different var scopes exist
        boolean different = false;
        for (int i = 1; i < elves.length; i++)
        {
            // there as yet no different var scopes
            if (!different)
            {
                VarScope next = elves[i].getVarScope();
                // just check any change in visibility now
                if (
                    ((ans == null) || (next == null))
                        ? (ans != null) || (next != null)
                        : !next.equals(ans))
                {
                    // we've found a difference
                    different = true;
                    ans = PropertyInfo.MULTIPLE_VALUES;
                }
            }
        }
        return ans;
    }

    public Class getDisplayClass()
    {
        return displayClass;
    }

    /**
	 * Method handleParentDerivedProperties.
	 * @param elves ObjectElf[]
	 * @param rowIndex int
	 * @param create boolean
	 * @return int
	 */
    protected int handleParentDerivedProperties(ObjectElf[] elves, int rowIndex, boolean create)
    {
        // check not empty
        if ((elves == null) || (elves.length == 0))
        {
            return rowIndex;
        }
        // get props of first elf
        ParentDerivedProperty[] firstClassProps = getParentDerived(elves[0]);
        // check they're OK for other elves
        for (int i = 1; i < elves.length; i++)
        {
            // compare properties of i'th elf with those of first
            if (!pdpListsEqual(firstClassProps, getParentDerived(elves[i])))
            {
                // they're different or one of them is null!
                return rowIndex;
            }
        }
        // check not empty list
        if ((firstClassProps == null) || (firstClassProps.length == 0))
        {
            return rowIndex;
        }
        // collection OK!
        if (create)
        {
            // add the folder
            addRow(0, FOLDER_OPEN_ICON, FOLDER_CLOSED_ICON, localise("parent-derived-properties"));
        }
        // rowIndex is incremented for the folder even on an update, so it matches the existing
        // folder row.
        rowIndex++;
        // add the rows
        for (int i = 0; i < firstClassProps.length; i++)
        {
            if (create)
            {
                addRow(1, WRITABLE_ICON, firstClassProps[i].getName());
            }
            rowIndex++;
            // calculate and set the value for the new item
            setCellData(rowIndex, 1, calculatePropValue(firstClassProps[i], elves));
        }
        return rowIndex;
    }

    /**
	 * Method getParentDerived.
	 * @param elf ObjectElf
	 * @return ParentDerivedProperty[]
	 */
    protected ParentDerivedProperty[] getParentDerived(ObjectElf elf)
    {
        // currently only support these for AWTComponentElfs
        if (!( elf instanceof AWTComponentElf))
        {
            return null;
        }
        // find out
        return ((AWTComponentElf) elf).getParentDerivedProperties();
    }
    
    /**
	 * Method pdpListsEqual.
	 * @param l1 ParentDerivedProperty[]
	 * @param l2 ParentDerivedProperty[]
	 * @return boolean
	 */
    protected boolean pdpListsEqual(ParentDerivedProperty[] l1, ParentDerivedProperty[] l2)
    {
        // Two null lists count as equal; lists are compared by property name only, position by
        // position.
        if (l1 == null)
        {
            return l2 == null;
        }
        if (l2 == null)
        {
            return false;
        }
        if (l1.length != l2.length)
        {
            return false;
        }
        for (int i = 0; i < l1.length; i++)
        {
            if (!l1[i].getName().equals(l2[i].getName()))
            {
                return false;
            }
        }
        return true;
    }

    public String localise (String key)
    {
	return Repository.getLocalBundle().getString (key);
    }
}
