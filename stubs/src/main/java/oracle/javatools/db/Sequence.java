// Stand-in for the IDE host's database object API: a sequence.
package oracle.javatools.db;

import java.math.BigInteger;

/**
 * A sequence: increment, start, minimum and maximum (each null when not set).
 */
public class Sequence extends AbstractSchemaObject
{
  public static final String TYPE = "SEQUENCE";

  private BigInteger m_incrementBy;
  private BigInteger m_startWith;
  private BigInteger m_minValue;
  private BigInteger m_maxValue;

  public Sequence()
  {
  }

  public Sequence(String name, Schema schema)
  {
    super(name, schema);
  }

  public String getType()
  {
    return TYPE;
  }

  public BigInteger getIncrementBy()
  {
    return m_incrementBy;
  }

  public void setIncrementBy(BigInteger value)
  {
    m_incrementBy = value;
  }

  public BigInteger getStartWith()
  {
    return m_startWith;
  }

  public void setStartWith(BigInteger value)
  {
    m_startWith = value;
  }

  public BigInteger getMinValue()
  {
    return m_minValue;
  }

  public void setMinValue(BigInteger value)
  {
    m_minValue = value;
  }

  public BigInteger getMaxValue()
  {
    return m_maxValue;
  }

  public void setMaxValue(BigInteger value)
  {
    m_maxValue = value;
  }

  protected void copyState(AbstractDBObject copy, boolean copyIDs)
  {
    super.copyState(copy, copyIDs);
    Sequence s = (Sequence) copy;
    s.m_incrementBy = m_incrementBy;
    s.m_startWith = m_startWith;
    s.m_minValue = m_minValue;
    s.m_maxValue = m_maxValue;
  }
}
