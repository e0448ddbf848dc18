package com.torvolio.codegen;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.mwt.DlogTemplateLayout;

import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

/*
 * Define a custom file dialog for browsing from a base directory
 * and choosing a file.
 */
public class JDFileDialog extends CentredDialog implements ActionListener, 
		 ItemListener {
	static final long serialVersionUID = -6077444584993459724L;
	Label baseLabel;
	Label filterLabel;
	Label listLabel;
	Label selectionLabel;
	Button ok;
	Button update;
	Button cancel;
	TextField baseDir;
	TextField filter;
	TextField selection;
	List items;
	String selectedItem;
	String file;
	String directory;
	
	Panel p = new Panel();
	
	/**
	 * The dialog is modal. The grid rows jump from 5 to 10 to leave the list room; the list is
	 * filled before pack() so its size is known.
	 */
	JDFileDialog(Frame parent) {
		super(parent, "", true);
		Container dialog1Panel = new Panel();
		add("Center", p);
		DlogTemplateLayout f;
		p.setLayout(f = new DlogTemplateLayout());
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();

		dialog1Panel.setLayout(gb);

		gc.fill = GridBagConstraints.BOTH;

		gc.gridx = 0; gc.gridy = 0; gc.gridwidth = 2;
		baseLabel = new Label("Base directory:");
		dialog1Panel.add(baseLabel, gc);
		
		gc.gridx = 0; gc.gridy = 1; gc.gridwidth = 4;
		baseDir = new TextField(System.getProperty("user.dir"));
		dialog1Panel.add(baseDir, gc);

		gc.gridx = 0; gc.gridy = 2; gc.gridwidth = 2;
		filterLabel = new Label("Filter:");
		dialog1Panel.add(filterLabel, gc);

		gc.gridx = 0; gc.gridy = 3; gc.gridwidth = 4;
		filter = new TextField("*");
		dialog1Panel.add(filter, gc);

		gc.gridx = 0; gc.gridy = 4; gc.gridwidth = 2;
		listLabel = new Label("Directories:");
		dialog1Panel.add(listLabel, gc);

		gc.gridx = 0; gc.gridy = 5; gc.gridwidth = 4;		
		items = new List(10);
		dialog1Panel.add(items, gc);

		gc.gridx = 0; gc.gridy = 10; gc.gridwidth = 2;
		selectionLabel = new Label("Selection:");
		dialog1Panel.add(selectionLabel, gc);

		gc.gridx = 0; gc.gridy = 11; gc.gridwidth = 4;
		selection = new TextField();
		dialog1Panel.add(selection, gc);

		p.add(dialog1Panel);
		ok = new Button("OK");
		p.add(ok);
		update = new Button("Update");
		p.add(update);		
		cancel = new Button("Cancel");
		p.add(cancel);
		
		ok.addActionListener(this);
		update.addActionListener(this);
		cancel.addActionListener(this);
		items.addItemListener(this);
		items.addActionListener(this);
		filter.addActionListener(this);
		baseDir.addActionListener(this);
		selection.addActionListener(this);

		// initialize the list and get the panel view of the dialog up
		update();

		pack();		
	}	

	public String getSelectedItem() {
		return selectedItem;
	}
	
	public String getDirectory() {
		return directory;
	}
	
	public String getFile() {
		return file;
	}	

	/*
	 * Returns the full path of the given file in the current directory.
	 */
	public String setSelectedItem(String directory, String file) {
		// The directory parameter is ignored; the field set just before the call is used instead.
		return this.directory+System.getProperty("file.separator")+file;
	}

	/*
	 * Handles the buttons, the text fields and the directory list.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		Object src = e.getSource();
		if (src instanceof Button) {
			// fileOk() always returns true here, so OK always closes; the else branch only runs
			// when a subclass overrides it.
			if (cmd.equals("OK") ) {
				directory = baseDir.getText();
				file = selection.getText();							
				selectedItem = setSelectedItem(directory,file);
				if (fileOk()) // if a valid selection was made
					setVisible(false); // end the dialog, else stay in the dialog
				else if (selectedItem != null)	{
					baseDir.setText(selectedItem);
					update();			
				}

			}
			else if (cmd.equals("Cancel") ) {
				// Cancel leaves empty strings rather than null, so callers tell cancellation apart
				// by checking for an empty selection.
				selectedItem = "";
				directory = "";
				file = "";
				setVisible(false);
			}
			// handle an update request
			else if (cmd.equals("Update") ) {
				update();			
			}			
		}
		else
			if (src instanceof TextField) {
				// Pressing Enter in the selection field accepts it at once without the fileOk()
				// check that the OK button uses.
				if (src.equals(selection)) { // the selection item select also applies
					directory = baseDir.getText();
					file = selection.getText();
				
					selectedItem = directory+System.getProperty("file.separator")+file;							
					setVisible(false);
				}
				else 	
					update();
				
			}
		else 
			if (src instanceof List) {
				// handle a change in directory
				if (cmd.equals("..")) { // if the directory has gone up one level
					moveUp();
				}
				else {// a new directory was selected.
					// update the basedir, and the filter and list.
					baseDir.setText(baseDir.getText()+System.getProperty("file.separator")+cmd);
					selection.setText("");
					update();
				}				
			}
	}

	/*
	 * Move up to the parent directory, from the File with a parent,
	 * then update the list.
	 * Moving up one from the root directory has no effect.
	 */
	private void moveUp() {
		String parent = (new File(baseDir.getText())).getParent();
		// getParent() is null at a root or for a single-name path, in which case the directory is
		// left unchanged.
		if (parent == null || parent.equals(""))
			;// no effect
		else	{
			File f = new File(parent);
			baseDir.setText(parent);
			update();
		}
	}

	/*
	 * Build the list of files based on the current base directory.
	 */
	private void update() {
		File d = new File(baseDir.getText());
		items.removeAll();
		// ".." is always the first entry, even for an unreadable directory, so index 0 always
		// means going up.
		items.add("..");
		String list[] = d.list();
		// list() returns null when the path is not a readable directory, leaving just "..".
		if (list == null) // not a readable directory
			return;
		for (int i=0; i < list.length; i++) {
			if (accept(new File(baseDir.getText()+System.getProperty("file.separator")+list[i])))
				items.add(list[i]);
		}
	}
	
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// For java.awt.List the item in the event is the Integer index of the entry, not its
			// text.
			Integer selectionIndex = (Integer) e.getItem();
			// Selecting ".." at index 0 clears the selection rather than filling it with "..".
			if (selectionIndex.intValue() != 0)
				selection.setText(items.getItem(selectionIndex.intValue()));
			else
				selection.setText("");
		}
		
	}	
	
	/**
	 * Accepts every entry; a subclass can override it to filter the list.
	 */
	public boolean accept(File f) {
		return true;
	}
	
	public boolean fileOk() {
		return true;
	}
	

}
