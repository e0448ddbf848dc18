package com.torvolio.jd;

import com.torvolio.util.Repository;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.visaj.VisajRepository;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

class AboutCanvas extends Canvas {
	  /**
	   * Pen position used by drawString; paint resets it to 0 and newLine moves it.
	   */
	  int x;
	  int y;
	  int margin_width = 10;
	  int margin_height = 10;
	  int line_height;
	  int line_ascent;

	    private int preferred_height = 350;
	    private int preferred_width = 350;
	    
	    public Dimension preferredSize() { return new Dimension(preferred_width, preferred_height); }
	    public Dimension getPreferredSize() { return preferredSize(); };

	  /**
	   * When the build-data property is on, paint also draws the expiry line.
	   */
	  boolean showdirt = false;
		static final String USEDWITH = " Edition";

	  public AboutCanvas() {
	  	if (Repository.WINDOW_FONT != null) {
		  setFont(Repository.WINDOW_FONT);
	  	} else {
				setFont(new Font("Helvetica",Font.PLAIN,12));
		}
		if (VisajBaseProperties.getShowBuildData()) showdirt = true;
	  }

	  String getData() {
	  	String data = "";
	  	data += Setup.getName() + "\n";
	  	data +=  "hallo";
	  	return data;
	  }
	  
	  public void paint(Graphics g) {
			FontMetrics fm = g.getFontMetrics(g.getFont());
		
			line_ascent = fm.getAscent();
		  line_height = fm.getHeight();
		  
		  x = 0;
		  y = 0;
		  newLine();
		 g.drawString(Setup.getName(),x,y); 
			
		String masterid = VisajRepository.getMasterIdentifier();
		if (masterid!=null) {
			newLine();
			g.drawString(masterid + USEDWITH ,x,y);
		} else {
			// The line is advanced even without an identifier, so the rows below stay at the same
			// height.
			newLine();
		}
		newLine();

		String jv = System.getProperty("java.version");
		String os =
			System.getProperty("os.name") + " " +
			System.getProperty("os.version") +
				" (" + System.getProperty("os.arch") + ")";
	
	  g.drawString(localise("SplashWindowVersion") + Setup.getVersion(),x,y);
		newLine();
	  g.drawString(localise("SplashWindowDate") + Setup.getBuildDate(),x,y);
		newLine();
	  g.drawString(localise("SplashWindowReference") + Setup.getBuildNumber(),x,y);
		newLine();
			if (showdirt) {
		  	g.drawString(localise("SplashWindowExpires") + Setup.getExpiryString(),x,y);
				newLine();
			}

	  g.drawString(Setup.getCopyrightString(),x,y);
		newLine();

		g.drawString(localise("SplashWindowJava") + jv,x,y);
		newLine();

		g.drawString(localise("SplashWindowOs") + os,x,y);
		newLine();	
		newLine();
			
		g.drawString(Setup.getUSTel(),x,y);
		newLine();
		g.drawString(Setup.getUKTel(),x,y);
		newLine();
		
		// The email is drawn only without a master identifier, but the following newLine always
		// runs.
		if (masterid == null)
		g.drawString(Setup.getEmail(),x,y);
		
		newLine();
		g.drawString(Setup.getURL(),x,y);
		
		String reference = Setup.getReference();
		
		// With no reference, painting stops here and the log hint is never shown.
		if (reference == null) return;
		
		newLine();
		g.drawString(reference,x,y);
		
		if (SplashWindow.getErrorsAvailable()) {
			newLine();
	  		g.drawString("There is more information in the file  'visaj.log'",x,y);
	  		newLine();
	  		g.drawString("In your home directory/folder",x,y);
		}
			
	}
	
	public void newLine() {
	  x = margin_width;
	  // Steps down by line height plus half the ascent. Example: height 15 and ascent 12 give 21
	  // pixels, so the first baseline moves from 0 to 21.
	  y = y + line_height + (line_ascent / 2);
	}
	
   public String localise(String key) {
     return Repository.getLocalBundle().getString(key);
   }
}
