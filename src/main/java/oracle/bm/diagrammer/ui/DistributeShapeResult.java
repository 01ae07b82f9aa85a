/*
 * Holds the vertical, horizontal and none choices of the distribute-shape dialog as Boolean bean
 * properties, and renders them as text.
 */
package oracle.bm.diagrammer.ui;

// ============================================
// a simple value-object to hold a result from the panel
// ============================================
public class DistributeShapeResult
{
  /**
   * Each property starts as Boolean.FALSE but is an object, so a setter can store null.
   */
  private Boolean m_none = Boolean.FALSE;

  public Boolean getNone()
  {
    return m_none;
  }

  public void setNone(Boolean input)
  {
    m_none = input;
  }

  private Boolean m_horizontal = Boolean.FALSE;

  public Boolean getHorizontal()
  {
    return m_horizontal;
  }

  public void setHorizontal(Boolean input)
  {
    m_horizontal = input;
  }

  private Boolean m_vertical = Boolean.FALSE;

  public Boolean getVertical()
  {
    return m_vertical;
  }

  public void setVertical(Boolean input)
  {
    m_vertical = input;
  }

  /**
   * With all defaults this returns "AlignShapeResult=[vertical=false horizontal=false
   * none=false]".
   */
  public String toString()
  {
    StringBuffer bf = new StringBuffer("AlignShapeResult=[");
    bf.append("vertical=");
    bf.append(m_vertical);
    bf.append(" horizontal=");
    bf.append(m_horizontal);
    bf.append(" none=");
    bf.append(m_none);
    bf.append(']');
    return bf.toString();
  }

}
