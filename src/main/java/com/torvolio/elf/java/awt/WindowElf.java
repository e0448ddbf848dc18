package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.WindowInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.StringWriter;

/**
 * Elf for <code>java.awt.Window</code>s. Manages the required relationship with <code>Frame()</code>, both at design-and runtime.
 */
public class WindowElf extends ContainerElf implements WindowInterface {

    static final long serialVersionUID = -3403653581835394324L;

    /**
     * True only when "visible" is explicitly stored as false; a missing datum counts as visible.
     */
    protected boolean explicitlyInvisible() {
	PropertyDatum datum = readPropertyDatum( "visible" );
	if( datum == null )
	    return false;
	return Boolean.FALSE.equals( datum.getPropertyValue() );
    }
    protected boolean implicitlyVisible() {
	return true;
    }
 
    public void realise() throws CreateObjectElfException {
	/*
      When we realise a window we must pack if no size has been set,
      and show it unless it is explicitly invisible.
      */
	Window win = (Window)getObject();

	super.realise();

	if( win != null ) {
	    // Packing is skipped when any size property is set, so an explicit size is not overridden.
	    if( shouldPack() ) {
		win.pack();
	    }
	    if( !explicitlyInvisible() && implicitlyVisible() ) {
		win.show();
	    }
	} 
    }
    
    /**
     * The window is captured before super.unrealise and hidden only afterwards; a failure to get
     * the object leaves it visible.
     */
    public void unrealise() throws CantSerializeException {
	Component comp = null;
	
	if( hasObject() ) {
	    try {
		comp = (Window)getObject();
	    }
	    catch( CreateObjectElfException ignored ) {
	    }
	    super.unrealise();
	    if( comp != null ) {
		//Hide the window once it has been unrealised.
		comp.setVisible( false );
	    }
	}
    }
    
    protected Object newObject() throws CreateObjectElfException {

	/*
	  For windows, we should get hold of the Frame they're within:
	  if the parent is a frame, create the Window inside it, otherwise
	  create the Window inside a dummy Frame.
	  */

	if( getLongClassName().equals( "java.awt.Window" ) ) {
	    // Assumes the parent, when present, is a FrameElf; any other parent type throws
	    // ClassCastException.
	    FrameElf frameElf = (FrameElf)getParent();
	    Frame f;
	    if( frameElf != null ) {
		f = (Frame)( frameElf.getObject() );
	    }
	    else {
		// A Window needs an owning Frame, so a hidden one is made up here and disposed in
		// removeFromParent.
		f = new Frame( "Dummy Frame" );
	    }
	    return new Window( f );
	}
	else {
	    return super.newObject();
	}
    }
    
    /**
     * Windows are never added to a parent container; their owner is passed to the constructor
     * instead.
     */
    public boolean useAddMethod() {
	return false;
    }
    
    protected void addToParent() {
    }

    /**
     * Only the dummy frame made in newObject is disposed; a real parent frame is left alone.
     */
    protected void removeFromParent( boolean unrealising ) {
	/*
      Without a frame parent the window owns a dummy frame, which is disposed here.
      */
	FrameElf frame = (FrameElf)getParent();
	if( frame == null ) {
	    Frame f;
	    try {
		f = (Frame)((Window)getObject()).getParent();
	    }
	    catch( CreateObjectElfException ignored ){
		f = null;
	    }
	    if( f != null ) {
		f.dispose();
	    }
	}
    }
    
    /**
     * Matches newObject: the generated constructor takes the parent frame's variable, or nothing.
     */
    public String getConstructorParams() {
	Object obj = (FrameElf)getParent();
	if( obj == null )
	    return "";
	return ((ObjectElf)obj).getVarName();	   
    }

    /**
     * Writes the pack line into stringWriter but flushes only a newline to file; failures are
     * printed, not thrown.
     */
    public void generatePackShowCode( StringWriter stringWriter, BufferedWriter file, int level ) {
	if( shouldPack() ) {
	    try {
		TemplateExpander.indent( stringWriter, level );
		stringWriter.write( getVarName() );
		stringWriter.write( ".pack();" );
		file.newLine();
		file.flush();
	    }
	    catch( Throwable e ) {
		e.printStackTrace();
	    }
	}
    }
    
    public boolean shouldPack() {
	/*
      Look for height, width or size properties in the prop set.
      */
	if( isPropSet( "size" ) || isPropSet( "width" ) || isPropSet( "height" ) )
	    return false;
	return true;
    }
}
