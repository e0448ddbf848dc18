/*
 * Wraps an AWT Checkbox as a form control whose reported value depends on its check state. The
 * constructor sets the initial state and remembers it, layout sizes the box to the checkbox's
 * preferred size, getValue yields the value only while checked, and reset puts the initial state
 * back.
 */
package ice.htmlbrowser;

import java.awt.Checkbox;
import java.awt.Dimension;

/**
 * BoxInputCheckbox is a implementation for a HTML form's
 * <i>input checkbox</i>.
 *
 * @see FormInfo
 */
class BoxInputCheckbox
	extends Box
	implements FormEntry
{

////////////////////////////////////////////////////////////////
// Constructor                                                //
////////////////////////////////////////////////////////////////

	BoxInputCheckbox(DocContainer doc,
			 FormInfo form,
			 String name,
			 String value,
			 boolean checked)
	{
		super(doc);
		this.form         = form;
		this.name         = name;
		this.defaultValue = value;
		// Kept apart from the live checkbox so reset can restore the state given at construction
		// even after the user toggles it.
		this.defaultState = checked;
		checkbox          = new Checkbox();
		checkbox.setState(checked);
                this.doc.setAWTComponent(this, checkbox);
	}

////////////////////////////////////////////////////////////////
// Box implementation                                         //
////////////////////////////////////////////////////////////////

        void layout(int avail_width, boolean newline)
	{
		Dimension d = checkbox.getPreferredSize();

                resize(d.width, d.height);
		checkbox.setSize(d.width, d.height);
        }

        int getBaseLine()
	{
		// Places the baseline four pixels above the bottom edge of the box.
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
		// An unchecked box reports null rather than an empty string, e.g. value "on" gives "on"
		// when checked and null when not.
		if (checkbox.getState()) {
			return defaultValue;
		}
		return null;
        }


        public void reset()
	{
		checkbox.setState(defaultState);
        }

////////////////////////////////////////////////////////////////
// Protected/private data                                     //
////////////////////////////////////////////////////////////////

	protected FormInfo form;
	protected Checkbox checkbox;

	private String   name;
	private String   defaultValue;
	private boolean  defaultState;

}

// __END__
