// Stand-in for the IDE host's CSS style sheet object.
package oracle.jdevimpl.webapp.model.css.dom;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A style sheet, here only the list of style sheets it imports.
 */
public class OCSSStyleSheet
{
  private final List<Import> m_imports = new ArrayList<Import>();

  /** Adds an import of the style sheet at a URL, with a title for the user. */
  public void addImport(URL location, String title)
  {
    m_imports.add(new Import(location, title));
  }

  /** The imports, in the order added. */
  public List<Import> getImports()
  {
    return Collections.unmodifiableList(m_imports);
  }

  /** The CSS text: one {@code @import} rule per import. */
  public String getCssText()
  {
    StringBuilder css = new StringBuilder();
    for (Import i : m_imports)
    {
      css.append("@import url(\"").append(i.getLocation()).append("\");");
      if (i.getTitle() != null)
      {
        css.append(" /* ").append(i.getTitle().replace("*/", "* /")).append(" */");
      }
      css.append('\n');
    }
    return css.toString();
  }

  /** An imported style sheet. */
  public static final class Import
  {
    private final URL m_location;
    private final String m_title;

    Import(URL location, String title)
    {
      m_location = location;
      m_title = title;
    }

    public URL getLocation()
    {
      return m_location;
    }

    public String getTitle()
    {
      return m_title;
    }
  }
}
