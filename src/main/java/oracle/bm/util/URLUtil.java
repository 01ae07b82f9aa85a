package oracle.bm.util;

import java.net.URL;

import oracle.ide.net.URLPath;

/**
 * URL and path string helpers.
 */
public final class URLUtil
{
  private URLUtil()
  {
  }

  /**
   * The suffix of the last segment of a path or URL string, with its dot, after any query
   * ("?...") and fragment ("#...") are cut off. For example "pkg/Foo.xhtml_usc#top" gives
   * ".xhtml_usc". A null path or a last segment without a dot gives "".
   */
  public static String getSuffixSansExtras(String path)
  {
    if (path == null)
    {
      return "";
    }
    int cut = path.length();
    int hash = path.indexOf('#');
    if (hash >= 0)
    {
      cut = hash;
    }
    int query = path.indexOf('?');
    if (query >= 0 && query < cut)
    {
      cut = query;
    }
    String plain = path.substring(0, cut);
    int slash = plain.lastIndexOf('/');
    int dot = plain.lastIndexOf('.');
    return dot > slash ? plain.substring(dot) : "";
  }

  /**
   * The URL relative to the first entry of the path that contains it, with '/' separators; null
   * if no entry of the path contains it or either is null.
   */
  public static String toRelativePath(URL url, URLPath path)
  {
    if (url == null || path == null)
    {
      return null;
    }
    return path.toRelativePath(url);
  }
}
