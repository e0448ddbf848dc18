/*
 * Base node holding an element's four edges and size, with -1 meaning undefined, plus references
 * to four form boundary nodes shared from the creating layout or from another node. The edge and
 * size setters keep the values consistent by marking a conflicting opposite edge undefined rather
 * than recomputing it. place and placeComponent do nothing here, and toString labels a node by
 * identity with one of the boundary nodes.
 */
package com.torvolio.mwt;

/**
* Used to keep track of the "graph nodes" in the form layout manager.
*/
class FormLayoutGraphNode implements FormConstants {
	protected FormLayoutGraphNode formTop, formBottom, formLeft,
							formRight;
	/**
	 * Default used when no layout manager or node is given to copy from.
	 */
	protected int fractionBase = 100;
	private int left, right, top, bottom;
	protected int width, height;
	
	public FormLayoutGraphNode() {
		this((FormLayoutManager) null);
	}
	public String toString() {
		return toString(0);
	}
	protected String spaces( int howMany ) {
		String answer = "";
		int counter;
		
		for( counter = 0; counter < howMany; counter++ ) {
			answer += " ";
		}
		return answer;
	}
	/**
	 * Checks identity against each boundary node in turn; a node matching none gets the generic
	 * label.
	 */
	public String toString( int indentSpaces ) {
		String behavior = "Some random FormLayoutGraphNode\n";
	
		if (this == formTop) {
			behavior = "Form top node\n";
		} else if (this == formBottom) {
			behavior = "Form bottom node\n";
		} else if (this == formLeft) {
			behavior = "Form left node\n";
		} else if (this == formRight) {
			behavior = "Form right node\n";
		} 
		String prefix = spaces(indentSpaces);
		
		return prefix + behavior;
	}
	/**
	* Copies the form boundary nodes and fraction base from the
	* given layout manager, if any.
	*/
	public FormLayoutGraphNode( FormLayoutManager creator ) {
		left = right = top = bottom = -1; // Means, of course, undefined.
		width = height = -1; // These too.
		if (creator == null) {
			return;
		}
		formTop = creator.formTop;
		formBottom = creator.formBottom;
		formLeft = creator.formLeft;
		formRight = creator.formRight;
		fractionBase = creator.getFractionBase();
	}
	public FormLayoutGraphNode( FormLayoutGraphNode c ) {
		left = right = top = bottom = -1; // Means, of course, undefined.
		width = height = -1; // These too.
		if (c == null) {
			return;
		}
		
		formTop = c.formTop;
		formBottom = c.formBottom;
		formLeft = c.formLeft;
		formRight = c.formRight;
		fractionBase = c.fractionBase;
	}
	public void setFormNodes(
		FormLayoutGraphNode top,
		FormLayoutGraphNode bottom,
		FormLayoutGraphNode left,
		FormLayoutGraphNode right ) {

		formTop = top;
		formBottom = bottom;
		formLeft = left;
		formRight = right;
	}
	public void place( boolean returnWidth ) {
		place( returnWidth, false );
	}
	public void place( boolean returnWidth, boolean returnHeight ) {
		// Just a stub, should be overridden.
	}
	public void placeComponent( int oldDimension, int newDimension ) {
	}
	protected int getTop() {
		return top;
	}
	protected int getBottom() {
		return bottom;
	}
	protected int getLeft() {
		return left;
	}
	protected int getRight() {
		return right;
	}
	protected int getWidth() {
		return width;
	}
	protected int getHeight() {
		return height;
	}
	protected void setTop( int ntop ) {
		top = ntop;
		// Deal with width and height.
		if (bottom != -1 && ((height != -1 && bottom - height != top) || bottom < top)) {
			bottom = -1; // Go undefined.
		}
	}
	protected void setBottom( int nbottom ) {
		bottom = nbottom;
		// Same consistency check as when top is set.
		if (top != -1 && ((height != -1 && top + height != bottom) || bottom < top)) {
			top = -1; // Go undefined.
		}
	}
	protected void setLeft( int nleft ) {
		left = nleft;
		
		if (right != -1 && ((width != -1 && right - width != left) || right < left)) {
			right = -1;
		}
	}
	protected void setRight( int nright ) {
		right = nright;
		if (left != -1 && ((width != -1 && left + width != right) || right < left)) {
			left = -1;
		}
	}
	protected void setWidth( int nWidth ) {
		width = nWidth;
		
		// A right edge that disagrees with the new width is dropped; for example left 10, right 40
		// and setWidth(20) make right undefined.
		if (left != -1 && ((right != -1 && right - left != width) || right < left)) {
			right = -1;
		}
	}
	protected void setHeight( int nHeight ) {
		height = nHeight;
		
		if (top != -1 && ((bottom != -1 && bottom - top != height) || bottom < top)) {
			bottom = -1;
		}
	}
}
