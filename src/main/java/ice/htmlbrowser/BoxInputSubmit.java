/*
 * Adds submit behavior to the button box: it listens to its own button, and a press submits the
 * form while a flag is raised, so getValue reports the button's value only during that submit and
 * null at every other time.
 */
package ice.htmlbrowser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * BoxInputSubmit is a implementation for a HTML form's <i>input submit</i>.
 *
 * @see BoxInputButton
 * @see FormInfo
 */
class BoxInputSubmit
	extends BoxInputButton
	implements ActionListener
{

////////////////////////////////////////////////////////////////
// Constructor                                                //
////////////////////////////////////////////////////////////////

	BoxInputSubmit(DocContainer doc, FormInfo form, String name, String value)
	{
		super(doc, form, name, value);
		button.addActionListener(this);
	}

////////////////////////////////////////////////////////////////
// ActionListener implementation                              //
////////////////////////////////////////////////////////////////

	public void actionPerformed(ActionEvent evt)
	{
		// The flag must be set before submit and cleared after it; values read during that submit
		// are the only ones in which this button reports its value.
		pressed = true;
		form.submit();
		pressed = false;
	}

////////////////////////////////////////////////////////////////
// FormEntry overrides                                        //
////////////////////////////////////////////////////////////////

        public String getValue()
	{
		if (!pressed) {
			return null;
		}
		return super.getValue();
	}

////////////////////////////////////////////////////////////////
// Protected/private data                                     //
////////////////////////////////////////////////////////////////

	private boolean pressed = false;

}

// __END__
