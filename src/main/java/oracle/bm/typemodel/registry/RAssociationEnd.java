package oracle.bm.typemodel.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.RDataElementDataSlot;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.typemodel.redact.AssociationMultiplicityRedactor;
import oracle.bm.uml.metamodel.MMAssociationEnd;

/**
 * The registry information for an <code>AssociationEnd</code>.
 * <p>
 */
public class RAssociationEnd extends RDataElementDataSlot {
	/**
	 * Gets a redactor for this data registration based on what property is to be redacted.
	 * 
	 * @param view
	 *            the diagram view the data registration belongs to.
	 * @param type
	 *            the type of the associated child.
	 * @param key
	 *            the key into the registry that describes what is being redacted. This is generally the property, such
	 *            as MMUMLAttribute.NAME.
	 * @return a redactor of the appropriate type for inline editing
	 */
	public Redactor getRedactor(DiagramView view, String type, String key) {

		Redactor retval = null;
		// Only the multiplicity key gets the dedicated redactor. Every other key falls through to
		// the superclass, including null, because equals is called on the property name.
		String property = MMAssociationEnd.MULTIPLICITY.getName();

		if (property.equals(key)) {
			// Assumes the document's application context is a CmnAppContext; anything else throws
			// ClassCastException.
			retval = new AssociationMultiplicityRedactor((CmnAppContext) view.getDoc().getApplicationContext(), view);
		} else {
			retval = super.getRedactor(view, type, key);
		}

		return retval;
	}

	/**
	 * Determines if popup items are available for the given <code>DiagramElement</code>.
	 * 
	 * @param item
	 *            the <code>DiagramElement</code> being tested.
	 * @return <code>false</code> as there are no additional popup items to be added.
	 */
	public boolean hasPopupItems(DiagramElement item) {
		return false;
	}
	
	   /**
	    * Removes the owning edge of the element from the context.
	    *
	    * @param element  The <code>DiagramElement</code> being deleted
	    * @param destroy  Is the shape total being removed, or just being removed from the diagram 
	    * @param internal The deletion is internally caused.
	    * @exception Exception thrown on error.
	    */
	   public void removeElement(DiagramElement element, boolean destroy, boolean internal) throws Exception {	   
	      DiagramElement edge = null;
	      // Walks up from the element itself to the nearest ancestor that is a diagram edge.
	      // Removing an end therefore removes its whole edge, through that edge's own
	      // registration. With no edge ancestor, nothing is removed.
	      for(edge = element; edge != null && !edge.isDiagramEdge(); edge = edge.getParentDiagramElement());
	      if(edge!= null) {
	         edge.getRegisteredElement().removeElement(edge, destroy, internal);
	      }
	   }
}
