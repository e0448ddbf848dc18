/*
 * Small stand-in for outside code that no registry serves: the base class of the
 * Swing bean infos, javax.swing.beaninfo.SwingBeanInfo, written from its callers
 * (elf/javax/swing/AbstractButtonInfo).
 */
package javax.swing.beaninfo;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

public class SwingBeanInfo extends SimpleBeanInfo {
	public SwingBeanInfo() {
	}

	/**
	 * Describes the bean class; the pairs give feature settings by name
	 * ("preferred", "shortDescription", "displayName", "expert", "hidden"),
	 * any other name is stored as a named value.
	 */
	public BeanDescriptor createBeanDescriptor(Class beanClass, Object[] keyValuePairs) {
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
			String key = (String)keyValuePairs[i];
			Object value = keyValuePairs[i + 1];
			if (key.equals("preferred"))
				bd.setPreferred(((Boolean)value).booleanValue());
			else if (key.equals("shortDescription"))
				bd.setShortDescription((String)value);
			else if (key.equals("displayName"))
				bd.setDisplayName((String)value);
			else if (key.equals("expert"))
				bd.setExpert(((Boolean)value).booleanValue());
			else if (key.equals("hidden"))
				bd.setHidden(((Boolean)value).booleanValue());
			else
				bd.setValue(key, value);
		}
		return bd;
	}
}
