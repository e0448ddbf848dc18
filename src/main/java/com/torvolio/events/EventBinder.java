/*
 * Declares the owner of a set of event bindings. It lists its bindables, including extra ones that
 * callers add and remove, and supplies the event parameter beans. It keeps the bindings through
 * add, remove and replace, and accepts binding listeners. It can also activate the bindings, check
 * their validity, or try to patch them with a replacement elf.
 */
package com.torvolio.events;

import com.torvolio.elf.java.lang.ObjectElf;

import java.util.Enumeration;

public interface EventBinder extends java.io.Serializable
{
    static final long serialVersionUID = 8105072809408102804L;

    public String getEventBinderName();
    public Enumeration getEventBindables();
    public boolean containsExtraEventBindable(EventBindable binder);
    public void addExtraEventBindable(EventBindable binder);
    public void removeExtraEventBindable(EventBindable binder);
    public EventParamBean[] getEventParamBeans();
    public void addEventBinding(EventBinding binding);
    public void removeEventBinding(EventBinding binding);
    public void replaceEventBinding(EventBinding oldBinding,
	    EventBinding newBinding);
    public Enumeration getEventBindings();
    public void activateBindings();
    public void checkBindingValidity();
    public void tryPatchingUpBindings(ObjectElf replacement);
    public void addEventBindingListener(EventBindingListener listener);
    public void removeEventBindingListener(EventBindingListener listener);
}
