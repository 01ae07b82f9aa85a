package oracle.bm.diagrammer.ui;

import oracle.bm.diagrammer.DiagramElementContainer;

/**
 * Holds the choices of a layout run: the layout type for the diagram and for the contents of
 * containers (e.g. "hierarchical_ttb", "symmetric", "grid"), the layout command that picks the
 * shapes taking part, and whether the contents of one container are laid out inside it.
 */
public class CustomLayoutResult
{
  private String m_diagramLayoutType = null;
  private String m_containerLayoutType = null;
  private int m_command = 0;
  private boolean m_internalShapeLayout = false;
  private DiagramElementContainer m_internalLayoutContainer = null;

  public CustomLayoutResult()
  {
  }

  public String getDiagramLayoutType()
  {
    return m_diagramLayoutType;
  }

  public void setDiagramLayoutType(String type)
  {
    m_diagramLayoutType = type;
  }

  public void setContainerLayoutType(String type)
  {
    m_containerLayoutType = type;
  }

  /**
   * The layout command; shapes take part when they are layoutable for it.
   */
  public int getCommand()
  {
    return m_command;
  }

  public void setCommand(int command)
  {
    m_command = command;
  }

  /**
   * Whether the shapes are laid out inside the container given by getInternalLayoutContainer.
   */
  public boolean getInternalShapeLayout()
  {
    return m_internalShapeLayout;
  }

  public void setInternalShapeLayout(boolean internal)
  {
    m_internalShapeLayout = internal;
  }

  /**
   * The container whose contents are laid out: a diagram node or the diagram itself.
   */
  public DiagramElementContainer getInternalLayoutContainer()
  {
    return m_internalLayoutContainer;
  }

  public void setInternalLayoutContainer(DiagramElementContainer container)
  {
    m_internalLayoutContainer = container;
  }

  public String toString()
  {
    StringBuffer bf = new StringBuffer("CustomLayoutResult=["); //NOI18N
    bf.append("diagram=");
    bf.append(m_diagramLayoutType);
    bf.append(" container=");
    bf.append(m_containerLayoutType);
    bf.append(" command=");
    bf.append(m_command);
    bf.append(" internal=");
    bf.append(m_internalShapeLayout);
    bf.append(']');
    return bf.toString();
  }
}
