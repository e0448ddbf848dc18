package com.torvolio.oldevents;

import com.torvolio.events.EventParamBean;
import com.torvolio.events.EventParamProperty;

/**
 * Keeps the old package name usable, presumably for stored data; the fixed serialVersionUID keeps
 * serialized forms of this class readable.
 */
public class StringCoercePropParamBinding
  extends com.torvolio.events.StringCoercePropParamBinding
  {
  /** <blockquote><em>java.io.ObjectStreamClass.getSUID</em> </blockquote>
    */
  static final long serialVersionUID = -619035274188685505L;
  
  /** Constructors are public to facilitate interface design tools.
    * @param b
    * Bean whose property is bound to the parameter.
    * @param p
    * Property bound to the parameter.
    */
  public StringCoercePropParamBinding(EventParamBean b,EventParamProperty p)
    {
    // All behaviour comes from the superclass.
    super(b,p);
    }
  }
