/*
 * Registers a diagram edge type that links Java classifiers as field references, with nested
 * subclasses that differ in the reference-type code and, from the array variant down, in icon and
 * presentability. Creating an edge calls JCMAssociationAdapter.createAssociation with the source's
 * qualified name, the destination's qualified name and that code, and the returned association id
 * becomes the edge's reference id. Moving the source end moves the association and re-keys the
 * edge, moving the destination end retypes the association, and a total removal deletes the
 * matching field from the source class through a JCMJotUpdater. Only JavaClass, JavaEnum and
 * JavaInterface elements are accepted as ends.
 */
package oracle.bm.jcm.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.jcm.jot.JCMAssociationAdapter;
import oracle.bm.jcm.jot.JCMJotUpdater;
import oracle.bm.jcm.property.JavaAssociationProperties;
import oracle.bm.jcm.redact.JCMRefNameRedactor;
import oracle.bm.jcm.resolve.JID;
import oracle.bm.jcm.shape.JCMAssociation;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.bm.jcm.ui.ReferenceOptionsPanel;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;

public class RJCMAssociation extends RJCMEdge
{
    /**
     * Code passed to createAssociation; 0 here, and each nested subclass constructor overwrites it
     * after the inherited constructors run, so the most derived class's value wins.
     */
    protected int m_referenceType;

    //-------------------------------------------------------------------------
    public RJCMAssociation()
    {
        super(JCMAssociation.class, "JavaAssociation", " references ");
        m_referenceType = 0;
    }

    //-------------------------------------------------------------------------
    @Override
    protected String createRelationship(RegisteredEdge.EdgeContext context)
    {
        ElementReference srcRef = context.getSourceElement().getPrimaryElement();
        // Both end reference ids are cast to JID, so the ends must carry JID reference ids or a
        // ClassCastException follows.
        String srcClassName = ((JID)srcRef.getReferenceID()).getQualifiedName();
        ElementReference dstRef = context.getDestinationElement().getPrimaryElement();
        String dstType = ((JID)dstRef.getReferenceID()).getQualifiedName();
        String dstName = ((JID)dstRef.getReferenceID()).getName();

        // The association id is returned as the new edge's identity; if the adapter yields no
        // association, null is returned instead.
        JCMAssociationAdapter assoc = JCMAssociationAdapter.createAssociation(srcClassName, dstType, m_referenceType);
        if (assoc != null)
            return assoc.getAssociationID();

        return null;
    }

    //-------------------------------------------------------------------------
    private boolean validType(String type)
    {
        // Exact, case-sensitive comparison against the three accepted element types; a null type
        // would throw NullPointerException.
        return type.equals("JavaClass") ||
               type.equals("JavaEnum") ||
               type.equals("JavaInterface");
    }

    //-------------------------------------------------------------------------
    @Override
    public boolean isValidSource(EdgeTargetElement source)
    {
        // Only the source is checked here; isValidConnection checks both ends with the same rule.
        String type = source.getPrimaryElement().getType();
        return validType(type);
    }

    //-------------------------------------------------------------------------
    @Override
    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination)
    {
        return (validType(source.getPrimaryElement().getType()) &&
                validType(destination.getPrimaryElement().getType()));
    }

    //-------------------------------------------------------------------------
    @Override
    protected void reparentSrc(DiagramEdge target, RegisteredEdge.EdgeContext edgeContext, JCMClassifier oldSrcShape)
    {
        ElementReference myRef = target.getPrimaryElement();
        // The edge's reference id is the association id string produced by createRelationship.
        String assocID = (String)myRef.getReferenceID();

        ElementReference newSrcRef = edgeContext.getSourceElement().getPrimaryElement();
        String newClass = ((JID)newSrcRef.getReferenceID()).getQualifiedName();

        JCMAssociationAdapter assoc = JCMAssociationAdapter.findAssociation(assocID);

        // The diagram edge is only touched when the association is found and moveAssociation
        // reports success; otherwise the edge keeps its old reference.
        if ((assoc != null) && assoc.moveAssociation(newClass))
        {
            try
            {
                // The edge is taken out of its container, given a new primary element, then added
                // back, so the container holds it under the new reference.
                DiagramElementContainer dec = (DiagramElementContainer)target.getParentDiagramElement();
                dec.removeShape(target);
                // The id is read from the adapter after the move, combined with this
                // registration's m_type.
                target.setPrimaryElement(ElementReference.createElementReference(assoc.getAssociationID(), m_type));
                dec.addShape(target, false);
            }
            catch (Exception e)
            {}
        }
    }

    //-------------------------------------------------------------------------
    @Override
    protected void reparentDst(DiagramEdge target, RegisteredEdge.EdgeContext edgeContext, JCMClassifier oldDstShape)
    {
        ElementReference myRef = target.getPrimaryElement();
        String assocID = (String)myRef.getReferenceID();

        ElementReference dstRef = edgeContext.getDestinationElement().getPrimaryElement();
        String dstType = ((JID)dstRef.getReferenceID()).getQualifiedName();
        JCMAssociationAdapter assoc = JCMAssociationAdapter.findAssociation(assocID);

        // Only the association's type is changed to the new destination's qualified name; the
        // edge's primary element is left as is, and nothing happens if the id no longer resolves.
        if (assoc != null)
            assoc.setType(dstType);
    }

    //-------------------------------------------------------------------------
    @Override
    public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal) throws Exception
    {
        // The inherited removal runs first; the source code is only edited when removeTotal is
        // set.
        super.removeElement(element, removeTotal, removeInternal);

        if (removeTotal)
        {
            ElementReference myRef = element.getPrimaryElement();
            // Worked example for the id split below: "p.A:items" yields "items"; an id with no ':'
            // is used whole because lastIndexOf returns -1 and substring(0) copies it all.
            String assocID = (String)myRef.getReferenceID();
            // The field name follows the last ':' of the association id
            String fieldName = assocID.substring(assocID.lastIndexOf(':') + 1);

            DiagramEdge edge = (DiagramEdge)element;
            // The source node is cast to JCMClassifier, and its qualified name locates the
            // SourceClass in the active project.
            JCMClassifier srcShape = (JCMClassifier)edge.getSrcNode();

            JavaManager javaManager = JavaManager.getJavaManager(Ide.getActiveProject());
            SourceClass srcClass = javaManager.getSourceClass(srcShape.getQualifiedName());

            // If the class is not found in the active project, the field is left in place while
            // the edge is still removed.
            if (srcClass != null)
            {
                // The updater is driven in prepare, removeField, commit order to apply the field
                // deletion to the source class.
                JCMJotUpdater updater = new JCMJotUpdater(Ide.getActiveProject(), srcClass);
                updater.prepare();
                updater.removeField(fieldName);
                updater.commit();
            }
        }
    }

    //-------------------------------------------------------------------------
    @Override
    public Redactor getRedactor(DiagramView view, String type, String property)
    {
        // Only the NAME property gets an in-place editor, built from the view's application
        // context; any other property gets null.
        if (property.equals("NAME"))
            return new JCMRefNameRedactor(view.getDoc().getApplicationContext(), view);

        return null;
    }

    //-------------------------------------------------------------------------
    @Override
    public Object getPreferencesUI(RegisteredDiagram rd, String nlsName, String subProperty)
    {
        // The preferences page is a tabbed panel holding the general reference options and the
        // color and font options, titled with the presentation name.
        return new TabbedPanelContentHandler(subProperty, getPresentationName(), new PanelContentHandler[] {
                new ReferenceOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                new ColorFontOptionsContentHandler() }, false);
    }

    //-------------------------------------------------------------------------
    @Override
    protected Icon fetchPresentationIcon(int iconSize)
    {
        // The icon size argument is ignored; the same image is loaded for every size, by absolute
        // path through RBaseShape's class resources.
        return new ImageIcon(RBaseShape.class.getResource("/oracle/bm/uml/images/association11D.png"));
    }

    //-------------------------------------------------------------------------
    @Override
    protected void registerReceivers()
    {
        super.registerReceivers();
    }

    //----------------------------------------------------------------------
    @Override
    public void addPopupItems(DiagramElement element, ContextMenu context, PopupMenu popup) throws Exception
    {}

    //-------------------------------------------------------------------------
    private PropertyInfo[] m_propertyData = null;

    /**
     * The list is built on the first call from the parent's list plus four display options
     * (stereotype, name, role names, cardinality) and the same array is returned afterwards; each
     * instance caches its own.
     */
    @Override
    public PropertyInfo[] getPropertyData()
    {
        if (m_propertyData == null)
        {
            m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[] {
                    JavaAssociationProperties.s_SHOW_STEREOTYPE, JavaAssociationProperties.s_SHOW_NAME,
                    JavaAssociationProperties.s_SHOW_ROLE_NAMES, JavaAssociationProperties.s_SHOW_CARDINALITY });
        }
        return m_propertyData;
    }

    //*************************************************************************
    public static class RJCMAssArray extends RJCMAssociation
    {
        public RJCMAssArray()
        {
            // The implicit parent constructor has already set 0; this replaces it with 1.
            m_referenceType = 1;
        }

        //-------------------------------------------------------------------------
        @Override
        protected Icon fetchPresentationIcon(int iconSize)
        {
            // Array and every subclass of it use this icon instead of the single-reference one.
            return new ImageIcon(RBaseShape.class.getResource("/oracle/bm/uml/images/association1MD.png"));
        }

        @Override
        public boolean isPresentable()
        {
            // Returning false here also hides the collection, list, map and set variants, which
            // inherit it.
            return false;
        }
    }

    //*************************************************************************
    public static class RJCMAssCollection extends RJCMAssArray
    {
        public RJCMAssCollection()
        {
            // The constructor chain sets 0, then 1, then 2; icon and presentability come from
            // RJCMAssArray.
            m_referenceType = 2;
        }
    }

    //*************************************************************************
    public static class RJCMAssList extends RJCMAssArray
    {
        public RJCMAssList()
        {
            // Same chain as the collection variant, ending at 3.
            m_referenceType = 3;
        }
    }

    //*************************************************************************
    public static class RJCMAssMap extends RJCMAssArray
    {
        public RJCMAssMap()
        {
            // Same chain, ending at 4.
            m_referenceType = 4;
        }
    }

    //*************************************************************************
    public static class RJCMAssSet extends RJCMAssArray
    {
        public RJCMAssSet()
        {
            // Same chain, ending at 5.
            m_referenceType = 5;
        }
    }
}
