package oracle.bm.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of type-safe enumerations: each constant of a subclass has an int value, unique within
 * its class.
 */
public abstract class AbstractEnumeration
{
  /** Values taken, per enumeration class. */
  private static final Map<Class<?>, Map<Integer, AbstractEnumeration>> s_values =
    new HashMap<Class<?>, Map<Integer, AbstractEnumeration>>();

  private final int m_value;

  /**
   * @param value the constant's value
   * @exception IllegalArgumentException if another constant of the same class has the value
   */
  protected AbstractEnumeration(int value)
  {
    m_value = value;
    synchronized (s_values)
    {
      Map<Integer, AbstractEnumeration> taken = s_values.get(getClass());
      if (taken == null)
      {
        taken = new HashMap<Integer, AbstractEnumeration>();
        s_values.put(getClass(), taken);
      }
      if (taken.containsKey(value))
      {
        throw new IllegalArgumentException("Value " + value + " is taken in " +
                                           getClass().getName());
      }
      taken.put(value, this);
    }
  }

  public final int getValue()
  {
    return m_value;
  }

  /**
   * The constant of the class with the value, or null.
   */
  protected static AbstractEnumeration valueOf(Class<?> type, int value)
  {
    synchronized (s_values)
    {
      Map<Integer, AbstractEnumeration> taken = s_values.get(type);
      return taken == null ? null : taken.get(value);
    }
  }

  @Override
  public final boolean equals(Object other)
  {
    return this == other;
  }

  @Override
  public final int hashCode()
  {
    return m_value;
  }

  @Override
  public String toString()
  {
    return getClass().getName() + ":" + m_value;
  }
}
