/*
 * Resource datum for Swing ImageIcon properties: it builds the icon from the design-time file for
 * the designer and emits "new ImageIcon( <resource URL code> )" as initialization code. Each call
 * picks the ImageIcon class, javax.swing or com.sun.java.swing, from AppRepository.javaxSwing().
 */
package com.torvolio.elf.java.lang;

import com.torvolio.app.AppRepository;
import com.torvolio.ewt.JDImages;
import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.ImageIcon;

public class IconPropertyDatum extends ResourcePropertyDatum {
	static final long serialVersionUID = -2132994809147010370L;

	public IconPropertyDatum() {
		super();
	}
	public IconPropertyDatum(String designTimeFile, String runtimeResource) {
		super (designTimeFile, runtimeResource);
	}

	@Override
	public PropertyDatumEditor getEditor(PropertyInfo key, PropertyDatum datum, Component parent) {
		return new IconPropertyDatumEditor(key, (IconPropertyDatum)datum, parent);
	}
	public String getInitializationString(PropertyInfo key) {
		return new StringBuffer("new ImageIcon( ")
				.append(getResourceURLCode())
				.append(" )")
				.toString();
	}

	boolean javaxSwing() {
		return AppRepository.javaxSwing();
	}

	public Object getPropertyValue() {
		// A missing design-time file is recorded through ObjectElf.addMissingResource and answered
		// with NO_RUNTIME_VALUE instead of an icon.
		if (isExist(getDesignTimeFile())) {
			if (javaxSwing()) {
				return new ImageIcon(getDesignTimeFile());
			}
			return new com.sun.java.swing.ImageIcon(getDesignTimeFile());
		}
		ObjectElf.addMissingResource(getDesignTimeFile());
		return NO_RUNTIME_VALUE;
	}

	/**
	 * Returns the icon's underlying Image, or null when no icon could be built; the cast relies on
	 * the same javaxSwing() check that getPropertyValue used.
	 */
	public Object getDisplayValue() {
		Object runtimeValue = getPropertyValue();
		if (runtimeValue == PropertyDatum.NO_RUNTIME_VALUE) {
			return null;
		}
		if (javaxSwing()) {
			return ((ImageIcon)runtimeValue).getImage();
		}
		return ((com.sun.java.swing.ImageIcon)runtimeValue).getImage();
	}

	public Object getDatumLogo() {
		return JDImages.getImage("imgRes.gif", new Frame());
	}

	@Override
	public String getDescription() {
		return "Swing ImageIcon resource";
	}

	public PropertyDatum getDefaultDatum(ObjectElf[] elves) {
		return new IconPropertyDatum("", "");
	}

	/**
	 * Prefixes the type name with the Swing version string from Repository.
	 */
	public String getPropertyTypeName() {
		return Repository.getSwingVersion() + "ImageIcon";
	}
}
