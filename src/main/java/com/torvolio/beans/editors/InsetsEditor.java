/*
 * Edits a java.awt.Insets value through four text fields set around a centre as top, left, bottom
 * and right, and serves as its own custom editor. setValue stores the value and fills the fields.
 * Pressing Enter in a field, or leaving it, re-parses only that field and replaces the stored
 * insets. setAsText reads back the text that getAsText writes, and each accepted change reaches
 * listeners through the shared PropertyChangeSupport with an empty property name. setValue must
 * run before any edit or text query, since those read the stored insets directly.
 */
package com.torvolio.beans.editors;

import com.torvolio.util.Repository;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/**
 * An <code>Insets</code> <code>PropertyEditor</code>.
 */
public class InsetsEditor 
extends Panel 
implements PropertyEditor, FocusListener, ActionListener {

	private Insets insets;
	private TextField top = new TextField("0", 3);
	private TextField right = new TextField("0", 3);
	private TextField bottom = new TextField("0", 3);
	private TextField left = new TextField("0", 3);
	/**
	 * Empty spacers for the two top corner cells, sized 16 pixels tall and zero wide.
	 */
	private Canvas cornerTopLeft;
	private Canvas cornerTopRight;
        /**
         * Registers a <code>PropertyChangeListener</code>.
         */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public InsetsEditor() {

		setLayout(new GridBagLayout());

		cornerTopLeft = new Canvas();
		cornerTopLeft.setSize(new Dimension(0, 16));
		cornerTopRight = new Canvas();
		cornerTopRight.setSize(new Dimension(0, 16));

		GridBagConstraints c = new GridBagConstraints();

		c.fill = GridBagConstraints.BOTH;
		// Each field spans two rows, so top covers rows 0 and 1, left and right cover rows 1 and
		// 2, and bottom covers rows 2 and 3, which sets the side fields halfway between top and
		// bottom.
		c.gridheight = 2;

		c.gridx = 1;
		c.gridy = 0;
		add(top, c, -1);

		c.gridx = 0;
		c.gridy = 1;
		add(left, c, -1);

		c.gridx = 1;
		c.gridy = 2;
		add(bottom, c, -1);

		c.gridx = 2;
		c.gridy = 1;
		add(right, c, -1);

		c.fill = GridBagConstraints.NONE;
		c.gridheight = 1;

		c.gridx = 0;
		c.gridy = 0;
		add(cornerTopLeft, c, -1);

		c.gridx = 2;
		add(cornerTopRight, c, -1);

		top.addActionListener(this);
		left.addActionListener(this);
		bottom.addActionListener(this);
		right.addActionListener(this);
		// Losing focus commits an edit too, so tabbing away from a field has the same effect as
		// pressing Enter.
		top.addFocusListener(this);
		left.addFocusListener(this);
		bottom.addFocusListener(this);
		right.addFocusListener(this);
	}

	public void focusGained(FocusEvent e) { }

	public void focusLost(FocusEvent e) {
		doit(e);
	}
	
	public void actionPerformed(ActionEvent e) {
		doit(e);
	}

	/**
	 * Starts from the stored insets and parses only the field that raised the event, so the other
	 * sides keep their values. Text that isn't an integer leaves that side as it was, yet
	 * changeInsets still runs with the unchanged numbers.
	 */
	void doit(AWTEvent ae) {
		int ntop = insets.top;
		int nleft = insets.left;
		int nbottom = insets.bottom;
		int nright = insets.right;

		try {
			if (ae.getSource() == top)
			    ntop = Integer.parseInt(top.getText());
			if (ae.getSource() == right)
			    nright = Integer.parseInt(right.getText());
			if (ae.getSource() == bottom)
			    nbottom = Integer.parseInt(bottom.getText());
			if (ae.getSource() == left)
			    nleft = Integer.parseInt(left.getText());
		} 
		catch (NumberFormatException exc) { }

		changeInsets(ntop, nleft, nbottom, nright);
	}

	private void changeInsets(int ntop, int nleft, int nbottom, int nright) {
		Insets oldInsets = insets;
		insets = new Insets(ntop, nleft, nbottom, nright);
		// PropertyChangeSupport skips the event when old and new are equal, so re-entering the
		// same numbers notifies no one.
		support.firePropertyChange("", oldInsets, insets); // no source name
	}
	
	public Object getValue() {
		// Returns a fresh copy, so a caller changing it can't alter the editor's value.
		return new Insets(insets.top, insets.left, insets.bottom, insets.right);
	}

	public void setValue(Object o) {
		// The given object is kept without copying and no event fires. A value that isn't an
		// Insets fails the cast, and null becomes all zeros.
		insets = (Insets) o;
		if (insets == null)
			insets = new Insets(0, 0, 0, 0);

		top.setText(String.valueOf(insets.top));
		right.setText(String.valueOf(insets.right));
		bottom.setText(String.valueOf(insets.bottom));
		left.setText(String.valueOf(insets.left));
	}

	public String getAsText() {
		// Sides are written in the order top, left, bottom, right, which is the order setAsText
		// reads them. So Insets(1,2,3,4) becomes "top = 1, left = 2, bottom = 3, right = 4" with
		// the bundle's labels, and it parses back as long as no label contains "=" or ",".
		String t = new StringBuffer(String.valueOf(localise("top")))
				.append(" = ")
				.append(insets.top)
				.append(", ")
				.append(localise("left"))
				.append(" = ")
				.append(insets.left)
				.append(", ")
				.append(localise("bottom"))
				.append(" = ")
				.append(insets.bottom)
				.append(", ")
				.append(localise("right"))
				.append(" = ")
				.append(insets.right)
				.toString();
		return t;
	}

	public void setAsText(String s) throws IllegalArgumentException {

		int t = 0, b = 0, l = 0, r = 0;
		// The markers must appear in order, "=" then "," four times, though the comma after the
		// last value may be left out. Otherwise the input is rejected.
		int p1 = s.indexOf('=');
		int p2 = s.indexOf(',', p1);
		int p3 = s.indexOf('=', p2);
		int p4 = s.indexOf(',', p3);
		int p5 = s.indexOf('=', p4);
		int p6 = s.indexOf(',', p5);
		int p7 = s.indexOf('=', p6);
		int p8 = s.indexOf(',', p7);
		// Without a comma after the last value, the fourth number runs to the end.
		if (p8 < 0)
			p8 = s.length();
		if (p1 < 0 || p2 < 0 || p3 < 0 || p4 < 0 || p5 < 0 || p6 < 0 || p7 < 0 || p8 < 0)
			throw new IllegalArgumentException(s);
		try {
			// Each number is the trimmed text between its "=" and the next "," (or the end). For
			// example, "t = 1 , l = 2 , b = 3 , r = 4 ," gives 1, 2, 3, 4.
			t = Integer.parseInt(s.substring(p1 + 1, p2).trim());
			l = Integer.parseInt(s.substring(p3 + 1, p4).trim());
			b = Integer.parseInt(s.substring(p5 + 1, p6).trim());
			r = Integer.parseInt(s.substring(p7 + 1, p8).trim());
			// Reached only once all four numbers have parsed, so bad input leaves the stored
			// insets unchanged.
			changeInsets(t, l, b, r);
		} 
		catch (Exception e) {
			// Any failure here is reported with the whole input as the message.
			throw new IllegalArgumentException(s);
		}
	}

	public String getJavaInitializationString() {
		// Values follow the constructor's order top, left, bottom, right, so Insets(1,2,3,4) gives
		// "new java.awt.Insets(1,2,3,4)".
		String i = 
			new StringBuffer("new java.awt.Insets(")
				.append(insets.top)
				.append(",")
				.append(insets.left)
				.append(",")
				.append(insets.bottom)
				.append(",")
				.append(insets.right)
				.append(")")
				.toString();
		return i;
	}

	/**
     	 * Does this editor paint its values or use text instead?
     	 * @return false returned by default.
     	 */
	public boolean isPaintable() {
		return false;
	}

	/**
	 * Does nothing; this editor isn't paintable.
	 */
	public void paintValue(Graphics gfx, Rectangle box) { }
	
	/**
	 * Tags aren't supported.  Returns null.
	 */
	public String[] getTags() { return null; }
	
	/**
	 * Return a custom editor for this object.
	 */
	public Component getCustomEditor() { 
		return (Component)this; 
	}
	
	/**
	 * Does this editor support custom editing?
	 * Of course it does.
	 */
	public boolean supportsCustomEditor() {
		return true; 
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}

	/**
	 * Looks up a localised string in the repository's bundle.
	 */
	public String localise(String s) {
		return Repository.getLocalBundle().getString(s);
	}
}
