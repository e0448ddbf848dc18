package com.torvolio.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.app.DocumentContext;
import com.torvolio.docstruct.ClassInfo;
import com.torvolio.util.VisajProperties;
import com.torvolio.visaj.VisajRepository;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A new class design saved as .vcl (serialized VisajClassData) and loaded
 * back. Starts behind the licence check.
 */
public class VisajClassDocumentTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  // images, icons and palettes are read from a jar or from under the root directory
  @BeforeClass
  public static void setRootDir() {
    VisajProperties.setVisajRootDir(new File("target/classes").getAbsolutePath());
  }

  @Test(timeout = 60000)
  public void classDesignSavedAsVclLoadsBack() throws Exception {
    VisajRepository.getVisajRepository(false, new String[0]);
    ClassContext context = (ClassContext) DocumentContext.newClass(null);
    VisajClassDocument doc = (VisajClassDocument) context.getDocument();
    context.setClassName("Form");
    File saved = new File(tmp.getRoot(), "Form.vcl");
    context.renameDocument(saved);
    assertTrue(doc.doSave(context.getFrame()));

    VisajClassDocument loaded = (VisajClassDocument) VisajRepository.getVisajRepository(false, null)
      .getAWTClassApp().loadModel(saved);
    ClassInfo main = loaded.getVisajClassData().getMainClass();
    assertEquals("Form", main.getName());
    assertEquals(1, main.getMethods().length);
    assertTrue(main.getMethods()[0].isConstructor());
  }
}
