// Stand-in for the IDE host's Java source model: the parameters of a new method.
package oracle.javatools.parser.java.v2.internal;

import java.util.AbstractList;
import java.util.List;

import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.Parameter;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;

/**
 * The formal parameters of a method or constructor still to be created.
 */
final class JpParameterList
  implements SourceFormalParameterList
{
  private final JpSourceFile m_file;
  private final NodeList<Parameter> m_params = new NodeList<>();

  JpParameterList(JpSourceFile file)
  {
    m_file = file;
  }

  NodeList<Parameter> getNodes()
  {
    return m_params;
  }

  public List getSourceParameters()
  {
    return new AbstractList<Object>()
    {
      public Object get(int index)
      {
        return m_file.wrap(m_params.get(index));
      }

      public int size()
      {
        return m_params.size();
      }

      public void add(int index, Object element)
      {
        m_params.add(index, (Parameter)LiveList.detach(((JpElement)element).getNode()));
      }

      public Object remove(int index)
      {
        return m_file.wrap(m_params.remove(index));
      }
    };
  }

  public SourceFile getOwningSourceFile()
  {
    return m_file;
  }

  public int getStartOffset()
  {
    return -1;
  }

  public int getEndOffset()
  {
    return -1;
  }

  public String getText()
  {
    return m_params.toString();
  }

  public void removeSelf()
  {
    m_params.clear();
  }

  public boolean isSourceElement()
  {
    return true;
  }

  public SourceElement getSourceElement()
  {
    return this;
  }
}
