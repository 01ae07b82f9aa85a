/*
 * JUnit tests that drive the IDE's class diagram through its real user interface and check the
 * model elements, the files on disk and the view state that result. Most tests get a project and a
 * new diagram from ClassDiagramStart, then act through the palette, the inspector, dialogs and
 * numbered IDE actions, and assert on the diagram's shape set, its data elements or the files
 * beside it. Swing work runs on the event thread through invokeAndWait, or through invokeLater
 * when it opens a modal dialog that would otherwise block the test. A dialog is answered by a
 * helper thread or wait that is started before the step that shows it. The tests share IDE
 * singletons such as the current editor, the inspector and the palette, and the helpers rely on
 * the most recently opened diagram being the current editor.
 */
package oracle.bm.typemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.common.BaseDiagram;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.BaseThumbnailView;
import oracle.bm.diagrammer.DiagCmdUIManager;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.typemodel.shape.TMRawClassifier;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.impl.URLLink;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.data.DataElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.IdeAction;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.LinkPanel;
import oracle.ide.palette.PaletteItem;
import oracle.ide.palette.PaletteManager;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.diagram.core.util.DiagramDTCache;
import oracle.diagram.thumbnail.ThumbnailDockable;

import org.junit.jupiter.api.Test;
import java.util.Arrays;
import javax.swing.JComboBox;

/** The jobs of the class diagram (oxd_otd), from the start. */
public class ClassDiagramTest
{
  /**
   * The diagram file is written as soon as the new diagram exists, so both its .oxd_otd suffix and
   * its presence on disk can be checked without saving.
   */
  @Test
  public void newClassDiagramFromTheGallery() throws Exception
  {
    Context context = ClassDiagramStart.project();
    Diagram diagram = ClassDiagramStart.newDiagram(context);
    String path = diagram.getApplicationContext().getURL(diagram).getPath();
    // The path is passed as the failure message, so a wrong suffix shows the whole path.
    assertTrue(path.endsWith(".oxd_otd"), path);
    assertTrue(new File(path).isFile());
  }

  /** The gallery offers no wizard of a diagram per UML package: that wizard says it is not in the gallery. */
  @Test
  public void galleryHasNoDiagramPerPackageWizard() throws Exception
  {
    Context context = ClassDiagramStart.project();
    // Every registered wizard is checked against this project's context, and the first
    // TMWModelWizard that reports itself available fails the test with its short label as the
    // message.
    for (oracle.ide.wizard.Wizard w : oracle.ide.wizard.WizardManager.getInstance().getWizards())
    {
      assertFalse(w instanceof TMWModelWizard && w.isAvailable(context), w.getShortLabel());
    }
  }

  /** Draws a link of the annotation palette, with the text as its URL in the link dialog. */
  private static URLLink link(Diagram diagram, String url) throws Exception
  {
    // The link tool lives on the Annotation page, so that page is shown first and the Class page
    // is restored afterwards, because later creates in the same test expect the Class page.
    showPage("Annotation");
    // The OK clicker is started before the create because the link dialog is modal; its callback
    // sets the URL in the dialog's LinkPanel just before it clicks OK.
    Thread ok = IdeTestStart.clickWhenShown(JDialog.class, "OK", true, true, null,
                                            w -> IdeTestStart.component(w, LinkPanel.class, true).setURL(url));
    ClassDiagramStart.defaultCreate("Link");
    // Waiting for the clicker thread to end ensures the dialog has closed and the link exists
    // before the shape set is read.
    IdeTestStart.waitForClick(ok);
    showPage("Class");
    // New shapes are expected at the end of the shape set, so the last element is taken as the
    // link; any other kind of shape there makes the cast fail.
    return (URLLink) diagram.getShapeSet().getElement(diagram.getShapeSet().size() - 1);
  }

  /** Shows the palette page of the name. */
  private static void showPage(String name) throws Exception
  {
    // The palette's combo box is a Swing component, so it is read and changed on the event thread.
    SwingUtilities.invokeAndWait(() ->
    {
      JComboBox pages = IdeTestStart.component(PaletteManager.getPaletteManager().getPaletteWindow(),
                                                           JComboBox.class, false);
      for (int i = 0; i < pages.getItemCount(); i++)
      {
        // Items are matched by their string form; when no item matches, the selection is left as
        // it was, and when several match, the last one is selected.
        if (name.equals(String.valueOf(pages.getItemAt(i))))
        {
          pages.setSelectedIndex(i);
        }
      }
    });
  }

  /**
   * A relative link keeps the typed text under "RelUrlString" but represents a URL resolved
   * against the diagram's folder, while a web address is represented exactly as typed.
   */
  @Test
  public void urlLinksToTheWebAndRelativeToTheDiagramFolder() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    URLLink notes = link(diagram, "notes/readme.txt");
    // This is the folder that holds the diagram file: for a diagram at .../p/d.oxd_otd the folder
    // is .../p/, so "notes/readme.txt" should resolve to .../p/notes/readme.txt.
    URL folder = URLFileSystem.getParent(diagram.getApplicationContext().getURL(diagram));
    assertEquals("notes/readme.txt", notes.getDisplayData().get("RelUrlString"));
    assertEquals(URLFactory.newURL(folder, "notes/readme.txt"), notes.getRegisteredElement().getRepresentedURLs(notes)[0]);
    URLLink web = link(diagram, "http://example.org/a");
    assertEquals("http://example.org/a", web.getRegisteredElement().getRepresentedURLs(web)[0].toString());
  }

  /** Each item of the class and UML miscellaneous palettes makes a shape type that the diagram presents. */
  @Test
  public void classPalettesOfferOnlyPresentableShapes() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    StringBuilder wrong = new StringBuilder();
    for (String name : new String[] { "Class", "UML Miscellaneous" })
    {
      for (PaletteItem item : PaletteManager.getPaletteManager().getPalette().getPalettePage(name).getPaletteItems())
      {
        // Pointer items make no shape, so they are skipped, and the item info's string form is
        // used as the id of the registered shape.
        RegisteredShape shape = item.isPointer() ? null : diagram.getRegisteredShape(item.getItemInfo().toString());
        // An item fails when its id has no registered shape or when the registered shape is not
        // presentable.
        if (!item.isPointer() && (shape == null || !shape.isPresentable()))
        {
          wrong.append(name).append(" > ").append(item.getName()).append('\n');
        }
      }
    }
    // Failures are collected and compared with an empty string, so a single failure lists every
    // wrong item, one per line in the form "Page > Item".
    assertEquals("", wrong.toString());
  }

  /** A realization and a dependency are drawn dashed, an association solid; each new edge holds its line style (0, oblique). */
  @Test
  public void realizationAndDependencyAreDashed() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Order");
    ClassDiagramStart.create("Interface", "Shippable");
    ClassDiagramStart.defaultCreateEdge("Association", "Order", "Shippable");
    ClassDiagramStart.defaultCreateEdge("Realization", "Order", "Shippable");
    // The Dependency tool is on the UML Miscellaneous page; the Class page is shown again
    // afterwards for any later work in the test.
    showPage("UML Miscellaneous");
    ClassDiagramStart.defaultCreateEdge("Dependency", "Order", "Shippable");
    showPage("Class");
    StringBuilder styles = new StringBuilder();
    // Diagram elements come back in creation order, and the expected string depends on that order:
    // Association, then Realization, then Dependency.
    for (DiagramElement e : diagram.getShapeSet().getDiagramElements())
    {
      // Nodes add nothing to the string, and each edge adds its type, its line style and its
      // "edgeType" display preference, each followed by a space, which is why the expected string
      // ends with a space.
      styles.append(e.isDiagramEdge() ? ClassDiagramStart.element(e).getType() + " "
                    + ((BaseDiagramShape) e).getLineStyle() + " "
                    + ((BaseDiagramShape) e).getDisplayPreference().get("edgeType") + " " : "");
    }
    // Only the association has line style 0, while the realization and the dependency have 1; all
    // three hold edgeType 0.
    assertEquals("Association 0 0 Realization 1 0 Dependency 1 0 ", styles.toString());
  }

  /** A new class holds the visibility filters and parameter level it uses, so the inspector and Preferences show them. */
  @Test
  public void newClassHoldsItsFilterAndParameterSettings() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Order");
    // The new class is the only shape in the diagram, so element 0 is the class.
    InfoMap prefs = ((BaseDiagramShape) diagram.getShapeSet().getElement(0)).getDisplayPreference();
    assertEquals("PUBLIC PROTECTED PACKAGE PRIVATE", prefs.get("attributeFilterVisibility"));
    assertEquals("PUBLIC PROTECTED PACKAGE PRIVATE", prefs.get("operationFilterVisibility"));
    assertEquals(Integer.valueOf(0), prefs.get("operationShowParameters"));
  }

  /** A click on a link to a plain text file of the diagram's folder opens the file in a text editor. */
  @Test
  public void clickOnALinkToATextFileOpensIt() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    // The folder is taken from the diagram URL's path, and notes.txt is written there before the
    // link is drawn, so the link resolves to an existing file.
    File folder = new File(diagram.getApplicationContext().getURL(diagram).getPath()).getParentFile();
    Files.writeString(new File(folder, "notes.txt").toPath(), "Ask the customer");
    URLLink notes = link(diagram, "notes.txt");
    AtomicReference<String> alert = new AtomicReference<>();
    // The helper thread records the text of any dialog it answers, as the fill colour test reads
    // it, so a null value here means no dialog appeared during the click.
    Thread t = IdeTestStart.clickWhenShown("OK", alert);
    ClassDiagramStart.clickOn(ClassDiagramStart.view(), notes);
    // The thread is interrupted once the click returns, so it cannot answer a dialog that belongs
    // to a later step.
    t.interrupt();
    assertEquals(null, alert.get());
    // The editor that is current after the click is taken to be the one the link opened; if a
    // different kind of editor opened, the cast fails.
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    assertEquals("Ask the customer", ((CodeEditor) editor).getTextComponent().getText());
  }

  /** A fill colour that the colour editor refuses is told to the user, and the old colour is kept. */
  @Test
  public void inspectorTellsOfAFillColourThatIsNoColour() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    AtomicReference<String> seen = new AtomicReference<>();
    // The clicker starts before the edit because the refusal message may be modal, and a modal
    // dialog would hold up the event thread inside invokeAndWait.
    Thread ok = IdeTestStart.clickWhenShown("OK", seen);
    // A one-element array lets the lambda count the matching rows, so the test fails both when the
    // Fill Color row is missing and when it appears twice.
    int[] rows = new int[1];
    SwingUtilities.invokeAndWait(() ->
    {
      JTable table = inspectFirstShape(diagram);
      for (int row = 0; row < table.getRowCount(); row++)
      {
        // Column 0 of the inspector table holds the property name and column 1 holds its value.
        if ("Fill Color".equals(table.getValueAt(row, 0)))
        {
          rows[0]++;
          Object old = table.getValueAt(row, 1);
          assertTrue(table.editCellAt(row, 1));
          ((JTextComponent) table.getEditorComponent()).setText("zzz");
          // Even though the text "zzz" is refused, stopCellEditing still returns true and editing
          // ends; the test then checks that the cell still holds the old value.
          assertTrue(table.getCellEditor().stopCellEditing());
          assertFalse(table.isEditing());
          assertEquals(old, table.getValueAt(row, 1));
        }
      }
    });
    assertEquals(1, rows[0]);
    IdeTestStart.waitForClick(ok);
    // String.valueOf turns a missing text into "null", so an absent dialog fails the assertion
    // with a message instead of throwing a NullPointerException.
    assertTrue(String.valueOf(seen.get()).contains("Not a colour: zzz"), seen.get());
  }

  /** A class renamed in the inspector is named so in the inspector's title too. */
  @Test
  public void inspectorTitleFollowsARenameInTheInspector() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    SwingUtilities.invokeAndWait(() ->
    {
      JTable table = inspectFirstShape(diagram);
      for (int row = 0; row < table.getRowCount(); row++)
      {
        if ("Name".equals(table.getValueAt(row, 0)))
        {
          assertTrue(table.editCellAt(row, 1));
          ((JTextComponent) table.getEditorComponent()).setText("Client");
          assertTrue(table.getCellEditor().stopCellEditing());
        }
      }
    });
    // An empty invokeAndWait returns only after the events queued by the edit have run, so the
    // rename and any inspector refresh have completed before the checks.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("Client", ClassDiagramStart.element(diagram.getShapeSet().getElement(0)).getProperty(MMModelElement.NAME));
    // The texts gathered from the inspector's first child component must include the new name.
    assertTrue(ClassDiagramStart.texts(InspectorWindow.getInstance().getPropertyInspector().getComponent(0))
                 .contains("Client"));
  }

  /** A class made abstract in its properties dialog is shown again in the inspector at once. */
  @Test
  public void inspectorFollowsAChangeInThePropertiesDialog() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    CountDownLatch shownAgain = new CountDownLatch(1);
    SwingUtilities.invokeAndWait(() -> inspectFirstShape(diagram).getModel()
                                         .addTableModelListener(e -> shownAgain.countDown()));
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    // Action 56 opens a modal dialog, so it is started with invokeLater; invokeAndWait would block
    // until that dialog closed.
    SwingUtilities.invokeLater(() -> IdeAction.find(56).performAction(editor.getContext(null)));
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    // The Abstract button is found by its label inside the dialog and is clicked on the event
    // thread.
    SwingUtilities.invokeAndWait(() -> IdeTestStart.button(dialog, "Abstract", true, true).doClick());
    ClassDiagramStart.click(dialog, "OK");
    assertTrue(shownAgain.await(5, TimeUnit.SECONDS));
  }

  /** A diagram just opened, nothing selected, shows its own properties in the inspector. */
  @Test
  public void newDiagramIsInspected() throws Exception
  {
    ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    // Nothing is selected, so inspecting the current editor's context should show the diagram
    // itself, and the test expects the inspector's texts to include "Class Diagram".
    SwingUtilities.invokeAndWait(() -> InspectorWindow.getInstance().inspect(
      EditorManager.getEditorManager().getCurrentEditor().getContext(null)));
    assertTrue(ClassDiagramStart.texts(InspectorWindow.getInstance().getPropertyInspector().getComponent(0))
                 .contains("Class Diagram"));
  }

  /** Selects the diagram's first shape and shows it in the inspector. */
  private static JTable inspectFirstShape(Diagram diagram)
  {
    // The first shape is added to the current selection; every caller runs this on the event
    // thread inside invokeAndWait.
    ClassDiagramStart.view().addToSelection(diagram.getShapeSet().getElement(0));
    InspectorWindow.getInstance().inspect(((IDEAppContext) EditorManager.getEditorManager().getCurrentEditor())
                                            .getContext(null));
    // The property inspector's table is returned, so callers can find rows by the property name in
    // column 0.
    return InspectorWindow.getInstance().getPropertyInspector().getTable();
  }

  /**
   * One Class palette item makes exactly one shape, with an RClass registered element whose data
   * element is a UMLClass carrying the typed name.
   */
  @Test
  public void paletteClassMakesElementAndShape() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    assertEquals(1, diagram.getShapeSet().size());
    DiagramElement shape = diagram.getShapeSet().getElement(0);
    assertEquals("RClass", shape.getRegisteredElement().getClass().getSimpleName());
    DataElement de = ClassDiagramStart.element(shape);
    assertEquals("UMLClass", de.getType());
    assertEquals("Customer", de.getProperty(MMModelElement.NAME));
  }

  /**
   * The same two actions, 11 and then 48, are used throughout this class; after them the editor
   * must no longer be listed, and reopening by URL must read back the shape and its name.
   */
  @Test
  public void saveCloseReopenKeepsShapesAndElements() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    URL url = diagram.getApplicationContext().getURL(diagram);
    SwingUtilities.invokeAndWait(() ->
    {
      assertTrue(IdeAction.find(11).performAction(editor.getContext(null)));
      assertTrue(IdeAction.find(48).performAction(editor.getContext(null)));
    });
    assertFalse(EditorManager.getEditorManager().getEditors().contains(editor));
    Editor reopened = EditorManager.getEditorManager().openDefaultEditorInFrame(url);
    // The reopened editor supplies a new Diagram from its current view, so the assertions test
    // what was read back rather than the old object.
    Diagram again = ((AppContext) reopened).getCurrentView().getDoc();
    assertEquals(1, again.getShapeSet().size());
    assertEquals("Customer", ClassDiagramStart.element(again.getShapeSet().getElement(0)).getProperty(MMModelElement.NAME));
  }

  @Test
  public void reopenedViewShowsItsShapesWhereItHitsThem() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    URL url = diagram.getApplicationContext().getURL(diagram);
    // The loop runs twice, so the second pass also checks a view that was itself reopened.
    for (int i = 1; i <= 2; i++)
    {
      Editor editor = EditorManager.getEditorManager().getCurrentEditor();
      SwingUtilities.invokeAndWait(() ->
      {
        // scrolled away from where a view first shows the diagram, so that the reopened view
        // restores the scroll position
        Rectangle2D.Float e = ClassDiagramStart.view().getDoc().getShapeSet().getElement(0)
          .getExtent(new Rectangle2D.Float());
        // The view is moved 150 units right and below the shape's extent origin, so the reopened
        // view has a non-default position to restore.
        ClassDiagramStart.view().moveToPosition(new Point2D.Float(e.x + 150, e.y + 150));
        assertTrue(IdeAction.find(11).performAction(editor.getContext(null)));
        assertTrue(IdeAction.find(48).performAction(editor.getContext(null)));
      });
      AtomicReference<Editor> reopened = new AtomicReference<>();
      // Opening runs on the event thread, and the result is handed out through an AtomicReference
      // because a lambda cannot assign a local variable.
      SwingUtilities.invokeAndWait(() -> reopened.set(EditorManager.getEditorManager().openDefaultEditorInFrame(url)));
      BaseDiagramView view = (BaseDiagramView) ((AppContext) reopened.get()).getCurrentView();
      DiagramElement shape = view.getDoc().getShapeSet().getElement(0);
      // Robot reads real screen pixels, so this test needs a display.
      Robot robot = new Robot();
      // The shape's top edge is on the screen where the view's trackers find it, once the reopened
      // view is laid out at its saved position and painted.
      IdeTestStart.waitFor("the shape shown where it is hit after reopen " + i, () ->
      {
        Rectangle2D.Float r = shape.getExtent(new Rectangle2D.Float());
        // The shape's logical extent is converted to device coordinates in place, so r becomes
        // relative to the drawing panel.
        view.getTransform().LPtoDP(r);
        Component panel = view.getDrawingPanel();
        // The capture is a column one pixel wide and seven pixels tall, centred horizontally on
        // the shape and running from three pixels above its top edge to three below; for r.y of 40
        // it covers panel rows 37 to 43.
        BufferedImage shown = robot.createScreenCapture(
          new Rectangle(panel.getLocationOnScreen().x + (int) r.getCenterX(), panel.getLocationOnScreen().y + (int) r.y - 3, 1, 7));
        boolean edge = false;
        for (int y = 0; y < 7; y++)
        {
          // The low byte of the RGB value is the blue channel, and any of the seven pixels below
          // 0x40 counts as the dark edge; waitFor keeps polling until such a pixel is found.
          edge |= (shown.getRGB(0, y) & 0xff) < 0x40;
        }
        return edge;
      });
    }
  }

  /**
   * A new class diagram of the project with a class of the name, zoomed in and scrolled down, saved
   * and (when asked) closed; answers its URL.
   */
  private static URL zoomedDiagram(Context project, String name, boolean close) throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(project);
    ClassDiagramStart.create("Class", name);
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() ->
    {
      // Two zoomIn steps and a move to y 300 give the saved diagram a zoom and a position that
      // differ from a new view's defaults.
      ClassDiagramStart.view().zoomIn();
      ClassDiagramStart.view().zoomIn();
      ClassDiagramStart.view().moveToPosition(new Point2D.Float(0, 300));
      assertTrue(IdeAction.find(11).performAction(editor.getContext(null)));
      // When close is false the or-expression is true before action 48 runs, so the diagram stays
      // open and the assertion still passes.
      assertTrue(!close || IdeAction.find(48).performAction(editor.getContext(null)));
    });
    // The URL is read from the diagram object, which is still held after its editor has closed.
    return diagram.getApplicationContext().getURL(diagram);
  }

  /**
   * Waits until the reopened view has had its first layout (on the event thread, after the editor
   * opens), which applies the zoom and position that it was saved with.
   */
  private static void waitForFirstLayout(BaseDiagramView view) throws Exception
  {
    // The private field m_bInitialUpdatedDone of PageView is read by reflection, and waitFor polls
    // it until the view reports its first layout done.
    java.lang.reflect.Field done = oracle.bm.diagrammer.PageView.class.getDeclaredField("m_bInitialUpdatedDone");
    done.setAccessible(true);
    IdeTestStart.waitFor("the reopened diagram's first layout, with its saved zoom and position", () ->
    {
      try
      {
        return done.getBoolean(view);
      }
      catch (IllegalAccessException e)
      {
        // The polled lambda cannot throw a checked exception, so an access failure is rethrown
        // unchecked.
        throw new IllegalStateException(e);
      }
    });
  }

  /**
   * One diagram is closed before the IDE quits and the other is open when it quits, and both must
   * come back at 144% zoom with a centre within 40 of y 300.
   */
  @Test
  public void zoomAndScrollPositionComeBackAfterTheIdeQuits() throws Exception
  {
    Context project = ClassDiagramStart.project();
    URL closed = zoomedDiagram(project, "Customer", true);
    URL open = zoomedDiagram(project, "Order", false);
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    // The IDE quits with the second diagram open; the next session starts without this session's settings.
    SwingUtilities.invokeAndWait(Ide::fireMainWindowClosing);
    SwingUtilities.invokeAndWait(() -> assertTrue(IdeAction.find(48).performAction(editor.getContext(null))));
    for (URL url : new URL[] { closed, open })
    {
      // Removing the URL from DiagramDTCache drops what this session remembered about the view, so
      // the reopened view must use only what was saved.
      DiagramDTCache.getInstance().remove(url);
      AtomicReference<Editor> reopened = new AtomicReference<>();
      SwingUtilities.invokeAndWait(() -> reopened.set(EditorManager.getEditorManager().openDefaultEditorInFrame(url)));
      BaseDiagramView view = (BaseDiagramView) ((AppContext) reopened.get()).getCurrentView();
      waitForFirstLayout(view);
      // the layout goes on in later turns (the position lands after the zoom)
      IdeTestStart.waitFor("the reopened " + url + " at its saved zoom (144%) and position (y 300)",
                           () -> view.getReloadZoomFactor() == 144f && Math.abs(view.getReloadCenterPointLP().y - 300) <= 40);
      // After the wait succeeds the values are asserted again, so a failure reports the actual
      // numbers with the URL as its message.
      assertEquals(144f, view.getReloadZoomFactor(), url.toString());
      assertEquals(300, view.getReloadCenterPointLP().y, 40, url.toString());
    }
  }

  @Test
  public void diagramHiddenBehindAnotherEditorKeepsTheViewItWasLastShownWith() throws Exception
  {
    Context project = ClassDiagramStart.project();
    URL hidden = zoomedDiagram(project, "Payment", false);
    // The centre is read while the first diagram is still the current view, before the second
    // diagram opens over it.
    float centerY = ClassDiagramStart.view().getReloadCenterPointLP().y;
    zoomedDiagram(project, "Refund", false);
    // Hidden, the view is laid out taller (as behind an editor without the diagram's toolbar).
    java.awt.Frame window = Ide.getMainWindow();
    SwingUtilities.invokeAndWait(() -> { window.setSize(window.getWidth(), window.getHeight() + 60); window.validate(); });
    SwingUtilities.invokeAndWait(Ide::fireMainWindowClosing);
    SwingUtilities.invokeAndWait(() -> window.setSize(window.getWidth(), window.getHeight() - 60));
    // The stored centre is read from the cache entry's "diagramWindow" child under "center_y" and
    // must be within 0.5 of the centre the view last had when shown.
    String kept = DiagramDTCache.getInstance().get(hidden).getChildNode("diagramWindow").getProperty("center_y", "");
    assertEquals(centerY, Float.parseFloat(kept), 0.5f);
  }

  @Test
  public void scrollPositionStaysWhenReopenedInTheSession() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Invoice");
    URL url = diagram.getApplicationContext().getURL(diagram);
    AtomicReference<Editor> editor = new AtomicReference<>(EditorManager.getEditorManager().getCurrentEditor());
    SwingUtilities.invokeAndWait(() ->
    {
      ClassDiagramStart.view().moveToPosition(new Point2D.Float(0, 150));
      assertTrue(IdeAction.find(11).performAction(editor.get().getContext(null)));
    });
    // The centre is captured after the move and action 11, and each of the three reopenings must
    // match it exactly, because Point2D.Float compares both coordinates.
    Point2D.Float center = ClassDiagramStart.view().getReloadCenterPointLP();
    for (int i = 0; i < 3; i++)
    {
      // The AtomicReference holds the editor reopened in the previous pass, so each close acts on
      // the current editor.
      SwingUtilities.invokeAndWait(() -> assertTrue(IdeAction.find(48).performAction(editor.get().getContext(null))));
      SwingUtilities.invokeAndWait(() -> editor.set(EditorManager.getEditorManager().openDefaultEditorInFrame(url)));
      BaseDiagramView view = (BaseDiagramView) ((AppContext) editor.get()).getCurrentView();
      waitForFirstLayout(view);
      // the layout goes on in later turns
      IdeTestStart.waitFor("the view reopened " + (i + 1) + " times centred at " + center,
                           () -> center.equals(view.getReloadCenterPointLP()));
      assertEquals(center, view.getReloadCenterPointLP(), "reopened " + (i + 1) + " times");
    }
  }

  @Test
  public void refusedNewClassLeavesNoElement() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Invoice");
    AtomicReference<String> alert = new AtomicReference<>();
    // The clicker starts before the second create, whose duplicate name "Invoice" is expected to
    // bring up a message.
    Thread ok = ClassDiagramStart.clickWhenShown("OK", alert);
    ClassDiagramStart.create("Class", "Invoice");
    IdeTestStart.waitForClick(ok);
    assertNotNull(alert.get());
    // The refused create must leave only the first class in the shape set.
    assertEquals(1, diagram.getShapeSet().size());
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeAndWait(() -> assertTrue(IdeAction.find(11).performAction(editor.getContext(null))));
    File folder = new File(diagram.getApplicationContext().getURL(diagram).getPath()).getParentFile();
    // Only files ending in .oxm_ucl are listed, and the string "[Invoice.oxm_ucl]" matches only
    // when exactly one such file, for the first class, exists after saving.
    assertEquals("[Invoice.oxm_ucl]", Arrays.toString(folder.list((d, n) -> n.endsWith(".oxm_ucl"))));
  }

  /** A name taken in the package picked with Browse is refused with the New dialog kept open on it. */
  @Test
  public void newDiagramRefusesANameTakenInThePickedPackage() throws Exception
  {
    Context project = ClassDiagramStart.project();
    // The wizard instance is taken from the add-in manager and run directly, rather than through
    // the gallery.
    TMModelWizard wizard = (TMModelWizard) AddinManager.getAddinManager().getAddin(TMModelWizard.class.getName());
    JDialog dialog = null;
    AtomicReference<ModelNode> first = new AtomicReference<>();
    for (int i = 0; i < 2; i++)
    {
      // invokeWizard shows a modal dialog, so it runs with invokeLater; compareAndSet keeps only
      // the first run's result, so first becoming non-null marks the first diagram as made.
      SwingUtilities.invokeLater(() -> first.compareAndSet(null, wizard.invokeWizard(project)));
      // Dialogs are awaited one after another until one holds a text field, which skips any dialog
      // without one.
      do
      {
        dialog = ClassDiagramStart.waitForDialog(dialog);
      }
      while (IdeTestStart.component(dialog, javax.swing.JTextField.class, true) == null);
      JDialog d = dialog;
      // The first text field found in the dialog receives the diagram name "Taken".
      SwingUtilities.invokeAndWait(() -> IdeTestStart.component(d, javax.swing.JTextField.class, true).setText("Taken"));
      // The second pass stops after typing the name, which leaves the New dialog open for the
      // Browse step.
      if (i > 0)
      {
        break;
      }
      // The package field is the text field inside the RightButtonedComponent; the first pass puts
      // the diagram in package "a.b".
      SwingUtilities.invokeAndWait(() -> IdeTestStart.component(IdeTestStart.component(d,
        oracle.bm.edit.field.RightButtonedComponent.class, true), javax.swing.JTextField.class, true).setText("a.b"));
      ClassDiagramStart.click(d, "OK");
      // Only the first pass reaches this wait, which holds until the first wizard has returned its
      // diagram.
      IdeTestStart.waitFor("the first New Class Diagram wizard to make its diagram", () -> first.get() != null);
    }
    JDialog d = dialog;
    // The select button opens a modal chooser, so it is clicked with invokeLater.
    SwingUtilities.invokeLater(() -> IdeTestStart.component(d, oracle.bm.edit.field.SelectElementButton.class, true).doClick());
    JDialog chooser = ClassDiagramStart.waitForDialog(dialog);
    SwingUtilities.invokeAndWait(() ->
    {
      javax.swing.JTree tree = ClassDiagramStart.tree(chooser);
      // Each row is expanded as the loop reaches it, which inserts its children after it and
      // raises getRowCount, so nested packages such as b under a are visited in the same loop.
      for (int r = 0; r < tree.getRowCount(); r++)
      {
        String node = String.valueOf(tree.getPathForRow(r).getLastPathComponent());
        tree.expandRow(r);
        // The row whose last path component reads "b" is selected; if several rows match, the last
        // one wins.
        if ("b".equals(node))
        {
          tree.setSelectionRow(r);
        }
      }
    });
    ClassDiagramStart.click(chooser, "OK");
    // The OK click may bring up a modal refusal message, so it is queued on the event thread and
    // assertRefusedWithDialogKept waits for that message.
    SwingUtilities.invokeLater(() -> ClassDiagramStart.clickNow(d, "OK"));
    assertRefusedWithDialogKept(dialog);
  }

  /** A name taken in a package typed as "a::b" is refused with the New dialog kept open on it. */
  @Test
  public void newDiagramRefusesANameTakenInATypedPackage() throws Exception
  {
    Context project = ClassDiagramStart.project();
    TMModelWizard wizard = (TMModelWizard) AddinManager.getAddinManager().getAddin(TMModelWizard.class.getName());
    JDialog dialog = null;
    AtomicReference<ModelNode> first = new AtomicReference<>();
    // The first pass makes "Plan" in package "a.b", and the second types the same package as
    // "a::b", so both spellings must name the same package for the second pass to be refused.
    for (String pack : new String[] { "a.b", "a::b" })
    {
      SwingUtilities.invokeLater(() -> first.compareAndSet(null, wizard.invokeWizard(project)));
      do
      {
        dialog = ClassDiagramStart.waitForDialog(dialog);
      }
      while (IdeTestStart.component(dialog, javax.swing.JTextField.class, true) == null);
      JDialog d = dialog;
      SwingUtilities.invokeAndWait(() ->
      {
        IdeTestStart.component(d, javax.swing.JTextField.class, true).setText("Plan");
        IdeTestStart.component(IdeTestStart.component(d, oracle.bm.edit.field.RightButtonedComponent.class, true),
                               javax.swing.JTextField.class, true).setText(pack);
      });
      // The OK click is queued because the refusal that follows it is modal.
      SwingUtilities.invokeLater(() -> ClassDiagramStart.clickNow(d, "OK"));
      // On the second pass first is already set, so this wait returns at once.
      IdeTestStart.waitFor("the first New Class Diagram wizard to make its diagram", () -> first.get() != null);
    }
    assertRefusedWithDialogKept(dialog);
  }

  /** Asserts that the New dialog answered "already exists" and is still open; then closes both. */
  private static void assertRefusedWithDialogKept(JDialog dialog) throws Exception
  {
    // The dialog that appears after the New dialog is taken as the answer, and its texts are read
    // before anything is clicked.
    JDialog next = ClassDiagramStart.waitForDialog(dialog);
    String texts = ClassDiagramStart.texts(next);
    boolean open = dialog.isShowing();
    // Both dialogs are closed before the assertion runs, so a failing test leaves no modal dialog
    // up for the tests that follow.
    ClassDiagramStart.click(next, open ? "OK" : "Cancel");
    if (open)
    {
      ClassDiagramStart.click(dialog, "Cancel");
    }
    // Both conditions are checked in one assertion, with the message's texts as the failure
    // message.
    assertTrue(open && texts.contains("already exists"), texts);
  }

  @Test
  public void paletteAssociationJoinsTwoClasses() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    ClassDiagramStart.create("Class", "Order");
    ClassDiagramStart.defaultCreateEdge("Association", "Customer", "Order");
    // Two classes and one association make three shapes.
    assertEquals(3, diagram.getShapeSet().size());
    DiagramElement edge = null;
    // The loop keeps the last edge it finds, which is the only edge in this diagram.
    for (DiagramElement e : diagram.getShapeSet().getDiagramElements())
    {
      if (e.isDiagramEdge())
      {
        edge = e;
      }
    }
    assertNotNull(edge);
    assertEquals("Association", ClassDiagramStart.element(edge).getType());
  }

  @Test
  public void inPlaceAttributeAndOperationInTheirCompartments() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    BaseDiagramShape shape = (BaseDiagramShape) diagram.getShapeSet().getElement(0);
    // typeInCompartment returns the data element made from the typed text, so "+name : String"
    // must become a UMLAttribute named "name".
    DataElement attribute = ClassDiagramStart.typeInCompartment(shape, TMRawClassifier.s_SHAPE_ATTRIBUTES, "+name : String");
    assertEquals("UMLAttribute", attribute.getType());
    assertEquals("name", attribute.getProperty(MMModelElement.NAME));

    // In the same way, "+getName() : String" in the operations compartment must become a
    // UMLOperation named "getName".
    DataElement operation = ClassDiagramStart.typeInCompartment(shape, TMRawClassifier.s_SHAPE_OPERATIONS, "+getName() : String");
    assertEquals("UMLOperation", operation.getType());
    assertEquals("getName", operation.getProperty(MMModelElement.NAME));
  }

  @Test
  public void eraseFromDiskOfAReopenedClassThenSaveTwice() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    ClassDiagramStart.create("Class", "VipCustomer");
    ClassDiagramStart.defaultCreateEdge("Generalization", "VipCustomer", "Customer");
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    File file = new File(diagram.getApplicationContext().getURL(diagram).getPath());
    SwingUtilities.invokeAndWait(() ->
    {
      assertTrue(IdeAction.find(11).performAction(editor.getContext(null)));
      assertTrue(IdeAction.find(48).performAction(editor.getContext(null)));
    });
    // The same files in another project: its elements are read from disk when the diagram opens.
    Path root = file.toPath().getParent().getParent().getParent();
    // The folder three levels above the diagram file is copied into a new temporary directory, so
    // opening the copy reads every element from disk.
    Path copy = Files.createTempDirectory("classdiagram");
    // The walk stream is closed by try-with-resources; Files.walk lists each folder before its
    // contents, so each folder is copied, as an empty folder, before the files inside it.
    try (Stream<Path> files = Files.walk(root))
    {
      for (Path p : (Iterable<Path>) files::iterator)
      {
        // The root folder maps onto the temporary directory, which already exists, so
        // REPLACE_EXISTING is needed for that first copy.
        Files.copy(p, copy.resolve(root.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
      }
    }
    IdeTestStart.openProject(copy.toFile(), null);
    // The diagram file is found at the same relative path inside the copy.
    File shop = copy.resolve(root.relativize(file.toPath()).toString()).toFile();
    Editor reopened = EditorManager.getEditorManager().openDefaultEditorInFrame(shop.toURI().toURL());
    Diagram again = ((AppContext) reopened).getCurrentView().getDoc();
    SwingUtilities.invokeAndWait(() -> PaletteManager.getPaletteManager().editorActivated(reopened));
    SwingUtilities.invokeAndWait(() ->
    {
      // Every shape named VipCustomer is gathered without notifying listeners and then passed to
      // deleteFromDiagram with true.
      BaseShapeSet erase = new BaseShapeSet();
      for (DiagramElement e : again.getShapeSet().getDiagramElements())
      {
        if ("VipCustomer".equals(e.getName()))
        {
          erase.addShapeNoNotify(e);
        }
      }
      // deleteFromDiagram throws checked exceptions, which the Runnable cannot pass on, so they
      // are rethrown unchecked.
      try
      {
        // as Erase from Disk does once confirmed
        ((BaseDiagram) again).deleteFromDiagram(erase, true);
      }
      catch (Exception ex)
      {
        throw new IllegalStateException(ex);
      }
      assertTrue(IdeAction.find(11).performAction(reopened.getContext(null)));
    });
    File customer = new File(shop.getParentFile(), "Customer.oxm_ucl");
    // After the erase and action 11, VipCustomer has no element file, the diagram file no longer
    // names it, and Customer's file no longer holds the generalization that pointed to it.
    assertFalse(new File(shop.getParentFile(), "VipCustomer.oxm_ucl").exists());
    assertFalse(Files.readString(shop.toPath()).contains("VipCustomer"));
    assertFalse(Files.readString(customer.toPath()).contains("Generalization"));
    ClassDiagramStart.create("Class", "Product");
    // After a second create and action 11, the diagram file must contain Product.
    SwingUtilities.invokeAndWait(() -> assertTrue(IdeAction.find(11).performAction(reopened.getContext(null))));
    assertTrue(Files.readString(shop.toPath()).contains("Product"));
  }

  @Test
  public void enterOnAnEmptyCompartmentEditsItsClass() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    BaseDiagramView view = ClassDiagramStart.view();
    BaseDiagramShape shape = (BaseDiagramShape) diagram.getShapeSet().getElement(0);
    // A click on the empty compartment selects its (empty) row.
    ClassDiagramStart.clickOn(view, shape.getShape(TMRawClassifier.s_SHAPE_ATTRIBUTES));
    // Enter is expected to open a modal dialog, so the key event is queued on the event thread
    // rather than awaited.
    SwingUtilities.invokeLater(() ->
    {
      Component panel = view.getDrawingPanel();
      // A KEY_PRESSED for VK_ENTER with no modifiers is dispatched straight to the drawing panel,
      // where the selected empty row receives it.
      panel.dispatchEvent(new KeyEvent(panel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
    });
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    String texts = ClassDiagramStart.texts(dialog);
    // The dialog is closed with Cancel when it shows the class and with OK otherwise, before the
    // assertion runs.
    ClassDiagramStart.click(dialog, texts.contains("Customer") ? "Cancel" : "OK");
    assertTrue(texts.contains("Customer"), texts);
  }

  /** The pointer entering a new diagram's thumbnail before it moves there asks for no tip. */
  @Test
  public void thumbnailEnteredBeforeAnyMoveShowsNoTip() throws Exception
  {
    // the main window's thumbnail window, as the start makes it
    ThumbnailDockable.getInstance();
    // The thumbnail's view is polled until it shows this diagram, because it may not exist yet or
    // may still show an earlier document.
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    AtomicReference<BaseThumbnailView> thumbnail = new AtomicReference<>();
    IdeTestStart.waitFor("the new diagram's thumbnail", () ->
    {
      thumbnail.set(IdeTestStart.component(ThumbnailDockable.getInstance(), BaseThumbnailView.class, false));
      return thumbnail.get() != null && thumbnail.get().getDoc() == diagram;
    });
    SwingUtilities.invokeAndWait(() ->
    {
      // The thumbnail view's first child is the panel that receives the mouse event and answers
      // for the tool tip.
      javax.swing.JComponent panel = (javax.swing.JComponent) thumbnail.get().getComponent(0);
      // The event is a MOUSE_ENTERED at (10, 10) with no modifiers and no clicks, and no mouse
      // movement comes before it.
      MouseEvent entered = new MouseEvent(panel, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 10, 10, 0, false);
      panel.dispatchEvent(entered);
      // as the tool tip manager asks when the pointer comes in
      assertNull(panel.getToolTipText(entered));
    });
  }

  /** The lines of a View menu holding View Iconic (label, id, parent id), as a command UI resource. */
  public static class ViewMenu extends java.util.ListResourceBundle
  {
    /**
     * Each row gives a label, a command id and a parent id: View has id 1 and no parent, so it
     * becomes a top menu, and Iconic has CMD_VIEW_ICONIC with parent 1, so it becomes View's first
     * item.
     */
    protected Object[][] getContents()
    {
      return new Object[][] { { "Menu", new Object[][] { { "View", Integer.valueOf(1), null },
        { "Iconic", Integer.valueOf(DiagramConstants.CMD_VIEW_ICONIC), Integer.valueOf(1) } } } };
    }
  }

  /**
   * A menu item that the diagram's command UI manager makes from a resource for an id not yet
   * registered is registered under it, enabled by an update and, clicked, shows the selected class
   * iconic.
   */
  @Test
  public void commandUIMenuItemOfANewIdShowsTheClassIconic() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    // The test waits for the editing that follows the create to end before the command UI manager
    // is built.
    ClassDiagramStart.waitForEditEnd(ClassDiagramStart.view());
    DiagramNode node = (DiagramNode) diagram.getShapeSet().getElement(0);
    DiagCmdUIManager manager = new DiagCmdUIManager((IDEAppContext) diagram.getApplicationContext());
    // A new manager loads the "Menu" key of ViewMenu into an empty menu bar, so menu 0, item 0 is
    // the Iconic item.
    JMenuBar bar = manager.loadMenuBarFromResource(new JMenuBar(), ViewMenu.class.getName(), "Menu");
    JMenuItem iconic = bar.getMenu(0).getItem(0);
    // Loading must also register the item under CMD_VIEW_ICONIC.
    assertNotNull(manager.findUIItem(Integer.valueOf(DiagramConstants.CMD_VIEW_ICONIC)));
    SwingUtilities.invokeAndWait(() ->
    {
      // The update runs on the event thread and must enable the item; doClick(0) then fires it
      // with no press delay, and afterwards the class node must be iconic.
      manager.doUpdateCmdUI();
      assertTrue(iconic.isEnabled());
      iconic.doClick(0);
    });
    assertTrue(node.isIconic());
  }
}
