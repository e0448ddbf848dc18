/*
 * Maps between integer access-modifier codes and their Java keyword text. toString gives an empty
 * string for DEFAULT and for any unknown code, and fromString returns -1 for any text it does not
 * recognise, including null.
 */
package com.torvolio.docstruct;

public class AccessType
{
	public static final int DEFAULT = 0;
	public static final int PUBLIC = 1;
	public static final int PRIVATE = 2;
	public static final int PROTECTED = 3;
	
	public static String toString(int accessType)
	{
		switch(accessType)
		{
		case PUBLIC:
			return "public";
		case PRIVATE:
			return "private";
		case PROTECTED:
			return "protected";
		case DEFAULT:
			return "";
		default:
			return "";
		}
	}
	
	public static int fromString(String accessType)
	{
		if ("public".equals(accessType))
		{
			return PUBLIC;
		}
		else if ("private".equals(accessType))
		{
			return PRIVATE;
		}
		else if ("protected".equals(accessType))
		{
			return PROTECTED;
		}
		return -1;
	}
}
