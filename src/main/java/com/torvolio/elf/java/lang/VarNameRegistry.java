/*
 * Keeps a reference count for each variable name and produces names that are not yet counted.
 * generateUniqueName keeps a free original name. Otherwise it strips the name's trailing digits
 * and asks that base's IndexedNameGenerator for names until it finds one that is unregistered. A
 * generated name is not registered automatically; the caller must pass it to registerName. After
 * onClose, the methods that touch the maps throw NullPointerException.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.ewt.IndexedNameGenerator;

import java.io.Serializable;
import java.util.Hashtable;

public class VarNameRegistry implements Serializable {

    static final long serialVersionUID = -1446787387016253612L;

    /**
     * maintains count of each name
     */
    private Hashtable registry;

    /**
     * a map of base names to generators
     */
    private Hashtable generators;


    public VarNameRegistry() {
        registry = new Hashtable();
        generators = new Hashtable();
    }

    public void onClose() {
        registry.clear();
        registry = null;
        generators.clear();
        generators = null;
    }

    String generateName( String baseName ) {
        IndexedNameGenerator generator =
            (IndexedNameGenerator)generators.get( baseName );
        if ( generator == null ) {
            generator = new IndexedNameGenerator( baseName );
            generators.put( baseName, generator );
        }
        String varName;
        // The same generator object is reused for a base on later calls; the loop skips candidates
        // that are already counted.
        do {
            varName = generator.getNextName();
        } while ( registry.containsKey( varName ) );
            
        return varName;
    }


    public void registerName( String name ) {
        if ( name != null ) {
            // A name registered twice holds count 2; deregisterName drops the entry when the count
            // falls from 1, so containsKey means at least one holder remains.
            Integer integer = (Integer)registry.get( name );
            if ( integer != null ) {
                int val = integer.intValue();
                registry.put( name, new Integer( ++val ) );
            } else
                 registry.put( name, new Integer( 1 ) );
        }
    }


    public void deregisterName( String name ) {
        if ( name != null ) {
            Integer integer = (Integer)registry.get( name );
            if ( integer != null ) {
                int val = integer.intValue();
                if ( val == 1 )
                    registry.remove( name );
                else
                    registry.put( name, new Integer( --val ) );
            }
        }
    }


    String findBaseName( String name ) {
        int index;
        // Example: for button12 the scan passes 2 and 1, stops at n (index 5), and index++ gives
        // 6, so the result is button.
        for ( index = name.length() - 1; index > -1; index-- ) {
            if ( !Character.isDigit( name.charAt( index ) ) )
                break;
        }
        index++;
        return name.substring( 0, index );
    }


    public String generateUniqueName(
        String originalName, String defaultBaseName
    ) {
        if ( originalName != null &&
             !registry.containsKey( originalName ) )
            return originalName;

        String baseName =
            originalName != null
            ? findBaseName( originalName )
            : defaultBaseName;

        return generateName( baseName );
    }


    public boolean isDuplicateName( String name ) {
        if ( name == null ) return false;
        Integer integer = (Integer)registry.get( name );
        // A name counted once is just its own holder; only counts of 2 or more report a duplicate.
        if ( integer == null )
            return false;
        else if ( integer.intValue() <= 1 )
            return false;
        else
            return true;
    }
}
