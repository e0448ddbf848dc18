/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.type;

/**
 * Horizontal alignment: 0 left, 1 center, 2 right.
 */
public class AlignmentEnum extends BaseEnum
{
	private static final String[] names = { "left", "center", "right" };

	public AlignmentEnum()
	{
	}

	public AlignmentEnum(int value)
	{
		if (value < 0 || value >= names.length)
			throw new IllegalArgumentException("Bad alignment " + value);
		this.value = value;
	}

	public String[] descriptions()
	{
		return (String[])names.clone();
	}
}
