/*
 * An abstract panel of labelled sliders that reports any slider change by posting an action event
 * whose argument is getColor(). init must run before sliders is used. getColor here always returns
 * white, and subclasses supply the real colour and may override sliderChanged.
 */
package com.torvolio.ewt;

import com.torvolio.diamonds.ControllerEvent;
import com.torvolio.diamonds.ControllerListener;
import com.torvolio.diamonds.Slider;
import com.torvolio.diamonds.SuperGridLayout;

import java.awt.Color;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/**
 * A panel containing a ordered collection of labelled Sliders. 
 */
abstract class SliderPanel extends Panel implements ColorSelector,
							ControllerListener {

	public Insets insets() {
		return new Insets(8,8,8,8);
	}

	public Color getColor() { return Color.white; }
	
	public void setColor(Color c) { }

	/**
	 * Adds one label and one slider per label string, in order, and listens to each slider. Each
	 * slider runs from 0 to max and starts at 0.
	 */
	void init(String[] labels,int max) {
		int n = labels.length;
		SuperGridLayout gridLayout = new SuperGridLayout(n,2,6,16);
		gridLayout.setColWeight(1,1); 
		gridLayout.setColWeight(0,0); 
		gridLayout.setFill(1);
		setLayout(gridLayout);
		sliders = new Slider[n]; 
		for(int i=0;i<n;i++) {
			add(new Label(labels[i]));
			add(sliders[i] = new Slider(0, max, 0, Slider.HORIZONTAL));
			sliders[i].addControllerListener(this);
		}
	} 

	void sliderChanged(Slider slider) {
		postEvent(new Event(this,Event.ACTION_EVENT,getColor()));
	} 

	/**
	 * The source is cast to Slider, so this listener must be registered only on Sliders.
	 */
	public void valueChanged(ControllerEvent evt) {
		sliderChanged((Slider) evt.getSource());
	} 
	Slider[] sliders;

	public abstract String getJavaInitializationString();
}
