package oracle.bm.browse.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.PartialInheritanceGraph;

/**
 * How elements of one type show in an element tree: whether they can be picked, and through
 * which references their children are listed (each reference with the type info of the children
 * it leads to).
 */
public class TypeInfo
{
  /**
   * One way from an element to its children.
   */
  public static final class Child
  {
    private final MetaReference m_reference;
    private final MetaElement m_endType;
    private final TypeInfo m_info;

    Child(MetaReference reference, MetaElement endType, TypeInfo info)
    {
      m_reference = reference;
      m_endType = endType;
      m_info = info;
    }

    /** The reference from the children to the element. */
    public MetaReference getReference()
    {
      return m_reference;
    }

    /** The type of the children. */
    public MetaElement getEndType()
    {
      return m_endType;
    }

    /** How the children show. */
    public TypeInfo getTypeInfo()
    {
      return m_info;
    }
  }

  private final MetaElement m_type;
  private final PartialInheritanceGraph m_selectable;
  private final List<Child> m_children = new ArrayList<Child>();

  /**
   * @param type the type of the elements
   * @param selectable the types that can be picked in the tree (null for none)
   */
  public TypeInfo(MetaElement type, PartialInheritanceGraph selectable)
  {
    m_type = type;
    m_selectable = selectable;
  }

  public MetaElement getType()
  {
    return m_type;
  }

  /**
   * Whether an element of the type can be picked.
   */
  public boolean isSelectable(MetaElement type)
  {
    return m_selectable != null && type != null && m_selectable.isMember(type);
  }

  /**
   * Lists children of the given end type through the reference (which points from each child
   * to the element), shown as the info says.
   * @return this type info
   */
  public TypeInfo addChild(MetaReference reference, MetaElement endType, TypeInfo info)
  {
    m_children.add(new Child(reference, endType, info));
    return this;
  }

  /**
   * The ways to the children, in the order added.
   */
  public List<Child> getChildren()
  {
    return Collections.unmodifiableList(m_children);
  }

  /**
   * Whether elements of the type can have children in the tree.
   */
  public boolean hasChildren()
  {
    return !m_children.isEmpty();
  }

  @Override
  public String toString()
  {
    return "TypeInfo[" + (m_type == null ? "" : m_type.getName()) + "]";
  }
}
