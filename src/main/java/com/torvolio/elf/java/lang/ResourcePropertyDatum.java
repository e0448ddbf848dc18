package com.torvolio.elf.java.lang;

import java.io.File;
import java.util.StringTokenizer;

public abstract class ResourcePropertyDatum extends PropertyDatum 
{
	static final long serialVersionUID = -6529706320175837021L;
	// Full qualified path on the developer's disk drive
	private java.lang.String designTimeFile;
	/* 
	* If empty, a filename extracted from designTimeFile is used. Otherwise, the
	* path used to locate this resource at runtime. 
	*/
	private java.lang.String runTimeResource;

public ResourcePropertyDatum() 
{
	super();
}

public ResourcePropertyDatum( String sourcePath, String resourcePath )
{
	super();
	this.designTimeFile = sourcePath;
	this.runTimeResource = resourcePath;
}
/**
* @return java.lang.String
*/
public String getDesignTimeFile() 
{
	return designTimeFile;
}
    /** if runtime resource specified, use that, else, use design time file as spec
      * for runtime resource.
      */
public String getRuntimeResource()
{
  // An empty runtime resource counts as unset; for example a design-time file "C:\img\a.gif" with
  // separator "\" gives "a.gif".
  String strSpec;
  if ( runTimeResource != null  && !"".equals( runTimeResource )  )
    strSpec = runTimeResource;
  else
    strSpec = extractFilename( getDesignTimeFile() );

  // Each backslash is doubled so the result can be placed inside a Java string literal in
  // generated code.
  return backslashifyValue( strSpec );
}
     protected String extractFilename( String strFullPath )
     {
       if ( strFullPath == null || "".equals( strFullPath )  )
         return "";

       // Only the platform separator splits the path, so a path that uses the other separator is
       // returned whole.
       int i = strFullPath.lastIndexOf( File.separator );
       if ( i == -1 )
         return strFullPath;

       return strFullPath.substring( i + 1 );
     }
      protected boolean isExist( String strFilePath )
      {
        try
        {
          return new File( strFilePath ).exists();
          }
         catch( Throwable e )
        {
          return false;
          }
      }

public String getResourceURLCode()
{
  // Emits source text, not a URL; the path is inserted between quotes as it stands.
  return ( "getClass().getResource( \"" + getRuntimeResource() + "\" )" );
}

public String getResourceStreamCode()
{
  return ( "getClass().getResourceAsStream( \"" + getRuntimeResource() + "\" )" );
}
/**
* Compares the design time file and the runtime resource.
  */
public boolean equals( java.lang.Object oTest )
{
	if ( !(oTest instanceof ResourcePropertyDatum) )
		return false;

	ResourcePropertyDatum rpd = (ResourcePropertyDatum) oTest;

	String strDTF = rpd.getDesignTimeFile();
	if ( strDTF == null )
		strDTF = "";

	// Runtime resources are compared after derivation and escaping, so an empty runtime path and
	// an explicit filename that matches the derived one compare equal.
	String strRTF = rpd.getRuntimeResource();
	if ( strRTF == null )
		strRTF = "";	

	String strOwnDTF = getDesignTimeFile();
	if ( strOwnDTF == null )
		strOwnDTF = "";

	return ( strDTF.equals( strOwnDTF ) && strRTF.equals( getRuntimeResource() ) );
}
      /**
       * The tokenizer returns each backslash as its own token; for example "a\b" becomes "a\\b".
       */
      private String backslashifyValue( String strPart )
      {
        String strFinal = "";
        StringTokenizer st = new StringTokenizer( strPart, "\\", true );

        while ( st.hasMoreTokens() )
       {
          String strToken = st.nextToken();
          // when run through this translater below, string will contain double backslash after render
         if ( "\\".equals( strToken )   )
           strFinal += "\\\\";
         else
           strFinal += strToken;
          }  // end of while

        return strFinal;
      }
      }
