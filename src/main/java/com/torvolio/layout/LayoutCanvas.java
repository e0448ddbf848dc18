package com.torvolio.layout;

import com.torvolio.app.Task;
import com.torvolio.elf.interfaces.ComponentInterface;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.awt.WindowElf;
import com.torvolio.elf.java.lang.CreateObjectElfException;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.ewt.DraggerCanvas;
import com.torvolio.translate.TranslatableComponent;
import com.torvolio.translate.TranslatableDimensions;
import com.torvolio.translate.TranslatableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;

/**
 * Canvas that displays components contained in a layout.
 */
public class LayoutCanvas extends DraggerCanvas implements Observer,
		LayoutDisplay {
	static final long serialVersionUID = 682081427811875586L;

	// size of handles in pixels
	static final int HANDLE_SIZE = 5;

	static final int HANDLE_SIZE2 = HANDLE_SIZE / 2;

	// Command objects
	ZoomCmd zoomInCmd = new ZoomCmd(this, 2.0);

	ZoomCmd zoomOutCmd = new ZoomCmd(this, 1.0 / 2.0);

	ZoomNormCmd zoomNormCmd = new ZoomNormCmd(this);

	SelectAllCmd selectAllCmd = new SelectAllCmd(this);

	// model for display
	LayoutModel model;

	double scale = 1.0; // scale=1.0 means normal scale, scale =2.0 means
							// double normal scale...

	LayoutEditor editor;

	/**
	 * Set the editor that contains this container.
	 */
	public void setEditor(LayoutEditor e) {
		editor = e;
		this.setContainer(editor.model);
	}

	public LayoutCanvas getCanvas() {
		return this;
	}

	/**
	 * Set the container that is being edited.
	 */
	public void setContainer(LayoutModel c) {
		model = c;
		checkComponentSizes();
		model.addObserver(this);
		model.deselectAll();
	}

	/**
	 * Check components to ensure they have valid sizes; if any do not, set the
	 * sizes based on their instances' preferred sizes.
	 */
	protected void checkComponentSizes() {
		TranslatableLayout layout = model.getLayout();

		// Only a null layout uses explicit sizes; any other layout, or no layout, leaves the
		// children untouched.
		if (layout == null || !layout.isNullLayout())
			return;

		Enumeration e = layout.getTRLayoutChildren();
		while (e.hasMoreElements()) {
			Object kid = e.nextElement();
			if (kid instanceof WindowElf)
				continue;

			try {
				// A child that does not implement TranslatableDimensions throws ClassCastException
				// here; it is caught below, so one bad child does not stop the others from being
				// sized.
				TranslatableDimensions child = (TranslatableDimensions) kid;

				if (child.hasTRDimensionsSet())
					continue; // size OK

				Dimension size = child.getTRInstancePreferredSize();

				// A zero preferred width or height becomes 40 or 20, so every component gets an
				// area that can be seen and grabbed.
				if (size.width == 0)
					size.width = 40;
				if (size.height == 0)
					size.height = 20;
				child.setTRDimensions(size);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Listener for the model. It simply repaints the canvas.
	 */
	public void update(Observable o, Object arg) {
		repaint();
	}

	/**
	 * Return preferred size of canvas.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(300, 300);
	}

	/**
	 * Set the scale back to normal.
	 */
	public void scaleNormal() {
		scale = 1.0;
		repaint();
	}

	/**
	 * Scale by the specified amount.
	 */
	public void scaleBy(double delta) {
		scale *= delta;
		repaint();
	}

	/**
	 * Transform a rectangle from the internal coordinates to the current
	 * screen/print equivalents.
	 */
	void transformRect(Rectangle r) {
		// Integer fields are multiplied by a double and truncated back to int by compound
		// assignment, so at scale 0.5 a width of 5 becomes 2; the rectangle is changed in place.
		r.x *= scale;
		r.y *= scale;
		r.width *= scale;
		r.height *= scale;
		return;
	}

	protected void drawBackground(Graphics g) {
	}

	void drawHandle(int x, int y, Graphics g) {
		Rectangle r = new Rectangle(0, 0, HANDLE_SIZE, HANDLE_SIZE);
		r.setLocation(x - HANDLE_SIZE2, y - HANDLE_SIZE2);
		g.fillRect(r.x, r.y, r.width, r.height);
	}

	void drawHandles(Rectangle r, Graphics g) {
		int hw = r.width / 2; // half width
		int hh = r.height / 2; // half height

		g.setColor(Color.black);
		drawHandle(r.x, r.y, g);
		drawHandle(r.x + r.width, r.y + r.height, g);
		drawHandle(r.x + r.width, r.y, g);
		drawHandle(r.x, r.y + r.height, g);
		drawHandle(r.x + hw, r.y, g);
		drawHandle(r.x + hw, r.y + r.height, g);
		drawHandle(r.x, r.y + hh, g);
		drawHandle(r.x + r.width, r.y + hh, g);
	}

	/**
	 * Draw a component.
	 */
	void drawComponent(ComponentInterface comp, Graphics g) {
		Rectangle r = getDisplayRect(comp);

		transformRect(r);

		g.setColor(new Color(0xc0c0ff));
		g.fill3DRect(r.x, r.y, r.width, r.height, true);

		if (model.isSelected(comp))
			drawHandles(r, g);

		// now draw text

		FontMetrics fm = g.getFontMetrics();
		// The clip is saved so the narrower clip used for the label can be undone after the text
		// is drawn.
		Shape oldClip = g.getClip();
		String str = ((TranslatableComponent) comp).getTRJavaVarName();

		g.setColor(getForeground());
		g.clipRect(r.x + 1, r.y, r.width - 1, r.height); // hack: don't draw
															// over left edge

		g.drawString(str, r.x + (r.width - fm.stringWidth(str)) / 2, r.y
				+ (r.height + fm.getDescent()) / 2);

		g.setClip(oldClip); // remove clip region
	}

	/**
	 * Draw the container.
	 */
	void drawContainer(Graphics g) {
		AWTParent containerInterface = model.getContainerInterface();

		if (containerInterface == null)
			return;

		Enumeration e = containerInterface.getChildren().elements();

		while (e.hasMoreElements()) {
			Object comp = e.nextElement();
			if (!(comp instanceof ComponentInterface)
					|| comp instanceof WindowElf)
				continue;
			drawComponent((ComponentInterface) comp, g);
		}
	}

	/**
	 * Paint (actually draw) the entire canvas.
	 */
	public void paint(Graphics g) {
		drawBackground(g);
		drawContainer(g);

		Container p = getParent();

		if (p != null) {
			// Each paint invalidates this canvas and validates the parent, so a change in size is
			// passed to the enclosing layout.
			invalidate();
			p.validate();
		}
	}

	/**
	 * Return the display rectangle for a component.
	 */
	protected Rectangle getDisplayRect(ComponentInterface comp) {
		Rectangle r = null;
		TranslatableDimensions c = (TranslatableDimensions) comp;

		r = new Rectangle();

		r.setLocation(c.getTRXY());
		r.setSize(c.getTRDimensions());
		// A width or height below 2 grows by 4 on each side, so a 0-wide component is drawn 8
		// wide, centred on its stored x.
		if (r.width < 2) {
			r.grow(4, 0);
		}
		if (r.height < 2) {
			r.grow(0, 4);
		}
		return r;
	}

	/**
	 * Get the bounds of a component. Used by drag code.
	 * 
	 * @return the bounding rectangle.
	 */
	protected Rectangle getBounds(ComponentInterface comp) {
		return getDisplayRect(comp);
	}

	/**
	 * Set the bounds of a component. Used by drag code.
	 */
	protected void setBounds(ComponentInterface comp, Rectangle r) {
		TranslatableDimensions c = (TranslatableDimensions) comp;
		// put bounding rectangle into container
		c.setTRXY(r.getLocation());
		c.setTRDimensions(r.getSize());

		// Both events use null as the old value, so firePropertyChange never skips them as
		// unchanged.
		editor.firePropertyChange(comp, "location", null, r.getLocation());
		editor.firePropertyChange(comp, "size", null, r.getSize());
	}

	/**
	 * Return true if a screen point is located in a component.
	 * 
	 * @param p
	 *            the point being tested.
	 * @param comp
	 *            the component.
	 * @return true if located in component.
	 */
	boolean pointInComponent(Point p, ComponentInterface comp) {
		Rectangle r = getDisplayRect(comp);

		transformRect(r);
		// Selected components accept hits HANDLE_SIZE2 pixels outside their edge, so clicks on the
		// handles drawn over the border still find them.
		if (model.isSelected(comp)) // increase area around selected components.
			r.grow(HANDLE_SIZE2, HANDLE_SIZE2);
		return r.contains(p.x, p.y);
	}

	/**
	 * Find the component under the specified position.
	 * 
	 * @return the component. It will be the first component if there are
	 *         components that overlap, or null if there are no components
	 *         under that point.
	 */
	ComponentInterface findComponent(Point p) {
		TranslatableLayout layout = model.getLayout();

		if (layout == null)
			return null;

		// Children are tested in enumeration order and the first hit wins, so with overlapping
		// components the earlier child is picked even if a later one is painted on top.
		Enumeration e = layout.getTRLayoutChildren();
		while (e.hasMoreElements()) {
			Object c = e.nextElement();
			if (!(c instanceof ComponentInterface) || c instanceof WindowElf)
				continue;
			ComponentInterface comp = (ComponentInterface) c;
			if (pointInComponent(p, comp))
				return comp;
		}
		return null;
	}

	/**
	 * Draw a cell on the grid layout. This is done, either for when a drag-drop
	 * operation is occurring, or of there is no component in an existing grid
	 * layout cell.
	 */
	protected void drawCell(Graphics g, int cellX, int cellY, int cellDx,
			int cellDy) {
		g.draw3DRect(cellX, cellY, cellDx, cellDy, false);
	}

	/**
	 * Draw the currently selected components in their new positions.
	 */
	void drawSelection(int handle, int dx, int dy) {
		Graphics g = getGraphics();
		Enumeration e = model.selection.elements();

		// XOR mode means drawing the same outlines a second time erases them, which lets the drag
		// feedback be drawn and removed without a repaint.
		g.setXORMode(Color.lightGray);

		while (e.hasMoreElements()) {
			ComponentInterface comp = (ComponentInterface) e.nextElement();
			Rectangle r = getDisplayRect(comp);

			transformRect(r);

			GrabHandle.moveHandle(r, handle, dx, dy);
			g.drawRect(r.x, r.y, r.width, r.height);
		}
		// The Graphics from getGraphics must be disposed here, because it is not owned by the
		// paint cycle.
		g.dispose();
	}

	/**
	 * Do a DragTask based on dragging by a handle.
	 */
	void doDrag(int handle, int dx, int dy) {
		Task t = new MoveTask(this, model, model.selection, handle,
				(int) (dx / scale), (int) (dy / scale));
		try {
			t.doTask();
			editor.completeTask(t);
		} catch (Exception ex) {
			return;
		}
	}

	/**
	 * End drag.
	 */
	protected void endDrag(ComponentInterface comp, int ex, int ey) {
	}

	/**
	 * Handle on mouse down.
	 */
	public boolean mouseDown(Event ev, int x, int y) {
		Point p = new Point(x, y);
		ComponentInterface comp = findComponent(p);

		if (comp != null) {
			int handle = 0;

			if (ev.shiftDown()) {
				// With shift held, selection is only toggled and handle stays 0, so no dragger is
				// started.
				model.select(comp, !model.isSelected(comp), false);
			} else {
				if (!model.isSelected(comp)) {
					model.select(comp, true, true);
					// An unselected component that is clicked is always dragged whole; handle 15
					// means the whole component and 0 means no drag.
					handle = GrabHandle.ALL; // drag the whole component
				} else {
					Rectangle r = getDisplayRect(comp);
					transformRect(r);
					// The rectangle is scaled like the hit testing coordinates, so handles are
					// found where they are drawn.
					handle = GrabHandle.findHandle(p, r, HANDLE_SIZE2);
					if (handle == 0)
						handle = GrabHandle.ALL;
				}
			}

			if (handle != 0) {
				dragger = new MoveDragger(this, handle);
				dragger.mouseDown(ev, x, y);
				setCursor(new Cursor(GrabHandle.handleCursor(handle)));
			}
		} else {
			model.deselectAll();
		}

		editor.setSensitivity();
		// Returning false lets the event carry on to other handlers.
		return false;
	}

	public boolean mouseUp(Event ev, int x, int y) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return super.mouseUp(ev, x, y);
	}

	/**
	 * Handle on mouse move. This also determines the cursor to display.
	 */
	public boolean mouseMove(Event ev, int x, int y) {
		Point p = new Point(x, y);
		ComponentInterface comp = findComponent(p);

		if (comp == null || !model.isSelected(comp)) {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			Rectangle r = getDisplayRect(comp);
			transformRect(r);
			int handle = GrabHandle.findHandle(p, r, HANDLE_SIZE2);

			if (handle == 0)
				handle = GrabHandle.ALL; // drag the whole component

			setCursor(new Cursor(GrabHandle.handleCursor(handle)));
		}
		return false;
	}

	protected int dropComponentInCell(ComponentInterface comp, int cell) {
		return -1;

	}

	/**
	 * Get AWT component.
	 * 
	 * @param comp
	 *            the Java Elf.
	 * @return the component.
	 */
	public Component getAWTComponent(ComponentInterface comp) {
		try {
			return (Component) ((ObjectElf) comp).getObject();
		} catch (CreateObjectElfException e) {
			e.printStackTrace();
		}
		return null;
	}

}
