/*
 * Saves new class designs as .vcl files and reads them back in two ways. loadModel is used to
 * check the class name and its single constructor. editFile loads into another designer window to
 * check that the loaded button is built and showing. Each test gets the repository and opens its
 * own class context, and files go to a per-test temporary folder.
 */
package com.torvolio.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.app.DocumentContext;
import com.torvolio.app.DocumentWindowTest;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.editor.AWTEditor;
import com.torvolio.elf.java.awt.AWTParent;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.visaj.VisajRepository;

import java.awt.Button;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A new class design saved as .vcl (serialized VisajClassData) and loaded
 * back. Starts behind the licence check.
 */
public class VisajClassDocumentTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test(timeout = 60000)
  public void classDesignSavedAsVclLoadsBack() throws Exception {
    VisajRepository.getVisajRepository(false, new String[0]);
    ClassContext context = (ClassContext) DocumentContext.newClass(null);
    VisajClassDocument doc = (VisajClassDocument) context.getDocument();
    // The class name and the document's file are both set before doSave, which is given the
    // context's frame and must report true.
    context.setClassName("Form");
    File saved = new File(tmp.getRoot(), "Form.vcl");
    context.renameDocument(saved);
    assertTrue(doc.doSave(context.getFrame()));

    // Loaded through the repository's class app. The check expects a new design to have exactly
    // one method, a constructor.
    VisajClassDocument loaded = (VisajClassDocument) VisajRepository.getVisajRepository(false, null)
      .getAWTClassApp().loadModel(saved);
    ClassInfo main = loaded.getVisajClassData().getMainClass();
    assertEquals("Form", main.getName());
    assertEquals(1, main.getMethods().length);
    assertTrue(main.getMethods()[0].isConstructor());
  }

  @Test(timeout = 60000)
  public void aDesignOpenedInPlaceIsShown() throws Exception {
    VisajRepository repo = VisajRepository.getVisajRepository(false, new String[0]);
    ClassContext context = (ClassContext) DocumentContext.newClass(null);
    AWTEditor editor = ((ClassEditorFrame) context.getDocumentWindow()).getClassEditor().getAWTEditor();
    // Uses ClassEditorTest.find on this window's own palette, adding a frame as the last root.
    ClassEditorTest.find(editor.getPalette(), "java.awt.Frame").doCommand();
    ObjectElf frame = (ObjectElf) editor.getData().getRootElves().lastElement();
    // The button goes under that frame and gets its label through setTRProperty before the save.
    editor.getData().createAndAddElf(new ObjectElf[] { frame }, false, editor.getPalette().getElfContext(), "java.awt.Button");
    ((ObjectElf) ((AWTParent) frame).getChildren().lastElement()).setTRProperty("label", "Press me");
    File saved = new File(tmp.getRoot(), "Pressed.vcl");
    context.renameDocument(saved);
    assertTrue(context.getDocument().doSave(context.getFrame()));
    // The saving window is closed before the file is opened again.
    DocumentWindowTest.close(context.getDocumentWindow());

    // File > Open... into another open designer window
    ClassEditorFrame window = (ClassEditorFrame) DocumentContext.newClass(null).getDocumentWindow();
    // editFile is given the new window, and the design shown there is read back from that window's
    // editor.
    repo.getAWTClassApp().editFile(saved, window);
    ElfCollection shown = window.getClassEditor().getAWTEditor().getData();
    ObjectElf button = (ObjectElf) ((AWTParent) shown.getRootElves().lastElement()).getChildren().lastElement();
    assertEquals("Press me", ((Button) button.getObject()).getLabel());
    // isShowing requires the button's live AWT object to be displayed in a visible window, not
    // merely deserialized.
    assertTrue(((Button) button.getObject()).isShowing());
    DocumentWindowTest.close(window);
  }
}
