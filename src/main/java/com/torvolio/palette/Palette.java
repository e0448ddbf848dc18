package com.torvolio.palette;

import com.torvolio.njo.zone.ZoneCommand;
import com.torvolio.translate.TranslatablePalette;
import com.torvolio.util.VisajParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

/** Contains a set of component templates
  * that the designer can use in building a
  * form.
  */
public class Palette
  extends Observable
  implements ZoneCommand
	{
	
	/** @param d
  * Source  to read from.
  */
  public Palette(String jarname,BufferedReader d)
    throws IOException,VisajParseException
    {
    // No backing file is passed on to the parser.
    this(jarname,d,null);
    }
    
  public Palette(String jarname,BufferedReader d,File df)
    throws IOException,VisajParseException
    {
    // A null reader is reported as an IOException instead of failing inside the parser.
    if(d == null)
      { throw new IOException("NO FILE");
      }
    PaletteParser pp = new PaletteParser(d,df);
    // Merged with syncInProgress true, so the loading palette's data is not replaced.
    Object result = pp.parseFile();
    //parseFile always returns a PaletteGroup object
    mergePalette((PaletteGroup)result,true);
    }

  /** Ignore this
    */
  public void doCommand()
    {}
  
  /**
   * All palettes report the same critical section name.
   */
  final String CRITICAL_SECTION = "com.torvolio.editor.CriticalPalette";
  
  /** Place all palette commands in a critical section
    */
  public String getCritical()
    { return CRITICAL_SECTION;
    }
    
  public boolean useAsHandler()
    {
    return false;
    }
    
  /** Navajo data
    */
  Object cdata = this;
  
  public Object getData()
    {
    return cdata;
    }
    
  void setData(Object z)
    { cdata = z;
    }
  
  /** Does nothing.
    */
  public void doZoneCommand()
    {
    }
  
  /** Always true.
    */
  public boolean canDo()
    {
    return true;
    }
    
  /** Palette groups keyed by title.
    */
  private Hashtable groups=new Hashtable();
    
  /** Jar files we have loaded
    */
  public static Vector jarsLoaded=new Vector();
  
  /** True if palette changed on add and remove - for recalculating extra files.
    */
  public static boolean jarsChanged;

  /** Accumulated group members.
    */
  PaletteGroup paletteGrp=new PaletteGroup(" ");
  
  /** Files we have imported from a jar
    * so they can in turn be propagated
    * to jar files we push up.
    */
  transient Vector extraFiles;

  /** accessors for grouping
    */
  public PaletteGroup getPaletteGroup()
    {
    return paletteGrp;
    }
  
	public void merge(Palette p)
    {
    mergePalette(p.getPaletteGroup(),false);
    }
  
  public void mergePalette(PaletteGroup pg)
    {
    mergePalette(pg,false);
    }

  /** Checks whether a file with this name
    * has been imported onto the palette.
    */
  public boolean isFileOnPalette(String n)
    {
    if(extraFiles == null)
      return false;
    
    File f = new File(n);
      
    // Matches on the base name only, so imports from different directories with the same name
    // collide.
    return extraFiles.contains(f.getName()) ;
    }
  
  /** Records the name of a file imported
    * onto the palette.
    */
  public void addFileToPalette(String n)
    {
    if(extraFiles == null)
      extraFiles = new Vector();
    File f = new File(n);
    // Duplicates are not checked; the same name may be added twice.
    extraFiles.addElement(f.getName());
    }  

  /** This method merges in components in a group (component sets).
    */
  void mergePalette(PaletteGroup pg,boolean syncInProgress)
  	{
    // Outside construction, the merged group becomes this command's data before doCommand runs.
    if(syncInProgress == false)
      { setData(pg);
        doCommand();
        }
  	Enumeration e=pg.elements();
    
  	while(e.hasMoreElements())
  		{
  		PaletteGroup curGrp=(PaletteGroup)e.nextElement();
  		
  		// Groups with the same title are merged into one; a new title adds a group in arrival
  		// order.
  		PaletteGroup mergeTo=(PaletteGroup)groups.get(curGrp.title);
  		
  		if(mergeTo==null)
  			{
  			// create a new palette group to add this one to
  			mergeTo=new PaletteGroup(curGrp.title);
  			paletteGrp.addElement(mergeTo);
  			groups.put(curGrp.title,mergeTo);
  			}
  			
			// enumerate this group
			Enumeration f=curGrp.elements();
					
			while(f.hasMoreElements())
				{
				PaletteItem pi = (PaletteItem)f.nextElement();
				
				// Items are appended without a duplicate check.
				mergeTo.addElement(pi); 
        //Since we build translation palettes, why not keep
        //one handy and speed the startup time.
        pi.addTo(translatablePalette);       
				}
  		}
    
    setChanged();
    // Observers receive the incoming group, not the merged result.
    notifyObservers(pg);
  	}
    
  /** Translation palette built up as items are merged.
    */
   TranslatablePalette translatablePalette = new TranslatablePalette();
       
  /** Used by the translation algorithms
    * to change the GUI definition over
    * to something more meaningful.
    */
   public TranslatablePalette getTranslatablePalette()
     {
     return translatablePalette;
     }
   }
