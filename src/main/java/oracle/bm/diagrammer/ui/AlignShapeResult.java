/*
 * Holds the align dialog's choices as eight Boolean flags: three horizontal, three vertical and
 * two size flags. Each flag has a getter/setter pair and stays FALSE until it is set. toString
 * lists the flags in a fixed order for printing, as the panel's main does.
 */
package oracle.bm.diagrammer.ui;

public class AlignShapeResult
{
  /**
   * The flags are boxed Booleans, so a setter may store null, which toString then prints as null.
   */
  private Boolean m_top = Boolean.FALSE;

  public Boolean getTop()
  {
    return m_top;
  }

  public void setTop(Boolean input)
  {
    m_top = input;
  }

  private Boolean m_middle = Boolean.FALSE;

  public Boolean getMiddle()
  {
    return m_middle;
  }

  public void setMiddle(Boolean input)
  {
    m_middle = input;
  }

  private Boolean m_bottom = Boolean.FALSE;

  public Boolean getBottom()
  {
    return m_bottom;
  }

  public void setBottom(Boolean input)
  {
    m_bottom = input;
  }

  private Boolean m_left = Boolean.FALSE;

  public Boolean getLeft()
  {
    return m_left;
  }

  public void setLeft(Boolean input)
  {
    m_left = input;
  }

  private Boolean m_right = Boolean.FALSE;

  public Boolean getRight()
  {
    return m_right;
  }

  public void setRight(Boolean input)
  {
    m_right = input;
  }

  private Boolean m_center = Boolean.FALSE;

  public Boolean getCenter()
  {
    return m_center;
  }

  public void setCenter(Boolean input)
  {
    m_center = input;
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
   * The output order is left, center, right, top, middle, bottom, vertical, horizontal, whatever
   * order the fields are declared in.
   */
  public String toString()
  {
    StringBuffer bf = new StringBuffer("AlignShapeResult=["); //NOI18N

    bf.append("left=");
    bf.append(m_left);
    bf.append(" center=");
    bf.append(m_center);
    bf.append(" right=");
    bf.append(m_right);

    bf.append(" top=");
    bf.append(m_top);
    bf.append(" middle=");
    bf.append(m_middle);
    bf.append(" bottom=");
    bf.append(m_bottom);

    bf.append(" vertical=");
    bf.append(m_vertical);
    bf.append(" horizontal=");
    bf.append(m_horizontal);

    bf.append(']');

    return bf.toString();
  }
}
