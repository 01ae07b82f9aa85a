// Stand-in for the IDE host's property inspector window.
package oracle.ide.inspector;

import java.awt.Component;
import javax.swing.SwingUtilities;
import oracle.bali.inspector.PropertyInspector;
import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.Subject;
import oracle.ide.model.UpdateMessage;
import oracle.ide.view.View;

/**
 * The view that shows the properties of what a context selects. {@link #inspect(Context)} finds
 * the model through the {@link InspectorFactory} (the inspectables get a copy of the context whose
 * view is this window) and observes the model's subjects (for an inspectable's own model, the
 * selected nodes) to show changes.
 */
public class InspectorWindow extends View
{
  private static InspectorWindow s_instance;

  private final PropertyInspector m_inspector = new PropertyInspector();
  private Subject[] m_subjects = new Subject[0];
  private final Observer m_observer = new Observer()
  {
    public void update(Object observed, UpdateMessage change)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          PropertyModel pm = m_inspector.getModel();
          if (pm != null)
          {
            pm.invalidateValueData();
          }
          m_inspector.refresh();
        }
      });
    }
  };

  public InspectorWindow()
  {
    m_inspector.setName("PropertyInspector");
  }

  /** Returns the main window's inspector. */
  public static synchronized InspectorWindow getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new InspectorWindow();
    }
    return s_instance;
  }

  public Component getGUI()
  {
    return m_inspector;
  }

  public PropertyInspector getPropertyInspector()
  {
    return m_inspector;
  }

  public String getTitleName()
  {
    return "Properties";
  }

  /**
   * Shows the properties of what the context selects (nothing when null).
   */
  public void inspect(Context context)
  {
    detachSubjects();
    PropertyModel model = null;
    if (context != null)
    {
      Context c = new Context(context);
      c.setView(this);
      setContext(c);
      model = InspectorFactory.getInstance().getPropertyModel(c);
      Object[] subjects = model instanceof IdePropertyModel ? ((IdePropertyModel) model).getSubjects() : c.getSelection();
      m_subjects = new Subject[subjects != null ? subjects.length : 0];
      for (int i = 0; i < m_subjects.length; i++)
      {
        if (subjects[i] instanceof Subject && (model instanceof IdePropertyModel || subjects[i] instanceof Node))
        {
          m_subjects[i] = (Subject) subjects[i];
          m_subjects[i].attach(m_observer);
        }
      }
    }
    m_inspector.setModel(model);
    fireViewSelectionChanged(new oracle.ide.view.ViewSelectionEvent(this));
  }

  private void detachSubjects()
  {
    for (int i = 0; i < m_subjects.length; i++)
    {
      if (m_subjects[i] != null)
      {
        m_subjects[i].detach(m_observer);
      }
    }
    m_subjects = new Subject[0];
  }
}
