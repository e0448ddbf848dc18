/*
 * Wraps an AWT Button as a form control box: the constructor builds the button from the value and
 * registers it with the document, layout sizes the box to the button's preferred size, and the
 * FormEntry methods report the fixed name and value. The reported value does not change with
 * clicks, and reset has nothing to restore.
 */
package ice.htmlbrowser;

import java.awt.Button;
import java.awt.Dimension;

/**
 * BoxInputButton is a implementation for a HTML form's <i>input button</i>.
 *
 * @see FormInfo
 */
class BoxInputButton
	extends Box
	implements FormEntry
{

////////////////////////////////////////////////////////////////
// Constructor                                                //
////////////////////////////////////////////////////////////////

	BoxInputButton(DocContainer doc, FormInfo form, String name, String value)
	{
		super(doc);
		this.form         = form;
		this.name         = name;
		// A null value becomes a single space, which serves both as the button label and as the
		// value getValue reports.
		if (value == null) {
		    value = " ";
                }
		this.defaultValue = value;
		button            = new Button(value);
		this.doc.setAWTComponent(this, button);
	}

////////////////////////////////////////////////////////////////
// Box implementation                                         //
////////////////////////////////////////////////////////////////

        void layout(int avail_width, boolean newline)
	{
		// The box and the AWT button get the same preferred size, so the box's area matches the
		// component; the available width is not consulted.
		Dimension d = button.getPreferredSize();

                resize(d.width, d.height);
		button.setSize(d.width, d.height);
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
                return defaultValue;
        }


        public void reset()
	{
        }


////////////////////////////////////////////////////////////////
// Protected/private data                                     //
////////////////////////////////////////////////////////////////

	protected FormInfo form;
	protected Button   button;

	private String     name;
	private String     defaultValue;

}

// __END__
