/*
 * Drives the use case diagram's jobs end to end against started add-ins: each test gets a project
 * from UCStart.project, makes a diagram through its wizard with newDiagram, and creates shapes
 * through create, as a double click on a palette item does. It then checks the shapes' elements,
 * the documents written beside the diagram, and the editors that open. Modal dialogs are answered
 * by background threads from UCStart or IdeTestStart, started before the step that shows them and
 * then waited for or interrupted. newSession closes the project and drops its cached nodes, so
 * that a reopen reads everything from disk.
 */
package oracle.bm.ucmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.ucmodel.html.dom.UmlNode;
import oracle.bm.ucmodel.html.editor.UmlEditor;
import oracle.bm.ucmodel.palette.TemplatePanel;
import oracle.bm.uml.metamodel.MMUseCase;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.palette.PaletteEvent;
import oracle.ide.palette.PaletteItem;
import oracle.ide.palette.PaletteManager;
import oracle.ide.palette.PalettePage;
import oracle.ide.wizard.WizardManager;

import org.junit.jupiter.api.Test;
import oracle.bm.data.InfoTuple;

/** The jobs of the use case diagram (oxd_usc), from the start. */
public class UseCaseDiagramTest
{
  /** A new use case diagram made through its gallery wizard, open in its editor. */
  static IDEAppContext newDiagram(Context context) throws Exception
  {
    UMModelWizard wizard = (UMModelWizard) WizardManager.getInstance().getWizard(UMModelWizard.class);
    // The clicker is started before the wizard runs, so that it is already waiting when the
    // wizard's modal dialog shows; waitForClick then waits for that thread to end.
    Thread ok = UCStart.clickWhenShown("OK", null);
    ModelNode node = wizard.invokeWizard(context);
    IdeTestStart.waitForClick(ok);
    assertNotNull(node);
    // The editor the wizard opened is taken as the current one; the cast expects an IDEAppContext.
    return (IDEAppContext) EditorManager.getEditorManager().getCurrentEditor();
  }

  /** Creates the palette item's shape as a double click on the item does; answers the new shape. */
  static BaseDiagramShape create(IDEAppContext editor, String itemName) throws Exception
  {
    // A null source makes a node, whose in-place name edit is ended inside the three-argument
    // create.
    return create(editor, itemName, null);
  }

  /**
   * As {@link #create(IDEAppContext, String)}, with the source shape selected: an edge goes from
   * it to the first shape it may go to, as the edge dialog offers them.
   */
  static BaseDiagramShape create(IDEAppContext editor, String itemName, BaseDiagramShape source) throws Exception
  {
    DiagramView view = (DiagramView) editor.getCurrentView();
    if (source != null)
    {
      // The selection is set on the event thread and cleared first, so that the source is the only
      // selected shape; the edge create uses it as the edge's source.
      SwingUtilities.invokeAndWait(() ->
      {
        view.clearSelection();
        view.addToSelection(source);
      });
    }
    // A snapshot taken before the create; the new shape is found afterwards as the difference, so
    // exactly one shape must appear.
    List before = shapes(view);
    // The item is looked up by its name on the "Use Case" page.
    PaletteItem item = PaletteManager.getPaletteManager().getPalette().getPaletteItem(itemName, "Use Case");
    // Answers each OK dialog shown while the shape is made, such as the edge dialog; the finally
    // block interrupts it so that it cannot click the dialogs of later steps.
    Thread ok = UCStart.okToAll();
    try
    {
      // Activating the item and running defaultCreate in one event-thread task is what a double
      // click on the item does.
      SwingUtilities.invokeAndWait(() ->
      {
        PaletteManager.getPaletteManager().activateItem(item, false);
        editor.defaultCreate(new PaletteEvent(PaletteManager.getPaletteManager().getPalette()));
      });
      // a new node's name is edited in place; its element is committed when the edit ends (Enter).
      // The edit starts a few event-queue turns after the create: left open, its transaction would
      // take in (and roll back) what is made next. A new edge's name is not edited.
      if (source == null)
      {
        IdeTestStart.waitForEdit(view, "the new " + itemName);
        SwingUtilities.invokeAndWait(() ->
        {
          try
          {
            // Ending the tracker on top of the view's stack commits the new name, as Enter does; a
            // checked exception is wrapped because the Runnable cannot throw it.
            view.getStack().peek().end();
          }
          catch (Exception e)
          {
            throw new IllegalStateException(e);
          }
        });
      }
    }
    finally
    {
      ok.interrupt();
    }
    List after = shapes(view);
    after.removeAll(before);
    // itemName is the failure message, so a failing assertion names the palette item.
    assertEquals(1, after.size(), itemName);
    return (BaseDiagramShape) after.get(0);
  }

  /**
   * Copies the document's shapes into a new list, so that callers can removeAll on it without
   * touching the diagram.
   */
  static List shapes(DiagramView view)
  {
    List list = new ArrayList();
    for (Iterator it = view.getDoc().shapes(); it.hasNext(); )
    {
      list.add(it.next());
    }
    return list;
  }

  static DataElement element(BaseDiagramShape shape) throws Exception
  {
    // Resolves the shape's primary element reference in its diagram's application context, passing
    // s_NULL_OBJECT as the manager for unresolved elements.
    return (DataElement) shape.getPrimaryElement()
      .getElementReferenced(shape.getDiagram().getApplicationContext(), IUnresolvedElementManager.s_NULL_OBJECT);
  }

  /**
   * As in a new session: the project closes with its cache, and all of it is read again from disk;
   * answers the context of the project opened again.
   */
  static Context newSession(Context context) throws Exception
  {
    // The project is closed first; the loop then uncaches each cached node whose URL lies under
    // the project's URL, skipping nodes without a URL, so the reopen builds them again from disk.
    context.getProject().close();
    for (Iterator it = NodeFactory.getCachedNodes(); it.hasNext(); )
    {
      URL url = ((Node) it.next()).getURL();
      if (url != null && URLFileSystem.isBaseURLFor(context.getProject().getURL(), url))
      {
        NodeFactory.uncache(url);
      }
    }
    // Reopens from the project file's path, and answers a context on the first project of the
    // opened workspace.
    oracle.ide.model.Workspace workspace = IdeTestStart.openProject(new File(context.getProject().getURL().getPath()), null);
    return new Context(workspace, workspace.projects().get(0));
  }

  @Test
  public void newDiagramSavesClosesAndReopens() throws Exception
  {
    Context context = UCStart.project();
    IDEAppContext editor = newDiagram(context);
    ModelNode node = (ModelNode) editor.getContext().getNode();
    // In a fresh project the first diagram is named "Use Case Diagram1".
    assertTrue(node.getURL().getPath().endsWith("/Use Case Diagram1.oxd_usc"), node.getURL().toString());
    BaseDiagramShape actor = create(editor, "Actor");
    create(editor, "Use Case");
    // The edge goes from the actor to the first shape the edge dialog offers, here the use case.
    create(editor, "Communication", actor);
    UseCaseDocumentTest.saveAll();
    assertTrue(new File(node.getURL().getPath()).isFile());

    // Closing the editor on the event thread and then the node, before the new session, leaves
    // nothing of the diagram open.
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditor(editor));
    node.close();
    newSession(context);
    AtomicReference<String> invalid = new AtomicReference<String>();
    // If the reopen shows a dialog with a Continue button, it is clicked and its text lands in
    // invalid; null afterwards means no such dialog showed.
    Thread answer = UCStart.clickWhenShown("Continue", invalid);
    Editor reopened;
    try
    {
      reopened = EditorManager.getEditorManager()
        .openDefaultEditorInFrame(Context.newIdeContext(NodeFactory.findOrCreate(node.getURL())));
    }
    finally
    {
      answer.interrupt();
    }
    assertNull(invalid.get());
    assertTrue(reopened instanceof UMAppContext);
    List shapes = shapes((DiagramView) ((IDEAppContext) reopened).getCurrentView());
    // Three shapes: the actor, the use case and the communication edge.
    assertEquals(3, shapes.size());
  }

  @Test
  public void newUseCaseNamedAsADocumentNotYetLoadedLeavesTheDocument() throws Exception
  {
    Context context = UCStart.project();
    IDEAppContext editor = newDiagram(context);
    create(editor, "Use Case");
    ModelNode node = (ModelNode) editor.getContext().getNode();
    node.save();
    // The use case's document lies in the diagram's folder; its text is kept to compare with after
    // the reopen.
    File document = new File(new File(node.getURL().getPath()).getParentFile(), "UseCase1.xhtml_usc");
    String text = new String(Files.readAllBytes(document.toPath()), "UTF-8");
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditor(editor));
    node.close();
    // a new session: the use case's document is on disk only
    Context reopened = newSession(context);
    // File > New > Use Case, named as the document on disk
    Thread ok = IdeTestStart.clickWhenShown(javax.swing.JDialog.class, "OK", true, true, null, w ->
      IdeTestStart.component(w, javax.swing.JTextField.class, true).setText("UseCase1"));
    // The wizard runs on the event thread with the reopened context; the clicker types UseCase1
    // into the dialog's text field, then clicks OK.
    SwingUtilities.invokeAndWait(() -> WizardManager.getInstance().getWizard(UMUseCaseWizard.class).invoke(reopened));
    IdeTestStart.waitForClick(ok);
    // the document on disk is kept as it was, not written again from the template
    assertEquals(text, new String(Files.readAllBytes(document.toPath()), "UTF-8"));
  }

  @Test
  public void useCaseNamedEmptyIsRefusedAndLeavesNothing() throws Exception
  {
    IDEAppContext editor = newDiagram(UCStart.project());
    // The first use case is made normally; the second is created by hand below so that its name
    // can be emptied before the edit ends.
    create(editor, "Use Case");
    DiagramView view = (DiagramView) editor.getCurrentView();
    PaletteItem item = PaletteManager.getPaletteManager().getPalette().getPaletteItem("Use Case", "Use Case");
    AtomicReference<String> alert = new AtomicReference<>();
    // The clicker keeps the alert's text, which must mention "Name".
    Thread ok = UCStart.clickWhenShown("OK", alert);
    SwingUtilities.invokeAndWait(() ->
    {
      PaletteManager.getPaletteManager().activateItem(item, false);
      editor.defaultCreate(new PaletteEvent(PaletteManager.getPaletteManager().getPalette()));
    });
    IdeTestStart.waitForEdit(view, "the new use case");
    SwingUtilities.invokeAndWait(() ->
    {
      // The tracker on top of the stack is the in-place name edit; its text is emptied and end()
      // commits that empty name.
      RedactorTracker t = (RedactorTracker) view.getStack().peek();
      ((JTextComponent) t.getComponent()).setText("");
      try
      {
        t.end();
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    IdeTestStart.waitForClick(ok);
    assertTrue(alert.get().contains("Name"), alert.get());
    // Still one shape: the refused second use case is not kept.
    assertEquals(1, shapes(view).size());
    ModelNode node = (ModelNode) editor.getContext().getNode();
    node.save();
    File folder = new File(node.getURL().getPath()).getParentFile();
    // Among the files starting with "UseCase", only the first use case's document exists.
    assertEquals("[UseCase1.xhtml_usc]", Arrays.toString(folder.list((d, n) -> n.startsWith("UseCase"))));
  }

  @Test
  public void paletteNodesMakeTheirElementsWithTheirTemplates() throws Exception
  {
    // Each row holds the palette item's name, the element type it must make, and the template
    // property it must carry (null for the actor).
    String[][] items = {
      { "Actor", "Actor", null },
      { "Use Case", "UseCase", "Error.html" },
      { "Use Case (Fully Dressed)", "UseCase", "FullyDressed.xhtml_usc" },
      { "Use Case (Casual)", "UseCase", "Casual.xhtml_usc" },
      { "Subject", "Subject", "Error.html" },
      { "System Boundary", "Subject", "SystemBoundary.xhtml_sub" },
      { "Milestone", "Subject", "Milestone.xhtml_sub" } };
    IDEAppContext editor = null;
    for (String[] item : items)
    {
      // a subject on a diagram of its own: where there is a subject, a create asks for its container
      if (editor == null || "Subject".equals(item[1]))
      {
        editor = newDiagram(UCStart.project());
      }
      DataElement de = element(create(editor, item[0]));
      assertEquals(item[1], de.getType(), item[0]);
      // Use cases are read through MMUseCase.TEMPLATE; every other row through MMActor.TEMPLATE.
      Object template = de.getProperty("UseCase".equals(item[1]) ? MMUseCase.TEMPLATE : MMActor.TEMPLATE);
      assertEquals(item[2], template, item[0]);
    }
  }

  /** A template chosen from the list of the inspector's Template row is the use case's at once. */
  @Test
  public void templateChosenInTheInspectorIsSet() throws Exception
  {
    IDEAppContext editor = newDiagram(UCStart.project());
    BaseDiagramShape shape = create(editor, "Use Case");
    JTable table = InspectorWindow.getInstance().getPropertyInspector().getTable();
    // The inspector is put into a shown frame so that its combo box popup can show.
    JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(() ->
    {
      // shown, as in the main window, so that its lists show
      frame.add(InspectorWindow.getInstance().getPropertyInspector());
      frame.setSize(300, 600);
      frame.setVisible(true);
      ((DiagramView) editor.getCurrentView()).addToSelection(shape);
      // The editor's context is inspected with the shape selected, so the table shows the use
      // case's rows.
      InspectorWindow.getInstance().inspect(editor.getContext(null));
      int row = 0;
      // Finds the first row whose name column reads "Template".
      while (!"Template".equals(table.getValueAt(row, 0)))
      {
        row++;
      }
      // Editing the value cell of that row makes its editor component the combo box.
      table.editCellAt(row, 1);
      // chosen from the shown list, as a click on an entry does
      JComboBox box = (JComboBox) table.getEditorComponent();
      box.setPopupVisible(true);
      // The choice is made while the popup shows, as a click on an entry does; the frame is then
      // disposed in the same task.
      box.setSelectedItem("Casual.xhtml_usc");
      box.setPopupVisible(false);
      frame.dispose();
    });
    // The template is set as soon as it is chosen, with no commit of the cell edit.
    assertEquals("Casual.xhtml_usc", element(shape).getProperty(MMUseCase.TEMPLATE));
  }

  @Test
  public void addedTemplateItemDropsItsShape() throws Exception
  {
    Context context = UCStart.project();
    IDEAppContext editor = newDiagram(context);
    // The system folder holds the templates copied at start; the Casual template is copied under
    // the name Checkout into a folder of its own.
    File system = new File(ExtensionRegistry.getExtensionRegistry().getSystemDirectory("oracle.bm").toURI());
    File template = new File(Files.createTempDirectory("templates").toFile(), "Checkout.xhtml_usc");
    Files.copy(new File(system, "templates/usecase/Casual.xhtml_usc").toPath(), template.toPath());
    URL url = URLFactory.newFileURL(template.getPath());

    // "Add Item..." on the use case page runs its palette wizard: the template's path, then OK
    PalettePage page = PaletteManager.getPaletteManager().getPalette().getPalettePage("Use Case");
    Boolean[] added = new Boolean[1];
    // invokeLater, as the wizard is modal; the answer is kept in an array so that null means the
    // wizard has not ended yet.
    SwingUtilities.invokeLater(() -> added[0] = PaletteManager.getPaletteManager().invokePaletteWizard(page, context));
    IdeTestStart.waitFor("the palette wizard's template panel to show", () -> UCStart.find(TemplatePanel.class) != null);
    SwingUtilities.invokeAndWait(() ->
    {
      TemplatePanel panel = UCStart.find(TemplatePanel.class);
      panel.setURL(url);
      // With the template's URL set, the OK button of the panel's window ends the wizard.
      IdeTestStart.button(SwingUtilities.getWindowAncestor(panel), "OK", true, true).doClick();
    });
    IdeTestStart.waitFor("the palette wizard to end", () -> added[0] != null);
    assertTrue(added[0]);
    // The new item is named after the template file's base name and is found on the edit page.
    PaletteItem item = PaletteManager.getPaletteManager().getPalette().getEditPage().getPaletteItem("Checkout");
    assertEquals("DiagramTemplate", item.getClassPath());
    assertEquals(url.toString(), item.getItemCodeSnippet());

    // dropping the item creates the shape its template stands for, as the editor's drop does
    DiagramView view = (DiagramView) editor.getCurrentView();
    // The registered shape is looked up from the item's template URL, as the editor's drop does.
    RegisteredShape rs = (RegisteredShape) editor.getRegisteredDiagram()
      .getRegisteredElementForTemplate(new URL(item.getItemCodeSnippet()));
    List before = shapes(view);
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        // The tracker is pushed onto the view's stack, then drops its shape at (100, 100).
        CreateRegisteredShapeTracker tracker = new CreateRegisteredShapeTracker(view.getStack(), rs, item.getClassPath());
        view.getStack().push(tracker);
        tracker.handlePaletteDrop(view, new Point2D.Float(100, 100), false);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    List after = shapes(view);
    after.removeAll(before);
    assertEquals(1, after.size());
    DataElement de = element((BaseDiagramShape) after.get(0));
    assertEquals("UseCase", de.getType());
    // The dropped use case carries the template's URL as its template.
    assertEquals(url.toString(), de.getProperty(MMUseCase.TEMPLATE));

    // a double click on the item (default create) tells of no fault
    AtomicReference<String> alert = new AtomicReference<>();
    // Interrupted as soon as defaultCreate returns; a null alert means no OK dialog showed.
    Thread watcher = UCStart.clickWhenShown("OK", alert);
    SwingUtilities.invokeAndWait(() ->
    {
      PaletteManager.getPaletteManager().activateItem(item, false);
      editor.defaultCreate(new PaletteEvent(PaletteManager.getPaletteManager().getPalette()));
    });
    watcher.interrupt();
    assertNull(alert.get());
  }

  @Test
  public void paletteEdgesMakeTheirElements() throws Exception
  {
    Context context = UCStart.project();
    IDEAppContext editor = newDiagram(context);
    BaseDiagramShape useCase1 = create(editor, "Use Case");
    create(editor, "Use Case");
    BaseDiagramShape actor1 = create(editor, "Actor");
    create(editor, "Actor");
    // Each pair holds the palette edge's name and the element type it must make.
    String[][] edges = { { "Include", "Include" }, { "Extend", "Extend" }, { "Communication", "Communicate" },
                         { "Generalization", "ClassifierGeneralization" } };
    for (String[] edge : edges)
    {
      // Include and Extend go from the first use case, the others from the first actor; each goes
      // to the first shape the edge dialog offers.
      BaseDiagramShape source = edge[0].matches("Include|Extend") ? useCase1 : actor1;
      BaseDiagramShape shape = create(editor, edge[0], source);
      DataElement de = element(shape);
      assertEquals(edge[1], de.getType(), edge[0]);
      if (edge[0].equals("Include"))
      {
        // The Include edge's "portName" child shape holds, as its textShape display property, an
        // InfoTuple whose object is the «include» label.
        Object label = ((BaseDiagramShape) shape.getShape("portName")).getDisplayProperty("textShape");
        assertEquals("\u00abinclude\u00bb", ((InfoTuple) label).getObject());
      }
    }
    // each end's document was written when its element was made
    File folder = new File(((ModelNode) editor.getContext().getNode()).getURL().getPath()).getParentFile();
    // Two use cases and two actors, one document each.
    for (String name : new String[] { "UseCase1.xhtml_usc", "UseCase2.xhtml_usc", "Actor1.xhtml_act", "Actor2.xhtml_act" })
    {
      assertTrue(new File(folder, name).isFile(), name);
    }
  }

  @Test
  public void useCaseDocumentOpensInTheUseCaseEditor() throws Exception
  {
    Context context = UCStart.project();
    IDEAppContext editor = newDiagram(context);
    BaseDiagramShape useCase = create(editor, "Use Case (Fully Dressed)");
    File document = new File(new File(((ModelNode) editor.getContext().getNode()).getURL().getPath()).getParentFile(),
                             "UseCase1.xhtml_usc");
    assertTrue(document.isFile());
    String text = new String(Files.readAllBytes(document.toPath()), "UTF-8");
    // the document is the template's, with the element's guid
    assertTrue(text.contains("<h2>Main Success Scenario</h2>"), text);
    // Takes the guid attribute of the document's modelElement_id; the element's id must contain
    // it.
    java.util.regex.Matcher guid = java.util.regex.Pattern.compile("modelElement_id guid=\"([^\"]+)\"").matcher(text);
    assertTrue(guid.find(), text);
    assertTrue(element(useCase).getId().toString().contains(guid.group(1)));

    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        // Editing the shape's source must open its document, making the current editor a UmlEditor
        // on a UmlNode.
        useCase.getRegisteredElement().editSource(null, useCase);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    Editor current = EditorManager.getEditorManager().getCurrentEditor();
    assertTrue(current instanceof UmlEditor, String.valueOf(current));
    assertTrue(current.getContext().getNode() instanceof UmlNode);
  }

  @Test
  public void paletteItemsShowTheirIcons() throws Exception
  {
    newDiagram(UCStart.project());
    PalettePage page = PaletteManager.getPaletteManager().getPalette().getPalettePage("Use Case");
    // Each of the seven items' icon paths is read as a resource relative to this class and must be
    // 16 pixels wide.
    for (String name : new String[] { "Actor", "Use Case", "Subject", "Include", "Extend", "Communication", "Generalization" })
    {
      // the icon the manifest names is the one the metamodel's icon fetcher serves for the element
      String path = page.getPaletteItem(name).getIconPath();
      javax.swing.ImageIcon icon = new javax.swing.ImageIcon(UseCaseDiagramTest.class.getResource(path));
      assertEquals(16, icon.getIconWidth(), path);
    }
    // The icon the fetcher serves for the actor's metaelement must be 16 pixels wide too.
    assertEquals(16, oracle.bm.meta.IconFetcherRegistry.getInstance().fetchIcon(oracle.bm.uml.metamodel.MMActor.ME$).getIconWidth());
  }

  @Test
  public void attachedImageOutsideTheModelIsCopiedBesideTheDiagram() throws Exception
  {
    IDEAppContext editor = newDiagram(UCStart.project());
    BaseDiagramShape useCase = create(editor, "Use Case");
    // An 8 by 8 PNG in a temporary folder, outside the model.
    File picture = new File(Files.createTempDirectory("pictures").toFile(), "picture.png");
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB),
      "png", picture);
    DiagramView view = (DiagramView) editor.getCurrentView();
    SwingUtilities.invokeAndWait(() ->
    {
      view.clearSelection();
      view.addToSelection(useCase);
    });
    // the image is chosen in the file chooser; as it lies outside the model, the copy dialog asks
    SwingUtilities.invokeLater(() -> editor.handleEvent(oracle.bm.ucmodel.registry.RBaseClassifier.ACT_ATTACH_IMAGE));
    IdeTestStart.waitFor("the file chooser of Attach Image to show",
                         () -> UCStart.find(javax.swing.JFileChooser.class) != null);
    SwingUtilities.invokeAndWait(() ->
    {
      javax.swing.JFileChooser fc = UCStart.find(javax.swing.JFileChooser.class);
      fc.setSelectedFile(picture);
      fc.approveSelection();
    });
    // Clicks OK in the copy dialog that follows the choice and waits for that click.
    IdeTestStart.waitForClick(UCStart.clickWhenShown("OK", null));

    File folder = new File(((ModelNode) editor.getContext().getNode()).getURL().getPath()).getParentFile();
    // The copy is named after the use case with the picture's extension, and the element's image
    // property holds that name.
    assertTrue(new File(folder, "UseCase1.png").isFile());
    assertEquals("UseCase1.png", element(useCase).getProperty(oracle.bm.uml.metamodel.MMModelElement.IMAGE));
  }
}
