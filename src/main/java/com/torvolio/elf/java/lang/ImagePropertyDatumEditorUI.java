/*
 * Builds an AWT panel with labelled text fields for a design-time file and a runtime resource
 * path, plus Browse and Apply buttons on a two-row grid. One listener class routes events by
 * source: Apply calls onSet, Browse opens a file dialog that fills the design-time field, and
 * Enter in either field calls an update hook. Subclasses supply onSet and the hooks, and the label
 * text comes from the localized bundle.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class ImagePropertyDatumEditorUI extends Panel
{
    protected Label label1;
    protected TextField designTimeFileTF;
    protected Label label2;
    protected TextField runtimeResourceTF;
    protected Button browseDTFB;
	protected Button setB;
    
    /**
     * Static, so it is shared by all instances and the next Browse dialog opens in the last
     * directory chosen; it starts null.
     */
    private static String browseDir = null;
    
    private class ActionListenerAdapter
	    implements ActionListener
    {

        public void actionPerformed(ActionEvent ev) {
		if (ev.getSource().equals(runtimeResourceTF)) {
		    handleRuntimeResourceUpdate();
		    return;
		}
		if (ev.getSource().equals(designTimeFileTF)) {
		    handleDesignTimeFileUpdate();
		    return;
		}
		if (ev.getSource().equals(setB)) {
			onSet();
			return;
		}
		if (ev.getSource().equals(browseDTFB)) {
		    doBrowseForFile();
		    return;
		}
        }

    }
    
    public ImagePropertyDatumEditorUI() {
	super();
	setLayout(new GridBagLayout());
	
	label1 = new Label();
	label1.setText(localise("design-time-file"));
	label1.setAlignment(Label.RIGHT);
	designTimeFileTF = new TextField();
	designTimeFileTF.setColumns(20);

	label2 = new Label();
	label2.setText(localise("runtime-resource-path"));
	label2.setAlignment(Label.RIGHT);
	runtimeResourceTF = new TextField();
	runtimeResourceTF.setColumns(20);

	browseDTFB = new Button();
	browseDTFB.setLabel(localise("browse"));
	setB = new Button();
	setB.setLabel(localise("apply"));
	
	// Column 0 holds the labels, column 1 the fields, which alone take extra width, and column 2
	// the buttons, with Browse beside the file field and Apply beside the resource field.
	GridBagConstraints gc = new GridBagConstraints();
	gc.fill = gc.BOTH;
	gc.gridx = 0; gc.gridy = 0;
	add(label1, gc, -1);
	gc.gridx = 1; gc.weightx = 1.0;
	add(designTimeFileTF, gc, -1);
	gc.gridx = 0; gc.gridy = 1; gc.weightx = 0.0;
	add(label2, gc, -1);
	gc.gridx = 1; gc.weightx = 1.0;
	add(runtimeResourceTF, gc, -1);

	gc.gridx = 2; gc.gridy = 0; gc.weightx = 0.0;
	add(browseDTFB, gc, -1);
	gc.gridy = 1;
	add(setB, gc, -1);
	
	designTimeFileTF.addActionListener(new ActionListenerAdapter());
	runtimeResourceTF.addActionListener(new ActionListenerAdapter());
	browseDTFB.addActionListener(new ActionListenerAdapter());
	setB.addActionListener(new ActionListenerAdapter());
    }

    protected void handleDesignTimeFileUpdate() {
    }

    protected void handleRuntimeResourceUpdate() {
    }

    protected void doBrowseForFile() {

	FileDialog fd = new FileDialog(getFrame(), localise("select-image-file"), FileDialog.LOAD);
	fd.setDirectory(browseDir);
	fd.show();

	String file = fd.getFile();
	if (file == null) {
	    return;
	}
	// Only relative names are joined with the dialog's directory, and only then is browseDir
	// updated; a separator is added when the directory lacks one, e.g. "/img" and "a.gif" give
	// "/img/a.gif".
	if (file.startsWith(File.separator) == false) {
	    String dir = fd.getDirectory();
	    
	    if (dir != null && (dir.equals("") == false)) {
		if (dir.endsWith(File.separator) == false) {
		    file = dir + File.separator + file;
		} else {
		    file = dir + file;
		}
	    }
	    browseDir = dir;
	}
	designTimeFileTF.setText(file);
    }
    
    // Override me!
    protected void onSet() {
    }

    public String localise(String messageName) {
		return Repository.getLocalBundle().getString(messageName);
    }
    
    /**
     * Walks up the parent chain to the enclosing Frame and returns null when no ancestor is a
     * Frame.
     */
    protected Frame getFrame() {
	Component fc = this;

	while (fc != null) {
	    if (fc instanceof Frame) {
		break;
	    }
	    fc = fc.getParent();
	}
	return (Frame)fc;
    }
    
    public static void main(String args[]) {
	new ImagePropertyDatumEditorUI();
    }
}
