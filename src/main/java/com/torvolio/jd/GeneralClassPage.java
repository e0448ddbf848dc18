/*
 * Edits a class's general properties (access, abstract flag, name, superclass and implemented
 * interfaces) in a panel set up by buildGeneralPanel. initialise copies a ClassInfo into the
 * widgets and records the name and superclass as a baseline. doApply reads the widgets back into a
 * ClassInfoDelta, checking the name and normalising the superclass through TypeInfo. Interfaces
 * are held as InterfaceDisplayer cells in a one-column TableModel and edited through the add and
 * remove buttons and a shared name field, which a table selection fills in. A dirty flag and
 * comparisons with the baseline let closeWillLoseData report unsaved edits.
 */
package com.torvolio.jd;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.debug.Debug;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.docstruct.AccessType;
import com.torvolio.docstruct.BadDescriptorException;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ClassInfoDelta;
import com.torvolio.docstruct.InterfaceInfo;
import com.torvolio.docstruct.JavaTokenChecker;
import com.torvolio.docstruct.TreeStructure;
import com.torvolio.docstruct.TypeInfo;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class GeneralClassPage extends GeneralClassImpl 
{

  public GeneralClassPage(Command command)
  { super(command);
    // The adapter fields are initialised before this body runs, so they are non-null when
    // registered below; panel1 and the widgets are used only after buildGeneralPanel has run.
    setLayout(new BorderLayout());
    buildGeneralPanel();
    add(panel1,BorderLayout.CENTER);
    addInterfaceB.addActionListener(addInterfaceAdapter);
    removeInterfaceB.addActionListener(removeInterfaceAdapter);
    // Choice and checkbox changes cannot be detected by comparing text, so they set the dirty flag
    // through this listener.
    accessChoice.addItemListener(dataChangedAdapter);
    abstractCB.addItemListener(dataChangedAdapter);
  }

  protected void resetTableSize()
  { interfaceList.calcModelPreferredSize();
    interfaceList.invalidate();
    interfaceListScroller.validate();
  }

  protected void buildGeneralPanel()
  { super.buildGeneralPanel();
    accessChoice.add(localise("GeneralClassPagePublic"));
    accessChoice.add(localise("GeneralClassPageDefault"));
    // Until initialise runs, a new page shows "Public", item 0.
    accessChoice.select(0);
  }

  public void initialise(TreeStructure ts)
  { Debug.assert_(ts instanceof ClassInfo,"Bad init data for GeneralClassPage");
    ClassInfo ci = (ClassInfo)ts;
    // Access types map to choice items: DEFAULT selects "Default" (item 1) and PUBLIC selects "Public" (item
    // 0). Any other value leaves the current selection unchanged.
    switch (ci.getAccessType())
    { case AccessType.DEFAULT: accessChoice.select(1); break;
      case AccessType.PUBLIC: accessChoice.select(0); break;
    }
    // A class that must be abstract is forced checked and locked; otherwise the box follows
    // isAbstract and its enabled state is left as it is.
    if (ci.mustBeAbstract())
    { abstractCB.setState(true);
      abstractCB.setEnabled(false);
    }
    else
    { abstractCB.setState(ci.isAbstract());
    }
    oldClassName = ci.getName();
    // Null names become "" so the equals calls in doApply and closeWillLoseData never run on a
    // null baseline.
    if (oldClassName == null)
    { oldClassName = "";
    }
    nameTF.setText(oldClassName);
    oldSuperclass = ci.getSuperclass();
    if (oldSuperclass == null)
    { oldSuperclass = "";
    }
    superclassTF.setText(oldSuperclass);
    InterfaceInfo[] interfaces = ci.getInterfaces();
    setInterfaceList(interfaces);
    // Freshly loaded data counts as unchanged.
    closeWillLoseData = false;
  }

  protected void setInterfaceListModel(TableModel newModel)
  { TableModel model = interfaceList.getModel();
    // Returning early for the same model keeps the selection listener from being registered twice
    // on it.
    if (model == newModel)
    { return;
    }
    if (model != null)
    { model.removeTableSelectionListener(selectionAdapter);
    }
    interfaceList.setModel(newModel);
    if (newModel != null)
    { newModel.addTableSelectionListener(selectionAdapter);
    }
    resetTableSize();
  }

  protected void setInterfaceList(InterfaceInfo[] interfaces)
  { TableModel model = new TableModel(interfaces.length,1);
    for (int i=0; i<interfaces.length; i++)
    { InterfaceDisplayer id = new InterfaceDisplayer(interfaces[i]);
      model.setCellData(i,0,id);
    }
    setInterfaceListModel(model);
  }

  public Object doApply(Object classData, Object oldDelta)
  { Debug.assert_(classData instanceof ClassInfoController,
                 "Bad data to apply to in GeneralClassPage");
    ClassInfoController classController = (ClassInfoController)classData;
    ClassInfoDelta cid;
    // Reusing an earlier delta lets successive applies add to the same ClassInfoDelta instead of
    // starting over.
    if (oldDelta instanceof ClassInfoDelta)
    { cid = (ClassInfoDelta)oldDelta;
    }
    else
    { cid = new ClassInfoDelta();
    }
    // Choice item 0 ("Public") is written as PUBLIC, and item 1 ("Default") as DEFAULT. This is
    // the reverse of the mapping used in initialise, where "Default" comes from DEFAULT.
    switch (accessChoice.getSelectedIndex())
    { case 0: cid.setAccessType(AccessType.PUBLIC); break;
      case 1: cid.setAccessType(AccessType.DEFAULT); break;
    }
    cid.setAbstract(abstractCB.getState());
    String className = nameTF.getText();
    // The name is checked only when it differs from the baseline. For example, a baseline of "Foo"
    // with "Foo" in the field leaves the delta's name untouched. A rejected name reports an error
    // but does not stop the rest of the apply.
    if (!(oldClassName.equals(className)))
    { if (className != null && !("".equals(className)))
      { JavaTokenChecker jtc = new JavaTokenChecker(className);
        if (jtc.isOK())
        { cid.setName(className);
          oldClassName = className;
        }
        else if (jtc.problemAtStart())
        { reportError(localise("GeneralClassPageStartClassNamesErr"),
                      jtc.getBadChar());
        }
        else
        { reportError(localise("GeneralClassPageClassNamesErr"),
                      jtc.getBadChar());
        }
      }
      else
      { reportError(localise("GeneralClassPageMustHaveName"),null);
      }
    }
    String superN = superclassTF.getText();
    // A blank superclass field is treated as "Object".
    if (superN == null || "".equals(superN))
    { superN = "Object";
    }
    try
    { TypeInfo ti = new TypeInfo(superN);
      superN = ti.getTypeString();
      cid.setSuperclass(superN);
      // The normalised form from TypeInfo is written back to the field and becomes the new
      // baseline, so closeWillLoseData compares against what is shown.
      superclassTF.setText(superN);
      oldSuperclass= superN;
    }
    catch (BadDescriptorException e)
    { superclassTF.setText(oldSuperclass);
      reportError(e.getMessage(),e.getBadChar());
    }
    cid.setInterfaceList(getInterfaceList());
    // The flag is cleared even when a name or superclass error was reported above.
    closeWillLoseData = false;
    return cid;
  }

  public boolean canApply()
  { return true;
  }

  public boolean closeWillLoseData()
  { if (closeWillLoseData || 
        !(nameTF.getText().equals(oldClassName) &&
          superclassTF.getText().equals(oldSuperclass)))
    { return true;
    }
    else
    { return false;
    }
  }

  protected void handleDataChanged()
  { closeWillLoseData = true;
  }

  protected boolean checkInterfaceName(String name,
                                       boolean showMessage)
  { JavaTokenChecker jtc = new JavaTokenChecker(name,true);
    // An invalid name reports an error only when showMessage is set, and an empty name is rejected
    // without any message.
    if (!jtc.isOK())
    { if (showMessage)
      { if (jtc.problemAtStart())
        { reportError(localise("GeneralClassPageStartIntTypesErr"),
                      jtc.getBadChar());
        }
        else
        { reportError(localise("GeneralClassPageIntTypesErr"),
                      jtc.getBadChar());
        }
      }
      return false;
    }
    if (jtc.isEmpty())
    { return false;
    }
    return true;
  }

  protected void addInterfaceToList(String name)
  { if (!checkInterfaceName(name,true))
    { return;
    }
    InterfaceInfo ii = new InterfaceInfo();
    ii.setName(name);
    // A name already in the list, matched through InterfaceInfo.equals, is ignored without a
    // message.
    int index = interfaceIndex(ii);
    if (index != -1)
    { return; // Already in the list
    }
    InterfaceDisplayer id = new InterfaceDisplayer(ii);
    TableModel model = interfaceList.getModel();
    int rows = model.getRows();
    // Appends at the end. With 2 rows, row index 2 is inserted and then filled.
    model.addRows(rows,1);
    model.setCellData(rows,0,id);
    resetTableSize();
    closeWillLoseData = true;
  }

  protected void removeInterfaceFromList(String name)
  { if (!checkInterfaceName(name,true))
    { return;
    }
    InterfaceInfo ii = new InterfaceInfo();
    ii.setName(name);
    int index = interfaceIndex(ii);
    if (index == -1)
    { return; // Not in the list
    }
    TableModel model = interfaceList.getModel();
    // Only the first match is removed.
    model.removeRows(index,1);
    resetTableSize();
    closeWillLoseData = true;
  }

  protected int interfaceIndex(InterfaceInfo ii)
  { InterfaceInfo[] classes = getInterfaceList();
    for (int i=0; i<classes.length; i++)
    { if (classes[i].equals(ii))
      { return i;
      }
    }
    return -1;
  }

  protected InterfaceInfo[] getInterfaceList()
  { TableModel model = interfaceList.getModel();
    InterfaceInfo[] result = new InterfaceInfo[model.getRows()];
    for (int i=0; i<result.length; i++)
    { result[i] = getInterfaceAtIndex(i,model);
    }
    return result;
  }

  protected InterfaceInfo getInterfaceAtIndex(int index, TableModel model)
  { InterfaceDisplayer id = (InterfaceDisplayer)model.getCellData(index,0);
    return id.getInterface();
  }

  protected void reportError(String message, String badChar)
  { ErrorDialog.reportError(this,message,badChar,ErrorSeverity.ERROR);
  }

  private class AddInterfaceAdapter implements ActionListener
  { public void actionPerformed(ActionEvent e)
    { String raw = interfaceNameTF.getText();
      TypeInfo ti;
      try
      { ti = new TypeInfo(raw);
      }
      catch (BadDescriptorException err)
      { reportError(err.getMessage(),err.getBadChar());
        return;
      }
      String name = ti.getTypeString();
      interfaceNameTF.setText(name);
      addInterfaceToList(name);
    }
  }

  private class RemoveInterfaceAdapter implements ActionListener
  { public void actionPerformed(ActionEvent e)
    { String name = interfaceNameTF.getText();
      removeInterfaceFromList(name);
    }
  }

  private class DataChangedAdapter implements ItemListener
  { public void itemStateChanged(ItemEvent e)
    { handleDataChanged();
    }
  }

  protected void handleSelectionChanged()
  { TableModel model = interfaceList.getModel();
    // The current cell's y is used as the row index, and copying that row's name into the field
    // lets the remove button act on the selected interface.
    Point current = model.getCurrent();
    InterfaceInfo ii = getInterfaceAtIndex(current.y,model);
    interfaceNameTF.setText(ii.getName());
  }

  private class SelectionAdapter implements TableSelectionListener
  { public void selectionChanged(TableSelectionEvent e)
    { handleSelectionChanged();
    }
  }

  /**
   * Baseline name and superclass from the last initialise or successful apply; both are kept
   * non-null.
   */
  private String oldClassName;
  private String oldSuperclass;
  /**
   * Set by checkbox or choice changes and by list edits; cleared by initialise and doApply.
   */
  private boolean closeWillLoseData;

  private class InterfaceDisplayer
  { private InterfaceInfo interfaceInfo;

    public InterfaceDisplayer(InterfaceInfo intInfo)
    { interfaceInfo = intInfo;
    }

    public InterfaceInfo getInterface()
    { return interfaceInfo;
    }

    public String toString()
    { return "<html><color=#000000>"+interfaceInfo.getName();
    }
  }

  private AddInterfaceAdapter addInterfaceAdapter = 
          new AddInterfaceAdapter();
  private RemoveInterfaceAdapter removeInterfaceAdapter = 
          new RemoveInterfaceAdapter();
  private DataChangedAdapter dataChangedAdapter = 
          new DataChangedAdapter();
  private SelectionAdapter selectionAdapter = 
          new SelectionAdapter();

  public String localise(String key)
  { return Repository.getLocalBundle().getString(key);
  }
}
