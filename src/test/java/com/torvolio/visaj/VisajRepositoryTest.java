package com.torvolio.visaj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvolio.app.DocumentContext;
import com.torvolio.docstruct.ElfCollection;
import com.torvolio.elf.java.lang.ElfContext;
import com.torvolio.elf.java.lang.ObjectElf;
import com.torvolio.jd.AWTGranuleMethod;
import com.torvolio.jd.ClassContext;
import com.torvolio.jd.ClassEditorFrame;
import com.torvolio.jd.VisajClassDocument;
import com.torvolio.util.Repository;
import com.torvolio.util.VisajBaseProperties;
import com.torvolio.util.VisajProperties;

import java.beans.Beans;
import java.beans.Introspector;
import java.beans.PropertyEditorManager;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs of the repository that callers use without the menus. Starts behind
 * the licence check.
 */
public class VisajRepositoryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  // images, icons and palettes are read from a jar or from under the root directory
  @BeforeClass
  public static void setRootDir() {
    VisajProperties.setVisajRootDir(new File("target/classes").getAbsolutePath());
  }

  @Test(timeout = 60000)
  public void savedClassDesignGeneratesJavaThatCompiles() throws Exception {
    VisajRepository.getVisajRepository(false, new String[0]);
    ClassContext context = (ClassContext) DocumentContext.newClass(null);
    context.setClassName("Form");
    ClassEditorFrame frame = (ClassEditorFrame) context.getDocumentWindow();
    ElfContext palette = frame.getClassEditor().getAWTEditor().getPalette().getElfContext();
    ElfCollection elves = (ElfCollection) ((AWTGranuleMethod) ((VisajClassDocument) context.getDocument())
      .getVisajClassData().getMainClass().getMethods()[0]).getData();
    ObjectElf f = elves.createAndAddElf(new ObjectElf[0], false, palette, "java.awt.Frame")[0];
    elves.createAndAddElf(new ObjectElf[] { f }, false, palette, "java.awt.Button");
    File saved = new File(tmp.getRoot(), "Form.vcl");
    context.renameDocument(saved);
    assertTrue(((VisajClassDocument) context.getDocument()).doSave(frame));
    frame.dispose();
    // a copy no window has open: generation loads it from the file
    File copy = new File(tmp.getRoot(), "Copy.vcl");
    Files.copy(saved.toPath(), copy.toPath());

    File out = tmp.newFolder("out");
    String[] names = VisajRepository.doGenerateFilesFor(copy, out.getPath());
    assertArrayEquals(new String[] { "Form.java" }, names);
    File java = new File(out, names[0]);
    String text = new String(Files.readAllBytes(java.toPath()));
    assertTrue(text, text.contains("button1 = new Button();"));
    int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d",
      tmp.newFolder("classes").getPath(), java.getPath());
    assertEquals(text, 0, rc);
  }

  @Test(timeout = 60000)
  public void beanSettingsReachTheSearchPathsAndRenamingOfANewRepository() throws Exception {
    Repository old = Repository.getActive();
    String[] oldEditorPath = PropertyEditorManager.getEditorSearchPath();
    String[] oldInfoPath = Introspector.getBeanInfoSearchPath();
    String sep = System.getProperty("path.separator");
    VisajBaseProperties.setPropertyEditorSearchPath("a.editors" + sep + "b.editors");
    VisajBaseProperties.setBeanInfoSearchPath("c.infos");
    VisajBaseProperties.setBeanDesignTime(true);
    VisajBaseProperties.setConvertPackages(true);
    try {
      Repository.setActive(null);
      VisajRepository.getVisajRepository(false, new String[0]);
      String[] path = PropertyEditorManager.getEditorSearchPath();
      assertEquals(Arrays.asList("com.torvolio.beans.editors", "com.torvolio.beans.swingeditors.javax.swing",
        "a.editors", "b.editors"), Arrays.asList(path).subList(0, 4));
      assertEquals(Arrays.asList(oldEditorPath), Arrays.asList(path).subList(4, path.length));
      assertArrayEquals(new String[] { "com.torvolio.beans.infos", "c.infos" }, Introspector.getBeanInfoSearchPath());
      assertTrue(Beans.isDesignTime());
      // designs saved with the early Swing packages load with javax.swing
      assertEquals("javax.swing.JButton", RenamePackages.renamePackage("com.sun.java.swing.JButton"));
    } finally {
      VisajBaseProperties.getBase().remove("vj.propertyEditorSearchPath");
      VisajBaseProperties.getBase().remove("vj.beanInfoSearchPath");
      VisajBaseProperties.setBeanDesignTime(false);
      VisajBaseProperties.setConvertPackages(false);
      RenamePackages.setMap(null);
      Repository.setActive(old);
      PropertyEditorManager.setEditorSearchPath(oldEditorPath);
      Introspector.setBeanInfoSearchPath(oldInfoPath);
    }
  }
}
