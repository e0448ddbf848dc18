/*
 * Edits the general properties of one method (access, the abstract, static, final, native,
 * synchronized and constructor flags, return type and name) through a panel built by the
 * superclass. setMethod copies a method's values into the controls and obtains a
 * MethodInfoController for it. Each control listener then funnels through an onXChanged method to
 * an applyX method, which validates the input and passes the change to that controller rather than
 * to the method itself. A MethodChangeAdapter registered on the current method reloads the page
 * when the method changes and disables it when the method dies. setChangedObject has to be called
 * before setMethod, because the controller receives the changed flag only at the moment it is
 * obtained.
 */
package com.torvolio.jd;

import com.torvolio.app.BooleanEvent;
import com.torvolio.app.BooleanListener;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.AccessType;
import com.torvolio.docstruct.BadDescriptorException;
import com.torvolio.docstruct.JavaTokenChecker;
import com.torvolio.docstruct.MethodEvent;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.docstruct.MethodListener;
import com.torvolio.docstruct.TypeInfo;
import com.torvolio.editor.MethodEditorPage;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

public class GeneralMethodPage 
    extends GeneralMethodImpl 
    implements MethodEditorPage
{
    
    private static class RepeatedNameException extends Exception
    {
        private GeneralMethodPage page;
        public RepeatedNameException(GeneralMethodPage page)
        {
            this.page=page;
        }
    }
    
    /**
     * Builds the panel, then wires each control to its adapter. The adapter fields are initialised
     * at their declarations, which Java runs before this body, so none is null here. The type and
     * name fields get both a focus and an action listener, so an edit is applied on pressing Enter
     * and again when the field loses focus.
     */
    public GeneralMethodPage()
    {
        setLayout(new BorderLayout());
      
        buildGeneralPanel();
        add(panel1,"Center");

        //hook up listeners
        accessChoice.addItemListener(accessTypeAdapter);
        abstractCB.addItemListener(abstractAdapter);
        staticCB.addItemListener(staticAdapter);
        finalCB.addItemListener(finalAdapter);
        synchronizedCB.addItemListener(synchronizedAdapter);
        nativeCB.addItemListener(nativeAdapter);
        constructorCB.addItemListener(constructorAdapter);
        typeTF.addFocusListener(typeAdapter);
        typeTF.addActionListener(typeAdapter);
        nameTF.addFocusListener(nameAdapter);
        nameTF.addActionListener(nameAdapter);
    
    }

    /**
     * The method being edited, or null while the page is disabled. Only setMethod replaces it, and
     * it moves the change listener and the controller along with it.
     */
    AWTGranuleMethod methodInfo;
    
    /**
     * Obtained for the current method in setMethod and released there with ungetController and
     * onClose before the method is swapped; every applyX method writes through it.
     */
    private MethodInfoController controller;
    
    private boolean inInitialisation=false;
    // Set to TRUE while setMethod copies the method's values
    // into the controls.
    
    private WatchableBoolean changed;
    private WatchableBoolean paramsChanged;

    /**
     * CommandComponents whose own setSensitivity is called, in the order they were added, whenever
     * setSensitivity runs on this page.
     */
    private Vector sensitiveComponents=new Vector();
    
    protected void addSensitiveComponent(CommandComponent c)
    {
        sensitiveComponents.addElement(c);
    }

    protected void setSensitivity()
    {
        Enumeration e=sensitiveComponents.elements();
        while (e.hasMoreElements())
            ((CommandComponent)e.nextElement()).
                setSensitivity();
    }

    /**
     * The access items must be added in this order, because setMethod and applyAccess both
     * translate between index and access type by position: 0 public, 1 protected, 2 private, 3
     * default.
     */
    protected void buildGeneralPanel()
    {
        super.buildGeneralPanel();
      
        // Fill the access choice with the method access strings.

        accessChoice.add(localise("GeneralClassPagePublic"));
        accessChoice.add(localise("GeneralMethodPageProtected"));
        accessChoice.add(localise("GeneralMethodPagePrivate"));
        accessChoice.add(localise("GeneralClassPageDefault"));
        // Public stays selected only until setMethod selects the method's real access.
        accessChoice.select(0);

    }
    
    /**
     * Accepts any MethodInfo but casts it to AWTGranuleMethod, so other subclasses throw
     * ClassCastException; null is allowed and disables the page. Passing the current method again,
     * as MethodChangeAdapter does, still releases and re-obtains the controller and re-registers
     * the listener.
     */
    public void setMethod(MethodInfo method)
    {
        AWTGranuleMethod m=(AWTGranuleMethod) method;
        
        inInitialisation=true;
      
        // The old method's listener and controller must be released before methodInfo is
        // overwritten, since afterwards nothing refers to the old method to unhook them.
        if (methodInfo != null)
        {
            methodInfo.removeMethodListener(methodChangeAdapter);
            MethodInfoController.ungetController(methodInfo);
            controller.onClose();
            controller=null;
        }

        methodInfo=m;

        // Listen for changes to the new method so outside edits refresh the page (METHOD_CHANGED) or
        // disable it (METHOD_DYING).
        if (methodInfo != null)
            methodInfo.addMethodListener(methodChangeAdapter);

        if (m == null)
        {
            setEnabled(false);
            return;
        }
        else
            setEnabled(true);
            
        // Uses the flag last given to setChangedObject; a later call to that method does not reach
        // this controller.
        controller=MethodInfoController.getController(m, changed);

        //configure access choice
        // access types: 0 default, 1 public, 2 private, 3 protected
        switch (m.getAccessType())
        {
            case AccessType.DEFAULT:
                accessChoice.select(3); break;
            case AccessType.PRIVATE:
                accessChoice.select(2); break;
            case AccessType.PROTECTED:
                accessChoice.select(1); break;
            case AccessType.PUBLIC:
                accessChoice.select(0); break;
        }

        // A fixed signature locks type, name, access and the static, final, synchronized and
        // constructor boxes, while abstract and native depend only on canBeAbstract and
        // canBeNative.
        boolean buildIn=m.hasFixedSignature();
        
        //configure abstract checkbox
        abstractCB.setState(m.isAbstract());
        abstractCB.setEnabled(m.canBeAbstract());
        // buildIn is not checked for abstract

        //configure static checkbox
        staticCB.setState(m.isStatic());
        staticCB.setEnabled(buildIn ? false : m.canBeStatic());
        
        //configure final checkbox
        finalCB.setState(m.isFinal());
        finalCB.setEnabled(buildIn ? false : m.canBeFinal());

        //configure native checkbox
        nativeCB.setState(m.isNative());
        nativeCB.setEnabled(m.canBeNative());

        //configure synchronized checkbox
        synchronizedCB.setState(m.isSynchronized());
        synchronizedCB.setEnabled(buildIn ? false : m.canBeSynchronized());

        //configure constructor checkbox
        constructorCB.setState(m.isConstructor());
        constructorCB.setEnabled(!buildIn ? m.canBeConstructor() : false);
        // A constructor has no editable name or return type, so those fields are disabled to
        // match; applyType and applyName also return early for constructors.
        setConstructorUI(m.isConstructor());
      
        //now initialise the text boxes
        String t = m.getTypeString();
        typeTF.setText(t);
        typeTF.setEditable(!buildIn);
        
        String name = m.getName();
        nameTF.setText(name);
        nameTF.setEditable(!buildIn);
        
        accessChoice.setEnabled(!buildIn);

        //update parameter and exceptions list
        setupParamsList(m, buildIn);
        setupExceptionsList(m, buildIn);
      
        inInitialisation=false;
    
    }
        
    /**
     * Only stores the flag; it reaches a controller at the next setMethod, so call this first.
     */
    public void setChangedObject(WatchableBoolean changed)
    {
        this.changed=changed;
    }

    public void onClosing() {}
    public void onDisplayed(boolean b) {}
    public void onHidden() {}
  
    public void setConstructorUI(boolean b)
    {
        nameTF.setEnabled(!b);
        typeTF.setEnabled(!b);
    }
  
    // Get calls to apply changes.
  
    protected void applyAccess()
    {
        // Starting from the current access means an index outside 0 to 3 leaves a equal to old, so
        // the controller is not called.
        int old=methodInfo.getAccessType();
        int a=old;

        // This is the inverse of the mapping in setMethod. For example, index 1 (protected)
        // becomes PROTECTED, and index 3 (default) becomes DEFAULT. The controller is called only
        // when the value really differs.
        switch (accessChoice.getSelectedIndex())
        {
            case 0: a=AccessType.PUBLIC; break;
            case 1: a=AccessType.PROTECTED; break;
            case 2: a=AccessType.PRIVATE; break;
            case 3: a=AccessType.DEFAULT; break;
        }

        if (old != a)
            controller.setAccessType(a);
     
    }
  
    public void onAccessChanged()
    {
        applyAccess();
    }
  
    /**
     * Does nothing when the method cannot be abstract. Otherwise it passes the box's state to the
     * controller even when that equals the method's current value, whereas applyAccess compares
     * first.
     */
    protected void applyAbstract()
    {
        if (!methodInfo.canBeAbstract()) return;
        
        boolean state=abstractCB.getState();
        controller.setAbstract(state);

    }
  
    public void onAbstractChanged()
    {
        applyAbstract();
    }
  
  
    /**
     * Same pattern as applyAbstract: guarded by canBeStatic, with the state passed on without
     * comparing.
     */
    protected void applyStatic()
    {
        if (!methodInfo.canBeStatic()) return;
        
        controller.setStatic(staticCB.getState());

    }
  
    public void onStaticChanged()
    {
        applyStatic();
    }
  
    /**
     * Guarded by canBeFinal, with the state passed on without comparing.
     */
    protected void applyFinal()
    {
        if (!methodInfo.canBeFinal()) return;
        
        controller.setFinal(finalCB.getState());

    }
  
    public void onFinalChanged()
    {
        applyFinal();
    }
  
    /**
     * Guarded by canBeNative, with the state passed on without comparing.
     */
    protected void applyNative()
    {
        if (!methodInfo.canBeNative()) return;
        
        controller.setNative(nativeCB.getState());

    }

    public void onNativeChanged()
    {
        applyNative();
    }

    /**
     * Guarded by canBeSynchronized, with the state passed on without comparing.
     */
    protected void applySynchronized()
    {
        if (!methodInfo.canBeSynchronized()) return;
        
        controller.setSynchronized(synchronizedCB.getState());

    }

    public void onSynchronizedChanged()
    {
        applySynchronized();
    }
  
  
    /**
     * There is no canBeConstructor guard here and the state is always passed on; setMethod is what
     * disables the box when the method cannot be a constructor or has a fixed signature.
     */
    protected void applyConstructor()
    {
    
        boolean newConstructor=constructorCB.getState();
    
        controller.setConstructor(newConstructor);

    }
  
    public void onConstructorChanged()
    {
        applyConstructor();
    }
  
    /**
     * Returns early when there is no method or the method is a constructor. An empty field is
     * restored to the old type and reported. Text that TypeInfo rejects is restored and reported
     * with the offending character from the exception. Valid text is normalised by TypeInfo before
     * it is compared, so text that normalises to the current type makes no controller call and the
     * field keeps what the user typed.
     */
    protected void applyType()
    {
        if (methodInfo == null) return;
        
        if (methodInfo.isConstructor()) return;
        
        String oldType = methodInfo.getTypeString();

        String newType=typeTF.getText();

        // Only the empty string is caught here; any other text, whitespace included, is judged by
        // TypeInfo.
        if (newType == null || "".equals(newType))
        {
            typeTF.setText(oldType);
            reportError(localise("GeneralMethodPageSpecifyTypeName"),null);
            return;
            }
        
        TypeInfo t=null;

        try
        {
            t = new TypeInfo(newType);
        }
        catch (BadDescriptorException e)
        {
            typeTF.setText(oldType);
            reportError(e.getMessage(),e.getBadChar());
            return;
        
        }
        
        newType=t.getTypeString();
        if (oldType.equals(newType))
            return;

        // Show the type string as normalised by TypeInfo.
        
        typeTF.setText(newType);

        // Only the normalised string reaches the controller.
        controller.setType(newType);
        
    }
  
    public void onTypeChanged()
    {
        applyType();
    }
  
    /**
     * Works like applyType. Empty text, and text JavaTokenChecker rejects, both restore the old
     * name and report an error. The message key depends on whether problemAtStart places the fault
     * at the first character. Validity is checked before the equality test, and the new name is
     * not compared with other method names here.
     */
    protected void applyName()
    {
        if (methodInfo == null) return;
        if (methodInfo.isConstructor()) return;
        
        String methodName = methodInfo.getName();
    
        String newName = nameTF.getText();
        
        if (newName == null || "".equals(newName))
        {
            nameTF.setText(methodName);
            reportError(localise("GeneralMethodPageSpecifyMethName"),null);
            return;
        }

        JavaTokenChecker checker=new JavaTokenChecker(newName);
        
        if (!checker.isOK())
        {
            if (checker.problemAtStart())
            {
                nameTF.setText(methodName);
                reportError(localise("GeneralMethodPageStartMethErr"),
                            checker.getBadChar());
            }
            else
            {
                nameTF.setText(methodName);
                reportError(localise("GeneralMethodPageMethErr"),
                            checker.getBadChar());
            }
            return;
        }
          
        if (methodName.equals(newName))
            return;

        controller.setName(newName);

    }
  
    public void onNameChanged()
    {
        applyName();
    }

    /**
     * The parameter panel gets the same controller and fixed-signature flag as this page, so its
     * edits also go through that controller.
     */
    public void setupParamsList(MethodInfo method, boolean buildIn)
    {
        paramsPanel.setMethod(method,controller,buildIn);
    }
  
    public void setupExceptionsList(MethodInfo method, boolean buildIn)
    {
        // The exceptions panel is set up the same way as the parameter panel, with the shared
        // controller.
        exceptionsPanel.setMethod(method,controller,buildIn);
    }

    /**
     * tok is the offending character to show, or null when the error has none, as for an empty
     * field.
     */
    protected void reportError(String s, String tok)
    {
        ErrorDialog.reportError(this, s, tok,
                                ErrorSeverity.ERROR);
    }

    /**
     * Used when the method is dying. Clearing through setMethod also removes the listener and
     * releases the controller, not just the controls.
     */
    protected void makeUseless()
    {
        // Call setMethod with null argument,
        // which disables the page.
        
        setMethod(null);
    }
  
    // Event Handling
    
    private class AccessTypeAdapter implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onAccessChanged();
        }
    }
    
    private class AbstractAdapter implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onAbstractChanged();
        }
    }
    
    private class StaticAdapter implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onStaticChanged();
        }
    }
    
    private class FinalAdapter implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onFinalChanged();
        }
    }
    
    private class NativeAdapter implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onNativeChanged();
        }
    }
    
    private class SynchronizedAdapter implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onSynchronizedChanged();
        }
    }
    
    /**
     * A static nested class, so it reaches the page through the reference passed to its
     * constructor rather than through an enclosing instance; NameAdapter is built the same way.
     */
    private static class TypeAdapter
        extends FocusAdapter
        implements ActionListener
    {
        private GeneralMethodPage page;
        public void focusLost(FocusEvent e)
        {
            page.onTypeChanged();
        }
        public void actionPerformed(ActionEvent e)
        {
            page.onTypeChanged();
        }
        TypeAdapter(GeneralMethodPage l)
        {
            page=l;
        }
    }
    
    private static class NameAdapter
        extends FocusAdapter
        implements ActionListener
    {
        private GeneralMethodPage page;
        public void focusLost(FocusEvent e)
        {
            page.onNameChanged();
        }
        public void actionPerformed(ActionEvent e)
        {
            page.onNameChanged();
        }
        NameAdapter(GeneralMethodPage l)
        {
            page=l;
        }
    }
    
    private class MethodChangeAdapter
        implements MethodListener
    {
        /**
         * Ignore events from any other method. For this one, METHOD_CHANGED means reload the controls from
         * the method, and METHOD_DYING means drop it and disable the page.
         */
        public void methodChanged(MethodEvent e)
        {
            if (e.getSource() != methodInfo) return;
            
            switch (e.getID())
            {
                case MethodEvent.METHOD_CHANGED:
                    setMethod(methodInfo);
                    break;
                case MethodEvent.METHOD_DYING:
                    makeUseless();
                    break;
                default:
                    // don't care
            }
        }
    }

    private class ConstructorAdapter
        implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            onConstructorChanged();
        }
    }
    
    /**
     * Refreshes every registered sensitive component whenever the watched boolean it listens to
     * changes.
     */
    private class ParamsChangedAdapter
        implements BooleanListener
    {
        public void booleanChanged(BooleanEvent e)
        {
            setSensitivity();
        }
    }
    
    //=============================================================================//
    // Adaptor objects
    //=============================================================================//
    
    private AccessTypeAdapter accessTypeAdapter=new AccessTypeAdapter();
    private AbstractAdapter abstractAdapter=new AbstractAdapter();
    private StaticAdapter staticAdapter=new StaticAdapter();
    private FinalAdapter finalAdapter=new FinalAdapter();
    private NativeAdapter nativeAdapter=new NativeAdapter();
    private SynchronizedAdapter synchronizedAdapter=new SynchronizedAdapter();
    private TypeAdapter typeAdapter=new TypeAdapter(this);
    private NameAdapter nameAdapter=new NameAdapter(this);
    private MethodChangeAdapter methodChangeAdapter=new MethodChangeAdapter();
    private ConstructorAdapter constructorAdapter=new ConstructorAdapter();
    private ParamsChangedAdapter paramsChangedAdapter=new ParamsChangedAdapter();
    

    /**
     * Looks up s as a key in the bundle returned by Repository.getLocalBundle; the keys used on
     * this page name the access labels and the error messages.
     */
    public String localise(String s)
    {
        return Repository.getLocalBundle().getString(s);
    }

}
