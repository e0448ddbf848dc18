/*
 * Edits a box-layout container from a side panel. The orientation choice switches the layout axis,
 * and five image buttons insert glue, strut or rigid-area fillers at the position of the selected
 * component. The size fields read and write the minimum, maximum and preferred sizes of selected
 * fillers. Every action works on the editor's shared model and on the canvas passed in, and the
 * canvas is repainted after each change. The panel observes the model, so each notification runs
 * update, which enables the size fields only when a filler is selected and then reloads them. An
 * application-wide switch decides whether the javax.swing or the com.sun.java.swing classes are
 * used throughout.
 */
package com.torvolio.layout;

import com.torvolio.app.AppRepository;
import com.torvolio.diamonds.BezelPanel;
import com.torvolio.diamonds.FlexiButton;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.ComponentElf;
import com.torvolio.elf.javax.swing.Box359A3CAD0001147FillerElf;
import com.torvolio.ewt.JDImages;
import com.torvolio.translate.TranslatableBoxLayout;
import com.torvolio.translate.TranslatableDimensions;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.BoxLayout;

/**
 * Side panel shown beside a BoxLayoutCanvas; it handles its own buttons and choice, and it
 * observes the editor's model.
 */
class BoxCellEditor extends Panel implements Observer,ActionListener,ItemListener {

	// Declare the top-level Panel, global back-reference, and model object.
	LayoutEditor editor;
	/**
	 * The canvas given to the constructor, cast to BoxLayoutCanvas; its model supplies the
	 * selection and the layout being edited.
	 */
	BoxLayoutCanvas view;
	/**
	 * Layout manager of the edited container, read once in the constructor.
	 */
	Object layout;
	
	  Panel contentPanel;
	  Panel sizePanel;
	  BezelPanel sizeBezel;
	  TextField maxWidthField;
	  TextField prefWidthField;
	  Panel buttonPanel;
	  Button applyButton;
	  Button resetButton;
	  TextField minHeightField;
	  TextField maxHeightField;
	  TextField prefHeightField;
	  Label preferredSizeLabel;
	  Label maximumSizeLabel;
	  Label heightLabel;
	  Label minimumSizeLabel;
	  TextField minWidthField;
	  Label widthLabel;
	  Panel toolPanel;
	  Panel orientationPanel;
	  Label orientationLabel;
	  Choice orientationChoice;
	  Panel glueButtonPanel;
	  FlexiButton glueButton;
	  FlexiButton strutButton;
	  FlexiButton rigidAreaButton;
	  FlexiButton vGlueButton;
	  FlexiButton vStrutButton;

	  
	/**
	 * Builds the widget tree, registers listeners, subscribes to the model and sets the
	 * orientation choice from the layout. The canvas must be a BoxLayoutCanvas whose container
	 * interface is a TranslatableBoxLayout, or the casts fail.
	 */
	BoxCellEditor(LayoutEditor ed,LayoutCanvas pv) {
		editor=ed;
		view=(BoxLayoutCanvas)pv;
        contentPanel = new Panel();
        BorderLayout boxCellEditorBorderLayout = new BorderLayout();
        boxCellEditorBorderLayout.setVgap(20);
        contentPanel.setLayout(boxCellEditorBorderLayout);
        contentPanel.setEnabled(true);

        sizePanel = new Panel();
        sizePanel.setLayout(new BorderLayout());
        sizePanel.setEnabled(true);

        sizeBezel = new BezelPanel();
        sizeBezel.setLayout(new GridBagLayout());
        // The size fields start disabled; update enables them once a filler is selected.
        sizeBezel.setEnabled(false);

        heightLabel = new Label();
        heightLabel.setText("Height");

        minimumSizeLabel = new Label();
        minimumSizeLabel.setText("Minimum size");

        maxWidthField = new TextField();
        maxWidthField.setColumns(5);

        prefWidthField = new TextField();
        prefWidthField.setColumns(5);

        maximumSizeLabel = new Label();
        maximumSizeLabel.setText("Maximum size");

        minHeightField = new TextField();
        minHeightField.setColumns(5);

        maxHeightField = new TextField();
        maxHeightField.setColumns(5);

        preferredSizeLabel = new Label();
        preferredSizeLabel.setText("Preferred size");

        prefHeightField = new TextField();
        prefHeightField.setColumns(5);

        minWidthField = new TextField();
        minWidthField.setColumns(5);

        widthLabel = new Label();
        widthLabel.setText("Width");

        // One constraints object is reused for every cell; GridBagLayout copies it on add, so a
        // setting such as fill carries over until it is changed again. The grid ends with the
        // Width and Height headers in row 0 and the minimum, maximum and preferred rows in rows 1
        // to 3. Labels are in column 0, widths in column 1 and heights in column 2. Fields stretch
        // horizontally and labels keep their natural width.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        sizeBezel.add(heightLabel, gridBagConstraints1,-1);

        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        sizeBezel.add(minimumSizeLabel, gridBagConstraints1,-1);

        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        sizeBezel.add(maxWidthField, gridBagConstraints1,-1);

        gridBagConstraints1.gridy = 3;
        sizeBezel.add(prefWidthField, gridBagConstraints1,-1);

        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        sizeBezel.add(maximumSizeLabel, gridBagConstraints1,-1);

        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        sizeBezel.add(minHeightField, gridBagConstraints1,-1);

        gridBagConstraints1.gridy = 2;
        sizeBezel.add(maxHeightField, gridBagConstraints1,-1);

        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        sizeBezel.add(preferredSizeLabel, gridBagConstraints1,-1);

        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.gridx = 2;
        sizeBezel.add(prefHeightField, gridBagConstraints1,-1);

        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        sizeBezel.add(minWidthField, gridBagConstraints1,-1);

        gridBagConstraints1.fill = GridBagConstraints.NONE;
        gridBagConstraints1.gridy = 0;
        sizeBezel.add(widthLabel, gridBagConstraints1,-1);

        buttonPanel = new Panel();

        applyButton = new Button();
        applyButton.setLabel("Apply");

        resetButton = new Button();
        resetButton.setLabel("Reset");

        buttonPanel.add(applyButton, null,-1);
        buttonPanel.add(resetButton, null,-1);

        sizePanel.add(sizeBezel, "North",-1);
        sizePanel.add(buttonPanel, "South",-1);

        toolPanel = new Panel();
        toolPanel.setLayout(new GridBagLayout());
        toolPanel.setEnabled(true);

        orientationPanel = new Panel();

        orientationLabel = new Label();
        orientationLabel.setText("Orientation");

        orientationChoice = new Choice();
        // Item 0 stands for the X axis and item 1 for the Y axis; the constructor and loadValues
        // select by these positions.
        orientationChoice.add("HORIZONTAL");
        orientationChoice.add("VERTICAL");

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new Insets(-30, 0, 0, 0);
        orientationPanel.add(orientationLabel, gridBagConstraints2,-1);

        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.gridx = 1;
        orientationPanel.add(orientationChoice, gridBagConstraints2,-1);

        glueButtonPanel = new Panel();
        glueButtonPanel.setLayout(new GridBagLayout());
        glueButtonPanel.setEnabled(true);

        // Each button shows the same image file that the canvas uses to draw the filler it
        // creates.
        glueButton = new FlexiButton(JDImages.getImage("hGlue.gif",this));

        strutButton = new FlexiButton(JDImages.getImage("hStrut.gif",this));

        rigidAreaButton = new FlexiButton(JDImages.getImage("rigidArea.gif",this));

        vGlueButton = new FlexiButton(JDImages.getImage("vGlue.gif",this));

        vStrutButton = new FlexiButton(JDImages.getImage("vStrut.gif",this));

        // Horizontal fillers go in row 0 and vertical ones in row 1; the equal weightx shares
        // extra width evenly among the columns.
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.weightx = 0.3;
        glueButtonPanel.add(glueButton, gridBagConstraints3,-1);

        gridBagConstraints3.gridx = 1;
        glueButtonPanel.add(strutButton, gridBagConstraints3,-1);

        gridBagConstraints3.gridx = 2;
        glueButtonPanel.add(rigidAreaButton, gridBagConstraints3,-1);

        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        glueButtonPanel.add(vGlueButton, gridBagConstraints3,-1);

        gridBagConstraints3.gridx = 1;
        glueButtonPanel.add(vStrutButton, gridBagConstraints3,-1);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.anchor = GridBagConstraints.NORTH;
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        toolPanel.add(orientationPanel, gridBagConstraints4,-1);

        gridBagConstraints4.anchor = GridBagConstraints.CENTER;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.insets = new Insets(15, 0, 0, 0);
        toolPanel.add(glueButtonPanel, gridBagConstraints4,-1);

        contentPanel.add(sizePanel, "Center",-1);
        // Tools sit above the size fields, separated by the border layout's 20-pixel vertical gap.
        contentPanel.add(toolPanel, "North",-1);
        add(contentPanel, "Center",-1);
        toolPanel.invalidate();
        contentPanel.validate();
        
        // Registration of event listeners..
        glueButton.addActionListener(this);
        strutButton.addActionListener(this);
        rigidAreaButton.addActionListener(this);
        vGlueButton.addActionListener(this);
        vStrutButton.addActionListener(this);
        orientationChoice.addItemListener(this);
        applyButton.addActionListener(this);
        resetButton.addActionListener(this);
        
		//Register with the main Panel as well...
		add(contentPanel);
		
		//We'll need a quick reference to the layout object...
		layout=ed.model.getContainer().getLayout();
		
		//and of course, to the model object's observers...
		ed.model.addObserver(this);
	
		// Set orientation choice...
        int orientation=((TranslatableBoxLayout)pv.model.getContainerInterface()).getTROrientation();
        // Maps the layout's axis onto the choice. Any axis other than X or Y leaves no matching
        // item, so the choice is disabled. Both branches do the same thing, each with the
        // constants of its own Swing package.
        if (javaxSwing()){
	        if (orientation==BoxLayout.X_AXIS)
	        	orientationChoice.select(0);
	        else if (orientation==BoxLayout.Y_AXIS)
	        	orientationChoice.select(1);
	        else {
	        	orientationChoice.setEnabled(false);
	        }
        }
        else{
	        if (orientation==com.sun.java.swing.BoxLayout.X_AXIS)
	        	orientationChoice.select(0);
	        else if (orientation==com.sun.java.swing.BoxLayout.Y_AXIS)
	        	orientationChoice.select(1);
	        else {
	        	orientationChoice.setEnabled(false);
	        }

		}
	}	

	/**
	 * Reports the application-wide switch between the javax.swing and com.sun.java.swing classes;
	 * every Box, BoxLayout and filler-elf reference in this class branches on it.
	 */
	boolean javaxSwing(){
		return AppRepository.javaxSwing();
	}

	/**
	 * Any selection in the orientation choice asks the layout to change its orientation; the
	 * chosen item itself is not read. The editor is then told that invisible properties changed,
	 * and the canvas is revalidated through its parent and repainted.
	 */
	public void itemStateChanged(ItemEvent evt){
		if (evt.getSource()==orientationChoice){
			((TranslatableBoxLayout)view.model.getContainerInterface())
				.changeTROrientation();
			editor.invisiblePropertiesChanged(true);
            view.invalidate();
            view.getParent().validate();
            view.repaint();
		}
	}
	
	/**
	 * Applies the six size fields to every selected filler. The pairs are parsed in the order
	 * minimum, maximum, preferred. The first bad number beeps, shows its message in the status bar
	 * and returns before anything changes; for example, a minimum width of "5x" leaves every
	 * filler as it was.
	 */
	public void setValues(){
		Dimension min,max,pref;
		min=max=pref=null;
		boolean valid=true;
		// Clears any earlier error so that a successful apply leaves the status bar empty.
		editor.statusBar.clearStatus();
		try{
			min=new Dimension(Integer.parseInt(minWidthField.getText()),
							  Integer.parseInt(minHeightField.getText()));
		}
		catch (NumberFormatException ex){
			valid=false;
	 		getToolkit().beep();
	 		Object[] args={ex.getMessage()};
	 		editor.statusBar.setStatus(java.text.MessageFormat.format("Invalid number {0}",args));
		}
		if (!valid) return;
		try{
			max=new Dimension(Integer.parseInt(maxWidthField.getText()),
							  Integer.parseInt(maxHeightField.getText()));
		}
		catch (NumberFormatException ex){
			valid=false;
	 		getToolkit().beep();
	 		Object[] args={ex.getMessage()};
	 		editor.statusBar.setStatus(java.text.MessageFormat.format("Invalid number {0}",args));
		}
		if (!valid) return;
		try{
			pref=new Dimension(Integer.parseInt(prefWidthField.getText()),
							   Integer.parseInt(prefHeightField.getText()));
		}
		catch (NumberFormatException ex){
			valid=false;
	 		getToolkit().beep();
	 		Object[] args={ex.getMessage()};
	 		editor.statusBar.setStatus(java.text.MessageFormat.format("Invalid number {0}",args));
		}
		if (!valid) return;
			
		try{	
	 	    // Selected components that are not fillers are skipped. Each filler has both its live
	 	    // Swing component and its elf updated, so the two stay in step.
	 	    for(Enumeration selected=editor.model.getSelected();selected.hasMoreElements();) {
	 	    	com.torvolio.elf.java.lang.ObjectElf elf=(ComponentElf)selected.nextElement();
	 	        Component item=(Component)elf.getObject();
	 	        if (javaxSwing()){
	 	        	if (item instanceof Box.Filler){
	 	        		((Box.Filler)item).changeShape(min,pref,max);
	 	        		((Box359A3CAD0001147FillerElf)elf).setShape(min,pref, max);
	 					editor.invisiblePropertiesChanged(true);
	 	        	}
	 	        }
	 	        else{
	 	        	if (item instanceof com.sun.java.swing.Box.Filler){
	 	        		((com.sun.java.swing.Box.Filler)item).changeShape(min,pref,max);
	 	        		((com.torvolio.elf.com.sun.java.swing.Box359A3CAD0001147FillerElf)elf).setShape(min,pref, max);
	 					editor.invisiblePropertiesChanged(true);
	 	        	}
	 	
	 	        }
	        }
	   		// Revalidates the real container so the new sizes take effect, then repaints the
	   		// canvas. A CreateObjectElfException in the loop is printed and skips this step.
	   		editor.model.getContainer().invalidate();
	   		editor.model.getContainer().validate();
	   		view.repaint();
		} catch (com.torvolio.elf.java.lang.CreateObjectElfException ex) {
	        	ex.printStackTrace();
	        }
	}
	
	/**
	 * Refreshes the orientation choice first. When exactly one component is selected and it is a
	 * filler elf, it fills the six size fields from that elf's instance sizes; otherwise the
	 * fields keep their text. Reset and update both call it.
	 */
	public void loadValues(){
        int orientation=((TranslatableBoxLayout)view.model.getContainerInterface()).getTROrientation();
        if (javaxSwing()){
	        if (orientation==BoxLayout.X_AXIS)
	        	orientationChoice.select(0);
	        else if (orientation==BoxLayout.Y_AXIS)
	        	orientationChoice.select(1);
	        else {
	        	orientationChoice.setEnabled(false);
	        }
        }
        else{
	        if (orientation==com.sun.java.swing.BoxLayout.X_AXIS)
	        	orientationChoice.select(0);
	        else if (orientation==com.sun.java.swing.BoxLayout.Y_AXIS)
	        	orientationChoice.select(1);
	        else {
	        	orientationChoice.setEnabled(false);
	        }
		
		}
		if (editor.model.numSelected()!=1) return;
		
		ComponentInterface item;
		item=(ComponentInterface)view.model.getSelected().nextElement();
		// The suffix check matches the filler elf of either Swing package, because both class
		// names end in this text.
		if (!item.getClass().getName().endsWith("swing.Box359A3CAD0001147FillerElf")) 
			return;
		TranslatableDimensions dims=(TranslatableDimensions)item;
				
		//Set max, min, pref dimensions...
		Dimension d=dims.getTRInstanceMinimumSize();
		minWidthField.setText(Integer.toString(d.width));
		minHeightField.setText(Integer.toString(d.height));
		d=dims.getTRInstanceMaximumSize();
		maxWidthField.setText(Integer.toString(d.width));
		maxHeightField.setText(Integer.toString(d.height));
		d=dims.getTRInstancePreferredSize();
		prefWidthField.setText(Integer.toString(d.width));
		prefHeightField.setText(Integer.toString(d.height));
	}


	/**
	 * Handles Apply, Reset and the five filler buttons, and ignores all of them while nothing is
	 * selected. A filler button creates a Swing filler: glue, a 5-pixel strut or a 5 by 5 rigid
	 * area. It wraps the filler in a new elf and inserts it into the bean structure and the canvas
	 * at the position of the first selected component. It then clears the selection and refreshes
	 * both views.
	 */
	public void actionPerformed(ActionEvent evt){
		if (view.model.numSelected()<1) return;
		if (evt.getSource()==applyButton){
			setValues();
			return;
		}
		else if (evt.getSource()==resetButton){
			loadValues();
			return;
		}
		// The icon name picks the elf's image, and the variable name becomes its base name. The
		// canvas chooses a filler's picture from the start of its variable name, which is why the
		// rigid area uses "rigid".
		String iconname="error";
		String varname="";
		Component object=null;
		ComponentInterface item;
		if (evt.getSource()==glueButton){
			String base="hGlue";
			if (javaxSwing())
				object=Box.createHorizontalGlue();
			else
				object=com.sun.java.swing.Box.createHorizontalGlue();
			varname=base;
			iconname=base;
		}
		else if (evt.getSource()==strutButton){
			String base="hStrut";
			if (javaxSwing())
				object=Box.createHorizontalStrut(5);
			else
				object=com.sun.java.swing.Box.createHorizontalStrut(5);
			varname=base;
			iconname=base;
		}
		else if (evt.getSource()==rigidAreaButton){
			String base="rigidArea";
			String name="rigid";
			if (javaxSwing())
				object=Box.createRigidArea(new Dimension(5,5));
			else
				object=com.sun.java.swing.Box.createRigidArea(new Dimension(5,5));
			varname=name;
			iconname=base;
		}
		else if (evt.getSource()==vGlueButton){
			String base="vGlue";
			if (javaxSwing())
				object=Box.createVerticalGlue();
			else
				object=com.sun.java.swing.Box.createVerticalGlue();
			varname=base;
			iconname=base;
		}
		else if (evt.getSource()==vStrutButton){
			String base="vStrut";
			if (javaxSwing())
				object=Box.createVerticalStrut(5);
			else
				object=com.sun.java.swing.Box.createVerticalStrut(5);
			varname=base;
			iconname=base;
		}
		else
			return;
		
		// Insert the new filler at the position of the selected component.
		try{
			// Only the first selected component is used as the insertion point, even when several
			// are selected.
			item=(ComponentInterface)view.model.getSelected().nextElement();
			AWTParent parent= editor.model.getContainerInterface();
		   	// Position of the selected elf among the parent's children; it is also used as a
		   	// component index by findElfIndex and addToCell.
		   	int index=parent.getChildren().indexOf(item);
			// Creates an elf for the filler's runtime class in the parent's elf context; the casts
			// below expect the filler elf type of the active Swing package.
			ComponentInterface object2=(ComponentInterface)com.torvolio.elf.java.lang.ObjectElf.newElf(object.getClass().getName(),parent.getElfContext());
			if (javaxSwing()){
				Box359A3CAD0001147FillerElf elf=(Box359A3CAD0001147FillerElf)object2;
				elf.setType(iconname);
				elf.setObject(object);
				elf.setVarName(varname);
				elf.allocateVariableNames();
				elf.setImage(iconname);
			}
			else{
				com.torvolio.elf.com.sun.java.swing.Box359A3CAD0001147FillerElf elf=
						(com.torvolio.elf.com.sun.java.swing.Box359A3CAD0001147FillerElf)object2;
				elf.setType(iconname);
				elf.setObject(object);
				elf.setVarName(varname);
				elf.allocateVariableNames();
				elf.setImage(iconname);
			}
			// add to bean structure...
			try{
				// A failure here is printed, and the filler is still added to the canvas.
				editor.getElfCollection().addAWTChild(parent,object2,findElfIndex(index));
			}
			catch (Exception ex1){
				ex1.printStackTrace();
			}
			view.addToCell(object2,index);
	    } catch (Exception ex) {
	        ex.printStackTrace();
	    }
	    // Runs whether or not insertion succeeded: the selection is cleared, the canvas recomputes
	    // its cells, and both the canvas and the real container are revalidated and repainted.
	    editor.model.deselectAll();
	    view.resetLayout();
		view.invalidate();
		view.getParent().validate();
		editor.model.getContainer().invalidate();
		editor.model.getContainer().validate();
		view.repaint();
	}
	
	/**
	 * Enables the size fields if at least one selected component is a filler elf, then reloads the
	 * fields.
	 */
	public void update(Observable obs,Object arg){
		boolean valid=false;
	 	for(Enumeration selected=view.model.getSelected();selected.hasMoreElements();) {
	 	    ComponentInterface item;
	        item=(ComponentInterface)selected.nextElement();
	        String classname=item.getClass().getName();
	        if (classname.endsWith("swing.Box359A3CAD0001147FillerElf"))
	        	valid=true;
	 	}
	 	sizeBezel.setEnabled(valid);
		loadValues();
	}
	
	/**
	 * Converts a component position in the real container into a position in the layout's child
	 * list by finding the child whose wrapped object is that component. For example, with
	 * components A, F, B and layout children for A, F, B, an index of 2 gives B and returns 2. A
	 * child whose object can't be read is skipped without being counted, and no match returns -1.
	 */
	protected int findElfIndex(int index){
		Component c=view.model.getContainer().getComponent(index);
        Enumeration children=view.model.getLayout().getTRLayoutChildren();
        int count=0;
        while (children.hasMoreElements()){
        	Object child=children.nextElement();
        	try {
	            if (c==(Component)((ComponentElf)child).getObject())
	            	return count;
	            else
	            	count++;
	        } catch (Exception exc) {}
        }
        return -1;
	}

}
