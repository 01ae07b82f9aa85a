/*
 * Base for registered diagram edges backed by model data elements. The constructor stores a type
 * name with its meta element, two end discriminators and a transferable flag. The discriminators
 * drive isValidSource and isValidConnection, and the meta element supplies the presentation name
 * and icon. createShape resolves the references held in an info map and asks repaireInfoMap to
 * recover a lost edge reference from the two ends. reparentEdge runs a transaction that either
 * transfers the edge element to its new end or, for non-transferable edges, replaces it with a
 * copy and moves the diagram edge under the common parent of its new ends; subclasses supply the
 * transfer and copy steps.
 */
package oracle.bm.common.registry;

import java.awt.Frame;
import java.lang.reflect.Modifier;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.common.inspector.CommonSelectedElement;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;

public abstract class CRBaseEdge extends RBaseEdge {
    private final boolean m_isTransferable;
    /**
     * Each end discriminator is either a Class that the end shape must be an instance of, or a
     * String compared with the type of the end's primary element; any other value makes the
     * validity checks throw IllegalStateException.
     */
    private final Object m_refForSrc;
    private final Object m_refForDst;
    private final String m_type;
    private final MetaElement m_metatype;
    
    /**
     * The meta element is fetched once from the type name. An abstract edgeToCreate is rejected
     * with IllegalStateException only after all fields have been assigned.
     */
    public CRBaseEdge(Class edgeToCreate,String type, Object refForSrc, Object refForDst,
                     boolean isTransferable) {
        super(edgeToCreate);
        this.m_refForSrc = refForSrc;
        this.m_refForDst = refForDst;
        this.m_isTransferable = isTransferable;
        m_type = type;
        m_metatype = MetaElementFetcher.fetchMetaElement(type);
        
        if ((edgeToCreate.getModifiers() & Modifier.ABSTRACT) != 0) {
            throw new IllegalStateException("Cannont instantiate this shape, period " + edgeToCreate);
        }
    }
    
    public boolean isTransferable() {
        return m_isTransferable;
    }
    
    public String getType() {
        return m_type;
    }
    
    private final MetaElement getMetatype() {
        return m_metatype;
    }

    /**
     * With a Class discriminator, a null source is invalid because isInstance(null) is false. With
     * a String, the source's primary element type must equal it exactly, so a discriminator of
     * "ENTITY" accepts only sources of type "ENTITY".
     */
    public boolean isValidSource(EdgeTargetElement source) {
        boolean srcReturn ;
        if (m_refForSrc instanceof Class)
            srcReturn =  ((Class)m_refForSrc).isInstance(source);
        else if (m_refForSrc instanceof String)
        {
          if (source != null)
              srcReturn = source.getPrimaryElement().getType().equals((String)m_refForSrc);
          else
              srcReturn = false ;
        }
        else
            throw new IllegalStateException("Erm descriminator of illegal type");
        return srcReturn ;
    }

    /**
     * Checks the destination first and the source second via isValidSource. With a String
     * discriminator, a null destination returns false at once, while a discriminator of any other
     * type throws before the source is looked at.
     */
    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination) {
        boolean dstReturn ;
        if (m_refForDst instanceof Class)
            dstReturn = ((Class)m_refForDst).isInstance(destination);
        else if (m_refForDst instanceof String )
        {
        if (destination == null)
            return false;
        dstReturn = destination.getPrimaryElement().getType().equals((String)m_refForDst);
        }
        else
            throw new IllegalStateException("Erm descriminator of illegal type");
        return isValidSource(source) && dstReturn;
    }

    public void editContents(final Frame modalContext,  final DiagramElement shape) throws Exception {
        CRBaseUtil.editContents(modalContext, shape);
    }
    
    public boolean isEditable(DiagramElement shape) {
        return CRBaseUtil.isEditable(shape);
    }

    /**
     * The model-side removal through CRBaseUtil runs before the framework removes the diagram
     * element.
     */
    public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal) throws Exception {
        CRBaseUtil.removeShape(element, removeTotal);
        super.removeElement(element, removeTotal, removeInternal);
    }
    
    protected DiagramEdge createEdge(DataElement de, DiagramElementContainer parentContext,
                                     EdgeTargetElement srcShape, 
                                     EdgeTargetElement dstShape) throws Exception {
        return null;
    }
    
    /**
     * Converts the data element to a reference and delegates to the framework's reference-based
     * createEdge, the same call the subclasses' createEdge methods end with.
     */
    protected DiagramEdge createEdge(DataElement de, RegisteredEdge.EdgeContext context) throws Exception {
        return createEdge(Util.makeER(de), context);
    }

    /**
     * Expects the map to hold sourceShapeRef, destinationShapeRef and elementReference, each cast
     * to ElementReference; a missing entry fails with a NullPointerException on dereference.
     * Through the null-object fallback, references that can't be resolved become null. If the edge
     * element resolves, its map entry is refreshed. If it doesn't but both ends do, repaireInfoMap
     * may put in a recovered reference. The map then goes, as the single argument typed by
     * s_infoMapParam, to the inherited createShape for the class from returnClassForShape(null).
     */
    public DiagramShape createShape(DiagramElementContainer dec, InfoMap amp) throws Exception {
      ElementReference elemRefSrc = (ElementReference)amp.get("sourceShapeRef") ;
      DataElement srcDe = null;
      srcDe = (DataElement)elemRefSrc.getElementReferenced(dec.getDiagram().getApplicationContext(), 
                                                           IUnresolvedElementManager.s_NULL_OBJECT);
      ElementReference elemRefDst = (ElementReference)amp.get("destinationShapeRef") ;
      DataElement dstDe = null;
      dstDe = (DataElement)elemRefDst.getElementReferenced(dec.getDiagram().getApplicationContext(), 
                                                           IUnresolvedElementManager.s_NULL_OBJECT);
      ElementReference elemRef = (ElementReference)amp.get("elementReference") ;
      DataElement de = null;
      de = (DataElement)elemRef.getElementReferenced(dec.getDiagram().getApplicationContext(), 
                                                       IUnresolvedElementManager.s_NULL_OBJECT);

      if (de != null)
      {                        
             amp.put("elementReference", 
                                       Util.makeER(de));
      }
      else if ((srcDe != null) && (dstDe != null))
      {
             IProjectCache bmc = ((CmnAppContext)dec.getDiagram().getApplicationContext()).getModelerCache();
             repaireInfoMap(dec.getDiagram().getApplicationContext(), bmc, elemRef, amp, 
                            srcDe, dstDe);
      }
      return createShape(returnClassForShape(null), s_infoMapParam, new Object[] {amp }); 
    }
    
    /**
     * Does nothing by default, so only overriding subclasses, such as the two-way edge, recover a
     * lost reference.
     */
    protected void repaireInfoMap(AppContext app, IDataElementView bmc, ElementReference elemRef, InfoMap amp, 
            DataElement deSrc, DataElement deDst) {
    }
    
    public void reparentEdge(Frame parentFrame, EdgeTargetElement newEnd, 
                             boolean isSrc, 
                             DiagramEdge target) throws Exception {
    }
     
     /**
      * The new end is the context's source or destination, chosen by isSrc. Inside one transaction
      * the prepare hook runs first, then either transfer or replace, depending on isTransferable.
      * On failure the trace is printed, the transaction aborted and the exception passed to the
      * alert utility. Once the model change is closed, the diagram edge is reconnected, keeping
      * its other end.
      */
     public void reparentEdge(DiagramEdge target,  boolean isSrc,  RegisteredEdge.EdgeContext edgeContext) throws Exception {
         EdgeTargetElement newEnd = (isSrc ? edgeContext.getSourceElement() : edgeContext.getDestinationElement());
         Frame parentFrame = edgeContext.getModalContext();

         Diagram diagram = target.getDiagram();
         IProjectCache rcu = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
         DataElement deEntity = (DataElement)target.getPrimaryElement().getElementReferenced(diagram.getApplicationContext());
         DataElement deEnd = (DataElement)newEnd.getPrimaryElement().getElementReferenced(diagram.getApplicationContext());
         try
         {
             rcu.openTransaction();
             reparentEdgePrepareNewTarget(parentFrame, rcu, deEnd, isSrc, deEntity) ;           
             if (isTransferable())
             {
                 reparentEdgeTransfer(parentFrame, rcu, deEnd, isSrc, deEntity) ;
                 }
             else
             {
                 reparentEdgeReplace(parentFrame, rcu, newEnd, deEnd, isSrc, target, deEntity) ;
             }
             rcu.closeTransaction();
         }
         catch (Exception ex)
         {
            Assert.printStackTrace(ex);
            rcu.abortTransaction();
            oracle.bm.util.alert.Util.throwException(ex) ;
        }
      
         // reparentEdgeReplace does almost all its own work, only leaving the "connect" call to here
         
     if (isSrc)
         {
            target.connect(newEnd, target.getDstNode());
        }
         else
         {
             target.connect(target.getSrcNode(), newEnd);
         }
     }
                                  
     /**
      * Empty hook run inside the reparent transaction before transfer or replace, so a subclass
      * can adjust the new end first.
      */
     public void reparentEdgePrepareNewTarget(Frame parentFrame, IProjectCache rcu, 
                                      DataElement deEnd, boolean isSrc, 
                                      DataElement deEntity) throws Exception {
    }
                                   
    public abstract void reparentEdgeTransfer(Frame parentFrame, IProjectCache rcu, 
                                      DataElement deEnd, boolean isSrc, 
                                      DataElement deEntity) throws Exception ;
                                      
    /**
     * Opens a transaction while the caller's is already open. The copy is made before the original
     * is deleted, so deEntity's properties are still readable when they are copied. Afterwards the
     * diagram edge is taken out of its container, pointed at the copy and added to the container
     * found below, with notifyChange telling listeners. A null copy throws IllegalStateException.
     */
    public void reparentEdgeReplace(Frame parentFrame, IProjectCache rcu, 
                                  EdgeTargetElement newEnd, DataElement deEnd,
                                  boolean isSrc, DiagramEdge target,
                                  DataElement deEntity) throws Exception {
         DataElement copy;
         try
         {
            rcu.openTransaction();
            copy = createCopyWithThisEnd(parentFrame, rcu, deEnd, isSrc, deEntity) ;
            deleteElement(rcu, deEntity);
            rcu.closeTransaction();
         }
         catch (Exception ex)
         {
            rcu.abortTransaction();
            throw ex;
         }
         if (copy != null)
         {
           DiagramElementContainer dec = (DiagramElementContainer)target.getParentDiagramElement();
           dec.removeShape(target);
           target.setPrimaryElement(Util.makeER(copy)) ;
           // the edge may now belong under the common parent of its new ends
           DiagramElement newParent = DiagramElement.Util.getCommonParent(isSrc ? newEnd : target.getSrcNode(), 
                                                                          isSrc ? target.getDstNode() : newEnd);  
           if (newParent != dec)
             dec = (DiagramElementContainer)newParent;
           dec.addShape(target, false);
           target.notifyChange();
        }
        else
        {
            throw new IllegalStateException("Hmm it blew up but didn't give an exception");
        }
    }
    
    /**
     * Wraps the deletion in its own transaction, aborting it and rethrowing if the delete fails.
     */
    private void deleteElement(IProjectCache rcu, DataElement de) throws Exception {
        try
        {
            rcu.openTransaction();
            rcu.deleteDataElement(de);
            rcu.closeTransaction();    
        }
        catch (Exception ex)
        {
            rcu.abortTransaction();
            throw ex;
        }
    }

    public abstract DataElement createCopyWithThisEnd(Frame parentFrame, IProjectCache rcu, DataElement deEnd, 
                                           boolean isSrc, 
                                           DataElement deEntity) throws Exception;
    
    public String toString() {
        return getClass().getName() + "[shapes=" + returnClassForShape(null) + "]";
    }

    /**
     * The name and icon both come from the meta element fetched in the constructor; iconSize is
     * not passed to the icon fetcher.
     */
    public String getPresentationName() {
        return getMetatype().getNlsName();
    }
    
    protected Icon fetchPresentationIcon(int iconSize) {
        return IconFetcherRegistry.getInstance().fetchIcon(getMetatype());
    }
    
    public Redactor getRedactor(DiagramView view, String subclassDetail, 
                                String property) {
          return CRBaseUtil.getRedactor(view, subclassDetail, property);
    }
    
    public Element getSelectedElement(DiagramElement element) {
        return new CommonSelectedElement.WithDataElementModel(element);
    }
    
    /**
     * Returns null both when the reference resolves to the null object and when
     * UnresolvedElementException is thrown.
     */
    protected DataElement getDataElement(DiagramElement de) {
        try
        {
            return (DataElement)de.getPrimaryElement().getElementReferenced(de.getDiagram().getApplicationContext(), 
                                                                                      IUnresolvedElementManager.s_NULL_OBJECT);
        }
        catch (UnresolvedElementException e)
        {
            return null ;
        }
    }
}
