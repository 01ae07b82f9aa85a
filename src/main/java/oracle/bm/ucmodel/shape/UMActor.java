/*
 * Defines an actor node for use-case diagrams and chooses its labels for iconic and symbolic
 * display. Both forms stack three labels in a column layout, which is rebuilt from saved
 * constraints when they exist. The iconic form uses an image where the symbolic form uses
 * stereotype text. The extent frame is hidden in the iconic state. On load, communicate
 * connections between the actor and use-case references are checked in addition to the
 * generalizations the base class checks.
 */
package oracle.bm.ucmodel.shape;

import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.render.DrawingContext;
import oracle.bm.uml.metamodel.MMCommunicate;

public class UMActor extends UMBaseClassifier {

	public UMActor(ElementReference ref) {
		super(ref);
	}

	public UMActor(InfoMap rootNode) {
		super(rootNode);
	}

	/**
	 * The two arrays pair up by index, so each name's position must match its kind, for example
	 * "iconOfShape" with "IMAGE".
	 */
	protected void createIconShapes() {
		ColumnShapeLayout csl;
		InfoMap t_layoutConstraints = getLayoutConstraintObject();
		
		// no saved value, generating a new object
		if (t_layoutConstraints == null) {
			csl = new ColumnShapeLayout(this, false, false);
		} else {
			csl = new ColumnShapeLayout(t_layoutConstraints, this, false, false);
		}
		// The icon form leaves the column header unfilled, while the symbolic form keeps the
		// layout default.
		csl.setFillHeader(false);
		
		createShapes(new String[] {"iconOfShape", "pathOfClass", "nameOfShape"},
					 new String[] {"IMAGE", "TEXT", "FORMATTED"}, csl);
	}

	protected void createSymbolicShapes() {
		ColumnShapeLayout csl;
		InfoMap t_layoutConstraints = getLayoutConstraintObject();
		
		// no saved value, generating a new object
		if (t_layoutConstraints == null) {
			csl = new ColumnShapeLayout(this, false, false);
		} else {
			csl = new ColumnShapeLayout(t_layoutConstraints, this, false, false);
		}
		
		createShapes(new String[] {"stereotypeOfClass", "pathOfClass", "nameOfShape"},
					 new String[] {"TEXT", "TEXT", "FORMATTED"}, csl);
	}

	/**
	 * The frame is hidden only when the node state is exactly "iconic", and it is shown for any
	 * other or null state.
	 */
	public boolean isExtentShown() {
		return !"iconic".equals(getNodeState());
	}

	/**
	 * Runs the base class's generalization check first, then checks communicate links using the
	 * actor and use-case references.
	 */
	protected void loadConnections(IProjectCache bmc, DataElement de, boolean first) throws Exception {
		super.loadConnections(bmc, de, first);

		verifyConnectionsUsage(bmc, de, MMCommunicate.TYPE$, MMCommunicate.ACTOR_REFERENCE, 
											   MMCommunicate.USECASE_REFERENCE, true);
	}

	/**
	 * When zoomed out only the name and icon labels are kept.
	 */
	public String[] getZoomedOutShapes() {
		return new String[] {"nameOfShape", "iconOfShape"};
	}

	// using simple highlight for use cases as they have formatted shapes as labels
	public void drawSimpleHighlight(DrawingContext dc) {
		super.drawSimpleHighlight(dc);
	}
	
	
}
