package oracle.bm.activitymodel;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMEdge;
import oracle.bm.activitymodel.shape.AMNode;
import oracle.bm.activitymodel.shape.AMObjectStateNode;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.activitymodel.shape.AMTransition;
import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.registry.CRBaseUtil;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.meta.MetaNumber;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMClassifierInState;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMObject;
import oracle.bm.uml.metamodel.MMObjectFlowState;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.bm.util.alert.CWException;
import oracle.ide.util.Assert;

public class AMDiagram
   extends BaseDiagram
   implements AMConstants, AMDataConstants, Serializable, DiagrammerConstants
{

   /**
    * Builds an object proxy, a classifier-in-state and an object flow state in one transaction and
    * returns the flow, or null if any step fails.
    */
   public DataElement createObjectFlowState(String name, String state)
   {
       AMDiagram diagram = this;
       IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
       bmc.openTransaction();
       // The proxy comes first because the state copies its id and namespace, and the flow then
       // points at both the state and the proxy.
       DataElement deProxy = CRBaseUtil.createAndSetContianer(bmc, diagram, MMObject.ME$, false);
       if (deProxy == null)
           return null;
       DataElement deState = bmc.createDataElement(MMClassifierInState.ME$);
       if (deState == null)
           return null;
       DataElement deFlow = bmc.createDataElement(MMObjectFlowState.ME$);
       if (deFlow == null)
           return null;

       deProxy.setProperty(MMModelElement.NAME, name);
       deState.setProperty(MMModelElement.NAME, state);
       deState.setProperty(MMClassifierInState.OBJECT_REFERENCE, deProxy.getId());
       // The state takes the namespace of the proxy, while the flow below takes the namespace of
       // the parent activity.
       deState.setProperty(MMModelElement.NAMESPACE_REFERENCE, deProxy.getProperty(MMModelElement.NAMESPACE_REFERENCE));

       deFlow.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, deState.getId());
       deFlow.setProperty(MMObjectFlowState.OBJECT_REFERENCE, deProxy.getId());

       DataElement deAct = null;
       try
       {
           deAct = (DataElement)diagram.getParentActivity().getElementReferenced(diagram.getApplicationContext(), 
                                                                                 ((CmnAppContext)diagram.getApplicationContext()).getUnresolvedElementManager());
       }
       catch (UnresolvedElementException urex)
       {
           try
           {
               bmc.abortTransaction();
           }
           catch (NoActiveTransactionException nate) {}
           return null;
       }

       deFlow.setProperty(MMObjectFlowState.OWNER_REFERENCE, deAct.getId());
       deFlow.setProperty(MMObjectFlowState.CONTAINER_REFERENCE, deAct.getId());
       // The owner is set before this lookup, so the new flow may be among the referencing
       // elements, but its unset sequence counts as 0 and cannot take a slot.
       Integer seq = diagram.getNextSacElementSequence(MMObjectFlowState.OWNER_REFERENCE,
                                                       MMObjectFlowState.TYPE$,
                                                       MMObjectFlowState.SEQUENCE_NUMBER);
       deFlow.setProperty(MMObjectFlowState.SEQUENCE_NUMBER, seq);
       deFlow.setProperty(MMModelElement.NAMESPACE_REFERENCE, deAct.getProperty(MMModelElement.NAMESPACE_REFERENCE));
       try
       {
           bmc.closeTransaction();
           return deFlow;
       }
       catch (UnresolvedElementException uee)
       {
           diagram.catchCloseTransactionException(uee);
           return null;
       }
       catch (ValidationException vfe)
       {
           ValidationDisplay.showException(vfe);
           return (DataElement)diagram.catchCloseTransactionException(vfe);
       }
       catch (NoActiveTransactionException nate)
       {
           return (DataElement)diagram.catchCloseTransactionException(nate);
       }
   }


   /**
    * Creates the flow under the parent activity when deFlow is null, otherwise reuses the given
    * flow; either way the classifier-in-state becomes stateID and the object reference is taken
    * from the associated proxy.
    */
   public DataElement cacheObjectFlowState(DataElement deFlow, CID stateID)
      throws IllegalArgumentException
   {
      // The null check comes before the transaction opens, so a bad argument leaves no transaction
      // behind.
      if (stateID == null)
         throw new IllegalArgumentException("Argument null - not allowed");

      boolean bForce = false;
      AMDiagram diagram = this;
      IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
      bmc.openTransaction();
      if (deFlow == null)
      {
         DataElement deMasterActivity = null;
         try
         {
            deMasterActivity = (DataElement)diagram.getParentActivity().getElementReferenced(diagram.getApplicationContext(),
                                                                                             ((CmnAppContext)diagram.getApplicationContext()).getUnresolvedElementManager());
         }
         catch (UnresolvedElementException urex)
         {
           try
           {
               bmc.abortTransaction();
           }
           catch (NoActiveTransactionException nate) {}
            return null;
         }

         // A new flow is owned and contained by the parent activity's reference id and gets the
         // next free sequence number.
         deFlow = CRBaseUtil.createAndSetContianer(bmc, deMasterActivity, MMObjectFlowState.ME$, false);
         
         if (deFlow == null)
            return null;
         
         CID actID = (CID)diagram.getParentActivity().getReferenceID();
         deFlow.setProperty(MMObjectFlowState.OWNER_REFERENCE, actID);
         deFlow.setProperty(MMObjectFlowState.CONTAINER_REFERENCE, actID);
         Integer seq = diagram.getNextSacElementSequence(MMObjectFlowState.OWNER_REFERENCE,
                                                         MMObjectFlowState.TYPE$,
                                                         MMObjectFlowState.SEQUENCE_NUMBER);
         deFlow.setProperty(MMObjectFlowState.SEQUENCE_NUMBER, seq);
      }
      else
         bForce = true;
      
      // Only a reused flow gets fresh GUID-based references here; the classifier-in-state one is
      // replaced by stateID on the next step.
      if (bForce)
      {
         deFlow.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, CID.createGuidBased(null, MMClassifierInState.TYPE$, null));
         deFlow.setProperty(MMObjectFlowState.OBJECT_REFERENCE, CID.createGuidBased(null, MMObject.TYPE$, null));
      }
      
      deFlow.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, stateID);

      try
      {
         // The object reference is set from the proxy found for the updated flow, so it must run
         // after the classifier-in-state is set.
         DataElement deProxy = AMObjectStateNode.getAssociatedProxyObject(deFlow, bmc);
         deFlow.setProperty(MMObjectFlowState.OBJECT_REFERENCE, deProxy.getId());
         bmc.closeTransaction();
      }
      catch (UnresolvedElementException urex)
      {
        try
        {
            bmc.abortTransaction();
        }
        catch (NoActiveTransactionException nate) {}
      }
      catch (ValidationException vfe)
      {
         ValidationDisplay.showException(vfe);
         return (DataElement)diagram.catchCloseTransactionException(vfe);
      }
      catch (NoActiveTransactionException nate)
      {
         return (DataElement)diagram.catchCloseTransactionException(nate);
      }

      return deFlow;
   }


   /**
    * Sets only the object reference of an existing flow in its own transaction.
    */
   public DataElement cacheObjectFlowStateObjectRef(DataElement deFlow, CID objectID)
      throws IllegalArgumentException
   {
      // Both arguments are checked before the transaction opens.
      if (deFlow == null || objectID == null)
         throw new IllegalArgumentException("Argument null - not allowed");
      
      AMDiagram diagram = this;
      IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
      bmc.openTransaction();
      deFlow.setProperty(MMObjectFlowState.OBJECT_REFERENCE, objectID);

      try
      {
         bmc.closeTransaction();
         return deFlow;
      }
      catch (UnresolvedElementException uee)
      {
         diagram.catchCloseTransactionException(uee);
         return null;
      }
      catch (ValidationException vfe)
      {
         ValidationDisplay.showException(vfe);
         return (DataElement)diagram.catchCloseTransactionException(vfe);
      }
      catch (NoActiveTransactionException nate)
      {
         return (DataElement)diagram.catchCloseTransactionException(nate);
      }
   }
   

   /**
    * Sets only the classifier-in-state reference of an existing flow in its own transaction.
    */
   public DataElement cacheObjectFlowStateCISRef(DataElement deFlow, CID stateID)
      throws IllegalArgumentException
   {
      if (deFlow == null || stateID == null)
         throw new IllegalArgumentException("Argument null - not allowed");
      
      AMDiagram diagram = this;
      IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
      bmc.openTransaction();
      deFlow.setProperty(MMObjectFlowState.CLASSIFIER_IN_STATE_REFERENCE, stateID);

      try
      {
         bmc.closeTransaction();
         return deFlow;
      }
      catch (UnresolvedElementException uee)
      {
         diagram.catchCloseTransactionException(uee);
         return null;
      }
      catch (ValidationException vfe)
      {
         ValidationDisplay.showException(vfe);
         return (DataElement)diagram.catchCloseTransactionException(vfe);
      }
      catch (NoActiveTransactionException nate)
      {
         return (DataElement)diagram.catchCloseTransactionException(nate);
      }
   }
   

   public DataElement cachePseudostate(DataElement dePseudostate, String type)
   {
      return cachePseudostate(dePseudostate, type, null);
   }


   /**
    * With no pseudostate given, a new one is created only when actID is not null; a null type
    * leaves the current type unchanged.
    */
   public DataElement cachePseudostate(DataElement dePseudostate, String type, CID actID)
   {
      AMDiagram diagram = this;
      IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
      
      boolean bCreated = false;
      
      bmc.openTransaction();
      if (dePseudostate == null)
      {
         if (actID == null)
            return null;
         
         DataElement deMasterActivity = null;
         try
         {
            deMasterActivity = (DataElement)diagram.getParentActivity().getElementReferenced(diagram.getApplicationContext(),
                                                                                             ((CmnAppContext)diagram.getApplicationContext()).getUnresolvedElementManager());
         }
         catch (UnresolvedElementException urex)
         {
            try
            {
               bmc.abortTransaction();
            }
            catch (NoActiveTransactionException nate) {}
         }

         dePseudostate = CRBaseUtil.createAndSetContianer(bmc, deMasterActivity, MMPseudostate.ME$, false);
         
         if (dePseudostate == null)
            return null;
         
         // Owner and container are both actID, and the sequence is the next free one among
         // pseudostates owned by the parent activity.
         dePseudostate.setProperty(MMPseudostate.OWNER_REFERENCE, actID);
         dePseudostate.setProperty(MMPseudostate.CONTAINER_REFERENCE, actID);
         Integer seq = diagram.getNextSacElementSequence(MMPseudostate.OWNER_REFERENCE,
                                                         MMPseudostate.TYPE$,
                                                         MMPseudostate.SEQUENCE_NUMBER);
         dePseudostate.setProperty(MMPseudostate.SEQUENCE_NUMBER, seq);
         
         bCreated = true;
      }
      
      if (type != null)
         dePseudostate.setProperty(MMPseudostate.TYPE, type);

      try
      {
         bmc.closeTransaction();
         return dePseudostate;
      }
      catch (UnresolvedElementException uee)
      {
         diagram.catchCloseTransactionException(uee);
         return null;
      }
      catch (ValidationException vfe)
      {
         ValidationDisplay.showException(vfe);
         return (DataElement)diagram.catchCloseTransactionException(vfe);
      }
      catch (NoActiveTransactionException nate)
      {
         return (DataElement)diagram.catchCloseTransactionException(nate);
      }
   }


    /**
     * Returns the lowest positive sequence number not yet used by the elements
     * of the given type that reference the parent activity through the owner property.
     */
    public Integer getNextSacElementSequence(MetaReference owner,
                                             String type,
                                             MetaNumber seqProp)
    {
       DataElement de = null;
       try
       {
          de = (DataElement)getParentActivity().getElementReferenced(getApplicationContext());
       }
       catch (UnresolvedElementException urex)
       {
          Assert.printStackTrace(urex);
       }
       
       IDataElementView bmc = de.getCacheUser();
       List elements=bmc.getReferencingElements(de, owner, type);
       Set seqs = new HashSet();
       // Elements with no sequence count as 0, so they never block 1; duplicates collapse in the
       // set, and the scan order does not matter.
       for (int i = (elements.size() - 1); i > -1 ; i--)
       {
          DataElement sacDE = (DataElement)elements.get(i);
          Integer seq = (Integer)sacDE.getProperty(seqProp);
          if (seq == null)
             seq = new Integer(0);
          seqs.add(seq);
       }
       // The lowest positive value missing from the set wins, e.g. {1, 2, 4} gives 3, {2, 3} gives
       // 1, and no elements gives 1.
       int seqTry = 1;
       while (seqs.contains(new Integer(seqTry))) {
          seqTry += 1;
       }
       return new Integer(seqTry);
    }


   public DataElement createTransition(DiagramShape src, DiagramShape dst, Object data)
   {
      return createTransition(src.getPrimaryElement(),
                              dst.getPrimaryElement(),
                              data );
   }

   /**
    * data must be a TransitionInfo; a null container reference returns null before any transaction
    * opens.
    */
   public DataElement createTransition(ElementReference srcER, 
                                       ElementReference dstER, 
                                       Object data)
   {
      TransitionInfo tInfo = (TransitionInfo)data;
      if (tInfo.container_reference == null)
         return null;

      DataElement deTrans = null;

      AMDiagram diagram = this;
      IProjectCache bmc = ((CmnAppContext)diagram.getApplicationContext()).getModelerCache();
      bmc.openTransaction();

      DataElement deMasterActivity = null;
      try
      {
          deMasterActivity = (DataElement)diagram.getParentActivity().getElementReferenced(diagram.getApplicationContext(),
                                                                                           ((CmnAppContext)diagram.getApplicationContext()).getUnresolvedElementManager());
      }
      catch (UnresolvedElementException urex)
      {
          try
          {
              bmc.abortTransaction();
          }
          catch (NoActiveTransactionException nate) {}
          return null;
      }

      deTrans = CRBaseUtil.createAndSetContianer(bmc, deMasterActivity, MMTransition.ME$, false);

      if (deTrans == null)
        return null;

      deTrans.setProperty(MMTransition.CONTAINER_REFERENCE, tInfo.container_reference);
      

      // No sequence is generated here; the transition gets one only when the caller supplies it.
      if (tInfo.sequence_number != null)
         deTrans.setProperty(MMTransition.SEQUENCE_NUMBER, tInfo.sequence_number);

      // Source and target are stored as the reference ids of the two elements.
      CID sid = (CID)srcER.getReferenceID();
      CID did = (CID)dstER.getReferenceID();
      deTrans.setProperty(MMTransition.SOURCE_TYPE_REFERENCE, sid);
      deTrans.setProperty(MMTransition.TARGET_TYPE_REFERENCE, did);
      
      try
      {
         bmc.closeTransaction();
         return deTrans;
      }
      catch (UnresolvedElementException uee)
      {
         diagram.catchCloseTransactionException(uee);
         return null;
      }
      catch (ValidationException vfe)
      {
         ValidationDisplay.showException(vfe);
         return (DataElement)diagram.catchCloseTransactionException(vfe);
      }
      catch (NoActiveTransactionException nate)
      {
         return (DataElement)diagram.catchCloseTransactionException(nate);
      }
   }

   /**
    * Hits are tried in order: shapes, then partition rectangles, then the default partition.
    */
   @Override
   protected DiagramElementContainer getParentNode(DiagramMouseEvent dme)
   {
      // Check first for hits on a shape
      DiagramElementContainer parentNode = super.getParentNode(dme);
      if (parentNode != null)
         return parentNode;

      // No hit on a real shape, so look for a hit on a partition rectangle
      HitTest hit = getSwimlaneHit( dme );
      if ( hit != null )
      {
            return (DiagramElementContainer)hit.getShape();
      }      
      
      // No luck so far, so return the default partition
      return getDefaultPartition();
   }
   
   /**
    * Set while hit testing the swimlane panel, so that AMSwimlane can relax its
    * clip region and capture hits on surrounding shapes as if they were within
    * the swimlane.
    */
   private boolean m_bExtendSwimlanes = false;
   
   /**
    * Returns the current state of the extend swimlane flag.
    */
   public boolean swimlanesExtended( )
   {
    return m_bExtendSwimlanes;
   }
   
   /**
    * Hit tests the swimlane panel at the event's device point; returns null when the diagram has
    * no swimlane panel.
    */
   public HitTest getSwimlaneHit(DiagramMouseEvent dme)
   {
      if (getSwimlanePanelContents() == null)
         return null; 
         
      DiagramView view = ((DiagramMouseEvent)dme).getView();
      Point2D.Float pointDP = new Point2D.Float(dme.getX(), dme.getY());
      
      // Make sure the extend flag is always cleared
      try
      {
        // The flag lets the swimlanes take hits on shapes around them only during this hit test;
        // finally clears it even if the hit test throws.
        m_bExtendSwimlanes = true;
        HitTest hit = getSwimlanePanelContents().hitTestDP(view.getTransform(), pointDP, null,
                          view.getFontReadable());
        return hit;
      }
      finally
      {
        m_bExtendSwimlanes = false;
      }
   }
   
   /**
    * Finds the swimlane that is located at the LP coordinates received.
    * @param pointLP The point to hit test. This should be in LP coordinates and will be 
    *        translated to DP coordinates.
    * @return A Hit test object if a swimlane is found at that point.
    */
   public HitTest getSwimlaneHit(Point2D.Float pointLP)
   {
      if (getSwimlanePanelContents() == null)
         return null; 
         
      // Uses the current view's transform, so the result depends on which view is current.
      AMDiagramView view = (AMDiagramView) getApplicationContext().getCurrentView();
      // A copy is converted so the caller's logical point is not changed.
      Point2D.Float ptDP = new Point2D.Float(pointLP.x, pointLP.y);
      view.getTransform().LPtoDP(ptDP);
      
      Point2D.Float pointDP = new Point2D.Float(ptDP.x, ptDP.y);
      
      // Make sure the extend flag is always cleared
      try
      {
        m_bExtendSwimlanes = true;
        HitTest hit = getSwimlanePanelContents().hitTestDP(view.getTransform(), pointDP, null,
                          view.getFontReadable());
        return hit;
      }
      finally
      {
        m_bExtendSwimlanes = false;
      }
   }

   /**
    * Adds the DiagramShape to the diagram.
    *
    * @param shape DiagramShape to add
    *
    * @exception CWException
    *    - if fails to add shape - see exception for details
    *
    * @return true if shape is added, false otherwise
    */
   @Override
   public boolean addShape(DiagramShape shape, boolean onCreate, boolean onAddToDiagram)
      throws CWException
   {
      boolean ret;
      if (shape instanceof AMSwimlane)
         ret = addSwimlaneShape(shape, onCreate, onAddToDiagram);
      else if (shape instanceof AMNode || shape instanceof AMEdge)
      {
         ret = super.addShape(shape, onCreate, onAddToDiagram);
      }
      else 
         throw new IllegalStateException("I don't think that you wanted to do that");
      return ret;
   }
   
   /**
    * createFlags needs an entry for each shape; the result is false if any add fails, but the rest
    * are still added.
    */
   @Override
   public boolean addShapes(DiagramShape[] shapes, Point2D.Float offset, boolean[] createFlags)
      throws CWException
   {
       boolean ret = true;
       for (int i = 0; i < shapes.length ; i++)
       {
           if (shapes[i] instanceof AMSwimlane)
               ret &= addSwimlaneShape(shapes[i], createFlags[i]);
           else if (shapes[i] instanceof AMNode || shapes[i] instanceof AMEdge)
           {
               ret &= super.addShape(shapes[i], createFlags[i]);
               // The offset moves only nodes and edges, after they are added; swimlanes are not
               // moved.
               if (offset != null)
                   shapes[i].adjustOffset(offset);
           }
           else 
               throw new IllegalStateException("I don't think that you wanted to do that");
       }
       return ret;
   }

   /**
    * Adds the shape to the diagram; swimlanes go to the swimlane panel.
    */
   @Override
   protected void addShapeAtPosition(DiagramShape ds, Point2D.Float pt)
      throws CWException
   {
      if (ds instanceof AMSwimlane)
         addSwimlaneShape(ds);
      else
         super.addShapeAtPosition(ds, pt);
   }

   /**
    * Removes the shape from the diagram.
    *
    * @param ds DiagramShape being removed
    *
    * @exception CWException
    *    - if fails to remove the shape - see exception for details
    *
    * @return true if shape is removed, false otherwise
    */
   @Override
   public boolean removeShape(DiagramShape ds, boolean destroy)
      throws CWException
   {
      // Swimlanes are removed from the swimlane panel rather than from the diagram.
      if (ds instanceof AMSwimlane)
         return removeRegionFromSwimlanePanel( (AMSwimlane) ds, destroy);
         
      boolean bDestroy = destroy;
      
      // transitions, pseudostates and object states are always destroyed
      if ((ds instanceof AMTransition) ||
          (ds instanceof AMPseudoStateNode) ||
          (ds instanceof AMObjectStateNode))
      {
         bDestroy = true;
      }
      else if (ds instanceof AMActivityNode)
      {
         // Only activity nodes for an MMActivity element honor destroy; other activity-node types
         // are always destroyed.
         if (ds.getPrimaryElement().getType().equals(MMActivity.TYPE$))
         {
            // When the shape is kept, the activity's container is cleared first; an unresolved
            // element skips that step and removal still goes ahead.
            if (destroy == false)
            {
               try
               {
                  DataElement de = (DataElement)ds.getPrimaryElement().getElementReferenced(getApplicationContext());
                  nullifyActivityContainer(de);
               }
               catch (UnresolvedElementException urex)
               {
               }
            }
         }
         else
            bDestroy = true;
      }
      return super.removeShape(ds, bDestroy);
   }

   /**
    * Adds the partition shape to the swimlane panel of the diagram.
    */
   public boolean addSwimlaneShape(DiagramShape ds) throws CWException
   {
      return addSwimlaneShape(ds, true);
    }

   public boolean addSwimlaneShape(DiagramShape ds, boolean onCreate) throws CWException
   {
     return addSwimlaneShape(ds, onCreate, true);
   }
   
   /**
    * Adds a partition to the swimlane panel and connects it; returns false if there is no panel,
    * the partition is hidden or connecting fails.
    */
   public boolean addSwimlaneShape(DiagramShape ds, boolean onCreate, boolean onAdd)
      throws CWException
   {
      // With swimlanes hidden, only the default swimlane is added, and ds must then be an
      // AMPartition or the cast throws.
      if (getSwimlanePanelContents() == null ||
          ((isShowSwimlanes() == false) && 
           (((AMPartition) ds).isDefaultSwimlane() == false)))
         return false;

      // Parent and panel membership are set before initShape and connect.
      ds.setParentDiagramElement(this);
      // Add to the swimlane panel
      getSwimlanePanelContents().addShape(ds);
      ds.initShape(onCreate, onAdd);
      // A shape that cannot connect is taken off the panel again.
      if (ds.connect() == false)
      {
         removeSwimlaneShape(ds, false);
         // A loaded swimlane that fails to connect is recorded as deleted and the diagram is
         // marked modified.
         if (onCreate == false)
         {
            addLoadedSwimlaneDeleted(ds);
            markModified(true);
         }
         return false;
      }
      // Only loaded swimlanes have their layout invalidated.
      if (onCreate == false && ds instanceof AMSwimlane)
          ((AMSwimlane) ds).invalidateLayout();
      
      return true;
   }

   /**
    * Always throws IllegalStateException.
    */
   public int addSwimlaneShapes(DiagramShape[] ds, Point2D.Float point)
   {
      throw new IllegalStateException("This method not impemented");
   }

}
