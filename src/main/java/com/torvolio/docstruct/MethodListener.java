/*
 * Callback that receives MethodEvent notifications through methodChanged.
 */
package com.torvolio.docstruct;

import java.util.EventListener;

public interface MethodListener extends EventListener {

	public abstract void methodChanged(MethodEvent me);	
}
