package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CreateObjectElfException;

import java.awt.Component;
import java.awt.Frame;
import java.awt.PopupMenu;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

/**
 * The PopupMenuElf is a Modifiable Elf ADT.
 */
public class PopupMenuElf extends MenuElf
{
	static final long serialVersionUID = 3930932842278412794L;

    /**
     * Default constructor.
     */
    public PopupMenuElf () {}

    /** 
     * PopupMenus use the add method.
     *
     * @see com.torvolio.elf.java.lang.ObjectElf#addToParent()
     */
    public void addToParent()
    {
        AWTComponentElf pe = (AWTComponentElf)getParent();
        try {
            if (pe != null) {
                Component parentComponent = (Component)pe.getObject();
                // A popup is attached to a component with add, not set as a bar menu, so the
                // parent object must be a Component.
                parentComponent.add((PopupMenu)getObject());
            } else {
                // With no parent, the popup is attached to a new dummy frame, which is shown but
                // not kept.
                Frame f = new Frame("Dummy Frame");
                f.setSize(200, 100);
                f.add((PopupMenu)getObject());
                f.show();
            }
        } catch (CreateObjectElfException coee) {
        }
    }

    /**
     * Setting label or enabled on a realised popup menu removes it from
     * its parent, sets the property and adds it back.
     */
    protected void setPropertyOnObject(PropertyDescriptor property,
                                       Object value)
        throws CreateObjectElfException,
               InvocationTargetException,
               IllegalAccessException
    {
        // Only label and enabled go through detach, set and re-attach; every other property, or
        // any property on an unrealised popup, is set directly.
        if (property.getName().equals("label") ||
            property.getName().equals("enabled")) {
            if (isRealised()) {
                // false keeps this popup in its parent's child list, so only the AWT attachment is
                // undone.
                removeFromParent(false);
                super.setPropertyOnObject(property, value);
                addToParent();
                return;
            }
        }
        super.setPropertyOnObject(property,value);
    }
}
