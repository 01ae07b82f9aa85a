// Stand-in for the IDE host's list of files that no view shows.
package oracle.ide.config;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import oracle.ide.net.URLFilter;

/**
 * Ant-style patterns ({@code **}, {@code *}, {@code ?}) of paths to ignore. The host ignores the
 * folders of version control systems; add-ins add their own patterns.
 */
public final class GlobalIgnoreList
{
  private static final List<Pattern> s_patterns = new ArrayList<>();

  static
  {
    registerExcludeFilter("**/CVS/**");
    registerExcludeFilter("**/.svn/**");
    registerExcludeFilter("**/.git/**");
  }

  private GlobalIgnoreList()
  {
  }

  /** Adds an ant-style pattern of paths to ignore. */
  public static void registerExcludeFilter(String antPattern)
  {
    synchronized (s_patterns)
    {
      s_patterns.add(toRegex(antPattern));
    }
  }

  private static Pattern toRegex(String ant)
  {
    StringBuilder sb = new StringBuilder();
    String p = ant.replace('\\', '/');
    for (int i = 0; i < p.length(); i++)
    {
      char c = p.charAt(i);
      if (c == '*' && i + 1 < p.length() && p.charAt(i + 1) == '*')
      {
        boolean slashAfter = i + 2 < p.length() && p.charAt(i + 2) == '/';
        sb.append(slashAfter ? "(?:.*/)?" : ".*");
        i += slashAfter ? 2 : 1;
      }
      else if (c == '*')
      {
        sb.append("[^/]*");
      }
      else if (c == '?')
      {
        sb.append("[^/]");
      }
      else
      {
        sb.append(Pattern.quote(String.valueOf(c)));
      }
    }
    return Pattern.compile(sb.toString());
  }

  /** Whether the URL matches an ignore pattern (a folder also as {@code path/}). */
  public static boolean isGloballyIgnored(URL url)
  {
    if (url == null)
    {
      return false;
    }
    String path = url.getPath();
    String dirPath = path.endsWith("/") ? path : path + "/";
    String filePath = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    synchronized (s_patterns)
    {
      for (Pattern p : s_patterns)
      {
        if (p.matcher(filePath).matches() || p.matcher(dirPath).matches()
            || p.matcher(dirPath + "x").matches())
        {
          return true;
        }
      }
    }
    return false;
  }

  /** A filter that accepts the URLs that are not ignored. */
  public static URLFilter getURLFilter()
  {
    return url -> !isGloballyIgnored(url);
  }
}
