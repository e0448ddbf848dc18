/*
 * Page callbacks the binding trees use: busy cursor, page events, the current binding and the
 * reapply flag.
 */
package com.torvolio.editor;

import com.torvolio.events.EventBinding;

public interface BindingPageInterface
{
  public void setThinking (boolean isThinking);

  public void fireWizardPageEvent ();

  public EventBinding getBinding ();

  public void setNeedsApplyCheck ();
}
