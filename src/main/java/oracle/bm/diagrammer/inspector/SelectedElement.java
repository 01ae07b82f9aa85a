package oracle.bm.diagrammer.inspector;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramLockEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Attributes;
import oracle.ide.model.Element;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;

/**
 * Wraps a DiagramElement into an Element that can be selected and shown in the property
 * inspector.
 * <p>
 * <code>DefaultInspectable</code> is registered as the Inspectable for this class.
 * <p>
 * This adapter also is a Subject (the Observer/Observable pattern). Inspectables interested in
 * changes to the model from both a diagram and shape level can attach to the selected element's
 * Subject interface to receive notifications. The SelectedElement class listens to the diagram
 * while observers are attached and tells them when the wrapped element changes.
 */
public class SelectedElement 
implements Element, Subject, DiagramChangeListener, ElementBridge
{
  protected static final PropertyChangeEvent[] s_NULL_CHANGE = new PropertyChangeEvent[0];

  /**
   * Loading this class registers DefaultInspectable as its inspectable. A ClassCastException
   * during registration is printed and ignored.
   */
  static
  {
    try
    {
      InspectorFactory.getInstance().registerInspectable(SelectedElement.class, 
          DefaultInspectable.class);
    }
    catch(ClassCastException ccex)
    {
      ccex.printStackTrace();
    }
  }

  /** Diagram containing the element being wrapped*/
  private final Diagram m_diagram;

  /** A Shape or Diagram being wrapped. This is what is passed to the inspector. */
  private final DiagramElement m_element;

  /** A diagram element that is probably the same as the element above. This is what
   * is observed for change info.
   */
  private final DiagramElement m_observedElement;

  /** The attributes of the element */
  private final Attributes m_attributes = new ElementAttributes();

  /** List of observers */
  private final List m_observers = new ArrayList();

  /**
   * True when a change is pending (ie, we have to fire a change at some in the future).
   */
  private boolean m_changePending = false;

  /** Indicates whether a change is currently being fired */
  private boolean m_reentrant = false;

  /**
   * Creates a new selected element instance.
   * 
   * @param e The element to be wrapped
   */
  public SelectedElement(DiagramElement e)
  {
    m_element = e;
    if(e instanceof Diagram)
    {
      m_diagram = (Diagram)e;
    }
    else
    {
      m_diagram = e.getDiagram();
    }

    // A data slot is observed through the nearest ancestor that is a top-level shape. If there is
    // none, the observed element is null and only the wrapped element matches change events.
    if(e.isDataSlot())
    {
      // a data slot is observed through its top level shape
      DiagramElement parent = e.getParentDiagramElement();
      for(;(parent != null) && !parent.isTopLevelShape();
        parent=parent.getParentDiagramElement());

      m_observedElement = parent;
    }
    else
    {
      m_observedElement = e;
    }
  }

  /** @return Returns the element being wrapped*/
  public DiagramElement getDiagramElement()
  {
    return m_element;
  }

  /**
   * Gets the observed diagram element. This is the element that is observed
   * by the SelectedElement instance. For a data slot this is its top level
   * shape; otherwise it is the element returned by
   * {@link #getDiagramElement()}.
   * @return the DiagramElement instance being observed.
   */
  public DiagramElement getObservedDiagramElement()
  {
    return m_observedElement;
  }


  public boolean mayHaveChildren()
  {
    return false;
  }

  public Iterator getChildren()
  {
    return null;
  }

  public Attributes getAttributes()
  {
    return m_attributes;
  }

  public Object getData()
  {
    return this;
  }

  public String getShortLabel()
  {
    return getDiagramElement().getName();
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  public Icon getIcon()
  {
    return null;
  }

  public String getToolTipText()
  {
    return getShortLabel();
  }

  public String toString()
  {
    return getShortLabel();
  }


  /*
   * Subject interface
   */

  public void attach(Observer observer)
  {
    // Duplicate observers are ignored. The diagram listener is added only when the first observer
    // arrives.
    if(!m_observers.contains(observer))
    {
      m_observers.add(observer);

      //we start to observe the diagram if this is the first observer
      if(m_observers.size() == 1)
      {
        m_diagram.addDiagramChangeListener(this);
      }
    }
  }

  public void detach(Observer observer)
  {
    m_observers.remove(observer);
    // The listener is removed whenever the list ends up empty, including after detaching an
    // observer that was never attached.
    if(m_observers.isEmpty())
    {
      m_diagram.removeDiagramChangeListener(this);
    }
  }

  /**
   * Forwards the update to all attached observers.
   */
  public void notifyObservers(Object subject, UpdateMessage change)
  {
    if(!m_observers.isEmpty())
    {
      // A snapshot lets observers attach or detach during update. A failing observer is reported
      // and does not stop the others.
      Observer[] obs = (Observer[])m_observers.toArray(new Observer[m_observers.size()]);
      for(int i = 0; i < obs.length; i++)
      {
        try
        {
          obs[i].update(subject, change);
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }


  /*
   * DiagramChangeListener interface
   */
  public void docChangePerformed(DiagramChangeEvent evt)
  {
    int action = evt.getAction();
    // The class is compared exactly, so subclasses of these event types match no branch and are
    // ignored.
    Class clazz = evt.getClass();
    if( clazz == ShapeChangeEvent.class)
    {
      switch(action)
      {
        case ShapeChangeEvent.DELETE :
          ShapeChangeEvent sce = (ShapeChangeEvent)evt;
          DiagramElement element = sce.getDiagramElement();
          if((getObservedDiagramElement() == element) || (getDiagramElement() == element))
          {
            // Only the diagram listener is removed; the observers stay in the list. Because the
            // list is not emptied, a later attach does not register the listener again.
            m_diagram.removeDiagramChangeListener(this);
          }
          break;

        case ShapeChangeEvent.UPDATE :
          sce = (ShapeChangeEvent)evt;
          element = sce.getDiagramElement();

          // Events for a moving element are skipped entirely; they neither fire nor set the
          // pending flag.
          if(element.isMoving())
          {
            // get out quick, don't show moves
            return;
          }

          if((getObservedDiagramElement() == element || (getDiagramElement() == element)))
          {

            // for now, any change at all should cause the inspector to refresh
            if(m_diagram.areViewsLocked())
            {
              m_changePending = true;
            }
            else
            {
              fireChange();
            }
          }
          break;

        default : return;
      }
    }
    else if( clazz == DiagramChangeEvent.class)
    {
      switch(action)
      {
        case DiagramChangeEvent.UPDATE :
        case DiagramChangeEvent.UPDATE_ALL :
        case DiagramChangeEvent.CHANGE_PAGE_FORMAT :
          DiagramChangeEvent dce = evt;
          // for now, any change at all should cause the inspector to refresh
          if(m_diagram.areViewsLocked())
          {
            m_changePending = true;
          }
          else
          {
            fireChange();
          }
          break;

        default : return;
      }
    }
    else if( clazz == DiagramLockEvent.class)
    {
      switch(action)
      {
        // Only action 17 flushes a pending change; other lock events leave the flag set.
        case DiagramLockEvent.UNLOCK :
          if(m_changePending)
          {
            fireChange();
            // m_changePending is reset in fireChange()
          }
      }
    }
  }


  /*
   * Misc methods
   */

  /**
   * Notifies listeners that the properties of this element have changed. Does nothing
   * while a change is already being fired.
   */
  protected void fireChange()
  {
    // The flag is cleared even when the call returns early, so a change requested while one is
    // being fired is dropped, not queued.
    m_changePending = false;
    if(m_reentrant)
    {
      return;
    }

    try
    {
      m_reentrant = true;
      UpdateMessage.firePropertiesChanged(this, s_NULL_CHANGE, this);
    }
    finally
    {
      m_reentrant = false;
    }
  }

}
