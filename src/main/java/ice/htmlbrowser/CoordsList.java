/*
 * Splits an AREA coords string at its commas into parallel arrays of numbers and kinds, which
 * callers read by index or as whole arrays.
 */
package ice.htmlbrowser;

/**Breaks apart a string that represents the coords atribute for 
	 *  AREA tags.
*/
class CoordsList{

	private String coords_str;
	private int coord_value, coord_type;
	private int values[], types[];


	CoordsList(String str){
		coords_str = str;
		// Sizes both arrays as commas plus one, so "10,20%,*" gives 3 entries.
		int count = 1, i = coords_str.indexOf(",");

		while(i >= 0){
			count++;
			i = coords_str.indexOf(",", i+1);
		}

		values = new int[count];
		types = new int[count];

		i = 0;

		// Each call takes one piece off the front of coords_str; the loop ends only when it is
		// null.
		while(getNextCoord()){
			values[i] = coord_value;
			types[i] = coord_type;
			i++;
		}
	}

	private boolean getNextCoord(){
		if(coords_str == null)return false;

		int comma = coords_str.indexOf(",");
		if(comma < 0)
			comma = coords_str.length();
		String s = coords_str.substring(0, comma);
		coord_value = Tag.decStrToInt(s);
		// type 1: percentage, 2: relative ("*"), 0: plain value
		if(s.indexOf("%") != -1)
			coord_type = 1;
		else if(s.indexOf("*") != -1){
			coord_type = 2;
			// A bare "*" counts as 1.
			if(coord_value == 0)
				coord_value = 1;
		}else
			coord_type = 0;

		// Clearing coords_str after the last piece makes the next call return false.
		if(comma >= coords_str.length())
			coords_str = null;
		else
			coords_str = coords_str.substring(comma+1);

		return true;
	}

	int[] getListOfValues(){
		return values;
	}

	int[] getListOfTypes(){
		return types;
	}

	int getItemValue(int n){
		return values[n];
	}

	int getItemType(int n){
		return types[n];
	}

	int size(){
		return values.length;
	}

}
