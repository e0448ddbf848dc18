/*
 * Holds one property cell's data for the property tree and turns it into the parts that are shown
 * for that cell. It keeps the property info, an optional datum and its class, and the raw value,
 * which may be one of the UNREADABLE or MULTIPLE_VALUES markers, plus a flag saying the property
 * is set. getDisplayData returns displayData when it is non-null; otherwise it builds a new array
 * on every call, choosing an icon, an editor, a name or text for the value.
 */
package com.torvolio.editor;

import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.ewt.JDImages;
import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MenuComponent;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Vector;

public class PropertyValue
{
    private PropertyInfo propInfo;
    private Class datumClass;
    private PropertyDatum datum;
    private Object value;
    private boolean propertySet;
    private Object displayData;
    /**
     * Loaded once, when the class initialises, with a new Frame passed as the component.
     */
    static final Image propertySetLogo = JDImages.getImage("tick.gif", new Frame());

    public PropertyValue()
    {
    }

    public PropertyValue(PropertyInfo propInfo,
        PropertyDatum datum,
        Class datumClass,
        Object value)
    {
        // Cells built through this constructor never show the property-set logo.
        this(propInfo, datum, datumClass, value, false);
    }

    public PropertyValue(PropertyInfo propInfo,
        PropertyDatum datum,
        Class datumClass,
        Object value,
        boolean propertySet)
    {
        this.propInfo = propInfo;
        this.datum = datum;
        this.datumClass = datumClass;
        this.value = value;
        this.propertySet = propertySet;
    }

    public PropertyDatum getDatum()
    {
        return datum;
    }

    public Object getValue()
    {
        return value;
    }

    public PropertyInfo getPropInfo()
    {
        return propInfo;
    }

    private String formatTypeString(Class theClass)
    {
        // Recurses once per array dimension: int[][] gives the array prefix twice and then "int".
        if (theClass.isArray())
        {
            // it's an array - recurse with its component type
            return localise("PropertyValueAnArrayOf")
                + formatTypeString(theClass.getComponentType());
        }
        return theClass.getName();
    }

    public Object getDisplayData()
    {
        if (displayData != null)
        {
            return displayData;
        }
        Object icon = null;
        // The datum logo is read before the value is checked, so it also appears beside null and
        // marker values.
        if (datum != null)
        {
            icon = datum.getDatumLogo();
        }
        Object show = null;
        if (value == null)
        {
            // value is null
            PropertyDescriptor desc = propInfo.getDescription();
            // get propertyType
            Class type;
            // The descriptor's type is preferred; for a null String property the text becomes the
            // localised null word followed by "(java.lang.String)".
            if (desc != null)
            {
                type = desc.getPropertyType();
            }
            else
            {
                type = propInfo.getPropertyType();
            }
            String typeString = formatTypeString(type);
            show = localise("PropertyValueNull") + "(" + typeString + ")";
        }
        else if (value == PropertyInfo.UNREADABLE)
        {
            // The markers are matched by reference, so only the shared PropertyInfo constants
            // reach these icons, which PropertyTreeModel loads statically.
            show = PropertyTreeModel.UNREADABLE_VALUE_ICON;
        }
        else if (value == PropertyInfo.MULTIPLE_VALUES)
        {
            show = PropertyTreeModel.MULTIPLE_VALUES_ICON;
        }
        else
        {
            // value is non-null - display value using PropertyEditor or
            // with reflection
            PropertyEditor editor;
            // if datum non-null then editor will be stored in datum, not prop info
            if (datum == null)
            {
                editor = propInfo.getPropertyEditor();
            }
            else
            {
                editor = datum.getPropertyEditor(propInfo);
            }
            if (editor != null)
            {
                // set value of property editor
                editor.setValue(value);
                // For a paintable editor, the editor object itself becomes the shown part;
                // otherwise its getAsText result is used below.
                if (editor.isPaintable())
                {
                    // try to show an image for this thing
                    show = editor;
                }
            }
            if (show == null)
            {
                // no image could be found - use other means to show this value
                if (editor != null)
                {
                    // try displayValue string from Editor
                    show = editor.getAsText();
                }
                else
                {
                    // editor wasn't OK for some reason - check for name value
                    if (value instanceof Component)
                    {
                        // This branch runs only when there is no editor; components are named, and
                        // images and strings are shown as they are.
                        show = (( Component) value).getName();
                    }
                    else if (value instanceof MenuComponent)
                    {
                        show = (( MenuComponent) value).getName();
                    }
                    else if (value instanceof Image)
                    {
                        show = value;
                    }
                    else if (value instanceof String)
                    {
                        show = value;
                    }
                    // if still null, try toString call on value
                    if (show == null)
                    {
                        try
                        {
                            // Throwable is caught, so any failure inside the value's toString
                            // falls back to the fixed message.
                            show = value.toString();
                        }
                        catch (Throwable t)
                        {
                            show = "Bad Value (toString method fails)";
                        }
                        // if result is too long use message instead
                        Class theClass = value.getClass();
                        // Arrays always show their type string. Other values swap their text for
                        // the "instance of" message when the text is longer: with a 30-character
                        // message, a 45-character toString is replaced and a 10-character one is
                        // kept.
                        if (theClass.isArray())
                        {
                            // it's an array - show array type
                            show = formatTypeString(theClass);
                        }
                        else
                        {
                            String msg = localise("PropertyValueAnInstanceOf")
                                + theClass.getName();
                            if ((show == null) || (((String) show).length() > msg.length()))
                            {
                                show = msg;
                            }
                        }
                    }
                }
            }
            // This is reached when the editor's getAsText or a component's getName returned null.
            if (show == null)
            {
                // editor displayValue or name failed - use toString, else unknown
                show = value.toString();
                // If toString also returns null, the localised unknown text is used.
                if (show == null)
                {
                    show = localise("PropertyValueUnknown");
                }
            }
        }
        // put together final displayValue
        Vector parts = new Vector();
        // Parts are ordered as set logo, datum logo, then the shown item, so the array holds one
        // to three elements.
        if (propertySet)
        {
            parts.addElement(propertySetLogo);
        }
        if (icon != null)
        {
            parts.addElement(icon);
        }
        parts.addElement(show);
        Object[] ans = new Object[parts.size()];
        parts.copyInto(ans);
        return ans;
    }

    public String localise (String key)
    {
	return Repository.getLocalBundle().getString (key);
    }

}
