/*
 * Type descriptor for a thrown exception that rejects names which can't denote one.
 */
package com.torvolio.docstruct;

import com.torvolio.util.Repository;

public class ExceptionInfo extends TypeInfo {
	static final long serialVersionUID = -6731577416690739988L;

	private String name;
	
	/**
	 * Any space rejects the string, so only a single bare name is accepted; the constructor then
	 * also rejects array types.
	 */
	public static ExceptionInfo parseString(String s) throws BadDescriptorException {
		if(s.indexOf(" ")!= -1)  {
			throw new BadDescriptorException(Repository.getLocalBundle().getString("ExceptionInfo"), null);
		}
		return new ExceptionInfo(s);
	}
	
	public ExceptionInfo() {
		super();
	}

	/**
	 * Validation runs after the TypeInfo constructor has already received the name, and a name
	 * ending in [] is refused.
	 */
	public ExceptionInfo(String name) throws BadDescriptorException {
		super(name);
		if(name.endsWith("[]")) { // then it's an array
			throw new BadDescriptorException(localise("ExceptionInfoTypeBadChar"), name);
		}
	}

}
