package com.torvolio.codegen;

import java.io.BufferedReader;
import java.io.Reader;

/**
	Legacy stuff for doing template expansion
*/
public interface Generator 
{
	
  	/**
		Set the input source from which to read the text template expansion
	*/
    public void setInput(Reader in);
    
    
    /**
        Turn on or off using the template flag
    */
    public void setUseTemplate(boolean useTemplate) ;
    
    
    /**
        Set the level from within text is being expanded
        This will be used to determine indentation base level.
    */
    public void setLevel(int l);
    
    
    /**
            Generate and return a reader over the template expansion of
            the Reader input.
    */
    public BufferedReader generate() ;
    
}
