/*
 * Models a diagram edge as a middle element plus two end elements, one per side. Each end element
 * points back to the middle through a middle reference and to its diagram endpoint through an end
 * reference. createEdge(boolean, EdgeContext) builds all three elements in one cache transaction,
 * names the middle element and runs the callout hook. fetchEndReferences walks back from the
 * middle through the end elements to both endpoints, and createCopyWithThisEnd duplicates the
 * whole structure. The types, references, names and sort settings for each side all come from the
 * constructor; the other createEdge overloads return null.
 */
package oracle.bm.common.registry;

import java.awt.Frame;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.ElementSort;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.util.alert.CWException;
import oracle.ide.util.Assert;

/**
 * This class represents the default behavior for creating and placing edges
 * within the diagrams.
 */
public abstract class CRNMWayEdge extends CRBaseEdge
{

  /**
   * Property that receives the middle element's unique generated name; it is set only for primary
   * types.
   */
  private final MetaProperty m_whatIsMyNameProperty;
  /**
   * Type name of the source end element, resolved with MetaElementFetcher whenever it is needed.
   */
  private final String m_whatTypeIsMySourceEnd;
  /**
   * Reference from a source end element back to the middle element.
   */
  private final MetaReference m_whatIsMySourceMiddleProperty;
  /**
   * Reference from a source end element to the source endpoint element.
   */
  private final MetaReference m_whatIsMySourceEndProperty;
  /**
   * Name property of the source end element; when it is null the end element is not named.
   */
  private final MetaProperty m_whatIsMySourceEndNameProperty;
  /**
   * The source end elements are sorted by this property and the direction below before the first
   * one is taken as the source end.
   */
  private final MetaProperty m_whatIsMySourceEndSortProperty;
  private final boolean m_whatIsMySourceEndSortDirection;
  /**
   * The destination fields mirror the source fields above.
   */
  private final String m_whatTypeIsMyDestinationEnd;
  private final MetaReference m_whatIsMyDestinationMiddleProperty;
  private final MetaReference m_whatIsMyDestinationEndProperty;
  private final MetaProperty m_whatIsMyDestinationEndNameProperty;
  private final MetaProperty m_whatIsMyDestinationEndSortProperty;
  private final boolean m_whatIsMyDestinationEndSortDirection;

  /**
   * The first five arguments go to the base class and the rest are stored as given. In the
   * argument list each side's end name property comes before its middle reference, unlike the
   * field order, so callers must match this order.
   */
  public CRNMWayEdge(Class edgeToCreate, String whatTypeAmI,
                     MetaProperty whatIsMyNameProperty, Object refForSrc, Object refForDst,
                     boolean isTransferable, String whatTypeIsMySourceEnd,
                     MetaProperty whatIsMySourceEndNameProperty,
                     MetaReference whatIsMySourceMiddleProperty,
                     MetaReference whatIsMySourceEndProperty,
                     MetaProperty whatIsMySourceEndSortProperty,
                     boolean whatIsMySourceEndSortDirection,
                     String whatTypeIsMyDestinationEnd,
                     MetaProperty whatIsMyDestinationEndNameProperty,
                     MetaReference whatIsMyDestinationMiddleProperty,
                     MetaReference whatIsMyDestinationEndProperty,
                     MetaProperty whatIsMyDestinationEndSortProperty,
                     boolean whatIsMyDestinationEndSortDirection) {
    super(edgeToCreate, whatTypeAmI, refForSrc, refForDst, isTransferable);
    this.m_whatIsMyNameProperty = whatIsMyNameProperty;
    this.m_whatTypeIsMySourceEnd = whatTypeIsMySourceEnd;
    this.m_whatIsMySourceEndNameProperty = whatIsMySourceEndNameProperty;
    this.m_whatIsMySourceMiddleProperty = whatIsMySourceMiddleProperty;
    this.m_whatIsMySourceEndProperty = whatIsMySourceEndProperty;
    this.m_whatIsMySourceEndSortProperty = whatIsMySourceEndSortProperty;
    this.m_whatIsMySourceEndSortDirection = whatIsMySourceEndSortDirection;
    this.m_whatTypeIsMyDestinationEnd = whatTypeIsMyDestinationEnd;
    this.m_whatIsMyDestinationEndNameProperty =
        whatIsMyDestinationEndNameProperty;
    this.m_whatIsMyDestinationMiddleProperty =
        whatIsMyDestinationMiddleProperty;
    this.m_whatIsMyDestinationEndProperty = whatIsMyDestinationEndProperty;
    this.m_whatIsMyDestinationEndSortProperty =
        whatIsMyDestinationEndSortProperty;
    this.m_whatIsMyDestinationEndSortDirection =
        whatIsMyDestinationEndSortDirection;
  }

  /**
   * Ignores endElement and endPoint and delegates to createEndyThing. Subclasses can override it
   * to use them.
   */
  protected DataElement createEndObject(IProjectCache rcu,
                                        DataElement middleBit, EdgeTargetElement endElement,
                                        DiagramMouseEvent endPoint, DataElement endBit, boolean src) throws Exception {
    return createEndyThing(rcu, middleBit, endBit, src);
  }

  /**
   * Creates one end element of the configured type for the given side. It points the end at
   * middleBit and, when endBit is not null, at endBit. If a name property is configured, the name
   * is the type's NLS name plus "0" for the source or "1" for the destination; an NLS name "End"
   * gives "End0" and "End1".
   */
  protected DataElement createEndyThing(IProjectCache rcu,
                                        DataElement middleBit, DataElement endBit,
                                        boolean src) throws Exception {
    MetaElement whatTypeIsMyEnd;
    MetaProperty whatIsMyMiddleProperty;
    MetaProperty whatIsMyEndNameProperty;
    MetaProperty whatIsMyEndProperty;
    if (src) {
      whatTypeIsMyEnd =
          MetaElementFetcher.fetchMetaElement(m_whatTypeIsMySourceEnd);
      whatIsMyMiddleProperty = m_whatIsMySourceMiddleProperty;
      whatIsMyEndNameProperty = m_whatIsMySourceEndNameProperty;
      whatIsMyEndProperty = m_whatIsMySourceEndProperty;
    } else {
      whatTypeIsMyEnd =
          MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyDestinationEnd);
      whatIsMyMiddleProperty = m_whatIsMyDestinationMiddleProperty;
      whatIsMyEndNameProperty = m_whatIsMyDestinationEndNameProperty;
      whatIsMyEndProperty = m_whatIsMyDestinationEndProperty;
    }
    DataElement end = rcu.createDataElement(whatTypeIsMyEnd);
    MetaElement endME = end.getMetaType();
    end.setProperty(whatIsMyMiddleProperty, middleBit.getId());
    // endBit is null when the edge has no destination element, so the end reference is left unset.
    if (endBit != null) {
      end.setProperty(whatIsMyEndProperty, endBit.getId());
    }
    if (whatIsMyEndNameProperty != null) {
      end.setProperty(whatIsMyEndNameProperty,
                      end.getMetaType().getNlsName() + (src ? "0" : "1"));
    }
    return end;
  }

  /**
   * Hook for setting up default properties of the middle element. Does nothing.
   *
   * Subclasses override {@link #createMidThingCallout(oracle.bm.data.cache.IProjectCache, oracle.bm.diagrammer.DiagramElementContainer, oracle.bm.data.DataElement)} instead.
   */
  protected final void createMidThingCallout(IProjectCache rcu,
                                             DataElement midThing) throws Exception {

  }

  /**
   * Hook for setting up default properties of the middle element. By default
   * delegates to the two-argument form.
   */
  protected void createMidThingCallout(IProjectCache rcu,
                                       DiagramElementContainer parentContext, DataElement midThing) throws Exception {
    createMidThingCallout(rcu, midThing);
  }

  /**
   * This overload and the next both return null.
   */
  @Override
  public DiagramEdge createEdge(Frame modalContext, boolean prompt,
                                DiagramElementContainer parentContext, EdgeTargetElement srcShape,
                                EdgeTargetElement dstShape, RegisteredEdge.CreateContext additionalContext) throws Exception {
    return null;
  }

  public DiagramEdge createEdge(Frame modalContext, boolean prompt,
                                DiagramElementContainer parentContext, EdgeTargetElement srcShape,
                                EdgeTargetElement dstShape, RegisteredEdge.CreateContext additionalContext,
                                boolean preventNestedNamespace) throws Exception {
    return null;
  }

  /**
   * Default behavior. Nested namespaces are not prevented.
   */
  protected boolean isNestedNamespacePrevented(RegisteredEdge.EdgeContext context) {
    return false;
  }
  
  /**
   * Resolves the source entity, and the destination entity when one exists, before the transaction
   * opens. Inside one transaction it creates the middle element, names it if its type is primary,
   * runs the callout hook, and creates the source end and then the destination end. Any failure is
   * printed, the transaction is aborted and the exception is rethrown. The finished middle element
   * is passed on to the two-argument createEdge.
   */
  @Override
  public DiagramEdge createEdge(boolean prompt,
                                RegisteredEdge.EdgeContext context) throws Exception {
    DiagramElementContainer parentContext = context.getParentContext();
    DataElement assoc = null;
    IProjectCache rcu =
        ((CmnAppContext) parentContext.getDiagram().getApplicationContext()).getModelerCache();
    IModelerProjectContext projectContext =
        ((CmnAppContext) parentContext.getDiagram().getApplicationContext()).getModelerProjectContext();
    boolean preventNestedNamespace = isNestedNamespacePrevented(context);
    DataElement srcEntity =
        (DataElement) context.getSourceElement().getPrimaryElement().getElementReferenced(parentContext.getDiagram().getApplicationContext());
    DataElement dstEntity =
        context.getDestinationElement() != null ? (DataElement) context.getDestinationElement().getPrimaryElement().getElementReferenced(parentContext.getDiagram().getApplicationContext()) :
        null;
    try {
      rcu.getTransactionManager().openTransaction();
      // The middle element's type comes from this edge's own registered type.
      MetaElement mde = MetaElementFetcher.fetchMetaElement(getType());
      DataElement fromEnd = null;
      DataElement toEnd = null;
      /* Create the element in the parent context, or in the diagram
         when nested namespaces are prevented. */
      assoc =
          CRBaseUtil.createAndSetContianer(rcu, preventNestedNamespace ?
                                                parentContext.getDiagram() :
                                                parentContext, mde, false);
      if (mde.isPrimary()) {
        /* Give the new element a unique default name. */
        String name =
            getNextUniqueNameForElement(parentContext, projectContext, assoc,
                                        srcEntity, dstEntity, fromEnd, toEnd);
        assoc.setProperty(m_whatIsMyNameProperty, name);
      }
      // The callout runs before the ends exist, so it sees only the middle element.
      createMidThingCallout(rcu, parentContext, assoc);
      fromEnd =
          createEndObject(rcu, assoc, context.getSourceElement(), context.getSourceEvent(), srcEntity, true);
      toEnd =
          createEndObject(rcu, assoc, context.getDestinationElement(), context.getDestinationEvent(),
                          dstEntity, false);
      rcu.getTransactionManager().closeTransaction();
    } catch (Exception cwe) {
      Assert.printStackTrace(cwe);
      rcu.getTransactionManager().abortTransaction();
      throw cwe;
    }
    // No edge is built without a middle element.
    if (assoc == null) {
      return null;
    }
    return createEdge(assoc, context);
  }

  /**
   * Returns two references: slot 0 holds the source endpoint and slot 1 the destination endpoint.
   * Each side lists the end elements that reference the middle through that side's middle
   * property, sorts them by the configured property and takes the first. A middle element that
   * does not resolve returns null. Any exception, including get(0) on an empty list, is printed
   * and returns null.
   */
  @Override
  public ElementReference[] fetchEndReferences(ElementReference elemRef,
                                               Diagram diagramContext) {
    try {
      IProjectCache rcu =
          ((CmnAppContext) diagramContext.getApplicationContext()).getModelerCache();
      DataElement de =
          (DataElement) elemRef.getElementReferenced(diagramContext.getApplicationContext(),
                                                     IUnresolvedElementManager.s_NULL_OBJECT);
      if (de == null) {
        return null;
      }
      ElementReference[] elemRefs = new ElementReference[2];
      List srcEnds =
          rcu.getReferencingElements(de, m_whatIsMySourceMiddleProperty,
                                     m_whatTypeIsMySourceEnd);
      List dstEnds =
          rcu.getReferencingElements(de, m_whatIsMyDestinationMiddleProperty,
                                     m_whatTypeIsMyDestinationEnd);
      MetaElement metaSrcEnd =
          MetaElementFetcher.fetchMetaElement(m_whatTypeIsMySourceEnd);
      MetaElement metaDstEnd =
          MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyDestinationEnd);
      ElementSort.sortList(srcEnds, m_whatIsMySourceEndSortProperty,
                           m_whatIsMySourceEndSortDirection);
      ElementSort.sortList(dstEnds, m_whatIsMyDestinationEndSortProperty,
                           m_whatIsMyDestinationEndSortDirection);
      if (srcEnds.get(0) != null) {
        DataElement deOne =
          rcu.getReferencedElement((DataElement) srcEnds.get(0),  m_whatIsMySourceEndProperty);
        // When the endpoint resolves, the reference is built from the element. Otherwise it is
        // built from the raw CID stored in the end property, so an unresolved endpoint still
        // yields a reference.
        if(deOne != null) {
          elemRefs[0] = Util.makeER( deOne );
        } else {
          CID refId =
            (CID) ((DataElement) srcEnds.get(0)).getProperty(m_whatIsMySourceEndProperty);
          elemRefs[0] = Util.makeER( refId );
        }
      }
      if (dstEnds.get(0) != null) {
        DataElement deTwo =
          rcu.getReferencedElement((DataElement) dstEnds.get(0),  m_whatIsMyDestinationEndProperty);
        if( deTwo != null ) {
          elemRefs[1] = Util.makeER( deTwo );
        } else {
          CID refId =
            (CID) ((DataElement) dstEnds.get(0)).getProperty(m_whatIsMyDestinationEndProperty);
          elemRefs[1] = Util.makeER( refId );
        }
      }
      return elemRefs;
    } catch (Exception ex) {
      Assert.printStackTrace(ex);
      return null;
    }
  }

  @Override
  public void reparentEdgeTransfer(Frame parentFrame, IProjectCache rcu,
                                   DataElement deEnd, boolean isSrc,
                                   DataElement deEntity) throws Exception {
  }

  /**
   * Builds a new middle element of this edge's type with deEntity's properties. It also builds new
   * source and destination end elements copied from the first end of each side, in unsorted list
   * order, and points both at the new middle. Only the chosen side is repointed to deEnd: with
   * isSrc true the source copy references deEnd, while the destination copy keeps the original
   * destination endpoint. An edge missing either end makes get(0) throw.
   */
  @Override
  public DataElement createCopyWithThisEnd(Frame parentFrame,
                                           IProjectCache rcu, DataElement deEnd,
                                           boolean isSrc, DataElement deEntity) throws Exception {
    DataElement copy =
      rcu.createDataElement(MetaElementFetcher.fetchMetaElement(getType()));
    CRBaseUtil.copyProperties(rcu, deEntity, copy);
    List sourceEnds =
      rcu.getReferencingElements(deEntity, m_whatIsMySourceMiddleProperty,
                                 m_whatTypeIsMySourceEnd);
    List destinationEnds =
      rcu.getReferencingElements(deEntity,
                                 m_whatIsMyDestinationMiddleProperty,
                                 m_whatTypeIsMyDestinationEnd);
    DataElement srcCopy =
      rcu.createDataElement(MetaElementFetcher.fetchMetaElement(m_whatTypeIsMySourceEnd));
    DataElement src = (DataElement) sourceEnds.get(0);
    CRBaseUtil.copyProperties(rcu, src, srcCopy);
    DataElement dstCopy = rcu.createDataElement(MetaElementFetcher.fetchMetaElement(m_whatTypeIsMyDestinationEnd));
    DataElement dst = (DataElement) destinationEnds.get(0);
    CRBaseUtil.copyProperties(rcu, dst, dstCopy);
    // These lines overwrite the middle reference copied from the original ends, so the copies
    // attach to the new middle element.
    srcCopy.setProperty(m_whatIsMySourceMiddleProperty, copy.getId());
    dstCopy.setProperty(m_whatIsMyDestinationMiddleProperty, copy.getId());
    if (isSrc) {
      srcCopy.setProperty(m_whatIsMySourceEndProperty, deEnd.getId());
    } else {
      dstCopy.setProperty(m_whatIsMyDestinationEndProperty, deEnd.getId());
    }
    return copy;
  }


  /**
   * Default behavior of the method is to always return null... Thus creating an edge
   * with this method is not permitted.
   *
   * @see #createEdge(boolean, RegisteredEdge.EdgeContext)
   */
  @Override
  public final DiagramEdge createEdge(Frame modalContext, boolean prompt,
                                DiagramElementContainer parentContext,
                                EdgeTargetElement source,
                                EdgeTargetElement destination) throws Exception {
      return null;
  }

  /**
   * Delegates to the persistence provider using only the project context and the new element. The
   * parent, endpoint and end arguments are ignored here and are available to overrides; createEdge
   * passes null for both ends.
   */
  protected String getNextUniqueNameForElement(
      DiagramElementContainer parentContext, IModelerProjectContext context,
      DataElement next, DataElement src, DataElement dest,
      DataElement srcEnd, DataElement destEnd) throws UnresolvedElementException {
    return context.getCache().getPersistenceProvider().getNextUniqueNameForElement(
                                            context,
                                            next);
  }

}
