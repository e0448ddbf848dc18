/*
 * Wizard page where the user picks the source side of an event binding: an object in a SourceTree
 * and one of its events in the paired SourceEventTree, shown side by side in a splitter ahead of
 * the superclass's layout. getInstance returns this page when no adapter class is given and a
 * MethodPage otherwise. canApplyBinding needs a selected object and a current event cell before
 * deferring to the superclass. processBinding then writes that object and event method into the
 * binding and lets the superclass finish.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.app.WizardPage;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.EventBindable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

public class EventBindingPage
	extends BindingPage
{
	static final long	   serialVersionUID	= -2304464319655318503L;
	static final String	   SOURCEHEADER	   = "EventBindingPageEvent";

	SourceTree			   sourceTree;
	SourceEventTree		   sourceEventTree;

	/**
	 * A null adapter class gives the plain event page; EventBindingWizard always asks with null.
	 */
	static WizardPage getInstance(Class adapterClass, WizardDialog dlog)
	{
		if (adapterClass == null) return new EventBindingPage(dlog);
		return new MethodPage(adapterClass, dlog);
	}

	boolean getAllowsAssignment()
	{
		return true;
	}

	public EventBindingPage(WizardDialog dlg)
	{
		super(dlg);
		showPage();
	}

	public void layoutPage()
	{
		sourceTree = new SourceTree(this);
		sourceEventTree = new SourceEventTree(this);
		sourceTree.setPairedTree(sourceEventTree);
		SplitterPanel sp = new SplitterPanel(localise("EventBindingPageEvent"));
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		add(sp);
		// Setting weightx after add still takes effect, because GridBagLayout copies the
		// constraints only when setConstraints is called on the next line.
		c.weightx = 1.0;
		((GridBagLayout) getLayout()).setConstraints(sp, c);
		sp.getSplitter().add(getTablePanel(sourceTree));
		sp.getSplitter().add(getTablePanel(sourceEventTree));
		super.layoutPage();
		getDestTree();
	}

	void init()
	{
		// The object tree's model is filled before scrolling to its selection and building the
		// event-method model, and the superclass init runs last.
		initModelFor(sourceTree);
		sourceTree.scrollToSelection(); // make sure selected method in source
		// is visible
		sourceTree.createModelForMethod();
		super.init();
	}

	public boolean canApplyBinding()
	{
		if (sourceTree.getSelectedBindable() == null) return (false);
		TableModel tm = (TreeModel) sourceEventTree.getModel();
		Point current = tm.getCurrent();
		// A negative coordinate means the event tree has no current cell.
		if (!(current.x < 0 || current.y < 0))
		{
			BindingAdapterMethod bamSource = (BindingAdapterMethod) tm.getCellData(current.y,
				current.x);
			return super.canApplyBinding();
		}
		return (false);
	}

	boolean processBinding()
	{
		EventBindable sourceObject = sourceTree.getSelectedBindable();
		getBinding().setTRSourceObject(sourceObject);
		// The current cell is read without a check, so this relies on canApplyBinding having
		// confirmed that one exists.
		TableModel tm = (TreeModel) sourceEventTree.getModel();
		Point current = tm.getCurrent();
		BindingAdapterMethod bamSource = (BindingAdapterMethod) tm.getCellData(current.y, current.x);
		getBinding().setTRSourceMethod(bamSource);
		return super.processBinding();
	}

	public void fireWizardPageEvent()
	{
		super.fireWizardPageEvent();
	}

}
