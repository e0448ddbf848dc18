package com.torvolio.tree;

import com.torvolio.debug.Debug;
import com.torvolio.util.VisajProperties;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////////////
/// This class displays a forest of trees each of which can grow in any one of
/// a number of possible directions.

public class ForestView extends IconView
    implements ForestListener
{
    static final long serialVersionUID = -4276559735517126537L;

    ///////////////////////////////////////////////////////////////////////////
    /// Public Constants
    ///////////////////////////////////////////////////////////////////////////

    /// Tree layout

    public static final int kLayoutVertical   = 0;  /// arguments to the

    public static final int kLayoutHorizontal = 1;  /// setLayoutDirection
    /// method.

    /// Justification of trees

    public static final int kJustifyLeft = 0;       /// arguments to the

    public static final int kJustifyCentre = 1;     /// setJustification

    //////////////////////////////////////////////////////////////////////////
    /// Type Definitions
    //////////////////////////////////////////////////////////////////////////

    /// Keeps track of how much horizontal space has been allocated to a
    /// node in order to communicate that to the parent(s).
    /// Note: in the case of kJustifyCentre justification, adjustment is
    /// always set to zero.
    static private class Width
    {
        public int width = 0;
        public int adjustment = 0;

        public Width(int w, int a)
        {
            width = w;
            adjustment = a;
        }
        public Width(int w)
        {
            width = w;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Constructors
    ///////////////////////////////////////////////////////////////////////////

    public ForestView(TreeInfo treeInfo)
    {
        super(treeInfo);
        this.treeInfo = treeInfo;
        rootNodes = null;
        justification = kJustifyCentre;
        layoutDirection = kLayoutVertical;
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Utility methods
    ///////////////////////////////////////////////////////////////////////////

    public int getJustification() { return justification; }

    public void setJustification(int just) throws BadJustificationException
    {
        setJustification(just, true);
    }

    public void setJustification(int just, boolean canRepaint)
        throws BadJustificationException
    {
        if(just != kJustifyCentre && just != kJustifyLeft)
            throw new BadJustificationException();
        if(justification != just)
            {
                justification = just;
                positionNodes();
	        if(canRepaint)
                    repaint();
	    }
    }

    public int getLayoutDirection() { return layoutDirection; }

    public void setLayoutDirection(int dir)
        throws BadLayoutValueException
    {
        setLayoutDirection(dir, true);
    }

    public void setLayoutDirection(int dir, boolean canRepaint)
        throws BadLayoutValueException
    {
        if(dir != kLayoutHorizontal && dir != kLayoutVertical)
            throw new BadLayoutValueException();

        if(layoutDirection != dir)
            {
                layoutDirection = dir;
                positionNodes();
                if(canRepaint)
                    repaint();
            }
    }

    /// This method usually used internally in order to get at the the roots
    /// of the forest displayed in the view.
    protected Vector getRootNodes()
    {
        return rootNodes;
    }
    

    ///////////////////////////////////////////////////////////////////////////
    /// IconView Methods
    ///////////////////////////////////////////////////////////////////////////

    /// Concrete implementations of abstract methods from IconView

    protected int getIconX(Icon anIcon)
    {
        Point position = anIcon.getPosition();
        if(layoutDirection == kLayoutHorizontal)
            return position.y;
        else
            return position.x;
    }
    
    protected int getIconY(Icon anIcon)
    {
        Point position = anIcon.getPosition();
        if(layoutDirection == kLayoutHorizontal)
            return position.x;
        else
            return position.y;
    }
    
    protected Icon newIcon()
    {
        return new Node();
    }
    
    ///////////////////////////////////////////////////////////////////////////
    /// New and overriden public methods from IconViewClass
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Sets the forest, selecting its first root and resetting the fold level.
     */
    public void setForest(Vector forest)
    {
        setForest(forest, true);
    }

    /**
     * To set the entire forest or a subforest.
     * The fold level of the new trees is reset.
     */
    public void setForest(Vector forest, boolean allowFolding)
    {
        setForest(forest, allowFolding, true);
    }

    /**
     * allowFolding selects the first root and repaints; resetFold decides
     * whether the fold level of new trees is reset.
     */
    public void setForest(Vector forest,
			  boolean allowFolding,
			  boolean resetFold)
    {
        setDisplayedRoots(forest, resetFold);
        positionNodes();
        if(allowFolding)
            {
                selectRootNode();
                repaint();
            }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Private Methods
    ///////////////////////////////////////////////////////////////////////////

    void setDisplayedRoots(Vector forest)
    {
        setDisplayedRoots(forest, true);
    }

    /**
     * Returns true only if both forests are non-null, have the same size, and each root in order
     * already represents the matching element. That way, setting an identical forest keeps the
     * existing nodes, along with their fold state.
     */
    boolean areExistingNodes(Vector newForest) 
    {
        if(rootNodes == null) return false;
        if(newForest == null) return false;
        if(rootNodes.size() != newForest.size()) return false;

        for(int i =0; i<newForest.size(); i++)
            {
                if(!((Node) rootNodes.elementAt(i)).isRepresentee(newForest.elementAt(i)))
                    return false;
            }
        return true;
    }

    /// Sets the roots of the trees that are to be displayed in this view.
    void setDisplayedRoots(Vector theRoots, boolean resetFold)
    {
        // Unselect nodes that will be destroyed when the newlyselected
        // forest is affected.
        if(theRoots == null || theRoots.size() == 0)
            {
                stopEditing();
                deselectAll();
            }

        // If new list is same as old, return.
        if(areExistingNodes(theRoots)) return;
        
        // Otherwise displayed roots have changed.
        clearExistingNodes();
        
        int foldLevel = VisajProperties.getFoldLevel();
        
        rootNodes = new Vector();
        if(theRoots == null || theRoots.size() == 0)
            return;
        
        Node rootNode;
        Enumeration rootsE = theRoots.elements();
        while(rootsE.hasMoreElements())
            {
                rootNode = addNodes(rootsE.nextElement());
                // The fold level is read once per call and applied to each newly built tree.
                if(resetFold)	
                    setFoldLevel(rootNode,foldLevel);
            }
    }

    //
    // addNodes generates the Node version of a tree from the non-Node
    // version, that is one that just contains its representee.
    //
    private Node addNodes(Object rep)
    {
        // Null representees are skipped and give null, which the fold step in setDisplayedRoots
        // does not guard against.
        if(rep == null) return null;
        Node r = (Node) addIcon(rep);
        r.setIconView(this);
        r.setTreeInfo(treeInfo);
        // Only objects that have no parent in treeInfo are recorded as roots; children are
        // registered as icons but not listed as roots.
        if(treeInfo.getParent(rep) == null) getRootNodes().addElement(r);
        Enumeration children = null;
        Vector cv = treeInfo.getChildren(rep);
        if(cv != null) children = cv.elements();
        if((children == null) || (!children.hasMoreElements())) return r;
        
        while(children.hasMoreElements())
            addNodes(children.nextElement());
        return r;
    }

    //
    /// Removes a subtree with object as its root.  This method is also robust
    /// in the face of subparts of the object model being removed before the
    /// entire model.
    protected boolean removeIcons(Object object)
    {
        // Returns true if any nodes were removed, which tells forestChanged whether a relayout is
        // needed.
        boolean seen = false;                    // initial condition.
        if(!hasIcons())    return seen;  // initial condition
        Node toBeRemoved = (Node) findIcon(object);
        Node nodeToBeRemoved = null;
        
        // If the object doesn't seem to be in the ObjectsToNode table, try to remove
        // root branches that have object as an ancestor of their representee.
        if(toBeRemoved == null)
            {
                Enumeration enon;
                for(enon=((Vector) getRootNodes().clone()).elements();enon.hasMoreElements();)
                    {
                        nodeToBeRemoved = (Node) enon.nextElement();
                        Object found = nodeToBeRemoved.getRepresentee();
                        while(found != null && found != object)
                            found = treeInfo.getParent(found);
                        if(found != null)
                            {
                                getRootNodes().removeElement(nodeToBeRemoved);
                                seen = true;
                                deleteIcon(nodeToBeRemoved);
                            }
                    }
                return seen;
            }
        else
            {
                // Otherwise, we remove the tree with the object as its root
                // and drop it from the roots if it is one.
                getRootNodes().removeElement(toBeRemoved);
                deleteIcon(toBeRemoved);
                return true;
            }
    }

    //
    // Recursively remove the node too all children
    //
    protected void deleteIcon(Icon icon)
    {
        // The icon is first removed by the superclass, then editing and selection are cleared.
        // After that its children are removed, looked up through the icon table.
        super.deleteIcon(icon);
        Debug.assert_(icon instanceof Node, "Tree with non-tree node.");
        Node doomed = (Node) icon;
        if(doomed == getEditedIcon())
            stopEditing();
        
        removeIconFromSelection(icon);

        // Recursively remove each child of this node
        Vector chldn = doomed.getChildren(getObjToIcon(), false);
        if(chldn != null)
            {
                Enumeration enon = chldn.elements();
                while(enon.hasMoreElements())
                    deleteIcon( (Icon) enon.nextElement());
            }
    }

    ///////////////////////////////////////////////////////////////////////////
    /// Private Methods
    ///////////////////////////////////////////////////////////////////////////
    
    /// Recursively positions one subtree in a tree suitable for printing.
    /// The subtree is positioned with its root at x-coordinate x, and the
    /// return value is the width allocated for the subtree (including any
    /// leading and trailing white space that may be reqd).
    ///
    /// Note: when TREE drawn horizontally, some params to Node method
    /// are reversed to give horizontal orientation.  Looks odd but works.
    ///
    private Width positionNodes(Node node, int x, int w, boolean first, Graphics g)
    {
        
        // Positioning needs a Graphics to measure nodes; without one the subtree is given no width
        // and nothing below it is placed.
        if(g == null) return new Width(0);     // can g ever be null ?
        if(node == null) return new Width(0);

        int width = 0;          // this is the width of the tree returned.
        int adj = 0;            // communicates between left and right edges.
        int diff = 0;           // shift of a leaf within its allocated space.
        int y=0;
        
        //
        // y coord of root of sub-trees is just past all Nodes on this level.
        // We already know the height of the tree at this point, so re-use this
        // to vertically position root of sub-trees.
        //
        if(node == pseudoRoot)
            y = getMargin();
        else
            y = node.getPosition().y + (layoutDirection == kLayoutHorizontal
                                        ? node.getTotalWidth(g) + node.getHorizontalSpacing()
                                        : node.getTotalHeight(g) + node.getVerticalSpacing());
        
        // The view height grows to the deepest level reached, and positionNodes() later uses that
        // figure as the height (or as the width when horizontal).
        if(y > getOurHeight())
            setHeight(y);
        
        // Children of a folded node are left unpositioned, so a folded subtree takes no space; the
        // pseudo-root always lays out every root.
        Vector children =
            (node == pseudoRoot) ? getRootNodes() : (node.isFolded() ? null :  node.getChildren(getObjToIcon()));
        
        Enumeration childrenIt = null;
        if(children != null) childrenIt = children.elements();
        Node theChild;
        // hlen is the extent this node itself claims along the layout axis: width plus horizontal
        // spacing when vertical, height plus vertical spacing when horizontal. For example, a node
        // 40 wide with spacing 10 claims 50.
        int len = (node == pseudoRoot) ? 0 : node.getTotalWidth(g) ;
        int hlen = (node == pseudoRoot) ? 0 : 
            ((layoutDirection == kLayoutHorizontal)?node.getTotalHeight(g) + node.getVerticalSpacing():
             len+(node.getHorizontalSpacing()));
        boolean l2r = (layoutDirection == kLayoutVertical);
        //
        //  We recur if the node being visited has children.
        //
        if(children != null && childrenIt.hasMoreElements())
            {
                // firstChild is only ever true in vertical layout, so the extra space for the
                // first tree of a level never applies when the layout is horizontal.
                boolean firstChild = l2r;
                int childAdj = 0;       // adjustment reported by the first child.
                int preShift = 0;
                // With left justification, the first tree of a level is given
                // the whole space allocated to it.
                if(justification == kJustifyLeft && l2r && first && (len<w))
                    preShift = w-len;
                while(childrenIt.hasMoreElements())
                    {
                        theChild = (Node) childrenIt.nextElement();
                        // The node to be positioned has vertical y position off parent.
                        theChild.setY(y);
                        
                        // Set x position for each child.  The position is the sum
                        // of the width of all trees before.
                        Width pos =
                            positionNodes(theChild,
                                          x+width,
                                          len+preShift,
				          firstChild, g);

                        // Only the first child's adjustment is kept, because only the first tree
                        // of a level can receive the extra left space.
                        if(justification == kJustifyLeft && l2r && firstChild)
                            childAdj = pos.adjustment;
                        
                        // sum widths of all previous trees.
                        width += pos.width;
                        firstChild = false;
                    }
                
		//
		// If the node is wider than its children, centre the
		// children under it unless left justified.
		//
		if(hlen>width)
		    {
		        if(justification != kJustifyLeft)
		            addXAdjustment(children,hlen/2-width/2);
		        width = hlen;
		    }
                
                // Force trees in relation to each other.
                if(justification == kJustifyLeft)
                    {
                        int move = 0;
                        // there may be extra space allocated to the left so
                        // move the node into the centre of that space.
                        if(l2r && (first || childAdj != 0))
                            {
                                int mv = 0;
                                if(first)
                                    {
                                        mv = Math.max(w,Math.max(childAdj,len));
                                        // Only space beyond w is reported back, and only the
                                        // parent's first-child branch reads it.
                                        if(mv>w) adj = mv;   // report the extra space used
                                    }
                                else if(childAdj != 0)
                                    mv = Math.max(childAdj,len);
                                move = mv/2-len/2;          // shift x position right
                            }

                        if(node !=  pseudoRoot)
                            node.setX(x+move);
                        // The subtree must be at least as wide as the shifted node.
                        width = Math.max(width,hlen+move);
                    }
                else {
                    // The parent is centred over the span of its children minus its own spacing
                    // and extent. For example, children 200 wide and a node 40 wide with spacing
                    // 10 give x + (200 - 10 - 40)/2 = x + 75.
                    if(node !=  pseudoRoot)
                        node.setX((width -                                          // centre the parent
                                   (layoutDirection == kLayoutHorizontal            // over its children.
                                    ? node.getVerticalSpacing()
                                    : node.getHorizontalSpacing()
                                    ) -
                                   (layoutDirection == kLayoutHorizontal
                                    ? node.getTotalHeight(g)
                                    : node.getTotalWidth(g))
                                   )/2+x);
                }
            }
        else
            {
                // No children to position.
                if(justification == kJustifyLeft && l2r && first)
                    {
                        // A leaf wider than its allocation sits at x and reports its own length as
                        // the adjustment, so the parent can widen itself.
                        if(len > w)
                            {
                                diff = 0;
                                adj = len;
                                if(node != pseudoRoot)
                                    node.setX(x);
                            }
                        else
                            {
                                // Centred in the allocated space.
                                diff = w/2-len/2;
                                if(node !=  pseudoRoot)
                                    node.setX(x+diff);
                            }
                    }
                else if(node !=  pseudoRoot)
                    node.setX(x);
                // diff is added so that the left gap of a centred leaf counts in the width
                // returned to the parent.
                width = hlen + diff;
            }
        return new Width(width, adj);
    }
    
    /// Iterates through every root of the forest of trees and recursively positions
    /// these trees so they can be printed out with aesthetically pleasing spacings
    /// between the trees.
    /// See positionNodes's doco.
    
    protected void positionNodes()
    {
        
        // An empty forest gives a zero-sized view, but listeners are still notified below.
        if(getRootNodes() == null || getRootNodes().size() == 0)
            {
                setHeight(0);
                setWidth(0);
            }
        else
            {
                Graphics g = getGraphics();
                int y = getMargin();
                // y starts as the margin and is also passed as the starting x, so the margin
                // applies on both axes.
                pseudoRoot.setY(y);
                setHeight(0);
                Width pos = positionNodes(pseudoRoot,
                                             y,0,false,g);
                // In horizontal layout, positions are stored with x and y swapped, so the
                // accumulated width becomes the height and the other way round.
                if(layoutDirection == kLayoutVertical)
                    {
                        setWidth(pos.width + y);
                        setHeight( getOurHeight() + y );
                    }
                else
                    {
                        setWidth( getOurHeight() + y );
                        setHeight( pos.width + y );
                    }
                // getGraphics() may return null before the component is displayed; the Graphics is
                // disposed only when one was obtained.
                if(g != null)
                    g.dispose();
        }
        // Change type 0 is sent after every relayout; type 1 is sent for clicks in a fold box.
        fireTreeViewChange(TreeViewEvent.POSITIONS_CHANGED, null);
    }

    protected void tidyIcons(Graphics g)
    {
    }
    

    /// Recursively moves (adds the adj into) all the children's X position.
    /// This is done when a node is being centred over its leaves.
    void addXAdjustment(Vector nodes, int adj)
    {
        if(nodes == null) return;

        Enumeration children = nodes.elements();

        Node node;

        while(children.hasMoreElements())
            {
                node = (Node) children.nextElement();
                node.setX(node.getX() + adj);
                addXAdjustment(node.getChildren(getObjToIcon()), adj);
            }
    }


    protected void fireTreeViewChange(int change, Vector items)
    {
        Vector l;
        // The listener list is copied while the lock is held, so listeners can be added or removed
        // during dispatch without the iteration being disturbed.
        synchronized(this)
            {
                if (listeners == null || listeners.size() == 0)
                    return;
                l = (Vector) listeners.clone();
            }
        TreeViewEvent e = new TreeViewEvent(this,change,items);
        Enumeration en = l.elements();
        while(en.hasMoreElements())
            {
                ((TreeViewListener)en.nextElement()).treeViewChange(e);
            }
    }       
        

    ///////////////////////////////////////////////////////////////////////////
    /// Overriden Methods
    ///////////////////////////////////////////////////////////////////////////

    protected void paintIcons(Graphics g, Rectangle bounds)
    {
        paintNodes(g, pseudoRoot, bounds);
    }
    
    private void paintNodes(Graphics g, Node node, Rectangle bounds)
    {
        if(node == null) return;
        Hashtable objToNode = getObjToIcon();
        if(node != pseudoRoot)
            node.paint(g, objToNode,
                       layoutDirection == kLayoutHorizontal,
                       isSelected(node),
                       bounds);
        if(node == pseudoRoot || !node.isFolded())
            {
		Vector children = node == pseudoRoot ? getRootNodes() : node.getChildren(objToNode);
		if(children != null)
		    {
		        Enumeration theChildren = children.elements();
			while(theChildren.hasMoreElements())
			    paintNodes(g, (Node) theChildren.nextElement(), bounds);
		    }
            }
    }

    /// This method only returns true iff a descendent of this node is selected.
    boolean isDescendentSelected(Node node)
    {
        Vector children = node.getChildren(getObjToIcon());

        if(children == null) return false;
        
        Enumeration enon = children.elements();

        while(enon.hasMoreElements())
            {
                Node aNode = (Node) enon.nextElement();
                if(isSelected(aNode))
                    return true;
                if(isDescendentSelected(aNode))
                    return true;
            }
        return false;
    }
    
    /// This determines wheter the node should be folded or unfolded depending
    /// on whether the node is currently folded.
    public void toggleFolding(Node node)
    {
        // A folded node is fully unfolded (level 0), and an unfolded one is folded at itself (-1 <
        // 0).
        Hashtable objToNode = getObjToIcon();
        int fold = 0;
	if(!node.isFolded()) fold = -1;
	setFoldLevel(node, objToNode, fold, 0);
    }

    void setFoldLevel(Node intermediateNode,int fl)
    {
        setFoldLevel(intermediateNode,getObjToIcon(),fl,0);
    }

    /// A fold level of 0 unfolds every node; otherwise every node deeper
    /// than fl is folded.
    void setFoldLevel(Node anIcon,
                      Hashtable objToNode,
                      int fl,
                      int level)
    {
        // Level counts from 0 at the given node, and a node is folded when fl < level. So fl = 1
        // keeps depths 0 and 1 open and folds depth 2 and below, while any negative fl folds every
        // node.
        boolean b = false;
        if(fl != 0)
            b = fl < level;
        anIcon.setFolded(b);
        Vector children = anIcon.getChildren(objToNode);
        if(children != null)
            {
                Enumeration chvalues = children.elements();
                while(chvalues.hasMoreElements())
                    setFoldLevel((Node) chvalues.nextElement(),
                                 objToNode,
                                 fl,
                                 level+1);
            }
    }

    ///////////////////////////////////////////////////////////////////////////
    ///
    /// New method : repaintIcon
    ///
    /// repaintIcon performs a call to the jdk's call to repaint, passing in as
    /// a bounding box the node. This is much faster than repainting the whole
    /// node view.  The method should only be called when the size of the node
    /// hasn't changed so that it really does only repaint one node.
    ///

    public void repaintIcon(Icon node)
    {
        // If the node is hidden by a folded ancestor, repaint that instead.
        Icon toRepaint = ((Node) node).findFoldedParent(getObjToIcon());
	if(toRepaint != null) node = toRepaint;

        int layout = getLayoutDirection();
        Point coord = node.getPosition();
        // Horizontal layout swaps the coordinates.
	if(layout == kLayoutHorizontal)
	    coord = new Point(coord.y, coord.x);
        
        super.repaintIcon(node, coord);
    }

    ///////////////////////////////////////////////////////////////////////////
    ///
    /// New method : calculateRepaintIconSize
    ///
    /// calculates the region, within the view, where node should be repainted.

    Rectangle calculateRepaintIconSize(Icon i, Point coord, Graphics g)
    {
        Rectangle install = super.calculateRepaintIconSize(i,coord,g);
        Rectangle foldBox = ((Node) i).getFoldBox();
        if(foldBox == null) return install;
        // The fold box lies outside the node's own rectangle, so both areas are repainted.
        return foldBox.union(install);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    ///
    /// handleClickInDecoration
    ///
    /// Reports a click in a node's fold box to the tree view listeners.
    ///

    protected void handleClickInDecoration(int x, int y, NodeLocationInfo info)
    {
        if(info.isInFoldBox())
	    fireTreeViewChange(TreeViewEvent.FOLDING, info.getNodes());
    }

    ///////////////////////////////////////////////////////////////////////////
    ///
    /// ForestEvent interface....
    ///
    /// Updates the view in response to changes in the model.
    public void forestChanged(ForestEvent e)
    {
        if(e == null) return;
        
        switch(e.getType())
            {
            // Types 3 and 5 add a subtree, 4 removes one, 1 and 2 force a relayout, and 0 only
            // repaints. Other types are ignored.
            case ForestEvent.NEW_ROOT:
            case ForestEvent.ADD_AND_REDRAW:
                addNodes(e.getElement());
                positionNodes();
                repaint();
                break;
            case ForestEvent.REDRAW:
		if(e.toRoots())
		     {
			 repaint();
		     }
		else
		    {
			// The element may have no icon; only an icon found in the table is passed on to repaintIcon.
			Icon changed = (Icon) getObjToIcon().get(e.getElement());
			if(changed != null)
			    repaintIcon(changed);
		    }
                break;
            case ForestEvent.NODE_DELETED:
                if(removeIcons(e.getElement()))
		    {
			positionNodes();
			repaint();
		    }
                break;
            case ForestEvent.REPOSITION:
                positionNodes();
                repaint();
                break;
            case ForestEvent.REPOSITION_AND_REDRAW:
                positionNodes();
                repaint();
                break;
            }
    }

    void selectRootNode()
    {
        // Select the first root.
        Vector children = getRootNodes();
        
        if(children != null && children.size() != 0)
            setSelection((Node) children.firstElement());
    }

///////////////////////////////////////////////////////////////////////////////
///
/// protected method locateNode
///
///
/// A default implementation of a node location algorithm used by locateNodes.
/// Operates recursively by comparing the (x,y) value to x,y,width and height
/// of each node between two roots in the same plane and similar for each one
/// in each tree and each sub-tree.
/// preconditions: if a point is a leaf of a node, it is a leaf of its parent.
///
/// parameters:
///             node :      The current node in the search.
///             x :         The x coordinate representing (in panel coordinates)
///                         the start of a rectangle to be selected.
///             y :         The y coordinate representing (in panel coordinates)
///                         the start of a rectangle to be selected.             
        
    protected NodeLocationInfo locateNode(Node node, int x, int y, Graphics g)
    {
        Vector inspected = new Vector();
        if(node == null)
            return new NodeLocationInfo(inspected);
	int layout = getLayoutDirection();
        if(node != pseudoRoot)
	    {
                Point coord = node.getPosition();
		// The hit test runs in panel coordinates, so the stored position is swapped for horizontal
		// layout.
		if(layout == kLayoutHorizontal)
		    coord = new Point(coord.y, coord.x);
                int width = node.getTotalWidth(g);
                int height = node.getTotalHeight(g);
                // If the point is inside the rect, match confirmed so return
                if((x >= coord.x)       && (x <= (coord.x + width)) &&
                   (y >= coord.y)       && (y <= (coord.y + height)) )
                    {
                        inspected.addElement(node);
                        return new NodeLocationInfo(inspected);
                    }
                // similarly, we have a match if the point is inside the node's button
                // box.
                Rectangle foldBox = node.getFoldArea();
                if(foldBox != null && foldBox.contains(x,y))
                    {
                        Vector button = new Vector();
                        button.addElement(node);
                        return new NodeLocationInfo(button,true);
                    }
                // No match
                if(node.isFolded())
                    return new NodeLocationInfo(inspected);
                // If the layout is vertical and the bottom of this node's box is
                // below y, no child can contain the point.
                else if((layout == kLayoutVertical) && ((coord.y+height)>y))
                    return new NodeLocationInfo(inspected);
                else if((layout == kLayoutHorizontal) && ((coord.x+width)>x))
                    return new NodeLocationInfo(inspected);
            }
        // performs check on each child.  peels off 1 layer.
	Vector ch =
	    (node==pseudoRoot)?getRootNodes():getNodesChildren(node);
        if(ch != null)
            {
                Enumeration children = ch.elements();
                NodeLocationInfo res = new NodeLocationInfo();
		// Stop once a node or a fold box has been found.
                while(children.hasMoreElements() && (! res.isInFoldBox()) && res.noNodes())
                    {
			//
			// Recurse for each child.
			//
                        Node ncVal = (Node) children.nextElement();
                        res = locateNode(ncVal, x, y, g);
                    }
                return res;
            }
        return new NodeLocationInfo(inspected);
    }
    
    /// Version of locateNode that obtains its own Graphics.
    protected NodeLocationInfo locateNode(Node node, int x, int y)
    {
        Graphics g = getGraphics();
        NodeLocationInfo result = locateNode(node, x, y, g);
        // Unlike positionNodes(), this does not check for a null Graphics.
        g.dispose();
	return result;
    }
    
    /// For consistency with Icon View
    
    protected NodeLocationInfo locateIcon(int x, int y)
    {
        return locateNode(pseudoRoot, x, y);
    }
    
///////////////////////////////////////////////////////////////////////////////
///
/// protected method locateNodes
///
///
/// A default implementation of a node mark algorithm.
/// Operates recursively by comparing the selection area to each one of the
/// roots, and then down a tree by comparing it with each child node of any
/// tree in turn.
///
/// parameters:
///             node :      The current node in the search.
///             selectionRect: A rectangle in panel coordinates representing
///                         the selection to be done.
protected NodeLocationInfo locateNodes(Node node,
				       Rectangle selectionRect, Graphics g)
{
    if(node == null || selectionRect == null)
	return new NodeLocationInfo(null);
    
    Vector result = new Vector();

    int layout = getLayoutDirection();
    if(node != pseudoRoot)
	{
	    Point coord = node.getPosition();
	    if(layout == kLayoutHorizontal)
		coord = new Point(coord.y, coord.x);
	    
	    int width = node.getTotalWidth(g);
	    int height = node.getTotalHeight(g);
	    
	    Rectangle nodeRect =
		new Rectangle(coord.x, coord.y, width, height);
	    
	    Rectangle overlap =
		selectionRect.intersection(nodeRect);

	    // If the Node Rect contains the selection Rect, match confirmed so we can return.
	    if(overlap.equals(selectionRect))
		{
		    result.addElement(node);
		    return new NodeLocationInfo(result);
		}
	    
	    // Similarly, we return if the node's button box contains the
	    // selection as this is just a special case of the node.
	    Rectangle foldBox = node.getFoldArea();
	    if(foldBox != null && selectionRect.intersection(foldBox).equals(selectionRect))
		{
		    Vector button = new Vector();
		    button.addElement(node);
		    return new NodeLocationInfo(button, true);
		}
	    
	    // Nodes partially covered by the selection are included too.
	    if(selectionRect.intersects(nodeRect))
		result.addElement(node);
	    
	    if(node.isFolded())
		return new NodeLocationInfo(result);
	    
	    // If the bottom (or right, when horizontal) of this node's box
	    // lies beyond the selection, no child can be selected.
	    if((layout == kLayoutVertical &&
		(coord.y+height) > (selectionRect.y + selectionRect.height)) |
	       (layout == kLayoutHorizontal &&
		(coord.x+width) > (selectionRect.x + selectionRect.width)))     // horizontal.
		return new NodeLocationInfo(result);
	}
    
    // performs check on each child.  peels off 1 layer.
    Vector ch =
	(node==pseudoRoot)?getRootNodes():getNodesChildren(node);
    if(ch != null)
	{
	    Enumeration children = ch.elements();
	    Vector res = null;
	    while(children.hasMoreElements())
		{
		    //
		    // Recurse, and combine results, for each child.
		    //
		    Node ncVal = (Node) children.nextElement();
		    // Results from all children are combined, unlike locateNode, which stops at the first
		    // hit.
		    res = locateNodes(ncVal, selectionRect, g).getNodes();
		    if(res != null)
			{
			    Enumeration en = res.elements();
			    while(en.hasMoreElements())
				result.addElement(en.nextElement());
			}
		}
	    return new NodeLocationInfo(result);
	}
    return new NodeLocationInfo(result);
}

/// Version of locateNodes that obtains its own Graphics.
protected NodeLocationInfo locateNodes(Node node,
				       Rectangle selectionRect)
{
    Graphics g = getGraphics();
    NodeLocationInfo result = locateNodes(node, selectionRect, g);
    g.dispose();
    return result;
}

/// For consitency with IconView namespace

protected NodeLocationInfo locateIcons(Rectangle selectionRect)
{
    return locateNodes(pseudoRoot, selectionRect);
}

///////////////////////////////////////////////////////////////////////////////
///
/// protected method getNodesChildren(Node)
///
///
/// A way to get a vector containing the children of the node.
///
protected Vector getNodesChildren(Node node)
{
    return node.getChildren(getObjToIcon());
}

/// listener protection and management.
public synchronized void addTreeViewListener(TreeViewListener l)
{
    // The list is created lazily, and it is transient, so after deserialization it is null until a
    // listener is added.
    if(listeners == null)
	listeners = new Vector();
    listeners.addElement(l);
}
public synchronized void removeTreeViewListener(TreeViewListener l)
{
    if(listeners == null) return;
    listeners.removeElement(l);
}

public boolean hasIcons()
{
    if(getRootNodes()==null || getRootNodes().size()==0) return false;
    else return true;
}

/////////////////////
/**
 * Private Instance Data
 */
/////////////////////

private Node pseudoRoot = new Node();  /// used as the tree's root in order to facillitate the
/// application of a recursive tree printer/walker.
private Vector rootNodes;              /// contains the roots of the trees/digraphs in the forest.
private int justification;             /// Current justification (left or centred) in use.
private int layoutDirection;           /// Current orientation (horizontal or vertical) in use.

protected TreeInfo treeInfo;           /// associates the forest with an object.
//
// The listeners do not need to be serialized
private transient Vector listeners;    /// obtains a list of observers of this view so they can
/// receive TreeViewEvents.

}
