/*
 * Holds one manifest section as ordered key-value pairs, keeping the Name value also in name for
 * lookup and equality.
 */
package com.torvolio.jar;

import java.util.Vector;

public class ManifestEntry{
	public String name;
	private Vector values;
    public ManifestEntry(String n){
		values=new Vector();
        // Backslashes become slashes, so a\b.class is stored as a/b.class.
        this.addValue("Name",n.replace('\\','/'));
    }
    public ManifestEntry(String[] lines){
        String key=null,value=null;
		values=new Vector();

		for(int i=0;i<lines.length;i++){
            String s=lines[i];
            // line continuation
            if(s.startsWith(" ")){
                // A continuation before any key is dropped; otherwise the last pair is replaced
                // with the text after the leading space appended, e.g. "Name: com/foo/" then "
                // Bar.class" gives com/foo/Bar.class.
                if(key==null)continue;
                value=value+s.substring(1);
                values.removeElementAt(values.size()-1);
                addValue(key,value);
            }
            // new line
            else{
                int index=s.indexOf(": ");
				// Lines without ": " after at least one character are ignored.
				if(index>0){
					key=s.substring(0,index);
					value=s.substring(index+2);
                    addValue(key,value);
                }
            }
        }
    }
    public String getValue(String k){
		int i = 0,e = values.size();
		for(;i < e;i++){
			KeyValue tmp=(KeyValue)values.elementAt(i);
			if(k.equals(tmp.key))return tmp.value;
		}
		return null;
    }
    public void addValue(String k,String v){
        // Each Name pair overwrites name, so the last wins, while getValue returns the first pair
        // with a key.
        if(k.equals("Name"))name=v;
        values.addElement(new KeyValue(k,v));
    }
    public synchronized boolean equals(Object obj){
		return name.equals(((ManifestEntry)obj).name);
	}
	private static class KeyValue{
		public final String key,value;
		public KeyValue(String k,String v){
			key=k;
			value=v;
		}
		public String getAsText(){
			return key+": "+value;
		}
	}
}
