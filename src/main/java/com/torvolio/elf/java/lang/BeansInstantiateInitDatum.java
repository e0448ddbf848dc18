/*
 * Describes a property whose value is made at runtime by java.beans.Beans.instantiate from a bean
 * name and cast to a class name. It has no design-time value, so getPropertyValue returns null.
 * Instead it shows a short label and writes the full call into generated code. Its editor is a
 * read-only label. After deserialization both names go through package renaming when that is
 * switched on.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.debug.Debug;
import com.torvolio.util.Repository;
import com.torvolio.visaj.RenamePackages;

import java.awt.Component;
import java.io.IOException;
import java.io.ObjectInputStream;

public class BeansInstantiateInitDatum extends PropertyDatum {
    
    static final long serialVersionUID = 4625179550323487886L;

    private static final String[] POSSIBLE_EXCEPTIONS = new String[] {
	"java.io.IOException",
	"ClassNotFoundException"
    };
    
    private String beanName;
    private String className;
    
    public BeansInstantiateInitDatum() {
    }

    public BeansInstantiateInitDatum( String _beanName, String _className ) {
	Debug.assert_( _beanName != null, "BAD BEAN NAME FOR INITDATUM" );
	Debug.assert_( _className != null, "BAD CLASS NAME FOR INITDATUM" );
	beanName = _beanName;
	className = _className;
    }

    /**
     * Default reading runs first so that both name fields are filled before they are renamed.
     */
    private void readObject( ObjectInputStream ois ) throws IOException, ClassNotFoundException {
	ois.defaultReadObject();
	if( RenamePackages.doPackageRenaming() ) {
	    className = RenamePackages.renamePackage( className );
	    beanName = RenamePackages.renamePackage( beanName );
	}
    }
    
    public PropertyDatumEditor getEditor( PropertyInfo propInfo, PropertyDatum datum, Component fe ) {
	BeansInstantiateInitDatum bid = (BeansInstantiateInitDatum)datum;
	return new BeansInstantiateInitDatumEditor( propInfo, bid, fe );
    }

    /**
     * Only the first elf is used; an empty array throws ArrayIndexOutOfBoundsException. The class
     * name stored is the short name, so the generated cast uses it unqualified.
     */
    public PropertyDatum getDefaultDatum( ObjectElf[] elf ) {
	return new BeansInstantiateInitDatum( elf[0].getMyBeanName(), elf[0].getShortClassName() );
    }

    public String getBeanName() {
	return beanName;
    }

    public String getClassName() {
	return className;
    }

    public boolean equals( Object o ) {
	if( !( o instanceof BeansInstantiateInitDatum ) )
	    return false;
	BeansInstantiateInitDatum bid = (BeansInstantiateInitDatum)o;
	String bName = bid.getBeanName();
	String cName = bid.getClassName();
	if( getBeanName().equals( bName ) && getClassName().equals( cName ) )
	    return true;
	return false;
    }

    public Object getPropertyValue() {
	return null;
    }

    public Object getDisplayValue() {
	return ( new StringBuffer( "Beans.instantiate( \"" )
		 .append( getBeanName() )
		 .append( "\" )" ) ).toString();
    }

    /**
     * With class name "Foo" and bean name "a.b" this yields (Foo) java.beans.Beans.instantiate(
     * getClass().getClassLoader(), "a.b" ), so the generated code must run where getClass() is
     * available.
     */
    public String getInitializationString( PropertyInfo propInfo ) {
	return ( new StringBuffer( "(" )
		 .append( getClassName() )
		 .append( ") java.beans.Beans.instantiate( getClass().getClassLoader(), " )
		 .append( "\"" )
		 .append( getBeanName() )
		 .append( "\" )" ) ).toString();
    }

    public String getDescription() {
	return localise( "beans-instantiation" );
    }

    /**
     * The shared static array is returned itself, not a copy.
     */
    public String[] getPossibleExceptions() {
	return POSSIBLE_EXCEPTIONS;
    }

    public String localise( String key ) {
	return Repository.getLocalBundle().getString( key );
    }
}
