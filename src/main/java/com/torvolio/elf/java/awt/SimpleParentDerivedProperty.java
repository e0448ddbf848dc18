package com.torvolio.elf.java.awt;

import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.elf.java.lang.PropertyDatum;
import com.torvolio.elf.java.lang.PropertyInfo;
import com.torvolio.events.SerializableMethod;
import com.torvolio.util.ClassRef;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A property of a child component that is read and written through
 * index-taking methods on its parent.
 */
 
public class SimpleParentDerivedProperty extends ParentDerivedProperty {

    static final long serialVersionUID = -5589691958769427817L;

    private SerializableMethod writeMethod;
    private SerializableMethod readMethod;
    private String name;
    private ClassRef type;

    /**
     * The copy shares the Method and Class objects, and setPropertyType must run before
     * setWriteMethod because that setter validates against the type.
     */
    public Object clone() {
	SimpleParentDerivedProperty ret = new SimpleParentDerivedProperty();
	ret.setName( getName() );
	if( type != null ) {
	    ret.setPropertyType( getPropertyType() );
	}
	if( getWriteMethod() != null ) {
	    ret.setWriteMethod( getWriteMethod() );
	}
	if( getReadMethod() != null ) {
	    ret.setReadMethod( getReadMethod() );
	}
	return ret;
    }
    
    /**
     * Compares all four fields by calling equals on the other's values, so an unset type or name
     * makes this throw rather than return false.
     */
    public boolean equals( Object _other ) {
	if( !( _other instanceof SimpleParentDerivedProperty ) ) {
	    return false;	    
	}
	
        if( !super.equals( _other ) ) {
            return false;
        }
        
	SimpleParentDerivedProperty other = (SimpleParentDerivedProperty)_other;

	if( !sameMethod( other.getWriteMethod(), getWriteMethod() ) ) {
	    return false;
	}
	if( !sameMethod( other.getReadMethod(), getReadMethod() ) ) {
	    return false;
	}
	if( !other.getPropertyType().equals( getPropertyType() ) ) {
	    return false;
	}
	if( !other.getName().equals( getName() ) ) {
	    return false;
	}
	return true;
    }

    private static boolean sameMethod( Method a, Method b ) {
	return a == null ? b == null : a.equals( b );
    }

    /**
     * Rejects silently any method that is not (int, T) where T is assignable to the property type;
     * the previous write method is then kept. The property type must be set first, or
     * getPropertyType fails.
     */
    public void setWriteMethod( Method _writeMethod ) {
	//Check that the write method is valid!
	//Checks:
	// (1) It's an int index,
	// (2) The property type follows it
	Class[] argTypes = _writeMethod.getParameterTypes();
	if( argTypes.length != 2 ) {
	    return;
	}
	if( !Integer.TYPE.equals( argTypes[0] ) ) {
	    return;
	}
	if( !getPropertyType().isAssignableFrom( argTypes[1] ) ) {
	    return;
	}

	writeMethod = new SerializableMethod( _writeMethod );
    }

    /**
     * Accepts only a single int parameter; anything else is ignored and the old read method stays.
     */
    public void setReadMethod( Method _readMethod ) {
	//Check that the read method is valid!
	//Checks:
	// (1) It's an int index
	Class[] argTypes = _readMethod.getParameterTypes();
	if( argTypes.length != 1 ) {
	    return;
	}
	if( !Integer.TYPE.equals( argTypes[0] ) ) {
	    return;
	}

	readMethod = new SerializableMethod( _readMethod );
    }

    public Method getWriteMethod() {
	if( writeMethod == null ) {
	    return null;
	}
	return writeMethod.getMethod();
    }
    
    public Method getReadMethod() {
	if( readMethod == null ) {
	    return null;
	}
	return readMethod.getMethod();
    }
    
    public void setName( String _name ) {
	name = _name;
    }

    public String getName() {
	return name;
    }

    public void setPropertyType( Class clazz ) {
	type = new ClassRef( clazz );
    }
    
    public Class getPropertyType() {
	return type.getTheClass();
    }

    public PropertyEditor getPropertyEditor() {
	return PropertyEditorManager.findEditor( getPropertyType() );
    }
    
    /**
     * A stored datum wins over the live value; otherwise the parent's read method is called with
     * this child's index. Any failure yields the unreadable marker.
     */
    public Object getDisplayValue( AWTComponentElf awtComponentElf ) {
	PropertyDatum datum = getDatum();
	if( datum != null )
	    return datum.getDisplayValue();
	
	Method m = getReadMethod();
	if( m == null ) {
	    // For properties with no getter, we return the unreadable
	    // marker.
	    return PropertyInfo.UNREADABLE;
	}

	AWTParent parent = awtComponentElf.getParent();
	if( parent == null ) {
	    return PropertyInfo.UNREADABLE;
	}
	
	Object o;
	try {
	    // Assumes every AWTParent is also an ObjectElf; a parent that is not throws
	    // ClassCastException, which is not caught here.
	    o = ((ObjectElf)parent).getObject();
	    int ndx = parent.getChildIndex( awtComponentElf );
	    Object args[] = { new Integer( ndx ) };
	    return m.invoke( o, args );
	} catch ( CreateObjectElfException coee ) {
	    coee.printStackTrace();
	} catch ( IllegalAccessException iae ) {
	    iae.printStackTrace();
	} catch ( InvocationTargetException ite ) {
	    ite.printStackTrace();
	}

	// Yet again, just show that we cannot read the property.
	  
	return PropertyInfo.UNREADABLE;
    }
    
    /**
     * Writes the datum's value to the parent through the write method; unset, unwritable,
     * value-less or parentless properties are skipped quietly.
     */
    public void apply( AWTComponentElf awtComponentElf ) {
	//Use the method to foist this property onto the parent;
	if( !isSet() ) {
	    //Don't apply non-set things!
	    return;
	}

	Method writeMethod = getWriteMethod();
	if( writeMethod == null ) {
	    //We couldn't find a reasonable property to apply.
	    return;
	}
	
	Object value = getDatum().getPropertyValue();
	if( value == PropertyDatum.NO_RUNTIME_VALUE ) {
	    //As for the case above, we can't do anything because
	    //the datum won't give us any value.
	    return;
	}

	AWTParent parent = awtComponentElf.getParent();
	if( parent == null ) {
	    //As for the case of no write method, there's nothing
	    //we can do because we can't find where we are.
	    return;
	}
	
	Object parentObject = null;	
	try {
	    parentObject = ((ObjectElf)parent).getObject();
	    // The index comes from the component itself here, while reading and code generation ask
	    // the parent for it.
	    int compIndex = awtComponentElf.getOurComponentIndex();
	    Object args[] = { new Integer( compIndex ), value };
	    writeMethod.invoke( parentObject, args );
	} catch ( CreateObjectElfException coee ) {
	    coee.printStackTrace();
	} catch ( IllegalAccessException iae ) {
	    iae.printStackTrace();
	} catch ( InvocationTargetException ite ) {
	    ite.printStackTrace();
	    // The target exception is the one the invoked method actually threw; the wrapper alone
	    // would hide it.
	    ite.getTargetException().printStackTrace();
	} catch ( Exception e ) {
	    e.printStackTrace();
	}
	    
    }

    /**
     * Returns "" when nothing should be generated, for example "panel.setTitle( 2, \"x\" );"
     * otherwise.
     */
    public String getInitialisationString( AWTComponentElf awtComponentElf ) {
	//Return the init string for this thing when applied to the
	//parent.
	//It looks like: <parent>.<method>( <child-index>, <datum-init-string> );
	if( !isSet() ) {
	    //Don't apply non-set things!
	    return "";
	}

	Method writeMethod = getWriteMethod();
	if( writeMethod == null ) {
	    //We couldn't find a reasonable property to apply.
	    return "";
	}
	
	AWTParent parent = awtComponentElf.getParent();
	// The parent must be an ObjectElf because its variable name starts the generated call.
	if( parent == null || ! ( parent instanceof ObjectElf ) ) {
	    //As for the case of no write method, there's nothing
	    //we can do because we can't find where we are.
	    return "";
	}
	
	PropertyDatum datum = getDatum();
	
	StringBuffer buf = new StringBuffer();
	buf.append( ((ObjectElf)parent).getVarName() );
	buf.append( "." );
	buf.append( writeMethod.getName() );
	buf.append( "( " );
	buf.append( parent.getChildIndex( awtComponentElf ) );
	buf.append( ", " );
	buf.append( datum.getInitializationString( this ) );
	buf.append( " );" );

	return buf.toString();
    }

}
