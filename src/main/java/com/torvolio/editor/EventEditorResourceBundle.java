/*
 * Key and label pairs for the editor's command buttons, returned through getContents; the keys
 * match those EventInspector passes to localise.
 */
package com.torvolio.editor;

import com.torvolio.ewt.ImageResourceBundle;

public class EventEditorResourceBundle
	extends ImageResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = new Object[][]{
		{"newButton", "New"}, {"editButton", "Edit"}, {"deleteButton", "Delete"},
			{"closeButton", "Close"}, {"upButton", "Up"}, {"downButton", "Down"},
			{"OKButton", "OK"}, {"cancelButton", "Cancel"}
	};
}
