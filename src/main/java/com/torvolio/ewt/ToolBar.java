/*
 * A left-aligned flow panel of command buttons and other components, each also stored in a
 * Hashtable keyed by its command object. The image-name overloads load "_u.gif" and "_d.gif"
 * images from the ToolWindow, and every button overload takes the window's status display, so tool
 * must be non-null when they run. setSensitivity passes on to each child that is itself a
 * CommandComponent. onClose detaches tool, closes every stored CommandButton, clears the table and
 * removes all children, so no add call may follow it.
 */
package com.torvolio.ewt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;

/** 
 * A toolbar is a panel containing buttons with icons. These buttons usually 
 * act as shortcuts for standard menu commands. 
 *
 */
public class ToolBar extends Panel implements CommandComponent { 

	public ToolBar(ToolWindow tool) { 
		this.tool = tool;
		setLayout(new FlowLayout(FlowLayout.LEFT,4,4)); 
	} 
	
    public void onClose() { 
    	tool = null;
    	if(commands!=null) { 
    		Enumeration e = commands.elements(); 
    		while(e.hasMoreElements()) {
    			Object o = e.nextElement();
    			if(o instanceof CommandButton) ((CommandButton) o).onClose();
    		}
    		commands.clear(); 
    		commands = null;
    	} 
    	removeAll(); 
    } 

	public void add(Command c,StatusInfo si,String imageName) { 
		add(c,si,imageName,-1); 
	} 
	
	/**
	 * n is the container index, and -1 appends. For imageName "open" this loads "open_u.gif" and
	 * "open_d.gif".
	 */
	public void add(Command c,StatusInfo si,String imageName,int n) { 
	     CommandButton cb = new CommandButton(c,
	     		tool.getImage(imageName + "_u.gif"), 
	             tool.getImage(imageName + "_d.gif"),
				tool.getStatusDisplay(),si,1); 
	     add(c,cb,n); 
	} 
	
	public void add(Command c,StatusInfo si,Image image) {
		add(c,si,image,-1); 
	} 

	public void add(Command c,StatusInfo si,Image image, int n) {
	     CommandButton cb = new CommandButton(c,image,null,
	     	tool.getStatusDisplay(),si,1); 
	     add(c,cb,n); 
	} 
	
    public void add(Object c, Component cc) { add(c,cc,-1); } 
    
	/**
	 * A Hashtable rejects null keys, so c must be non-null. Adding under an existing key replaces
	 * the table entry, but both components stay in the panel.
	 */
	public void add(Object c, Component cc,int n) { 
		add(cc,n); 
		commands.put(c,cc); 
	}
	
	public void setSensitivity() { 
		Component c[] = getComponents(); 
		for(int i=0;i<c.length;i++) 
			if(c[i] instanceof CommandComponent) ((CommandComponent) c[i]).setSensitivity();
	}

	public void doCommand() {} 
	
	public String getDescription() { return getClass().getName(); } 
	
	/**
	 * The border is drawn after super.paint, so it lies over whatever the children paint.
	 */
	public void paint(Graphics g) { 
		Dimension d = getSize(); 
		super.paint(g); 
		g.setColor(Color.lightGray); 
		g.draw3DRect(0,0,d.width-1,d.height-1,true);
	}
	
    Hashtable commands = new Hashtable();
    ToolWindow tool;
    
	static final long serialVersionUID = 6073910181958923203L;
}
