/*
 * An abstract navigator node that holds an optional diagram and a fixed bitmask of attribute flags
 * set at construction. Setting a non-null diagram opens the node first. Two nodes are equal when
 * they share the same diagram instance, or, when neither has a diagram, the same URL.
 */
package oracle.bm.commonIde;

import oracle.bm.commonIde.node.AbstractNode;
import oracle.bm.diagrammer.Diagram;
import oracle.javatools.marshal.TransientMarker;

public abstract class ModelNode extends AbstractNode {

  public static final int s_HIDE_APPLICATION_NAVIGATOR = 0x0001;
  public static final int s_HIDE_SYSTEM_NAVIGATOR = 0x0002;
  /**
   * Both hide bits together, so the mask asks for hiding in every navigator.
   */
  public static final int s_HIDE_ALL_NAVIGATORS =
    s_HIDE_APPLICATION_NAVIGATOR | s_HIDE_SYSTEM_NAVIGATOR; // 0x0003
  public static final int s_NO_AUTO_CONSOLIDATE = 0x0004;  // Hand-managed navigator tree

  public static final String CLASSES = "classes";
  public static final String LOCATION = "location";

  /**
   * Specifies undefined location.
   */
  public static final int DEFAULT_X = -1;
  /**
   * Specifies undefined location.
   */
  public static final int DEFAULT_Y = -1;

  private final int m_attributes;
  private Diagram m_diagram = null;

  public ModelNode() {
    this(0);
  }

  public ModelNode(int diagramAttributes) {
    // Fixed for the node's lifetime; 0 from the no-argument constructor sets no flags.
    m_attributes = diagramAttributes;
  }

  public void setDiagram(Diagram diagram) {
    if (diagram != null) {
      try {
        // The node is opened before a diagram is stored; if opening fails, the error is printed
        // and the diagram is still stored.
        open();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    m_diagram = diagram;
  }

  /**
   * Returns the diagram set on this node, or null if none is set.
   * 
   * @return the Diagram of this node
   */

  public Diagram getDiagram() throws TransientMarker {
    return m_diagram;
  }

  public boolean hasModelNodeAttribute(int attribute) throws TransientMarker {
    // Every bit of the argument must be set. Attributes 0x0001 queried with s_HIDE_ALL_NAVIGATORS
    // (0x0003) give 0x0001 != 0x0003, so the result is false.
    return ((m_attributes & attribute) == attribute);
  }

  //
  // Overridden methods
  //  
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (o instanceof ModelNode) {
      ModelNode dropTarget = (ModelNode) o;
      // Diagrams are compared by identity, not by equals.
      if (getDiagram() == dropTarget.getDiagram()) {
        if (getDiagram() == null) {
          // Both diagrams are null here, so the URLs decide.
          return getURL().equals(dropTarget.getURL());
        }
        return true;
      }
    }
    return false;
  }
}
