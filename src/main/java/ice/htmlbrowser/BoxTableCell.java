/*
 * Holds one table cell's content as a singly linked list of boxes and lays it out through its own
 * VisDocument. translate shifts every box by the difference from the previous origin. paint and
 * the mouse handlers pass that origin to the document, so cell-relative coordinates become the
 * boxes' absolute ones.
 */
package ice.htmlbrowser;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

class BoxTableCell
{
        private Box boxListHead, boxListTail;
	private int boxListCount;
	private VisDocument vis_doc;
	private int width, height;
	private int cellOriginX, cellOriginY;

	BoxTableCell()
	{
		vis_doc = new VisDocument();
	}

	void activeShow()
	{
		Box box = boxListHead;

		while (box != null)
		{
			if (box instanceof ActiveBox)
			{
				ActiveBox active = (ActiveBox)box;

				active.activeShow();
			}

			box = box.getNext();
		}
	}

	void activeHide()
	{
		Box box = boxListHead;

		while (box != null)
		{
			if (box instanceof ActiveBox)
			{
				ActiveBox active = (ActiveBox)box;

				active.activeHide();
			}

			box = box.getNext();
		}
	}

	void activeInterrupt()
	{
		Box box = boxListHead;

		while (box != null)
		{
			if (box instanceof ActiveBox)
			{
				ActiveBox active = (ActiveBox)box;

				active.activeInterrupt();
			}

			box = box.getNext();
		}
	}

	/**
	 * Resets the recorded origin to zero, so the next translate shifts the boxes by the full
	 * target origin.
	 */
	void layout(int max_width, int max_height)
	{
		vis_doc.doLayout(boxListHead, boxListCount, max_width, max_height);

		width = vis_doc.docSize().width;
		height = vis_doc.docSize().height;

		cellOriginX = cellOriginY = 0;
	}

	Dimension size()
	{
		return new Dimension(width, height);
	}

	/**
	 * Boxes are chained through setNext, and the count passed to doLayout must match the chain.
	 */
	void addBox(Box box)
	{
		if (boxListHead == null)
		{
			boxListHead = boxListTail = box;
		}
		else
		{
			boxListTail.setNext(box);
			boxListTail = box;
		}

		boxListCount++;
	}

	/**
	 * The offset is relative to the previous origin: moving from 10 to 25 shifts each box by 15.
	 */
	void translate(int toX, int toY)
	{
		Box box = boxListHead;
		Point location;

		while (box != null)
		{
			location = box.location();

			box.move(location.x - cellOriginX + toX,
				 location.y - cellOriginY + toY);

			box = box.getNext();
		}

		cellOriginX = toX;
		cellOriginY = toY;
	}

	void paint(Graphics g)
	{
		vis_doc.paint(g, cellOriginX, cellOriginY);
	}

	void mouseClicked(int x, int y)
	{
		vis_doc.mouseClicked(x+cellOriginX, y+cellOriginY, cellOriginY);
	}

	void mouseMoved(int x, int y)
	{
		vis_doc.mouseMoved(x+cellOriginX, y+cellOriginY, cellOriginY);
	}
}
