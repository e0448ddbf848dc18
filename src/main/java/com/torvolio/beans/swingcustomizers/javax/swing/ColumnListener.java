package com.torvolio.beans.swingcustomizers.javax.swing;

/**<p>This interface is to be implemented by ColumnDataComponent clients which wish
to be notified when the value of a ColumnData has changed.</p>
*/
public interface ColumnListener
{
	/**The title, type or resizability flag of the column has been changed.
	This means that the user has typed in a new column
	title, selected a different type from the combo-box or has ticked/unticked
	the resizable checkbox.
	*/
	public void columnChanged();

}
