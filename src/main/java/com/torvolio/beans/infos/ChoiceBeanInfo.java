/*
 * BeanInfo for java.awt.Choice that supplies a bean descriptor pairing the class with
 * ChoiceCustomizer, plus 16- and 32-pixel icons loaded as resources relative to this class. Both
 * classes are resolved by name when this class initialises.
 */
package com.torvolio.beans.infos;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class ChoiceBeanInfo extends SimpleBeanInfo {

// class methods

    private static final  Class beanClass = ChoiceBeanInfo.choiceCache!=null?ChoiceBeanInfo.choiceCache:(ChoiceBeanInfo.choiceCache=classForName("java.awt.Choice"));

    /**
     * If a named class cannot be loaded, classForName throws NoClassDefFoundError and
     * initialisation of this BeanInfo fails instead of leaving a null field.
     */
    private static final Class customizerClass = ChoiceBeanInfo.choiceCustomizerCache!=null?ChoiceBeanInfo.choiceCustomizerCache:(ChoiceBeanInfo.choiceCustomizerCache=classForName("com.torvolio.beans.customizers.ChoiceCustomizer"));

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(beanClass, customizerClass);
    }

    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16 ) {
            return loadImage("Choice16.gif");
        }
        if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32 ) {
            return loadImage("Choice32.gif");
        }
        // Any other icon kind gets null, which BeanInfo callers take to mean no icon is available.
        return null;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

// variables

    static Class choiceCache;

    static Class choiceCustomizerCache;

}
