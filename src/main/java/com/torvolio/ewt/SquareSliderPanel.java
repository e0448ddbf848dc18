/*
 * A SliderPanel variant that shows a ColorCanvas beside a single vertical slider running from 0 to
 * 255, instead of labelled rows. A slider change posts the colour event and then redraws the
 * canvas from makeImage, using the slider value and the canvas's current size. An action from the
 * canvas also posts the colour event.
 */
package com.torvolio.ewt;

import com.torvolio.diamonds.Slider;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Image;

/**
 * A panel containing a color square on the left and a slider 
 * on the right. 
 *
 */
abstract class SquareSliderPanel extends SliderPanel { 

	SquareSliderPanel() { 
		setLayout(new FlowLayout()); 
		sliders = new Slider[1]; 
		add(square = new ColorCanvas()); 
		add(sliders[0] = new Slider(0, 255, 0, Slider.VERTICAL));
		sliders[0].addControllerListener(this); 
	} 

	abstract Image makeImage(int level, int w, int h);

	void sliderChanged(Slider slider) {
		super.sliderChanged(slider);
		repaintImage();
	}

	void repaintImage() {
		Dimension d = square.getSize();
		// Before the canvas has been laid out, its size is zero, so makeImage receives a width and
		// height of 0.
		Image image = makeImage(sliders[0].getValue(),d.width,d.height);
		square.setImage(image);
	} 

	public boolean action(Event evt,Object obj) {
		if(evt.target == square) {
			postEvent(new Event(this,Event.ACTION_EVENT,getColor()));
			return true;
		}
		else return super.action(evt,obj);
	} 
	ColorCanvas square; 
}
