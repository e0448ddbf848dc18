/*
 * Lists the bindables that can act as event destinations, with the destination object of the
 * page's current binding as the default, under a title resource key.
 */
package com.torvolio.editor;

import com.torvolio.events.EventBindable;

class DestinationTree extends BindableTree
{
    static final String TITLE = "EventBindingPageObject";
    public DestinationTree( BindingPageInterface bpi )
    {
        super( bpi );
    }

    public String getTitle ( )
    {
        return TITLE;
    }

    boolean isValidBindable ( EventBindable bindable )
    {
        return bindable.isEventDest();
    }

    EventBindable getDefaultBindable ( )
    {
        return myPage.getBinding().getTRDestObject();
    }
}
