// Stand-in for the IDE host's node: a model object that lives in a file.
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.controller.CommandProcessor;
import oracle.ide.net.URLFileSystem;

/**
 * A node is an element stored at a URL. It is opened (read), marked dirty, saved and closed
 * through the {@code openImpl/saveImpl/closeImpl/revertImpl} hooks, and it notifies observers and
 * node listeners of those steps.
 */
public class Node implements Element, Subject, Dirtyable, Locatable
{
  private URL m_url;
  private boolean m_open;
  private boolean m_dirty;
  private boolean m_readOnly;
  private long m_timestamp;
  private final Attributes m_attributes =
    new Attributes(ElementAttributes.SAVEABLE | ElementAttributes.CLOSEABLE
                   | ElementAttributes.RENAMEABLE | ElementAttributes.REMOVEABLE);
  private Subject m_subject;
  private final List<NodeListener> m_listeners = new ArrayList<>();

  public Node()
  {
  }

  public Node(URL url)
  {
    m_url = url;
  }

  //--------------------------------------------------------------------------------------------
  // Location
  //--------------------------------------------------------------------------------------------

  public URL getURL()
  {
    return m_url;
  }

  /**
   * Moves the node to a new URL; the node factory's cache follows the node.
   */
  public void setURL(URL url)
  {
    URL old = m_url;
    m_url = url;
    NodeFactory.recache(this, old, url);
  }

  /** Sets the URL without touching the node factory's cache. */
  void setURLQuietly(URL url)
  {
    m_url = url;
  }

  //--------------------------------------------------------------------------------------------
  // Life cycle
  //--------------------------------------------------------------------------------------------

  /** Whether the node has been opened (its content read). */
  public boolean isOpen()
  {
    return m_open;
  }

  /** Whether the node's file does not exist yet. */
  public boolean isNew()
  {
    return m_url == null || !URLFileSystem.exists(m_url);
  }

  /** Reads the node if it is not open yet. */
  public void open() throws IOException
  {
    if (m_open)
    {
      return;
    }
    openImpl();
    m_open = true;
    refreshTimestamp();
    fireNodeEvent(0);
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_OPENED, this));
  }

  /** Releases the node's content and forgets the undo of its commands. */
  public void close() throws IOException
  {
    if (!m_open)
    {
      return;
    }
    fireNodeEvent(1);
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_CLOSING, this));
    closeImpl();
    m_open = false;
    m_dirty = false;
    CommandProcessor.getInstance().flush(this);
    fireNodeEvent(2);
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_CLOSED, this));
  }

  /** Writes the node. */
  public void save() throws IOException
  {
    fireNodeEvent(3);
    saveImpl();
    m_dirty = false;
    refreshTimestamp();
    fireNodeEvent(4);
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_SAVED, this));
  }

  /** Throws away unsaved changes and reads the node again. */
  public void revert() throws IOException
  {
    revertImpl();
    m_dirty = false;
    refreshTimestamp();
    fireNodeEvent(5);
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_RELOADED, this));
  }

  /** Reads the node's content; nothing by default. */
  protected void openImpl() throws IOException
  {
  }

  /** Releases the node's content; nothing by default. */
  protected void closeImpl() throws IOException
  {
  }

  /** Writes the node's content; nothing by default. */
  protected void saveImpl() throws IOException
  {
  }

  /** Re-reads the node's content: closes and opens it again. */
  protected void revertImpl() throws IOException
  {
    closeImpl();
    openImpl();
  }

  public long getTimestamp()
  {
    return m_timestamp;
  }

  /** Records the file's modification time. */
  public void refreshTimestamp()
  {
    m_timestamp = m_url == null ? 0 : URLFileSystem.lastModified(m_url);
  }

  //--------------------------------------------------------------------------------------------
  // Dirty and read-only state
  //--------------------------------------------------------------------------------------------

  public boolean isDirty()
  {
    return m_dirty;
  }

  public void markDirty(boolean dirty)
  {
    if (m_dirty != dirty)
    {
      m_dirty = dirty;
      notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_DIRTY, this));
    }
  }

  /** Whether the node or its file is read-only. */
  public boolean isReadOnly()
  {
    return m_readOnly || (m_url != null && URLFileSystem.isReadOnly(m_url));
  }

  /**
   * Sets the node's read-only flag and the file's; answers whether the file now has the flag asked.
   */
  public boolean setReadOnly(boolean readOnly)
  {
    m_readOnly = readOnly;
    if (m_url != null && URLFileSystem.exists(m_url))
    {
      return URLFileSystem.setReadOnly(m_url, readOnly);
    }
    return true;
  }

  //--------------------------------------------------------------------------------------------
  // Element
  //--------------------------------------------------------------------------------------------

  public boolean mayHaveChildren()
  {
    return false;
  }

  public Iterator getChildren()
  {
    return Collections.emptyIterator();
  }

  public Attributes getAttributes()
  {
    return m_attributes;
  }

  public Object getData()
  {
    return this;
  }

  public String getShortLabel()
  {
    return m_url == null ? "" : URLFileSystem.getFileName(m_url);
  }

  public String getLongLabel()
  {
    return m_url == null ? getShortLabel() : URLFileSystem.getPlatformPathName(m_url);
  }

  public Icon getIcon()
  {
    return null;
  }

  public String getToolTipText()
  {
    return getLongLabel();
  }

  public String toString()
  {
    return getShortLabel();
  }

  //--------------------------------------------------------------------------------------------
  // Subject
  //--------------------------------------------------------------------------------------------

  /** Makes the subject that keeps this node's observers; subclasses may supply their own. */
  protected Subject createSubject()
  {
    return new DefaultSubject();
  }

  private synchronized Subject getSubject()
  {
    if (m_subject == null)
    {
      m_subject = createSubject();
    }
    return m_subject;
  }

  public void attach(Observer observer)
  {
    getSubject().attach(observer);
  }

  public void detach(Observer observer)
  {
    getSubject().detach(observer);
  }

  public void notifyObservers(Object observed, UpdateMessage change)
  {
    getSubject().notifyObservers(observed, change);
  }

  //--------------------------------------------------------------------------------------------
  // Node listeners
  //--------------------------------------------------------------------------------------------

  public void addNodeListener(NodeListener l)
  {
    synchronized (m_listeners)
    {
      if (!m_listeners.contains(l))
      {
        m_listeners.add(l);
      }
    }
  }

  public void removeNodeListener(NodeListener l)
  {
    synchronized (m_listeners)
    {
      m_listeners.remove(l);
    }
  }

  /** Tells the listeners that the node's file was deleted. */
  public void fireNodeDeleted()
  {
    fireNodeEvent(6);
  }

  /** Tells the listeners that the node moved. */
  public void fireNodeRenamed(URL oldURL, URL newURL)
  {
    NodeEvent e = new NodeEvent(this);
    for (NodeListener l : listeners())
    {
      l.nodeRenamed(e, oldURL, newURL);
    }
  }

  private List<NodeListener> listeners()
  {
    List<NodeListener> all = new ArrayList<>();
    synchronized (m_listeners)
    {
      all.addAll(m_listeners);
    }
    return all;
  }

  private void fireNodeEvent(int kind)
  {
    NodeEvent e = new NodeEvent(this);
    for (NodeListener l : listeners())
    {
      switch (kind)
      {
        case 0: l.nodeOpened(e); break;
        case 1: l.nodeWillClose(e); break;
        case 2: l.nodeClosed(e); break;
        case 3: l.nodeWillSave(e); break;
        case 4: l.nodeSaved(e); break;
        case 5: l.nodeReverted(e); break;
        default: l.nodeDeleted(e); break;
      }
    }
  }
}
