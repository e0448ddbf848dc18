/*
 * DrawingAreaLayout subclass that adds only a serial version of its own.
 */
package com.torvolio.mwt;

public class BulletinBoardLayout extends DrawingAreaLayout{
	static final long serialVersionUID = 330697430057161589L;
}
