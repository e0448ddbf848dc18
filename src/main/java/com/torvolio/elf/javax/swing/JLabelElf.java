/*
 * Wraps a JLabel, giving empty text a pseudo-default equal to the variable name that follows
 * renames, and maps the translator's alignment codes to SwingConstants: horizontal 0, 1, 2 mean
 * left, right, center; vertical 3, 4 mean top, bottom, anything else center.
 */
package com.torvolio.elf.javax.swing;

import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.PseudoDefaultPropertyDatum;
import com.torvolio.translate.TranslatableLabel;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JLabelElf extends JComponentElf implements TranslatableLabel {
	static final long serialVersionUID = -9025728945729611740L;
	public void setObject(Object o) throws CantSerializeException {
		super.setObject(o);
		if (o==null) return;
		JLabel jlo = (JLabel) o;
		// Only empty text qualifies; null text gets no pseudo-default.
		if ("".equals(jlo.getText()))
			addTextProperty();
	}
	protected void addTextProperty(){
		try {
			PseudoDefaultPropertyDatum pd = new PseudoDefaultPropertyDatum(getVarName());
			writePropertyDatum(getPropInfo("text"),pd);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	public boolean isAutoSelectable(){
		return false;
	}
	public void setVarName(String varName){
		super.setVarName(varName);
		if (propIsPseudoDefault("text"))
			addTextProperty();
	}
	public void setTRLabelHorizAlignment(int align){
		int newValue = 0;
		switch (align){
		case 1:
			// Example: 1 stores SwingConstants.RIGHT, while an unknown code such as 7 stores LEFT.
			newValue = SwingConstants.RIGHT;break;
		case 2:
			newValue = SwingConstants.CENTER;break;
		default:
			newValue = SwingConstants.LEFT;
		}
		setTRIntegerProperty(getTRHorizAlignmentPropertyName(),newValue);
	}
	public int getTRLabelHorizAlignment(){
		int actual = getTRIntegerProperty(getTRHorizAlignmentPropertyName());
		int newValue = 0;
		// Any stored value other than CENTER or RIGHT reads back as 0, including LEADING and
		// TRAILING.
		switch(actual){
		case SwingConstants.CENTER:
			newValue = 2;break;
		case SwingConstants.RIGHT:
			newValue = 1;break;
		default:
			newValue = 0;
		}
		return newValue;
	}
	public void setTRLabelVertAlignment(int align){
		int newValue = 0;
		switch (align){
		case 3:
			newValue = SwingConstants.TOP;break;
		case 4:
			newValue = SwingConstants.BOTTOM;break;
		default:
			newValue = SwingConstants.CENTER;
		}
		setTRIntegerProperty(getTRVertAlignmentPropertyName(),newValue);
	}
	/**
	 * Reading back, TOP yields 3, BOTTOM yields 4 and anything else yields 2.
	 */
	public int getTRLabelVertAlignment(){
		int actual = getTRIntegerProperty(getTRVertAlignmentPropertyName());
		int newValue = 0;
		switch(actual){
		case SwingConstants.TOP:
			newValue = 3;break;
		case SwingConstants.BOTTOM:
			newValue = 4;break;
		default:
			newValue = 2;
		}
		return newValue;
	}
}
