/*
 * Abstract wizard page for choosing an event binding's destination. It shows a tree of destination
 * bindables next to a tree of their callable methods, placed in a splitter beside an arrow.
 * showPage must run before onEntered, because layoutPage creates the trees that init fills.
 * Entering the page takes the binder and binding from EventBindingWizardData and builds the models
 * only once. Leaving the page and the forward and finish checks all use applyBinding to write the
 * selected object and method into the binding. Finish is allowed only for a method with no
 * parameters and forward only for one that has some. Subclasses decide whether assignment is
 * allowed and may set a return-type constraint for the method tree.
 */
package com.torvolio.editor;

import com.torvolio.app.WizardDialog;
import com.torvolio.app.WizardPage;
import com.torvolio.app.WizardPageEvent;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.Formatter;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.events.EventDestination;
import com.torvolio.ewt.ArrowArea;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Enumeration;

abstract class BindingPage extends WizardPage implements BindingPageInterface
{
  protected static final String BUNDLE = "com.torvolio.editor.EventEditorResourceBundle";

  protected DestinationTree destTree;

  protected DestinationMethodTree destMethodTree;

  protected EventBinding myBinding;


  @Override
  public EventBinding getBinding ()
  {
    return myBinding;
  }

  void setBinding (EventBinding binding)
  {
    // A null binding is still stored after the warning, and hasBinding then reports false.
    if (binding == null)
      System.err.println("No Binding");
    myBinding = binding;
  }

  boolean hasBinding ()
  {
    if (myBinding == null)
      return false;
    return true;
  }

  Formatter myFormatter = new Formatter();

  Formatter getFormatter ()
  {
    return myFormatter;
  }

  WizardDialog myWizard;

  public WizardDialog getWizard ()
  {
    return myWizard;
  }

  public BindingPage (WizardDialog wizard)
  {
    super();
    myWizard = wizard;
  }

  public void showPage ()
  {
    // The layout must be a GridBagLayout before layoutPage runs, because both layoutPage and
    // addArrowComponent cast getLayout() to that type.
    setLayout(new GridBagLayout());
    layoutPage();
  }

  static final String DESTHEADER = "EventBindingPageHandler";

  String getDestinationHeader ()
  {
    return localise(DESTHEADER);
  }

  void addArrowComponent ()
  {
    ArrowArea arrowComponent = new ArrowArea();
    add(arrowComponent);
    GridBagConstraints constraints;
    constraints = new GridBagConstraints();
    constraints.fill = constraints.BOTH;
    constraints.weighty = 1.0;
    constraints.weightx = 0.0;
    constraints.anchor = constraints.NORTH;
    // This replaces the earlier BOTH, so the arrow keeps its preferred size. weighty 1.0 still
    // gives its row the vertical space, and the insets add 10 pixels on each side.
    constraints.fill = constraints.NONE;
    constraints.insets = new Insets(0, 10, 0, 10);
    ((GridBagLayout)getLayout()).setConstraints(arrowComponent, constraints);
  }

  abstract boolean getAllowsAssignment ();

  Class getReturnConstraint ()
  {
    return null;
  }

  ScrollableTree getDestTree ()
  {
    return destTree;
  }

  public void layoutPage ()
  {
    destTree = new DestinationTree(this);
    destMethodTree = new DestinationMethodTree(this, getAllowsAssignment());

    // Links the method tree to the destination tree. The method tree also receives the return
    // constraint and the wizard.
    destTree.setPairedTree(destMethodTree);
    destMethodTree.setReturnConstraint(getReturnConstraint());
    destMethodTree.setWizard(myWizard);

    SplitterPanel split = new SplitterPanel(getDestinationHeader());

    GridBagConstraints constraints;
    constraints = new GridBagConstraints();
    constraints.fill = constraints.BOTH;
    constraints.weighty = 1.0;

    // The arrow is added before the splitter, so it comes first in GridBag's add order.
    addArrowComponent();

    add(split);
    constraints.weightx = 1.0;
    constraints.anchor = constraints.CENTER;
    constraints.fill = constraints.BOTH;
    constraints.insets = new Insets(0, 0, 0, 0);
    ((GridBagLayout)getLayout()).setConstraints(split, constraints);

    split.getSplitter().add(getTablePanel(destTree));


    split.getSplitter().add(getTablePanel(destMethodTree));

    // Focus goes to the destination tree only when the binding has no destination object yet.
    if (!hasSelection())
      destTree.getScroller().requestFocus();

  }

  boolean hasSelection ()
  {
    EventBinding binding = getBinding();
    if (binding == null)
      return false;
    if (binding.getTRDestObject() == null)
      return false;
    else
      return true;
  }

  Panel getTablePanel (ScrollableTree tree)
  {
    Panel p = new Panel();
    p.setLayout(new BorderLayout());
    String titleText = localise(tree.getTitle());
    p.add(new Label(titleText), BorderLayout.NORTH);
    p.add(tree.getScroller(), BorderLayout.CENTER);
    // Both trees share this page's single Formatter.
    tree.setFormatter(getFormatter());
    return p;
  }

  public String localise (String key)
  {
    return Repository.getLocalBundle().getString(key);
  }

  private boolean thinking = false;

  public void setThinking (boolean thinking)
  {
    // Returns early when the state is unchanged, so the cursor is replaced only on a real switch.
    if (thinking == this.thinking)
      return;
    this.thinking = thinking;
    if (this.thinking)
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
    else
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }


  boolean isInitted = false;

  private EventBinder myEventBinder;

  @Override
  public void onEntered (Object data)
  {
    Debug.assert_(data instanceof EventBindingWizardData,
        "Bad data passed to event binding page");
    EventBindingWizardData wizardData = (EventBindingWizardData)data;

    myEventBinder = wizardData.getBinder();
    setBinding(wizardData.getBinding());

    // Models are built only on the first entry. Later entries only refresh the binder and binding
    // and revalidate the layout.
    if (!isInitted)
      init();
    isInitted = true;
    invalidate();
    validate();
  }

  Enumeration getEventBindables ()
  {
    return myEventBinder.getEventBindables();
  }
  void initModelFor (BindableTree treeToInit)
  {
    treeToInit.initBindableModel(getEventBindables());
  }

  void init ()
  {
    initModelFor(destTree);

    // Runs after initModelFor, so the method tree is built from the destination tree's freshly
    // filled and possibly pre-selected model.
    destTree.createModelForMethod();

  }

  @Override
  public Object onExited ()
  {
    // The result is ignored, so the binding is passed on even if it could not be applied.
    applyBinding();
    return new EventBindingWizardData(myEventBinder, getBinding());
  }

  boolean needsApplyCheck = true;

  public void setNeedsApplyCheck ()
  {
    needsApplyCheck = true;
  }

  public boolean applyBinding ()
  {
    // Once a binding has been applied successfully, later calls return true without rewriting it
    // until setNeedsApplyCheck sets the flag again.
    if (!needsApplyCheck)
      return true;
    if (!canApplyBinding())
      return false;

    boolean ok = processBinding();
    if (ok)
      needsApplyCheck = false;
    return ok;
  }

  public boolean canApplyBinding ()
  {
    // Applying needs both a destination object and a method selected.
    if (destTree.getSelectedBindable() == null)
      return false;
    if (destMethodTree.getSelectedMethod() == null)
      return false;
    return true;
  }

  boolean processBinding ()
  {
    EventBindable destBindable = destTree.getSelectedBindable();
    // The object is written before the method is checked, so a missing method still leaves the new
    // object in the binding.
    getBinding().setTRDestObject(destBindable);
    EventDestination destMethodChosen = destMethodTree.getSelectedMethod();
    if (destMethodChosen == null)
      return false;
    getBinding().setTRDestMethod(destMethodChosen);
    return true;
  }

  @Override
  public Object onFinished ()
  {
    return onExited();
  }

  @Override
  public boolean finishOK ()
  {
    if (!applyBinding())
      return false;
    EventDestination dest = getBinding().getTRDestMethod();
    if (dest == null)
      return false;
    Class[] params = dest.getParams();
    // A null or empty parameter list lets the wizard finish here. Any parameters block finish, and
    // forwardOK then allows moving on instead.
    if ((params != null) && (!(params.length == 0)))
      return false;

    return true;

  }

  @Override
  public boolean forwardOK ()
  {
    if (!applyBinding())
      return false;
    EventDestination dest = getBinding().getTRDestMethod();
    if (dest == null)
      return false;
    Class[] params = dest.getParams();
    if ((params != null) && (!(params.length == 0)))
      return true;
    else
      return false;
  }

  @Override
  public boolean backOK ()
  {
    // Going back never applies or checks the binding.
    return true;
  }

  public void fireWizardPageEvent ()
  {
    // The page itself is the event source.
    fireWizardPageEvent(new WizardPageEvent(this));
  }
}
