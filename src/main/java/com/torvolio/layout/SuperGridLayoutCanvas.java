/*
 * Grid canvas variant that reads its row and column counts from the container's SuperGridLayout.
 */
package com.torvolio.layout;

import com.torvolio.diamonds.SuperGridLayout;

/*
	SuperGridLayoutCanvas
	
	Special view for SuperGridLayout
*/

public class SuperGridLayoutCanvas extends GridLayoutCanvas
{
	static final long serialVersionUID = 7905672927150369357L;
	
	public SuperGridLayoutCanvas(LayoutEditor e)
	{super(e);}
	
	/**
	 * The cast is unchecked, so the container's layout must be a SuperGridLayout.
	 */
	protected int getRows()
	{return ((SuperGridLayout)model.getContainer().getLayout()).getRows();}
	
	protected int getColumns()
	{return ((SuperGridLayout)model.getContainer().getLayout()).getColumns();}
}
