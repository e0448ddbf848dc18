/*
 * Records whether a variable is an instance field and what its access-type code is; equals
 * compares both fields, and toString renders them for display.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.docstruct.AccessType;

import java.io.Serializable;

public class VarScope implements Serializable {
    boolean isInstanceVar;
    int accessType;

    static final long serialVersionUID = 4485161746749047587L;

    public VarScope() {
        this( false );
    }

    public VarScope( boolean isInstanceVar ) {
        // When no access type is given it defaults to 3, and the no-arg constructor also marks the
        // variable as local.
        this( isInstanceVar, 3 );
    }

    public VarScope(
        boolean isInstanceVar, int accessType
    ) {
        this.isInstanceVar = isInstanceVar;
        this.accessType = accessType;
    }

    public boolean isInstanceVar() {
        return isInstanceVar;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setInstanceVar( boolean isInstanceVar ) {
        this.isInstanceVar = isInstanceVar;
    }

    public void setAccessType( int accessType ) {
        this.accessType = accessType;
    }


    public boolean equals( Object obj ) {
        if ( !(obj instanceof VarScope) )
            return false;
        VarScope scope = (VarScope)obj;
        if ( scope.isInstanceVar() == isInstanceVar &&
             scope.getAccessType() == accessType )
            return true;
        else
            return false;
    }

    public String toString() {
        // Locals print without their access type, so scopes that differ only in accessType print
        // alike yet are unequal under equals.
        if ( isInstanceVar )
            return AccessType.toString( accessType ) +
                   " Instance Variable";
        else
            return "Local Variable";
    }
}
