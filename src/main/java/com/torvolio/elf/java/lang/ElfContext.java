package com.torvolio.elf.java.lang;

import java.io.File;
import java.io.Serializable;

/**
 * The <code>ElfContext</code> manages issues like variable naming
 * for a block of program text.
 */
public interface ElfContext extends Serializable {
    /**
     * Gets the <code>VarNameRegistry</code> for the <code>ElfContext</code> everyone else uses.
     * @return The VarNameRegistry used by this ElfContext.
     */
    public VarNameRegistry getVarNameRegistry();

    /**
     * Name of the class the generated program text belongs to.
     */
    public String getClassName();
    public String getSuperclass();
    
    public void addSuperclassListener( SuperclassListener _listener );
    public void removeSuperclassListener( SuperclassListener _listener );

    /**
     * Registers an elf whose variable is declared implicitly rather than by generated code.
     */
    public void addImplicitInstanceVar( ObjectElf _elf );
    public void removeImplicitInstanceVar( ObjectElf _elf );
    
    /** loadPalette ensures that a palette can be used. If override is true,
        then the palette that *should* be in use, overrides any that
        *is* in use. */
    public void loadPalette( boolean override );

    /**
     * Handles the given context file, returning true if it is handled
     * successfully.
     */
    public boolean handleContextFile( File argumentFile );

}
