// Stand-in for the IDE host's unsynchronized string buffer.
package oracle.ide.util;

/**
 * A string builder.
 */
public final class FastStringBuffer
{
  private final StringBuilder m_sb;

  public FastStringBuffer()
  {
    m_sb = new StringBuilder();
  }

  public FastStringBuffer(int capacity)
  {
    m_sb = new StringBuilder(capacity);
  }

  public FastStringBuffer append(String s)
  {
    m_sb.append(s);
    return this;
  }

  public FastStringBuffer append(Object o)
  {
    m_sb.append(o);
    return this;
  }

  public FastStringBuffer append(char c)
  {
    m_sb.append(c);
    return this;
  }

  public FastStringBuffer append(int i)
  {
    m_sb.append(i);
    return this;
  }

  public int length()
  {
    return m_sb.length();
  }

  public String toString()
  {
    return m_sb.toString();
  }
}
