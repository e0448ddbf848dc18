package com.torvolio.editor;

import com.torvolio.app.WatchableBoolean;
import com.torvolio.docstruct.MethodInfo;

/**
 * A page of the method editor dialog; the dialog drives it through these callbacks.
 */
public interface MethodEditorPage
{
	/**
		Set the source of changes to the code
		@param changedObject a WatchableBoolean to watch for changes to the code
	*/
	public void setChangedObject(WatchableBoolean changedObject);
	
	/**
		Set the method definition on which this page is to operate
		@param method the method-to-be
	*/
	public void setMethod(MethodInfo method);
	
	/**
	* messaqe sent when the dialog is closing
	*/
	public void onClosing();
	
	/**
	* method called when the page is displayed or hidden
	* @param present is true when the page is being displayed, false when it is hidden
	*/
	public void onDisplayed(boolean present);
	
	/**
	* method called when the page is hidden.
	* This is a message that is guaranteed to be called when the page is hidden even when the containing dialog is not removed from the screen.
	*/
	public void onHidden();

}
