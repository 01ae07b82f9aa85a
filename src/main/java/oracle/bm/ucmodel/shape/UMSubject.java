/*
 * Defines a subject node that reuses the actor node's iconic and symbolic forms. Its expanded form
 * is a container laid out by SystemBoundaryLayout with a path label and a name label only. When
 * the node is expanded, loading collects every element scoped to this subject and syncs the
 * internal shapes to that set. The fixed-size outline is drawn as grab bars at the extent's four
 * corners.
 */
package oracle.bm.ucmodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.shape.layout.BaseContainerShapeLayout;
import oracle.bm.render.DrawingContext;
import oracle.bm.uml.metamodel.MMScopeOf;

public class UMSubject extends UMActor {
	private static final boolean SHOW_TAB = false;

	public UMSubject(ElementReference ref) {
		super(ref);
	}

	public UMSubject(InfoMap rootNode) {
		super(rootNode);
	}

	// Create the expanded symbolic representation 
	protected void createExpandedSymbolicShapes() {
		BaseContainerShapeLayout layoutManager;
		InfoMap t_layoutConstraints = getLayoutConstraintObject();
		
		// no saved value, generating a new object
		if (t_layoutConstraints == null) {
			// The layout receives only pathOfClass and nameOfShape.
			layoutManager = new SystemBoundaryLayout(this, false);
		} else {
			layoutManager = new SystemBoundaryLayout(t_layoutConstraints, this, false);
		}
		// The boundary is not fixed in size, so the container can be resized.
		layoutManager.setFixedSize(false);

		createShapes(new String [] {"pathOfClass", "nameOfShape"}, new String [] {"TEXT", "FORMATTED"}, layoutManager);
	}
	
	protected void loadOtherData(IProjectCache rcu, DataElement de) throws Exception {
		super.loadOtherData(rcu, de);

		if (isExpanded()) {
			// Each scope-of element that references this subject is followed to its scoped
			// element, and unresolved ones come back null and are skipped. The set drops
			// duplicates, so an element scoped twice becomes a single internal shape.
			List list = rcu.getReferencingElements(de, MMScopeOf.SUBJECT_REFERENCE);
			Set childList = new HashSet();

			for (Iterator it = list.iterator(); it.hasNext();) {
				DataElement scopeOf = (DataElement)it.next();
				DataElement element = rcu.getReferencedElement(scopeOf,
								MMScopeOf.ELEMENT_REFERENCE, IUnresolvedElementManager.s_NULL_OBJECT);

				if (element != null) {
					childList.add(oracle.bm.common.Util.makeER(element));
				}
			}

			// An empty set, meaning nothing is scoped to the subject, is passed on as an empty
			// array.
			verifyInternalShapeList((ElementReference[])childList.toArray(new ElementReference [childList.size()]));
		}
	}
	
	// draws grab bars at the four corners of the extent
	protected void drawFixedSizeOutline(DrawingContext dc) {
		// One point object is moved around the corners in the order top-left, bottom-left,
		// bottom-right, top-right, and each grab bar is drawn as the point reaches it.
		Rectangle2D.Float extent = getExtentStorage();
		Point2D.Float point = new Point2D.Float(extent.x, extent.y);
		dc.drawGrabBar(point, false);
		point.setLocation(extent.x, extent.y + extent.height);
		dc.drawGrabBar(point, false);
		point.setLocation(extent.x + extent.width, extent.y + extent.height);
		dc.drawGrabBar(point, false);
		point.setLocation(extent.x + extent.width, extent.y);
		dc.drawGrabBar(point, false);
	}


}
