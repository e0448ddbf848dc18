package com.torvolio.util;

public class SubstituteString {
   String[][] map;

	public SubstituteString() {this.map = null;
	}
	public SubstituteString(String[][] map) {
		this.map = map;
	}
	
	public void setMap (String[][] map) {
		this.map = map;
	}
	
	/**
	 * Replaces the first match in the map order, then recurses on the text on each side, so
	 * replacement text is never rescanned.
	 */
	public String doSubstitution(String s) {
		int i;
		if (map == null)
			return s;
		if (s == null)
			return s;
		for (i = 0; i < map.length; i++) {
			int pos;
			if ((pos = s.indexOf(map[i][0])) != -1) { //replace the match by map[i][1]
				String t = map[i][1];
				// A null replacement keeps the matched text, e.g. {"a", null} leaves "a" as it
				// was.
				if (t == null) // use default value, which is the same as the match string
					t = map[i][0]; 
				return doSubstitution(s.substring(0,pos)) + t + doSubstitution(s.substring(pos+map[i][0].length()));
			}
		}
		return s;
	}
}
