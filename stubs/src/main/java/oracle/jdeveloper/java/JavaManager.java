// Stand-in for the IDE host's Java model of a project.
package oracle.jdeveloper.java;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.internal.JavaModel;
import oracle.javatools.parser.java.v2.internal.JpSourceFile;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceFileListener;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.model.JavaNode;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * The Java model of a project: the classes of its source path (parsed from the {@code .java}
 * files, see {@link PathsConfiguration}), the JDK's classes by reflection, packages and files.
 * An open, unchanged node of a file is read again after a commit writes the file.
 */
public class JavaManager
{
  private static final Map<Project, JavaManager> s_managers = new WeakHashMap<>();

  static
  {
    if (Recognizer.getClassForExtension(".java") == null)
    {
      Recognizer.mapExtensionToClass(".java", JavaNode.class);
    }
  }

  private final Project m_project;
  private final JavaModel m_model;
  private final SourceFileListener m_nodeUpdater = new NodeUpdater();

  private JavaManager(Project project)
  {
    m_project = project;
    m_model = new JavaModel(this::sourceRoots);
  }

  /** The Java model of the project (one per project). */
  public static synchronized JavaManager getJavaManager(Project project)
  {
    return s_managers.computeIfAbsent(project, JavaManager::new);
  }

  public Project getProject()
  {
    return m_project;
  }

  /** The model behind this manager. */
  public JavaModel getModel()
  {
    return m_model;
  }

  private List<File> sourceRoots()
  {
    List<File> roots = new ArrayList<>();
    if (m_project == null)
    {
      return roots;
    }
    for (URL url : PathsConfiguration.getInstance(m_project).getProjectSourcePath().getEntries())
    {
      File f = URLFileSystem.toFile(url);
      if (f != null)
      {
        roots.add(f);
      }
    }
    return roots;
  }

  private SourceFile watched(JpSourceFile file)
  {
    if (file != null)
    {
      file.addSourceFileListener(m_nodeUpdater);
    }
    return file;
  }

  /** The source class of a dotted name ({@code p.Outer.Inner} for a member class), or null. */
  public SourceClass getSourceClass(String name)
  {
    SourceClass c = m_model.findSourceClass(name);
    if (c != null)
    {
      watched((JpSourceFile)c.getOwningSourceFile());
    }
    return c;
  }

  /** The class of a dotted name, from source or from the JDK, or null. */
  public JavaClass getClass(String name)
  {
    return m_model.findClass(name);
  }

  /** The package of a dotted name. */
  public JavaPackage getPackage(String name)
  {
    return m_model.getPackage(name);
  }

  /** The Java file at the URL, or null if it is not a readable {@code .java} file. */
  public JavaFile getFile(URL url)
  {
    return url != null && url.getPath().endsWith(".java") ? getSourceFile(url) : null;
  }

  /** The parsed source file at the URL, or null. */
  public SourceFile getSourceFile(URL url)
  {
    File f = url == null ? null : URLFileSystem.toFile(url);
    return f == null ? null : watched(m_model.getSourceFile(f));
  }

  /** A new, empty source file at the URL; it is written when its first transaction commits. */
  public SourceFile createSourceFile(URL url)
  {
    File f = URLFileSystem.toFile(url);
    if (f == null)
    {
      throw new IllegalArgumentException("not a file URL: " + url);
    }
    return watched(m_model.createSourceFile(f));
  }

  /** Tells the Java models that a file was written by other means (e.g. its node was saved). */
  public static void fileChanged(URL url)
  {
    File f = url == null ? null : URLFileSystem.toFile(url);
    if (f == null)
    {
      return;
    }
    List<JavaManager> managers;
    synchronized (JavaManager.class)
    {
      managers = new ArrayList<>(s_managers.values());
    }
    for (JavaManager m : managers)
    {
      m.m_model.refresh(f);
    }
  }

  /** Reads an open, unmodified node of the file again after the file was written. */
  private static final class NodeUpdater
    implements SourceFileListener
  {
    public void changeUpdate(SourceFile file, SourceTransaction transaction)
    {
      Node node = NodeFactory.find(file.getURL());
      if (node != null && node.isOpen() && !node.isDirty())
      {
        try
        {
          node.revert();
        }
        catch (java.io.IOException e)
        {
          // the node keeps its old text
        }
      }
    }

    /** The file was read again after it was written by other means (e.g. a member edited in place). */
    public void expiredUpdate(SourceFile file)
    {
      if (URLFileSystem.exists(file.getURL()))
      {
        changeUpdate(file, null);
      }
    }
  }
}
