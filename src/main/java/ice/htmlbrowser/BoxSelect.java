/*
 * Implements a form select as either an AWT List, when more than one row is requested, or a Choice
 * drop-down otherwise. Option values and their visible labels arrive through separate calls,
 * addOption then addOptionText, and are kept aligned by index; getValue maps the selected index
 * back to the stored value, and reset reselects the default option.
 */
package ice.htmlbrowser;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.List;
import java.util.Vector;

/**
 * BoxSelect is a implementation for a HTML form's <i>select</i>.
 *
 * @see FormInfo
 */
class BoxSelect
	extends Box
	implements FormEntry
{

////////////////////////////////////////////////////////////////
// Constructor                                                //
////////////////////////////////////////////////////////////////

	BoxSelect(DocContainer doc,
		  FormInfo     form,
		  String       name,
		  int          size,
		  boolean      multiple)
	{
		super(doc);
		this.form         = form;
		this.name         = name;
		// A size of 1 or less gives a Choice, which has no multiple-selection mode, so the flag
		// only affects the List.
		if (size > 1) {
			comp = new List(size, multiple);
		} else {
			comp = new Choice();
		}
                this.doc.setAWTComponent(this, comp);
	}

////////////////////////////////////////////////////////////////
// Other                                                      //
////////////////////////////////////////////////////////////////

	void addOption(String value, boolean selected)
	{
		optionValues.addElement(value);
		if (selected) {
			// A later selected option replaces an earlier one as the default; with none selected
			// the default stays at index 0.
			defaultSelected = optionValues.size() - 1;
		}
	}

	void addOptionText(String str)
	{
		if (comp instanceof List) {
			List list = (List)comp;
			// Adds a label only when exactly one value lacks one, pairing each text with the
			// latest addOption; text arriving before any option, or a second text for the same
			// option, is dropped. The default is selected as soon as its label is added, e.g. with
			// the second option selected, the second label makes the count 2 and selects index 1.
			if (list.getItemCount() == optionValues.size() - 1) {
				list.add(str);
				if (list.getItemCount() == defaultSelected+1) {
					list.select(defaultSelected);
				}
			}
		} else if (comp instanceof Choice) {
			Choice choice = (Choice)comp;
			if (choice.getItemCount() == optionValues.size() - 1) {
				choice.add(str);
				if (choice.getItemCount() == defaultSelected+1) {
					choice.select(defaultSelected);
				}
			}
		}
	}

////////////////////////////////////////////////////////////////
// Box implementation                                         //
////////////////////////////////////////////////////////////////

        void layout(int avail_width, boolean newline)
	{
		Dimension d = comp.getPreferredSize();

                resize(d.width, d.height);
		comp.setSize(d.width, d.height);
        }

        int getBaseLine()
	{
		return height - 4;
	}

////////////////////////////////////////////////////////////////
// FormEntry implementation                                   //
////////////////////////////////////////////////////////////////

        public String getName()
	{
                return name;
        }

        public String getValue()
	{
		int selectedIndex = -1;
		// AWT reports -1 when nothing is selected, or in a List when several items are, and that
		// case returns null.
		if (comp instanceof List) {
			List list = (List)comp;
			selectedIndex = list.getSelectedIndex();
		} else if (comp instanceof Choice) {
			Choice choice = (Choice)comp;
			selectedIndex = choice.getSelectedIndex();
		}
		if (selectedIndex >= 0
		    &&
		    selectedIndex < optionValues.size())
		{
			return (String)optionValues.elementAt(selectedIndex);
		}
                return null;
        }


        public void reset()
	{
		if (comp instanceof List) {
			List list = (List)comp;
			list.select(defaultSelected);
		} else if (comp instanceof Choice) {
			Choice choice = (Choice)comp;
			choice.select(defaultSelected);
		}
        }

////////////////////////////////////////////////////////////////
// Protected/private data                                     //
////////////////////////////////////////////////////////////////

	protected FormInfo form;
	private Component  comp;

	private String     name;
	private int        defaultSelected;
	private Vector     optionValues = new Vector();

}

// __END__
