package ice.htmlbrowser;

import java.awt.CheckboxGroup;

/**
 * BoxInputRadio is a implementation for a HTML form's <i>input radio</i>:
 * a checkbox in the form's group of that name, so only one of the group is on.
 *
 * @see BoxInputCheckbox
 * @see FormInfo
 */
class BoxInputRadio
	extends BoxInputCheckbox
{
	BoxInputRadio(DocContainer doc,
		      FormInfo form,
		      String name,
		      String value,
		      boolean checked)
	{
		super(doc, form, name, value, checked);
		// The initial state, which reset restores.
		this.checked = checked;
		// A radio button without a name stands alone.
		if (name != null) {
			// Buttons of one name share the form's group, so selecting one turns the others off.
			group = form.getCheckboxGroup(name);
			checkbox.setCheckboxGroup(group);
			// Set again after joining, so a checked button becomes the group's selection.
			checkbox.setState(checked);
		}
	}

        public void reset()
	{
		// The selected button of a group ignores setState(false), so the group is cleared
		// when this button was initially off but is on now.
		if (checked)
			checkbox.setState(true);
		else if (group != null && group.getSelectedCheckbox() == checkbox)
			group.setSelectedCheckbox(null);
		else
			checkbox.setState(false);
        }

	/**
	 * The state the page gave, not the current one.
	 */
	private boolean       checked;
	private CheckboxGroup group;
}

// __END__
