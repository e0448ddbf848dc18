/*
 * Wizard page for binding each parameter of an event destination method. onEntered takes the
 * binding from the wizard data, then reuses its stored params or builds new ones from the
 * destination method. It fills a three-column list (tick or cross, shortened type, name) and
 * points the ParamBindingEditor at the selected row. Editor changes reach the page through
 * FirePageEventCommand, which notifies the wizard and refreshes the list. Leaving the page applies
 * pending edits, stores the params on the binding and returns new wizard data; forward and finish
 * need every parameter set.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardPage;
import com.torvolio.app.WizardPageEvent;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableCellBorderPainter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.ewt.ArrowArea;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.Header;
import com.torvolio.ewt.JDColours;
import com.torvolio.ewt.JDImages;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;

public class MethodParamsPage extends WizardPage
{
	/**
	 * Single-row list whose cells hold displayer objects rather than values; getCellData asks each
	 * displayer for its visual on every repaint, so the columns follow the current params.
	 */
	private static class ParamTypeList extends Table implements TableSelectionListener
	{
		private MethodParamsPage owner;
		
		public void selectionChanged(TableSelectionEvent tse)
		{
			// Applying first saves the edits made for the previously selected parameter before the
			// editor switches to the new row or becomes uneditable.
			owner.paramBindingEditor.apply();
			int index = getSelectedIndex();
			if (index < 0)
			{
				owner.paramBindingEditor.makeUneditable();
				return;
			}
			owner.paramBindingEditor.makeEditable(index);
		}
		
		public ParamTypeList(MethodParamsPage owner)
		{
			super();
			this.owner = owner;
			setModel(new TableModel(0, 3));
			setFormatter(new Formatter());
			setCellBorderPainter(TableCellBorderPainter.SELECTION_ONLY);
			setSelectionPolicy(Table.SELECT_SINGLE_ROW);
			setSelectionColour(JDColours.getSelection());
			setCurrentColour(JDColours.getSelection());
			setBackground(JDColours.getWorkArea());
			setCellInsets(new Insets(1, 1, 1, 1));
		}

		public boolean isFocusTraversable()
		{
			return true;
		}		

		public void initialise(DestinationParams params)
		{
			// The listener is removed from the old model before it is replaced, and attached to
			// the new model only after setModel, so the old model stops notifying this list.
			getModel().removeTableSelectionListener(this);

			TableModel model = new TableModel(params.getLength(), 3);
			for (int i = 0; i < params.getLength(); i++)
			{
				// Each row gets three displayers sharing the params and row index, so a later
				// change to a binding shows after a refresh without rebuilding the model.
				model.setCellData(i, 0, owner.new DestIsSetDisplayer(params, i));
				model.setCellData(i, 1, owner.new DestTypeDisplayer(params, i));
				model.setCellData(i, 2, owner.new DestNameDisplayer(params, i));
			}
			setModel(model);
			model.addTableSelectionListener(this);			
		}
		
		public Object getCellData(int row, int col)
		{
			Object rval = model.getCellData(row, col);
			if (rval instanceof DestParamDisplayer)
				return ((DestParamDisplayer)rval).getVisual();
			return rval;
		}

		/**
		 * Gives the row of the current cell, or -1 when either coordinate is negative, meaning
		 * nothing is current.
		 */
		public int getSelectedIndex()
		{
			Point currentPos = getModel().getCurrent();
			if (currentPos.x < 0 || currentPos.y < 0)
				return -1;
			return currentPos.y;
		}
		public void setSelectedIndex(int index)
		{
			if (index < 0)
				return;
			TableModel m = getModel();
			if (index > m.getRows())
				return;
			// Makes column 1 of the row current and selects all three columns of it, through a
			// rectangle at x 0, y index, 3 wide and 1 high.
			m.setCurrent(index, 1);
			m.selectRange(new Rectangle(0, index, 3, 1), true);
		}
	}

	/**
	 * Base for the cell displayers: it keeps the params and a row index, and each subclass
	 * computes its visual from them when asked.
	 */
	private abstract class DestParamDisplayer
	{
		protected DestinationParams params;
		protected int index;
		
		public DestParamDisplayer(DestinationParams params, int index)
		{
			this.params = params;
			this.index = index;
		}

		public abstract Object getVisual();
	}	
	
	private class DestIsSetDisplayer extends DestParamDisplayer
	{
		public DestIsSetDisplayer(DestinationParams params, int index)
		{
			super(params, index);
		}

		public Object getVisual()
		{
			// A missing binding at this index shows the cross image; any binding shows the tick.
			if (params.getBindingAt(index) == null)
				return unboundImage;
			return boundImage;
		}
	}	
	
	private class DestTypeDisplayer extends DestParamDisplayer
	{
		public DestTypeDisplayer(DestinationParams params, int index)
		{
			super(params, index);
		}

		public Object getVisual()
		{
			Class cls = params.getTypeAt(index);
			// When the type class is null, the stored type string is formatted instead, so the
			// column still shows a type.
			if (cls == null)
				return "<html><color=#000000>"+formatParameter(params.getTypeStringAt(index));
			return "<html><color=#000000>"+formatParameter(cls.getName());
		}
	}	
	
	private class DestNameDisplayer extends DestParamDisplayer
	{
		public DestNameDisplayer(DestinationParams params, int index)
		{
			super(params, index);
		}

		public Object getVisual()
		{
			String name = params.getNameAt(index);
			if (name == null)
				return "";

			return "<html><color=#000000>"+name;
		}
	}	

	private class FirePageEventCommand extends Command
	{
		public void doCommand()
		{
			onFirePageEvent();
		}
		
		public boolean canDo()
		{
			return true;
		}
	}
	   
	protected Panel paramListPanel;
	protected Component to;
	protected Panel paramEditorPanel;
	private ParamTypeList paramTypeList;
	private TableScroller paramTypeS;
	private ParamBindingEditor paramBindingEditor;

	private EventBinder eventBinder;
	private EventBinding myBinding;
	private Class eventType;
	private DestinationParams myParams;
	
	private class MethodParamsPageLayout implements LayoutManager
	{
		/**
		 * Gap in pixels left on each side of the arrow area.
		 */
		private final int TO_ARROW_MARGIN = 8;

		public void addLayoutComponent(String s, Component c){};
		public void removeLayoutComponent(Component c){};

		/**
		 * Preferred width is the sum of the three children's preferred widths; preferred height is
		 * the tallest of them.
		 */
		public Dimension preferredLayoutSize(Container parent)
		{
			Dimension to = new Dimension(MethodParamsPage.this.to.getPreferredSize());
			Dimension param = paramListPanel.getPreferredSize();
			to.width += param.width;
			to.height = Math.max(param.height, to.height);
			Dimension edit = paramEditorPanel.getPreferredSize();
			to.width += edit.width;
			to.height = Math.max(edit.height, to.height);
			return to;
		}

		public Dimension minimumLayoutSize(Container parent)
		{
			return new Dimension(to.getSize());
		}

		public void layoutContainer(Container parent)
		{
			Dimension parentSize = parent.getSize();
			Dimension toSize = to.getPreferredSize();
			// The list gets two fifths of the width left after the arrow and both margins, and the
			// editor takes the rest. For example, a parent 500 wide with an arrow 40 wide gives
			// (500-40-16)*2/5 = 177 for the list, the arrow at 185, and the editor at 233 with
			// width 267.
			int formatWidth = ((parentSize.width-toSize.width-TO_ARROW_MARGIN*2)*2)/5;
			int toPos = formatWidth+TO_ARROW_MARGIN;
			int paramEditorPos = toPos+toSize.width+TO_ARROW_MARGIN;
			int editorWidth = parentSize.width-paramEditorPos;
			paramListPanel.setBounds(0, 0, formatWidth, parentSize.height);
			to.setBounds(toPos, 0, toSize.width, toSize.height);
			paramEditorPanel.setBounds(paramEditorPos, 0, editorWidth, parentSize.height);
		}
	}

	public MethodParamsPage()
	{
		setLayout(new MethodParamsPageLayout());

		to = new ArrowArea();

		paramListPanel = new Panel();
		paramListPanel.setLayout(new BorderLayout());
		
		paramListPanel.add(new Header(localise("MethodParamsPageSelectParam"), 2, 4, 2), "North");
		paramTypeList = new ParamTypeList(this);
	
		paramTypeS = new TableScroller(true);
		paramTypeS.add("", paramTypeList);
		paramListPanel.add(paramTypeS, "Center");
		
		paramEditorPanel = new Panel();
		paramEditorPanel.setLayout(new BorderLayout());
		paramEditorPanel.add(new Header(localise("MethodParamsPageConf"), 2, 4, 2), "North");

		// firePageEventCommand is already set here because field initialisers run before the
		// constructor body; the editor uses it to tell the page of changes.
		paramBindingEditor = new ParamBindingEditor(firePageEventCommand);

		paramEditorPanel.add(paramBindingEditor, "Center");

		add(paramListPanel);
		add(to);
		add(paramEditorPanel);
	}

	public void onEntered(Object data)
	{
		// Params already stored on the binding are reused, so bindings made on an earlier visit
		// survive going back and forward.
		Debug.assert_(data instanceof EventBindingWizardData, "Bad data passed to method parameters page");
		EventBindingWizardData pd = (EventBindingWizardData)data;
		eventBinder = pd.getBinder();
		myBinding = pd.getBinding();
		eventType = myBinding.getEventClass();
		DestinationParams destPs = myBinding.getTRDestinationParams();
		if (destPs == null)
		{
			// When nothing is stored yet, builds fresh params from the destination method's
			// parameter classes, type strings and names, together with the event class.
			EventDestination destination = myBinding.getTRDestMethod();
			Class[] paramTypes = destination.getParams();
			String[] paramTypesAsStrings = destination.getParamsAsStrings();
			String[] paramNames = destination.getParamNames();
			destPs = new DestinationParams(paramTypes, paramTypesAsStrings, paramNames, eventType);
		}
		setMyParams(destPs);
	}
		
	protected void setMyParams(DestinationParams myParams)
	{
		this.myParams = myParams;
		initialiseParamsTypeTree();

		paramBindingEditor.initialise(this.myParams, eventType, eventBinder, myBinding);
		// The editor and the list both start on the first parameter, so the page opens with it
		// selected.
		paramBindingEditor.makeEditable(0);
		paramTypeList.setSelectedIndex(0);
	}

	protected void initialiseParamsTypeTree()
	{
		paramTypeList.initialise(myParams);
		refreshList();
	}

	protected void refreshList()
	{
		paramTypeList.invalidate();
		paramTypeS.validate();
	}
	
// Wizard Page methods
	public Object onFinished()
	{
		// Pending edits are applied before the params are stored on the binding; going back takes
		// the same path, so edits are kept either way.
		paramBindingEditor.apply();
		myBinding.setTRDestinationParams(myParams);
		return new EventBindingWizardData(eventBinder, myBinding);
	}
	
	public Object onExitedBack()
	{
		return onFinished();
	}
	
	public boolean forwardOK()
	{
		return myParams.allParamsSet();
	}
	
	public boolean finishOK()
	{
		return myParams.allParamsSet();
	}

	public void onFirePageEvent()
	{
		// Notifies the wizard's page listeners, then refreshes the list so the tick or cross and
		// the text follow the new binding.
		fireWizardPageEvent(new WizardPageEvent(this));
		refreshList();
	}

	public String localise(String key)
	{
		return Repository.getLocalBundle().getString(key);
	}

	/**
	 * Non-array names go to the shorthand lookup, while array names in JVM descriptor form are
	 * decoded. For example, "[[I" ends the bracket scan at position 2 with depth 2 and gives
	 * "int[][]". "[Ljava.lang.String;" drops the L and the trailing ';' to give
	 * "java.lang.String[]". A code letter outside the switch leaves the base empty, so only the
	 * brackets are returned.
	 */
	public String formatParameter(String type)
	{
		if (!type.startsWith("["))
			return VisajProperties.getTypeShorthand(type);
		//it's an array
		String result = "";
		int pos = 1;
		int depth = 1;
		while (type.charAt(pos) == '[')
		{
			pos ++;
			depth ++;
		}
		switch (type.charAt(pos))
		{
			case 'Z':
				result = "boolean";
				break;
			case 'B':
				result = "byte";
				break;
			case 'C':
				result = "char";
				break;
			case 'S':
				result = "short";
				break;
			case 'I':
				result = "int";
				break;
			case 'F':
				result = "float";
				break;
			case 'J':
				result = "long";
				break;
			case 'D':
				result = "double";
				break;
			case 'L':
				result = type.substring(pos+1, type.length()-1);
				break;
		}
		for (; depth > 0; depth --)
			result = result+"[]";
		return result;
	}

//Images
	Image unboundImage = JDImages.getImage("cross.gif", this);
	Image boundImage = JDImages.getImage("tick.gif", this);

	private FirePageEventCommand firePageEventCommand = new FirePageEventCommand();
}
