/*
 * Grid layout elf that keeps rows and columns from both becoming zero during editing. It orders
 * generated code so that setColumns is emitted first. It tracks no parent and supplies no default
 * constraints for children. writePropertyDatum adjusts the other dimension and then passes the
 * write to the superclass.
 */
package com.torvolio.elf.java.awt;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.DuplicateVarNameWarningException;
import com.torvolio.elf.java.lang.PropertyCode;
import com.torvolio.elf.java.lang.PropertyData;
import com.torvolio.elf.java.lang.PropertyDatum;

import java.io.BufferedWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * grid layout elf
 */
public class GridLayoutElf 
  extends com.torvolio.elf.java.lang.ObjectElf 
  implements LayoutManagerElf {
    
  static final long serialVersionUID = 777767603167744808L;

  public void setParent(ContainerInterface p) {
  }

  public Serializable defaultConstraints(ContainerInterface parent,
  				    	 ComponentInterface child) {
    // Every child gets null constraints.
    return null;
  }

  public void writePropertyDatum(com.torvolio.elf.java.lang.PropertyInfo property,
                                 PropertyDatum pd) 
  	throws DuplicateVarNameWarningException, 
               InvocationTargetException, 
               CantSerializeException
  {
    // Rows and columns must not both become zero: when one is cleared or
    // set to zero while the other is zero, the other is set to 1
    if (property.getName().equals("columns")) {
      Object value = pd == null ? null : pd.getPropertyValue();
      // Clearing columns (a null datum) or setting it to 0 checks rows; with rows at 0 and columns
      // set to 0, rows is changed to 1 first, so the grid becomes 1 by 0.
      if (pd == null || (value instanceof Integer &&
	                 ((Integer)value).intValue() == 0)) {
	PropertyData pd2 = findPropertyData("rows");
	if (pd2 != null) {
	  PropertyDatum datum = pd2.getDatum();
	  if (datum != null) {
	    value = datum.getPropertyValue();
	    if (value != PropertyDatum.NO_RUNTIME_VALUE
		&& value instanceof Integer 
	        && ((Integer)value).intValue() == 0) {
	      changePropDirect(new Integer(1), "rows");
	    }
	  }
	}
      }
    }
    // Only an explicit 0 for rows triggers this check. Clearing rows with a null datum does not
    // trigger it, while an unset columns datum counts like zero.
    if (property.getName().equals("rows")) {
      if (pd != null 
	  && pd.getPropertyValue() instanceof Integer
	  && ((Integer)pd.getPropertyValue()).intValue() == 0) {
        PropertyData pd2 = findPropertyData("columns");
	if (pd2 != null) {
	  PropertyDatum datum = pd2.getDatum();
	  Object value = datum == null ? null : datum.getPropertyValue();
	  if (datum == null || 
	      (value != PropertyDatum.NO_RUNTIME_VALUE
	      && value instanceof Integer && ((Integer)value).intValue() == 0)) {
	    changePropDirect(new Integer(1), "columns");
	  }
	}
      }
    }
    // Any change to the other dimension has already been made through changePropDirect before this
    // write runs.
    super.writePropertyDatum(property, pd);
  }

  public void generateDefineProperties(StringWriter codeSW,
                                       BufferedWriter codeBW, int tabs) 
  {
    Vector codes = getPropertyCodes();
    PropertyCode toMove = null;
    for (int i = 0; i < codes.size(); i++) {
      PropertyCode pc = (PropertyCode)codes.elementAt(i);
      if (pc.getName().equals("setColumns"))
	toMove = pc;
    }
    if (toMove != null) {
      // The last setColumns code found moves to the front and the rest keep their order; for
      // example setRows, setHgap, setColumns becomes setColumns, setRows, setHgap.
      codes.removeElement(toMove);
      codes.insertElementAt(toMove, 0);
    }

    Enumeration e;
    e = codes.elements();
    String varName = getVarName();
    for(; e.hasMoreElements(); ) {
      PropertyCode v = (PropertyCode)e.nextElement();
      generateOnePropertyDefine(codeSW, codeBW, tabs, v, varName);
    }
  }
}
