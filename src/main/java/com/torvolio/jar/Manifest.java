/*
 * Splits manifest text into sections at blank lines, turning each section into a ManifestEntry
 * kept in reading order; entries are looked up by their Name value.
 */
package com.torvolio.jar;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class Manifest{
	public Vector entries=new Vector();

	public Manifest(InputStream input) throws IOException{
        DataInputStream dais=new DataInputStream(input);
        Vector lines=new Vector();
        String s;
        String[] ls;
        while((s=dais.readLine())!=null){
            s.trim();
            // an empty line ends the current section
            if(s.length()==0){
				ls=new String[lines.size()];
				lines.copyInto(ls);
                // Consecutive blank lines give an entry with no lines, whose name is null.
                this.addEntry(new ManifestEntry(ls));
                lines=new Vector();
            }
			else{
				lines.addElement(s);
			}
        }
        // The last section need not end with a blank line, so pending lines are flushed here.
        if(lines.size()>0){
            ls=new String[lines.size()];
            lines.copyInto(ls);
            this.addEntry(new ManifestEntry(ls));
        }
	}
	public Enumeration getEntries(){
		return entries.elements();
	}
	public ManifestEntry getEntry(String name){
        ManifestEntry me;
		for(int i = 0,e = entries.size();i < e;i++){
			me=(ManifestEntry)entries.elementAt(i);
			if(name.equals(me.name))return me;
		}
		return null;
	}
	public void addEntry(ManifestEntry me){
		entries.addElement(me);
	}
	/**
	 * Vector matches through ManifestEntry.equals, so this removes the first entry with the same
	 * name.
	 */
	public void removeEntry(ManifestEntry me){
		entries.removeElement(me);
	}
}
