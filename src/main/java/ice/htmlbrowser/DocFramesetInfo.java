/*
 * Arranges child frame entries in a grid of columns and rows, and passes showing, hiding, frame
 * lookup and history moves on to them. doLayout turns each column and row spec into pixels, then
 * places the frames left to right, wrapping to the next row after the last column. goBack and
 * goForward stop at the first child that reports success, and findDocFrame returns the first
 * match, so the order in which frames were added decides which child wins.
 */
package ice.htmlbrowser;

import java.util.Vector;

/**
 * Needed by the frame-based layout. These are one-to-many mappings of
 * FRAMESET-frames to other frames.
 *  
 */
class DocFramesetInfo extends DocFrameInfo {
    private int colValues[], colTypes[];
    private int rowValues[], rowTypes[];

    /**
     * The arrays are used as given; each type array must be at least as long as its value array.
     */
    DocFramesetInfo(int cV[], int cT[], int rV[], int rT[]) {
	colValues = cV;
	colTypes = cT;
	rowValues = rV;
	rowTypes = rT;
    }

    void addFrame(DocFrameInfo dfi) {
	// Frames beyond columns times rows are ignored, so a 2x2 grid keeps only the first four added.
	if (frames.size() < (colValues.length * rowValues.length))
	    frames.addElement(dfi);
    }

    void doLayout(int lx, int ly, int lw, int lh) {
	int pixelWidths[] = new int[colValues.length];
	int pixelHeights[] = new int[rowValues.length];

	int remainingPixels = lw;
	int valueSum = 0;

	// first pass: determine column widths
	// (type 1: percentage of the total, type 2: relative share, else pixels)

	for (int i = 0; i < colValues.length; i++) {
	    if (colTypes[i] == 1) {
		// With a value of 25 and lw of 800, the column gets 200 pixels; integer division drops any
		// fraction.
		remainingPixels -= (pixelWidths[i] = (colValues[i] * lw) / 100);
	    } else if (colTypes[i] == 2) {
		valueSum += colValues[i];
		pixelWidths[i] = 0;
	    } else {
		pixelWidths[i] = colValues[i];
		remainingPixels -= pixelWidths[i];
	    }
	}

	// second pass either apportion remaining values or adjust
	// all widths, as appropriate

	if (remainingPixels > 0 && valueSum > 0) {
	    // Relative columns share what is left in proportion to their values: 300 pixels left with
	    // values 1 and 2 gives 100 and 200.
	    for (int i = 0; i < colValues.length; i++)
		if (colTypes[i] == 2)
		    pixelWidths[i] = (remainingPixels * colValues[i]) / valueSum;
	}

	else if (remainingPixels != 0) { // adjust all entries if necessary

	    // With no relative share, the fixed and percentage widths are scaled to fill lw: for lw
	    // 800 and widths 300 and 300, the 200 left over adds 200*300/600 = 100 to each. A negative
	    // remainder shrinks them instead.
	    int calcWidth = (lw - remainingPixels);

	    for (int i = 0; i < colValues.length; i++)
		pixelWidths[i] += (remainingPixels * pixelWidths[i]) / calcWidth;
	}

	// same exact thing for the rows

	remainingPixels = lh;
	valueSum = 0;

	for (int i = 0; i < rowValues.length; i++) {
	    if (rowTypes[i] == 1) {
		remainingPixels -= (pixelHeights[i] = (rowValues[i] * lh) / 100);
	    } else if (rowTypes[i] == 2) {
		valueSum += rowValues[i];
		pixelHeights[i] = 0;
	    } else {
		pixelHeights[i] = rowValues[i];
		remainingPixels -= pixelHeights[i];
	    }
	}

	if (remainingPixels > 0 && valueSum > 0) {
	    for (int i = 0; i < rowValues.length; i++)
		if (rowTypes[i] == 2)
		    pixelHeights[i] = (remainingPixels * rowValues[i]) / valueSum;
	}

	else if (remainingPixels != 0) {
	    int calcHeight = (lh - remainingPixels);
	    for (int i = 0; i < rowValues.length; i++)
		pixelHeights[i] += (remainingPixels * pixelHeights[i])
			/ calcHeight;
	}

	// Frames fill cells row by row; a nested frameset gets its cell and lays out its own children
	// inside it.
	int curRow = 0;
	int curCol = 0;
	int frameCount = frames.size();
	int xPos = lx;
	int yPos = ly;

	for (int i = 0; i < frameCount; i++) {
	    DocFrameInfo dfi = (DocFrameInfo) frames.elementAt(i);
	    dfi.doLayout(xPos, yPos, pixelWidths[curCol], pixelHeights[curRow]);

	    xPos += pixelWidths[curCol];

	    if (++curCol >= pixelWidths.length) {
		xPos = lx;
		yPos += pixelHeights[curRow];
		curCol = 0;
		++curRow;
	    }
	}
    }

    void showDocument(Document parent) {
	int frameCount = frames.size();

	for (int i = 0; i < frameCount; i++) {
	    DocFrameInfo dfi = (DocFrameInfo) frames.elementAt(i);
	    dfi.showDocument(parent);
	}
    }

    void hideDocument() {
	int frameCount = frames.size();

	for (int i = 0; i < frameCount; i++) {
	    DocFrameInfo dfi = (DocFrameInfo) frames.elementAt(i);
	    dfi.hideDocument();
	}
    }

    DocFrameInfo findDocFrame(String frameName) {
	int frameCount = frames.size();

	for (int i = 0; i < frameCount; i++) {
	    DocFrameInfo dfi = ((DocFrameInfo) frames.elementAt(i))
		    .findDocFrame(frameName);

	    if (dfi != null)
		return (dfi);
	}

	return null;
    }

    boolean goBack(String target) {
	boolean result = false;
	int frameCount = frames.size();

	// The loop stops once a child handles the move, so at most one frame's history changes.
	for (int i = 0; i < frameCount && !result; i++) {
	    DocFrameInfo dfi = ((DocFrameInfo) frames.elementAt(i));
	    result = dfi.goBack(target);
	}

	return result;
    }

    boolean goForward(String target) {
	boolean result = false;
	int frameCount = frames.size();

	for (int i = 0; i < frameCount && !result; i++) {
	    DocFrameInfo dfi = ((DocFrameInfo) frames.elementAt(i));
	    result = dfi.goForward(target);
	}

	return result;
    }

    /**
     * Holds child entries, which may themselves be framesets, in the order addFrame accepted them.
     */
    private Vector frames = new Vector(); // all sub-frames in the FRAMESET
}
