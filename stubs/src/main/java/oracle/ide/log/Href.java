// Stand-in for the IDE host's link written to a log page.
package oracle.ide.log;

import java.net.URL;

import oracle.ide.editor.EditorManager;

/**
 * A link text; clicking it in a log page calls {@link #go()}, which opens the URL in its editor.
 */
public class Href
{
  private final String m_text;
  private final URL m_url;

  public Href(String text, URL url)
  {
    m_text = text;
    m_url = url;
  }

  public String getText()
  {
    return m_text;
  }

  public URL getURL()
  {
    return m_url;
  }

  /** Opens the URL in its default editor. */
  public void go()
  {
    if (m_url != null)
    {
      EditorManager.getEditorManager().openDefaultEditorInFrame(m_url);
    }
  }

  public String toString()
  {
    return m_text;
  }
}
