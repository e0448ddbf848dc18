/*
 * Edits a java.awt.Point through two labelled text fields, and serves as its own custom editor.
 * setValue stores the point and fills the fields. Pressing Enter in either field, or leaving it,
 * re-parses both fields and replaces the point. setAsText does the same from text shaped like
 * getAsText's output. Each change is reported to listeners with an empty property name, and
 * setValue must run before edits or text queries, since they read the stored point directly.
 */
package com.torvolio.beans.editors;

import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

public class PointEditor
extends Panel
implements PropertyEditor, ActionListener, FocusListener {

	private Point point;
	private TextField xField = new TextField("0", 3);
	private TextField yField = new TextField("0", 3);

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public PointEditor() {
		setLayout(new FlowLayout());
		add(new Label(localise("xCoord")));
		add(xField);
		add(new Label(localise("yCoord")));
		add(yField);

		xField.addActionListener(this);
		yField.addActionListener(this);
		xField.addFocusListener(this);
		yField.addFocusListener(this);
	}

	public void focusGained(FocusEvent e) { }
	public void focusLost(FocusEvent e) {
		doit();
	}
	
	public void actionPerformed(ActionEvent e) {
		doit();
	}

	/**
	 * Both fields are read on every event, and a field whose text isn't an integer keeps the
	 * stored coordinate. For example, x "7" and y "abc" with a stored point (1,2) give (7,2).
	 */
	void doit() {
		int nx = 0;
		int ny = 0;

		try {
				nx = Integer.parseInt(xField.getText());
		} catch (NumberFormatException exc) {
				nx = point.x;
		}

		try {
			ny = Integer.parseInt(yField.getText());
		} catch (NumberFormatException exc) {
			ny = point.y;
		}

		changePoint(nx, ny);
	}

	private void changePoint(int x, int y) {
		Point oldPoint = point;
		point = new Point(x, y);
		support.firePropertyChange("", oldPoint, point); // no source name
	}
	
	public Object getValue() {
		return new Point(point);
	}

	public void setValue(Object o) {
		// Null becomes (1,1), not the origin. A non-null value is kept without copying, and no
		// change event fires.
		if (o == null)
			o = new Point(1, 1);

		point = (Point) o;

		xField.setText(String.valueOf(point.x));
		yField.setText(String.valueOf(point.y));
	}

	public String getAsText() {
		return 
			new StringBuffer(String.valueOf(localise("littleXCoord")))
				.append(" = ")
				.append(point.x)
				.append(", ")
				.append(localise("littleYCoord"))
				.append(" = ")
				.append(point.y)
				.toString();
	}

	public void setAsText(String s) throws IllegalArgumentException {

		int x = 0;
		int y = 0;
		// The markers must appear in order, "=" "," "=" and an optional "," after y. Each
		// number runs from after "=" to the next "," or the end, ignoring spaces. For example,
		// "x = 3 , y = 4 ," and "x = 3, y = 4" both give (3,4).
		int p1 = s.indexOf('=');
		int p2 = s.indexOf(',', p1);
		int p3 = s.indexOf('=', p2);
		int p4 = s.indexOf(',', p3);
		// A missing final comma means y runs to the end, but only when the second "=" was found;
		// otherwise the check below rejects the input.
		if (p3 >= 0 && p4 < 0)
				p4 = s.length();
		if (p1 < 0 || p2 < 0 || p3 < 0 || p4 < 0)
				throw new IllegalArgumentException(s);
		try {
				x = Integer.parseInt(s.substring(p1 + 1, p2).trim());
				y = Integer.parseInt(s.substring(p3 + 1, p4).trim());
				// Stores the point only after both numbers parse. Any failure becomes an
				// IllegalArgumentException carrying the whole input and leaves the point
				// unchanged.
				changePoint(x, y);
		} catch (Exception e) {
				throw new IllegalArgumentException(s);
		}
	}

	public String getJavaInitializationString() {
		// Point(3,4) gives "new java.awt.Point(3,4)".
		return
			new StringBuffer("new java.awt.Point(")
				.append(point.x)
				.append(",")
				.append(point.y)
				.append(")")
				.toString();
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics gfx, Rectangle box) {
	}

	public String[] getTags() {
		return null;
	}

	public Component getCustomEditor() {
		return (Component)this;
	}
	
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
