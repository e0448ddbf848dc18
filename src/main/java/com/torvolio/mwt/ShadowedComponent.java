/*
 * A Canvas that hands every shadow color, thickness and 3D drawing call to one ShadowDrawer that
 * it owns, so subclasses can paint raised or sunken borders. The color getters pass this component
 * to the drawer, and the draw3DRect overloads that take no component or no Graphics fill in this
 * component before delegating.
 */
package com.torvolio.mwt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ShadowedComponent extends Canvas {
	static final long serialVersionUID = 8979082146869148701L;

	/**
	 * Protected so subclasses can reach or replace the drawer, and every method below reads or
	 * writes its state.
	 */
	protected ShadowDrawer shadowDrawer = new ShadowDrawer();

	public Color getTopShadowColor() {

		return shadowDrawer.getTopShadowColor( this );
	}

	public void setTopShadowColor( Color color ) {

		shadowDrawer.setTopShadowColor( color );
	}

	public Color getBottomShadowColor() {

		return shadowDrawer.getBottomShadowColor( this );
	}

	public void setBottomShadowColor( Color color ) {

		shadowDrawer.setBottomShadowColor( color );
	}

	public int getShadowThickness() {

		return shadowDrawer.getShadowThickness();
	}

	public void setShadowThickness( int shadowThickness ) {

		// A negative thickness is clamped to zero, so setShadowThickness(-3) stores 0.
		if( shadowThickness < 0 )
			shadowThickness = 0;

		// The canvas repaints only when the stored value actually changes, so setting the same
		// thickness again asks for no paint.
		if( shadowThickness != shadowDrawer.getShadowThickness() ) {

			shadowDrawer.setShadowThickness( shadowThickness );

			repaint();
		}
	}
	public void draw3DRect( Component component, Rectangle rectangle, boolean isRaised ) {

		shadowDrawer.draw3DRect( component, rectangle, isRaised );
	}

	/**
	 * Targets this canvas itself as the component to draw on.
	 */
	public void draw3DRect( Rectangle rectangle, boolean isRaised ) {

		draw3DRect( this, rectangle, isRaised );
	}

	public void draw3DRect( Graphics graphics, Rectangle rectangle, boolean isRaised ) {

		draw3DRect( graphics, this, rectangle, isRaised );
	}

	public void draw3DRect( Graphics graphics, Component component, Rectangle rectangle, boolean isRaised ) {

		shadowDrawer.draw3DRect( graphics, component, rectangle, isRaised );
	}

	public void drawShadow( Graphics graphics, Component component, int x, int y, int width, boolean isEnabled, boolean isUp, boolean isDown ) {

		shadowDrawer.drawShadow( graphics, component, x, y, width, isEnabled, isUp, isDown );

	}
	public void drawShadow( Component component, int x, int y, int width, boolean isUp, boolean isDown, boolean isRaised ) {

		shadowDrawer.drawShadow( component, x, y, width, isUp, isDown, isRaised );
	}
}
