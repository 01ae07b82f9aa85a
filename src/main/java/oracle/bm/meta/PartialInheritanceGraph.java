package oracle.bm.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * A set of element types cut from the inheritance graph: whole trees (a type with all its
 * subtypes) and single types, less excluded trees and excluded single types. The members are in
 * order: each included tree root first, then its subtypes depth first, then the included single
 * types.
 */
public class PartialInheritanceGraph
{
  private final MetaElement[] m_includedTrees;
  private final MetaElement[] m_excludedTrees;
  private final MetaElement[] m_includedNodes;
  private final MetaElement[] m_excludedNodes;

  private MetaElementList m_members;
  private Set<MetaElement> m_memberSet;
  private int m_generation = -1;

  /**
   * Any argument may be null.
   * @param includedTrees types taken with all their subtypes
   * @param excludedTrees types left out with all their subtypes
   * @param includedNodes types taken alone
   * @param excludedNodes types left out alone
   */
  public PartialInheritanceGraph(MetaElement[] includedTrees, MetaElement[] excludedTrees,
                                 MetaElement[] includedNodes, MetaElement[] excludedNodes)
  {
    m_includedTrees = copy(includedTrees);
    m_excludedTrees = copy(excludedTrees);
    m_includedNodes = copy(includedNodes);
    m_excludedNodes = copy(excludedNodes);
  }

  /**
   * Returns the member types.
   */
  public MetaElementList members()
  {
    update();
    return m_members;
  }

  public boolean isMember(MetaElement type)
  {
    update();
    return type != null && m_memberSet.contains(type);
  }

  /**
   * Whether every member of the other graph is a member of this one; a null graph is empty.
   */
  public boolean hasSubset(PartialInheritanceGraph other)
  {
    if (other == null)
      return true;
    MetaElementList members = other.members();
    for (int i = 0; i < members.size(); i++)
    {
      if (!isMember(members.get(i)))
        return false;
    }
    return true;
  }

  public String toString()
  {
    return members().toString();
  }

  /**
   * Works the members out again when models were registered since (subtypes may have come).
   */
  private synchronized void update()
  {
    int generation = MetaModelManager.getInstance().getGeneration();
    if (m_members != null && generation == m_generation)
      return;
    Set<MetaElement> excluded = newSet();
    for (int i = 0; i < m_excludedTrees.length; i++)
      addTree(m_excludedTrees[i], excluded, null);
    for (int i = 0; i < m_excludedNodes.length; i++)
      excluded.add(m_excludedNodes[i]);

    List<MetaElement> members = new ArrayList<MetaElement>();
    Set<MetaElement> memberSet = newSet();
    for (int i = 0; i < m_includedTrees.length; i++)
      addTree(m_includedTrees[i], memberSet, members);
    for (int i = 0; i < m_includedNodes.length; i++)
    {
      if (memberSet.add(m_includedNodes[i]))
        members.add(m_includedNodes[i]);
    }
    members.removeAll(excluded);
    memberSet.removeAll(excluded);
    m_members = new MetaElementList(members);
    m_memberSet = memberSet;
    m_generation = generation;
  }

  private static void addTree(MetaElement root, Set<MetaElement> set, List<MetaElement> list)
  {
    if (root == null || !set.add(root))
      return;
    if (list != null)
      list.add(root);
    MetaElementList subtypes = root.getSubtypes();
    for (int i = 0; i < subtypes.size(); i++)
      addTree(subtypes.get(i), set, list);
  }

  private static Set<MetaElement> newSet()
  {
    return Collections.newSetFromMap(new IdentityHashMap<MetaElement, Boolean>());
  }

  private static MetaElement[] copy(MetaElement[] types)
  {
    return types == null ? new MetaElement[0] : types.clone();
  }
}
