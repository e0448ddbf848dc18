/*
 * Node is an Icon that draws one tree node with its connector lines and fold box. It asks its
 * TreeInfo for the parent and child objects of its representee, then maps them to Node instances
 * through a Hashtable keyed by representee, which all nodes of the tree share. During paint the
 * horizontal flag is set so that getLeft and getTop swap the stored x and y, and it is cleared
 * again at the end. foldBox is recomputed on each paint, and setTreeInfo must come before any
 * parent or child lookup.
 */
package com.torvolio.tree;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** 
  * A Node is an Icon in a Tree  
 */

public class Node extends Icon {
	/**
	 * Colour used for every connector line and for the fold box outline.
	 */
	private static final Color kLineColour = Color.black;
	/**
	 * Pixels between the icon's edge and its fold box.
	 */
	private static final int ICON_LINE_GAP = 1;

	private static final int FOLD_BOX_WIDTH = 4;
	private static final int FOLD_BOX_HEIGHT = 4;

	/**
	 * When true, drawDecorations fills the fold box and draws no lines towards the children.
	 */
	private boolean folded = false;
	/**
	 * Set only by drawDecorations; null before the first paint and whenever the node has no
	 * children.
	 */
	private Rectangle foldBox;

	// This is the default but may be overridden in clients.
	private int horizontalSpacing = 10;
	/**
	 * Half of each spacing is the length of a connector stub, so the default 20 gives 10-pixel
	 * vertical stubs.
	 */
	private int verticalSpacing = 20;

	private TreeInfo treeInfo;
	/**
	 * True only while paint runs.
	 */
	private boolean horizontal = false;

	/**
	 * treeInfo also becomes the icon's info finder; until this is called, getParent and
	 * getChildren throw NullPointerException.
	 */
	public void setTreeInfo(TreeInfo treeInfo) {
		this.treeInfo = treeInfo;
		super.setIconInfoFinder(treeInfo);
	}

	protected int getVerticalSpacing() {
		return verticalSpacing;
	}

	protected void setVerticalSpacing(int d) {
		verticalSpacing = d;
	}

	protected int getHorizontalSpacing() {
		return horizontalSpacing;
	}

	protected void setHorizontalSpacing(int d) {
		horizontalSpacing = d;
	}

	public boolean isFolded() {
		return folded;
	}

	public void setFolded(boolean folded) {
		this.folded = folded;
	}

	public Rectangle getFoldBox() {
		return foldBox;
	}

	/**
	 * Grows the fold box by 3 pixels on every side; a 4x4 box at (10,20) gives the rectangle
	 * (7,17,10,10).
	 */
	public Rectangle getFoldArea() {
		if (foldBox == null)
			return null;
		return new Rectangle(foldBox.x - 3, foldBox.y - 3, foldBox.width + 6, foldBox.height + 6);
	}

	/**
	 * In horizontal layout the stored position's y is the left coordinate.
	 */
	public int getLeft() {
		Point p = getPosition();

		if (horizontal)
			return p.y;
		return p.x;
	}

	public int getTop() {
		Point p = getPosition();

		if (horizontal)
			return p.x;
		return p.y;
	}

	/**
	 * Get parent if any
	 */
	public Node getParent(Hashtable nodeList) {
		// A parent object that has no entry in nodeList also yields null.
		Object parent = treeInfo.getParent(getRepresentee());
		Node parentNode = null;

		if (parent != null) {
			parentNode = (Node) nodeList.get(parent);
		}
		return parentNode;
	}

	/**
	 * Get children if any
	 */
	public Vector getChildren(Hashtable nodeList) {
		// Missing child nodes are created and registered.
		return getChildren(nodeList, true);
	}

	/**
	 * Get children if any
	 */
	public Vector getChildren(Hashtable nodeList, boolean create) {
		Vector children = treeInfo.getChildren(getRepresentee());

		if (children == null)
			return null;

		Enumeration childrenE = children.elements();
		Vector realChildren = new Vector();

		while (childrenE.hasMoreElements()) {
			Object object = childrenE.nextElement();
			Node node = (Node) nodeList.get(object);

			// A new node shares this node's view and treeInfo and goes into nodeList, so later
			// lookups reuse it.
			if (node == null && create) {
				node = new Node();
				node.setIconView(getIconView());
				node.setRepresentee(object);
				node.setTreeInfo(treeInfo);
				nodeList.put(object, node);
			}
			if (node != null)
				realChildren.addElement(node);
		}
		// Empty results come back as null, not as an empty Vector.
		if (realChildren.size() > 0)
			return realChildren;
		else
			return null;
	}

	/**
	 * Find the top parent that is folded
	 */
	Node findFoldedParent(Hashtable nodeList) {
		// Walks up to the root and keeps the last folded ancestor seen, which is the folded one
		// nearest the root; with a folded root, an unfolded grandparent and a folded parent, the
		// root is returned.
		Node parent = getParent(nodeList);
		Node top = null;

		while (parent != null) {
			if (parent.isFolded())
				top = parent;
			parent = parent.getParent(nodeList);
		}
		return top;
	}

	/**
	 * Recurses only into children already in nodeList; none are created here.
	 */
	void delete(Hashtable nodeList) {
		super.delete(nodeList);
		Object o = getRepresentee();
		Vector children = treeInfo.getChildren(o);

		if (children == null)
			return;

		Enumeration childrenE = children.elements();

		while (childrenE.hasMoreElements()) {
			Node treeNode = (Node) nodeList.get(childrenE.nextElement());

			if (treeNode != null)
				treeNode.delete(nodeList);
		}
	}

	/**
	 * Paint Node with all decorations Clip is in coordinates of where you are
	 * painting
	 */
	public void paint(Graphics g, Hashtable nodeList, boolean horiz, boolean useGlobalSelectState, Rectangle clip) {

		horizontal = horiz;

		// The icon is skipped when outside the clip, but decorations are still drawn, each with
		// its own clip test.
		if (intersects(clip, getLeft(), getTop(), getTotalWidth(g), getTotalHeight(g)))
			super.paint(g, nodeList, useGlobalSelectState);

		int width = getTotalWidth(g);
		int height = getTotalHeight(g);
		int up = getTop();
		int bottom = up + height;
		int left = getLeft();
		int right = left + width;
		int middleVertical = up + height / 2;
		int middleHorizontal = left + width / 2;

		drawDecorations(g, nodeList, horiz, left, up, right, bottom, middleVertical, middleHorizontal, clip);
		horizontal = false;
	}

	/**
	 * Strict overlap; shared edges do not count, so a clip at x 0 width 10 misses a node at x 10.
	 */
	private boolean intersects(Rectangle clip, int x, int y, int w, int h) {

		if (clip.x + clip.width > x && clip.y + clip.height > y && clip.x < x + w && clip.y < y + h)
			return true;

		return false;
	}

	/**
	 * Draw the decorations
	 */
	private void drawDecorations(Graphics g, Hashtable nodeList, boolean horiz, int left, int up, int right, int bottom,
			int middleVertical, int middleHorizontal, Rectangle clip) {

		Vector children;
		Node parent;
		int gap;

		g.setColor(kLineColour);
		parent = getParent(nodeList);

		if (parent != null) {
			if (horiz) {
				gap = horizontalSpacing / 2;

				// Stub from the icon towards the parent; with spacing 10 the gap is 5 and the line
				// runs from left-1 to left-5.
				if (intersects(clip, left - 1, middleVertical - 1, gap - 1, 3))
					g.drawLine(left - 1, middleVertical, left - gap, middleVertical);
			} else {
				gap = verticalSpacing / 2;

				if (intersects(clip, middleHorizontal - 1, up - 1, 3, gap - 1))
					g.drawLine(middleHorizontal, up - 1, middleHorizontal, up - gap);
			}
		}

		children = getChildren(nodeList);

		// No fold box is kept for a leaf, so getFoldArea returns null.
		if (children == null || children.size() == 0) {
			foldBox = null;
			return;
		}
		// Horizontal puts the box to the right and centred vertically; vertical puts it below and
		// centred horizontally.
		int y = (horiz) ? middleVertical - FOLD_BOX_HEIGHT / 2 : bottom + ICON_LINE_GAP;
		int x = (horiz) ? right + ICON_LINE_GAP : middleHorizontal - FOLD_BOX_WIDTH / 2;

		foldBox = new Rectangle(x, y, FOLD_BOX_WIDTH, FOLD_BOX_HEIGHT);

		if (clip.intersects(foldBox))
			g.drawRect(foldBox.x, foldBox.y, foldBox.width, foldBox.height);

		// A folded box is filled with the selected colour when the ForestView reports a selected
		// descendant, otherwise with red, and no child lines follow.
		if (isFolded()) {
			IconView iView = getIconView();

			// Fill the fold box
			if (iView instanceof ForestView && ((ForestView) iView).isDescendentSelected(this))
				g.setColor(getSelectedColour());
			else
				g.setColor(Color.red);

			g.fillRect(foldBox.x, foldBox.y, foldBox.width, foldBox.height);
			return;
		}
		// Line from the box's far edge to the midpoint of the spacing, where the children's stubs
		// end.
		if (horiz) {
			gap = horizontalSpacing / 2;

			if (intersects(clip, foldBox.x + foldBox.width, middleVertical - 1,
					right + gap - (foldBox.x + foldBox.width), 3))
				g.drawLine(foldBox.x + foldBox.width, middleVertical, right + gap, middleVertical);
		} else {
			gap = verticalSpacing / 2;

			if (intersects(clip, middleHorizontal - 1, foldBox.y + foldBox.height, 3,
					bottom + gap - (foldBox.y + foldBox.height)))
				g.drawLine(middleHorizontal, foldBox.y + foldBox.height, middleHorizontal, bottom + gap);
		}
		// A single child's stub meets this line directly, so no joining bar is needed.
		if (children.size() <= 1)
			return;

		// Draw the line joining the first and last child.
		Icon n;
		int mid1X;

		// The bar joins the centres of the first and last children; in horizontal layout the
		// stored x is vertical, so half the height is added instead of half the width.
		n = (Node) children.firstElement();
		mid1X = n.getPosition().x;
		int width1 = n.getTotalWidth(g);
		int height1 = n.getTotalHeight(g);
		n = (Node) children.lastElement();

		int mid2X = n.getPosition().x;
		int width2 = n.getTotalWidth(g);
		int height2 = n.getTotalHeight(g);

		if (horiz) {
			int lineX = right + horizontalSpacing / 2;

			// In horizontal layout the stored x position is the vertical coordinate
			mid1X += height1 / 2;
			mid2X += height2 / 2;
			g.drawLine(lineX, mid1X, lineX, mid2X);
		} else {
			int lineY = bottom + verticalSpacing / 2;

			mid1X += width1 / 2;
			mid2X += width2 / 2;
			g.drawLine(mid1X, lineY, mid2X, lineY);
		}
	}

	/**
	 * Drops the tree info, representee and image references.
	 */
	public void onClose() {
		setTreeInfo(null);
		setRepresentee(null);
		super.setImage(null);
	}

}
