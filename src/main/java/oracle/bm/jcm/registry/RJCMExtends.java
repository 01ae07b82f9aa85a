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
import oracle.bm.jcm.shape.JCMExtends;
import oracle.ide.Ide;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.JavaHasType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;

@SuppressWarnings("serial")
public class RJCMExtends extends RJCMInheritance {

    /**
     * Define the data necessary for this relationship.
     */
    public RJCMExtends() {
        super(JCMExtends.class, "JavaExtends", " extends "); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /*
     * Add a new relationship to the modal element. Assume both elements are good matches for the relationship.
     */
    @Override
    protected String createRelationship(RegisteredEdge.EdgeContext context) {
        // Since class/interface, do not worry about "extends"
        ElementReference srcRef = context.getSourceElement().getPrimaryElement();
        String srcName = ((JID) srcRef.getReferenceID()).getQualifiedName();

        ElementReference dstRef = context.getDestinationElement().getPrimaryElement();
        String dstName = ((JID) dstRef.getReferenceID()).getQualifiedName();

        JavaManager javaManager = JavaManager.getJavaManager(Ide.getActiveProject());
        SourceClass srcClass = javaManager.getSourceClass(srcName);
        // && binds before ||. An interface source first tries addInterface. setSuperType runs for
        // a class, and also when that add does not commit.
        if (srcClass.isInterface() && addInterface(srcClass, dstName) ||
            setSuperType(srcClass, dstName)) {
            // The returned ID is, for example, "a.B extends a.C". null means no edge is created.
            return srcName + m_clause + dstName;
        }
        return null;
    }


    /**
     * Only allow valid connections when creating a relationship.
     *
     * @return false if an invalid connection
     */
    @Override
    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination) {
        boolean retVal = true;
        String sType = source.getPrimaryElement().getType();
        String dType = destination.getPrimaryElement().getType();

        // Regardless of type, destination must not be source or contained by source or be a different type.
        retVal = (retVal && (source != destination) &&
                  (destination.getParentDiagramElement() != source) &&
        sType.equals(dType));

        // Enums cannot extend anything
        retVal = retVal && !sType.equals("JavaEnum"); //$NON-NLS-1$

        // If retVal remains true, still have to be sure that adding the relationship does not create a cycle.
        if (retVal) {
            // If the destination is already a subtype of the source, adding this link would make
            // the hierarchy cyclic. If either type fails to resolve, the trace is printed and
            // retVal stays true.
            try {
                JavaHasType srcType = (JavaHasType) source.getPrimaryElement().getElementReferenced(source.getDiagram().getApplicationContext());
                JavaHasType dstType = (JavaHasType) destination.getPrimaryElement().getElementReferenced(source.getDiagram().getApplicationContext());

                retVal = (retVal && !dstType.getResolvedType().isSubtypeOf(srcType.getResolvedType()));
            } catch (Exception e) {
                Assert.printStackTrace(e);
            }
        }

        return retVal;
    }

    /**
     * Is this a valid source for this type of relationship.
     *
     * @return true if it can be valid.
     */
    @Override
    public boolean isValidSource(EdgeTargetElement source) {
        String sourceType = source.getPrimaryElement().getType();
        // Enums are rejected here as well as in isValidConnection.
        if (!sourceType.equals("JavaClass") && //$NON-NLS-1$
            !sourceType.equals("JavaInterface")) { //$NON-NLS-1$
            return false;
        }
        return true;
    }

    @Override
    protected void reparentSrc(DiagramEdge target, RegisteredEdge.EdgeContext edgeContext, JCMClassifier oldSrcShape) {
        JCMClassifier srcShape = (JCMClassifier) edgeContext.getSourceElement();
        JCMClassifier dstShape = (JCMClassifier) target.getDstNode();

        String dstName = ((JID) dstShape.getPrimaryElement().getReferenceID()).getQualifiedName();

        JavaManager javaManager = JavaManager.getJavaManager(Ide.getActiveProject());
        SourceClass srcClass = javaManager.getSourceClass(srcShape.getQualifiedName());
        SourceClass oldSrcClass = javaManager.getSourceClass(oldSrcShape.getQualifiedName());

        // The new source is the one tested for interface. Because connections join like types
        // only, the old source is expected to be the same kind.
        if (srcClass.isInterface()) {
            removeInterface(oldSrcClass, dstName);
            addInterface(srcClass, dstName);
        } else {
            // A class has one superclass. The old source's superclass is cleared before the new
            // source's is set.
            setSuperType(oldSrcClass, null);
            setSuperType(srcClass, dstName);
        }
    }

    @Override
    protected void reparentDst(DiagramEdge target, RegisteredEdge.EdgeContext edgeContext, JCMClassifier oldDstShape) {
        JCMClassifier srcShape = (JCMClassifier) target.getSrcNode();
        JCMClassifier dstShape = (JCMClassifier) edgeContext.getDestinationElement();

        String dstName = ((JID) dstShape.getPrimaryElement().getReferenceID()).getQualifiedName();
        // The old name is needed only to drop the entry from an interface's list.
        String oldDstName = ((JID) oldDstShape.getPrimaryElement().getReferenceID()).getQualifiedName();

        JavaManager javaManager = JavaManager.getJavaManager(Ide.getActiveProject());
        SourceClass srcClass = javaManager.getSourceClass(srcShape.getQualifiedName());

        if (srcClass.isInterface()) {
            removeInterface(srcClass, oldDstName);
            addInterface(srcClass, dstName);
        } else {
            // A class has a single superclass, so setting the new one replaces the old with no
            // separate removal.
            setSuperType(srcClass, dstName);
        }
    }

    @Override
    public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal) throws Exception {
        super.removeElement(element, removeTotal, removeInternal);

        // Update this type to not extend the parent if we delete the connector.
        if (removeTotal) {
            JCMClassifier srcShape = (JCMClassifier) ((DiagramEdge) element).getSrcNode();
            JCMClassifier dstShape = (JCMClassifier) ((DiagramEdge) element).getDstNode();

            JavaManager javaManager = JavaManager.getJavaManager(Ide.getActiveProject());
            SourceClass srcClass = javaManager.getSourceClass(srcShape.getQualifiedName());

            // Still need the null check as the source class may no longer exist
            if (srcClass != null) {
                if (srcClass.isInterface()) {
                    removeInterface(srcClass, dstShape.getQualifiedName());
                } else {
                    setSuperType(srcClass, null);
                }
            }
        }
    }

  @Override
  protected Icon fetchPresentationIcon(int iconSize) {
    return new ImageIcon(RBaseShape.class.getResource("/oracle/bm/uml/images/generalization.png"));
  }
}
