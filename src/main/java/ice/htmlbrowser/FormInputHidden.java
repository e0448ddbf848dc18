package ice.htmlbrowser;

/**
 * FormInputHidden is a implementation for a HTML form's <i>input hidden</i>:
 * a name and value that are submitted but never shown.
 *
 * @see FormInfo
 */
class FormInputHidden
	implements FormEntry
{
	/**
	 * The name and value are stored as given, null included.
	 */
	FormInputHidden(FormInfo form, String name, String value)
	{
		this.form  = form;
		this.name  = name;
		this.value = value;
	}

        public String getName()
	{
                return name;
        }

        public String getValue()
	{
                return value;
        }

        /**
         * The value cannot be changed, so there is nothing to restore.
         */
        public void reset()
	{
        }

	protected FormInfo form;

	private String name;
	private String value;
}

// __END__
