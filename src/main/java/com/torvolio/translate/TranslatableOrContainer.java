/*
 * Converts and writes the children of a container whose children are all TranslatableOrComponent.
 * For each child, convert makes a counterpart through TranslatableComponent's translateTo, copies
 * the page name and then the child's own contents, and adds the result to the target. write emits
 * the child's contents, then its page name, then the link to its parent through writeOrChild.
 */
package com.torvolio.translate;

import java.util.Enumeration;

public interface TranslatableOrContainer extends TranslatableContainer {

    public final static Converter converter = new Converter();
    final static class Converter extends Translator {
        protected Converter () {;}

        public void convert(Translatable from, Translatable to, ComponentFactory componentFactory) throws ClassCastException {
            TranslatableContainer fromContainer = (TranslatableOrContainer)from;
            TranslatableContainer toContainer = (TranslatableOrContainer)to;

            Enumeration e = fromContainer.getTRChildren();
            TranslatableOrComponent fromChild = null;
            TranslatableOrComponent toChild = null;
            while (e.hasMoreElements()) {
                // This cast sits outside the try, so a child of another type stops the loop and
                // throws ClassCastException to the caller.
                fromChild = (TranslatableOrComponent)e.nextElement();
                try {
                    toChild = (TranslatableOrComponent)
                        TranslatableComponent.converter.translateTo(fromChild,componentFactory);
                    TranslatableOrComponent.converter.convert(fromChild,toChild,componentFactory);
                    // The child's own children are handled after its page name; a failure in any
                    // of these steps skips that child without adding it, and the loop goes on.
                    TranslatableContainer.converter.convert(fromChild, toChild, componentFactory);

                    toContainer.addTRChild(toChild);
                }
                catch (Exception cce) { }
            }
        }

        public void write(StructuredWriter out, Translatable from) throws ClassCastException {
            TranslatableOrContainer fromContainer = (TranslatableOrContainer)from;
            Enumeration e = fromContainer.getTRChildren();
            TranslatableComponent fromChild = null;
            while (e.hasMoreElements()) {
                fromChild = (TranslatableOrComponent)e.nextElement();
                try {
                    TranslatableContainer.converter.write(out,(TranslatableOrComponent) fromChild);
                    TranslatableOrComponent.converter.write(out,(TranslatableOrComponent) fromChild);
                    // A failing child prints a message and is skipped; output already written for
                    // it stays.
                    out.writeOrChild(fromContainer, (TranslatableOrComponent) fromChild);
                }  catch (Exception cce) { System.err.println("Cant add child"); }
            }
        }
    }

}
