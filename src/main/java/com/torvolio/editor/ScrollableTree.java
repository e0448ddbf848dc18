/*
 * A tree that lives in its own TableScroller, uses the page colours, and listens to its own model
 * for expansion and selection. When a row is selected it builds a new model for a paired tree from
 * the selected EventBindable, using the subclass's createModel and the page's current binding. It
 * then asks the page for an apply check and fires a page event. Subclasses supply the title and
 * the model built for a bindable, and the folder and event icons are loaded once and shared by
 * every instance.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeExpansionEvent;
import com.torvolio.diamonds.TreeExpansionListener;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;
import com.torvolio.ewt.JDColours;
import com.torvolio.ewt.JDImages;

import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;

/**
 * Scrollable tree on a binding page, optionally paired with a second tree
 * whose model follows this tree's selection.
 */
public abstract class ScrollableTree extends Tree implements TableSelectionListener, TreeExpansionListener {

	TableScroller scroller;
	
	/**
	 * Page that supplies the current binding and receives the thinking state, apply checks and
	 * wizard page events.
	 */
	BindingPageInterface myPage;

	public ScrollableTree(BindingPageInterface page) {
		
		myPage = page;
		
		scroller = new TableScroller(true);
		newModel();
		scroller.add("", this);

		setSelectionColour(JDColours.getSelection());
		setCurrentColour(JDColours.getSelection());
		setBackground(JDColours.getWorkArea());
		
		setCellInsets(new Insets(1, 1, 1, 1));
	}
	
	public void newModel() {
		setModel(new TreeModel(1, 1));		
	}
	
	/**
	 * This tree's listeners move from the old model to m, so only the shown model reports to it; m
	 * must not be null, since listeners are added to it before it is installed.
	 */
	public void setModel(TreeModel m) {
		
		TreeModel current = (TreeModel) getModel();
		
		if (current != null) {
			current.removeTreeExpansionListener(this);
			current.removeTableSelectionListener(this);
		}
		
		m.addTreeExpansionListener(this);
		m.addTableSelectionListener(this);
		super.setModel(m);		
	}
	
	public TableScroller getScroller() {
		return scroller;
	}
	
	public abstract String getTitle();
	
	Image findImage(String imageName) {
	    return JDImages.getImage(imageName, this);
	}

	public boolean isFocusTraversable() {
		return true;
	}

	/**
	 * The icon caches are static, so the first lookup by any instance fills them for all
	 * instances.
	 */
	static Image folderOpenIcon = null;
	static final String FOLDEROPEN = "folderOpen.gif";

	Image getfolderOpenIcon()      { 
		if ( folderOpenIcon == null ) {
			folderOpenIcon = findImage( FOLDEROPEN );
		}
		return folderOpenIcon;
	}

	static Image folderClosedIcon = null;
	static final String FOLDERCLOSED = "folderClosed.gif";

	Image getfolderClosedIcon()      { 
		if ( folderClosedIcon == null ) {
			folderClosedIcon = findImage( FOLDERCLOSED );
		}
		return folderClosedIcon;
	}

	static Image eventIcon = null;
	static final String LETTER = "letter.gif";

	Image getEventIcon()      { 
		if ( eventIcon == null ) {
			eventIcon = findImage( LETTER );
		}
		return eventIcon;
	}

    /**
     * Events from any model other than the current one are logged and ignored; otherwise the tree
     * is re-laid out so the scroller fits the newly visible rows.
     */
    public void treeExpanded(TreeExpansionEvent tee) {
		if (tee.getSource() != (TreeModel) getModel()) {
			System.err.println("TreeExpanded. wrong. should never happen");
			return;
		}
		invalidate();
		scroller.validate();
	}

	void noteSelectionChanged() {
		myPage.setNeedsApplyCheck();
	}
    
    /**
     * User has selected a new row. Rebuild the paired tree and notify the page.
     */
	public void selectionChanged(TableSelectionEvent se) {
		
		// Only selection events with action code 3 are handled; all others are ignored.
		if (se.action != 3) {
			return;
		}
		
		if ((TreeModel) se.getSource() != (TreeModel) getModel()) {
			System.err.println("selectionChanged. wrong. should never happen");
			return;
		}

		// The finally block clears the page's thinking state even when building the paired model
		// throws.
		try {
		    myPage.setThinking(true);
		    createModelForMethod();
		    noteSelectionChanged();
		    myPage.fireWizardPageEvent();
		        
		} 
		finally { // in case we do something that generates an exception...
		    myPage.setThinking(false);
		}
    }

	/**
	 * Tree whose model is rebuilt from this tree's selection; while it is null, a selection only
	 * notifies the page.
	 */
	ScrollableTree pairedTree;

	public ScrollableTree getPairedTree() {
	    return pairedTree;
	}

	public boolean hasPairedTree() {
	    if ( pairedTree == null )
	        return false;
	    return true;
	}

	public void setPairedTree(ScrollableTree pairedTree) {
	    this.pairedTree = pairedTree;
	}

	/**
	 * If nothing is current (coordinates of -1), the paired tree gets null and so a blank model. A
	 * current cell must hold an EventBindable, or the cast fails.
	 */
	public void createModelForMethod() {
	    if ( ! hasPairedTree() )
	        return;

		TableModel model = (TreeModel) getModel();
		EventBindable bindable = null;
		Point current = model.getCurrent();

		if (current.x != -1 && current.y != -1) {
			bindable = (EventBindable) model.getCellData(current.y,current.x);
		}
		getPairedTree().newModel(bindable);
	}
	
	/**
	 * A null bindable gives a blank 1x1 model; otherwise the subclass builds one from the bindable
	 * and the page's binding, and the view scrolls to its selection.
	 */
	public void newModel(EventBindable bindable) {
		
		EventBinding binding = null;
		TreeModel model;
		
		if (bindable == null) {
			model = new TreeModel(1, 1);		
		} else {
			model = createModel(bindable, myPage.getBinding());
		}
		
		setModel(model);
		scrollToSelection();
	}

	abstract TreeModel createModel(
			EventBindable bindable,
			EventBinding binding);	

}
