/*
 * Thread that opens an image editor: the jhlabs ImageApplication when AppRepository.javaxSwing()
 * is true, otherwise the com.old one.
 */
package com.torvolio.jd;

import com.jhlabs.app.Application;
import com.jhlabs.ie.ImageApplication;
import com.torvolio.app.AppRepository;

class StartImageEditor extends Thread
  {
	public void run()
	  {
		if(AppRepository.javaxSwing())
		  {
			ImageApplication imageApp = new ImageApplication();
			Application app = (Application) imageApp;
			// Closing the editor must not end the whole program.
			app.setExitOnQuit(false);
		  }
	    else
		  {
			com.old.ie.ImageApplication imageApp =
			        new com.old.ie.ImageApplication();
		    com.old.app.Application app = imageApp;
			app.setExitOnQuit(false);		    
		  }
	  }
  }
