package com.torvolio.elf.java.lang;

import com.torvolio.ewt.JDImages;

import java.awt.Frame;
import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.util.Hashtable;

/**
 * Cache keyed by Class for per-class icons, and by the strings "classNotLoaded" and "noClassImage"
 * for the shared fallback images.
 */
class ElfIconCache extends Hashtable {

	Frame f = new Frame();

	// look for explicit bean info; try for the 32x32 color icon, then fall back
	// to the 16x16 color icon, then to a local icon, walking up the superclasses
	public Image getIcon(Class cls) {
		Image icon = null;
		Image bicon = null;
		Hashtable hash = this;
		Class origCls = cls;

		// set a special icon for unloadable class types
		if (cls == null) {
			if ((icon = (Image)hash.get("classNotLoaded")) != null) {
				return icon;
			}
			if ((bicon =
				JDImages.getImage("brokenClass.gif", f)) != null) {
				hash.put("classNotLoaded", bicon);
				return bicon;
			}
		}

		for (;;) {
			Class cl = cls;

			// The lookup uses the current class in the walk, but results are stored under the
			// original class, so a subclass reuses the entry its superclass already has.
			if ((icon = (Image)hash.get(cl)) != null) {
				return icon;
			}

			try {
				BeanInfo info = Introspector.getBeanInfo(cl);
				
				icon = info.getIcon(BeanInfo.ICON_COLOR_32x32);
				if (icon == null)
					icon = info.getIcon(BeanInfo.ICON_COLOR_16x16);
				if (icon != null) {
					hash.put(origCls, icon);
					return icon;
				}
			} catch (IntrospectionException ex) {
				// no bean info; fall back to a local icon
			} catch (NullPointerException ex) {
			} catch (Throwable ex) {
			}
			
			String className = cl.getName();
			// Uses the simple name, e.g. "java.awt.Button" gives "Button", which then looks up
			// "Button.gif".
			String classNameSuffix = className.substring(className.lastIndexOf(".") + 1);
			
			if ((icon = getLocalIcon(cl , classNameSuffix)) != null) {
				hash.put(origCls, icon);
				return icon;
			}

			// ok, not found in this class. Do we try the superclass?
			// if yes, loop back to the top
			if ((cls = cls.getSuperclass()) == null) {
				Image ret = getNoClassImage();

				hash.put(origCls, ret);
				return ret;
			}
		}
	}

	Image getNoClassImage() {
		Image defaultImage = (Image)get("noClassImage");

		// Loads and stores the image, then recurses to read it back; if the load returns null,
		// this recursion never ends.
		if (defaultImage == null) {
			put("noClassImage",
				JDImages.getImage("noClass.gif", f));
			return getNoClassImage();
		} else {
			return defaultImage;
		}
	}

	public boolean hasDefaultIcon(Class cls) {
		// Compares by identity, which works because both calls return the single cached no-class
		// instance.
		if (getIcon(cls) != getNoClassImage()) {
			return false;
		} else {
			return true;
		}
	}

	public Image getLocalIcon(Class cls, String iconName) {
		Image image = null;
		
		image = JDImages.getIcon(iconName + ".gif", f);
		return image;
	}

	/**
	 * Replaces the cached icon for cls with a named image, or with the no-class image if the name
	 * does not resolve.
	 */
	public Image setIcon(Class cls, String icon) {
		Image image = null;

		image = JDImages.getIcon(icon +".gif", f);
		if (image == null) {
			image = getNoClassImage();
		}
		if (image == null) {
			return null;
		}
		put(cls, image);
		return image;
	}
}
