package com.torvolio.jd;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.BezelPanel;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableCellBorderPainter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.docstruct.BadDescriptorException;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.ParamInfo;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.JDColours;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.mwt.MarginLayoutManager;
import com.torvolio.util.Javalang;
import com.torvolio.util.Repository;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Allows a MethodInfo's parameters to be edited or viewed
 */

public class MethodParamsEditor extends BezelPanel {
    
    private ScrollPane paramsScroller = new ScrollPane();
	private Table paramsList;
	private TextField paramTypeTF, paramNameTF;
	
	private MethodInfoController controller;
	
	private Vector sensitiveComponents = new Vector();
	
	public MethodParamsEditor() {
		super(0, 1);
		MarginLayoutManager marginLayout = 
			new DlogTemplateLayout();
		marginLayout.setMarginWidth(5);
		marginLayout.setMarginHeight(5);
		setLayout(marginLayout);
		GridBagConstraints gbc = new GridBagConstraints();
		    
		Panel p = new Panel();
		p.setLayout(new GridBagLayout());
		    
		Label paramsLabel = new Label("Parameter/s:");
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 2;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0;
		p.add(paramsLabel, gbc);

		paramsList = new Table();
		paramsList.setModel(new TableModel());
		paramsList.setFormatter(new Formatter());
		// The selection policy value is passed to Table as is. The rest of the editor reads only
		// the current cell's row.
		paramsList.setSelectionPolicy(Table.SELECT_SINGLE_ROW);
		paramsList.setSelectionColour(JDColours.getSelection());
		paramsList.setCurrentColour(JDColours.getSelection());
		paramsList.setCellBorderPainter(TableCellBorderPainter.SELECTION_ONLY);
		paramsList.setCellInsets(new Insets(2, 2, 2, 2));
		paramsScroller.add(paramsList);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = 2;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		p.add(paramsScroller, gbc);
		
		Label paramTypeLabel = new Label("Type:");
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		gbc.gridy = 2;
		gbc.gridx = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		p.add(paramTypeLabel, gbc);

		paramTypeTF = new TextField();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 1;
		gbc.weightx = 1;
		p.add(paramTypeTF, gbc);

		Label paramNameLabel = new Label("Name:");
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth = 1;
		gbc.gridy = 3;
		gbc.gridx = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		p.add(paramNameLabel, gbc);

		paramNameTF = new TextField();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 1;
		gbc.weightx = 1;
		p.add(paramNameTF, gbc);
		
		add(p);
		
		// The buttons are registered as sensitive so that setSensitivity can enable or disable
		// them through their command's canDo.
		CommandAWTButton b = new CommandAWTButton("Add", addCommand);
		addSensitiveComponent(b);
		add(b);

		b = new CommandAWTButton("Remove", removeCommand);
		addSensitiveComponent(b);
		add(b);
	}
	
	/**
	 * Set the method descriptor
	 */
		
	public void setMethod(MethodInfo m, MethodInfoController controller) {
		setMethod(m, controller, false);
	}
	
	boolean isFixed = false;
	
	/**
	 * The fixed flag must be stored before setSensitivity runs, because both commands read
	 * isFixed. The controller is assigned last, so add or remove must not run before this method
	 * has been called.
	 */
	public void setMethod(MethodInfo m, MethodInfoController controller, boolean fixed) {
		setParams(m.getParamsList());
		paramTypeTF.setEnabled(!fixed);
		paramNameTF.setEnabled(!fixed);
		isFixed = fixed;
		setSensitivity();
		this.controller = controller;
	}
	
	/**
	 * Reset the table size when its model size has changed
	 */
		
	protected void resetTableSize() {
		paramsList.calcModelPreferredSize();
		paramsList.invalidate();
		paramsScroller.validate();
	}
	
	/**
	 * Define a sensitive component, whose sensitivity is updated
	 * by setSensitivity()
	 */
		
	protected void addSensitiveComponent(CommandComponent sc) {
		sensitiveComponents.addElement(sc);
	}
	
	/**
	 * Update the sensitivities of the sensitive components
	 */
		
	protected void setSensitivity() {
		Enumeration e = sensitiveComponents.elements();
		
		while (e.hasMoreElements())
			((CommandComponent)e.nextElement()).setSensitivity();
	}
	
	/**
	 * Set the param at the specified row of the given table model
	 */
		
	protected void setParam(ParamInfo p, int row, TableModel tm) {
		tm.setCellData(row, 0, new ParamTypeDisplayer(p));
		tm.setCellData(row, 1, new ParamNameDisplayer(p));
	}
	
	/**
	 * Set the param at the specified row
	 */
		
	protected void setParam(ParamInfo p, int row) {
		setParam(p, row, paramsList.getModel());
	}
	
	/**
	 * Add a param to the end of the paramList
	 */
		
	protected void addParam(ParamInfo p) {
		// The row is appended to the end of the table first, then mirrored to the controller. The
		// table size is recomputed so the scroller picks up the new row.
		TableModel tm = paramsList.getModel();
		int row = tm.getRows();
		tm.addRows(row, 1);
		setParam(p, row, tm);
		controller.addParam(p);
		resetTableSize();
	}

	/**
	 * Remove the specified param from the method param list
	 */
		
	protected void removeParam(ParamInfo p, int row) {
		TableModel tm = paramsList.getModel();
		// The table row is chosen by index, but the controller is given the ParamInfo object, so
		// the two must refer to the same parameter.
		tm.removeRows(row, 1);
		controller.removeParam(p);
		resetTableSize();
	}
	
	/**
	 * Set the params of the method being edited
	 */
		
	protected void setParams(ParamInfo[] params) {
		// A fresh two-column model is built each time, column 0 for the type and column 1 for the
		// name, and then swapped in.
		TableModel tm = new TableModel(params.length, 2);
		
		for (int i = 0; i<params.length; i++) 
			setParam(params[i], i, tm);
			
		setTableModel(tm);
	}
	
	/**
	 * Set the model for the paramsList table.
	 */
		
	protected void setTableModel(TableModel tm) {
		// The selection listener is moved from the old model to the new one, so only the visible
		// model drives handleSelectionChanged. Passing the same model again does nothing.
		TableModel prev = paramsList.getModel();
		
		if (tm == prev)
			return;
			
		if (prev != null) {
			prev.removeTableSelectionListener(selectionAdapter);
		}
			
		paramsList.setModel(tm);
		
		if (tm != null) 
			tm.addTableSelectionListener(selectionAdapter);
			
		resetTableSize();
	}

	/**
	 * Return the parameter list
	 */
		
	public ParamInfo[] getParams() {
		// Rebuilds the parameter array from the table rows in display order, so the table is what
		// holds the current list.
		TableModel tm = paramsList.getModel();
		ParamInfo[] params = new ParamInfo[tm.getRows()];
		for (int i = 0; i<params.length; i++) {
			params[i] = getParamAtIndex(i, tm);
		}
		return params;
	}

	/**
	 * Return the ParamInfo associated with the specified row
	 * of the given TableModel
	 */
		
	protected ParamInfo getParamAtIndex(int row, TableModel tm) {
		// Both cells of a row are created from the same ParamInfo in setParam, so the two lookups
		// must return the identical object.
		ParamInfo p1 = ((ParamTypeDisplayer)tm.getCellData(row, 0)).getParam();
		Debug.assert_(p1 == ((ParamNameDisplayer)tm.getCellData(row, 1)).getParam(),
			"Impossible happened!  Unequal params");
		return p1;
	}

	/**
	 * Return the ParamInfo associated with the specified row
	 */
		
	protected ParamInfo getParamAtIndex(int row) {
		return getParamAtIndex(row, paramsList.getModel());
	}
	
	/**
	 * Returns the parameter specified by the current text in
	 * the type and name text fields.  Throws BadDescriptorException
	 * if the names are ill-formed.
	 */
		
	protected ParamInfo getSpecifiedParam() throws BadDescriptorException {
		String pt = paramTypeTF.getText(), pn = paramNameTF.getText();
		return new ParamInfo(pt, pn);
	}
	
	/**
	 * Returns -1 if the specified param is not in the param list.
	 */
	
	protected int paramIndex(ParamInfo param) {
		// A match needs both the type string and the name to be equal. Only the first matching
		// index is returned.
		String pn = param.getName(), ptn = param.getTypeString();
		ParamInfo[] params = getParams();
		
		for (int i = 0; i < params.length; ++i) {
			if (ptn.equals(params[i].getTypeString()) &&
			    pn.equals(params[i].getName())) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Returns true iff a param with the specified name is in the param list.
	 */
	
	protected boolean paramExists(String pn) {
		// Checks the name only, so adding a parameter whose name already exists is refused even if
		// its type differs.
		ParamInfo[] params = getParams();
		
		for (int i = 0; i < params.length; ++i) {
			if (pn.equals(params[i].getName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Report the specified error
	 */
		
	protected void reportError(String msg, String param) {
		ErrorDialog.reportError(this, msg, param, ErrorSeverity.ERROR);
	}
	
	/**
	 * Add the parameter specified by the text fields.
	 */
	
	protected void doAdd() {
		try {
			ParamInfo specifiedParam = getSpecifiedParam();
			
			// Reports the duplicate instead of adding, leaving both the table and the controller
			// unchanged.
			if (paramExists(specifiedParam.getName())) {
				reportError(localise("duplicate_param_name"), specifiedParam.getName());
				return;
			}
			
			addParam(specifiedParam);
		} catch (BadDescriptorException obe) {
			String bad_char = obe.getBadChar();
			String msg = obe.getMessage();
			
			// When the exception names the offending character, a {0} placeholder is appended so
			// reportError can fill it in from the second argument.
			if (bad_char != null)
				msg = msg + ": {0}";
			
			reportError(msg, bad_char);
		}
	}

	/**
	 * Returns true to indicate that a parameter may be added.
	 */
	
	protected boolean canAdd() {
		return true;
	}
	
	/**
	 * Remove the parameter specified by the text fields.
	 */
	
	protected void doRemove() {
		try {
			ParamInfo specifiedParam = getSpecifiedParam();
			int paramI = paramIndex(specifiedParam);
			
			// If no parameter matches both the typed type and the typed name, the remove does
			// nothing and reports nothing.
			if (paramI == -1)
				return;
			
			removeParam(specifiedParam, paramI);
		} catch (BadDescriptorException obe) {
			String bad_char = obe.getBadChar();
			String msg = obe.getMessage();
			
			if (bad_char != null)
				msg = msg + ": {0}";
			
			reportError(msg, bad_char);
		}
	}
	
	/**
	 * Returns true indicating that a parameter may be removed.
	 */
	
	protected boolean canRemove() {
		return true;
	}

	/**
	 * For sensitivity purposes:
	 */
	
	private class AddCommand extends Command {
		public void doCommand() {
			doAdd();
		}
		
		public boolean canDo() {
			if (!isFixed && canAdd()) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * For sensitivity purposes:
	 */

	private class RemoveCommand extends Command {
		public void doCommand() {
			doRemove();
		}
		
		public boolean canDo() {
			if (!isFixed && canRemove()) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	private class SelectionAdapter implements TableSelectionListener {
		public void selectionChanged(TableSelectionEvent event) {
			handleSelectionChanged();
		}
	}
	
	protected void handleSelectionChanged() {
		// Shows the current row's parameter in the text fields, so a selection followed by Remove
		// removes that row.
		ParamInfo p = getParamAtIndex(paramsList.getModel().getCurrent().y);
    
		paramTypeTF.setText(p.getTypeString());
		paramNameTF.setText(p.getName());
	}
	
	private class ParamTypeDisplayer {
		private ParamInfo myParam;
		
		public ParamTypeDisplayer(ParamInfo myParam) {
			this.myParam = myParam;
		}
		
		public ParamInfo getParam() {
			return myParam;
		}
		
		public String toString() {
			String t = myParam.getTypeString();
			return "<html><color=#000000>" + ClassViewVisual.typeString(t);
		}
		
		/**
		 * Not called anywhere within this class.
		 */
		protected boolean isPrimitiveName(String name) {
			return Javalang.isPrimitiveType(name);
		}
	}
	
	private class ParamNameDisplayer {
		private ParamInfo myParam;
			
		public ParamNameDisplayer(ParamInfo myParam) {
			this.myParam = myParam;
		}
			
		public ParamInfo getParam() {
			return myParam;
		}
		
		public String toString() {
			return "<html><color=#000000>" + myParam.getName();
		}
	}
	
	public String localise(String key) {
	    return Repository.getLocalBundle().getString(key);
	}
	
	/**
	 * These are field initialisers and run before the constructor body, so the commands already
	 * exist when the constructor passes them to the buttons.
	 */
	private AddCommand addCommand = new AddCommand();
	private RemoveCommand removeCommand = new RemoveCommand();
	private SelectionAdapter selectionAdapter = new SelectionAdapter();

}
