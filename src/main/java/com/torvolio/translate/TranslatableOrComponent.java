/*
 * Adds an optional page name to a component. The shared converter copies the name to the target
 * only when the source reports one, and both of its methods throw ClassCastException if an
 * argument is not of this type.
 */
package com.torvolio.translate;

public interface TranslatableOrComponent extends TranslatableComponent {

  public final static Converter converter = new Converter();

  boolean hasTRPageName();
  String getTRPageName ();
  void setTRPageName(String value);

  final static class Converter extends Translator {
    protected Converter () {;}

    public void convert(Translatable from, Translatable to, ComponentFactory componentFactory) throws ClassCastException {
      TranslatableOrComponent fromOrComponent = (TranslatableOrComponent)from;
      TranslatableOrComponent toOrComponent = (TranslatableOrComponent)to;
      String pageName = null;
      // When the source has no page name, the target keeps whatever page name it had.
      if(fromOrComponent.hasTRPageName ()) {
        pageName = fromOrComponent.getTRPageName();
        toOrComponent.setTRPageName(pageName);
      }
    }

    public void write(StructuredWriter out, Translatable from) throws ClassCastException {
      TranslatableOrComponent fromOrComponent = (TranslatableOrComponent)from;
      String pageName = null;
      if(fromOrComponent.hasTRPageName ()) {
        pageName = fromOrComponent.getTRPageName();
      }
    }
  }



}
