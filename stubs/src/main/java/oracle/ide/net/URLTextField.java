// Stand-in for the IDE host's text field holding a URL, with a browse choice.
package oracle.ide.net;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JTextField;

/**
 * A text field whose text is a file path or URL. As an action listener (of a browse button) it
 * lets the user choose the URL.
 */
public class URLTextField extends JTextField implements ActionListener
{
  private boolean m_directoryOnly;
  private URLFilter m_filter;

  public URLTextField()
  {
  }

  /** The URL of the text, or null when the field is empty. */
  public URL getURL()
  {
    String text = getText().trim();
    if (text.length() == 0)
    {
      return null;
    }
    URL url = URLFactory.newURL(text) != null ? URLFactory.newURL(text) : URLFactory.newFileURL(text);
    return m_directoryOnly ? URLFactory.newDirURL(url) : url;
  }

  /** Shows the URL (a file URL as its platform path). */
  public void setURL(URL url)
  {
    setText(url == null ? "" : URLFileSystem.getPlatformPathName(url));
  }

  public void setDirectoryOnly(boolean directoryOnly)
  {
    m_directoryOnly = directoryOnly;
  }

  public boolean isDirectoryOnly()
  {
    return m_directoryOnly;
  }

  public void setFilter(URLFilter filter)
  {
    m_filter = filter;
  }

  public URLFilter getFilter()
  {
    return m_filter;
  }

  /** Lets the user choose the URL with a chooser that starts at the current one. */
  public void actionPerformed(ActionEvent e)
  {
    URLChooser chooser = new URLChooser(getURL());
    chooser.setSelectionScope(m_directoryOnly ? URLChooser.DIRECTORIES_ONLY : URLChooser.FILES_ONLY);
    if (m_filter != null)
    {
      chooser.setURLFilter(m_filter);
    }
    if (chooser.showOpenDialog(this) == URLChooser.APPROVE_OPTION && chooser.getSelectedURL() != null)
    {
      setURL(chooser.getSelectedURL());
    }
  }
}
