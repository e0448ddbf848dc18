package com.torvolio.tree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.TextField;
import java.util.Hashtable;

public class Icon {
	public static final int SELECTIONEXTRA = 4;
	private IconView iconView;
	private TextField labelEditor;
	private boolean editorShown = false;
	private boolean gotImageWidth = true;
	private boolean gotImageHeight = true;

	private static Color selectedColour, captionColour;

	public static void setSelectedColour(Color selectedColour) {
		Icon.selectedColour = selectedColour;
	}
	public static Color getSelectedColour() {
		return selectedColour;
	}

	public static void setCaptionColour(Color captionColour) {
		Icon.captionColour = captionColour;
	}
	public static Color getCaptionColour() {
		return captionColour;
	}
	
	static {
		selectedColour = Color.red;
		captionColour = Color.black;
	}

	protected static final String kDefaultName = "unnamed";
	public static final int kDefaultIconWidth = 32;
	public static final int kDefaultIconHeight = 32;
	public static final int kDefaultSpacingHorizontal = 10;
	public static final int kDefaultSpacingVertical = 20;

	// ----------------
	// Member variables
	// ----------------

	// For callbacks
	
	private Object representee;
	
	// Directly storable info
	
	private Image image;
	private int x, y;
	private int width, height; // Workspace dimensions
	private int imageWidth = kDefaultIconWidth;
	private int imageHeight = kDefaultIconHeight;
	private boolean imageSized = false; // has the image been sized yet?
	
	// -----------------------------------------------------------------------
	// Temporary callback info; may be used while drawing or may only be valid
	// as long as caller is within a call-back method
	// -----------------------------------------------------------------------
	
	private IconInfoFinder iconInfoFinder;

	//--------------------------------------------
	// Accessors for class or application specifics
	//--------------------------------------------

	public void setIconView(IconView iconView) {
		this.iconView = iconView;
	}
	
	public IconView getIconView() {
		return iconView;
	}
	
	// Get the object represented
	
	public Object getRepresentee() {
		return representee;
	}
	
	// Check if argument is represented by this icon
	
	public boolean isRepresentee(Object anObject) {
		if (representee != anObject)
			return false;
		return true;
	}
	
	public void setRepresentee(Object representee) {
		// Changing the representee keeps any image already held; only a missing image triggers a
		// lookup.
		if (this.representee != representee) {
			this.representee = representee;
			if (image == null)
				findImage();
		}
	}
	
	// Get the call-back object
	
	public IconInfoFinder getIconInfoFinder() {
		return iconInfoFinder;
	}
	
	public void setIconInfoFinder(IconInfoFinder iconInfoFinder) {
		if (this.iconInfoFinder != iconInfoFinder) {
			this.iconInfoFinder = iconInfoFinder;
			if (image == null)
				findImage();
		}
	}
	
	// Set and get background image

	public Image getImage() {
		return image;
	}

	// Sets the image and sizes it again. While the image's dimensions are not
	// yet known, a default of (32,32) is assumed and sizing is retried later.
	
	public void setImage(Image image) {
		this.image = image;
		imageSized = false;
		findImage();
	}

	// -----------------------------------------------------------
	// Accessors connected to the position in the Tree structure
	// -----------------------------------------------------------
	
	public Point getPosition() {
		return new Point(x, y);
	}

	protected int getX() {
		return x;
	}

	protected void setX(int x) {
		this.x = x;
	}

	protected int getY() {
		return y;
	}

	protected void setY(int y) {
		this.y = y;
	}

	protected void setPosition(Point pos) {
		x = pos.x;
		y = pos.y;
	}

	public Dimension getImageSize() {
		if (!imageSized)
			findImage();
		return new Dimension(imageWidth, imageHeight);
	}

	public int getImageWidth() {
		if (!imageSized)
			findImage();
		return imageWidth;
	}

	public int getImageHeight() {
		if (!imageSized)
			findImage();
		return imageHeight;
	}

	public int getLeft() {
		return x;
	}

	public int getTop() {
		return y;
	}

	// --------------------
	// General Icon methods
	// --------------------

	// Remove this icon from structure table
	
	void delete(Hashtable positionTable) {
		// The position table is keyed by the represented object, not by the icon.
		positionTable.remove(representee);
	}

	// Get "workspace" dimensions of the icon. This is is the area that
	// the icon "prefers" to be contained within but may not ever actually paint in.
	
	protected int getTotalWidth(Graphics graphics) {
		int caption = getCaptionWidth(graphics);
		int image = getImageWidth();
		// Caches the width for getSize(); the workspace is the wider of caption and image.
		width = (caption > image ? caption : image);
		return width;
	}

	protected int getTotalHeight(Graphics graphics) {
		// Caches the height for getSize(); the caption sits below the image.
		height = getImageHeight() + getCaptionHeight(graphics);
		return height;
	}

	/** 
	 * Faster way to get workspace dimensions of icon, provided that
	 * an up-to-date call to getTotalWidth() and getTotalHeight() was made
	 * with a graphics context
	 */
	public Dimension getSize() {
		return new Dimension(width, height);
	}

	// Get caption, or the default name if none

	protected String getCaption() {
		// Needs an info finder to be set first; a null label shows as "unnamed".
		String caption = iconInfoFinder.getLabel(representee);
		return caption == null ? kDefaultName : caption;
	}

	// Get the caption's display dimensions for a given graphics context

	protected int getCaptionWidth(Graphics graphics) {
		return graphics.getFontMetrics().stringWidth(getCaption());
	}

	protected int getCaptionHeight(Graphics graphics) {
		return graphics.getFontMetrics().getHeight();
	}

	protected int getCaptionAscent(Graphics graphics) {
		return graphics.getFontMetrics().getAscent();
	}

	protected int getCaptionDescent(Graphics graphics) {
		return graphics.getFontMetrics().getDescent();
	}

	// Fetch the image from the info finder if needed and take its size;
	// an unknown dimension falls back to the default and is retried later.

	private synchronized void findImage() {
		// Once both dimensions are known, no further lookups or size queries happen until setImage
		// clears the flag.
		if (imageSized)
			return;

		// Only asks the finder once both it and the representee are set, so setRepresentee and
		// setIconInfoFinder can be called in either order.
		if (image == null && iconInfoFinder != null && representee != null)
			image = iconInfoFinder.getImage(representee);
		if (image != null) {
			imageSized = true;
			imageWidth = image.getWidth(iconView);
			imageHeight = image.getHeight(iconView);
			// AWT returns -1 while the image is still loading; the default size is used and
			// imageSized stays false, so the next size query tries again.
			if (imageWidth == -1) {
				imageWidth = kDefaultIconWidth;
				imageSized = false;
			}
			if (imageHeight == -1) {
				imageHeight = kDefaultIconHeight;
				imageSized = false;
			}
		}
	}

	// -------------------
	// Icon drawing method
	// -------------------
	
	public void paint(Graphics graphics, Hashtable positionTable, boolean selected) {
		Point location = getPosition();
		int cw = getTotalWidth(graphics); // wider of caption and image
		int iw = getImageWidth(); // image width
		int ch = getTotalHeight(graphics);
		int py = getTop();
		// The caption baseline is at the bottom of the workspace, which leaves room for the
		// descent only if the caption is one line high.
		int dy = py + ch;
		int px = getLeft();
		// Centres the image horizontally in the workspace; e.g. caption 50 wide, image 32 wide
		// gives an offset of (50-32)/2 = 9.
		int dx = cw == iw ? px : (px + (cw - iw) / 2);
		drawSelectedBG(graphics, selected, px, py, cw, ch);
		drawIcon(graphics, selected, dx, py);
		drawCaption(graphics, px, dy, cw);
	}

	// --------------------------
	// Appearance of icon parts.
	// --------------------------

	protected void drawSelectedBG(Graphics graphics, boolean selected, int px, int py, int cw,
			int ch) {
		if (selected) {
			Color oldColor = graphics.getColor();
			graphics.setColor(getSelectedColour());
			// The highlight extends SELECTIONEXTRA pixels beyond the workspace on every side, so a
			// 40x50 workspace fills 48x58.
			graphics.fillRect(px - SELECTIONEXTRA, py - SELECTIONEXTRA, cw + (SELECTIONEXTRA * 2), ch
					+ (SELECTIONEXTRA * 2));
			graphics.setColor(oldColor);
		}
	}

	protected void drawIcon(Graphics graphics, boolean selected, int dx, int py) {
		Color oldColor = graphics.getColor();
		if (image == null) {
			// With no image and selected, nothing is drawn here, so only the selection background
			// shows.
			if (!selected) {
				graphics.setColor(Color.gray);
				graphics.fill3DRect(dx, py, getImageWidth(), getImageHeight(), true);
				graphics.setColor(oldColor);
			}
		} else { // Has Image
			if (selected) {
				// The selected colour fills the image's transparent pixels.
				graphics.drawImage(image, dx, py, getSelectedColour(), iconView);
			} else {
				graphics.drawImage(image, dx, py, iconView);
			}
		}
	}

	protected void drawCaption(Graphics graphics, int px, int dy, int cw) {
		int captionWidth = getCaptionWidth(graphics);
		if (labelEditor != null) {
			if (!editorShown)
				labelEditor.setText(getCaption());
			// The editor is at least as wide as the icon's workspace
			Dimension editorSize = labelEditor.getPreferredSize();
			editorSize.width = Math.max(editorSize.width, cw);
			// Centres the editor on the workspace and vertically on the caption line; a wider
			// editor extends equally to both sides.
			labelEditor.setBounds(px + (cw - editorSize.width) / 2, dy
					- (getCaptionHeight(graphics) + editorSize.height) / 2,
					editorSize.width, editorSize.height);
			labelEditor.setVisible(true);
			// Selects all the text so that typing replaces the caption; this runs only on the first
			// paint after editing starts.
			if (!editorShown) {
				labelEditor.select(0, labelEditor.getText().length());
				editorShown = true;
			}
			labelEditor.requestFocus();
		} else {
			graphics.setColor(getCaptionColour());
			// Caption colour is left set on the graphics context afterwards.
			graphics.drawString(getCaption(), px + (cw - captionWidth) / 2, dy);
		}
	}

	public void startEdit(TextField labelEditor) {
		// While an editor is set, paint positions the editor instead of drawing the caption text.
		this.labelEditor = labelEditor;
		this.editorShown = false;
		this.labelEditor.setText(getCaption());
	}

	public void stopEdit() {
		labelEditor = null;
	}
}
