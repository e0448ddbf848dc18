/*
 * Opens a project window, runs its Java Console item from whichever menu holds it, and checks that
 * lines printed to standard output and standard error both reach the console's text area.
 */
package com.torvolio.app;

import static org.junit.Assert.assertTrue;

import com.torvolio.ewt.CommandMenuItem;
import com.torvolio.util.Repository;
import com.torvolio.visaj.VisajRepository;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.TextArea;

import org.junit.Test;

/**
 * Options > Java Console in a project window, behind the licence check.
 */
public class JavaConsoleTest {

  @Test(timeout = 60000)
  public void optionsJavaConsoleShowsWhatTheProgramPrints() throws Exception {
    VisajRepository.getVisajRepository(false, new String[0]);
    Frame window = DocumentContext.newProject(null).getFrame();
    String label = Repository.getLocalBundle().getString("optJavaConsoleMenuItem");
    MenuBar bar = window.getMenuBar();
    // Each item with the localised label is run, in any menu, so the test does not depend on which
    // menu holds it.
    for (int i = 0; i < bar.getMenuCount(); i++) {
      Menu menu = bar.getMenu(i);
      for (int j = 0; j < menu.getItemCount(); j++)
        if (label.equals(menu.getItem(j).getLabel()))
          ((CommandMenuItem) menu.getItem(j)).doCommand();
    }
    JavaConsole console = JavaConsole.GetJavaConsole();
    assertTrue(console.isShowing());
    System.out.println("printed to out");
    System.err.println("printed to err");
    // The console's first component is read as its text area straight after printing, so the
    // printed lines must already be there.
    String text = ((TextArea) console.getComponent(0)).getText();
    assertTrue(text, text.contains("printed to out\n") && text.contains("printed to err\n"));
    // Hides the console and disposes of the window.
    console.setVisible(false);
    window.dispose();
  }
}
