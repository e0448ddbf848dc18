/*
 * Subclass of MethodParamBinding that wraps each of its three outputs in a String conversion and
 * leaves the parameter lookup to the superclass.
 */
package com.torvolio.events;

// Coerces the bound value to a String, both at design time and in generated code.
public class StringCoerceMethodParamBinding
   extends MethodParamBinding
{
   static final long serialVersionUID = 6525209702710048596L;

   public StringCoerceMethodParamBinding(
      EventDestination target, EventBindable srcObj,
	  DestinationParams dest)
   {
      super(target,srcObj,dest);
   }

   public Object getDesignTimeObject(Object obj) {
      // String.valueOf turns a null design-time value into the text null rather than returning
      // null.
      return String.valueOf(super.getDesignTimeObject(obj));
   }

   public String getRunTimeCode() {
      // Prefixing the generated expression with an empty string literal makes Java string
      // concatenation convert it, e.g. x.getCount() becomes "" + x.getCount().
      return new StringBuffer().
	 append("\"\" + ").
	 append(super.getRunTimeCode()).
	 toString();
   }

   public String getDisplayString(String objName, String className) {
      return new StringBuffer().
	 append("\"\"+").
	 append(super.getDisplayString(objName, className)).
	 toString();
   }
}
