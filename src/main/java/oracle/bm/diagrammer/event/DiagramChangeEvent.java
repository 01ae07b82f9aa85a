package oracle.bm.diagrammer.event;

import java.awt.geom.Rectangle2D;
import java.util.EventObject;

import oracle.bm.diagrammer.Diagram;

/**
 * Diagrammer change event.
 * <p>
 * Indicates that some change has been made that effects the contents of the Diagrammer.
 * 
 */
public class DiagramChangeEvent extends EventObject
{
  // event types
  public static final int UPDATE = 0;
  public static final int UPDATE_ALL = 1;
  public static final int CHANGE_PAGE_FORMAT = 2;
  public static final int CHANGE_PAGE_COUNT = 3;
  public static final int CHANGE_PAGE_COUNT_DRAG = 4;
  public static final int DIAGRAM_SAVED = 5;
  public static final int DIAGRAM_SAVING = 6;
  public static final int DIAGRAM_LOADED = 7;
  public static final int MOVE_COMPLETE = 8;
  public static final int MOVE_STEP = 9;

  /**
   * LASTID equals the highest type here, MOVE_STEP (9). It is protected so subclasses can read it.
   */
  protected static final int LASTID = 9;

  /**
   * Constructs a DiagramChangeEvent object.
   * @param action {@overview oracle.bm.diagrammer.event.DiagramChangeEvent#action}
   */
  public DiagramChangeEvent(Object source, int action)
  {
    // With no rectangle, getRectangleLP always returns null.
    this(source, null, action);
  }

  /**
   * Constructs a DiagramChangeEvent object.
   * @param rectLP {@overview oracle.bm.diagrammer.event.DiagramChangeEvent#rectLP}
   * @param action {@overview oracle.bm.diagrammer.event.DiagramChangeEvent#action}
   */
  public DiagramChangeEvent(Object source, Rectangle2D.Float rectLP, int action)
  {
    super(source);
    m_rectLP = rectLP;
    m_action = action;
  }

  /**
   * @param rect the rectangle to be filled in with a copy of the rectangle contained in the event
   * @return the filled in rectangle, or null if no rectangle is contained in the event
   */
  public Rectangle2D.Float getRectangleLP(Rectangle2D.Float rect)
  {
    // The event's rectangle is copied into the caller's object and never handed out. rect must be
    // non-null when a rectangle is present. Otherwise rect is left untouched and null is returned.
    if (m_rectLP != null)
    {
      rect.setRect(m_rectLP);
      
      return rect;
    }
    else
      return null;
  }

  /**
   * {@overview oracle.bm.diagrammer.event.DiagramChangeEvent#action}
   * @return
   */
  public int getAction()
  {
    return m_action;
  }

  /**
   * Get/set the Diagram associated with the event.
   * @param diagram
   */
  public void setDiagram(Diagram diagram)
  {
    m_diagram = diagram;
  }

  /**
   * {@overview oracle.bm.diagrammer.event.DiagramChangeEvent#setDiagram(oracle.bm.diagrammer.Diagram)}
   * @return
   */
  public Diagram getDiagram()
  {
    // setDiagram must be called first. With assertions disabled this just returns null.
    assert m_diagram != null : "Diagram must have already been set";
    
    return m_diagram;
  }

  /**
   * Called to identify if it is a Diagram Change Event. 
   * @return Whether this object is a DiagramChangeEvent.
   */
  public boolean isDiagramChangeEvent()
  {
    return true;
  }

  /**
   * These fields are transient, so a serialized copy loses the rectangle, the action and the
   * diagram.
   */
  protected transient Rectangle2D.Float m_rectLP;
  protected transient int               m_action;
  protected transient Diagram           m_diagram;

  public String toString()
  {
    return getClass().getName() + "[m_rectLP=" + m_rectLP + ", m_action=" + m_action + "]";
  }
}
