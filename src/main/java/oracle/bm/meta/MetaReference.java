package oracle.bm.meta;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.data.CID;

/**
 * A reference property; its value is the id of another element. A composite reference points from
 * a part to the element that owns it.
 */
public class MetaReference extends MetaProperty
{
  private final List<MetaElement> m_referencedTypes = new ArrayList<MetaElement>();
  private MetaElementList m_referencedTypeList;
  private boolean m_composite;
  private boolean m_ordered;
  private boolean m_requiresBackReferences;
  private MetaNumber m_sequenceProperty;

  MetaReference(String name, MetaElement definingElement)
  {
    super(name, definingElement);
  }

  /**
   * Returns the types the reference may point at (each with its subtypes).
   */
  public MetaElementList getReferencedTypes()
  {
    if (m_referencedTypeList == null)
      m_referencedTypeList = new MetaElementList(m_referencedTypes);
    return m_referencedTypeList;
  }

  /**
   * Returns the types an element of the given type may point at through this reference: the
   * referenced types and all their subtypes (the same for every type that has the reference).
   */
  public PartialInheritanceGraph getValidTypes(MetaElement sourceType)
  {
    return new PartialInheritanceGraph(getReferencedTypes().toArray(new MetaElement[0]), null,
                                       null, null);
  }

  /**
   * Whether the reference points from a part to its owner.
   */
  public boolean isComposite()
  {
    return m_composite;
  }

  /**
   * Whether the elements that hold this reference to one target are kept in order.
   */
  public boolean isOrdered()
  {
    return m_ordered || m_sequenceProperty != null;
  }

  /**
   * Returns the number property that orders the elements holding this reference, or null.
   */
  public MetaNumber getSequenceProperty()
  {
    return m_sequenceProperty;
  }

  /**
   * Whether the target keeps a back reference to the holders (references across files).
   */
  public boolean requiresBackReferences()
  {
    return m_requiresBackReferences;
  }

  /**
   * The value is the id (a CID) of an element of one of the referenced types. An id whose type no
   * registered model knows cannot be judged and is accepted.
   */
  public boolean isValid(Object value)
  {
    if (value == null)
      return true;
    if (!(value instanceof CID))
      return false;
    MetaElement type;
    try
    {
      type = ((CID)value).getMetaType();
    }
    catch (NoSuchMetaElement e)
    {
      return true;
    }
    return type == null || type.isTypeOfList(getReferencedTypes().toArray(new MetaElement[0]));
  }

  void addReferencedType(MetaElement type)
  {
    if (!m_referencedTypes.contains(type))
      m_referencedTypes.add(type);
    m_referencedTypeList = null;
  }

  void setComposite(boolean composite)
  {
    m_composite = composite;
  }

  void setOrdered(boolean ordered)
  {
    m_ordered = ordered;
  }

  void setRequiresBackReferences(boolean requiresBackReferences)
  {
    m_requiresBackReferences = requiresBackReferences;
  }

  void setSequenceProperty(MetaNumber sequenceProperty)
  {
    m_sequenceProperty = sequenceProperty;
  }
}
