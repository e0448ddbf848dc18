package com.torvolio.events;

// Coerces the bound property value to a String, both at design time and in generated code.
public class StringCoercePropParamBinding
   extends PropertyParamBinding
{
   static final long serialVersionUID = 6525209702710048596L;

   public StringCoercePropParamBinding(
      EventParamBean bean, EventParamProperty prop)
   {
      super(bean,prop);
   }

   public Object getDesignTimeObject(Object obj) {
      return String.valueOf(super.getDesignTimeObject(obj));
   }

   /**
    * Prefixing "" + makes the generated expression a String concatenation, matching String.valueOf
    * at design time.
    */
   public String getRunTimeCode() {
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
