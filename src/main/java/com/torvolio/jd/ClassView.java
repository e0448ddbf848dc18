/*
 * Shows a class and its methods as a tree with one row for the class and one row per method, where
 * only AWTGranuleMethod rows can be selected. setClass() attaches a listener to the ClassInfo and
 * rebuilds the model. methodToRow maps each shown MethodInfo to its row: addMethod() fills it,
 * deletion renumbers it and removeAllMethods() empties it. Class events update the tree and are
 * raised again as VisajEvent objects through VisajEvent.monitor, while method changes repaint and
 * notify the ClassEditor, which setClassEditor() must supply first. onClose() detaches the
 * listeners and drops references.
 */
package com.torvolio.jd;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.docstruct.ClassEvent;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ClassListener;
import com.torvolio.docstruct.MethodEvent;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.MethodListener;
import com.torvolio.ewt.JDColours;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.ScrollPane;
import java.util.Enumeration;
import java.util.Hashtable;

public class ClassView extends Tree
{
	public ClassView (TableSelectionListener parent)
	{
		// The given listener is moved onto each model installed by setModel(TableModel, boolean),
		// so it follows model changes.
		adapter = parent;
		// An empty model is installed at once, so a model exists before any class is set.
		setModel (new TreeModel (0, 0), false);
		setFormatter (new Formatter (), false);

		// ewt colours

		setSelectionColour (JDColours.getSelection ());
		setCurrentColour (JDColours.getSelection ());
	}
	
	public void onClose ()
	{
		// Installing a null model detaches the selection listener from the old one.
		setModel (null, false);
		setFormatter (null, false);
		// rebuild is false because rebuildTree() reads classInfo.getMethods() and classInfo is
		// null here, so this call only removes the class listener.
		setClass (null, false);
		// Detaches the listener and clears the data of each method still mapped.
		removeAllMethods ();
		adapter = null;
		classChangeAdapter = null;
		methodChangeAdapter = null;
		myEditor = null;
	}
	
	public void setClassEditor (ClassEditor editor)
	{
		myEditor = editor;
	}

	public DocumentContext getDocumentContext ()
	{
		if (myEditor == null)
		{
			return null;
		}

		// Reaches the context through the editor's document window, and returns null until
		// setClassEditor() is called or after onClose().
		return myEditor.getDocumentWindow ().getDocumentContext ();
	}
	
	public void setModel (TableModel tm)
	{
		setModel (tm, true);
	}
	
	public void setModel (TableModel tm, boolean flag)
	{
		TableModel oldModel = getModel ();

		// The same model returns early so the listener is not added twice; otherwise the listener
		// leaves the old model and joins the new one.
		if (tm == oldModel)
		{
			return;
		}

		if (oldModel != null)
		{
			oldModel.removeTableSelectionListener (adapter);
		}

		super.setModel (tm, flag);

		if (tm != null)
		{
			tm.addTableSelectionListener (adapter);
		}
	}
	
	public void setChangedObject (WatchableBoolean wb)
	{
		changed = wb;
	}
	
	public void setClass (ClassInfo ci)
	{
		setClass (ci, true);
	}

	public void setClass (ClassInfo ci, boolean rebuild)
	{
		// Setting the same class does nothing, not even a rebuild.
		if (ci == classInfo)
		{
			return;
		}

		if (classInfo != null)
		{
			classInfo.removeClassListener (classChangeAdapter);
		}

		classInfo = ci;

		if (classInfo != null)
		{
			classInfo.addClassListener (classChangeAdapter);
			classInfo.initPalette ();
		}

		if (rebuild)
		{
			rebuildTree ();
		}
	}
	
	protected void rebuildTree ()
	{
		// Clears the listeners, data and row entries of the old methods first, so methodToRow only
		// holds rows of the new model.
		removeAllMethods ();
		TreeModel model = new TreeModel (0, 1);
		// The class row is appended first with 0 as the first argument and made unselectable, and
		// method rows follow with 1, so the first method lands at row 1.
		model.addRow (0, null, new ClassInfoVisual (classInfo));
		model.setSelectable (model.getRows () - 1, 0, false);
		// Requires a non-null classInfo.
		MethodInfo[] methods = classInfo.getMethods ();

		for (int i=0; i<methods.length; i++)
		{
			addMethod (model, methods[i]);
		}

		setModel (model, false);
	}
	
	protected void handleMethodAdd (MethodInfo mi)
	{
		// Appends the new method at the end of the current model, then lays the tree out again.
		addMethod ((TreeModel)getModel (), mi);
		resetSize ();
	}
	
	protected void handleMethodDelete (MethodInfo mi)
	{
		// Order matters: removeMethodFromModel() needs the row entry that removeMethod() deletes.
		removeMethodFromModel (mi);
		removeMethod (mi);
		resetSize ();
	}
	
	protected void addMethod (TreeModel model, MethodInfo mi)
	{
		model.addRow (1, null, new MethodInfoVisual (mi));

		// The row just appended is the last one; for example, with the class row and two methods
		// present, the new method is row 3.
		int row = model.getRows () - 1;

		// Only AWTGranuleMethod rows stay selectable, and every other method row is made
		// unselectable.
		if (!(mi instanceof AWTGranuleMethod))
		{
			model.setSelectable (row, 0, false);
		}

		mi.addMethodListener (methodChangeAdapter);
		// Records the row so selectMethod() and removeMethodFromModel() can find it without
		// scanning.
		methodToRow.put (mi, new Integer (row));
	}
	
	protected void removeMethodFromModel (MethodInfo mi)
	{
		Integer row = (Integer)methodToRow.get (mi);

		if (row == null)
		{
			return;
		}

		int rowi = row.intValue ();
		TableModel model = getModel ();

		// Removal and renumbering happen under the model's lock, so other code synchronising on
		// the model sees them together.
		synchronized (model)
		{
			// delete the model for the method

			model.removeRows (rowi, 1);

			// shift the stored row of every following method down by one

			Hashtable h = (Hashtable)methodToRow.clone ();
			// Enumerates a copy of the keys while values in the original are replaced. With
			// methods at rows 1, 2 and 3 and row 2 removed, the row 3 entry becomes 2, and the
			// removed method's own entry (also >= rowi) drops to 1 until removeMethod() deletes
			// it.
			Enumeration e = h.keys ();

			while (e.hasMoreElements ())
			{
				MethodInfo mi2 = (MethodInfo)e.nextElement ();
				Integer row2 = (Integer)methodToRow.get (mi2);

				if (row2 != null && row2.intValue () >= rowi)
				{
					methodToRow.put (mi2, new Integer (row2.intValue () - 1));
				}
			}
		}
	}
	
	/**
	 * Leaves the model alone, so callers remove the row first when it must go.
	 */
	protected void removeMethod (MethodInfo mi)
	{
		// stop listening to the method

		mi.removeMethodListener (methodChangeAdapter);

		// remove entry from methodToRow table,
		// in case this method is in it

		methodToRow.remove (mi);
		
		// clear the data attached to the method

		mi.setData (null);
	}
	
	protected void removeAllMethods ()
	{
		// A copy is enumerated because removeMethod() removes each key from methodToRow during the
		// loop.
		Hashtable h = (Hashtable)methodToRow.clone ();
		Enumeration e = h.keys ();

		while (e.hasMoreElements ())
		{
			MethodInfo mi = (MethodInfo)e.nextElement ();
			removeMethod (mi);
		}
	}

	public Object getCellData (int x, int y)
	{
		// The arguments go to the model unchanged, and a non-null cell is taken as a
		// ClassViewVisual whose display object is returned instead.
		Object cd = getModel ().getCellData (x, y);

		if (cd == null)
		{
			return null;
		}

		return ((ClassViewVisual)cd).getDisplayObject ();
	}
	
	public MethodInfo getSelectedMethod ()
	{
		TableModel model = getModel ();
		Point p = model.getCurrent ();

        // A negative coordinate means there is no current cell.
        if (p.x < 0 || p.y < 0)
		{
            return null;
		}

        // get current cell
		
        Object current = model.getCellData (p.y, p.x);
        
		// The cell is read at row p.y and column p.x; an empty cell or a non-method row such as
		// the class row yields null.
		if (current == null || !(current instanceof MethodInfoVisual))
		{
            return null;
		}

		// get method info, if possible

		return((MethodInfoVisual)current).getMethodInfo();
    }

	public void selectMethod (MethodInfo mi)
	{
		Integer row = (Integer)methodToRow.get (mi);

		if (row == null)
		{
			return;
		}

		// Methods not in the tree are ignored; otherwise the current cell moves to column 0 of the
		// method's row.
		setCurrent (row, 0, false);
	}	
	
	protected void handleMethodChange (MethodInfo mi)
	{
		repaint ();
		resetSize ();
		// Needs myEditor set, and tells the editor whether the changed method can hold beans.
		myEditor.handlePageView (mi.canHaveBeans ());
	}
	
	protected void handleClassChange ()
	{
		repaint ();
		myEditor.showClassView ();
	}
	
	protected void resetSize ()
	{
		invalidate ();
		Container parent = getParent ();

		// When scrolled, the ScrollPane is validated so it picks up the new size; otherwise the
		// tree validates itself.
		if (parent instanceof ScrollPane)
		{
			parent.validate ();
		}
		else
		{
			validate ();
		}
	}
	
	protected void setThinking (boolean thinking)
	{
		Component f = getFrame ();

		if (f == null)
		{
			return;
		}
	
		// Shows the wait cursor while thinking and the default cursor otherwise, and does nothing
		// when no enclosing Frame exists.
		f.setCursor (Cursor.getPredefinedCursor (thinking ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}
	
	protected Frame getFrame ()
	{
		Container parent = getParent ();

		// Walks up the container chain and returns null when no ancestor is a Frame.
		while (parent != null && !(parent instanceof Frame))
		{
			parent = parent.getParent ();
		}

		return (Frame)parent;
	}
	

	/* 
	 * 
	 * Monitor adapters for changes to classinfo etc
	 * 
	 */

	private class MethodChangeAdapter implements MethodListener
	{
		public void methodChanged (MethodEvent me)
		{
			if (!methodToRow.containsKey (me.getSource ())) // can happen if this method has been deleted
			{
				return;
			}

			handleMethodChange ((MethodInfo)me.getSource ());
		}
	}
	
	private class ClassChangeAdapter implements ClassListener
	{		
		public void classChanged (ClassEvent ce)
		{
			// Events from any other ClassInfo are ignored.
			if (ce.getSource () != classInfo)
			{
				return;
			}

			switch (ce.getID ())
			{
				case ClassEvent.METHOD_ADDED :
				{
					// The tree is updated before the event is raised again, for both additions and
					// deletions.
					handleMethodAdd (ce.getMethodInfo ());
					signalMethod (ce, MethodContext.ADD);

					break;
				}

				case ClassEvent.METHOD_DELETED :
				{
					handleMethodDelete (ce.getMethodInfo ());
					signalMethod (ce, MethodContext.DELETE);

					break;
				}

				case ClassEvent.CLASS_CHANGED :
				{
					handleClassChange ();
					signalClassNameChanged (ce); // in case it was changed

					break;
				}

				case ClassEvent.METHOD_SELECTED :
				{
					signalMethod (ce, MethodContext.SELECT);
					break;
				}

				case ClassEvent.METHOD_CHANGED :
				{
					signalMethod (ce, MethodContext.UPDATE);
					break;
				}

				case ClassEvent.SELECTION_CHANGED :
				{
					signalSelection (ce); // wrap it up in a different visaj event
					break;
				}

				case ClassEvent.SUPERCLASS_CHANGED :
				{
					handleClassChange ();
					signalClassNameChanged (ce); // in case it was changed

					break;
				}

				// All three palette events go to the editor; any ID not listed here is ignored.
				case ClassEvent.NEEDS_SWING_PALETTE :
				case ClassEvent.NEEDS_PALETTE_EXTRAS :
				case ClassEvent.NEEDS_AWT_PALETTE :
				{
					myEditor.handlePaletteChange (ce);
					break;
				}
			}
		}

		void signalClassNameChanged (ClassEvent ce)
		{
			// Raises a Visaj event only when the class event's qualifier is CLASS_NAME_CHANGED.
			if (ce.getQualifier () != ClassEvent.CLASS_NAME_CHANGED) // only interested in name changes
			{
			  	return;
			}

			VisajEvent ve = new VisajEvent (VisajEvents.CHANGE_CLASSNAME, getDocumentContext ());
			ve.setData (ce.getData ());
			VisajEvent.monitor (ve);
		}

		void signalMethod (ClassEvent ce, int how)
		{
			// how is one of the MethodContext codes ADD, DELETE, SELECT or UPDATE passed in by
			// classChanged().
			MethodContext mc = new MethodContext (ce.getMethodInfo (), getDocumentContext (), how);
			VisajEvent ve = new VisajEvent (VisajEvents.CHANGE_METHOD, mc);
			VisajEvent.monitor (ve);
		}

		void signalSelection (ClassEvent ce)
		{
			// Carries the class event's selection together with the document context.
			SelectionContext sc = new SelectionContext (ce.getSelection (), getDocumentContext ());
			VisajEvent ve = new VisajEvent (VisajEvents.CHANGE_SELECTION, sc);
			VisajEvent.monitor (ve);
		}
	}
	
	/**
	 * Selection listener from the constructor, attached only to the current model.
	 */
	private TableSelectionListener adapter;
	private WatchableBoolean changed;
	private MethodChangeAdapter methodChangeAdapter = new MethodChangeAdapter ();
	private ClassChangeAdapter classChangeAdapter = new ClassChangeAdapter ();
	/**
	 * The class shown, whose listener is attached only while it is set.
	 */
	ClassInfo classInfo;
	/**
	 * Maps MethodInfo to its Integer row in the current model; the class row is never in it.
	 */
	Hashtable methodToRow = new Hashtable ();
	/**
	 * Needed by handleMethodChange(), handleClassChange() and the palette case, and null before
	 * setClassEditor() and after onClose().
	 */
	ClassEditor myEditor;
}
