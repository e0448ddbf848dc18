package com.torvolio.diamonds;

import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * Parses its input in the constructor; getParsed returns one item, or an array when there is more
 * than one.
 */
public class HTMLParser {

	private int fontStyle, fontSize;
	private String fontName;
	private Component comp;
	private String codebase;
	
	private Object result;
	
	public HTMLParser(String htmlStream, Component c, String codebase) {
		this.comp = c;
		this.codebase = codebase;
		HTMLTokeniser tk = new HTMLTokeniser(htmlStream);
		
		Font f = c.getFont();
		// set up defaults
		fontStyle = f.getStyle();
		fontSize = f.getSize();
		fontName = f.getName();
		
		Object outNode = null;
		
		//OK, build a vector
		Vector outTree = new Vector();
		
		while (tk.hasMoreTokens()) {
			Object node = tk.nextToken();
			if (node instanceof String) {
				outTree.addElement(node);
			} else
			if (node instanceof HTMLTag) {
				// Tags the parser does not handle produce null entries that stay in the list.
				outTree.addElement(htmlNodeFactory((HTMLTag) node));
			}
		}
		// we try to return one single item if that is all there is
		if (outTree.size() == 1) {
			result = outTree.firstElement();
			return;
		}
		// otherwise, copy into an array and return that.
		Object[] outArray = new Object[outTree.size()];
		outTree.copyInto(outArray);
		result = outArray;
	}

	public Object getParsed() {
		return result;
	}
	
	/**
	 * Simple processing. Will return an instance of a Font for certain tags 
	 * (eg <b> and <i> tags). Will return an instance of some ImageNodeish thing
	 * for <image>...
	 * Null return signifies that tag was ignored. This means that a Null part of the
	 * output array is going to need to be filtered prior to display/exposure to the user.
	 * We don't always have a resource input stream available here, so can result in non-blocking
	 * to get images...
	 * @param t the tag to process
	 * @return Object - the result of the creation (ie, a font?)
	 */
	protected Object htmlNodeFactory(HTMLTag t) {
		String tag = t.getTag();
		
		boolean makeNewFont = false;
		if (tag.equals("b")) {
			if (t.isEndTag()) {
				fontStyle &= ~Font.BOLD;
			} else {
				fontStyle |= Font.BOLD;
			}
			makeNewFont = true;
		} else if (tag.equals("i")) {
			if (t.isEndTag()) {
				fontStyle &= ~Font.ITALIC;
			} else {
				fontStyle |= Font.ITALIC;
			}
			makeNewFont = true;
		} else if (tag.equals("image")) {
			// get non-blocking image and return the node. Blocking can occur later if
			// the node is trying to unpack image info such as width or height.
			return handleImageTag(t);
		}
		
		
		if (makeNewFont == true) {
			return new Font(fontName, fontStyle, fontSize);
		}

		return null;
	}

	protected Object handleImageTag(HTMLTag t) {
		// we're an image object!!!
		String imgName = t.getParam("src");
		// An image tag without src gives null.
		if (imgName == null) return null;
		Image img = null;

	
		try {
			if (codebase.startsWith("***")) {
				img = comp.getToolkit().getImage(imgName);
			} else {
				URL codeb;
				codeb = new URL(codebase+imgName);
				img = comp.getToolkit().getImage(codeb);
			}
		} catch (MalformedURLException e) {
			// A malformed URL gives null, like a missing src.
			e.printStackTrace();
			return null;
		}
		// pre-cache any width / height info
		int width = -1, height = -1;
		String param;
		param = t.getParam("width");
		if (param != null) {
			try {
				// A missing or non-numeric size stays -1, which ImageNode treats as unknown.
				width = Integer.parseInt(param);
			} catch (NumberFormatException e) {
				width = -1;
			}
		}
		param = t.getParam("height");
		if (param != null) {
			try {
				height = Integer.parseInt(param);
			} catch (NumberFormatException e) {
				height = -1;
			}
		}
		
		// return wrapper around the image
		return new ImageNode(img, width, height, t.getParam("alt"), comp);
	}
}
