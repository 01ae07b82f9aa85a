/*
 * Filters URLs for a project's modelers content and compares equal per project instance. The
 * modelers.map file is always refused. A URL the base filter accepts is refused when it lies in a
 * subdirectory of a modelers path entry.
 */
package oracle.bm.commonIde;

import java.net.URL;

import oracle.bm.commonIde.node.NodeUtil;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public class ModelerURLFilter extends NodeUtil.NodeURLFilter {

  private final Project m_project;


  public ModelerURLFilter(Project project) {
    super();
    m_project = project;
  }

  public boolean accept(URL url) {
    // Matches by path suffix, so any path ending in "modelers.map" is refused.
    if (url.getPath().endsWith("modelers.map")) {
      // Do not pull in the modelers.map file
      return false;
    }
    if (super.accept(url)) {
      URLPath modPath = IDEModelerProjectContext.getSettings(m_project).getModelersPath();
      String relPath = modPath.toRelativePath(url);
      // A relative path such as "a/B.xyz" contains a slash and is refused. "B.xyz", or a null path
      // for a URL outside the modelers path, passes.
      if (relPath != null && relPath.indexOf('/') != -1) {
        return false;
      }
    }
    return true;
  }

  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof ModelerURLFilter) {
      // Filters are equal only when they share the identical Project instance, consistent with
      // hashCode below.
      return ((ModelerURLFilter)o).m_project == m_project;
    }
    return false;
  }

  public int hashCode() {
    return m_project.hashCode();
  }
}
