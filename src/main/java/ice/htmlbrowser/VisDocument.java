/*
 * Places a linked chain of boxes into lines of a given width, with left, centre and right
 * alignment, boxes floating at either margin, clears and indentation. It then paints the placed
 * boxes and routes mouse events to the box under the pointer. Without an observer, doLayout lays
 * out at once; with one, a background thread does the work, woken through lockObject and
 * start_flag, and a newer request sets start_flag so a running pass stops early. Each pass records
 * control points, one per 100 pixels of height, so painting and mouse handling can start near the
 * visible region.
 */
package ice.htmlbrowser;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

class VisDocument implements Runnable {
  private int visWidth;
  private int startWidth;
  /**
   * Boxes placed by the last pass; paint and the mouse methods never go past this many.
   */
  private int numBoxes;
  private Box firstBox;
  private boolean useThread;
  private Thread layoutThread;

  private Dimension docNormalSize;
  private Dimension docMinSize;
  /**
   * Entry n holds the first box, in chain order, whose recorded bottom lies below n*100 pixels.
   */
  private Vector controlPoints = new Vector();
  private Document observer;
  private transient Object lockObject = new Object();

  /**
   * Set by prepareFullLayout to force this document's next layout. Only a completed layout of
   * this document clears it.
   */
  private boolean flagFullLayout = true;

  // Lays out synchronously, without an observer
  VisDocument() {
    docNormalSize = new Dimension(0,0);
    docMinSize = null;
    useThread = false;
  }

  VisDocument( Document docObserver ) {
    this();
    useThread = true;
    observer = docObserver;

    layoutThread = new Thread(this);
    layoutThread.start();
  }

  //***************************************************************************
  //*********************    standart  D O C U M E N T *************************
  //***************************************************************************

  void doLayout( Box fstBox, int boxCount, int width, int widthMin ) {
    // An empty chain leaves the previous layout and size untouched.
    if( boxCount == 0 ) return;
    // Same width and box count with no forced layout: nothing is recomputed, and the observer gets
    // finalDocumentDimension with false instead of true.
    if( width == visWidth && boxCount == numBoxes && !flagFullLayout ) {
      if( observer != null ) observer.finalDocumentDimension( false );
      return;
    }
    // A zero-width request reuses the size cached by an earlier zero-width pass, without moving
    // any box.
    if( width == 0 && boxCount == numBoxes && docMinSize != null && !flagFullLayout ) {
      visWidth = width;
      docNormalSize = new Dimension( docMinSize );
      return;
    }

    firstBox = fstBox;
    visWidth = width;
    startWidth = widthMin;

    if( useThread ) {
      // The flag is set before notify so a waiting thread starts a pass and a running pass
      // abandons its work; a thread that is no longer alive is replaced first.
      start_flag = true;
      if( !layoutThread.isAlive()) {
        layoutThread = new Thread( this );
        layoutThread.start();
      }
      synchronized( lockObject ) {
        lockObject.notify();
      }
    } else {
      layoutBoxes();
    }
  }

  private volatile boolean start_flag = false;

  public void run() {
    while( useThread ) {
      while( !start_flag ) {
        synchronized( lockObject ) {
          try {
            lockObject.wait();
          } catch( InterruptedException ex ) {
            // stopLayout ends the thread; doLayout starts a new one when it is needed again.
            return;
          }
        }
      }
      // Cleared before the pass, so a request arriving during it sets the flag again, which ends
      // this pass and starts another.
      start_flag = false;
      layoutBoxes();
    }
  }

  // Do actual Box layout
  private void layoutBoxes() {
    // Rebuilt because every box may move.
    controlPoints.removeAllElements();

    // Current alignment: 1 left, 2 center, 3 right
    int dirP = Box.ATTRIB_ALIGN_LEFT;
    int mrgnWidth=0, mrgnHeight=0;

    if( observer != null ) {
      mrgnWidth = observer.getMarginWidth();
      mrgnHeight = observer.getMarginHeight();
    }

    // These describe the line being collected, which runs from curLine up to, not including,
    // fstBox.
    int lineHeight = 0, lineBase = 0, lineWidth = 0;
    // docWidth only grows from startWidth, so the document is never narrower than widthMin.
    int docWidth = startWidth, docHeight = mrgnHeight;
    int curY = mrgnHeight;
    int leftIndent = 0;
    // Widths of active floats, which apply until curY reaches lineLeftIndentY or lineRightIndentY.
    int lineLeftIndent = 0;
    int lineRightIndent = 0;
    int lineLeftIndentY = 0;
    int lineRightIndentY = 0;
    boolean skipSpaces = false;

    Box fstBox = firstBox;
    Box curLine = firstBox;
    numBoxes = 0;

    while( fstBox != null && !start_flag ) {
      if( curY >= lineLeftIndentY ) {
        lineLeftIndent = 0;
      }
      if( curY >= lineRightIndentY ) {
        lineRightIndent = 0;
      }
      int lineWidth_ = visWidth - lineLeftIndent - lineRightIndent
        - leftIndent - mrgnWidth*2;

      // No room beside the floats: drop below the lower float and use the full width. E.g.
      // visWidth 300, margins 10 and floats 200 and 100 wide give 300-200-100-20 = -20, so curY
      // jumps to the larger float bottom and the width becomes 280.
      if( lineWidth_ <= 0 && ( lineLeftIndentY>curY || lineRightIndentY>curY? true:false )) {
        int tmp = curY;
        if( lineLeftIndentY > tmp ) {
          tmp = lineLeftIndentY;
        }
        if( lineRightIndentY > tmp ) {
          tmp = lineRightIndentY;
        }
        curY = tmp;
        lineWidth_ = visWidth - leftIndent - mrgnWidth*2;
        lineRightIndent = lineLeftIndent = 0;
      }

      fstBox.layout( lineWidth_, curLine == fstBox );
      Dimension size = fstBox.size();

      int attrib = fstBox.getAttrib();

      // Attribute 12 keeps the following box on the current line
      if( attrib != Box.ATTRIB_PREFORMATTED ) skipSpaces = false;
      if( !skipSpaces && lineWidth > 0 && ( lineWidth + size.width >= lineWidth_ || attrib != Box.ATTRIB_NONE ) || fstBox instanceof BoxLineBreak ) {
        // Alignment applies to the whole finished line: centre adds half the spare width, right
        // adds all of it; 280 available and 200 used gives +40 when centred.
        int lineAlignX = lineLeftIndent + leftIndent + mrgnWidth;
        if( lineWidth < lineWidth_ ) {
          if( dirP == Box.ATTRIB_ALIGN_CENTER ) {
            lineAlignX += ( lineWidth_ - lineWidth )/2;
          } else if( dirP == Box.ATTRIB_ALIGN_RIGHT ) {
            lineAlignX += lineWidth_ - lineWidth;
          }
        }
        Box tmpBox = curLine;
        while( tmpBox != fstBox ) {
          // Each box is lowered by the line baseline minus its own, so all baselines share one y.
          tmpBox.move( lineAlignX, curY + lineBase - tmpBox.getBaseLine() );
          lineAlignX += tmpBox.size().width;
          tmpBox = tmpBox.getNext();
        }
        curLine = fstBox;
        curY += lineHeight;
        if( curY > docHeight ) docHeight = curY;
        lineHeight = lineBase = lineWidth = 0;

        if( curY >= lineLeftIndentY ) {
          lineLeftIndent = 0;
        }
        if( curY >= lineRightIndentY ) {
          lineRightIndent = 0;
        }

        lineWidth_ = visWidth - lineLeftIndent - lineRightIndent
          - leftIndent - mrgnWidth*2;

        if( lineWidth_ <= 0 && ( lineLeftIndentY>curY || lineRightIndentY>curY? true:false )) {
          int tmp = curY;
          if( lineLeftIndentY > tmp ) {
            tmp = lineLeftIndentY;
          }
          if( lineRightIndentY > tmp ) {
            tmp = lineRightIndentY;
          }
          curY = tmp;
          lineWidth_ = visWidth - leftIndent - mrgnWidth*2;
          lineRightIndent = lineLeftIndent = 0;
        }

        // Laid out again as the first box of the new line, whose width may differ.
        fstBox.layout( lineWidth_, curLine == fstBox );
        size = fstBox.size();
        attrib = fstBox.getAttrib();
      }

      if( attrib == Box.ATTRIB_PREFORMATTED ) {
        skipSpaces = true;
      }

      switch( attrib ) {
        // Alignment: left, center, right
        case Box.ATTRIB_ALIGN_LEFT:
        case Box.ATTRIB_ALIGN_CENTER:
        case Box.ATTRIB_ALIGN_RIGHT: {
          // A box with an attribute always ends the previous line first, so the new alignment
          // applies from this box's line on.
          dirP = attrib;
          break;
        }

        // Box floating at the left margin
        case Box.ATTRIB_WRAP_LEFT: {
          // A float narrower than the content width reserves its width until its bottom; a wider
          // one acts as a block and curY passes below it. Either way the box leaves the line flow,
          // which works because the previous line was already ended for its attribute.
          fstBox.move( mrgnWidth, curY );
          if( size.width < visWidth - mrgnWidth*2 ) {
            lineLeftIndentY = curY + size.height;
            lineLeftIndent = size.width;
            if( docHeight < lineLeftIndentY ) docHeight = lineLeftIndentY;
          } else {
            if( docWidth < size.width ) docWidth = size.width;
            curY += size.height;
            if( docHeight < curY ) docHeight = curY;
          }
          curLine = fstBox.getNext();
          makeControlPoint( fstBox, numBoxes, curY + size.height );
          fstBox = fstBox.getNext();
          numBoxes++;
          continue;
        }

        // Box floating at the right margin
        case Box.ATTRIB_WRAP_RIGHT: {
          if( size.width < visWidth - mrgnWidth*2 ) {
            fstBox.move( visWidth - size.width - mrgnWidth, curY );
            lineRightIndentY = curY + size.height;
            lineRightIndent = size.width;
            if( docHeight < lineRightIndentY ) docHeight = lineRightIndentY;
          } else {
            fstBox.move( mrgnWidth, curY );
            if( docWidth < size.width ) docWidth = size.width;
            curY += size.height;
            if( docHeight < curY ) docHeight = curY;
          }
          curLine = fstBox.getNext();
          makeControlPoint( fstBox, numBoxes, curY + size.height );
          fstBox = fstBox.getNext();
          numBoxes++;
          continue;
        }

        // Clear the left float
        case Box.ATTRIB_WRAP_CLEAR_LEFT: {
          // Clears only move curY; the float then expires at the next iteration because curY has
          // reached its bottom.
          if( lineLeftIndentY>curY ) curY = lineLeftIndentY;
          break;
        }

        // Clear the right float
        case Box.ATTRIB_WRAP_CLEAR_RIGHT: {
          if( lineRightIndentY>curY ) curY = lineRightIndentY;
          break;
        }

        // Clear both floats
        case Box.ATTRIB_WRAP_CLEAR_ALL: {
          int tmp = curY;
          if( lineLeftIndentY>tmp ) tmp = lineLeftIndentY;
          if( lineRightIndentY>tmp ) tmp = lineRightIndentY;
          curY = tmp;
          break;
        }

        case Box.ATTRIB_INDENT_INC: {
          // Indentation changes by 40 pixels; the box was laid out at the old width, so it is laid
          // out again.
          leftIndent += 40;
          // Recalculate size of the indented boxes
          fstBox.layout( visWidth - lineLeftIndent - lineRightIndent - leftIndent - mrgnWidth*2, curLine == fstBox );
          size = fstBox.size();
          break;
        }

        case Box.ATTRIB_INDENT_DEC: {
          leftIndent -= 40;
          // Recalculate size of the unindented boxes
          fstBox.layout( visWidth - lineLeftIndent - lineRightIndent - leftIndent - mrgnWidth*2, curLine == fstBox );
          size = fstBox.size();
          break;
        }

        // Box placed in the indentation area, right-aligned to the indent
        case Box.ATTRIB_INDENT_PRE: {
          // When indented, the box goes left of the indent with its right edge on it, clamped to
          // the margin, outside the line flow: margin 10, indent 40, width 20 gives x 30; width 60
          // gives -10, clamped to 10. Without indentation it stays in the line.
          if( leftIndent > 0 ) {
            int alignX = mrgnWidth + lineLeftIndent + leftIndent - size.width;
            if( alignX < mrgnWidth ) alignX = mrgnWidth;
            fstBox.move( alignX, curY );
            curLine = fstBox.getNext();
            makeControlPoint( fstBox, numBoxes, curY + size.height );
            fstBox = fstBox.getNext();
            numBoxes++;
            continue;
          }
          break;
        }

        default:
        break;
      }

      // If the box's baseline lies lower than the line's, line height and baseline grow by the
      // difference. E.g. line base 12, height 16; box base 20, height 24: deltaH 8 gives base 20,
      // height 24.
      int deltaH = fstBox.getBaseLine() - lineBase;
      if( deltaH > 0 ) {
        lineHeight += deltaH;
        lineBase += deltaH;
        deltaH = 0;
      }
      // Box bottom below the line top: baseline 8 and height 10 on base 12 sits 4 lower and
      // reaches 14.
      deltaH = size.height - deltaH;
      if( deltaH > lineHeight ) lineHeight = deltaH;

      lineWidth += size.width;
      if( !(fstBox instanceof BoxLineBreak) ) {
        // Line width plus float, indent and both margins; line-break boxes do not count.
        int lw = lineWidth + lineLeftIndent + leftIndent + 2*mrgnWidth;
        if( docWidth < lw ) docWidth = lw;
      }
      // Threaded passes report progress after each box and yield so painting can proceed
      // meanwhile.
      if( useThread ) {
        if( observer != null ) observer.updateDocumentDimension( docWidth, curY );
        Thread.yield();
      }
      makeControlPoint( fstBox, numBoxes, curY + size.height );
      fstBox = fstBox.getNext();
      numBoxes++;
    }

    if( lineWidth > 0 ) {
      int lineWidth_ = visWidth - lineLeftIndent - lineRightIndent - leftIndent - mrgnWidth*2;
      int lineAlignX = lineLeftIndent + leftIndent + mrgnWidth;
      if( lineWidth < lineWidth_ ) {
        if( dirP == Box.ATTRIB_ALIGN_CENTER ) {
          lineAlignX += ( lineWidth_ - lineWidth )/2;
        } else if( dirP == Box.ATTRIB_ALIGN_RIGHT ) {
          lineAlignX += lineWidth_ - lineWidth ;
        }
      }
      Box tmpBox = curLine;
      while( tmpBox != fstBox ) {
        tmpBox.move( lineAlignX, curY + lineBase - tmpBox.getBaseLine() );
        lineAlignX += tmpBox.size().width;
        tmpBox = tmpBox.getNext();
      }
      int dH = curY + lineHeight;
      if( dH > docHeight ) docHeight = dH;
    }

    // An abandoned pass keeps the previous size and does not clear flagFullLayout.
    if( start_flag ) return;

    docNormalSize = new Dimension( docWidth, docHeight + mrgnHeight );
    if( visWidth == 0 ) docMinSize = new Dimension( docNormalSize );

    if( observer != null ) observer.finalDocumentDimension( true );

    flagFullLayout = false;
  }

  void prepareFullLayout() { 
    flagFullLayout = true;
  }

  void stopLayout() {
    if( layoutThread != null ) layoutThread.interrupt();
  }

  synchronized Dimension docSize() {
    return new Dimension( docNormalSize );
  }

  //***************************************************************************
  //***********************   V I S I B L E   P A R T ************************
  //***************************************************************************

  // Records, for every 100 pixels of document height up to posY, the box
  // from which a search for visible boxes may start.
  
  private void makeControlPoint( Box box, int boxNumber, int posY ) {
    // Adds one entry per 100-pixel step from the current end up to posY: with entries for 0, 100
    // and 200 and posY 350, one entry for 300 is added.
    int controlPosY = controlPoints.size()*100;
    while( posY > controlPosY ) {
      controlPoints.addElement( new VisControlPoint( box, boxNumber ));
      controlPosY += 100;
    }
  }

  private Box firstVisBox;

  /**
   * Sets firstVisBox to the box a search near firstVisY may start from and returns its chain
   * position so callers can stop at numBoxes; a y that is negative or beyond the control points
   * starts from the first box.
   */
  private int findFirstVisBox( int firstVisY ) {
    Box fstBox = firstBox;
    int boxNum = 0;

    int controlPointN = firstVisY/100;
    if( controlPointN >= 0 && controlPointN < controlPoints.size() ) {
      VisControlPoint vcp
        = (VisControlPoint)controlPoints.elementAt( controlPointN );
      fstBox = vcp.getBox();
      boxNum = vcp.getBoxIndex();
    }
 
    while( fstBox != null ) {
      Point bPos = fstBox.location();
      Dimension bSize = fstBox.size();
      if( bPos.y + bSize.height > controlPointN ) break;
      fstBox = fstBox.getNext();
      boxNum++;
    }
    firstVisBox = fstBox;
    return boxNum;
  }

  void mouseClicked( int x, int y ) {
    mouseClicked( x, y, 0 );
  }

  /**
   * yCtrl shifts only the y used to find the starting box; the hit test uses y as given.
   */
  void mouseClicked( int x, int y, int yCtrl ) {
    int boxNum = findFirstVisBox( y - yCtrl );
    Box fstBox = firstVisBox;

    int prev_x=0;
    boolean end_of_line = false;

    while( fstBox != null && boxNum < numBoxes ) {
      Point bPos = fstBox.location();
      Dimension bSize = fstBox.size();

      if( prev_x > bPos.x ) {
        if( end_of_line == false ) end_of_line = true;
        else break;
      }

      if( y < bPos.y ) {
        // We are above the Box
      } else {
        end_of_line = false;
        // Only the first box containing the point is handled, and it gets coordinates relative to
        // its own corner.
        if( x < bPos.x  || x >= bPos.x + bSize.width || y >= bPos.y + bSize.height ) {
          // We hit something but not the Box
        } else {
          // We have hit the Box
          fstBox.mouseClicked( x - bPos.x, y - bPos.y );
          break;
        }
      }
      fstBox = fstBox.getNext();
      boxNum++;
    }
  }

  void mouseMoved( int x, int y ) {
    mouseMoved( x, y, 0 );
  }

  void mouseMoved( int x, int y, int yCtrl ) {  
    int boxNum = findFirstVisBox( y - yCtrl );
    Box fstBox = firstVisBox;

    int prev_x=0;
    boolean end_of_line = false;

    while( fstBox != null && boxNum < numBoxes ) {
      Point bPos = fstBox.location();
      Dimension bSize = fstBox.size();

      if( prev_x > bPos.x ) {
        if( end_of_line == false ) end_of_line = true;
        else break;
      }

      if( y < bPos.y ) {
        // We are above the Box
      } else {
        end_of_line = false;
        if( x < bPos.x  || x >= bPos.x + bSize.width ||
          y >= bPos.y + bSize.height ) {
          // We hit something but not the Box
        } else {
          // We have hit the Box
          fstBox.mouseMoved( x - bPos.x, y - bPos.y );
          break;
        }
      }
      fstBox = fstBox.getNext();
      boxNum++;
    }
  }

  void paint( Graphics g, int vis_x, int vis_y ) {
    Rectangle clipRect = g.getClipBounds(); 

    // Adding the scroll offset turns the clip into document coordinates; without an observer the
    // start box is found from the clip's own y.
    int paintLeft  = clipRect.x + vis_x;
    int paintRight = paintLeft + clipRect.width;

    int paintTop  = clipRect.y + vis_y;
    int paintBottom = paintTop + clipRect.height;

    int boxNum;
    if( observer == null ) {
      boxNum = findFirstVisBox( clipRect.y );
    } else {
      boxNum = findFirstVisBox( paintTop );
    }
    Box fstBox = firstVisBox;

    int prev_x=0;
    boolean end_of_line = false;
    // Boxes draw at document positions; the offset is undone at the end.
    g.translate( -vis_x, -vis_y );

    while( fstBox != null && boxNum < numBoxes ) {
      Point bPos = fstBox.location();
      Dimension bSize = fstBox.size();

      // A drop in x marks a new line; the loop ends once a whole line has no box starting above
      // the clip's bottom.
      if( prev_x > bPos.x ) {
        if( end_of_line == false ) end_of_line = true;
        else break;
      }
      prev_x = bPos.x;
      if( bPos.y < paintBottom ) {
        end_of_line = false;

        if( bPos.x >= paintRight || bPos.x + fstBox.size().width <= paintLeft ) {
          // We hit something but not the Box
        } else {
          // We have hit the Box
          if( fstBox instanceof BoxWord ) {
            ((BoxWord)fstBox).paint( g, this );
          } else {
            // Pending merged text is drawn first to keep drawing order; the box paints in a copy
            // of g moved to its corner, disposed afterwards.
            flushString( g );
            Graphics splitGr = g.create();
            splitGr.translate( bPos.x, bPos.y );
            fstBox.paint( splitGr );
            splitGr.dispose();
          }
        }
      }
      fstBox = fstBox.getNext();
      boxNum++;
    }
    flushString( g );
    g.translate( vis_x, vis_y );
  }

  // String drawing optimization
  private int str_x;
  private int str_start_x;
  private int str_y;
  private boolean str_underline = false;
  private boolean str_strikeout = false;
  private String str_buf;

  /**
   * Appends to the pending run when the text starts exactly where the run ends, on the same
   * baseline with the same decorations; otherwise draws the run and starts anew. E.g. "Hello" at x
   * 10 with advance 30, then " world" at x 40, become one drawString call.
   */
  void drawString( Graphics g, String str, int x, int y, int advance, boolean ulin, boolean stout ) {
    if( str_x != x || str_y != y || str_buf == null || str_underline != ulin || str_strikeout != stout ) {
      flushString( g );
      str_start_x = x;
      str_x = x + advance;
      str_y = y;
      str_buf = str;
      str_underline = ulin;
      str_strikeout = stout;
    } else {
      str_buf += str;
      str_x += advance;
    }
  }

  /**
   * Underline sits 1 pixel below the baseline, strikeout 4 pixels above, both spanning from the
   * run's start to its end x.
   */
  void flushString( Graphics g ) {
    if( str_buf != null ) {
      g.drawString( str_buf, str_start_x, str_y );
      if( str_underline ) {
        g.drawLine( str_start_x, str_y + 1, str_x, str_y + 1 );
        str_underline = false;
      }
      if( str_strikeout ) {
        g.drawLine( str_start_x, str_y - 4, str_x, str_y - 4 );
        str_strikeout = false;
      }
      str_buf = null;
    }
  }

}
