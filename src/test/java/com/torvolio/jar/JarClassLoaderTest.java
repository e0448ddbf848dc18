package com.torvolio.jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Test;

public class JarClassLoaderTest {

	/**
	 * A bean jar read through JarFile: the subclass comes before its superclass, and a resource
	 * sits next to them. The bean, and an array of it, load through ourLoader, and the bean finds its
	 * resource.
	 */
	@Test
	public void loadsClassAndResourceOfJarReadByJarFile() throws Exception {
		File dir = Files.createTempDirectory("jcl").toFile();
		File pkg = new File(dir, "jcltest");
		pkg.mkdirs();
		write(new File(pkg, "Base.java"), "package jcltest; public class Base { public String name() { return \"base\"; } }");
		write(new File(pkg, "Bean.java"), "package jcltest; public class Bean extends Base { public String name() { return \"bean\"; } }");
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		// run returns 0 on success; null streams use the standard ones; getSystemJavaCompiler
		// needs a JDK, not a bare runtime.
		assertEquals(0, javac.run(null, null, null, "-d", dir.getPath(),
			new File(pkg, "Base.java").getPath(), new File(pkg, "Bean.java").getPath()));

		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		ZipOutputStream zout = new ZipOutputStream(jar);
		JarFile writer = new JarFile();
		// The order is deliberate: Bean comes before its superclass, with a non-class entry
		// between them.
		writer.writeEntry("jcltest/Bean.class", 0, new java.io.FileInputStream(new File(pkg, "Bean.class")), zout);
		writer.writeEntry("jcltest/icon.txt", 0, new ByteArrayInputStream("icon".getBytes()), zout);
		writer.writeEntry("jcltest/Base.class", 0, new java.io.FileInputStream(new File(pkg, "Base.class")), zout);
		// Closing writes the zip's central directory, which must be in place before the bytes are
		// read back.
		zout.close();

		// Reading the jar hands its classes and resources to ourLoader; the JarFile object itself
		// is not kept.
		new JarFile(new ByteArrayInputStream(jar.toByteArray()), JarClassLoader.ourLoader, null);

		Class bean = JarClassLoader.ourLoader.loadClass("jcltest.Bean");
		assertSame(JarClassLoader.ourLoader, bean.getClassLoader());
		assertEquals("bean", bean.getMethod("name").invoke(bean.getDeclaredConstructor().newInstance()));
		assertSame(JarClassLoader.ourLoader, bean.getSuperclass().getClassLoader());
		// Serialized streams name array classes; ClassLoaderOverrideObjectInputStream asks for them.
		assertSame(bean, JarClassLoader.ourLoader.loadClass("[Ljcltest.Bean;").getComponentType());

		// The relative name resolves within Bean's package, to jcltest/icon.txt.
		InputStream in = bean.getResource("icon.txt").openStream();
		assertNotNull(in);
		assertEquals("icon", new String(in.readAllBytes()));
	}

	/**
	 * A bean jar whose manifest wraps a long Name over two lines, as the jar tool does past 72
	 * bytes, and whose last section has no blank line after it. The bean's entry is found whole.
	 */
	@Test
	public void readsWrappedNameInLastManifestSection() throws Exception {
		// The name must be longer than 64 characters to leave a continuation line; at 68 the
		// second line holds four.
		String name = "com/example/widgets/verylongpackagename/anotherlevel/FancyBean.class";
		// "Name: " is 6 bytes, plus 64 name bytes plus CRLF makes 72; the continuation starts with
		// one space and the last line has no blank line after it.
		String mf = "Manifest-Version: 1.0\r\n\r\nName: " + name.substring(0, 64) + "\r\n "
			+ name.substring(64) + "\r\nJava-Bean: True\r\n";
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		ZipOutputStream zout = new ZipOutputStream(jar);
		new JarFile().writeEntry("META-INF/MANIFEST.MF", 0, new ByteArrayInputStream(mf.getBytes()), zout);
		zout.close();

		Manifest m = new JarFile(new ByteArrayInputStream(jar.toByteArray()), JarClassLoader.ourLoader, null).getManifest();
		ManifestEntry me = m.getEntry(name);
		assertNotNull(me);
		// The wrapped name must come back joined, with the leading space dropped.
		assertEquals(name, me.getValue("Name"));
		assertEquals("True", me.getValue("Java-Bean"));
	}

	private static void write(File f, String text) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}
}
