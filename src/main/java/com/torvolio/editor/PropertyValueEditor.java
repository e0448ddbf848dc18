/*
 * Edits a parameter binding that takes its value from a property of a bean reachable from an
 * event, using a splitter with a bean tree in one pane and a property table in the other.
 * initialise records the parameter type and any existing property binding, rebuilds the tree from
 * the event binder with that binding's bean preselected, then fills the table from the selected
 * bean. Selecting a bean rebuilds the table, selecting a property calls doApply, and getValue
 * turns the two selections into a binding. createEditor must run before setBinder or initialise,
 * since both use the tree and table it creates, and setBinder must supply a binder before
 * initialise builds the tree.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Splitter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableCellBorderPainter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.BeanThisEPPseudoProperty;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventItselfEPB;
import com.torvolio.events.EventParamBean;
import com.torvolio.events.EventParamBinding;
import com.torvolio.events.EventParamProperty;
import com.torvolio.events.PropertyParamBinding;
import com.torvolio.events.StringCoercePropParamBinding;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.JDColours;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;

public class PropertyValueEditor extends ParamValueEditor {

	// Event stuff.
	private EventBinder myBinder;
	/**
	 * Binding being edited when it is a property binding, else null; its bean and property decide
	 * which tree row and which table row start selected.
	 */
	private PropertyParamBinding editedPPBinding;
	/**
	 * Event class from setEventType; it builds the event-itself bean at the root of the tree and
	 * inside converted legacy bindings.
	 */
	private Class eventType;
	/**
	 * Parameter type from initialise; it decides which properties are listed and shown, and
	 * whether getValue coerces to a string.
	 */
	private Class currentType;

	// Bean tree
	private TableScroller beanTreeScroller;
	private BeanTree beanTree;
	private BeanSelectionAdapter beanSelectionAdapter = new BeanSelectionAdapter();

	// Property table
	private TableScroller beanPropertyTableScroller;
	private BeanPropertyTable beanPropertyTable;
	private PropertySelectionAdapter propertySelectionAdapter = new PropertySelectionAdapter();

	/**
	 * False after initialise was given no parameter type, which makes getValue return null.
	 */
	private boolean canBeUsed;

	public PropertyValueEditor(Table table, Command okCommand) {
		super(table, okCommand);
	}

	public void setBinder(EventBinder binder) {

		if (binder == myBinder) {
			// Nothing to rebuild if the binder is unchanged.
			return;
		}

		this.myBinder = binder;

		// Rebuilding replaces the tree model, so the bean selection goes back to the edited
		// binding's bean.
		initialiseBeanTree();
	}

	public Component createEditor() {

		// The tree scroller is added first, so the tree takes the splitter's first pane and the
		// property table its second.
		Splitter splitter = new Splitter(1, 2, 3, 5, 140, 12, 0, false);

		// Add the tree of beans.
		beanTree = new BeanTree(this);
		// Placeholder models only; the models installed later through setBeanTreeModel and
		// setBeanPropertyModel are the ones that get selection listeners.
		beanTree.setModel(new TreeModel(0, 0));
		beanTree.setFormatter(new Formatter());
		beanTree.setSelectionColour(JDColours.getSelection());
		beanTree.setCurrentColour(JDColours.getSelection());
		beanTree.setBackground(JDColours.getWorkArea());
		beanTree.setCellInsets(new Insets(1, 1, 1, 1));

		beanTreeScroller = new TableScroller(true);
		beanTreeScroller.add("", beanTree);
		splitter.add(beanTreeScroller);

		// Add the property table.
		beanPropertyTable = new BeanPropertyTable(this);
		beanPropertyTable.setModel(new BeanPropertyModel(this, 0, 0));
		beanPropertyTable.setFormatter(new Formatter());
		beanPropertyTable.setSelectionColour(JDColours.getSelection());
		beanPropertyTable.setCurrentColour(JDColours.getSelection());
		beanPropertyTable.setBackground(JDColours.getWorkArea());
		beanPropertyTable.setCellInsets(new Insets(1, 1, 1, 1));
		beanPropertyTable.setSelectionPolicy(Table.SELECT_SINGLE_ROW);
		beanPropertyTable.setCellBorderPainter(TableCellBorderPainter.SELECTION_ONLY);

		beanPropertyTableScroller = new TableScroller(true);
		beanPropertyTableScroller.add("", beanPropertyTable);
		splitter.add(beanPropertyTableScroller);

		return splitter;
	}

	protected void setBeanTreeModel(TreeModel model) {

		// The selection listener moves from the old model to the new one, so only the shown model
		// drives handleBeanSelectionChange; passing the current model again returns early and
		// avoids a double registration.
		TreeModel oldModel = (TreeModel) beanTree.getModel();

		if (model == oldModel) {
			return;
		}

		if (oldModel != null) {
			oldModel.removeTableSelectionListener(beanSelectionAdapter);
		}

		beanTree.setModel(model);

		if (model != null) {
			model.addTableSelectionListener(beanSelectionAdapter);
		}

		resetSize();
	}

	protected void setBeanPropertyModel(BeanPropertyModel model) {

		// Same listener hand-over as setBeanTreeModel, here driving handlePropertySelectionChange.
		BeanPropertyModel oldModel = (BeanPropertyModel) beanPropertyTable.getModel();

		if (model == oldModel) {
			return;
		}

		if (oldModel != null) {
			oldModel.removeTableSelectionListener(propertySelectionAdapter);
		}

		// The usability flag is recomputed right after the new model is installed, so whether row
		// 0 shows matches the new rows.
		beanPropertyTable.setModel(model);

		// Sort out which properties are usable at the moment.
		model.checkUseableProps();

		if (model != null) {
			model.addTableSelectionListener(propertySelectionAdapter);
		}

		resetPropertyModelSize();
	}

	protected void resetSize() {

		// Invalidating the tree and validating its scroller re-lays out the tree pane after a
		// model change; the property pane is always redone as well.
		beanTree.invalidate();
		beanTreeScroller.validate();

		resetPropertyModelSize();
	}

	protected void resetPropertyModelSize() {

		beanPropertyTable.invalidate();
		beanPropertyTableScroller.validate();
	}

	/**
	 * Read when the tree is built and when a legacy binding is converted, so it should be set
	 * before either happens.
	 */
	public void setEventType(Class eventType) {
		this.eventType = eventType;
	}

	/**
	 * Returns true only when the current binding is, or was converted to, a property binding.
	 * Example: an EventParamBinding becomes a property binding on the event itself, so the result
	 * is true with the root row and the bean-this row preselected.
	 */
	public boolean initialise(DestinationParamBinding currentBinding, Class paramType, String paramClassString) {

		// Only enable this method if we know the param type.
		if (paramType == null) {
			// Returning here leaves the previous tree and table as they were; only canBeUsed and
			// the disabled state change.
			canBeUsed = false;
			setEnabled(false);
			return false;
		}

		canBeUsed = true;
		currentType = paramType;

		boolean usesEventProperty = false;

		if (currentBinding instanceof EventParamBinding) {
			currentBinding = convertLegacyPBType(((EventParamBinding) currentBinding));
		}

		if (currentBinding != null && (currentBinding instanceof PropertyParamBinding)) {
			editedPPBinding = (PropertyParamBinding) currentBinding;
			usesEventProperty = true;
		} else {
			editedPPBinding = null;
		}

		initialiseBeanTree();
		// The table is built from whatever bean the new tree has current, which is the edited
		// binding's bean when one matched; with no current bean the table gets an empty model.
		initialisePropertyTable(beanTree.getSelectedEPB());
		resetSize();

		// Set those properties that are currently in use.
		BeanPropertyModel model = (BeanPropertyModel) beanPropertyTable.getModel();
		if (model != null) {
			model.checkUseableProps();
		}

		return usesEventProperty;
	}

	protected Class getCurrentType() {
		return currentType;
	}

	/**
	 * The root row is the event itself, followed at the same level by the binder's beans, each
	 * with its nested beans below it. The row whose bean matches the edited binding's bean becomes
	 * current and selected.
	 */
	public void initialiseBeanTree() {

		TreeModel model = new TreeModel(0, 1);

		EventParamBean beanToUse = null;

		if (editedPPBinding != null) {
			beanToUse = editedPPBinding.getBean();
		}

		// Add the root level by explicitly creating the EPB for the event itself.

		model.addRow(0, null, new EventItselfEPB(eventType));

		// Matched by type rather than by equals, so any event-itself bean in the edited binding
		// selects the root row.
		if (beanToUse instanceof EventItselfEPB) {
			model.setCurrent(model.getRows() - 1, 0);
			model.setSelected(model.getRows() - 1, 0, true);
		}

		initialiseBeanTree(model, myBinder.getEventParamBeans(), 0, beanToUse);
		setBeanTreeModel(model);
	}

	/**
	 * Depth-first: each bean is added at level and its own beans at level + 1 before the next
	 * sibling, so children sit directly under their parent. Example: beans A (child A1) and B give
	 * rows A, A1, B at levels 0, 1, 0. If several rows equal currentEPB, all are selected and the
	 * last becomes current.
	 */
	public void initialiseBeanTree(TreeModel model, EventParamBean beans[], int level, EventParamBean currentEPB) {

		if (beans == null) {
			return;
		}

		for (int i = 0; i < beans.length; i++) {

			model.addRow(level, null, beans[i]);

			if (currentEPB != null && currentEPB.equals(beans[i])) {
				model.setCurrent(model.getRows() - 1, 0);
				model.setSelected(model.getRows() - 1, 0, true);
			}

			initialiseBeanTree(model, beans[i].getEventParamBeans(), level + 1, currentEPB);
		}
	}

	/**
	 * Row 0 holds the localised no-properties message, row 1 the bean-this pseudo property, and
	 * rows from 2 up the bean's properties that fit the parameter type, packed without gaps. The
	 * model is sized for every property, so skipped ones leave empty rows at the end. Example:
	 * three properties with the middle one incompatible and a non-String target give five rows,
	 * with rows 2 and 3 filled and row 4 empty.
	 */
	protected void initialisePropertyTable(EventParamBean bean) {

		if (bean == null) {
			setBeanPropertyModel(new BeanPropertyModel(this, 0, 0));
			return;
		}

		EventParamProperty epps[] = bean.getEventParamProperties();
		BeanPropertyModel model = new BeanPropertyModel(this, epps.length + 2, 1);

		EventParamProperty currentEPP = null;

		if (editedPPBinding != null) {
			currentEPP = editedPPBinding.getProperty();
		}

		model.setCellData(0, 0, localise("PropertyValueEditorNoPropertiesAssigned"));

		model.setCellData(1, 0, new BeanThisEPPseudoProperty(bean));

		if (currentEPP instanceof BeanThisEPPseudoProperty) {
			model.setCurrent(1, 0);
			model.setSelected(1, 0, true);
		}

		Class currentType = getCurrentType();

		// With a String target every typed property is listed, and the ones not assignable to
		// String are flagged as needing a cast rather than dropped.
		boolean targetTypeIsString = getStringClass().isAssignableFrom(currentType);

		int offset = 0;

		for (int i = 0, appendRow = 0; i < epps.length; i++) {

			if (epps[i] == null) {
				continue;
			}

			Class propertyType = epps[i].getType();

			if (propertyType == null) {
				// A property with no type is reported and skipped, since it can be neither matched
				// against the parameter type nor bound.
				System.err.println("No class for " + epps[i].getUserName() + " in " + bean.getClass().getName());
				continue;
			}

			boolean isProblemProperty = !currentType.isAssignableFrom(propertyType);

			if (!isProblemProperty || targetTypeIsString) {

				epps[i].needsCasting(isProblemProperty);

				model.setCellData(appendRow + 2, 0, epps[i]);

				// appendRow + 2 steps past the message row and the bean-this row.
				if (currentEPP != null && currentEPP.equals(epps[i])) {
					model.setCurrent(appendRow + 2, 0);
					model.setSelected(appendRow + 2, 0, true);
				}

				appendRow++;
			}
		}

		setBeanPropertyModel(model);
	}

	protected void handleBeanSelectionChange() {

		// A cleared bean selection keeps the current table rather than emptying it.
		EventParamBean bean = beanTree.getSelectedEPB();

		if (bean == null) {
			return;
		}

		initialisePropertyTable(bean);
	}

	protected void handlePropertySelectionChange() {
		doApply();
	}

	public String getName() {
		return localise("PropertyValueEditorProperty");
	}

	/**
	 * The legacy binding's contents are not read; every such binding becomes the bean-this pseudo
	 * property of a new event-itself bean for eventType.
	 */
	protected PropertyParamBinding convertLegacyPBType(EventParamBinding peb) {

		// Convert a legacy binding into a property binding on the event itself.

		EventItselfEPB eieb = new EventItselfEPB(eventType);
		BeanThisEPPseudoProperty epp = new BeanThisEPPseudoProperty(eieb);

		return new PropertyParamBinding(eieb, epp);
	}

	/**
	 * Builds a binding from the current bean row and the current property row. It returns null
	 * when the editor is disabled, when either selection is missing (the message row yields none)
	 * or when the property has no type. Example: target String with property type Integer gives a
	 * StringCoercePropParamBinding, and target Number with Integer gives a plain
	 * PropertyParamBinding.
	 */
	public DestinationParamBinding getValue() {

		if (!canBeUsed) {
			return null;
		}

		EventParamBean bean = beanTree.getSelectedEPB();
		EventParamProperty epp = beanPropertyTable.getSelectedEPP();

		if (bean != null && epp != null) {

			Class propertyType = epp.getType();

			if (propertyType == null) {
				return null;
			}

			if (getStringClass().equals(getCurrentType())
					&& !getStringClass().isAssignableFrom(propertyType)) {
				return new StringCoercePropParamBinding(bean, epp);
			}

			return new PropertyParamBinding(bean, epp);
		}

		return null;
	}

	private static class BeanTree extends Tree {

		private PropertyValueEditor owner;

		/**
		 * Prefixes the bean's user name with an html colour tag for display; the event-itself
		 * bean's name first goes through VisajProperties.getTypeShorthand. Any non-null cell must
		 * hold a bean, or the cast fails.
		 */
		public Object getCellData(int row, int col) {
			Object data = model.getCellData(row, col);

			if (data == null) {
				return null;
			}

			EventParamBean epb = (EventParamBean) data;

			if (epb instanceof EventItselfEPB) {
				return "<html><color=#000000>" + VisajProperties.getTypeShorthand(epb.getUserName());
			}

			return "<html><color=#000000>" + epb.getUserName();
		}

		/**
		 * Reads the model's current cell, with x as the column and y as the row. A negative
		 * coordinate means nothing is current and gives null, as does a cell that does not hold a
		 * bean.
		 */
		public EventParamBean getSelectedEPB() {

			TableModel model = getModel();
			Point currentSelection = model.getCurrent();

			if (currentSelection.x < 0 || currentSelection.y < 0) {
				return null;
			}

			Object data = model.getCellData(currentSelection.y, currentSelection.x);

			if (data == null || (!(data instanceof EventParamBean))) {
				return null;
			}

			return (EventParamBean) data;
		}

		BeanTree(PropertyValueEditor owner) {
			super();
			this.owner = owner;
		}
	}

	private static class BeanPropertyTable extends Table {

		private PropertyValueEditor owner;

		/**
		 * Colour-codes each row: the message string is red, properties flagged for casting are
		 * blue, the bean-this pseudo property is dark blue and italic, and other properties keep
		 * the initial colour string.
		 */
		public Object getCellData(int row, int col) {
			Object data = model.getCellData(row, col);

			if (data == null) {
				return null;
			}

			if (data instanceof String) {
				return "<html><color=#aa0000>" + data;
			}

			EventParamProperty epp = (EventParamProperty) data;

			String colour = "#00000";	// 5 zeros not 6
			String property = epp.getUserName();

			if (epp.doCast()) {
				colour = "#0000ff";
			} else if (epp instanceof BeanThisEPPseudoProperty) {
				colour = "#000088";
				property = "<i>" + property;
			}

			return "<html><color=" + colour + ">" + property;
		}

		/**
		 * Same lookup as getSelectedEPB; the message row holds a String, so selecting it yields
		 * null.
		 */
		public EventParamProperty getSelectedEPP() {

			TableModel model = getModel();
			Point currentSelection = model.getCurrent();

			if (currentSelection.x < 0 || currentSelection.y < 0) {
				return null;
			}

			Object data = model.getCellData(currentSelection.y, currentSelection.x);

			if (data == null || (!(data instanceof EventParamProperty))) {
				return null;
			}

			return (EventParamProperty) data;
		}

		BeanPropertyTable(PropertyValueEditor owner) {
			super();
			this.owner = owner;
		}
	}

	private static class BeanPropertyModel extends TableModel {

		/**
		 * Supplies the current parameter type to rowIsVisible.
		 */
		private PropertyValueEditor owner;
		/**
		 * Cached result of propsAreUseable that decides whether row 0, the message, is shown; it
		 * stays stale until checkUseableProps runs again.
		 */
		private boolean useableProps;

		/**
		 * Row 0 is never selectable, so the message can never become the chosen property.
		 */
		public boolean isSelectable(int row, int col) {

			if (row == 0) {
				return false;
			}

			return super.isSelectable(row, col);
		}

		public void checkUseableProps() {
			useableProps = propsAreUseable();
		}

		/**
		 * The scan starts at row 1 because row 0's own visibility depends on this result.
		 */
		protected boolean propsAreUseable() {

			for (int row = 1; row < getRows(); row++) {

				if (rowIsVisible(row)) {
					return true;
				}
			}

			return false;
		}

		/**
		 * Row 0 shows only when no other row is visible. Other rows must pass the base check and
		 * need a known current type; with a String target every such row shows, otherwise only a
		 * row holding a property whose type is assignable to the current type. Example: a Number
		 * target shows an Integer property and hides a String one.
		 */
		public boolean rowIsVisible(int row) {

			if (row == 0) {
				if (useableProps) {
					return false;
				} else {
					return true;
				}
			}

			if (!super.rowIsVisible(row)) {
				return false;
			}

			Class currentType = owner.getCurrentType();

			if (currentType == null) {
				return false;
			}

			if (currentType.equals(getStringClass())) {
				return true;
			}

			Object o = getCellData(row, 0);

			if (o == null) {
				return false;
			}

			if (!(o instanceof EventParamProperty)) {
				return false;
			} else {

				EventParamProperty p = (EventParamProperty) o;
				Class propertyType = p.getType();

				if (propertyType == null) {
					return false;
				}

				return currentType.isAssignableFrom(propertyType);
			}
		}

		public BeanPropertyModel(PropertyValueEditor owner, int rows, int cols) {
			super(rows, cols);
			this.owner = owner;
		}
	}

	/**
	 * Looks up itemID in the repository's local bundle; the table's message row and getName both
	 * go through it.
	 */
	public String localise(String itemID) {
		return Repository.getLocalBundle().getString(itemID);
	}

	/**
	 * Non-static adapters, so each one forwards selection events to its enclosing editor's
	 * handlers.
	 */
	private class BeanSelectionAdapter implements TableSelectionListener {

		public void selectionChanged(TableSelectionEvent tse) {
			handleBeanSelectionChange();
		}
	}

	private class PropertySelectionAdapter implements TableSelectionListener {

		public void selectionChanged(TableSelectionEvent tse) {
			handlePropertySelectionChange();
		}
	}

	static Class stringClass;

	// Lazily looks up and caches java.lang.String.
	static Class getStringClass() {
		if (stringClass == null) {
			stringClass = classForName("java.lang.String");
		}
		return stringClass;
	}

	/**
	 * Turns a missing class into a NoClassDefFoundError with the same message, so callers need no
	 * checked exception handling.
	 */
	static Class classForName(String name) {

		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
