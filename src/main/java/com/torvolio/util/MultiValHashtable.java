package com.torvolio.util;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//
// Implements a Dictionary analog that keeps a Vector of values for each key.
//
public class MultiValHashtable extends Dictionary {
    /**
     * Each key maps to a Vector of its values in insertion order. A Vector is never empty: put
     * stores it only after adding a value, and remove drops the whole key.
     */
    private Hashtable table;

    public MultiValHashtable() {
        table = new Hashtable();  // Key to Vector map
    }

    /**
     * Counts keys, not values.
     */
    public int size() {
        return table.size();
    }

    public boolean isEmpty() {
        return table.isEmpty();
    }

    public Enumeration keys() {
        return table.keys();
    }

    //
    // Enumerates the elements of ALL of the vectors, not just the
    // key vectors.  This may have problems if you use it as an input
    // to get(...)
    //
    public Enumeration elements() {
        // Flattens all vectors: a with [1,2] and b with [3] yields 1, 2 and 3, with the keys in
        // table order.
        final Enumeration en = table.elements();
        return new Enumeration() {
            Enumeration thisEn;

            private Enumeration getCurrentEn() {
                // Advancing once is enough, because no stored Vector is empty.
                if (thisEn == null ||
                    !thisEn.hasMoreElements()) {
                    if (en.hasMoreElements()) {
                        thisEn = ((Vector)en.nextElement()).elements();
                    }
                }
                return thisEn;
            }

            public boolean hasMoreElements() {
                Enumeration cen = getCurrentEn();
                if (cen == null) {
                    return false;
                } else if (cen.hasMoreElements()) {
                    return true;
                }
                return false;
            }

            public Object nextElement() {
                // Auto advances to next element group
                Enumeration cen = getCurrentEn();
                return cen.nextElement();
            }
        };
    }

    // Return all of the items with key os
    public Object get(Object os) {
        // Gives an Enumeration of the key's values rather than the Vector itself, or null when the
        // key is absent.
        Vector returnVector = (Vector)table.get(os);
        if (returnVector == null) {
            return null;
        } else {
            return returnVector.elements();
        }
    }

    /**
     * Appends, and keeps duplicates. Returns an Enumeration of every value now under the key,
     * including the new one.
     */
    public Object put(Object key, Object value) {
        Vector vector = (Vector)table.get(key);
        boolean wasEmpty = false;
        if (vector == null) {
            vector = new Vector();
            wasEmpty = true;
        }

        vector.addElement(value);
        if (wasEmpty) {
            table.put(key, vector);
        }

        return vector.elements();
    }

    /**
     * Removes every value stored under the key at once.
     */
    public Object remove(Object key) {
        Object result = table.get(key);
        table.remove(key);
        if (result != null) {
            return ((Vector)result).elements();
        } else {
            return null;
        }

    }
}
