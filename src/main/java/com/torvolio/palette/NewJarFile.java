/*
 * Shows a modal dialog saying that a named jar could not be loaded, and lets the user either
 * choose another file or ignore it. The Select button opens a file dialog: a file that exists
 * closes this dialog, while a cancelled or missing choice only updates the message label and
 * leaves the dialog open. After the dialog closes, the caller reads the chosen path through
 * getFilename. All visible text comes from the local resource bundle through localise.
 */
package com.torvolio.palette;

import com.torvolio.ewt.CentredDialog;
import com.torvolio.mwt.Separator;
import com.torvolio.util.Repository;

import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

  class NewJarFile extends CentredDialog 
    {
    
    /** filename of the file we got
      */
    protected String newJarFilename;
   	
    /** Parent frame
      */
    protected Frame parent;
     
    public NewJarFile(Frame pframe,String filename)
      {
      // The true flag makes the dialog modal, so the caller waits here until dispose is called.
      super(pframe,Repository.getLocalBundle().getString("AWTPaletteMergePalette"),true);
      parent=pframe;
      setLayout(new GridBagLayout());
      
      separator1 = new Separator();
      
      label1=new Label();
      label1.setText(localise("AWTPaletteErrorLoadJar"));
      
      scrollPane1   = new java.awt.ScrollPane();
      label2=new Label();

      label2.setAlignment(Label.CENTER);
      label2.setText(localise("AWTPaletteUnableLoad")+" '"+filename+"'.");

      scrollPane1.add(label2,null,-1);
      
      btSelectJar   = new java.awt.Button();
      btSelectJar.setLabel(localise("AWTPaletteSelectJar"));

      btIgnore = new java.awt.Button();
      btIgnore.setLabel(localise("AWTPaletteIgnore"));
  
      {
      // A single constraints object is reused, so each add inherits every field not reset since
      // the previous add, such as gridwidth 2 and weightx 1.0 for label1 and the scroll pane.
      GridBagConstraints gridBagConstraints;
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.gridx = 0;
      // Rows are label1 at 0, the scroll pane at 1, the separator at 2 and the buttons at 3.
      gridBagConstraints.gridy = 2;
      gridBagConstraints.insets = new Insets(0,0,3,0);
      gridBagConstraints.ipady=5;
      gridBagConstraints.weightx = 1.0D;
      this.add(separator1,gridBagConstraints,-1);
    
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      gridBagConstraints.insets = new Insets(3,3,0,3);
      gridBagConstraints.ipady = 0;
      this.add(label1,gridBagConstraints,-1);

      gridBagConstraints.fill = GridBagConstraints.BOTH;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.insets = new Insets(0,3,5,3);
      // Only the scroll pane keeps weighty 1.0, so it takes the extra height when the dialog is
      // resized.
      gridBagConstraints.weighty = 1.0D;
      this.add(scrollPane1,gridBagConstraints,-1);

      gridBagConstraints.fill = GridBagConstraints.NONE;
      gridBagConstraints.gridx = 0;
      // Buttons span one column each: Select in column 0 and Ignore in column 1.
      gridBagConstraints.gridwidth=1;
      gridBagConstraints.gridy = 3;
      gridBagConstraints.insets = new Insets(0,5,5,0);
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.0;
      this.add(btSelectJar,gridBagConstraints,-1);
			
			// The anchor is set only here, so btSelectJar keeps the default CENTER anchor.
			gridBagConstraints.anchor=GridBagConstraints.EAST;
      gridBagConstraints.gridx = 1;
      gridBagConstraints.insets = new Insets(0,0,5,5);
      this.add(btIgnore,gridBagConstraints,-1);

      }

 	/** Register action handlers */       
          
	ActionListenerAdapter listener=new ActionListenerAdapter();
   
	btSelectJar.addActionListener(listener);
	btIgnore.addActionListener(listener);
      
  setSize(400,150);
  }  
      
  class ActionListenerAdapter implements ActionListener
    {
    public void actionPerformed(ActionEvent e)
      {
      // One listener serves both buttons and dispatches on the event source.
      if(e.getSource().equals(btIgnore))
        {
        ignore();
        return;
        }  
              
      if(e.getSource().equals(btSelectJar))
        {
        selectJar();
        return;
        }
      }
    }

  /** @return name of the file the user selected.
    */
  public String getFilename()
    {
    // Null until a selection is tried. Because the path is assigned before validation, this also
    // returns a rejected attempt.
    return newJarFilename;
    }

  /** Allows the user to select a new file to read
    */
  void selectJar()
    {
    // create a file dialog
    FileDialog fd=new FileDialog(parent,localise("AWTPaletteSelectJar"),FileDialog.LOAD);
    fd.show();
    
    // Concatenating before the null checks is harmless, because a null part fails the test below
    // before the path is used.
    newJarFilename=fd.getDirectory()+fd.getFile();
    
    // a cancelled dialog returns null for directory and file
    if(fd.getDirectory()==null || fd.getFile()==null
       || fd.getDirectory().length()==0 || fd.getFile().length()==0)
      {
      label2.setText(localise("AWTPaletteNoFilename"));
      return;
      }

    // see if this file exists
    File newfile=new File(newJarFilename);
    
    // Only an existing file closes the dialog. Otherwise the label shows the failed path and the
    // user can try again.
    if(newfile.exists())
      {
      // dispose of the dialog
      dispose();
      }
    else
      {
      label2.setText(localise("AWTPaletteUnableLoad")+" '"+newJarFilename+"'."); 
      // The label text changed length, so the scroll pane is invalidated and the dialog
      // revalidated to lay out again.
      scrollPane1.invalidate();
      validate();
      }
      
    return;                        
    }
    
  
  /** Just exit, ignoring this file
    */
  void ignore()
    {
    // dispose of the dialog
    dispose();
    
    return;
    }  



  
	/** References to GUI components */      

	protected Separator separator1;      
	protected Label label1;
	protected Label label2;
	protected ScrollPane scrollPane1;      
	protected Button btIgnore;      
	protected Button btSelectJar;      
	
	public String localise(String s)
    {
    // Looks up the key in the local resource bundle on every call.
    return Repository.getLocalBundle().getString(s); 
    } 
    
    
    
    
    }
