package com.torvolio.app;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * A wizard panel, implemented with a CardLayout.
 * Appropriate for cases where there is no branching.
 *
 * <p>Convention: current never -1
 */
public abstract class WizardDialog extends CentredDialog {

    /**
     * Runs the given command, if it can be done, when the window is closed.
     */
    private static class WindowClosingAdapter extends WindowAdapter {
	private WizardDialog dialog;
	private Command myCommand;

	public WindowClosingAdapter(WizardDialog dialog, Command myCommand) {
	    this.dialog = dialog;
	    this.myCommand = myCommand;
	}

	public void windowClosing(WindowEvent event) {
	    // Closing the window runs Cancel. The command is always non-null here, because field
	    // initialisers run before the constructor body that builds this adapter.
	    if (myCommand != null && myCommand.canDo()) {
		myCommand.doCommand();
	    }
	}
    }

    /**
     * A CancelCommand which cancels the WizardDialog
     */
    private class CancelCommand extends Command {

	public boolean canDo() {
	    return true;
	}
    
	public void doCommand() {
	    doCancel();
	}
    }

    /**
     * Command for the Back button.
     */
    private class BackCommand extends Command {

	public boolean canDo() {
	    return canBack();
	}
    
	public void doCommand() {
	    back();
	}
    }

    /**
     * Command for the Next or Forward button.
     */
    private class ForwardCommand extends Command {

	public boolean canDo() {
	    return canForward();
	}
    
	public void doCommand() {
	    forward();
	}
    }

    /**
     * Command for the Finish button.
     */
    private class FinishCommand extends Command {

	public boolean canDo() {
	    return canFinish();
	}

	public void doCommand() {
	    doFinish();
	}
    }
    
    /**
     * A WizardPageListener which resets the sensitivity of the
     * Forward, Back and Finish CommandComponents when
     * pageSensitivityEvents are received.
     */
    private class ButtonSensitivityListener implements WizardPageListener {
    public void pageStateChanged(WizardPageEvent event) {
        // Events from pages that do not belong to this dialog are ignored.
        if (!getPages().contains(event.getSource())) return;

        setSensitivity();
    }
    }

    /**
     * Component holder.
     */
    private Panel pagesPanel;
    
    /**
     * Same.
     */
    private CardLayout pagesLayout;
    
    /**
     * Where we are
     */
    private int current;

    /**
     * Where the pages are
     */
    private Vector pages;

    /**
     * Navigation buttons
     */
    private CommandAWTButton cancelButton;
    private CommandAWTButton backButton;
    private CommandAWTButton forwardButton;
    private CommandAWTButton finishButton;
    
    /**
     *
     * Similar to Dialog.show() which we override.  Triggers an onEntered()
     * call for the first Component on the modified result from getFirstPageData().
     */
    public void show() {
	// The dialog returns to page 0 and delivers getFirstPageData() to that page's onEntered before
	// it becomes visible.
	first(true);
	// Sensitivity is refreshed before showing, so the buttons match the first page.
	setSensitivity();
	super.show();
    }

    /**
     * Registry of Command-sensitive components
     */
    private Vector commandComponents;
	
    /**
     * Construct WizardDialog. By default has Cancel/Previous/Next/Finish buttons.
     */
    public WizardDialog(Frame owner) {
	super(owner, true);

	commandComponents = new Vector();
	
	// The layout is set before any buttons are added, so an override of setTheLayout sees every
	// button added.
	setTheLayout();

	// The command fields are already set here, because field initialisers run before this
	// constructor body.
	addWindowListener(new WindowClosingAdapter(this, cancelCommand));

	cancelButton = new CommandAWTButton(localise("cancelButton"), cancelCommand);
	add(cancelButton);
	addCommand(cancelButton);

	backButton = new CommandAWTButton(localise("WizardDialogPrev"), backCommand);
	add(backButton);
	addCommand(backButton);
	
	forwardButton = new CommandAWTButton(localise("WizardDialogNext"), forwardCommand);
	add(forwardButton);
	addCommand(forwardButton);
	
	finishButton = new CommandAWTButton(localise("WizardDialogFin"), finishCommand);
	add(finishButton);
	addCommand(finishButton);
	
	pagesPanel = new Panel();
	pagesPanel.setLayout(pagesLayout = new CardLayout());
	add(pagesPanel);
    }

    protected Component getForwardButton() {
	return forwardButton;
    }

    protected Component getBackButton() {
	return backButton;
    }

    protected Component getCancelButton() {
	return cancelButton;
    }

    protected Component getFinishButton() {
	return finishButton;
    }
    
    /**
     * Set a special layout, for example one which places Cancel differently 
     * from the other buttons.
     *
     * @see WizardLayout for a usage example.
     */
    protected void setTheLayout() {
	setLayout(new WizardLayout());
    }

  /**
   * The layout. Cancel is placed apart from the other buttons.
   */
  private class WizardLayout extends DlogTemplateLayout {
      /**
       * Override to take Cancel button outside the series.
       */
      protected void placeButtons(Vector alist, int y, Dimension ps,
                                  Dimension bs, Insets in) {
      // A clone is used so that taking Cancel out does not change the list the layout passed in.
      Vector cpList = (Vector)alist.clone();
	  
      Component cancelButton = getCancelButton();
      cpList.removeElement(cancelButton);
      
      // Cancel is placed alone at the left margin.
      cancelButton.setBounds(in.left + getMarginWidth(), y, bs.width, bs.height);

      //Deal with backwards, to keep the right-hand alignment:
      int x = ps.width - getMarginWidth() - bs.width + in.left;
      // The loop runs from the last button to the first, so the last button sits flush against the
      // right margin and the others step leftwards by one button width each.
      for (int j = cpList.size() - 1; j >= 0; j--) {
        ((Component)cpList.elementAt(j)).setBounds(x, y, bs.width, bs.height);
        x -= bs.width;
      }      
    }
  }
  
  protected Vector getPages() {
      if (pages == null) {
      pages = new Vector();
      }
      return pages;
  }
  
  /**
   * Operation only valid before WizardDialog's initial show()
   */
  public void addPage(WizardPage page) {
      // Pages added after the dialog is visible are ignored without any error.
      if (isVisible()) return;
      Vector pages = getPages();
      pages.addElement(page);
      // Each card is named by its 1-based position, for example "1" for the first page.
      pagesPanel.add(page, Integer.toString(pages.size()));
      page.addWizardPageListener(buttonSensitivityListener);
      // The dialog is reset to page 0 without calling onEntered, so current is never left pointing
      // past the end.
      first();
  }
  
    private boolean aborted = false;
    
    public boolean getAborted() {
	return aborted;
    }
    
    protected void setAborted(boolean aborted) {
	this.aborted = aborted;
    }

    /**
     * Returns the data for the first page.  Passed through to
     * onEntered() during first(true).
     */
    public abstract Object getFirstPageData();
    
    /**
     * Save the changes to the data object. Called from doCommit()
     */
    protected abstract void commitChanges(Object data);

    /**
     * Cancel the changes. Called from doCancel()
     */
    protected abstract void cancel(Object data);

    /**
     * Hide and dispose the Wizard-style dialog.
     */
    protected void hideDialog() {
	setVisible(false);
	dispose();
    }
	
    /**
     * Return the number of the current page
     */
    public int getCurrent() {
	return current;
    }
    
    /**
     * Convenience method for MVC junkies.  Don't call onEntered().
     */
    public void first() {
	first(false);
    }
    
    /**
     * Navigate to first page optionally calling onEntered()
     */
    public void first(boolean doOnEntered) {
	// Current is set to 0 even when there are no pages, in which case getCurrentPage() returns
	// null.
	current = 0;

	if (doOnEntered) {
	    WizardPage page = getCurrentPage();
	    if (page != null) {
		page.onEntered(getFirstPageData());
	    }
	}
	pagesLayout.first(pagesPanel);
	pagesPanel.invalidate();
	pagesPanel.validate();
    }
    
    /**
     * Step to next panel, used by the ForwardCommand.
     *
     */
    public void forward() {
	// Nothing happens on the last page. With no pages, size() - 1 is -1 and 0 >= -1, so this also
	// returns.
	if (current >= getPages().size() - 1) return;
	
	WizardPage thisPage = getCurrentPage();
	// Current moves before onExited is called, so during onExited getCurrentPage() already returns
	// the next page.
	current++;
	WizardPage nextPage = getCurrentPage();

	// The value returned by onExited is handed to the next page's onEntered, after the card has
	// been switched.
	Object object = thisPage.onExited();

	pagesLayout.next(pagesPanel);
	pagesPanel.invalidate();
	pagesPanel.validate();
	
	nextPage.onEntered(object);

	setSensitivity();
    }

    /**
     * Set enabled flag of forward button.
     *
     */
    protected boolean canForward() {
	Vector pages = getPages();
	// Forward is not possible on the last page, whatever the page or subclass says.
	if ((getCurrent() >= pages.size() - 1)) return false;
	
	WizardPage thisPage = getCurrentPage();
	boolean dialogOK = okToGoForward();
		
	if (thisPage != null) {
	    if ((dialogOK) && (thisPage.forwardOK())) return true;

	    return false;
	}
	
	// Only the dialog-level check applies when there is no current page.
	return dialogOK;
    }

    /**
     * Step to previous panel, used by the BackCommand.
     *
     */
    public void back() {
	// Nothing happens on the first page.
	if (current <= 0) return;
	
	WizardPage thisPage = getCurrentPage();
	// Current moves before onExitedBack is called, in the same way as in forward().
	current--;
	WizardPage nextPage = getCurrentPage();
	
	Object object = thisPage.onExitedBack();

	pagesLayout.previous(pagesPanel);
	pagesPanel.invalidate();
	pagesPanel.validate();

	nextPage.onEnteredBack(object);

	setSensitivity();
    }

    /**
     * Set enabled flag of back button.
     */
    public boolean canBack() {
	if (getCurrent() <= 0) return false;

	WizardPage thisPage = getCurrentPage();
	boolean dialogOK = okToGoBackward();
		
	if (thisPage != null) {
	    if ((dialogOK) && (thisPage.backOK())) return true;
	    return false;
	}

	return dialogOK;
    }


    /**
     * Called when the wizard is cancelled. The current page's onFinished()
     * result is passed to cancel().
     */
    public void doCancel() {
	// The dialog is hidden before the page is asked for its data, so onFinished and cancel run
	// after the dialog is no longer visible.
	setAborted(true);
	hideDialog();

	WizardPage page = getCurrentPage();
	Object object = null;
	if (page != null) object = page.onFinished();
	
	cancel(object);
    }

    /**
     * Called by FinishCommand: commits the changes and hides the dialog
     */
    protected void doFinish() {
	// Changes are committed before the dialog is hidden. If commitChanges throws, the dialog stays
	// open.
	doCommit();
	
	hideDialog();
    }

    /**
     * Commit the current page's onFinished() result without hiding the dialog.
     */
    protected void doCommit() {
	setAborted(false);

	WizardPage page = getCurrentPage();
	Object object = null;
	// With no pages, commitChanges receives null.
	if (page != null) object = page.onFinished();
	
	commitChanges(object);
    }

    /**
     * Set enable flag of finish button.
     */
    protected boolean canFinish() {
	WizardPage thisPage = getCurrentPage();
	boolean dialogOK = okToFinish();
		
	if (thisPage != null) {
	    if ((dialogOK) && (thisPage.finishOK())) return true;

	    return false;
	}

	// Finish does not depend on the page position, so it can be enabled on any page.
	return dialogOK;
    }

    public WizardPage getCurrentPage() {
	return getPageAt(getCurrent());
    }

    public WizardPage getPageAt(int index) {
	Vector pages = getPages();
	// An index out of range returns null instead of throwing.
	if ((index < 0) || (index >= pages.size())) return null;
	
	return (WizardPage)pages.elementAt(index);
    }

    /**
     * Override this to disable 'Finish'
     */
    protected boolean okToFinish() {
	return true;
    }

    /**
     * Override this to disable 'Next'
     */
    protected boolean okToGoForward() {
	return true;
    }

    /**
     * Override this to disable 'Previous'
     */
    protected boolean okToGoBackward() {
	return true;
    }

    protected void addCommand(CommandComponent component) {
	commandComponents.addElement(component);
    }
    
    protected void setSensitivity() {
	// Each registered component re-reads canDo() from its command.
	for (Enumeration e = commandComponents.elements(); e.hasMoreElements();) {
	    ((CommandComponent)e.nextElement()).setSensitivity();
	}
    }

    /**
     * This 'change cursor' management is used to control the WizardDialog's cursor.
     */
    private boolean thinking = false;

    /**
     * Change state from 'thinking' to not thinking and conversely.
     */
    public void setThinking(boolean thinking) {
	// A repeated call with the same state does nothing, so the cursor is not reset.
	if (thinking == this.thinking) return;

	this.thinking = thinking;

	if (this.thinking) {
	    setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    return;
	}

	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Command for the Cancel button and for closing the window.
     */
    private CancelCommand cancelCommand = new CancelCommand();
    
    /**
     * Command for the Back button.
     */
    private BackCommand backCommand = new BackCommand();
    
    /**
     * Command for the Next/Forward button.
     */
    private ForwardCommand forwardCommand = new ForwardCommand();
    
    private FinishCommand finishCommand = new FinishCommand();

    /**
     * All the pages' listeners have the same callback.  Save space:
     */
    private ButtonSensitivityListener buttonSensitivityListener = new ButtonSensitivityListener();
    
  public String localise(String key){
    // A missing key makes the bundle throw MissingResourceException.
    return Repository.getLocalBundle().getString(key);
  }
}
