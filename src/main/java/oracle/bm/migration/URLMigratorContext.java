/*
 * Keeps the migration target's URL and a list of temporary file URLs in the inherited property map
 * under two fixed keys. Helpers record scratch files with addTemporaryFile, and dispose deletes
 * each recorded file through URLFileSystem and then empties the list.
 */
package oracle.bm.migration;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.ide.net.URLFileSystem;

/**
 * This class is a simple wrapper that records a URL on which the migration
 * is happening.
 */
public class URLMigratorContext extends MigratorContext
{
  private static final String s_URL_KEY = "URLMigratorContext.URL";
  private static final String s_TEMP_KEY = "URLMigratorContext.tempFileList";

  public URLMigratorContext(URL url)
  {
    setURL(url);
    // The list must exist from construction on, because addTemporaryFile, dispose and the iterator
    // cast and use it directly.
    setProperty(s_TEMP_KEY, new ArrayList(64));
  }

  public void dispose()
  {
    Iterator i = getTempFileIterator();
    while(i.hasNext())
    {
      URLFileSystem.delete((URL)i.next());
    }
    clearTemporaryFileList();
  }

  public void setURL(URL url)
  {
    setProperty(s_URL_KEY, url);
  }

  public URL getURL()
  {
    return (URL)getProperty(s_URL_KEY);
  }

  public void addTemporaryFile(URL url)
  {
    List tmp = (List)getProperty(s_TEMP_KEY);
    tmp.add(url);
  }

  private void clearTemporaryFileList()
  {
    List tmp = (List)getProperty(s_TEMP_KEY);
    tmp.clear();
  }

  private Iterator getTempFileIterator()
  {
    // The loop in dispose walks a read-only view, so the list is only emptied after every delete
    // has been issued.
    return Collections.unmodifiableList((List)getProperty(s_TEMP_KEY)).iterator();
  }
  
}
