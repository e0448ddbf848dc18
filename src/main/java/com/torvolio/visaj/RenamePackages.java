/*
 * Keeps one process-wide package renaming map. setMap wraps one of the fixed string-pair tables
 * (or any other) in a SubstituteString, or clears it when given null. doPackageRenaming reports
 * whether a map is set, and renamePackage applies it. All state is static, so one setMap call
 * affects every caller until the next.
 */
package com.torvolio.visaj;

import com.torvolio.util.SubstituteString;

/**
 * Class RenamePackages
 */
public class RenamePackages
{
  //
  // Constructors
  //
  public RenamePackages () { }
  
  /**
   * Rows are ordered so that a longer name such as com.sun.java.swing.preview comes before
   * com.sun.java.swing, which begins it; keep that order when adding rows.
   */
  static public final String TO_JAVAX_SWING [][] = {
    { "com.sun.java.swing.plaf.motif",null },
    { "com.sun.java.swing.plaf.windows",null },
    { "com.sun.java.swing.plaf.mac",null },
    { "com.sun.java.accessibility.util",null },
    { "com.sun.java.swing.preview","javax.swing" },
    { "com.sun.java.accessibility","javax.accessibility" },
    { "com.sun.java.swing","javax.swing" }
  };

  static public final String TO_SUN_COM_SWING [][] = {
    { "com.sun.java.swing.preview","com.sun.java.swing" },
    { "javax.accessibility","com.sun.java.accessibility" },
    { "javax.swing","com.sun.java.swing" }
  };
  
  static public final String TO_SUN_COM_SWING_PREVIEW [][] = {
    { "com.sun.java.swing.JFileChooser","com.sun.java.swing.preview.JFileChooser" },
    { "com.sun.java.swing.JColorChooser","com.sun.java.swing.preview.JColorChooser" },
    { "javax.swing.JFileChooser","com.sun.java.swing.preview.JFileChooser" },
    { "javax.swing.JColorChooser","com.sun.java.swing.preview.JColorChooser" },
    { "javax.accessibility","com.sun.java.accessibility" },
    { "javax.swing","com.sun.java.swing" }
  };
  
  //
  // Fields
  //

  private static SubstituteString packageRenamer = null;
  /**
   * True only between a setMap call with a non-null map and the next setMap(null).
   */
  private static boolean mapSet;
  
  //
  // Methods
  //

  // args: map - the package renamer map, or null to switch renaming off
  public static void setMap (String map [][])
  {
    if (map == null) { packageRenamer = null; mapSet = false; return; }
    packageRenamer = new SubstituteString(map);
    mapSet = true;
  }
  
  /**
   * Requires an earlier setMap with a non-null map, since packageRenamer is null otherwise; check
   * doPackageRenaming first.
   */
  public static String renamePackage (String packageName)
  {
    return packageRenamer.doSubstitution(packageName);
  }
  
  public static boolean doPackageRenaming() { return mapSet; }
  
  public static SubstituteString getPackageRenamer() { return packageRenamer; }
};
