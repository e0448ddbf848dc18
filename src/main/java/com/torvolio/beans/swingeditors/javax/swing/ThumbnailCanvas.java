/*
 * Draws an icon centred in a canvas that prefers 64 by 64 pixels, or a corner-to-corner cross when
 * no icon is set.
 */
package com.torvolio.beans.swingeditors.javax.swing;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

class ThumbnailCanvas extends Canvas
{
	Icon image;

	public Dimension getPreferredSize() {
		return new Dimension( 64, 64 );
	}

	public void paint( Graphics g )
	{
		Dimension d = getSize();

		g.setColor( Color.black );
		if( image != null )
		{
			int w = image.getIconWidth();
			int h = image.getIconHeight();
			// Painting is skipped when either size is -1. A 32 by 16 icon on a 64 by 64 canvas
			// lands at x 16, y 24. A side larger than the canvas keeps its offset at 0.
			if( w != -1 && h != -1 )
			{
				int x = 0;
				int y = 0;
				if( w < d.width )
					x += ( d.width - w ) / 2;
				if( h < d.height )
					y += ( d.height - h ) / 2;

				try
				{
					image.paintIcon( this, g, x, y );
				}
				catch( ClassCastException e )
				{
					g.drawString( "Unable to display icon.", x, y+8 );
				}
			}
		}
		else
		{
			g.drawLine( 0, 0, d.width, d.height );
			g.drawLine( d.width, 0, 0, d.height );
		}
	}
}
