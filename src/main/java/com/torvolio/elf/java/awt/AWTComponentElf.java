/*
 * Base behaviour for any elf that can sit in a UI tree: the parent link, parent-derived
 * properties, realise and unrealise hooks, highlight state, and recursive work over children. When
 * setParent links it to a parent, it takes that parent's ParentDerivedProperty list, and reads and
 * writes of such properties go to that list while others fall through to the superclass. Realising
 * creates the object, then calls the addToParent hook and applies each set parent-derived
 * property. Tree-wide operations recurse into children whenever the elf is also an AWTParent.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.codegen.TemplateExpander;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.elf.java.lang.TranslatableObjectElf;
import com.torvolio.translate.TranslatableAccess;
import com.torvolio.translate.TranslatableColors;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableLayout;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
abstract superclass for any object that can be added to a UI.
*/
public abstract class AWTComponentElf extends TranslatableObjectElf
	implements Cloneable, TranslatableComponent, TranslatableAccess,
		TranslatableColors, UIComponentInterface {

	static final long serialVersionUID = 9190859951157162109L;
	
	/**
	 * Null while there is no parent; replaced with the new parent's list whenever the parent
	 * changes.
	 */
	private ParentDerivedProperty[] parentDerivedProperties;
	
	/**
	 * Not transient, so it is serialized with the elf and readObject can use it to refill the
	 * property list.
	 */
	AWTParent parent;
	
	/**
	 * Transient, so a deserialized elf starts neither highlighted nor inverted.
	 */
	protected transient boolean highlighted;
	protected transient boolean inverted;
	
	public Object clone()
	{
		try {
			// The copy is detached from its parent and loses its realised object, so it must be
			// added and realised again before use.
			AWTComponentElf awte = (AWTComponentElf) super.clone();
			/*
			the new one doesn't have a parent and has no object realised
			*/
			awte.setParent(null);
			// object was copied, unrealise it
			awte.setObject(null);
			// The inverted flag is not reset, so a clone keeps the source's value.
			awte.highlighted = false;
			return awte;
		} catch(CloneNotSupportedException e) {
			throw new InternalError();
		} catch(CantSerializeException e2) {
			// If setObject fails with CantSerializeException, the caller receives null instead of
			// a copy.
			return null;
		}
	}

	public ParentDerivedProperty[] getParentDerivedProperties() {
		return parentDerivedProperties;
	}
	
	static final String TRENABLED = "enabled";
	static final String TRSENSITIVE = "sensitive";
	static final String TRVISIBLE = "visible";
	static final String TRFOREGROUND = "foreground";
	static final String TRBACKGROUND = "background";
	
	/**
	 * Matches by name only, so the argument can be a different instance from the stored one;
	 * returns the stored instance, or null when there is no list or no match.
	 */
	public ParentDerivedProperty findProperty( ParentDerivedProperty pdp ) {
		ParentDerivedProperty[] pdps = getParentDerivedProperties();
		if(pdps == null || pdps.length == 0) return null;
		for(int i=0;i<pdps.length;i++)
		{
			if(pdp.getName().equals(pdps[i].getName())) return pdps[i];
		}
		return null;
	}

	public PropertyDatum readPDPropertyDatum( ParentDerivedProperty pdp )
	{
		return readPDPropertyDatum(pdp, true);
	}
	
	public PropertyDatum readPDPropertyDatum( ParentDerivedProperty pdp, boolean hashCheck )
	{
		// With hashCheck false the argument is taken to be our stored instance (or null) and no
		// lookup happens.
		if(hashCheck)
		{
			pdp = findProperty(pdp);
		}
		if(pdp == null)
		{
			return null;
		}
		else
		{
			return pdp.getDatum();
		}
	}
	
	@Override
	public PropertyDatum readPropertyDatum( PropertyInfo pi )
	{
		if(pi instanceof ParentDerivedProperty)
		{
			return readPDPropertyDatum((ParentDerivedProperty) pi);
		}
		else
		{
			return super.readPropertyDatum(pi);
		}
	}
	
	public Object readPDPropertyDisplayValue( ParentDerivedProperty pdp )
	{
		// The stored instance is looked up once; if it carries no datum, the property computes a
		// display value from this elf instead.
		ParentDerivedProperty pdp2 = findProperty(pdp);
		PropertyDatum pd = readPDPropertyDatum(pdp2, false);
		Object o = null;
		if(pd != null)
		{
			o = pd.getDisplayValue();
		}
		else
		{
			o = pdp2.getDisplayValue(this);
		}
		return o;
	}

	@Override
	public Object readPropertyDisplayValue( PropertyInfo pi )
	{
		if(pi instanceof ParentDerivedProperty)
		{
			return readPDPropertyDisplayValue((ParentDerivedProperty) pi);
		}
		else
		{
			return super.readPropertyDisplayValue(pi);
		}
	}
	
	public void writePDPropertyDatum( ParentDerivedProperty pdp, PropertyDatum pd )
		throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException
	{
		ParentDerivedProperty[] pdps = getParentDerivedProperties();
		for(int i=0;i<pdps.length;i++)
		{
			// The name hash is compared first as a cheap filter before equals; every entry with a
			// matching name is updated.
			if(pdp.getName().hashCode() == pdps[i].getName().hashCode() && pdp.getName().equals(pdps[i].getName()))
			{
				pdps[i].setDatum(pd);
				// a cleared property needs a complete refresh
				if(pd == null)
				{
					try {
						reRealise();
					} catch (CreateObjectElfException e) {
						e.printStackTrace();
					}
				}
				else
				{
					// A non-null datum is pushed straight onto the realised object by the property
					// itself.
					pdps[i].apply(this);
				}
				// sometimes we change the value of a property whose
				// value is displayed but does not really exist, in
				// this case do some slight refresh
				doObjectRefreshOnPseudoProperty(pdp.getName());
			}
		}
	}
	
	protected void doObjectRefreshOnPseudoProperty( String name )
	{
		// Only the name "Tab title" triggers a repaint; any other name does nothing.
		if(name.equals("Tab title"))
		{
			// this is a pseudo property, because it actually changes
			// some property of its tab parent, so the parent is repainted
			Component c = null;
			try {
				c = (Component) getObject();
			} catch (CreateObjectElfException e) {
				e.printStackTrace();
			}
			Component cc = c.getParent();
			if(cc == null)
			{
				// without a parent, repaint ourselves
				cc = c;
			}
			cc.repaint();
		}
	}
	
	@Override
	public void writePropertyDatum( PropertyInfo pi, PropertyDatum pd )
		throws DuplicateVarNameWarningException, InvocationTargetException, CantSerializeException
	{
		if(pi instanceof ParentDerivedProperty)
		{
			writePDPropertyDatum((ParentDerivedProperty) pi, pd);
		}
		else
		{
			super.writePropertyDatum(pi, pd);
		}
	}
	
	/**
	applies all our parent-derived properties that were set, once our Object
	becomes available.
	*/
	public void initialiseParentDerivedProperties()
	{
		ParentDerivedProperty[] pdps = getParentDerivedProperties();
		if(pdps == null || pdps.length == 0) return;
		getVarName();
		for(int i=0;i<pdps.length;i++)
		{
			// Unset properties are skipped, so the object keeps its own values for them.
			if(pdps[i].isSet()) pdps[i].apply(this);
		}
	}
  
  public abstract boolean isAddedToParent();
  
  public AWTParent getParent() {
    return parent;
  }
  
  public void setParent(AWTParent parent)
  {
  	// Setting the same parent again returns early and keeps the current property list with any
  	// data it holds.
  	if( this.parent == parent ) return;
  	// Moving to another parent discards the old list, so datums set under the previous parent do
  	// not carry over.
  	parentDerivedProperties = null;
  	this.parent = parent;
  	if(this.parent != null)
  	{
  		parentDerivedProperties = this.parent.getParentDerivedPropertyList();
  	}
  }
  
	/**
	only meant for use during windows development, this tells (eg. Dialogs)
	to call their pack() method.
	*/
	public void packWindow()
	{
		//
	}
  
	/**
	called when developer wants to make a new object for the style-help mode;
	after the object is made it is added to the parent and the parent-derived
	properties are applied.
	*/
	public void realise() throws CreateObjectElfException
	{
		try {
			// The object must exist before addToParent can attach it and before parent-derived
			// properties can be applied to it.
			super.realise();
			addToParent();
			initialiseParentDerivedProperties();
		} catch(CreateObjectElfException e) {
			throw e;
		} catch(Exception e2) {
			// Exceptions other than CreateObjectElfException are printed and swallowed, so the
			// object may be created but left unattached or not fully configured.
			e2.printStackTrace();
		}
	}
	
	public void unrealise() throws CantSerializeException
	{
		// Detaches from the parent's object only when one actually exists, and does so before the
		// superclass drops it.
		if(isRealised() && hasObject()) removeFromParent();
		super.unrealise();
	}
	
	public void reRealise() throws CreateObjectElfException, CantSerializeException
	{
		super.reRealise();
		// packWindow runs after every rebuild; it is empty here, so only subclasses that override
		// it react.
		packWindow();
	}

	public boolean useAddMethod()
	{
		return false;
	}
	
	/**
	hook for adding our object to our parent's object; does nothing here.
	*/
	protected void addToParent()
	{
		//
	}
	
	public void removeFromParent()
	{
		// Delegates with removeObj true; both forms are empty here.
		removeFromParent(true);
	}
	
	protected void removeFromParent(boolean removeObj)
	{
		//
	}
	
  // **************************************************  
  
	public void canAddTo(AWTParent p2) throws CantAddChildException
	{
		//
	}
	
  public boolean isAutoSelectable()
  {
  	return false;
  }
  
  public boolean hasAncestorIn(ObjectElf[] all )
  {
  	// Climbs the parent chain comparing by identity; each parent is cast to AWTComponentElf to go
  	// further, so every ancestor must be one.
  	AWTParent p = getParent();
  	while(p != null)
  	{
  		for(int i=0;i<all.length;i++)
  		{
  			if(all[i] == p) return true;
  		}
  		p = ((AWTComponentElf) p).getParent();
  	}
  	return false;
  }
  
	public boolean isHighlighted() {
		return highlighted;
	}

	public void highlight() {
		highlighted = true;
	}

	public void unhighlight() {
		highlighted = false;
	}
	
	public boolean isInverted() {
		return inverted;
	}

	protected void setInverted(boolean val) {
		inverted = val;
	}
	
	// ***************************
	
	public void setElfContext(ElfContext elfContext)
	{
		super.setElfContext(elfContext);
		// Propagates the context through the whole subtree; every child is cast to
		// AWTComponentElf.
		if(this instanceof AWTParent)
		{
			Enumeration ce = ((AWTParent) this).getChildren().elements();
			while(ce.hasMoreElements())
			{
				((AWTComponentElf) ce.nextElement()).setElfContext(elfContext);
			}
		}
	}
	
	/**
	allocates variable names for us and, if we are a parent, all our children.
	*/
	public void allocateVariableNames()
	{
		// Names are allocated for this elf first, then for children depth-first in child order.
		super.allocateVariableNames();
		if(this instanceof AWTParent)
		{
			Enumeration ce = ((AWTParent) this).getChildren().elements();
			while(ce.hasMoreElements())
			{
				((AWTComponentElf) ce.nextElement()).allocateVariableNames();
			}
		}
	}

	public void deallocateVariableNames()
	{
		// Releases names in the same parent-then-children order as allocation.
		super.deallocateVariableNames();
		if(this instanceof AWTParent)
		{
			Enumeration ce = ((AWTParent) this).getChildren().elements();
			while(ce.hasMoreElements())
			{
				((AWTComponentElf) ce.nextElement()).deallocateVariableNames();
			}
		}
	}
	
	/**
	our index among the parent's children that have objects, not counting
	menu components and dialogs; -1 if we are not found.
	*/
	protected int getOurComponentIndex()
	{
		AWTParent parent = getParent();
		if(parent == null) return -1;
		Vector v = parent.getChildren();
		// Example: children [A with object, menu M, B without object, this] give 1, since only A
		// is counted before this elf is reached.
		int ret = 0, elfsSize = v.size();
		for(int qq=0; qq<elfsSize; qq++)
		{
			UIComponentInterface sibling = (UIComponentInterface) v.elementAt(qq);
			if(sibling == this)
			{
				return ret;
			}
			else if(!(sibling instanceof MenuComponentElf) && !(sibling instanceof DialogElf) && ((ObjectElf) sibling).hasObject())
			{
				ret++;
			}
		}
		return -1;
	}
	
	/**
	return ourself if we are the THIS elf, otherwise search our children.
	*/
	public ObjectElf findThisElf()
	{
		// Depth-first search that returns the first match, or null when none is in the subtree.
		if(isThis()) return this;
		if(this instanceof AWTParent)
		{
			Enumeration ce = ((AWTParent) this).getChildren().elements();
			while(ce.hasMoreElements())
			{
				ObjectElf found = (((AWTComponentElf) ce.nextElement()).findThisElf());
				if(found != null) return found;
			}
		}
		return null;
	}
	
	public void generateOneParentDefinedProperty(
		StringWriter sw,
		BufferedWriter bw,
		int indent,
		ParentDerivedProperty pdp,
		String varName )
	{
		// Unset properties produce no output.
		if(!pdp.isSet()) return;
		try {
			TemplateExpander.indent(sw,indent);
			// The indent and initialisation text go to sw, while the newline and flush go to bw.
			sw.write(pdp.getInitialisationString(this));
			bw.newLine();
			bw.flush();
		} catch (Throwable t) {
			// Any failure, including an Error, is printed and skipped so the remaining properties
			// still generate.
			t.printStackTrace();
		}
	}

  /**
  @param sw
  receives the initialisation code of each set property
  @param bw
  receives a new line after each property
  @param indent
  indent level of the generated code
  */
	public void generateParentDerivedProperties(
		StringWriter sw,
		BufferedWriter bw,
		int indent
	)
	{
	  ParentDerivedProperty[] pdps = getParentDerivedProperties();
	  if(pdps == null || pdps.length==0) return;
	  String varName = getVarName();
	  for(int q=0; q<pdps.length; q++)
	  {
	  	generateOneParentDefinedProperty(sw,bw,indent,pdps[q],varName);
	  }
	}
	
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		AWTParent p = getParent();
		// The property list is serialized too, so it is refetched only when it came back null and
		// the parent says it provides properties to children.
		if(p != null && p.providesPropertiesToChildren())
		{
			if(parentDerivedProperties == null)
			{
				parentDerivedProperties = p.getParentDerivedPropertyList();
			}
		}
	}
	
//*****************************************************************************

	public String getTRJavaVarName()
	{
		// Translatable names map straight onto the elf's variable name and long class name.
		return getVarName();
	}
	
	public void setTRJavaVarName( String name )
	{
		setVarName(name);
	}
	
	public String getTRClassName()
	{
		return getLongClassName();
	}

	/**
	 * No layout constraints at this level: the setter ignores its input and getChildrenLayout
	 * returns null.
	 */
	public Serializable getTRLayoutConstraints()
	{
		return null;
	}
	
	public void setTRLayoutConstraints( Serializable ltc )
	{
	  //
	}
	
	public TranslatableLayout getChildrenLayout()
	{
		return null;
	}
	
	public boolean getTREnabled()
	{
		// Boolean and colour Translatable properties are stored under the fixed keys declared
		// above through the inherited helper methods.
		return getTRBooleanProperty(TRENABLED);
	}
	
	public void setTREnabled( boolean enabled )
	{
		setTRBooleanProperty(TRENABLED,enabled);
	}
	
	public boolean getTRSensitive()
	{
		return getTRBooleanProperty(TRSENSITIVE);
	}
	
	public void setTRSensitive( boolean sensitive )
	{
		setTRBooleanProperty(TRSENSITIVE,sensitive);
	}
	
	public boolean getTRVisible()
	{
		return getTRBooleanProperty(TRVISIBLE);
	}
	
	public void setTRVisible( boolean visible )
	{
		setTRBooleanProperty(TRVISIBLE,visible);
	}
	
	public boolean hasTRForegroundColorSet()
	{
		return hasTRSet(TRFOREGROUND);
	}
	
	public void setTRForegroundColor( Color fg )
	{
		setTRColorProperty(TRFOREGROUND,fg);
	}
	
	public Color getTRForegroundColor()
	{
		return getTRColorProperty(TRFOREGROUND);
	}

	public boolean hasTRBackgroundColorSet()
	{
		return hasTRSet(TRBACKGROUND);
	}
	
	public void setTRBackgroundColor( Color bg )
	{
	  setTRColorProperty(TRBACKGROUND,bg);
	}
	
	public Color getTRBackgroundColor()
	{
		return getTRColorProperty(TRBACKGROUND);
	}
	
}
