/*
 * Keeps a granule's contents as an ElfCollection of root elves. The first read through getData
 * converts older AWTGranuleData or AWTHierarchy contents and stores the result back. The export,
 * exception, import, parameter and bindable methods start from getData and walk the root elves,
 * recursing into the children of AWTParent elves (ContainerElf in walkTree). That walk gathers
 * serialized files, creation exceptions, needed imports, event parameter beans and event
 * bindables. Extra bindables sit in a transient vector. As a collection listener, it re-links
 * bindings when elves are added and then notifies listeners.
 */
package com.torvolio.jd;

import com.torvolio.debug.Debug;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.docstruct.ElfCollectionEvent;
import com.torvolio.docstruct.ElfCollectionException;
import com.torvolio.docstruct.ElfCollectionListener;
import com.torvolio.editor.AWTGranuleData;
import com.torvolio.editor.AWTHierarchy;
import com.torvolio.editor.InvisibleBeanList;
import com.torvolio.elf.com.sun.java.swing.BoxElf;
import com.torvolio.elf.java.awt.AWTComponentElf;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.events.ElfEPBean;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventParamBean;
import com.torvolio.util.Javalang;

import java.util.Enumeration;
import java.util.Vector;

public class AWTGranuleMethod extends GranuleMethod implements ElfCollectionListener {
static final long serialVersionUID = 1808528046837047610L;
public AWTGranuleMethod() {
}

/**
 * Set once walkTree has fixed the box elves of stored ElfCollection contents, so that pass runs
 * only on the first such getData call.
 */
private boolean boxElvesFixed = false;

/**
 * Depth-first walk. With orphanOnly it fixes CompositeController elves that report not composite;
 * otherwise it fixes every BoxElf. Each element and each ContainerElf child must be an ObjectElf,
 * or the cast fails.
 */
private void walkTree(Vector theElves, boolean orphanOnly) {
	for (int i = 0; i < theElves.size(); i++) {
		com.torvolio.elf.java.lang.ObjectElf e = (com.torvolio.elf.java.lang.ObjectElf)theElves.elementAt(i);
		if (orphanOnly) {
			if (e instanceof com.torvolio.elf.java.lang.CompositeController
				&& !e.isComposite()) {
				e.fixOldComponent();
			}
		} else {
			if (e instanceof BoxElf) {
				e.fixOldComponent();
			}
		}
		if (e instanceof ContainerElf) {
			walkTree(((ContainerElf)e).getChildren(),orphanOnly);
		}
	}
}

/**
 * Always hands back an ElfCollection. Null contents give an empty one, AWTGranuleData gives the
 * root elf followed by the invisible beans, and AWTHierarchy gives its root alone. Any other
 * contents must already be an ElfCollection.
 */
public Object getData() {
	Object contents = super.getData();
	ElfCollection ec = null;
	if (contents == null) {
		ec = new ElfCollection();
	} else if (contents instanceof AWTGranuleData) {
		AWTHierarchy h = ((AWTGranuleData)contents).getHierarchy();
		InvisibleBeanList bl = ((AWTGranuleData)contents).getInvisibleBeanList();
		AWTComponentElf root = h.getRootElf();
		Enumeration e = bl.enumerateBeans();
		
		Vector vec = new Vector();
		
		if (e != null) {
			while (e.hasMoreElements()) {
				vec.addElement(e.nextElement());
			}
		}
		if (root == null && vec.size() == 0)
			ec = new ElfCollection();
		else {
			// bnum is the offset for the beans: 1 when a root exists, so the root takes slot 0.
			// Example: a root plus 2 beans gives an array of length 3, with the beans at 1 and 2.
			int bnum = 0;
			if (root != null) bnum++;
			
			com.torvolio.elf.java.lang.ObjectElf[] ro = new com.torvolio.elf.java.lang.ObjectElf[vec.size()+bnum];
					
			if (root != null) ro[0] = root;
			for (int i = bnum; i < ro.length; i++) {
				ro[i] = (com.torvolio.elf.java.lang.ObjectElf)vec.elementAt(i-bnum);
			}
			ec = new ElfCollection(ro);
		}
		// Converted legacy data gets only the orphan pass here. boxElvesFixed stays false, so the
		// next call, which now sees an ElfCollection, runs the box-elf pass.
		walkTree(ec.getRootElves(),true);
	} else if (contents instanceof AWTHierarchy) {
		AWTComponentElf root =
				 ((AWTHierarchy)contents).getRootElf();
		if (root != null) {
			com.torvolio.elf.java.lang.ObjectElf[] ro =
			new com.torvolio.elf.java.lang.ObjectElf[1];
			ro[0] = root;
			ec = new ElfCollection(ro);
		} else {
			ec = new ElfCollection();
		}
	} else {
		Debug.assert_(contents instanceof ElfCollection, "Bad AWT granule contents: " + contents);
		ec = (ElfCollection)contents;
		if (!boxElvesFixed) {
			walkTree(ec.getRootElves(),false);
			boxElvesFixed = true;
		}
	}
	
	// Identity check: only a newly built or converted collection is written back with setData, so
	// later calls take the ElfCollection branch.
	if (ec != contents) {
		setData(ec);
	}

	return ec;
}

public void generateSerializedFiles(String prefix)
	throws com.torvolio.elf.java.lang.CantSerializeException {
	ElfCollection ec = (ElfCollection)getData();
	Vector v = ec.getRootElves();
	if (v == null) return;
	generateSerializedFiles(prefix, v.elements());
}

/**
 * Each elf writes its own files before its children's. A CantSerializeException from any elf ends
 * the whole walk.
 */
protected void generateSerializedFiles(String prefix, Enumeration e)
	throws com.torvolio.elf.java.lang.CantSerializeException {
	if (e == null) return;
	while (e.hasMoreElements()) {
		com.torvolio.elf.java.lang.ObjectElf elf = (com.torvolio.elf.java.lang.ObjectElf)e.nextElement();
		elf.generateSerializedFiles(prefix);
		if (elf instanceof AWTParent) {
			Vector v = ((AWTParent)elf).getChildren();
			if (v == null) continue;
			if (v.isEmpty()) continue;
			generateSerializedFiles(prefix,v.elements());
		}
	}

}

/**
 * Superclass parameters keep their order, and one ElfEPBean per root elf follows them. Example: 2
 * superclass params and 3 root elves give an array of 5, with the elves at indexes 2 to 4.
 */
public EventParamBean[] getEventParamBeans() {
	EventParamBean[] superParams = super.getEventParamBeans();
	
	int nParams = superParams.length;
	Vector extraBeans = null;
	
	ElfCollection ec = (ElfCollection)getData();
	Enumeration elfs = ec.getRootElves().elements();
	if (elfs != null) {
		extraBeans = new Vector();
		while (elfs.hasMoreElements()) {
			extraBeans.addElement(elfs.nextElement());
			nParams++;
		}
	}
	
	EventParamBean[] params = new EventParamBean[nParams];

	System.arraycopy(superParams,0,params,0,superParams.length);

	// Filling starts right after the copied superclass entries.
	int i = superParams.length;
	if (extraBeans != null) {
		elfs = extraBeans.elements();
		while (elfs.hasMoreElements()) {
			params[i++] = new ElfEPBean((com.torvolio.elf.java.lang.ObjectElf)elfs.nextElement());
		}
	}
	
	return params;
}

/**
 * Created on the first add and reset to null when the last entry is removed, so null means there
 * are no extra bindables.
 */
transient Vector extraBindables;

public boolean containsExtraEventBindable(EventBindable b) {
	if (extraBindables == null) return false;
	return extraBindables.contains(b);
}

/**
 * No duplicate check, so the same bindable can be added more than once.
 */
public void addExtraEventBindable(EventBindable b) {
	if (extraBindables == null) {
		extraBindables = new Vector();
	}
	extraBindables.addElement(b);
}

/**
 * removeElement drops only the first matching entry, so a bindable added twice stays listed once.
 */
public void removeExtraEventBindable(EventBindable b) {
	if (extraBindables == null) return;
	
	if (extraBindables.contains(b)) {
		extraBindables.removeElement(b);
	}
	if (extraBindables.size() == 0) {
		extraBindables = null;
	}
}

/**
 * Returns null, not an empty enumeration, when all three sources are empty at call time. Otherwise
 * it returns a lazy merge of the live enumerations: extra bindables first, then root elves wrapped
 * in ElfWrapper, then superclass bindables. Once all are used up, nextElement returns null instead
 * of throwing.
 */
public Enumeration getEventBindables() {
	ElfCollection contents = (ElfCollection)getData();

	// Okay, this will get ugly.
	Enumeration superbindE = super.getEventBindables();
	Enumeration rootE = contents.getRootElves().elements();
	Enumeration extrabind = null;
	if (extraBindables != null) {
		extrabind = extraBindables.elements();
	}
	
	if ( (extrabind!=null && extrabind.hasMoreElements())
		|| (superbindE != null && superbindE.hasMoreElements())
		|| (rootE != null && rootE.hasMoreElements()) ) {
		final Enumeration extras = extrabind;
		final Enumeration superBindables = superbindE;
		final Enumeration rootElves = rootE;
		final Enumeration nothing = null;
		
		return new Enumeration() { 
			public boolean hasMoreElements() {
				if (extras != null && extras.hasMoreElements() ) return true;
				if (superBindables != null && superBindables.hasMoreElements() ) return true;
				if (rootElves != null && rootElves.hasMoreElements() ) return true; 
				return false;
			}
			public Object nextElement() { 
				if (extras != null && extras.hasMoreElements()) {
					return extras.nextElement();
				}
				if (rootElves != null && rootElves.hasMoreElements()) {
					return new ElfWrapper((com.torvolio.elf.java.lang.ObjectElf)rootElves.nextElement()); 
				}
				if (superBindables != null && superBindables.hasMoreElements()) {
					return superBindables.nextElement(); 
				}
				return nothing;
			}
		};
	} else
		return null;
}

/**
 * Adds the creation exceptions of every elf in the tree, children included, after whatever the
 * superclass put in theList.
 */
protected Vector getImplicitExceptions(Vector theList) {
	theList = super.getImplicitExceptions(theList);
	ElfCollection contents = (ElfCollection)getData();
	Vector elfs = contents.getRootElves();
	if (elfs == null) return theList;
	getImplicitExceptions(theList,elfs.elements());
	return theList;
}

protected void getImplicitExceptions(Vector theList, Enumeration e) {
	if (e == null) return;
	while (e.hasMoreElements()) {
		com.torvolio.elf.java.lang.ObjectElf elf = (com.torvolio.elf.java.lang.ObjectElf)e.nextElement();
		elf.getPossibleCreationExceptions(theList);
		if (elf instanceof AWTParent) {
			Vector v = ((AWTParent)elf).getChildren();
			if (v == null) continue;
			if (v.isEmpty()) continue;
			getImplicitExceptions(theList,v.elements());
		}
	}

}

/**
 * Collects imports from the elf tree, then adds parameter types and exception types with java.lang
 * names filtered out. addImports then drops primitives and duplicates.
 */
protected Vector getImplicitPackages(Vector theList, boolean forceShort) {
	theList = super.getImplicitPackages(theList,forceShort);
	ElfCollection contents = (ElfCollection)getData();
	Vector elfs = contents.getRootElves();
	if (elfs != null) getPackages(theList,elfs.elements(),forceShort);
	
	addImports(theList,asPackageVector(getParamsAsStrings()), forceShort);
	addImports(theList,asPackageVector(getExceptionsAsStringArray()),forceShort);
	
	return theList;
}

/**
 * Matches only the exact package: "java.lang.String" is true, "java.lang.reflect.Method" is false,
 * and a name without a dot is false.
 */
boolean isInJavaLang(String identifier) {
	int lastDot = identifier.lastIndexOf(".");
	if (lastDot == -1) return false;
	String packageName = identifier.substring(0,lastDot);
	if (packageName.equals("java.lang")) return true;
	return false;
}


Vector asPackageVector(String[] in) {
	Vector v = new Vector();
	if (in == null || in.length == 0)
		return v;
	for (int i = 0; i < in.length; i++) {
		if (isInJavaLang(in[i])) continue;
		v.addElement(in[i]);
	}
	return v;
}

private void getPackages(Vector theList, Enumeration e,
		 boolean forceShort) {
	if (e == null) return;
	while (e.hasMoreElements()) {
		com.torvolio.elf.java.lang.ObjectElf elf = (com.torvolio.elf.java.lang.ObjectElf)e.nextElement();
		addImports(theList,elf.getNecessaryImports(), forceShort);
		if (elf instanceof AWTParent) {
			Vector v = ((AWTParent)elf).getChildren();
			if (v == null) continue;
			if (v.isEmpty()) continue;
			getPackages(theList,v.elements(), forceShort);
		}
	}
}

/**
 * Expects at least one dot and cuts at the last one: "java.awt.Button" becomes "java.awt.*".
 */
private String shortenPackageName(String className) {
	String startPart =
		className.substring(0,className.lastIndexOf("."));
	return startPart + ".*";
}


/**
 * Primitives are skipped before shortening. Because shortening comes before the contains check,
 * with forceShort two java.awt classes yield a single "java.awt.*" entry.
 */
private void addImports(Vector theList, Vector src, boolean forceShort) {
		Enumeration e = src.elements();
		while (e.hasMoreElements()) {
			String dep = (String)e.nextElement();
			if (Javalang.isPrimitiveType(dep)) continue;
			if (forceShort)
				dep = shortenPackageName(dep);
			if (!theList.contains(dep))
				theList.addElement(dep);
		}
}

/**
 * True only when the collection holds at least one root elf.
 */
public boolean isBeanCreator() {
	ElfCollection contents = (ElfCollection)getData();
	if (contents == null) return false;
	if (contents.getRootElves().size() > 0) {
		return true;
	} else {
		return false;
	}
}

/**
 * ROOT_ELF_ADDED, ELF_ADDED and THIS_ELF_ADDED re-link bindings to the event's elf and then notify; the matching REMOVED types only
 * notify; any other type returns without notifying.
 */
public void elfCollectionChanged(ElfCollectionEvent event) {
	switch (event.getType()) {
		case ElfCollectionEvent.ROOT_ELF_ADDED:
		case ElfCollectionEvent.ELF_ADDED:
		case ElfCollectionEvent.THIS_ELF_ADDED:
			tryPatchingUpBindings(event.getElf());
			break;
		case ElfCollectionEvent.ROOT_ELF_REMOVED:
		case ElfCollectionEvent.ELF_REMOVED:
		case ElfCollectionEvent.THIS_ELF_REMOVED:
			break; // Do nothing
		default:
			return; // Do nothing.
	}
	// Reached by the added and removed cases only; any other event type has already returned.
	notifyChanged();
}

/** Adds an elf as a root elf and registers the instance variables in its hierarchy.
 * 
 */
public void addElfHierarchy(com.torvolio.elf.java.lang.ObjectElf newElf)
	throws ElfCollectionException
{
	ElfCollection ec = (ElfCollection)getData();
	/* Need to add elf hierarchy to list of root elves.
	 * We need 2 things. First add the newElf.
	 * Next, if there is any component in the hierarchy of newElf, then handle this.
	 */
	ec.addNamedRootElf(newElf);
	// Registers instance variables across the new elf's whole hierarchy. If addNamedRootElf
	// throws, nothing is registered.
	handleInstanceVarElf(newElf);
}

/**
 * Depth-first: every elf flagged as an instance var, nested children included, becomes an instance
 * variable. Unlike the other walkers, it has no null check before calling
 * getChildren().elements().
 */
protected void handleInstanceVarElf(com.torvolio.elf.java.lang.ObjectElf e) {
	if (e.isInstanceVar()) {
		addInstanceVariable(e);
	}
	if (e instanceof AWTParent) {
		AWTParent p = (AWTParent) e;
		Enumeration children = p.getChildren().elements();
		while (children.hasMoreElements()) {
			handleInstanceVarElf((com.torvolio.elf.java.lang.ObjectElf)children.nextElement());
		}
	}
}
}
