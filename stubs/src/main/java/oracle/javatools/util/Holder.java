// Stand-in for the IDE host's mutable value holder.
package oracle.javatools.util;

/**
 * Holds one value that inner classes can set and read.
 */
public class Holder<T>
{
  private T m_value;

  public Holder()
  {
  }

  public Holder(T value)
  {
    m_value = value;
  }

  public T get()
  {
    return m_value;
  }

  public void set(T value)
  {
    m_value = value;
  }
}
