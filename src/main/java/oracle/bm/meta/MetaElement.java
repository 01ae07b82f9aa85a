package oracle.bm.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A type of element in a metamodel: its supertypes, its properties in index order (those of the
 * supertypes first, each counted once, then its own) and how its elements are stored.
 */
public class MetaElement
{
  private final String m_name;
  private final MetaModel m_model;
  private boolean m_abstract;
  private Boolean m_primary;
  private Boolean m_usage;
  private String m_shortName;
  private String m_owningReferenceName;
  private String[] m_descriptorNames;
  private String[] m_displayNames;

  private final List<MetaElement> m_supertypes = new ArrayList<MetaElement>();
  private final List<MetaElement> m_subtypes = new ArrayList<MetaElement>();
  private final List<MetaProperty> m_ownProperties = new ArrayList<MetaProperty>();

  // Filled by complete(), once the supertypes are complete.
  private MetaProperty[] m_properties;
  private Map<MetaProperty, Integer> m_propertyIndex;
  private MetaElementList m_supertypeList;
  private MetaElementList m_subtypeList;
  private MetaElementList m_assignableFroms;
  private Set<MetaElement> m_assignableFromSet;
  private MetaReference m_owningReference;
  private MetaPropertyList m_descriptorProperties;
  private MetaPropertyList m_displayProperties;

  private MetaReferenceList m_referencesToMe;
  private int m_referencesToMeGeneration = -1;

  MetaElement(String name, MetaModel model)
  {
    m_name = name;
    m_model = model;
  }

  /**
   * Returns the type name, as written in files.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Returns the metamodel that defines this type.
   */
  public MetaModel getModel()
  {
    return m_model;
  }

  /**
   * Returns the translated name ({@code <Name>.name}).
   */
  public String getNlsName()
  {
    return Internationaliser.getInstance().getName(this);
  }

  /**
   * Returns the translated plural name ({@code <Name>.pluralname}).
   */
  public String getNlsPluralName()
  {
    return Internationaliser.getInstance().getPluralName(this);
  }

  /**
   * Returns the prefix of the names given to new elements ({@code <Name>.defaultprefix}).
   */
  public String getNlsDefaultPrefix()
  {
    return Internationaliser.getInstance().getDefaultPrefix(this);
  }

  /**
   * Returns the file suffix of a primary type, or null for a type that has no file of its own.
   */
  public String getShortName()
  {
    return m_shortName;
  }

  /**
   * Whether elements of this type are stored in a file of their own and owned by a namespace.
   */
  public boolean isPrimary()
  {
    if (m_primary != null)
      return m_primary.booleanValue();
    for (MetaElement supertype : m_supertypes)
    {
      if (supertype.isPrimary())
        return true;
    }
    return false;
  }

  public boolean isAbstract()
  {
    return m_abstract;
  }

  /**
   * Whether the type links an element to another one (its descriptor is the linked element).
   */
  public boolean isUsage()
  {
    if (m_usage != null)
      return m_usage.booleanValue();
    for (MetaElement supertype : m_supertypes)
    {
      if (supertype.isUsage())
        return true;
    }
    return false;
  }

  /**
   * Whether this type is the given one or one of its subtypes.
   */
  public boolean isTypeOf(MetaElement type)
  {
    return type != null && m_assignableFromSet.contains(type);
  }

  /**
   * Whether this type is of any of the given types.
   */
  public boolean isTypeOfList(MetaElement[] types)
  {
    if (types == null)
      return false;
    for (int i = 0; i < types.length; i++)
    {
      if (isTypeOf(types[i]))
        return true;
    }
    return false;
  }

  /**
   * Returns the direct supertypes.
   */
  public MetaElementList getSupertypes()
  {
    return m_supertypeList;
  }

  /**
   * Returns the direct subtypes, in all registered models.
   */
  public MetaElementList getSubtypes()
  {
    if (m_subtypeList == null)
      m_subtypeList = new MetaElementList(m_subtypes);
    return m_subtypeList;
  }

  /**
   * Returns this type and all its supertypes, each once, every type after its supertypes: the most
   * general first and this type last.
   */
  public MetaElementList getAssignableFroms()
  {
    return m_assignableFroms;
  }

  public int getPropertyCount()
  {
    return m_properties.length;
  }

  /**
   * @throws IndexOutOfBoundsException if the type has no property at the index
   */
  public MetaProperty getPropertyAt(int index)
  {
    if (index < 0 || index >= m_properties.length)
      throw new IndexOutOfBoundsException(m_name + " has no property " + index);
    return m_properties[index];
  }

  /**
   * Returns the position of the property in this type, or -1 if the type does not have it.
   */
  public int getPropertyIndex(MetaProperty property)
  {
    Integer index = m_propertyIndex.get(property);
    return index == null ? -1 : index.intValue();
  }

  /**
   * Returns the property of that name (the most specific one if names repeat), or null.
   */
  public MetaProperty getProperty(String name)
  {
    for (int i = m_properties.length - 1; i >= 0; i--)
    {
      if (m_properties[i].getName().equals(name))
        return m_properties[i];
    }
    return null;
  }

  public boolean hasProperty(MetaProperty property)
  {
    return property != null && m_propertyIndex.containsKey(property);
  }

  public boolean hasProperty(String name)
  {
    return getProperty(name) != null;
  }

  /**
   * Returns the composite reference to the owner of a part, or null when the type has none.
   */
  public MetaReference getOwningReference()
  {
    return m_owningReference;
  }

  /**
   * Returns the properties whose values describe an element (by default its name).
   */
  public MetaPropertyList getDescriptorProperties()
  {
    return m_descriptorProperties;
  }

  /**
   * Returns the properties shown for an element (by default all but its id).
   */
  public MetaPropertyList getDisplayProperties()
  {
    return m_displayProperties;
  }

  /**
   * Returns the references of all registered models that may point at an element of this type.
   */
  public MetaReferenceList getReferencesToMe()
  {
    MetaModelManager manager = MetaModelManager.getInstance();
    synchronized (this)
    {
      if (m_referencesToMe == null || m_referencesToMeGeneration != manager.getGeneration())
      {
        m_referencesToMeGeneration = manager.getGeneration();
        m_referencesToMe = new MetaReferenceList(manager.findReferencesTo(this));
      }
      return m_referencesToMe;
    }
  }

  public String toString()
  {
    return m_name;
  }

  // ---- building, used by the loader --------------------------------------------------------

  List<MetaProperty> getOwnProperties()
  {
    return m_ownProperties;
  }

  void setAbstract(boolean isAbstract)
  {
    m_abstract = isAbstract;
  }

  void setPrimary(Boolean primary)
  {
    m_primary = primary;
  }

  void setUsage(Boolean usage)
  {
    m_usage = usage;
  }

  void setShortName(String shortName)
  {
    m_shortName = shortName;
  }

  void setOwningReferenceName(String name)
  {
    m_owningReferenceName = name;
  }

  void setDescriptorNames(String[] names)
  {
    m_descriptorNames = names;
  }

  void setDisplayNames(String[] names)
  {
    m_displayNames = names;
  }

  void addSupertype(MetaElement supertype)
  {
    m_supertypes.add(supertype);
  }

  void addSubtype(MetaElement subtype)
  {
    m_subtypes.add(subtype);
    m_subtypeList = null;
  }

  void addOwnProperty(MetaProperty property)
  {
    m_ownProperties.add(property);
  }

  boolean isComplete()
  {
    return m_properties != null;
  }

  /**
   * Lays out the properties and the type lists. The supertypes must be complete.
   */
  void complete()
  {
    List<MetaProperty> properties = new ArrayList<MetaProperty>();
    Set<MetaProperty> seen = Collections.newSetFromMap(new IdentityHashMap<MetaProperty, Boolean>());
    for (MetaElement supertype : m_supertypes)
    {
      for (int i = 0; i < supertype.m_properties.length; i++)
      {
        if (seen.add(supertype.m_properties[i]))
          properties.add(supertype.m_properties[i]);
      }
    }
    for (MetaProperty property : m_ownProperties)
    {
      if (seen.add(property))
        properties.add(property);
    }
    m_properties = properties.toArray(new MetaProperty[properties.size()]);
    m_propertyIndex = new IdentityHashMap<MetaProperty, Integer>();
    for (int i = 0; i < m_properties.length; i++)
      m_propertyIndex.put(m_properties[i], Integer.valueOf(i));

    m_supertypeList = new MetaElementList(m_supertypes);
    List<MetaElement> assignable = new ArrayList<MetaElement>();
    for (MetaElement supertype : m_supertypes)
    {
      for (MetaElement type : supertype.m_assignableFroms)
      {
        if (!assignable.contains(type))
          assignable.add(type);
      }
    }
    assignable.add(this);
    m_assignableFroms = new MetaElementList(assignable);
    m_assignableFromSet = Collections.newSetFromMap(new IdentityHashMap<MetaElement, Boolean>());
    m_assignableFromSet.addAll(assignable);

    m_owningReference = null;
    if (m_owningReferenceName != null)
    {
      MetaProperty owner = getProperty(m_owningReferenceName);
      if (!(owner instanceof MetaReference))
        throw new IllegalStateException(m_name + ": no reference " + m_owningReferenceName);
      m_owningReference = (MetaReference)owner;
    }
    else if (m_primary == null || !m_primary.booleanValue())
    {
      for (MetaElement supertype : m_supertypes)
      {
        if (supertype.m_owningReference != null)
        {
          m_owningReference = supertype.m_owningReference;
          break;
        }
      }
    }

    m_descriptorProperties = layoutList(m_descriptorNames, true);
    m_displayProperties = layoutList(m_displayNames, false);
  }

  private MetaPropertyList layoutList(String[] names, boolean descriptor)
  {
    List<MetaProperty> list = new ArrayList<MetaProperty>();
    if (names != null)
    {
      for (int i = 0; i < names.length; i++)
      {
        MetaProperty property = getProperty(names[i]);
        if (property == null)
          throw new IllegalStateException(m_name + ": no property " + names[i]);
        list.add(property);
      }
      return new MetaPropertyList(list);
    }
    if (!m_supertypes.isEmpty())
    {
      MetaElement first = m_supertypes.get(0);
      return descriptor ? first.m_descriptorProperties : withOwn(first);
    }
    if (descriptor)
    {
      MetaProperty name = getProperty("NAME");
      if (name != null)
        list.add(name);
      return new MetaPropertyList(list);
    }
    for (int i = 0; i < m_properties.length; i++)
    {
      if (!(m_properties[i] instanceof MetaObject))
        list.add(m_properties[i]);
    }
    return new MetaPropertyList(list);
  }

  /**
   * The first supertype's display list, then the properties (but ids) that supertype lacks.
   */
  private MetaPropertyList withOwn(MetaElement first)
  {
    List<MetaProperty> list = new ArrayList<MetaProperty>(first.m_displayProperties);
    for (int i = 0; i < m_properties.length; i++)
    {
      MetaProperty property = m_properties[i];
      if (!(property instanceof MetaObject) && !first.m_propertyIndex.containsKey(property))
        list.add(property);
    }
    return new MetaPropertyList(list);
  }
}
