/*
 * Wraps each enumerated child as a diagram tree node. Open containers that have a shape set become
 * ObmTreeContainer nodes, shapes become ObmTreeShape nodes built from their data, and any other
 * object is cast to DiagramElement, which yields a node with no children.
 */
package oracle.bm.data.ui;

import java.util.Enumeration;
import java.util.Iterator;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramShape;

public class ShapeSetEnumeratorNode extends ObmTreeEnumeratorNode {

  public ShapeSetEnumeratorNode(String name, Iterator e) {
    super(name, e);
  }

  public ShapeSetEnumeratorNode(String name, Enumeration e) {
    super(name, e);
  }

  protected ObmTreePropertyNode wrapChildObject(Object o) {
    // The container test runs first, so an open container that is also a shape gets the container
    // view.
    if (o instanceof DiagramElementContainer &&
        ((DiagramElementContainer)o).openForBusiness() &&
        ((DiagramElementContainer)o).getShapeSet() != null) {
      return new ObmTreeContainer((DiagramElementContainer)o);
    } else if (o instanceof DiagramShape) {
      return new ObmTreeShape((DiagramShape)o);
    } else {
      return new ObmTreeShape((DiagramElement)o);
    }
  }

  protected static final String NAME_SHAPES = "Shapes";
}
