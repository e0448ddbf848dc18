/*
 * Notified once per completed Ctrl or Alt drag from one elf to another.
 */
package com.torvolio.editor;

import java.util.EventListener;

public interface EventBindingGestureListener extends EventListener
{
    public void eventBindingGestureMade( EventBindingGestureEvent evt );
}
