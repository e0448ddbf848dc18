package com.torvolio.docstruct;

import com.torvolio.debug.Debug;
import com.torvolio.util.Repository;
import com.torvolio.visaj.RenamePackages;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Vector;

/**
A class holding info about a package doc comment*/
public class  PackageInfo extends TreeStructure {
	/**
	 * Doc-tree node for the package comment. A null packageName means the default package.
	 */
	static final long serialVersionUID = -5266688731822924081L;
	public static String DEFAULT_PACKAGE;
	/**
	 * the name of this package - we'll only have it if the user hasn't
	 * opted to stay with the default 
	 */
	private String packageName;

	/**
	Create the PackageInfo node*/
	public PackageInfo(){
		// The static default name is refreshed from the local bundle on every construction, so it
		// reflects the bundle current at that time.
		DEFAULT_PACKAGE = localise("defaultPackage");
	}
	/**
	 * After deserialisation, a stored name may be remapped when package renaming is on. A null
	 * name is passed through as it is.
	 */
	private void readObject(ObjectInputStream stream) throws IOException,ClassNotFoundException {
		stream.defaultReadObject();

		if (RenamePackages.doPackageRenaming())
			packageName = RenamePackages.renamePackage(packageName);		
	}

	/**
	 * @see com.torvolio.docstruct.TreeStructure#update(TreeStructure)
	 */
	public void update(TreeStructure structure) {
		// The cast below requires another PackageInfo.
		Debug.assert_(structure instanceof PackageInfo, "Bad type in package update " + structure);
		
		super.update(structure);
		setPackageName(((PackageInfo)structure).getPackageName());
	}
	public void recurseTreeStructure(int depth, Vector list) {
		// no subclasses to recurse over for this
	}
	
	/**
	 * package CAN NOT be deleted
	 */
	public boolean isDeletable() {
		return false;
		}
	/**
	 * package CAN be Cut/Copied
	 */
	public boolean isCopyable() {
		return true;
		}
		/**
	 * sub-subtrees CANNOT be pasted to packages.
	 */
	public boolean canPaste(Transferable trans) {
		return false;
		}
		/**
	 * Returns the packageName.
	 * @return String
	 */
	public String getPackageName() {
		// Null is shown as the localised default name. The default is null until a PackageInfo has
		// been constructed.
		if (packageName == null)
			return DEFAULT_PACKAGE;
		return packageName;
	}	
	public String localise(String tag) {
		return Repository.getLocalBundle().getString(tag);
	}
	/**
	 * Sets the packageName.
	 * @param packageName The packageName to set
	 */
	public void setPackageName(String packageName) {
		// Empty input means the default package and is stored as null.
		if ("".equals(packageName))packageName = null;
		this.packageName = packageName;
	}
}
