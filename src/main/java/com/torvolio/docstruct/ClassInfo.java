/*
 * Keeps the editable model of one class: its name, access, superclass, package, imports, methods,
 * variable members, nested classes, interfaces and implicit instance variables. Each change goes
 * through a setter that compares the value with the current one and, if it differs, reports it to
 * class listeners as a ClassEvent; superclass changes also go to superclass listeners. applyDelta
 * groups many setter calls so that listeners see one change event. Methods are kept with
 * user-written ones ahead of predefined ones, and interface methods are added by reflecting on the
 * named interface. The class also serves as an event source and destination, offering its own
 * methods plus those found on its superclass.
 */
package com.torvolio.docstruct;

import com.torvolio.debug.Debug;
import com.torvolio.events.ClassEventDestinationFinder;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventDestSorter;
import com.torvolio.events.EventDestination;
import com.torvolio.ewt.IndexedNameGenerator;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.RenamePackages;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
Describes one class of the document: its methods, members, interfaces and listeners.
*/

public class ClassInfo extends	TreeStructure
			implements	EventBindable,
					com.torvolio.elf.java.lang.ElfContext
{
	static final long serialVersionUID = 8632623950623870053L;

	/**
	 * Transient, so these lists are null after deserialization; getClassListeners and
	 * getSuperclassListeners create them on demand.
	 */
	private transient Vector classListeners = new Vector();
	private transient Vector superclassListeners = new Vector();
	
	/**
	 * Shared by all instances and created on the first call to getClassEDFinder.
	 */
	private static transient ClassEventDestinationFinder classEDFinder;
	protected ClassEventDestinationFinder getClassEDFinder()
		{
		if( classEDFinder == null ) classEDFinder = new ClassEventDestinationFinder();
		return classEDFinder;
		}

	private IndexedNameGenerator methodNamer
		= new IndexedNameGenerator( "method" );	// MIC's are used to ensure unique method names
	
	public boolean isAlwaysValid()
		{
		return false;
		}
						
/*
Class data
*/
	
	private String name;
	/**
	 * Only AccessType.PUBLIC or AccessType.DEFAULT are kept, because setAccessType turns any other
	 * value into DEFAULT.
	 */
	private int accessType = AccessType.PUBLIC;
	/**
	 * Null means the default superclass; getSuperclass reports it as "Object".
	 */
	private String superClass;
	private boolean isAbstract = false;
	private TreeStructureVector methods;
	private TreeStructureVector varMembers;
	private TreeStructureVector classes;
	private TreeStructureVector interfaces;

	/**
	 * Holds ObjectElf values. getChildren lists them after the variable members.
	 */
	private Vector implicitInstanceVars = new Vector();

	private String packageName;
	private Vector imports = new Vector();
	
	private ClassContainer container;
	
	private MethodInfo mainMethod;
	
	private com.torvolio.elf.java.lang.VarNameRegistry varNameRegistry
		= new com.torvolio.elf.java.lang.VarNameRegistry();

	/**
	 * Each member collection is a TreeStructureVector with this class as its owner.
	 */
	public ClassInfo()
		{
		super();
		methods = new TreeStructureVector( this );
		varMembers = new TreeStructureVector( this );
		classes = new TreeStructureVector( this );
		interfaces = new TreeStructureVector( this );
		}

	/**
	 * Any failure in loading the interface class or reflecting on it is ignored. Methods added
	 * before the failure stay in the list.
	 */
	void checkInterface (InterfaceInfo iface)
/*
Add the interface's methods, found by reflection
*/
		{
		Method[] methods;
		
		try	{
			// getMethods on an interface returns its public methods, including those it inherits
			// from superinterfaces.
			methods = Class.forName (iface.getName() ).getMethods();
			for (int i = 0; i < methods.length; i++)
				addInterfaceMethod (methods[i]);
			}
		catch (Throwable tt)
			{
			}
		}
		
		/**
		 * MethodInfo.equals(Method) compares a stored method with the reflected one. A match
		 * leaves the list unchanged, so checking the same interface twice adds nothing new.
		 */
		void addInterfaceMethod (Method method)
/*
If method is in the list then don't add again.
*/
			{
			Enumeration en = methods.elements();
			while( en.hasMoreElements() )
				if( ((MethodInfo)en.nextElement()).equals( method ) ) return;
			
			try	{
				// use reflection to get an AWTGranuleMethod
				MethodInfo mInfo = newMethodInfo();
				mInfo.defineMethod (method);
				// Marks the signature as fixed by the interface. The method is added as
				// predefined, so it is placed after all user methods.
				mInfo.setFixedSignature (true);
				addMethod (mInfo, true );
				notifyChanged();
				}
			
			catch (Throwable tt)	{
				System.err.println ("failed to create " +
					method.getName() + "()");
				}
			}
			
			/**
			 * Prefers the AWTGranuleMethod subclass if it can be loaded and created, and otherwise
			 * falls back to a plain MethodInfo.
			 */
			MethodInfo newMethodInfo()
				{
				try	{
					return
					(MethodInfo)Class.forName("com.torvolio.jd.AWTGranuleMethod").newInstance();
					}
				catch( Throwable t )
					{
					return new MethodInfo();
					}
				}
			
	static private Class ioExceptionClass = null; // is java.io.IOException
	/**
	 * The typeName only sets the method name. The parameter is always java.io.IOException, looked
	 * up once and cached in ioExceptionClass. For a type whose short name is EOFException, this
	 * creates handleEOFException(IOException) returning void with default access, unless one with
	 * that signature already exists.
	 */
	public void addExceptionEventHandler( String typeName )
		{
		String methodName = "handle" + VisajProperties.getShortClassName( typeName );
		Class eType = ioExceptionClass != null ? ioExceptionClass
		 		: (ioExceptionClass = classForName( "java.io.IOException" ) );
		Class[] parms = { eType };
		
		Enumeration en = methods.elements();
		while( en.hasMoreElements() )
			if( ((MethodInfo)en.nextElement()).equals( methodName, Void.TYPE, parms, null ) ) return;
		try	{
			// use reflection to get an AWTGranuleMethod
			MethodInfo mInfo = newMethodInfo();
			mInfo.defineMethod (methodName, Void.TYPE, parms, null);
			mInfo.setAccessType (AccessType.DEFAULT);
			mInfo.setFixedSignature (true);
			addMethod (mInfo, true );
			notifyChanged();
			}
			
		catch (Throwable tt)	{
			System.err.println ("failed to create " + methodName + "()");
			}
		}
			
	/**
	 * Releases the methods, then the collections, and nulls them. After this the object must not
	 * be used, because most accessors would meet null collections.
	 */
	public void onClose()
		{
		Enumeration e = methods.elements();
		while( e.hasMoreElements() ) ((MethodInfo)e.nextElement()).onClose();
		methods.onClose();
		methods = null;
		varMembers.onClose();
		varMembers = null;
		classes.onClose();
		classes = null;
		interfaces.onClose();
		interfaces = null;
		varNameRegistry.onClose();
		varNameRegistry = null;
		container = null;
		implicitInstanceVars.removeAllElements();
		implicitInstanceVars = null;
		}
		
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
/*
Do standard input, then rename packages as necessary
*/
		{
		// The transient fields are not restored by defaultReadObject. The listener lists and the
		// context-file vector stay null until they are created lazily.
		in.defaultReadObject();
		if( RenamePackages.doPackageRenaming() )
			{
			superClass = RenamePackages.renamePackage( superClass );
			packageName = RenamePackages.renamePackage( packageName );
			int n = imports.size();
			for( int i = 0; i < n; ++i )
				{
				String importStr = (String)imports.elementAt( i );
				imports.setElementAt( RenamePackages.renamePackage( importStr ), i );
				}
			}
		}
		
	public ClassContainer getContainer()
		{
		return container;
		}
		
	public void setContainer( ClassContainer container )
		{
		this.container = container;
		}
		
	public void setMainMethod( MethodInfo method )
/*
May be set to null
*/
		{
		// Only the old main method and the new one have their flags changed, so at most one method
		// carries the main flag.
		if( method == mainMethod ) return;
		if( mainMethod != null ) mainMethod.setMainMethod( false );
		mainMethod = method;
		if( mainMethod != null ) mainMethod.setMainMethod( true );
		notifyChanged();
		}
		
	public MethodInfo getMainMethod()
		{
		return mainMethod;
		}
		
	public void setAbstract( boolean s )
		{
		// While any method is abstract, calls are ignored whatever value s has.
		if( mustBeAbstract() ) return; // cant unset abstract
		if( s == isAbstract ) return;
		isAbstract = s;
		notifyChanged();
		}
		
	public boolean isAbstract()
		{
		return isAbstract;
		}
		
	/**
	 * Checks each method on every call, so the result follows later method changes.
	 */
	public boolean mustBeAbstract()
/*
At least one of the methods is abstract
*/
		{
		MethodInfo[] methods = getMethods();
		for( int i = 0; i < methods.length; ++i ) if( methods[i].isAbstract() ) return true;
		return false;
		}
		
	public void setPackageName( String name )
		{
		packageName = name;
		notifyChanged();
		}
	
	public String getPackageName()
		{
		return packageName;
		}
	
	/**
	 * Returns a copy, so changing the array does not change the stored imports.
	 */
	public String[] getImportStrings()
/*
Returns the import strings
*/
		{
		String[] a = new String[imports.size()];
		imports.copyInto( a );
		return a;
		}
		
	/**
	 * Replaces the whole list in the given order. The argument must not be null.
	 */
	public void setImportStrings( String[] a )
		{
		imports = new Vector( a.length );
		for( int i = 0; i < a.length; ++i ) imports.addElement( a[i] );
		notifyChanged();
		}

	public boolean equivalent( EventBindable b )
		{
		return equals( b );
		}

	/**
	 * Copies only access type, name and superclass from n, each through its setter, so each
	 * difference raises its own event.
	 */
	public void update( TreeStructure n )
		{
		Debug.assert_( n instanceof ClassInfo, "Bad type in class update " + n );
		super.update( n );
		ClassInfo i = (ClassInfo)n;
		setAccessType( i.getAccessType() );
		setName( i.getName() );
		setSuperclass( i.getSuperclass() );
		}

	public com.torvolio.elf.java.lang.ObjectElf getEquivalentElf( com.torvolio.elf.java.lang.ObjectElf elf )
		{
		return null;
		}

	public boolean isReal() { return false; }

	public com.torvolio.elf.java.lang.ObjectElf getElf()
		{
		return null;
		}
		
	public void setAccessType( int type )
		{
		// For example, any code other than PUBLIC or DEFAULT is stored as DEFAULT.
		if( type != AccessType.DEFAULT && type != AccessType.PUBLIC ) type = AccessType.DEFAULT;
		if( type == accessType ) return;
		accessType = type;
		notifyChanged();
		}
		
	public int getAccessType()
		{
		return accessType;
		}
		
	public String getName()
		{
		return name;
		}
/*
Set the name; listeners get the old name with the change event
*/	
	public void setName( String str )
		{
		// An empty name is stored as null, so "" and null count as the same name.
		if( "".equals( str ) ) str = null;
		if( name == null && str == null
				|| name != null && name.equals( str ) ) return;
		String old = name;
		name = str;
		// The event has CLASS_NAME_CHANGED as qualifier and the previous name, possibly null, as
		// data.
		notifyChanged( ClassEvent.CLASS_NAME_CHANGED, old );
		}


	/**
	 * Tries the name as given, then with "java.lang." in front. For the default "Object" the first
	 * lookup fails and the second finds java.lang.Object. It returns null if neither lookup finds
	 * the class.
	 */
	public Class getSuperclassClass()
		{
		String s = getSuperclass();
		try	{
			return Class.forName( s );
			}
		catch( ClassNotFoundException e )
			{
			try	{
				return Class.forName( "java.lang." + s );
				}
			catch( ClassNotFoundException f )
				{
				}
			}
		return null;
		}
		
	public String getSuperclass()
		{
		if( superClass == null ) return "Object";
		return superClass;
		}
		
	/**
	 * Like setName, an empty string becomes null, meaning the default superclass.
	 */
	public void setSuperclass( String s )
		{
		if( "".equals( s ) ) s = null;
		if( superClass == null && s == null
			 	|| superClass != null && superClass.equals( s ) ) return;
		String oldSuperClass = superClass;
		superClass = s;
		notifyChanged();

		// fire event
		
		processSuperclassEvent( new com.torvolio.elf.java.lang.SuperclassEvent( this, superClass, oldSuperClass ) );
		}
		
	/**
	 * Replaces the nested classes without sending any change event. setMethods and setVarMembers
	 * do the same.
	 */
	public void setClasses( ClassInfo[] list )
		{
		classes = new TreeStructureVector( this, list.length );
		for( int i = 0; i < list.length; ++i ) classes.addElement( list[i] );
		}
		
	public ClassInfo[] getClasses()
		{
		ClassInfo[] list = new ClassInfo[classes.size()];
		classes.copyInto( list );
		return list;
		}
		
	public void addClass( ClassInfo cinfo )
		{
		classes.addElement( cinfo );
		}
		
	public void removeClass( ClassInfo cinfo )
		{
		classes.removeElement( cinfo );
		}
		
	public void setMethods( MethodInfo[] list )
		{
		methods = new TreeStructureVector( this, list.length );
		for( int i = 0; i < list.length; ++i ) methods.addElement( list[i] );
		}
		
	public MethodInfo[] getMethods()
		{
		MethodInfo[] list = new MethodInfo[methods.size()];
		methods.copyInto( list );
		return list;
		}
		
	public boolean methodNameClash( String name )
		{
		Enumeration en = methods.elements();
		while( en.hasMoreElements() )
			if( name.equals( ((MethodInfo)en.nextElement()).getMethodName() ) ) return true;	
		return false;
		}
	
	/**
	 * Draws indices until "method" plus the index does not match an existing method name. For
	 * example, if method3 exists and the next index is 3, it tries 3 and then 4, ending as method4
	 * with MIC 4.
	 */
	public void assignName( MethodInfo method )
/*
Assign method a name based on its MIC. No clash with current method names allowed.
*/
		{
		do	{
			int i = methodNamer.getNextIndex();
			method.setMIC( i );
			method.setMethodName( "method" + i );
			}
		while( methodNameClash( method.getMethodName() ) );
		}
 
	public void addMethod( MethodInfo method )
		{
		addMethod( method, false );
		}
		
	public void addMethod( MethodInfo method, boolean predefined )
		{
		if( method.getMethodName() == null ) assignName( method );
		// A MIC of 0 counts as unassigned, and the method then receives the next index from the
		// shared generator.
		if( method.getMIC() == 0 ) method.setMIC( methodNamer.getNextIndex() );
		method.setInternal( predefined );
		// Keeps user methods ahead of predefined ones. With [a, b, X, Y], where X and Y are
		// internal, a new user method c goes to index 2, giving [a, b, c, X, Y]. If no method is
		// internal, it is added at the end.
		if( !predefined )
/*
Find first predefined method, insert any non-predefined method before this.
*/
			{
			Enumeration en = methods.elements();
			int firstPredefined = -1, i = 0;
			while( en.hasMoreElements() && firstPredefined == -1 )
				{
				if( ((MethodInfo)en.nextElement()).isInternal() ) firstPredefined = i;
				++i;
				}
			if( firstPredefined == -1 ) methods.addElement( method );
			else methods.insertElementAt( method, firstPredefined );
			}
		else methods.addElement( method );
		
		// Sent directly to listeners, so it is not held back by notificationSuspended.
		processClassEvent( new ClassEvent( this, ClassEvent.METHOD_ADDED, method ) );
		}
		
	public void methodChanged( MethodInfo method )
		{
		processClassEvent( new ClassEvent( this, ClassEvent.METHOD_CHANGED, method ) );
		}

	public void methodSelected( MethodInfo method )
		{
		processClassEvent( new ClassEvent( this, ClassEvent.METHOD_SELECTED, method ) );
		}
		
	public void selectionChanged( com.torvolio.elf.java.lang.ObjectElf[] selection )
/*
Inform the class listeners of the new selection
*/
		{
		processClassEvent( new ClassEvent( this, ClassEvent.SELECTION_CHANGED, selection ) );
		}
		
	/**
	 * Listeners are told before the method is told it is dying, so they can still read it while
	 * handling the event.
	 */
	public void removeMethod( MethodInfo method )
		{
		methods.removeElement( method );
		processClassEvent( new ClassEvent( this, ClassEvent.METHOD_DELETED, method ) );
		method.notifyDying();
		}
		
	public void setVarMembers( VarMemberInfo[] list )
		{
		varMembers = new TreeStructureVector( this, list.length );
		for( int i = 0; i < list.length; ++i ) varMembers.addElement( list[i] );
		}
		
	public VarMemberInfo[] getVarMembers()
		{
		VarMemberInfo[] vm = new VarMemberInfo[varMembers.size()];
		varMembers.copyInto( vm );
		return vm;
		}
		
	public void addVarMember( VarMemberInfo vm )
		{
		varMembers.addElement( vm );
		}
		
	public void removeVarMember( VarMemberInfo vm )
		{
		varMembers.removeElement( vm );
		}
		
	/**
	 * Replaces the interface list and adds the reflected methods of each new interface. Methods
	 * added earlier for other interfaces remain.
	 */
	public void setInterfaces( InterfaceInfo[] list )
		{
		interfaces = new TreeStructureVector( this, list.length );
		for( int i = 0; i < list.length; ++i )
			{
			interfaces.addElement( list[i] );
			checkInterface( list[i] );
			}
		notifyChanged();
		}
		
	public boolean implementsInterfaces()
		{
		if( interfaces == null || interfaces.size() == 0 ) return false;
		return true;	
		}

	/**
	 * Wraps the interface list so that each element comes out as the interface's name string.
	 */
	public Enumeration getInterfacesAsStrings()
/*
Enumerates the names of the interfaces
*/
		{
		Enumeration en;
		if( interfaces == null ) en = (new Vector()).elements(); // ie empty enumeration
		else en = interfaces.elements();
		
		return
			new Enumeration()
				{
				public boolean hasMoreElements() { return en.hasMoreElements(); }
				public Object nextElement() { return ((InterfaceInfo)en.nextElement()).getName(); }
				};
		}

	public InterfaceInfo[] getInterfaces()
		{
		InterfaceInfo[] list = new InterfaceInfo[interfaces.size()];
		interfaces.copyInto( list );
		return list;
		}
		
	public void addInterface( InterfaceInfo iface )
		{
		interfaces.addElement( iface );
		checkInterface( iface );
		notifyChanged();
		}
		
	public void removeInterface( InterfaceInfo iface )
		{
		interfaces.removeElement( iface );
		notifyChanged();
		}
		
	public boolean isEventSource() { return true; }
	public boolean isEventDest() { return true; }
	
	public Enumeration getListenerTypes() { return null; }
	
	/**
	 * Empty if the superclass cannot be loaded by getSuperclassClass.
	 */
	protected EventDestination[] getRealMethods()
/*
Get real methods from our superclass. Empty if not reachable.
*/
		{
		Class superclass = getSuperclassClass();
		if( superclass == null ) return new EventDestination[0];
		return getClassEDFinder().findEventDestinations( superclass );
		}

	public EventDestination[] getCallableMethods()
/*
The fake methods are those specified in our class.
The real methods come from the superclass.
*/
		{
		Vector v = new Vector();
		MethodInfo[] fakes = getMethods();
		for( int i = 0; i < fakes.length; ++i ) v.addElement( fakes[i] );
		
		EventDestination[] reals = getRealMethods();
		for( int i = 0; i < reals.length; ++i ) v.addElement( reals[i] );
		// The combined vector of own methods and superclass methods goes through EventDestSorter,
		// and its array is the result.
		return new EventDestSorter(v).getEventDestinationArray();
		}

	public String getEventListName()
		{
		// For a class named Foo this gives "Foo.this", and "null.this" while the name is unset.
		return getName() + ".this";
		}
	
	public String getCodeGenName()
		{
		return getName() + ".this";
		}

	/**
	 * Takes a snapshot of the variable members, but reads the live implicit-variable vector.
	 * Members come first, then each implicit variable wrapped in an ElfWrapper.
	 */
	public Enumeration getChildren()
		{
		final VarMemberInfo[] kids = getVarMembers();
		final Enumeration implicit = enumerateImplicitInstanceVars();
		return
		 new Enumeration()
			{
			int i;
			public final boolean hasMoreElements()
				{
				if( i < kids.length || implicit.hasMoreElements() ) return true;
				return false;
				}
			public Object nextElement()
				{
				if( i < kids.length ) return kids[i++];
				return new ElfWrapper( (com.torvolio.elf.java.lang.ObjectElf)implicit.nextElement() );
				}
			};
		}

	public Vector getImplicitPackages( boolean includeCodeBase )
		{
		return getImplicitPackages (new Vector(), includeCodeBase);
		}

	/**
	 * Methods add their own packages to packs and receive includeCodeBase. Interface names are
	 * then added whole, skipping any already present.
	 */
	protected Vector getImplicitPackages (Vector packs, boolean includeCodeBase)
/*
fill packs with names of implicit packages
*/
		{
		MethodInfo[] ml = getMethods();
			
		for (int i = 0; i < ml.length; i++)
			ml[i].getImplicitPackages( packs, includeCodeBase );

		InterfaceInfo[] il = getInterfaces();
		
		for (int i = 0; i < il.length; i++)
			{
			String s = il[i].getName();
			if( packs.contains( s ) ) continue;
			packs.addElement (s);
			}

		return packs;
		}
		
	public Vector getImplicitInstanceVars()
/*
Get vector of all variables implicitly defined by this class.
*/
		{
		if( implicitInstanceVars == null ) implicitInstanceVars = new Vector();
		return implicitInstanceVars;
		}
		
	public Enumeration enumerateImplicitInstanceVars()
		{
		return getImplicitInstanceVars().elements();
		}
/*
Clone the vector as well
*/	
	public void setImplicitInstanceVars( Vector v )
		{
		// Null clears the list. The next get creates an empty vector again.
		if( v == null ) { implicitInstanceVars = null; return; }
		implicitInstanceVars = (Vector)v.clone();
		}
		
	public void addImplicitInstanceVar( com.torvolio.elf.java.lang.ObjectElf v )
		{
		if( v != null && !getImplicitInstanceVars().contains( v ) )
			getImplicitInstanceVars().addElement( v );
		}
		
	public void removeImplicitInstanceVar( com.torvolio.elf.java.lang.ObjectElf v )
		{
		getImplicitInstanceVars().removeElement( v );
		}
	
	protected Vector getSuperclassListeners()
		{
		if( superclassListeners == null ) superclassListeners = new Vector();
		return superclassListeners;
		}
		
	public void addSuperclassListener( com.torvolio.elf.java.lang.SuperclassListener link )
		{
		// Null and duplicate listeners are ignored.
		synchronized( getSuperclassListeners() )
			{ if( link != null && !superclassListeners.contains( link ) ) superclassListeners.addElement( link ); }
		}
		
	public void removeSuperclassListener( com.torvolio.elf.java.lang.SuperclassListener link )
		{
		getSuperclassListeners().removeElement( link );
		}
		
	protected void processSuperclassEvent( com.torvolio.elf.java.lang.SuperclassEvent e )
		{
		// Works on a copy of the list, so listeners may add or remove listeners during dispatch
		// without upsetting the enumeration.
		Enumeration en = ((Vector)getSuperclassListeners().clone()).elements();
		while( en.hasMoreElements() )
			((com.torvolio.elf.java.lang.SuperclassListener)en.nextElement()).superclassChanged( e );
		}

	protected Vector getClassListeners()
		{
		if( classListeners == null ) classListeners = new Vector();
		return classListeners;
		}

	public void addClassListener( ClassListener link )
		{
		synchronized( getClassListeners() )
			{ if( link != null && !classListeners.contains( link ) ) classListeners.addElement( link ); }
		}

	public void removeClassListener( ClassListener link )
		{
		getClassListeners().removeElement( link );
		}

	protected void processClassEvent( ClassEvent e )
		{
		Enumeration en = ((Vector)getClassListeners().clone()).elements();
		while( en.hasMoreElements() )
			((ClassListener)en.nextElement()).classChanged( e );
		}

	public void notifyChanged()
		{
		notifyChanged( ClassEvent.NO_QUALIFIER, null );
		}

	private boolean notificationSuspended;
	/**
	 * Every change event has type CLASS_CHANGED; qual and data say what changed. While suspended,
	 * events are dropped, not queued.
	 */
	public void notifyChanged( int qual, Object data )
		{
		if( notificationSuspended ) return; // dont propagate events while suspended
		ClassEvent e = new ClassEvent( this, ClassEvent.CLASS_CHANGED );
		e.setQualifier( qual );
		e.setData( data );
		processClassEvent( e );
		}
		
	protected Hashtable getNameToInterface()
		{
		Hashtable ht = new Hashtable();
		InterfaceInfo[] il = getInterfaces();
		for( int i = 0; i < il.length; ++i )
			ht.put( il[i].getName(), il[i] );
		return ht;
		}

	/**
	 * Abstract is applied only when no method is abstract. The name is set after suspension ends,
	 * so that setName's CLASS_NAME_CHANGED event, with the old name, is the single notification.
	 * If nameChanged is true but the new name equals the current one, setName returns early and no
	 * change event is sent. Superclass events and method-added events still go out during
	 * suspension.
	 */
	public void applyDelta( ClassInfoDelta delta )
/*
Apply the changes with notification suspended, then notify once.
*/
		{
		notificationSuspended = true;
		if( delta.accessTypeChanged() ) setAccessType( delta.getAccessType() );
		if( delta.abstractChanged() && !mustBeAbstract() ) setAbstract( delta.getAbstract() );
		if( delta.superclassChanged() ) setSuperclass( delta.getSuperclass() );
		if( delta.interfacesSet() ) setInterfaces( delta.getInterfaceList() );
		if( delta.importsSet() ) setImportStrings( delta.getImports() );
		if( delta.packageChanged() ) setPackageName( delta.getPackage() );
		if( delta.mainMethodChanged() ) setMainMethod( delta.getMainMethod() );
		notificationSuspended = false;
		if( delta.nameChanged() ) setName( delta.getName() );
		else notifyChanged();
		}

	public com.torvolio.elf.java.lang.ElfContext getElfContext()
		{
		return this;
		}

	public com.torvolio.elf.java.lang.VarNameRegistry getVarNameRegistry()
		{
		return varNameRegistry;
		}

	public String getClassName()
		{
		return getName();
		}

	public void generateSerializedFiles( String s ) throws com.torvolio.elf.java.lang.CantSerializeException
		{
		MethodInfo[] ml = getMethods();
		for( int i = 0; i < ml.length; ++i ) ml[i].generateSerializedFiles( s );
		}
		
	/**
	 * Collects context files for initPalette, without duplicates. It is null once initPalette has
	 * run, and also after deserialization.
	 */
	transient Vector v = new Vector(); // guard against dup
	transient boolean paletteRequested = false, swingPaletteRequired = false;
	/**
	 * Only records the request. initPalette sends the event later, and a later call overrides the
	 * swing choice of an earlier one.
	 */
	public void loadPalette( boolean aboutSwing )
		{
		paletteRequested = true;
		swingPaletteRequired = aboutSwing;
		}

	public void initPalette()
/*
Request the palette if asked for, then pass on the context files collected so far.
*/
		{
		// At most one palette event is sent per request, because the flag is cleared afterwards.
		if( paletteRequested )
			{
			if( swingPaletteRequired )
				notifyPaletteChanged( ClassEvent.NEEDS_SWING_PALETTE, null );
			else
				notifyPaletteChanged( ClassEvent.NEEDS_AWT_PALETTE, null );
			}

		paletteRequested = false;
		if( v == null ) return;
		Enumeration e = v.elements();
		while( e.hasMoreElements() )
			{
			File f = (File)e.nextElement();
			// Unreadable or missing files are reported to standard error and skipped, while the
			// others each raise a NEEDS_PALETTE_EXTRAS event carrying the file.
			if( !(f.exists() && f.canRead()) )
				System.err.println( "Cannot handle " + f.getPath() );
			else notifyPaletteChanged( ClassEvent.NEEDS_PALETTE_EXTRAS, f );
			}

		// Clearing the vector means each collected file is passed on only once. handleContextFile
		// starts a new vector on its next call.
		v = null;
		}

	/**
	 * Always returns true, including for a duplicate file, which is not added again.
	 */
	public boolean handleContextFile( File f )
		{
		if( v == null ) v = new Vector();
		else if( v.contains( f ) ) return true;
		v.addElement( f );
		return true;
		}

	public void notifyPaletteChanged( int id, Object arg )
		{
		// Suspension blocks palette events as well as change events.
		if( notificationSuspended ) return;
		ClassEvent e = new ClassEvent( this, id );
		e.setData( arg );
		processClassEvent( e );
		}
		
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
	 * block.
	 */
	static Class classForName( String name )
		{
		try	{
			return Class.forName( name );
			}
		catch( ClassNotFoundException e )
		   {
		   throw new NoClassDefFoundError( e.getMessage() );
		   }
		}
	}
