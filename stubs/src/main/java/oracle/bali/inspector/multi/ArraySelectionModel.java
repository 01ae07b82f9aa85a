// Stand-in for the IDE host's selection model over a list.
package oracle.bali.inspector.multi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A fixed selection of the objects given.
 */
public class ArraySelectionModel implements SelectionModel
{
  private final List<Object> m_objects;

  public ArraySelectionModel(Collection<?> objects)
  {
    m_objects = new ArrayList<Object>(objects);
  }

  public ArraySelectionModel(Object[] objects)
  {
    m_objects = new ArrayList<Object>(java.util.Arrays.asList(objects));
  }

  public int getSize()
  {
    return m_objects.size();
  }

  public Object getObjectAt(int index)
  {
    return m_objects.get(index);
  }

  public Object[] getObjects()
  {
    return m_objects.toArray();
  }
}
