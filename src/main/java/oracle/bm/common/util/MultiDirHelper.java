package oracle.bm.common.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

public abstract class MultiDirHelper
{
  private MultiDirHelper()
  {
  }

  /***********************************************************************
  * Extracts the "first" directory from the search path.
  *
  * @param path Input path
  * @return Extracted first directory
  ***********************************************************************/
  public static String extractFirstDirFromPath(URLPath path)
  {
    // An empty path gives "".
    URL[] urls = path.getEntries();
    if (urls.length > 0)
    {
      return URLFileSystem.getPlatformPathName(urls[0]);
    }
    return "";
  }

  /***********************************************************************
  * Extracts all the directories from the search path.
  *
  * @param path
  *          Input path
  * @return all directories found
  ***********************************************************************/
  public static List extractAllDirsFromPath(URLPath path)
  {
    ArrayList retList = new ArrayList();
    URL[] urls = path.getEntries();
    for (int i = 0; i < urls.length; i++ )
    {
      // Entries whose platform path is null or empty are skipped. The others keep the path's
      // order.
      String localPath = URLFileSystem.getPlatformPathName(urls[i]);
      if (localPath != null && localPath.length() > 0)
      {
        retList.add(localPath);
      }
    }
    return retList;
  }

}
