package oracle.bm.common.registry;

import java.awt.Frame;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.ElementSort;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.ide.util.Assert;

/** The base N-Way Edge that has 2 "ends".
 Subclass this for a relationship that is :
 - modeled by artifacts
 - has 2 ends (src and dst)
 */
public abstract class CRNWayEdge extends CRBaseEdge
{

    /**
     * Descriptors for the end elements that link the middle artifact to the source and
     * destination. The middle artifact is the element of the type given to super.
     */
    private final MetaProperty m_whatIsMyNameProperty;
    private final String m_whatTypeIsMyEnd;
    private final MetaReference m_whatIsMyMiddleProperty;
    private final MetaReference m_whatIsMyEndProperty;
    private final MetaProperty m_whatIsMyEndNameProperty;
    private final MetaProperty m_whatIsMyEndSortProperty;
    private final boolean m_whatIsMyEndSortDirection;

    /**
     * @param edgeToCreate the class of the Edge to create.
     * @param whatTypeAmI the artifact element type for this edge
     * @param whatIsMyNameProperty the name property of the artifact
     * @param refForSrc the source reference for this edge
     * @param refForDst the destination reference for this edge
     * @param isTransferable true if this edge maybe transferred, false otherwise.
     * @param whatTypeIsMyEnd the artifact that represents the end.
     * @param whatIsMyEndNameProperty the name property of the end.
     * @param whatIsMyMiddleProperty The reference property on the end elements that points to the middle.
     * @param whatIsMyEndProperty The reference property on the end elements that points to the src or dest element.
     * @param whatIsMyEndSortProperty The sorting property on the end elements.
     * @param whatIsMyEndSortDirection The sorting direction on the end elements.
     */
    public CRNWayEdge(Class edgeToCreate,
                      String whatTypeAmI,
                      MetaProperty whatIsMyNameProperty,
                      Object refForSrc,
                      Object refForDst,
                      boolean isTransferable,
                      String whatTypeIsMyEnd,
                      MetaProperty whatIsMyEndNameProperty,
                      MetaReference whatIsMyMiddleProperty,
                      MetaReference whatIsMyEndProperty,
                      MetaProperty whatIsMyEndSortProperty,
                      boolean whatIsMyEndSortDirection)
    {
        super(edgeToCreate, whatTypeAmI, refForSrc, refForDst, isTransferable);
        m_whatIsMyNameProperty = whatIsMyNameProperty;
        m_whatTypeIsMyEnd = whatTypeIsMyEnd;
        m_whatIsMyEndNameProperty = whatIsMyEndNameProperty;
        m_whatIsMyMiddleProperty = whatIsMyMiddleProperty;
        m_whatIsMyEndProperty = whatIsMyEndProperty;
        m_whatIsMyEndSortProperty = whatIsMyEndSortProperty;
        m_whatIsMyEndSortDirection = whatIsMyEndSortDirection;
    }


    /**
     * Create the ends, using the name you like and the sort property you like...
     *
     * @param bmc the transaction
     * @param middleBit The artifact for this N-Way relationship
     * @param endBit The element this end is related to
     * @param otherEnd The other end or null
     * @param src true for the source end, false for the destination end
     * @return the DataElement for this end.
     */
    protected DataElement createEndyThing(IProjectCache bmc,
                                          DataElement middleBit,
                                          DataElement endBit,
                                          DataElement otherEnd,
                                          boolean src) throws Exception
    {
        // Every end gets sequence 0 (source) or 10 (destination) in the sort property.
        // fetchEndReferences and reparentEdgeTransfer sort by it so that index 0 is the source and
        // index 1 the destination. Change both values together.
        String type = m_whatTypeIsMyEnd;
        DataElement end = bmc.createDataElement(MetaElementFetcher.fetchMetaElement(type));
        if (end == null)
        {
            // When the cache creates no element, nothing is set and null is returned to the
            // caller.
            return null;
        }
        if (m_whatIsMyEndNameProperty != null)
        {
            // Ends are named "end0" for the source and "end1" for the destination, and only when
            // an end name property was given.
            end.setProperty(m_whatIsMyEndNameProperty, "end" + (src ? 0 : 1));
        }
        int sequence = (src ? 0 : 10);

        end.setProperty(m_whatIsMyEndSortProperty, new Integer(sequence));
        end.setProperty(m_whatIsMyMiddleProperty, middleBit.getId());
        end.setProperty(m_whatIsMyEndProperty, endBit.getId());
        return end;
    }

    /**
     * Hook called after both ends have been created.
     */
    protected void postCreateEndyThing(IProjectCache bmc, DataElement end, boolean src) throws Exception
    {
    }

    /**
     * This variant creates nothing and always returns null; edges are built through the
     * EdgeContext overload.
     */
    @Override
    public DiagramEdge createEdge(Frame modalContext,
                                  boolean prompt,
                                  DiagramElementContainer parentContext,
                                  EdgeTargetElement srcShape,
                                  EdgeTargetElement dstShape) throws Exception
    {
        return null;
    }

    /**
     * Builds the middle artifact and both ends in one transaction: container element, source end,
     * destination end, hooks, then the name. A ValidationException is shown and aborted, giving
     * null; any other exception aborts and is rethrown.
     */
    @Override
    public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext context) throws Exception
    {
        DiagramElementContainer parentContext = context.getParentContext();
        AppContext app = parentContext.getDiagram().getApplicationContext();
        IModelerProjectContext projectContext = ((CmnAppContext) parentContext.getDiagram().getApplicationContext()).getModelerProjectContext();
        IProjectCache bmc = projectContext.getCache();

        String type = getType();
        DataElement srcEntity = (DataElement) context.getSourceElement().getPrimaryElement().getElementReferenced(app);
        DataElement dstEntity = (DataElement) context.getDestinationElement().getPrimaryElement().getElementReferenced(app);
        MetaElement me = MetaElementFetcher.fetchMetaElement(type);
        try
        {
            bmc.getTransactionManager().openTransaction();

            DataElement assoc = CRBaseUtil.createAndSetContianer(bmc, parentContext, me, false);
            if (assoc == null)
            {
                bmc.getTransactionManager().abortTransaction();
                return null;
            }

            DataElement fromEnd = createEndyThing(bmc, assoc, srcEntity, null, true);
            DataElement toEnd = createEndyThing(bmc, assoc, dstEntity, fromEnd, false);

            // The hooks run only after both ends exist, so each call can rely on the other end
            // being present.
            postCreateEndyThing(bmc, fromEnd, true);
            postCreateEndyThing(bmc, toEnd, false);

            // Only primary meta elements get a generated name. It is set last so that
            // getNextUniqueNameForElement can see both ends.
            if (me.isPrimary())
            {
                String name = getNextUniqueNameForElement(parentContext,
                                                          projectContext,
                                                          assoc,
                                                          srcEntity,
                                                          dstEntity,
                                                          fromEnd,
                                                          toEnd);

                assoc.setProperty(m_whatIsMyNameProperty, name);
            }

            bmc.getTransactionManager().closeTransaction();
            // The diagram edge is made after the transaction closes, so it wraps the committed
            // middle element.
            return createEdge(Util.makeER(assoc), context);
        }
        catch (ValidationException vex)
        {
            ValidationDisplay.showException(vex);
            bmc.getTransactionManager().abortTransaction();
            return null;
        }
        catch (Exception exc)
        {
            bmc.getTransactionManager().abortTransaction();
            throw oracle.bm.util.alert.Util.returnException(exc);
        }
    }

    /**
     * A hook so we can change the naming if we like
     * @param projectContext
     * @param next
     * @param src
     * @param dest
     * @return
     */
    protected String getNextUniqueNameForElement(DiagramElementContainer parentContext, IModelerProjectContext projectContext, DataElement next, DataElement src, DataElement dest, DataElement srcEnd, DataElement destEnd) throws UnresolvedElementException
    {
        // The default ignores the ends and asks the persistence provider for the next free name
        // for the middle element; override this to take them into account.
        return projectContext.getCache().getPersistenceProvider().getNextUniqueNameForElement(projectContext, next);
    }

    @Override
    public ElementReference[] fetchEndReferences(ElementReference elemRef, Diagram diagramContext)
    {
        AppContext app = diagramContext.getApplicationContext();
        try
        {
            IProjectCache bcu = ((CmnAppContext) diagramContext.getApplicationContext()).getModelerCache();
            DataElement de = (DataElement) elemRef.getElementReferenced(app, IUnresolvedElementManager.s_NULL_OBJECT);
            if (de == null)
            {
                // An erased artifact has no ends to check.
                return null;
            }
            // Index 0 holds the source element and index 1 the destination.
            ElementReference[] elemRefs = new ElementReference[2];

            List ends = bcu.getReferencingElements(de, m_whatIsMyMiddleProperty, m_whatTypeIsMyEnd);
            // The sort puts the end with sequence 0 (the source) first, given the configured
            // direction.
            ElementSort.sortList(ends, m_whatIsMyEndSortProperty, m_whatIsMyEndSortDirection);
            // If the artifact has fewer than two ends, get throws; the catch below turns that into
            // null.
            if (ends.get(0) != null)
            {
                DataElement deOne = bcu.getReferencedElement((DataElement) ends.get(0), m_whatIsMyEndProperty, IUnresolvedElementManager.s_NULL_OBJECT);
                if (deOne == null)
                {
                    // An end whose referenced element cannot be resolved makes the whole result
                    // null, never a half-filled array.
                    return null;
                }
                elemRefs[0] = Util.makeER(deOne);

            }
            if (ends.get(1) != null)
            {
                DataElement deTwo = bcu.getReferencedElement((DataElement) ends.get(1), m_whatIsMyEndProperty, IUnresolvedElementManager.s_NULL_OBJECT);
                if (deTwo != null)
                {
                    elemRefs[1] = Util.makeER(deTwo);
                }
                else
                {
                    return null;
                }
            }
            return elemRefs;
        }
        catch (Exception ex)
        {
            // Failures are logged and give null instead of propagating to the diagram.
            Assert.printStackTrace(ex);
            return null;
        }
    }

    @Override
    public void reparentEdgeTransfer(Frame parentFrame,
                                     IProjectCache rcu,
                                     DataElement deEnd,
                                     boolean isSrc,
                                     DataElement deEntity) throws Exception
    {
        // deEntity is the middle artifact here. After sorting, index 0 is the source end; only the
        // chosen end is repointed to deEnd.
        List ends = rcu.getReferencingElements(deEntity, m_whatIsMyMiddleProperty, m_whatTypeIsMyEnd);
        ElementSort.sortList(ends, m_whatIsMyEndSortProperty, m_whatIsMyEndSortDirection);
        if (isSrc)
        {
            ((DataElement) ends.get(0)).setProperty(m_whatIsMyEndProperty, deEnd.getId());
        }
        else
        {
            ((DataElement) ends.get(1)).setProperty(m_whatIsMyEndProperty, deEnd.getId());
        }
    }

    /**
     * Copy this edge with a different end
     * @param rcu
     * @param deEnd
     * @param isSrc
     * @param deEntity
     * @return
     */
    @Override
    public DataElement createCopyWithThisEnd(Frame parentFrame,
                                             IProjectCache rcu,
                                             DataElement deEnd,
                                             boolean isSrc,
                                             DataElement deEntity) throws Exception
    {
        // The copy gets a new middle element plus new copies of both ends. The original deEntity
        // and its ends are left unchanged.
        DataElement copy = rcu.createDataElement(MetaElementFetcher.fetchMetaElement(getType()));
        CRBaseUtil.copyProperties(rcu, deEntity, copy);

        List ends = rcu.getReferencingElements(deEntity, m_whatIsMyMiddleProperty, m_whatTypeIsMyEnd);
        ElementSort.sortList(ends, m_whatIsMyEndSortProperty, m_whatIsMyEndSortDirection);
        DataElement srcCopy = rcu.createDataElement(MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyEnd));
        DataElement src = (DataElement) ends.get(0);
        CRBaseUtil.copyProperties(rcu, src, srcCopy);

        DataElement dstCopy = rcu.createDataElement(MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyEnd));
        DataElement dst = (DataElement) ends.get(1);
        CRBaseUtil.copyProperties(rcu, dst, dstCopy);

        // Both copied ends are pointed at the new middle, replacing whatever middle reference
        // copyProperties carried over.
        srcCopy.setProperty(m_whatIsMyMiddleProperty, copy.getId());
        dstCopy.setProperty(m_whatIsMyMiddleProperty, copy.getId());

        // Only the end on the chosen side is redirected to deEnd; the other copied end keeps the
        // original endpoint.
        if (isSrc)
        {
            srcCopy.setProperty(m_whatIsMyEndProperty, deEnd.getId());
        }
        else
        {
            dstCopy.setProperty(m_whatIsMyEndProperty, deEnd.getId());
        }
        return copy;
    }
}
