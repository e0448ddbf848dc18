/*
 * Shows a flow layout on the grid canvas as a single row with one column per layout child.
 * Components are moved by lifting them from, or dropping them into, the TranslatableFlowLayout at
 * a given index.
 */
package com.torvolio.layout;

import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableFlowLayout;

/**
 * Canvas for displaying Flow layouts
 */
public class FlowLayoutCanvas extends GridLayoutCanvas {
    static final long serialVersionUID = -4732773483585535886L;

    public FlowLayoutCanvas(LayoutEditor editor) {
	super(editor);
    }

    protected int getRows() {
	return 1;
    }

    protected int getColumns() {
	// The column count follows the number of children, so it changes whenever a child is added or
	// removed.
	return model.getLayout().getTRNumberOfLayoutChildren();
    }

    /**
     * Both casts assume the model's layout is a TranslatableFlowLayout and the component is a
     * TranslatableComponent; any other type throws ClassCastException.
     */
    protected void removeFromCell(ComponentInterface ci) {
	((TranslatableFlowLayout)model.getLayout()).
	    liftComponentFromContainer((TranslatableComponent)ci);
    }

    /**
     * The cell index is passed through unchanged to the flow layout.
     */
    protected void addToCell(ComponentInterface ci, int index) {
	((TranslatableFlowLayout)model.getLayout()).
	    dropComponentIntoContainer((TranslatableComponent)ci, index);
    }
}
