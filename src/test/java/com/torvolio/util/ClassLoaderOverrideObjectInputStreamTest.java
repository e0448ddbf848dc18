/*
 * Builds a serialized property table whose border claims the old stored class name. It reads the
 * table back through ClassLoaderOverrideObjectInputStream with the javax.swing package renaming
 * on. The result must be a javax.swing BevelBorder with the same bevel type and colours and a
 * rewritten initialization string. OldBevelBorder is serialized under its own name, and replaceUTF
 * then swaps that name in the bytes for OLD_NAME. The renaming map is cleared after each test.
 */
package com.torvolio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvolio.beans.swingeditors.javax.swing.BorderEditorInterface;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.visaj.RenamePackages;
import com.torvolio.visaj.VisajRepository;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

/**
 * An old design stored its borders as com.torvolio.beans.swingeditors.com.sun.java.swing.My*Border,
 * subclasses of the com.sun.java.swing borders. Reading it back must give javax.swing borders.
 */
public class ClassLoaderOverrideObjectInputStreamTest {

	/**
	 * The class name an old design wrote; replaceUTF writes it in place of OldBevelBorder's name.
	 */
	static final String OLD_NAME = "com.torvolio.beans.swingeditors.com.sun.java.swing.MyBevelBorder";

	/**
	 * The old stored border: its fields, its serialVersionUID and its com.sun superclass as they
	 * were; only its class name is written as OLD_NAME (see oldDesign).
	 */
	static class OldBevelBorder extends com.sun.java.swing.border.BevelBorder {
		/**
		 * Declared so the stream carries this UID with the renamed class instead of one computed
		 * from this test class.
		 */
		static final long serialVersionUID = -2757353425990083509L;
		/**
		 * The my fields and initialization are serialized as this class's own fields, after the
		 * data of its com.sun superclass.
		 */
		public int myType;
		public Color myOuterHighlight, myInnerHighlight, myOuterShadow, myInnerShadow;
		public String initialization;

		OldBevelBorder(int type, Color oh, Color ih, Color os, Color is, String init) {
			super(type, oh, ih, os, is);
			myType = type;
			myOuterHighlight = oh;
			myInnerHighlight = ih;
			myOuterShadow = os;
			myInnerShadow = is;
			initialization = init;
		}
	}

	@After
	public void renamingOff() {
		// The renaming map is static, so it is cleared to keep other tests reading without
		// renaming.
		RenamePackages.setMap(null);
	}

	/** The property table of an old design holding the border, with its class renamed to OLD_NAME. */
	static byte[] oldDesign(Object border) throws Exception {
		Hashtable props = new Hashtable();
		props.put("border", border);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(props);
		out.close();
		// Only the class name in the stream changes; the field values stay as written.
		return replaceUTF(bytes.toByteArray(), OldBevelBorder.class.getName(), OLD_NAME);
	}

	/** Replaces a string written by writeUTF (length, then bytes) in a serialized stream. */
	static byte[] replaceUTF(byte[] data, String from, String to) {
		byte[] f = from.getBytes(StandardCharsets.UTF_8);
		byte[] t = to.getBytes(StandardCharsets.UTF_8);
		// i starts at 2 so the two length bytes before each candidate can be read. A match needs
		// the big-endian length and then every byte; a 10-byte name, for example, must follow 0x00
		// 0x0A.
		for (int i = 2; i + f.length <= data.length; i++) {
			boolean match = ((data[i - 2] & 0xff) << 8 | (data[i - 1] & 0xff)) == f.length;
			for (int j = 0; match && j < f.length; j++)
				match = data[i + j] == f[j];
			if (match) {
				// The result grows or shrinks by the length difference and gets a new length
				// prefix; only the first occurrence is replaced.
				byte[] r = new byte[data.length - f.length + t.length];
				System.arraycopy(data, 0, r, 0, i - 2);
				r[i - 2] = (byte)(t.length >> 8);
				r[i - 1] = (byte)t.length;
				System.arraycopy(t, 0, r, i, t.length);
				System.arraycopy(data, i + f.length, r, i + t.length, data.length - i - f.length);
				return r;
			}
		}
		// Reached when no occurrence of from has a matching length prefix.
		throw new IllegalArgumentException(from + " not in stream");
	}

	@Test
	public void oldComSunBorderComesBackAsJavaxBorder() throws Exception {
		VisajRepository.getVisajRepository(false, null);
		// what VisajRepository.setupPackageRenaming does for javax.swing when vj.convertPackages is on
		RenamePackages.setMap(RenamePackages.TO_JAVAX_SWING);
		byte[] design = oldDesign(new OldBevelBorder(com.sun.java.swing.border.BevelBorder.LOWERED,
				Color.red, Color.green, Color.blue, Color.black,
				"new com.sun.java.swing.border.BevelBorder(com.sun.java.swing.border.BevelBorder.LOWERED)"));

		// The renamer is built from the map just set, so the stream resolves the old class names
		// to their javax.swing forms.
		ClassLoaderOverrideObjectInputStream in = new ClassLoaderOverrideObjectInputStream(
				JarClassLoader.ourLoader, new ByteArrayInputStream(design), RenamePackages.getPackageRenamer());
		Object border = ((Hashtable)in.readObject()).get("border");
		in.close();

		assertTrue(border.getClass().getName(), border instanceof javax.swing.border.BevelBorder);
		assertFalse(border instanceof com.sun.java.swing.border.BevelBorder);
		javax.swing.border.BevelBorder bb = (javax.swing.border.BevelBorder)border;
		assertEquals(javax.swing.border.BevelBorder.LOWERED, bb.getBevelType());
		assertEquals(Color.red, bb.getHighlightOuterColor());
		assertEquals(Color.green, bb.getHighlightInnerColor());
		assertEquals(Color.blue, bb.getShadowOuterColor());
		assertEquals(Color.black, bb.getShadowInnerColor());
		// The initialization string has its com.sun.java.swing packages rewritten too.
		assertEquals("new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED)",
				((BorderEditorInterface)border).getJavaInitializationString());
	}
}
