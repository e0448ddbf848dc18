/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.type;

/**
 * What an operation does: set attribute name of target to value, show or hide target, or run code.
 */
public class OpAction implements java.io.Serializable
{
	public static final int ATTRIBUTE = 0;
	public static final int SHOW = 1;
	public static final int HIDE = 2;
	public static final int CODE = 3;

	public int actionType;
	public String name;
	public AMRef target;
	public Object value;
	public String code;

	public OpAction()
	{
	}
}
