package com.torvolio.guiimport;

import com.torvolio.debug.Debug;
import com.torvolio.docstruct.BadDescriptorException;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollectionException;
import com.torvolio.docstruct.ParamInfo;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.VisajClassData;
import com.torvolio.util.ExternalProperty;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;
import java.util.Enumeration;

/** Our tree node representing a Root */

public class GuiRootNode extends GuiFileTreeNode
{

	/** Constructor ; we save the location of the file we are parsing.
	 */


	protected GuiRootNode( String type, DataLossDisplayer displayer, File from )
	{
		super( type, displayer, from );
	}


	/**
	 * A null list lets a Root accept any child type.
	 */
	protected String[] getValidChildren()
	{
		return null ;
	}

	/** Our Elf for VisaJ is a VisajClassData object.    This will contain a
	 * list of classes, imports, interfaces and implementations.
	 */

	protected Object getThisNodeForVisaj( Object parent, ConversionState	state )
	{
		VisajClassData 	owner = new VisajClassData();
		ClassInfo	newclass = new ClassInfo();

		// Default name "MyClassRoot", replaced when a generateClass property is present.
		newclass . setName( rootClassName( "MyClass" ));
		// The superclass is SHADOWBASE plus "Root", that is sunsoft.jws.visual.rt.base.Root.
		newclass.setSuperclass( fullRootClass());
		newclass.setAccessType( 1 );
		owner.addClass( newclass );

		// Class and constructor are stored before handleRootProperties and child handling, both of
		// which use them.
		setGuiClass( newclass );

		/* Create the constructor taking a Group */

		AWTGranuleMethod main = new AWTGranuleMethod();

		main.setConstructor( true );
		try
		{
			main.addParam( new ParamInfo(
				"sunsoft.jws.visual.rt.base.Group",
	    "group" ));
		}
		catch( BadDescriptorException e )
		{
			// A bad parameter descriptor is only printed; the constructor is still added, without
			// that parameter.
			e.printStackTrace() ;
		}
		newclass.addMethod( main );
		setGuiMethod( main );

		handleRootProperties( owner );
		return owner ;
	}

	/** Save the fact that we contain (conceptually) a ClassInfo before we translate
	 *    our property/children
	 */

	void setGuiClass( ClassInfo newclass )
	{
		guiclass = newclass ;
	}

	/** Save the fact that we contain (conceptually) a method info for the
	 * constructor of our GUIClass
	 */

	void setGuiMethod( AWTGranuleMethod main )
	{
		guimethod = main;
	}

	ClassInfo guiclass ;

	AWTGranuleMethod	guimethod ;

	/** Accessor */

	ClassInfo getGuiClass() { return guiclass ; }

	/** Accessor */

	AWTGranuleMethod getGuiMethod() { return guimethod ; }

	/* Conventions which aren't necessarily elves */

	final	String GENCLASSNAME = "generateClass" ;
	final	String GENPKGNAME   = "generatePackage" ;
	final	String ROOT = "Root" ;
	final	String SHADOWBASE = "sunsoft.jws.visual.rt.base." ;


	String rootClassName( String base )
	{
		return	base + ROOT ;
	}


	String fullRootClass()
	{
		return	rootClassName( SHADOWBASE );
	}

	/** We have a set of properties attached to us ; these are used to
	 *  work out things such as the class name/package name.
	 */


	void setExternalProperty( ExternalProperty property )
	{
		// Only generateClass and generatePackage have an effect here; any other property is
		// ignored.
		String name = property.getPropertyName();

		if( GENCLASSNAME.equals( name ))
			getGuiClass().setName( rootClassName( property.getPropertyValue()));
		else
			if( GENPKGNAME.equals( name ))
				getGuiClass().setPackageName(
					property.getPropertyValue());
	}

	/** Do our properties */

	void handleRootProperties( VisajClassData	owner )
	{
		Enumeration	propsEnumer = getProperties();
		if( propsEnumer == null )
			return ;

		while( propsEnumer.hasMoreElements())
			setExternalProperty(( ExternalProperty )
					propsEnumer.nextElement());
	}

	/** Obtain a translation of each shadow child within us ; if it isn't an
	 * ObjectElf we don't add it to our method.
	 */


	protected void handleChildNode( Object parent0,
					GuiFileTreeNode child,
					ConversionState state ) 	throws CantConvertGuiException
	{
		Debug.assert_( parent0 instanceof VisajClassData,
			      "Bad translation of GuiRootNode" );
		Object rep = child.getVisajEquivalent(
				getGuiMethod(), state );
		if( rep == null )
			return	;
		// Children are translated with the constructor as owner; results that are null or not
		// ObjectElf are dropped.
		if( rep instanceof ObjectElf )
			addElf( getGuiMethod(), ( ObjectElf ) rep );
	}

	/** Add the given object to the given AWTGranuleMethod. */

	protected void addElf( AWTGranuleMethod method, ObjectElf elf )
		throws CantConvertGuiException
	{
		try
		{
			method.addElfHierarchy( elf );
			addSymbols( elf );
		}
		catch( ElfCollectionException e )
		{
			throw new CantConvertGuiException(
				"cant_add_child_to_method",
				elf.getVarName(),
				method.toString());
		}
	}

	/** Don't even try to pretend to look for symbols in this stuff!
	 */


	void addSymbols( ObjectElf	elf ) {}
}
