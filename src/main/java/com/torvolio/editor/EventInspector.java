/*
 * Panel listing the event bindings of one AWTGranuleMethod as rows of a tree, with New, Edit,
 * Delete, Up and Down buttons beneath. setMethod moves both listeners from the old method to the
 * new one, rebuilds the model from its bindings and refreshes every button. After that, the
 * method's binding events keep the rows in step through addBinding, removeBinding and
 * replaceBinding, and its method events reload or clear the list. Each command guards against
 * re-entry with a flag and shows a wait cursor on the enclosing Frame. Reordering goes through the
 * method's swapEventFragments, so rows and method order move together.
 */
package com.torvolio.editor;

import com.torvolio.app.WatchableBoolean;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeExpansionEvent;
import com.torvolio.diamonds.TreeExpansionListener;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.docstruct.MethodEvent;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.MethodListener;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventBindingEvent;
import com.torvolio.events.EventBindingListener;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.JDColours;
import com.torvolio.ewt.JDImages;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.util.Enumeration;
import java.util.Vector;

public class EventInspector
	extends Panel
	implements TableSelectionListener, TreeExpansionListener, EventBindingListener, MethodEditorPage
{
	protected static final String	BUNDLE	   = "com.torvolio.editor.EventEditorResourceBundle";

	/**
	 * Tree whose cells show text built from the binding in each row rather than the binding
	 * object.
	 */
	private static class EventList
		extends Tree
	{
		private EventInspector	eventInspector;

		/**
		 * <p>
		 * Override to return a string that is formed out of the source
		 * and dest strings of the EventBinding object.
		 * </p>
		 */
		public Object getCellData(int row, int column)
		{
			Object cellData = model.getCellData(row, column);
			if (cellData == null) return null;
			// Only EventBinding data is rendered; any other non-null data shows as null.
			if (cellData instanceof EventBinding)
			{
				EventBinding eb = (EventBinding) cellData;
				String leftStringSrc;
				// When the row above also holds a binding, the source text is built relative to
				// that binding's source text, so consecutive rows can show the same source
				// differently; row 0, or a row after a non-binding, uses the plain form.
				if (row == 0) leftStringSrc = eb.getEventSourceDisplayString();
				else
				{
					Object o = model.getCellData(row - 1, column);
					if (!(o instanceof EventBinding)) leftStringSrc = eb
						.getEventSourceDisplayString();
					else
					{
						EventBinding last = (EventBinding) o;
						leftStringSrc = eb
							.getEventSourceDisplayString(last.getEventSourceDisplayString());
					}
				}
				// Source and destination text are joined with no separator, and String.valueOf
				// turns a null source text into "null".
				return new StringBuffer(String.valueOf(leftStringSrc)).append(eb.getEventDestDisplayString())
					.toString();
			}
			return null;
		}

		EventList(EventInspector inInspector)
		{
			eventInspector = inInspector;
			eventInspector = inInspector;
		}
	};

	/**
	 * Opens the wizard for a new binding on the current method.
	 */
	protected class NewCommand
		extends Command
	{
		private boolean	amCreatingNew	= false;

		public void doCommand()
		{
			// The flag stops a second run while doCommand is still executing, and canDo reports
			// false meanwhile.
			if (amCreatingNew) return;
			amCreatingNew = true;
			try
			{
				setThinking(true);
				// The method serves as the wizard's EventBinder; no row is added here, because
				// rows change only through the binding events handled in eventBindingChanged.
				new EventBindingWizard(getFrame(), myMethod).show();
			}
			finally
			{
				// Cursor, flag and button states are restored even if the wizard throws.
				setThinking(false);
				amCreatingNew = false;
				setSensitivity();
			}
		}

		public boolean canDo()
		{
			if (amCreatingNew || myMethod == null)
			{
				return false;
			}
			return true;
		}
	};

	protected class EditCommand
		extends Command
	{
		private boolean	amEditing	= false;

		public void doCommand()
		{
			if (amEditing) return;
			amEditing = true;
			try
			{
				setThinking(true);
				Point current = treeModel.getCurrent();
				Debug.assert_(current != null, "No selection in edit binding");
				// Here and throughout, current.y is the row and current.x the column passed to
				// getCellData.
				EventBinding eb = (EventBinding) treeModel.getCellData(current.y, current.x);
				Debug.assert_(eb != null, "No selection in edit binding");
				EventBindingWizard ebw = new EventBindingWizard(getFrame(), myMethod);
				// Hands the selected binding to the wizard as the one being edited.
				ebw.setBindingToReplace(eb);
				ebw.show();
			}
			finally
			{
				setThinking(false);
				amEditing = false;
				setSensitivity();
			}
		}

		public boolean canDo()
		{
			// Enabled only with a method, a model and a current cell whose coordinates are
			// non-negative and whose data is non-null.
			if (amEditing || myMethod == null || treeModel == null) return false;
			Point current = treeModel.getCurrent();
			if (current == null || current.y < 0 || current.x < 0) return false;
			if (treeModel.getCellData(current.y, current.x) == null) return false;
			return true;
		}
	};

	protected class DeleteCommand
		extends Command
	{
		private boolean	amMoving	= false;

		public void doCommand()
		{
			if (amMoving) return;
			amMoving = true;
			try
			{
				setThinking(true);
				Point current = treeModel.getCurrent();
				Debug.assert_(current != null, "No selection in edit binding");
				EventBinding eb = (EventBinding) treeModel.getCellData(current.y, current.x);
				Debug.assert_(eb != null, "No selection in edit binding");
				// The row is not removed here; it goes when the method's REMOVE event reaches
				// removeBinding.
				myMethod.removeEventBinding(eb);
			}
			finally
			{
				setThinking(false);
				amMoving = false;
				setSensitivity();
			}
		}

		public boolean canDo()
		{
			if (amMoving || myMethod == null || treeModel == null) return false;
			Point current = treeModel.getCurrent();
			if (current == null || current.y < 0 || current.x < 0) return false;
			if (treeModel.getCellData(current.y, current.x) == null) return false;
			return true;
		}
	};

	protected class UpCommand
		extends Command
	{
		private boolean	amMoving	= false;

		public void doCommand()
		{
			if (amMoving) return;
			amMoving = true;
			try
			{
				setThinking(true);
				Point current = treeModel.getCurrent();
				Debug.assert_(current != null, "No selection in edit binding");
				// Swapping position y - 1 exchanges the row above with the current one, and the
				// selection follows it up; with the current row at 3, rows 2 and 3 swap and row 2
				// becomes current. The button refresh happens inside swapEventBindings when the
				// swap succeeds.
				if (swapEventBindings(current.y - 1))
				{
					eventTree.setCurrent(current.y - 1, 0, false);
				}
			}
			finally
			{
				setThinking(false);
				amMoving = false;
			}
		}

		public boolean canDo()
		{
			if (myMethod == null || treeModel == null) return false;
			Point current = treeModel.getCurrent();
			// Row 0 has nothing above it to swap with, so a row of at least 1 is required.
			if (current == null || current.y < 1 || current.x < 0) return false;
			if (treeModel.getCellData(current.y, current.x) == null) return false;
			if (!canSwapEventBindings(current.y - 1)) return false;
			return true;
		}
	};

	protected class DownCommand
		extends Command
	{
		private boolean	amMoving	= false;

		public void doCommand()
		{
			if (amMoving) return;
			amMoving = true;
			try
			{
				setThinking(true);
				Point current = treeModel.getCurrent();
				Debug.assert_(current != null, "No selection in edit binding");
				// Swapping position y exchanges the current row with the one below, and the
				// selection moves down; with the current row at 2, rows 2 and 3 swap and row 3
				// becomes current.
				if (swapEventBindings(current.y))
				{
					eventTree.setCurrent(current.y + 1, 0, false);
				}
			}
			finally
			{
				setThinking(false);
				amMoving = false;
			}
		}

		public boolean canDo()
		{
			if (myMethod == null || treeModel == null) return false;
			Point current = treeModel.getCurrent();
			// The last row cannot move down: with 5 rows, row 4 fails because 4 >= 5 - 1.
			if (current == null || current.y < 0 || current.y >= (treeModel.getRows() - 1)
				|| current.x < 0) return false;
			if (treeModel.getCellData(current.y, current.x) == null) return false;
			if (!canSwapEventBindings(current.y)) return false;
			return true;
		}
	};

	/**
	 * Only events from the method shown are handled: METHOD_CHANGED reloads the list and METHOD_DYING clears it.
	 */
	private class MethodChangeAdapter
		implements MethodListener
	{
		public void methodChanged(MethodEvent ev)
		{
			// Events from any other method are ignored; reloading with the same method removes and
			// re-adds its listeners, so they are not registered twice.
			if (ev.getSource() != myMethod) return;
			switch (ev.getID())
			{
				case MethodEvent.METHOD_CHANGED:
					setMethod(myMethod);
					return;
				case MethodEvent.METHOD_DYING:
					setMethod(null);
					return;
			}
		}
	}

	static final long		   serialVersionUID	= 5653863575871550801L;

	private Tree			   eventTree = new EventList(this);
	private ScrollPane		   scrollTree = new ScrollPane();
	private CommandAWTButton	newButton;
	private CommandAWTButton	editButton;
	private CommandAWTButton	deleteButton;
	private CommandAWTButton	upButton;
	private CommandAWTButton	downButton;
	/**
	 * Replaced by each setMethod and null before the first call, which is why the commands test it
	 * before use.
	 */
	TreeModel				   treeModel;
	private Image			   eventIcon;
	/**
	 * Every command's canDo returns false while this is null.
	 */
	AWTGranuleMethod			   myMethod;
	private Label			   title;

	private Vector <CommandComponent>   commandComponents = new Vector <CommandComponent>();
	/**
	 * Static, so the bundle lookup happens when the class is loaded, before any instance exists.
	 */
	private static final String   titleStub	   = localise("EventInspectorEvBindIn");
	/**
	 * Optional flag; while it is null, setChanged does nothing.
	 */
	private WatchableBoolean	   changed;

	public EventInspector()
	{
		setBackground(JDColours.getWindowBG());
		setForeground(JDColours.getNormalText());
		eventIcon = JDImages.getImage("letter.gif", this);
		DlogTemplateLayout dtl = new DlogTemplateLayout();
		dtl.setSeparatorVisible(false);
		setLayout(dtl);
		Container middle = new Panel();
		middle.setLayout(new BorderLayout());
		// The middle panel holds the title label above the scrolling tree.
		add(middle);
		title = new Label();
		middle.add(title, "North");
		middle.add(scrollTree, "Center");
		scrollTree.add(eventTree);
		scrollTree.getHAdjustable().setUnitIncrement(10);
		scrollTree.getVAdjustable().setUnitIncrement(10);
		eventTree.setBackground(JDColours.getWorkArea());
		eventTree.setSelectionColour(JDColours.getSelection());
		eventTree.setCurrentColour(JDColours.getSelection());
		eventTree.setCellInsets(new Insets(1, 1, 1, 1));
		eventTree.setFormatter(new Formatter(), false);
		// The command fields are declared near the end of the class, but instance initialisers run
		// before the constructor body, so they are already set here.
		newButton = new CommandAWTButton(localise("newButton"), newCommand);
		// Registering each button lets setSensitivity update it along with the others.
		addCommand(newButton);
		editButton = new CommandAWTButton(localise("editButton"), editCommand);
		addCommand(editButton);
		deleteButton = new CommandAWTButton(localise("deleteButton"), deleteCommand);
		addCommand(deleteButton);
		upButton = new CommandAWTButton(localise("upButton"), upCommand);
		addCommand(upButton);
		downButton = new CommandAWTButton(localise("downButton"), downCommand);
		addCommand(downButton);
		add(newButton);
		add(editButton);
		add(deleteButton);
		add(upButton);
		add(downButton);
	}

	public void setChangedObject(WatchableBoolean inChanged)
	{
		changed = inChanged;
	}

	protected void setChanged(boolean inChanged)
	{
		if (changed != null) changed.setValue(inChanged);
	}

	protected void setThinking(boolean inThinking)
	{
		Cursor c;
		if (inThinking) c = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		else c = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		// The cursor goes on the enclosing Frame found by getFrame, so it covers the whole window.
		getFrame().setCursor(c);
	}

	protected Frame getFrame()
	{
		// Walks up the parent chain from this panel; the result is null when no ancestor is a
		// Frame, including before the panel is added to one.
		Component c = this;
		while (c != null && !(c instanceof Frame))
		{
			c = c.getParent();
		}
		return (Frame) c;
	}

	protected void addCommand(CommandComponent sc)
	{
		commandComponents.addElement(sc);
	}

	/**
	 * Asks every registered command component to update its enabled state; called after any change
	 * to the method, rows or selection.
	 */
	protected void setSensitivity()
	{
		Enumeration en = commandComponents.elements();
		while (en.hasMoreElements())
		{
			((CommandComponent) en.nextElement()).setSensitivity();
		}
	}

	protected TreeModel createTreeModel()
	{
		TreeModel tm = new TreeModel(0, 1);
		// Each binding becomes a row carrying the event icon, in the order the method enumerates
		// them; a null method gives an empty model, which clears the tree.
		if (myMethod != null)
		{
			Enumeration er = myMethod.getEventBindings();
			while (er.hasMoreElements())
			{
				EventBinding eb = (EventBinding) er.nextElement();
				tm.addRow(0, eventIcon, eb);
			}
			return tm;
		}
		else return tm;
	}

	/**
	 * Set on the first paint; until then setMethod(MethodInfo) skips the tree resize.
	 */
	boolean	amsimplePainted	= false;

	public void paint(Graphics g)
	{
		super.paint(g);
		amsimplePainted = true;
	}

	public void setMethod(MethodInfo ti)
	{
		// The cast lets null through, so passing null clears the list.
		setMethod((AWTGranuleMethod) ti, amsimplePainted);
	}

	public void setMethod(AWTGranuleMethod method, boolean sizeFromCurrentSize)
	{
		// Listeners come off the old method before going on the new one, so each method is watched
		// at most once.
		if (myMethod != null)
		{
			myMethod.removeEventBindingListener(this);
			myMethod.removeMethodListener(methodChangeAdapter);
		}
		myMethod = method;
		if (myMethod != null)
		{
			myMethod.addEventBindingListener(this);
			myMethod.addMethodListener(methodChangeAdapter);
		}
		if (myMethod != null)
		{
			title.setText(new StringBuffer(String.valueOf(titleStub)).append(myMethod.getEventBinderName())
				.toString());
			// Validity is checked before the model is built from the bindings.
			myMethod.checkBindingValidity();
		}
		// A fresh model is built each time, and this panel listens to it for selection and
		// expansion.
		treeModel = createTreeModel();
		treeModel.addTableSelectionListener(this);
		treeModel.addTreeExpansionListener(this);
		eventTree.setModel(treeModel, false);
		eventTree.setTopCell(0);
		setSensitivity();
		// Only when asked: through setMethod(MethodInfo) this happens once the panel has painted.
		if (sizeFromCurrentSize) resetTreeSize();
	}

	public void resetTreeSize()
	{
		// Recomputing the preferred size and revalidating the scroll pane lets the scroll bars
		// match the new row count.
		eventTree.calcModelPreferredSize();
		eventTree.invalidate();
		scrollTree.validate();
	}

	/**
	 * <p>
	 * Returns the row of the binding in the tree model, or -1 if it is not
	 * there.
	 * </p>
	 */
	protected int bindingIndex(EventBinding eb)
	{
		int rows = treeModel.getRows();
		boolean foundIt = false;
		// Linear scan of column 0 using equals, which assumes every row holds an EventBinding.
		for (int i = 0; i < rows && !foundIt; ++i)
		{
			EventBinding eb2 = (EventBinding) treeModel.getCellData(i, 0);
			if (eb2.equals(eb))
			{
				return i;
			}
		}
		return -1;
	}

	void basicAddBinding(EventBinding eb)
	{
		// Check that is is not already in the EventInspector
		if (bindingIndex(eb) != -1)
		{
			System.out
				.println("Unexpected Error: EventInspector.basicAddBinding() - the binding is already in the table model.");
			return;
		}
		// add it at the appropriate place in the event inspector
		eb.checkValidity(myMethod);
		int newRow = myMethod.getBindingPosition(eb);
		treeModel.addRowAt(newRow, 0, eventIcon, eb);
	}

	public void addBinding(EventBinding eb)
	{
		// The basic step changes the model; the public wrapper adds the refresh of buttons, size
		// and changed flag.
		basicAddBinding(eb);
		setSensitivity();
		resetTreeSize();
		setChanged(true);
	}

	void basicRemoveBinding(EventBinding eb)
	{
		int i;
		// A binding that is not shown is reported on standard output and left alone.
		if ((i = bindingIndex(eb)) == -1)
		{
			System.out
				.println("Unexpected Error: EventInspector.basicRemoveBinding() - the binding isn't in the table model.");
			return;
		}
		treeModel.removeRows(i, 1);
	}

	public void removeBinding(EventBinding eb)
	{
		basicRemoveBinding(eb);
		setSensitivity();
		resetTreeSize();
		setChanged(true);
	}

	public void replaceBinding(EventBinding oldBinding, EventBinding replacedWith)
	{
		// Remove then add, with one refresh after both steps; the new row takes the method's
		// position for it, which need not be the old row.
		basicRemoveBinding(oldBinding);
		basicAddBinding(replacedWith);
		setSensitivity();
		resetTreeSize();
		setChanged(true);
	}

	/**
	 * <p>
	 * Swaps the binding at pos with the one after it. If pos is out of range
	 * of the size of the table model, do nothing.
	 * </p>
	 */
	public boolean swapEventBindings(int pos)
	{
		// Valid positions run from 0 to rows - 2, since each pairs with pos + 1; with 3 rows, only
		// 0 and 1 pass.
		if (pos < 0 || pos >= treeModel.getRows() - 1) return false;
		// get the method to shuffle the row
		boolean result;
		// The method reorders its own fragments first, and only on success are the two column-0
		// cells exchanged, so the list never disagrees with the method.
		if ((result = myMethod.swapEventFragments(pos, false)))
		{
			Object cell = treeModel.getCellData(pos, 0);
			treeModel.setCellData(pos, 0, treeModel.getCellData(pos + 1, 0));
			treeModel.setCellData(pos + 1, 0, cell);
			setSensitivity();
			setChanged(true);
		}
		return result;
	}

	/**
	 * <p>
	 * Tests whether the binding at pos can be swapped with the one after it.
	 * If pos is out of range of the size of the table model, returns false.
	 * </p>
	 */
	public boolean canSwapEventBindings(int pos)
	{
		if (pos < 0 || pos >= treeModel.getRows() - 1) return false;
		// ask the method whether the rows can be shuffled
		boolean result;
		// The same call with true where swapEventBindings passes false; per the doc above, this
		// only tests the swap.
		if ((result = myMethod.swapEventFragments(pos, true)))
		{
			return true;
		}
		else return false;
	}

	public void onDisplayed(boolean isSimple)
	{
		setSensitivity();
		resetTreeSize();
	}

	public void onHidden()
	{
	}

	/**
	 * @see com.torvolio.diamonds.TableSelectionListener#selectionChanged(com.torvolio.diamonds.TableSelectionEvent)
	 */
	public void selectionChanged(TableSelectionEvent ev)
	{
		// Only events whose action code is 3 refresh the buttons; any other event returns at once.
		if (ev.action != 3) return;
		Point current = treeModel.getCurrent();
		Object cellData = treeModel.getCellData(current.y, current.x);
		setSensitivity();
	}

	public void treeExpanded(TreeExpansionEvent ev)
	{
		// Expansion changes the visible rows, so the tree is resized as well as the buttons
		// refreshed.
		setSensitivity();
		resetTreeSize();
	}

	/*
	 * ImplementEventBindingListener
	 */
	public void eventBindingChanged(EventBindingEvent ev)
	{
		// Events from any other source are ignored; each case goes through the public method,
		// which also marks the panel as changed.
		if (ev.getSource() != myMethod) return;
		switch (ev.getID())
		{
			case EventBindingEvent.ADD:
				addBinding(ev.getBinding());
				return;
			case EventBindingEvent.REMOVE:
				removeBinding(ev.getBinding());
				return;
			case EventBindingEvent.REPLACE:
				replaceBinding(ev.getBinding(), ev.getReplacedWith());
				return;
		}
	}

	public void onClosing()
	{
	};

	/**
	 * Declared last but still initialised before the constructor body runs, since Java runs all
	 * field initialisers first.
	 */
	private NewCommand		   newCommand = new NewCommand();
	private EditCommand		   editCommand = new EditCommand();
	private DeleteCommand	  deleteCommand = new DeleteCommand();
	private UpCommand		   upCommand = new UpCommand();
	private DownCommand		  downCommand = new DownCommand();
	private MethodChangeAdapter   methodChangeAdapter = new MethodChangeAdapter();

	public static String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}
}
