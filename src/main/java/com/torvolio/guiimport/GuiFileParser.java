/*
 * Tokenizes GUI description files and builds GuiFileTreeNode objects from them. It tracks brace
 * depth so the read methods can gather the tokens of a braced block or of a single line. It keeps
 * one pending word that getWord and consumeWord hand out before reading further, and relies on
 * push-back so callers can test a token and leave it unread.
 */
package com.torvolio.guiimport;

import com.torvolio.app.ObjectParser;
import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 *	Parses GUI description files into a tree of GuiFileTreeNode objects.
 */
public class GuiFileParser extends ObjectParser
{
	private DataLossDisplayer lossDisplayer;
	private File fromFile;
	/**
	 * Prefixes the message with the source file name and the current line number, so fromFile must
	 * be set.
	 */
	VisajParseException sillyBilly(String message)
	{
		return new VisajParseException(fromFile.getName()+":"+lineno()+":"+message);
		
	}
	public void setTokenizerParameters()
	{
		// Control characters and space are whitespace and the rest up to 255 form words, except
		// braces, '=', ';' and ',', which come back as single-character tokens; each end of line
		// arrives as a '\n' token. The parent's parameters are applied after these.
		resetSyntax();
		whitespaceChars(0, 0x20);
		wordChars(0x21, 255);
		ordinaryChar(0x7b);
		ordinaryChar(0x7d);
		ordinaryChar(0x3d);
		ordinaryChar(0x3b);
		ordinaryChar(',');
		this.eolIsSignificant(true);
		super.setTokenizerParameters();		
	}	

	String version="";
	String encoding="";
	static final String GUI_VERSION = "GUI VERSION";
	static final String GUI_ENCODING = "Encoding";
	static final char EQUALS = '=';
	static final char SEMICOLON = ';';
	static final String SEMICOLON_STRING = ";";
	static final char COMMA = ',';
	
	public void readHeader() throws IOException, VisajParseException 
	{
		consumeWord("GUI");
		consumeWord("DESCRIPTION");	
		consumeWord("VERSION");
		version	 = getWord(GUI_VERSION);
		// Only a version 7.0 header goes on to read an Encoding = value entry; for other versions
		// encoding stays empty.
		if(!"7.0".equals(version))
			System.err.println("Warning. GUI file is earlier than version 7.0");
		else
		{
			consumeWord(GUI_ENCODING);
			consumeSymbol(EQUALS);
			this.encoding = getWord(GUI_ENCODING);
		}
	}	
	/**
	 * Reads the next line and returns the text after the expected prefix.
	 */
	protected String getAfter(String stringBefore) throws IOException,VisajParseException
	{
		// Reads a whole line straight from the buffered reader rather than through the tokenizer;
		// for example getAfter("Name:") on "Name: x" returns " x".
		String str = br.readLine();
		if(!str.startsWith(stringBefore))
		{
			throw sillyBilly("Expected:"+stringBefore +"\n"+"Got:"+str);
		}else
			return str.substring(stringBefore.length());
	
	}
	BufferedReader br;
	void setReader(Reader rdr)
	{
		this.br = new BufferedReader(rdr);
	}	
	String currentWord;
	void setCurrentWord(String wd)
	{
		currentWord =wd;
	}
	int getNextToken() throws IOException
	{
		int ret;
		do{
			ret = nextToken();
		}while (ret == '\n');
		return ret;
	}
	
	/**
	 * Brace nesting depth of the block being read; a block ends when a close brace brings the
	 * depth to zero or below.
	 */
	int bcount;
	void clearBraces()
	{
		bcount = 0;
	}
	void pushBraces()
	{
		bcount++;
	}
	void popBraces()
	{
		bcount--;
	}		
	boolean hasBraces()
	{
		if(bcount <= 0)
			return false;
		else
			return true;	
	}	
	String getTokenAsString( boolean eatTheNewLine) throws IOException
	{
		int type = nextToken();
		switch(type)
		{
			// A newline ends single-line reading when eatTheNewLine is set; otherwise it is kept
			// as an empty string.
			case '\n':	
				if(eatTheNewLine)
					return null;
				else
					return "";
			case TT_EOF:
				return null;
			case TT_WORD:
				return sval;
			case OPEN_BRACE_CHAR:
				pushBraces();	
				break;
			case CLOSE_BRACE_CHAR:
				popBraces();
				// The close brace that empties the nesting ends the block and is not returned,
				// while inner close braces come back as "}".
				if(!hasBraces())
					return null;
				break;
			case QUOTE_CHAR:
				return sval;
		}
		return new Character((char)type).toString();
	}
	/**
	 * When pushed is false, the caller has already eaten the opening brace, so the depth is raised
	 * here and reading stops at the matching close brace. Commas start a new group and are not
	 * stored; for example "a b, c" gives [[a, b], [c]].
	 */
	protected Vector readTo(boolean pushed, boolean commaSeperatedList) throws IOException
	{

		Vector v = new Vector(), lst = null;
		if(commaSeperatedList)
		{
			lst = new Vector();
			lst.addElement(v);
		}	
		String str;
		if(!pushed)
			pushBraces();
		while(( (str = getTokenAsString(pushed)) != null))
		{
			if(commaSeperatedList && ",".equals(str))
			{
				lst.addElement(v = new Vector());
			}else
				v.addElement(str);
		}
		if(commaSeperatedList)
			return lst;
		else
			return v;
	}
	
	/**
	 * Collects every token up to the matching close brace, with newlines kept as empty strings,
	 * into one group inside a one-element vector.
	 */
	protected Vector readOp() throws IOException
	{
		Vector working = new Vector();
		Vector settings = new Vector();
		settings.addElement(working);
		String str;
		pushBraces();
		while(( (str = getTokenAsString(false)) != null))
		{
			working.addElement(str);
		}
		
		return settings;
	}	
	
	void skipToEol() throws IOException
	{
		currentWord = null;
		while(nextToken() != '\n');
	}		
	static final int OPEN_BRACE_CHAR = 0x7b;
	static final int CLOSE_BRACE_CHAR = 0x7d;
	static final int QUOTE_CHAR =  '\"';
	String getWord(String expect) throws IOException, VisajParseException
	{

		int i;
		if(currentWord != null)
		{
			String str = currentWord;
			setCurrentWord(null);
			return str;
		}else{
			if((i=getNextToken()) == TT_WORD || i==QUOTE_CHAR )
				return sval;
			else
				throw sillyBilly("Word expected for "+expect+ " not "+getCharAsString(i));
		}
	}
	
	boolean consumeWord(String wrd) throws IOException
	{
		int type;
		if(currentWord != null)
		{
			if(currentWord.equals(wrd))
			{
				setCurrentWord(null);
				return true;
			}else
				return false;
		}else
		{
			// A mismatched token is pushed back so that it stays for the next read.
			if((type=getNextToken()) != TT_WORD)
			{
				pushBack();
				return false;
			}else
			{
				if(!wrd.equals(sval))
				{
					pushBack();
					return false;
				}else
					return true;	
			}
		}
	}
	/**
	 * Consumes the token even when it does not match, so callers that only peek must push it back.
	 */
	boolean getSymbol(int ch) throws IOException
	{
		int i = getNextToken();
		if(ch != i)
			return false;
		else
			return true;
	}
	String getCharAsString(int ch)
	{
		return new Character((char)ch).toString();
	}
	void consumeSymbol(int ch) throws IOException, VisajParseException
	{
		if(!getSymbol(ch))
			throw sillyBilly("Expected: "+getCharAsString(ch));
	}
	
	boolean getBrace(boolean open) throws IOException
	{
		int which = OPEN_BRACE_CHAR;
		if(open == false)
			which = CLOSE_BRACE_CHAR;
			
		return getSymbol(which);		
	}
	public String readObjectLHS() throws IOException, VisajParseException
	{
		
		return null;
	}
	protected Object parseObject(Object obj, String lhs)  throws IOException, VisajParseException
	{

		String type = getWord(GuiFileConstants.GC_TYPE);
		String name = getWord(GuiFileConstants.GC_NAME);
		
		// The factory picks the node class by type, and the node then reads its own body from this
		// parser.
		GuiFileTreeNode node = GuiFileTreeNode.createNode(type,lossDisplayer, fromFile);
		node.setName(name);
		node.parse(this);
		return node;
				
			
	}
	public GuiFileParser(Reader rdr,DataLossDisplayer lossDisplayer, File fromFile)
	{
		super(rdr);
		this.lossDisplayer = lossDisplayer;
		this.fromFile = fromFile; 		
		// The tokenizer and the line reader both wrap the same Reader.
		setReader(rdr);
		
	}

	protected void	handleKeyValue(Object currentNode,String key, String value) throws VisajParseException
	{
		if(currentNode instanceof GuiFileTreeNode)
			((GuiFileTreeNode)currentNode).addKeyValue(key,value);
	}						
	protected Object createObject(Object parentNode, String type) throws CantConvertGuiException
	{
		GuiFileTreeNode newNode = GuiFileTreeNode.createNode(type,lossDisplayer, fromFile);
		// A null or non-node parent leaves the new node unattached.
		if(parentNode !=null && parentNode instanceof GuiFileTreeNode)
			((GuiFileTreeNode)parentNode).addChild(newNode);
		return newNode;
	}
}
