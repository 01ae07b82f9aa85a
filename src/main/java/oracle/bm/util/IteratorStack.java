package oracle.bm.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * An iterator over several iterators: the one pushed last is used up first, then the one below
 * it, and so on. Iterators may be pushed while iterating.
 */
public class IteratorStack implements Iterator
{
  private final List<Iterator> m_stack = new ArrayList<Iterator>();
  private Iterator m_last;

  public IteratorStack()
  {
  }

  /**
   * Pushes an iterator on top of the stack; a null iterator is ignored.
   */
  public void push(Iterator iterator)
  {
    if (iterator != null)
    {
      m_stack.add(iterator);
    }
  }

  /**
   * Pushes an enumeration on top of the stack; a null enumeration is ignored.
   */
  public void push(final Enumeration enumeration)
  {
    if (enumeration != null)
    {
      push(new Iterator()
      {
        public boolean hasNext()
        {
          return enumeration.hasMoreElements();
        }

        public Object next()
        {
          return enumeration.nextElement();
        }
      });
    }
  }

  public boolean hasNext()
  {
    while (!m_stack.isEmpty())
    {
      if (m_stack.get(m_stack.size() - 1).hasNext())
      {
        return true;
      }
      m_stack.remove(m_stack.size() - 1);
    }
    return false;
  }

  public Object next()
  {
    if (!hasNext())
    {
      throw new NoSuchElementException();
    }
    m_last = m_stack.get(m_stack.size() - 1);
    return m_last.next();
  }

  /**
   * Removes the element last returned, through the iterator that returned it.
   */
  public void remove()
  {
    if (m_last == null)
    {
      throw new IllegalStateException();
    }
    m_last.remove();
    m_last = null;
  }
}
