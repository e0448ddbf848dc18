/*
 * Builds the list of methods an event binding can call on its destination, optionally led by an
 * assignment entry and filtered by a required return type. The previously chosen method, taken
 * from the binding or remembered from an earlier call, is made current and selected when it
 * reappears. Activating a method that takes parameters moves the wizard on to the next page, if a
 * wizard was set.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.AssignEventDestination;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DestinationMethodTree extends MethodTree implements ActionListener
{
    /**
     * Stays null until setWizard is called; until then, activation never moves any page.
     */
    WizardDialog myWizard;

    static final String TITLE = "EventBindingPageMethod";
    EventDestination lastMethodSelection;
    boolean allowsAssignment = true;
    /**
     * Null means no return type is required and the list is not filtered by result.
     */
    Class returnConstraint;

    public DestinationMethodTree( BindingPageInterface bpi, boolean allowsAssignment )
    {
        super(bpi);
        setAllowsAssignment(allowsAssignment);
        addActionListener( this );
    }

    public void actionPerformed ( ActionEvent e )
    {
        EventDestination ed = getSelectedMethod( );
        // Methods without parameters, where getParams gives null or an empty array, leave the
        // wizard on this page.
        Class[] params = ed.getParams();
        // methods with parameters go on to the parameters page
        if ( (params != null) && (params.length > 0) )
        {
            if ( myWizard == null ) return;

            myWizard.forward( );
        }
    }

    public void setWizard ( WizardDialog wd )
    {
        myWizard = wd;
    }

    public String getTitle ( )
    {
        return TITLE;
    }
    void setLastMethodSelection ( EventDestination ed )
    {
        lastMethodSelection = ed;
    }

    EventDestination getLastMethodSelection ( )
    {
        return lastMethodSelection;
    }

    public void setAllowsAssignment ( boolean val )
    {
        allowsAssignment = val;
    }

    Class getReturnConstraint ( )
    {
        return returnConstraint;
    }

    public void setReturnConstraint ( Class c )
    {
        returnConstraint = c;
    }

    boolean hasReturnConstraint ( )
    {
        if ( returnConstraint == null )
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    boolean getAllowsAssignment ( )
    {
        return allowsAssignment;
    }

    /** Builds the list of destination methods of the bindable, headed
        by an assignment entry when assignment is allowed. The method
        last selected (taken from the binding, if one is given) is made
        current and selected.
     */
    public TreeModel createModel( EventBindable bindable, EventBinding newValue )
    {
        int numRows = 0;
        int numCols = 1;
        TreeModel newModel = new TreeModel(numRows, numCols);

        // A given binding overrides the remembered selection, even when its destination method is
        // null.
        if ( newValue != null )
        {
            EventDestination ed = newValue.getTRDestMethod();
            setLastMethodSelection(ed);
        }

        EventDestination lastSelectedMethod = getLastMethodSelection( );

        if ( getAllowsAssignment() )
        {
            // The assignment entry is built for the class the bindable's elf helps; without an
            // elf, no entry is added.
            com.torvolio.elf.java.lang.ObjectElf oe = bindable.getElf();
            if ( oe != null )
            {
                EventDestination assignmentElement =
                    new AssignEventDestination( oe.getHelpedClass() );

                newModel.addRow(0, null, assignmentElement);
            }
        }

        EventDestination[] edArray =
            bindable.getCallableMethods( );

        if (edArray == null )
        {
            return newModel;
        }

        /* Determine if we have a return type
         */
        boolean hasReturnConstraint = hasReturnConstraint( );
        // needsCasting stays false for every method when there is no constraint, since it is only
        // reassigned inside the constraint check.
        boolean returnIsStringBased = false;
        boolean needsCasting = false;

        if ( hasReturnConstraint )
        {
            Class returnedClass;
            // String's Class is looked up once and cached in the static field.
            if ( stringClass != null )
            {
                returnedClass = stringClass;
            }
            else
            {
                stringClass = loadClass( "java.lang.String");
                returnedClass = stringClass;
            }
            // True only when the constraint is String itself, because String is final and has no
            // subclasses.
            returnIsStringBased = returnedClass.isAssignableFrom(getReturnConstraint());
        }

        for ( int i = 0; i < edArray.length; i++ )
        {
            if ( hasReturnConstraint )
            {
                // Methods whose result can be assigned to void are dropped when a return type is
                // required.
                if ( edArray[i].canAssignTo(void.class))
                {
                    continue;
                }

                needsCasting = !edArray[i].canAssignTo(getReturnConstraint());

                // results that don't fit the constraint are only
                // usable when a String is wanted
                if ( needsCasting && ! returnIsStringBased )
                {
                    // For example, with a String constraint, a method whose result can't be
                    // assigned to String stays and is marked as needing a cast; with an Integer
                    // constraint, the same method is dropped.
                    continue;
                }
            }

            // The flag is written into the destination object itself, so it reflects the filtering
            // of this call.
            edArray[i].needsCasting(needsCasting);

            if (  lastSelectedMethod != null &&
                lastSelectedMethod.equals(edArray[i]) )
            {
                // The remembered method is listed whether or not it is an event target, and it is
                // made current and selected by row index getRows() - 1.
                newModel.addRow(0, null, edArray[i]);
                newModel.setCurrent( newModel.getRows() - 1, 0 ); // select the last chosen method
                newModel.setSelected( newModel.getRows() - 1, 0, true);
            }
            else
            {
                // Without a constraint, only event-target methods are listed; with one, every
                // method that survived the filter is.
                if (  hasReturnConstraint || edArray[i].isEventTarget() )
                {
                    newModel.addRow(0, null, edArray[i]);
                }
            }
        }

        return newModel;
    }

    static Class stringClass;
    static Class loadClass( String name )
    {
        try
        {
            return Class.forName(name);
        }
        catch ( ClassNotFoundException cnfex )
        {
            // A missing core class is reported as an Error rather than a checked exception, so
            // callers need no try block.
            throw new NoClassDefFoundError( cnfex.getMessage( ) );
        }
    }
}
