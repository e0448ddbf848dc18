/*
 * Serializable holder for one File, kept as a project item and shown in ProjectTree by its file
 * name.
 */
package com.torvolio.visaj;

import java.io.File;
import java.io.Serializable;

public class FileInfo implements Serializable {

    static final long serialVersionUID = -7372232957369772756L;

    public File file;
    
    public void setFile(File f)	{
    	file = f;
    }
    
    public File getFile()	{
    	return file;
    }
    	
}
