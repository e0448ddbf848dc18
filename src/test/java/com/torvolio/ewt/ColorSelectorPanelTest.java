package com.torvolio.ewt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.torvolio.datatransfer.ColorSelection;

import java.awt.Color;

import org.junit.Test;

/**
 * Windows > Color Selector: a pick on one page moves the others.
 */
public class ColorSelectorPanelTest {

	@Test(timeout = 60000)
	public void aPickOnTheColorPageSetsTheRGBSliders() {
		ColorSelectorPanel panel = new ColorSelectorPanel();
		// Every page must be built; its name is the failure message.
		for (int i = 0; i < panel.panels.length; i++)
			assertNotNull(panel.names[i], panel.panels[i]);
		// a click on the Color page's second swatch, blue
		((PaletteColorSelector)panel.panels[2]).mouseDown(null, 30, 3);
		assertEquals(Color.blue, panel.getColor());
		assertEquals("Color.blue", panel.getJavaInitializationString());
		RGBSliderPanel rgb = (RGBSliderPanel)panel.panels[3];
		assertEquals(0, rgb.sliders[0].getValue());
		assertEquals(0, rgb.sliders[1].getValue());
		assertEquals(255, rgb.sliders[2].getValue());
		// and a pick on the RGB page is its own initialisation string
		rgb.sliders[0].setValue(255);
		rgb.sliders[2].setValue(0);
		// Called once after both values are set, so the colour is read as (255, 0, 0).
		rgb.sliderChanged(rgb.sliders[0]);
		assertEquals(Color.red, panel.getColor());
		assertEquals("new Color(255, 0, 0)", panel.getJavaInitializationString());
	}

	@Test(timeout = 60000)
	public void aColourDroppedOnTheOldSampleBecomesCurrent() {
		ColorSelectorPanel panel = new ColorSelectorPanel();
		panel.setInitialColor(Color.red);
		// The drop's context names the new sample as the source.
		panel.oldSample.drop(new DragContext(new ColorSelection(Color.green), panel.newSample));
		assertEquals(Color.green, panel.getColor());
		// Green moves the RGB page's green slider to 255.
		assertEquals(255, ((RGBSliderPanel)panel.panels[3]).sliders[1].getValue());
	}
}
