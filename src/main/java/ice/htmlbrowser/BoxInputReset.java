package ice.htmlbrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * BoxInputReset is a implementation for a HTML form's <i>input reset</i>:
 * pressing it returns every entry of the form to its initial value.
 *
 * @see BoxInputButton
 * @see FormInfo
 */
class BoxInputReset
	extends BoxInputButton
	implements ActionListener
{
	BoxInputReset(DocContainer doc, FormInfo form, String name, String value)
	{
		// Without a VALUE the button is labelled "Reset".
		super(doc, form, name, value == null ? "Reset" : value);
		// The button is its own listener.
		button.addActionListener(this);
	}

	public void actionPerformed(ActionEvent evt)
	{
		// Every entry of the form is reset, this button included.
		form.reset();
	}

        /**
         * A reset button is never submitted.
         */
        public String getValue()
	{
		// Without a value the button adds nothing to the submitted form.
		return null;
        }
}

// __END__
