/*
 * Builds a project with one file and then a group, saves it as .vpj, loads it back through the
 * project app, and compares the tree rows rendered as text. A second test gives the project parser
 * a file with an unknown key and checks the error names the key and its line. rows renders each
 * row as a group name or file path, then a colon, its level and a space.
 */
package com.torvolio.visaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torvolio.app.DocumentContext;
import com.torvolio.diamonds.TreeModel;
import com.torvolio.util.VisajParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A new project, opened in its window as the start does, saved as .vpj and
 * loaded back. Starts behind the licence check.
 */
public class VisajDocumentTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test(timeout = 60000)
  public void projectSavedAsVpjLoadsBackWithSameGroupsAndFiles() throws Exception {
    VisajRepository.getVisajRepository(false, new String[0]);
    DocumentContext context = DocumentContext.newProject(null);
    VisajDocument doc = (VisajDocument) context.getDocument();
    assertTrue(context.getDocumentWindow() instanceof VisajWindow);

    FileInfo file = new FileInfo();
    file.setFile(new File("src", "Form.java"));
    doc.addFile(file);
    // The expected text below shows the file at level 1 under the project's first group, with the
    // new group after it at level 0.
    doc.addGroup();
    File saved = new File(tmp.getRoot(), "Test.vpj");
    context.renameDocument(saved);
    assertTrue(doc.doSave(context.getFrame()));

    Visaj app = VisajRepository.getVisajRepository(false, null).getVisajProjectApp();
    VisajDocument loaded = (VisajDocument) app.loadModel(saved);
    assertEquals(rows(doc.getTreeModel()), rows(loaded.getTreeModel()));
    assertEquals("Group:0 " + file.getFile().getPath() + ":1 Group:0 ", rows(loaded.getTreeModel()));
  }

  private static String rows(TreeModel model) {
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < model.getRows(); i++) {
      Object row = model.getCellData(i, 0);
      // Any row that is not a GroupInfo is cast to FileInfo, so the tree may hold only these two
      // kinds.
      s.append(row instanceof GroupInfo ? ((GroupInfo) row).name : ((FileInfo) row).getFile().getPath());
      s.append(":").append(model.getRowLevel(i)).append(" ");
    }
    return s.toString();
  }

  @Test(timeout = 60000)
  public void anUnknownKeyIsReportedWithItsLine() throws Exception {
    File bad = tmp.newFile("Bad.vpj");
    FileWriter out = new FileWriter(bad);
    out.write("project {\n group {\n  colour = \"red\"\n }\n}\n");
    out.close();
    try {
      new VisajDocument.ProjectParser(null, new FileReader(bad)).parseFile();
      // Reached only if the parser accepts the file.
      fail();
    } catch (VisajParseException e) {
      assertEquals("Error: unknown key \"colour\" found on line 3", e.getMessage());
    }
  }
}
