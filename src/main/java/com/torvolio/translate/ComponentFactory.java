package com.torvolio.translate;

/**
 * A component factory used for the translation process. The translation process
 * converts a GUI from one representation to another.
 * 
 * <p>
 * The ComponentFactory is consulted to execute the translation process.
 *
 */
public abstract class ComponentFactory {
	/**
	 * Creates a new component instance of the same type as the component in <tt>original</tt>.
	 * 
	 * @param original
	 * @return the new component instance
	 */
	abstract public TranslatableComponent newInstance(TranslatableComponent original);
	/**
	 * Translate the component instance <tt>instance</tt> to an equivalent
	 * component instance.
	 * @param instance
	 * @return If this component is not implemented, then return <b>null</b>.
	 */
	public TranslatableComponent translateFrom(TranslatableComponent instance) {
		// The default leaves every component untranslated; subclasses override for the types they
		// support.
		return null;
	}

	/**
	 * Maps a component name for use in the translated form. Translators should
	 * use this method to figure out how to re-name sub-components.
	 * 
	 * <p>
	 * The default policy prefixes the name with "TR_", so "layoutManager"
	 * becomes "TR_layoutManager".
	 * 
	 * @param value -- the name to map
	 * @return the mapped name
	 */
	public String mapName(String value) {
		// A null value yields "TR_null", since StringBuffer appends null as the text "null".
		return new StringBuffer("TR_").append(value).toString();
	}

	/**
	 * Translate the component instance <tt>instance</tt> to an equivalent
	 * component instance.
	 * @param instance
	 * @return If this component is not implemented, then return <b>null</b>.
	 */
	public TranslatableComponent translate(TranslatableComponent instance) {
		// Like translateFrom, the default returns null so callers must handle components this
		// factory does not cover.
		return null;
	}
	
	/**
	 * For layouts that have their own means of transfering state. Throw a
	 * ClassCastException if this layout is truly unknown.
	 * 
	 * @param src -- the object to translate from
	 * @param dst -- the object to translate to
	 */
	public void translateSpecialLayout(TranslatableLayout src, TranslatableLayout dst) throws ClassCastException {
		// The default rejects every layout; callers treat the ClassCastException as "not a special
		// layout".
		throw new ClassCastException("unhandled layout");
	}

}
