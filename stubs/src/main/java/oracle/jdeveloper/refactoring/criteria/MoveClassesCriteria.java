// Stand-in for the IDE host's refactoring: the criteria of moving or renaming classes and packages.
package oracle.jdeveloper.refactoring.criteria;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.refactoring.model.SearchCriteria;

/**
 * Classes to move or rename (old and new qualified names) and package folders to move.
 */
public class MoveClassesCriteria
  extends SearchCriteria
{
  /** The search type of moving classes. */
  public static final int SEARCH_TYPE = -2147483535;

  private final boolean m_classMove;
  private final boolean m_searchText;
  private final String m_attributesKey;
  private final String m_typeKey;
  private JavaManager m_javaManager;
  private Project m_project;
  private final List<String> m_oldNames = new ArrayList<>();
  private final List<String> m_newNames = new ArrayList<>();
  private final List<URL[]> m_dirs = new ArrayList<>();

  /**
   * @param classMove whether classes (rather than package folders) are moved
   * @param searchText whether text occurrences are searched too (not done here)
   * @param attributesKey a key for the refactoring's settings, or null
   * @param typeKey a key for the kind of refactoring, or null
   */
  public MoveClassesCriteria(boolean classMove, boolean searchText, String attributesKey,
                             String typeKey)
  {
    m_classMove = classMove;
    m_searchText = searchText;
    m_attributesKey = attributesKey;
    m_typeKey = typeKey;
  }

  public int getSearchType()
  {
    return SEARCH_TYPE;
  }

  public boolean isClassMove()
  {
    return m_classMove;
  }

  public boolean isSearchText()
  {
    return m_searchText;
  }

  public String getAttributesKey()
  {
    return m_attributesKey;
  }

  public String getTypeKey()
  {
    return m_typeKey;
  }

  public JavaManager getJavaManager()
  {
    return m_javaManager;
  }

  public Project getProject()
  {
    return m_project != null ? m_project : m_javaManager == null ? null : m_javaManager.getProject();
  }

  private static String join(String pkg, String name)
  {
    return pkg == null || pkg.isEmpty() ? name : pkg + "." + name;
  }

  /**
   * Moves (or renames) the class {@code oldPackage.oldName} to {@code newPackage.newName}. A member
   * class may be named by its simple name, its new name then being qualified by its owner.
   */
  public void addClassMove(JavaManager javaManager, String oldPackage, String oldName,
                           String newPackage, String newName)
  {
    m_javaManager = javaManager;
    String oldFq = join(oldPackage, oldName);
    String newFq = join(newPackage, newName);
    if (javaManager != null && javaManager.getSourceClass(oldFq) == null)
    {
      int dot = newFq.lastIndexOf('.');
      String owner = dot < 0 ? null : newFq.substring(0, dot);
      if (owner != null && javaManager.getSourceClass(owner + "." + oldName) != null)
      {
        oldFq = owner + "." + oldName;
      }
    }
    m_oldNames.add(oldFq);
    m_newNames.add(newFq);
  }

  /**
   * Moves the package folder {@code oldRoot/oldRawPackage} (slashes) to
   * {@code newRoot/newRawPackage}, with its classes and sub-packages.
   */
  public void addDirectoryMove(JavaManager javaManager, URL oldRoot, String oldRawPackage,
                               Project project, URL newRoot, String newRawPackage)
  {
    m_javaManager = javaManager;
    m_project = project;
    m_dirs.add(new URL[] { URLFactory.newDirURL(oldRoot, oldRawPackage),
                           URLFactory.newDirURL(newRoot, newRawPackage) });
  }

  public String[] getFqOldClassesNames()
  {
    return m_oldNames.toArray(new String[0]);
  }

  public String[] getFqNewClassesNames()
  {
    return m_newNames.toArray(new String[0]);
  }

  /** The moved folders as pairs {old, new}. */
  public URL[][] getMovedDirectories()
  {
    return m_dirs.toArray(new URL[0][]);
  }
}
