/*
 * Lays out the customizer's widgets in a BorderLayout panel. Its centre holds JPanel9, a
 * GridBagLayout grid: the column buttons on top, the column-editing table myTableModel beside the
 * Title, Type and Resizable labels, and the preview table myTableView beside the row buttons.
 * JTableCustomizer, which extends this class, attaches the listeners and table models; this file
 * only builds and places components.
 */
package com.torvolio.beans.swingcustomizers.com.sun.java.swing;

import com.sun.java.swing.JCheckBox;
import com.sun.java.swing.JComboBox;
import com.sun.java.swing.JPanel;
import com.sun.java.swing.JScrollBar;
import com.sun.java.swing.JScrollPane;
import com.sun.java.swing.JTable;
import com.sun.java.swing.JTextField;
import com.sun.java.swing.JViewport;
import com.sun.java.swing.SwingConstants;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class JTableCustomizerUI extends JPanel {
	public JTableCustomizerUI() {
		// The field initialiser runs before this body, so JPanel4 already exists. GridLayout()
		// starts as one row; setRows(4) with zero columns gives one column of four rows, so the
		// four fields below stack vertically.
		JPanel4.setLayout(new GridLayout());
		((GridLayout)JPanel4.getLayout()).setRows(4);
		JTextField7 = new JTextField();
		JTextField7.setColumns(5);
		JTextField7.setSize(new Dimension(155, 29));
		JComboBox4 = new JComboBox();
		JComboBox4.setSize(new Dimension(155, 29));
		JTextField8 = new JTextField();
		JTextField8.setColumns(5);
		JTextField8.setSize(new Dimension(155, 29));
		JCheckBox4 = new JCheckBox();
		JCheckBox4.setText("");
		JCheckBox4.setHorizontalAlignment(SwingConstants.CENTER);
		JCheckBox4.setSize(new Dimension(155, 29));
		JPanel4.add(JTextField7, null);
		JPanel4.add(JComboBox4, null);
		JPanel4.add(JTextField8, null);
		JPanel4.add(JCheckBox4, null);
		this.setLayout(new BorderLayout());
		JPanel9 = new JPanel();
		JPanel9.setLayout(new GridBagLayout());
		JScrollPane3 = new JScrollPane();
		JViewport3 = JScrollPane3.getViewport();
		myTableView = new JTable();
		myTableView.setPreferredScrollableViewportSize(new Dimension(200, 300));
		
		// Adding to the viewport makes the table its view, so it scrolls inside JScrollPane3.
		JViewport3.add(myTableView, null);
		scrollBar5 = JScrollPane3.getHorizontalScrollBar();
		scrollBar6 = JScrollPane3.getVerticalScrollBar();
		JScrollPane4 = new JScrollPane();
		JScrollPane4.setPreferredSize(new Dimension(483, 120));
		JViewport4 = JScrollPane4.getViewport();
		JViewport4.setPreferredSize(new Dimension(465, 124));
		myTableModel = new JTable();

		JViewport4.add(myTableModel, null);
		scrollBar7 = JScrollPane4.getHorizontalScrollBar();
		scrollBar8 = JScrollPane4.getVerticalScrollBar();
		columnLabels = new Panel();
		columnLabels.setLayout(new GridLayout());
		((GridLayout)columnLabels.getLayout()).setRows(5);
		label52 = new Label();
		label52.setText("");
		label52.setAlignment(Label.RIGHT);
		label42 = new Label();
		label42.setText("Title");
		label42.setAlignment(Label.RIGHT);
		label43 = new Label();
		label43.setText("Type");
		label43.setAlignment(Label.RIGHT);
		label45 = new Label();
		label45.setText("Resizable");
		label45.setAlignment(Label.RIGHT);
		columnLabels.add(label52, null);
		columnLabels.add(label42, null);
		columnLabels.add(label43, null);
		columnLabels.add(label45, null);
		rowButtons = new Panel();
		rowButtons.setLayout(new GridBagLayout());
		rowButtons.setSize(new Dimension(83, 66));
		btAddRow = new Button();
		btAddRow.setLabel("Add");
		btInsertRow = new Button();
		btInsertRow.setLabel("Insert");
		btDeleteRow = new Button();
		btDeleteRow.setLabel("Delete");
		label48 = new Label();
		label48.setText("Rows");
		label48.setFont(new Font("Dialog", Font.BOLD, 12));
		label50 = new Label();
		label50.setText("");
		// Display order comes from gridy, not from add order: Rows label 0, blank 1, Insert 2, Add
		// 3, Delete 4. Buttons fill horizontally so each is as wide as the column, while the
		// labels keep their natural size.
		GridBagConstraints c2 = new GridBagConstraints();
		c2.fill = GridBagConstraints.HORIZONTAL;
		c2.gridx = 0;
		c2.gridy = 3;
		// Index -1 appends the component to the end of the container's list.
		rowButtons.add(btAddRow, c2, -1);
		c2.gridy = 2;
		rowButtons.add(btInsertRow, c2, -1);
		c2.gridy = 4;
		rowButtons.add(btDeleteRow, c2, -1);
		c2.fill = GridBagConstraints.NONE;
		c2.gridy = 0;
		rowButtons.add(label48, c2, -1);
		c2.gridy = 1;
		rowButtons.add(label50, c2, -1);
		columnButtons = new Panel();
		columnButtons.setLayout(new FlowLayout());
		label47 = new Label();
		label47.setText("Columns");
		label47.setFont(new Font("Dialog", Font.BOLD, 12));
		label51 = new Label();
		label51.setText("");
		btInsertColumn = new Button();
		btInsertColumn.setLabel("Insert");
		btAddColumn = new Button();
		btAddColumn.setLabel("Add");
		btDeleteColumn = new Button();
		btDeleteColumn.setLabel("Delete");
		columnButtons.add(label47, null);
		columnButtons.add(label51, null);
		columnButtons.add(btInsertColumn, null);
		columnButtons.add(btAddColumn, null);
		columnButtons.add(btDeleteColumn, null);

		// One constraints object is reused, and GridBagLayout copies it on each add, so every
		// later add inherits any field not reset. Resulting cells: (1,2) JScrollPane3, (1,1)
		// JScrollPane4, (0,1) columnLabels, (0,2) rowButtons, (1,0) columnButtons.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 1;
		c.gridy = 2;
		c.insets = new Insets(0, 0, 10, 10);
		c.weightx = 1;
		c.weighty = .8;
		JPanel9.add(JScrollPane3, c, -1);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridy = 1;
		c.insets = new Insets(0, 0, 0, 10);
		// A row's weight is the largest weighty in it: row 1 gets 1 and row 2 gets .8. Extra
		// height therefore splits about 56% to the column-editing table and 44% to the preview,
		// while row 0 gets 0 and keeps its preferred height.
		c.weighty = 1;
		JPanel9.add(JScrollPane4, c, -1);

		c.fill = GridBagConstraints.VERTICAL;
		c.gridx = 0;
		c.insets = new Insets(0, 10, 0, 0);
		// Column 0 keeps the width of its labels and buttons; column 1 holds weightx 1 and takes
		// all extra width.
		c.weightx = 0;
		JPanel9.add(columnLabels, c, -1);
		// NORTH keeps the row buttons at the top of their taller cell.
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.NONE;
		c.gridy = 2;
		c.insets = new Insets(0, 10, 10, 0);
		c.weighty = 0;
		JPanel9.add(rowButtons, c, -1);

		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.insets = new Insets(10, 0, 0, 0);
		JPanel9.add(columnButtons, c, -1);

		this.add(JPanel9, "Center");
	}
	
	protected JPanel JPanel4 = new JPanel();
	protected JTextField JTextField7;
	protected transient JComboBox JComboBox4;
	protected JTextField JTextField8;
	protected JCheckBox JCheckBox4;
	protected JPanel JPanel9;
	protected JScrollPane JScrollPane3;
	protected JViewport JViewport3;
	protected transient JTable myTableView;
	protected JScrollBar scrollBar5;
	protected JScrollBar scrollBar6;
	protected JScrollPane JScrollPane4;
	protected JViewport JViewport4;
	protected transient JTable myTableModel;
	protected JScrollBar scrollBar7;
	protected JScrollBar scrollBar8;
	protected Panel columnLabels;
	protected Label label52;
	protected Label label42;
	protected Label label43;
	protected Label label45;
	protected Panel rowButtons;
	protected Button btAddRow;
	protected Button btInsertRow;
	protected Button btDeleteRow;
	protected Label label48;
	protected Label label50;
	protected Panel columnButtons;
	protected Label label47;
	protected Label label51;
	protected Button btInsertColumn;
	protected Button btAddColumn;
	protected Button btDeleteColumn;

	/**
	 * Constructs the panel and discards it; any exception is printed.
	 */
	public static void main(String[] args) {
		try {
			JTableCustomizerUI cust = new com.torvolio.beans.swingcustomizers.com.sun.java.swing.JTableCustomizerUI();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
