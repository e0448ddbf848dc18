/*
 * Shows an old and a new colour sample above a book of selector pages loaded by class name. Every
 * change, from a page action, a sample action or setColor, goes through updateColor, which shows
 * the colour in the new sample, copies the selected page's initialization string to it and pushes
 * the colour to the other pages. The page that reported a change becomes the selected one;
 * resetColor restores the old sample's colour.
 */
package com.torvolio.ewt;

import com.torvolio.diamonds.BezelPanel;
import com.torvolio.diamonds.Book;
import com.torvolio.diamonds.SuperButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 a colour selection panel with several selector pages
*/
public class ColorSelectorPanel extends Panel implements ActionListener {
	static final long serialVersionUID=-5373821950615837139L;

	Book book;
	ColorSample oldSample, newSample;
	ColorSelector panels[];
	ColorSelector selectedPage;
	GridBagLayout layout;
	/**
	 * Class names and tab names are matched by index, so both arrays must keep the same length and
	 * order.
	 */
	String selectors[]= {
		"com.torvolio.ewt.RGBSquareSliderPanel",
		"com.torvolio.ewt.HSBSquareSliderPanel",
		"com.torvolio.ewt.PaletteColorSelector",
		"com.torvolio.ewt.RGBSliderPanel",
		"com.torvolio.ewt.HSBSliderPanel",
		"com.torvolio.ewt.DesktopColorSelector"};
	String names[]= {
		"RGB+",
		"HSB+",
		"Color",
		"RGB",
		"HSB",
		"Desktop"};

public ColorSelectorPanel() {
	int i;
	
	setLayout(new BorderLayout(4, 6));
	panels= new ColorSelector[selectors.length];
	
	Container top= new BezelPanel();
	top.setLayout(new GridLayout(1, 2));
	top.add(oldSample= new ColorSample());
	top.add(newSample= new ColorSample());
	newSample.addActionListener(this);
	oldSample.addActionListener(this);
	
	book= new Book();
	for (i= 0; i < selectors.length; i++) {
		try {
			Component c= (Component)Class.forName(selectors[i]).newInstance();
			SuperButton b= new SuperButton(names[i]);
			b.setMargins(3, 3);
			book.add(c);
			book.add(b, c);
			panels[i]= (ColorSelector)c;
		} catch (Throwable e) {
			e.printStackTrace();
			}
		}

	// The first page supplies initialization strings until another page reports a change.
	selectedPage = panels[0];
	add("North", top);
	add("Center", book);
	}

/**
 * Set initial color:
 */
public void setInitialColor(Color c) {
	oldSample.setObject(c);
	setColor(c);
	}

/** update the color of these chaps */
void updateColor(Color c, ColorSelector what) {
	if (what != null) {
		selectedPage = what;
	}
	newSample.setObject(c);
	// Read after selectedPage is updated, so the string comes from the page that made the change.
	newSample.setJavaInitializationString(getJavaInitializationString());
	for (int i= 0; i < panels.length; i++)
		if (panels[i] != what) {
			panels[i].setColor(c);
			}
	}

/**
get component color
*/
public Color getColor() {
	return newSample.getBackground();
	}
/**
set component color
*/
public void setColor(Color c) {
	updateColor(c, null);
	}

/**
reset
*/
public void resetColor() {
	setColor(oldSample.getBackground());
	}

/** override action() */
public boolean action(Event e, Object what) {
	if (e.target instanceof ColorSelector) {
		ColorSelector cs= (ColorSelector)e.target;
		updateColor(cs.getColor(), cs);
		return true;
		}
	return super.action(e, what);
	}

public void actionPerformed(ActionEvent ae)
{
	if (ae.getSource() == newSample || ae.getSource() == oldSample)
		setColor(((ColorSample)ae.getSource()).getBackground());
}

public String getJavaInitializationString()
{
	return selectedPage.getJavaInitializationString();
}
}
