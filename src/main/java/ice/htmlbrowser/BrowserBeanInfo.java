/*
 * Describes the Browser component to JavaBeans introspection: five properties, one event set and
 * five no-argument navigation methods, all looked up on the Browser class, which is loaded once by
 * name and held in a static field. Each descriptor getter builds fresh arrays on every call and
 * turns any reflection or introspection failure into an Error, so a mismatch between these names
 * and Browser's methods surfaces as soon as a tool asks for them.
 */
package ice.htmlbrowser;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BrowserBeanInfo extends SimpleBeanInfo
{
    /**
     * Resolved during class initialisation; if Browser cannot be loaded, classForName throws
     * NoClassDefFoundError and this BeanInfo class itself fails to initialise.
     */
    private static final Class beanClass = BrowserBeanInfo.browserClassCache != null ? BrowserBeanInfo.browserClassCache : (BrowserBeanInfo.browserClassCache = classForName("ice.htmlbrowser.Browser"));
    static Class browserClassCache;
    static Class textListenerClass;

	
	public PropertyDescriptor[] getPropertyDescriptors()
	{ 
        try
        {
            PropertyDescriptor controlProp = new PropertyDescriptor("visibleControl", beanClass);
           
            PropertyDescriptor propFontProp = new PropertyDescriptor("proportionalFont", beanClass);
            PropertyDescriptor fixedFontProp = new PropertyDescriptor("fixedFont", beanClass);
           
            PropertyDescriptor memCacheProp = new PropertyDescriptor("memoryCaching", beanClass);
           
            // The version property names its accessors explicitly, while the other descriptors
            // rely on the default get/is and set lookup, e.g. visibleControl pairs with
            // isVisibleControl and setVisibleControl.
            PropertyDescriptor versionProp = new PropertyDescriptor("version", beanClass,"getVersion","setVersion");
            
            
            
            controlProp.setBound(true);
           
            propFontProp.setBound(true);
            fixedFontProp.setBound(true);
            memCacheProp.setBound(true);
            versionProp.setBound(false);
            
            // The array order fixes the indices: version sits at index 0, which
            // getDefaultPropertyIndex reports as the default property.
            PropertyDescriptor[] result = { versionProp,memCacheProp,controlProp,propFontProp,fixedFontProp };

            return result;
        }
        catch (Exception e)
        {
            throw new Error(e.toString());
        }
    }

    public int getDefaultPropertyIndex() 
    { 
    	return 0; 
    }
	
	public EventSetDescriptor[] getEventSetDescriptors()
    {
        try
        {
            // The listener class is resolved on the first call and kept in a static field for
            // later calls.
            EventSetDescriptor urlChanged = new EventSetDescriptor(beanClass,
                                                                   "textValueChanged",
                                                                   (textListenerClass != null) ? textListenerClass : (textListenerClass = classForName("java.awt.event.TextListener")),
                                                                   "textValueChanged");

            urlChanged.setDisplayName("URL changed");

            EventSetDescriptor[] result = { urlChanged };

            return result;
        }
        catch (Exception e)
        {
            throw new Error(e.toString());
        }
    }

	
	
	public MethodDescriptor[] getMethodDescriptors()
    {
        try
        {
        
            // Passing a null parameter array asks for the public no-argument overload; a missing
            // one raises NoSuchMethodException, reported below as an Error.
            MethodDescriptor goBack = new MethodDescriptor(beanClass.getMethod("goBack", (Class[]) null));
            MethodDescriptor goForward = new MethodDescriptor(beanClass.getMethod("goForward", (Class[]) null));
            MethodDescriptor reload = new MethodDescriptor(beanClass.getMethod("reload", (Class[]) null));
            MethodDescriptor stopLoading = new MethodDescriptor(beanClass.getMethod("stopLoading", (Class[]) null));
            MethodDescriptor refresh = new MethodDescriptor(beanClass.getMethod("refresh", (Class[]) null));
            
            MethodDescriptor[] result = { goBack, goForward, reload, stopLoading, refresh };

            return result;
        } 
        catch (Exception e)
        {
            throw new Error("Missing method: " + e);
        }
    }
    
   static Class classForName(String name)  
   {
        try 
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)  
        {
            // If the class can't be loaded, throw an "Error" since our properties
            // aren't properly initialized.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

	 

}
