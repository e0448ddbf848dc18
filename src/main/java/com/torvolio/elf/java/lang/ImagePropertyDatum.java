/*
 * Resource datum for plain AWT Image properties: the designer gets an image from the default
 * Toolkit for the design-time file, and generated code calls Toolkit.getDefaultToolkit().getImage
 * on the resource URL expression.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.ewt.JDImages;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;

public class ImagePropertyDatum extends ResourcePropertyDatum {
	static final long serialVersionUID = -6697706087047772775L;

	public ImagePropertyDatum() {
		super();
	}
	public ImagePropertyDatum(String designTimeFile, String runtimeResource) {
		super(designTimeFile, runtimeResource);
	}

	@Override
	public PropertyDatumEditor getEditor(PropertyInfo key, PropertyDatum datum, Component parent) {
		return new ImagePropertyDatumEditor(key, (ImagePropertyDatum)datum, parent);
	}
	public String getInitializationString(PropertyInfo key) {
		return new StringBuffer("java.awt.Toolkit.getDefaultToolkit().getImage( ")
				.append(getResourceURLCode())
				.append(" )")
				.toString();
	}
	public Object getPropertyValue() {
		// When the file is absent, its path goes to ObjectElf's missing-resource list and
		// NO_RUNTIME_VALUE is returned.
		if (isExist(getDesignTimeFile())) {
			return Toolkit.getDefaultToolkit().getImage(getDesignTimeFile());
		}
		ObjectElf.addMissingResource(getDesignTimeFile());
		return NO_RUNTIME_VALUE;
	}
	public Object getDatumLogo() {
		return JDImages.getImage("imgRes.gif", new Frame());
	}

	@Override
	public String getDescription() {
		return "Image resource";
	}

	public PropertyDatum getDefaultDatum(
	    ObjectElf[] elves
	) {
	    // The default starts with empty design-time and runtime paths.
	    return new ImagePropertyDatum("", "");
	}
}
