package com.torvolio.docstruct;

import com.torvolio.app.AppRepository;
import com.torvolio.app.Clipboard;
import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.app.HistoryList;
import com.torvolio.app.Task;
import com.torvolio.app.WatchableBoolean;
import com.torvolio.beans.customizers.VisajCustomizer;
import com.torvolio.editor.AWTEditorSelection;
import com.torvolio.editor.CustomizerDialogFactory;
import com.torvolio.editor.PropertySheet;
import com.torvolio.elf.interfaces.UIComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.CantAddChildException;
import com.torvolio.elf.java.awt.ContainerElf;
import com.torvolio.elf.javax.swing.JRootPaneElf;
import com.torvolio.elf.javax.swing.JScrollPaneElf;
import com.torvolio.elf.javax.swing.RootPaneContainerElf;
import com.torvolio.jar.JarClassLoader;
import com.torvolio.util.Repository;

import java.awt.Dialog;
import java.awt.Frame;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A collection of Elves. Can be parent/child relationships between Elves.
 * Can be listeners so will be notified of changes in the ElfCollection. Will manage the allocation and freeing
 * of names (aliases for Elves). All accesses to the elves in the collection should (must) be through the ElfCollection.
 */

public class ElfCollection implements Serializable, PropertyChangeListener {

    static final long serialVersionUID = -8011926638989541886L;

    /**
     * Contains the root object Elves.
     */
    private Vector rootElves = new Vector();

    /**
     * The current collapsed state of composite controllers.
     */
    private boolean collapseAll = true;
    public boolean postCollapseAllChange = true;

    /**
     * Is the collection realised.
     */
    private transient boolean realised = false;

    /**
     * The listeners of this ElfCollection.
     */
    private transient Vector elfCollectionListeners = new Vector();

    /**
     * The ElfCollectionTasks that have been done. Created on first use.
     */
    private transient HistoryList taskHistory;
    private int historyLength = 20;

    /**
     * The Elf flagged as 'this' in the collection, if any.
     */
    private com.torvolio.elf.java.lang.ObjectElf thisElf;

    /**
     * Which component (if any) of this ElfCollection's Elves is currently highlighted.
     * An object implements UIComponentInterface.
     */
    private transient com.torvolio.elf.java.lang.ObjectElf[] highlightedElves;

    /**
     * The clipboard for working with this ElfCollection.
     */
    private transient Clipboard cloneboard;

    /**
     * The property change support.
     */
    private transient PropertyChangeSupport propChangeSupport;

    /**
     * Has the Elfcollection been changed.
     */
    private transient WatchableBoolean changed;

    protected void finalize() {
        rootElves.removeAllElements();
    }

    public ElfCollection() {

    }

    /**
     * Construct an ElfCollection with an initial array of Elves. Names will not be allocated.
     * Used to construct a collection from existing data.
     */
    public ElfCollection(com.torvolio.elf.java.lang.ObjectElf[] newRootElves) {
        for (int i = 0; i < newRootElves.length; i++) {
            try {
                addNamedRootElf(newRootElves[i]);
            } catch (ElfCollectionException e) {
                System.err.println("Unexpected error constructing ElfCollection:");
                e.printStackTrace();
                System.err.println("Continuing anyway.");
            }
        }
    }

    private PropertyChangeSupport getPropChangeSupport() {
        if (propChangeSupport == null) {
            propChangeSupport = new PropertyChangeSupport(this);
        }
        return propChangeSupport;
    }

    /**
     * Add a listener for property events of this object.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        getPropChangeSupport().addPropertyChangeListener(l);
    }

    /**
     * Remove a listener for property events of this object.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        getPropChangeSupport().removePropertyChangeListener(l);
    }

    public void propertyChange(PropertyChangeEvent ev) {
        if (ev.getPropertyName().equals(com.torvolio.elf.java.lang.VarNameInfo.VAR_NAME_INFO.getName())) {
            // a variable name changed
            processElfCollectionEvent(new ElfCollectionEvent(this, ElfCollectionEvent.VAR_NAME_CHANGED, null));
        }
        firePropertyChangeEvent(ev.getPropertyName(), ev.getOldValue(), ev.getNewValue());
    }

    protected Vector getElfCollectionListeners() {
        if (elfCollectionListeners == null) {
            elfCollectionListeners = new Vector();
        }
        return elfCollectionListeners;
    }

    /**
     * Add a listener for ElfCollection events e.g. ElfCollection changes.
     */
    public void addElfCollectionListener(ElfCollectionListener l) {
        Vector ears = getElfCollectionListeners();
        synchronized (ears) {
            if (l != null && !ears.contains(l)) {
                ears.addElement(l);
            }
        }
    }

    /**
     * Remove a listener for ElfCollection events e.g. ElfCollection changes. If removes the last listener then will unrealise the object.
     * If the unrealisation fails then an error is reported.
     */
    public void removeElfCollectionListener(ElfCollectionListener listener) {
        Vector listeners = getElfCollectionListeners();
        synchronized (listeners) {
            listeners.removeElement(listener);
            // Dropping the last listener unrealises the whole collection, so a viewer that briefly
            // removes and re-adds itself will force a full unrealise and realise cycle.
            if (listeners.size() <= 0) {
                try {
                    // A failed unrealise is reported in a dialog rather than thrown, so the
                    // listener is still removed even if the Elves stay realised.
                    unrealise();
                } catch (ElfCollectionException e) {
                    ErrorDialog.reportError(null, e.getMessage(), ErrorSeverity.ERROR);
                }
            }
        }
    }

    public void processElfCollectionEvent(ElfCollectionEvent ev) {
        // Iterates a snapshot of the listener list, so a listener that adds or removes listeners
        // while handling the event does not disturb this loop; such changes take effect from the
        // next event.
        Vector ears = (Vector) getElfCollectionListeners().clone();
        for (Enumeration e = ears.elements(); e.hasMoreElements();) {
            ((ElfCollectionListener) e.nextElement()).elfCollectionChanged(ev);
        }
    }

    /**
     * Instantiate the collection. Will realise the root Elves and then show their hierarchies.
     */
    public synchronized void realise() throws ElfCollectionException {
        if (realised) {
            return;
        }
        if (rootElves == null) {
            return;
        }

        // The shared missing-class and missing-resource lists are cleared here so they list only
        // what this realisation fails to find; canDoPropertySheet reads the missing-class list.
        com.torvolio.elf.java.lang.ObjectElf.getElvesWithoutClasses().removeAllElements();
        com.torvolio.elf.java.lang.ObjectElf.getElvesWithoutResources().removeAllElements();

        // Init mode stays on only while the roots are realised. If a root throws the rethrown
        // exception below, init mode is switched off and realised stays false.
        com.torvolio.elf.java.lang.ObjectElf.setInitMode(true);

        Enumeration e = rootElves.elements();
        while (e.hasMoreElements()) {
            try {
                ((com.torvolio.elf.java.lang.ObjectElf) e.nextElement()).realise();
            } catch (com.torvolio.elf.java.lang.CreateObjectElfException ex) {
                Throwable t = ex.getSourceException();
                // A missing class (or no cause at all) is tolerated so the other roots still get
                // realised; any other cause aborts realisation with the remaining roots untouched.
                if (t == null || t instanceof ClassNotFoundException) {
                    ; // continue with the next root
                } else {
                    com.torvolio.elf.java.lang.ObjectElf.setInitMode(false);
                    throw new ElfCollectionException("Cannot instantiate bean: " + ex, ex);
                }
            }
        }

        // Set before showHierarchy so the collection counts as realised while hierarchies are
        // shown, even if some roots were skipped for missing classes.
        realised = true;

        com.torvolio.elf.java.lang.ObjectElf.setInitMode(false);

        e = rootElves.elements();
        while (e.hasMoreElements()) {
            ((com.torvolio.elf.java.lang.ObjectElf) e.nextElement()).showHierarchy();
        }
    }

    /**
     * Unrealise the object.
     */
    public synchronized void unrealise() throws ElfCollectionException {
        if (!realised) {
            return;
        }
        if (rootElves == null) {
            return;
        }
        Enumeration e = rootElves.elements();
        com.torvolio.elf.java.lang.ObjectElf coe;
        // Records the roots already unrealised so that, if a later root cannot be serialised,
        // exactly those can be realised again and the collection stays realised as a whole.
        Vector okElves = new Vector();
        try {
            while (e.hasMoreElements()) {
                coe = (com.torvolio.elf.java.lang.ObjectElf) e.nextElement();
                coe.unrealise();
                okElves.addElement(coe);
            }
        } catch (com.torvolio.elf.java.lang.CantSerializeException ex) {
            Enumeration e2 = okElves.elements();
            while (e2.hasMoreElements()) {
                try {
                    ((com.torvolio.elf.java.lang.ObjectElf) e2.nextElement()).realise();
                } catch (com.torvolio.elf.java.lang.CreateObjectElfException ex1) {
                    // A root that cannot be realised again is only printed, so after this the
                    // collection may be partly unrealised while realised is still true.
                    ex1.printStackTrace(); // we're munged beyond repair here!
                }
            }
            throw new ElfCollectionException(ex.toString(), ex);
        }
        // Reached only when every root unrealised without error.
        realised = false;
    }

    /**
     * Returns the thisElf.
     */
    public com.torvolio.elf.java.lang.ObjectElf getThisElf() {
        return thisElf;
    }

    /**
     * Called when removing an Elf. The elfCollection must get rid of references to the elf.
     * see setThisElf();
     */
    void possiblyRemovedThis(com.torvolio.elf.java.lang.ObjectElf oe) {
        if (oe == null) {
            return;
        }
        if (thisElf != null) {
            // The check is made on the removed subtree, not just the removed Elf, because a
            // composite controller may hold the 'this' Elf somewhere inside it.
            com.torvolio.elf.java.lang.ObjectElf oe2 = oe.findThisElf();
            if (oe2 != null) {
                setThisElf(null);
            }
        }
    }

    /**
     * Called after actually adding an Elf. The elfCollection must check for a unique references to thisElf.
     * see setThisElf().
     */
    void possiblyAddedThis(com.torvolio.elf.java.lang.ObjectElf oe) {
        if (null == oe) {
            return;
        }
        if (thisElf != null) {
            // At most one 'this' may exist, so any 'this' flag inside the added subtree is cleared
            // when one is already held.
            oe.purgeThis(); // I'm sorry you can't do that, there can only be one.
        } else {
            // possibly added a new this or a composite controler containging this.
            oe = oe.findThisElf();
            setThisElf(oe);
        }
    }

    /**
     * Sets the thisElf. There can be only one (Elf flagged as) 'this' at any time.
     */
    void setThisElf(com.torvolio.elf.java.lang.ObjectElf context) {
        // Events fire only on a real change, so setting the same value twice gives a single event.
        if (thisElf != context) {
            thisElf = context;
            if (thisElf == null) {
                // 'this' removed
                processElfCollectionEvent(new ElfCollectionEvent(this, ElfCollectionEvent.THIS_ELF_REMOVED,
                        thisElf));
            } else {
                // 'this' added
                processElfCollectionEvent(new ElfCollectionEvent(this, ElfCollectionEvent.THIS_ELF_ADDED,
                        thisElf));
            }
        }
    }

    /**
     * Returns whether there is a "this" reference in the collection.
     */
    public boolean hasThisElf() {
        if (thisElf == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Set the highlighted object in the collection to the given element. Can be null. Mainly used to cancel existing ones.
     * Only instances of UIComponentInterface implement highlight/unhighlight .Other ObjectElfs do nothing.
     */
    public void setHighlights(com.torvolio.elf.java.lang.ObjectElf[] elves) {
        // call instances of UIComponentInterface to highlight and unhighlight
        int i;
        // Old highlights are cleared before new ones are set, so an Elf present in both arrays
        // ends up highlighted.
        for (i = 0; highlightedElves != null && i < highlightedElves.length; i++) {
            if (highlightedElves[i] instanceof UIComponentInterface) {
                ((UIComponentInterface) highlightedElves[i]).unhighlight();
            }
        }
        for (i = 0; elves != null && i < elves.length; i++) {
            if (elves[i] instanceof UIComponentInterface) {
                ((UIComponentInterface) elves[i]).highlight();
            }
        }
        // The caller's array is kept as is, not copied; a null array clears all highlights.
        highlightedElves = elves;
    }

    /**
     * Get the highlighted objects in the collection.
     * Only instances of UIComponentInterface implement highlight/unhighlight .Other ObjectElfs do nothing.
     */
    public com.torvolio.elf.java.lang.ObjectElf[] getHighlights() {
        return highlightedElves;
    }

    /**
     * Collapse or expand the selection. Only composite controllers are collapsed/expanded.
     * In fact only toggle the collapse state of each composite controller, once per controller.
     * Returns a selection without the composite subordinates.
     * Returns null if the selection contained no composites. (Nothing happens!)
     */
    public AWTEditorSelection collapseSeln(AWTEditorSelection newSeln) {
        com.torvolio.elf.java.lang.ObjectElf[] elves = newSeln.getElves();
        if (elves == null) {
            return null;
        }
        Vector cleanSet = new Vector();
        com.torvolio.elf.java.lang.CompositeController controller;
        // controllers already toggled
        Vector processed = null;
        boolean didSomething = false;
        // A controller can appear several times, once per selected subordinate; the processed list
        // makes sure it is toggled only once, since a second toggle would undo the first.
        for (int i = 0; i < elves.length; i++) {
            if (elves[i].isComposite()) {
                controller = elves[i].getCompositeController();
                if (processed == null || !processed.contains(controller)) {
                    controller.setCollapsed(!controller.isCollapsed());
                    didSomething = true;
                    if (processed == null) {
                        processed = new Vector();
                    }
                    processed.addElement(controller);
                }
                // Subordinates are dropped from the returned selection and only the controller
                // itself is kept. Example: selecting controller C and its subordinate S returns
                // just C, with C toggled once.
                if (controller == elves[i]) {
                    cleanSet.addElement(controller);
                }
            } else {
                cleanSet.addElement(elves[i]);
            }
        }
        // No event is fired and null is returned when nothing was composite, so callers can tell
        // that no state changed.
        if (!didSomething) {
            return null;
        }
        com.torvolio.elf.java.lang.ObjectElf[] newSet = new com.torvolio.elf.java.lang.ObjectElf[cleanSet.size()];
        cleanSet.copyInto(newSet);
        // collapse state changed
        processElfCollectionEvent(new ElfCollectionEvent(this,
                ElfCollectionEvent.COLLAPSE_CHANGED, null));
        return new AWTEditorSelection(newSet);
    }

    /**
     * Expand or collapse all composite controllres.
     *
     *  @param  collapse  true if all are to be collapsed.
     */
    public AWTEditorSelection collapseAll(boolean collapse, AWTEditorSelection oldSeln) {
        // record the collapsed state so that when subtrees are added can check and set to the current value
        collapseAll = collapse;
        collapseElves(collapse, getRootElves());
        // collapse state changed
        processElfCollectionEvent(new ElfCollectionEvent(this,
                ElfCollectionEvent.COLLAPSE_CHANGED, null));
        if (collapse) {
            return stripCompositeSubordinates(oldSeln);
        } else {
            // Expanding never hides anything, so there is no need to change the selection.
            return null;
        }
    }

    private void collapseElves(boolean collapse, Vector elves) {
        if (elves == null) {
            return;
        }
        Enumeration e = elves.elements();
        com.torvolio.elf.java.lang.ObjectElf elf;
        com.torvolio.elf.java.lang.CompositeController controller;
        while (e.hasMoreElements()) {
            elf = (com.torvolio.elf.java.lang.ObjectElf) e.nextElement();
            if (elf.isCompositeController()) {
                controller = (com.torvolio.elf.java.lang.CompositeController) elf;
                // setCollapsed is called only on controllers whose state differs, so the ones
                // already in the right state are left untouched.
                if (controller.isCollapsed() != collapse) {
                    controller.setCollapsed(collapse);
                }
            }
            // Recurses through AWTParent children, so controllers at any depth are reached, not
            // just the roots.
            if (elf instanceof AWTParent) {
                collapseElves(collapse, ((AWTParent) elf).getChildren());
            }
        }
    }

    /**
     * Remove any subordinates of composite controllers from the selection.
     * If the selection was changed then return the new one. If the selection did not contain
     * any composite subordinates then return null.
     * WARNING: does not check that the controller of any subordinates in the selection is also in the selection.
     * EXPECTS to be used only after having performed a collapse of all.
     */
    private AWTEditorSelection stripCompositeSubordinates(AWTEditorSelection seln) {
        com.torvolio.elf.java.lang.ObjectElf[] elves = seln.getElves();
        if (elves == null) {
            return null;
        }
        Vector saved = null;
        for (int i = 0; i < elves.length; i++) {
            if (elves[i].isComposite()) {
                // An Elf is its own composite controller exactly when it is the controller; any
                // other composite Elf is a subordinate.
                if (elves[i] == elves[i].getCompositeController()) {
                    // a controller
                    if (saved != null) {
                        saved.addElement(elves[i]);
                    }
                } else {
                    // a subordinate
                    if (saved == null) { // first composite subordinate
                        saved = new Vector();
                        // The new vector is created lazily at the first subordinate, and every Elf
                        // before it is copied in. Example: for [A, C, S, B] with S a subordinate,
                        // the result is [A, C, B].
                        for (int j = 0; j < i; j++) {
                            saved.addElement(elves[j]);
                        }
                    }
                }
            } else {
                if (saved != null) {
                    saved.addElement(elves[i]);
                }
            }
        }
        // Null means the selection holds no subordinates and the caller's selection can be used
        // unchanged.
        if (saved == null) {
            return null;
        }
        com.torvolio.elf.java.lang.ObjectElf[] newElves = new com.torvolio.elf.java.lang.ObjectElf[saved.size()];
        saved.copyInto(newElves);
        return new AWTEditorSelection(newElves);

    }

    /**
     * Cast an array of ObjectElfs to an array of parents.
     */
    public final static AWTParent[] convertToParents(com.torvolio.elf.java.lang.ObjectElf[] objects)
            throws ElfCollectionException {
        // Callers often call this only to check types and ignore the result.
        AWTParent[] parents = new AWTParent[objects.length];
        try {
            // The array copy checks each element's type, so a single element that is not an
            // AWTParent throws ArrayStoreException and the whole conversion fails. A null array
            // throws NullPointerException instead.
            System.arraycopy(objects, 0, parents, 0, objects.length);
            return parents;
        } catch (ArrayStoreException e) {
            throw new ElfCollectionException("Trying to use a non-parent as a parent.");
        }
    }

    /**
     * Add an Elf to the collection as a root. Does not allocate variable names.
     * Used to set-up an ElfCollection with existing data.
     * If ElfCollection is realised then the Elf will be realised.
     */
    public void addNamedRootElf(com.torvolio.elf.java.lang.ObjectElf newElf)
            throws ElfCollectionException {
        addRootElf(newElf, -1, false);
    }

    public Vector getRootElves() {
        return rootElves;
    }

    public void setChangedObject(WatchableBoolean changed) {
        this.changed = changed;
    }

    /**
     * Set the length of the ElfCollectionTask history.
     * Construct it if is not yet there.
     */
    public void setHistoryLength(int historyLength) {
        getTaskHistory().setHistoryLength(historyLength);
    }

    /**
     * Get the ElfCollectionTask history. Construct it if is not yet there.
     */
    public HistoryList getTaskHistory() {
        if (taskHistory == null) {
            // historyLength is read only when the history is first built; changing the field later
            // has no effect, so setHistoryLength goes to the list itself.
            taskHistory = new HistoryList(historyLength);
        }
        return taskHistory;
    }

    protected void setChanged(boolean ch) {
        if (changed != null) {
            changed.setValue(ch);
        }
    }

    /**
     * Get the Cloneboard used by the ElfCollection.
     * Cloneboards are used as intermediate stores during cloning.
     */
    Clipboard getCloneboard() {
        if (cloneboard == null) {
            cloneboard = new Clipboard();
        }
        return cloneboard;
    }

    /**
     * Perform a task, saving in history list.
     * If get a warning exception from performing the task, will rethrow it after recording the task.
     */
    void doTask(ElfCollectionTask task) throws ElfCollectionException {
        ElfCollectionWarningException ewe = null;

        // Only a warning is held back. The task is still recorded and the undo state event still
        // fires before the warning is thrown again; any other exception escapes before recording.
        try {
            task.doTask();
        } catch (ElfCollectionWarningException e) {
            ewe = e;
        }
        getTaskHistory().addItem(task);
        // undo/redo state changed
        processElfCollectionEvent(new ElfCollectionEvent(this,
                ElfCollectionEvent.TASK_HISTORY_CHANGED, null));
        if (ewe != null) {
            throw ewe;
        }
    }

    // INTERFACE METHODS

    /**
     * Add an Elf as a new root, possibly with subtree. Variable names are allocated.
     * Errors are printed rather than thrown.
     */
    public void addNewRootElf(com.torvolio.elf.java.lang.ObjectElf newElf) {
        com.torvolio.elf.java.lang.ObjectElf[] eA = new com.torvolio.elf.java.lang.ObjectElf[1];
        eA[0] = newElf;
        try {
            addElves(null, eA);
        } catch (ElfCollectionException e) {
            System.err.println("Cannot add elf:" + e.toString());
        }

    }

    /**
     * Add an array of elves as children. If the array of parents contains multiple parents then the newChildren are
     * cloned for each further parent, using serialisation. If just one parent then doesn't clone.
     * @param   parents  are the parents of newChildren.
     * @param   newChildren  are the elves that are to be added as children to the parent elves.
     */
    AddForestTask addElves(com.torvolio.elf.java.lang.ObjectElf[] parents,
            com.torvolio.elf.java.lang.ObjectElf[] newChildren) throws ElfCollectionException {
        if (parents == null || parents.length == 0) {
            // No parents means a single null parent, and a null parent means add as roots in
            // addChildren.
            parents = new com.torvolio.elf.java.lang.ObjectElf[1];
        }
        AddForestTask task = new AddForestTask(this, createForest(parents, newChildren, true));
        doTask(task);
        return task;
    }

    /**
     * Check whether all the children in the opImage can be added to their parents.
     * @return true  if all the children can be added.
     */
    boolean checkAddChildren(FamilyUnit[] opImage) throws CantAddChildException {
        for (int i = 0; i < opImage.length; i++) {
            if (opImage[i].parent != null) {
                for (int j = 0; j < opImage[i].indexedChildren.length; j++) {
                    // A non-UI child or a non-AWTParent parent makes the forest invalid.
                    // canAddChild shows refusal by throwing, which canAdd turns into false.
                    if (opImage[i].parent instanceof AWTParent
                            && opImage[i].indexedChildren[j].child instanceof UIComponentInterface) {
                        ((AWTParent) opImage[i].parent).canAddChild(
                                (UIComponentInterface) opImage[i].indexedChildren[j].child);
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Create a FamilyUnit for every parent to receive the array of newChildren.
     * @param  clone  whether to clone the newChildren for every parent after the first.
     */
    FamilyUnit[] createForest(com.torvolio.elf.java.lang.ObjectElf[] parents,
            com.torvolio.elf.java.lang.ObjectElf[] newChildren, boolean clone) {
        FamilyUnit[] opImage = new FamilyUnit[parents.length];
        for (int i = 0; i < parents.length; i++) {
            opImage[i] = new FamilyUnit(parents[i], newChildren);
            // Every parent except the last gets the current children, and a fresh clone is made
            // for the next one. The last parent keeps whatever instance is current, so with one
            // parent the originals are used and nothing is cloned.
            if (clone && i < parents.length - 1) { // clone
                // The context is taken from the first child and is assumed to apply to all of
                // them; an empty newChildren would fail here when there are two or more parents.
                com.torvolio.elf.java.lang.ElfContext ec = newChildren[0].getElfContext();
                try {
                    for (int j = 0; j < newChildren.length; j++) {
                        // Contexts are detached before serialising so the clone copies the
                        // children alone; the originals get the context back straight away.
                        newChildren[j].setElfContext(null);
                    }
                    getCloneboard().setData(newChildren);
                    for (int j = 0; j < newChildren.length; j++) {
                        newChildren[j].setElfContext(ec);
                    }
                    // So that get back new instances for every parent added to, I clone the objects.
                    newChildren = (com.torvolio.elf.java.lang.ObjectElf[]) getCloneboard().getData();
                    for (int j = 0; j < newChildren.length; j++) {
                        newChildren[j].setElfContext(ec);
                    }
                } catch (Exception e) {
                    System.err.println("createForest: Error cloning children: " + e);
                    // Without clones the later parents get no children, and the originals get
                    // their context back.
                    for (int j = 0; j < newChildren.length; j++) {
                        newChildren[j].setElfContext(ec);
                    }
                    FamilyUnit[] added = new FamilyUnit[i + 1];
                    System.arraycopy(opImage, 0, added, 0, i + 1);
                    return added;
                }
            }
        }
        return opImage;
    }

    /**
     * Add an Elf as a root. If the ElfCollection is realised then the Elf is realised.
     * @param   index  the index in the rootElves where the new Elf is to be added.
     * If index is -1 then is added to end of list.
     */
    void addRootElf(com.torvolio.elf.java.lang.ObjectElf newElf, int index, boolean allocateNames)
            throws ElfCollectionException {
        if (newElf == null) {
            return;
        }
        if (allocateNames) {
            newElf.allocateVariableNames();
        }
        // The Elf is realised before it is added to rootElves, so a failure leaves the collection
        // unchanged.
        if (realised) {
            try {
                newElf.realise();
            } catch (com.torvolio.elf.java.lang.CreateObjectElfException ex) {
                throw new ElfCollectionException("Cannot instantiate bean: " + ex);
            }
        }
        // An index of -1 means append. Any other index must be within range for insertElementAt.
        if (index == -1) {
            rootElves.addElement(newElf);
        } else {
            rootElves.insertElementAt(newElf, index);
        }
        possiblyAddedThis(newElf);
        // root added
        processElfCollectionEvent(new ElfCollectionEvent(this, ElfCollectionEvent.ROOT_ELF_ADDED, newElf));
    }

    /**
     * Remove an Elf as a root. Will not remove children (owned by it).
     * @return index of position in rootElves where removed the child.
     */
    int removeRootElf(com.torvolio.elf.java.lang.ObjectElf elf) throws ElfCollectionException {
        int index = rootElves.indexOf(elf);
        if (index == -1) {
            throw new ElfCollectionException("Failed to remove Elf because it wasn't a root.");
        } else {
            // Removed from the roots and from 'this' before unrealising. If unrealising fails,
            // names are allocated again but the Elf is not put back among the roots.
            rootElves.removeElementAt(index);
            possiblyRemovedThis(elf);
            try {
                elf.deallocateVariableNames();
                elf.unrealise();
                // root removed
                processElfCollectionEvent(new ElfCollectionEvent(this, ElfCollectionEvent.ROOT_ELF_REMOVED, elf));
            } catch (com.torvolio.elf.java.lang.CantSerializeException e) {
                elf.allocateVariableNames();
                throw new ElfCollectionException(e.toString());
            }
        }
        return index;
    }

    /**
     * Add a child to an AWTParent.
     * Index is the index to be added to the parents children.
     * If index is -1 then is added to end of list.
     * @throws ElfCollectionException if cannot add the child to the parent.
     */
    public void addAWTChild(AWTParent parent, UIComponentInterface child, int index)
            throws ElfCollectionException {
        try {
            if (index == -1) {
                parent.addChild(child);
            } else {
                parent.addChild(child, index);
            }
        } catch (CantAddChildException e) {
            throw new ElfCollectionException("Cannot add " + child.getHelpedClass() +
                    " to " + ((com.torvolio.elf.java.lang.ObjectElf) parent).getHelpedClass());
        }
        ((com.torvolio.elf.java.lang.ObjectElf) child).allocateVariableNames();
        possiblyAddedThis((com.torvolio.elf.java.lang.ObjectElf) child);
        // child added
        processElfCollectionEvent(new ElfCollectionEvent(this, ElfCollectionEvent.ELF_ADDED,
                (com.torvolio.elf.java.lang.ObjectElf) child));
    }

    /**
     * Add an array of opImage of children to an array of parents.
     */
    void addChildren(FamilyUnit[] opImage) throws ElfCollectionException {
        for (int i = 0; i < opImage.length; i++) {
            com.torvolio.elf.java.lang.ObjectElf parent = opImage[i].parent;
            if (parent != null) {
                if (parent instanceof AWTParent) {
                    for (int j = 0; j < opImage[i].indexedChildren.length; j++) {
                        addAWTChild(((AWTParent) parent),
                                (UIComponentInterface) opImage[i].indexedChildren[j].child,
                                opImage[i].indexedChildren[j].index);
                    }
                } else {
                    throw new ElfCollectionException("Cannot add children to: " +
                            parent.getHelpedClass());
                }
                if (realised) {
                    try {
                        // A single child appended at the end is realised on its own, which costs
                        // less. Any other case re-realises the parent (or its composite
                        // controller) so child order matches the index.
                        if (opImage[i].indexedChildren.length == 1 &&
                            opImage[i].indexedChildren[0].index == -1) {
                            opImage[i].indexedChildren[0].child.realise();
                            ((UIComponentInterface) opImage[i].indexedChildren[0].child).packWindow();
                        } else {
                            try {
                                if (parent.isComposite()) {
                                    ((UIComponentInterface) parent.getCompositeController()).reRealise();
                                } else {
                                    ((UIComponentInterface) parent).reRealise();
                                }
                            } catch (com.torvolio.elf.java.lang.CantSerializeException e) {
                                String s = e.toString();
                                throw new ElfCollectionException(s);
                            }

                        }
                    } catch (com.torvolio.elf.java.lang.CreateObjectElfException ex) {
                        throw new ElfCollectionException("Cannot create Dynamic Display component: " + ex);
                    }
                }
            } else { // add as root elf(s)
                for (int j = 0; j < opImage[i].indexedChildren.length; j++) {
                    // Names are allocated for new roots, unlike addNamedRootElf.
                    addRootElf(opImage[i].indexedChildren[j].child, opImage[i].indexedChildren[j].index, true);
                }
            }
        }
    }

    /**
     * Remove an Elf as a child of a parent. Will not remove children (owned by it).
     * @return index of position in parents children where removed the child.
     */
    public int removeAWTChild(AWTParent parent, UIComponentInterface child) {
        int index;
        ((com.torvolio.elf.java.lang.ObjectElf) child).deallocateVariableNames();
        // Ordinary parents remove the child directly. Composite controllers may hold the child in
        // an inner part, so those are searched below.
        if (!(parent instanceof com.torvolio.elf.java.lang.CompositeController)) {
            index = parent.removeChild(child);
        }
        // the order of the tests below matters
        else if (AppRepository.javaxSwing()) {
            if (parent instanceof JScrollPaneElf) {
                index = ((JScrollPaneElf) parent).getViewportElf().removeChild(child);
            } else if (parent.getChildren().contains(child)) {
                index = parent.removeChild(child);
            } else {
                JRootPaneElf rootContainerElf = null;
                if (!(parent instanceof JRootPaneElf)) {
                    rootContainerElf = ((RootPaneContainerElf) parent).getRootPaneElf();
                } else {
                    rootContainerElf = (JRootPaneElf) parent;
                }
                if (rootContainerElf.getGlassPaneElf().getChildren().contains(child)) {
                    index =
                            rootContainerElf.getGlassPaneElf().removeChild(child);
                } else if (rootContainerElf.getLayeredPaneElf().getChildren().contains(child)) {
                    index =
                            rootContainerElf.getLayeredPaneElf().removeChild(child);
                } else if (rootContainerElf.getLayeredPaneElf().getContentPaneElf().getChildren().contains(
                        child)) {
                    index = rootContainerElf.getLayeredPaneElf().getContentPaneElf().removeChild(child);
                } else {
                    // A child not found in any pane gives index 0, so a later undo puts it back
                    // first.
                    index = 0;
                }
            }
        } else {
            if (parent instanceof com.torvolio.elf.com.sun.java.swing.JScrollPaneElf) {
                index = ((com.torvolio.elf.com.sun.java.swing.JScrollPaneElf) parent).getViewportElf().removeChild(
                        child);
            } else if (parent.getChildren().contains(child)) {
                index = parent.removeChild(child);
            } else {
                com.torvolio.elf.com.sun.java.swing.JRootPaneElf rootContainerElf = null;
                if (!(parent instanceof com.torvolio.elf.com.sun.java.swing.JRootPaneElf)) {
                    rootContainerElf =
                            ((com.torvolio.elf.com.sun.java.swing.RootPaneContainerElf) parent).getRootPaneElf();
                } else {
                    rootContainerElf = (com.torvolio.elf.com.sun.java.swing.JRootPaneElf) parent;
                }
                if (rootContainerElf.getGlassPaneElf().getChildren().contains(child)) {
                    index =
                            rootContainerElf.getGlassPaneElf().removeChild(child);
                } else if (rootContainerElf.getLayeredPaneElf().getChildren().contains(child)) {
                    index =
                            rootContainerElf.getLayeredPaneElf().removeChild(child);
                } else if (rootContainerElf.getLayeredPaneElf().getContentPaneElf().getChildren().contains(
                        child)) {
                    index = rootContainerElf.getLayeredPaneElf().getContentPaneElf().removeChild(child);
                } else {
                    index = 0;
                }
            }
        }
        possiblyRemovedThis((com.torvolio.elf.java.lang.ObjectElf) child);
        // child removed
        processElfCollectionEvent(new ElfCollectionEvent(this, ElfCollectionEvent.ELF_REMOVED,
                (com.torvolio.elf.java.lang.ObjectElf) child));
        return index;
    }

    void removeChildren(FamilyUnit[] opImage) throws ElfCollectionException {
        for (int i = 0; i < opImage.length; i++) {
            com.torvolio.elf.java.lang.ObjectElf parent = opImage[i].parent;
            if (parent != null) {
                if (parent instanceof AWTParent) {
                    // remove them all
                    // indexedChildren are not necessarily sequential
                    // always remove the highest index to avoid new mappings
                    for (int j = opImage[i].indexedChildren.length - 1; j >= 0; j--) {
                        opImage[i].indexedChildren[j].index =
                                removeAWTChild(((AWTParent) parent),
                                (UIComponentInterface) opImage[i].indexedChildren[j].child);
                    }
                } else {
                    throw new ElfCollectionException("Unexpected Error. Trying to remove children"
                            + " from something that isn't a parent: " + parent.getHelpedClass());
                }
                if (realised) {
                    try {
                        if (parent.isComposite()) {
                            ((UIComponentInterface) parent.getCompositeController()).reRealise();
                        } else {
                            ((UIComponentInterface) parent).reRealise();
                        }
                    } catch (com.torvolio.elf.java.lang.CreateObjectElfException ex) {
                        throw new ElfCollectionException("Cannot create Dynamic Display component: " + ex);
                    } catch (com.torvolio.elf.java.lang.CantSerializeException e) {
                        throw new ElfCollectionException(e.toString());
                    }
                }
            } else { // remove as a root elf
                // remove them all
                // indexedChildren are not necessarily sequential
                // always remove the highest index to avoid new mappings
                for (int j = opImage[i].indexedChildren.length - 1; j >= 0; j--) {
                    opImage[i].indexedChildren[j].index = removeRootElf(opImage[i].indexedChildren[j].child);
                }
            }

        }
    }

    /**
     * Drop every elf that has an ancestor in the array, keeping only the topmost elves.
     * Returns null if given null.
     */
    com.torvolio.elf.java.lang.ObjectElf[] weed(com.torvolio.elf.java.lang.ObjectElf[] children) {
        if (children == null) {
            return null;
        }
        Vector clean = new Vector();
        for (int i = 0; i < children.length; i++) {
            // Keeps only the topmost Elves, so a subtree is never handled twice. Example:
            // selecting a panel and its button keeps just the panel.
            if (!children[i].hasAncestorIn(children)) {
                clean.addElement(children[i]);
            }
        }
        com.torvolio.elf.java.lang.ObjectElf[] clean2 = new com.torvolio.elf.java.lang.ObjectElf[clean.size()];
        clean.copyInto(clean2);
        return clean2;
    }

    /**
     * Remove the children elvs from their parents, or as roots.
     * Returns the former parents.
     */
    com.torvolio.elf.java.lang.ObjectElf[] remove(com.torvolio.elf.java.lang.ObjectElf[] children)
            throws ElfCollectionException {
        ForestTask task = new RemoveForestTask(this, children);
        // Parents are read before the task runs, while the children are still attached.
        com.torvolio.elf.java.lang.ObjectElf[] parents = task.getParents();
        doTask(task);
        return parents;
    }

    /**
     * Re-realise the Elves in the array.
     */
    void reset(com.torvolio.elf.java.lang.ObjectElf[] elems) throws ElfCollectionException {
        try {
            for (int i = 0; i < elems.length; i++) {
                elems[i].reRealise();
            }
        } catch (com.torvolio.elf.java.lang.CreateObjectElfException ex) {
            throw new ElfCollectionException("Cannot create Dynamic Display component: " + ex);
        } catch (com.torvolio.elf.java.lang.CantSerializeException e) {
            throw new ElfCollectionException(e.toString());
        }
    }

    /**
     * Put the selection on the clipboard so can paste.
     * The elfContexts (and parents) are detached from the Elves while saving and set back afterwards.
     */
    protected void putOnClipboard(AWTEditorSelection newSeln, Clipboard board,
            boolean includeParents) throws ElfCollectionException {
        com.torvolio.elf.java.lang.ObjectElf[] seln = newSeln.getElves();
        AWTParent[] parents = null;
        com.torvolio.elf.java.lang.ElfContext selnContext =
                (seln.length == 0) ? null : seln[0].getElfContext();
        if (includeParents) {
            parents = new AWTParent[seln.length];
        }
        int i;
        for (i = 0; i < seln.length; i++) {
            if (seln[i] instanceof UIComponentInterface) {
                if (includeParents) {
                    parents[i] = ((UIComponentInterface) seln[i]).getParent();
                }
                ((UIComponentInterface) seln[i]).setParent(null);
            }
            // Context and parent are detached so that only the Elves themselves are serialised to
            // the board.
            seln[i].setElfContext(null);
        }
        try {
            board.setData(newSeln);
            // clipboard changed
            processElfCollectionEvent(new ElfCollectionEvent(this,
                    ElfCollectionEvent.CLIPBOARD_CHANGED, null));
        } catch (IOException e) {
            throw new ElfCollectionException(
                    "Error occurred saving to clipboard: " + e);
        } finally {
            // Done in finally, so the Elves get their context back even when saving fails. Parents
            // are restored only when includeParents is set, so cut Elves stay detached.
            for (i = 0; i < seln.length; i++) {
                seln[i].setElfContext(selnContext);
                if (includeParents && seln[i] instanceof UIComponentInterface) {
                    ((UIComponentInterface) seln[i]).setParent(parents[i]);
                }
            }
        }
    }

    /**
     * Return the current contents of the clipboard.
     */
    protected AWTEditorSelection getFromClipboard(Clipboard board) throws ElfCollectionException {
        AWTEditorSelection newSeln = null;
        try {
            newSeln = (AWTEditorSelection) board.getData();
        } catch (IOException e) {
            throw new ElfCollectionException("Error accessing clipboard: " + e);
        } catch (ClassNotFoundException e) {
            throw new ElfCollectionException("Error accessing clipboard: " + e);
        } catch (ClassCastException e) {
            // allow returning null as an AWTEditorSelection
        }
        return newSeln;
    }

    /**
     * Can the parents accept the new children.
     */
    public boolean canAdd(com.torvolio.elf.java.lang.ObjectElf[] parents,
            com.torvolio.elf.java.lang.ObjectElf[] newChildren) {
        try {
            return checkAddChildren(createForest(parents, newChildren, false));
        } catch (CantAddChildException e) {
            return false;
        }
    }

    /**
     * Request the ElfCollection to create and add an Elf.
     * Creates a new Elf of class and adds it, possibly as a child of a context,
     * or as a root if the context is empty.
     * @param   context  contains the parent Elves of the new child. if empty then add as a root Elf.
     * @param   elfContext  the ElfContext of every child added.
     * @param   className  the className of the elf template.
     */
    public com.torvolio.elf.java.lang.ObjectElf[] createAndAddElf(
            com.torvolio.elf.java.lang.ObjectElf[] context, boolean isThis,
            com.torvolio.elf.java.lang.ElfContext elfContext, String className)
            throws ElfCollectionException {
        return createAndAddElf(context, isThis, elfContext, className, null);
    }

    /**
     * Request the ElfCollection to create and add an Elf.
     * Creates a new Elf of class and adds it, possibly as a child of a context,
     * or as a root if the context is empty.
     * Returns null if the new Elf was added to a parent and is not auto selectable.
     * @param   context  contains the parent Elves of the new child. if empty then add as a root Elf.
     * @param   elfContext  the ElfContext of every child added.
     * @param   className  the className of the elf template.
     * @param   origFile  the file the elf was originally created from.
     */
    public com.torvolio.elf.java.lang.ObjectElf[] createAndAddElf(
            com.torvolio.elf.java.lang.ObjectElf[] context, boolean isThis,
            com.torvolio.elf.java.lang.ElfContext elfContext, String className,
            File origFile) throws ElfCollectionException {
        com.torvolio.elf.java.lang.ObjectElf[] newChild = new com.torvolio.elf.java.lang.ObjectElf[1];
        // Used only to fail early if any context Elf is not a parent.
        convertToParents(context);
        try {
            newChild[0] = com.torvolio.elf.java.lang.ObjectElf.newElf(className, elfContext);
            newChild[0].setThis(isThis);
            newChild[0].setOriginalFile(origFile);
            if (collapseAll && newChild[0].isCompositeController()) {
                ((com.torvolio.elf.java.lang.CompositeController) newChild[0]).setCollapsed(
                        collapseAll);
            }
        } catch (com.torvolio.elf.java.lang.ElfException e) {
            throw new ElfCollectionException("Cannot create Elf: " + e);
        }
        AddForestTask target = addElves(context, newChild);
        // Root additions are always returned. A child is returned only if it is auto-selectable.
        if (newChild[0].isAutoSelectable() || target.getParents()[0] == null) {
            return target.getChildren();
        }
        return null;
    }

    /**
     * Request the ElfCollection to change the layoutElf of a container.
     */
    public void changeLayoutElf(ContainerElf container, com.torvolio.elf.java.lang.ObjectElf layoutElf)
            throws ElfCollectionException {
        ChangeLayoutElfTask task = new ChangeLayoutElfTask(this, container, layoutElf);
        doTask(task);

    }

    /**
     * Request the ElfCollection to change the variable name of an Elf.
     */
    public void changeVarName(com.torvolio.elf.java.lang.ObjectElf coe, String newName)
            throws ElfCollectionException {
        ChangeVarNameTask task = new ChangeVarNameTask(this, coe, newName);
        doTask(task);
    }

    /**
     * Undo the last task.
     * Again: will throw the ElfCollectionWarningException after undoing the task.
     */
    public void doUndo() throws Exception {
        Task item = (Task) getTaskHistory().lastItem();
        if (item != null) {
            ElfCollectionWarningException ewe = null;
            try {
                item.undoTask();
            } catch (ElfCollectionWarningException e) {
                ewe = e;
            }
            // The history position moves back even when the undo raised a warning, and the warning
            // is thrown only after that.
            getTaskHistory().goBack();
            // undo/redo state changed
            processElfCollectionEvent(new ElfCollectionEvent(this,
                    ElfCollectionEvent.TASK_HISTORY_CHANGED, null));
            setChanged(true);
            if (ewe != null) {
                throw ewe;
            }
        }
    }

    /**
     * Ask whether can do undo. Checks where in history and if can do it.
     */
    public boolean canUndo() {
        if (getTaskHistory().lastItem() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Redo the last undo task.
     * Will throw the ElfCollectionWarningException after redoing the task.
     */
    public void doRedo() throws Exception {
        Task item = (Task) getTaskHistory().nextItem();
        if (item != null) {
            ElfCollectionWarningException ewe = null;
            try {
                item.redoTask();
            } catch (ElfCollectionWarningException e) {
                ewe = e;
            }
            getTaskHistory().goForward();
            // undo/redo state changed
            processElfCollectionEvent(new ElfCollectionEvent(this,
                    ElfCollectionEvent.TASK_HISTORY_CHANGED, null));
            setChanged(true);
            if (ewe != null) {
                throw ewe;
            }
        }
    }

    /**
     * Ask whether can do redo. Checks where in history and if can do it.
     */
    public boolean canRedo() {
        if (getTaskHistory().nextItem() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Remove the selected Elves from their parents (or as roots) and put them on the clipboard.
     * @return the selection set to the former parents of the cut Elves. If no selection
     * then return null.
     */
    public AWTEditorSelection doCut(AWTEditorSelection newSeln, Clipboard cutboard)
            throws ElfCollectionException {
        com.torvolio.elf.java.lang.ObjectElf[] children = newSeln.getElves();
        com.torvolio.elf.java.lang.ObjectElf[] oldChildren = null;
        if (children != null && children.length > 0) {
            children = weed(children);
            // Elves are removed first and then saved to the clipboard, and the returned selection
            // becomes the former parents.
            oldChildren = remove(children);
            newSeln.setElves(children);
            putOnClipboard(newSeln, cutboard, false);
            setChanged(true);
            newSeln.setElves(oldChildren);
            return newSeln;
        }
        return null;
    }

    /**
     * Check whether can do cut, i.e. the selection is not empty.
     */
    public boolean canCut(AWTEditorSelection newSeln) {
        if (newSeln.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Put the selected Elves on the given clipboard.
     */
    public void doCopy(AWTEditorSelection newSeln, Clipboard copyboard)
            throws ElfCollectionException {
        com.torvolio.elf.java.lang.ObjectElf[] children = newSeln.getElves();
        if (children != null && children.length > 0) {
            children = weed(children);
            newSeln.setElves(children);
            putOnClipboard(newSeln, copyboard, true);
        }
    }

    /**
     * Check whether can do a copy, i.e. the selection is not empty.
     */
    public boolean canCopy(AWTEditorSelection newSeln) {
        if (newSeln.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Add the contents of the clipboard as children of the selection Elves.
     */
    public com.torvolio.elf.java.lang.ObjectElf[] doPaste(AWTEditorSelection newSeln,
            Clipboard cutboard, com.torvolio.elf.java.lang.ElfContext context)
            throws ElfCollectionException {
        com.torvolio.elf.java.lang.ObjectElf[] seln = newSeln.getElves();
        com.torvolio.elf.java.lang.ObjectElf[] newChildren = getFromClipboard(cutboard).getElves();
        if (newChildren != null && newChildren.length > 0) {
            // The pasted instances get the paste context once; addElves then clones them for each
            // further parent.
            for (int i = 0; i < newChildren.length; i++) { // do it once
                newChildren[i].setElfContext(context);
            }
            convertToParents(seln);
            addElves(seln, newChildren);
        }
        return newChildren;
    }

    /**
     * Check whether can do a paste of the clipboard as children of the selection Elves.
     * The clipboard must not be empty and any selected Elves must be parents.
     */
    public boolean canPaste(AWTEditorSelection newSeln, Clipboard cutboard) {
        if (cutboard.isEmpty()) {
            return false;
        }
        try {
            // This check repeats the one above and is always false when reached.
            if (cutboard.isEmpty()) {
                return false;
            }
            if (newSeln != null && !newSeln.isEmpty()) {
                convertToParents(newSeln.getElves());
                return true;
            }
            return true;
        } catch (ElfCollectionException e) {
            return false;
        }
    }

    /**
     * Remove all selected Elves from their parents (if they have parents) or remove as roots (if no parents).
     * The selection is set to the former parents.
     */
    public AWTEditorSelection doClear(AWTEditorSelection oldSeln)
            throws ElfCollectionException {
        com.torvolio.elf.java.lang.ObjectElf[] children = oldSeln.getElves();
        if (children != null && children.length > 0) {
            children = weed(children);
            children = remove(children);
            oldSeln.setElves(children);
            setChanged(true);
        }
        return oldSeln;
    }

    /**
     * Check whether can clear, i.e. the selection is not empty.
     */
    public boolean canClear(AWTEditorSelection newSeln) {
        if (newSeln.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Re-realise the selected Elves.
     */
    public void doReset(AWTEditorSelection newSeln)
            throws ElfCollectionException {
        com.torvolio.elf.java.lang.ObjectElf[] seln = newSeln.getElves();
        if (seln != null && seln.length > 0) {
            reset(weed(seln));
        }
    }

    /**
     * Check whether can reset, i.e. the selection is not empty.
     */
    public boolean canReset(AWTEditorSelection newSeln) {
        if (newSeln.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Display the attributes of the selected component.
     * @param newSelection the selection.
     * @param shell the property sheet to display.
     */
    public void doPropertySheet(AWTEditorSelection newSelection, PropertySheet shell) {
        doPropertySheet(newSelection, shell, true);
    }

    /**
     * Display the attributes of the selected component, optionally not calling shell.show().
     * @param newSelection the selection.
     * @param shell the property sheet to display.
     */
    public void doPropertySheet(AWTEditorSelection newSelection, PropertySheet shell, boolean doShow) {
        com.torvolio.elf.java.lang.ObjectElf[] newChildren = newSelection.getElves();
        shell.initialise(newChildren);
        if (doShow) {
            shell.show();
        }
    }

    /**
     * Can do a property sheet operation.
     * The selection must not be empty and no selected Elf's class may be missing.
     */
    public boolean canDoPropertySheet(AWTEditorSelection newSeln) {
        com.torvolio.elf.java.lang.ObjectElf[] newKids = newSeln.getElves();
        boolean ok = true;
        // Any selected Elf whose class failed to load during realisation blocks the property
        // sheet.
        for (int i = 0; i < newKids.length; i++) {
            if (com.torvolio.elf.java.lang.ObjectElf.getElvesWithoutClasses().contains(newKids[i].getLongClassName())) {
                ok = false;
                break;
            }
        }
        if (newSeln.isEmpty() || !ok) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Notify a property change event/
     */
    protected void firePropertyChangeEvent(String propertyName,
            Object oldValue, Object newValue) {
        getPropChangeSupport().firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Gets a BeanInfo class for a bean and instantiates the Customiser Class for the Elf's class.
     */
    public void doCustomize(AWTEditorSelection newSeln, Frame owner) {
        com.torvolio.elf.java.lang.ObjectElf[] elves = newSeln.getElves();
        if (elves.length != 1) {
            return;
        }
        try {
            com.torvolio.elf.java.lang.ObjectElf elf = elves[0];
            Class customiserClass = getCustomizerForClass(elf.getHelpedClass());
            if (customiserClass == null) {
                return;
            }
            Object bean = elf.getObject();

            // Needs a public no-argument constructor. Any failure here or in the dialog is printed
            // and the customise is dropped.
            Customizer customizer = (Customizer) customiserClass.newInstance();
            customizer.setObject(bean);
            if (customizer instanceof VisajCustomizer) {
                ((VisajCustomizer) customizer).setElf(elf);
            }

            // The collection hears the customizer's changes and passes them on to its own property
            // listeners.
            customizer.addPropertyChangeListener(this);

            Dialog dlg = CustomizerDialogFactory.getDialog(owner, customizer);
            elf.setCustomized(true);
            firePropertyChangeEvent(com.torvolio.elf.java.lang.InitObjectInfo.INIT_OBJECT_INFO.getName(), null, null);
            dlg.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        };
    }

    protected Class getCustomizerForClass(Class clz) {
        Class rc = null;
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(clz);
            BeanDescriptor beanDesc = beanInfo.getBeanDescriptor();
            rc = beanDesc.getCustomizerClass();
            // When the bean gives no customizer, a class named after the bean inside the
            // swingcustomizers package is tried, loaded with the jar loader.
            if (rc == null && Repository.getSwingVersion() != null) {
                // also look for Swing Versions
                try {
                    String bname = "com.torvolio.beans.swingcustomizers." +
                            clz.getName() + "Customizer";
                    rc = JarClassLoader.ourLoader.loadClass(bname);
                } catch (ClassNotFoundException ex) {
                    // carry on and return null
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rc;
    }

    /**
     * Can do a customize operation.
     */
    public boolean canCustomize(AWTEditorSelection newSeln) {
        com.torvolio.elf.java.lang.ObjectElf[] newKids = newSeln.getElves();
        if (newKids.length != 1) {
            return false;
        }
        try {
            Class c = newSeln.getElves()[0].getHelpedClass();
            if (c != null) {
                if (getCustomizerForClass(c) == null) {
                    return false;
                } else {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /** Format the localised string with an argument. */
    protected String formatLocalised(String key, String argument) {
        String s = localise(key);
        return MessageFormat.format(s, new Object[]{argument});
    }

    /**
     * Get the localised string.
     */
    protected String localise(String key) {
        return Repository.getLocalBundle().getString(key);
    }

}
