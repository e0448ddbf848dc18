package com.torvolio.tree;

import java.util.EventListener;

/**
 * Implementers receive a ForestEvent whose getType tells which of its action constants to carry
 * out.
 */
public interface ForestListener extends EventListener
{
    /**
     * Called when the Forest has changed.
     */
    public void forestChanged(ForestEvent e);
}
