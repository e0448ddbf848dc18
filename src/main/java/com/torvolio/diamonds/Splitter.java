/*
 * Arranges its children in a grid of cells whose column widths and row heights the user can resize
 * by dragging thin divider strips that sit in the gaps. The panel is its own layout manager:
 * layoutContainer places the non-divider children in row-major order into cells sized by colWidth
 * and rowHeight, then lays the dividers over the gaps. Pressing a divider starts a drag that draws
 * an XOR guide line on the panel and inside the children it crosses. Releasing moves size from one
 * neighbouring cell to the other and lays the panel out again. When fill flags are set, spare
 * space is spread over the marked rows or columns.
 */
package com.torvolio.diamonds;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Splitter
    extends Panel
    implements LayoutManager2, MouseListener, MouseMotionListener {

  static final long serialVersionUID = 8953609558078375449L;
  public final static int HORIZONTAL = 0;
  public final static int VERTICAL = 1;
  /**
   * Strip that sits in the gap after cell num. HORIZONTAL strips separate rows and show an up-down
   * resize cursor; VERTICAL strips separate columns. The enclosing panel listens to its mouse
   * events.
   */
  class Divider extends Canvas {
    protected int orientation = HORIZONTAL;
    protected int num = -1;
    public Divider(int num, int orientation) {
      this.orientation = orientation;
      this.num = num;
      switch (orientation) {
        case HORIZONTAL: {
          setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
          break;
        }
        case VERTICAL: {
          setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
          break;
        }
      }

    }

  }

  /**
   * Index of the row divider being dragged, or -1 when the current drag moves a column divider;
   * dragCol does the same for columns.
   */
  private int dragRow;
  private int dragCol;
  /**
   * Guide line position in panel coordinates, kept within minX..maxX and minY..maxY during a drag.
   */
  private int dragX;
  private int dragY;
  private int minX;
  private int minY;
  private int maxX;
  private int maxY;
  /**
   * XOR-mode Graphics of the panel, obtained in mousePressed and disposed in mouseReleased.
   */
  private Graphics dragGraphics;
  /**
   * Current cell sizes in pixels. Both layoutContainer and mouseReleased write to them, so they
   * hold the last laid-out or dragged values rather than the defaults.
   */
  private int[] colWidth;
  private int[] rowHeight;
  private Divider[] colDivider;
  private Divider[] rowDivider;
  /**
   * Null means no fill; layoutContainer then stretches only the last column or the last row to the
   * panel's edge.
   */
  private boolean[] filledCols;
  private boolean[] filledRows;
  /**
   * Width of the gaps between columns, which is also the width given to each column divider.
   */
  private int hGap;
  private int vGap;

  private int rows = 5;
  private int cols = 5;
  private int defWidth = 10;
  private int defHeight = 10;
  /**
   * Blank border in pixels, kept inside the insets on every side.
   */
  private int margin;
  private int sc1 = -1;
  private int sc2 = -1;
  /**
   * Whether paint draws a sunken frame around each cell.
   */
  private boolean shadowed = true;

  /**
   * Two side-by-side cells, with the gaps, default sizes and margin of the two-argument
   * constructor.
   */
  public Splitter() {
    
   this(1,2);

  }

  /**
   *
   * @param rows int
   * @param cols int
   * @param hGap int
   * @param vGap int
   * @param defWidth int
   * @param defHeight int
   * @param margin int
   * @param shadowed boolean
   */
  public Splitter(int rows, int cols, 
                  int hGap, int vGap, int defWidth, int defHeight, 
                  int margin, boolean shadowed) {
    this.hGap = hGap;
    this.vGap = vGap;
    this.rows = rows;
    this.cols = cols;
    this.defWidth = defWidth;
    this.defHeight = defHeight;
    this.margin = margin;
    this.shadowed = shadowed;

    if (rows < 1) {
      rows = 1;
    }
    // Every cell starts at the default size. One divider is made for each gap between neighbouring
    // rows, so n rows get n-1 dividers.
    rowHeight = new int[rows];
    for (int i = 0; i < this.rows; i++) {
      rowHeight[i] = this.defHeight;
    }
    rowDivider = new Divider[rows - 1];
    for (int i = 0; i < this.rows - 1; i++) {
      add(rowDivider[i] = new Divider(i, HORIZONTAL));
      rowDivider[i].addMouseListener(this);
    }

    if (cols < 1) {
      cols = 1;
    }
    colWidth = new int[cols];
    for (int i = 0; i < this.cols; i++) {
      colWidth[i] = this.defWidth;
    }
    colDivider = new Divider[cols - 1];
    for (int i = 0; i < this.cols - 1; i++) {
      add(colDivider[i] = new Divider(i, VERTICAL));
      colDivider[i].addMouseListener(this);
    }

    // Installs the panel as its own layout manager, so every validate runs layoutContainer below.
    setLayout(this);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  /**
   * Stops the panel from receiving each divider's mouse events and drops the array references; the
   * dividers themselves stay among the children.
   */
  public void onClose() {

    for (int i = 0; i < rows - 1; i++) {
      rowDivider[i].removeMouseListener(this);
      rowDivider[i] = null;
    }

    for (int i = 0; i < cols - 1; i++) {
      colDivider[i].removeMouseListener(this);
      colDivider[i] = null;
    }

  }

  /**
   *
   * @param rows int
   * @param cols int
   * @param hGap int
   * @param vGap int
   * @param defWidth int
   * @param defHeight int
   * @param margin int
   */
  public Splitter(int rows, int cols, int hGap, int vGap, int defWidth,
                  int defHeight, int margin) {
    this(rows, cols, hGap, vGap, defWidth, defHeight, margin, true);
  }

  /**
   *
   * @param rows int
   * @param cols int
   */
  public Splitter(int rows, int cols) {
    this(rows, cols, 5, 5, 10, 12, 0, true);
  }

  public Splitter(int rows,int cols, boolean shadowed) {
    this(rows, cols, 5, 5, 10, 12, 0, shadowed);
  }

  /**
   * Set the number of rows in a layout
   *
   * @param nrows New number of the rows in the grid.
   */
  public void setRows(int nrows) {


    int ir;
    int io;

    // An unchanged count returns at once, without touching sizes or dividers.
    if (nrows > rows) {
      ir = nrows - rows;
      io = rows;
    }
    else if (nrows < rows) {
      ir = 0;
      io = nrows;
    }
    else {
      return;
    }
    int[] old = new int[nrows];
    System.arraycopy(rowHeight, 0, old, ir, io);

    rowHeight = new int[nrows];
    System.arraycopy(old, 0, rowHeight, 0, nrows);

    rows = nrows;

    // Existing fill flags are kept up to the new length; rows added at the end start unfilled.
    if (filledRows != null) {
      boolean[] f = new boolean[nrows];
      System.arraycopy(filledRows, 0, f, 0, Math.min(filledRows.length, nrows));
      filledRows = f;
    }

    // Every row height, old or new, goes back to defHeight, so heights set by setRowHeight or by
    // dragging are lost on any change of count.
    for (int i = 0; i < rowHeight.length; i++) {
      rowHeight[i] = defHeight;
    }

    // All row dividers are replaced by count-1 new ones, each with this panel as its mouse
    // listener, before the relayout.
    for (int i = 0; i < rowDivider.length; i++) {
      rowDivider[i].removeMouseListener(this);
      remove(rowDivider[i]);
    }

    rowDivider = new Divider[rowHeight.length - 1];
    for (int i = 0; i < rowHeight.length - 1; i++) {
      add(rowDivider[i] = new Divider(i, HORIZONTAL));
      rowDivider[i].addMouseListener(this);
    }

    // invalidate followed by validate makes layoutContainer run now for the new grid.
    invalidate();
    validate();

  }

  /**
   *
   * @param nrow int
   * @param rheight int
   */
  public void setRowHeight(int nrow, int rheight) {
    // Takes effect at the next layout, because nothing is invalidated here. An index outside
    // 0..rows-1 throws ArrayIndexOutOfBoundsException.
    rowHeight[nrow] = rheight;
  }

  /**
   *
   * @param nrow int
   * @return int
   */
  public int getRowHeight(int nrow) {
    return rowHeight[nrow];
  }

  /**
   *
   * @param ncol int
   * @param rWidth int
   */
  public void setColWidth(int ncol, int rWidth) {
    colWidth[ncol] = rWidth;
  }

  /**
   *
   * @param ncol int
   * @return int
   */
  public int getColWidth(int ncol) {
    return colWidth[ncol];
  }

  /**
   * Get the number of the rows.
   *
   * @return an int representing the number of the rows.
   */
  public int getRows() {
    return rows;
  }

  /**
   * Set the number of the columns in a layout
   *
   * @param ncols New number of the columns in the grid.
   */
  public void setCols(int ncols) {


    int ir;
    int io;

    if (ncols > cols) {
      ir = ncols - cols;
      io = cols;
    }
    else if (ncols < cols) {
      ir = 0;
      io = ncols;
    }
    else {
      return;
    }
    int[] old = new int[ncols];
    System.arraycopy(colWidth, 0, old, ir, io);

    colWidth = new int[ncols];
    System.arraycopy(old, 0, colWidth, 0, ncols);

    cols = ncols;

    if (filledCols != null) {
      boolean[] f = new boolean[ncols];
      System.arraycopy(filledCols, 0, f, 0, Math.min(filledCols.length, ncols));
      filledCols = f;
    }


    // As in setRows, every column width returns to defWidth.
    for (int i = 0; i < colWidth.length; i++) {
      colWidth[i] = defWidth;
    }

    for (int i = 0; i < colDivider.length; i++) {
      colDivider[i].removeMouseListener(this);
      remove(colDivider[i]);
    }

    colDivider = new Divider[colWidth.length - 1];
    for (int i = 0; i < colWidth.length - 1; i++) {
      add(colDivider[i] = new Divider(i, VERTICAL));
      colDivider[i].addMouseListener(this);
    }

    invalidate();
    validate();

  }

  /**
   * Get the number of the cols.
   *
   * @return an int representing the number of the cols.
   */
  public int getCols() {
    return cols;
  }

  /**
   *
   * @param nrows int
   * @param ncols int
   */
  public void setRowsAndCols(int nrows, int ncols) {
    // Two separate relayouts run, one after each change.
    setRows(nrows);
    setCols(ncols);
  }

  /**
   * Set states of the flags that signal autoincrement rows size
   * @param flags boolean[]
   */
  public void setFillRows(boolean[] flags) {
    // An array shorter than the row count is ignored, and the current flags stay.
    if (flags.length < rows) {
      return;
    }
    this.filledRows = new boolean[rows];
    System.arraycopy(flags, 0, filledRows, 0, flags.length);
  }

  /**
   * Return states of the flags that signal autoincrement rows size
   * @return boolean[]
   */
  public boolean[] getFillRows() {
    // Returns the internal array itself, or null if no flags were ever set, so changing its
    // elements alters the next layout.
    return filledRows;
  }

  /**
   * Set states of the flags that signal autoincrement cols size
   * @param flags boolean[]
   */
  public void setFillCols(boolean[] flags) {
    if (flags.length < cols) {
      return;
    }
    this.filledCols = new boolean[cols];
    System.arraycopy(flags, 0, filledCols, 0, flags.length);
  }

  /**
   * Return states of the flags that signal autoincrement cols size
   * @return boolean[]
   */
  public boolean[] getFillCols() {
    return filledCols;
  }

  /**
   * Set HGap
   *
   * @param hgap an integer indicating the horizontal gap.
   */
  public void setHGap(int hgap) {
    // Lays the panel out again at once, so the new gap shows immediately.
    hGap = hgap;
    invalidate();
    validate();
  }

  /**
   * Set VGap
   *
   * @param vgap an integer indicating the vertical gap.
   */
  public void setVGap(int vgap) {
    vGap = vgap;
    invalidate();
    validate();
  }

  /**
   * Get the vgap.
   *
   * @return an integer indicating the vertical gap.
   */
  public int getVGap() {
    return vGap;
  }

  /**
   * Get the hgap.
   *
   * @return an integer indicating the horizontal gap.
   */
  public int getHGap() {
    return hGap;
  }

  /**
   *
   * @param g Graphics
   */
  public void paint(Graphics g) {

    // Frames use the background colour, and draw3DRect with raised set to false gives them sunken
    // shading. Cells are walked from the margin, adding each size plus the gap, and each frame
    // lies one pixel outside its cell.
    g.setColor(getBackground());

    int cy = margin;
    for (int i = 0; i < rows; i++) {
      int cx = margin;
      for (int j = 0; j < cols; j++) {
        Rectangle r = new Rectangle(cx, cy, colWidth[j], rowHeight[i]);
        if (shadowed) {
          g.draw3DRect(r.x - 1, r.y - 1, r.width + 1, r.height + 1, false);
        }
        cx += colWidth[j] + hGap;
      }
      cy += rowHeight[i] + vGap;
    }

    // Lets the container paint its children over the frames.
    super.paint(g);
  }

  /**
   * Draws the guide line for the active drag across the whole panel. In XOR mode, drawing the same
   * line a second time erases it. Heavyweight AWT children are not covered by the panel's
   * Graphics, so the line is repeated inside each child it crosses.
   */
  protected void drawDivider() {
    Component[] components = this.getComponents();
    Dimension d = this.getSize();
    if (dragRow != -1) {
      dragGraphics.drawLine(0, dragY, d.width, dragY);
      drawLineInChildren(0, dragY, components);
    }
    if (dragCol != -1) {
      dragGraphics.drawLine(dragX, 0, dragX, d.height);
      drawLineInChildren(dragX, 0, components);
    }

  }

  /**
   *
   * @param x int
   * @param y int
   * @param components Component[]
   */
  protected void drawLineInChildren(int x, int y, Component[] components) {

    // x == 0 means a horizontal line at height y, and y == 0 means a vertical line at x, both in
    // the coordinates of the array's parent. A child is drawn on only when the line passes
    // strictly inside its bounds. The position is shifted into the child's own coordinates, and
    // the walk recurses into containers.
    for (int i = 0; i < components.length; i++) {
      Rectangle r = components[i].getBounds();
      if (r.y < y && r.y + r.height > y ||
          r.x < x && r.x + r.width > x) {
        // getGraphics hands out a new context, or null when the child is not displayable, so the
        // result is checked and disposed after use.
        Graphics g = components[i].getGraphics();
        if (g != null) {
          g.setColor(Color.black);
          g.setXORMode(components[i].getBackground());

          if (x == 0) {
            g.drawLine(0, y - r.y, r.width, y - r.y);
          }
          if (y == 0) {
            g.drawLine(x - r.x, 0, x - r.x, r.height);
          }

          if (components[i] instanceof Container) {
            Component[] clist =
                ( (Container) components[i]).getComponents();
            if (clist != null) {
              if (x == 0) {
                drawLineInChildren(0, y - r.y, clist);
              }
              else {
                drawLineInChildren(x - r.x, 0, clist);
              }
            }
          }
          g.dispose();
        }
      }
    }
  }

  /**
   *
   * @param sizes int[]
   * @param coordinate int
   * @param inter int
   * @return int
   */

  protected int findDivider(int[] sizes, int coordinate, int inter) {
    // Returns the index of the gap whose span contains coordinate, counting from the margin.
    // Example: sizes {10,20,30}, inter 5, margin 0: gap 0 spans 10..15 and gap 1 spans 35..40, so
    // 12 gives 0, 37 gives 1 and 20 gives -1. Only gaps between cells are checked.
    int coord = margin;
    for (int i = 0; i < sizes.length - 1; i++) {
      coord += sizes[i] + inter;
      if (coord - inter <= coordinate && coordinate <= coord) {
        return i;
      }
    }
    return -1;
  }

  /**
   *
   * @param sizes int[]
   * @param divider int
   * @param inter int
   * @return int
   */
  protected int dividerPos(int[] sizes, int divider, int inter) {
    // Sums each size plus its gap for the first divider cells, without the margin; divider is
    // capped at sizes.length. Example: sizes {10,20}, inter 5: divider 1 gives 15, and 2 or more
    // gives 40.
    int coord = 0;
    if (divider > sizes.length) {
      divider = sizes.length;
    }
    for (int i = 0; i < divider; i++) {
      coord += sizes[i] + inter;
    }
    return coord;
  }

  /**
   *
   * @param c int
   * @param min int
   * @param max int
   * @return int
   */
  private int pin(int c, int min, int max) {
    // Clamps c into min..max, testing min first.
    if (c < min) {
      return min;
    }
    if (c > max) {
      return max;
    }
    return c;
  }

  /**
   *
   * @param me MouseEvent
   */
  public void mousePressed(MouseEvent me) {

    Point p = me.getPoint();
    int x = p.x;
    int y = p.y;
    Divider src = (Divider) me.getSource();
    
    // Both indices are reset because a divider moves either a row or a column. The unused one
    // stays -1, so drawDivider and mouseReleased skip it.
    dragCol = -1;
    dragRow = -1;
    if (src.orientation == HORIZONTAL) {
      dragRow = src.num;
    }
    else {
      dragCol = src.num;
    }

    // A single XOR context is kept for the whole drag, so mouseDragged and mouseReleased can erase
    // the line by drawing it again.
    dragGraphics = this.getGraphics();
    dragGraphics.setXORMode(getBackground());
    // The event point is relative to the divider, so the divider's location is added to get panel
    // coordinates.
    dragX = x + src.getLocation().x;
    dragY = y + src.getLocation().y;
    if (dragCol != -1) {
      // The drag stays within the two cells the divider separates. Example: colWidth {10,20}, hGap
      // 5, margin 0, dragCol 0 gives minX 0 and maxX (15+25)-10 = 30.
      minX = margin + dividerPos(colWidth, dragCol, hGap);
      maxX = margin + dividerPos(colWidth, dragCol + 2, hGap) - 2 * hGap;
    }
    if (dragRow != -1) {
      // The same bounds for rows, using rowHeight and vGap.
      minY = margin + dividerPos(rowHeight, dragRow, vGap);
      maxY = margin + dividerPos(rowHeight, dragRow + 2, vGap) - 2 * vGap;
    }

    // Shows the first line, then listens for motion on this divider alone until mouseReleased
    // removes the listener.
    drawDivider();
    ((Divider) me.getSource()).addMouseMotionListener(this);
  }

  /**
   *
   * @param me MouseEvent
   */
  public void mouseDragged(MouseEvent me) {
    Point p = me.getPoint();
    int x = p.x;
    int y = p.y;
    Divider src = (Divider) me.getSource();
    // Erases at the old position, moves, then draws at the new one; with the steps reversed, stale
    // XOR lines would stay behind. Both coordinates are pinned, but drawDivider uses only the one
    // for the active orientation.
    if (dragGraphics != null) {
      drawDivider();
     
      dragX = pin(x + src.getLocation().x, minX, maxX);
      dragY = pin(y + src.getLocation().y, minY, maxY);
     
      drawDivider();
    }
  }

  /**
   *
   * @param me MouseEvent
   */
  public void mouseReleased(MouseEvent me) {
    Point p = me.getPoint();
    int x = p.x;
    int y = p.y;
    Divider src = (Divider) me.getSource();
    if (dragGraphics != null) {
      // Erases the last guide line before the relayout repaints.
      drawDivider();

      int nx = pin(x + src.getLocation().x, minX, maxX);
      int ny = pin(y + src.getLocation().y, minY, maxY);

      // The new width is the distance from the cell's left edge, and the right neighbour gives up
      // or gains the same amount, so the pair's total stays fixed. Example: colWidth {10,20}, minX
      // 0, nx 18: dx is 18, colWidth[1] becomes 20-(18-10) = 12 and colWidth[0] becomes 18.
      if (dragCol != -1) {
        int dx = nx - minX;
        if (dragCol < cols - 1) {
          colWidth[dragCol + 1] -= (dx - colWidth[dragCol]);
        }
        colWidth[dragCol] = dx;

      }
      // Rows follow the same rule, using rowHeight.
      if (dragRow != -1) {
        int dy = ny - minY;
        if (dragRow < rows - 1) {
          rowHeight[dragRow + 1] -= (dy - rowHeight[dragRow]);
        }
        rowHeight[dragRow] = dy;

      }
      // Lays the panel out with the new sizes and repaints it at once through update, using a
      // fresh Graphics that is disposed afterwards.
      dragGraphics.dispose();
      invalidate();
      validate();
      Graphics g = getGraphics();
      update(g);
      g.dispose();
    }
    ((Divider) me.getSource()).
        removeMouseMotionListener(this);
  }

  /**
   *
   * @param me MouseEvent
   */
  public void mouseMoved(MouseEvent me) {

    // Picks the cursor from the source divider's orientation and sets it on the panel: column
    // dividers give the left-right resize cursor and row dividers the up-down one.
    int col = -1;
    int row = -1;
    Divider src = (Divider) me.getSource();
    if (src.orientation == HORIZONTAL) {
      row = src.num;
    }
    else {
      col = src.num;
    }

    if (row == -1 && col == -1) {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    else if (row == -1) {
      setCursor(new Cursor(Cursor.E_RESIZE_CURSOR));
    }
    else if (col == -1) {
      setCursor(new Cursor(Cursor.N_RESIZE_CURSOR));
    }
    else {
      setCursor(new Cursor(Cursor.MOVE_CURSOR));
    }
  }

  /**
   *
   * @param me MouseEvent
   */
  public void mouseExited(MouseEvent me) {
    // Puts the panel's cursor back to the default when the pointer leaves a divider.
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   *
   * @param me MouseEvent
   */
  public void mouseEntered(MouseEvent me) {

  }

  /**
   *
   * @param me MouseEvent
   */
  public void mouseClicked(MouseEvent me) {

  }

  /**
   *
   * @param p0 Component
   * @param p1 Object
   */
  public void addLayoutComponent(Component p0, Object p1) {

  }

  /**
   *
   * @param comp Component
   */
  public void removeLayoutComponent(Component comp) {
  }

  /**
   *
   * @param name String
   * @param comp Component
   */
  public void addLayoutComponent(String name, Component comp) {
  }

  /**
   *
   * @param comp Container
   * @return Dimension
   */
  public Dimension minimumLayoutSize(Container comp) {
    // Gives each cell its gap plus one pixel, then adds the insets and the margin on both sides.
    // Example: 2 rows, 3 columns, gaps 5, no insets or margin: 18 by 12.
    int w, h;
    w = cols * (hGap + 1);
    h = rows * (vGap + 1);

    Dimension d = new Dimension(w, h);
    Insets insets = comp.getInsets();
    d.width += insets.left + insets.right + 2 * margin;
    d.height += insets.top + insets.bottom + 2 * margin;
    return d;
  }

  /**
   *
   * @param comp Container
   * @return Dimension
   */
  public Dimension preferredLayoutSize(Container comp) {
    Insets insets = comp.getInsets();
    // A fixed 100 by 100 content size whatever the grid, plus insets and both margins.
    Dimension d = new Dimension(100, 100);
    d.width += insets.left + insets.right + 2 * margin;
    d.height += insets.top + insets.bottom + 2 * margin;
    return d;

  }

  /**
   *
   * @param comp Container
   * @return Dimension
   */
  public Dimension maximumLayoutSize(Container comp) {

    // No upper bound on either axis.
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   *
   * @param comp Container
   * @return float
   */
  public float getLayoutAlignmentX(Container comp) {

    // Centred horizontally.
    return 0.5f;
  }

  /**
   *
   * @param comp Container
   * @return float
   */
  public float getLayoutAlignmentY(Container comp) {

    // Centred vertically.
    return 0.5f;
  }

  /**
   *
   * @param comp Container
   */
  public void invalidateLayout(Container comp) {
  }

  /**
   *
   * @return int
   */
  public int colSpaceLeft() {

    // Total width of all columns and the gaps between them, without a trailing gap. Example:
    // widths {10,20,30}, hGap 5: (15+25+35)-5 = 70. layoutContainer subtracts this from the panel
    // width to find the spare width.
    int w = 0;
    for (int i = 0; i < cols; i++) {
      w += colWidth[i] + hGap;
    }
    return w - hGap;

  }

  /**
   *
   * @return int
   */
  public int rowSpaceLeft() {

    // Adds each row height plus vGap, and drops the trailing gap only when there is a single row.
    // Example: heights {10,20}, vGap 5 gives 40.
    int h = 0;
    for (int i = 0; i < rows; i++) {
      h += rowHeight[i] + vGap;
    }
    if (rows == 1) {
      h -= vGap;
    }
    return h;

  }

  /**
   *
   * @param c Container
   */
  public void layoutContainer(Container c) {
    // Nothing is placed when there are no children or when the area inside the insets is empty.
    int nmembers = c.getComponentCount();

    if (nmembers > 0) {
      Insets insets = c.getInsets();
      Dimension size = c.getSize();

      if (size.width - insets.left - insets.right > 0 &&
          size.height - insets.top - insets.bottom > 0) {
        int y = insets.top + margin;
        int x = insets.left + margin;
        int dw = 0;
        int dh = 0;
        int cnt = -1;

        // Spare width is shared equally among the flagged columns, with integer division dropping
        // any remainder. Example: width 200, colSpaceLeft 70, two flagged columns: dw is 65.
        int nfilledCols = 0;
        if (filledCols != null) {
          for (int i = 0; i < filledCols.length; i++) {
            if (filledCols[i]) {
              nfilledCols++;
            }
          }
          if (nfilledCols > 0) {
            dw = (size.width - colSpaceLeft()) / nfilledCols;
          }
        }

        // The same for rows, using the spare height from rowSpaceLeft.
        int nfilledRows = 0;
        if (filledRows != null) {
          for (int i = 0; i < filledRows.length; i++) {
            if (filledRows[i]) {
              nfilledRows++;
            }
          }
          if (nfilledRows > 0) {
            dh = (size.height - rowSpaceLeft()) / nfilledRows;
          }
        }

        // Non-divider children fill cells in row-major order of their position among the children,
        // and cnt counts only those. Example: with 3 columns, the fifth such child has cnt 4, so
        // row 1, column 1. The loop stops at the first child beyond rows*cols cells.
        for (int i = 0; i < nmembers; i++) {
          Component m = c.getComponent(i);
          if (!(m instanceof Divider)) {
            cnt++;
            int row = cnt / cols;
            int col = cnt % cols;
            if (row >= rows || col >= cols) {
              break;
            }
            if (col == 0) {
              x = insets.left + margin;
            }

            int cw = 0;
            int ch = 0;
            // A flagged column grows by dw only while the first row is laid out, or when there is
            // a single row. The grown width is stored, so later rows reuse it instead of growing
            // it again, and a negative sum becomes 0.
            if (filledCols != null) {
              if (filledCols[col]) {
                if (rows > 1 && row > 0) {
                  cw = colWidth[col];
                }
                else {
                  cw = colWidth[col] +
                      dw > 0 ? colWidth[col] + dw : 0;
                }
                colWidth[col] = cw;
              }
            }
            else {
              // Without fill flags only the last column changes, taking all the width from x up to
              // the right margin.
              if (col == cols - 1) {
                cw = size.width - x - margin > 0 ?
                    size.width - x - margin : 0;
                colWidth[cols - 1] = cw;
              }
            }

            // Rows follow the column rule: flagged rows grow by dh in the first column only;
            // otherwise the last row stretches down to the bottom margin.
            if (filledRows != null) {
              if (filledRows[row]) {
                if (cols > 1 && col > 0) {
                  ch = rowHeight[row];
                }
                else {
                  ch = rowHeight[row] +
                      dh > 0 ? rowHeight[row] + dh : 0;
                }
                rowHeight[row] = ch;
              }
            }
            else {
              if (row == rows - 1) {
                ch = size.height - y - margin > 0 ?
                    size.height - y - margin : 0;
                rowHeight[rows - 1] = ch;
              }
            }

            // Keeps the remaining gaps inside the panel. A cell that starts at or past the right
            // edge gets width 0, and x is pulled back to leave room for the gaps still to come;
            // otherwise a cell that would overflow is cut. Example: width 100, 3 columns, hGap 5,
            // column 1 at x 60 with width 50: 60+50+5 >= 100, so the width becomes 100-60-5 = 35.
            if (x >= size.width) {
              x = size.width - (cols - col)*hGap;
              colWidth[col] = 0;
            }
            else if ((x + colWidth[col] +
                      hGap * (cols - col - 1) >= size.width)) {
              colWidth[col] = size.width - x -
                  hGap * (cols - col - 1);
            }

            // The same clipping for rows, against the panel height.
            if (y >= size.height) {
              y = size.height - (rows-row)*vGap;
              rowHeight[row] = 0;
            }
            else if ((y + rowHeight[row] +
                      vGap * (rows - row - 1) >= size.height)) {
              rowHeight[row] = size.height - y -
                  vGap * (rows - row - 1);
            }

            cw = colWidth[col];
            ch = rowHeight[row];

            // Sizes are clamped at zero, and a cell with no width or no height is hidden.
            if (cw < 0) {
              cw = 0;
            }
            if (ch < 0) {
              ch = 0;
            }
            m.setVisible( !(cw == 0 || ch == 0));
            m.setBounds(x, y, cw, ch);
            x += cw + hGap;
            // y moves down only after the last column of a row, so all cells in a row share the
            // same top.
            if (col == cols - 1) {
              y += ch + vGap;
            }
          }

        }

        // Dividers are placed after the cells so they use the sizes just written. Each row divider
        // fills the gap below its row and spans the panel's width from the margin; each column
        // divider fills the gap right of its column at full height.
        y = insets.top + margin;
        for (int i = 0; i < rowDivider.length; i++) {
          y += rowHeight[i];
          rowDivider[i].setBounds(insets.left + margin, y, size.width, vGap);
          y += vGap;
        }

        x = insets.left + margin;
        for (int i = 0; i < colDivider.length; i++) {
          x += colWidth[i];
          colDivider[i].setBounds(x, insets.top + margin, hGap, size.height);
          x += hGap;
        }

      }
    }

  }

}
