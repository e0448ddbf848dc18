/*
 * Small stand-in for the other designer's visual runtime (sunsoft.jws.visual.rt), outside code that no
 * package registry serves; written from its callers in this project. Only what they use is here.
 */
package sunsoft.jws.visual.rt.type;

/**
 * An operation of a shadow: when the filter's event arrives, the action is done.
 */
public class Op implements java.io.Serializable
{
	public OpFilter filter;
	public OpAction action;

	public Op()
	{
	}

	/** True when the action runs code of the design's own (a callback). */
	public boolean hasCode()
	{
		return action != null && action.actionType == OpAction.CODE;
	}

	/**
	 * Appends Java statements that rebuild this operation into the variable varName, one per
	 * line. The code of a code action is not repeated: the generated callback holds it.
	 */
	public void genInitCode(StringBuffer buf, String varName)
	{
		buf.append(varName).append(" = new Op();\n");
		if (filter != null)
		{
			buf.append(varName).append(".filter = new OpFilter();\n");
			buf.append(varName).append(".filter.id = ").append(filter.id).append(";\n");
			if (filter.targetRef != null)
				buf.append(varName).append(".filter.targetRef = new AMRef(")
					.append(Converter.quote(filter.targetRef.getName())).append(");\n");
		}
		if (action != null)
		{
			buf.append(varName).append(".action = new OpAction();\n");
			buf.append(varName).append(".action.actionType = ").append(action.actionType).append(";\n");
			if (action.name != null)
				buf.append(varName).append(".action.name = ").append(Converter.quote(action.name)).append(";\n");
			if (action.target != null)
				buf.append(varName).append(".action.target = new AMRef(")
					.append(Converter.quote(action.target.getName())).append(");\n");
			if (action.value != null)
				buf.append(varName).append(".action.value = ").append(
					Converter.getConverter(action.value.getClass().getName()).convertToCode(action.value)).append(";\n");
		}
	}
}
