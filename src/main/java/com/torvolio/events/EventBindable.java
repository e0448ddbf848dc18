/*
 * Declares what an object must offer to take part in event bindings. This covers whether it acts
 * as a source or a destination, its listener types and callable methods, its names for lists and
 * generated code, its children, and equivalent-elf lookup.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

import java.util.Enumeration;

public interface EventBindable extends java.io.Serializable
{
    static final long serialVersionUID = -5643432133553246337L;

    public boolean equivalent(EventBindable binder);
    public ObjectElf getEquivalentElf(ObjectElf elf);
    public boolean isReal();
    public ObjectElf getElf();
    public boolean isAlwaysValid();
    public boolean isEventSource();
    public boolean isEventDest();
    public Enumeration getListenerTypes();
    public EventDestination[] getCallableMethods();
    public String getEventListName();
    public String getCodeGenName();
    public Enumeration getChildren();
}
