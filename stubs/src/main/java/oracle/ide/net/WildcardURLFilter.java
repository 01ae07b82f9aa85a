// Stand-in for the IDE host's URL filter by wildcard pattern.
package oracle.ide.net;

import java.net.URL;
import java.util.regex.Pattern;

/**
 * Accepts files whose name matches a pattern with '*' and '?'.
 */
public class WildcardURLFilter implements URLFilter
{
  private final String m_pattern;
  private final Pattern m_regex;
  private final String m_description;

  public WildcardURLFilter(String pattern, boolean ignoreCase, String description)
  {
    m_pattern = pattern;
    m_description = description;
    StringBuilder sb = new StringBuilder();
    for (char c : pattern.toCharArray())
    {
      if (c == '*')
      {
        sb.append(".*");
      }
      else if (c == '?')
      {
        sb.append('.');
      }
      else
      {
        sb.append(Pattern.quote(String.valueOf(c)));
      }
    }
    m_regex = Pattern.compile(sb.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE : 0);
  }

  public WildcardURLFilter(String pattern)
  {
    this(pattern, true, pattern);
  }

  public String getPattern()
  {
    return m_pattern;
  }

  public String getDescription()
  {
    return m_description;
  }

  public boolean accept(URL url)
  {
    return url != null && m_regex.matcher(URLFileSystem.getFileName(url)).matches();
  }

  public String toString()
  {
    return m_description;
  }
}
