/*
 * BeanInfo exposing one "mnemonic" property for AbstractButton, bound by reflection to getMnemonic
 * and setMnemonic and edited by a named editor class. Classes are loaded through classForName, and
 * the AbstractButton class is cached in a static field on first use.
 */
package com.torvolio.elf.javax.swing;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

import javax.swing.beaninfo.SwingBeanInfo;

/**
 * BeanInfo for javax.swing.AbstractButton
 */
public class AbstractButtonInfo extends SwingBeanInfo {

  static final String MNEMONIC = "mnemonic";
  static Class mnemonicEditorClass;
  /**
   * Runs once at class initialization, when mnemonicEditorClass is still null, so the lookup
   * always happens then; a missing editor class makes loading this BeanInfo fail.
   */
  static final Class editorClass = (mnemonicEditorClass == null)
				   ? mnemonicEditorClass =
				       classForName( "com.torvolio.beans.specificeditors.MnemonicEditor" )
				   : mnemonicEditorClass;
  
  static Class abstractButtonClass;
  /**
   * @return BeanDescriptor
   */
  public BeanDescriptor getBeanDescriptor() {
    return
      createBeanDescriptor(
	      (abstractButtonClass == null)
	      ? abstractButtonClass = classForName( "javax.swing.AbstractButton" )
	      : abstractButtonClass,
	      new Object[]{
	
	"preferred", Boolean.TRUE,
		"shortDescription", "AbstractButton",
      });
  }
  
  /**
   * @return Image
   */
  public Image getIcon( int property ) {
    return null;
  }
  
  /**
   * @return PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor _mnemonic = null;
    try {
      Method getMethMnemonic = null;
      Method setMethMnemonic = null;
      
      // Each conditional loads and caches the AbstractButton class only if no earlier call has.
      getMethMnemonic = ((abstractButtonClass == null)
			? abstractButtonClass = classForName( "javax.swing.AbstractButton" )
		      	: abstractButtonClass).getMethod( "getMnemonic" );
      setMethMnemonic = ((abstractButtonClass == null)
			? abstractButtonClass = classForName( "javax.swing.AbstractButton" )
			: abstractButtonClass).getMethod( "setMnemonic", int.class );
      
      _mnemonic = new PropertyDescriptor( MNEMONIC, getMethMnemonic, setMethMnemonic );

    } catch ( Throwable t ) {
      t.printStackTrace();
      // Any reflection or class-loading failure, including the error from classForName, yields an
      // empty descriptor array instead of propagating.
      return new PropertyDescriptor[0];
    }
    _mnemonic.setPropertyEditorClass( editorClass );
    return new PropertyDescriptor[]{ _mnemonic };
  }
  static Class classForName( String s ) {
    try {
      return Class.forName( s );
    }
    catch ( ClassNotFoundException ex ) {
      // Turns the checked exception into an unchecked error, so the method can be used inside
      // field initializers and expressions.
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }
}
