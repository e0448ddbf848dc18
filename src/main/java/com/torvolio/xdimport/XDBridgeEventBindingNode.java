/*
 * Holds one event-binding entry as key/value pairs and turns it into an EventBinding on request.
 * It contributes nothing during the normal tree walk. The method node calls convertToBinding after
 * its sibling components are converted, passing a table from variable name to elf. The source
 * comes from that table, and the destination is either a linked elf looked up in the
 * ConversionState or the component passed in. Listener and destination methods are then matched by
 * name, and an optional single boolean parameter is attached.
 */
package com.torvolio.xdimport;

import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.BindingAdapterType;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.ElfWrapper;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.events.ValueParamBinding;
import com.torvolio.vjimport.ConversionState;
import com.torvolio.vjimport.DataLossDisplayer;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public class XDBridgeEventBindingNode extends XDBridgeFileTreeNode {

    protected XDBridgeEventBindingNode(String mainString, DataLossDisplayer lossDisplayer, File fromFile) {
        super(mainString, lossDisplayer, fromFile);
    }

    // No child nodes are allowed
    protected String [] getValidChildren() {
        // An empty array rather than null makes isValid reject every child type, since null would
        // accept any.
        return new String [0];
    }

    protected void handleChildNode(Object forParent, XDBridgeFileTreeNode child, ConversionState state)
            { }

    /**
     * Returning null means the generic walk builds nothing here, because the binding is built
     * later through convertToBinding.
     */
    protected Object getThisNodeForVisaj(Object forParent, ConversionState state) {
        return null;
    }

    public EventBinding convertToBinding(Hashtable symbols, EventBindable parentComponent, ConversionState state)
            throws CantConvertException {
        boolean isLink = isLink();
        EventBindable     srcComponent   = convertSource(symbols);
        // For a non-link binding the destination is parentComponent itself, which the method node
        // passes as its enclosing class.
        EventBindable     destComponent  = convertDest(state, parentComponent);
        BindingAdapterMethod srcMethod  = convertSourceMethod (srcComponent);
        EventDestination destinationMethod = convertDestMethod(destComponent);
        if (destinationMethod == null)
            throw new CantConvertException("null_event_destination");
        
        EventBinding result = new EventBinding();
        result.setTRSourceObject (srcComponent);
        result.setTRDestObject  (destComponent);
        result.setTRSourceMethod(srcMethod);
        result.setTRDestMethod  (destinationMethod);
        
        // The event class is read from the binding after the source method is set, and it is
        // handed to the parameter description.
        DestinationParams params =
            convertDestinationParams(destinationMethod, result.getEventClass());

        if (params != null)
            result.setTRDestinationParams(params);

        return result;
    }

    protected EventBindable convertSource(Hashtable symbols)
            throws CantConvertException {
        String name = getValue("sourceBean");
        // The sourceBean value is looked up in the name table, and a name with no entry raises
        // cant_resolve_evt_source carrying that name.
        com.torvolio.elf.java.lang.ObjectElf sourceElf = 
            (com.torvolio.elf.java.lang.ObjectElf)symbols.get(name);
        
        if (sourceElf == null)
            throw new CantConvertException("cant_resolve_evt_source", name);
        
        return new ElfWrapper(sourceElf);
    }

    protected EventBindable convertDest(ConversionState state, EventBindable srcComp)
            throws CantConvertException {
        if (isLink())
            return convertLinkNumber(state);
        
        return srcComp;
    }

    protected boolean isLink() {
        // Only the exact string "true" marks a link, so a missing key or "TRUE" counts as not a
        // link.
        return "true".equals(getValue("isLink"));
    }

    protected EventBindable convertLinkNumber(ConversionState state)
            throws CantConvertException {
        String linkNum = getValue("linkDestBeanNum");
        // The link number is used as a string key into the state's link table, which the method
        // node resets at the start of each method.
        com.torvolio.elf.java.lang.ObjectElf linkDest = state.getLinkDest(linkNum);
        if (linkDest == null)
            throw new CantConvertException("cant_resolve_evt_dest_link", linkNum);
        return new ElfWrapper(linkDest);
    }

    protected BindingAdapterMethod convertSourceMethod(EventBindable sourceComponent)
            throws CantConvertException {
        String adapterType = getValue("adapterType");
        String codegenAdapterType;
        if (adapterType == null)
            throw new CantConvertException("no_adapter_type");

        // Class.forName serves as an existence check. The name is tried under java.awt.event, then
        // under com.torvolio.mwt, and otherwise used exactly as given.
        try {
            Class.forName("java.awt.event." + adapterType);
            codegenAdapterType = "java.awt.event." + adapterType;
        } catch (ClassNotFoundException e) {
            try {
                Class.forName("com.torvolio.mwt." + adapterType);
                codegenAdapterType = "com.torvolio.mwt." + adapterType;
            } catch (ClassNotFoundException e2) {
                codegenAdapterType = adapterType;
            }
        }
        
        // A trailing "Adapter" (7 characters) is replaced by "Listener", so
        // "java.awt.event.MouseAdapter" becomes "java.awt.event.MouseListener".
        if (codegenAdapterType.endsWith("Adapter"))
            codegenAdapterType = codegenAdapterType.substring(0, codegenAdapterType.length()-7) + "Listener";

        BindingAdapterType adapterTypeObj = null;
        // The first listener type whose codegen name equals the adjusted name is taken, and the
        // loop stops there.
        for (Enumeration e = sourceComponent.getListenerTypes();
             adapterTypeObj == null && e.hasMoreElements();) {
            BindingAdapterType curr = (BindingAdapterType)(e.nextElement());
            if (codegenAdapterType.equals(curr.getCodegenName()))
                adapterTypeObj = curr;
        }

        if (adapterTypeObj == null) {
            throw new CantConvertException("cant_resolve_evt_listener_type", codegenAdapterType);
        }
            
        String adapterMethod = getValue("adapterMethod");
        if (adapterMethod == null)
            throw new CantConvertException("no_adapter_method");

        BindingAdapterMethod result = null;
        // Methods are matched by their toString text. If nothing matches, null is returned here
        // rather than an exception being thrown.
        for (Enumeration e2 = adapterTypeObj.getMethods();
             result == null && e2.hasMoreElements();) {
            BindingAdapterMethod curr = (BindingAdapterMethod)(e2.nextElement());
            if (adapterMethod.equals(curr.toString()))
                result = curr;
        }
        return result;
    }

    protected EventDestination convertDestMethod(EventBindable destination)
            throws CantConvertException {
        String destMethod = getValue("destMethod");
        if (destMethod == null)
            throw new CantConvertException("no_dest_method");

        EventDestination [] dests = destination.getCallableMethods();
        
        EventDestination result = null;
        // The first callable method with a matching name wins, so among same-named methods only
        // the earliest in the array can be chosen.
        for (int i = 0;  result == null  &&  i < dests.length;  i++)
            if (destMethod.equals(dests[i].getName()))
                result = dests[i];

        if (result == null)
            throw new CantConvertException("no_such_method", destMethod, destination.getEventListName());

        return result;
    }

    protected DestinationParams convertDestinationParams(EventDestination destination,
                                                         Class eventParamType)
    {
        String paramValue = getValue("destMethodParams");
        // Without destMethodParams the binding gets no parameters. Otherwise it gets one boolean
        // parameter that is true only for the exact value "true" and false for any other value.
        if (paramValue == null)
            return null;

        boolean paramToBind = "true".equals(paramValue);

        // These three parallel arrays describe the single parameter: its class, its readable type,
        // and its code.
        Class [] paramClasses = { Boolean.TYPE };
        String [] paramDescrs = { "boolean" };
        String [] paramCodes  = { "b" };
        
        DestinationParams result =
            new DestinationParams(paramClasses, paramDescrs, paramCodes, eventParamType);
        
        Boolean value = paramToBind ? Boolean.TRUE : Boolean.FALSE;
        ValueParamBinding bindObj = new ValueParamBinding(value, Boolean.TYPE);
        // Slot 0 is bound to the constant taken from the file instead of a value from the event.
        result.setBindingAt(0, bindObj);

        return result;
    }
}
