package com.torvolio.events;

import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ElfObjectEvent;
import com.torvolio.elf.java.lang.ElfObjectListener;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.translate.TranslatableEvent;
import com.torvolio.util.Repository;

import java.beans.EventSetDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Enumeration;

/**
 * Binds one listener method on a source object to a destination method (or assignment) on a
 * destination object, tracking which of those parts are currently bad.
 */
public class EventBinding implements Serializable, ElfObjectListener, TranslatableEvent {
	static int count;
	static final long serialVersionUID = 8217444177246668219L;
	
	/**
	 * Each instance takes the next value of the shared counter, so the first binding gets 1.
	 */
	public EventBinding() { me = ++count; }
	boolean refCounted=true;
	/**
	 * With ref counting off, no refs are added or removed on the source's elf and activate() never
	 * marks the binding active.
	 */
	public EventBinding(boolean useRefcounting) { this(); refCounted=useRefcounting; }
	
	//The event source object being bound.
	private EventBindable sourceObject;
	//The destination object being manipulated
	private EventBindable destObject;
	//The method on the source object being bound
	private BindingAdapterMethod sourceMethod;
	//The method on the dest object to be called
	private EventDestination destMethod;
	//If the dest method takes params then this field stores their creation
	//information, and will provide those params when the event occurs.
	private DestinationParams params;
	/**
	* Name used for the generated adapter class, if set.
	*/
	private String myName;
	
	/**
	* Sets the source obj. This class' ref is removed from the
	* curr source object (if any), and if the new object isn't null, we create
	* a new ref to that object.
	*
	* @param source In: The new value of sourceObject
	*/
	public void setTRSourceObject(EventBindable source) {
		if(sourceObject==source) return;

		// The old source's ref is dropped before the new one is added, so an object never keeps a
		// ref from a binding that no longer points at it.
		ref(sourceObject, false);
		if(source!=null) ref(source, true);
		
		sourceObject = source;
		//Validity has to be rechecked after a change.
		isDirty = true;
	}
	
	/**
	* Sets the source and then updates any existing adapter.
	* Typically called when fixing broken links.
	*
	* @param source In: The new source.
	*/
	public void fixTRSourceObject(EventBindable source) {
		setTRSourceObject(source);
		// An existing adapter is rechecked so it stops serving the old source.
		updateAdapterSource();
	}
	
	public EventBindable getTRSourceObject() { return sourceObject; }
	public String getSourceName() { return sourceObject.getEventListName(); }

	public void setTRDestObject(EventBindable destObj) {
		if(destObject==destObj) return;
		destObject = destObj;
		isDirty = true;
	}
	public EventBindable getTRDestObject() { return destObject; }
	
	public String getDestName() { return destObject.getEventListName(); }

	/**
	* Increment or decrement the number of references to this obj.
	*
	* @param obj In: The obj to add/remove a ref from
	* @param adding In: true: add ref, false: remove ref.
	*/
	void ref(EventBindable obj, boolean adding) {
		if(!refCounted) return;
		if(obj==null) return;

		ObjectElf e = obj.getElf();
		if(e==null) return;
		
		if(adding)
			e.addEventRef(this);
		else
			e.removeEventRef(this);
	}
	
	public boolean hasSameSource(EventBinding evb) {
		if(getTRSourceObject()==null || getTRSourceMethod()==null) return false;

		if(getTRSourceObject().equivalent(evb.getTRSourceObject()) 
	 	&& getTRSourceMethod().equals(evb.getTRSourceMethod())) return true;
	 	
	 	return false;
	}

	public boolean swapWith(EventBinding eb) {
		if(getAdapter()==null || eb.getAdapter()==null) return true;
		return getAdapter().swapBindingsIf(this, eb);
	}
	
	public void setTRSourceMethod(BindingAdapterMethod method) {
		sourceMethod = method;
		isDirty = true;
	}
	public BindingAdapterMethod getTRSourceMethod() { return sourceMethod; }

	/**
	* Returns the source method's toString value, or a placeholder if there is none.
	*/
	public String getSourceMethodName() {
		// A null source method is reported with the placeholder text instead of failing.
		try { return sourceMethod.toString(); } catch(NullPointerException ex) {
			return "*CLASS NOT PRESENT*";
		}
	}

	public void setTRDestMethod(EventDestination method) {
		if(destMethod==method) return;
		destMethod = method;
		//Params that don't fit the new dest method are cleared.
		if(!paramsAreTypeSafe(method)) params = null;
		isDirty=true;
	}
	public EventDestination getTRDestMethod() { return destMethod; }

	public String getDestMethodName() { return destMethod.getName(); }
	
	boolean paramsAreTypeSafe(EventDestination method) {
		if(method==null) return false;
		if(params==null) return false;
		
		return params.isTypeCompatible(method.getParams(), method.getParamsAsStrings());
	}
	
	public void setTRDestinationParams(DestinationParams params) {
		if(this.params==params) return;
		this.params = params;
		isDirty=true;
	}

	public DestinationParams getTRDestinationParams() { return params; }
	
	/**
	* Gets the params display string, with color codes marking
 	* where errors occur.
	*/
	String getParamsDisplayString() {
		if(params==null || params.isEmpty()) {
			return "";
		}
		
		return params.getDisplayString(getBadDisplayColor(), getOKDisplayColor());
	}

	/**
	* Determines the validity of this EventBinding, rechecking it first
	* if anything has changed.
	*/
	public boolean isValid() { 
		if(isDirty) checkValidity(myBinder);
		// Any set bit in status means at least one part is bad.
		if(status!=0) return false;
		return true;
	}

	static final int SOURCE = 1;
	static final int DEST = 2;
	//Covers valid dest method, or the case where it's not required (assignments)
	static final int DESTMETHOD = 4;
	static final int PARAMS = 8;
	/**
	 * ALL is SOURCE|DEST|DESTMETHOD|PARAMS (1+2+4+8).
	 */
	static final int ALL = 15;
	
	/**
	* Bit set of the parts (SOURCE, DEST, DESTMETHOD, PARAMS) that are currently bad.
	*/
	int status;

	EventBinder myBinder;

	void setOK(int field, boolean ok) {
		if(ok) {
			// Subtracts only when the whole mask is set; clearing a partly set mask such as
			// SOURCE|DEST with only SOURCE set leaves status unchanged.
			if((status & field)==field) status-=field;
		} else {
			status |=field;
		}
	}
	void setOK(int field) { setOK(field, true); }
	void setBad(int field) { setOK(field, false); }
	/**
	 * For a mask of several bits this is true only when none of them is bad.
	 */
	boolean isOK(int field) { if((status & field)!=0) return false; return true; }
	
	public boolean checkValidity(EventBinder binder) {
		myBinder = binder;
		if(binder==null) {
			setBad(ALL);
			return false;
		}
		
		//Assignments don't need a valid dest method.
		if(isAnAssignment()) setOK(DESTMETHOD);
		else setOK(DESTMETHOD, destMethod!=null && destMethod.isValid());
		
		//Reset these before searching the bindables.
		setBad(SOURCE|DEST);
		// Only a source or dest found in the binder's tree is marked OK; anything not found stays
		// bad from the reset above.
		checkValidForBindables(binder.getEventBindables());
	
		checkParamsOK(binder);
	
		// Cleared before calling isValid() so it does not recurse back into checkValidity.
		isDirty = false;
		return isValid();
	}

	void checkParamsOK(EventBinder binder) { 
		setOK(PARAMS, params==null || params.checkValidity(binder, binder.getEventParamBeans()));
	}
	
	protected void checkValidForBindables(Enumeration bindables) {
		if(bindables==null) return;

		for(;bindables.hasMoreElements();) {
			EventBindable eb = (EventBindable)bindables.nextElement();

			if(eb.equals(sourceObject)) {
				setOK(SOURCE);
				// The found instance replaces the stored one, moving the ref onto the object
				// actually in the tree.
				setTRSourceObject(eb);
			}
			if(eb.equals(destObject)) {
				setOK(DEST);
				setTRDestObject(eb);
			}
			
			// Stops as soon as both are found, which also skips searching this element's children.
			if(isOK(SOURCE|DEST)) return;
			
			//Search the children as well.
			checkValidForBindables(eb.getChildren());
		}
	}
	
	/**
	* Tries to repair bad params, and substitutes equivalent objects from
	* the given tree for broken source and dest objects.
	* 
	* @param eoTree In: The tree used to look up equivalent objects
	*/
	public void tryPatchingUp(ObjectElf eoTree) {
		if(!(isOK(PARAMS)) && params!=null) {
			// Runs only when PARAMS is bad and there are params to repair; they are rechecked
			// only against a known binder.
			params.tryPatchingUp(eoTree);
			if(myBinder!=null) checkParamsOK(myBinder);
		}
		if(!isOK(SOURCE)) {
			ObjectElf newObjElf = sourceObject.getEquivalentElf(eoTree);
			if(newObjElf!=null && newObjElf!=sourceObject.getElf()) {
				// The source goes through fixTRSourceObject so refs move and any adapter is
				// updated; the dest has no ref or adapter to update.
				fixTRSourceObject(new ElfWrapper(newObjElf));
				setOK(SOURCE);
			}
		}
		if(!isOK(DEST)) {
			ObjectElf newObjElf = destObject.getEquivalentElf(eoTree);
			if(newObjElf!=null && newObjElf!=destObject.getElf()) {
				setTRDestObject(new ElfWrapper(newObjElf));
				setOK(DEST);
			}
		}
	}
	
	public boolean hasAdapter() { 
		if(myAdapter==null) return false; 
		return true;
	}
    /**
     * Transient: after deserialization there is no adapter until adapt() runs again.
     */
    private transient GenericEventAdapter myAdapter;
    public GenericEventAdapter getAdapter() { return myAdapter; }

    transient boolean active=false;
	void setActive(boolean active) { this.active = active; }
	boolean getActive() { return active; }
    /**
    * True only if the binding can be activated and has been activated.
    */
    public boolean isActive() {
        if(!isActivateable()) return false;
        return getActive();
    }

	boolean destroyed=false;
    /**
    * Marks the binding as destroyed and clears its objects and methods.
    */
    public void destroy() {
    	destroyed = true;
    	if(myAdapter!=null) {
    		myAdapter.removeService(this);
    		myAdapter = null;
    	}
    	// Clearing the source through the setter removes this binding's ref from the source's elf.
    	setTRSourceObject(null);
    	setTRDestObject(null);
    	setTRSourceMethod(null);
    	setTRDestMethod(null);
    }

	public boolean isActivateable() { 
		if(destroyed
		|| !isValid()) return false; 
		
		//If any of these fail, creating the adapter would fail too.
		if(params!=null && !params.isActivateable()) return false;
		// Reached only after isValid(), so SOURCE and DEST are OK and both objects were found in
		// the binder's tree.
		if(!(sourceObject.isReal())) return false;
		if(!(sourceMethod instanceof RealBindingAdapterMethod)) return false;
		if(!(destObject.isReal())) return false;
		if(!(destMethod instanceof RealEventDestination) && !(destMethod instanceof FakeEventDestination)) {
			// Assignments have no real or fake destination method and are still activateable.
			if(isAnAssignment()) return true;
			return false;
		}
		
		return true;
	}

	boolean isAnAssignment() { return destMethod instanceof AssignEventDestination; }
	
    /** 
    * Finds an adapter able to service this binding, replacing the
    * current one if it can't.
    */
   public void adapt() {
        if(myAdapter==null) {
            myAdapter = GenericEventAdapter.findAdapter(this);
            // A new adapter is registered before use; the else branch unregisters the old one
            // before searching again, so the binding is serviced by one adapter at a time.
            myAdapter.addService(this);
        } else {
        	//If this instance of myAdapter can service us, keep it
        	if(myAdapter.canService(this)) return;
        	//Otherwise find another ...
        	myAdapter.removeService(this);
        	myAdapter = null;
        	// Recurses once: with myAdapter now null, the first branch runs.
        	adapt();
        }
    }

	public void activate() {
		if(!refCounted) { setActive(false); return; }
		if(!isActivateable()) {
			setActive(false);
			return;
		}
		
		if(isActive()) return;
		
		// Without a live source object nothing is adapted and the binding stays inactive.
		if(!hasEventSource()) return;
		try {
			adapt();
			setActive(true);
		} catch(Exception ex) { System.err.println(localise("EventBindingExceptionLinkAdapt")+ex); ex.printStackTrace(); }
	}


    public void deactivate() {
    	setActive(false);
    }

   public Class getEventClass() { 
   		if(!(sourceMethod instanceof RealBindingAdapterMethod)) return null;
   		return getEventClass(((RealBindingAdapterMethod)sourceMethod).getListenerMethod());
	}
	/**
	 * Listener methods take the event as their single parameter, so parameter 0 is the event
	 * class.
	 */
	public Class getEventClass(Method listenerMethod) { return listenerMethod.getParameterTypes()[0]; }
	public EventSetDescriptor getEventSet() { return ((SerializableEventSet)((RealBindingAdapterMethod)sourceMethod).getAdapterType()).getEventSet(); }

	//Used by the bytecode compiler as the adapter class name.
	public String getClassName() { 
		if(myName!=null) return myName;
		
		return "EventBindingClass"; 
	}

   	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
   		ois.defaultReadObject();
   		//Re-add the ref to the source object that was held before serialization.
   		ref(sourceObject, true);
   		
   		updateAdapterSource();
   	}


	public Object getEventSource() {
		try {
			// Passing false reads the existing object; a creation failure yields null.
			return sourceObject.getElf().getObject(false);
		} catch(CreateObjectElfException ex) {
			return null;
		}
	}

	boolean hasEventSource() { return sourceObject.getElf().hasObject(); }

	public DestinationParams getServiceDestinationParams() { return params; }

	public Object getServiceDestinationObject() {
		try {
			return destObject.getElf().getObject(false);
		} catch(CreateObjectElfException ex) {
			return null;
		}
	}

	boolean hasServiceDestination() { return destObject.getElf().hasObject(); }

	public Method getServiceDestinationMethod() {
		try {
			// Any failure, including a destination that is not a RealEventDestination, yields
			// null.
			return ((RealEventDestination)destMethod).getMethod();
		} catch(Throwable ex) {
			return null;
		}
	}
	
	private transient boolean valid=false;
	private transient boolean isDirty=false;


	void updateAdapterSource() {
		if(!hasAdapter()) return;

		adapt();
	}


	public void objectChanged(ElfObjectEvent ee) {
		if(ee.getSource()==sourceObject.getElf()) {
			updateAdapterSource();
		}
	}

	/**
	* Looks up a string in the local resource bundle.
	*/
	public String localise(String key) { return Repository.getLocalBundle().getString(key); }

	// This number is for internal use only
	int me;
	static final String BADCOLOR = "#ff0000";
	static final String OKCOLOR = "#0000ff";
	
	static final String EVENTCOLOR = "#800080";

	static final String INVALID = "[INVALID]";
	static String getDisplayColor(String colr) { return "<color="+colr+">"; }
	static String getBadDisplayColor() { return getDisplayColor(BADCOLOR); }
	static String getOKDisplayColor() { return getDisplayColor(OKCOLOR); }
	static String getEventDisplayColor() { return getDisplayColor(EVENTCOLOR); }

	/**
	* Prefixes the name with the OK or bad display color.
  	*/
	static String getDisplayString(String name, boolean isOK) {
		String retVal = isOK?getOKDisplayColor():getBadDisplayColor();
		retVal += name;

		return retVal;
	}

	public String getSourceNameDisplayString() {
		return getDisplayString(getSourceName(), isOK(SOURCE));
	}
	
	String getDestNameDisplayString() {
		return getDisplayString(getDestName(), isOK(DEST));
	}

	String getDestMethodDisplayString() {
		return getDisplayString(getDestMethodName(), destMethod.isValid());
	}

	/**
	* @param testColor In. If false, only the "<tomark>" tag is returned.
	*/
  	String getESDisplayString(boolean testColor) {
  		if(!testColor) return "<tomark>";

		String temp = getSourceNameDisplayString();
		temp += "<mark>";
		temp += getEventDisplayColor();
		temp += ": ";
		temp += getSourceMethodName();
		temp += "<br>";
		return temp;
	}
	/**
	* Builds the display string for the event source.
	*
	* @param prevResult In: A previous result of this function; if the new
	*	result equals it, the "<tomark>" form is returned instead.
	*/
	public String getEventSourceDisplayString(String prevResult) {
		String temp = "<html>";
		temp += getESDisplayString(true);
		// Repeating the same source as the previous line gives the short "<tomark>" form instead
		// of the full source text.
		if(temp.equals(prevResult)) {
			temp = "<html>";
			temp += getESDisplayString(false); 
		}
		
		return temp;
	}

	public String getEventSourceDisplayString() { return getEventSourceDisplayString(null); }

	/**
	* Builds the display string for the event destination.
	*/
	public String getEventDestDisplayString() {
		String temp="";
		temp += getDisplayString(" ->", true);
		temp += " ";
		temp += getDestNameDisplayString();
		temp += getDisplayString(".", true);
		temp += " ";
		temp += getDestMethodDisplayString();
		temp += "(";
		temp += getParamsDisplayString();
		temp += ")";

		if(!isValid())
			temp += " "+getDisplayString(INVALID, false);

		return temp;
	}
}
