/*
 * Describes one variable member of a class in the document tree: its name, its type string and an
 * access code, and whether it can act as both an event source and an event destination. To resolve
 * the type string into a class, it tries the jar class loader on the name as written, then under
 * java.lang, then in the enclosing file's package, then through that file's imports. It builds an
 * elf from that class lazily and caches it together with an ElfWrapper, which supplies the
 * listener types and callable methods. Changing the type string drops both caches. Primitive and
 * void types never get an elf, so isReal is false for them and the wrapper-based queries return
 * null.
 */
package com.torvolio.docstruct;

import com.torvolio.debug.Debug;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventDestination;
import com.torvolio.jar.JarClassLoader;

import java.util.Enumeration;

public class VarMemberInfo extends TreeStructure implements EventBindable
{
  static final long serialVersionUID = -1538845552786646159L;
  private int accessType = AccessType.DEFAULT;
  private String typeString = "int";
  private String name;
  /**
   * Cached result of createElf. It is transient, so it is absent after deserialization and is
   * rebuilt by getMyElf on first use.
   */
  private transient com.torvolio.elf.java.lang.ObjectElf myElf;

  public boolean isAlwaysValid ()
  {
    return false;
  }

  public com.torvolio.elf.java.lang.ObjectElf getEquivalentElf (com.torvolio.elf.java.lang.ObjectElf withElf)
  {
    return null;
  }

  @Override
  public boolean equivalent (EventBindable bindable)
  {
    // Equivalence here is plain equals, so another bindable matches only if equals says so.
    return equals(bindable);
  }

  @Override
  public void update (TreeStructure newUpdate)
  {
    // super.update runs first, then the three fields are copied through their setters. This lets
    // setTypeString clear the caches and setAccessType normalise the code.
    Debug.assert_(newUpdate instanceof VarMemberInfo, "Bad type in var member update " + newUpdate);
    super.update(newUpdate);
    VarMemberInfo varInfo = (VarMemberInfo)newUpdate;
    setName(varInfo.getName());
    setTypeString(varInfo.getTypeString());
    setAccessType(varInfo.getAccessType());
  }

  public void setName (String name)
  {
    this.name = name;
  }

  public String getName ()
  {
    return this.name;
  }

  public String getTypeString ()
  {
    return typeString;
  }


  public void setTypeString (String typeString)
  {
    // A null-safe comparison that clears the cached elf and wrapper only on a real change. Going
    // from "int" to "String" clears them; setting "int" again keeps them.
    if (this.typeString == null ? typeString != null : !this.typeString.equals(typeString)) {
      myElf = null;
      myElfWrapper = null;
    }
    this.typeString = typeString;
  }

  public void setAccessType (int accessType)
  {
    // Only the four AccessType codes are valid; anything else falls back to DEFAULT
    if (accessType != AccessType.DEFAULT && accessType != AccessType.PUBLIC && accessType != AccessType.PRIVATE && accessType != AccessType.PROTECTED)
      accessType = AccessType.DEFAULT;
    this.accessType = accessType;
  }

  public int getAccessType ()
  {
    return this.accessType;
  }

  /**
   * Resolves a bare type name, stopping at the first class that loads. For "Vector" under an
   * import of "java.util.*", it tries "Vector", then "java.lang.Vector", then the file's package
   * plus ".Vector", and finally "java.util.Vector".
   */
  protected Class getClassFromUnQualName (String classString)
  {

    Class foundClass = null;
    try {
      return JarClassLoader.ourLoader.loadClass(classString);
    }
    catch (ClassNotFoundException e) {
      try {
        return JarClassLoader.ourLoader.loadClass("java.lang." + classString);
      }
      catch (ClassNotFoundException e2) {
        TreeStructure rootNode;
        // Walks up the parents to the nearest FileInfo. A member with no enclosing file cannot use
        // package or import lookup and yields null.
        for (rootNode = getParent(); rootNode != null; rootNode = rootNode.getParent()) {
          if (rootNode instanceof FileInfo)
            break;
        }
        if (rootNode == null)
          return null;
        FileInfo fileInfo = (FileInfo)rootNode;

        String packageName;
        PackageInfo packInfo = fileInfo.getPackage();
        packageName = packInfo.getPackageName();
        // Skips the package step when the name is null, empty or the default-package marker.
        if (packageName != null && !packageName.equals("") && !packageName.equals(PackageInfo.DEFAULT_PACKAGE)) {
          try {
            foundClass = JarClassLoader.ourLoader.loadClass(packageName + "." + classString);
            return foundClass;
          }
          catch (ClassNotFoundException e3) {
          }
        }
        ImportInfo[] importInfoArray = fileInfo.getImports();
        String iString;
        for (int i = 0; i < importInfoArray.length; i++) {
          iString = importInfoArray[i].getPackageName();
          if (iString == null || iString.equals("") || iString.equals(PackageInfo.DEFAULT_PACKAGE))
            continue;
          // An import naming exactly this class decides the result. If that load fails, null is
          // returned without trying the remaining imports.
          if (iString.endsWith("." + classString)) {
            try {
              foundClass = JarClassLoader.ourLoader.loadClass(iString);
              return foundClass;
            }
            catch (ClassNotFoundException e4) {
              return null;
            }
          }
          else if (iString.endsWith(".*")) {
            // Only the trailing star is dropped, so "java.util.*" gives the prefix "java.util.".
            String prefix = iString.substring(0, iString.length() - 1);
            packageName = prefix + classString;
            try {
              foundClass = JarClassLoader.ourLoader.loadClass(packageName);
              return foundClass;
            }
            catch (ClassNotFoundException e5) {
            }
          }
        }
      }
    }
    return null;
  }


  protected com.torvolio.elf.java.lang.ObjectElf createElf (String tString)
  {
    // Primitive and void types have no class to wrap, so they never produce an elf.
    if (tString.equals("boolean") || tString.equals("char") || tString.equals("byte") || tString.equals("short") || tString.equals("int") || tString.equals("long") || tString.equals("float") || tString.equals("double")
        || tString.equals("void")) {
      return null;
    }
    Class actualClass = null;
    // A dotted name is treated as fully qualified and gets no fallback lookup.
    if (tString.indexOf(".") != -1) {
      try {
        actualClass = JarClassLoader.ourLoader.loadClass(tString);
      }
      catch (ClassNotFoundException f) {
        return null;
      }
    }
    else {
      actualClass = getClassFromUnQualName(tString);
    }
    if (actualClass == null) {
      return null;
    }
    try {
      // Assumes the parent is a ClassInfo, whose elf context is used to create the elf. An
      // ElfException becomes null.
      return com.torvolio.elf.java.lang.ObjectElf.newElf(actualClass.getName(), ((ClassInfo)(getParent())).getElfContext());
    }
    catch (com.torvolio.elf.java.lang.ElfException e) {
      return null;
    }
  }

  public com.torvolio.elf.java.lang.ObjectElf getMyElf ()
  {
    // A null result is not remembered, so an unresolvable type is looked up again on every call.
    if (myElf == null)
      myElf = createElf(getTypeString());
    return myElf;
  }

  @Override
  public boolean isReal ()
  {
    if (getMyElf() == null)
      return false;
    return true;
  }

  public com.torvolio.elf.java.lang.ObjectElf getElf ()
  {
    return getMyElf();
  }


  public ElfWrapper getMyElfWrapper()
  {
    // The wrapper exists only once an elf does. It stays null for primitive or unresolvable types.
    if (myElfWrapper == null)
    {
      com.torvolio.elf.java.lang.ObjectElf elf = getMyElf();
      if (elf != null)
        myElfWrapper = new ElfWrapper(elf);
    }
    return myElfWrapper;
  }

  @Override
  public boolean isEventSource ()
  {
    return true;
  }

  @Override
  public boolean isEventDest ()
  {
    return true;
  }

  /**
   * Transient, like myElf, and cleared together with it in setTypeString.
   */
  private transient ElfWrapper myElfWrapper;

  @Override
  public Enumeration getListenerTypes ()
  {
    ElfWrapper wrapper = getMyElfWrapper();
    // Null when there is no elf to describe.
    if (wrapper == null)
      return null;
    return wrapper.getListenerTypes();
  }

  @Override
  public EventDestination[] getCallableMethods ()
  {
    ElfWrapper wrapper = getMyElfWrapper();
    if (wrapper == null)
      return null;
    return wrapper.getCallableMethods();
  }

  public String getEventListName ()
  {
    return getName();
  }

  @Override
  public String getCodeGenName ()
  {
    return getName();
  }

  /**
   * A leaf. BindableTree.addBindables returns at once when it is given this null enumeration.
   */
  @Override
  public Enumeration getChildren ()
  {
    return null;
  }
}
