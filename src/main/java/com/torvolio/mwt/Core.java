/*
 * An empty Canvas subclass that adds only a serialization id.
 */
package com.torvolio.mwt;

import java.awt.Canvas;

public class Core extends Canvas {
	static final long serialVersionUID = -5363865916074532324L;
};
