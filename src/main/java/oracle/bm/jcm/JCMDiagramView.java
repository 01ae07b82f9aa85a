package oracle.bm.jcm;

import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;

/**
 * JCMDiagramView.
 *
 */
public class JCMDiagramView extends BaseDiagramView
{  
  /**
   * Constructor.
   * @param doc Diagram to be viewed.
   */
  public JCMDiagramView(Diagram doc)
  {
    // Adds no behaviour; all viewing comes from BaseDiagramView.
    super(doc);  
  }
}
