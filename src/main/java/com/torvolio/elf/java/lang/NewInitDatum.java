/*
 * Datum for the "New" initialization choice; it wraps a NewInitObject whose text becomes the
 * generated constructor call.
 */
package com.torvolio.elf.java.lang;

import java.awt.Component;

public class NewInitDatum extends PropertyDatum {
	static final long serialVersionUID = 4613673398009707609L;

    private NewInitObject newInit;
    
    public NewInitDatum() {}
    
	public NewInitDatum(NewInitObject newInit) {
		this.newInit = newInit;
	}

	public PropertyDatumEditor getEditor(PropertyInfo key,
		PropertyDatum datum, Component parent) {
		return new NewInitDatumEditor(
			key, (NewInitDatum)datum, parent);
	}

	public PropertyDatum getDefaultDatum(ObjectElf[] elves)
  {
        // Only the first elf is used, so the array must hold at least one.
        return new NewInitDatum( new NewInitObject( elves[0] ) );
    }

    /**
     * Equal when both wrapped objects are null or NewInitObject.equals holds; NewInitObject
     * defines no equals, so that comparison is by identity.
     */
    public boolean equals(Object prop) {
	if (!(prop instanceof NewInitDatum)) {
	    return false;
	}
	NewInitObject oldnew = (NewInitObject)((NewInitDatum)prop).getPropertyValue();

	if (oldnew == null) {
	    if (newInit == null) {
		return true;
	    }
	    return false;
	}
	return oldnew.equals(newInit);
    }
    
    public Object getPropertyValue() {
	return newInit;
    }
    
    public String getInitializationString(PropertyInfo info) {
	return newInit.getInitializationString();
    }
    
	@Override
	public String getDescription() {
		return "New";
	}
}
