package oracle.bm.jcm.registry;

import java.awt.Frame;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.ide.model.Element;
import oracle.javatools.util.BundleLoader;

public abstract class RJCMEdge extends RBaseEdge {

    /**
     * Element type of the relationship.
     */
    protected final String       m_type;

    /**
     * Lingo for the actual java relationship: "implements" or "extends" generally.
     */
    protected final String       m_clause;

    private PropertyInfo[] m_propertyData = null;

    /**
     * clazz is handed to RBaseEdge unchanged. type is both the element type of new references and
     * the resource-key prefix. clause is placed between the two qualified names to form a
     * relationship ID.
     */
    public RJCMEdge(Class clazz, String type, String clause) {
        super(clazz);
        m_type = type;
        m_clause = clause;
    }

    /**
     * Create an edge for the new relationship.
     */
    @Override
    public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext context) throws Exception {
        // Find ID for new relationship, only if the source is writeable.
        String edgeID = null;
        JCMClassifier srcShape = (JCMClassifier) context.getSourceElement();
        if (srcShape.isWriteable(true)) {
            edgeID = createRelationship(context);
        }
        if (edgeID != null) {
            // The ID comes from the subclass, for example "a.B" + " extends " + "a.C" gives "a.B
            // extends a.C". It is paired with m_type to reference the new relationship.
            return createEdge(ElementReference.createElementReference(edgeID, m_type), context);
        } else {
            return null;
        }
    }

    /**
     * Reparent the 'src' or 'dest' end of an edge that is attached to this connector.
     *
     * @param target
     *            edge being reparented
     * @param isSrc
     *            'src' end (or 'dest' end) being attached to new connector.
     */

    @Override
    public void reparentEdge(DiagramEdge target, boolean isSrc, RegisteredEdge.EdgeContext edgeContext)
    throws Exception {
        // Both ends are read before super.reparentEdge runs. Subclasses treat the shape they
        // receive as the old end and take the new end from edgeContext.
        JCMClassifier srcShape = (JCMClassifier) target.getSrcNode();
        JCMClassifier dstShape = (JCMClassifier) target.getDstNode();

        // Nothing changes, neither the diagram nor the source, unless the source shape is
        // writeable.
        if (srcShape.isWriteable(true)) {
            super.reparentEdge(target, isSrc, edgeContext);

            // Now do the actual reparenting
            if (isSrc) {
                reparentSrc(target, edgeContext, srcShape);
            } else {
                reparentDst(target, edgeContext, dstShape);
            }
        }
    }

    protected abstract void reparentDst(DiagramEdge target, RegisteredEdge.EdgeContext edgeContext,
    JCMClassifier dstShape);

    protected abstract void reparentSrc(DiagramEdge target, RegisteredEdge.EdgeContext edgeContext,
    JCMClassifier srcShape);

    /*
     * Add a new relationship to the modal element. Assume both elements are good matches for the relationship.
     */
    protected abstract String createRelationship(RegisteredEdge.EdgeContext context);

    /**
     * Get the indicated presentation Name
     */
    @Override
    public String getPresentationName() {
        // The resource key is the type plus a suffix, for example "JavaExtends.presentationName".
        return BundleLoader.getBundle("oracle.bm.jcm.res.DiagramResource").getString(m_type + ".presentationName"); //$NON-NLS-1$
    }

    /**
     * Return true. allow editing source for extends, implements, and nests relationships.
     *
     * <p> If the relationship represents more than one element, then must also implement the editSource method.
     */
    @Override
    public boolean canEditSource(DiagramElement shape) {
        return true;
    }

    /**
     * Open the source associated with this diagram element for editing.
     */
    @Override
    public void editSource(Frame modalContext, DiagramElement shape) throws Exception {
        // Source is always opened from the edge's source node. Index 0 assumes that node
        // represents at least one element.
        DiagramElement classifier = ((BaseDiagramEdge) shape).getSrcNode();
        Element mainElement = classifier.getRegisteredElement().getRepresentedNodes(classifier)[0];

        JCMResolveUtil.OpenEditor(mainElement, shape);
    }


    /** Add 'Style'.
     */
    @Override
     public PropertyInfo[] getPropertyData() {
        // The combined list is built once, on first call, and reused after that.
        if (m_propertyData == null) {
            m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[] {
                                          ShapeProperties.s_EDGE_STYLE
                                      });
    }

        return m_propertyData;
    }

    /**
     * One can always copy-paste relationship.
     *
     * @return true
     */
    @Override
    public boolean isDuplicatable() {
        return true;
    }

    /**
     * Return true.
     */
    @Override
    public boolean isDuplicatableAtOtherLevels() {
        return true;
    }
}
