package com.torvolio.elf.java.lang;

/**
 * The <code>CompositeController</code> is for elfs that contain other elfs.
 */
public interface CompositeController {
    
    /**
     * Sets the CompositeController to be controlling elfs that are collapsed or not.
     * @param _flag Whether the component should control collapsed elfs.
     */
    public void setCollapsed( boolean _flag );
    
    /**
     * Returns whether the CompositeController is controlling collapsed elfs.
     * @return Whether the composite is controlling collapsed elfs.
     */
    public boolean isCollapsed();
}
