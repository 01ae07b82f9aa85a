package oracle.bm.commonIde.inspector;

import java.awt.Component;
import java.beans.Customizer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.inspector.Inspectable;
import oracle.ide.model.Element;

abstract public class AbstractInspectable implements Inspectable
{
  protected Object m_target = null;
  protected PropertyModel m_model = null;
  protected Context m_copyContext = null;
  
  public void setContext(Context context)
  {
    // Without a project the stored context is dropped, but m_target keeps whatever value it had
    // before.
    if (context != null && context.getProject() != null)
    {
      m_copyContext = new Context(context);
      
      // The target model object is not cached between context changes;
      // it is looked up again from the selection or the node each time.
      
      Element[] selection = context.getSelection();
      
      // A non-empty selection takes the target from the context's element; otherwise it comes from
      // the node.
      if ((selection != null) && (selection.length >= 1))
      {
        m_target = context.getElement().getData();
      }
      else
      {
        m_target = context.getNode().getData();
      }
      
      // Fall back to the element or node itself
      if (m_target == null)
      {
        m_target = 
            ((selection != null) && (selection.length >= 1)) ? 
              context.getElement() : context.getNode();
      }
    }
    else
    {
      m_copyContext = null;
    }
    // The property model is cleared on every context change, with or without a project, so
    // subclasses must supply a new one through setPropertyModel.
    m_model = null;
  }

  // Override this to apply a filter to the target in the update context.
  public Object getTarget()
  {
    return m_target;
  }
  
  // Override this to provide a property model instance.
  public PropertyModel getPropertyModel()
  {
    return m_model;
  }
  
  // optional methods
  public Customizer getCustomizer()
  {
    return null;
  }
  
  public Component[] getAdditionalTabPages()
  {
    return null;
  }
  
  // sub classes only
  protected void setPropertyModel(PropertyModel model)
  {
    m_model = model;
  }
  
  protected Context getCopyContext()
  {
    return m_copyContext;
  }
}
