/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.base;

/**
 * A message sent to a group, e.g. when one of its windows is closed.
 */
public class Message
{
	public Object target;
	public String name;
	public Object arg;

	public Message(Object target, String name, Object arg)
	{
		this.target = target;
		this.name = name;
		this.arg = arg;
	}
}
