// Stand-in for the IDE host's base of inspector property editors.
package oracle.bali.inspector;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import oracle.bali.inspector.editor.PropertyValueApplier;

/**
 * A java.beans property editor with named change events and an optional value applier that puts
 * new values into its editor component.
 */
public abstract class InspectorPropertyEditor implements PropertyEditor
{
  private final PropertyChangeSupport m_support = new PropertyChangeSupport(this);
  private PropertyValueApplier m_applier;
  private Object m_value;

  protected InspectorPropertyEditor()
  {
  }

  public Object getValue()
  {
    return m_value;
  }

  public void setValue(Object value)
  {
    Object old = m_value;
    m_value = value;
    firePropertyChange("value", old, value);
  }

  public String getAsText()
  {
    Object v = getValue();
    return v != null ? v.toString() : null;
  }

  public void setAsText(String text)
  {
    setValue(text);
  }

  public boolean isPaintable()
  {
    return false;
  }

  public void paintValue(Graphics g, Rectangle bounds)
  {
  }

  public String getJavaInitializationString()
  {
    return null;
  }

  public String[] getTags()
  {
    return null;
  }

  public Component getCustomEditor()
  {
    return null;
  }

  public boolean supportsCustomEditor()
  {
    return getCustomEditor() != null;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    m_support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    m_support.removePropertyChangeListener(listener);
  }

  protected void firePropertyChange(String name, Object oldValue, Object newValue)
  {
    m_support.firePropertyChange(name, oldValue, newValue);
  }

  public PropertyValueApplier getPropertyValueApplier()
  {
    return m_applier;
  }

  public void setPropertyValueApplier(PropertyValueApplier applier)
  {
    m_applier = applier;
  }
}
