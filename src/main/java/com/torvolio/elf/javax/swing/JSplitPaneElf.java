package com.torvolio.elf.javax.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ComponentElf;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Vector;

public class JSplitPaneElf extends JComponentElf
{
    static final long serialVersionUID=-6416667826126838670L;

    /**
     * Checks whether aie can be added to this object.
     * Throws a CantAddChildException if it can't.
     */
    public void canAddChild(AWTComponentElf aie) throws CantAddChildException
    {
	// Only two children are allowed, one per side; the child's own canAddTo check runs only if
	// this check passes.
	if(getChildren().size()==2)
	    throw new CantAddChildException("JSplitPane may not contain any more than 2 components.");
	aie.canAddTo(this);
    }

/**
 * Generates the code adding the first child as the left component and the second as the right:
 * varName.add(child,JSplitPane.LEFT);
 * varName.add(child,JSplitPane.RIGHT);
 */
    public void generateAddChildren(StringWriter sw,BufferedWriter bw,int tabCount)
    {
	String varName=getVarName();
	Vector children=getChildren();
	try
	{
	    if(children!=null&&children.size()>0)
	    {
		TemplateExpander.indent(sw,tabCount);
		// The first child always becomes the left side; a second child, if present, becomes the
		// right.
		sw.write(varName+".add("+((ComponentElf)children.elementAt(0)).getVarName()+", JSplitPane.LEFT);");
		bw.newLine();
		bw.flush();
		if(children.size()>1)
		{
		    TemplateExpander.indent(sw,tabCount);
		    sw.write(varName+".add("+((ComponentElf)children.elementAt(1)).getVarName()+", JSplitPane.RIGHT);");
		    bw.newLine();
		    bw.flush();
		}
	    }
	}
	catch(java.lang.Throwable t)
	{
	    t.printStackTrace();
	}
    }
}
