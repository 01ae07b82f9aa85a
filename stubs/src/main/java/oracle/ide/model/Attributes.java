// Stand-in for the IDE host's element attribute bit set.
package oracle.ide.model;

/**
 * A set of attribute bits (see {@link ElementAttributes}).
 */
public class Attributes
{
  private int m_bits;

  public Attributes()
  {
  }

  public Attributes(int bits)
  {
    m_bits = bits;
  }

  /** Sets the given bits. */
  public void set(int bits)
  {
    m_bits |= bits;
  }

  /** Clears the given bits. */
  public void unset(int bits)
  {
    m_bits &= ~bits;
  }

  /** Clears all bits. */
  public void clear()
  {
    m_bits = 0;
  }

  /** Whether all the given bits are set. */
  public boolean isSet(int bits)
  {
    return (m_bits & bits) == bits;
  }

  public int getBits()
  {
    return m_bits;
  }
}
