/*
 * Serializable group header holding a name that EditGroupDialog edits and ProjectTree displays.
 */
package com.torvolio.visaj;

import java.io.Serializable;

public class GroupInfo implements Serializable
{
	static final long serialVersionUID = 2590420303713205344L;
	
    public String name;
    
    public GroupInfo(String name)	{
    	this.name = name;	
    }
    
}
