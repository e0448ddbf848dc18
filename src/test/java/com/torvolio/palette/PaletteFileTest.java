/*
 * Loads the raw shadow palette and walks every item of every group in it. Each item's class name
 * must give an elf whose helped class maps back to a shadow elf class. The palette must hold at
 * least one item and come from Shadow.txt.
 */
package com.torvolio.palette;

import static org.junit.Assert.*;

import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.sunsoft.jws.visual.rt.base.ShadowElf;

import java.util.Enumeration;

import org.junit.Test;

public class PaletteFileTest {

	/** The JWS Shadow palette (offered when the shadow runtime is present) lists only shadow components. */
	@Test(timeout = 60000)
	public void shadowPaletteHoldsShadowElves() throws Exception {
		PaletteFile pf = PaletteFile.getRawShadowPalette();
		assertNotNull(pf);
		Palette p = pf.loadPalette(false);
		int items = 0;
		// items is counted in the inner loop's update, so after both loops it holds the number of
		// items across all groups.
		for (Enumeration g = p.getPaletteGroup().elements(); g.hasMoreElements();)
			for (Enumeration e = ((PaletteGroup)g.nextElement()).elements(); e.hasMoreElements(); items++) {
				String name = ((PaletteItem)e.nextElement()).getClassName();
				ObjectElf elf = ObjectElf.newElf(name);
				assertTrue(name, ShadowElf.class.isAssignableFrom(ObjectElf.findElfClass(elf.getHelpedClass())));
			}
		assertTrue(items > 0);
		assertEquals("Shadow.txt", pf.getFileName());
	}
}
