/*
 * Builds and updates the pseudo-state nodes of an activity diagram. A type string fixed when the
 * module is made picks which kind of pseudo-state the interactive createNode adds; without one,
 * that call returns null, and nodes made from an existing reference default to the OR type. New
 * pseudo-states are created through the diagram's cachePseudostate under its parent activity, then
 * wrapped in an AMPseudoStateNode that follows the diagram's swimlane setting. Removal from the
 * diagram is allowed only as a destroy, while cutting is always allowed.
 */
package oracle.bm.activitymodel.registry;

import java.awt.Frame;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.baseactivitymodel.registry.RAMBasePseudoStateNode;
import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.uml.metamodel.MMD_PseudostateType;

/**
 * Registry access module for pseudo state nodes.
 * 
 */
public class RAMPseudoStateNode extends RAMBasePseudoStateNode {
    /**
     * Pseudo-state type given to the one-argument constructor; null when the no-argument
     * constructor is used.
     */
    private String m_storedType = null;

    public RAMPseudoStateNode() {
        super(AMPseudoStateNode.class);
    }
    
    public RAMPseudoStateNode(String type) {
        this();
        m_storedType = type;
    }
    
    @Override
    public DiagramNode createNode(Frame modalContext, boolean prompt, DiagramElementContainer parentContext) throws Exception {
        // A module made without a type cannot create a node interactively, so it yields null.
        if (m_storedType == null)
            return null;

        return createNode(m_storedType, (AMDiagram)parentContext.getDiagram());
    }
    
    @Override
    public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer parentContext) {
        // With no stored type, a node over an existing element is shown as an OR pseudo-state.
        if (m_storedType == null)
            return createNode(elemRef, MMD_PseudostateType.OR, parentContext);
        
        return createNode(elemRef, m_storedType, parentContext);
    }

    public DiagramNode createNode(ElementReference elemRef, String type, DiagramElementContainer parentContext) {
        return new AMPseudoStateNode(elemRef, type, ((AMDiagram)parentContext.getDiagram()).isShowSwimlanes());
    }

    public DiagramNode createNode(String type, AMDiagram doc) throws Exception {
        ElementReference erAct = doc.getParentActivity();
        // Stays null when the diagram has no parent activity, and is then passed to
        // cachePseudostate as null.
        CID idAct = null;

        if (erAct == null) {
            System.err.println("TODO - this must never happen - sort it out");
        } else {
            idAct = (CID)erAct.getReferenceID();
        }

        DataElement de = doc.cachePseudostate(null, type, idAct);
        // If no element was cached, or wrapping it in a reference fails, the method falls through
        // and returns null rather than throwing.
        if (de != null) {
            try {
                ElementReference elemRef = Util.makeER(de);

                return new AMPseudoStateNode(elemRef, type, doc.isShowSwimlanes());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    public void updateNode(AMPseudoStateNode node, String type, AMDiagram doc) throws UnresolvedElementException {
        // The element is re-cached only when the requested type differs from the node's current
        // one; either way the node is made visible afterwards.
        if (!type.equals(node.getType())) {
            doc.cachePseudostate((DataElement) node.getPrimaryElement().getElementReferenced(doc.getApplicationContext()), type);
        }

        node.setVisible(true);
    }

    @Override
    public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal) throws Exception {
        super.removeElement(element, true, removeTotal);
    }

    @Override
    public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, boolean destroy) {
        // Only a destroy defers to the base class check.
        if (destroy) {
            return super.isRemovableFromContext(shapes, element, destroy);
        } else {
            // Do not allow removal "from" this diagram - user either needs to
            // cut/paste if moving to another context or hit remove.
            return false;
        }
    }
    
    @Override
    public boolean isCutableFromContext(ShapeSet shapes, DiagramElement element) {
        return true;
    }

    /**
     * Pseudo-state nodes offer no slot for renaming.
     */
    @Override
    protected boolean hasRenamableSlot() {
        return false;
    }
}
