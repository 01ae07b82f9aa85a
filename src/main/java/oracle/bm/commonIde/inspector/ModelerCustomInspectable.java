package oracle.bm.commonIde.inspector;

import oracle.bali.inspector.PropertyInspector;
import oracle.ide.Context;
import oracle.ide.inspector.InspectorWindow;
import oracle.ide.view.ViewSelectionEvent;
import oracle.ide.view.ViewSelectionListener;

/**
 * Base class for all the modeler's AOs, which need to exclusively control the
 * following settings of the inspector window.
 * <UL>
 * <LI> Set the inspector in the Categorized mode
 * <LI> Disable the intersection mode
 * <LI> Set alphabetize properties within groups to false.
 * <LI> Show read-only properties as well.
 * </UL>
 * By default these settings are restored when the user switches to
 * some other object for inspection.
 * Extending classes that want to override these settings may do so by
 * implementing the createState API. The InspectorState instance returned by
 * this API is used to customize the state of the PropertyInspector.
 */
public abstract class ModelerCustomInspectable extends AbstractInspectable
  implements ViewSelectionListener
{
  private InspectorWindow m_inspectorWindow = null;
  private InspectorState m_state = null;
  
  /**
   * A non-null context must have an InspectorWindow as its view, or the cast throws
   * ClassCastException. A null context restores the captured settings and detaches the listener.
   */
  public void setContext(Context context)
  {
    super.setContext(context);
    
    if (context != null)
    {
      m_inspectorWindow = (InspectorWindow)context.getView();
      enableCustomFeatures(m_inspectorWindow);
      m_inspectorWindow.addViewSelectionListener(this);
    }
    else
    {
      // This runs before the window reference is cleared, because restoring needs the window. With
      // no window it does nothing.
      disableCustomFeatures(m_inspectorWindow);
      if (m_inspectorWindow != null)
      {
        m_inspectorWindow.removeViewSelectionListener(this);
      }
      m_inspectorWindow = null;
      m_state = null; // clear the state.
    }
  }
  
  public void viewSelectionChanged(ViewSelectionEvent e)
  {
    // Any selection change in the inspector window restores its settings and detaches this object.
    setContext(null);
  }
  
  /**
   * Create an InspectorState instance for the given inspector window.
   * This method must not copy any state of the given inspector window.
   * <p>
   * By default, this implementation returns an instance of DefaultInspectorState
   */
  protected InspectorState createState(InspectorWindow inspectorWindow)
  {
     return new DefaultInspectorState();
  }
  
  private void enableCustomFeatures(InspectorWindow inspectorWindow)
  {
    if ( inspectorWindow != null )
    {
      // The state is created and applied at once, so it records the window's settings before they
      // are changed.
      m_state = createState(inspectorWindow);
      m_state.set(inspectorWindow);
    }
    else
    {
      m_state = null;
    }
  }
  
  private void disableCustomFeatures(InspectorWindow inspectorWindow)
  {
    if ( inspectorWindow != null )
    {
      // m_state is non-null here, because enableCustomFeatures creates it whenever a window is
      // recorded.
      m_state.restore(inspectorWindow);
    }
  }
  
  /**
   * Following are the default settings for the inspector window.
   * Categorized: True.
   * Intersection: False
   * alphabetizeSubGroups: False
   * readOnlyIncluded: True
   */
  protected class DefaultInspectorState implements InspectorState
  {
    /**
     * These fields hold the window's settings as captured by set, and restore writes them back.
     */
    private boolean m_wasCategorized = false;
    private boolean m_wasIntersection = false;
    private boolean m_wasAlphabetized =  false;
    private boolean m_wasReadOnlyIncluded = false;
    
    public void set(InspectorWindow inspectorWindow)
    {
      PropertyInspector pi = inspectorWindow.getPropertyInspector();
      
      // Each setting is captured before it changes and is written only when it differs from the
      // wanted value.
      m_wasCategorized = pi.isCategorized();
      if ( m_wasCategorized != isCategorized() )
      {
        pi.setCategorized(isCategorized());
      }
      
      m_wasIntersection = pi.isIntersection();
      if ( m_wasIntersection != isIntersection() )
      {
        pi.setIntersection(isIntersection());
      }
      
      m_wasAlphabetized = pi.isAlphabetizeGroupProperties();
      if ( m_wasAlphabetized != isAlphabetized() )
      {
        pi.setAlphabetizeGroupProperties(isAlphabetized());
      }
      
      m_wasReadOnlyIncluded = pi.isReadOnlyIncluded();
      if ( m_wasReadOnlyIncluded != isReadOnlyIncluded() )
      {
        pi.setReadOnlyIncluded(isReadOnlyIncluded());
      }
    }
    
    public void restore(InspectorWindow inspectorWindow)
    {
      PropertyInspector pi = inspectorWindow.getPropertyInspector();
      
      // Compared with the current value, so a setting the user changed in the meantime is still
      // reset to the captured one.
      if (pi.isCategorized() != m_wasCategorized)
      {
        pi.setCategorized(m_wasCategorized);
      }
      if (pi.isIntersection() != m_wasIntersection)
      {
        pi.setIntersection(m_wasIntersection) ;
      }
      if (pi.isAlphabetizeGroupProperties() != m_wasAlphabetized)
      {
        pi.setAlphabetizeGroupProperties(m_wasAlphabetized);
      }
      if (pi.isReadOnlyIncluded() != m_wasReadOnlyIncluded)
      {
        pi.setReadOnlyIncluded(m_wasReadOnlyIncluded);
      }
    }
    
    /**
     * Return the setting for whether this inspector window needs 
     * categorized view
     */
    protected boolean isCategorized() { return true; }
    
    /**
     * Return the setting for whether this inspector window needs
     * intersection view
     */
    protected boolean isIntersection() { return false; }
    
    /**
     * Return the setting for whether this inspector window needs
     * alphabetized properties support
     */
    protected boolean isAlphabetized() { return false; }
    
    /**
     * Return the setting for whether this inspector window needs
     * readonly properties support
     */
    protected boolean isReadOnlyIncluded() { return true; }
  }
}
