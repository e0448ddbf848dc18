package com.torvolio.docstruct;

/**
 * Thrown for a condition that is not necessarily programmer error and should
 * be reported to the user as a warning.
 */
public class ElfCollectionWarningException extends ElfCollectionException {
	static final long serialVersionUID = 4126054294175998110L;

	ElfCollectionWarningException() {
	}

	ElfCollectionWarningException(String s) {
		super(s);
	}
}
