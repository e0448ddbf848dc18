/*
 * Carries the two elves of a binding drag gesture: the elf where the drag started and the elf it
 * was released over. When fired by ElfCollectionView, these two always differ.
 */
package com.torvolio.editor;

import java.util.EventObject;

public class EventBindingGestureEvent extends EventObject
{
    private com.torvolio.elf.java.lang.ObjectElf fromElf;
    private com.torvolio.elf.java.lang.ObjectElf toElf;

    public EventBindingGestureEvent ( Object source, com.torvolio.elf.java.lang.ObjectElf fromElf,
                                      com.torvolio.elf.java.lang.ObjectElf toElf )
    {
        super(source);
        this.fromElf = fromElf;
        this.toElf = toElf;
    }

    public com.torvolio.elf.java.lang.ObjectElf getFromElf ( )
    {
        return fromElf;
    }

    public com.torvolio.elf.java.lang.ObjectElf getToElf ( )
    {
        return toElf;
    }
}
