package com.torvolio.docstruct;

import com.torvolio.debug.Debug;
import com.torvolio.elf.java.lang.CantSerializeException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.BindingAdapterType;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventBindingEvent;
import com.torvolio.events.EventBindingListener;
import com.torvolio.events.EventDestination;
import com.torvolio.events.EventExceptions;
import com.torvolio.events.EventParamBean;
import com.torvolio.util.InsertSort;
import com.torvolio.util.Sortable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Describes a method or constructor. It has some data and methods
 * specific to dynamic event handling.
 */
public class MethodInfo extends TreeStructure implements EventBinder,
	EventDestination
{
	static final long serialVersionUID = 8778236583919495418L;

	/**
	 * Do not set this value directly. Use <code>needsCasting(boolean)</code>.
	 */
	transient boolean needscast = false;

	/** 
	 * Marks whether this method has to be cast into some other form
	 * before usage.
	 */
	public void needsCasting(boolean needscast) {
		this.needscast = needscast;
	}

	/**
	 * Returns <code>true</code> if this method has to be cast into some
	 * other form before usage.
	 */
	public boolean doCast() {
		return needscast;
	}

	/**
	 * Return java.lang.reflect.Method object for this method.
	 * @return <code>null</code> here; subclasses may return the
	 *	reflected method.
	 */
	public Method getMethod() {
		return null;
	}

	/**
	 * Transient fields skip their initializers on deserialization, so this is null after
	 * readObject. Always reach it through getMethodListeners(), which recreates it lazily.
	 */
	private transient Vector methodListeners = new Vector();

	/**
	 * Null after deserialization, like methodListeners. Use getEventBindingListeners().
	 */
	private transient Vector eventBindingListeners = new Vector();




	private TreeStructureVector eventFragments;

	private Vector paramsList = new Vector();
	private Vector exceptionsList = new Vector();

	/**
	 * Access code: 0 none, 1 public, 2 private, 3 protected.
	 */
	private int accessType = AccessType.PUBLIC;
	public static final String VOID_STRING = "void";

	public static final String DOUBLE_STRING = "double";
	public static final String DOUBLE_RETURN = "(double)0";
	public static final String CHAR_STRING = "char";
	public static final String CHAR_RETURN = "(char)0";
	public static final String BYTE_STRING = "byte";
	public static final String BYTE_RETURN = "(byte)0";
	public static final String INT_STRING = "int";
	public static final String INT_RETURN = "(int)0";
	public static final String BOOLEAN_STRING = "boolean";
	public static final String BOOLEAN_RETURN = "false";
	public static final String FLOAT_STRING = "float";
	public static final String FLOAT_RETURN = "(float)0";
	public static final String LONG_STRING = "long";
	public static final String LONG_RETURN = "(long)0";
	public static final String SHORT_STRING = "short";
	public static final String SHORT_RETURN = "(short)0";
	public static final String NULL_RETURN = "null";

	/**
	 * Returns a default return expression for this method's
	 * return type, as it would appear in source code.
	 */
	public String getDefaultMethodReturn() {
		// Primitive types map to a zero literal, such as "(int)0" for int. Void and reference
		// types are not listed, so they fall through to "null".
		if(INT_STRING.equals(typeString))
			return INT_RETURN;
		else if(LONG_STRING.equals(typeString))
			return LONG_RETURN;
		else if(BOOLEAN_STRING.equals(typeString))
			return BOOLEAN_RETURN;
		else if(FLOAT_STRING.equals(typeString))
			return FLOAT_RETURN;
		else if(DOUBLE_STRING.equals(typeString))
			return DOUBLE_RETURN;
		else if(CHAR_STRING.equals(typeString))
			return CHAR_RETURN;
		else if(BYTE_STRING.equals(typeString))
			return BYTE_RETURN;
		else if(SHORT_STRING.equals(typeString))
			return SHORT_RETURN;
		else
			return NULL_RETURN;
	}

	private String typeString = VOID_STRING;
	private String name;
	public boolean isAFunction() {
		// Only the exact string "void" counts as no return value. A constructor's typeString is
		// still checked here, not getTypeString().
		if(VOID_STRING.equals(typeString))
			return false;
		else
			return true;
	}

	private boolean constructor = false;
	private boolean isAbstract = false;
	private boolean isStatic = false;
	private boolean isFinal = false;
	private boolean isNative = false;
	private boolean isSynchronized = false;

	private boolean isMainMethod = false;




	private int mic;


	private TreeStructureVector classes;

	/**
	 * New objects start with empty fragment lists, which are trivially sorted. This keeps
	 * readObject from sorting them again.
	 */
	public MethodInfo() {
		classes = new TreeStructureVector(this);
		eventFragments = new TreeStructureVector(this);
		isSorted = true;
	}




	/**
	 * Fill harness data from the given description.
	 */
	public void defineMethod(String name, Class returnType,
			Class[] paramTypes, Class[] exceptionTypes)
	{
		// Parameter names are generated as arg1, arg2 and so on. A non-null return type is
		// stored as the real type.
		setMethodName(name);
		if(returnType != null)
			setRealType(returnType.getName());
		if(paramTypes != null && paramTypes.length != 0)
		{
			ParamInfo[] result = new ParamInfo[paramTypes.length];
			for(int i = 0; i < paramTypes.length; i++) {
				try {
					// If a descriptor is rejected, that slot is left null in the array passed to
					// setParams.
					result[i] = new ParamInfo(paramTypes[i].getName(), "arg" + (i + 1));
				}
				catch(BadDescriptorException e) {

				}
			}
			setParams(result);
		}
		if(exceptionTypes != null && exceptionTypes.length != 0)
		{
			ExceptionInfo[] result = new ExceptionInfo[exceptionTypes.length];
			for(int i = 0; i < exceptionTypes.length; i++) 
				try {
					result[i] = new ExceptionInfo(exceptionTypes[i].getName());
				}
				catch(BadDescriptorException e) {
				}
			setExceptions(result);
		}
	}




	/**
	 * Define a method for this object.
	 */
	public void defineMethod(Method method) {
		defineMethod(method.getName(), method.getReturnType(),
			method.getParameterTypes(), method.getExceptionTypes());
		// Access is taken from the modifiers. A package-private method matches none of the tests
		// and gets AccessType.DEFAULT.
		int modifiers = method.getModifiers();
		isFinal = Modifier.isFinal(modifiers);
		isNative = Modifier.isNative(modifiers);
		isStatic = Modifier.isStatic(modifiers);

		if(Modifier.isProtected(modifiers))
			accessType = AccessType.PROTECTED;
		else if(Modifier.isPublic(modifiers))
			accessType = AccessType.PUBLIC;
		else if(Modifier.isPrivate(modifiers))
			accessType = AccessType.PRIVATE;
		else
			accessType = AccessType.DEFAULT;
	}

	public boolean isSorted() {
		return isSorted;
	}

	/**
	 * Sorts the event fragments. This is expensive, so it should
	 * not be called unnecessarily.
	 */
	public void sortEvents() {
		// Sorts a copy and then installs it through setEventFragments. This replaces the vector
		// rather than reordering it in place.
		EventFragmentInfo evs[] = new EventFragmentInfo[eventFragments.size()];
		eventFragments.copyInto(evs);
		Sortable[] sevs = InsertSort.insertSort(evs);

		evs = null;
		evs = new EventFragmentInfo[sevs.length];
		for(int i = 0; i < sevs.length; i++)
			evs[i] = (EventFragmentInfo)sevs[i];
		sevs = null;
		setEventFragments(evs);
	}




	/**
	 * Both vectors are set to null. Any later call that touches classes or event fragments will
	 * throw NullPointerException.
	 */
	public void onClose() {
		classes.onClose();
		classes = null;
		eventFragments.onClose();
		eventFragments = null;
	}

	public void getEventPackages(Vector packVec) {
		/**
		 * For each event binding, find the source method for the binding
		 * and get its adapter package. Add to packVec if required.
		 */
		Enumeration fragments = getEventFragments();
		if(!fragments.hasMoreElements())
			return;
		while(fragments.hasMoreElements())
		{
			EventBinding ebind = ((EventFragmentInfo)fragments.nextElement()).
				getEventBinding();
			BindingAdapterType ba = ebind.getTRSourceMethod().getAdapterType();
			String adapterTypeName = ba.getCodegenName();
			// A name without a dot is a primitive or has no package, so it needs no import.
			// Duplicates are kept out of packVec.
			if(adapterTypeName.indexOf('.') != -1 &&	// could also be a primitive
					!packVec.contains(adapterTypeName)) {
				packVec.addElement(adapterTypeName);
			}

			// The parameter types of the adapter methods may need imports.
			Enumeration meths = ba.getMethods();
			while(meths.hasMoreElements()) {
				addEventPackages(packVec,
					((BindingAdapterMethod)meths.nextElement()).getParams());
			}

			EventDestination em = ebind.getTRDestMethod();
			DestinationParams dbps = ebind.getTRDestinationParams();
			// Each exception the destination may raise is both recorded for import and given a
			// handler in the parent ClassInfo.
			EventExceptions eg = new EventExceptions(em, dbps);
			Enumeration exceptions;
			if(!eg.raisesExceptions())
				;
			else
			{
				exceptions = eg.getExceptions();
				while(exceptions.hasMoreElements()) {
					String exname = (String)exceptions.nextElement();
					if(!packVec.contains(exname)) {
						packVec.addElement(exname);
					}
					addExceptionEventHandler(exname);
				}
			}
		}
	}

	void checkExceptionHandlers(EventBinding ebind) {
		EventDestination ed = ebind.getTRDestMethod();
		DestinationParams dbps = ebind.getTRDestinationParams();
		EventExceptions eg = new EventExceptions(ed, dbps);
		if(!eg.raisesExceptions())
			return;
		Enumeration exceptions = eg.getExceptions();
		while(exceptions.hasMoreElements()) {
			String exname = (String)exceptions.nextElement();
			addExceptionEventHandler(exname);
		}
	}

	/**
	 * Assumes the parent is a ClassInfo. Any other parent throws ClassCastException.
	 */
	void addExceptionEventHandler(String exname) {
		((ClassInfo)getParent()).addExceptionEventHandler(exname);
	}




	/**
	 * Adds each dotted, not-yet-present class name from params to packVec. Primitive names contain
	 * no dot and are skipped.
	 */
	void addEventPackages(Vector packVec, Enumeration params) {
		while(params.hasMoreElements())
		{
			String className = (String)params.nextElement();
			if(className.indexOf('.') != -1 &&	// could also be a primitive
					!packVec.contains(className)) {
				packVec.addElement(className);
			}
		}
	}




	/**
	 * Copies the signature attributes of the given method info.
	 */
	public void update(TreeStructure ts) {
		Debug.assert_(ts instanceof MethodInfo,
			"Bad type in method update " + ts);
		// The base state is copied first. Each setter below may fire notifyChanged().
		super.update(ts);
		MethodInfo mi = (MethodInfo)ts;
		setConstructor(mi.isConstructor());
		setMethodName(mi.getMethodName());
		setRealType(mi.getRealType());
		setAccessType(mi.getAccessType());
	}

	/**
	 * Returns display text for this method in treeview.
	 */
	public String getDisplayString() {
		return "." + getName() + "()";
	}

	/**
	 * Methods and ctors are valid targets for event bindings.
	 */
	public boolean isEventTarget() {
		return true;
	}

	/**
	 * If this function's return type is <em>not void</em>,
	 * and can be assigned to the argument, then this method returns
	 * <code>true</code>. Else it returns <code>false</code>.
	 */
	public boolean canAssignTo(Class destType) {
		// A constructor reports "" here, so constructors are never assignable. Primitive
		// destinations need an exact name match; for example, "int" matches only int.class.
		String typeString = getTypeString();
		if(typeString == null || typeString.equals(""))
		{
			return false;
		}
		if(destType.isPrimitive())
		{
			return destType.getName().equals(typeString);
		}
		else
		{
			try {
				// Loads the type through this class's loader. An unknown or unloadable type counts
				// as not assignable rather than raising an error.
				Class sourceType = Class.forName(typeString);
				return destType.isAssignableFrom(sourceType);
			}
			catch(ClassNotFoundException e) {
				return false;
			}
			catch(Throwable t)
			{
				System.err.println("MI.canAssignTo " + t.toString());
				return false;
			}
		}
	}


	/**
	 * Sets the method indication code.
	 */
	public void setMIC(int mic) {
		this.mic = mic;
	}

	/**
	 * Returns the method indication code.
	 */
	public int getMIC() {
		return mic;
	}

	/**
	 * Returns method name.
	 */
	public String getEventBinderName() {
		if(isConstructor())
			return "constructor";
		else
			return getName();
	}

	public void setConstructor(boolean tf) {
		constructor = tf;
		notifyChanged();
	}


	public boolean isConstructor() {
		return constructor;
	}

	protected void setMainMethod(boolean tf) {
		// Notifies only on a real change.
		if(isMainMethod == tf)
			return;
		isMainMethod = tf;
		notifyChanged();
	}

	/**
	 * Return <code>true</code> if this object has been marked as
	 * describing the main method.
	 */
	public boolean isMainMethod() {
		return isMainMethod;
	}


	/**
	 * Returns <code>true</code> if this method can have its
	 * constructor attribute changed.
	 */
	public boolean canBeConstructor() {
		// Any static, native, final or abstract method is excluded from becoming a constructor.
		if(isStatic())
			return false;
		if(isNative())
			return false;
		if(isFinal())
			return false;
		if(isAbstract())
			return false;
		return true;
	}

	/**
	 * Returns <code>true</code> if this method can accept
	 * beans (or is in the role of a 
	 * <code>com.torvolio.beans.BeanCreator</code>).
	 */
	public boolean canHaveBeans() {
		if(isNative())
			return false;
		if(isAbstract())
			return false;
		return true;
	}

	/**
	 * Returns <code>true</code> if this method can have its
	 * "abstract" attribute set or cleared.
	 */
	public boolean canBeAbstract() {
		// These checks mirror the other canBe* methods. abstract excludes static, native and
		// final, and the reverse also holds.
		if(isConstructor())
			return false;
		if(isBeanCreator())
			return false;
		if(isStatic())
			return false;
		if(isNative())
			return false;
		if(isFinal())
			return false;
		return true;
	}

	/**
	 * Set polarity for "abstract" method attribute.
	 */
	public void setAbstract(boolean tf) {
		isAbstract = tf;
		notifyChanged();
	}

	public boolean isAbstract() {
		return isAbstract;
	}

	/**
	 * Returns <code>true</code> if this method can have its
	 * "static" attribute set or cleared.
	 */
	public boolean canBeStatic() {
		if(isConstructor())
			return false;
		if(isBeanCreator())
			return false;
		if(isAbstract())
			return false;
		return true;
	}

	/**
	 * Set polarity for "static" method attribute.
	 * Does nothing if <code>canBeStatic()</code>
	 * returns <code>false</code>.
	 */
	public void setStatic(boolean tf) {
		// A refused change is silently ignored, with no notification.
		if(!canBeStatic())
			return;
		isStatic = tf;
		notifyChanged();
	}

	public boolean isStatic() {
		return isStatic;
	}

	/**
	 * Returns <code>true</code> if this method can have its
	 * "final" attribute set or cleared.
	 */
	public boolean canBeFinal() {
		if(isConstructor())
			return false;
		if(isAbstract())
			return false;
		return true;
	}

	/**
	 * Set polarity for "final" method attribute.
	 * Does nothing if <code>canBeFinal()</code>
	 * returns <code>false</code>.
	 */
	public void setFinal(boolean tf) {
		// A refused change is silently ignored, with no notification.
		if(!canBeFinal())
			return;
		isFinal = tf;
		notifyChanged();
	}

	public boolean isFinal() {
		return isFinal;
	}

	/**
	 * Returns <code>true</code> if this method can have its
	 * "native" attribute set or cleared.
	 */
	public boolean canBeNative() {
		if(isConstructor())
			return false;
		if(isBeanCreator())
			return false;
		if(isAbstract())
			return false;
		if(isFinal())
			return false;
		return true;
	}

	/**
	 * Set polarity for "native" method attribute.
	 * Does nothing if <code>canBeNative()</code>
	 * returns <code>false</code>.
	 */
	public void setNative(boolean tf) {
		// A refused change is silently ignored, with no notification.
		if(!canBeNative())
			return;
		isNative = tf;
		notifyChanged();
	}

	public boolean isNative() {
		return isNative;
	}

	/**
	 * Returns <code>true</code> if this method can have its
	 * "synchronized" attribute set or cleared.
	 * Obviously there should be no reason not to be able to
	 * set this attribute.
	 */
	public boolean canBeSynchronized() {
		return true;
	}

	/**
	 * Set polarity for "synchronized" method attribute.
	 * Does nothing if <code>canBeSynchronized()</code>
	 * returns <code>false</code>.
	 */
	public void setSynchronized(boolean tf) {
		if(!canBeSynchronized())
			return;
		isSynchronized = tf;
		notifyChanged();
	}

	public boolean isSynchronized() {
		return isSynchronized;
	}




	/*
	 * Return the name of the declaring class.
	 */
	protected String getClassName() {
		// Asserts that the parent is a ClassInfo. Constructors take their name from here.
		TreeStructure parent = getParent();
		Debug.assert_(parent instanceof ClassInfo, "invalid method parent");
		return ((ClassInfo)parent).getName();
	}




	void notifyClassOfChange() {
		ClassInfo ci = (ClassInfo)getParent();
		// A null parent means there is no class to tell, so only direct listeners have been
		// notified.
		if(ci == null)	// if this has just been created or deleted...
			return;
		ci.methodChanged(this);
	}

	public void setName(String newName) {
		Debug.assert_(!isConstructor(), "set name on ctor");
		setMethodName(newName);
		notifyChanged();
	}

	/**
	 * This will return the class name if this is a ctor.
	 */
	public String getName() {
		// Returns the declaring class's name for a constructor, which requires a ClassInfo parent.
		if(isConstructor())
			return getClassName();
		else
			return getMethodName();
	}


	public void setMethodName(String aString) {
		name = aString;
	}

	public String getMethodName() {
		return name;
	}



	public void setRealType(String aString) {
		typeString = aString;
	}

	public String getRealType() {
		return typeString;
	}


	/**
	 * Returns declared return type of the underlying Java method.
	 * Returns a single return type only.
	 */
	public String getTypeString() {
		// A ctor has no declared return type, so "" is returned.
		if(isConstructor())
			return "";
		return getRealType();
	}

	/**
	 * This sets this method's return type.
	 * @param aString	return type name
	 */
	public void setTypeString(String aString) {
		Debug.assert_(!isConstructor(), "Set type on ctor");
		setRealType(aString);
		notifyChanged();
	}

	/**
	 * Set the access code for this method.
	 * @param anInt	one of the four possible access types for methods;
	 *	any other value is stored as 0
	 */
	public void setAccessType(int anInt) {
		// Any value outside 0..3 is stored as 0, meaning no access modifier.
		if(anInt != 0 && anInt != 1 &&
				anInt != 2 && anInt != 3) {
			anInt = 0;
		}
		accessType = anInt;
		notifyChanged();
	}


	/**
	 * Gets the access type code for this method.
	 */
	public int getAccessType() {
		return accessType;
	}




	public void setClasses(ClassInfo[] classArray) {
		// Replaces the old vector with a new one owned by this method.
		classes = new TreeStructureVector(this, classArray.length);
		for(int i = 0; i < classArray.length; i++)
			classes.addElement(classArray[i]);
	}

	/**
	 * Return classes to which this method belongs.
	 */
	public ClassInfo[] getClasses() {
		ClassInfo[] result = new ClassInfo[classes.size()];
		classes.copyInto(result);
		return result;
	}

	public void addClass(ClassInfo ci) {
		classes.addElement(ci);
	}

	public void removeClass(ClassInfo ci) {
		classes.removeElement(ci);
	}




	/**
	 * Return the parameter descriptions of this method.
	 */
	public ParamInfo[] getParamsList() {
		ParamInfo[] result = new ParamInfo[paramsList.size()];
		paramsList.copyInto(result);
		return result;
	}

	/**
	 * Replaces a null exceptions list with an empty one. Every accessor of exceptionsList calls
	 * this first.
	 */
	void checkExceptionsList() {
		if(exceptionsList == null)
			exceptionsList = new Vector();
	}

	/**
	 * Return the declared exception descriptions of this method.
	 */
	public ExceptionInfo[] getExceptionsList() {
		checkExceptionsList();
		ExceptionInfo[] result = new ExceptionInfo[exceptionsList.size()];
		exceptionsList.copyInto(result);
		return result;
	}

	/**
	 * Execs this method's parameters descriptions, returning them
	 * as string representations of what the parameter list
	 * looks like in code.
	 * @return		Enumeration of items, each item being
	 * the string representation of one parameter, as
	 * one might use in a Java source file.
	 */
	public Enumeration getParametersAsStrings() {
		// The underlying enumeration is taken when this object is created. Later changes to
		// paramsList through setParams are not seen.
		return new Enumeration() {
			Enumeration e;
			{
				e = paramsList.elements();
			}
			public boolean hasMoreElements() {
				return e.hasMoreElements();
			}
			public Object nextElement() {
				return ((ParamInfo)e.nextElement()).getStringRepresentation();
			}
		};
	}

	/**
	 * Execs this method's exceptions list, returning them as strings.
	 */
	public Enumeration getExceptionsAsStrings() {
		checkExceptionsList();
		return new Enumeration() {
			Enumeration e;
			{
				e = exceptionsList.elements();
			}
			public boolean hasMoreElements() {
				return e.hasMoreElements();
			}
			public Object nextElement() {
				return ((ExceptionInfo)e.nextElement()).getStringRepresentation();
			}
		};
	}



	public void setParams(ParamInfo[] paramsArray) {
		paramsList = new Vector(paramsArray.length);
		for(int i = 0; i < paramsArray.length; i++)
			paramsList.addElement(paramsArray[i]);
		notifyChanged();
	}

	public void setExceptions(ExceptionInfo[] exceptionsArray) {
		exceptionsList = new Vector(exceptionsArray.length);
		for(int i = 0; i < exceptionsArray.length; i++)
			exceptionsList.addElement(exceptionsArray[i]);
		notifyChanged();
	}

	public void addParam(ParamInfo pi) {
		paramsList.addElement(pi);
		notifyChanged();
	}

	public void removeParam(ParamInfo pi)
	{
		paramsList.removeElement(pi);
		notifyChanged();
	}

	public void addException(ExceptionInfo ei) {
		checkExceptionsList();
		exceptionsList.addElement(ei);
		notifyChanged();
	}

	public void removeException(ExceptionInfo pi) {
		checkExceptionsList();
		exceptionsList.removeElement(pi);
		notifyChanged();
	}

	/**
	 * Returns <code>false</code> once this method has been
	 * notified as going away.
	 */
	public boolean isValid() {
		return validForEvents;
	}

	public Class[] getParams() {
		// Resolved against this method's context by TypeInfo. The cast is redundant.
		return TypeInfo.getTypeClasses(getParamsList(), this);
	}

	/**
	 * Returns java.lang.Class instances for each 
	 * exception type in this method.
	 */
	public Class[] getExceptions() {
		return TypeInfo.getTypeClasses(getExceptionsList(), this);
	}


	/**
	 * Returns this method's parameter types as strings.
	 */
	public String[] getParamsAsStrings() {
		return TypeInfo.getTypeStrings(getParamsList());
	}

	/**
	 * Returns string versions of this method's declared
	 * exceptions as they would appear in source code.
	 */
	public String[] getExceptionsAsStringArray() {
		return TypeInfo.getTypeStrings(getExceptionsList());
	}

	/**
	 * Returns param names only as strings.
	 */
	public String[] getParamNames() {
		return ParamInfo.getNameStrings(getParamsList());
	}

	/**
	 * Returns String containing param list, comma separated.
	 */
	public String getParamDisplayString() {
		return TypeInfo.getTypesAsString(getParamsList());
	}








	public void setEventFragments(EventFragmentInfo[] eventsArray) {
		eventFragments = new TreeStructureVector(this, eventsArray.length);
		for(int i = 0; i < eventsArray.length; i++)
			eventFragments.addElement(eventsArray[i]);
	}

	public Enumeration getEventFragments() {
		return eventFragments.elements();
	}

	public void setEventFragments(EventFragmentInfo anef, int index) {
		eventFragments.setElementAt(anef, index);
	}

	public EventFragmentInfo getEventFragments(int index) {
		return (EventFragmentInfo)eventFragments.elementAt(index);
	}

	/**
	 * Keeps fragments grouped by source. The new fragment goes right after the last one that
	 * shares its source. Example: sources [A, A, B] with a new A gives [A, A, A, B]. A new C with
	 * no match is appended: [A, A, B, C]. If a matching run reaches the end, the fragment is
	 * appended after it.
	 */
	public void addEventFragment(EventFragmentInfo anef) {
		// Insert after the last of the fragments that share this
		// fragment's source, so that such fragments stay together.
		boolean foundFirstRule2Match = false,
			done = false; 
		int i;
		int L = eventFragments.size();
		EventFragmentInfo currentEvFrag = null;
		for(i = 0; !done && i < L; i++)
		{
			currentEvFrag = (EventFragmentInfo)eventFragments.elementAt(i);
			if(foundFirstRule2Match) {
				if(!currentEvFrag.hasSameSource(anef)) {
					done = true;
					// insert and return
					eventFragments.insertElementAt(anef, i);
					return;
				}
				// else try next one
			}
			else if(currentEvFrag.hasSameSource(anef)) {
				foundFirstRule2Match = true;
			}
		}
		// No later fragment with a different source was found.
		eventFragments.addElement(anef);
	}

	/**
	 * Returns the index of the fragment holding exactly this binding, compared by identity. If
	 * none is found it returns size(); for example, 3 for a list of 3.
	 */
	public int getBindingPosition(EventBinding ebind) {
		int i = 0;
		int L = eventFragments.size();
		while(i < L &&
			((EventFragmentInfo)eventFragments.elementAt(i)).
				getEventBinding() != ebind)
		{
			i++;
		}
		return i;
	}

	public void removeEventFragment(EventFragmentInfo anef) {
		eventFragments.removeElement(anef);
	}

	/**
	 * @param index	the index of the first of the two to be swapped
	 * @param dryRun if true, this is only to test out whether the
	 * selected ones can be swapped or not; if false the swap
	 * should be effected.
	 * @return <code>false</code> if the two bindings cannot be swapped.
	 * If <code>dryRun==false</code> and the swap is successfully effected,
	 * this method returns <code>true</code>.
	 */
	public boolean swapEventFragments(int index, boolean dryRun) {
		// index of first item
		if(index < 0 || index >= eventFragments.size() - 1)
			return false;
		EventFragmentInfo firstFrag = (EventFragmentInfo)eventFragments.elementAt(index);
		EventFragmentInfo secondFrag = (EventFragmentInfo)eventFragments.elementAt(index + 1);

		// Only fragments with the same source can be swapped.
		if(!firstFrag.hasSameSource(secondFrag))
			return false;

		if(dryRun)
			return true;

		// The fragments are asked to swap first. The vector is reordered only if that succeeds, so
		// both stay consistent.
		if(firstFrag.swapWith(secondFrag)) {
			// swap in the vector
			eventFragments.setElementAt(secondFrag, index);
			eventFragments.setElementAt(firstFrag, index + 1);
			return true;
		}
		else {
			System.out.println("Unexpected error: unable to swap bindings in GenericEventAdapter.");
			return false;
		}
	}

	/*
	 * Return parameter beans for this evhandler; none by default.
	 */
	public EventParamBean[] getEventParamBeans() {
		return new EventParamBean[0];
	}

	/**
	 * Subclasses may keep extra event bindables; none here.
	 */
	public boolean containsExtraEventBindable(EventBindable eb) {
		return false;
	}

	public void addExtraEventBindable(EventBindable eb) {
	}

	public void removeExtraEventBindable(EventBindable eb) {
	}

	/**
	 * Return adapter objects that are "in scope" for this
	 * dynamic event handler.
	 * @return the enclosing <code>ClassInfo</code> objects, or
	 * <code>null</code> if there are none
	 */
	public Enumeration getEventBindables() {
		// Collects every ClassInfo ancestor, nearest first. It returns null rather than an empty
		// enumeration when there are none, so callers must check for null.
		TreeStructure ts = getParent();
		Vector result = new Vector(5);
		while(ts != null)
		{
			if(ts instanceof ClassInfo)
				result.addElement(ts);
			ts = ts.getParent();
		}
		if(result.size() > 0)
			return result.elements();
		else
			return null;
	}

	/**
	 * Add a new active event binding to this handler, and
	 * register handlers for the exceptions it may raise.
	 */
	public void addEventBinding(EventBinding newEB) {
		// After adding, exception handlers are registered on the parent class for any exceptions
		// the destination may raise.
		addEventBinding(newEB, true);
		checkExceptionHandlers(newEB);
	}

	/**
	 * Add a new event binding to this handler.
	 * @param isActive	true if the binding is to be activated
	 */
	public void addEventBinding(EventBinding newEB, boolean isActive)
	{
		// The binding is deactivated before its validity is checked against this handler. It is
		// reactivated only when isActive is true. Listeners then receive event code 2020.
		EventFragmentInfo newFrag = new EventFragmentInfo();
		newFrag.setEventBinding(newEB);
		addEventFragment(newFrag);
		newEB.deactivate();
		newEB.checkValidity(this);
		if(isActive)
			newEB.activate();
		processEventBindingEvent(new EventBindingEvent(this,
			EventBindingEvent.ADD, newEB));
	}

	/**
	 * Remove an event binding from this handler.
	 */
	public void removeEventBinding(EventBinding oldEB) {
		Enumeration fragments = getEventFragments();
		if(!fragments.hasMoreElements())
			return;
		while(fragments.hasMoreElements())
		{
			EventFragmentInfo frag = (EventFragmentInfo)fragments.nextElement();
			if(frag.getEventBinding() == oldEB)
			{
				removeEventFragment(frag);
				oldEB.deactivate();
				// Listeners receive code 2021 after the fragment has been removed and the binding
				// deactivated.
				processEventBindingEvent(new EventBindingEvent(this,
					EventBindingEvent.REMOVE, oldEB));
			}
		}
	}

	/**
	 * Replace an old event binding with a new one.
	 * @param oldEB the old value of the changed <code>EventBinding</code>
	 * @param newEB the new value of the changed <code>EventBinding</code>
	 */
	public void replaceEventBinding(EventBinding oldEB,
		EventBinding newEB)
	{
		Enumeration fragments = getEventFragments();
		if(!fragments.hasMoreElements())
			return;
		EventFragmentInfo frag = null;
		boolean found = false;
		while(fragments.hasMoreElements())
		{
			frag = (EventFragmentInfo)fragments.nextElement();
			if(frag.getEventBinding() == oldEB)
			{
				found = true;
				break;
			}
		}
		if(!found)
			return;
		// With the same source, the existing fragment is reused and keeps its position. Otherwise
		// the fragment is removed and re-added, so it lands in the group for its new source.
		if(oldEB.hasSameSource(newEB))
		{
			frag.setEventBinding(newEB);
		}
		else
		{
			removeEventFragment(frag);
			EventFragmentInfo newFrag = new EventFragmentInfo();
			newFrag.setEventBinding(newEB);
			addEventFragment(newFrag);
		}
		oldEB.deactivate();
		newEB.checkValidity(this);
		newEB.activate();
		// Listeners receive code 2022 with both bindings before oldEB is destroyed, so they can
		// still inspect it.
		processEventBindingEvent(new EventBindingEvent(this,
			EventBindingEvent.REPLACE, oldEB, newEB));
		oldEB.destroy();
	}

	public Enumeration getEventBindings()
	{
		final Enumeration ef = getEventFragments();
		// The view is lazy, built over the fragment enumeration taken when this method was called.
		return new Enumeration() {
			public boolean hasMoreElements()
			{
				return ef.hasMoreElements();
			}
			public Object nextElement()
			{
				return ((EventFragmentInfo)ef.
					nextElement()).getEventBinding();
			}
		};
	}


	/**
	 * Some methods (and ctors) may have event bindings
	 * on them by the time they are created. (E.g. copying
	 * a user operation, and pasting it elsewhere).
	 * Classes call this to get notification activated for
	 * these event bindings.
	 */
	public void activateBindings()
	{
		Enumeration ebs = getEventBindings();
		EventBinding eb1;
		while(ebs.hasMoreElements())
		{
			eb1 = (EventBinding)ebs.nextElement();
			eb1.activate();
		}
	}


	/**
	 * Returns Enumeration of the short names of the exceptions in the
	 * method's throws clause, followed by the implicit exceptions.
	 */
	public Enumeration getAllExceptions()
	{
		// Declared exceptions come first by short name, then implicit ones. Duplicates are dropped
		// and first-seen order is kept.
		Vector allExceptions = new Vector();
		ExceptionInfo[] exceptions = getExceptionsList();
		if(exceptions != null)
			for(int i = 0; i < exceptions.length; i++)
			{
				String exception = exceptions[i].getShortTypeString();
				if(!allExceptions.contains(exception))
					allExceptions.addElement(exception);
			}
		// add implicit exceptions
		Vector implicitExceptions = getImplicitExceptions();
		Enumeration elems = implicitExceptions.elements();
		while(elems.hasMoreElements())
		{
			String ex = (String)elems.nextElement();
			if(!allExceptions.contains(ex))
				allExceptions.addElement(ex);
		}
		return allExceptions.elements();
	}

	/**
	 * Returns Vector of exceptions raised implicitly, i.e.
	 * through some event bound to this yet undeclared
	 * but possibly thrown exception.
	 */
	public Vector getImplicitExceptions() {
		Vector result = new Vector();
		return getImplicitExceptions(result);
	}

	/**
	 * Subclasses override this to add exceptions. The base adds none.
	 */
	protected Vector getImplicitExceptions(Vector result) {
		return result;
	}

	/**
	 * Return the implicit import statements required by
	 * the concrete implementation of this method.
	 */
	public Vector getImplicitPackages(boolean implementation) {
		Vector packageVec = new Vector();
		return getImplicitPackages(packageVec, implementation);
	}

	/**
	 * The base version contributes only the imports needed by event bindings.
	 */
	protected Vector getImplicitPackages(Vector packageVec, boolean
		implementation)
	{
		getEventPackages(packageVec);
		return packageVec;
	}

	/**
	 * Lazily recreates the vector, because the transient field is null after readObject.
	 */
	protected Vector getEventBindingListeners() {
		if (eventBindingListeners == null)
			eventBindingListeners = new Vector();
		return eventBindingListeners;
	}




	public void addEventBindingListener(EventBindingListener listener) {
		Vector vec = getEventBindingListeners();
		synchronized(vec)
		{
			if(listener != null && !vec.contains(listener))
				vec.addElement(listener);
		}
	}

	public void removeEventBindingListener(EventBindingListener listener) {
		getEventBindingListeners().removeElement(listener);
	}

	protected void processEventBindingEvent(EventBindingEvent bindingEvent) {
		// Listeners are called on a snapshot. A listener may add or remove listeners during
		// dispatch without disturbing this loop.
		Enumeration elems =
			((Vector)getEventBindingListeners().clone()).elements();
		while (elems.hasMoreElements())
			((EventBindingListener)elems.nextElement())
				.eventBindingChanged(bindingEvent);
	}

	public void checkBindingValidity() {
		Enumeration bindings = getEventBindings();
		while(bindings.hasMoreElements())
			((EventBinding)bindings.nextElement()).checkValidity(this);
	}

	public void tryPatchingUpBindings(ObjectElf rt)
	{
		Enumeration eventBindings = getEventBindings();
		EventBinding eb;
		while(eventBindings.hasMoreElements())
		{
			eb = (EventBinding)eventBindings.nextElement();
			// Only bindings that currently fail isValid() are patched. Valid ones are left
			// untouched.
			if(!eb.isValid())
				eb.tryPatchingUp(rt);
		}
	}




	/**
	 * Lazily recreates the vector, because the transient field is null after readObject.
	 */
	protected Vector getMethodListeners() {
		if (methodListeners == null)
			methodListeners = new Vector();
		return methodListeners;
	}




	public void addMethodListener(MethodListener listener) {
		Vector vec = getMethodListeners();
		synchronized(vec)
		{
			if(listener != null && !vec.contains(listener))
				vec.addElement(listener);
		}
	}

	public void removeMethodListener(MethodListener listener) {
		getMethodListeners().removeElement(listener);
	}

	protected void processMethodEvent(MethodEvent methodEvent) {
		// Listeners are called on a snapshot, so listeners may change the listener list during
		// dispatch.
		Enumeration elems =
			((Vector)getMethodListeners().clone()).elements();
		while (elems.hasMoreElements())
			((MethodListener)elems.nextElement()).methodChanged(methodEvent);
	}


	/**
	 * Notifies immediate listeners of a change in this
	 * method. Then notifies the class that contains it.
	 */
	public void notifyChanged()
	{
		// Set only by applyDelta, which batches several changes into one notification.
		if(notificationSuspended)
			return;
		// Direct listeners receive METHOD_CHANGED first, then the owning class is told.
		processMethodEvent(new MethodEvent(this,
			MethodEvent.METHOD_CHANGED));
		notifyClassOfChange();
	}

	/**
	 * Notifies listeners that the method is going away,
	 * and marks it as no longer valid for events.
	 */
	protected void notifyDying()
	{
		// Listeners receive METHOD_DYING while isValid() is still true. It turns false only
		// afterwards.
		processMethodEvent(new MethodEvent(this,
			MethodEvent.METHOD_DYING));
		validForEvents = false;
	}

	private boolean validForEvents = true;

	/** Set to true or false by applyDelta() */
	private boolean notificationSuspended;

	/**
	 * Applies several attribute changes but sends a single change notification at the end. The
	 * order matters: the static, native and final setters consult canBe*() against the state at
	 * that moment. Setting abstract first therefore decides whether they take effect, and a
	 * refused setter is skipped silently. setName and setTypeString assert that this is not a
	 * constructor, so the constructor flag is applied last.
	 */
	public void applyDelta(MethodInfoDelta delta)
	{
		/*
		 * Do not notify of changes until the whole operation is
		 * complete.
		 */
		notificationSuspended = true;

		if(delta.accessTypeChanged())
			setAccessType(delta.getAccessType());
		if(delta.abstractChanged())
			setAbstract(delta.getAbstract());
		if(delta.staticChanged())
			setStatic(delta.getStatic());
		if(delta.nativeChanged())
			setNative(delta.getNative());
		if(delta.finalChanged())
			setFinal(delta.getFinal());
		if(delta.synchronizedChanged())
			setSynchronized(delta.getSynchronized());
		if(delta.nameChanged())
			setName(delta.getName());
		if(delta.typeChanged())
			setTypeString(delta.getType());
		if(delta.paramsSet())
			setParams(delta.getParams());

		if(delta.ctorSet())
			setConstructor(delta.getConstructor());

		// Must be cleared before the final notifyChanged(), or that call would also be suppressed.
		notificationSuspended = false;
		notifyChanged();
	}

	public void generateSerializedFiles(String packageName)
		throws CantSerializeException {
	}

	/**
		Returns <code>true</code> if this method is a bean creator,
		(if it belongs to a 
		<code>com.torvolio.beans.BeanCreator</code>). 
	 */
	public boolean isBeanCreator()
	{
		return false;
	}
	boolean generateAsUserCode = true;
	/**
	 * Returns <code>true</code> if this is set to be a
	 * user-entered or modified method.
	 */
	public boolean isUserCode()
	{
		return generateAsUserCode;
	}
	public void setUserCode(boolean tf)
	{
		generateAsUserCode = tf;
	}
	private boolean isSorted = false;

	/**
	 * Custom deserialization. validForEvents is set to true before defaultReadObject, so any value
	 * read from the stream replaces it. Fragments in an object that was stored unsorted are sorted
	 * once here. If sorting throws, the exception is swallowed and isSorted stays false, so the
	 * next deserialization tries again.
	 */
	private void readObject(ObjectInputStream ois)
		throws IOException, ClassNotFoundException
	{
		validForEvents = true;
		ois.defaultReadObject();
		// isSorted is a serialized field. Once set here it travels with the object, so the sort is
		// not repeated on later reads.
		if(!isSorted)
			try {
				sortEvents();
				isSorted = true;
			}
			catch(Exception e) {
			}
	}

	/**
	 * Does nothing by default.
	 */
	public void setData(Object data)
	{
	}

	/**
	 * Compares two class arrays by class name. A null array
	 * and an empty array are taken as the same.
	 */
	boolean areSameClasses(Class[] classes1, Class[] classes2)
	{
		// A null array and an empty array count as equal. Otherwise the arrays are compared
		// element by element by class name, in order.
		if(classes1 == null || classes1.length == 0)
			if(classes2 == null || classes2.length == 0)
				return true;
			else
				return false;
		if(classes1.length != classes2.length)
			return false;
		for(int i = 0; i < classes1.length; i++)
			if(!classes1[i].getName().equals(classes2[i].getName()))
				return false;
		return true;
	}

	/**
	 * Returns true if the given method has the same signature
	 * as this method info. This API is not very good...
	 */
	public boolean equals(String name, Class returnType,
		Class[] params, Class[] exceptions)
	{
		if(!name.equals(getMethodName()))
			return false;
		// The return type is compared with the stored real type, not with getTypeString().
		if(!returnType.getName().equals(getRealType()))
			return false;
		if(!areSameClasses(params, getParams()))
			return false;
		if(!areSameClasses(exceptions, getExceptions()))
			return false;
		return true;
	}

	/**
	 * Returns true if the given method has the same signature
	 * as this method info. This API is not very good...
	 */
	public boolean equals(Method mim)
	{
		return equals(mim.getName(), mim.getReturnType(),
			mim.getParameterTypes(), mim.getExceptionTypes());
	}

	boolean fixedSignature = false;
	/**
	 * Returns <code>true</code> if the signature of this method
	 * is taken as fixed, and not to be changed.
	 */
	public boolean hasFixedSignature() {
		return fixedSignature;
	}

	public void setFixedSignature(boolean tf) {
		fixedSignature = tf;
	}

	boolean isInternal = false;
	/**
	 * Returns <code>true</code> if this method is a generated method
	 * whose signature has no correspondence with user code.
	 */
	public boolean isInternal()
	{
		return isInternal;
	}

	public void setInternal(boolean tf) {
		isInternal = tf;
	}

}
