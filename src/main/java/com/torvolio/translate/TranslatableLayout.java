/*
 * Defines the common view of a layout: kind predicates, the children it lays out, and a shared
 * converter that hands work to the converter for each layout kind. convert casts both arguments to
 * layouts, tests the predicates in a fixed order and delegates to the first kind that matches. If
 * that kind's converter throws ClassCastException, the pair goes to the component factory's
 * translateSpecialLayout instead. The get helpers narrow a layout to one kind or return null.
 */
package com.torvolio.translate;

import java.util.Enumeration;

public interface TranslatableLayout extends TranslatableObject {

    /**
     * convert tests these in this order, so an implementation answering true to more than one is
     * converted as the earliest.
     */
    boolean isFlowLayout();
    boolean isBorderLayout();
    boolean isGridLayout();
    boolean isGridBagLayout();
    boolean isCardLayout();
    boolean isNullLayout();
    boolean isSuperGridLayout();
    boolean isBoxLayout();

    /**
     * convertConstraints walks these and casts each element to TranslatableComponent.
     */
    Enumeration getTRLayoutChildren();
    int getTRNumberOfLayoutChildren();

    public final static Converter converter = new Converter();

    final static class Converter extends Translator {
        protected Converter () {;}

        /**
         * Each getter returns null rather than throwing when its predicate is false; when it is
         * true, the cast relies on the predicate matching the object's actual type.
         */
        public TranslatableFlowLayout getFlowLayout (TranslatableLayout layout) {
            if(!layout.isFlowLayout()) return null;
            else return (TranslatableFlowLayout)layout;
        }
        public TranslatableBorderLayout getBorderLayout (TranslatableLayout layout) {
            if(!layout.isBorderLayout()) return null;
            else return (TranslatableBorderLayout)layout;
        }
        public TranslatableGridLayout getGridLayout (TranslatableLayout layout) {
            if(!layout.isGridLayout()) return null;
            else return (TranslatableGridLayout)layout;
        }
        public TranslatableGridBagLayout getGridBagLayout (TranslatableLayout layout) {
            if(!layout.isGridBagLayout()) return null;
            else return (TranslatableGridBagLayout)layout;
        }
        public TranslatableCardLayout getCardLayout (TranslatableLayout layout) {
            if(!layout.isCardLayout()) return null;
            else return (TranslatableCardLayout)layout;
        }
        public TranslatableNullLayout getNullLayout (TranslatableLayout layout) {
            if(!layout.isNullLayout()) return null;
            else return (TranslatableNullLayout)layout;
        }
        public TranslatableSuperGridLayout getSuperGridLayout (TranslatableLayout layout) {
            if(!layout.isSuperGridLayout()) return null;
            else return (TranslatableSuperGridLayout)layout;
        }
        public TranslatableBoxLayout getBoxLayout (TranslatableLayout layout) {
            if(!layout.isBoxLayout()) return null;
            else return (TranslatableBoxLayout)layout;
        }
        

        public void convert (Translatable from, Translatable to, ComponentFactory componentFactory) throws ClassCastException {
            TranslatableLayout fromLayout = null;
            TranslatableLayout toLayout = null;
            // Arguments that are not layouts end conversion here without error.
            try {
                fromLayout = (TranslatableLayout)from;
                toLayout = (TranslatableLayout)to;
            }
            catch (ClassCastException cce)
            { return; }
            try {
                // Only the first matching predicate is used; a layout answering false to all eight
                // falls through with nothing converted.
                if (fromLayout.isFlowLayout()) {
                    TranslatableFlowLayout.converter.convert(fromLayout, toLayout, componentFactory);
                } else if (fromLayout.isBorderLayout()) {
                    TranslatableBorderLayout.converter.convert(fromLayout, toLayout, componentFactory);
                } else if (fromLayout.isGridLayout()) {
                    TranslatableGridLayout.converter.convert(fromLayout, toLayout, componentFactory);
                } else if (fromLayout.isGridBagLayout()) {
                    TranslatableGridBagLayout.converter.convert(fromLayout, toLayout, componentFactory);
                } else if (fromLayout.isCardLayout()) {
                    TranslatableCardLayout.converter.convert(fromLayout, toLayout, componentFactory);
                } else if (fromLayout.isNullLayout()) {
                    TranslatableNullLayout.converter.convert(fromLayout, toLayout, componentFactory);
                } else if (fromLayout.isSuperGridLayout()) {
                    TranslatableSuperGridLayout.converter.convert(fromLayout, toLayout, componentFactory);
                } else if (fromLayout.isBoxLayout()) {
                    TranslatableBoxLayout.converter.convert(fromLayout, toLayout, componentFactory);
                }
            }
            catch(ClassCastException cce) {
                // This is the fallback for a pair the specific converter rejected, such as a
                // flow-layout source with a target that is not a flow layout; the stack trace is
                // still printed afterwards.
                componentFactory.translateSpecialLayout(fromLayout, toLayout);
                cce.printStackTrace();
            }
        }

        /**
         * Pairs children by position, copying the constraints of the n-th source child onto the
         * n-th target child. It stops when either enumeration runs out, so with 3 source and 2
         * target children the third source child is skipped. A child that is not a
         * TranslatableComponent throws ClassCastException to the caller.
         */
        public void convertConstraints(TranslatableLayout fromLayout, TranslatableLayout toLayout) throws ClassCastException {
            Enumeration e = fromLayout.getTRLayoutChildren();
            Enumeration f = toLayout.getTRLayoutChildren();
            TranslatableComponent fromComponent, toComponent;
            while (e.hasMoreElements()) {
                if (!f.hasMoreElements()) return;
                fromComponent = (TranslatableComponent)e.nextElement();
                toComponent = (TranslatableComponent)f.nextElement();
                toComponent.setTRLayoutConstraints(fromComponent.getTRLayoutConstraints());
            }
        }

        public void writeConstraints(StructuredWriter out, TranslatableLayout fromLayout) throws ClassCastException {
            ;
        }

        /**
         * Input that is not a layout writes nothing; a layout goes to the writer as a whole
         * through writeLayout, not through the per-kind converters.
         */
        public void write (StructuredWriter out, Translatable from) throws ClassCastException {
            TranslatableLayout fromLayout = null;
            try {
                fromLayout = (TranslatableLayout)from;
            } catch (ClassCastException cce) { return; }
            out.writeLayout(fromLayout);
        }
    }
}
