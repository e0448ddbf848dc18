package com.torvolio.diamonds;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
* Flexi Button is a subclass of DrawnButton, which can be used to make
* a multi-state graphical button.  The button can display a label 
* (a user-defined string) and/or images for its up, down and disabled
* states.
*/
public class FlexiButton extends DrawnButton implements Direction {

	static final long serialVersionUID = 1846055023397129129L;
	
	//--------  Data  --------
	protected String label = "";
	protected Image upImage;
	protected Image downImage;
	protected Image upDisabledImage;
	protected Image downDisabledImage;
	protected int width,height;
	protected int hMargin = 3;
	protected int vMargin = 3;
	protected int spacing = 2;
	protected int imagePos = 7;	// position of image relative to label text
	protected boolean showImage = true;
	protected boolean showLabel = true;
	protected boolean draw3DLabel = false;	// draw a shadowed label if enabled
	protected boolean canMeasure = false;	// are we part of a hierarchy yet?

//------------------------------- Constructors ---------------------------------

public FlexiButton() {
	this(null, null, DrawnButton.BUTTON);
}

public FlexiButton(Image upImage) {
	this(null, upImage, DrawnButton.BUTTON);
}

public FlexiButton(String label) {
	this(label, null, null, DrawnButton.BUTTON);
}

public FlexiButton(String label, Image upImage, int behaviour) {
	this(label, upImage, upImage, behaviour);
}

public FlexiButton(String label, Image up, Image down, int behaviour) {
	this(label, up, down, null, null, behaviour);
}

public FlexiButton(String label, Image up, Image down, Image upDis, Image downDis, int behaviour) {
	super(null, behaviour);
	this.label = label;
	this.upImage        = up;
	this.downImage      = down;
	this.upDisabledImage   = upDis;
	this.downDisabledImage  = downDis;
}

public Dimension preferredSize() {
	measure();
	if ((shadowType & SHADOW_BORDER) != 0) {
		// The border adds one pixel each side, e.g. a 20 by 10 content with margins 3 gives 28 by
		// 18.
		return new Dimension(width+2+2*hMargin, height+2+2*vMargin);
	} else {
		return new Dimension(width+2*hMargin, height+2*vMargin);
	}
}

//-------------------------------  Accessors  ----------------------------------

public String getLabel() {
	// With no image and no label the component name is shown instead.
	if (upImage == null && label == null) {
		return getName();
	} else {
		return label;
	}
}

public void setLabel(String labelText) {
	this.label = labelText;
	repaint();
}

public int getImagePosition() {
	return imagePos;
}

public void setImagePosition(int position) {
	imagePos = position;
	repaint();
}

public Image getUpImage() {
	return upImage;
}

public void setUpImage(Image image) {
	if (image != this.upImage) {
		this.upImage = image;
		repaint();
	}
}

public Image getDownImage() {
	return downImage;
}

public void setDownImage(Image image) {
	if (image != this.downImage) {
		this.downImage = image;
		repaint();
	}
}

public Image getUpDisabledImage() {
	return upDisabledImage;
}

public void setUpDisabledImage(Image image) {
	if (image != this.upDisabledImage) {
		this.upDisabledImage = image;
		repaint();
	}
}

public Image getDownDisabledImage() {
	return downDisabledImage;
}

public void setDownDisabledImage(Image image) {
	if (image != this.downDisabledImage) {
		this.downDisabledImage = image;
		repaint();
	}
}

public int getSpacing() {
	return spacing;
}

public void setSpacing(int space) {
	spacing = space;
	repaint();
}

public boolean getShowImage() {
	return showImage;
}

public void setShowImage(boolean show) {
	showImage = show;
	repaint();
}

public boolean getShowLabel() {
	return showLabel;
}

public void setShowLabel(boolean show) {
	showLabel = show;
	repaint();
}

public boolean getDraw3DLabel() {
	return draw3DLabel;
}

public void setDraw3DLabel(boolean show) {
	draw3DLabel = show;
	repaint();
}

public int getHMargin() {
	return hMargin;
}

public void setHMargin(int pixels) {
	hMargin = pixels;
}

public int getVMargin() {
	return vMargin;
}

public void setVMargin(int pixels) {
	vMargin = pixels;
}

protected void measure() {
	height = 0; width = 0;
	// Before addNotify the size is left at 0 by 0, as fonts and the toolkit may not be ready.
	if (!canMeasure) return;
	if (showImage) {
		Dimension d = getLargestImageSize();
		width  = d.width;
		height = d.height;
	}
	// Parsed as (showLabel && label != null) || upImage == null, so a button without an up image
	// always measures its text.
	if (showLabel && label != null || upImage == null) {
		Font font = getFont();
		// if we don't have a font assigned yet then return
		if (font == null) return;
		FontMetrics fm = getToolkit().getFontMetrics(font);
		int lw = fm.stringWidth(getLabel());
		int lh = fm.getHeight();
		// No gap is added when the text comes from getName() because label is null.
		int interval = (label != null) ? spacing : 0;
		// Only positions 1, 5, 3 and 7 add the text size; other positions measure the image alone.
		switch (imagePos) {
			case 1: case 5:
				// image above or below the label
				width  = Math.max(width, lw);
				height += interval+lh;
				break;
			case 3: case 7:
				// image beside the label
				width += interval+lw;
				height = Math.max(height, lh);
				break;
		}
	}
}

/** Get an array of non-null images.
 */
protected Image[] getImages() {
	int count = 0;
	// count images
	if (upImage != null)           count++;
	if (downImage != null)         count++;
	if (upDisabledImage != null)   count++;
	if (downDisabledImage != null) count++;
	// create array
	Image[] iarray = new Image[count];
	// fill array
	count = 0;
	if (upImage != null)           iarray[count++] = upImage;
	if (downImage != null)         iarray[count++] = downImage;
	if (upDisabledImage != null)   iarray[count++] = upDisabledImage;
	if (downDisabledImage != null) iarray[count++] = downDisabledImage;
	return iarray;
}

/** Get the size of the largest image that is available for drawing
 */
protected Dimension getLargestImageSize() {
	Image[] images = getImages();
	int width=0, height=0;
	for (int i=0; i<images.length; i++) {
		// getWidth may return -1 while the image loads; max with 0 keeps the size from going
		// negative.
		width = Math.max(images[i].getWidth(this), width);
		height = Math.max(images[i].getHeight(this), height);
	}
	return new Dimension(width, height);
}

public void addNotify() {
	super.addNotify();
	canMeasure = true;
}

/** Derive the proper image and return it.  If current isn't down then
 * the appropriate up image to use in current state is returned.
 * If current is down then the appropriate down image is returned.
 */
protected Image getCurrentImage() {
	Image image = upImage;
	if (isEnabled()) {
		if (isDown() && downImage != null)
			image = downImage;
	} else {	// is disabled
		// Disabled and down falls back to the disabled up image, then to the plain up image below.
		if (isDown()) {
			image = downDisabledImage;
			if (image == null) image = upDisabledImage;
		} else image = upDisabledImage;
	}
	if (image == null) image = upImage;
	return image;
}

/** Paint the button and the label.
 *  imagePos holds the current image position
 */
public void paintButton(Graphics g, boolean isDown) {
	Dimension size = getSize();
	Rectangle bound = new Rectangle(size);
	FontMetrics fm = null;
	int lw = 0, lh = 0;
	// Get the size of the string if there is one
	String text = getLabel();
	Font font = getFont();

	if (text != null && font != null) {
		fm = getToolkit().getFontMetrics(font);
		lw = fm.stringWidth(text);
	    lh = fm.getHeight();
	}
	// Ask super to do the button painting
	super.paintButton(g, isDown);
	// grab current settings and draw the image
	g.setColor(getForeground());
	// augment rectangle bounds
	if ((shadowType & SHADOW_BORDER) != 0) bound.grow(-1,-1);
	// Margins are taken from every side, so the image and text are placed inside them.
	bound.grow(-hMargin,-vMargin);
	int sw=0, sh=0;
	if (showImage) {
		Image image = getCurrentImage();
		if (image != null) {
			sw = image.getWidth(this);
			sh = image.getHeight(this);
			Rectangle imageBound = new Rectangle(sw, sh);
			Alignment.alignInCell(imageBound, bound, imagePos, 0);
			g.drawImage(image, imageBound.x, imageBound.y, this);
		}
	}
	// Draw the string in the button, on the side opposite the image
	if (showLabel && text != null && font != null) {
		Rectangle labelBound = new Rectangle(lw, lh);
		// Adding 4 modulo 8 gives the opposite position, e.g. image at 7 puts the label at 3.
		Alignment.alignInCell(labelBound, bound, (imagePos+4)%8, 0);
		g.setFont(font);
		if (draw3DLabel && isEnabled()) {
			g.setColor(Color.white);
			// The white copy is offset one pixel down and right to give a raised look.
			g.drawString(text, labelBound.x+1, labelBound.y+fm.getAscent()+1);
		}
		Color fg = getForeground();
		// Disabled labels are drawn in red whatever the foreground colour.
		if (!isEnabled()) fg = Color.red;
		g.setColor(fg);
		g.drawString(text, labelBound.x, labelBound.y+fm.getAscent());
	}
}
}
