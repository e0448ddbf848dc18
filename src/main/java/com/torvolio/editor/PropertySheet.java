/*
 * Shows and edits the properties of one or more ObjectElf objects that all have exactly the same
 * helped class, as a tree of properties above an editor panel for the selected row. initialise
 * stores the selection, picks a tree model and rebuilds the editor. When a table selection event
 * arrives, addPropertyEd builds a PropEd for the value in column 1 of the current row. Every edit,
 * whether it comes from PropEd or from the tree, goes through changeProperty into
 * doChangeProperty. That method runs a PropertyChangeTask over all elves, invalidates or packs
 * their windows, records a one-step undo and fires a property change named after the edited
 * property.
 */
package com.torvolio.editor;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.Task;
import com.torvolio.diamonds.Splitter;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.diamonds.Tree;
import com.torvolio.diamonds.TreeExpansionEvent;
import com.torvolio.diamonds.TreeExpansionListener;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.ewt.CentredDialog;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;

@SuppressWarnings("all")
public class PropertySheet extends CentredDialog implements TableSelectionListener, TreeExpansionListener, PropertyChangeListener {
	static final long serialVersionUID = 3001560458391017222L;
	private static final int WIDTH = 500;
	private static final int HEIGHT = 500;
	/**
	 * Height of the tree row in the splitter; the editor row below it is fixed at PROP_ED_HEIGHT.
	 */
	private static final int PROP_TREE_HEIGHT = 310;
	private static final int PROP_ED_HEIGHT = 130;

	//Fields
	com.torvolio.elf.java.lang.ObjectElf[] elves;
	/**
	 * True only while the selection is non-empty and every elf has the same class; PropEd
	 * instances are built only when this is set.
	 */
	private boolean active;
	private Class commonClass;
	/**
	 * Only the most recent change is kept, so undo goes back one step only; it is cleared whenever
	 * a different elves array is installed, so its saved old datums always line up index by index
	 * with elves.
	 */
	PropertyChangeTask lastChange;
	/**
	 * True while lastChange is undone; the next undo then re-applies it instead of reverting it.
	 */
	private boolean undoDone;
	/**
	 * Tree-model cell the current editor was built for; addPropertyEd compares against it so a
	 * repeated event for the same cell keeps the existing editor.
	 */
	private Point current;
	private PropertyChangeSupport propChangeSupport;
	private PropertyTreeModelCache propTreeModelCache;
	protected Splitter splitter;
	protected Tree propertyTree;
	protected ScrollPane scrollTree;
	protected PropEd propertyEd;
	protected ScrollPane scrollPropEd;
	private Button closeBtn;
	private CommandAWTButton undoBtn;
	private PropertyTreeModel treeModel;

	//Constructors
	public PropertySheet(Frame parent, boolean modal) {
		super(parent, modal);
		propChangeSupport = new PropertyChangeSupport(this);
		propTreeModelCache = new PropertyTreeModelCache(this);
		splitter = new Splitter(2, 1, 5, 5, 10, PROP_TREE_HEIGHT, 0);
		propertyTree = new PropertyTree(this);
		scrollTree = new ScrollPane();
		scrollPropEd = new ScrollPane();
		closeBtn = new Button("Close");
		undoBtn = new CommandAWTButton("Undo", new UndoCmd());
		// Only row 0 (the tree) takes extra height when the dialog grows; row 1 keeps
		// PROP_ED_HEIGHT, set below.
		boolean[] fillRows = new boolean[2];
		fillRows[0] = true;
		splitter.setFillRows(fillRows);
		super.add(splitter, "Center");
		addWindowListener((new WindowClosingListener(this)));
		propertyTree.setFormatter(new PropertyFormatter());
		scrollTree.add(propertyTree);
		scrollTree.getHAdjustable().setUnitIncrement(10);
		scrollTree.getVAdjustable().setUnitIncrement(10);
		splitter.add(scrollTree);
		scrollPropEd.setSize(WIDTH, PROP_ED_HEIGHT);
		splitter.setRowHeight(1, PROP_ED_HEIGHT);
		scrollPropEd.getVAdjustable().setUnitIncrement(10);
		scrollPropEd.getHAdjustable().setUnitIncrement(10);
		splitter.add(scrollPropEd);
		Panel p = new Panel();
		p.add(undoBtn);
		undoBtn.setSensitivity();
		closeBtn.addActionListener(new DoClose());
		p.add(closeBtn);
		super.add(p, "South");
		setSize(WIDTH, HEIGHT);
	}
	public PropertySheet(Frame parent) {
		this(parent, false);
	}

	//Public methods
	public void addPropertyChangeListener(PropertyChangeListener l) {
		propChangeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		propChangeSupport.removePropertyChangeListener(l);
	}
	public void initialise(com.torvolio.elf.java.lang.ObjectElf[] e) {
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The class check runs only for a new array, compared by reference; passing the same array
		// again skips it and keeps the previous commonClass.
		if (e == null || e.length == 0 || (elves != e && !determineCommonSuperclass(e))) {
			active = false;
			propertyTree.setEnabled(false);
			undoBtn.setEnabled(false);
			if (propertyEd != null) {
				propertyEd.setEnabled(false);
			}
			// Gives the tree an empty 0 by 0 model if it has never had one, so it always has a
			// model to draw.
			if (propertyTree.getModel() == null) {
				propertyTree.setModel(new TreeModel(0, 0));
			}
			if (e == null || e.length == 0) {
				setTitle("No selection");
			} else {
				setTitle("Incompatible multiple selection");
			}
		} else {
			active = true;
			propertyTree.setEnabled(true);
			if (propertyEd != null) {
				propertyEd.setEnabled(true);
			}
			setTitle(commonClass.getName());
			// Only a different array resets undo history, the model and the editor; clearing
			// current stops addPropertyEd from skipping a cell because it matches the old
			// selection.
			if (elves != e) {
				lastChange = null;
				undoDone = false;
				elves = e;
				resetPropValues();
				if (propertyEd != null) {
					scrollPropEd.remove(propertyEd);
				}
				propertyEd = null;
				current = null;
				addPropertyEd();
			}
			undoBtn.setSensitivity();
		}
		this.validate();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	/**
	 * When any elf has parent-derived properties, a fresh model is built every time and the
	 * per-class cache is bypassed. Otherwise the cached model for the class is reused and
	 * refreshed with the current elves. The tree only gets setModel when the model object actually
	 * changes.
	 */
	protected void resetPropValues() {
		if (commonClass != null) {
			PropertyTreeModel newModel;
			if (elvesHaveParentDerivedProperties()) {
				newModel = newPropTreeModel(commonClass);
			} else {
				newModel = propTreeModelCache.getPropTreeModel(commonClass);
			}
			if (newModel != treeModel) {
				treeModel = newModel;
				propertyTree.setModel(treeModel);
			}
			propertyTree.invalidate();
		}
	}
	protected PropertyTreeModel newPropTreeModel(Class c) {
		PropertyTreeModel m = new PropertyTreeModel(c, elves, propertyTree);
		m.addTableSelectionListener(this);
		m.addTreeExpansionListener(this);
		return m;
	}
	protected boolean elvesHaveParentDerivedProperties() {
		for (int i = 0; i < elves.length; i++) {
			if (elves[i] instanceof AWTComponentElf && ((AWTComponentElf)elves[i]).getParentDerivedProperties() != null) {
				return true;
			}
		}
		return false;
	}

	//Public methods from TableSelectionListener
	public void selectionChanged(TableSelectionEvent e) {
		// Only events whose action is 3 rebuild the editor; all others are ignored.
		if (e.action == 3) {
			addPropertyEd();
		}
	}

	//Protected methods
	protected void addPropertyEd() {
		// Returns early when there is no current cell (-1), when that cell is not selected, or
		// when it is the cell the editor already shows. Column 1 of the row holds the value, and
		// an inactive sheet or a non-PropertyValue cell leaves the editor area empty.
		Point newCurrent = treeModel.getCurrent();
		if (newCurrent.x == -1 || newCurrent.y == -1 || !treeModel.isSelected(newCurrent.y, newCurrent.x) ||
				newCurrent.equals(current)) {
			return;
		}
		current = newCurrent;
		PropertyValue propVal = null;
		Object o = treeModel.getCellData(current.y, 1);
		PropEd newPropertyEd = null;
		if (o instanceof PropertyValue && active) {
			propVal = (PropertyValue)o;
			newPropertyEd = new PropEd(this, propVal);
		}
		if (propertyEd != null) {
			scrollPropEd.remove(propertyEd);
		}
		propertyEd = newPropertyEd;
		if (propertyEd != null) {
			scrollPropEd.add(propertyEd);
		}
		this.validate();
	}

	//Public methods from PropertyChangeListener
	public void propertyChange(PropertyChangeEvent e) {
		if (!isVisible()) {
			return;
		}
		resetPropValues();
		if (propertyEd != null && active) {
			Object o = treeModel.getCellData(current.y, 1);
 			PropertyValue propVal = null;
			PropEd newPropEd = null;
			if (o instanceof PropertyValue) {
				propVal = (PropertyValue)o;
				newPropEd = new PropEd(this, propVal);
				scrollPropEd.remove(propertyEd);
				propertyEd = newPropEd;
				scrollPropEd.add(propertyEd);
			}
		}
		this.validate();
	}

	//Public methods from TreeExpansionListener
	public void treeExpanded(TreeExpansionEvent e) {
		propertyTree.invalidate();
		validate();
	}

	/**
	 * Each call makes a new task, which becomes lastChange unless writing fails with
	 * InvocationTargetException.
	 */
	public void changeProperty(com.torvolio.elf.java.lang.PropertyInfo propInfo,
																com.torvolio.elf.java.lang.PropertyDatum newDatum) {
		doChangeProperty(new PropertyChangeTask(propInfo, newDatum), false);
	}
	/**
	 * lastChange may be null here; UndoCmd checks canDo before calling.
	 */
	public void doUndo() {
		doChangeProperty(lastChange, true);
	}

	//Protected methods
	protected void doChangeProperty(PropertyChangeTask propChange, boolean undo) {
		try {
			if (undo) {
				if (undoDone) {
					propChange.redoTask();
				} else {	//first undo
					propChange.undoTask();
				}
			} else {
				propChange.doTask();
			}
		} catch (com.torvolio.elf.java.lang.DuplicateVarNameWarningException e) {
			String msg = localise("AWTHierarchyNameInUse");
			ErrorDialog.reportError(this, msg, propChange.getDatum().getPropertyValue(), ErrorSeverity.WARNING);
		} catch (InvocationTargetException e) {
			String msg = localise("PropertySheetFollowingError");
			Throwable t = e.getTargetException();
			String report = t.getMessage();
			if (report == null) {
				report = t.toString();
			}
			ErrorDialog.reportError(this, msg, propChange.getPropInfo().getName(), report, ErrorSeverity.ERROR);
			return;
		} catch (com.torvolio.elf.java.lang.CantSerializeException e) {
			String msg = "The following error occured trying to set the {0} property: {1}";
			ErrorDialog.reportError(this, msg, propChange.getPropInfo().getName(), e.toString(), ErrorSeverity.ERROR);
		}
		// Every component elf is invalidated in a first pass, so the second pass can pack just the
		// windows whose component is now invalid; an AWTComponentElf that is not a ComponentElf is
		// always packed.
		for (int i = 0; i < elves.length; i++) {
			try {
				if (elves[i] instanceof ComponentElf) {
					((Component)elves[i].getObject()).invalidate();
				}
			} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < elves.length; i++) {
			try {
				if ((elves[i] instanceof ComponentElf && !((Component)elves[i].getObject()).isValid()) ||
						(!(elves[i] instanceof ComponentElf) && elves[i] instanceof AWTComponentElf)) {
					((AWTComponentElf)elves[i]).packWindow();
				}
			} catch (com.torvolio.elf.java.lang.CreateObjectElfException e) {
				e.printStackTrace();
			}
		}
		if (undo) {
			undoDone = !undoDone;
		} else {
			lastChange = propChange;
			undoDone = false;
		}
		undoBtn.setSensitivity();
		// Old and new values are both null, and PropertyChangeSupport still delivers events with
		// null values, so listeners learn only the property name.
		propChangeSupport.firePropertyChange(propChange.getPropInfo().getName(), null, null);
	}

	public String localise(String key) {
		return Repository.getLocalBundle().getString(key);
	}

	//Private methods
	private boolean determineCommonSuperclass(com.torvolio.elf.java.lang.ObjectElf[] elves) {
		for (int i = 0; i < elves.length - 1; i++) {
			if (elves[i].getHelpedClass() != elves[i + 1].getHelpedClass()) {
				return false;
			}
		}
		commonClass = elves[0].getHelpedClass();
		return true;
	}

	//Inner classes
	static class PropertyTreeModelCache extends Hashtable {
		private PropertySheet sheet;
		public PropertyTreeModel getPropTreeModel(Class c) {
			Object o = get(c);
			PropertyTreeModel ptm;
			if (o != null) {
				ptm = (PropertyTreeModel)o;
				ptm.updateProperties(sheet.elves);
			} else {
				ptm = setPropTreeModel(c);
			}
			return ptm;
		}
		PropertyTreeModel setPropTreeModel(Class c) {
			PropertyTreeModel ptm = sheet.newPropTreeModel(c);
			put(c, ptm);
			return ptm;
		}
		PropertyTreeModelCache(PropertySheet sheet) {
			this.sheet = sheet;
		}
	}

	/**
	 * Closing the window only hides the dialog, so it can be initialised and shown again.
	 */
	static class WindowClosingListener extends WindowAdapter {
		private PropertySheet sheet;
		public void windowClosing(WindowEvent e) {
			sheet.setVisible(false);
		}
		WindowClosingListener(PropertySheet sheet) {
			this.sheet = sheet;
		}
	}

	class DoClose implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			setVisible(false);
		}
	}

	/**
	 * Editor panel for one property. The datum's own editor sits in the centre, and the north
	 * strip holds an optional datum-type chooser and a reset button.
	 */
	static class PropEd extends Panel implements PropertyChangeListener, ActionListener, ItemListener {
		private PropertySheet sheet;
		private com.torvolio.elf.java.lang.PropertyInfo propInfo;
		private com.torvolio.elf.java.lang.PropertyDatum datum;
		private com.torvolio.elf.java.lang.PropertyDatumEditor customEd;
		private com.torvolio.elf.java.lang.PropertyDatum[] supportedDatums;
		private Choice selectEditor;
		private Button defaultBtn;
		/**
		 * When the value has no datum and is readable and single-valued, one is built from the
		 * property type. Image types get ImagePropertyDatum, types assignable to the loaded Swing
		 * Icon class get IconPropertyDatum, and serializable or null values get
		 * SimplePropertyDatum. Any other value leaves datum null and falls back to a simple editor
		 * built with a null datum.
		 */
		PropEd(PropertySheet sheet, PropertyValue propVal) {
			this.sheet = sheet;
			setLayout(new BorderLayout());
			propInfo = propVal.getPropInfo();
			datum = propVal.getDatum();
			supportedDatums = propInfo.getDatumTypes(sheet.elves);
			if (datum == null) {
				Object o = propVal.getValue();
				if (o != com.torvolio.elf.java.lang.PropertyInfo.UNREADABLE &&
						o != com.torvolio.elf.java.lang.PropertyInfo.MULTIPLE_VALUES) {
					Class propClass = propInfo.getPropertyType();
					Class icon = null;
					if (Repository.getSwingVersion() != null) {
						try {
							// The Icon class name is the string from Repository with "Icon"
							// appended; if it cannot be loaded, icon stays null and the Icon
							// branch is skipped.
							icon = Class.forName(Repository.getSwingVersion() + "Icon");
						} catch (ClassNotFoundException e) {
						}
					}
					if (java.awt.Image.class.isAssignableFrom(propClass)) {
						datum = new com.torvolio.elf.java.lang.ImagePropertyDatum("", "");
					} else if (icon != null && icon.isAssignableFrom(propClass)) {
						datum = new com.torvolio.elf.java.lang.IconPropertyDatum("", "");
					} else {
						if (o instanceof Serializable || o == null) {
							datum = new com.torvolio.elf.java.lang.SimplePropertyDatum((Serializable)o);
						}
					}
				}
			}
			Class currentDatumClass;
			if (datum != null) {
				customEd = datum.getEditor(propInfo, datum, sheet);
				currentDatumClass = datum.getClass();
			} else {
				customEd = new com.torvolio.elf.java.lang.SimplePropertyDatumEditor(propInfo, null, sheet);
				currentDatumClass = com.torvolio.elf.java.lang.SimplePropertyDatum.class;
			}
			customEd.addPropertyChangeListener(this);
			add((Component)customEd, "Center");
			Panel p = new Panel();
			// The chooser appears only with two or more datum types; the entry whose class matches
			// the current datum is preselected.
			if (supportedDatums.length > 1) {
				selectEditor = new Choice();
				for (int i = 0; i < supportedDatums.length; i++) {
					selectEditor.addItem(supportedDatums[i].getDescription());
					if (currentDatumClass == supportedDatums[i].getClass()) {
						selectEditor.select(i);
					}
				}
				selectEditor.addItemListener(this);
				p.add(selectEditor);
			}
			defaultBtn = new Button("Reset to default value");
			defaultBtn.addActionListener(this);
			defaultBtn.setEnabled(false);
			// Reset is enabled if at least one elf has this property set.
			for (int i = 0; i < sheet.elves.length; i++) {
				if (sheet.elves[i].isPropSet(propInfo.getName())) {
					defaultBtn.setEnabled(true);
					break;
				}
			}
			p.add(defaultBtn);
			add(p, "North");
		}

		//Methods from ItemListener
		public void itemStateChanged(ItemEvent e) {
			com.torvolio.elf.java.lang.PropertyDatum newDatumType = supportedDatums[selectEditor.getSelectedIndex()];
			customEd.removePropertyChangeListener(this);
			if (customEd != null) {
				com.torvolio.elf.java.lang.PropertyDatum currentDatum = customEd.getPropertyDatum();
				sheet.changeProperty(propInfo, currentDatum);
			}
			remove((Component)customEd);
			com.torvolio.elf.java.lang.PropertyDatum newDatum = null;
			if (datum != null && datum.getClass() == newDatumType.getClass()) {
				newDatum = datum;
			} else {
				newDatum = newDatumType.getDefaultDatum(sheet.elves);
			}
			customEd = newDatumType.getEditor(propInfo, newDatum, sheet);
			customEd.addPropertyChangeListener(this);
			add((Component)customEd, "Center");
			validate();
			sheet.changeProperty(propInfo, newDatum);
		}

		//Public methods from ActionListener
		public void actionPerformed(ActionEvent e) {
			sheet.changeProperty(propInfo, null);
		}

		//Public methods from PropertyChangeListener
		public void propertyChange(PropertyChangeEvent e) {
			com.torvolio.elf.java.lang.PropertyDatum newDatum = (com.torvolio.elf.java.lang.PropertyDatum)e.getNewValue();
			if (newDatum != null) {
				sheet.changeProperty(propInfo, newDatum);
			}
		}
	}

	/**
	 * Works on the enclosing sheet's elves at the time it runs, and keeps one old datum per elf so
	 * undo restores each elf's own earlier value, even where a multi-selection held different
	 * values.
	 */
	class PropertyChangeTask extends Task {
		private com.torvolio.elf.java.lang.PropertyInfo propInfo;
		private com.torvolio.elf.java.lang.PropertyDatum datum;
		private com.torvolio.elf.java.lang.PropertyDatum[] oldDatums;

		PropertyChangeTask(com.torvolio.elf.java.lang.PropertyInfo propInfo, com.torvolio.elf.java.lang.PropertyDatum newDatum) {
			this.propInfo = propInfo;
			this.datum = newDatum;
		}

		//Accessor methods
		public com.torvolio.elf.java.lang.PropertyInfo getPropInfo() {
			return propInfo;
		}
		public com.torvolio.elf.java.lang.PropertyDatum getDatum() {
			return datum;
		}

		//Methods from Task
		public void doTask()
					throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException, InvocationTargetException,
						com.torvolio.elf.java.lang.CantSerializeException {
			// The snapshot is retaken on every run, so a redo captures the state as it was after
			// the undo.
			oldDatums = new com.torvolio.elf.java.lang.PropertyDatum[elves.length];
			for (int i = 0; i < elves.length; i++) {
				oldDatums[i] = elves[i].readPropertyDatum(propInfo);
			}
			com.torvolio.elf.java.lang.DuplicateVarNameWarningException warning = null;
			// A duplicate-name warning does not stop the remaining elves from being written; the
			// last one is rethrown afterwards. Any other exception ends the loop at that elf.
			for (int i = 0; i < elves.length; i++) {
				try {
					elves[i].writePropertyDatum(propInfo, datum);
				} catch (com.torvolio.elf.java.lang.DuplicateVarNameWarningException e) {
					warning = e;
				}
			}
			if (warning != null) {
				throw warning;
			}
		}
		public void undoTask()
					throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException, InvocationTargetException,
						com.torvolio.elf.java.lang.CantSerializeException {
			for (int i = 0; i < elves.length; i++) {
				// a pseudo default does not replace a set value, so the set value is cleared first
				if (elves[i].datumIsPseudoDefault(oldDatums[i]))
					elves[i].writePropertyDatum(propInfo, null);
				elves[i].writePropertyDatum(propInfo, oldDatums[i]);
			}
		}
		public void redoTask()
					throws com.torvolio.elf.java.lang.DuplicateVarNameWarningException, InvocationTargetException,
						com.torvolio.elf.java.lang.CantSerializeException {
			doTask();
		}
	}

	/**
	 * canDo is true whenever a change is recorded, whatever undoDone says, so the button
	 * alternates between undo and redo.
	 */
	class UndoCmd extends Command {
		public void doCommand() {
			if (canDo()) {
				doUndo();
			}
		}
		public boolean canDo() {
			if (lastChange == null) {
				return false;
			} else {
				return true;
			}
		}
	}

}
