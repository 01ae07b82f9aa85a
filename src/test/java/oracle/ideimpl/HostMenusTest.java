package oracle.ideimpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IdeTestStart;
import oracle.bm.typemodel.ClassDiagramStart;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.runner.Debugger;
import oracle.ide.view.View;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The host's part of the start beyond the add-ins: File > New runs a gallery wizard, opening a
 * project runs the project migration the add-ins registered, File > Save All saves the project's
 * settings, and the quit asks to save the modified files.
 */
public class HostMenusTest
{
  @BeforeAll
  public static void start() throws Exception
  {
    if (Ide.getMainWindow() == null)
    {
      Ide.setMainWindow(new IdeMainWindow("HostMenusTest"));
    }
    if (oracle.ide.AddinManager.getAddinManager().getAddin("oracle.bm.ucmodel.UMModelAddin") == null)
    {
      Main.Manifest m = Main.readManifest();
      Main.applyRegistrations(m);
      Main.loadAddins(m);
      Ide.fireAddinsLoaded(Throwable::printStackTrace);
    }
    if (Ide.getMenubar().getMenu("File").getItemCount() == 0)
    {
      Main.fillHostMenus();
    }
    SwingUtilities.invokeAndWait(() ->
    {
      IdeMainWindow w = Ide.getMainWindow();
      w.getContentPane().add(w.getEditorArea());
      w.setSize(1000, 700);
      w.setVisible(true);
    });
  }

  /** Opens the folder as the start does, with a project view as the last active view. */
  private static Project open(File dir) throws Exception
  {
    Workspace ws = Main.openProject(dir);
    Project project = ws.projects().get(0);
    View view = new View()
    {
    };
    view.setContext(new Context(view, ws, project, project));
    Ide.getMainWindow().setLastActiveView(view);
    Main.activate(ws);
    return project;
  }

  private static JMenuItem item(String menu, String label)
  {
    JMenu m = Ide.getMenubar().getMenu(menu);
    for (int i = 0; i < m.getItemCount(); i++)
    {
      if (m.getItem(i) != null && label.equals(m.getItem(i).getText()))
      {
        return m.getItem(i);
      }
    }
    return null;
  }

  private static <T extends Component> T find(Component c, Class<T> type, String text)
  {
    if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
    {
      return type.cast(c);
    }
    if (c instanceof Container)
    {
      for (Component child : ((Container) c).getComponents())
      {
        T found = find(child, type, text);
        if (found != null)
        {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Clicks File > New, chooses the wizard of the class in the gallery and accepts the wizard's
   * name dialog as it stands; answers the editor then current.
   */
  private static Editor newByGallery(String wizardClass) throws Exception
  {
    AtomicBoolean chosen = new AtomicBoolean();
    javax.swing.Timer timer = new javax.swing.Timer(200, e ->
    {
      for (Window w : Window.getWindows())
      {
        if (!(w instanceof JDialog) || !w.isShowing())
        {
          continue;
        }
        JList list = find(w, JList.class, null);
        if (list != null && !chosen.get())
        {
          for (int i = 0; i < list.getModel().getSize(); i++)
          {
            if (list.getModel().getElementAt(i).getClass().getName().equals(wizardClass))
            {
              list.setSelectedIndex(i);
              chosen.set(true);
            }
          }
        }
        AbstractButton ok = find(w, AbstractButton.class, "OK");
        if (ok != null && (list == null || chosen.get()))
        {
          ok.doClick();
          return;
        }
      }
    });
    timer.start();
    try
    {
      SwingUtilities.invokeAndWait(() -> item("File", "New...").doClick());
    }
    finally
    {
      timer.stop();
    }
    assertTrue(chosen.get(), wizardClass + " not offered");
    return EditorManager.getEditorManager().getCurrentEditor();
  }

  @Test
  public void fileNewRunsTheChosenGalleryWizard() throws Exception
  {
    File dir = Files.createTempDirectory("hostnew").toFile();
    open(dir);
    Editor editor = newByGallery("oracle.bm.ucmodel.UMModelWizard");
    assertNotNull(editor);
    Node node = editor.getContext().getNode();
    assertTrue(node.getURL().getPath().endsWith(".oxd_usc"), node.getURL().toString());
    assertTrue(new File(node.getURL().getPath()).isFile());
    assertTrue(new File(node.getURL().getPath()).getCanonicalPath().startsWith(dir.getCanonicalPath()));
  }

  /**
   * A new diagram whose open is aborted (its package name is refused when it loads) opens nothing:
   * the editor manager answers no editor, so the wizard forgets the new node (before, the editor's
   * OpenAbortedException passed through and the wizard only printed it).
   */
  @Test
  public void newDiagramThatCannotOpenOpensNothing() throws Exception
  {
    File dir = Files.createTempDirectory("hostbadpkg").toFile();
    Project project = open(dir);
    oracle.bm.addinUtil.AbstractModelWizard wizard = (oracle.bm.addinUtil.AbstractModelWizard)
      oracle.ide.wizard.WizardManager.getInstance().getWizard(oracle.bm.ucmodel.UMModelWizard.class);
    Object[] result = { "running" };
    SwingUtilities.invokeLater(() ->
    {
      try
      {
        result[0] = wizard.invokeWizard(new Context(Ide.getActiveWorkspace(), project));
      }
      catch (RuntimeException e)
      {
        result[0] = e;
      }
    });
    // Names the package "bad pkg!" in the wizard's dialog and accepts it and the alerts that follow.
    IdeTestStart.waitFor("the new diagram's wizard, its package named \"bad pkg!\" and its alerts accepted, to end", () ->
    {
      for (Window w : Window.getWindows())
      {
        List<javax.swing.JTextField> fields = new ArrayList<>();
        collect(w, fields);
        AbstractButton ok = find(w, AbstractButton.class, "OK");
        if (w instanceof JDialog && w.isShowing() && ok != null)
        {
          if (fields.size() == 2)
          {
            fields.get(1).setText("bad pkg!");
          }
          ok.doClick();
        }
      }
      return !"running".equals(result[0]);
    });
    assertEquals(null, result[0]);
    assertEquals(null, NodeFactory.find(oracle.ide.net.URLFactory.newFileURL(new File(dir, "model/bad pkg!/Use Case Diagram1.oxd_usc"))));
  }

  private static void collect(Component c, List<javax.swing.JTextField> fields)
  {
    if (c instanceof javax.swing.JTextField)
    {
      fields.add((javax.swing.JTextField) c);
    }
    for (int i = 0; c instanceof Container && i < ((Container) c).getComponentCount(); i++)
    {
      collect(((Container) c).getComponent(i), fields);
    }
  }

  /** Makes a use case diagram through the gallery, saves and closes it, and answers its file. */
  private static File savedDiagram() throws Exception
  {
    Editor editor = newByGallery("oracle.bm.ucmodel.UMModelWizard");
    Node node = editor.getContext().getNode();
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        node.save();
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      EditorManager.getEditorManager().closeEditor(editor);
      NodeFactory.uncache(node.getURL());
    });
    return new File(node.getURL().getPath());
  }

  @Test
  public void openingAProjectMigratesItsOldDiagrams() throws Exception
  {
    File dir = Files.createTempDirectory("hostmigrate").toFile();
    Project project = open(dir);
    File file = savedDiagram();
    // A project folder of an older version has no setting of the version it was migrated to.
    Files.delete(new File(dir, Project.SETTINGS_FILE).toPath());
    NodeFactory.uncache(project.getURL());
    // As a version that knew neither the database nor the Java class diagrams wrote it.
    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
      .replaceAll("<\\?\\S+ (DBDiagram|JCMDiagram)=\"[^\"]*\"\\?>\\s*", "");
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    assertFalse(text.contains("DBDiagram="));

    open(dir);

    String migrated = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    assertTrue(migrated.contains(" DBDiagram=\"1.1\"?>"), migrated);
    assertTrue(migrated.contains(" JCMDiagram=\"1.0\"?>"), migrated);
    assertEquals(1, migrated.split(" Diagram=").length - 1);
  }

  @Test
  public void saveAllKeepsTheProjectSettings() throws Exception
  {
    File dir = Files.createTempDirectory("hostsettings").toFile();
    Project project = open(dir);
    // as Debug with Diagram keeps the main class it asked for
    project.setProperty(Debugger.s_MAIN_CLASS, "demo.Hello");
    SwingUtilities.invokeAndWait(() -> item("File", "Save All").doClick());
    NodeFactory.uncache(project.getURL());
    assertEquals("demo.Hello", open(dir).getProperty(Debugger.s_MAIN_CLASS));
  }

  /** Opening a diagram sets the project's most recent package to the one it holds: no change to save. */
  @Test
  public void openingADiagramLeavesTheSavedProjectUnmodified() throws Exception
  {
    Project project = open(Files.createTempDirectory("hostrecent").toFile());
    View projectView = Ide.getMainWindow().getLastActiveView();
    Node node = newByGallery("oracle.bm.typemodel.TMModelWizard").getContext().getNode();
    SwingUtilities.invokeAndWait(() -> item("File", "Save All").doClick());
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().closeEditor(EditorManager.getEditorManager().getCurrentEditor()));
    // as the start does when the last editor closes
    Ide.getMainWindow().setLastActiveView(projectView);
    assertFalse(project.isDirty());
    SwingUtilities.invokeAndWait(() -> EditorManager.getEditorManager().openDefaultEditorInFrame(node.getURL()));
    assertFalse(project.isDirty());
  }

  @Test
  public void quittingAsksToSaveTheModifiedDiagrams() throws Exception
  {
    Context project = ClassDiagramStart.project();
    String[] names = { "Customer", "Order" };
    List<Node> nodes = new ArrayList<>();
    for (String name : names)
    {
      ClassDiagramStart.newDiagram(project);
      ClassDiagramStart.create("Class", name);
      nodes.add(EditorManager.getEditorManager().getCurrentEditor().getContext().getNode());
    }
    AtomicBoolean quit = new AtomicBoolean(true);
    Thread cancel = IdeTestStart.clickWhenShown("Cancel", null);
    SwingUtilities.invokeAndWait(() -> quit.set(Main.mayQuit()));
    IdeTestStart.waitForClick(cancel);
    assertFalse(quit.get());

    Thread yes = IdeTestStart.clickWhenShown("Yes", null);
    SwingUtilities.invokeAndWait(() -> quit.set(Main.mayQuit()));
    IdeTestStart.waitForClick(yes);
    assertTrue(quit.get());
    for (int i = 0; i < names.length; i++)
    {
      String text = new String(Files.readAllBytes(new File(nodes.get(i).getURL().getPath()).toPath()),
                               StandardCharsets.UTF_8);
      assertTrue(text.contains("." + names[i] + "::UMLClass"), names[i]);
    }
  }

  /** A class made abstract in its Properties dialog marks only its model file modified: Save All writes it. */
  @Test
  public void saveAllWritesAClassChangedInItsPropertiesDialog() throws Exception
  {
    Context project = ClassDiagramStart.project();
    ClassDiagramStart.newDiagram(project);
    ClassDiagramStart.create("Class", "Invoice");
    SwingUtilities.invokeAndWait(() -> item("File", "Save All").doClick());
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    SwingUtilities.invokeLater(() -> IdeAction.find(56).performAction(editor.getContext(null)));
    JDialog dialog = ClassDiagramStart.waitForDialog(null);
    SwingUtilities.invokeAndWait(() -> IdeTestStart.button(dialog, "Abstract", true, true).doClick());
    ClassDiagramStart.click(dialog, "OK");
    SwingUtilities.invokeAndWait(() -> item("File", "Save All").doClick());
    File file = Files.walk(new File(project.getProject().getBaseDirectory().getPath()).toPath())
      .filter(f -> f.endsWith("Invoice.oxm_ucl")).findFirst().get().toFile();
    assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                 .contains("\"IS_ABSTRACT\">TRUE"));
  }
}
