/*
 * Groups event wiring by listener type, building one adapter class per listener and writing them
 * all on request. Each addDestination call walks listener, then method, then source, creating any
 * missing level on the way, so repeated calls with the same keys fill the same generators. Every
 * generator created here shares the two writers given to the constructor.
 */
package com.torvolio.codegen;

import com.torvolio.events.DestinationParams;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
	A list of event listener generators.
*/
public class EventListenerList
{
    /**
    	The event listeners as (String, EventListenerGenerator) pairs
    */
    private Hashtable listeners = new Hashtable();

    /**
     * Passed down to every generator this list creates, so all adapters are written into the same
     * output.
     */
    private StringWriter outStr;

    private BufferedWriter out;

    public EventListenerList(StringWriter outStr, BufferedWriter out)
    {
        this.outStr = outStr;
        this.out = out;
    }

    public EventListenerGenerator getListener(String baseType)
    {
        // Keyed by the listener type string exactly as given, so the same interface under a
        // different spelling gets a separate adapter.
        EventListenerGenerator ret = (EventListenerGenerator) this.listeners.get(baseType);
        if (ret == null)
        {
            ret = new EventListenerGenerator(this.outStr, this.out, baseType);
            this.listeners.put(baseType, ret);
        }
        return ret;
    }

    public EventMethodGenerator getMethod(String baseType, String methodName, String arg)
    {
        return getListener(baseType).getMethod(methodName, arg);
    }

    public EventSourceGenerator getSource(
        String baseType,
        String methodName,
        String arg,
        String sourceName)
    {
        return getMethod(baseType, methodName, arg).getSource(sourceName);
    }

    public void addDestination(
        String baseType,
        String methodName,
        String arg,
        String sourceName,
        String destName,
        String destMethod,
        DestinationParams params)
    {
        // Delegates with null exceptions, so the statement is generated without try/catch.
        addDestination(
            baseType,
            methodName,
            arg,
            sourceName,
            destName,
            destMethod,
            params,
            null);
    }

    public void addDestination(
        String baseType,
        String methodName,
        String arg,
        String sourceName,
        String destName,
        String destMethod,
        DestinationParams params,
        Enumeration exceptions)
    {
        // Each level is created on demand, so a destination can be added before anything else is
        // registered for its listener, method or source.
        getSource(baseType, methodName, arg, sourceName).addDestination(
            destName,
            destMethod,
            params,
            exceptions);

    }

    /**
    	For each listener, generate the adapter class for that listener.
    */
    public void generate(int level)
    {
        // Hashtable gives no defined order, so the order of the adapter classes in the output can
        // vary.
        Enumeration enu = this.listeners.elements();
        while (enu.hasMoreElements())
        {
            EventListenerGenerator gen = (EventListenerGenerator) enu.nextElement();
            gen.generate(level);
        }
    }

}
