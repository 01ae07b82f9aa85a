// Stand-in for the IDE host's file chooser over URLs (a Swing JFileChooser).
package oracle.ide.net;

import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

/**
 * Lets the user pick files or folders; the choices are URLs. {@code show...Dialog} answers
 * {@link #APPROVE_OPTION} (0) when the user approved a selection.
 */
public class URLChooser
{
  public static final int APPROVE_OPTION = 0;
  public static final int CANCEL_OPTION = 1;

  public static final int SINGLE_SELECTION = 0;
  public static final int MULTI_SELECTION = 1;

  public static final int FILES_ONLY = 0;
  public static final int DIRECTORIES_ONLY = 1;
  public static final int FILES_AND_DIRECTORIES = 2;

  private final List<URLFilter> m_filters = new ArrayList<>();
  private final List<URLChooserListener> m_listeners = new ArrayList<>();
  private final List<Object[]> m_shortcuts = new ArrayList<>();
  private URLFilter m_filter;
  private int m_selectionMode = SINGLE_SELECTION;
  private int m_selectionScope = FILES_ONLY;
  private URL m_selectedURL;
  private URL[] m_selectedURLs = new URL[0];
  private String m_fileName;
  private String m_helpID;
  private JFileChooser m_open;

  public URLChooser()
  {
  }

  /** A chooser that starts in the given folder. */
  public URLChooser(URL startFolder)
  {
    m_selectedURL = startFolder;
  }

  public void addChooseableURLFilter(URLFilter filter)
  {
    if (filter != null && !m_filters.contains(filter))
    {
      m_filters.add(filter);
    }
  }

  public void clearChooseableURLFilters()
  {
    m_filters.clear();
    m_filter = null;
  }

  public URLFilter[] getChooseableURLFilters()
  {
    return m_filters.toArray(new URLFilter[0]);
  }

  /** Sets the filter in use; it is made chooseable too. */
  public void setURLFilter(URLFilter filter)
  {
    addChooseableURLFilter(filter);
    m_filter = filter;
  }

  public URLFilter getURLFilter()
  {
    return m_filter;
  }

  /** The filter the user had selected when the dialog closed. */
  public URLFilter getSelectedFilter()
  {
    return m_filter;
  }

  public void setSelectionMode(int mode)
  {
    m_selectionMode = mode;
  }

  public void setSelectionScope(int scope)
  {
    m_selectionScope = scope;
  }

  /**
   * The flag is ignored in this stub, unlike the host's chooser, where it lets jar archives be
   * browsed as folders; here the Swing chooser lists a jar as a plain file.
   */
  public void setShowJarsAsDirs(boolean show)
  {
  }

  /** Sets the selected URL; a folder URL makes the chooser open in that folder. */
  public void setSelectedURL(URL url)
  {
    m_selectedURL = url;
  }

  public URL getSelectedURL()
  {
    return m_selectedURL;
  }

  /** The text of the file name field: while the dialog is open, the dialog's own. */
  public String getFileNameURL()
  {
    if (m_open != null)
    {
      return ((BasicFileChooserUI) m_open.getUI()).getFileName();
    }
    return m_fileName == null ? "" : m_fileName;
  }

  public void setFileNameURL(String name)
  {
    m_fileName = name;
  }

  public void setHelpID(String helpID)
  {
    m_helpID = helpID;
  }

  public String getHelpID()
  {
    return m_helpID;
  }

  public void addURLChooserListener(URLChooserListener l)
  {
    m_listeners.add(l);
  }

  public void removeURLChooserListener(URLChooserListener l)
  {
    m_listeners.remove(l);
  }

  /** Adds a button that takes the chooser to the given folder. */
  public void addShortcutButton(Icon icon, String text, URL url)
  {
    m_shortcuts.add(new Object[] { icon, text, url });
  }

  public int showOpenDialog(Component parent)
  {
    return showDialog(parent, null, false);
  }

  public int showOpenDialog(Component parent, String title)
  {
    return showDialog(parent, title, false);
  }

  public int showSaveDialog(Component parent)
  {
    return showDialog(parent, null, true);
  }

  public int showSaveDialog(Component parent, String title)
  {
    return showDialog(parent, title, true);
  }

  private final class Adapter extends FileFilter
  {
    final URLFilter m_urlFilter;

    Adapter(URLFilter f)
    {
      m_urlFilter = f;
    }

    public boolean accept(File f)
    {
      return f.isDirectory() || m_urlFilter.accept(URLFactory.newFileURL(f));
    }

    public String getDescription()
    {
      return String.valueOf(m_urlFilter);
    }
  }

  private int showDialog(Component parent, String title, boolean save)
  {
    final JFileChooser fc = new JFileChooser();
    if (title != null)
    {
      fc.setDialogTitle(title);
    }
    fc.setMultiSelectionEnabled(m_selectionMode == MULTI_SELECTION);
    fc.setFileSelectionMode(m_selectionScope == DIRECTORIES_ONLY ? JFileChooser.DIRECTORIES_ONLY
                            : m_selectionScope == FILES_AND_DIRECTORIES
                              ? JFileChooser.FILES_AND_DIRECTORIES : JFileChooser.FILES_ONLY);
    if (!m_filters.isEmpty())
    {
      fc.setAcceptAllFileFilterUsed(false);
      Adapter selected = null;
      for (URLFilter f : m_filters)
      {
        Adapter a = new Adapter(f);
        fc.addChoosableFileFilter(a);
        if (f == m_filter)
        {
          selected = a;
        }
      }
      if (selected != null)
      {
        fc.setFileFilter(selected);
      }
    }
    File start = m_selectedURL == null ? null : URLFileSystem.toFile(m_selectedURL);
    if (start != null)
    {
      if (start.isDirectory())
      {
        fc.setCurrentDirectory(start);
      }
      else
      {
        fc.setSelectedFile(start);
      }
    }
    if (m_fileName != null && m_fileName.length() > 0)
    {
      fc.setSelectedFile(new File(fc.getCurrentDirectory(), m_fileName));
    }
    fc.addPropertyChangeListener(JFileChooser.FILE_FILTER_CHANGED_PROPERTY, e ->
    {
      Object nf = e.getNewValue();
      m_filter = nf instanceof Adapter ? ((Adapter) nf).m_urlFilter : null;
      URLChooserEvent ev = new URLChooserEvent(this, m_filter);
      for (URLChooserListener l : new ArrayList<>(m_listeners))
      {
        l.urlFilterChanged(ev);
      }
      if (m_fileName != null)
      {
        fc.setSelectedFile(new File(fc.getCurrentDirectory(), m_fileName));
      }
    });
    if (!m_shortcuts.isEmpty())
    {
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      for (Object[] s : m_shortcuts)
      {
        JButton b = new JButton((String) s[1], (Icon) s[0]);
        final URL target = (URL) s[2];
        b.addActionListener(e ->
        {
          File dir = URLFileSystem.toFile(target);
          if (dir != null)
          {
            fc.setCurrentDirectory(dir);
          }
        });
        panel.add(b);
      }
      panel.add(Box.createVerticalGlue());
      fc.setAccessory(panel);
    }
    m_open = fc;
    int result = save ? fc.showSaveDialog(parent) : fc.showOpenDialog(parent);
    m_open = null;
    if (result != JFileChooser.APPROVE_OPTION)
    {
      return CANCEL_OPTION;
    }
    File[] files = fc.isMultiSelectionEnabled() ? fc.getSelectedFiles()
                                               : new File[] { fc.getSelectedFile() };
    List<URL> urls = new ArrayList<>();
    for (File f : files)
    {
      if (f != null)
      {
        urls.add(f.isDirectory() ? URLFactory.newFileURL(f.getAbsolutePath() + "/")
                                 : URLFactory.newFileURL(f.getAbsolutePath()));
      }
    }
    m_selectedURLs = urls.toArray(new URL[0]);
    m_selectedURL = m_selectedURLs.length > 0 ? m_selectedURLs[0] : null;
    if (m_selectedURL != null)
    {
      m_fileName = URLFileSystem.getFileName(m_selectedURL);
    }
    return APPROVE_OPTION;
  }
}
