/*
 * Adapts Shadow objects to the elf layer. Properties come from each Shadow's attribute list rather
 * than from bean introspection, and they are read and written through the Shadow's get and set by
 * name. Event bindings are mirrored into the "operations" property as Op records: addEventRef
 * appends one converted Op, removeEventRef drops the matching one, and getOpImports scans the code
 * of those Ops for import lines. Event sets are built from the placeholder methods of
 * FakeEventClass. Destinations combine the inherited show and hide with one fake destination per
 * Shadow attribute.
 */
package com.torvolio.elf.sunsoft.jws.visual.rt.base;

import com.torvolio.events.EventDestination;

import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Elf for Shadow.
 */
 
public class ShadowElf extends com.torvolio.elf.java.lang.TranslatableObjectElf
{
	/**
	 * Builds an elf for the class name that comes before the first "Shadow" in this elf's long
	 * class name. For example, "a.b.LabelShadow" gives "a.b.Label". If that elf can't be made, it
	 * falls back to a java.awt.Panel elf, and it returns null if both fail. It expects the long
	 * name to contain "Shadow".
	 */
	public com.torvolio.translate.Translatable cloneTranslatable()
	{
		com.torvolio.elf.java.lang.ObjectElf beanInfo = null;
		String cloneBean = null;
		String longName = getLongClassName();
		int innersPos = longName.indexOf("Shadow");
		cloneBean = (new String(longName)).substring(0, innersPos);
		try
		{
			beanInfo = com.torvolio.elf.java.lang.ObjectElf.newElf(cloneBean, getElfContext());
		}
		catch (com.torvolio.elf.java.lang.ElfException ee)
		{		
			try
			{
				beanInfo = com.torvolio.elf.java.lang.ObjectElf.newElf("java.awt.Panel", getElfContext());
			}
			catch (com.torvolio.elf.java.lang.ElfException eee)
			{			
				eee.printStackTrace();
			}
		}
		return beanInfo;
	}

	protected void finalize() 
	{
		// Drops the cached property list for the helped class when this elf is collected, so the
		// next getClassProperties for that class rebuilds it.
		com.torvolio.elf.java.lang.ObjectElf.propertyCache.removePropertyInfo(getHelpedClass());
	}

	/**
	 * Removes the Shadow's body from the designer's shadow table before the inherited unrealise
	 * runs. Any failure in this removal is swallowed, so the inherited unrealise is still reached.
	 */
	public void unrealise() throws com.torvolio.elf.java.lang.CantSerializeException 
	{
		try
		{
			sunsoft.jws.visual.rt.base.Shadow	shadow = (sunsoft.jws.visual.rt.base.Shadow)getObject();
			if (shadow != null)
			{
				Object body = null;
				body = shadow.getBody();
				if (body != null)
				{
					sunsoft.jws.visual.rt.base.DesignerAccess.getShadowTable().remove(body);
				}
			}
		}
		catch (Throwable ttt)
		{
		}
		super.unrealise();
	}
	
	/**
	 * Builds the properties of a Shadow class by creating an instance with its no-arg constructor
	 * and making one ShadowPropertyDescriptor per attribute. Non-Shadow classes go to the
	 * inherited introspection. Results are cached per class, so an instance is only created when
	 * the cache has no entry.
	 */
	public com.torvolio.elf.java.lang.PropertyInfo[] getClassProperties(Class objBeanCls)
	{
		com.torvolio.elf.java.lang.PropertyInfo[] propertyInfo = null;
		java.util.Vector propertyInfoV = new java.util.Vector();
		sunsoft.jws.visual.rt.base.Shadow theObject = null;
		if (shadowClass == null)
		{
			// loadClassOrFail throws NoClassDefFoundError if the class is absent, so this lookup
			// never yields null.
			shadowClass = loadClassOrFail("sunsoft.jws.visual.rt.base.Shadow");
		}
		if (!shadowClass.isAssignableFrom(objBeanCls))
		{
			return super.getClassProperties(objBeanCls);
		}
		propertyInfo = (com.torvolio.elf.java.lang.PropertyInfo[])com.torvolio.elf.java.lang.ObjectElf.propertyCache.get(objBeanCls);
		if (propertyInfo != null)
		{
			return propertyInfo;
		}
		try
		{
			theObject = (sunsoft.jws.visual.rt.base.Shadow) objBeanCls.newInstance();
			Enumeration list = theObject.getAttributeList().elements();
			while (list.hasMoreElements()) 
			{	
				sunsoft.jws.visual.rt.base.Attribute attr =(sunsoft.jws.visual.rt.base.Attribute)list.nextElement();
				try
				{
					// Attributes whose declared type can't be loaded are skipped, so they never
					// appear as properties.
					Class.forName(attr.getType());
				}
				catch (Exception ex)
				{
					continue; // this is a class that our ClassLoader can't find yet
				}		
				PropertyDescriptor prDesc =	ShadowPropertyDescriptor.getInstance(attr.getName(), objBeanCls, this);
				propertyInfo = new com.torvolio.elf.java.lang.PropertyInfo[1];
				propertyInfo[0] = new com.torvolio.elf.java.lang.PropertyInfo(prDesc, objBeanCls, objBeanCls);
				propertyInfoV.addElement(propertyInfo[0]);
			}
		}
		catch (Exception exx)
		{
			// If creating the instance or walking the list fails, the entries gathered so far are
			// still cached and returned.
			exx.printStackTrace();
		}
		propertyInfo = new com.torvolio.elf.java.lang.PropertyInfo[propertyInfoV.size()];
		propertyInfoV.copyInto(propertyInfo);
		// The array handed back by the cache is what callers receive.
		propertyInfo = com.torvolio.elf.java.lang.ObjectElf.propertyCache.addPropertyInfo(objBeanCls, propertyInfo);
		return propertyInfo;	
	}
	
	// reads the "operations" property and collects the imports found in its code
	public String []getOpImports( )
	{
		String op_imports[] = null;
		Hashtable importTable = new Hashtable();
		// Each import is stored with itself as key, so a repeated import appears only once. These
		// three are always present.
		importTable.put( "sunsoft.jws.visual.rt.base.*", "sunsoft.jws.visual.rt.base.*");
		importTable.put( "sunsoft.jws.visual.rt.type.*", "sunsoft.jws.visual.rt.type.*");
		importTable.put( "java.awt.Event", "java.awt.Event");

		com.torvolio.elf.java.lang.PropertyData	pData = findPropertyData("operations");
		if ((pData != null) && (pData.isSet()))
		{
			sunsoft.jws.visual.rt.type.Op operations[] = (sunsoft.jws.visual.rt.type.Op [])pData.getDatum().getPropertyValue();
			if (operations == null)
			{
				// A set property that holds a null array returns null rather than the three base
				// imports.
				return null;
			}
			for (int nOp = 0; nOp < operations.length; nOp++)
			{
				if (operations[nOp] == null || !operations[nOp].hasCode())
					continue;
				if (operations[nOp].action.code == null)
					continue;				
				// Code is split into lines on CR and LF. Each import line contributes its second
				// whitespace token, minus a trailing semicolon, so "  import java.util.Vector;"
				// adds "java.util.Vector".
				StringTokenizer strToken = new StringTokenizer(operations[nOp].action.code, "\r\n");
				while (strToken.hasMoreTokens())
				{
					String strImport = strToken.nextToken();
					if (isImportLine(strImport))
					{
						StringTokenizer strToken2 = new StringTokenizer(strImport);
						if (strToken2.hasMoreTokens())
						{
							strToken2.nextToken();
							if (strToken2.hasMoreTokens())
							{
								String nextToken = strToken2.nextToken();
								int len =  nextToken.length();
								
								// len is at least 1 here, because StringTokenizer never returns an
								// empty token.
								if (nextToken.charAt(len - 1) == ';')
									nextToken = nextToken.substring(0, len - 1);
								importTable.put(nextToken, nextToken);
							}
						}
					}
				}
			}
		}
		// The result follows the Hashtable's enumeration order, not the order in which imports
		// appear in the code.
		op_imports = new String[importTable.size()];
		int index = 0;
		Enumeration importVect = importTable.elements();
		while (importVect.hasMoreElements())
			op_imports[index++] = (String)importVect.nextElement();
		return op_imports;
	}

	/**
	 * Skips leading whitespace and tests for the word at that position, so "\timport x" is true
	 * and "importx" is false. An empty or all-blank line gives false.
	 */
	private boolean isImportLine(String str)
	{
		boolean import_res = false;
		int curPos = 0;
		int len = str.length();
		for (; curPos < len; curPos++)
		{
			if (!Character.isSpace(str.charAt(curPos)))
				break;
		}
		// Requires whitespace after "import", so a bare "import" line or "imports" does not count.
		if (((curPos + 6) < len) && (str.substring(curPos, curPos + 6).equals("import"))
			&& Character.isSpace(str.charAt(curPos + 6)))
		{
			import_res = true;
		}
		return import_res;
	}

	public Object  getGetterObject ( PropertyDescriptor   desc )
	throws com.torvolio.elf.java.lang.CreateObjectElfException
	{
		// Property access is routed through the descriptor itself. desc must be a
		// ShadowPropertyDescriptor, or the cast throws ClassCastException.
		return (ShadowPropertyDescriptor) desc;
	}
	
	public Object  getSetterObject ( PropertyDescriptor desc )
	throws com.torvolio.elf.java.lang.CreateObjectElfException
	{
		return (ShadowPropertyDescriptor) desc;
	}

	/**
	 * Reads the value by property name from the live Shadow. If the object can't be obtained, it
	 * returns PropertyInfo.UNREADABLE.
	 */
	protected Object  getPropertyOnObject ( PropertyDescriptor   desc )
		throws java.lang.reflect.InvocationTargetException, IllegalAccessException
	{
		String idKey = desc.getName();
		sunsoft.jws.visual.rt.base.Shadow shadow = null;
		try
		{
			shadow = (sunsoft.jws.visual.rt.base.Shadow)getObject();
		}
		catch (com.torvolio.elf.java.lang.CreateObjectElfException ee)
		{
			ee.printStackTrace();
		}
		if (shadow != null)
		{
			return shadow.get(idKey);
		}
		return com.torvolio.elf.java.lang.PropertyInfo.UNREADABLE;
	}

	protected void setPropertyOnObject( PropertyDescriptor desc, Object value )
		throws com.torvolio.elf.java.lang.CreateObjectElfException, java.lang.reflect.InvocationTargetException, IllegalAccessException
	{
		// Writes by property name. A null object makes the call do nothing.
		sunsoft.jws.visual.rt.base.Shadow shadow = (sunsoft.jws.visual.rt.base.Shadow)getObject();
		if (shadow != null )
		{
			shadow.set(desc.getName(), value);
		}
	}

	protected String getCodeForSetter(com.torvolio.elf.java.lang.PropertyCode pCode)
	{
		// For property "text" with initializer "\"Hi\"", this yields set( "text", "Hi" ).
		return (new StringBuffer("set( \"")).append(pCode.getPropertyName()).append("\", ").append(pCode.getInitializer()).append(" )").toString();
	}
	
	/**
	 * Writes the define code for each recorded property except "operations", which stays out of
	 * the generated property setup.
	 */
	public void generateDefineProperties( StringWriter	dst, java.io.BufferedWriter code, int tabOffset)
	{
		Enumeration codes = getPropertyCodes().elements();
		String localName = getVarName();
		while (codes.hasMoreElements())
		{
			com.torvolio.elf.java.lang.PropertyCode pc = (com.torvolio.elf.java.lang.PropertyCode)codes.nextElement();
			if (!pc.getPropertyName().equals("operations"))
			{
				generateOnePropertyDefine( dst,code, tabOffset,	pc,	localName);
			}
		}
	}
	
	// adds the import for sunsoft.jws.visual.rt.type.Converter
	public Vector getNecessaryImports ()
	{
		Vector imports = super.getNecessaryImports();
		imports.addElement("sunsoft.jws.visual.rt.type.Converter");
		return imports;
	}
	
	// maps an event method name to its event id, 0 if unknown
	private	int	convertFromStringToId(String item)
	{
		int	id = 0;
		
		// These names match the FakeEventClass method names one to one. Any other string yields 0.
		if (item.equals("action"))
			id = java.awt.Event.ACTION_EVENT;
		else if (item.equals("lost_focus"))
			id = java.awt.Event.LOST_FOCUS;
		else if (item.equals("gained_focus"))
			id = java.awt.Event.GOT_FOCUS;
		else if (item.equals("key_press"))
			id = java.awt.Event.KEY_PRESS;
		else if (item.equals("key_action"))
			id = java.awt.Event.KEY_ACTION;
		else if (item.equals("key_release"))
			id = java.awt.Event.KEY_RELEASE;
		else if (item.equals("key_action_release"))
			id = java.awt.Event.KEY_ACTION_RELEASE;
		else if (item.equals("mouse_down"))
			id = java.awt.Event.MOUSE_DOWN;
		else if (item.equals("mouse_drag"))
			id = java.awt.Event.MOUSE_DRAG;
		else if (item.equals("mouse_up"))
			id = java.awt.Event.MOUSE_UP;
		else if (item.equals("mouse_move"))
			id = java.awt.Event.MOUSE_MOVE;
		else if (item.equals("mouse_enter"))
			id = java.awt.Event.MOUSE_ENTER;
		else if (item.equals("mouse_exit"))
			id = java.awt.Event.MOUSE_EXIT;
		else if (item.equals("window_destroy"))
			id = java.awt.Event.WINDOW_DESTROY;
		else if (item.equals("window_expose"))
			id = java.awt.Event.WINDOW_EXPOSE;
		else if (item.equals("window_iconify"))
			id = java.awt.Event.WINDOW_ICONIFY;
		else if (item.equals("window_deiconify"))
			id = java.awt.Event.WINDOW_DEICONIFY;
		else if (item.equals("window_moved"))
			id = java.awt.Event.WINDOW_MOVED;
		else if (item.equals("scroll_line_up"))
			id = java.awt.Event.SCROLL_LINE_UP;
		else if (item.equals("scroll_line_down"))
			id = java.awt.Event.SCROLL_LINE_DOWN;
		else if (item.equals("scroll_page_up"))
			id = java.awt.Event.SCROLL_PAGE_UP;
		else if (item.equals("scroll_page_down"))
			id = java.awt.Event.SCROLL_PAGE_DOWN;
		else if (item.equals("scroll_absolute"))
			id = java.awt.Event.SCROLL_ABSOLUTE;
		else if (item.equals("list_select"))
			id = java.awt.Event.LIST_SELECT;
		else if (item.equals("list_deselect"))
			id = java.awt.Event.LIST_DESELECT;
		else if (item.equals("confirm_switch"))
			id = 66;
		else if (item.equals("fetch_card"))
			id = 67;
		else if (item.equals("current_card"))
			id = 68;
		
		return id;
	}
		
	/**
	 * Returns null when there is no source method. The filter id comes from the string form of the
	 * source method. The action type depends on the destination: 0 with the destination's name for
	 * a fake attribute destination, 1 for show, 2 for hide, and 3 for anything else. When
	 * parameters exist, only the design-time value of the first parameter binding is kept.
	 */
	public sunsoft.jws.visual.rt.type.Op convertFromEventBinding( com.torvolio.events.EventBinding eb)
	{
		com.torvolio.events.BindingAdapterMethod srcMethod = eb.getTRSourceMethod();
		com.torvolio.events.EventDestination destMethod = eb.getTRDestMethod();
		if (srcMethod == null)
		{
			return null;
		}
		sunsoft.jws.visual.rt.type.Op op = new sunsoft.jws.visual.rt.type.Op();
		op.filter = new sunsoft.jws.visual.rt.type.OpFilter();
		op.filter.id = convertFromStringToId(srcMethod.toString());
		op.action = new sunsoft.jws.visual.rt.type.OpAction();
		if (destMethod instanceof  com.torvolio.events.FakeEventDestination)
		{
			op.action.actionType = 0; 
			op.action.name = destMethod.getName();
		}
		else
		if (destMethod.getName().equals("show"))
		{
			op.action.actionType = 1; 
		}
		else
		if (destMethod.getName().equals("hide"))
		{
			op.action.actionType = 2; 
		}
		else
		{
			op.action.actionType = 3; 
		}
		// The target is referenced by the variable name of the destination object's elf.
		op.action.target = new sunsoft.jws.visual.rt.type.AMRef(eb.getTRDestObject().getElf().getVarName());
		com.torvolio.events.DestinationParams params  = eb.getTRDestinationParams();
		if (params != null)
		{
			com.torvolio.events.DestinationParamBinding dpb = params.getBindingAt(0);
			op.action.value = dpb.getDesignTimeObject(null);
		}
		return op;
	}

	public com.torvolio.events.EventBinding convertFromOp(sunsoft.jws.visual.rt.type.Op op)
	{
		com.torvolio.events.EventBinding	eb = null;
		return eb;
	}

	/**
	 * The binding is registered with the superclass first. The Op is only appended when conversion
	 * succeeds and an "operations" property exists.
	 */
	public synchronized void addEventRef(com.torvolio.events.EventBinding eb)
	{
		super.addEventRef(eb);
		sunsoft.jws.visual.rt.type.Op op = convertFromEventBinding (eb);
		if (op == null)
		{
			return;
		}
		com.torvolio.elf.java.lang.PropertyData	pData = null;
		pData = findPropertyData("operations");
		if (pData == null)
		{
			return;
		}
		com.torvolio.elf.java.lang.PropertyDatum pDatum = pData.getDatum();
		
		sunsoft.jws.visual.rt.type.Op[] ops = null;
		int index = 0;
		
		if (pData.isSet())
		{
			ops = (sunsoft.jws.visual.rt.type.Op []) pDatum.getPropertyValue();
			if (ops != null)
			{
				// Copies into an array one longer than the old one. index ends at the old length,
				// so with two existing ops the new op lands at [2] of a three-element array.
				sunsoft.jws.visual.rt.type.Op[] tmpOps = new sunsoft.jws.visual.rt.type.Op[ops.length + 1];
				for (; index < ops.length; index++)
				{
					tmpOps[index] = ops[index];
				}
				ops = tmpOps;
			}
			else
			{
				ops = new sunsoft.jws.visual.rt.type.Op[1];
			}
		}
		else
		{
			// An unset or null property starts a one-element array, with index still 0.
			ops = new sunsoft.jws.visual.rt.type.Op[1];
		}
		ops[index] = op;
		try
		{
			writePropertyDatum( pData, new com.torvolio.elf.java.lang.SimplePropertyDatum(ops));
		}
		catch (Exception ee)
		{
			ee.printStackTrace(); 
		}
	}

	/**
	 * Also drops the first operation that addEventRef made for the binding: the one whose
	 * generated code is the same.
	 */
	public synchronized void removeEventRef(com.torvolio.events.EventBinding eb )
	{
		super.removeEventRef( eb );
		com.torvolio.elf.java.lang.PropertyData	pData = findPropertyData("operations");
		if (eb.getTRDestMethod() == null || pData == null || !pData.isSet())
		{
			return;
		}
		sunsoft.jws.visual.rt.type.Op op = convertFromEventBinding (eb);
		sunsoft.jws.visual.rt.type.Op[] ops = (sunsoft.jws.visual.rt.type.Op []) pData.getDatum().getPropertyValue();
		if (op == null || ops == null)
		{
			return;
		}
		// Both sides generate code with the same variable name "op", so two Ops match when their
		// emitted text is equal. Only the first match is removed, and nothing is written if none
		// match.
		StringBuffer wanted = new StringBuffer();
		op.genInitCode(wanted, "op");
		for (int index = 0; index < ops.length; index++)
		{
			StringBuffer code = new StringBuffer();
			ops[index].genInitCode(code, "op");
			if (code.toString().equals(wanted.toString()))
			{
				// Copies the prefix before index and the suffix after it. For example, removing
				// index 1 of 4 copies [0], then [2] and [3] into positions 1 and 2.
				sunsoft.jws.visual.rt.type.Op[] tmpOps = new sunsoft.jws.visual.rt.type.Op[ops.length - 1];
				System.arraycopy(ops, 0, tmpOps, 0, index);
				System.arraycopy(ops, index + 1, tmpOps, index, tmpOps.length - index);
				try
				{
					writePropertyDatum( pData, new com.torvolio.elf.java.lang.SimplePropertyDatum(tmpOps));
				}
				catch (Exception ee)
				{
					ee.printStackTrace(); 
				}
				return;
			}
		}
	}
	
	/**
	 * Builds four event sets (action, mouse, focus, key) from FakeEventClass methods. If any
	 * descriptor can't be built, the whole result is null.
	 */
	public EventSetDescriptor [] getTREventSets(Class ccl )
	{
		String[] eventNames = new String[] 
		{
			"ACTION_EVENT", 
			"MOUSE_EVENT",
			"FOCUS_EVENT",
			"KEY_EVENT"
		};
		EventSetDescriptor []  setEvents = new EventSetDescriptor[eventNames.length];
		Method[] methods = null;
		if (fakeEventClass == null)
		{
			// The inner class is loaded by its binary name, with $ before the inner name.
			fakeEventClass = loadClassOrFail("com.torvolio.elf.sunsoft.jws.visual.rt.base.ShadowElf$FakeEventClass");
		}
		// getMethods() gives the methods in no set order, so they are put by name at the
		// positions the descriptors below use.
		String[] methodNames = new String[]
		{
			"action",
			"lost_focus", "gained_focus",
			"key_press", "key_action", "key_release", "key_action_release",
			"mouse_down", "mouse_drag", "mouse_up", "mouse_move", "mouse_enter", "mouse_exit"
		};
		Method[] found = fakeEventClass.getMethods();
		methods = new Method[methodNames.length];
		// Each found method goes to the position of its name in methodNames. Names not listed
		// there, such as window_destroy, and the methods inherited from Object are ignored.
		for (int i = 0; i < found.length; i++)
		{
			for (int j = 0; j < methodNames.length; j++)
			{
				if (found[i].getName().equals(methodNames[j]))
				{
					methods[j] = found[i];
				}
			}
		}
		try
		{
			// Each set takes its methods from fixed positions that follow methodNames: [0] action,
			// [7] to [12] mouse, [1] and [2] focus, [3] to [6] key.
			MethodDescriptor[] melemC = new MethodDescriptor[1];
			melemC[0] = new MethodDescriptor(methods[0]);
			setEvents[0] =	new EventSetDescriptor (eventNames[0], this.getClass(), melemC, methods[0], methods[0]);
		
			MethodDescriptor[] melem1 = new MethodDescriptor[6];
			melem1[0] = new MethodDescriptor(methods[7]);
			melem1[1] = new MethodDescriptor(methods[8]);
			melem1[2] = new MethodDescriptor(methods[9]);
			melem1[3] = new MethodDescriptor(methods[10]);
			melem1[4] = new MethodDescriptor(methods[11]);
			melem1[5] = new MethodDescriptor(methods[12]);
			setEvents[1] = new EventSetDescriptor (eventNames[1], this.getClass(), melem1, methods[1], methods[1]);

			MethodDescriptor[] melem2 = new MethodDescriptor[2];
			melem2[0] = new MethodDescriptor(methods[1]);
			melem2[1] = new MethodDescriptor(methods[2]);
			setEvents[2] = new EventSetDescriptor (eventNames[2], this.getClass(), melem2, methods[2], methods[2]);

			MethodDescriptor[] melem3 = new MethodDescriptor[4];
			melem3[0] = new MethodDescriptor(methods[3]);
			melem3[1] = new MethodDescriptor(methods[4]);
			melem3[2] = new MethodDescriptor(methods[5]);
			melem3[3] = new MethodDescriptor(methods[6]);
			setEvents[3] = new EventSetDescriptor (eventNames[3], this.getClass(), melem3, methods[3], methods[3]);
		}
		catch (IntrospectionException ee)
		{
			ee.printStackTrace();
			setEvents = null;
		}
		return setEvents;
	}

	public EventSetDescriptor [] getTROneClassEventSets(Class theClass )
	{
		return getTREventSets(theClass);
	}
	
	public EventDestination[] getTREventDestinations( Class  theClass )
	{
		EventDestination[] destinations = null;
		Vector destinationsV = new Vector();
		// Keeps every inherited hide, and show only when it takes no parameters. For a Shadow
		// class it then adds one fake destination per attribute, whose write method is the
		// descriptor's set(Object). convertFromEventBinding maps these fake destinations to action
		// type 0.
		EventDestination[] supers = super.getTREventDestinations( theClass );
		for (int i = 0; i < supers.length; i++)
		{
			if (	supers[i].getName().equals("hide")
				||
				(supers[i].getName().equals("show") && (supers[i].getParams().length == 0)))
			{
				destinationsV.addElement(supers[i]);
			}
		}
		com.torvolio.elf.java.lang.PropertyInfo[] shadowProperties = getClassProperties(theClass);
		for (int i = 0; i < shadowProperties.length; i++)
		{
			Method meth = shadowProperties[i].getDescription().getWriteMethod();
			destinationsV.addElement(new com.torvolio.events.FakeEventDestination(meth, shadowProperties[i]));
		}
		destinations = new EventDestination[destinationsV.size()];
		destinationsV.copyInto(destinations);
		return destinations;	
	}
	
	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError, so callers handle no checked
	 * exception.
	 */
	static Class  loadClassOrFail (
		String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch (ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError( ex.getMessage() );
		}
	}
	static Class	shadowClass;
	static Class	fakeEventClass;

	/**
	 * Holds placeholder methods whose names and single String parameter supply Method objects for
	 * the event descriptors. Each body only prints a stack trace to standard error if it is ever
	 * called.
	 */
	class FakeEventClass
	{
		public void action( String value )
		{
			Thread.dumpStack();
		}
		public void lost_focus( String value )
		{
			Thread.dumpStack();
		}
		public void gained_focus( String value )
		{
			Thread.dumpStack();
		}
		public void key_press( String value )
		{
			Thread.dumpStack();
		}

		public void key_action( String value )
		{
			Thread.dumpStack();
		}
		public void key_release( String value )
		{
			Thread.dumpStack();
		}
		public void key_action_release( String value )
		{
			Thread.dumpStack();
		}
		public void mouse_down( String value )
		{
			Thread.dumpStack();
		}
		public void mouse_drag( String value )
		{
			Thread.dumpStack();
		}
	
		public void mouse_up( String value )
		{
			Thread.dumpStack();
		}
		public void mouse_move( String value )
		{
			Thread.dumpStack();
		}
		public void mouse_enter( String value )
		{
			Thread.dumpStack();
		}
		public void mouse_exit( String value )
		{
			Thread.dumpStack();
		}
		public void window_destroy( String value )
		{
			Thread.dumpStack();
		}
		public void window_expose( String value )
		{
			Thread.dumpStack();
		}
		public void window_iconify( String value )
		{
			Thread.dumpStack();
		}
		public void window_deiconify( String value )
		{
			Thread.dumpStack();
		}
		public void window_moved( String value )
		{
			Thread.dumpStack();
		}
		public void scroll_line_up( String value )
		{
			Thread.dumpStack();
		}
		public void scroll_line_down( String value )
		{
			Thread.dumpStack();
		}
		public void scroll_page_up( String value )
		{
			Thread.dumpStack();
		}
		public void scroll_page_down( String value )
		{
			Thread.dumpStack();
		}
		public void scroll_absolute( String value )
		{
			Thread.dumpStack();
		}
		public void list_select( String value )
		{
			Thread.dumpStack();
		}
		public void list_deselect( String value )
		{
			Thread.dumpStack();
		}
		public void confirm_switch( String value )
		{
			Thread.dumpStack();
		}
		public void fetch_card( String value )
		{
			Thread.dumpStack();
		}
		public void current_card( String value )
		{
			Thread.dumpStack();
		}
	}
}
