package com.torvolio.ewt;

import com.torvolio.diamonds.FlexiButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;

/**
 * A button that displays an image and, optionally, its label.
 */
public class ImageButton extends FlexiButton {
	static final long serialVersionUID = -654203487985931085L;
	String what;
	StatusDisplay stsDisplay;
	StatusInfo stsInfo;

	private int labelWidth, labelHeight;
	private int imageWidth, imageHeight;

	/**
	 * Creates a ImageButton with the <code>upImage</code>
	 * 
	 * @param upImage
	 *            the image for the up state of the button
	 */
	public ImageButton(Image upImage) {
		this(upImage, null, null, null, null, 1);
	}

	/**
	 * Creates a ImageButton with the <code>upImage</code> and no image for the
	 * down state.
	 * 
	 * @param upImage
	 *            the image for the up state of the button
	 * @param label
	 *            the button's label
	 */
	public ImageButton(Image upImage, String label) {
		this(upImage, null, label, null, null, 1);
	}

	/**
	 * Creates a ImageButton with the <code>upImage</code> and no image for the
	 * down state.
	 * 
	 * @param upImage
	 *            the image for the up state of the button
	 * @param label
	 *            the button's label
	 * @param stsDisplay
	 *            the status display
	 * @param stsInfo
	 *            info to send to the status display
	 */
	public ImageButton(Image upImage, String label, StatusDisplay stsDisplay,
			StatusInfo stsInfo) {
		this(upImage, null, label, stsDisplay, stsInfo, 1);
	}

	/**
	 * Create a ImageButton with the given images.
	 * 
	 * @param upImage
	 *            image for the up state of the button
	 * @param downImage
	 *            image for the down state of the button
	 * @param label
	 *            string to use as a label
	 * @param stsDisplay
	 *            the status display
	 * @param stsInfo
	 *            info to send to the status display
	 * @param shadow
	 *            parameter passed in to FlexiButton
	 */
	public ImageButton(Image upImage, Image downImage, String label,
			StatusDisplay stsDisplay, StatusInfo stsInfo, int shadow) {
		super(label, upImage, downImage, shadow);
		// A separate down image replaces the drawn shadow, so no 3D frame is painted for this
		// button.
		if (downImage != null)
			shadowType = 0;
		this.stsDisplay = stsDisplay;
		this.stsInfo = stsInfo;

		// The label starts hidden; call setDisplayLabel(true) to show it.
		showLabel = false;
		repaint();
	}

	/**
	 * Set the margins horizontally and vertically
	 */
	public void setMargins(int h, int v) {
		hMargin = h;
		vMargin = v;
	}

	public void setEnabled(boolean b) {
		// Skipping an unchanged state avoids regenerating the disabled image and repainting for
		// nothing.
		if (b == isEnabled())
			return;
		super.setEnabled(b);
		if (b == false)
			generateDefaultDisabledImage();
		repaint();
	}

	/**
	 * Builds the grey disabled image once from the up image; an existing disabled image is kept as
	 * is.
	 */
	public void generateDefaultDisabledImage() {
		// Prepare a disabled image
		if (upDisabledImage == null && upImage != null) {
			GrayFilter filter = new GrayFilter();
			upDisabledImage = createImage(new FilteredImageSource(
					upImage.getSource(), filter));
		}
	}

	boolean dontShowIcon = false;

	/**
	 * To show only the label i.e. not to show and icon.
	 * 
	 * @param yn
	 *            unused; the label is always shown without the icon.
	 */
	public void setDisplayLabelOnly(boolean yn) {
		// Order matters: the label must be switched on before dontShowIcon is set, because
		// setDisplayLabel returns early once it is true.
		setDisplayLabel(true);
		dontShowIcon = true;
	}

	/**
	 * To show or hide the label i.e. in addition to the icon.
	 * 
	 * @param yn
	 *            true to show label else false.
	 */
	public void setDisplayLabel(boolean yn) {
		// Once label-only mode is set, the label stays shown and cannot be hidden again.
		if (dontShowIcon)
			return;
		if (showLabel == yn)
			return;
		showLabel = yn;
		invalidate();
	}

	/*
	 * True to place the label below the icon, false to place it at the right
	 * of the icon.
	 */
	boolean doBelow = true;

	/**
	 * To show the icon above the text; otherwise text will be at the right of
	 * the icon.
	 * 
	 * @param yn
	 *            true to show label below the icon.
	 */
	public void setDoBelow(boolean yn) {
		doBelow = yn;
	}

	/**
	 * Compute the dimensions of the icon and label and the size needed for
	 * both.
	 */
	public Dimension getPreferredSize() {
		Dimension size = null;

		// The sizes are reset and recomputed on every call, and paint relies on the values left
		// here.
		labelHeight = labelWidth = imageHeight = imageWidth = 0;

		if (upImage != null) {
			imageWidth = upImage.getWidth(this);
			// A width of -1 means the image has not loaded yet, so a 32 by 32 placeholder size is
			// used until it has.
			if (imageWidth == -1) {
				imageWidth = 32;
				imageHeight = 32;
			} else {
				imageHeight = upImage.getHeight(this);
			}
		}

		if (showLabel) {
			FontMetrics fm = getToolkit().getFontMetrics(getFont());
			labelWidth = fm.stringWidth(label);
			labelHeight = fm.getHeight();

			// With no icon, the size is the label plus a one pixel frame on each side and the
			// margins; for example a 40 by 12 label with margins 3 and 2 gives 48 by 18.
			if (dontShowIcon)
				return new Dimension(1 + 1 + labelWidth + 2 * hMargin, 1 + 1
						+ labelHeight + 2 * vMargin);
		}

		// Below: width is the wider of image and label, height is their sum; for example a 32x32
		// image with a 50x14 label and zero margins gives 52 by 48.
		if (doBelow) { // the gap is on top and bottom
			size = new Dimension(Math.max(imageWidth, labelWidth) + 2
					+ 2 * hMargin, imageHeight + 2 + labelHeight + 2 * vMargin);
		} else { // the gap is on left and right
			size = new Dimension(imageWidth + 2 + labelWidth + 2 * hMargin,
					Math.max(imageHeight, labelHeight) + 2 + 2 * vMargin);
		}

		return size;
	}

	/*
	 * Paint the frame, the current image and, if shown, the label.
	 */
	public void paint(Graphics g) {
		Image img = null;
		// rc is the same object as rcOrig, so grow below shrinks both; the frame is drawn before
		// that happens.
		Rectangle rcOrig = new Rectangle(getSize());
		Color bgColor;

		bgColor = getBackground();
		g.setColor(bgColor);
		Rectangle rc = rcOrig;

		// Draw the frame & background
		if (shadowType != 0)
			g.fill3DRect(rc.x, rc.y, rc.width, rc.height, !isDown());

		rc = rcOrig;
		// This leaves the area inside the one pixel frame and the margins.
		rc.grow(-(1 + hMargin), -(1 + vMargin));

		if (!dontShowIcon) {
			img = getCurrentImage(); // get current image

			if (img != null) {
				if (doBelow) {
					g.drawImage(img, rc.x + (rc.width - imageWidth) / 2, rc.y,
							this);
				} else {
					g.drawImage(img, rc.x, rc.y, this);
				}
			}
		}

		// Draw the text?
		if (showLabel) {
			FontMetrics fm = getToolkit().getFontMetrics(getFont());
			g.setColor(getForeground());
			g.setFont(getFont());

			if (dontShowIcon) {
				g.drawString(label, rc.x + (rc.width - labelWidth) / 2, rc.y
						+ 1 + 1 + fm.getAscent());
			} else if (doBelow) {
				// The label is centred horizontally and placed below the image.
				g.drawString(label, rc.x + (rc.width - labelWidth) / 2, rc.y + imageHeight
						+ 1 + 1 + fm.getAscent());
			} else {
				// The baseline sits two thirds of the way down, or at the ascent when the area is
				// too short for that.
				int y = rc.height - (rc.height / 3);

				if (y <= fm.getAscent())
					y = rc.height - (rc.height - fm.getAscent());

				g.drawString(label, rc.x + (imageWidth) + 2, rc.y + y);
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
		super.mouseEntered(e);
		if (stsDisplay != null)
			stsDisplay.displayStatus(stsInfo);
	}

	public void mouseExited(MouseEvent e) {
		super.mouseExited(e);
		if (stsDisplay != null)
			stsDisplay.clearStatus();
	}

}
