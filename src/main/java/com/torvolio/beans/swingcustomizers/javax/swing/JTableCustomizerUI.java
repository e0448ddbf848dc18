/*
 * Builds the widgets for the table customizer: a preview table, a second table for per-column
 * settings, and Add, Insert and Delete buttons for rows and for columns. The subclass uses the
 * protected fields to wire behaviour to them. The main panel, JPanel9, uses a GridBagLayout.
 * Column 0 holds the column labels and the row buttons, and takes no extra width. Column 1 holds
 * the column buttons, the column-settings table and the preview, and takes all extra width.
 */
package com.torvolio.beans.swingcustomizers.javax.swing;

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

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

public class JTableCustomizerUI extends JPanel {


    public JTableCustomizerUI() {
        // JPanel4 uses one column of four rows: a text field, a combo box, a second text field and
        // a check box. The sizes set on each widget are replaced by the layout when it lays them
        // out.
        GridLayout gridLayout11 = new GridLayout();
        gridLayout11.setRows(4);
        JPanel4.setLayout(gridLayout11);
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
        JPanel4.add(JTextField7, null, -1);
        JPanel4.add(JComboBox4, null, -1);
        JPanel4.add(JTextField8, null, -1);
        JPanel4.add(JCheckBox4, null, -1);
        this.setLayout(new BorderLayout());
        JPanel9 = new JPanel();
        JPanel9.setLayout(new GridBagLayout());
        JScrollPane3 = new JScrollPane();
        JViewport3 = JScrollPane3.getViewport();
        myTableView = new JTable();
        myTableView.setPreferredScrollableViewportSize(new Dimension(200,300));
        // Adding the table to the viewport makes it the viewport's view, so it scrolls inside
        // JScrollPane3.
        JViewport3.add(myTableView, null, -1);
        scrollBar5 = JScrollPane3.getHorizontalScrollBar();
        scrollBar6 = JScrollPane3.getVerticalScrollBar();
        JScrollPane4 = new JScrollPane();
        JScrollPane4.setPreferredSize(new Dimension(483, 120));
        JViewport4 = JScrollPane4.getViewport();
        JViewport4.setPreferredSize(new Dimension(465, 124));
        myTableModel = new JTable();
        JViewport4.add(myTableModel, null, -1);
        scrollBar7 = JScrollPane4.getHorizontalScrollBar();
        scrollBar8 = JScrollPane4.getVerticalScrollBar();
        // The GridLayout has five rows for four labels, so the labels fill the first four cells of
        // a single column. They are right-aligned against the table to their right.
        columnLabels = new Panel();
        GridLayout gridLayout21 = new GridLayout();
        gridLayout21.setRows(5);
        columnLabels.setLayout(gridLayout21);
        label52 = new Label();
        label52.setText("");
        label52.setAlignment(java.awt.Label.RIGHT);
        label42 = new Label();
        label42.setText("Title");
        label42.setAlignment(java.awt.Label.RIGHT);
        label43 = new Label();
        label43.setText("Type");
        label43.setAlignment(java.awt.Label.RIGHT);
        label45 = new Label();
        label45.setText("Resizable");
        label45.setAlignment(java.awt.Label.RIGHT);
        columnLabels.add(label52, null, -1);
        columnLabels.add(label42, null, -1);
        columnLabels.add(label43, null, -1);
        columnLabels.add(label45, null, -1);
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
        // The constraints are reused: gridy only changes between adds, and GridBagLayout keeps its
        // own copy for each add. The vertical order is the bold "Rows" label, a blank spacer, then
        // Insert, Add and Delete. The buttons fill horizontally to a common width.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 3;
        rowButtons.add(btAddRow, gridBagConstraints5, -1);
        gridBagConstraints5.gridy = 2;
        rowButtons.add(btInsertRow, gridBagConstraints5, -1);
        gridBagConstraints5.gridy = 4;
        rowButtons.add(btDeleteRow, gridBagConstraints5, -1);
        gridBagConstraints5.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints5.gridy = 0;
        rowButtons.add(label48, gridBagConstraints5, -1);
        gridBagConstraints5.gridy = 1;
        rowButtons.add(label50, gridBagConstraints5, -1);
        columnButtons = new Panel();
        // FlowLayout puts the bold "Columns" label, a blank label and the Insert, Add and Delete
        // buttons in one line.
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
        columnButtons.add(label47, null, -1);
        columnButtons.add(label51, null, -1);
        columnButtons.add(btInsertColumn, null, -1);
        columnButtons.add(btAddColumn, null, -1);
        columnButtons.add(btDeleteColumn, null, -1);
        // One constraints object is edited between adds, and each add keeps the values set so far.
        // The preview sits at cell (1,2), filling both ways with weighty 0.8. The settings table
        // sits at (1,1), filling horizontally with weighty 1.0, so extra height is split 1.0 to
        // 0.8 between rows 1 and 2.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 0, 10, 10);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.8;
        JPanel9.add(JScrollPane3, gridBagConstraints, -1);
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        gridBagConstraints.weighty = 1.0;
        JPanel9.add(JScrollPane4, gridBagConstraints, -1);
        // The labels go at (0,1) and stretch vertically alongside the settings table. weightx
        // drops to 0 here and stays 0 for every later add.
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        gridBagConstraints.weightx = 0.0;
        JPanel9.add(columnLabels, gridBagConstraints, -1);
        // The row buttons sit at (0,2), pinned to the top beside the preview.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        gridBagConstraints.weighty = 0.0;
        JPanel9.add(rowButtons, gridBagConstraints, -1);
        // The column buttons sit at (1,0), left-aligned above both tables. Row 0 gets no extra
        // height, because weighty is still 0.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        JPanel9.add(columnButtons, gridBagConstraints, -1);
        this.add(JPanel9, BorderLayout.CENTER, -1);
    }

    protected JPanel JPanel4 = new JPanel();

    protected JTextField JTextField7;

    protected transient JComboBox JComboBox4;

    protected JTextField JTextField8;

    protected JCheckBox JCheckBox4;

    protected JPanel JPanel9;

    protected JScrollPane JScrollPane3;

    protected JViewport JViewport3;

    /**
     * The transient fields are skipped when the panel is serialized.
     */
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
 * Only constructs the panel and prints any exception; it is never placed in a window.
 */
public static void main(String[] args)
{
	try
	{
		new JTableCustomizerUI();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}

}
