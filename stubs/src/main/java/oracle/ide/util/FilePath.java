// Stand-in for the IDE host's file path helpers.
package oracle.ide.util;

/**
 * Parts of file paths.
 */
public final class FilePath
{
  private FilePath()
  {
  }

  /** The last part of a '/' or '\' separated path. */
  public static String getFilename(String path)
  {
    if (path == null)
    {
      return null;
    }
    int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
    return i >= 0 ? path.substring(i + 1) : path;
  }
}
