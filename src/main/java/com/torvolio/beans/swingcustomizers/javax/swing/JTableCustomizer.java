/*
 * Customizes a JTable by copying its model into a JTableModel, jtm, of parallel vectors: column
 * names, classes and resizable flags, plus one Vector per row. Two wrappers are built over jtm:
 * viewModel, installed on both the user's table and the preview myTableView, and modelModel, which
 * drives the column editor myTableModel. Button actions edit jtm first and then notify the
 * wrappers that show the change. updateElf copies jtm's vectors into the attached JTableElf.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

import com.torvolio.beans.customizers.VisajCustomizer;
import com.torvolio.debug.Debug;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.javax.swing.JTableElf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableModel;

public class JTableCustomizer extends JTableCustomizerUI implements ActionListener, Customizer, VisajCustomizer
{
    static final long serialVersionUID = -5679514164838101349L;

    JTable userTable;
    ViewModel viewModel;

    /**
     * The transient fields are not restored by deserialization, so jtm can be null afterwards;
     * updateElf checks for this.
     */
    transient ModelModel modelModel;

    transient JTableModel jtm = new JTableModel();

    PropertyChangeSupport support = new PropertyChangeSupport(this);

    transient JTableElf elf;

    /**
     * Class objects cached lazily through classForName on first use.
     */
    static Class stringClass;
    static Class columnDataClass;

    public void addPropertyChangeListener(PropertyChangeListener l) {
	support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	support.removePropertyChangeListener(l);
    }

    public void setObject(Object bean) {
	userTable = (JTable)bean;
	deriveDataFromUserTable();
    }

    public void setElf(ObjectElf elf) {
	Debug.assert_((elf instanceof JTableElf), "Bad elf for table customization");
	this.elf = (JTableElf) elf;
	updateElf();
    }


    /**
     * Does nothing until an elf is attached. With no jtm, it empties the elf's four vectors
     * instead.
     */
    public void updateElf() {
		if (elf == null) return;
		if (jtm == null) {
		    elf.data.removeAllElements();
		    elf.colNames.removeAllElements();
		    elf.colClasses.removeAllElements();
		    elf.colResizables.removeAllElements();
		    return;
		}

		jtm.setElf(elf);

		// Each row Vector and each column vector is cloned, so resizing jtm's vectors later does
		// not change the elf's. The cell objects themselves are shared.
		elf.data = new Vector();
		for (int i = 0; i < jtm.data.size(); i++) {
		    elf.data.addElement(((Vector)jtm.data.elementAt(i)).clone());
		}
		elf.colNames = (Vector) jtm.colNames.clone();
		elf.colClasses = (Vector) jtm.colClasses.clone();
		elf.colResizables = (Vector) jtm.colResizables.clone();
    }


    /**
     * A table model with at least one column is copied. A missing model, or one with no columns,
     * gets the one-cell default, and a null bean gets a new JTable. jtm must be rebuilt before the
     * two wrappers, because both are constructed from it.
     */
    public void deriveDataFromUserTable() {
		if (userTable != null) {
			TableModel tm = userTable.getModel();
			if (tm != null && tm.getColumnCount() > 0) {
			  initialiseMyModel(tm);
			}
			else {
		      createDefaultUserModel();
			}
		}
		else {
			userTable = new JTable();
			createDefaultUserModel();
		}

	    viewModel = new ViewModel(jtm);
	    modelModel = new ModelModel(jtm, myTableView, userTable);

        // The user's table and the preview share viewModel, so edits show in both at once.
        userTable.setModel(viewModel);
        myTableView.setModel(viewModel);
        myTableModel.setModel(modelModel);
		updateElf();
    }


    protected void createDefaultUserModel() {
		// Builds one column with a null name, String class and resizable set, and one row holding
		// the single cell "row0column0".
		jtm = new JTableModel();

		jtm.colNames.removeAllElements();
		jtm.colNames.addElement(null);
		
		jtm.colClasses.removeAllElements();
		jtm.colClasses.addElement(
		  stringClass != null ? stringClass :
		  (stringClass = classForName("java.lang.String")) );

		jtm.colResizables.removeAllElements();
		jtm.colResizables.addElement(new Boolean(true));

 		jtm.data.removeAllElements();
		Vector v = new Vector();
		v.addElement("row0column0");
		jtm.data.addElement(v);
	}

    protected void initialiseMyModel(TableModel tm) {
		// Means Sun's TableModel
		int c = tm.getColumnCount();
		int r = tm.getRowCount();
	
		jtm = new JTableModel();
	
		jtm.colNames.removeAllElements();
		for (int i = 0; i < c; i++) {
			jtm.colNames.addElement(tm.getColumnName(i));
		}
	
		jtm.colClasses.removeAllElements();
		for (int i = 0; i < c; i++) {
		    jtm.colClasses.addElement(tm.getColumnClass(i));
		}
	
		// Takes each resizable flag from the table's column model at the same position i as the
		// model column.
		jtm.colResizables.removeAllElements();
		for (int i = 0; i < c; i++) {
		    jtm.colResizables.addElement(
		     new Boolean(userTable.getColumnModel().getColumn(i).getResizable()) );
		}
	
		jtm.data.removeAllElements();
		for (int i = 0; i < r; i++) {
		    Vector v = new Vector();
		    for (int j = 0; j < c; j++) {
				v.addElement(tm.getValueAt(i,j));
			}
		  	jtm.data.addElement(v);
		}
    }


    protected void setupMyTableModel() {
		myTableModel.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		myTableModel.getColumnModel().setColumnSelectionAllowed(true);
		myTableModel.setAutoCreateColumnsFromModel(true);
		myTableModel.setRowHeight(75);
		myTableModel.setDefaultRenderer(
		 columnDataClass != null ? columnDataClass :
		 (columnDataClass = classForName("com.torvolio.beans.swingcustomizers.javax.swing.ColumnData")), 
		  new ColumnRenderer() );
		myTableModel.setDefaultEditor(
		 columnDataClass != null ? columnDataClass :
		 (columnDataClass = classForName("com.torvolio.beans.swingcustomizers.javax.swing.ColumnData")), 
		  new ColumnEditor() );

		// Dragging a column header in myTableModel swaps the two columns in jtm. The source check
		// ignores events from any other column model.
		myTableModel.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
			public void columnAdded(TableColumnModelEvent e){}
			public void columnRemoved(TableColumnModelEvent e) {}
			public void columnMoved(TableColumnModelEvent e) {
				if (!e.getSource().equals(myTableModel.getColumnModel())) return;
				swapColumns(e.getToIndex(), e.getFromIndex());
				modelModel.columnsChanged();
			}
            public void columnMarginChanged(ChangeEvent e){}
            public void columnSelectionChanged(ListSelectionEvent e){}
		});
    }

    protected void setupMyTableView() {
		myTableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		myTableView.getColumnModel().setColumnSelectionAllowed(true);
		myTableView.setAutoCreateColumnsFromModel(true);
		// The preview's columns cannot be dragged, so its column order always matches jtm's.
		myTableView.getTableHeader().setReorderingAllowed(false);
    }


    /**
     * The superclass constructor has already created myTableView and myTableModel, so they can be
     * configured here.
     */
    public JTableCustomizer() throws Exception
	{
		setupMyTableView();
		setupMyTableModel();

		btAddRow.addActionListener(this);
		btDeleteRow.addActionListener(this);
		btInsertRow.addActionListener(this);
		btAddColumn.addActionListener(this);
		btInsertColumn.addActionListener(this);
		btDeleteColumn.addActionListener(this);
    }

    public void actionPerformed(ActionEvent ae) {
			Object source = ae.getSource();
			if (source.equals(btAddRow)) {
				// Add passes -1, where Insert passes the selected preview row. getSelectedRow is
				// also -1 when no row is selected.
				jtm.addRow(-1);
				// Row changes only notify viewModel; column changes below also notify modelModel,
				// because both tables show columns.
				viewModel.rowsAdded(-1);
			}
			else if (source.equals(btInsertRow)) {
				int r = myTableView.getSelectedRow();
				jtm.addRow(r);
				viewModel.rowsAdded(r);
			}
			else if (source.equals(btDeleteRow)) {
				int r = myTableView.getSelectedRow();
				jtm.deleteRow(r);
				viewModel.rowsDeleted(r);
			}
			else if (source.equals(btAddColumn)) {
				jtm.addColumn();
				viewModel.columnsChanged();
				modelModel.columnsChanged();
			}
			else if (source.equals(btInsertColumn)) {
				int c = myTableModel.getSelectedColumn();
				// The selected column is a view index in myTableModel and is converted to a model
				// index before jtm is edited.
				int mc = myTableModel.convertColumnIndexToModel(c);		// model index
				jtm.insertColumn(mc);
				viewModel.columnsChanged();
				modelModel.columnsChanged();
			}
			else if (source.equals(btDeleteColumn)) {
				int c = myTableModel.getSelectedColumn();
				int mc = myTableModel.convertColumnIndexToModel(c);		// model index
				jtm.deleteColumn(mc);
				viewModel.columnsChanged();
				modelModel.columnsChanged();
			}
    }

    /**
     * Swaps name, class and resizable flag, then each row's cells through a temporary array. With
     * c1 holding A and c2 holding B, d gets B, c2 becomes A, then c1 becomes B. Equal indexes
     * leave everything unchanged.
     */
    void swapColumns(int c1, int c2) {
		String s = jtm.getColumnName(c2);
		jtm.setColumnName(c2, jtm.getColumnName(c1));
		jtm.setColumnName(c1, s);

		Class cl = jtm.getColumnClass(c2);
		jtm.setColumnClass(c2, jtm.getColumnClass(c1));
		jtm.setColumnClass(c1, cl);

		Boolean b = jtm.getColumnResizable(c2);
		jtm.setColumnResizable(c2, jtm.getColumnResizable(c1));
		jtm.setColumnResizable(c1, b);

		// swap data.
		Object d[] = new Object[jtm.getRowCount()];
		for (int i = 0; i < d.length; i++) {
			d[i] = jtm.getDataAt(i,c2);
		}
		for (int i = 0; i < d.length; i++) {
			jtm.setDataAt(jtm.getDataAt(i, c1),i,c2);
		}
		for (int i = 0; i < d.length; i++) {
			jtm.setDataAt(d[i], i,c1);
		}
    }

/**
 * Only constructs a customizer and prints any exception; nothing is shown on screen.
 */
public static void main(String[] args)
{
	try
	{
		new JTableCustomizer();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy cache
     * lookups need no throws clause.
     */
    static Class classForName(String s) {
	try {
	    return(Class.forName(s));
	}
	catch (ClassNotFoundException cnfe) {
	    throw new NoClassDefFoundError(cnfe.getMessage());
	}
    }

}
