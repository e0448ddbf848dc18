/*
 * Lays out the shared widgets of a method-editing panel on a GridBagLayout inside panel1. The rows
 * are type, name and access, then two rows of three checkboxes, then the exceptions and parameters
 * editors side by side. Labels use localised text, while the checkbox captions are fixed strings.
 * Subclasses call buildGeneralPanel before using any of the protected widget fields.
 */
package com.torvolio.jd;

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

public abstract class GeneralMethodImpl extends Panel
{

  protected void buildGeneralPanel()
  { panel1 = new Panel();
    panel1.setLayout(new GridBagLayout());

    accessChoice = new Choice();
    abstractCB = new Checkbox("Abstract");
    staticCB = new Checkbox("Static");
    finalCB = new Checkbox("Final");
    synchronizedCB = new Checkbox("Synchronized");
    nativeCB = new Checkbox("Native");
    constructorCB= new Checkbox("Constructor");
    typeL = new Label();
    typeL.setText(localise("GeneralMethodImplType"));
    typeTF = new TextField();
    nameL = new Label();
    nameL.setText(localise("GeneralClassImplName"));
    nameTF= new TextField();
    paramsPanel = new MethodParamsEditor();
    exceptionsPanel = new MethodExceptionsEditor();
    accessL = new Label();
    accessL.setText(localise("GeneralClassImplAccess"));

    // One constraints object is reused, so settings carry over between components
    GridBagConstraints gbc;
    int gridy=0;

    // Row 0 holds the label in column 0 and a text field spanning columns 1 to 3; typeTF alone
    // gets weightx 0.5 to take up extra width.
    gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.EAST;
    gbc.gridx = 0;
    gbc.gridy = gridy;
    gbc.insets = new Insets(5,5,5,0);
    panel1.add(typeL,gbc);

    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = 3;
    gbc.gridx = 1;
    gbc.insets = new Insets(5,0,5,5);
    gbc.weightx = 0.5;
    panel1.add(typeTF,gbc);

    gridy++;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = 1;
    gbc.gridx = 0;
    gbc.gridy = gridy;
    gbc.insets = new Insets(5,5,5,0);
    gbc.weightx = 0.0;
    panel1.add(nameL,gbc);

    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = 3;
    gbc.gridx = 1;
    gbc.insets = new Insets(5,0,5,5);
    // weightx is still 0.0 from the label, so unlike typeTF this field gets no extra horizontal
    // weight.
    panel1.add(nameTF,gbc);

    gridy++;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = 1;
    gbc.gridx = 0;
    gbc.gridy = gridy;
    gbc.insets = new Insets(5,5,5,0);
    gbc.weightx = 0.0e0;
    gbc.weighty = 0.0e0;
    panel1.add(accessL,gbc);

    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 1;
    // The post-increment puts the choice on row 2, the same row as its label, and leaves gridy at
    // 3 for the first checkbox row.
    gbc.gridy = gridy++;
    gbc.insets = new Insets(5,5,5,5);
    panel1.add(accessChoice,gbc);

    // These checkbox rows inherit fill NONE, gridwidth 1 and the WEST anchor from the access
    // choice.
    gbc.insets = new Insets(0,5,5,5);
    gbc.gridy = gridy++;
    gbc.gridx = 0;
    panel1.add(constructorCB,gbc);
    gbc.gridx = 1;
    panel1.add(finalCB,gbc);
    gbc.gridx = 2;
    panel1.add(abstractCB,gbc);

    gbc.gridy = gridy++;
    gbc.gridx = 0;
    panel1.add(synchronizedCB,gbc);
    gbc.gridx = 1;
    panel1.add(staticCB,gbc);
    gbc.gridx = 2;
    panel1.add(nativeCB,gbc);

    gbc.gridx = 0;
    // Both editors share row 5, with exceptions in columns 0 and 1 and parameters in columns 2 and
    // 3; weighty 1.0 lets that row take all the extra height.
    gbc.gridy = gridy++;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = 2;
    gbc.insets = new Insets(5,5,5,5);
    gbc.weighty = 1.0;
    panel1.add(exceptionsPanel,gbc);

    gbc.gridwidth = 2;
    gbc.gridx = 2;
    gbc.insets = new Insets(5,5,5,5);
    gbc.weighty = 1.0;
    panel1.add(paramsPanel,gbc);

  }

  public String localise(String key)
  { return Repository.getLocalBundle().getString(key);
  }

  protected Panel panel1;

  protected Choice accessChoice;
  protected Checkbox abstractCB;
  protected Checkbox constructorCB;
  protected Checkbox staticCB;
  protected Checkbox finalCB;
  protected Checkbox nativeCB;
  protected Checkbox synchronizedCB;
  protected Label typeL;
  protected TextField typeTF;
  protected Label nameL;
  protected TextField nameTF;
  protected MethodParamsEditor paramsPanel;
  protected MethodExceptionsEditor exceptionsPanel;
  protected Button addParamB;
  protected Button removeParamB;
  protected Label accessL;
}
