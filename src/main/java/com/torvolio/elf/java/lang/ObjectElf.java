/*
 * Wraps a helped Java class (a bean or a plain class) for a design-time tool. The static factories
 * find the elf subclass for a helped class by a naming convention, set its class, context and base
 * variable name, and can look up an icon. A live object is then built by deserialization,
 * Beans.instantiate or a constructor, and each set property is applied onto it by reflection.
 * realise and unrealise create and discard that object and switch the event bindings on and off.
 * The same property data later drives code generation of declarations, setter calls, imports and
 * serialized files. Variable names go through the registry of the ElfContext, and icons, property
 * info and lists of missing classes and resources are shared statically by every elf. Custom
 * serialization stores the class by name and rebuilds the transient state on read.
 */
package com.torvolio.elf.java.lang;

import com.torvolio.app.Clipboard;
import com.torvolio.app.FileContext;
import com.torvolio.app.VisajEvent;
import com.torvolio.app.VisajEvents;
import com.torvolio.codegen.TemplateExpander;
import com.torvolio.debug.Debug;
import com.torvolio.elf.interfaces.CollectionInterface;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.interfaces.ContainerInterface;
import com.torvolio.events.ClassEventDestinationFinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.ewt.JDImages;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.translate.Translatable;
import com.torvolio.translate.TranslatableObject;
import com.torvolio.translate.TranslatableProperty;
import com.torvolio.util.ClassLoaderOverrideObjectInputStream;
import com.torvolio.util.ExternalProperty;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.util.VisajParseException;
import com.torvolio.visaj.RenamePackages;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.beans.Beans;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

/**
 * Implements SuperclassListener so that an elf marked as "this" hears when its context's
 * superclass changes, and TranslatableObject through the getTR and setTR methods further down.
 */
public class ObjectElf
extends Observable
implements
   Serializable, SuperclassListener, TranslatableObject {

	/**
	 * Fixed so that elves written earlier still match this class when they are read back.
	 */
	static final long serialVersionUID = -3046101172830771310L;

   /**
    * Stands in for "$" in inner class names, so that an inner class maps to an elf class name made
    * only of legal identifier characters.
    */
   public final static String innerId = "359A3CAD0001147";
      /**
       * Shared by every elf and keyed by helped class, so an icon found once by newElf serves all
       * later elves of that class.
       */
      static ElfIconCache iconCache = new ElfIconCache();
      /**
       * Shared cache of PropertyInfo arrays per helped class, so introspection runs once per class
       * and not once per elf.
       */
      protected static PropertyInfoCache propertyCache = new PropertyInfoCache();


   /**
    * Each call for the same class goes to the shared cache, so elves of one class see the same
    * PropertyInfo entries in the same order.
    */
   public static PropertyInfo[] getPropertiesForClass(Class helpedClass) {
      return propertyCache.getPropertyInfo(helpedClass);
   }


   /**
    * An overridable hook around the static lookup; getProperties and getPropInfo both go through
    * it, so an override changes which properties an elf has.
    */
   public PropertyInfo[] getClassProperties(Class helpedClass) {
      return getPropertiesForClass(helpedClass);
   }


   /**
    * Returns the shared Vector itself, so callers also see names added after the call.
    */
   public static Vector getElvesWithoutClasses() {
      return elvesWithoutClasses;
   }


   /**
    * Keeps each class name once; realise adds a name here when creating the object for it fails.
    */
   public static void addMissingElfClass(String className) {
      if (elvesWithoutClasses.contains(className))
         return;
      elvesWithoutClasses.addElement(className);
   }


   /**
    * Holds a single name: each addMissingSuperclass call replaces the one before, and
    * removeMissingSuperclass clears it to null.
    */
   public static String getMissingSuperclass() {
      return missingSuperclass;
   }


   public static void addMissingSuperclass(String missingSuperclassName) {

      missingSuperclass = missingSuperclassName;
   }


   public static void removeMissingSuperclass() {
      missingSuperclass = null;
   }


   /**
    * Returns the shared Vector itself, not a copy.
    */
   public static Vector getElvesWithoutResources() {
      return elvesWithoutResources;
   }


   /**
    * Duplicates are skipped, so each resource name appears at most once.
    */
   public static void addMissingResource(String resourceName) {
      if (elvesWithoutResources.contains(resourceName))
         return;
      elvesWithoutResources.addElement(resourceName);
   }


   /**
    * Each pass replaces the first remaining "$", so "a.Outer$Inner$Deep" takes two passes and
    * becomes "a.Outer" + innerId + "Inner" + innerId + "Deep". The loop ends because innerId holds
    * no "$".
    */
   public final static String removeInnerClassRefs(String longName) {
      //
      // Convert the class name to a valid java name by
      // replacing the "$" of inner classes with innerId:
      //
      int dolPos = longName.indexOf("$");
      while (dolPos > -1) {
         String front = longName.substring(0, dolPos);
         longName = front + innerId + longName.substring(dolPos + 1);
         dolPos = longName.indexOf("$");
      }
      return longName;
   }


   /**
    * Tests the elf's own class, not the helped class: it is true when superClass is this elf's
    * class or one of its supertypes or interfaces.
    */
   public boolean isInstanceOf(Class superClass) {
      return superClass.isAssignableFrom(this.getClass());
   }


   /**
    * Maps a helped class to "com.torvolio.elf." + its name + "Elf". It walks up the superclass chain
    * until such a class exists. For example, with no elf for a.b.MyButton but one for its
    * superclass, the superclass's elf is returned. Returns null once the chain passes Object.
    */
   public static Class findElfClass(Class javaClass) {
      // For any class whose chain reaches Object the walk ends at
      // com.torvolio.elf.java.lang.ObjectElf, which is this class, so null comes only when
      // getSuperclass returns null first, as for an interface without an elf of its own.
      while (javaClass != null) {
         try {
            String javaClassName = javaClass.getName();
            // Fix for inner classes:
            javaClassName = removeInnerClassRefs(javaClassName);

            // The resolved name keeps the helped class's package, so elves live under
            // com.torvolio.elf mirroring the helped package. For example java.awt.Button maps to
            // com.torvolio.elf.java.awt.ButtonElf.
            String elfClassName = "com.torvolio.elf." + javaClassName + "Elf";
            // Class.forName resolves through the loader of this class, so elf classes must be
            // reachable from it, unlike helped classes, which are loaded through JarClassLoader.
            return Class.forName(elfClassName);
         }
         // No elf for this class, try its superclass:
         catch (ClassNotFoundException findError) {
            javaClass = javaClass.getSuperclass();
         }
      }
      return null;
   }


   /**
    * setHelpedClass must run before setVarBaseName because getShortClassName reads the stored
    * class name. Introspector.decapitalize turns "Button" into "button" but leaves "JButton" as it
    * is, since its first two letters are both capitals.
    */
   protected final static ObjectElf createNewElf(
         Class helpedClass, ElfContext context)
      throws ElfException {
      Class elfClass = findElfClass(helpedClass);
      if (elfClass != null) {
         ObjectElf newObjectElf = null;
         try {
            // newInstance needs a public no-argument constructor on the elf class; without one the
            // InstantiationException or IllegalAccessException below is turned into an
            // ElfException.
            newObjectElf = (ObjectElf)(elfClass.newInstance());
            newObjectElf.setHelpedClass(helpedClass);
            newObjectElf.setElfContext(context);
            newObjectElf.setVarBaseName(
               Introspector.decapitalize(newObjectElf.getShortClassName()));
            return newObjectElf;
         }
         catch (InstantiationException e) {
            throw new ElfException("Cannot instantiate Elf: " + e);
         }
         catch (IllegalAccessException e) {
            throw new ElfException("Cannot access Elf constructor: " + e);
         }
         // Elf may fail because interface method is not implemented
         catch (IncompatibleClassChangeError err) {
            err.printStackTrace();
            throw new ElfException(
                  "Unimplemented interface method in " + err);
         }
      }
      else {
         // Reached when the superclass walk found no elf class at all.
         throw new ElfException(
               "Cannot find Elf for " + helpedClass.getName());
      }
   }


   /**
    * Always uses the one palette elf class, whatever the helped class is. No context is set, so
    * getVarNameRegistry returns null and setVarName stores nothing until a context is given.
    */
   protected final static ObjectElf createNewGenericElf(Class helpedClass)
      throws ElfException {
      String elfClassName = null;
      try {
         elfClassName = "com.torvolio.elf.java.awt.GenericPaletteElf";
         Class elfClass = Class.forName(elfClassName);
         ObjectElf newObjectElf = (ObjectElf)(elfClass.newInstance());
         newObjectElf.setHelpedClass(helpedClass);
         newObjectElf.setVarBaseName(
            Introspector.decapitalize(newObjectElf.getShortClassName()));
         return newObjectElf;
      }
      catch (ClassNotFoundException e) {
         throw new ElfException("Cannot find Palette Elf: " + e);
      }
      catch (InstantiationException e) {
         throw new ElfException("Cannot instantiate Elf: " + e);
      }
      catch (IllegalAccessException e) {
         throw new ElfException("Cannot access Elf constructor: " + e);
      }
   }


   /**
    * Loads the helped class through JarClassLoader and then picks its own elf class with
    * createNewElf; the load failure is kept as the cause of the ElfException.
    */
   protected final static ObjectElf createNewNonBeanElf(
         String helpedClassName, ElfContext context)
      throws ElfException {
      Class helpedClass = null;

      try {
         // do not use Class.forName - does not go through class loader
         helpedClass = JarClassLoader.ourLoader.loadClass(helpedClassName);
      }
      catch (ClassNotFoundException e) {
         throw new ElfException(
               "Unable to create Elf, target class(" +
               helpedClassName + ") not found: " + e, e);
      }
      return createNewElf(helpedClass, context);
   }


   /**
    * Builds a palette elf and tries to cache an icon from a fixed resource path next to the helped
    * class.
    */
   public final static ObjectElf newElf(String _helpedClassName)
      throws ElfException {

      try {
         Class helpedClass =
            JarClassLoader.ourLoader.loadClass(_helpedClassName);

         ObjectElf newObjectElf = createNewGenericElf(helpedClass);
         // Set icon:
         try {
            // We happen to know that the color32 image that should be
            // used is always located in this relative spot:
            URL url = helpedClass.getResource(
                  "beaninfo/images/" +
                  newObjectElf.getShortClassName() +
                  "Color32.gif");
            if (url != null) {
               Image im = JDImages.getImageFromURL(url, new Frame());
               if (im != null)
                  iconCache.put(helpedClass, im);
            }
         }
         catch (Throwable t) {
            System.err.println("BADURL" + t.toString());
         }
         return newObjectElf;
      }
      catch (NoSuchMethodError e) {
         // Bean ext of non bean:
         return createNewNonBeanElf(_helpedClassName, null);
      }
      catch (Throwable e) {
         // Every other failure, an ElfException from createNewGenericElf among them, is wrapped
         // again with the cause attached.
         throw new ElfException("IO Error while creating Elf: " + e, e);
      }
   }


   public void setOriginalFile(File originalFile) {
      this.originalFile = originalFile;
   }


   /**
    * True once setOriginalFile has been given a non-null file; readObject later asks the context
    * to handle that file.
    */
   public boolean hasExternalFile() {
      if (originalFile == null) return false;

      return true;
   }


   public File getOriginalFile() {
      return originalFile;
   }


   /**
    * Beans.instantiate may return a prototype read from a serialized resource named after the bean
    * rather than a freshly constructed object. When the bean name differs from the class name, for
    * example a bean "a.b.gaugeProto" whose class is a.b.Gauge, construction by class alone cannot
    * reproduce it, so the init datum switches to Beans instantiation for generated code as well.
    */
   public final static ObjectElf newElf(
         String beanClassName, ElfContext context)
      throws ElfException {
      try {
         Object bean = Beans.instantiate(
               JarClassLoader.ourLoader, beanClassName);
         ObjectElf newObjectElf = createNewElf(bean.getClass(), context);
         newObjectElf.setObject(bean);
         newObjectElf.setMyBeanName(beanClassName);
         if (newObjectElf.mustUseBeansInstantiation()) {
            newObjectElf.setInitDatum(new BeansInstantiateInitDatum(
                  newObjectElf.getMyBeanName(),
                  newObjectElf.getShortClassName()));
         }
         return newObjectElf;
      }
      catch (MalformedURLException e) {
         return createNewNonBeanElf(beanClassName, context);
      }
      catch (ClassNotFoundException e) {
         return createNewNonBeanElf(beanClassName, context);
      }
      catch (NoSuchMethodError e) {
         return createNewNonBeanElf(beanClassName, context);
      }
      catch (IOException e) {
         e.printStackTrace();
         throw new ElfException("IO Error while creating Elf: " + e);
      }
   }


   /**
    * Does nothing here; a hook that subclasses can override.
    */
   public void fixOldComponent() {

   }


   /**
    * getObject(false) returns the transient object first, then the current object, and otherwise
    * builds a new one. When no object can be built the result is null rather than an exception.
    */
   protected byte[] doSerializationToArray()
      throws IOException {
      byte[] bytes = null;
      ByteArrayOutputStream bytesOutput = null;
      ObjectOutputStream objectOutput = null;

      try {
         // Get serialized byte array:
         bytesOutput = new ByteArrayOutputStream();
         objectOutput = new ObjectOutputStream(bytesOutput);
         objectOutput.writeObject(getObject(false));
         objectOutput.flush();
         bytesOutput.flush();
         bytes = bytesOutput.toByteArray();
         objectOutput.close();
         bytesOutput.close();
      }
      catch (CreateObjectElfException e) {
         bytes = null;
      }
      return bytes;
   }


   /**
    * Three outcomes: for an elf not serialized for code generation the stored bytes are dropped;
    * with no current object the earlier bytes are kept as they are; otherwise the bytes are
    * replaced by a fresh serialization of the object.
    */
   protected void refreshSerializedStorage()
      throws IOException {
      if (!isSerializedForCodeGen()) {
         serializedStorage = null;
         return;
      }
      if (!hasObject())
         return;
      serializedStorage = doSerializationToArray();
   }


   /**
    * Reads through JarClassLoader and the package renamer, so classes from loaded jars and renamed
    * packages resolve. Any failure gives null, and newObject then falls back to its other ways of
    * creating the object.
    */
   protected Object deserializeCustomizedObject() {
      if (serializedStorage == null)
         return null;

      try {
         ByteArrayInputStream bytesInput =
            new ByteArrayInputStream(serializedStorage);
         ClassLoaderOverrideObjectInputStream objectInput =
            new ClassLoaderOverrideObjectInputStream(
                  JarClassLoader.ourLoader,
                  bytesInput,
                  RenamePackages.getPackageRenamer());
         Object bean = objectInput.readObject();
         objectInput.close();
         bytesInput.close();
         return bean;
      }
      catch (IOException eio) {
         eio.printStackTrace();
         return null;
      }
      catch (ClassNotFoundException err) {
         err.printStackTrace();
         return null;
      }
   }


   /**
    * True for a part of a composite that is not itself the controller.
    */
   public boolean isCompositeChild() {
      return isComposite() && !isCompositeController() ? true : false;
   }


   /**
    * Every composite elf answers false, the controller as well as its parts.
    */
   public boolean canUseDeserialization() {
      // Composite parts can't be deserialized:
      if (isComposite())
         return false;
      return true;
   }


   /**
    * True whenever a bean name has been recorded, whether by newElf or by readObject.
    */
   public boolean canUseBeansInstantiation() {
      if (getMyBeanName() == null) {
         return false;
      }
      return true;
   }


   /**
    * Example: bean name "a.b.Gauge" with class a.b.Gauge gives false, since the constructor is
    * enough; bean name "a.b.gaugeProto" with the same class gives true.
    */
   public boolean mustUseBeansInstantiation() {
      if (canUseBeansInstantiation() &&
            !getMyBeanName().equals(getLongClassName())) {
         return true;
      }
      return false;
   }


   /**
    * Decided only by the type of the init datum, so replacing the init datum with another kind
    * turns serialization for code generation off.
    */
   public boolean isSerializedForCodeGen() {
      return getInitDatum() instanceof SerializedInitDatum;
   }


   /**
    * Does nothing when the flag is unchanged. Turning it on installs a SerializedInitDatum from
    * the current variable and class name before the storage refresh, so the refresh then
    * serializes the live object. An IOException comes back as CantSerializeException.
    */
   public void setCustomized(
         boolean _isCustomized)
      throws CantSerializeException {
      if (_isCustomized == customized)
         return;
      customized = _isCustomized;
      if (customized) {
         setInitDatum(
            new SerializedInitDatum(getVarName(), getLongClassName()));
      }
      try {
         refreshSerializedStorage();
      }
      catch (IOException e) {
         throw new CantSerializeException(this, e);
      }
      return;
   }


   public boolean isCustomized() {
      return customized;
   }


   public void setNotDeletable(boolean _notDeletable) {
      notDeletable = _notDeletable;
   }


   public boolean isNotDeletable() {
      return notDeletable;
   }


   // Designate this elf as "this" for its context.
   public void setThis(boolean _isThis) {
      if (_isThis != isThis) {
         isThis = _isThis;
         deallocateName();
         if (isThis) {
            setVarName("this");
            setVarScope(new VarScope(false));
            if (myContext != null) {
               myContext.addSuperclassListener(this);
            }
         }
         else {
            if (myContext != null) {
               myContext.removeSuperclassListener(this);
            }
            setVarName(null);
            allocateUniqueName();
         }
      }
   }


   public boolean isThis() {
      return isThis;
   }


   // Look through a tree of elves to find the elf designated as "this" for it's context:
   public ObjectElf findThisElf() {
      if (isThis()) {
         return this;
      }
      else {
         return null;
      }
   }


   // As above, but purges this flag from any existing "this" elf:
   public ObjectElf purgeThis() {
      ObjectElf newThis = findThisElf();
      if (newThis != null) {
         newThis.setThis(false);
      }
      return newThis;
   }


   // Does elf belong to an hierarchy which contains 'elf'
   // This can be used to find out if a dynamic parent/child
   // relationship will create a loop.
   public boolean hasAncestorIn(ObjectElf[] elfs) {
      return false;
   }


   // Is object code equivalent to this elf (ie composite parts):
   public boolean equivalent(
         Object other) {
      if (!(other instanceof ObjectElf)) {
         return false;
      }

      ObjectElf obj = (ObjectElf)other;

      Class helpedClass = getHelpedClass();
      Class otherHelpedClass = obj.getHelpedClass();
      if ((helpedClass != null) && (otherHelpedClass != null) &&
            helpedClass.equals(otherHelpedClass)) {
         // yes. What about props?
         PropertyData[] myProps = getProperties();
         PropertyData[] otherObjsProps = obj.getProperties();
         if (!compareProps(myProps, otherObjsProps))
            return false;

         // Yes. What about instance var?
         String myInstName = getVarName();
         String otherInstName = obj.getVarName();
         if (!myInstName.equals(otherInstName))
            return false;

         // Yes. What about scope?
         VarScope myScope = getVarScope();
         VarScope otherScope = obj.getVarScope();
         if (!myScope.equals(otherScope))
            return false;

         // Yes. What about init datum?
         PropertyDatum myDatum = getInitDatum();
         PropertyDatum otherObjsDatum = obj.getInitDatum();
         if (!myDatum.equivalent(otherObjsDatum))
            return false;
      }
      else
         return false;

      return true;
   }


   /**
    * Compares by index, which relies on both arrays coming from the same class's cached
    * PropertyInfo order; two null arrays count as equal.
    */
   protected boolean compareProps(
         PropertyData[] myProps,
         PropertyData[] otherObjsProps) {
      if (myProps == null) {
         if (otherObjsProps != null)
            return false; // properties not set
         else
            return true; // no props
      }
      else if (myProps.length != otherObjsProps.length)
         return false;

      for (int i = 0; i < myProps.length; i++) {
         PropertyData myProp = myProps[i];
         PropertyData otherObjsProp = otherObjsProps[i];
         if (!myProp.equivalent(otherObjsProp))
            return false;
      }
      return true;
   }


   public synchronized
   void addEventRef(
         EventBinding fromEvtRef) {
      // Null and repeated bindings are ignored. Each binding also becomes an object listener, so
      // it is told whenever setObject swaps the live object.
      if (fromEvtRef != null && !fromEventRefs.contains(fromEvtRef)) {
         fromEventRefs.addElement(fromEvtRef);
         // Allow Bindings to get updated when deactivate/activate occurs:
         addElfObjectListener(fromEvtRef);
      }
   }


   public synchronized
   void removeEventRef(
         EventBinding fromEvtRef) {
      // Removes the binding from both the reference list and the object listeners, undoing both
      // steps of addEventRef.
      fromEventRefs.removeElement(fromEvtRef);
      removeElfObjectListener(fromEvtRef);
   }


   /**
    * True when at least one event binding refers to this elf; generateDefineSelf then declares a
    * local variable final.
    */
   public boolean hasEventRef() {
      if (fromEventRefs.isEmpty())
         return false;
      return true;
   }


   /**
    * The icon comes from the shared cache, keyed by helped class.
    */
   public java.awt.Image getImage() {
      java.awt.Image _icon = null;
      return iconCache.getIcon(getHelpedClass());
   }


   public boolean hasDefaultIcon() {
      return iconCache.hasDefaultIcon(getHelpedClass());
   }


   /**
    * Returns null without touching the cache when the helped class cannot be loaded.
    */
   public java.awt.Image setImage(
         String _imagePath) {
      java.awt.Image _icon = null;
      Class clazz = getHelpedClass();
      if (clazz != null) {
         _icon = iconCache.setIcon(clazz, _imagePath);
      }
      return _icon;
   }


   /**
    * Loads the class lazily through JarClassLoader. A failed load leaves the field null and is
    * tried again on the next call. writeObject clears this field, so after deserialization the
    * class is reloaded here.
    */
   public Class getHelpedClass() {
      if (myClass == null) {
         try {
            // do not call Class.forName() - does not go through class loader
            myClass = JarClassLoader.ourLoader.loadClass(myClassName);
         }
         catch (ClassNotFoundException e) {
        }
      }
      return myClass;
   }


   public void setHelpedClass(Class _helpedClass) {
      // Needs a non-null class, since its name is read at once; the name is the part that survives
      // serialization.
      myClass = _helpedClass;
      myClassName = myClass.getName();
   }


   public void setMyBeanName(String _beanName) {
      myBeanName = _beanName;
   }


   public String getMyBeanName() {
      return myBeanName;
   }


   public void setElided(boolean _elided) {
      elided = _elided;
   }


   public boolean isElided() {
      return elided;
   }


   public void setCompositeController(
         CompositeController _controller) {
      // Setting a controller always marks the elf composite, even for a null controller; nothing
      // here clears that mark.
      this.compositeController = _controller;
      this.composite = true;
   }


   public CompositeController getCompositeController() {
      return compositeController;
   }


   /**
    * True only when this elf is itself a CompositeController and is its own controller.
    */
   public boolean isCompositeController() {
      return (this instanceof CompositeController) &&
            (this == getCompositeController()) ? true : false;
   }


   public boolean isComposite() {
      return composite;
   }


   public String getCodeGenType() {
      // Called when the elf is converted to a string for display, or
      // during code generation.
      return getShortClassName();
   }


   /**
    * Falls back to the Class object when the name is unset.
    */
   public String getLongClassName() {
      if (myClassName == null) {
         myClassName = myClass.getName();
      }
      return myClassName;
   }


   // Java class name only w/o package prefix:
   public String getShortClassName() {
      String longClassName = getLongClassName();
      return longClassName.substring(longClassName.lastIndexOf(".") + 1);
   }


   /**
    * Builds a real object only to test that it can; the object is thrown away and setObject is not
    * called, but any side effects of its constructor still happen.
    */
   public boolean canCreateObject() {
      try {
         newObject();
      }
      catch (CreateObjectElfException e) {
         return false;
      }
      return true;
   }


   //
   // Objects are created in one of three ways:
   //          (1) Beans.instantiate() with the bean name,
   //          (2) the default constructor of the helped class, or of the
   //              nearest superclass that can be instantiated,
   //          (3) deserialization of the customized object, when the elf
   //              is serialized for code generation.
   //
   protected Object newObject()
      throws CreateObjectElfException {
      Object dynamicObject;

      // (3) Retrieve original bean from serialized object
      if (this.isSerializedForCodeGen()) {
         dynamicObject = deserializeCustomizedObject();
         if (dynamicObject != null) {
            return dynamicObject;
         }
      }

      try {
         // (1) Use BEANS mechanism - usual method
         String beanName = getMyBeanName();
         if (beanName != null) {
            // May return a prototype read from a serialized resource, not only a newly constructed
            // object.
            dynamicObject = Beans.instantiate(
                  JarClassLoader.ourLoader, beanName);
         }

         // (2) Call default constructor directly for all others
         else if (this.hasObject()) {
            dynamicObject = getHelpedClass().newInstance();
         }
         else {
            // Try superclasses until one is made successfully:
            dynamicObject = createNearestSuperclass();
         }
      }
      catch (IOException e) {
         throw new CreateObjectElfException(
               "Cannot create dynamic object: " + e);
      }
      catch (ClassNotFoundException e) {
         throw new CreateObjectElfException
               ("Cannot create dynamic object: " + e, e);
      }
      catch (InstantiationException e) {
         dynamicObject = createNearestSuperclass();
      }
      catch (IllegalAccessException e) {
         throw new CreateObjectElfException
               ("Cannot create dynamic object: " + e);
      }
      catch (NoSuchMethodError e) {
         throw new CreateObjectElfException
               ("Cannot create dynamic object (it probably doesn't have a" +
                " default constructor): " + e);
      }
      catch (NullPointerException eNull) {
         throw new CreateObjectElfException
               ("Dead Elf");
      }
      catch (Exception e) {
         System.err.println("Unexpected error trying to create dynamic object:");
         e.printStackTrace();
         throw new CreateObjectElfException
               ("Unexpected error trying to create dynamic object: " + e);
      }
      return dynamicObject;
   }


   /**
    * Example: for an abstract class a.b.AbstractGauge extending java.awt.Canvas, the first attempt
    * throws InstantiationException and a Canvas is made instead. An IllegalAccessException stops
    * the walk at once.
    */
   private Object createNearestSuperclass()
      throws CreateObjectElfException {
      Object obj = null;
      try {
         // Instantiate as high in class hierarchy as needs be:
         Class superClass = JarClassLoader.ourLoader.loadClass(
               getLongClassName());
         while (true) {
            try {
               obj = superClass.newInstance();
               break;
            }
            catch (InstantiationException e) {
               superClass = superClass.getSuperclass();
            }
            catch (IllegalAccessException e) {
               throw new CreateObjectElfException
                     ("Cannot create dynamic object: " + e);
            }
         }
      }
      catch (ClassNotFoundException e) {
         throw new CreateObjectElfException
               ("Cannot create dynamic object: " + e, e);
      }
      return obj;
   }


   /**
    * Checks only the assigned object; a transient object set by assignTransientObject is not
    * counted.
    */
   public boolean hasObject() {
      if (object == null)
         return false;
      return true;
   }


   public void assignTransientObject(
         Object anObj) {
      // getObject(false) prefers this object over the assigned one, and any call to setObject
      // clears it.
      myTransientObject = anObj;
   }


   public Object getObject(
         boolean forceCreation)
      throws CreateObjectElfException {
      // With forceCreation false an existing object is reused; with it true a new object is always
      // built and replaces the current one.
      if (!forceCreation) {
         if (myTransientObject != null)
            return myTransientObject;
         else if (object != null)
            return object;
      }
      try {
         setObject(newObject());
      }
      catch (CantSerializeException e) {
         // A failure to snapshot the old state is only logged; object is returned whatever its
         // value is afterwards.
         e.printStackTrace();
      }
      return object;
   }


   public boolean hasProperties() {
      if (properties == null)
         return false;
      return true;
   }


   public Object getObject()
		   throws CreateObjectElfException {
      return getObject(false);
   }


   // When objects are created, we assign
   // them into their corresponding Elf:
   public void setObject(Object object)
      throws CantSerializeException {
      // The transient object is cleared first, even when the object passed in is the same as the
      // current one.
      assignTransientObject(null);
      if (this.object == object) {
         return;
      }
      // On clearing, the stored bytes are refreshed while the old object is still assigned,
      // because refreshSerializedStorage needs an object; this keeps the last state of the object
      // about to be dropped.
      if (object == null) {
         try {
            refreshSerializedStorage();
         }
         catch (IOException e) {
            throw new CantSerializeException(this, e);
         }
      }
      Object oldObj = this.object;
      this.object = object;
      // Listeners, including the event bindings added by addEventRef, are told of the swap after
      // the field has changed.
      fireObjectChangedEvent(oldObj, this.object);
   }


   public boolean isRealised() {
      return realised;
   }


   /**
    * Order matters: the object must exist before properties can be applied onto it, and the
    * bindings are activated only once it is set up. The realised flag is set only when all three
    * steps succeed; on a creation failure the class is recorded as missing and the error is passed
    * on.
    */
   public void realise()
      throws CreateObjectElfException {
      try {
         getObject();
         initialiseObjectProperties();
         reactivateEvents();
         realised = true;
      }
      catch (CreateObjectElfException e) {
         addMissingElfClass(getLongClassName());
         throw e;
      }
   }


   /**
    * Dropping the object first snapshots its serialized state and notifies listeners; the bindings
    * are then deactivated.
    */
   public void unrealise()
		   throws CantSerializeException {
      setObject(null);
      deactivateEvents();
      realised = false;
   }


   /**
    * Gives a fresh object with only the currently set properties applied; writePropertyDatum uses
    * this to return an unset property to its default.
    */
   public void reRealise()
      throws CreateObjectElfException, CantSerializeException {
      unrealise();
      realise();
   }


   protected void reactivateEvents() {
      Enumeration eventRefs = fromEventRefs.elements();
      EventBinding currentEvent;
      while (eventRefs.hasMoreElements()) {
         currentEvent = (EventBinding)eventRefs.nextElement();
         currentEvent.activate();
      }
   }


   protected void deactivateEvents() {
      Enumeration eventRefs = fromEventRefs.elements();
      EventBinding currentEvent;
      while (eventRefs.hasMoreElements()) {
         currentEvent = (EventBinding)eventRefs.nextElement();
         currentEvent.deactivate();
      }
   }


   /**
    * Built lazily with one PropertyData for each PropertyInfo of the helped class, together with
    * the name index. When the class cannot be loaded the result is null and the array stays
    * unbuilt.
    */
   public PropertyData[] getProperties() {
      if (this.properties == null) {
         Class helpedClass = getHelpedClass();
         if (helpedClass != null) {
            PropertyInfo[] props = getClassProperties(helpedClass);
            properties = new PropertyData[props.length];
            for (int i = 0; i < props.length; i++) {
               properties[i] = new PropertyData(props[i]);
            }
            setupHashProperties();
         }
      }
      return properties;
   }


   // Called from getProperties():
   protected void setupHashProperties() {
      if (hashProperties != null)
         hashProperties.clear();
      else
         hashProperties = new Hashtable(Math.max(properties.length, 1));
      for (int i = 0; i < properties.length; i++) {
         PropertyData prop = properties[i];
         hashProperties.put(prop.getName(), prop);
      }
   }


   // A low level fetcher using the canonical name of the property:
   public PropertyData findPropertyData(String propName) {
      // Does not build the properties: before getProperties has run it returns null even for a
      // real property name, which is why getProperty calls getProperties first.
      if (hasProperties()) {
         return(PropertyData)hashProperties.get(propName);
      }
      else
         return null;
   }


   public PropertyData getProperty(String propertyName) {
      getProperties(); // do this to ensure hashtable filled before calling
      return findPropertyData(propertyName);
   }


   public boolean isPropSet(
         String name) {
      // An unknown name counts as not set.
      PropertyData prop = findPropertyData(name);
      if (prop == null)
         return false;
      return prop.isSet();
   }


   /**
    * Pseudo defaults are recognized only by the marker interface on the datum.
    */
   public boolean datumIsPseudoDefault(PropertyDatum datum) {
      return datum instanceof PseudoDefaultTagIFace;
   }


   public boolean propIsPseudoDefault(
         String name) {
      PropertyData prop = findPropertyData(name);
      if (prop == null)
         return false;
      return datumIsPseudoDefault(prop.getDatum());
   }


   public PropertyDatum readPropertyDatum(
         String name) {
      PropertyData prop = findPropertyData(name);
      if (prop == null)
         return null;
      return prop.getDatum();
   }


   public PropertyDatum readPropertyDatum(
         PropertyInfo info) {
      PropertyDatum datum = null;
      // Three pseudo-properties, the variable name, the scope and the init datum, are answered
      // from the elf's own fields; every other name goes to the property data.
      if (info instanceof VarNameInfo) {
         datum = new SimplePropertyDatum(getVarName());
      }
      else if (info instanceof InstanceVarInfo) {
         datum = new SimplePropertyDatum(getVarScope());
      }
      else if (info instanceof InitObjectInfo) {
         datum = getInitDatum();
      }
      else {
         datum = readPropertyDatum(info.getName());
      }
      return datum;
   }


   public Object getGetterObject(
         PropertyDescriptor prop)
		   throws CreateObjectElfException {
      return getObject();
   }


   public Object readPropertyDisplayValue(
         PropertyInfo info) {
      // A stored datum supplies its display value. Otherwise the value is read from the live
      // object, and failures fall through to the UNREADABLE sentinel.
      PropertyDatum datum = readPropertyDatum(info);
      if (datum != null) {
         return datum.getDisplayValue();
      }
      else {
         PropertyDescriptor prop = info.getDescription();
         try {
            return getPropertyOnObject(prop);
         }
         catch (InvocationTargetException e) {
            // Failures of the locale and tearOff getters give UNREADABLE without any warning.
            if (!info.getName().equals("locale") &&
                  !info.getName().equals("tearOff")) {
               System.err.println("Warning: an exception occurred trying to read the " +
                     info.getName() + " property.");
               System.err.println(e.getTargetException());
               e.printStackTrace();
            }
         }
         catch (IllegalAccessException e) {
            System.err.println("Warning: an exception occurred trying to read the " +
                  info.getName() + " property.");
            e.printStackTrace();
         }
         catch (IllegalArgumentException e) {
            System.err.println("Warning: an exception occurred trying to read the " +
                  info.getName() + " property.");
            e.printStackTrace();
         }
      }
      return PropertyInfo.UNREADABLE;
   }


   public PropertyInfo getPropInfo(
         String name) {
      PropertyInfo info = null;
      Class cls = getHelpedClass();
      if (cls != null) {
         PropertyInfo[] props = getClassProperties(cls);
         // A linear scan that stops at the first match; null when the class is unknown or no
         // property has that name.
         for (int i = 0; ((info == null) && (i < props.length)); i++) {
            if (props[i].getName().equals(name)) {
               info = props[i];
            }
         }
      }
      return info;
   }


   public void changePropDirect(
         Object val,
         String name)
      throws DuplicateVarNameWarningException, InvocationTargetException,
      CantSerializeException {
      // The value must be Serializable, since it is cast before being wrapped in a
      // SimplePropertyDatum.
      PropertyInfo prop = getPropInfo(name);
      if (prop != null) {
         writePropertyDatum(prop, new SimplePropertyDatum((Serializable)val));
      }
      else {
         System.err.println(
            "Unexpected error: " + getShortClassName() + " does not have a "
            + name + " property.");
      }
   }


   /**
    * Returns the elf's own object; an overriding subclass can hand back a different target.
    */
   public Object getSetterObject(
         PropertyDescriptor prop)
      throws CreateObjectElfException {
      return getObject();
   }


   public void writePropertyDatum(
         PropertyInfo info,
         PropertyDatum datum)
      throws DuplicateVarNameWarningException, InvocationTargetException,
      CantSerializeException {
      // The old name is released before the new one is registered. A null datum asks for a fresh
      // unique name from the base name. The duplicate warning is thrown after the new name is
      // already in place, so the name stays set.
      if (info instanceof VarNameInfo) {
         deallocateName();
         if (datum == null) {
            setVarName(null);
            allocateUniqueName();
         }
         else {
            setVarName((String)datum.getPropertyValue());
         }
         if (hasDuplicateVarName()) {
            throw new DuplicateVarNameWarningException();
         }
      }
      else if (info instanceof InstanceVarInfo) {
         // Even by default, a variable scope exists:
         if (datum == null) {
            // A null datum resets the scope to the default instead of leaving it null.
            setVarScope(new VarScope(VARIABLES_DEFAULT_TO_INSTANCE_VARS));
         }
         else {
            setVarScope((VarScope)datum.getPropertyValue());
         }
      }
      else if (info instanceof InitObjectInfo) {
         if (datum == null) {
            // A null datum gives back a default NewInitDatum for this elf.
            setInitDatum(new NewInitDatum(new NewInitObject(this)));
         }
         else {
            setInitDatum(datum);
         }
      }
      else {
         PropertyData prop = getProperty(info.getName());
         if (prop == null)
            return;
         // Unsetting cannot be undone on the live object by a setter, so the datum is cleared and
         // a new object is built with the remaining set properties. A creation failure is only
         // logged.
         if (datum == null) {
            // Unset the property and recreate the object
            prop.setDatum(datum);
            try {
               reRealise();
            }
            catch (CreateObjectElfException e) {
               e.printStackTrace();
            }
         }
         // A pseudo default datum doesn't replace a set, non pseudo default value:
         else if (!datumIsPseudoDefault(datum) ||
               datumIsPseudoDefault(prop.getDatum()) ||
               (prop.getDatum() == null)) {
            PropertyDescriptor prp = prop.getDescription();
            if (prp.getWriteMethod() != null) {
               Object value = datum.getPropertyValue();
               // A NO_RUNTIME_VALUE datum is recorded but never applied to the live object.
               if ((value != PropertyDatum.NO_RUNTIME_VALUE) &&
                     shouldSetPropAtDesignTime(prop)) {
                  try {
                     setPropertyOnObject(prp, value);
                  }
                  catch (NullPointerException e) {
                     e.printStackTrace();
                  }
                  catch (CreateObjectElfException e) {
                     e.printStackTrace();
                  }
                  catch (InvocationTargetException e) {
                     // Requests a garbage collection and then passes the setter's failure on; the
                     // datum is not stored in that case.
                     System.gc();
                     throw e;
                  }
                  catch (IllegalAccessException e) {
                     e.printStackTrace();
                  }
               } // end if value != PropertyDatum.NO_RUNTIME_VALUE
               prop.setDatum(datum);
            }
            else {
               System.err.println("Unexpected error: no write method for "
                     + prp.getName() + " property.");
            }
         }
         // Runs for every ordinary property that was found, including when a pseudo default was
         // ignored.
         doObjectRefresh(info.getName());
      }
   }


   // Subclasses can override this method
   // to refresh the object when a non
   // property datum value changes.
   protected void doObjectRefresh(String propName) {
   }


   // Subclasses can override this method
   // to refresh the object when a pseudo
   // property datum value changes. By default
   // it is routed through doObjectRefresh().
   protected void doObjectRefreshOnPseudoProperty(String propName) {
      doObjectRefresh(propName);
   }


   // Elf can overwrite this method
   // to intercept property setting
   protected boolean shouldSetPropAtDesignTime(PropertyData currentProperty) {
      return true;
   }


   // Sometimes, properties can't be initialised because they
   // depend, for example, on another component being added
   // first. This corrects for that.
   public void initialiseObjectProperties() {
      // don't create anything when generating code
      if (isSerializedForCodeGen()) {
         return;
      }

      if (hasProperties()) {
         Vector failedProps = new Vector();
         int print = System.getProperty("vj.ERRORS") != null ? 1 : 0;
         for (int i = 0; i < properties.length; i++) {
            if (properties[i].isSet() && shouldSetPropAtDesignTime(properties[i])) {
               try {
                  initialiseObjectProperty(properties[i]);
               }
               catch (InvocationTargetException e) {
                  if (print != 0) e.printStackTrace();
                  failedProps.addElement(properties[i]);
               }
               catch (IllegalAccessException e) {
                  if (print != 0) e.printStackTrace();
                  failedProps.addElement(properties[i]);
               }
            }
         }
         if (failedProps.isEmpty())
            return;
         int nProps = 0;
         while (true) {
            int size = failedProps.size();
            for (int i = 0; i < failedProps.size(); i++) {
               PropertyData prop = (PropertyData)failedProps.elementAt(i);
               if (prop.isSet() && shouldSetPropAtDesignTime(prop)) {
                  try {
                     initialiseObjectProperty(prop);
                     failedProps.removeElementAt(i);
                  }
                  catch (InvocationTargetException e) {
                     if (print != 0) e.printStackTrace();
                  }
                  catch (IllegalAccessException e) {
                     if (print != 0) e.printStackTrace();
                  }
               }
            }
            //
            // When a pass makes no progress, one more pass is made
            // with error printing switched on before giving up.
            //
            if (failedProps.size() >= size) {
               if (print != 0)
                  return;
               print = 1;
            }
            else if (failedProps.isEmpty())
               return;
         }
      }
   }


   /**
    * Callers pass only set properties, so a datum is present. A NO_RUNTIME_VALUE datum or a
    * missing descriptor leaves the object untouched.
    */
   protected void initialiseObjectProperty(PropertyData prop)
      throws IllegalAccessException, InvocationTargetException {
      try {
         PropertyDescriptor prp = prop.getDescription();
         Object value = prop.getDatum().getPropertyValue();
         if (prp != null && value != PropertyDatum.NO_RUNTIME_VALUE) {
            try {
               setPropertyOnObject(prp, value);
            }
            catch (CreateObjectElfException e) {
               e.printStackTrace();
            }
         }
      }
      catch (InvocationTargetException e) {
         // Requests a garbage collection and passes the failure on; initialiseObjectProperties
         // counts it as a failed property.
         System.gc();
         throw e;
      }
   }


   /**
    * Gives UNREADABLE when there is no read method or no object can be created; a creation failure
    * is only logged here.
    */
   protected Object getPropertyOnObject(
         PropertyDescriptor prop)
      throws InvocationTargetException, IllegalAccessException {
      Object value = null;
      Method getter = prop.getReadMethod();
      Object obj = null;
      try {
         obj = getObject();
      }
      catch (CreateObjectElfException e) {
         e.printStackTrace();
      }
      if (getter != null && obj != null) {
         value = getter.invoke(obj, null);
      }
      else {
         value = PropertyInfo.UNREADABLE;
      }
      return value;
   }


   /**
    * Does nothing when the property has no write method or no object can be obtained; getObject
    * may create the object first.
    */
   protected void setPropertyOnObject(
         PropertyDescriptor prop,
         Object value)
      throws CreateObjectElfException, InvocationTargetException,
      IllegalAccessException {
      Method setter = prop.getWriteMethod();
      if (setter != null) {
         Object args[] = new Object[1];
         args[0] = value;
         Object obj = getObject();
         if (obj != null) {
            setter.invoke(obj, args);
         }
      }
   }


   /**
    * Order follows the properties array. The result is empty when the properties were never built
    * or the helped class cannot be loaded. A property without a setter or without an
    * initialization string is logged and skipped.
    */
   public Vector getPropertyCodes() {
      Vector codes = new Vector(); // can't use array; don't know number of entries
      if (!hasProperties()) {
         return codes;
      }
      else if (getHelpedClass() == null)
         return codes;
      for (int i = 0; i < properties.length; i++) {
         if (propertyNeedsCode(properties[i])) {
            PropertyDescriptor prp = properties[i].getDescription();
            Method setter = prp.getWriteMethod();
            if (setter != null) {
               PropertyDatum datum = properties[i].getDatum();
               String initString = datum.getInitializationString(properties[i]);
               if (initString != null) {
                  PropertyCode code =
                     new PropertyCode(prp.getName(),
                                      setter.getName(),
                                      initString);
                  if (datum.needsBlockDefinition()) {
                     code.setBlockDefinition(datum.getBlockDefinition());
                  }
                  codes.addElement(code);
               }
               else {
                  System.err.println("Unexpected error: no initialization string for the "
                        + prp.getName() + " property in " + getVarName());
               }
            }
            else {
               System.err.println("Can't find a write method for the "
                     + prp.getName() + " property in " + getVarName());
            }
         }
      }
      return codes;
   }


   /**
    * For a serialized elf, a SimplePropertyDatum is restored by deserialization and needs no code;
    * other datum kinds still get a setter call.
    */
   protected boolean propertyNeedsCode(PropertyData properties) {
      if (! properties.isSet()) {
         return false;
      }
      if (! isSerializedForCodeGen()) {
         return true; // any set property is legit
      }

      // for serialized elves: no property is legit if it is a simple
      // datum, since its value is restored by deserialization
      if (properties.getDatum() instanceof SimplePropertyDatum)
         return false;
      return true;
   }


   public ElfContext getElfContext() {
      return myContext;
   }


   /**
    * The old context stops notifying this elf. A "this" elf moved into a context whose superclass
    * is not its helped class loses the flag; the new context is already assigned then, so setThis
    * frees the name in the new registry and does not register the listener.
    */
   public void setElfContext(ElfContext _myContext) {
      if (myContext == _myContext)
         return;

      if (myContext != null) {
         myContext.removeSuperclassListener(this);
      }
      myContext = _myContext;
      if (isThis && (myContext != null)) {
         if (!myContext.getSuperclass().equals(myClassName)) {
            setThis(false);
            return;
         }
         myContext.addSuperclassListener(this);
      }
   }


   public void allocateVariableNames() {
      allocateUniqueName();
   }


   public void deallocateVariableNames() {
      deallocateName();
   }


   public boolean isAutoSelectable() {
      return false;
   }


   /**
    * Adds only names not already present, compared with equals.
    */
   protected void addExceptions(
         Vector exceptions,
         PropertyDatum datum) {
      String[] extraExceptions = datum.getPossibleExceptions();
      if (extraExceptions == null ||
            extraExceptions.length == 0)
         return;
      for (int i = 0; i < extraExceptions.length; i++) {
         if (!exceptions.contains(extraExceptions[i])) {
            exceptions.addElement(extraExceptions[i]);
         }
      }
   }


   /**
    * The init datum is always checked, then each set property. The same Vector is returned, so
    * exceptions found by other elves collect in one list.
    */
   public Vector getPossibleCreationExceptions(Vector exceptions) {
      addExceptions(exceptions, getInitDatum());
      if (!hasProperties()) {
         return exceptions;
      }
      else {
         for (int i = 0; i < properties.length; i++) {
            if (properties[i].isSet()) {
               addExceptions(exceptions, properties[i].getDatum());
            }
         }
         return exceptions;
      }
   }


   public Vector getPossibleCreationExceptions() {
      Vector exceptions = new Vector();
      return getPossibleCreationExceptions(exceptions);
   }


   // Types without a package and java.lang types contribute
   // no import to generated code.
   public String getPropertyImportType(String name) {

      // need to trim this to be just the item type
      if (name == null) {
         return null;
      }
      // Example: the array descriptor "[Ljava.awt.Color;" becomes "java.awt.Color". A name without
      // a dot, such as "int", gives null.
      if (name.startsWith("[L") && name.endsWith(";")) {
         String temp = name.substring(2);
         name = temp.substring(0, temp.length() - 1);
      }

      if (name.indexOf(".") == -1)
         return null;
      // Example: "java.lang.String" still contains a dot when tested, so it gives null.
      if (name.startsWith("java.lang")) {
         name.substring("java.lang".length());
         if (name.indexOf(".") != -1)
            return null;
      }
      return name;
   }


   /**
    * Starts with the elf's own class; property types follow only for an elf that is not serialized
    * for code generation, and only for set properties.
    */
   public Vector getNecessaryImports() {
      Vector imports = new Vector(1, 5);
      String name;
      String myLongClassName = getLongClassName();

      name = getPropertyImportType(myLongClassName);
      if (name != null) {
         imports.addElement(name);
      }
      if (getHelpedClass() != null) {
         // serialized elves need no property imports
         if (!isSerializedForCodeGen()) {
            if (!hasProperties()) {
               return imports;
            }
            else {
               for (int i = 0; i < properties.length; i++) {
                  if (properties[i].isSet()) {
                     name = getPropertyImportType(properties[i].getPropertyTypeName());
                     if (name != null) {
                        imports.addElement(name);
                     }
                  }
               }
            }
         }
      }
      return imports;
   }


   /**
    * Nothing is written for the "this" elf. Example with initializer I: a local variable
    * referenced by a binding gives "final Button button1 = I;", a local without an initializer
    * gives "Button button1;", and an instance variable gives "button1 = I;". For an instance
    * variable without an initializer only the line break is written. Text goes to stringOut, while
    * the newline and flush go to out.
    */
   public void generateDefineSelf(
         StringWriter stringOut,
         BufferedWriter out,
         int indent) {
      if (isThis())
         return;

      try {
         TemplateExpander.indent(stringOut, indent);
         if (!isInstanceVar()) {
            if (hasEventRef()) {
               // Locals referenced by event bindings are declared final:
               stringOut.write("final ");
            }
            stringOut.write(getShortClassName() + " ");
         }
         String initCode = getInitDatum().getInitializationString(null);
         if ((initCode == null) && !isInstanceVar()) {
            stringOut.write(getVarName() + ";");
         }
         // an instance var remains uninitialised
         else if (initCode != null) {
            stringOut.write(getVarName() + " = ");
            stringOut.write(initCode);
            stringOut.write(";");
         }
         out.newLine();
         out.flush();
      }
      catch (Throwable e) {
         e.printStackTrace();
      }
   }


   // This method handles any special issues related to using a 'child'
   // component with another in a constructor like New JTabbedPane("yyy", CompA).
   // Subclasses override it.
   public void generateAddChildren(
         StringWriter stringOut,
         BufferedWriter out,
         int indentation) {
   }


   // This method handles any other code that may need to be generated
   // (Menu structures for example). Subclasses override it.
   public void generateSpecialCode(
         StringWriter stringOut,
         BufferedWriter out,
         int indentation) {
   }


   public void generateOnePropertyDefine(StringWriter stringOut,
                                         BufferedWriter out,
                                         int indent,
                                         PropertyCode prpCode) {
      // Uses the elf's own variable name as the target.
      generateOnePropertyDefine(stringOut, out, indent, prpCode, getVarName());
   }


   protected String getCodeForSetter(PropertyCode code) {
      return code.getName() + "( " + code.getInitializer() + " )";
   }


   /**
    * Example: target "button1" gives "button1.N( I );".
    */
   protected String getCodeForProperty(String target, PropertyCode code) {
      return target + "." + getCodeForSetter(code) + ";";
   }


   public void generateOnePropertyDefine(StringWriter stringOut,
                                         BufferedWriter out,
                                         int indent,
                                         PropertyCode prpCode,
                                         String varName)	{
      try {
         // A code that carries block lines is written as a braced block instead.
         if (prpCode.needsBlockDefinition()) {
            generateBlockPropertyDefine(stringOut, out, indent, prpCode, varName);
            return;
         }
         TemplateExpander.indent(stringOut, indent);
         stringOut.write(getCodeForProperty(varName, prpCode));
         out.newLine();
         out.flush();
      }
      catch (Throwable e) {
         e.printStackTrace();
      }
   }


   // Writes the block definition lines and the setter call inside "{ }":
   public void generateBlockPropertyDefine(StringWriter stringOut,
                                           BufferedWriter out,
                                           int indent,
                                           PropertyCode prpCode,
                                           String varName)	{
      try {
         TemplateExpander.indent(stringOut, indent);
         stringOut.write("{");
         out.newLine();
         out.flush();

         String[] definition = prpCode.getBlockDefinition();
         for (int i = 0; i < definition.length; i++) {
            TemplateExpander.indent(stringOut, indent + 1);
            stringOut.write(definition[i]);
            out.newLine();
            out.flush();
         }

         String code = getCodeForProperty(varName, prpCode);
         TemplateExpander.indent(stringOut, indent + 1);
         stringOut.write(code);
         out.newLine();
         out.flush();

         TemplateExpander.indent(stringOut, indent);
         stringOut.write("}");
         out.newLine();
         out.flush();
      }
      catch (Throwable e) {
         e.printStackTrace();
      }
   }


   /**
    * One statement or block per PropertyCode, in property order.
    */
   public void generateDefineProperties(StringWriter stringOut,
                                        BufferedWriter out,
                                        int indent) {
      Enumeration enum_ = getPropertyCodes().elements();
      String varName = getVarName();
      while (enum_.hasMoreElements()) {
         PropertyCode prpCode = (PropertyCode)enum_.nextElement();
         generateOnePropertyDefine(stringOut, out, indent, prpCode, varName);
      }
   }


   /**
    * Empty here; a hook that subclasses can override.
    */
   public String getConstructorParams() {
      return "";
   }


   public void generatePackShowCode(StringWriter stringOut,
                                    BufferedWriter out,
                                    int indent) {
   }


   /**
    * Only for elves with a SerializedInitDatum. The stored bytes are refreshed and written under
    * the last path segment of the runtime resource; for example "a/b/button1.ser" gives
    * "button1.ser" in the directory. Monitors are told whether this is the file's first generation
    * or an overwrite.
    */
   public void generateSerializedFiles(String directory)
      throws CantSerializeException {
      if (!isSerializedForCodeGen()) {
         return;
      }
      PropertyDatum datum = getInitDatum();
      if (!(datum instanceof SerializedInitDatum))
         return;

      try {
         refreshSerializedStorage();
      }
      catch (IOException e) {
         throw new CantSerializeException(this, e);
      }

      String classPath =
         ((SerializedInitDatum)datum).getRuntimeResource();
      int i = classPath.lastIndexOf("/");
      if (i != -1) {
         classPath = classPath.substring(i + 1); // keep only the file name
      }

      OutputStream ostr = null;
      File file = null;
      try {
         file = new File(directory, classPath);
         FileContext fileContext = new FileContext(file);
         // Checked before the stream is opened, because opening the stream creates the file.
         boolean fileExisted = file.exists();

         // notify monitors
         if (fileExisted) {
            VisajEvent.monitor(new VisajEvent(VisajEvents.PRE_GENERATE, fileContext));

         }
         else {
            VisajEvent.monitor(new VisajEvent(VisajEvents.PRE_FIRST_GENERATE, fileContext));
         }

         // actual generation
         ostr = new FileOutputStream(file);
         ostr.write(serializedStorage);
         ostr.close();

         // notify monitors
         if (fileExisted) {
            VisajEvent.monitor(new VisajEvent(VisajEvents.POST_GENERATE, fileContext));
         }
         else {
            VisajEvent.monitor(new VisajEvent(VisajEvents.POST_FIRST_GENERATE, fileContext));
         }
      }
      catch (IOException e) {
         // Write failures are only logged; monitors get no post-generation event in that case.
         e.printStackTrace();
      }
   }


   /**
    * Without a context there is no registry, which turns name allocation and duplicate checks into
    * no-ops.
    */
   protected VarNameRegistry getVarNameRegistry() {
      if (myContext != null) {
         return myContext.getVarNameRegistry();
      }
      else {
         return null;
      }
   }


   // Base name used when allocating a unique variable name:
   public String getVarBaseName() {
      return varBaseName;
   }


   public void setVarBaseName(
         String _varBase) {
      varBaseName = _varBase;
   }


   public String getVarName() {
      return varName;
   }


   /**
    * A "this" elf is always named "this". Without a registry the name is not stored at all. The
    * old name is not released here, so callers call deallocateName first, as setThis and
    * writePropertyDatum do.
    */
   public void setVarName(
         String _varName) {
      if (isThis) {
         varName = "this";
         return;
      }
      VarNameRegistry reg = getVarNameRegistry();
      if (reg != null) {
         varName = _varName;
         reg.registerName(_varName);
      }
   }


   /**
    * The registry receives both the current name and the base name; nothing happens for "this" or
    * without a registry.
    */
   public void allocateUniqueName() {
      if (!isThis()) {
         VarNameRegistry reg = getVarNameRegistry();
         if (reg != null) {
            setVarName(reg.generateUniqueName(getVarName(), getVarBaseName()));
         }
      }
   }


   public void deallocateName() {
      VarNameRegistry reg = getVarNameRegistry();
      if (reg != null) {
         reg.deregisterName(getVarName());
      }
   }


   /**
    * False without a registry, since nothing can be compared.
    */
   public boolean hasDuplicateVarName() {
      VarNameRegistry reg = getVarNameRegistry();
      if (reg != null) {
         return reg.isDuplicateName(getVarName());
      }
      else {
         return false;
      }
   }


   public boolean isInstanceVar() {
      return getVarScope().isInstanceVar();
   }


   public int getAccessType() {
      return getVarScope().getAccessType();
   }


   /**
    * Rebuilt lazily with the default scope when it has been set to null.
    */
   public VarScope getVarScope() {
      if (varScope == null) {
         varScope = new VarScope(VARIABLES_DEFAULT_TO_INSTANCE_VARS);
      }
      return varScope;
   }


   public void setVarScope(
         VarScope _varScope) {
      varScope = _varScope;
   }


   /**
    * Rebuilt lazily, for example after readObject drops an unreadable init datum.
    */
   public PropertyDatum getInitDatum() {
      if (initDatum == null) {
         initDatum = new NewInitDatum(new NewInitObject(this));
      }
      return initDatum;
   }


   public void setInitDatum(
         PropertyDatum _initDatum) {
      initDatum = _initDatum;
   }


   /**
    * Events from other contexts are ignored. When the new superclass is not the helped class, this
    * elf can no longer stand for "this" and drops the flag.
    */
   public void superclassChanged(
         SuperclassEvent evt) {
      if (evt.getSource() != myContext)
         return;
      String newSuper = evt.getNewSuperclass();
      if (!newSuper.equals(myClassName)) {
         setThis(false);
      }
   }


   protected void fireObjectChangedEvent(Object oldObject, Object newObject) {
      ElfObjectEvent objectChangedEvent =
         new ElfObjectEvent(this, oldObject, newObject);
      // Dispatches over a copy, so a listener may add or remove listeners while being notified
      // without disturbing the loop.
      Vector listeners = (Vector)getElfObjectListeners().clone();
      Enumeration enum_ = listeners.elements();
      while (enum_.hasMoreElements()) {
         ElfObjectListener currentListener = (ElfObjectListener)enum_.nextElement();
         currentListener.objectChanged(objectChangedEvent);
      }
   }


   protected Vector getElfObjectListeners() {
      if (elfObjectListeners == null) {
         elfObjectListeners = new Vector();
      }
      return elfObjectListeners;
   }


   /**
    * Null and repeated listeners are ignored.
    */
   public void addElfObjectListener(ElfObjectListener toAdd) {
      Vector listeners = getElfObjectListeners();
      synchronized (listeners) {
         if (toAdd != null && !listeners.contains(toAdd))
            listeners.addElement(toAdd);
      }
   }


   public void removeElfObjectListener(ElfObjectListener toRemove) {
      Vector listeners = getElfObjectListeners();
      listeners.removeElement(toRemove);
   }


   /**
    * The property type picks the handler; any other type gives a parse exception naming that type.
    */
   public void setExternalProperty(ExternalProperty property)
      throws VisajParseException {
      String propType = property.getPropertyType();
      // regular property handling is the most usual
      if ("property".equals(propType)) {
         handleExternalProperty(property);
      }
      else if ("constraint".equals(propType)) {
         handleExternalConstraint(property);
      }
      else if ("layoutproperty".equals(propType)) {
         handleExternalLayoutProperty(property);
      }
      else if ("choiceItems".equals(propType)) {
         handleExternalItems(property);
      }
      else {
         throw property.getParseException("bad_property_type", propType);
      }
   }

   /**
    * The generic interface to a property.
    */
   public Object getTRProperty(String name) {
      Object value = readPropertyDisplayValue(getPropInfo(name));
      return value == PropertyInfo.UNREADABLE ? null : value;
   }


   /**
    * Builds the properties first so that the name lookup works. The PropertyData itself serves as
    * the PropertyInfo. Every failure is logged and swallowed.
    */
   public void setTRProperty(String propertyName, Object value) {
      getProperties();
      PropertyData property = findPropertyData(propertyName);
      if (property == null)
         return;

      try {
         writePropertyDatum(property, new SimplePropertyDatum((Serializable)value));
      }
      catch (Throwable e) {
         // do not break generation for this
         System.err.println(
            "Error setting " + property.getName() + " property on " +
            this + " to " + value);
      }
   }


   public void setTRBooleanProperty(String propertyName, boolean value) {
      setTRProperty(propertyName, value ? Boolean.TRUE : Boolean.FALSE);
   }


   public void setTRIntegerProperty(String propertyName, int value) {
      setTRProperty(propertyName, new Integer(value));
   }


   public void setTRColorProperty(String propertyName, Color c) {
      setTRProperty(propertyName, c);
   }


   public void setTRStringProperty(String propertyName, String value) {
      setTRProperty(propertyName, value);
   }


   /**
    * An unreadable or unknown property reads as false.
    */
   public boolean getTRBooleanProperty(String propertyName) {
      Boolean value = (Boolean)getTRProperty(propertyName);
      return value == null ? false : value.booleanValue();
   }


   public String getTRStringProperty(String propertyName) {
      return (String)getTRProperty(propertyName);
   }


   /**
    * An unreadable or unknown property reads as 0.
    */
   public int getTRIntegerProperty(String propertyName) {
      Integer value = (Integer)getTRProperty(propertyName);
      return value == null ? 0 : value.intValue();
   }


   public Color getTRColorProperty(String propertyName) {
      Color value = (Color)getTRProperty(propertyName);
      return value == null ? null : value;
   }


   /**
    * True when the property exists at all, whether or not it is set; it finds nothing before the
    * properties have been built.
    */
   public boolean hasTRSet(String propertyName) {
      return findPropertyData(propertyName) != null;
   }


   /**
    * Ignored names are dropped. An unknown name raises a parse exception naming the helped class.
    * A setter failure raises one carrying the setter's own exception text, and any other failure
    * is logged.
    */
   void handleExternalProperty(ExternalProperty property)
      throws VisajParseException {
      // initialize hash table:
      getProperties();
      String propName = property.getPropertyName();
      // some properties have to be ignored
      if (property.ignoreProperty(propName)) {
         return;
      }

      PropertyData propdata = findPropertyData(propName);
      if (propdata == null) {
         throw property.getParseException("unknown_property", propName, getHelpedClass().getName());
      }

      // convert to a datum
      PropertyDatum datum = propdata.convertExternalProperty(property);


      try {
         writePropertyDatum(propdata, datum);
      }
      catch (InvocationTargetException e) {
         throw property.getParseException("cant_set_property",
                                          propdata.getName(),
                                          getLongClassName(),
                                          datum.toString(),
                                          e.getTargetException().toString());
      }
      catch (Exception e) {
         // do not break generation for this
         System.err.println("Error setting " + propdata.getName() + " property on " +
               this + " to " + datum);
      }
   }


   // Layout constraints apply onto the Component, not the LayoutManager:
   void handleExternalConstraint(ExternalProperty property)
      throws VisajParseException {
      // Only component elves take constraints; a null converted constraint is ignored.
      Debug.assert_(this instanceof ComponentInterface, "bad elf for constraint");
      Object constraint = property.convertToConstraint(
            property.getPropertyValue());
      if (constraint != null) {
         ((ComponentInterface)this).setLayoutConstraints((Serializable)constraint);
      }
   }


   // Layout properties apply onto the layout manager's elf
   void handleExternalLayoutProperty(ExternalProperty property)
      throws VisajParseException {

      // Forwarded to the container's layout elf and treated there as an ordinary property; it is
      // dropped when there is no layout elf.
      Debug.assert_(this instanceof ContainerInterface, "Bad elf for layout property");
      ContainerInterface container = (ContainerInterface)this;
      ObjectElf layout = container.getLayoutElf();
      if (layout == null) {
         return;
      }
      layout.handleExternalProperty(property);
   }


   // Special properties named "items" for certain containers:
   void handleExternalItems(ExternalProperty property)
      throws VisajParseException {
      // The incoming items replace all existing ones, in their given order.
      Debug.assert_(this instanceof CollectionInterface, "Bad elf for collection property");
      Enumeration items = property.getPropertyItems();
      CollectionInterface collection = (CollectionInterface)this;
      collection.clearItems();
      while (items.hasMoreElements()) {
         collection.addItem((String)items.nextElement());
      }
   }


   /**
    * A single flag shared by all elves.
    */
   public static void setInitMode(boolean _initMode) {
      initMode = _initMode;
   }


   public static boolean getInitMode() {
      return initMode;
   }


   public void showHierarchy() {
   }


   public void setTranslatable(boolean _canBeTranslated) {
      canBeTranslated = _canBeTranslated;
   }


   public boolean isTranslatable() {
      return canBeTranslated;
   }


   // Copies the elf through the clipboard, detached from its context;
   // falls back to a new Panel elf if the copy fails:
   public Translatable cloneTranslatable() {
      ObjectElf copy = null;
      Clipboard clipboard = new Clipboard();
      ElfContext context = getElfContext();
      setElfContext(null);
      try {
         clipboard.setData(this);
         copy = (ObjectElf)clipboard.getData();
      }
      catch (Exception e) {
         try {
            copy = newElf("java.awt.Panel", getElfContext());
         }
         catch (ElfException elfError) {
            elfError.printStackTrace();
         }
      }
      setElfContext(context);
      return copy;
   }


   // True unless the variable name is the base name followed only by digits:
   public boolean hasTRJavaVarNameSet() {
      String baseName = Introspector.decapitalize(getShortClassName());
      int basePos = varName.indexOf(baseName);
      int start = basePos == -1 ? 0 : basePos + baseName.length();
      for (int i = start; i < varName.length(); i++) {
         if (!Character.isDigit(varName.charAt(i))) {
            return true;
         }
      }
      return false;
   }


   public String getTRJavaVarName() {
      return getVarName();
   }


   public void setTRJavaVarName(String name) {
      setVarName(name);
   }


   public String getTRClassName() {
      return getLongClassName();
   }


   /**
    * Each PropertyCode is stored as a TranslatableProperty, in the same order as getPropertyCodes.
    */
   public TranslatableProperty[] getTRSetProperties() {
      Vector codes = getPropertyCodes();
      TranslatableProperty[] setProperties = new TranslatableProperty[codes.size()];
      codes.copyInto(setProperties);
      return setProperties;
   }


   public String getTRInitializationString() {
      return getInitDatum().getInitializationString(null);
   }


   /**
    * Includes inherited event sets; null when introspection fails.
    */
   public EventSetDescriptor[] getTREventSets(Class cls) {
      EventSetDescriptor[] eventSets = null;
      try {
         eventSets = Introspector.getBeanInfo(cls).getEventSetDescriptors();
      }
      catch (IntrospectionException e) {
         eventSets = null;
      }
      return eventSets;
   }


   // Event sets declared by the class itself, not by its superclass:
   public EventSetDescriptor[] getTROneClassEventSets(Class cls) {
      EventSetDescriptor[] eventSets = null;
      try {
         Class superClass = cls.getSuperclass();
         if (superClass == null) {
            eventSets = Introspector.getBeanInfo(cls).getEventSetDescriptors();
         }
         else {
            eventSets = Introspector.getBeanInfo(cls, superClass).getEventSetDescriptors();
         }
      }
      catch (IntrospectionException e) {
         eventSets = null;
      }
      return eventSets;
   }


   public EventDestination[] getTREventDestinations(Class cls) {
      return new ClassEventDestinationFinder().findEventDestinations(cls);
   }

   /* =========================================================== */
   // BEGIN member variables.

   // The helped class, loaded from myClassName when needed.
   private Class myClass;
   // Name of the helped class.
   private String myClassName;
   // bean name used on Beans.instantiate() call.
   private String myBeanName;
   // The object created for the helped class.
   private transient Object object;
   // Event bindings that refer to this elf:
   private transient Vector fromEventRefs =
      new Vector();
   // Variable name of object for use in code generation:
   private String varName;
   // Base name for this elf - to allow allocation of alternative name:
   private String varBaseName;
   // Flag identifying access type of variable:
   private VarScope varScope = new VarScope(ObjectElf.VARIABLES_DEFAULT_TO_INSTANCE_VARS);
   // Properties are keyed against a hashtable for fast lookup
   private transient Hashtable hashProperties;
   // Property data for the helped class, created lazily.
   private PropertyData[] properties;
   // flag identifying "this" object in its context:
   private boolean isThis;
   // Context this elf belongs to.
   private ElfContext myContext;

   // Serialized copy of the customized object:
   private byte[] serializedStorage;
   /**
    * The NewInitObject receives this elf while it is still being constructed.
    */
   private PropertyDatum initDatum = new NewInitDatum(new NewInitObject(this));
   private boolean composite;
   private boolean elided;
   private CompositeController compositeController;
   private boolean notDeletable;
   private boolean customized;

   /**
    * Transient, so a deserialized elf starts unrealised.
    */
   private transient boolean realised;

   // Objects registered as listeners of any generic change that occurs to this elf.
   // This is not binding data though; that's held elsewhere in fromEventRefs:
   private transient Vector elfObjectListeners;

   /**
    * Set by assignTransientObject and preferred by getObject(false) over the assigned object.
    */
   transient Object myTransientObject;
   /**
    * transient has no effect on a static field; static fields are never serialized.
    */
   static transient boolean initMode;

   private transient boolean canBeTranslated = true;

   /**
    * Static lists shared by all elves; they are filled by the add methods above.
    */
   static transient Vector elvesWithoutClasses = new Vector();
   static transient Vector elvesWithoutResources = new Vector();
   static transient String missingSuperclass = null;

   /**
    * Read once when the class is initialised; getVarScope and writePropertyDatum use it for
    * default scopes.
    */
   public static boolean VARIABLES_DEFAULT_TO_INSTANCE_VARS =
      VisajBaseProperties.getVarsDefaultToInstanceVars();

   /**
    * Serialized with the elf; readObject hands it to the context.
    */
   File originalFile;
   /* =========================================================== */
   // BEGIN serialization handling.

   private void writeObject(ObjectOutputStream out)
      throws IOException {
      // When both the name and the Class are null, a null is written in place of the elf's fields.
      try {
         if (myClassName == null)
            myClassName = myClass.getName();
      }
      catch (NullPointerException e) {
         // No class known: write a null in place of the elf's fields
         out.writeObject(null);
         return;
      }
      // The live elf also loses its Class reference here; getHelpedClass reloads it from the name
      // through JarClassLoader.
      myClass = null; // reloaded from myClassName when needed
      // The stored bytes are refreshed so that they match the live object at save time.
      refreshSerializedStorage();
      out.defaultWriteObject();
   }


   private void readObject(ObjectInputStream in)
      throws IOException, ClassNotFoundException {
      // Field initializers of a serializable class do not run on deserialization, so the transient
      // list and flag are set here by hand.
      fromEventRefs = new Vector();
      canBeTranslated = true;

      try {
         in.defaultReadObject();
      }
      catch (Throwable ignoreThis) {
         // Unreadable elf: drop the init datum and stop here
         initDatum = null;
         return;
      }

      // Both names are renamed together, so the class and the bean still match after packages
      // move.
      if (RenamePackages.doPackageRenaming()) {
         // rename package for de-serializing elves:
         myClassName = RenamePackages.renamePackage(myClassName);
         myBeanName = RenamePackages.renamePackage(myBeanName);
      }


      // Listener registrations are not part of the stream, so a "this" elf registers again with
      // its context.
      if (isThis && (myContext != null)) {
         myContext.addSuperclassListener(this);
      }

      // An elf saved without a bean name is tested by instantiating its class as a bean. On
      // success the class name becomes the bean name; the instance is thrown away. An IOException
      // from that test is not caught and ends the read.
      if (myBeanName == null) {
         try {
            Beans.instantiate(
                  JarClassLoader.ourLoader, myClassName);
            myBeanName = myClassName;
         }
         // ignore bean exceptions that indicate that it's not a bean
         catch (NoSuchMethodError e) {
         }
         catch (MalformedURLException e) {
         }
         catch (ClassNotFoundException e) {
         }
      }

      try {
         // Rebuild the property data and re-apply the set values:
         if ( System.getProperty( "vj.clear" ) != null) {
            Hashtable hashPropData = new Hashtable( 10 );
            PropertyData[] propData = getProperties();
            for ( int i=0; i < propData.length; i++ ) {
               if ( propData[ i ].isSet() ) {
                  hashPropData.put( propData[ i ].getName(), propData[ i ].getDatum().getPropertyValue() );
               }
            }
            properties = null;
            getProperties();
            Enumeration keys = hashPropData.keys();
            while ( keys.hasMoreElements() ) {
               String key = (String)keys.nextElement();
               Object value = hashPropData.get( key );
               try {
                  PropertyInfo info = getPropInfo( key );
                  if ( info != null )
                     writePropertyDatum( info, new SimplePropertyDatum( (Serializable)value ) );
               }
               catch ( Exception e ) {
               }
            }
         }
      }
      catch ( Exception e ) {
         e.printStackTrace();
      }

      // The name index is transient and must be rebuilt whenever properties exist.
      if (properties != null)
         setupHashProperties();

      ElfContext context = getElfContext();
      if (context != null) {
         // A Frame or JFrame elf asks its context to load a palette, passing true only for JFrame.
         if (getShortClassName().equals("Frame")) {
            context.loadPalette(false);
         }
         else if (getShortClassName().equals("JFrame")) {
            context.loadPalette(true);
         }
         // When the context cannot handle the elf's original file, a message naming the file is
         // printed.
         if (originalFile != null)
            if (!getElfContext().handleContextFile(originalFile))
               System.err.println("Bean needs " + originalFile.getPath());
      }
   }


} // end class
