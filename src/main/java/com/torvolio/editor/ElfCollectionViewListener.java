/*
 * Callbacks for raw mouse interaction in an elf collection view and for completed event-binding
 * drag gestures.
 */
package com.torvolio.editor;

import java.awt.event.MouseEvent;

public interface ElfCollectionViewListener
{
    public void mouseInteraction( MouseEvent evt );
    public void eventBindingGestureMade( EventBindingGestureEvent evt );

}
