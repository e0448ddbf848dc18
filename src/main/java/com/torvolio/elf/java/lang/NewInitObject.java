/*
 * Serializable holder of an ObjectElf that renders "new <short class name>(<constructor params>)"
 * as the elf's creation expression; toString returns the same text.
 */
package com.torvolio.elf.java.lang;

import java.io.Serializable;

public class NewInitObject
    implements Serializable
{
	static final long serialVersionUID = 7570181913172492649L;

    private ObjectElf myElf;

    public NewInitObject(ObjectElf elf) {
	myElf = elf;
    }
    public String getInitializationString() {
	return new StringBuffer("new ")
	    .append(myElf.getShortClassName())
	    .append("(")
	    .append(myElf.getConstructorParams())
	    .append(")")
	    .toString();
    }

    public String toString() {
	return getInitializationString();
    }
}
