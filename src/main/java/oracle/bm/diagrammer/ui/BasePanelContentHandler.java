package oracle.bm.diagrammer.ui;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.ide.util.Namespace;

/**
 * Base implementation of content handlers that do not display a panel that
 * can be added to a dialog.  This implementation can only be used if there
 * are no GUI changes required
 *
 */
public abstract class BasePanelContentHandler
  implements PanelContentHandler
{

  /**
   * Shared empty array, so getSubHandlers never returns null.
   */
  protected static final PanelContentHandler[] s_NO_SUB_HANDLERS =
    new PanelContentHandler[0];

  /**
   * Namespace used to save storage information
   */
  private final String m_namespace;
  /**
   * Human-readable name of this panel
   */
  private final String m_presentationName;
  /**
   * Indicates whether this panel is the default that should be selected.
   */
  private final boolean m_isInitialSelection;
  /**
   * Child handlers.
   */
  private final PanelContentHandler[] m_subHandlers;

  /**
   * Creates a base handler with no children and which is not the initial
   * selection.
   * @param namespace the namespace used to save data into storage
   * @param presentationName presentation name of this panel
   */
  public BasePanelContentHandler(String namespace, String presentationName)
  {
    this( namespace, presentationName, null, false );
  }

  public BasePanelContentHandler(String namespace, String presentationName,
                                 PanelContentHandler[] subHandlers,
                                 boolean isInitialSelection)
  {
    m_namespace = namespace;
    m_presentationName = presentationName;
    // A null subHandlers becomes the shared empty array, so the loops over children need no null
    // check.
    m_subHandlers = (subHandlers  != null) ? subHandlers : s_NO_SUB_HANDLERS;
    m_isInitialSelection = isInitialSelection;
  }

  public String getPresentationName()
  {
    return m_presentationName;
  }

  public String getNamespace()
  {
    return m_namespace;
  }

  public boolean isInitialSelection()
  {
    return m_isInitialSelection;
  }

  public PanelContentHandler[] getSubHandlers()
  {
    return m_subHandlers;
  }

  /**
   * Each child gets its own view of storage. A child with a namespace gets the entry under that
   * key, wrapped in a BaseNamespace when it is an InfoMap. A child without a namespace shares
   * storage itself. Null storage passes null to every child.
   */
  public void loadFromStorage(Namespace storage, String[] specificKeys,
                              boolean isInitializing)
  {
    for (int i = 0; i < m_subHandlers.length; i++)
    {
      PanelContentHandler subHandler = m_subHandlers[i];
      Object data;
      if (storage != null)
      {
        String ns = subHandler.getNamespace();
        if (ns != null)
        {
          // Loading never creates entries, so a missing key gives the child null. An entry that is
          // neither an InfoMap nor a Namespace makes the cast below throw.
          data = storage.get(ns);
          if (data instanceof InfoMap)
            data = new BaseNamespace((InfoMap)data, storage);
        }
        else
          data = storage;
      }
      else
        data = null;
      subHandler.loadFromStorage( (Namespace)data, specificKeys, isInitializing);
    }
  }

  public void saveToStorage(Namespace storage, String[] specificKeys,
                            boolean isMasterStorage )
  {
    for (int i = 0; i < m_subHandlers.length; i++)
    {
      PanelContentHandler subHandler = m_subHandlers[i];
      Object data;
      if (storage != null)
      {
        String ns = subHandler.getNamespace();
        if (ns != null)
        {
          data = storage.get(ns);
          if (data instanceof InfoMap)
            data = new BaseNamespace((InfoMap)data, storage);
          else if (data == null)
          {
            data= new BaseNamespace(new InfoMap(), storage);
            storage.put(ns, (Namespace)data);
          }
        }
        else
          data = storage;
      }
      else
        data = null;
      subHandler.saveToStorage( (Namespace)data, specificKeys, isMasterStorage );
    }
  }

  /**
   * Activation and deactivation reach the children in array order.
   */
  public void onActivate()
  {
    for (int i = 0; i < m_subHandlers.length; i++)
      m_subHandlers[i].onActivate();
  }

  public void onDeactivate()
  {
    for (int i = 0; i < m_subHandlers.length; i++)
      m_subHandlers[i].onDeactivate();
  }
}
