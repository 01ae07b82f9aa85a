package oracle.bm.diagrammer.ui;

import javax.swing.JComponent;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.bm.diagrammer.ui.shape.BasePanel;
import oracle.ide.util.Namespace;

/**
 * Wraps a BasePanel class as a combining content handler, staging values in the private namespace
 * m_local between storage and panel.
 */
public class GenericCombiningPanelContentHandler
  extends CombiningPanelContentHandler
{
  protected final Class m_panelClass;
  protected final String[] m_masterKeys;
  /**
   * the prototype to delegate many calls to
   */
  protected BasePanel m_panel = null;
  /**
   * the prototype's data storage for this instance of this handled delegated
   */
  protected Namespace m_local = null;

  public GenericCombiningPanelContentHandler(Class panelClass,
                                             String[] masterKeys, String namespace,
                                             String presentationName,
                                             PanelContentHandler[] subHandlers,
                                             boolean isInitialSelection,
                                             PanelContentHandler[] delegatedHandlers,
                                             boolean delegatedAreHidden)
  {
    super(namespace, presentationName, subHandlers, isInitialSelection,
          delegatedHandlers, delegatedAreHidden);
    m_panelClass = panelClass;
    m_masterKeys = masterKeys;
  }

  /**
   * Create the UI component, instantiating the panel class on first use.
   *
   * @throws Exception
   *        (any)
   */
  @Override
  public JComponent createUI()
    throws Exception
  {
    // Created lazily and then reused; the panel class needs a public no-argument constructor for
    // newInstance.
    if (m_panel == null)
      m_panel = (BasePanel)m_panelClass.newInstance();
    return m_panel;
  }

  @Override
  public void loadFromStorage(Namespace storage, String[] specificKeys,
                              boolean isInitializing)
  {
    super.loadFromStorage(storage, specificKeys, isInitializing);
    // m_local starts null, so a non-initializing load needs an earlier initializing one.
    if (isInitializing)
    {
      m_local = new BaseNamespace(new InfoMap(), null);
    }
    // Null specificKeys means all master keys. A key present with a null value overwrites the
    // local copy; absent keys are skipped.
    transfer(storage, m_local, ((specificKeys != null) ? specificKeys
                                                       : m_masterKeys), true, false);
  }

  @Override
  public void saveToStorage(Namespace storage, String[] specificKeys,
                            boolean isMasterStorage)
  {
    super.saveToStorage(storage, specificKeys, isMasterStorage);
    // Master storage is left to the superclass; only other storages get the panel's keys.
    if (!isMasterStorage)
    {
      transfer(m_local, storage, ((specificKeys != null) ? specificKeys
                                                         : m_masterKeys), false, false);
    }
  }

  @Override
  public void onActivate()
  {
    super.onActivate();
    // The superclass activates first, then the panel is filled; createUI must already have run, or
    // m_panel is null.
    m_panel.copyUpPanel(m_local);
  }

  @Override
  public void onDeactivate()
  {
    // The panel's values are pulled into m_local before the superclass deactivates.
    m_panel.copyDownPanel(m_local);
    super.onDeactivate();
  }

  /**
   * transfer data from one store to another.
   *
   * @param from
   *        the source of data
   * @param to
   *        the destination of data
   * @param keys
   *        which keys to transfer
   * @param copyIfNull
   *        whether to copy null values
   * @param copyIfNotExists
   *        whether to copy keys that don't exist
   */
  protected void transfer(Namespace from, Namespace to, String[] keys,
                          boolean copyIfNull, boolean copyIfNotExists)
  {
    String key;

    for (int i = 0; i < keys.length; i++)
    {
      key = keys[i];
      boolean present;
      Object value;

      if (from != null)
      {
        present = from.contains(key);
        value = from.get(key);
      }
      else
      {
        present = false;
        value = null;
      }
      // Non-null values always copy. A present null copies only with copyIfNull, and an absent key
      // copies only with copyIfNotExists, written as null. With a null source, nothing copies
      // unless copyIfNotExists is set.
      if (value != null || (present && copyIfNull) || copyIfNotExists)
      {
        to.put(key, value);
      }
    }
  }
}
