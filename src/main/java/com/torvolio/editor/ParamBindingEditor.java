/*
 * Edits how each destination parameter is bound, switching between a placeholder label and an
 * editor made of a type list beside a stack of four value editors. initialise supplies the
 * parameters and event context and returns to the placeholder; makeEditable then loads one
 * parameter and shows an editor that accepts its binding. Choosing a row in the type list switches
 * editor and applies at once: apply reads that editor's value into the parameters at the edited
 * index, then runs the page event command.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.BezelPanel;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Splitter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableCellBorderPainter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableScroller;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.events.DestinationParams;
import com.torvolio.events.EventBinder;
import com.torvolio.events.EventBinding;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.JDColours;
import com.torvolio.util.Repository;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Parent of the various param binding editors.
 */
public class ParamBindingEditor extends Panel implements ItemListener{

  /**
   * The uneditable label is added to cardPanel first and editorPanel last, which makeUneditable
   * and makeEditable rely on through first and last.
   */
  private CardLayout myCard;
  private Panel cardPanel;
  private Label uneditableLabel;
  private Panel editorPanel;
  private Panel paramBindingTypePanel;
  private Table paramBindingTypeList;
  private TableScroller paramBindingTypeListScroller;
  private CardLayout paramBindingTypeCardLayout;
  /**
   * Indexed like the rows of the type list and the card names of paramBindingTypePanel, so row i,
   * card "i" and valueEditors[i] are the same editor.
   */
  private ParamValueEditor[] valueEditors;
  private CodeValueEditor codeValueEditor;
  private PropertyValueEditor propertyValueEditor;
  private MethodValueEditor methodValueEditor;
  private ParamValueEditor selectedValueEditor;
  private DestinationParams myParams;
  /**
   * Index of the editor whose value readData takes; it starts at 0 and changes only in setEditor.
   */
  private int currentEditorIndex;
  /**
   * Index in myParams of the parameter being edited, or -1 while none is, which keeps apply from
   * writing and ApplyCommand from running.
   */
  int currentIndex;
  private Class currentType;
  private String currentTypeString;
  private DestinationParamBinding currentBinding;
  private Command firePageEventCommand;

  /** Action on apply.
   */
  private class ApplyCommand extends Command{
    public void doCommand(){
      apply();
    }
    /**
     * Each value editor's doApply runs this command only when this returns true, so nothing is
     * applied before a parameter is chosen.
     */
    public boolean canDo(){
      if (currentIndex < 0) return false;
      return true;
    }
  }
  /** Param selector.
   */
  static class ParamBindingTypeList extends Table implements TableSelectionListener{
    private ParamBindingEditor editor;
    public void selectionChanged(TableSelectionEvent e){
      editor.handleParamSelectionChange();
    }
    /** Constructor. */
    public ParamBindingTypeList(ParamBindingEditor e){
      editor = e;
      // One column and no rows; addEditors adds the rows before any cell is filled.
      setModel(new TableModel(0,1));
      setFormatter(new Formatter());
      setSelectionColour(JDColours.getSelection());
      setCurrentColour(JDColours.getSelection());
      setBackground(JDColours.getWorkArea());
      setCellInsets(new Insets(1,1,1,1));
      setSelectionPolicy(Table.SELECT_SINGLE_ROW);
      setCellBorderPainter(TableCellBorderPainter.SELECTION_ONLY);
      getModel().addTableSelectionListener(this);
    }
    public boolean isFocusTraversable(){return true;}
  }

  /** Constructor. */
  public ParamBindingEditor(Command c){
	  // May be null; apply checks before running it.
	  firePageEventCommand = c;
    setLayout(new BorderLayout());
    cardPanel = new Panel();
    cardPanel.setLayout(myCard = new CardLayout());
    add(cardPanel);
    uneditableLabel = new Label(localise("ParamBindingEditorNoParamSel"),Label.CENTER);
    cardPanel.add(uneditableLabel,localise("ParamBindingEditorUnEdit"));
    editorPanel = new Splitter(2,1,5,3,12,75,0,false);
    cardPanel.add(editorPanel,localise("ParamBindingEditorEdit"));
    paramBindingTypeList = new ParamBindingTypeList(this);
    paramBindingTypePanel = new BezelPanel(BezelPanel.NONE,BezelPanel.IN);
    paramBindingTypeCardLayout = new CardLayout();
    paramBindingTypePanel.setLayout(paramBindingTypeCardLayout);
    paramBindingTypeListScroller = new TableScroller(true);
    paramBindingTypeListScroller.add("",paramBindingTypeList);
    editorPanel.add(paramBindingTypeListScroller);
    editorPanel.add(paramBindingTypePanel);
    // applyCommand is a field initialiser, so it is already set here when addEditors hands it to
    // each value editor.
    addEditors();
    makeUneditable();
  }

  /** Initialise with the informattion present in the event binding.
      @param p model for this editor
      @param eventType the event's type
      @param binder the event binder (for methods)
      @param real: the event binding (in case of interrogative bindings)
   */
  public void initialise(DestinationParams p,Class eventType,EventBinder binder,EventBinding real){
	  // Only the property and method editors take the event type and binder; the method editor
	  // also keeps the real binding.
	  propertyValueEditor.setEventType(eventType);
	  propertyValueEditor.setBinder(binder);
	  methodValueEditor.setEventType(eventType);
	  methodValueEditor.setBinder(binder);
	  methodValueEditor.setRealBinding(real);
    makeUneditable();
    myParams = p;
    currentBinding = null;
    currentIndex = -1;
  }

  /** Force resize on selector.
   */
  protected void resetPBTListSize(){
    paramBindingTypeList.invalidate();
    paramBindingTypeListScroller.validate();
  }

  /** Set up string in table.
   */
  protected void addToParamBindingList(String s,int i){
    // Row i must already exist; it holds the editor name behind an HTML prefix.
    paramBindingTypeList.getModel().setCellData(i,0,"<html><color=#000000>"+s);
    resetPBTListSize();
  }

  /** Set up editor.
   */
  protected void addEditor(ParamValueEditor e,int i){
    // The card name is the index as text, which showPVEditor uses to bring this editor forward.
    paramBindingTypePanel.add(e,String.valueOf(i));
    addToParamBindingList(e.getName(),i);
    e.addItemListener(this);
  }

  /** Extra for subclasses here.
   */
  public void addEditors(){
    // add content for both editor and param binding list
    valueEditors = new ParamValueEditor[4];
    // Rows come first because addEditor writes each name into row i.
    paramBindingTypeList.getModel().addRows(0,valueEditors.length);
    propertyValueEditor = new PropertyValueEditor(paramBindingTypeList,applyCommand);
    valueEditors[0] = propertyValueEditor;
    addEditor(valueEditors[0],0);
    methodValueEditor = new MethodValueEditor(paramBindingTypeList,applyCommand);
    valueEditors[1] = methodValueEditor;
    addEditor(valueEditors[1],1);
    valueEditors[2] = new ValueValueEditor(paramBindingTypeList,applyCommand);
    addEditor(valueEditors[2],2);
    codeValueEditor = new CodeValueEditor(paramBindingTypeList,applyCommand);
    valueEditors[3] = codeValueEditor;
    addEditor(valueEditors[3],3);
  }

  /** Turn off editor
   */
  public void makeUneditable(){
    myCard.first(cardPanel);
    cardPanel.invalidate();
    cardPanel.validate();
  }

  /** Turn on editor
   */
  public void makeEditable(int ndx){
    // editParam runs before the card flips, so the value editor is set up by the time it is shown.
    editParam(ndx);
    myCard.last(cardPanel);
    cardPanel.invalidate();
    cardPanel.validate();
  }

  protected void initialiseEditor(){
    boolean gotEditor = false;
    for (int i = 0; i < valueEditors.length; i++){
      // The loop does not stop at a match: if editors 1 and 3 both accept, editor 1 is shown and
      // then editor 3, so the last accepting editor ends up selected.
      if (valueEditors[i].initialise(currentBinding,currentType,currentTypeString)){
        selectedValueEditor = valueEditors[i];
        showPVEditor(i);
        gotEditor = true;
      }
    }
    // With no accepting editor the editor at index 0 is shown.
    if (!gotEditor) showPVEditor(0);
  }

  protected void readData(){
    // Same as reading valueEditors[currentEditorIndex]; if that index is outside the array,
    // currentBinding is left unchanged.
    for (int i = 0; i < valueEditors.length; i++){
      if (i != currentEditorIndex) continue;
      currentBinding = valueEditors[i].getValue();
      return;
    }
  }

  protected void apply(){
    // With no parameter being edited nothing is written, but the page event command still runs.
    if (currentIndex != -1){
      readData();
      myParams.setBindingAt(currentIndex,currentBinding);
    }
    if (firePageEventCommand != null && firePageEventCommand.canDo()){
    	firePageEventCommand.doCommand();
    }
  }

  public void itemStateChanged(ItemEvent e){}

  private Command applyCommand = new ApplyCommand();

  protected void editParam(int i){
    // myParams must have been set by initialise; index i is used for type, type string and binding
    // alike.
    currentType = myParams.getTypeAt(i);
    currentTypeString = myParams.getTypeStringAt(i);
    currentBinding = myParams.getBindingAt(i);
    currentIndex = i;
    initialiseEditor();
  }

  protected void showPVEditor(int i){
    paramBindingTypeCardLayout.show(paramBindingTypePanel,String.valueOf(i));
    // Moves the list's current cell to row i so the list matches the shown editor.
    paramBindingTypeList.setCurrent(i,0,false);
    valueEditors[i].onSelect();
  }

  protected void setEditor(int i){
    // Reselecting the active editor does nothing, so the stored binding is not rewritten.
    if (i == currentEditorIndex) return;
    currentEditorIndex = i;
    // Clearing and then applying stores the new editor's value at once; for example picking row 2
    // writes valueEditors[2].getValue() into myParams at currentIndex.
    currentBinding = null;
    showPVEditor(i);
    apply();
  }

  protected void handleParamSelectionChange(){
    Point p = paramBindingTypeList.getModel().getCurrent();
    // A negative coordinate means no current cell, so the change is ignored.
    if (p.x < 0 || p.y < 0) return;
    // p.y is taken as the row and therefore as the editor index.
    setEditor(p.y);
  }

  /** Localised string.
   */
  public String localise(String s)
  {
  	return Repository.getLocalBundle().getString(s);
  }
}
