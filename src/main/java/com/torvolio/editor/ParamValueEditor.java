package com.torvolio.editor;

import com.torvolio.diamonds.Table;
import com.torvolio.events.DestinationParamBinding;
import com.torvolio.ewt.Command;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ItemListener;

/** Abstract editor for a value of a destination param.
 */
public abstract class ParamValueEditor extends Panel {
    private Component editor;
    private Table pbTypeList;
    private Command applyCommand;
    private ItemListener itemListener;

    /** Constructor */
    public ParamValueEditor(Table t,Command c) {
        applyCommand = c;
        setLayout(new BorderLayout());
        // createEditor runs from the superclass constructor, so subclass overrides must not depend
        // on their own fields.
        setEditor(createEditor());
    }

    /** Create the editor panel. The default is an empty canvas.
     */
    public Component createEditor() {
        return new Canvas();
    }
    /** Get the editor.
     */
    protected Component getEditor() {
    	return editor;
    }
    /**
		@return the name of the editor
     */
    public abstract String getName();
    /** Initialise as selected.
     */
    public void onSelect() {
    }
    /** Initialise from a param binding.
        @param p  event binding
		@param c  expected type to accept
		@param s  text representation of this type
		@return   true if the parameter binding type can be handled by this editor
     */
    public abstract boolean initialise(DestinationParamBinding p,Class c,String s);


    /** Apply the change.
     */
    protected void doApply() {
        // A null command or one that refuses leaves the value unapplied.
        if ((applyCommand != null) && applyCommand.canDo()) {
            applyCommand.doCommand();
        }
    }
    /** Set up an editor, adding this to the panel.
        @param e  the editor
     */
    protected void setEditor(Component e) {
    	// The previous component is removed first so only one editor sits in the centre.
    	if (editor != null) remove(editor);
    	editor = e;
    	// A null editor leaves the panel empty.
    	if (editor != null) add(editor,"Center");
    }
	/** Set the item listener for this editor.
	 */
	synchronized public void addItemListener(ItemListener l) {
		// Only one listener is held; each call replaces the previous one.
		itemListener = l;
	}
	/** Get value entered.
	 */
	abstract public DestinationParamBinding getValue();
}
