package oracle.bm.diagrammer.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.ui.shape.BaseNamespace;
import oracle.ide.util.Namespace;

/**
 * A content handler that edits the settings shared by several other handlers (the delegated
 * handlers, e.g. one per diagram type) at once.
 *
 * <p>The delegated handlers load from and save to storage like sub-handlers, under their own
 * namespaces. When hidden they get no page of their own; otherwise they are also sub-handlers.
 * On activation the values of all delegated handlers are combined: a key with the same value in
 * each keeps it, a key whose values differ is given as null (undecided). The combined values
 * reach the subclass through {@link #loadFromStorage} with a namespace that is not master storage
 * and {@code isInitializing} false. On deactivation the subclass's decided values, obtained
 * through {@link #saveToStorage} likewise, are handed to every delegated handler.</p>
 */
public abstract class CombiningPanelContentHandler extends BasePanelContentHandler
{
  private final PanelContentHandler[] m_delegatedHandlers;
  private final boolean m_delegatedAreHidden;
  /**
   * Set while the combined values pass between this handler and its subclass, so that the
   * sub-handlers and delegated handlers are left alone then.
   */
  private boolean m_combining = false;

  /**
   * @param namespace the namespace used to save data into storage
   * @param presentationName presentation name of this panel
   * @param subHandlers the child handlers, or null
   * @param isInitialSelection whether this panel is selected first
   * @param delegatedHandlers the handlers whose shared settings this one edits, or null
   * @param delegatedAreHidden whether the delegated handlers are left out of the sub-handlers
   */
  public CombiningPanelContentHandler(String namespace, String presentationName,
                                      PanelContentHandler[] subHandlers,
                                      boolean isInitialSelection,
                                      PanelContentHandler[] delegatedHandlers,
                                      boolean delegatedAreHidden)
  {
    super(namespace, presentationName,
          join(subHandlers, delegatedAreHidden ? null : delegatedHandlers), isInitialSelection);
    m_delegatedHandlers = (delegatedHandlers != null) ? delegatedHandlers : s_NO_SUB_HANDLERS;
    m_delegatedAreHidden = delegatedAreHidden;
  }

  private static PanelContentHandler[] join(PanelContentHandler[] first,
                                            PanelContentHandler[] second)
  {
    if (second == null || second.length == 0)
      return first;
    if (first == null || first.length == 0)
      return second;
    PanelContentHandler[] all = new PanelContentHandler[first.length + second.length];
    System.arraycopy(first, 0, all, 0, first.length);
    System.arraycopy(second, 0, all, first.length, second.length);
    return all;
  }

  @Override
  public void loadFromStorage(Namespace storage, String[] specificKeys, boolean isInitializing)
  {
    if (m_combining)
      return;
    super.loadFromStorage(storage, specificKeys, isInitializing);
    if (m_delegatedAreHidden)
    {
      for (int i = 0; i < m_delegatedHandlers.length; i++)
      {
        PanelContentHandler handler = m_delegatedHandlers[i];
        handler.loadFromStorage(dataFor(storage, handler, false), specificKeys, isInitializing);
      }
    }
  }

  @Override
  public void saveToStorage(Namespace storage, String[] specificKeys, boolean isMasterStorage)
  {
    if (m_combining)
      return;
    super.saveToStorage(storage, specificKeys, isMasterStorage);
    if (m_delegatedAreHidden)
    {
      for (int i = 0; i < m_delegatedHandlers.length; i++)
      {
        PanelContentHandler handler = m_delegatedHandlers[i];
        Namespace data = dataFor(storage, handler, true);
        if (storage == null || data != null)
          handler.saveToStorage(data, specificKeys, isMasterStorage);
      }
    }
  }

  /**
   * Gives the combined values of the delegated handlers to the subclass, then activates the
   * sub-handlers.
   */
  @Override
  public void onActivate()
  {
    if (m_delegatedHandlers.length > 0)
    {
      Namespace combined = combineDelegatedValues();
      m_combining = true;
      try
      {
        loadFromStorage(combined, null, false);
      }
      finally
      {
        m_combining = false;
      }
    }
    super.onActivate();
  }

  /**
   * Hands the subclass's decided values to every delegated handler, then deactivates the
   * sub-handlers.
   */
  @Override
  public void onDeactivate()
  {
    if (m_delegatedHandlers.length > 0)
    {
      Namespace values = new BaseNamespace(new InfoMap(), null);
      m_combining = true;
      try
      {
        saveToStorage(values, null, false);
      }
      finally
      {
        m_combining = false;
      }
      for (int i = 0; i < m_delegatedHandlers.length; i++)
      {
        m_delegatedHandlers[i].loadFromStorage(values, null, false);
      }
    }
    super.onDeactivate();
  }

  /**
   * The values of the delegated handlers: each key any of them has, with the common value, or
   * null where their values differ or some lack the key.
   */
  protected Namespace combineDelegatedValues()
  {
    Map values = new HashMap();
    Map counts = new HashMap();
    for (int i = 0; i < m_delegatedHandlers.length; i++)
    {
      Namespace own = new BaseNamespace(new InfoMap(), null);
      m_delegatedHandlers[i].saveToStorage(own, null, false);
      for (Iterator it = own.getData().keySet().iterator(); it.hasNext(); )
      {
        Object key = it.next();
        Object value = own.getData().get(key);
        Integer count = (Integer)counts.get(key);
        if (count == null)
        {
          values.put(key, value);
          counts.put(key, Integer.valueOf(1));
        }
        else
        {
          Object known = values.get(key);
          if (known == null ? value != null : !known.equals(value))
            values.put(key, null);
          counts.put(key, Integer.valueOf(count.intValue() + 1));
        }
      }
    }
    Namespace combined = new BaseNamespace(new InfoMap(), null);
    for (Iterator it = values.keySet().iterator(); it.hasNext(); )
    {
      Object key = it.next();
      int count = ((Integer)counts.get(key)).intValue();
      combined.put(key.toString(), count == m_delegatedHandlers.length ? values.get(key) : null);
    }
    return combined;
  }

  /**
   * The part of storage a handler uses: the entry under its namespace (an InfoMap is wrapped),
   * or storage itself when it has none. With create set a missing entry is added.
   */
  private static Namespace dataFor(Namespace storage, PanelContentHandler handler, boolean create)
  {
    if (storage == null)
      return null;
    String ns = handler.getNamespace();
    if (ns == null)
      return storage;
    Object data = storage.get(ns);
    if (data instanceof InfoMap)
      data = new BaseNamespace((InfoMap)data, storage);
    else if (data == null && create)
    {
      data = new BaseNamespace(new InfoMap(), storage);
      storage.put(ns, (Namespace)data);
    }
    return (data instanceof Namespace) ? (Namespace)data : null;
  }
}
