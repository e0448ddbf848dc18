/*
 * Tree node for one Java source file, owning a package declaration, an import list and a class
 * list, whose vectors are created with this file as owner. The getters return new arrays copied
 * from those vectors, and file-wide work, implicit packages and serialized output, is passed to
 * each class in list order.
 */
package com.torvolio.docstruct;

import com.torvolio.debug.Debug;
import com.torvolio.elf.java.lang.CantSerializeException;

import java.util.Vector;

public class FileInfo extends TreeStructure {
	static final long serialVersionUID = 3563743879468463374L;

	private TreeStructureVector imports;

	private TreeStructureVector classes;

	private PackageInfo myPackage;

	/**
	 * Default name until setJavaFilename is called; update copies the name over from another
	 * FileInfo.
	 */
	private String javaFilename = "Untitled.java";

	public FileInfo() {
		super();
		classes = new TreeStructureVector(this);
		imports = new TreeStructureVector(this);
		setPackage(new PackageInfo());
	}

	public void update(TreeStructure o) {
		// The cast below needs a FileInfo, so the type is asserted first.
		Debug.assert_(o instanceof FileInfo, "Bad type in file update " + o);
		super.update(o);
		setJavaFilename(((FileInfo) o).getJavaFilename());
	}

	public String getJavaFilename() {
		return javaFilename;
	}

	public void setJavaFilename(String fn) {
		// Appends the extension only when missing, so "Main" and "Main.java" both give
		// "Main.java"; a null name throws NullPointerException.
		if(!fn.endsWith(".java")) {
			fn = fn + ".java";
		}
		javaFilename = fn;
	}

	public PackageInfo getPackage() {
		return myPackage;
	}

	// the setPackage methods will set the package to reference the file.
	public void setPackage(PackageInfo pkg) {
		myPackage = pkg;
		// Makes this file the package node's parent in the tree.
		myPackage.setParent(this);
	}

	public void setImports(ImportInfo[] imports) {
		// Replaces the whole list rather than merging, so any earlier imports are dropped.
		this.imports = new TreeStructureVector(this, imports.length);
		for (int i = 0; i < imports.length; i++) {
			this.imports.addElement(imports[i]);
		}
	}

	public ImportInfo[] getImports() {
		// The array is newly filled on each call, so changing it leaves the file's list as it was.
		ImportInfo[] ii = new ImportInfo[imports.size()];
		imports.copyInto(ii);
		return ii;
	}

	public void addImport(ImportInfo ii) {
		imports.addElement(ii);
	}

	public void removeImport(ImportInfo ii) {
		imports.removeElement(ii);
	}

	// the setClasses methods will set the classes to reference the file.
	public void setClasses(ClassInfo[] cis) {
		classes = new TreeStructureVector(this, cis.length);
		for (int i = 0; i < cis.length; i++) {
			classes.addElement(cis[i]);
		}
	}

	// Return an array of references to the class objects in a file.
	public ClassInfo[] getClasses() {
		ClassInfo[] ci = new ClassInfo[classes.size()];
		classes.copyInto(ci);
		return ci;
	}

	public void addClass(ClassInfo ci) {
		classes.addElement(ci);
	}

	public void removeClass(ClassInfo ci) {
		classes.removeElement(ci);
	}

	public Vector getImplicitPackages(boolean usePN) {
		return getImplicitPackages(new Vector(), usePN);
	}

	/**
	 * One accumulator vector is passed to every class, so entries appear in class order.
	 */
	protected Vector getImplicitPackages(Vector v, boolean usePN) {
		ClassInfo[] cia = getClasses();
		for (int i = 0; i < cia.length; i++) {
			cia[i].getImplicitPackages(v, usePN);
		}
		return v;
	}

	public void generateSerializedFiles(String loc) throws CantSerializeException {
		ClassInfo[] classes = getClasses();
		for(int i=0;i<classes.length;i++) {
			classes[i].generateSerializedFiles(loc);
		}
	}
}
