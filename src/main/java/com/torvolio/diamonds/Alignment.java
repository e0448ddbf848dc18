package com.torvolio.diamonds;

import java.awt.Rectangle;

/**
 * Places a rectangle inside a cell. The alignment is a Direction (1 to 9: the compass points
 * and CENTER); 0 counts as NORTHWEST, as (position+4)%8 gives the opposite point. The fill
 * bits stretch the rectangle to the cell: 1 horizontally, 2 vertically, 3 both.
 */
public class Alignment {

	public static void alignInCell(Rectangle r, Rectangle cell, int alignment, int fill) {
		// Fill is applied first, so the position below uses the stretched size.
		if ((fill & 1) != 0)
			r.width = cell.width;
		if ((fill & 2) != 0)
			r.height = cell.height;

		switch (alignment) {
			case 0: case Direction.SOUTHWEST: case Direction.WEST: case Direction.NORTHWEST:
				r.x = cell.x;
				break;
			case Direction.NORTHEAST: case Direction.EAST: case Direction.SOUTHEAST:
				r.x = cell.x + cell.width - r.width;
				break;
			default:
				// The spare space is split with integer division, so an odd pixel goes to the
				// right. A cell 10 wide with r 7 wide gives x = cell.x + 1. If r is wider than the
				// cell it overhangs both sides.
				r.x = cell.x + (cell.width - r.width) / 2;
		}
		switch (alignment) {
			case 0: case Direction.NORTHWEST: case Direction.NORTH: case Direction.NORTHEAST:
				r.y = cell.y;
				break;
			case Direction.SOUTHEAST: case Direction.SOUTH: case Direction.SOUTHWEST:
				r.y = cell.y + cell.height - r.height;
				break;
			default:
				r.y = cell.y + (cell.height - r.height) / 2;
		}
	}
}
