/*
 * Writes the block of a handler method that runs when the event came from one named source. The
 * block holds the source's destination statements in the order they were added and ends in a
 * return, so the blocks that follow for other sources are skipped once one matches.
 */
package com.torvolio.codegen;

import com.torvolio.events.DestinationParams;
import com.torvolio.util.VisajProperties;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class EventSourceGenerator extends EventThingGenerator
{

    private String sourceName;

    /**
     * A Vector keeps insertion order and allows duplicates, so adding the same destination twice
     * writes it twice.
     */
    private Vector eventDestinations = new Vector();

    public EventSourceGenerator(
        StringWriter outStr,
        BufferedWriter out,
        String source)
    {
        super(outStr, out);
        this.sourceName = source;
    }


    public void addDestination(EventDestinationGenerator dest)
    {
        eventDestinations.addElement(dest);
    }

    public void addDestination(
        String dest,
        String method,
        DestinationParams params)
    {
        addDestination(dest, method, params, null);
    }

    public void addDestination(
        String dest,
        String method,
        DestinationParams params,
        Enumeration exceptions)
    {
        addDestination(
            new EventDestinationGenerator(
                outStr,
                out,
                dest,
                method,
                params,
                exceptions));
    }

    public void generate(int level)
    {
        // The source name is inserted as a Java expression, so it must be valid code in the
        // generated class.
        writeln(level, "if ( e.getSource().equals( " + sourceName + " ) )  {");
        {
            Enumeration enu = eventDestinations.elements();
            while (enu.hasMoreElements())
            {
                EventDestinationGenerator dest =
                    (EventDestinationGenerator) enu.nextElement();
                // This walks the destination's one exception enumeration, so a second generate
                // call finds it empty and writes the statement without try/catch.
                Enumeration exp = dest.getExceptions();
                if (!exp.hasMoreElements())
                {
                    dest.generate(level + 1);
                }
                else
                {
                    writeln(level + 1, "try {");
                    dest.generate(level + 2);
                    // Each exception gets its own catch clause that calls a handler method named
                    // "handle" plus the name returned by getShortClassName.
                    while (exp.hasMoreElements())
                    {
                        String cl =
                            VisajProperties.getShortClassName(
                                (String) exp.nextElement());
                        writeln(level + 1, "} catch ( " + cl + " ex) {");
                        writeln(level + 2, "handle" + cl + "( ex);");
                    }
                    writeln(level + 1, "}");
                }
            }
            // Ends the handler once a source has matched, so at most one source block acts for
            // each event.
            writeln(level + 1, "return;");

        }
        writeln(level, "}");
    }


}
