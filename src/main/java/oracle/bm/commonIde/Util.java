/*
 * Turns model elements or relative names into file URLs under a project's source path. The make
 * variants resolve against the first source root without looking at the disk. The find variants
 * return the first existing file across all roots, or null.
 */
package oracle.bm.commonIde;

import java.net.URL;

import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.PathsConfiguration;

public class Util
{

  /**
   * The full name is the element's path from the view with render separators, followed by a dot
   * and the extension.
   */
  public static URL findFileURL( Project projectNode, IDataElementView view, DataElement pacElement, String extension)
  throws UnresolvedElementException
  {
    Project project = projectNode;
    String fullName = PackageUtil.getFullPath(view,pacElement,ICacheConstants.s_URL_SEPARATORS_RENDER);
    return findFileURL( projectNode, fullName+"."+extension);
  }

  public static URL makeFileURL( Project projectNode, IDataElementView view, DataElement pacElement, String extension)
  throws UnresolvedElementException
  {
    Project project = projectNode;
    String fullName = PackageUtil.getFullPath(view,pacElement,ICacheConstants.s_URL_SEPARATORS_RENDER);
    return makeFileURL( projectNode, fullName+"."+extension);
  }

  public static URL makeFileURL( Project projectNode, String fullName)
  {
    Project project = projectNode;

    // Only the first source path entry is used, so the project needs at least one.
    URL basePath =  PathsConfiguration.getInstance(project).getProjectSourcePath().getEntries()[0];

    return URLFactory.newURL( basePath, fullName);
  }

  public static URL findFileURL( Project projectNode, String fullName)
  {
    Project project = projectNode;

    URL[] basePaths = PathsConfiguration.getInstance(project).getProjectSourcePath().getEntries();

    // Roots are tried in order, so the first root holding the file wins. For example, with roots
    // src and gen both holding a/B.java, the src URL is returned.
    for( int counter = 0; counter<basePaths.length; counter++ )
    {
      URL totalURL = URLFactory.newURL( basePaths[counter], fullName);

      if( totalURL != null && URLFileSystem.exists( totalURL ))
        return totalURL;
    }

    return null;
  }
}
