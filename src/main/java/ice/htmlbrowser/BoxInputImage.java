/*
 * Turns an image box into a form control: it is built through BoxImage with the source and size,
 * reports a fixed name and value, and submits its form on a click while showing the link cursor
 * when the mouse moves over it.
 */
package ice.htmlbrowser;

/**
 * BoxInputImage is a implementation for a HTML form's <i>input image</i>.
 *
 * @see FormInfo
 */
class BoxInputImage
	extends BoxImage
	implements FormEntry
{

////////////////////////////////////////////////////////////////
// Constructor                                                //
////////////////////////////////////////////////////////////////

	BoxInputImage(DocContainer doc,
		      FormInfo     form,
		      String       name,
		      String       value,
		      String       src,
		      int          width,
		      int          height)
	{
		super(doc, src, width, height);
		this.form         = form;
		this.name         = name;
		this.defaultValue = value;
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
                // The same value is returned whether or not the image was clicked.
                return defaultValue;
        }


        /**
         * Nothing to restore, since the name and value never change after construction.
         */
        public void reset()
	{
        }


////////////////////////////////////////////////////////////////
// Event handling                                             //
////////////////////////////////////////////////////////////////

        void mouseClicked(int x, int y)
	{
                // The click position is ignored; any click on the image submits the form.
                form.submit();
        }

        void mouseMoved(int x, int y)
	{
		doc.setLinkCursor();
        }

////////////////////////////////////////////////////////////////
// Protected/private data                                     //
////////////////////////////////////////////////////////////////

	protected FormInfo form;

	private String     name;
	private String     defaultValue;

}

// __END__
