package com.torvolio.elf.com.sun.java.swing;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ComponentElf;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
 * Elf class for JSplitPane.<br><br>
 *
 */

public class JSplitPaneElf
    extends JComponentElf
{
    static final long serialVersionUID = -6416667826126838670L;


    /**
     * Generate Java source to add children to us.
     *
     */
    public void generateAddChildren(StringWriter javaFile, BufferedWriter javaBuff, int indent)
    {
	String myVarName = getVarName();
	Vector children = getChildren();
	try {
	    // Empty or missing children generate nothing.
	    if (children == null || children.size() <= 0) return;
	    // Only the first two children go into the split pane, left then right.
	    for (int c = 0; c < children.size() && c < 2; c++)
	    {
		// Child 0 is added with JSplitPane.LEFT and child 1 with JSplitPane.RIGHT; any further
		// children are not written out.
		String xVarName = "JSplitPane.LEFT";
		if (c == 1) xVarName = "JSplitPane.RIGHT";
		TemplateExpander.indent(javaFile, indent);
		javaFile.write(myVarName + ".add(" + ((ComponentElf) children.elementAt(c)).getVarName() + ", " + xVarName + ");");
		javaBuff.newLine();
		javaBuff.flush();
	    }
	} catch (Throwable theException)
	{
	    theException.printStackTrace();
	}
    }

    /**
     * We can't allow the addition of another component.
     *
     */
    public void canAddChild(AWTComponentElf childCandidate)
	throws CantAddChildException
    {
	// Only two children are allowed, matching the two slots written by generateAddChildren.
	if (getChildren().size() == 2)
	{
	    throw new CantAddChildException("JSplitPane may not contain any more than 2 components.");
	}
	childCandidate.canAddTo(this);
    }
}
