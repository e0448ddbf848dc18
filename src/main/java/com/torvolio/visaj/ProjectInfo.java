package com.torvolio.visaj;

import java.io.Serializable;
import java.util.Vector;

/**
 * Information about a project.
 * It stores a Vector of 'FileInfo' objects and GroupInfo (Group header object)
 */
public class ProjectInfo implements Serializable
{
	static final long serialVersionUID = -6256733524694063781L;
	
    /** A vector of FileInfo and GroupInfo objects */
    public Vector	items;
    
    public ProjectInfo()	{
    	items = new Vector();
    }
    
}
