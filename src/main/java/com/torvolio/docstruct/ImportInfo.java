/*
 * Package entry used as an import line; it starts with a wildcard-form placeholder name until a
 * real one is set.
 */
package com.torvolio.docstruct;

public class ImportInfo extends PackageInfo {
	static final long serialVersionUID = -5080598983584504400L;

	public ImportInfo() {
		super();
		setPackageName("some.package.*");
	}

	public String getPackageName() {
		return super.getPackageName();
	}

	public void setPackageName(String pn) {
		if(pn == null || "".equals(pn)) {
		}
		super.setPackageName(pn);		
	}

}
