/*
 * Produces the HTML header text for a class node in the tree view. It puts together the access
 * word, `abstract`, the class name, an `extends` clause unless the superclass shows as "Object",
 * and an `implements` list with each interface on its own line.
 */
package com.torvolio.jd;

import com.torvolio.docstruct.AccessType;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajProperties;

import java.util.Enumeration;

/**
 * <P>
 * This class is the GUI visual for a ClassInfo. It builds its string visual
 * when the display section of the tree calls getDisplayObject().
 */
public class ClassInfoVisual extends ClassViewVisual {
	private ClassInfo classInfo;

	public ClassInfoVisual(ClassInfo classInfo) {
		this.classInfo = classInfo;
	}

	public ClassInfo getClassInfo() {
		return classInfo;
	}

	public Object getDisplayObject() {
		String acc;
		acc = AccessType.toString(classInfo.getAccessType());

		// A trailing space is added only when there is an access word, so package-private classes
		// start directly with "class".
		if (acc != null && !"".equals(acc))
			acc += " ";

		if (classInfo.isAbstract())
			acc += "abstract ";

		String name = classInfo.getName();
		if (name == null) {
			name = localise("noClassName");
		}
		String superName = showClassNameOnly(classInfo.getSuperclass());

		String result = "<html>" + keywordString(acc + "class ") + "<mark> "
				+ name;
		String extend = keywordString("extends") + " " + superName;

		// For a public class Foo extending Panel, the result is "<html>" plus the keyword text
		// "public class ", then "<mark> Foo" and " extends Panel". With Object as the superclass,
		// the `extends` part is left out.
		if (!superName.equals("Object"))
			result += " " + extend;

		if (classInfo.implementsInterfaces()) {
			result += "<br>" + keywordString("implements") + " <mark>";
			Enumeration interfaces = classInfo.getInterfacesAsStrings();
			// Each interface name is shortened, and ",<br>" goes between names but not after the
			// last one.
			while (interfaces.hasMoreElements()) {
				result += typeString(VisajProperties
						.getTypeShorthand((String) interfaces.nextElement()));
				if (interfaces.hasMoreElements())
					result += ",<br>";
			}
		}
		return result;
	}

	public String localise(String s) {
		return Repository.getLocalBundle().getString(s);
	}
}
