/*
 * Shows one icon per represented object in an AWT panel, lays the icons out in rows, and turns
 * mouse gestures into selection changes. addObject and bulkAdd build each Icon through addIcon and
 * store it in two places: the icons vector, which sets layout and hit-test order, and objToIcon,
 * which finds an icon by its representee. tidyIcons places the icons in equal cells and records
 * the size that getPreferredSize reports; when no Graphics exists yet, it sets needTidy and paint
 * does the layout later. The selection lives in a SelectedIcons model that this view listens to:
 * the view repaints the changed icons and re-fires each event to its own listeners with itself as
 * the source. Label editing reuses one TextField, and its text must pass as a Java identifier
 * before it reaches the EditInfoFinder.
 */
package com.torvolio.tree;

import com.torvolio.app.ErrorDialog;
import com.torvolio.app.ErrorSeverity;
import com.torvolio.docstruct.JavaTokenChecker;
import com.torvolio.ewt.JDColours;
import com.torvolio.util.Repository;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The view is its own listener for mouse, label-editor, selection-model and parent-resize events,
 * so every handler works on the shared fields below.
 */
public class IconView extends Panel
    implements
        MouseListener, MouseMotionListener,
        ActionListener, KeyListener,
	IconSelectionListener, NonChangingIconSelectionListener,
	ComponentListener
{
    /**
     * Starting value for margin; the layout in tidyIcons uses the spacing fields, not margin.
     */
    public static final int kDefaultMargin= 20;

    private SelectedIcons selection;
    /**
     * Set on press only when multiple selection is allowed; dragging uses it as the fixed corner
     * of the rubber band, and it is cleared on a release that ends a drag.
     */
    private Point mouseDownPoint;
    /**
     * Rectangle currently drawn in XOR mode; when it is non-null, mouseReleased treats the gesture
     * as a rubber-band drag rather than a click.
     */
    private Rectangle selectionRect;
    /**
     * One editor reused for every label edit; it is a child of the panel only while an edit is in
     * progress.
     */
    private TextField labelEditor= new TextField();
    /**
     * Icon whose label is being edited, or null; a selection change applies any pending edit
     * first.
     */
    private Icon editedIcon;

    /**
     * Maps each representee to its Icon; its keys are what getDisplayedObjects returns.
     */
    private Hashtable objToIcon;

    private int margin;
    /**
     * Extent computed by tidyIcons from the occupied cells and reported as the preferred size.
     */
    private int width;
    private int height;

    private IconInfoFinder iconInfoFinder;

    /**
     * Icons in insertion order; this order decides where each icon is placed and which icon wins
     * when several overlap a point.
     */
    private Vector icons= new Vector();
    private int iconVSpacing= 10;
    private int iconHSpacing= 10;
    /**
     * Set when tidyIcons had no Graphics to measure with; the next paint performs the postponed
     * layout and clears it.
     */
    private boolean needTidy= false;

    private boolean allowMultipleSel= true;

    /**
     * Created lazily by their getters; marked transient so they are not serialized with the panel.
     */
    private transient Vector iconSelectionListeners;
    private transient Vector nonChangingIconSelectionListeners;

    public IconView(IconInfoFinder iconInfoFinder) {
        this.iconInfoFinder= iconInfoFinder;
        margin= kDefaultMargin;
        objToIcon= new Hashtable();
        // With no layout manager, the label editor added during an edit is not repositioned by
        // one.
        setLayout(null);
        setBackground(JDColours.getBeansAreaBG());
        setForeground(JDColours.getBeansAreaFG());
        addMouseListener(this);
        addMouseMotionListener(this);
        selection= new SelectedIcons();
        // Registering with the selection model makes every selection change come back through
        // selectionChanged or selectionNotChanged.
        selection.addIconSelectionListener(this);
	selection.addNonChangingIconSelectionListener(this);
        labelEditor.setVisible(false);
        labelEditor.addActionListener(this);
        labelEditor.addKeyListener(this);
    }

    public void onClear()
    {
	removeAllIcons();
    }
    /**
     * Unhooks the listeners registered in the constructor, so after this call the view no longer
     * reacts to mouse, editor or selection events.
     */
    public void onClose()
    {
	onClear();
	removeMouseListener(this);
        removeMouseMotionListener(this);
	if (selection != null)
	{
	    selection.removeIconSelectionListener(this);
	    selection.removeNonChangingIconSelectionListener(this);
	}
	if (labelEditor != null)
	{
	    labelEditor.removeActionListener(this);
	    labelEditor.removeKeyListener(this);
	}
    }

    protected Vector getIcons() { return icons; }

    protected void setIconInfoFinder(IconInfoFinder iconInfoFinder) {
        this.iconInfoFinder= iconInfoFinder;
    }

    protected int getMargin() { return margin; }

    protected void setMargin(int margin) { this.margin= margin; }

    protected Hashtable getObjToIcon() { return objToIcon; }

    /**
     * Each value in objToIcon is cast to Node and closed, then the map and the selection are
     * emptied; the icons vector is left as it is.
     */
    void clearExistingNodes()
    {
	Enumeration enumeration = objToIcon.elements();
	while (enumeration.hasMoreElements())
	{
	    ((Node) enumeration.nextElement()).onClose();
	}
	objToIcon.clear();
	if (selection != null) selection.clear();
    }

    protected int getOurWidth() { return width; }

    protected void setWidth(int width) { this.width= width; }

    protected int getOurHeight() { return height; }

    protected void setHeight(int height) { this.height= height; }

    protected void setDimensions(int width, int height) {
        this.width= width;
        this.height= height;
    }

    protected int getIconX(Icon icon) {
        return icon.getPosition().x;
    }

    protected int getIconY(Icon icon) {
        return icon.getPosition().y;
    }

    public void setAllowMultipleSelection(boolean flag) {
        allowMultipleSel= flag;
    }

    protected SelectedIcons getSelectedIcons() { return selection; }

    protected void removeIconFromSelection(Icon icon) {
        selection.removeIcon(icon);
    }

    /**
     * An empty vector makes the model replace the whole selection with nothing.
     */
    public void deselectAll() { selection.setSelectedIcons(new Vector()); }
    public void addSelectedIcon(Icon anIcon) {
        // In single-selection mode, the existing selection is dropped first so that at most one
        // icon stays selected.
        if (!allowMultipleSel && selection.getSize() != 0)
            deselectAll();
        selection.addIcon(anIcon);
    }

    public void toggleSelectedIcon(Icon anIcon) {
        // In single-selection mode, toggling an unselected icon replaces the selection, while
        // toggling the selected one removes it and leaves nothing selected.
        if (!allowMultipleSel && !selection.contains(anIcon)) {
            setSelection(anIcon);
        } else {
            selection.toggleIcon(anIcon);
        }
    }

    public void setSelection(Icon newSelection) {
        Vector temp= new Vector();
        temp.addElement(newSelection);
        selection.setSelectedIcons(temp);
    }

    public void setSelection(Vector newSelection) {
        // In single-selection mode, the caller's own vector is cut down in place to its first
        // element, so [a, b, c] becomes [a] and the caller sees that change.
        if (!allowMultipleSel && newSelection != null) {
            if (newSelection.size() > 1) {
                Object firstElement= newSelection.elementAt(0);
                newSelection.removeAllElements();
                newSelection.addElement(firstElement);
            }
        }
        selection.setSelectedIcons(newSelection);
    }

    public void addSelection(Vector newSelection)
    {
        if (!allowMultipleSel)
        {
            // If multiple selection is disabled, then the semantics are
	    // the same as setSelection, because adding to the selection
	    // would make more than one selected.
            setSelection(newSelection);
        }
	else
	{
	    selection.addSelectedIcons(newSelection);
	}
    }

    public void toggleSelection(Vector newSelection)
    {
        if (!allowMultipleSel)
        {
            // If multiple selection is disabled, then the semantics are
	    // the same as deselectAll, because toggling the selection
	    // of the new selection (which is potentially already fully
	    // selected) could remove the already selected object as well
	    // as any extraneous ones from the new selection.
            deselectAll();
        }
	else
	{
	    selection.toggleSelectedIcons(newSelection);
	}
    }

    /**
     * Null entries are skipped; the other objects are looked up through objToIcon, and the
     * resulting icons replace the selection.
     */
    public void setSelected(Object[] objects) {
        if (objects != null) {
            Vector nodes= new Vector();
            for (int i= 0; i < objects.length; ++i) {
		if (objects[i] != null)
                    nodes.addElement(findIcon(objects[i]));
            }
            setSelection(nodes);
        }
    }

    public Vector getSelection() {
        return selection.getSelectedIcons();
    }

    /**
     * Converts the selected icons back to their representees, keeping selection order.
     */
    public Object[] getSelected() {
        Enumeration enumeration= getSelection().elements();
        Object[] realSelected= new Object[getSelection().size()];
        int i= 0;
        while (enumeration.hasMoreElements()) {
            realSelected[i++]= ((Icon) enumeration.nextElement()).getRepresentee();
        }
        return realSelected;
    }

    /**
     * Both edges are inclusive, so for an icon at (10,10) that is 40 wide and 50 high, the point
     * (50,60) still hits it. The first icon in vector order wins, so the result holds zero or one
     * node.
     */
    protected NodeLocationInfo locateIcon(Graphics g, int x, int y) {
        Vector found= new Vector();
        Enumeration enumeration= icons.elements();
        while (enumeration.hasMoreElements()) {
            Icon icon= (Icon) enumeration.nextElement();
            Point iconPos= icon.getPosition();
            int width= icon.getTotalWidth(g);
            int height= icon.getTotalHeight(g);
            if (x >= iconPos.x && x <= (iconPos.x + width)
                && y >= iconPos.y && y <= (iconPos.y + height)) {
                found.addElement(icon);
                return new NodeLocationInfo(found);
            }
        }
        return new NodeLocationInfo(found);
    }

    protected NodeLocationInfo locateIcon(int x, int y) {
        // A temporary Graphics is needed only to measure icon sizes, and it is disposed before
        // returning.
        Graphics g= getGraphics();
        NodeLocationInfo returnVal= locateIcon(g, x, y);
        g.dispose();
        return returnVal;
    }

    /**
     * If the rectangle lies wholly inside one icon, only that icon is returned at once. For
     * example, (15,15,5,5) inside an icon at (10,10,40,50) selects just that icon. Otherwise every
     * icon the rectangle touches is collected.
     */
    protected NodeLocationInfo locateIcons(Graphics g, Rectangle r) {
        Vector found= new Vector();
        Enumeration enumeration= icons.elements();
        while (enumeration.hasMoreElements()) {
            Icon icon= (Icon) enumeration.nextElement();
            Point iconPos= icon.getPosition();
            int width= icon.getTotalWidth(g);
            int height= icon.getTotalHeight(g);
            Rectangle iconRect= new Rectangle(iconPos.x, iconPos.y,
                width, height);
            Rectangle intersect= r.intersection(iconRect);
            if (intersect.equals(r)) { // whole of selection rect inside icon
                found.addElement(icon);
                return new NodeLocationInfo(found);
            } else if (r.intersects(iconRect)) { // intersection
                found.addElement(icon);
            }
        }
        return new NodeLocationInfo(found);
    }

    protected NodeLocationInfo locateIcons(Rectangle r) {
        Graphics g= getGraphics();
        NodeLocationInfo returnVal= locateIcons(g, r);
        g.dispose();
        return returnVal;
    }

    /**
     * Drawing the same rectangle again in XOR mode restores the pixels beneath it, so the stored
     * rectangle must match exactly what was drawn.
     */
    protected void clearSelectionRect() {
        Graphics g= getGraphics();
        if (g != null && selectionRect != null) {
            g.setColor(Color.white);
            g.setXORMode(Color.black);
            g.drawRect(selectionRect.x, selectionRect.y, selectionRect.width,
                selectionRect.height);
        }
        selectionRect= null;
        g.dispose();
    }

    /**
     * The corners are normalised: pressing at (100,80) and dragging to (60,90) gives x=60, y=80,
     * width 40, height 10. The old band is erased before the new one is drawn.
     */
    protected void setSelectionRect(int x1, int y1, int x2, int y2) {
        clearSelectionRect();
        Graphics g= getGraphics();
        if (g != null) {
            int width= x1 - x2;
            int height= y1 - y2;
            selectionRect= new Rectangle(x1 < x2 ? x1 : x2, y1 < y2 ? y1 : y2,
                width >= 0 ? width : -width,
                height >= 0 ? height : -height);
            g.setColor(Color.white);
            g.setXORMode(Color.black);
            g.drawRect(selectionRect.x, selectionRect.y,
                selectionRect.width, selectionRect.height);
        }
        g.dispose();
    }

    /**
     * A hit on an icon selects it, with shift toggling instead; any other press goes to the
     * decoration hook.
     */
    protected void handleSingleSelModeSelectionGesture(int x, int y,
						       boolean isShiftDown)
    {
	NodeLocationInfo found= locateIcon(x,y);
	if (found.reallyInNodeIcon())
	{
            doSingleSelection(x, y, found, isShiftDown);
            return;
        }
	handleClickInDecoration(x, y, found);
    }

    protected void doSingleSelection(int x, int y, NodeLocationInfo found,
				     boolean addToSelection)
    {
	// No node under the point means the click landed on empty space, which clears the selection.
	Vector mightBeLabel= found.getNodes();
	if (mightBeLabel.size() == 0)
	{
	    deselectAll();
	    return;
	}
	Icon icon= (Icon) mightBeLabel.firstElement();
	if (addToSelection)
	    toggleSelectedIcon(icon);
	else
	    setSelection(icon);
	Object representee= icon.getRepresentee();
	// Editing starts only when the finder supports edits for this object and the click falls below
	// the image, in the caption. For an icon whose top is at 10 with an image 32 high, a click at
	// y=45 gives 35 > 32, so editing starts.
	if  
	(
	    iconInfoFinder instanceof EditInfoFinder
	    && ((EditInfoFinder) iconInfoFinder).allowEdit(representee)
	    && (y - getIconY(icon) > icon.getImageHeight())
	)
	{
	    startEditing(icon);
	}
    }

    /**
     * Empty hook that subclasses can fill to handle clicks that hit no icon.
     */
    protected void handleClickInDecoration(int x, int y, NodeLocationInfo found)
    {
    }
    public synchronized boolean imageUpdate(Image img, int infoflags, int x,
        int y, int width, int height) {
	// Once the image is fully loaded with known width and height, the icons are laid out again and
	// false stops further updates; otherwise true keeps the notifications coming.
	if ((infoflags&ImageObserver.ALLBITS)!=0
	    && (infoflags&ImageObserver.HEIGHT)!=0
	    && (infoflags&ImageObserver.WIDTH)!=0)
	{
            tidyIcons();
	    return false;
	}
	return true;
    }

    public void mouseReleased(MouseEvent e) {
        // In single-selection mode the press already did the work, so the release is ignored.
        if (!allowMultipleSel) return;
        // No rectangle means no drag happened, so the release is handled as a plain click.
        if (selectionRect == null) {
            handleSingleSelModeSelectionGesture(e.getX(), e.getY(),
        	    e.isShiftDown());
            return;
        }
        mouseDownPoint= null;
        Rectangle r= selectionRect;
        NodeLocationInfo found= locateIcons(r);
        clearSelectionRect();
        if (found.reallyInNodeIcon()) {
            Vector icons= found.getNodes();
            // Shift toggles the icons under the rectangle; without shift they replace the
            // selection.
            if (e.isShiftDown())
        	toggleSelection(icons);
            else
        	setSelection(icons);
            if (iconInfoFinder instanceof EditInfoFinder) {
        	if (icons != null && icons.size() == 1) {
        	    // maybe do some editing
        	    Icon icon= (Icon) icons.firstElement();
        	    // The caption rectangle starts at the icon's x, just below its image; editing
        	    // starts only when the whole drag rectangle lies inside it.
        	    int labelLow= getIconY(icon) + icon.getImageHeight();
        	    int labelLeft= getIconX(icon);
        	    Graphics g= getGraphics();
        	    Rectangle label= new Rectangle(labelLeft, labelLow,
        		icon.getCaptionWidth(g), icon.getCaptionHeight(g));
        	    g.dispose();
        	    if (r.intersection(label).equals(r)) {
        		// edit just this node iff selection rect lies within the label
        		startEditing(icon);
        	    }
        	}
            }
        } else {
	    handleClickInDecoration(e.getX(), e.getY(), found);
	}
    }

    public void mousePressed(MouseEvent e) {
        // Single-selection mode acts immediately on press; multiple-selection mode only records
        // the anchor for a possible drag.
        if (!allowMultipleSel) {
            handleSingleSelModeSelectionGesture(e.getX(), e.getY(),
        	    e.isShiftDown());
            return;
        }
        mouseDownPoint= e.getPoint();
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        // The rubber band is redrawn from the anchor to the current pointer position on every drag
        // event.
        if (mouseDownPoint == null || !allowMultipleSel) return;
        setSelectionRect(mouseDownPoint.x, mouseDownPoint.y, e.getX(), e.getY());
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void selectionChanged(IconSelectionEvent e) {
        // Events from any model other than this view's own selection are ignored.
        if (e.getSource() != selection)
            return;
        // Applies the pending label edit before the selection moves away from the edited icon.
        if (editedIcon != null)
            applyLabelEdit(); // in case of change to old label
	Vector deltaList= e.getDeltaList();
	// Only the icons listed in the delta are repainted, not the whole panel.
	if (deltaList != null)
        {
	  repaintIcons(deltaList);
        }
        // Re-fires the change with this view as the source, so outside listeners never see the
        // internal model.
        processIconSelection(new IconSelectionEvent
            (this, e.getType(), e.getDeltaList()));
    }

    public void selectionNotChanged(NonChangingIconSelectionEvent e)
    {
	// Forwards the notice with this view as the source.
	processNonChangingIconSelection(new NonChangingIconSelectionEvent(this));
    }

    /**
     * Factory hook used by addIcon; subclasses can return their own Icon types.
     */
    protected Icon newIcon() { return new Icon(); }

    /**
     * The icons are laid out again on every validate, so the preferred size follows the current
     * container size.
     */
    public void validate() {
        super.validate();
        tidyIcons();
    }

    public Dimension getPreferredSize() {
        return new Dimension(getOurWidth() , getOurHeight());
    }

    /**
     * paint fills the clip area itself, so the default AWT background clear is skipped.
     */
    public void update(Graphics graphics) { paint(graphics); }

    public void paint(Graphics graphics) {
        Rectangle clip= graphics.getClipRect();
        // With no clip set, the whole panel is repainted.
        if (clip == null) {
            clip= new Rectangle(getSize());
        }
        graphics.setColor(getBackground());
        // The postponed layout runs before anything is drawn, so icons are painted at their
        // current positions.
        if (needTidy) {
            tidyIcons(graphics);
    	needTidy= false;
        }
        graphics.fillRect(clip.x, clip.y, clip.width, clip.height);
        paintIcons(graphics, clip);
    }

    protected void paintIcons(Graphics graphics, Rectangle clip) {
        Enumeration enumeration= icons.elements();
        while (enumeration.hasMoreElements()) {
            Icon icon= (Icon) enumeration.nextElement();
            icon.paint(graphics, objToIcon, isSelected(icon));
        }
    }

    protected void repaintIcons(Vector edited) {
        Enumeration elements= edited.elements();
        while (elements.hasMoreElements()) {
            Icon icon= (Icon) elements.nextElement();
            repaintIcon(icon);
        }
    }

    public void repaintIcon(Icon icon) {
	repaintIcon(icon, icon.getPosition());
    }
    /**
     * Adds a 4-pixel border on every side: an icon at (20,30) that is 40 wide and 50 high gives
     * (16,26,48,58).
     */
    Rectangle calculateRepaintIconSize(Icon icon, Point p, Graphics g)
    {
        return new Rectangle
	(
	    p.x - 4,
	    p.y - 4,
	    icon.getTotalWidth(g) + 8,
	    icon.getTotalHeight(g) + 8
        );
    }
    /**
     * Paints at once through a clipped Graphics instead of queuing a repaint; nothing happens
     * while the component has no Graphics.
     */
    public void repaintIcon(Icon icon, Point p)
    {
        Graphics graphics= getGraphics();
        if (graphics != null)
        {
	    Rectangle iconRect= calculateRepaintIconSize(icon, p, graphics);
            graphics.setClip
            (
                iconRect.x, iconRect.y, iconRect.width, iconRect.height
            );
            paint(graphics);
            graphics.dispose();
        }
    }

    /**
     * The width and height maxima may come from different icons; together they form the cell size
     * for every icon.
     */
    protected Dimension getMaxIconSize(Graphics g) {
        Dimension size= new Dimension(0, 0);
        Enumeration enumeration= icons.elements();
        while (enumeration.hasMoreElements()) {
            Icon icon= (Icon) enumeration.nextElement();
    	    size.width= Math.max(size.width,
    		icon.getTotalWidth(g));
            size.height= Math.max(size.height
		                  , icon.getTotalHeight(g));
        }
        return size;
    }

    /**
     * Inside a ScrollPane, the parent's size is the visible area used for wrapping; elsewhere the
     * panel's own size is used.
     */
    protected Dimension getTidyingSize() {
        Component parent= getParent();
        if (parent instanceof ScrollPane) {
            return parent.getSize();
        } else {
    	return getSize();
        }
    }

    /**
     * Icons fill equal cells in row order and are each centred in their cell. A row wraps when the
     * next cell would pass the available width. With width 200, cell width 50 and spacing 10,
     * cells start at x=10, 70 and 130; the next would reach 190+50 > 200, so it wraps. width and
     * height track the far edges of the occupied cells.
     */
    protected void tidyIcons(Graphics graphics) {
        Dimension size= getTidyingSize();
        Dimension maxIconSize= getMaxIconSize(graphics);
        Enumeration enumeration= icons.elements();
        int x= iconHSpacing;
        int y= iconVSpacing;
        int width= 0;
        int height= 0;
        while (enumeration.hasMoreElements()) {
            Icon icon= (Icon) enumeration.nextElement();
            Dimension offset= icon.getSize();
            icon.setX(x + (maxIconSize.width - offset.width) / 2);
            icon.setY(y + (maxIconSize.height - offset.height) / 2);
            width= Math.max(width, x + maxIconSize.width);
            height= Math.max(height, y + maxIconSize.height);
            x+= maxIconSize.width + iconHSpacing;
            if (x + maxIconSize.width > size.width) {
        	x= iconHSpacing;
        	y+= maxIconSize.height + iconHSpacing;
            }
        }
        setDimensions(width, height);
    }

    /**
     * Without a Graphics, the layout is postponed to the next paint through needTidy.
     */
    protected void tidyIcons() {
        Graphics g= getGraphics();
        if (g != null) {
            tidyIcons(g);
            g.dispose();
        } else {
    	needTidy= true;
        }
    }

    /**
     * Invalidating and then validating the parent makes the container pick up the new preferred
     * size.
     */
    protected void doValidation() {
        invalidate();
        Container cont= getParent();
        if (cont != null) {
            cont.validate();
        }
    }

    protected Icon findIcon(Object representee) {
        return (Icon) objToIcon.get(representee);
    }

    /**
     * Icons are deleted without per-icon layout, and the layout and validation then run once at
     * the end.
     */
    public void removeAllIcons() {
        Enumeration enumeration= objToIcon.elements();
        while (enumeration.hasMoreElements()) {
            deleteIcon((Icon) enumeration.nextElement(),false);
        }
        tidyIcons();
        doValidation();
    }

    /**
     * Returns true whether or not an icon existed for the representee.
     */
    protected boolean removeIcons(Object representee) {
        Icon icon= findIcon(representee);
        if (icon != null) {
            deleteIcon(icon);
        }
        return true;
    }

    protected void deleteIcon(Icon icon) {
	deleteIcon(icon, true);
    }

    /**
     * Removes the icon from both collections and from the selection; callers doing bulk removal
     * pass false and lay out once themselves.
     */
    protected void deleteIcon(Icon icon, boolean tidyAndValidate) {
        objToIcon.remove(icon.getRepresentee());
        icons.removeElement(icon);
        if (selection.contains(icon)) {
            selection.removeIcon(icon);
        }
	if (tidyAndValidate)
	{
            tidyIcons();
            doValidation();
	}
    }

    /**
     * Adds every object without per-object layout, then lays out and validates once.
     */
    public void bulkAdd(Vector v) {
        for (Enumeration e= v.elements(); e.hasMoreElements();)
        {
            addObject(e.nextElement(), false);
        }
        tidyIcons();
        doValidation();
    }

    public void addObject(Object representee)
    {
        addObject(representee, true);
    }

    public void addObject(Object representee, boolean tidyAndValidate)
    {
        // New icons are appended, so they are placed after all existing icons.
        icons.addElement(addIcon(representee));
	if (tidyAndValidate)
	{
            tidyIcons();
            doValidation();
	}
    }

    /**
     * Registers the icon only in objToIcon; putting it into the icons vector is the caller's job.
     */
    protected Icon addIcon(Object representee)
    {
        Icon icon= newIcon();
        icon.setRepresentee(representee);
        icon.setIconInfoFinder(iconInfoFinder);
        objToIcon.put(representee, icon);
        return icon;
    }

    protected Vector getIconSelectionListeners() {
        if (iconSelectionListeners == null) {
            iconSelectionListeners= new Vector();
        }
        return iconSelectionListeners;
    }

    public void addIconSelectionListener(IconSelectionListener l) {
        Vector listeners= getIconSelectionListeners();
        // Null and duplicate listeners are ignored, and the check and the add happen together
        // under the vector's lock.
        synchronized (listeners) {
            if (l != null && !listeners.contains(l)) {
                listeners.addElement(l);
            }
        }
    }

    public void removeIconSelectionListener(IconSelectionListener l) {
        getIconSelectionListeners().removeElement(l);
    }

    protected void processIconSelection(IconSelectionEvent e) {
        // Dispatching over a clone lets listeners add or remove themselves during the call.
        Vector listeners= (Vector) getIconSelectionListeners().clone();
        for (Enumeration enumeration= listeners.elements(); enumeration.hasMoreElements();) {
            ((IconSelectionListener) enumeration.nextElement()).selectionChanged(e);
        }
    }

    protected Vector getNonChangingIconSelectionListeners() {
        if (nonChangingIconSelectionListeners == null) {
            nonChangingIconSelectionListeners= new Vector();
        }
        return nonChangingIconSelectionListeners;
    }

    public void addNonChangingIconSelectionListener
    (
	NonChangingIconSelectionListener l
    )
    {
        Vector listeners= getNonChangingIconSelectionListeners();
        synchronized (listeners) {
            if (l != null && !listeners.contains(l)) {
                listeners.addElement(l);
            }
        }
    }

    public void removeNonChangingIconSelectionListener
    (
	NonChangingIconSelectionListener l
    )
    {
        getNonChangingIconSelectionListeners().removeElement(l);
    }

    protected void processNonChangingIconSelection
    (
	NonChangingIconSelectionEvent e
    )
    {
        Vector listeners= (Vector) getNonChangingIconSelectionListeners().clone();
	Enumeration enumeration= listeners.elements();
	while (enumeration.hasMoreElements())
	{
            NonChangingIconSelectionListener l =
	        (NonChangingIconSelectionListener)enumeration.nextElement();
	    l.selectionNotChanged(e);
	}
    }

    protected boolean isSelected(Icon icon) {
        return getSelection().contains(icon);
    }

    /**
     * True when at least one icon is shown.
     */
    public boolean hasIcons() {
        return (icons.size() <= 0) ? false : true;
    }

    public Enumeration getDisplayedObjects() {
        return objToIcon.keys();
    }

    protected Icon getEditedIcon() {
        return editedIcon;
    }

    /**
     * Pressing Enter in the label editor commits the edit.
     */
    public void actionPerformed(ActionEvent e) {
        applyLabelEdit();
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        // Escape ends the edit without applying the typed text.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            stopEditing();
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void applyLabelEdit() {
        String newLabel= labelEditor.getText();
        // Invalid text leaves the editor open so the user can correct it.
        if (!isValidIdentifier(newLabel)) {
    	return;
        }
        // The representee is captured before stopEditing clears editedIcon. The cast below relies
        // on edits starting only when the finder is an EditInfoFinder.
        Object node= editedIcon.getRepresentee();
        stopEditing();
        ((EditInfoFinder) iconInfoFinder).setNewLabel(node, newLabel, this);
    }

    /**
     * Bad characters are checked first, with a different message for the first character than for
     * later ones; an empty name is checked after that. Each failure shows an error dialog and
     * returns false.
     */
    private boolean isValidIdentifier(String ident) {
        JavaTokenChecker checker = new JavaTokenChecker(ident, false);
        if (!checker.isOK()) {
            if (checker.problemAtStart()) {
                ErrorDialog.reportErrorText(this, 
                    localise("ParamInfoNameBadFirst") +
                    " '" + checker.getBadChar() + "'.",
                    ErrorSeverity.ERROR);
                return false;
            } else {
                ErrorDialog.reportErrorText(this, 
                    localise("ParamInfoNameBadChar") +
                    " '" + checker.getBadChar() + "'.",
                    ErrorSeverity.ERROR);
                return false;
            }
        } else if (checker.isEmpty()) {
            ErrorDialog.reportErrorText(this, 
                    localise("ParamInfoEmptyName"),
                    ErrorSeverity.ERROR);
            return false;
        }
        return true;
    }

    public void startEditing(Icon iconToBeEdited) {
        // An edit already in progress is committed before the editor moves to another icon.
        if (editedIcon != null) {
            applyLabelEdit();
        }
        editedIcon= iconToBeEdited;
        add(labelEditor);
        editedIcon.startEdit(labelEditor);
        repaint();
        invalidate();
        validate();
    }

    public void stopEditing() {
        // Does nothing when no edit is in progress.
        if (editedIcon != null) {
            remove(labelEditor);
            editedIcon.stopEdit();
            labelEditor.setVisible(false);
            editedIcon= null;
        }
    }

    /**
     * Listens to the given container, but componentResized reacts only when the event source is
     * this view's parent.
     */
    public void setResizeDependency(Container context) {
        context.addComponentListener(this);
    }

    public void componentResized(ComponentEvent e) {
        // A resized parent changes the wrapping width, so the icons are laid out again and the
        // parent revalidated.
        if (e.getSource() != getParent()) return;
        tidyIcons();
        invalidate();
        getParent().validate();
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }

    public String localise(String key) {
        // Looks the key up in the shared local resource bundle.
        return Repository.getLocalBundle().getString(key);
    }
}
