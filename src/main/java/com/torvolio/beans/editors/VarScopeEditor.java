/*
 * Panel-based property editor for VarScope values, with one Choice for instance versus local scope
 * and one for the access type. setValue copies a VarScope into both choices and disables the
 * access choice for local variables. Any selection in either choice builds a new VarScope from the
 * current pair. Both paths go through changeVarScope, which fires an event carrying no old or new
 * value, so listeners must call getValue to read the result. Text editing is unsupported:
 * getAsText returns null and setAsText always throws.
 */
package com.torvolio.beans.editors;

import com.torvolio.elf.java.lang.VarScope;
import com.torvolio.util.Repository;

import java.awt.Choice;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class VarScopeEditor extends Panel
             implements PropertyEditor, ItemListener {
    
// private instance data

    private VarScope varScope;

    private Choice scopeChoser, accessChoser;

    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    
// utility

    public static String localise(String key) {
       // Looks up a display string by key in the bundle returned by Repository.getLocalBundle; the
       // labels below call it once, at class initialisation.
       return Repository.getLocalBundle().getString(key);
    }
    
// private class data    

    private static final String INSTANCE_VAR = localise("instanceVariable");
    /**
     * These labels are also the items of scopeChoser, and itemStateChanged tells the two scopes
     * apart by comparing the selected item with INSTANCE_VAR.
     */
    private static final String LOCAL_VAR = localise("localVariable");
    
    // access type codes, in the same order as ACCESS_NAMES
    private static final int[] ACCESS_TYPES = {
        0, 1,
        2, 3
    };
    
    /**
     * Display names for accessChoser; index i here pairs with ACCESS_TYPES[i], so both arrays must
     * keep the same length and order.
     */
    private static final String [] ACCESS_NAMES =
        {"<"+localise("VarScopeDefault")+">",
          localise("public"),
          localise("private"),
          localise("protected")};

// instance methods
          
    public VarScopeEditor() {
        super();
        setLayout(new FlowLayout());
       
        scopeChoser = new Choice();
        scopeChoser.addItem(INSTANCE_VAR);
        scopeChoser.addItem(LOCAL_VAR);
        scopeChoser.addItemListener(this);
        add(scopeChoser);
       
        accessChoser = new Choice();
        for (int i = 0; i < ACCESS_NAMES.length; i++) {
            accessChoser.addItem(ACCESS_NAMES[i]);
        }
        accessChoser.addItemListener(this);
        add(accessChoser);
    }

    public void setValue(Object o) {
        varScope = (VarScope)o;
        changeVarScope(varScope);
       
        if (varScope.isInstanceVar()) {
            scopeChoser.select(INSTANCE_VAR);
            accessChoser.setEnabled(true);
            // Selects the first index whose ACCESS_TYPES entry equals the value's access type; if
            // none matches, the previous selection stays.
            for (int i = 0; i < ACCESS_NAMES.length; i++) {
                if (varScope.getAccessType() == ACCESS_TYPES[i]) {
                    accessChoser.select(i);
                    break;
                }
            }
       } else {
           scopeChoser.select(LOCAL_VAR);
           accessChoser.setEnabled(false);
       }
    }

    private void changeVarScope(VarScope vS) {
        this.varScope = vS;
        // Old and new are both null, which PropertyChangeSupport still delivers, so every call
        // notifies listeners whether or not the scope changed.
        support.firePropertyChange("",null,null);
    }

    public Object getValue() {
        return varScope;
    }
   
    public String getJavaInitializationString() {
        return new StringBuffer("new com.torvolio.elf.java.lang.VarScope(\"")
                .append(varScope.isInstanceVar()).append("\", ")
                .append(varScope.getAccessType()).append(")").toString();
    }
   
    public void itemStateChanged(ItemEvent e) {
        boolean isInstanceVar = scopeChoser.getSelectedItem() == INSTANCE_VAR;
        // The access type is read even while the access choice is disabled, so a local scope still
        // carries whichever access type was last selected.
        int accessType = ACCESS_TYPES[accessChoser.getSelectedIndex()];
        changeVarScope(new VarScope(isInstanceVar, accessType));
    }
   
    public boolean isPaintable() {
        return false;
    }
   
    public void paintValue(Graphics g, Rectangle b) { }

    public String getAsText() {
        return null;
    }
   
    public void setAsText(String s) throws IllegalArgumentException  {
        throw new IllegalArgumentException(s);
    }

    public String[] getTags() {
        return null;
    }

    public Component getCustomEditor() {
        return this;
    }
   
    public boolean supportsCustomEditor() {
        return true;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }
   
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        support.removePropertyChangeListener(listener);
    }

}
