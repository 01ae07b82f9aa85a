package oracle.bm.data.ui;

import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramShape;

/**
 * Tree Node representation of a Diagram Element Container.
 * 
 */
public class ObmTreeContainer extends ObmTreeBasePropertyNode {
	protected static final String NAME_SHAPES = "Shapes";
	protected static final String NAME_DATAELEMENTS = "Data Elements";
	protected static final String NAME_VIEWS = "Views";

	/**
	 * Creates a new tree node instance from the given container.
	 *
	 * @param d
	 *            Container object
	 */
	protected ObmTreeContainer(DiagramElementContainer d) {
		m_object = d;
		// The cast requires the container to also be a DiagramShape, or construction throws
		// ClassCastException.
		m_nodes = new ObmTreePropertyNode[] { new ObmTreeShape(
				(DiagramShape) d), new ShapeSetEnumeratorNode(
				"Internal shapes", d.getShapeSet().elements()) };
	}

	/**
	 * Name of the tree node; the string form of the container.
	 * 
	 * @return String name of node
	 */
	@Override
	public String toString() {
		// Relies on the container's own toString; only a null result is replaced.
		String name = m_object.toString();
		if (name == null) {
			name = "<<No name>>";
		}
		return name;
	}
}
