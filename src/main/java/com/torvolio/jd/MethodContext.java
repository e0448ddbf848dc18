/*
 * Wraps a MethodInfo together with its owning ClassContext and an event code, answering questions
 * about the method for document-level code. Most queries delegate straight to the method, and the
 * access tests compare its AccessType code for equality.
 */
package com.torvolio.jd;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindow;
import com.torvolio.docstruct.AccessType;
import com.torvolio.docstruct.MethodInfo;

import java.util.Enumeration;

public class MethodContext extends DocumentContext
{

    /**
     * Compares for exact equality, so a combined code such as UPDATE|SELECT (24) is false here and
     * in isSelected, even though the constants are distinct bits.
     */
    public boolean hasChanged()
    {
        if (state != UPDATE) return false;
        return true;
    }
    
    public boolean isSelected()
    {
        if (state != SELECT) return false;
        return true;
    }
    
    /**
     * Casts ctx to ClassContext and its frame to DocumentWindow, so ctx must be a class context.
     * The state stays 0, which matches none of the event codes.
     */
    public MethodContext(MethodInfo m, DocumentContext ctx)
    {
        super((DocumentWindow) ctx.getFrame());
        myClass=(ClassContext)ctx;
        myMethod=m;
    }

    public MethodContext(MethodInfo m, DocumentContext ctx, int state)
    {
        this(m,ctx);
        this.state=state;
    }

    public int getEvent()
    {
        return state;
    }

    public boolean isConstructor()
    {
        return myMethod.isConstructor();
    }
    
    public boolean isAbstract()
    {
        return myMethod.isAbstract();
    }

    public ClassContext getClassContext()
    {
        return myClass;
    }

    public String getName()
    {
        return myMethod.getName();
    }
    
    public String getType()
    {
        return myMethod.getTypeString();
    }
    
    boolean checkAccess(int access)
    {
        if (myMethod.getAccessType() != access) return false;
        return true;
    }
    
    /**
     * Access codes are the AccessType constants, the same
     * codes GeneralMethodPage maps.
     */
    public boolean hasDefaultAccess()
    {
        return checkAccess(AccessType.DEFAULT);
    }
    
    public boolean isProtected()
    {
        return checkAccess(AccessType.PROTECTED);
    }

    public boolean isPrivate()
    {
        return checkAccess(AccessType.PRIVATE);
    }

    public boolean isPublic()
    {
        return checkAccess(AccessType.PUBLIC);
    }
    
    public Enumeration getParameters()
    {
        return myMethod.getParametersAsStrings();
    }
    
    ClassContext myClass;
    MethodInfo myMethod;
    int state;
    /**
     * getEvent returns whichever of these codes was passed to the three-argument constructor.
     */
    public static final int ADD=2;
    public static final int DELETE=4;
    public static final int UPDATE=8;
    public static final int SELECT=16;
    

}
