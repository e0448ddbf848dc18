package com.torvolio.jd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvolio.visaj.VisajIncarnation;
import com.torvolio.visaj.VisajRepository;

import java.awt.event.ActionEvent;

import org.junit.Test;

/**
 * Help > About, as its command runs it behind the licence check.
 */
public class SplashWindowTest {

  @Test(timeout = 60000)
  public void aboutShowsTheSplashWithAnOkButtonThatClosesIt() throws Exception {
    VisajIncarnation app = VisajRepository.getVisajRepository(false, new String[0]).getAWTClassApp();
    // Runs the same command as Help > About.
    app.getAboutCommand().doCommand();
    SplashWindow splash = app.getSplash();
    // the button is shown at the first paint; it must then get its room in the window
    while (!splash.ok.isShowing() || splash.ok.getHeight() == 0)
      Thread.sleep(50);
    // The action event goes straight to the button, as a click would deliver it. Handling it must
    // hide the splash.
    splash.ok.dispatchEvent(new ActionEvent(splash.ok, ActionEvent.ACTION_PERFORMED, splash.ok.getLabel()));
    assertFalse(splash.isVisible());
  }
}
