/*
 * Checks that dropping project-view selections onto a Java class diagram adds shapes for them.
 * Each test wraps its elements in a TransferableContext built from a Context selection, hands that
 * to the diagram context's processDropEvent through a synthetic drop event on the event thread,
 * then polls until the shape appears. setUp takes the project from JCMStart.start and clears the
 * shared alert list, which both tests expect to stay empty.
 */
package oracle.bm.jcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.PathsConfiguration;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Source files and folders dragged from the project view onto a Java class diagram: the drop
 * reads the transferred context's elements, as the project view's drag hands them over.
 */
public class JCMDragDropTest
{
  private Project m_project;

  @BeforeEach
  public void setUp() throws Exception
  {
    m_project = JCMStart.start();
    JCMStart.s_alerts.clear();
  }

  /** A drop of the transferable on the view, with the drop target's own answers. */
  private static void dropOn(IDEAppContext ctx, Transferable t) throws Exception
  {
    Component c = (Component) JCMStart.view(ctx);
    // The event proposes a copy at point 60,60 while allowing copy or move; its overrides answer
    // from t directly, acceptDrop does nothing, and rejectDrop throws so that a rejected drop
    // fails the test.
    DropTargetDropEvent e = new DropTargetDropEvent(new DropTarget(c, null).getDropTargetContext(), new Point(60, 60),
                                                    DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE)
    {
      public Transferable getTransferable()
      {
        return t;
      }

      public boolean isDataFlavorSupported(DataFlavor f)
      {
        return t.isDataFlavorSupported(f);
      }

      public void acceptDrop(int action)
      {
      }

      public void rejectDrop()
      {
        throw new AssertionError("drop rejected");
      }
    };
    // The drop is processed on the event thread; the checked exception is wrapped because the
    // Runnable cannot throw it, and invokeAndWait then rethrows it to the test wrapped in an
    // InvocationTargetException.
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        ctx.processDropEvent(JCMStart.view(ctx), e);
      }
      catch (Exception ex)
      {
        throw new IllegalStateException(ex);
      }
    });
  }

  /** Waits until the drop (finished later on the event thread) shows the shape; answers it. */
  private static BaseDiagramShape awaitShape(Diagram d, String name) throws Exception
  {
    // Because the shape appears only after the drop finishes later on the event thread, the test
    // polls for it rather than looking it up once.
    IdeTestStart.waitFor("the drop to show the shape " + name, () -> JCMStart.shape(d, name) != null);
    JCMStart.settle();
    return JCMStart.shape(d, name);
  }

  /** The transfer of a drag from the project view holding the elements. */
  private TransferableContext dragged(Element... elements)
  {
    // The context carries the active workspace and the test project, and its selection holds the
    // dragged elements.
    Context context = new Context(null, Ide.getActiveWorkspace(), m_project, null);
    context.setSelection(elements);
    return new TransferableContext(context);
  }

  @Test
  public void draggedSourceFilesShowTheirClasses() throws Exception
  {
    // Since A extends B, the expected shape label is "A extends B", and A's field n is expected as
    // the single attribute entry "p.A::n".
    File a = JCMStart.write(m_project, "p/A.java", "package p;\n\npublic class A extends B\n{\n  int n;\n}\n");
    File b = JCMStart.write(m_project, "p/B.java", "package p;\n\npublic class B\n{\n}\n");
    IDEAppContext ctx = JCMStart.newDiagram(m_project, JCMDiagramTest.wizard("dragged"));
    dropOn(ctx, dragged(JCMStart.javaNode(a), JCMStart.javaNode(b)));
    Diagram d = ctx.getCurrentDiagram();
    assertNotNull(awaitShape(d, "A extends B"));
    assertEquals(List.of("p.A::n"), JCMStart.entries(JCMStart.shape(d, "A"), "attributesOfClass"));
    assertEquals(List.of(), JCMStart.s_alerts);
  }

  @Test
  public void draggedSourceFolderShowsItsPackageOnAJavaDiagram() throws Exception
  {
    // The project's technology scope is limited to Java before the package diagram is opened.
    oracle.ide.model.TechnologyScopeConfiguration.getInstance(m_project).updateTechnologyScope(new String[] { "Java" });
    JCMStart.write(m_project, "q/r/Z.java", "package q.r;\n\npublic class Z\n{\n}\n");
    // The diagram file q.oxd_java under the project's model/q folder is opened in the default
    // editor to get the diagram's context.
    IDEAppContext ctx = (IDEAppContext) oracle.ide.editor.EditorManager.getEditorManager()
      .openDefaultEditorInFrame(Context.newIdeContext(NodeFactory.findOrCreate(
        URLFactory.newFileURL(new File(m_project.getURL().getPath(), "model/q/q.oxd_java")))));
    IdeTestStart.currentEditor(null, IDEAppContext.class, "the diagram of the package q");
    // JCMStart.s_choice is set to JavaPackageDropSubHandler before the drop.
    JCMStart.s_choice = oracle.bm.jcm.dropHandler.JavaPackageDropSubHandler.class;
    // The folder is q/r relative to the project source path, so the expected shape is named "r".
    dropOn(ctx, dragged(new RelativeDirectoryContextFolder(
      PathsConfiguration.getInstance(m_project).getProjectSourcePath(), "q/r")));
    assertNotNull(awaitShape(ctx.getCurrentDiagram(), "r"));
    assertTrue(JCMStart.s_alerts.isEmpty(), JCMStart.s_alerts.toString());
  }
}
