/*
 * Builds a two-level tree for an event source: each listener type is a collapsed, non-selectable
 * folder row at level 0, with its methods at level 1. One method row is preselected and its folder
 * expanded. The binding's source method decides which row when there is one; otherwise a default
 * rule picks it.
 */
package com.torvolio.editor;

import com.torvolio.diamonds.TreeModel;
import com.torvolio.events.BindingAdapterMethod;
import com.torvolio.events.BindingAdapterType;
import com.torvolio.events.EventBindable;
import com.torvolio.events.EventBinding;

import java.util.Enumeration;

/**
 * 
 * Tree of the listener types of an event source and their methods.
 *
 */
class SourceEventTree extends EventSourceTree {

	static final String TITLE = "EventBindingPageType";
	
	public SourceEventTree(BindingPageInterface page) {
		super(page);
	}

	public String getTitle() {
		return TITLE;
	}
	
	public TreeModel createModel(
			EventBindable bindable,
			EventBinding binding) {
		
		TreeModel model = new TreeModel(0, 1);

		Enumeration listenerTypes = bindable.getListenerTypes();

		if (listenerTypes == null) {
			return model;
		}

		// Get the type of the method selection, if it exists
		BindingAdapterMethod currentMethod = null;

		if (binding != null) {
			currentMethod = binding.getTRSourceMethod();
		}

		// Keep a current-row count .. this is the row to select at end
		int currRow = -1;
		int candidateRow = -1;
		int expandRow = -1;
		
		boolean useThisOne = true;
		
		while (listenerTypes.hasMoreElements()) {

			BindingAdapterType listType = 
				(BindingAdapterType) listenerTypes.nextElement();

			model.addRow(0, getfolderOpenIcon(), getfolderClosedIcon(), listType);
			model.setSelectable(model.getRows() - 1, 0, false);
			model.setExpanded(model.getRows() - 1, false);
			int type = model.getRows() - 1;

			// use methods
			Enumeration methods = listType.getMethods();

			while ( methods != null && methods.hasMoreElements() ) {

				BindingAdapterMethod method = (BindingAdapterMethod) methods.nextElement();
				String methodName = method.toString();
				
				model.addRow(1, eventIcon, method);
				
				// With a current method, only the method equal to it is chosen. Without one, the
				// first method of the first listener type is chosen, and any later actionPerformed
				// or valueChanged method replaces it, the last such winning. Example: types A(m1,
				// m2) and B(actionPerformed) select B's actionPerformed with B expanded.
				// useThisOne is cleared after each type, so if the first type has no methods, no
				// first-method fallback happens.
				useThisOne = ((method != null && method.equals(currentMethod))
						|| (currentMethod == null
								&& (useThisOne
										|| "actionPerformed".equals(methodName)
										|| "valueChanged".equals(methodName)
										)
								)
						);
				
				if (useThisOne) {
				    currRow = model.getRows() - 1;
				    expandRow = type;
				    useThisOne = false;
				}
			}

			useThisOne = false;
		}
		
		// Row 0 is always a listener type, so a currRow above 0 means some method row was chosen.
		if (currRow>0) {
			model.setExpanded(expandRow,true);
			model.setCurrent(currRow,0);
			model.setSelected(currRow,0,true);
		}

		model.tidyExpansion();
		return model;
	}
}
