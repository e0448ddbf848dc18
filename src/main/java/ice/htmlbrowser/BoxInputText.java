package ice.htmlbrowser;

import java.awt.Dimension;
import java.awt.TextField;

/**
 * BoxInputText is a implementation for a HTML form's <i>input text</i>.
 *
 * @see FormInfo
 */
class BoxInputText
	extends Box
	implements FormEntry
{

////////////////////////////////////////////////////////////////
// Constructor                                                //
////////////////////////////////////////////////////////////////

	BoxInputText(DocContainer doc,
		     FormInfo     form,
		     String       name,
		     String       value,
		     int          size,
		     int          maxlen)
	{
		super(doc);
		this.form         = form;
		this.name         = name;
		this.defaultValue = value;
		// A size below 1 falls back to the default value's length, or to 1 for a null or empty value, e.g.
		// value "hello" with size 0 gives 5 columns.
		if (size < 1) {
			if (value != null && value.length() > 0) {
				size = value.length();
			} else {
				size = 1;
			}
		}
		this.visLength = size;
		// maxlen is raised to at least size, e.g. size 20 with maxlen 10 stores 20.
		if (maxlen < size) {
			maxlen = size;
		}
		this.maxLength = maxlen;
		// The TextField uses visLength as its column count.
		textField      = new TextField(this.defaultValue, this.visLength);
                this.doc.setAWTComponent(this, textField);
	}

////////////////////////////////////////////////////////////////
// Box implementation                                         //
////////////////////////////////////////////////////////////////

        void layout(int avail_width, boolean newline)
	{
		Dimension d = textField.getPreferredSize();

                resize(d.width, d.height);
		textField.setSize(d.width, d.height);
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
                // Returns the live text, so edits are submitted rather than the default.
                return textField.getText();
        }


        public void reset()
	{
		// Reset returns to the value given at construction.
		textField.setText(defaultValue);
        }

////////////////////////////////////////////////////////////////
// Protected/private data                                     //
////////////////////////////////////////////////////////////////

	protected FormInfo  form;
	protected TextField textField;

	private String      name;
	private String      defaultValue;
	private int         visLength;
	private int         maxLength;

}

// __END__
