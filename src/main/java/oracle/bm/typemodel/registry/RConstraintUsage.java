package oracle.bm.typemodel.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.data.DataElement;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.impl.GenericDottedEdge;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMConstraint;
import oracle.bm.uml.metamodel.MMConstraintUsage;
import oracle.ide.util.Assert;

/**
 * Registry class for the constraint usage edge.
 * <p>
 */
public class RConstraintUsage extends CR2WayEdge {
	/**
	 * Creates a <tt>RConstraintUsage</tt>.
	 */
	public RConstraintUsage() {
		this(GenericDottedEdge.class);
	}

	/**
	 * Creates a <tt>RConstraintUsage</tt> producing edges of the given class.
	 */
	public RConstraintUsage(Class classToCreate) {
		// The source side is the constraint reference and the target side is the element
		// reference.
		super(classToCreate, MMConstraintUsage.TYPE$, null, MMConstraintUsage.CONSTRAINT_REFERENCE, null,
				MMConstraintUsage.ELEMENT_REFERENCE, false);
	}

	/**
	 * Answers True if the source edge is a valid source for ConstraintUsage (Constraint)
	 */
	public boolean isValidSource(EdgeTargetElement source) {
		// Exact type-name match: only an element whose type string equals MMConstraint.TYPE$
		// qualifies, not its subtypes.
		boolean isValidSource = false;
		String sourceType = source.getPrimaryElement().getType();
		if (sourceType.equals(MMConstraint.TYPE$)) {
			isValidSource = true;
		}

		return isValidSource;
	}

	/**
	 * Answers True if the source and destination edges are a valid permutations for ConstraintUsage (Constraint
	 * Everything Else since basically any class is valid)
	 */
	public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination) {
		boolean isValidConnection = false;
		String sourceType = null;
		String destType = null;

		// A null source or destination leaves the connection invalid.
		if (source != null) {
			sourceType = source.getPrimaryElement().getType();

			if (destination != null) {
				destType = destination.getPrimaryElement().getType();

				// Both type names must be known meta elements before anything is resolved.
				if (MetaElementFetcher.existsMetaElement(sourceType)
						&& MetaElementFetcher.existsMetaElement(destType)) {
					try {
						// The fetched meta element is not used. A failure here, or while resolving
						// the destination, is logged and rejects the connection.
						MetaElementFetcher.fetchMetaElement(sourceType);
						Object destination1 = destination.getPrimaryElement().getElementReferenced(
								destination.getDiagram().getApplicationContext(),
								IUnresolvedElementManager.s_NULL_OBJECT);

						// Any destination that resolves to a DataElement is accepted; its type is
						// not checked.
						if (sourceType.equals(MMConstraint.TYPE$) && destination1 instanceof DataElement) {
							isValidConnection = true;
							isValidConnection = true;
						}
					} catch (Exception e) {
						Assert.printStackTrace(e);
						return false;
					}

					// Source and destination must be different objects, so an edge from a shape
					// back to itself is rejected.
					isValidConnection = isValidConnection && (source != destination);
				}
			}
		}
		return isValidConnection;
	}

	/**
	 * Determines whether the element can be removed from the context; only when it is being destroyed.
	 * 
	 * @param set the set of shapes involved.
	 * @param element the element being tested.
	 * @param destroy is the shape is being destroyed or removed from the context?
	 */
	public boolean isRemovableFromContext(ShapeSet set, DiagramElement element, boolean destroy) {
		// Removable from the context only when destroyed.
		if (destroy)
			return true;
		else
			return false;
	}

	/**
	 * Constraint usages do not have a hit test ignore type.
	 * 
	 * @param rs the registered shape.
	 * @return <code>false</code>
	 */
	public boolean hasHitTestIgnoreType(RegisteredShape rs) {
		return false;
	}

	/**
	 * Loads the icon for use in the palette.
	 * 
	 * @param iconSize the size of the icon to be loaded.
	 * @return the icon associated with this type.
	 */
	protected Icon fetchPresentationIcon(int iconSize) {
		// The same icon is used for every iconSize.
		return new ImageIcon(RConstraintUsage.class.getResource("/oracle/bm/uml/images/constraintUsage.png"));
	}

	/**
	 * This class overrides the IsValidSource and isValidConnection issues and enforces EXACT type matches here.
	 */
	public boolean hasStrictReferenceChecking() {
		return true;
	}

	/**
	 * Determines if a <code>DiagramElement</code> is editable. This is a true allow check that is used by certain
	 * operations like drag and drop. This call is not meant to be a "quick check" before one of these operations is
	 * attempted. Non-allowed operations are blocked internally.
	 * 
	 * @param shape the element to be tested.
	 * @return <code>true</code> if the element can be moved, <code>false</code> if it cannot.
	 */
	public boolean isEditable(DiagramElement shape) {
		// No element is ever editable through this registration.
		return false;
	}
}
