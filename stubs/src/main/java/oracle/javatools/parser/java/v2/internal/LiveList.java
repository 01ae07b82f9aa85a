// Stand-in for the IDE host's Java source model: a live list over a javaparser node list.
package oracle.javatools.parser.java.v2.internal;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;

/**
 * The elements of the nodes of a node list that pass a filter. Adding an element inserts its node
 * (taken out of where it was) next to the listed nodes; removing one removes its node.
 */
final class LiveList
  extends AbstractList<Object>
{
  private final JpSourceFile m_file;
  private final NodeList<Node> m_backing;
  private final Predicate<Node> m_filter;
  private final Class<?> m_accepted;
  private Consumer<Node> m_onAdd;
  private boolean m_atStart;

  @SuppressWarnings("unchecked")
  LiveList(JpSourceFile file, NodeList<? extends Node> backing, Predicate<Node> filter,
           Class<?> accepted)
  {
    m_file = file;
    m_backing = (NodeList<Node>)backing;
    m_filter = filter;
    m_accepted = accepted;
  }

  /** A hook run on each node before it is inserted. */
  LiveList onAdd(Consumer<Node> hook)
  {
    m_onAdd = hook;
    return this;
  }

  /** Inserts into an empty list at the start of the node list instead of its end. */
  LiveList atStartWhenEmpty()
  {
    m_atStart = true;
    return this;
  }

  private List<Node> matching()
  {
    List<Node> list = new ArrayList<>();
    for (Node n : m_backing)
    {
      if (m_filter.test(n))
      {
        list.add(n);
      }
    }
    return list;
  }

  private int indexInBacking(Node n)
  {
    for (int i = 0; i < m_backing.size(); i++)
    {
      if (m_backing.get(i) == n)
      {
        return i;
      }
    }
    return -1;
  }

  public Object get(int index)
  {
    return m_file.wrap(matching().get(index));
  }

  public int size()
  {
    return matching().size();
  }

  public void add(int index, Object element)
  {
    Node n = nodeOf(element);
    if (n == null || !m_accepted.isInstance(n))
    {
      throw new IllegalArgumentException("cannot add " + element + " here");
    }
    List<Node> matches = matching();
    if (index < 0 || index > matches.size())
    {
      throw new IndexOutOfBoundsException(index);
    }
    detach(n);
    if (m_onAdd != null)
    {
      m_onAdd.accept(n);
    }
    int pos;
    if (index < matches.size())
    {
      pos = indexInBacking(matches.get(index));
    }
    else if (!matches.isEmpty())
    {
      pos = indexInBacking(matches.get(matches.size() - 1)) + 1;
    }
    else
    {
      pos = m_atStart ? 0 : m_backing.size();
    }
    m_backing.add(pos, n);
  }

  public Object remove(int index)
  {
    Node n = matching().get(index);
    Object e = m_file.wrap(n);
    int at = indexInBacking(n);
    if (at >= 0)
    {
      m_backing.remove(at);
    }
    return e;
  }

  public Object set(int index, Object element)
  {
    Object old = remove(index);
    add(index, element);
    return old;
  }

  /** The node to insert for an element: a field variable alone in its declaration gives that. */
  private Node nodeOf(Object element)
  {
    if (!(element instanceof JpElement))
    {
      return null;
    }
    Node n = ((JpElement)element).getNode();
    if (n instanceof VariableDeclarator && !m_accepted.isInstance(n)
        && n.getParentNode().orElse(null) instanceof FieldDeclaration
        && ((FieldDeclaration)n.getParentNode().get()).getVariables().size() == 1)
    {
      n = n.getParentNode().get();
    }
    return n;
  }

  /** Takes a node out of its parent, so that it can be inserted elsewhere. */
  static Node detach(Node n)
  {
    if (n != null && n.getParentNode().isPresent())
    {
      n.remove();
    }
    return n;
  }
}
