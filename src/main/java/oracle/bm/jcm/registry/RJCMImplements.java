/*
 * Manages "implements" edges from a Java class to an interface by editing the class source through
 * the inherited interface helpers. Connections are validated before creation. Creating an edge
 * adds the interface and returns the ID that RJCMEdge.createEdge uses to build the edge.
 * Reparenting either end moves the interface entry with a remove followed by an add. Fully
 * removing the edge drops the interface from the source class.
 */
package oracle.bm.jcm.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.bm.jcm.shape.JCMImplements;
import oracle.ide.Ide;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;

@SuppressWarnings("serial")
public class RJCMImplements extends RJCMInheritance {

    /**
     * Define the data necessary for this relationship.
     */
    public RJCMImplements() {
        // The clause keeps its surrounding spaces because it is joined directly into the edge ID,
        // for example "a.B implements a.I".
        super(JCMImplements.class, "JavaImplements", " implements "); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /*
     * Add a new relationship to the modal element. Assume both elements are good matches for the relationship.
     */
    @Override
    protected String createRelationship(RegisteredEdge.EdgeContext context) {
        // Both ends' reference IDs are cast to JID to obtain qualified names, so each end must be
        // a resolved Java type reference.
        ElementReference srcRef = context.getSourceElement().getPrimaryElement();
        String srcName = ((JID) srcRef.getReferenceID()).getQualifiedName();

        ElementReference dstRef = context.getDestinationElement().getPrimaryElement();
        String dstName = ((JID) dstRef.getReferenceID()).getQualifiedName();

        JavaManager javaManager = JavaManager.getJavaManager(Ide.getActiveProject());
        // The source class is looked up in the active project's JavaManager and used without a
        // null check.
        SourceClass srcClass = javaManager.getSourceClass(srcName);

        // The ID is returned only if the updater commit succeeds. Otherwise null goes back to
        // RJCMEdge.createEdge, which then creates no edge.
        if (addInterface(srcClass, dstName)) {
            return srcName + m_clause + dstName;
        }

        return null;
    }

    /**
     * Is this a valid source for this type of relationship.
     *
     * @return true if it can be valid.
     */
    @Override
    public boolean isValidSource(EdgeTargetElement source) {
        String sourceType = source.getPrimaryElement().getType();

        // Only "JavaClass" qualifies as a source. "JavaInterface", "JavaEnum" and every other type
        // return false.
        if (sourceType.equals("JavaClass")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Only allow valid connections when creating a relationship.
     *
     * @return false if an invalid connection
     */
    @Override
    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination) {

        String sourceType = source.getPrimaryElement().getType();
        String destType = destination.getPrimaryElement().getType();
        // A destination nested inside the source is rejected before any type check.
        if (destination.getParentDiagramElement() == source) {
            return false;
        }
        // The only accepted pairing is class to interface; class to class, for instance, falls
        // through to false. Unlike RJCMExtends, no cycle check is made here.
        if (sourceType.equals("JavaClass")) { //$NON-NLS-1$
            if (destType.equals("JavaInterface")) { // implement multiple //$NON-NLS-1$
                return true;
            }
        }
        return false;
    }

    /**
     * The interface is removed from the old source class and added to the new one as two separate
     * commits, and neither result is checked. If the add fails, the removal still stands.
     */
    @Override
    protected void reparentSrc(DiagramEdge target, RegisteredEdge.EdgeContext edgeContext, JCMClassifier oldSrcShape) {
        JCMClassifier srcShape = (JCMClassifier) edgeContext.getSourceElement();
        JCMClassifier dstShape = (JCMClassifier) target.getDstNode();

        String dstName = ((JID) dstShape.getPrimaryElement().getReferenceID()).getQualifiedName();

        JavaManager javaManager = JavaManager.getJavaManager(Ide.getActiveProject());
        SourceClass srcClass = javaManager.getSourceClass(srcShape.getQualifiedName());
        SourceClass oldSrcClass = javaManager.getSourceClass(oldSrcShape.getQualifiedName());

        removeInterface(oldSrcClass, dstName);
        addInterface(srcClass, dstName);
    }

    @Override
    protected void reparentDst(DiagramEdge target, RegisteredEdge.EdgeContext edgeContext, JCMClassifier oldDstShape) {
        // The source comes from the existing edge and the new destination from the context. The
        // old destination is the edge's destination node as passed in by RJCMEdge.reparentEdge.
        JCMClassifier srcShape = (JCMClassifier) target.getSrcNode();
        JCMClassifier dstShape = (JCMClassifier) edgeContext.getDestinationElement();

        String dstName = ((JID) dstShape.getPrimaryElement().getReferenceID()).getQualifiedName();
        // The old destination's name comes from its JID, so the entry removed matches the name
        // used when the relationship was created.
        String oldDstName = ((JID) oldDstShape.getPrimaryElement().getReferenceID()).getQualifiedName();

        JavaManager javaManager = JavaManager.getJavaManager(Ide.getActiveProject());
        SourceClass srcClass = javaManager.getSourceClass(srcShape.getQualifiedName());

        removeInterface(srcClass, oldDstName);
        addInterface(srcClass, dstName);
    }

    @Override
    public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal) throws Exception {
        // The superclass removal runs first; the source edit happens only when removeTotal is
        // true.
        super.removeElement(element, removeTotal, removeInternal);

        // remove from list.
        if (removeTotal) {
            JCMClassifier srcShape = (JCMClassifier) ((DiagramEdge) element).getSrcNode();
            JCMClassifier dstShape = (JCMClassifier) ((DiagramEdge) element).getDstNode();

            JavaManager javaManager = JavaManager.getJavaManager(Ide.getActiveProject());
            SourceClass srcClass = javaManager.getSourceClass(srcShape.getQualifiedName());

            // The null check covers a source class that no longer exists in the project, in which
            // case nothing is edited.
            if (srcClass != null) {
                removeInterface(srcClass, dstShape.getQualifiedName());
            }
        }
    }

    @Override
    protected Icon fetchPresentationIcon(int iconSize) {
        // The edge uses the UML realization icon, and a new ImageIcon is built on each call.
        return new ImageIcon(RBaseShape.class.getResource("/oracle/bm/uml/images/realization.png"));
    }
}
