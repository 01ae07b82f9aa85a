/*
 * Describes a subject shape in use case diagrams, on top of RActor. A subject may sit inside
 * another subject. It offers iconic, symbolic and expanded states and defaults to expanded, which
 * is 200 by 300. Actors and use cases are the only types it accepts as dropped children. Dropping
 * one on it creates a scope-of element that records both the subject and the dropped element. The
 * template and the presentable flag come from the caller, so the diagram component can register
 * several subject variants.
 */
package oracle.bm.ucmodel.registry;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.ucmodel.shape.UMSubject;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMScopeOf;
import oracle.bm.uml.metamodel.MMSubject;
import oracle.bm.uml.metamodel.MMUseCase;

/**
 * Your one stop shop for all things to do with a use case subject element.
 * <p>
 * 
 * RSubject describes:
 * - anything extra on top of of RActor specific to a subject.
 * 
 */
public class RSubject extends RActor {
    // When true, can be included in browser tree
    private boolean m_presentable;

    /**
     * RSubject constructor
     */

    public RSubject(String template, boolean presentable) {
        // static constructor parameters
        super(UMSubject.class, MMSubject.ME$.getName());
        // The template goes into a field inherited from RActor, because this class declares none
        // of its own.
        m_template = template;
        m_presentable = presentable;
    }

    @Override
    public MRDimension getDefaultSize(Object state) {
        // Comparing from the literal lets a null state fall through to the inherited size instead
        // of failing.
        if ("expanded".equals(state)) {
            return new MRDimension(200, 300);
        } else
            return super.getDefaultSize(state);
    }

    @Override
    public boolean isThisAValidContext(DiagramElementContainer parentContext) {
        // This lets a subject be nested in another subject, and any other parent is judged by
        // RActor's rules.
        if (parentContext.getPrimaryElement().getType().equals(MMSubject.ME$.getName())) {
            return true;
        }
        return super.isThisAValidContext(parentContext);
    }

    @Override
    public Object getDefaultState() {
        return "expanded";
    }

    /**
     * The states that this shape supports
     */
    @Override
    public Object[] getShapeStates(Object diagramShortCode) {
        return new Object[] { "iconic",
                "symbolic",
                "expanded" };
    }

    @Override
    public boolean isPresentable() {
        return m_presentable;
    }

    @Override
    protected boolean hasJavaDoc() {
        return true;
    }

    @Override
    protected String getExtraJavaDoc() {
        return ".xhtml_sub";
    }

    @Override
    public PropertyInfo[] getPropertyData() {
        return super.getPropertyData();
    }

    @Override
    protected MetaReference isThisOneOfMyPossibleChildren(MetaElement containerMe, MetaElement childMe) {
        // Actors and use cases both map to the subject reference of the scope-of relation. Any
        // other type returns null, which dropElement reads as not a child.
        if (childMe.isTypeOf(MMActor.ME$) || childMe.isTypeOf(MMUseCase.ME$)) {
            return MMScopeOf.SUBJECT_REFERENCE;
        }
        return null;
    }

    @Override
    protected boolean isValidDropType(MetaElement me) {
        if (me.isTypeOf(MMActor.ME$) || me.isTypeOf(MMUseCase.ME$)) {
            return true;
        } else
            return false;
    }

    @Override
    public RBaseNode.DropOperationHelper getDropOperations() {
        return new RBaseNode.DropOperationHelper(4, 4);
    }

    @Override
    protected final int dropElement(IDataElementManager manager, DiagramElementContainer dec, DiagramElementContainer source,
                              DataElement containerDe, MetaElement containerMe, DataElement dropDe, CID dropCID, int count, boolean isCopy,
                              boolean isShortcut, boolean isReparent) {

        MetaElement nextMe = dropDe.getMetaType();
        MetaReference nextOwnerRef = isThisOneOfMyPossibleChildren(containerMe, nextMe);
        if (nextOwnerRef != null) {
            // The link is a new scope-of element that holds the subject id and the dropped element
            // id, and the dropped element itself is not changed here.
            DataElement scopeOf = manager.createDataElement(MMScopeOf.ME$);
            scopeOf.setProperty(MMScopeOf.SUBJECT_REFERENCE, containerDe.getId());
            scopeOf.setProperty(MMScopeOf.ELEMENT_REFERENCE, dropDe.getId());
            // The count grows by one for each linked element and is returned to the caller, while
            // a drop that is not a child returns it unchanged.
            count++;
        }
        // even if this is not one of my children, drive on.
        return count;
    }

}
