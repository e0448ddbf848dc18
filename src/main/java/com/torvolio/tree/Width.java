/*
 * Pairs a width with an adjustment that defaults to zero.
 */
package com.torvolio.tree;

class Width {
	int width;
	int adjustment;

	Width(int width) {
		this(width, 0);
	}

	Width(int width, int adjustment) {
		this.width = width;
		this.adjustment = adjustment;
	}
}
