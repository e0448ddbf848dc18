package com.torvolio.jd;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.diamonds.Book;
import com.torvolio.diamonds.DrawnButton;
import com.torvolio.docstruct.TreeStructure;
import com.torvolio.ewt.CentredDialog;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.SimpleYesNoDialog;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base dialog that hosts a Book of EditorDialogPage panels with Apply and Close buttons. Pages are
 * added during construction, so subclasses must be ready to answer getEditedObject before their
 * own constructor body runs.
 */
public abstract class EditorDialog extends CentredDialog {
	private Book book;
	private static class WindowClosingAdapter extends WindowAdapter{
		private EditorDialog dialog;
		private Command myCommand;
		public WindowClosingAdapter(EditorDialog d,Command c){
			this.dialog=d;this.myCommand=c;
		}
		/**
		 * Closing the window goes through the same Close command as the button, so unapplied
		 * changes still prompt for confirmation.
		 */
		public void windowClosing(WindowEvent e){
			// Only do something if there was a doer
			if (myCommand!=null&&
			    myCommand.canDo()){myCommand.doCommand();}
		}
	}
	private class ApplyCommand extends Command{
		public void doCommand(){onApply();}
		public boolean canDo(){return canApply();}
	}
	private class CloseCommand extends Command{
		public void doCommand(){hideDialog();}
		public boolean canDo(){return true;}
	}
	private class ResetSensitivityCommand extends Command{
		public void doCommand(){setSensitivity();}
		public boolean canDo(){return true;}
	}
	private Vector pages=new Vector();
	private Vector commandComponents=new Vector();
	DocumentWindow mydwin;
	/**
	 * Returns null when the owning frame is not a DocumentWindow.
	 */
	DocumentContext getDocumentContext(){
		if (mydwin==null){return null;}
		return mydwin.getDocumentContext();
	}
	/** Call this from the constructor with the calling Frame as an argument. */
	void setContext(Frame owner){
		if (owner instanceof DocumentWindow){mydwin=(DocumentWindow)owner;}
	}
	/**
	 * Creates a dialog with an appropriate layout manager. In the subclass, 
	 * addPages needs to call addPage with appropriate arguments for each page 
	 * to be managed.
	 */
	public EditorDialog(Frame frame,TreeStructure structure){
		super(frame);
		// Must run before any call to getDocumentContext.
		setContext(frame);
		// Must come before addPages, because addPage hands getEditedObject to each page's
		// initialise.
		setEditedObject(structure);
		setLayout(new DlogTemplateLayout());
		addWindowListener(
			new WindowClosingAdapter(this,closeCommand));
		book=new Book();
		addPages();
		add(book);
		CommandAWTButton applyButton=new CommandAWTButton(
		localise("EditorDialogApply"),applyCommand);
		add(applyButton);
		addCommandComp(applyButton);
		CommandAWTButton closeButton=new CommandAWTButton(
		localise("close"),closeCommand);
		add(closeButton);
		addCommandComp(closeButton);
		// Never smaller than 375 by 480; larger only if the preferred size of the content asks for
		// it.
		Dimension dim=getPreferredSize();
		setSize(Math.max(375,dim.width),Math.max(480,dim.height));
	}
	/** Walks up the hierarchy until it finds a Frame and returns it. */
	protected Frame getFrame(){Component p;
		// Stops at the first Frame ancestor; returns null if there is none.
		for (p=this;p!=null&&!(p instanceof Frame);p=p.getParent()){}
		return (Frame)p;
	}
	/** Use the Book method setEnabled on the Book associated with 
		this dialog.
	*/
	protected void makeUseless(){
		book.setEnabled(false);
		// The buttons re-evaluate canDo after the Book is disabled.
		setSensitivity();
	}
		/**
	 * This has to be defined in subclasses to store the TreeStructure object concerned. 
	 */
	protected abstract void setEditedObject(TreeStructure tStructure);
	/**
	 * This has to be defined in subclasses, return with the same TreeStructure as was passed to the constructor. 
	 */
	protected abstract TreeStructure getEditedObject();
	/**
	 * Implement this in a subclass, so that this can be changed using a very very 
	 * simple mechanism.
	 */
	protected abstract void addPages();
	/**
	 * Call this in an implementation of addPages. The DrawnButton is the bezel button 
	 * that will be used to select the page. Initialise calls initialise on the page, 
	 * and attaches both components to the Book (so that the button comes after the page 
	 * in the list).
	 */
	protected void addPage(DrawnButton button,EditorDialogPage page){
		page.initialise(getEditedObject());
		// The page goes into the Book before its button, which gives the component order described
		// above.
		book.add(page);
		book.add(button);
		pages.addElement(page);
	}
	/**
	 * Calls initialise on all pages. Intended to be called by subclass after the pages 
	 * are added.
	 */
	protected void initialisePages(){
		// Iterates over a copy, so a page that adds pages while it initialises does not disturb
		// the loop.
		Enumeration pageEnum=((Vector)pages.clone()).elements();
		TreeStructure tStructure=getEditedObject();
		while(pageEnum.hasMoreElements()){
			((EditorDialogPage)pageEnum.nextElement()).initialise(
			tStructure);
		}
		// Button states are refreshed once every page reflects the data.
		setSensitivity();
	}
	/**
	 * Intended to be called by the ApplyCommand that was associated with this. First it calls getApplyToData. Then it 
	 * runs through all pages calls their doApply method. Finally, the result of this is fed to the abstract method
	 * applyDelta.
	 */
	protected void onApply(){
		Object applyToData=getApplyToData();
		// The first page receives null as its accumulator. Each later page receives the value the
		// previous page returned, in the order the pages were added. With no pages, applyDelta is
		// given null.
		Object accumulated=null;
		Enumeration pageEnum=((Vector)pages.clone()).elements();
		while(pageEnum.hasMoreElements()){
			accumulated=((EditorDialogPage)pageEnum.nextElement()).doApply(
			applyToData,accumulated);
		}
		applyDelta(applyToData,accumulated);
	}
	/**
	 * Define in subclass. Takes the data that has been modified, together with the 
	 * result accumulated by the pages, and applies it.
	 */
	protected abstract void applyDelta(Object applyToData,Object accumulated);
	/**
	 * Define in the subclass. This returns the data that the pages apply to and 
	 * that is then passed to applyDelta.
	 */
	protected abstract Object getApplyToData();
	/**
	 * Calls canApply on all of the pages.
	 */
	protected boolean canApply(){
		Enumeration pageEnum=((Vector)pages.clone()).elements();
		while(pageEnum.hasMoreElements()){
			if (!((EditorDialogPage)pageEnum.nextElement()).canApply()){return false;}
		}
		return true;
	}
	/**
	 * Registers a CommandComponent with the dialog, so that its sensitivity is 
	 * updated whenever setSensitivity is called.
	 */
	protected void addCommandComp(CommandComponent cc){
		commandComponents.addElement(cc);
	}
	/**
	 * Calls setSensitivity on all of the CommandComponents.
	 */
	protected void setSensitivity(){
		// Works on a copy, so components registered during the refresh are picked up only on the
		// next call.
		Enumeration commandCompEnum=((Vector)commandComponents.clone()).elements();
		while(commandCompEnum.hasMoreElements()){(
		(CommandComponent)commandCompEnum.nextElement()).setSensitivity();}
	}
	/**
	 * Returns true if closing the dialog would lose data on any of the pages.
	 */
	protected boolean closeWillLoseData(){
		// Returns false when there are no pages.
		Enumeration pageEnum=((Vector)pages.clone()).elements();
		while(pageEnum.hasMoreElements()){
			if (((EditorDialogPage)pageEnum.nextElement()).closeWillLoseData()){
				return true;
			}
		}
		return false;
	}
	/**
	 * Used by the close command. If closeWillLoseData is true, it will call 
	 * checkThenHide; otherwise the dialog is hidden straight away.
	 */
	protected void hideDialog(){if (closeWillLoseData()){checkThenHide();}
		else{reallyHideDialog();}
	}
	/**
	 * A Yes/No confirmation dialog comes up. The user can Yes which will do an Apply and then close, or can 
	 * choose No which will just close. 
	 */
	protected void checkThenHide(){
		// Yes applies without consulting canApply, then closes whatever onApply did.
		Command applyAndHideCommand=new Command(){
			public void doCommand(){
				onApply();reallyHideDialog();
			}
			public boolean canDo(){return true;}
		};
		Command hideCommand=new Command(){
			public void doCommand(){
				reallyHideDialog();
			}
			public boolean canDo(){return true;}
		};
		String title=DesignResourceBundle.getLocalString(
		"classdlog.onclose.title");
		String message=DesignResourceBundle.getLocalString(
		"classdlog.onclose.msg");
		SimpleYesNoDialog checkDlg=new SimpleYesNoDialog(
		getFrame(),title,message,applyAndHideCommand,hideCommand);
		checkDlg.show();
	}
	/**
	 * Set once reallyHideDialog has hidden and disposed of this dialog.
	 */
	public transient boolean disposed=false;
	/**
	 * disposed is set before dispose, so listeners triggered by dispose already see it as true.
	 */
	protected void reallyHideDialog(){setVisible(false);disposed=true;dispose();}
	private ApplyCommand applyCommand=new ApplyCommand();
	private CloseCommand closeCommand=new CloseCommand();
	private ResetSensitivityCommand resetSensitivityCommand;
	/**
	 * Returns a command, created on first use, that resets the sensitivity of all 
	 * command components.
	 */
	protected Command getResetSensitivityCommand(){
		if (resetSensitivityCommand==null){
			resetSensitivityCommand=new ResetSensitivityCommand();
		}
		return resetSensitivityCommand;
	}
  public String localise(String key)
  {
    return Repository.getLocalBundle().getString(key);
  }
}
