/*
 * Lets the user build a method's exception list: a one-column table shows the current exceptions,
 * a text field takes a type name, and the Add and Remove buttons act on that name. setMethod loads
 * the list into a fresh table model and stores the controller. Each later add or remove changes
 * the table row first and then forwards the change to the controller, which edits the MethodInfo.
 * Selecting a row copies its type into the field, so Remove acts on the selected entry. The
 * isFixed flag disables both the field and the commands.
 */
package com.torvolio.jd;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.diamonds.BezelPanel;
import com.torvolio.diamonds.Formatter;
import com.torvolio.diamonds.Table;
import com.torvolio.diamonds.TableCellBorderPainter;
import com.torvolio.diamonds.TableModel;
import com.torvolio.diamonds.TableSelectionEvent;
import com.torvolio.diamonds.TableSelectionListener;
import com.torvolio.docstruct.BadDescriptorException;
import com.torvolio.docstruct.ExceptionInfo;
import com.torvolio.docstruct.MethodInfo;
import com.torvolio.ewt.Command;
import com.torvolio.ewt.CommandAWTButton;
import com.torvolio.ewt.CommandComponent;
import com.torvolio.ewt.JDColours;
import com.torvolio.mwt.DlogTemplateLayout;
import com.torvolio.mwt.MarginLayoutManager;
import com.torvolio.util.Repository;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
An editor facility for the exception classes of a method.
*/

public class MethodExceptionsEditor extends BezelPanel
{

    /**
     * Holds the table so a long list can scroll; resetTableSize revalidates it after rows change.
     */
    private ScrollPane exceptionsScroller = new ScrollPane();
    private Table exceptionsList;
    private TextField exceptionTypeTF;
    /**
     * Set by setMethod and used by every add and remove, so setMethod must run before either; it
     * stays null until then.
     */
    private MethodInfoController controller;
    /**
     * Holds the Add and Remove buttons so setSensitivity can refresh their enabled state together,
     * and so the type field's focus handler can tell when focus moved to one of them.
     */
    private Vector sensitiveComponents = new Vector();

    /**
     * One adapter serves both focus loss and Enter in the type field, so either event runs doAdd,
     * except when focus moves to one of the editor's buttons.
     */
    private TypeAdapter typeAdapter = new TypeAdapter(this);

    public MethodExceptionsEditor()
    {
        super(0, 1);

        //set up layout
        MarginLayoutManager l = new DlogTemplateLayout();
        l.setMarginWidth(5);
        l.setMarginHeight(5);
        setLayout(l);

        GridBagConstraints g = new GridBagConstraints();

        //exception list and type field
        Panel methodNamePanel = new Panel();
        methodNamePanel.setLayout(new GridBagLayout());
        Label exceptionsLabel = new Label("Exception/s:");
        g.anchor = GridBagConstraints.WEST;
        g.fill = GridBagConstraints.NONE;
        g.gridwidth = 2;
        g.gridx = 0;
        g.gridy = 0;
        g.weightx = 0.0;
        methodNamePanel.add(exceptionsLabel, g);

        exceptionsList = new Table();
        exceptionsList.setModel(new TableModel());
        exceptionsList.setFormatter(new Formatter());
        // Single-row selection means the model's current cell identifies one exception for
        // handleSelectionChanged.
        exceptionsList.setSelectionPolicy(Table.SELECT_SINGLE_ROW);
        exceptionsList.setSelectionColour(JDColours.getSelection());
        exceptionsList.setCurrentColour(JDColours.getSelection());
        exceptionsList.setCellBorderPainter(TableCellBorderPainter.SELECTION_ONLY);
        exceptionsList.setCellInsets(new Insets(2, 2, 2, 2));
        exceptionsScroller.add(exceptionsList);
        g.fill = GridBagConstraints.BOTH;
        g.gridwidth = 2;
        g.gridx = 0;
        g.gridy = 1;
        g.weightx = 1.0;
        g.weighty = 1.0;
        methodNamePanel.add(exceptionsScroller, g);

        Label exceptionTypeLabel = new Label("Exception:");
        g.fill = GridBagConstraints.NONE;
        g.gridwidth = 1;
        g.gridy = 2;
        g.gridx = 0;
        g.weightx = 0.0;
        g.weighty = 0.0;
        methodNamePanel.add(exceptionTypeLabel, g);
        exceptionTypeTF = new TextField();
        exceptionTypeTF.addFocusListener(typeAdapter);
        exceptionTypeTF.addActionListener(typeAdapter);
        g.fill = GridBagConstraints.BOTH;
        g.gridy = 3;
        g.gridx = 0;
        g.weightx = 1.0;
        methodNamePanel.add(exceptionTypeTF, g);

        add(methodNamePanel);

        // addCommand is a field declared further down, but field initialisers run before this
        // constructor body, so it is already set here.
        CommandAWTButton add = new CommandAWTButton("Add", addCommand);
        // Registered as sensitive so setSensitivity re-evaluates AddCommand.canDo, which is false
        // while isFixed is set.
        addSensitiveComponent(add);
        add(add);

        CommandAWTButton remove = new CommandAWTButton("Remove", removeCommand);
        addSensitiveComponent(remove);
        add(remove);
    }

    public void setMethod(MethodInfo m, MethodInfoController controller)
    {
        setMethod(m, controller, false);
    }

    /**
     * isFixed is stored before setSensitivity runs, because the commands read it to decide whether
     * the buttons are enabled; the old table model is replaced, not edited.
     */
    public void setMethod(MethodInfo m, MethodInfoController controller, boolean isFixed)
    {
        setExceptions(m.getExceptionsList());

        exceptionTypeTF.setEnabled(!isFixed);
        this.isFixed = isFixed;

        setSensitivity();
        this.controller = controller;
    }

    /**
     * Recomputes the table's preferred size from its rows, then invalidates the table and
     * validates the scroll pane so the scroll bars follow added or removed rows.
     */
    protected void resetTableSize()
    {
        exceptionsList.calcModelPreferredSize();
        exceptionsList.invalidate();
        exceptionsScroller.validate();
    }

    protected void addSensitiveComponent(CommandComponent c)
    {
        sensitiveComponents.addElement(c);
    }

    protected void setSensitivity()
    {
        Enumeration en = sensitiveComponents.elements();
        while(en.hasMoreElements())
        {
            CommandComponent cc = (CommandComponent)en.nextElement();
            cc.setSensitivity();
        }
    }

    /**
     * Stores a wrapper in column 0 rather than the ExceptionInfo itself; getExceptionAtIndex casts
     * back, so every column-0 cell must be an ExceptionTypeDisplayer.
     */
    protected void setException(ExceptionInfo ei, int i, TableModel tm)
    {
        tm.setCellData(i, 0, new ExceptionTypeDisplayer(ei));
    }

    protected void setException(ExceptionInfo ei, int i)
    {
        TableModel tm = exceptionsList.getModel();
        setException(ei, i, tm);
    }

    /**
     * Appends at the end: with 3 rows, i is 3, addRows(3, 1) creates row index 3, and the wrapper
     * goes into cell (3, 0); the table changes before the controller records the MethodInfo edit.
     */
    protected void addException(ExceptionInfo ei)
    {
        TableModel tm = exceptionsList.getModel();
        int i = tm.getRows();
        tm.addRows(i, 1);
        setException(ei, i, tm);
        controller.addException(ei);
        resetTableSize();
    }

    /**
     * Removes row i from the table and ei from the method through the controller; the caller must
     * pass the index that ei occupies, as found by exceptionIndex.
     */
    protected void removeException(ExceptionInfo ei, int i)
    {
        exceptionsList.getModel().removeRows(i, 1);
        controller.removeException(ei);
        resetTableSize();
    }

    /**
     * Builds a new model sized to the list (an empty array gives zero rows) and installs it; the
     * model has two columns, but only column 0 is filled.
     */
    protected void setExceptions(ExceptionInfo[] list)
    {
        TableModel exceptionsTM = new TableModel(list.length, 2);
        for (int i = 0; i < list.length; i++)
        {
            setException(list[i], i, exceptionsTM);
        }
        setTableModel(exceptionsTM);
    }

    /**
     * Moves the selection listener from the old model to the new one so only the shown model
     * reports selection; returning early on the same model avoids registering the listener twice.
     */
    protected void setTableModel(TableModel tm)
    {
        TableModel currentTM = exceptionsList.getModel();
        if (tm == currentTM)
            return;
        if (currentTM != null)
            currentTM.removeTableSelectionListener(selectionAdapter);
        exceptionsList.setModel(tm);
        if (tm != null)
            tm.addTableSelectionListener(selectionAdapter);
        resetTableSize();
    }

    /**
     * Rebuilds an array from the table rows in order, so the result reflects the table rather than
     * the MethodInfo.
     */
    public ExceptionInfo[] getExceptions()
    {
        TableModel exceptionsTM = exceptionsList.getModel();
        ExceptionInfo[] list = new ExceptionInfo[exceptionsTM.getRows()];
        for (int i = 0; i < list.length; i++)
        {
            list[i] = getExceptionAtIndex(i, exceptionsTM);
        }
        return list;
    }

    protected ExceptionInfo getExceptionAtIndex(int i, TableModel exceptionsTM)
    {
        ExceptionTypeDisplayer etd = (ExceptionTypeDisplayer)exceptionsTM.getCellData(i, 0);
        return etd.getException();
    }

    protected ExceptionInfo getExceptionAtIndex(int i)
    {
        TableModel exceptionsTM = exceptionsList.getModel();
        return getExceptionAtIndex(i, exceptionsTM);
    }

    /**
     * Returns null for an empty or all-blank field, which makes doAdd and doRemove do nothing;
     * otherwise the untrimmed text goes to the ExceptionInfo constructor, which can throw
     * BadDescriptorException.
     */
    protected ExceptionInfo getSpecifiedException() throws BadDescriptorException
    {
        String typeName = exceptionTypeTF.getText();
        if (typeName == null || typeName.trim().equals(""))
            return null;
        return new ExceptionInfo(typeName);
    }

    protected void clearExceptionField()
    {
        exceptionTypeTF.setText("");
    }

    /**
     * Matches by type string and returns the first index found, or -1 when none matches; doRemove
     * relies on -1 to skip the removal.
     */
    protected int exceptionIndex(ExceptionInfo ei)
    {
        String s = ei.getTypeString();
        ExceptionInfo[] list = getExceptions();

        for (int i = 0; i < list.length; i++)
        {
            if (s.equals(list[i].getTypeString()))
                return i;
        }
        return -1;
    }

    /**
     * Uses ExceptionInfo.equals, unlike exceptionIndex, which compares type strings.
     */
    protected boolean exceptionExists(ExceptionInfo ei)
    {
        ExceptionInfo[] list = getExceptions();
        for (int i = 0; i < list.length; i++)
        {
            if (ei.equals(list[i]))
                return true;
        }
        return false;
    }

    protected void reportError(String title, String text)
    {
        ErrorDialog.reportError(this, title, text, ErrorSeverity.ERROR);
    }

    /**
     * Rejects a duplicate with an error naming the type. Otherwise it adds the exception and
     * clears the field, so a later focus loss finds a blank field instead of reporting a
     * duplicate.
     */
    protected void doAdd()
    {
        try
        {
            ExceptionInfo ei = getSpecifiedException();
            if (ei == null)
                return;
            if (exceptionExists(ei))
            {
                reportError(localise("duplicate_exception_name"), ei.getTypeString());
                return;
            }
            addException(ei);
            clearExceptionField();
        }
        catch (BadDescriptorException bdx)
        {
            // When the exception names an offending character, a {0} placeholder is appended to
            // the message and the character is passed as the dialog text; otherwise the text
            // argument is null.
            String offender = bdx.getBadChar();
            String message = bdx.getMessage();
            if (offender != null)
                message += ": {0}";
            reportError(message, offender);
        }
    }

    /**
     * Hook combined with isFixed in AddCommand.canDo; here adding is always allowed, and a
     * subclass can override it.
     */
    protected boolean canAdd()
    {
        return true;
    }

    /**
     * Removes by the name typed in the field, not by the table selection; since selecting a row
     * fills the field, selecting a row and then pressing Remove removes that row. A name not in
     * the list is ignored without any message.
     */
    protected void doRemove()
    {
        try
        {
            ExceptionInfo ei = getSpecifiedException();
            if (ei == null)
                return;
            int i = exceptionIndex(ei);
            if (i == -1)
                return;
            removeException(ei, i);
        }
        catch (BadDescriptorException bdx)
        {
            String offender = bdx.getBadChar();
            String message = bdx.getMessage();
            if (offender != null)
                message += ": {0}";
            reportError(message, offender);
        }
    }

    protected boolean canRemove()
    {
        return true;
    }

    /**
     * Uses the row (y) of the model's current cell to look up the exception and copies its type
     * string into the field.
     */
    protected void handleSelectionChanged()
    {

        TableModel tm = exceptionsList.getModel();
        ExceptionInfo ei = getExceptionAtIndex(tm.getCurrent().y);
        exceptionTypeTF.setText(ei.getTypeString());
    }

    /**
     * Looks the key up in the Repository's local bundle; doAdd uses it for the title of the
     * duplicate error.
     */
    public String localise(String key)
    {
        return Repository.getLocalBundle().getString(key);
    }

    /**
     * Static nested class holding an explicit editor reference; it reads the editor's private
     * sensitiveComponents to decide whether a focus loss should add.
     */
    private static class TypeAdapter extends FocusAdapter implements ActionListener
    {
        private MethodExceptionsEditor editor;

        TypeAdapter(MethodExceptionsEditor editor)
        {
            super();
            this.editor = editor;
        }

        /**
         * Skips doAdd when focus moves to Add or Remove, so clicking Remove does not first add the
         * typed name and clicking Add does not add twice; a null opposite component is not in the
         * list, so doAdd runs.
         */
        public void focusLost(FocusEvent fe)
        {
            if (!editor.sensitiveComponents.contains(fe.getOppositeComponent()))
                editor.doAdd();
        }

        public void actionPerformed(ActionEvent ae)
        {
            editor.doAdd();
        }
    }


    private class AddCommand extends Command
    {
        public void doCommand()
        {
            doAdd();
        }

        /**
         * False while the editor is fixed, whatever canAdd returns.
         */
        public boolean canDo()
        {
            if (! isFixed && canAdd())
                return true;
            return false;
        }
    }

    private class RemoveCommand extends Command
    {
        public void doCommand()
        {
            doRemove();
        }

        public boolean canDo()
        {
            if (! isFixed && canRemove())
                return true;
            return false;
        }
    }

    /**
     * Registered only on the model currently installed by setTableModel.
     */
    private class SelectionAdapter implements TableSelectionListener
    {
        public void selectionChanged(TableSelectionEvent evt)
        {
            handleSelectionChanged();
        }
    }

    /**
     * Table cell value that keeps the ExceptionInfo so it can be read back, while toString
     * supplies the displayed text.
     */
    private class ExceptionTypeDisplayer
    {
        private ExceptionInfo myEx;

        public ExceptionTypeDisplayer(ExceptionInfo myEx)
        {
            this.myEx = myEx;
        }

        public ExceptionInfo getException()
        {
            return myEx;
        }

        /**
         * Returns a fixed prefix followed by ClassViewVisual's rendering of the type string.
         */
        public String toString()
        {
            String typeString = myEx.getTypeString();
            return "<html><color=#000000>" + ClassViewVisual.typeString(typeString);
        }
    }

    private AddCommand addCommand = new AddCommand();
    /**
     * Package-visible flag set by setMethod and read by the canDo of both commands.
     */
    boolean isFixed = false;
    private RemoveCommand removeCommand = new RemoveCommand();

    private SelectionAdapter selectionAdapter = new SelectionAdapter();
}
