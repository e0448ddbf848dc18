/*
 * Edits a JTable bean's contents and column settings through two tables. setObject copies the
 * target's model into a JTableModel working copy, jtm. A ViewModel wraps jtm for both the target
 * and the myTableView preview, and a ModelModel wraps it for the myTableModel column editor. The
 * row and column buttons change jtm first and then notify the wrapper models, and columns dragged
 * in myTableModel are swapped inside jtm. updateElf copies jtm's vectors into the JTableElf after
 * setElf and after each new copy of the target's data.
 */
package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.torvolio.beans.customizers.VisajCustomizer;
import com.torvolio.debug.Debug;
import com.torvolio.elf.com.sun.java.swing.JTableElf;
import com.sun.java.swing.JTable;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ListSelectionEvent;
import com.sun.java.swing.event.TableColumnModelEvent;
import com.sun.java.swing.event.TableColumnModelListener;
import com.sun.java.swing.table.TableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

public class JTableCustomizer extends JTableCustomizerUI
		implements ActionListener, Customizer, VisajCustomizer {

	static final long serialVersionUID = -5679514164838101349L;

	/**
	 * The JTable being customized; deriveDataFromUserTable gives it the same viewModel that
	 * myTableView shows.
	 */
	JTable userTable;
	
	ViewModel viewModel;
	transient ModelModel modelModel;
	/**
	 * Working copy of column names, classes, resizable flags and row vectors.
	 * deriveDataFromUserTable replaces this instance, so viewModel and modelModel are rebuilt
	 * right after it, as that method does.
	 */
	transient JTableModel jtm = new JTableModel();

	PropertyChangeSupport support = new PropertyChangeSupport(this);
	
	transient JTableElf elf;
	
	/**
	 * Filled lazily by classForName on first use and then reused by later calls.
	 */
	static Class	stringClass;
	static Class	columnDataClass;
	
	public void addPropertyChangeListener(PropertyChangeListener client) {
		this.support.addPropertyChangeListener(client);
	}

	public void removePropertyChangeListener(PropertyChangeListener client) {
		this.support.removePropertyChangeListener(client);
	}
	
	/**
	 * Precondition: targetObject must be a JTable or null, since any other type fails the cast.
	 * With null, deriveDataFromUserTable creates a fresh JTable.
	 */
	public void setObject(Object targetObject) {
		this.userTable = (JTable)targetObject;
		deriveDataFromUserTable();
	}
	
	public void setElf(com.torvolio.elf.java.lang.ObjectElf elf) {
		// A different elf type fails the cast below with ClassCastException; a null elf passes the
		// cast and makes updateElf return at once.
		Debug.assert_(elf instanceof JTableElf, "Bad elf for table customization");
		this.elf = (JTableElf)elf;
		updateElf();
	}
	
	/**
	 * Each row vector and each column vector is cloned, so later adds and deletes in jtm leave the
	 * elf's vectors unchanged. Vector.clone is shallow, so the cell objects themselves stay
	 * shared.
	 */
	public void updateElf() {
		if (this.elf == null) {
			return;
		}
		if (jtm == null) {
			// With no working copy, the elf's four vectors are emptied in place.
			this.elf.data.removeAllElements();
			this.elf.colNames.removeAllElements();
			this.elf.colClasses.removeAllElements();
			this.elf.colResizables.removeAllElements();
		} else {
			jtm.setElf(this.elf);
			this.elf.data = new Vector();
			for (int r = 0; r < jtm.data.size(); r++) {
				this.elf.data.addElement(((Vector)jtm.data.elementAt(r)).clone());
			}
			this.elf.colNames = (Vector)jtm.colNames.clone();
			this.elf.colClasses = (Vector)jtm.colClasses.clone();
			this.elf.colResizables = (Vector)jtm.colResizables.clone();
		}
	}
	
	/**
	 * A target whose model has at least one column is copied. A null model, a model with zero
	 * columns, or a null target (replaced by a new JTable) gets the one-cell default. Both tables
	 * then show viewModel, which replaces the target's old model.
	 */
	public void deriveDataFromUserTable() {
		TableModel	tm;
		
		if (userTable != null) {
			tm = this.userTable.getModel();
			if (tm != null && tm.getColumnCount() > 0) {
				initialiseMyModel(tm);
			} else {
				createDefaultUserModel();
			}
		} else {
			this.userTable = new JTable();
			createDefaultUserModel();
		}
		viewModel = new ViewModel(this.jtm);
		modelModel = new ModelModel(this.jtm, super.myTableView, this.userTable);
		this.userTable.setModel(viewModel);
		super.myTableView.setModel(viewModel);
		super.myTableModel.setModel(modelModel);
		updateElf();
	}
	
	/**
	 * Result: one column with a null name, String class and resizable true, and one row holding
	 * "row0column0".
	 */
	protected void createDefaultUserModel() {
		Vector rowData;
		
		this.jtm = new JTableModel();
		this.jtm.colNames.removeAllElements();
		this.jtm.colNames.addElement(null);
		this.jtm.colClasses.removeAllElements();
		this.jtm.colClasses.addElement(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		this.jtm.colResizables.removeAllElements();
		this.jtm.colResizables.addElement(new Boolean(true));
		this.jtm.data.removeAllElements();
		rowData = new Vector();
		rowData.addElement("row0column0");
		this.jtm.data.addElement(rowData);
	}
	
	/**
	 * Precondition: the target's column model needs at least tm.getColumnCount() columns, because
	 * resizable flags are read from it by the same index. For example, a 2-row, 3-column model
	 * gives two row vectors of three values each.
	 */
	protected void initialiseMyModel(TableModel tm) {
		int c,r;
		Vector rowData;
		int oldNumberOfColumns = tm.getColumnCount();
		int oldNumberOfRows = tm.getRowCount();
		
		this.jtm = new JTableModel();
		this.jtm.colNames.removeAllElements();
		for (c = 0; c < oldNumberOfColumns; c++) {
			this.jtm.colNames.addElement(tm.getColumnName(c));
		}
		this.jtm.colClasses.removeAllElements();
		for (c = 0; c < oldNumberOfColumns; c++) {
			this.jtm.colClasses.addElement(tm.getColumnClass(c));
		}
		this.jtm.colResizables.removeAllElements();
		for (c = 0; c < oldNumberOfColumns; c++) {
			this.jtm.colResizables.addElement(new Boolean(this.userTable.getColumnModel().getColumn(c).getResizable()));
		}
		this.jtm.data.removeAllElements();
		for (r = 0; r < oldNumberOfRows; r++) {
			rowData = new Vector();
			for (c = 0; c < oldNumberOfColumns; c++) {
				rowData.addElement(tm.getValueAt(r,c));					
			}
			this.jtm.data.addElement(rowData);
		}
	}
	
	/**
	 * Column selection lets the Insert and Delete column buttons read getSelectedColumn. Cells of
	 * class ColumnData get their own renderer and editor, in rows 75 pixels high.
	 */
	protected void setupMyTableModel() {
		super.myTableModel.setAutoResizeMode(super.myTableView.AUTO_RESIZE_OFF);
		super.myTableModel.getColumnModel().setColumnSelectionAllowed(true);
		super.myTableModel.setAutoCreateColumnsFromModel(true);
		super.myTableModel.setRowHeight(75);
		super.myTableModel.setDefaultRenderer(
			(columnDataClass != null ? columnDataClass : (columnDataClass = classForName("com.torvolio.beans.swingcustomizers.com.sun.java.swing.ColumnData"))), new ColumnRenderer());
		super.myTableModel.setDefaultEditor(
			(columnDataClass != null ? columnDataClass : (columnDataClass = classForName("com.torvolio.beans.swingcustomizers.com.sun.java.swing.ColumnData"))), new ColumnEditor());
		super.myTableModel.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            public void columnAdded(TableColumnModelEvent e) {}
            public void columnRemoved(TableColumnModelEvent e) {}
            public void columnMoved(TableColumnModelEvent e) {
            	// Keep the underlying data in step with columns dragged in the model table
            	if (e.getSource().equals(myTableModel.getColumnModel())) {
            		// Argument order does not matter because the swap is symmetric; when fromIndex
            		// equals toIndex, nothing changes.
            		swapColumns(e.getToIndex(), e.getFromIndex());
					modelModel.columnsChanged();
            	}
			}
            public void columnMarginChanged(ChangeEvent e) {}
            public void columnSelectionChanged(ListSelectionEvent e) {}
        });
	}
	
	protected void setupMyTableView() {
		super.myTableView.setAutoResizeMode(super.myTableView.AUTO_RESIZE_OFF);
		super.myTableView.getColumnModel().setColumnSelectionAllowed(true);
		super.myTableView.setAutoCreateColumnsFromModel(true);
		// With reordering off, the preview's column order always matches jtm, and columns are
		// reordered only by dragging in myTableModel.
		super.myTableView.getTableHeader().setReorderingAllowed(false);
	}
	
	/**
	 * Configures both tables and wires the six buttons to actionPerformed; the tables get their
	 * models only when setObject runs.
	 */
	public JTableCustomizer() throws Exception {
		super();

		setupMyTableView();
		setupMyTableModel();

		super.btAddRow.addActionListener(this);
		super.btDeleteRow.addActionListener(this);
		super.btInsertRow.addActionListener(this);
		
		super.btAddColumn.addActionListener(this);
		super.btInsertColumn.addActionListener(this);
		super.btDeleteColumn.addActionListener(this);
}

	/**
	 * Each branch changes jtm first and then tells the wrapper models, which relies on setObject
	 * having created viewModel and modelModel. With no selection, getSelectedRow and
	 * getSelectedColumn return -1, convertColumnIndexToModel passes -1 through, and so -1 reaches
	 * jtm.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		if (source.equals(super.btAddRow)) {
			// Add passes -1, the same value Insert passes when no row is selected.
			jtm.addRow(-1);
			viewModel.rowsAdded(-1);
			return;
		}
		if (source.equals(super.btInsertRow)) {
			int index = super.myTableView.getSelectedRow();
			jtm.addRow(index);
			viewModel.rowsAdded(index);
			return;
		}
		if (source.equals(super.btDeleteRow)) {
			int index = super.myTableView.getSelectedRow();
			jtm.deleteRow(index);
			viewModel.rowsDeleted(index);
			return;
		}
		
		if (source.equals(super.btAddColumn)) {
			jtm.addColumn();
			viewModel.columnsChanged();
			modelModel.columnsChanged();
			return;
		}
		if (source.equals(super.btInsertColumn)) {
			int index = super.myTableModel.getSelectedColumn();
			// The selection is a view index in myTableModel, whose columns can be dragged, so it
			// is mapped back to a model index.
			index = super.myTableModel.convertColumnIndexToModel(index);
			jtm.insertColumn(index);
			viewModel.columnsChanged();
			modelModel.columnsChanged();
			return;
		}
		if (source.equals(super.btDeleteColumn)) {
			int index = super.myTableModel.getSelectedColumn();
			index = super.myTableModel.convertColumnIndexToModel(index);
			jtm.deleteColumn(index);
			viewModel.columnsChanged();
			modelModel.columnsChanged();
			return;
		}
	}

	/**
	 * Swaps the name, class, resizable flag and every cell between the two columns. Example with
	 * names A and B at 0 and 1: sname1 takes B, column 1 gets A, and column 0 gets B. column2's
	 * cells are saved in cdata before column2 is overwritten.
	 */
	void swapColumns(int column1, int column2) {
		String	sname1;
		Class	sclass1;
		Boolean	rsize1;
		int nrows;
		int r;
		Object[] cdata;

		sname1 = jtm.getColumnName(column2);
		jtm.setColumnName(column2, jtm.getColumnName(column1));
		jtm.setColumnName(column1, sname1);
		
		sclass1 = jtm.getColumnClass(column2);
		jtm.setColumnClass(column2, jtm.getColumnClass(column1));
		jtm.setColumnClass(column1, sclass1);
		
		rsize1 = jtm.getColumnResizable(column2);
		jtm.setColumnResizable(column2, jtm.getColumnResizable(column1));
		jtm.setColumnResizable(column1, rsize1);
		
		nrows = jtm.getRowCount();
		
		cdata = new Object[nrows];
		
		for (r = 0; r < cdata.length; r++) {
			cdata[r] = jtm.getDataAt(r, column2);
		}
		for (r = 0; r < cdata.length; r++) {
			jtm.setDataAt(jtm.getDataAt(r, column1), r, column2);
		}
		for (r = 0; r < cdata.length; r++) {
			jtm.setDataAt(cdata[r], r, column1);
		}
	}
	
	/**
	 * Constructs a customizer and discards it; any exception from construction is printed.
	 */
	public static void main(String[] args) {
		try {
			JTableCustomizer cust = new com.torvolio.beans.swingcustomizers.com.sun.java.swing.JTableCustomizer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
	 * call can sit inside expressions without a throws clause.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
