package ice.htmlbrowser;

/**
 * BoxInputPassword is a implementation for a HTML form's <i>input password</i>:
 * a text field that echoes '*' for every character.
 *
 * @see BoxInputText
 * @see FormInfo
 */
class BoxInputPassword
	extends BoxInputText
{
	BoxInputPassword(DocContainer doc,
			 FormInfo     form,
			 String       name,
			 String       value,
			 int          size,
			 int          maxlen)
	{
		super(doc, form, name, value, size, maxlen);
		// textField exists only after the super call, so the echo char is set here.
		textField.setEchoChar('*');
	}
}

// __END__
