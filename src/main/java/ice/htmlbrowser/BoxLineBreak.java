/*
 * Models a forced line break as a box that, on layout, takes the whole width it is given with a
 * height of zero.
 */
package ice.htmlbrowser;

/**
 * BoxLineBreak represents a hard line break.
 */
class BoxLineBreak extends Box
{

////////////////////////////////////////////////////////////////
// Constructor                                                //
////////////////////////////////////////////////////////////////

	BoxLineBreak(DocContainer doc)
	{
		super(doc);
	}

////////////////////////////////////////////////////////////////
// Box implementation                                         //
////////////////////////////////////////////////////////////////

        void layout(int width, boolean compact)
	{
                // The compact flag is ignored.
                resize(width, 0);
        }

}

// __END__
