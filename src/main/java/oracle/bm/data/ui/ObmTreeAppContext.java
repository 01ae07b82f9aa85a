package oracle.bm.data.ui;

import java.util.Enumeration;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;

/**
 * Tree Node representation of an application context.
 * 
 */
public class ObmTreeAppContext extends ObmTreeBasePropertyNode {
	private static final String NAME_APPCONTEXT = "Application Context";
	private static final String NAME_DIAGRAMS = "Diagrams";

	protected ObmTreeAppContext(AppContext app) {
		m_object = app;
		// Only the current diagram becomes a child, not every diagram of the context.
		m_nodes = new ObmTreePropertyNode[] { new ObmTreeDiagram(app
				.getCurrentDiagram()) };
	}

	/**
	 * Name of the tree node.
	 *
	 * @return String name of node
	 */
	@Override
	public String toString() {
		return NAME_APPCONTEXT;
	}

	/**
	 * Specialized enumerator node that wraps Diagram objects using
	 * ObmTreeDiagram.
	 *
	 * @see ObmTreeDiagram
	 */
	public class DiagramEnumeratorNode extends ObmTreeEnumeratorNode {
		/**
		 * Creates a specialized enumerator node from the given Enumeration.
		 *
		 * @param e
		 *            Enumeration of Diagram objects
		 * @see ObmTreeDiagram
		 */
		public DiagramEnumeratorNode(Enumeration e) {
			super(NAME_DIAGRAMS, e);
		}

		/**
		 * Wraps the given Diagram into a new ObmTreeDiagram instance.
		 *
		 * @return ObmTreeDiagram generated from the given Diagram
		 * @see ObmTreeDiagram
		 */
		@Override
		protected ObmTreePropertyNode wrapChildObject(Object o) {
			return new ObmTreeDiagram((Diagram) o);
		}
	}
}
