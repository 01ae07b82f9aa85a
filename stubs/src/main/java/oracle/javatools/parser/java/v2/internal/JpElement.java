// Stand-in for the IDE host's Java source model: base of the elements backed by javaparser nodes.
package oracle.javatools.parser.java.v2.internal;

import com.github.javaparser.Range;
import com.github.javaparser.ast.DataKey;
import com.github.javaparser.ast.Node;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * A source element over a javaparser node. Each node has at most one element (kept in the node's
 * data), so elements compare by node and follow the node when the file is parsed again.
 */
public abstract class JpElement
  implements SourceElement
{
  /** The element of a node. */
  static final DataKey<JpElement> s_ELEMENT = new DataKey<JpElement>() { };

  protected Node m_node;
  protected JpSourceFile m_file;

  protected JpElement(JpSourceFile file, Node node)
  {
    m_file = file;
    m_node = node;
  }

  /** The javaparser node behind this element. */
  public Node getNode()
  {
    return m_node;
  }

  public SourceFile getOwningSourceFile()
  {
    return m_file;
  }

  public boolean isSourceElement()
  {
    return true;
  }

  public SourceElement getSourceElement()
  {
    return this;
  }

  public int getStartOffset()
  {
    Range r = m_node.getRange().orElse(null);
    return r == null || m_file == null ? -1 : m_file.offsetOf(r.begin.line, r.begin.column);
  }

  public int getEndOffset()
  {
    Range r = m_node.getRange().orElse(null);
    return r == null || m_file == null ? -1 : m_file.offsetOf(r.end.line, r.end.column) + 1;
  }

  public String getText()
  {
    try
    {
      return LexicalPreservingPrinter.print(m_node);
    }
    catch (RuntimeException e)
    {
      return m_node.toString();
    }
  }

  public void removeSelf()
  {
    m_node.remove();
  }

  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() && ((JpElement)o).m_node == m_node;
  }

  public int hashCode()
  {
    return System.identityHashCode(m_node);
  }

  public String toString()
  {
    return getText();
  }
}
