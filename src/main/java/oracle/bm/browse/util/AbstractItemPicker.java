package oracle.bm.browse.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.ewt.shuttle.ShuttlePicker;

/**
 * Base of shuttle pickers: keeps the listeners and tells them of selection changes
 * ({@link #firePropertyChange()}) and of chosen items ({@link #fireActionPerformed()}).
 */
public abstract class AbstractItemPicker implements ShuttlePicker
{
  /** The property named in selection change events. */
  public static final String s_SELECTION_PROPERTY = "selection";

  private final PropertyChangeSupport m_propertyListeners = new PropertyChangeSupport(this);
  private final List<ActionListener> m_actionListeners = new ArrayList<ActionListener>();

  protected AbstractItemPicker()
  {
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    m_propertyListeners.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    m_propertyListeners.removePropertyChangeListener(listener);
  }

  public synchronized void addActionListener(ActionListener listener)
  {
    if (listener != null && !m_actionListeners.contains(listener))
    {
      m_actionListeners.add(listener);
    }
  }

  public synchronized void removeActionListener(ActionListener listener)
  {
    m_actionListeners.remove(listener);
  }

  /**
   * Tells the property change listeners that the selection changed.
   */
  protected void firePropertyChange()
  {
    // Old and new values differ so that the event is always delivered.
    m_propertyListeners.firePropertyChange(s_SELECTION_PROPERTY, Boolean.FALSE, Boolean.TRUE);
  }

  /**
   * Tells the action listeners that the selected items were chosen.
   */
  protected void fireActionPerformed()
  {
    ActionListener[] listeners;
    synchronized (this)
    {
      listeners = m_actionListeners.toArray(new ActionListener[m_actionListeners.size()]);
    }
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "chosen");
    for (int i = 0; i < listeners.length; i++)
    {
      listeners[i].actionPerformed(event);
    }
  }
}
