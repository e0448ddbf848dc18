/*
 * Builds the AWT components of a dialog page for editing a class's package name and import list.
 * `buildGeneralPanel` creates every protected field and lays them out in `panel1`, with the import
 * buttons, list and name field inside a bezelled panel. The fields stay null until it runs, and
 * subclasses are left to attach behaviour to the buttons, table and text fields.
 */
package com.torvolio.jd;

import com.torvolio.diamonds.BezelPanel;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableCellBorderPainter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.JDColours;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.mwt.MarginLayoutManager;

import java.awt.Button;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;

public abstract class ClassPackageImpl extends EditorDialogPage {

	protected Panel panel1;
	protected Label classPackageL;
	protected TextField classPackageTF;
	protected BezelPanel importsPanel;
	protected Button addImportB;
	protected Button removeImportB;
	protected Panel panel2;
	protected Label importListL;
	protected ScrollPane importListScroller;
	protected Table importList;
	protected Label importL;
	protected TextField importNameTF;

/**
 * Construct a ClassPackage with the specified command
 *
 * @param cmd Command
 */
	public ClassPackageImpl(Command cmd) {
		super(cmd);
	}
	
/**
 * Build the package and import dialog panel.
 */
	
	protected void buildGeneralPanel() {
		
		panel1 = new Panel();
		panel1.setLayout(new GridBagLayout());
		classPackageL = new Label();
		classPackageL.setText("Class package:");
		classPackageTF = new TextField();
		importsPanel = new BezelPanel();
		// Only an inset outer bevel is drawn around the imports area.
		importsPanel.setInnerShadow(BezelPanel.NONE);
		importsPanel.setOuterShadow(BezelPanel.IN);
		{
			// The imports panel uses a template layout with 5-pixel margins, and its children are
			// added below without constraints.
			MarginLayoutManager layout = new DlogTemplateLayout();
			layout.setMarginWidth(5);
			layout.setMarginHeight(5);
			importsPanel.setLayout(layout);
		}
		addImportB = new Button();
		addImportB.setLabel("Add");
		removeImportB = new Button();
		removeImportB.setLabel("Remove");
		panel2 = new Panel();
		panel2.setLayout(new GridBagLayout());
		importListL = new Label();
		importListL.setText("Imports:");
		// The import table allows only single-row selection, using the selection colour for both
		// the selected and the current row. Cell borders are painted only on the selection.
		importList = new Table();
		importList.setModel(new TableModel());
		importList.setFormatter(new Formatter());
		importList.setSelectionPolicy(Table.SELECT_SINGLE_ROW);
		importList.setSelectionColour(JDColours.getSelection());
		importList.setCurrentColour(JDColours.getSelection());
		importList.setCellBorderPainter(TableCellBorderPainter.SELECTION_ONLY);
		importList.setCellInsets(new Insets(2, 2, 2, 2));
		importListScroller = new ScrollPane();
		importListScroller.add(importList);
		importL = new Label();
		importL.setText("Package:");
		importNameTF = new TextField();
		{
			// One constraints object is reused for every `add`, so each setting carries over until
			// changed. Row 0 holds the label across two columns. Row 1 holds the scroller, still
			// two columns wide and filling both ways. Row 2 holds the "Package:" label in column 0
			// with a 5-pixel top inset, and the name field in column 1, which takes all extra
			// width.
			GridBagConstraints gConstraints = new GridBagConstraints();
			gConstraints.anchor = GridBagConstraints.WEST;
			gConstraints.gridwidth = 2;
			gConstraints.gridx = 0;
			gConstraints.gridy = 0;
			// An index of -1 appends the component at the end of the container.
			panel2.add(importListL, gConstraints, -1);
			gConstraints.anchor = GridBagConstraints.CENTER;
			gConstraints.fill = GridBagConstraints.BOTH;
			gConstraints.gridy = 1;
			gConstraints.weightx = 1.00000;
			gConstraints.weighty = 1.00000;
			panel2.add(importListScroller, gConstraints, -1);
			gConstraints.fill = GridBagConstraints.NONE;
			gConstraints.gridwidth = 1;
			gConstraints.gridy = 2;
			gConstraints.insets = new Insets(5, 0, 0, 0);
			gConstraints.weightx = 0.00000;
			gConstraints.weighty = 0.00000;
			panel2.add(importL, gConstraints, -1);
			gConstraints.fill = GridBagConstraints.BOTH;
			gConstraints.gridx = 1;
			gConstraints.weightx = 1.00000;
			panel2.add(importNameTF, gConstraints, -1);
		}
		importsPanel.add(addImportB, null, -1);
		importsPanel.add(removeImportB, null, -1);
		importsPanel.add(panel2, null, -1);
		{
			// The package label sits in row 1, column 0, anchored east. The field spans columns 1
			// to 4. The imports panel is in row 4 across all five columns and takes all extra
			// space. Rows 0, 2 and 3 hold nothing, so they take no height.
			GridBagConstraints gConstraints = new GridBagConstraints();
			gConstraints.anchor = GridBagConstraints.EAST;
			gConstraints.gridx = 0;
			gConstraints.gridy = 1;
			gConstraints.insets = new Insets(10, 10, 10, 0);
			panel1.add(classPackageL, gConstraints, -1);
			gConstraints.anchor = GridBagConstraints.CENTER;
			gConstraints.fill = GridBagConstraints.BOTH;
			gConstraints.gridwidth = 4;
			gConstraints.gridx = 1;
			gConstraints.insets = new Insets(10, 0, 10, 10);
			panel1.add(classPackageTF, gConstraints, -1);
			gConstraints.gridwidth = 5;
			gConstraints.gridx = 0;
			gConstraints.gridy = 4;
			gConstraints.insets = new Insets(10, 10, 10, 10);
			gConstraints.weightx = 1.00000;
			gConstraints.weighty = 1.00000;
			panel1.add(importsPanel, gConstraints, -1);
		}
	}
}
