/*
 * Callback that TreeModel.processExpansionEvent invokes for every expand or collapse event.
 */
package com.torvolio.diamonds;

import java.util.EventListener;

public interface TreeExpansionListener extends EventListener
{
    public void treeExpanded(TreeExpansionEvent aEvent);
}
