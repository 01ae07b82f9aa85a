package oracle.bm.jcm;

import java.io.Serializable;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.BaseDiagram;
import oracle.bm.diagrammer.DiagrammerConstants;

/**
 * Main diagram model representing a diagram, subclass of the common
 * diagramming component diagram.
 * 
 * @see oracle.bm.diagrammer.Diagram
 */
public class JCMDiagram
extends BaseDiagram
implements DiagrammerConstants, Serializable
{  
  /**  
   * Constructor.
   * @param appContext The application context.  
   * @param viewFactoryKey Key for the view registry specifying which viewer
   * application to use.
   * @param label Optional label for the diagram.
   */
  public JCMDiagram(AppContext appContext, String viewFactoryKey, String label)
  {
    // Adds nothing to BaseDiagram. JCMModelAddin keys the migrator by the simple name
    // "JCMDiagram", so renaming this class changes that key.
    super(appContext, viewFactoryKey, label);
  }
}
