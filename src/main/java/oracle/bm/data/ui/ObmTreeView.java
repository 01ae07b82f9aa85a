package oracle.bm.data.ui;

import oracle.bm.diagrammer.DiagramView;

/**
 * This class is an ObmTreePropertyNode subclass that permits users to reach the
 * visual attributes of the view -- held in the DiagramView interface -- as a
 * client of the ObmTree class of browser widgets.
 * 
 */
public class ObmTreeView extends ObmTreeBasePropertyNode {

  protected ObmTreeView(DiagramView view) {
    m_object = view;
    m_nodes = new ObmTreePropertyNode[] {
        propLeaf("Key"),
        propLeaf("Mode"),
        propLeaf("TrackerMode"),
        propLeaf("TrackerState"),
        propLeaf("ZoomedIn"),
        propLeaf("ZoomedOut"),
        propLeaf("ZoomNormal"),
        propLeaf("ThisViewLocked"),
        propLeaf("ScrollBarEnabled")
    };
  }

  /**
   * The label is the view's own text; a null view fails here, not in the constructor.
   */
  public String toString() {
    return m_object.toString();
  }
}
