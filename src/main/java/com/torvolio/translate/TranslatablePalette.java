/*
 * Keeps two-way cross-references between source names and the destination names they map to, plus
 * a default property for each class name. put records source-to-destinations in the static
 * xrefTable and records the inverse, destination-to-sources, in this Hashtable itself. The static
 * tables are shared by all instances, while each instance holds its own inverse map.
 */
package com.torvolio.translate;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TranslatablePalette extends Hashtable {

    static Hashtable xrefTable = new Hashtable();
    static Hashtable defaultPropertyTable = new Hashtable();

    /**
     * The target's abstractions followed by "PANEL", in a copy so the stored Vector is not
     * changed; returns null for an unknown target.
     */
    public static Enumeration getAbstractionsFor (String target) {
        Object res = xrefTable.get(target);
        if (res == null) return null;
        Vector vectorRes = (Vector)((Vector)res).clone();
        vectorRes.addElement("PANEL");
        return vectorRes.elements();
    }

    /**
     * Returns the sources recorded for a destination, or an empty enumeration when there are none.
     */
    public Enumeration getImplementationsOf (Object name) {
      Object res = get(name);
      if (res == null) return (new Vector()).elements();
      return (((Vector)res).elements());
    }

    public static String getDefaultProperty (String target) {
        return (String)defaultPropertyTable.get(target);
    }

    /**
     * Always returns null; a non-String argument fails the casts before anything is stored, and
     * only a message is printed.
     */
    synchronized public Object putDefaultProperty (Object className,
                                                   Object propertyDescriptor) {
        try {
          String className_ = (String)className;
          String propertyDescriptor_ = (String)propertyDescriptor;
          defaultPropertyTable.put(className,propertyDescriptor);
        } catch (ClassCastException cce) {
            System.err.println("Cannot add to translatable palette");
        }
        return null;
    }

    /**
     * Returns null rather than a previous value. After put("A", [X, Y]) and put("B", [X]), X maps
     * to [A, B] and Y maps to [A]. Putting the same source twice adds it twice to each
     * destination's list.
     */
    synchronized public Object put (Object source, Object destinations) {
        try {
            String source_ = (String)source;
            Vector destinations_ = (Vector)destinations;
            xrefTable.put(source,destinations);
            Enumeration e = destinations_.elements();
            String destination;
            while (e.hasMoreElements()) {
                destination = (String)e.nextElement();
                Vector noDups;
                if (containsKey(destination)) {
                    noDups = (Vector)get(destination);
                } else {
                    noDups = new Vector();
                }
                noDups.addElement(source_);
                // super.put is needed because this class's own put takes the
                // source-to-destinations form.
                super.put(destination,noDups);
            }
        } catch (ClassCastException cce) {
            System.err.println("Cannot add to translatable palette");
        }
        return null;
    }

    /**
     * Prints each destination with each of its sources on standard error, one line per pair.
     */
    public void dumpInfo() {
        Enumeration keys = keys();
        String key;
        while (keys.hasMoreElements()) {
            key =(String) keys.nextElement();
            Vector v = (Vector)get(key);
            if (v==null) {
                System.err.println("no info for "+key);
                continue;
            }
            Enumeration vals = v.elements();
            while (vals.hasMoreElements()) {
                System.err.println(key+" "+(String)vals.nextElement());
            }

        }
    }
}
