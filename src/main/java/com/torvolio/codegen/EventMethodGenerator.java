package com.torvolio.codegen;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
    Represents the event handling method information for a
    single java event handling interface method.  That is,
    a stub proxy method like:

            public void actionPerformed( ActionEvent e ) {
            }

*/
public class EventMethodGenerator extends EventThingGenerator
{

    /* name of the method */
    private String name;


    /* the type of the argument to the method */
    private String eventType;

    /**
     Table of event sources.
    */
    private Hashtable eventSources = new Hashtable();

    public EventMethodGenerator(
        StringWriter outStr,
        BufferedWriter out,
        String name,
        String eventType)
    {
        super(outStr, out);
        this.name = name;
        this.eventType = eventType;
        // Only the simple type name is written, so the generated file needs an import for the
        // event type.
        int pos = this.eventType.lastIndexOf(".");
        if (pos != -1)
            this.eventType = this.eventType.substring(pos + 1);
    }

    /**
     * One generator per source name; repeated calls return the same one, which collects its
     * destinations.
     */
    public EventSourceGenerator getSource(String srcName)
    {
        EventSourceGenerator ret = (EventSourceGenerator) this.eventSources.get(srcName);
        if (ret == null)
        {
            ret = new EventSourceGenerator(this.outStr, this.out, srcName);
            this.eventSources.put(srcName, ret);
        }
        return ret;
    }


    public String getName()
    {
        return name;
    }

    public void generate(int level)
    {
        writeln(level, "public void " + name + "( " + eventType + " e )  {");
        // Hashtable order, so source checks can appear in any order.
        Enumeration enu = this.eventSources.elements();
        while (enu.hasMoreElements())
        {
            EventSourceGenerator src =
                (EventSourceGenerator) enu.nextElement();
            src.generate(level + 1);
        }
        writeln(level, "}");
    }
}
