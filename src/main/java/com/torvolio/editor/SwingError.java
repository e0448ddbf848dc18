/*
 * Builds an HTML help page explaining that Swing components cannot be loaded through the
 * jar-loading command and how to add their jar to the class path instead, then gives it to the
 * inherited browser window to render. show() places the window on screen before the inherited show
 * makes it visible.
 */
package com.torvolio.editor;

import com.torvolio.app.MyBrowser;

import java.awt.Dimension;

class SwingError extends MyBrowser
{
  public SwingError()
  {
    // Each line below appends one HTML fragment, so the order of the appends is the order on the
    // page.
    String msg = "";

    msg += "<TITLE>Load Jar File Error</TITLE><P>";
    msg += "<P>At the moment we do not support the loading of the Swing components via <EM>Load Jar File</EM>.";
    msg += "<P>If you wish to use the Swing components in Visaj, please exit Visaj and place the correct .jar files ";
    msg += "into your <CODE>CLASSPATH</CODE> environment variable, e.g.<P>";
    msg += "<B>Windows</B>:<BR>";
    msg += "<DD><DL><PRE><NOBR>set&nbsp;CLASSPATH=c:\\swing\\swingall.jar;%CLASSPATH%</NOBR></PRE></DL></DD><P>";
    msg += "<B>UNIX</B> (csh):<BR>";
    msg += "<DD><DL><PRE><NOBR>setenv&nbsp;CLASSPATH /opt/swing/swingall.jar:$CLASSPATH</NOBR></PRE></DL></DD><P>";
    
    msg += "<P>";

    msg += "<EM>If you do not have the Swing Jar files, you can download these from:<BR>";
    msg += "<DD><DL><PRE><NOBR>http://java.sun.com/products/jfc/</NOBR></PRE></DL></DD></EM>";

    msg += "<P>";

    msg += "Restart Visaj.  Once loaded select <EM>Merge Palette</EM> from the <EM>Palette</EM> menu and ";
    msg += "specify the file JFC11.palette found in the 'palettes' directory.<P>";

    // The whole page is handed over in a single call, so every fragment must be appended before
    // this line.
    displayHTMLDirect(msg);
  }

  public void show()
  {
    Dimension d = size();
    Dimension s = getToolkit().getScreenSize();
    // Centres the window horizontally and places its top a third of the free height down; e.g. a
    // 400x300 window on a 1024x768 screen goes to (312, 156).
    setLocation((s.width-d.width)/2, (s.height-d.height)/3);

    super.show();
  }
}
