package com.torvolio.xdimport;

import com.torvolio.debug.Debug;
import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajParseException;
import com.torvolio.vjimport.BooleanConverter;
import com.torvolio.vjimport.ColorConverter;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;
import com.torvolio.vjimport.DimensionConverter;
import com.torvolio.vjimport.FontConverter;
import com.torvolio.vjimport.IntegerConverter;
import com.torvolio.vjimport.PointConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Scrollbar;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

/**
 * This class encapsulates a property definition in the XD bridge
 * import file. It extends XDBridgeFileTreeNode (and thus
 * TreeNodeWithType and TreeNode) so that it can sit within a
 * structure of classes, and implements ExternalProperty so that
 * methods can use it to interpret the user's property definition
 * properly.
 */
public class XDBridgePropertyNode extends XDBridgeFileTreeNode
  implements ExternalProperty {

  private static String[] validChildren = { };
  protected String[] getValidChildren() {
    return validChildren;
  }
  
  protected void handleChildNode(Object parentObject,
    XDBridgeFileTreeNode child, ConversionState status) {
  }

  protected Object getThisNodeForVisaj(Object parentObject,
    ConversionState status) throws CantConvertException {
    // Properties only make sense on an ObjectElf parent; anything else is a tree built wrongly.
    Debug.assert_(parentObject instanceof com.torvolio.elf.java.lang.ObjectElf,
      "Bad parent for property");
    com.torvolio.elf.java.lang.ObjectElf parent = 
      (com.torvolio.elf.java.lang.ObjectElf) parentObject;
    try {
      // The parent pulls the value back through this node's ExternalProperty methods, so the node
      // itself has no Visaj equivalent and null is returned.
      parent.setExternalProperty(this);
    } catch (VisajParseException e) {
      throw new CantConvertException(e.toString());
    }
    return null;
  }
  
  /**
   * The directory of the import file, used when searching for
   * image files referenced by properties.
   */
  private File dir;
  
  protected XDBridgePropertyNode(String t, DataLossDisplayer d,
    File f) {
    super(t, d, f);
    // Create a File for the path to the IXL file we're working on,
    // with the filename chopped off, so we can resolve image files
    // relative to it.
    dir = f.getParentFile();
  }
  
  public Object convertToWhatever(Class c, ExternalProperty prop)
    throws VisajParseException {
    String value = prop.getPropertyValue();
    Object result = null;
    Class t;
    // The cast assumes every property passed in is an XDBridgePropertyNode; any other
    // ExternalProperty fails with ClassCastException.
    XDBridgePropertyNode xdpnode = (XDBridgePropertyNode) prop;
    if (String.class.equals(c)) {
      result = value;
    } else if (boolean.class.equals(c)) {
      result = xdpnode.convertToBoolean(value);
    } else if (int.class.equals(c)) {
      result = xdpnode.convertToInteger(value);
    } else if ((
        (t = fontClass) != null ? t :
	(fontClass = lookupClass("java.awt.Font"))
	).equals(c)) {
      result = xdpnode.convertToFont(value);
    } else if ((
        (t = colorClass) != null ? t :
	(colorClass = lookupClass("java.awt.Color"))
	).equals(c)) {
      result = xdpnode.convertToColor(value);
    } else if ((
        (t = dimensionClass) != null ? t :
	(dimensionClass = lookupClass("java.awt.Dimension"))
	).equals(c)) {
      result = xdpnode.convertToDimension(value);
    } else if ((
        (t = pointClass) != null ? t :
	(pointClass = lookupClass("java.awt.Point"))
	).equals(c)) {
      result = xdpnode.convertToPoint(value);
    } else if (
         ((
	   (t = layoutManagerClass) != null ? t :
	   (layoutManagerClass =
	            lookupClass("java.awt.LayoutManager"))
	   ).isAssignableFrom(c))) {
      return xdpnode.convertToLayout(value);
    } else {
      // A property type we don't know about. Bail.
      throw new CantConvertException("Property type not recognized");
    }
    return(result);
  }

  /**
   * This method defers to FontConverter for obvious reasons.
   */
  public Font convertToFont(String c) throws VisajParseException {
    return(FontConverter.convert(c, this));
  }

  /**
   * This method defers to ColorConverter for obvious reasons.
   */
  public Color convertToColor(String c) throws VisajParseException {
    return(ColorConverter.convert(c, this));
  }

  /**
   * This method defers to DimensionConverter for obvious reasons.
   */
  public Dimension convertToDimension(String c)
    throws VisajParseException {
    return(DimensionConverter.convert(c, this));
  }

  /**
   * This method defers to PointConverter for obvious reasons.
   */
  public Point convertToPoint(String c) throws VisajParseException {
    return(PointConverter.convert(c, this));
  }


  /**
   * In general, this method will be passed a string representing the
   * name of a class which implements LayoutManager. For "null",
   * return null as the property value. For "FormLayoutManager",
   * record data loss and then return null.
   */
  public LayoutManager convertToLayout(String c)
    throws VisajParseException {
    // Form layouts are not carried over; the user is told and the container ends up with a null
    // (absolute) layout.
    if ("FormLayoutManager".equals(c)) {
      recordDataLoss(localise("form_ignored"), null);
      return null;
    } else if ("null".equals(c)) {
      return null;
    }
    // Try the name as given, then in java.awt, then in
    // com.torvolio.mwt.
    Class t1 = null;
    // Lookup order is the name as given, then java.awt, then com.torvolio.mwt; the first class found
    // wins, so "BorderLayout" resolves to java.awt.BorderLayout.
    try {
      t1 = Class.forName(c);
    } catch (ClassNotFoundException e1) {
      try {
	t1 = Class.forName("java.awt." + c);
      } catch (ClassNotFoundException e) {
	try {
	  t1 = Class.forName("com.torvolio.mwt." + c);
	} catch (ClassNotFoundException e2) { };
      };
    };
    // If the class can't be found or instantiated, the layout is
    // left as null.
    if (t1 != null) {
      try {
	// Needs a public no-argument constructor; a failure here or a class that is not a
	// LayoutManager is swallowed and yields null.
	return((LayoutManager) t1.newInstance());
      } catch (Exception e) { };
    }
    return(null);
  }

  /**
   * Return a Boolean object representing either TRUE or FALSE.
   */
  public Boolean convertToBoolean(String c)
    throws VisajParseException {
    return(BooleanConverter.convert(c, this));
  }

  /**
   * Return an int. Defers to IntegerConverter.
   */
  public int convertToInt(String c) throws VisajParseException {
    return(IntegerConverter.convertToInt(c, this));
  }

  /**
   * Return an Integer. Defers to IntegerConverter.
   */
  public Integer convertToInteger(String c)
    throws VisajParseException {
    return(IntegerConverter.convert(c, this));
  }

  /**
   * The Xdesign data dictionary defines lots of constants and
   * there's a lot of them specific to particular classes. Handle
   * them all here.
   */
  public int convertToConstant(String c) throws VisajParseException {
    // The mapping is by exact, case-sensitive string only; an unlisted name throws
    // "cant_convert_to_int" with the name as argument.
    if ("FormLayoutConstraints.kAttachNone".equals(c)) {
      return(0);
    } else if ("FormLayoutConstraints.kAttachForm".equals(c)) {
      return(1);
    } else if ("FormLayoutConstraints.kAttachOppositeForm".equals(c)) {
      return(2);
    } else if ("FormLayoutConstraints.kAttachComponent".equals(c)) {
      return(3);
    } else if ("FormLayoutConstraints.kAttachOppositeComponent"
	       .equals(c)) {
      return(4);
    } else if ("FormLayoutConstraints.kAttachPosition".equals(c)) {
      return(5);
    } else if ("FormLayoutConstraints.kAttachSelf".equals(c)) {
      return(6);
    } else if ("ArrowButton.kArrowDown".equals(c)) {
      return(1);
    } else if ("ArrowButton.kArrowLeft".equals(c)) {
      return(2);
    } else if ("ArrowButton.kArrowRight".equals(c)) {
      return(3);
    } else if ("ArrowButton.kArrowUp".equals(c)) {
      return(0);
    } else if ("SelBoxPanel.kWorkAreaAboveSelection".equals(c)) {
      return(0);
    } else if ("SelBoxPanel.kWorkAreaBelowSelection".equals(c)) {
      return(1);
    } else if ("SelBoxPanel.kWorkAreaAtTop".equals(c)) {
      return(2);
    } else if ("SelectionPanel.kDialogPrompt".equals(c)) {
      return(0);
    } else if ("SelectionPanel.kDialogSelection".equals(c)) {
      return(1);
    } else if ("SelectionPanel.kDialogFileSelection".equals(c)) {
      return(2);
    } else if ("SelectionPanel.kDialogWorkArea".equals(c)) {
      return(3);
    } else if ("FrameLayoutManager.kShadowIn".equals(c)) {
      return(0);
    } else if ("FrameLayoutManager.kShadowOut".equals(c)) {
      return(1);
    } else if ("FrameLayoutManager.kShadowEtchedOut".equals(c)) {
      return(3);
    } else if ("FrameLayoutManager.kShadowEtchedIn".equals(c)) {
      return(2);
    } else if ("FrameLayoutManager.kTitleCenter".equals(c)) {
      return(2);
    } else if ("FrameLayoutManager.kTitleTopAlign".equals(c)) {
      return(4);
    } else if ("FrameLayoutManager.kTitleBottomAlign".equals(c)) {
      return(5);
    } else if ("FrameLayoutManager.kTitleBaseline".equals(c)) {
      return(3);
    } else if ("FrameLayoutManager.kTitleRight".equals(c)) {
      return(1);
    } else if ("FrameLayoutManager.kTitleLeft".equals(c)) {
      return(0);
    } else if ("GridBagConstraints.EAST".equals(c)) {
      return(GridBagConstraints.EAST);
    } else if ("GridBagConstraints.NORTH".equals(c)) {
      return(GridBagConstraints.NORTH);
    } else if ("GridBagConstraints.NORTHEAST".equals(c)) {
      return(GridBagConstraints.NORTHEAST);
    } else if ("GridBagConstraints.NORTHWEST".equals(c)) {
      return(GridBagConstraints.NORTHWEST);
    } else if ("GridBagConstraints.SOUTH".equals(c)) {
      return(GridBagConstraints.SOUTH);
    } else if ("GridBagConstraints.SOUTHEAST".equals(c)) {
      return(GridBagConstraints.SOUTHEAST);
    } else if ("GridBagConstraints.SOUTHWEST".equals(c)) {
      return(GridBagConstraints.SOUTHWEST);
    } else if ("GridBagConstraints.WEST".equals(c)) {
      return(GridBagConstraints.WEST);
    } else if ("GridBagConstraints.CENTER".equals(c)) {
      return(GridBagConstraints.CENTER);
    } else if ("GridBagConstraints.HORIZONTAL".equals(c)) {
      return(GridBagConstraints.HORIZONTAL);
    } else if ("GridBagConstraints.VERTICAL".equals(c)) {
      return(GridBagConstraints.VERTICAL);
    } else if ("GridBagConstraints.BOTH".equals(c)) {
      return(GridBagConstraints.BOTH);
    } else if ("GridBagConstraints.NONE".equals(c)) {
      return(GridBagConstraints.NONE);
    } else if ("Label.LEFT".equals(c)) {
      return(Label.LEFT);
    } else if ("Label.CENTER".equals(c)) {
      return(Label.CENTER);
    } else if ("Label.RIGHT".equals(c)) {
      return(Label.RIGHT);
    } else if ("FlowLayout.LEFT".equals(c)) {
      return(FlowLayout.LEFT);
    } else if ("FlowLayout.CENTER".equals(c)) {
      return(FlowLayout.CENTER);
    } else if ("FlowLayout.RIGHT".equals(c)) {
      return(FlowLayout.RIGHT);
    } else if ("Scrollbar.HORIZONTAL".equals(c)) {
      return(Scrollbar.HORIZONTAL);
    } else if ("Scrollbar.VERTICAL".equals(c)) {
      return(Scrollbar.VERTICAL);
    } else {
      throw new CantConvertException("cant_convert_to_int", c);
    }
  }

  /**
   * Get an exception to throw for the Xdesign-bridge import methods.
   */
  public VisajParseException getParseException(String key, String arg) {
    return(new CantConvertException(key, arg));
  }

  public VisajParseException getParseException(String key, String arg1,
    String arg2) {
    return(new CantConvertException(key, arg1, arg2));
  }
  public VisajParseException getParseException(String key, String arg1,
    String arg2, String arg3, String arg4) {
    return(new CantConvertException(key, arg1, arg2, arg3, arg4));
  }

  /**
   * Returns the name the property.
   */
  public String getPropertyName() {
    return(getValue("name"));
  }

  /**
   * Return the property value as a string.
   */
  public String getPropertyValue() {
    return(getValue("value"));
  }

  /**
   * Return the name of the property type.
   */
  public String getPropertyType() {
    return(getType());
  }

  /**
   * Resolve an image file named by a property, first relative to the
   * import file's directory and then as given, returning its
   * canonical path or null if it can't be found.
   */
  public String getPropertyImageFile(String prop)
    throws VisajParseException {
    try {
      // Check relative to the import file's directory first.
      File f = new File(dir, prop);
      if (f.exists()) {
	return(f.getCanonicalPath());
      }
      f = new File(prop);
      if (f.exists()) {
	return(f.getCanonicalPath());
      }
      return(null);
    } catch(IOException e) {
      throw new CantConvertException("cant_convert_to_image", prop);
    }
  }

  
  public boolean ignoreProperty(String key) {
    if ("menuBar".equals(key)) {
      return(true);
    }
    return(false);
  }
    

  /**
   * This routine returns properties of a BorderLayout constraints.
   * This is as easy as returning the position of the component.
   */
  protected Object handleBorderConstraint(String positionAsString) {
    return(positionAsString);
  }

  /**
   * This method is invoked where layout has been set to
   * GridBagLayout and we find a constraint to fit with the layout.
   * Build up a GridBagConstraints object and send it back.
   */
  protected Object handleGridBagConstraint()
    throws VisajParseException {
    // Build up a GridBagConstraint object from the values set within
    // the property tree.
    GridBagConstraints con = new GridBagConstraints();
    String value;
    // Only keys present in the node override the GridBagConstraints defaults; absent keys keep the
    // AWT defaults.
    if ((value = getValue("anchor")) != null)
      con.anchor = convertToInt(value);
    if ((value = getValue("fill")) != null)
      con.fill = convertToInt(value);
    if ((value = getValue("gridwidth")) != null)
      con.gridwidth = convertToInt(value);
    if ((value = getValue("gridheight")) != null)
      con.gridheight = convertToInt(value);
    if ((value = getValue("gridx")) != null)
      con.gridx = convertToInt(value);
    if ((value = getValue("gridy")) != null)
      con.gridy = convertToInt(value);
    if ((value = getValue("insets.left")) != null)
      con.insets.left = convertToInt(value);
    if ((value = getValue("insets.right")) != null)
      con.insets.right = convertToInt(value);
    if ((value = getValue("insets.top")) != null)
      con.insets.top = convertToInt(value);
    if ((value = getValue("insets.bottom")) != null)
      con.insets.bottom = convertToInt(value);
    if ((value = getValue("ipadx")) != null)
      con.ipadx = convertToInt(value);
    if ((value = getValue("ipady")) != null)
      con.ipady = convertToInt(value);
    // Weights are read as decimals, so fractional weights such as 0.5 are kept.
    if ((value = getValue("weightx")) != null)
      con.weightx = convertToWeight(value);
    if ((value = getValue("weighty")) != null)
      con.weighty = convertToWeight(value);
    return(con);
  }

  /**
   * Return a grid-bag weight, falling back to integer conversion.
   */
  private double convertToWeight(String c) throws VisajParseException {
    try {
      return(Double.valueOf(c.trim()).doubleValue());
    } catch (NumberFormatException e) {
      return(convertToInt(c));
    }
  }

  /**
   * This method extracts the constraint details for the layout
   * named in the "forLayout" value.
   */
  public Object convertToConstraint(String c)
    throws VisajParseException {
    String containerLayoutManager = getValue("forLayout");
    if ("BorderLayout".equals(containerLayoutManager))
      return(handleBorderConstraint(getValue(("position"))));
    else if ("GridBagLayout".equals(containerLayoutManager))
      return(handleGridBagConstraint());
    // Constraints for any other layout are not converted.
    return(null);
  }

  /**
   * Returns the items of a choice/list property. The number of items
   * is read from the "numItems" value; the items themselves are the
   * values "item0", "item1" and so on. Returns null if "numItems" is
   * missing, not an integer, or zero.
   */
  public Enumeration getPropertyItems() {
    String itemsAsString = getValue("numItems");
    if (itemsAsString == null) {
      // Bail out. Does not look like a choice.
      return(null);
    }
    // Trimmed so surrounding spaces do not make parseInt fail.
    itemsAsString = itemsAsString.trim();
    int nitems;
    try {
      nitems = Integer.parseInt(itemsAsString);
    } catch (NumberFormatException e) {
      return(null);
    }
    // A negative count is not caught here; the enumeration then just yields nothing.
    if (nitems == 0) {
      return(null);
    }
    // With nitems 3 the items are read from "item0", "item1" and "item2"; a missing item is
    // returned as null.
    return(new XDPNChoiceEnumeration(this, nitems));
  }

  class XDPNChoiceEnumeration implements Enumeration {
    XDBridgePropertyNode mynode;
    int mysize;
    int count;

    public XDPNChoiceEnumeration( XDBridgePropertyNode node, int size ) {
      mynode = node;
      mysize = size;
      count = 0;
    }
  
    public boolean hasMoreElements() {
      if (count >= mysize)
	return(false);
      else
	return(true);
    }

    public Object nextElement() {
      // count must be read before it is incremented so the first element is "item0".
      String item = mynode.getValue("item" + count);
      count++;
      return(item);
    }
  }

  static Class fontClass;
  static Class colorClass;
  static Class dimensionClass;
  static Class pointClass;
  static Class layoutManagerClass;

  static Class lookupClass(String name) {
    try {
      return(Class.forName(name));
    } catch(ClassNotFoundException e) {
      // The named classes are core AWT classes, so failing to find one is treated as a fatal
      // linkage error rather than a parse error.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

};
