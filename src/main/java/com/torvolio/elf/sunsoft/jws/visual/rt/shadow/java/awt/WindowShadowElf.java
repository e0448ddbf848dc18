package com.torvolio.elf.sunsoft.jws.visual.rt.shadow.java.awt;

import com.torvolio.elf.interfaces.WindowInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.PropertyDatum;

import java.awt.Window;

import sunsoft.jws.visual.rt.shadow.java.awt.WindowShadow;

/**
 * Elf for sunsoft.jws.visual.rt.shadow.java.awt.WindowShadow, the shadow twin of
 * elf.java.awt.WindowElf. A window shadow is never added to a parent: realising builds its body,
 * packs it unless it or its shadow has a size, and shows it unless it is explicitly invisible.
 */
public class WindowShadowElf extends ContainerShadowElf implements WindowInterface {

	/**
	 * True only when "visible" is explicitly stored as false.
	 */
	protected boolean explicitlyInvisible() {
		PropertyDatum datum = readPropertyDatum("visible");
		if (datum == null)
			return false;
		// equals makes a missing value, or one that is not a Boolean, count as visible.
		return Boolean.FALSE.equals(datum.getPropertyValue());
	}

	public void realise() throws CreateObjectElfException {
		WindowShadow ws = (WindowShadow) getObject();
		super.realise();
		if (ws != null) {
			// addToParent does nothing for windows, so the body is built here.
			ws.create();
			if (shouldPack()) {
				ws.pack();
			}
			// The body is taken to be a Window.
			if (!explicitlyInvisible()) {
				((Window) ws.getBody()).show();
			}
		}
	}

	/**
	 * The window is taken down once the elf has been unrealised.
	 */
	public void unrealise() throws CantSerializeException {
		// With no object nothing is done, not even super.unrealise.
		if (!hasObject())
			return;
		WindowShadow ws = null;
		try {
			// The shadow is held across super.unrealise, so the children are unrealised before the
			// window shadow is destroyed.
			ws = (WindowShadow) getObject();
		} catch (CreateObjectElfException ignored) {
		}
		super.unrealise();
		if (ws != null) {
			ws.destroy();
		}
	}

	/**
	 * Windows are never added to a parent container.
	 */
	public boolean useAddMethod() {
		return false;
	}

	protected void addToParent() {
	}

	protected void removeFromParent(boolean unrealising) {
	}

	public boolean shouldPack() {
		// Look for height, width or size properties in the prop set, then for the shadow's own size.
		if (isPropSet("size") || isPropSet("width") || isPropSet("height"))
			return false;
		try {
			return ((WindowShadow) getObject()).get("size") == null;
		} catch (CreateObjectElfException e) {
			return true;
		}
	}
}
