/*
 * Edits a destination parameter as a piece of code text. A text field shows the code of an
 * existing code-expression binding, and getValue wraps the current text in a new
 * CodeExprParamBinding. createEditor must run first, since it creates the field that the other
 * methods use. Pressing Enter in the field applies the value through doApply.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.Table;
import com.torvolio.events.CodeExprParamBinding;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.ewt.Command;
import com.torvolio.util.Repository;

import java.awt.Component;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CodeValueEditor extends ParamValueEditor implements ActionListener
{
    private TextField myTextField;

    public CodeValueEditor ( Table t, Command c )
    {
        super(t,c);
    }

    public Component createEditor ( )
    {
        myTextField = new TextField( );
        myTextField.addActionListener(this);
        return myTextField;
    }

    /**
     * Returns false and leaves the field untouched when the binding is null or of another kind, so
     * the caller can try a different editor.
     */
    public boolean initialise ( DestinationParamBinding binding, Class clazz, String helpId )
    {
        if ( binding != null && binding instanceof CodeExprParamBinding )
        {
            CodeExprParamBinding ceb = (CodeExprParamBinding)binding;
            myTextField.setText(ceb.getCode( ));
            return true;
        }
        return false;
    }

    public String getName ( )
    {
        return localise("CodeValueEditorCodeExpr");
    }

    public DestinationParamBinding getValue ( )
    {
        return new CodeExprParamBinding(myTextField.getText( ));
    }

    public void actionPerformed ( ActionEvent e )
    {
        doApply( );
    }

    public String localise ( String in )
    {
        return Repository.getLocalBundle().getString(in);
    }
}
