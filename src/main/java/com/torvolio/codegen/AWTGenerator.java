/*
 * Template expander that writes AWT source for the design's objects. generate copies the template
 * input line by line, and expand replaces two markers. The define-members marker first emits
 * non-visual root objects, then walks each visual root tree depth first. The end marker sets
 * mustEnd. data and level must be set before expansion, because every emitted line depends on
 * them.
 */
package com.torvolio.codegen;

import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class AWTGenerator extends TemplateExpander implements Generator {
	/**
	 * Holds the design's objects; when it is null, member generation writes nothing.
	 */
	private ElfCollection data;
	
	public void setData(ElfCollection e){
		data = e;
	}
	public void setLevel(int i){
		level = i;
	}
	/**
	 * Each input line is written back with a line separator, so the result equals the input with
	 * normalised line endings.
	 */
	public BufferedReader generate(){
		String inline;
		
		StringWriter strOut = new StringWriter();
		BufferedWriter out = new BufferedWriter(strOut);
		
		try{
			if(input!=null)
				while( (inline=readLine())!=null){
					out.write(inline,0,inline.length());
					out.newLine();
					out.flush();
				}
			else{
				strOut.write("");
				out.newLine();
				out.flush();
			}
		}catch(Throwable t){
			t.printStackTrace();
		}
		
		return new BufferedReader( new StringReader( strOut.toString() ));
	}
	/**
	 * Unknown keys are not fatal: they return a one-line message containing the key, and that line
	 * becomes part of the generated output.
	 */
	public BufferedReader expand(String str){
		if(str.equals("<VJ-DefineAWTMembers>")) return generateDefineMembers();
		else if(str.equals("<VJ-EndAWT>")) return generateEndAWT();
		
		return new BufferedReader(new StringReader("Invalid key - AWTGenerator: "+str));
	}
	
	/**
	 * Non-visual beans are written before any UI component, so the UI code can refer to them.
	 */
	public BufferedReader generateDefineMembers(){
		StringWriter strOut = new StringWriter();
		BufferedWriter out = new BufferedWriter(strOut);
		
		//Start with non-visual ones.
		defineInvisibleBeanMembers(strOut,out);
		
		if(data!=null){	
			Enumeration roots = data.getRootElves().elements();
				
			while(roots.hasMoreElements()){
				ObjectElf rootielf = (ObjectElf) roots.nextElement();
				// Only roots implementing UIComponentInterface are walked here; the others were
				// already handled by defineInvisibleBeanMembers.
				if(rootielf instanceof UIComponentInterface)
					defineMembers(strOut,out,rootielf);
			}
		}
		else
			strOut.write("");
		
		return new BufferedReader( new StringReader( strOut.toString() ));
	}
	
	public BufferedReader generateEndAWT(){
		mustEnd = true;
		return new BufferedReader(new StringReader(""));
	}
	/**
	 * Order per node: define self, then properties, then each child recursively, then
	 * add-children, special code and pack/show. Children are therefore declared before their
	 * parent adds them; for a frame holding one button, the button is fully defined before the
	 * frame's add code.
	 */
	protected void defineMembers(StringWriter strOut, BufferedWriter out, ObjectElf rootielf){
			Vector children = null;
			if(rootielf instanceof AWTParent)
		  		children = ((AWTParent)rootielf).getChildren();
			rootielf.generateDefineSelf(strOut,out,level);
			rootielf.generateDefineProperties(strOut, out, level);
		// A leaf or a parent with no children gets no add code.
		if(children!=null && !children.isEmpty()){
		
		    int size = children.size();
		    
		    for(int i = 0; i<size; i++)
		    	defineMembers(strOut,out,(ObjectElf)children.elementAt(i));
		    
		    rootielf.generateAddChildren(strOut,out,level);
		}
			// Runs for every node, leaves included.
			rootielf.generateSpecialCode(strOut,out,level);
			rootielf.generatePackShowCode(strOut,out,level);
	}
	
	/**
	 * Only root objects are visited; a non-UI object nested under another object is not emitted
	 * here.
	 */
	public void defineInvisibleBeanMembers(StringWriter strOut,BufferedWriter out){
		//Note does not handle nested ones yet.
		if(data==null)return;
		
		Enumeration roots = data.getRootElves().elements();
		if(roots==null)return;
		
		while(roots.hasMoreElements()){
			ObjectElf rootielf = (ObjectElf) roots.nextElement();
			if(!(rootielf instanceof UIComponentInterface)){
				rootielf.generateDefineSelf(strOut,out,level);
				rootielf.generateDefineProperties(strOut, out, level);
			}
		}
	}
}
