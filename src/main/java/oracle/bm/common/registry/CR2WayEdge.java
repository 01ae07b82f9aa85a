/*
 * Defines edges whose model element records its ends as two foreign-key properties, one holding
 * the source end's id and one the destination's. createEdge resolves both end elements, runs
 * cleanUpEdge, creates the edge element, sets both keys and its name, and runs connectUpEdge
 * inside one cache transaction before building the diagram edge. fetchEndReferences reads the keys
 * back to find a stored edge's ends, and repaireInfoMap uses them to rediscover an edge element
 * from its two ends when the diagram's reference no longer resolves. Reparenting either rewrites
 * one key in place or makes a copy with the new end.
 */
package oracle.bm.common.registry;

import java.awt.Frame;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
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
import oracle.bm.meta.MetaReference;
import oracle.ide.util.Assert;

/**
 * Registered 2-way link.
 */
public abstract class CR2WayEdge extends CRBaseEdge {
    /**
     * Key on the edge element holding the destination end's id; m_fkForSrc holds the source end's
     * id.
     */
    protected final MetaReference m_fkForDst;
    protected final MetaReference m_fkForSrc;
    
    /**
     * Each end's discriminator comes just before its key, unlike the base constructor, which takes
     * both discriminators together.
     */
    public CR2WayEdge(Class edgeToCreate, String whatTypeAmI, Object refForSrc, 
                             MetaReference fkForSrc, Object refForDst, MetaReference fkForDst, 
                             boolean isTransferable) {
        super(edgeToCreate, whatTypeAmI, refForSrc, refForDst, isTransferable);
        m_fkForSrc = fkForSrc;
        m_fkForDst = fkForDst;
    }
    
    // Hook called before the new edge element is created
    protected void cleanUpEdge(Frame modalContext, IProjectCache bmc, DataElement source , DataElement dest) throws Exception {
    }
    // Hook called after the new edge element has been created and its ends set
    protected void connectUpEdge(Frame modalContext, IProjectCache bmc, DataElement newEdge, DataElement source, 
                                 DataElement dest) throws Exception {
    }

    public DiagramEdge createEdge(Frame modalContext, boolean prompt, 
                                  DiagramElementContainer parentContext, 
                                  EdgeTargetElement srcShape, 
                                  EdgeTargetElement dstShape) throws Exception {
        return null;
    }
    
    /**
     * A ValidationException is shown to the user, aborts the transaction and yields null. Any
     * other exception aborts the transaction and is rethrown through the alert utility.
     */
    public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext context) throws Exception {
        DiagramElementContainer parentContext = context.getParentContext();
        CmnAppContext app = (CmnAppContext)parentContext.getDiagram().getApplicationContext();
        IProjectCache bmc = app.getModelerCache();
        try
        {
          bmc.getTransactionManager().openTransaction();
          // Both ends are resolved before cleanUpEdge so that the hook sees their model elements.
          // This one-argument getElementReferenced has no null-object fallback, so an unresolvable
          // end fails here and goes to the catch blocks below.
          DataElement srcDe = (DataElement)context.getSourceElement().getPrimaryElement().getElementReferenced(parentContext.getDiagram().getApplicationContext());
          DataElement destDe = (DataElement)context.getDestinationElement().getPrimaryElement().getElementReferenced(parentContext.getDiagram().getApplicationContext());
          cleanUpEdge(context.getModalContext(), bmc, srcDe, destDe);
          
          DataElement createdDataElement = CRBaseUtil.createAndSetContianer(bmc, 
                                                                            parentContext, 
                                                                            MetaElementFetcher.
                                                                                  fetchMetaElement(getType()), 
                                                                            false);
          // Unlike the zero-way edge, a missing element is an error here. The throw lands in the
          // generic catch, which aborts the transaction and rethrows.
          if (createdDataElement == null)
              throw new IllegalStateException("Couldn't create something of type " + getType());
          MetaElement metaDe = createdDataElement.getMetaType();
          // Set the end properties in swapped order if required
          if (!isSwapped())
          {
            // Only the order of the two setProperty calls differs between the branches; each key
            // still gets its own end's id.
            createdDataElement.setProperty(m_fkForSrc, srcDe.getId());    
            createdDataElement.setProperty(m_fkForDst, destDe.getId());
          }
          else
          {
            createdDataElement.setProperty(m_fkForDst, destDe.getId());    
            createdDataElement.setProperty(m_fkForSrc, srcDe.getId());
          }
          // The name is the bare type name, with no counter appended.
          createdDataElement.setProperty(metaDe.getProperty("NAME"), getType());
          connectUpEdge(context.getModalContext(), bmc, createdDataElement, srcDe, destDe);
          bmc.getTransactionManager().closeTransaction();
          return createEdge(Util.makeER(createdDataElement), context);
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
     * Scans every element that references deSrc through the source key and keeps one whose
     * destination key resolves to deDst; when several match, the last in list order wins.
     * Candidates whose destination can't be resolved are skipped. On a match, the map's
     * elementReference is replaced, so createShape builds the shape over the found element. With
     * no match the map is left as it was, and any other failure is only printed.
     */
    protected void repaireInfoMap(AppContext app, IDataElementView bmc, ElementReference elemRef, InfoMap amp, 
                                  DataElement deSrc, DataElement deDst) {
        try
        {
            List possibles = bmc.getReferencingElements(deSrc, m_fkForSrc);
            DataElement found = null;
            for (int counter = 0; counter < possibles.size(); counter++)
            {
                DataElement current = (DataElement)possibles.get(counter);
                try
                {
                    if (((Object)bmc.getReferencedElement(current, 
                                                 m_fkForDst)).equals(deDst))
                    {
                        found = current;
                    }
                }
                catch (UnresolvedElementException urex)
                {
                }
            }
            if (found != null)
            {
                amp.put("elementReference", 
                                          Util.makeER(found));
            }
        }
        catch (Exception ex)
        {
            Assert.printStackTrace(ex);
        }
    }
    
    /**
     * Returns {source, destination} references read from the two keys. It returns null when the
     * edge element or either end resolves to nothing (the null-object fallback turns an unresolved
     * reference into null), and also when an exception is printed.
     */
    public ElementReference[] fetchEndReferences(ElementReference elemRef, 
                                                 Diagram diagramContext) {
        try {
            CmnAppContext app = (CmnAppContext)diagramContext.getApplicationContext();
            IProjectCache bmc = app.getModelerCache();
            DataElement de = (DataElement)elemRef.getElementReferenced(diagramContext.getApplicationContext(),
                                                                      IUnresolvedElementManager.s_NULL_OBJECT);
            if (de == null)
                return null;
            ElementReference[] elemRefs = new ElementReference[2];
            final DataElement srcElem = bmc.getReferencedElement(de, m_fkForSrc, 
                                                          IUnresolvedElementManager.s_NULL_OBJECT) ;
            final DataElement dstElem = bmc.getReferencedElement(de, m_fkForDst, 
                                                          IUnresolvedElementManager.s_NULL_OBJECT) ;
            if ((srcElem == null) || (dstElem == null))
                return null ;
            elemRefs[0] = Util.makeER(srcElem);
            elemRefs[1] = Util.makeER(dstElem);
            return elemRefs;
        } catch (Exception ex) {
            Assert.printStackTrace(ex);
            return null;
        }
    }

    /**
     * Moves one end in place by overwriting only the chosen key with the new end's id.
     * reparentEdge calls it inside its open transaction when the edge is transferable.
     */
    public void reparentEdgeTransfer(Frame parentFrame, IProjectCache bmc,
                                     DataElement newEnd, boolean isSrc, 
                                     DataElement existing) throws Exception {
        if (isSrc)
        {
                existing.setProperty(m_fkForSrc, newEnd.getId()) ;
        }
        else
        {
                existing.setProperty(m_fkForDst, newEnd.getId()) ;
        }
    }
    
  /**
   * Creates a new element of the edge's type, copies deEntity's properties into it, then points
   * the chosen key at deEnd by reusing reparentEdgeTransfer. The original is left for the caller
   * to delete, which reparentEdgeReplace does.
   */
  public DataElement createCopyWithThisEnd(Frame parentFrame, IProjectCache bmc, DataElement deEnd, 
                                           boolean isSrc, 
                                           DataElement deEntity) throws Exception {
      DataElement copy = bmc.createDataElement(MetaElementFetcher.fetchMetaElement(getType())) ;
      CRBaseUtil.copyProperties(bmc, deEntity, copy);
      reparentEdgeTransfer(parentFrame, bmc, deEnd, isSrc, copy);
      return copy;
  }

    /**
     * Subclasses return true to make createEdge set the destination key before the source key.
     */
    protected boolean isSwapped()
    {
        return false;
    }
}
