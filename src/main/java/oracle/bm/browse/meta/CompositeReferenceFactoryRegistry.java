package oracle.bm.browse.meta;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Finds the reference from an element to its owner: the registered factories are asked, the
 * latest registered first, and then the type's own owning reference is taken.
 */
public final class CompositeReferenceFactoryRegistry
{
  private static final CompositeReferenceFactoryRegistry s_instance =
    new CompositeReferenceFactoryRegistry();

  private final List<CompositeReferenceFactory> m_factories =
    new ArrayList<CompositeReferenceFactory>();

  private CompositeReferenceFactoryRegistry()
  {
  }

  public static CompositeReferenceFactoryRegistry getInstance()
  {
    return s_instance;
  }

  public synchronized void register(CompositeReferenceFactory factory)
  {
    if (factory == null)
    {
      throw new IllegalArgumentException("Missing factory");
    }
    m_factories.add(factory);
  }

  public synchronized void unregister(CompositeReferenceFactory factory)
  {
    m_factories.remove(factory);
  }

  /**
   * The reference from elements of the type to their owner, or null if they have none.
   */
  public MetaReference findCompositeReference(MetaElement type)
  {
    if (type == null)
    {
      return null;
    }
    List<CompositeReferenceFactory> factories;
    synchronized (this)
    {
      factories = new ArrayList<CompositeReferenceFactory>(m_factories);
    }
    for (int i = factories.size() - 1; i >= 0; i--)
    {
      MetaReference reference = factories.get(i).findCompositeReference(type);
      if (reference != null)
      {
        return reference;
      }
    }
    return type.getOwningReference();
  }
}
