/*
 * Holds one field read from a GUI file: its type, its name and its raw setting tokens, and turns
 * those tokens into property values. The constructor pulls the tokens from the parser, reading a
 * braced block, a single line or comma-separated groups depending on the type. Conversion joins
 * the tokens into text and builds an object through a String constructor or a Converter, and
 * arrays convert one comma group per element. The field also serves as the ExternalProperty given
 * to the numeric converters.
 */
package com.torvolio.guiimport;

import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.BooleanConverter;
import com.torvolio.vjimport.DoubleConverter;
import com.torvolio.vjimport.IntegerConverter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

import sunsoft.jws.visual.rt.type.Converter;

class GuiField  extends GuiFileConstants implements  ExternalProperty 
{
	String type;
	String name;
	Vector settings;
	static final String CBASE = "sunsoft.jws.visual.rt.type";
	static final String CVT=  "convertFromString";
	
	public GuiField(GuiFileParser gfp) throws IOException, VisajParseException 
	{
		type = gfp.getWord(GC_TYPE);
		// Types starting with "[" are array types, and their settings are read as comma-separated
		// groups.
		boolean brack = type.startsWith(ARRAY_STRING);
		if(brack)
		{	//array types may carry a trailing ';' as a separate token
			if(isSymbol(gfp, ';'))type += ";";
		}
		name = gfp.getWord(GC_NAME);
		// Op types must open with a brace; when it is missing only a message is printed and the
		// block is read anyway. Other types read from a consumed open brace to its matching close
		// brace, or without a brace to the end of the line.
		if(isAnOp(type))
		{
			if(!isOpenBrace(gfp))
				System.err.println("Badly formed OP");
			
			settings = gfp.readOp();
			adjustSettings(settings);
		}
		else
			settings = gfp.readTo(isOpenBrace(gfp) ? false : true, brack);
	}
	boolean isAnOp(String type)
	{
		return type.endsWith("Op;");
	}
	
	/**
	 * Only a single group is changed: the tokens from the one after "code" to the end are wrapped
	 * in braces unless that token is already "{". Example: [x, code, a, b] becomes [x, code, {, a,
	 * b, }].
	 */
	void adjustSettings(Vector set)
	{
		if(set.size() != 1)return;
		
		Vector zeroth = (Vector)set.firstElement();
		int len = zeroth.size();
		String test;
		int i;
		boolean flag=false;
		for(i=0;i < len;i++)
		{	//wrap whatever follows "code" in braces
			test = (String)zeroth.elementAt(i);
			if("code".equals(test))
				flag=true;
			else
				if(flag)
				{
					if("{".equals(zeroth.elementAt(i)))	//already braced
						return;
					else							
						break;
				}
		}
		
		// Without a "code" token nothing is wrapped; if "code" is the last token, an empty {} pair
		// is appended.
		if(!flag)return;
		
		zeroth.insertElementAt("{",i);
		zeroth.insertElementAt("}",zeroth.size());
	}
	
	/**
	 * A class with a public String constructor is tried first; otherwise Converter.getConverter is
	 * used for the class name.
	 */
	Object convert(Class cls, String str)
	{
		Object obj = convertDirect(cls, str);
		if(obj != null)
			return obj;
		else
			return convertUsingConverter(cls, str);
	}
	static Class stringClass;
	Object convertDirect(Class cls, String str)
	{
		try{
			Class classArray[] = new Class[1];
			classArray[0] = (stringClass != null) ? stringClass: (stringClass = classForName("java.lang.String"));
			return cls.getConstructor(classArray).newInstance(str);
		}catch(Throwable t)
		{
			// Any failure, such as a missing constructor or one that throws, gives null so that
			// convert falls back to the Converter.
			return null;
		}
		
	}
	/**
	 * Returns the text between the first "{" and the last "}"; for example "x{a{b}c}y" gives
	 * "a{b}c", and text lacking either brace gives an empty string.
	 */
	String stripOuterBraces(String text)
	{
		int i  =text.indexOf("{");
		int j = text.lastIndexOf("}");
		if(i == -1 || j == -1)
			return"";
		else
			return text.substring(i+1, j);
	}
	Object convertUsingConverter(Class cls, String str)
	{
		Converter cvt = Converter.getConverter(cls.getName());
		if(cls.getName().endsWith("Op"))
			str =  stripOuterBraces(str);
			
		return cvt.convertFromString(str);
	}
	Object doConversion(String clsname, String str)
	{
		try{
			Class cls = Class.forName(clsname);
			Converter conv = (Converter)cls.newInstance();
			return conv.convertFromString(str);
		}catch(Throwable t)
		{
			return null;
		}
	}
	String getSettingValue(Vector set)
	{
		return getSettingValue(set,"");
	}
	/**
	 * The first element gets no separator and each later one is prefixed with join; nested vectors
	 * are joined by spaces and prefixed with a comma instead. Example: [[a,b],[c]] with join ""
	 * gives "a b,c".
	 */
	String getSettingValue(Vector set, String join)
	{
		Enumeration e = set.elements();
		String ret = "";
		if(!e.hasMoreElements())
			return ret;
		ret += getSV(e.nextElement(),null);
		while(e.hasMoreElements())
			ret += getSV(e.nextElement(),join);
		
		return ret;
	}
	String getSV(Object obj , String str)
	{
		String s1 = "";
		if(obj instanceof Vector)
		{
			s1 = getSettingValue((Vector)obj," ");
			if(str != null)str = ",";
		}
		else
			s1 = (String)obj;
		if(str == null) return s1;
		else return str+s1;
	}
	public Object convertToWhatever(Class argc, ExternalProperty extern) throws VisajParseException
	{
		// Arrays get one element per settings group: boolean, int and double elements go through
		// the numeric converters, and other types go through convert on the group's space-joined
		// text.
		if(argc.isArray())
		{
			int enumCount = settings.size();
			Class base = argc.getComponentType();
			Object obj = Array.newInstance(base,enumCount);
			
			Object obj2;
			Enumeration e = settings.elements();
			int count=0;
			while(e.hasMoreElements() && count < enumCount)
			{
				obj2 = e.nextElement();
				if(!convertAndStoreBaseType(base, obj, count, getSettingValue((Vector)obj2, " "), extern))
					Array.set(obj, count, convertToWhatever(base, getSettingValue((Vector)obj2, " "), extern));
				count ++;
			}
			return obj;
			
		}else
			return convertToWhatever(argc, extern.getPropertyValue(), extern);
	}	
	boolean convertAndStoreBaseType(Class base, Object arr, int index, String val, ExternalProperty extern) throws VisajParseException
	{
		GuiField field = (GuiField)extern;
		if(boolean.class.equals(base))
		{
			Array.setBoolean(arr,index,BooleanConverter.convertType(val, extern));
			return true;
		}
		else if(int.class.equals(base))
		{
			Array.setInt(arr,index,IntegerConverter.convertToInt(val, extern));
			return true;
		}
		else if(double.class.equals(base))
		{
			Array.setDouble(arr,index,DoubleConverter.convertType(val, extern));
			return true;
		}else
			return false;
	}
	public Object convertToWhatever(Class argc, String arg, ExternalProperty extern) throws VisajParseException
	{
		return convert(argc, arg);
	}
	public int convertToInt(String arg) throws VisajParseException
	{
		return IntegerConverter.convertToInt(getSettingValue(settings), this);
	}
	
	
	public String getPropertyImageFile(String arg) throws VisajParseException
	{
		return null;
	}	
	public VisajParseException getParseException(String arg1, String arg2)
	{
		return new CantConvertGuiException(arg1, arg2);
	}
	public VisajParseException getParseException(String arg1, String arg2, String arg3)
	{
		return new CantConvertGuiException(arg1, arg2,arg3);
	}
	public VisajParseException getParseException(String arg1, String arg2, String arg3, String arg4, String arg5)
	{
		return new CantConvertGuiException(arg1, arg2, arg3, arg4, arg5);
	}
	public boolean ignoreProperty(String arg)
	{
		return false;
	}		
	public Object convertToConstraint(String arg1) throws VisajParseException
	{
		return null;
	}							
	public int convertToConstant(String arg1) throws VisajParseException
	{
		return 0;
	}								
	public String getPropertyName()
	{
		return name;
	}
	public String getPropertyType()
	{
		return "property";
	}
	public String getPropertyValue()
	{
		return getSettingValue(settings);
	}
	public Enumeration getPropertyItems()
	{
		return null;
	}											
	static Class classForName(String str)
	{
		try{
			return Class.forName(str);
		}
		catch(ClassNotFoundException cnfe)
		{
			// The checked exception becomes an Error, which the Throwable catch in convertDirect
			// still turns into null.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
