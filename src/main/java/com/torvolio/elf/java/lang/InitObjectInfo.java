/*
 * Describes the "Object Initialization" pseudo-property and offers the ways a single selected elf
 * can be created.
 */
package com.torvolio.elf.java.lang;

import java.beans.PropertyEditor;
import java.util.Vector;

public class InitObjectInfo
    extends PropertyInfo
{
	static final long serialVersionUID = -5948006109128919223L;

    public String getName() {
	return "Object Initialization";
    }
    public PropertyEditor getPropertyEditor() {
	return null;
    }
    public PropertyDatum[] getDatumTypes(
	ObjectElf[] beans
    ) {
	// Nothing is offered for a null array, for zero or several selected elves, or for a composite
	// child.
	if (beans == null || beans.length != 1) {
	    return new PropertyDatum[0];
	}
	ObjectElf theOne = beans[0];
	
	if (theOne.isCompositeChild()) {
		return new PropertyDatum[0];
	}

	// Resulting order: NewInitDatum unless beans instantiation is mandatory,
	// BeansInstantiateInitDatum when allowed, CodePropertyDatum, ReferenceDatum, NoInitDatum, then
	// SerializedInitDatum when deserialization is possible. An elf permitting everything gets six
	// entries.
	Vector result = new Vector();	
	result.addElement(new CodePropertyDatum());
	result.addElement(new ReferenceDatum());
	result.addElement(new NoInitDatum());
	if (theOne.canUseBeansInstantiation()) {
		result.insertElementAt(new BeansInstantiateInitDatum(), 0);
	}
	if (!theOne.mustUseBeansInstantiation()) {
		result.insertElementAt(new NewInitDatum(), 0);
	}
	if (theOne.canUseDeserialization()) {
	    result.addElement(new SerializedInitDatum());
	}
	PropertyDatum[] out = new PropertyDatum[result.size()];

	result.copyInto(out);
	return out;
    }
    public Class getPropertyType() {
	return null;
    }

    public static final InitObjectInfo INIT_OBJECT_INFO =
	new InitObjectInfo();
}
