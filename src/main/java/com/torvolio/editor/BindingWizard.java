package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.app.WizardPage;
import com.torvolio.debug.Debug;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.ewt.JDColours;
import com.torvolio.util.Repository;

import java.awt.Frame;

/**  This is an abstract class which creates a wizard for editing or creating an
     EventBinding.  The first page is supplied by subclasses, the second page
     edits the method parameters.
 */
public abstract class BindingWizard extends WizardDialog
{
    private WizardPage eventBindingPage;
    private MethodParamsPage methodParamsPage;
    private EventBinder myEventBinder;
    private EventBinding oldEventBinding;
    protected static final String BUNDLE="com.torvolio.editor.EventEditorResourceBundle";
    private boolean thinking;

    public EventBinder getMyEventBinder ( )
    {
        return myEventBinder;
    }

    /**
     * The binder is kept only for getMyEventBinder; the title key comes from the subclass and is
     * looked up in the local bundle.
     */
    public BindingWizard ( Frame f, EventBinder binder )
    {
        super(f);
        myEventBinder = binder;
        setTitle(localise(getWizardTitle()));
        setBackground(JDColours.getWindowBG());
        setForeground(JDColours.getNormalText());
    }

    public abstract WizardPage getEventBindingPage ( );
    public void showPage ( )
    {
        // Pages are added in order, so the subclass page comes first and the parameters page
        // second; first(true) returns to the subclass page.
        eventBindingPage = getEventBindingPage( );
        addPage(eventBindingPage);
        methodParamsPage = new MethodParamsPage( );
        addPage(methodParamsPage);

        // offer a button that applies this binding and starts another one
        if ( allowAnother() )
        {
            // The button is wired to the shared command, whose canDo decides when it is enabled.
            CommandAWTButton cb =
               new CommandAWTButton(localise("EventBindingWizAnother"), applyAndContinueCommand);
            add(cb);
            addCommand(cb);
        }

        // fixed dimensions for this wizard
        setSize(640, 350);
        // Done after all pages and the optional button exist, so the initial enabled state covers
        // them.
        setSensitivity();
    }

    public EventBinding getOldEventBinding( )
    {
        return oldEventBinding;
    }

    public void setOldEventBinding ( EventBinding binding )
    {
        oldEventBinding = binding;
    }

    /** Sets the binding that is to be replaced by the binding
        being edited in this wizard. This binding plays no part
        in the user-dialog.
     */
    public void setBindingToReplace ( EventBinding binding )
    {
        setOldEventBinding(binding);
    }

    public String localise ( String s )
    {
        return Repository.getLocalBundle().getString(s);
    }

    protected void doApplyAndContinue ( )
    {
        // Commits before rewinding; going to the first page first would lose the edits being
        // applied.
        doCommit( ); // commit a binding
        first(true); // go to first page

        // Recomputed because the wizard is back at a fresh start with nothing edited.
        setSensitivity( ); // as we have not edited anything at all yet
    }

    /** Applying and continuing is only possible when creating a new
        binding that can be finished.
     */
    protected boolean canApplyAndContinue ( )
    {
        // A wizard that replaces an existing binding never offers apply-and-continue, even if it
        // can finish.
        if ( oldEventBinding == null && canFinish() )
        {
            return true;
        }
        return false;
    }

    public abstract String getWizardTitle ( );
    public abstract boolean allowAnother ( );
    public void cancel ( Object o )
    {
        // The last page must hand back EventBindingWizardData; the cast below fails otherwise.
        Debug.assert_( o instanceof EventBindingWizardData,
"Bad data passed from last page in EventBindingWizard");
        EventBindingWizardData ebwd = (EventBindingWizardData)o;
        EventBinding binding =  ebwd.getBinding( );
        // the cancelled binding is thrown away
        binding.destroy( );
    }

    private class ApplyAndContinueCommand extends Command
    {
        public void doCommand ( )
        {
            doApplyAndContinue( );
        }
        public boolean canDo ( )
        {
            return canApplyAndContinue( );
        }
    }
    private ApplyAndContinueCommand applyAndContinueCommand =
        new ApplyAndContinueCommand( );

    /**
     * Copies destination object, method and parameters from one binding to another. A null source
     * leaves the target untouched.
     */
    public void primeEventBinding ( EventBinding from, EventBinding to )
    {
        if ( from == null )
        {
            return;
        }
        to.setTRDestObject(from.getTRDestObject( ));
        EventDestination destM = from.getTRDestMethod( );
        // With no destination method only the object has been copied; a stack trace is printed and
        // the method and parameters are left as they were.
        if ( destM == null )
        {
            Thread t = Thread.currentThread( );
            t.dumpStack( );
            return;
        }
        to.setTRDestMethod(destM);
        to.setTRDestinationParams(from.getTRDestinationParams( ));
    }
}
