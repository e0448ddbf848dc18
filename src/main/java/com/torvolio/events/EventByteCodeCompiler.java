package com.torvolio.events;

import com.torvolio.compile.ByteCodeOp;
import com.torvolio.compile.ClassFileCreator;
import com.torvolio.compile.MethodElement;
import com.torvolio.compile.MethodInvokeOpcode;
import com.torvolio.compile.SimpleBytecodeOp;
import com.torvolio.compile.TrivialClassLoader;
import com.torvolio.jar.JarClassLoader;

import java.beans.EventSetDescriptor;
import java.lang.reflect.Method;

/**
 * Generates and loads a GenericEventAdapter subclass that implements the source's listener
 * interface.
 */
class EventByteCodeCompiler {
	String myClassName;
	RealBindingAdapterMethod mySourceMethod;

	/**
	 * Body for listener methods that are not bound: a bare return.
	 */
	private static final ByteCodeOp RETURN_BYTE_CODE[] = {
		new SimpleBytecodeOp(ByteCodeOp.RETURN)
	};

	/*
	Body of the listener method that is bound: it calls serviceEvent(Object)
	on the GenericEventAdapter superclass with the event argument.
	*/
	private static final ByteCodeOp[] DOIT_BYTECODE = {
		new SimpleBytecodeOp(ByteCodeOp.ALOAD_0),
		new SimpleBytecodeOp(ByteCodeOp.ALOAD_1),

		//Filled in with the invoke opcode by getDoitBytecode()
		null,

		new SimpleBytecodeOp(ByteCodeOp.RETURN)
	};
	
	/**
	 * Index of the null slot in DOIT_BYTECODE that receives the invoke opcode.
	 */
	private static final int DOIT_INVOKE_OFFSET=2;
	//Two references on the stack: this and the event.
	private static final int DOIT_STACK_SIZE=2;
	
	private static final String ADAPTER_SUPERCLASS= "com.torvolio.events.GenericEventAdapter";

	public EventByteCodeCompiler(EventBinding evb) {
		setClassName(evb.getClassName());
		setSourceMethod((RealBindingAdapterMethod)evb.getTRSourceMethod());
	}
	
	String getClassName() { return myClassName; }
	void setClassName(String str) { myClassName = str; }

	RealBindingAdapterMethod getSourceMethod() { return mySourceMethod; }
	void setSourceMethod(RealBindingAdapterMethod sm) { mySourceMethod = sm; }
	
	EventSetDescriptor getEventSet() { return ((SerializableEventSet)getSourceMethod().getAdapterType()).getEventSet(); }
	/*
	* The listener method that the binding is attached to.
	*/
	Method getMethod() { return getSourceMethod().getListenerMethod(); }

	public GenericEventAdapter getInstance() {
		String comName = getClassName();
		// The loader for the new class is a child of this loader, so listener and event types
		// resolve through it.
		JarClassLoader loader = JarClassLoader.ourLoader;
		byte[] code = getAdapterByteCode();
		
		TrivialClassLoader tcl = new TrivialClassLoader(loader);
		// The class name comes from the binding; with no name set, every adapter uses
		// "EventBindingClass", each in its own TrivialClassLoader.
		tcl.addDefinition(comName, code);
		Class cl;
		try {
			// On a load failure null is returned, and the source method is not set.
			cl = tcl.loadClass(comName, true);
		} catch(ClassNotFoundException ex) { return null; }
		
		try {
			GenericEventAdapter inst = (GenericEventAdapter)cl.newInstance();
			inst.setSourceMethod(getSourceMethod());
			return inst;
		} catch(InstantiationException ex) { ex.printStackTrace();
		} catch(IllegalAccessException ex) { ex.printStackTrace(); }
		
		return null;
	}
	
	protected Method[] getListenerMethods() { return getEventSet().getListenerMethods(); }
	protected String getListenerTypeName() { return getEventSet().getListenerType().getName(); }

	protected byte[] getAdapterByteCode() {
		ClassFileCreator clazz = new ClassFileCreator();
		clazz.setClassName(getClassName());
		clazz.setSuperclass(ADAPTER_SUPERCLASS);
		clazz.addInterface(getListenerTypeName());
		clazz.addDefaultCtor(true);
		clazz.getClassAccess().setPublic(true);

		// All listener methods of the event set are emitted so the generated class fully
		// implements the interface.
		addMethodsBytecode(clazz, getListenerMethods(), getMethod());

		return clazz.getBytes();
	}

	public Class getEventClass(Method m) { return m.getParameterTypes()[0]; }

	protected void addMethodsBytecode(ClassFileCreator clazz, Method methods[], Method usedMethod) {
		//Every listener method is implemented; only the bound one forwards the event,
		//the rest just return.
		for(int i=0;i<methods.length; i++) {
			MethodElement me = clazz.newMethod();
			me.setPublic(true);
			me.setName(methods[i].getName());

			Class carg = getEventClass(methods[i]);
			me.addParameter(carg);
			if(methods[i].equals(usedMethod)) {
				me.setCode(getDoitBytecode(clazz));
				
				me.getCodeAttribute().setMaxStack(DOIT_STACK_SIZE);
			} else {
				me.setCode(RETURN_BYTE_CODE);
			}

		}
	}

	protected ByteCodeOp[] getDoitBytecode(ClassFileCreator clazz) {
		//Work on a copy so the shared template isn't modified.
		ByteCodeOp ops[] = new ByteCodeOp[DOIT_BYTECODE.length];
		for(int i=0;i<ops.length; i++) {
			ops[i] = DOIT_BYTECODE[i];
		}
		
		// invokespecial calls serviceEvent on the superclass directly.
		MethodInvokeOpcode opcode = new MethodInvokeOpcode(clazz.getConstantPool(), ByteCodeOp.INVOKESPECIAL, ADAPTER_SUPERCLASS);
		opcode.setName("serviceEvent");
		opcode.setReturnType(Void.TYPE);
		// The descriptor is serviceEvent(Object), whatever the real event class is.
		opcode.addParameter(objectClass!=null ? objectClass : (objectClass = classOf("java.lang.Object")));
		ops[DOIT_INVOKE_OFFSET] = opcode;

		return ops;
	}
	static Class objectClass;

	static Class classOf(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException ex) {
			// A missing core class is turned into an unchecked error.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
