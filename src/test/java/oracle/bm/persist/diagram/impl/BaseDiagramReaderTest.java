/*
 * Saves a wizard-made class diagram once in @BeforeAll, then reads the file into a fresh diagram
 * by the steps the editor follows and compares. Shapes are compared by name and extent; the file
 * is compared as text after a second write. Copies of the file with edited version headers check
 * that a 1.0 file is migrated and flagged as changed, and that a newer Diagram version is refused.
 */
package oracle.bm.persist.diagram.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import oracle.bm.addinUtil.ModelerTestProject;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.persist.VersionMigrationFailureException;
import oracle.ide.net.URLFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Saves a class diagram made as the wizard makes it (through {@link BaseDiagramWriter}) and reads
 * it back through {@link BaseDiagramReader} into a new diagram, as the editor opens a file.
 */
public class BaseDiagramReaderTest
{
  /**
   * Set by saveClassDiagram; the tests open the file at s_url and compare against s_saved.
   */
  private static Diagram s_saved;
  private static URL s_url;

  @BeforeAll
  public static void saveClassDiagram() throws Exception
  {
    IModelerProjectContext context = ModelerTestProject.open();
    s_saved = ModelerTestProject.createClassDiagram(context, "shop/Orders",
      ModelerTestProject.createClasses(context, "shop", "Order", "Customer"));
    assertNotNull(s_saved);
    // With snapping on, the editor's refresh of a reopened diagram moves the laid-out shapes
    // onto the grid; off, a file read back must give the same diagram.
    s_saved.setGridSnapOn(false);
    // Marked modified so that saveDiagram writes the file.
    s_saved.markModified(true);
    s_saved.saveDiagram(false, false);
    // The URL of the file just written, as the application context maps it.
    s_url = s_saved.getApplicationContext().getURL(s_saved);
  }

  /** Reads the file into a new diagram of the type, as the editor does when it opens the file. */
  private static Diagram open(URL url) throws Exception
  {
    // Makes a new, empty diagram of the saved one's registered type through the "oxd_otd" add-in.
    Diagram diagram = DiagramRoot.getRegisteredDiagramAddin("oxd_otd")
      .createNewDiagram(s_saved.getApplicationContext(), s_saved.getRegisteredDiagram().getType(), "Orders");
    // Loading, init(true) and the DIAGRAM_LOADED event run in that order, as the editor runs them
    // when it opens a file.
    new CacheBasedDiagramReader().loadDiagram(diagram, url);
    diagram.init(true);
    diagram.notifyDocChange(new DiagramChangeEvent(BaseDiagramReaderTest.class, DiagramChangeEvent.DIAGRAM_LOADED));
    return diagram;
  }

  private static Map<String, Rectangle2D.Float> shapes(Diagram diagram)
  {
    // A TreeMap keyed by shape name, so two diagrams compare equal whatever order their shapes are
    // iterated in; shapes that share a name would overwrite each other.
    Map<String, Rectangle2D.Float> shapes = new TreeMap<>();
    for (Iterator it = diagram.getContentMap().shapes(); it.hasNext();)
    {
      DiagramShape shape = (DiagramShape) it.next();
      shapes.put(shape.getName(), shape.getExtent(new Rectangle2D.Float()));
    }
    return shapes;
  }

  private static String text(URL url) throws Exception
  {
    return new String(Files.readAllBytes(new File(url.getPath()).toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void savedDiagramReadsBackEqual() throws Exception
  {
    Diagram copy = open(s_url);

    // Two shapes are expected, one for each class the wizard placed.
    assertEquals(2, shapes(copy).size());
    assertEquals(shapes(s_saved), shapes(copy));
    assertEquals(s_saved.getPrimaryElement(), copy.getPrimaryElement());
    // A file already at the current version is read without being flagged as changed.
    assertFalse(copy.isFileVersionChanged());
    // Resolving "." against the file's URL gives its folder, so the copy is written beside the
    // original.
    URL again = URLFactory.newURL(URLFactory.newURL(s_url, "."), "Again.oxd_otd");
    new CacheBasedDiagramWriter().write(copy, again);
    // Writing the diagram read back must reproduce the saved file character for character.
    assertEquals(text(s_url), text(again));
  }

  @Test
  public void oldVersionFileIsMigratedOnRead() throws Exception
  {
    File old = new File(new File(s_url.getPath()).getParentFile(), "Old.oxd_otd");
    // The current Diagram and Artifact headers, in the order and with the line break that the
    // saved file uses.
    String current = "<?Oracle-JDeveloper Diagram=\"1.1.2\"?>\n<?Oracle-JDeveloper Artifact=\"1.1\"?>";
    // Checks that the headers are really present, so the replace below is known to produce a 1.0
    // file.
    assertTrue(text(s_url).contains(current));
    Files.write(old.toPath(), text(s_url).replace(current,
      "<?Oracle-JDeveloper Diagram=\"1.0\"?>\n<?Oracle-JDeveloper Artifact=\"1.0\"?>").getBytes(StandardCharsets.UTF_8));

    Diagram copy = open(URLFactory.newFileURL(old.getPath()));

    // Reading an older version marks the diagram as changed from its file.
    assertTrue(copy.isFileVersionChanged());
    assertEquals(shapes(s_saved), shapes(copy));
  }

  @Test
  public void newerVersionIsRefused() throws Exception
  {
    File newer = new File(new File(s_url.getPath()).getParentFile(), "Newer.oxd_otd");
    // A Diagram version above the current 1.1.2 makes the read fail with
    // VersionMigrationFailureException.
    Files.write(newer.toPath(), text(s_url).replace("Diagram=\"1.1.2\"", "Diagram=\"9.0\"")
                                           .getBytes(StandardCharsets.UTF_8));

    assertThrows(VersionMigrationFailureException.class, () -> open(URLFactory.newFileURL(newer.getPath())));
  }
}
