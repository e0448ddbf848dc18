package com.torvolio.beans.editors;

import com.torvolio.util.Repository;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

/**
 * A <code>LayoutManager</code> <code>PropertyEditor</code>.
 */
public class LayoutManagerEditor
extends Panel
implements PropertyEditor, ItemListener {

	static final long serialVersionUID = 6671760128117750891L;
	/** 
	 * This must be in the same order as the layouts are in the choice
	 * because <code>itemStateChanged()</code> indexes it by the choice's
	 * selected index.
	 */
	private String[] layoutNames = {
		"java.awt.BorderLayout",
		"java.awt.FlowLayout",
		"java.awt.CardLayout",
		"java.awt.GridLayout",
		"java.awt.GridBagLayout",
		"com.torvolio.diamonds.SuperGridLayout",
		"com.torvolio.mwt.DlogTemplateLayout",
		"com.torvolio.mwt.ColumnPackedRCLayout",
		"com.torvolio.mwt.TightPackedRCLayout",
		"null"
	};
	/**
	 * The current LayoutManager.
	 */
	private java.awt.LayoutManager layout;
	/**
	 * Choice of LayoutManagers.
	 */
	private Choice choice;
	/**
         * Registers a <code>PropertyChangeListener</code>.
         */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public LayoutManagerEditor() {
		choice = new Choice();
		for (int i = 0; i < layoutNames.length; i++) {
			// The choice shows short names, for example "GridBagLayout". The entry "null" has no
			// dot and is shown whole.
			choice.addItem(extractShortClassName(layoutNames[i]));
		}
		add(choice);
		choice.addItemListener( this );
	}

	String extractShortClassName(String name) {
		// lastIndexOf returns -1 when there is no dot, so the whole name is kept.
		return name.substring(name.lastIndexOf(".") + 1);
	}
	
	public Object getValue() {
		return layout;
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyEditor#setValue
	 */
	public void setValue(Object value) {
		// A value that is not a LayoutManager throws ClassCastException. No event is fired here.
		layout = (LayoutManager) value;
		choice.select(extractShortClassName(getAsText()));
	}
	
	public String getAsText() {
		if (layout == null) return "null";
		// This returns the fully qualified class name, or "null", which matches the last
		// layoutNames entry.
		return layout.getClass().getName();
	}

	public void setAsText(String s) throws IllegalArgumentException {
		changeLayout(s);
	}

	public String getJavaInitializationString() {
		if (layout == null) return "null";
		// For example, this yields "new java.awt.FlowLayout()". The class needs a public
		// no-argument constructor.
		return new StringBuffer("new ").append(getAsText()).append("()").toString();
	}

	/**
     	 * Does this editor paint its values or use text instead?
     	 * @return always returns false as a choice doesn't need to.
     	 */
	public boolean isPaintable() {
		return false;
	}
	/**
	 * Does nothing; this editor isn't paintable.
	 */
	public void paintValue(Graphics gfx, Rectangle box) {
	}
	/**
	 * Returns an array of default layouts.
	 */
	public String[] getTags() {
		// This returns the editor's own array, not a copy.
		return layoutNames;
	}
	/**
	 * Return Component for custom editing.
	 */
	public Component getCustomEditor() {
		return (Component)this;
	}
	/**
	 * Does this editor support custom editing?
	 * Always returns true.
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
	 * Helper function assists the various ways of completing the change to the
	 * LayoutManager.
	 * Calls the <code>select</code> method of the <code>Choice</code> and
	 * fires the new layout to all custom editors via the 
	 * <code>PropertyChangeSupport</code> object.
	 */
	private void changeLayout(String text) {
		java.awt.LayoutManager old = layout;
		try {
			// The text must be a fully qualified class name or "null". newInstance needs an
			// accessible no-argument constructor.
			if ("null".equals(text)) layout = null;
			else layout = (LayoutManager) Class.forName(text).newInstance();
			choice.select(text);
		}
		catch (ClassNotFoundException e) {
			System.err.println(new StringBuffer(String.valueOf(localise("layoutClassNotFound")))
					.append(e.getMessage())
					.toString());
		}
		catch (InstantiationException e) {
			System.err.println(new StringBuffer(String.valueOf(localise("layoutInstantiate")))
					.append(e.getMessage())
					.toString());
		}
		catch (IllegalAccessException e) {
			System.err.println(new StringBuffer(String.valueOf(localise("illegalExcept")))
					.append(e.getMessage())
					.toString());
		}
		catch (ClassCastException e) {
			System.err.println(new StringBuffer(String.valueOf(localise("classIsNotA")))
					.append(" LayoutManager: ")
					.append(e.getMessage())
					.toString());
		}
		catch (Throwable e) {
			System.err.println(e);
			System.err.println(new StringBuffer(String.valueOf(localise("error")))
					.append(e.getMessage())
					.toString());
		}
		support.firePropertyChange("", old, layout); // no source name
	}
	/**
	 * Applies the layout picked in the choice.
	 */
	public void itemStateChanged(ItemEvent e) {
		// The selected row indexes layoutNames directly, so both lists must keep the same order.
		changeLayout(layoutNames[choice.getSelectedIndex()]);
	}
	/**
	 * Looks up a localised string in the repository's bundle.
	 */
	public String localise(String s) {
		return Repository.getLocalBundle().getString(s);
	}

}
