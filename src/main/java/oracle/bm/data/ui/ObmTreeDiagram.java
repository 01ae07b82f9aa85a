package oracle.bm.data.ui;

import java.io.File;
import java.util.Enumeration;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;

/**
 * Tree Node representation of a diagram.
 * 
 */
public class ObmTreeDiagram extends ObmTreeBasePropertyNode {
	protected static final String NAME_SHAPES = "Shapes";
	protected static final String NAME_DATAELEMENTS = "Data Elements";
	protected static final String NAME_VIEWS = "Views";

	/**
	 * Creates a new tree node from the given diagram.
	 *
	 * @param d
	 *            Diagram to wrap
	 */
	protected ObmTreeDiagram(Diagram d) {
		m_object = d;
		// The match is on the class-name suffix, not instanceof. A subclass of AMDiagram with a
		// different name gets the shorter list, and a matched class must really be an AMDiagram
		// for the cast below.
		if (d.getClass().toString().endsWith("AMDiagram")) {
			// m_object was assigned first because propLeaf reads it.
			m_nodes = new ObmTreePropertyNode[] {
					propLeaf("PrimaryElement"),
					propLeaf("RegisteredDiagram"),
					propLeaf("DiagramName"),
					propLeaf("DiagramSize"),
					propLeaf("Directory"),
					propLeaf("GridSpacing"),
					propLeaf("NumberOfPages"),
					propLeaf("PageSize"),
					propLeaf("Uuid"),
					propLeaf("1stPageSize"),
					propLeaf("SwimlanePanelTopLeft"),
					propLeaf("NextY"),
					propLeaf("ShowSwimlanes"),
					propLeaf("ShowDefaultOrgUnit"),
					propLeaf("ParentActivityUsage"),
					new ShapeSetEnumeratorNode("Shapes", d.getShapeSet()
							.shapes()),
					new ShapeSetEnumeratorNode("ActShapes",
							((AMDiagram) d).getSwimlanePanelContents().shapes()),
					new ShapeSetEnumeratorNode("ShapeMap", d.getContentMap()
							.elements()) };

		} else {
			m_nodes = new ObmTreePropertyNode[] {
					propLeaf("PrimaryElement"),
					propLeaf("RegisteredDiagram"),
					propLeaf("DiagramName"),
					propLeaf("DiagramSize"),
					propLeaf("Directory"),
					propLeaf("GridSpacing"),
					propLeaf("NumberOfPages"),
					propLeaf("PageSize"),
					propLeaf("Uuid"),
					new ShapeSetEnumeratorNode("Shapes", d.getShapeSet()
							.shapes()),
					new ShapeSetEnumeratorNode("ShapeMap", d.getContentMap()
							.elements()) };
		}
	}

	/**
	 * Name of the tree node; the diagram name without its directory.
	 * 
	 * @return String name of node
	 */
	@Override
	public String toString() {
		String name = ((Diagram) m_object).getDiagramName();
		if (name == null) {
			name = "<<No name>>";
		}
		// Keeps only the text after the last separator; for "dir/sub/flow" this gives "flow". With
		// no separator, lastIndexOf returns -1 and the whole name is kept.
		int slash = name.lastIndexOf(File.separatorChar);
		return name.substring(slash + 1);
	}

	/**
	 * Specialized enumerator node that wraps InfoTuple objects using
	 * ObmTreeInfoTuple.
	 *
	 * @see ObmTreeInfoTuple
	 */
	class ElementEnumeratorNode extends ObmTreeEnumeratorNode {
		/**
		 * Creates a specialized enumerator node from the given Enumeration.
		 *
		 * @param e
		 *            Enumeration of InfoTuple objects
		 * @see ObmTreeInfoTuple
		 */
		public ElementEnumeratorNode(Enumeration e) {
			super(NAME_DATAELEMENTS, e);
		}

		/**
		 * Wraps the given InfoTuple into a new ObmTreeInfoTuple.
		 *
		 * @return ObmTreeInfoTuple generated from the given InfoTuple
		 * @see ObmTreeInfoTuple
		 */
		@Override
		protected ObmTreePropertyNode wrapChildObject(Object o) {
			return new ObmTreeInfoTuple((InfoTuple) o);
		}
	}

	/**
	 * Specialized enumerator node that wraps DiagramView objects using
	 * ObmTreeView.
	 *
	 * @see ObmTreeView
	 */
	class ViewEnumeratorNode extends ObmTreeEnumeratorNode {
		/**
		 * Creates a specialized enumerator node from the given Enumeration.
		 *
		 * @param e
		 *            Enumeration of DiagramView objects
		 * @see ObmTreeView
		 */
		public ViewEnumeratorNode(Enumeration e) {
			super(NAME_VIEWS, e);
		}

		/**
		 * Wraps the given View into a new ObmTreeView.
		 *
		 * @return ObmTreeView generated from the given DiagramView
		 * @see ObmTreeView
		 */
		@Override
		protected ObmTreePropertyNode wrapChildObject(Object o) {
			return new ObmTreeView((DiagramView) o);
		}
	}
}
