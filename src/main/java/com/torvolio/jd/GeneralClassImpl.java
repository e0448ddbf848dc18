/*
 * Builds the AWT controls for a class-editing page and lays them out, without reading or writing
 * any model data. buildGeneralPanel creates each control into the protected fields. It nests the
 * interface list (panel2) and the add and remove buttons inside a bevelled interfacesPanel, then
 * places that panel, with the access, abstract, name and superclass controls, on a GridBagLayout
 * in panel1. The method fills panel1 but does not add it to this page, and the fields stay null
 * until it has run. Label text comes from the repository's local bundle through localise.
 */
package com.torvolio.jd;

import com.torvolio.diamonds.BezelPanel;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableCellBorderPainter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.JDColours;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.mwt.MarginLayoutManager;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Builds the general page of a dialog for editing a Java class: access, abstract 
 * flag, name, superclass and implemented interfaces. Subclasses supply the 
 * remaining EditorDialogPage methods.
 */
public abstract class GeneralClassImpl extends EditorDialogPage {
	protected Panel panel1;
	protected Choice accessChoice;
	protected Checkbox abstractCB;
	protected Label superclassL;
	protected TextField superclassTF;
	protected Label nameL;
	protected TextField nameTF;
	protected BezelPanel interfacesPanel;
	protected Button addInterfaceB;
	protected Button removeInterfaceB;
	protected Label accessL;
	protected Panel panel2;
	protected Label interfaceListL;
	protected TableScroller interfaceListScroller;
	protected Table interfaceList;
	protected Label interfaceL;
	protected TextField interfaceNameTF;
	/**
	 * The command may be null; it goes to EditorDialogPage, which runs it only from
	 * causeSensitivityReset, and only when it is non-null and can be done.
	 */
	public GeneralClassImpl(Command resetSensitivityCommand) {
		super(resetSensitivityCommand);
		
	}
	/**
	 * Builds the panel, along with all the components needed.
	 */
	protected void buildGeneralPanel(){		 	
		panel1=new Panel();
		panel1.setLayout(new GridBagLayout());
		
		accessChoice=new Choice();
		abstractCB=new Checkbox();
		abstractCB.setLabel(localise("GeneralClassImplAbstract"));
		superclassL=new Label();
		superclassL.setText(localise("GeneralClassImplSuperclass"));
		superclassTF=new TextField();
		nameL=new Label();
		nameL.setText(localise("GeneralClassImplName"));
		nameTF=new TextField();

		// An inward outer shadow with no inner shadow gives the interfaces area one sunken border,
		// and its template layout keeps a 5-pixel margin in width and height.
		interfacesPanel=new BezelPanel();
		interfacesPanel.setInnerShadow(BezelPanel.NONE);
		interfacesPanel.setOuterShadow(BezelPanel.IN);
		MarginLayoutManager interfacesPanelLayout=new DlogTemplateLayout();
		interfacesPanelLayout.setMarginWidth(5);
		interfacesPanelLayout.setMarginHeight(5);
		interfacesPanel.setLayout(interfacesPanelLayout);
		addInterfaceB=new Button();
		addInterfaceB.setLabel(localise("ChoiceCustAdd"));
		removeInterfaceB=new Button();
		removeInterfaceB.setLabel(localise("ChoiceCustRem"));

		panel2=new Panel();
		panel2.setLayout(new GridBagLayout());
		interfaceListL=new Label();
		interfaceListL.setText(localise("GeneralClassImplImplements"));

		// Only one row can be selected at a time. The selection colour marks both the selected row
		// and the current row, and cell borders are painted only around the selection.
		interfaceList=new Table();
		interfaceList.setModel(new TableModel());
		interfaceList.setFormatter(new Formatter());
		interfaceList.setSelectionPolicy(Table.SELECT_SINGLE_ROW);
		interfaceList.setSelectionColour(JDColours.getSelection());
		interfaceList.setCurrentColour(JDColours.getSelection());
		interfaceList.setCellBorderPainter(TableCellBorderPainter.SELECTION_ONLY);
		interfaceList.setCellInsets(new Insets(2,2,2,2));
		
		interfaceListScroller=new TableScroller();
		interfaceListScroller.add("",interfaceList);
		interfaceL=new Label();
		interfaceL.setText(localise("GeneralClassImplName"));
		interfaceNameTF=new TextField();

		// One constraints object is reused for every add. GridBagLayout copies it on each add, so
		// a field changed afterwards affects only components added later, and any field that is
		// not reset carries over to them.
		GridBagConstraints gridBagConstraints1;
		gridBagConstraints1=new GridBagConstraints();
		gridBagConstraints1.anchor=GridBagConstraints.WEST;
		gridBagConstraints1.gridwidth=2;
		gridBagConstraints1.gridx=0;
		gridBagConstraints1.gridy=0;
		panel2.add(interfaceListL,gridBagConstraints1,-1);

		gridBagConstraints1.anchor=GridBagConstraints.CENTER;
		gridBagConstraints1.fill=GridBagConstraints.BOTH;
		gridBagConstraints1.gridy=1;
		gridBagConstraints1.weightx=1.0;
		gridBagConstraints1.weighty=1.0;
		panel2.add(interfaceListScroller,gridBagConstraints1,-1);
		
		// gridx is still 0 from the label row, so interfaceL sits in column 0 under the list, and
		// the 5-pixel top inset separates it from the scroller.
		gridBagConstraints1.fill=GridBagConstraints.NONE;
		gridBagConstraints1.gridwidth=1;
		gridBagConstraints1.gridy=2;
		gridBagConstraints1.insets=new Insets(5,0,0,0);
		gridBagConstraints1.weightx=0.0;
		gridBagConstraints1.weighty=0.0;
		panel2.add(interfaceL,gridBagConstraints1,-1);
		
		gridBagConstraints1.fill=GridBagConstraints.BOTH;
		gridBagConstraints1.gridx=1;
		gridBagConstraints1.weightx=1.0;
		panel2.add(interfaceNameTF,gridBagConstraints1,-1);

		interfacesPanel.add(addInterfaceB,null,-1);
		interfacesPanel.add(removeInterfaceB,null,-1);
		interfacesPanel.add(panel2,null,-1);
		
		accessL=new Label();
		accessL.setText(localise("GeneralClassImplAccess"));

		// The panel1 grid has the access label, choice and abstract box in row 0, the name in row
		// 1 and the superclass in row 2. Row 4 holds the interfaces panel, which spans five
		// columns and takes the extra space.
		GridBagConstraints gridBagConstraints5;
		gridBagConstraints5=new GridBagConstraints();
		gridBagConstraints5.anchor=GridBagConstraints.WEST;
		gridBagConstraints5.gridx=1;
		// A gridy of -1 is GridBagConstraints.RELATIVE. The choice and the checkbox are the first
		// components added, so their columns are still empty and both land in row 0, beside
		// accessL, which is added last with gridy 0.
		gridBagConstraints5.gridy=-1;
		gridBagConstraints5.insets=new Insets(10,10,10,10);
		panel1.add(accessChoice,gridBagConstraints5,-1);

		gridBagConstraints5.gridx=2;
		panel1.add(abstractCB,gridBagConstraints5,-1);

		gridBagConstraints5.anchor=GridBagConstraints.EAST;
		gridBagConstraints5.gridx=0;
		gridBagConstraints5.gridy=2;
		gridBagConstraints5.insets=new Insets(10,10,10,0);
		panel1.add(superclassL,gridBagConstraints5,-1);

		gridBagConstraints5.anchor=GridBagConstraints.CENTER;
		gridBagConstraints5.fill=GridBagConstraints.BOTH;
		gridBagConstraints5.gridwidth=2;
		gridBagConstraints5.gridx=1;
		gridBagConstraints5.insets=new Insets(10,0,10,10);
		gridBagConstraints5.weightx=0.5;
		panel1.add(superclassTF,gridBagConstraints5,-1);

		gridBagConstraints5.anchor=GridBagConstraints.EAST;
		gridBagConstraints5.fill=GridBagConstraints.NONE;
		gridBagConstraints5.gridwidth=1;
		gridBagConstraints5.gridx=0;
		gridBagConstraints5.gridy=1;
		gridBagConstraints5.insets=new Insets(10,10,10,0);
		gridBagConstraints5.weightx=0.0;
		panel1.add(nameL,gridBagConstraints5,-1);

		// weightx is not set here, so nameTF carries the 0.0 given to nameL, unlike the 0.5 set on
		// superclassTF.
		gridBagConstraints5.anchor=GridBagConstraints.CENTER;
		gridBagConstraints5.fill=GridBagConstraints.BOTH;
		gridBagConstraints5.gridwidth=4;
		gridBagConstraints5.gridx=1;
		gridBagConstraints5.insets=new Insets(10,0,10,10);
		panel1.add(nameTF,gridBagConstraints5,-1);
		
		gridBagConstraints5.gridwidth=5;
		gridBagConstraints5.gridx=0;
		gridBagConstraints5.gridy=4;
		gridBagConstraints5.insets=new Insets(10,10,10,10);
		gridBagConstraints5.weightx=1.0;
		gridBagConstraints5.weighty=1.0;
		panel1.add(interfacesPanel,gridBagConstraints5,-1);

		// The access label is added last, with gridy reset to 0, in column 0, right-aligned like
		// the other labels.
		gridBagConstraints5.anchor=GridBagConstraints.EAST;
		gridBagConstraints5.fill=GridBagConstraints.NONE;
		gridBagConstraints5.gridwidth=1;
		gridBagConstraints5.gridy=0;
		gridBagConstraints5.insets=new Insets(10,10,10,0);
		gridBagConstraints5.weightx=0.0;
		gridBagConstraints5.weighty=0.0;
		panel1.add(accessL,gridBagConstraints5,-1);
	}
  /**
   * This is the same lookup as EditorDialog.localise, so page labels and dialog buttons come from
   * one bundle.
   */
  public String localise(String key)
  {
    return Repository.getLocalBundle().getString(key);
  }
}
