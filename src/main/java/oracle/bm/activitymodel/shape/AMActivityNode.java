/*
 * Keeps an activity or sub-activity-machine node on an activity diagram in step with its model
 * element and with the swimlane it sits in. All geometry goes to an AMDiagramNode extent manager,
 * and swimlane membership is held as the "parentElementReference" property of the root data node.
 * A drag runs through onMove, where the manager limits the movement, then endMove, then
 * normalizePosition, which picks the swimlane under the drop point and writes the new partition to
 * the model through updatePartition. A successful partition change sets a flag that moveComplete
 * uses to clear the action log. loadTypeFrom refreshes the label, decomposition icon, deferred
 * events, multiplicity and partition from the model element, while connect and validate reject
 * elements whose referenced activity cannot be resolved.
 */
package oracle.bm.activitymodel.shape;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.activitymodel.AMConstants;
import oracle.bm.activitymodel.AMDataConstants;
import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.baseactivitymodel.shape.AMBaseActivityNode;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.ElementSort;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ImageShape;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.meta.MetaDomain;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMD_Multiplicity;
import oracle.bm.uml.metamodel.MMDeferredEvent;
import oracle.bm.uml.metamodel.MMEvent;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

/**
 * Represents an activity in the activity model diagram.
 */
public class AMActivityNode extends    AMBaseActivityNode
                            implements AMNode,
                                       AMExtentManagable,
                                       AMConstants,
                                       AMDataConstants
{
  /**
   * Label shown in the name shape when the model element's name property is null.
   */
  private static final String s_PROPVALUE_UNDEFINED = "<<<Error>>>";

  /**
   * Handles every extent read and write for this node; it is created in each constructor and
   * replaced with its own clone in clone().
   */
  private AMDiagramNode m_extentManager;

  /**
   * The swimlane reference is written to the root data node before the extent manager is built,
   * and bSwimlanesShowing is passed on to that manager.
   */
  public AMActivityNode(ElementReference elemRef, AMSwimlane swimlane, boolean bSwimlanesShowing)
  {
    super(elemRef);
    setSwimlane(swimlane);
    m_extentManager = new AMDiagramNode(this, bSwimlanesShowing);
  }

  /**
   * Used when the node is rebuilt from stored data, so any swimlane reference comes from rootNode
   * itself; the manager is created with its swimlanes-showing flag set to false.
   */
  public AMActivityNode(InfoMap rootNode)
  {
    super(rootNode);
    m_extentManager = new AMDiagramNode(this, false);
  }

  @Override
  public Object clone()
  {
    try
    {
      AMActivityNode an = (AMActivityNode) super.clone();
      // The shallow copy made by super.clone() would still point at this node's manager, so the
      // field is replaced with a clone of it.
      an.m_extentManager = (AMDiagramNode) m_extentManager.clone();
      return an;
    }
    catch (Exception e)
    {
      // Any failure is printed and turned into a null result, so callers of clone must handle
      // null.
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns null both when the node has no resolvable swimlane shape and when it is not attached
   * to a diagram.
   */
  public ElementReference getPartitionRef()
  {
    AMSwimlane swim = getSwimlaneNode();
    if (swim == null)
    {
      return null;
    }
    else
    {
      return swim.getPrimaryElement();
    }
  }

  /**
   * A null swimlane clears the stored parent reference.
   */
  public void setSwimlane(AMSwimlane swimlane)
  {
    ElementReference er = null;
    if (swimlane != null)
    {
      er = swimlane.getPrimaryElement();
    }
    setSwimlaneRef(er);
  }

  /**
   * Single writer of the parent reference that getSwimlaneRef and getSwimlaneNode read back.
   */
  public void setSwimlaneRef(ElementReference swimlane)
  {
    InfoMap rootDataNode = getRootDataNode();
    rootDataNode.setProperty("parentElementReference", swimlane);
  }

  public ElementReference getSwimlaneRef()
  {
    InfoMap rootDataNode = getRootDataNode();
    return (ElementReference)rootDataNode.getProperty("parentElementReference");
  }


  /**
   * Resolves the stored parent reference to a shape on the current diagram and casts it to
   * AMSwimlane; it returns null when there is no document or no stored reference.
   */
  public AMSwimlane getSwimlaneNode()
  {
    Diagram doc;

    if((doc = getDocument())==null)
    {
      return null;
    }

    ElementReference er;
    if((er = getSwimlaneRef())==null)
    {
      return null;
    }
    return (AMSwimlane)doc.getShapeByReference(er);
  }


  public String getNameFromDB() throws UnresolvedElementException
  {
    // Looks the name up in the modeler cache by this node's primary element ID, not from the
    // displayed label.
    return getNameFromDB( (AMDiagram)getDocument(), (CID)getPrimaryElement().getReferenceID() );
  }

  /**
   * Returns null when the cache lookup yields no element for id.
   */
  public static String getNameFromDB(AMDiagram doc, CID id) throws UnresolvedElementException
  {
    IProjectCache bmc = ((CmnAppContext)doc.getApplicationContext()).getModelerCache();
    DataElement de = bmc.getDataElementById(id, IUnresolvedElementManager.s_NULL_OBJECT);
    if(de != null)
    {
      return (String)de.getProperty(MMActivity.NAME);
    }
    return null;
  }

  @Override
  public void onMove(DrawingContext dc, DiagramView view, int nTrackState, float nXChangeDP, float nYChangeDP, boolean exit, boolean entry, boolean isModifiedMove)
  {
    // The extent manager limits the raw device-unit deltas relative to the tracker's start
    // rectangle, and only the limited width and height reach the base class.
    MRDimension dim = m_extentManager.restrictMove(view, getRectTrackerStartDP(), nXChangeDP, nYChangeDP);
    super.onMove(dc, view, nTrackState, dim.width, dim.height, exit, entry, isModifiedMove);
  }


  @Override
  public void endMove(DrawingContext dc, DiagramView view, int nTrackerState, boolean bCancel, boolean isModifiedMove)
  {
    AMDiagram doc = (AMDiagram)getDocument();
    // With swimlanes hidden, the base class handles the whole move and no partition logic runs.
    if(doc.isShowSwimlanes() == false)
    {
      super.endMove(dc, view, nTrackerState, bCancel, isModifiedMove);
      return;
    }

    // A cancelled move replays onMove with tracker state 2 and a zero delta.
    if(nTrackerState!=0 && bCancel==true)
    {
      this.onMove(dc, view, 2, 0f, 0f, false, false, isModifiedMove);
    }

    MRTransform tr = view.getTransform();

    if(bCancel==false && nTrackerState!=0)
    {
      // The pre-move extent is kept so normalizePosition can compute the drag offset and keep the
      // original width and height.
      Rectangle2D.Float rectExtentOld = getExtent(new Rectangle2D.Float());
      Rectangle2D.Float rectTrackerDP = getRectTrackerDP();
      // A copy is converted, so the tracker's own rectangle stays in device units while the
      // logical copy is used for the swimlane lookup.
      Rectangle2D.Float rectTrackerLP = new Rectangle2D.Float(rectTrackerDP.x, rectTrackerDP.y,
                                                              rectTrackerDP.width, rectTrackerDP.height);
      tr.DPtoLP(rectTrackerLP);

      boolean succedded = normalizePosition(rectExtentOld,rectTrackerLP);
      // If the partition could not be changed, the same zero-delta replay is used as for a cancel.
      if(!succedded)
      {
        this.onMove(dc, view, 2, 0f, 0f, false, false, isModifiedMove);
      }
    }
  }

  /**
   * Returns false only when a partition update fails. Example for the lookup point: a swimlane
   * panel at x=100 with width 400, and a tracker at y=50 with height 40, give the point (300, 70).
   * The first swimlane in panel order that contains this point wins. If the node stays in the same
   * swimlane, or is dropped outside the panel while already in the default swimlane, control falls
   * through to the final setExtent.
   */
  private boolean normalizePosition(Rectangle2D.Float rectExtentOld, Rectangle2D.Float rectTrackerLP)
  {
    // Lookup point: horizontal centre of the swimlane panel, vertical centre of the tracker.
    AMDiagram doc = (AMDiagram)getDiagram();
    Rectangle2D.Float rSwimlanes = doc.getSwimlanePanelContents().getExtent(new Rectangle2D.Float());

    Point2D.Float pointLP = new Point2D.Float();
    pointLP.setLocation( rSwimlanes.x+(rSwimlanes.width/2), rectTrackerLP.y + (rectTrackerLP.height/2));

    AMSwimlane found = null;
    Iterator it = doc.getSwimlanePanelContents().shapes();
    while(it.hasNext())
    {
      AMSwimlane next = (AMSwimlane)it.next();
      if(next.getExtent(new Rectangle2D.Float()).contains(pointLP))
      {
        found=next;
        break;
      }
    }

    // is the Activity dropped onto a swimlane?
    if(found !=null)
    {
      AMSwimlane preMoveSwimlane = getSwimlaneNode();
      AMSwimlane swimlaneNode = found;

      Rectangle2D.Float newExtent = this.getExtent(new Rectangle2D.Float());
      // checkActivityInSwimlane returns true when it changed newExtent, and that adjusted
      // rectangle then replaces both the tracker rectangle and the manager's extent.
      boolean changed = doc.checkActivityInSwimlane( newExtent, swimlaneNode );
      if(changed)
      {
        rectTrackerLP.setRect(newExtent);
        m_extentManager.setExtent(newExtent);
      }

      // The activity has changed from one swimlane to another
      if(preMoveSwimlane==null || !swimlaneNode.equals(preMoveSwimlane))
      {
        // The new swimlane reference is set before the model update and put back to the pre-move
        // swimlane if the update returns null or throws.
        this.setSwimlane(swimlaneNode);
        boolean bFailed = false;
        try
        {
          CID swimlaneID = swimlaneNode.getID();
          if( updatePartition(swimlaneID)==null)
          {
            bFailed = true;
            this.setSwimlane(preMoveSwimlane);
          }
          else
          {
            // Consumed by moveComplete once the drag finishes.
            m_bSemanticChange=true;
          }
        }
        catch (UnresolvedElementException urex)
        {
          Assert.printStackTrace(urex);
          bFailed = true;
          this.setSwimlane(preMoveSwimlane);
        }
        if ( bFailed )
        {
          return false;
        }
        // On a swimlane change the method returns here, so the trailing setExtent is not run for
        // this case.
        return true;
      }
    }
    // Else: Moved out of swimlane panel
    else
    {
      AMSwimlane preMoveSwimlane = getSwimlaneNode();
      // Reached when the drop point lies in no swimlane; a node already in the default swimlane
      // skips to the trailing setExtent.
      if( !preMoveSwimlane.isDefaultSwimlane())
      {
        AMSwimlane swimlaneNode = doc.getDefaultPartition();
        // The offset is the tracker position minus the old extent, for example old x=40 and
        // tracker x=70 give 30; it is applied now and undone with the negated values if the model
        // update fails.
        float xOffset = rectTrackerLP.x - rectExtentOld.x;
        float yOffset = rectTrackerLP.y - rectExtentOld.y;
        this.adjustOffset(xOffset, yOffset);
        this.setSwimlane(swimlaneNode);

        DataElement upd = null;
        try
        {
          // A null partition ID is passed to the model, matching loadTypeFrom, which maps a null
          // partition reference to the default partition.
          upd = this.updatePartition(null);
        }
        catch (UnresolvedElementException urex)
        {
          Assert.printStackTrace(urex);
        }

        if( upd == null )
        {
          this.setSwimlane(preMoveSwimlane);
          this.adjustOffset(-xOffset, -yOffset);
          return false;
        }
        else
        {
          m_bSemanticChange=true;
        }

        return true;
      }
    }

    // Takes the tracker's logical position but keeps the pre-move width and height, so dropping
    // never resizes the node.
    setExtent(new Rectangle2D.Float(rectTrackerLP.x, rectTrackerLP.y, rectExtentOld.width, rectExtentOld.height));
    return true;
  }

  /**
   * Set only after updatePartition succeeds and cleared only in moveComplete, so each semantic
   * move clears the action log exactly once.
   */
  private boolean m_bSemanticChange = false;
  public void moveComplete(DrawingContext dc, DiagramView view, int nTrackState, boolean bCancel)
  {
    if(m_bSemanticChange==true)
    {
      // The log is cleared before the base moveComplete runs.
      getDiagram().getActionLog().clearLog();
      m_bSemanticChange=false;
    }
    super.moveComplete(dc, view, nTrackState, bCancel);
  }

  /**
   * Activities pass the partition as the fourth cacheActivity argument; every other element type
   * is treated as a sub-activity machine and passes it as the fifth argument of
   * cacheSubActivityMachine. A null result is treated by callers as failure.
   */
  private DataElement updatePartition(CID partID) throws UnresolvedElementException
  {
    if( this.getPrimaryElement().getType().equals(MMActivity.TYPE$))
    {
      return ((AMDiagram)getDocument()).cacheActivity((DataElement) getPrimaryElement().getElementReferenced(getDocument().getApplicationContext()),
                                                    null, null, partID, null, true);
    }
    return ((AMDiagram)getDocument()).cacheSubActivityMachine((DataElement) getPrimaryElement().getElementReferenced(getDocument().getApplicationContext()),
                                                    null, null, null, partID, true);
  }

  public void storeGraphicalData()
  {
    super.storeGraphicalData();
    // The manager stores its own data after the base class, and the parent swimlane's drUID is
    // recorded as "parentDrUID" only when the swimlane shape resolves.
    m_extentManager.storeGraphicalData();
    if( this.getSwimlaneNode()!=null)
    {
      InfoMap rootDataNode = getRootDataNode();
      rootDataNode.setProperty("parentDrUID", new Long(getSwimlaneNode().getDrUID()));
    }
  }

  public void restoreGraphicalData()
  {
    super.restoreGraphicalData();
    // Restores in the same order as storeGraphicalData stores: base first, then the extent
    // manager.
    m_extentManager.restoreGraphicalData();
    InfoMap rootDataNode = getRootDataNode();
    Long iDruid;
    iDruid =(Long)rootDataNode.getProperty("parentDrUID");
  }

  public void notifyChange() throws Exception
  {
    try
    {
      // When the deferred-event list has no "Display Columns" preference, its visible columns are
      // reset to 2.
      ListShape deferredEvent = (ListShape)getShape("deferredEventForActivity");

      if(deferredEvent!=null)
      {
        InfoTuple t_de = (InfoTuple)deferredEvent.getDisplayPreference().get("Display Columns");
        if(t_de==null)
        {
          deferredEvent.resetVisibleColumns(2);
        }
      }
    }
    catch (Exception ex)
    {
      // Failures here are only logged, and the finally block makes sure the base notifyChange
      // always runs.
      Assert.printStackTrace(ex);
    }
    finally
    {

      super.notifyChange();
    }
  }


  @Override
  public void loadTypeFrom(IProjectCache bmc, DataElement de) throws Exception
  {
    // A null element leaves the shape unchanged.
    if(de == null)
    {
      return;
    }
    boolean bRelayoutRequired=false;
    AMDiagram doc = (AMDiagram)getDocument();
    DiagramShape nameShape = getShape("nameOfShape");

    DataElement deRefAct=null;
    if( de.getType().equals(MMSubActivityMachine.TYPE$))
    {
      // For a sub-activity machine, the label and decomposition state come from the activity it
      // references; if that activity cannot be resolved, loading stops here.
      deRefAct = bmc.getReferencedElement(de, MMSubActivityMachine.ACTIVITY_REFERENCE, IUnresolvedElementManager.s_NULL_OBJECT);
      if(deRefAct==null)
      {
        return;
      }
      ElementReference erRefAct = oracle.bm.common.Util.makeER(deRefAct);
      // register interest in changes to the referenced activity
      getRelatedElementReferences().addObject(erRefAct);
      // Registering interest lets later changes to the referenced activity reach this shape.
      doc.getContentMap().registerInterest(erRefAct,this);
      ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
      String reuse = '('+rp.getStringResource("ActivityReuse", "text")+')';
      // For example, activity name Approve with resource text R gives the label Approve(R).
      String name = (String)deRefAct.getProperty(MMActivity.NAME) + reuse;

      if(nameShape!=null && doc.hasDataElementBeenUpdated(deRefAct))
      {
        InfoTuple t_nm = (InfoTuple)nameShape.getDisplayProperty("text");
        String oldName=null;
        if( t_nm!=null)
        {
          oldName = (String)t_nm.getObject();
        }
        // Forces the reference update only when the referenced activity was updated and a
        // non-empty displayed label differs from the freshly built one.
        if( oldName!=null && oldName.length()>0 && oldName.equals(name)==false )
        {
          doc.forceSubActivityMachineActivityRef(de);
        }
      }
      if( nameShape!=null)
      {
        nameShape.setDisplayProperty("text", new InfoTuple(DataSlot.s_LABEL,(name==null)?s_PROPVALUE_UNDEFINED:name));
      }
    }
    else
    {
      String name = (String)de.getProperty(MMActivity.NAME);
      if(nameShape!=null)
      {
        nameShape.setDisplayProperty("text", new InfoTuple(getPrimaryElement(), (name==null)?s_PROPVALUE_UNDEFINED:name));
      }
    }

    if( isSymbolic() )
    {
      ImageShape decomp = (ImageShape)getShape("decompIconForActivity");
      // The decomposition icon is shown when either the referenced activity or this element has a
      // diagram reference; each visibility change also updates the children flag and marks a
      // relayout as required.
      if( (deRefAct!=null && deRefAct.getProperty(MMActivity.DIAGRAM_REFERENCE)!=null) ||
          de.getProperty(MMActivity.DIAGRAM_REFERENCE)!=null
        )
      {
        // If the icon isnt visible, then make the visible and expand the shape
        if(!decomp.isVisible())
        {
          setHasChilren(true);
          decomp.setVisible(true);
          bRelayoutRequired=true;
        }
      }
      else if(decomp.isVisible())
      {
        setHasChilren(false);
        decomp.setVisible(false);
        bRelayoutRequired = true;
      }

      // Deferred events and multiplicity are refreshed only for symbolic display.
      loadDeferredEvents(bmc, de);

      // set dynamic multiplicity
      DiagramShape multiShape = getShape("multiplicityForActivity");
      if( multiShape!=null)
      {
        String multiplicity = (String)de.getProperty(MMActivity.DYNAMIC_MULTIPLICITY);
        MMD_Boolean mmdb = MMActivity.IS_DYNAMIC_val;
        boolean bDynamic = MMD_Boolean.TRUE.equals( de.getProperty(MMActivity.IS_DYNAMIC) );
        // The multiplicity is shown only when IS_DYNAMIC is TRUE and DYNAMIC_MULTIPLICITY is
        // non-empty.
        if( (bDynamic==true) && (multiplicity!=null && multiplicity.length()>0) )
        {
          multiShape.setVisible(true);

          // translate the enumeration string into localized nls
          try
          {
            MMD_Multiplicity multiplicity1=MMActivity.DYNAMIC_MULTIPLICITY_val;
            MetaDomain md = MMD_Multiplicity.MD$;
            // The stored string is mapped to its position in the metadomain and then to the
            // localized text; if the lookup throws IllegalArgumentException, the raw string is
            // shown unchanged.
            int index = md.getPosByStrValue(multiplicity);
            multiplicity = md.getNlsValue(index);
          }
          catch( IllegalArgumentException ex)
          {
          }

          multiShape.setDisplayProperty("textShape", new InfoTuple(DataSlot.s_LABEL,multiplicity));
        }
        else
        {
          multiShape.setVisible(false);
        }
      }
    }

    getSwimlaneNode();

    ElementReference partRef = getPartitionRef();
    // Partition sync: the model's partition ID decides which swimlane this node belongs to.
    CID pId = (CID)de.getProperty(MMActivity.PARTITION_REFERENCE);

    // A partition that can no longer be found is treated as none
    if( pId!=null && bmc.getDataElementById(pId, IUnresolvedElementManager.s_NULL_OBJECT)==null )
    {
      pId=null;
    }

    // If the new partition is null, then make a reference to the default partition
    if(pId==null)
    {
      // make a reference to the default partition
      this.setSwimlane(doc.getDefaultPartition());
    }

    // Else find the partition as a ER, and if not there, add one (implies ER lacking, or is hidden)
    else
    {
      // A partition missing from the diagram is added through includeMissingSwimlane before it is
      // resolved to a shape.
      ElementReference parERef = doc.findElementByIdOnDiagram( pId, AMPartition.class );

      if(parERef==null)
      {
        parERef = doc.includeMissingSwimlane(pId, AMPartition.class,true);
      }

      AMPartition partNode = (AMPartition)doc.getShapeByReference(parERef);
      // Show the partition if it is hidden
      if(partNode.isHidden())
      {
        partNode.showThis();
      }

      // Point this activity at the partition if it has changed
      if(partRef == null || pId.equals(partRef.getReferenceID())==false )
      {
        this.setSwimlaneRef(parERef);
      }
    }
  }

  @SuppressWarnings("unchecked")
  private void loadDeferredEvents(IProjectCache bmc, DataElement de) throws Exception
  {
    // Each entry in the list is one resolved event shown as a two-column row: the event name and
    // "/ " followed by the localized defer text.
    ListShape deferredEvents = (ListShape) getShape("deferredEventForActivity");
    if (deferredEvents == null)
    {
      return;
    }
    InfoSet set = new InfoSet();
    InfoSet related = getRelatedElementReferences();
    List defEvts = bmc.getReferencingElements(de, MMDeferredEvent.ACTIVITY_REFERENCE, MMDeferredEvent.TYPE$);
    if (defEvts != null && defEvts.size() > 0)
    {
      List deleteList = new ArrayList();
      List evts = new ArrayList(defEvts.size());
      for (int i = 0; i < defEvts.size(); i++)
      {
        DataElement defEvt = (DataElement) defEvts.get(i);
        // Deferred events whose event no longer resolves are collected and deleted from the
        // diagram after the loop, rather than shown.
        DataElement eventDE = bmc.getDataElementById((CID) defEvt.getProperty(MMDeferredEvent.EVENT_REFERENCE), IUnresolvedElementManager.s_NULL_OBJECT);
        if (eventDE == null)
        {
          deleteList.add(defEvt);
        }
        else
        {
          evts.add(eventDE);
        }
      }

      deferredEvents.setVisible(true);
      // Resolved events are sorted by name before the rows are built, so the list order does not
      // depend on the cache's order.
      ElementSort.sortList(evts, MMEvent.NAME, true);
      ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.DiagramResource"));
      String defer = "/ "+rp.getStringResource("ActivityDefer", "text");
      int count = 0;
      int desSize = evts.size();
      for (int index = 0; index < desSize; index++)
      {
        DataElement eventDE = (DataElement) evts.get(index);
        // Each shown event is added to the related references alongside the row keyed by its
        // element reference.
        related.addObject(oracle.bm.common.Util.makeER(eventDE));

        String[] data = new String[2];
        data[0] = (String) eventDE.getProperty(MMEvent.NAME);
        data[1] = defer;
        InfoTuple t_de = new InfoTuple(oracle.bm.common.Util.makeER(eventDE), data);
        set.addObject(t_de);
        count++;
      }
      if (count == 0)
      {
        // The list is hidden when every deferred event failed to resolve.
        deferredEvents.setVisible(false);
      }
      ((AMDiagram) getDiagram()).deleteElements(deleteList);
    }
    else
    {
      deferredEvents.setVisible(false);
    }
    // The entries are always replaced, with an empty set when there are no events, so stale rows
    // from an earlier load do not remain.
    deferredEvents.setDisplayProperty("List Shape Entries", set);
  }

  public boolean validate() throws Exception
  {
    // True only when base validation passes, the data element exists and, for a sub-activity
    // machine, the referenced activity resolves; an unresolved-element exception is logged and
    // treated as a missing activity.
    if(super.validate()==true)
    {
      DataElement de = getDataElement();
      if( de!=null)
      {
        DataElement deRefAct=null;
        if( de.getType().equals(MMSubActivityMachine.TYPE$))
        {
          try
          {
            deRefAct = de.getCacheUser().getReferencedElement(de, MMSubActivityMachine.ACTIVITY_REFERENCE,
                IUnresolvedElementManager.s_NULL_OBJECT);

          }
          catch (UnresolvedElementException e)
          {
            Assert.printStackTrace(e);
          }
          if( deRefAct==null)
          {
            return false;
          }

        }
        return true;
      }
     return false;
    }
    return false;
  }

  public boolean connect()
  {
    try
    {
      DataElement de = (DataElement) getPrimaryElement().getElementReferenced(getDiagram().getApplicationContext());
      if (de == null)
      {
        return false;
      }
      // If the resolved element's ID differs from the stored reference ID, the root
      // "elementReference" is rewritten with a fresh reference to that element.
      if (!de.getId().equals(getPrimaryElement().getReferenceID()))
      {
        getRootDataNode().setProperty("elementReference", oracle.bm.common.Util.makeER(de));
      }

      AMDiagram doc = (AMDiagram) getDiagram();

      // check that partition kept in sync
      IProjectCache bmc = ((CmnAppContext) doc.getApplicationContext()).getModelerCache();

      CID pid =(CID)de.getProperty(MMActivity.PARTITION_REFERENCE);
      // If the partition ID no longer resolves, the element is re-cached with a null partition; if
      // it resolves to an element with a different ID, that ID is written back instead.
      if(pid!=null)
      {
        DataElement dePar = bmc.getDataElementById(pid, IUnresolvedElementManager.s_NULL_OBJECT);
        if(dePar==null)
        {
          doc.cacheActivity(de, null, null, null, null, false);
        }
        else if( dePar.getId().equals(pid)==false)
        {
          doc.cacheActivity(de, null, null, dePar.getId(), null, false);
        }
      }


      // A sub-activity machine whose referenced activity cannot be retrieved
      // is treated as invalid
      if( MMSubActivityMachine.ME$.equals( de.getMetaType()) )
      {
        DataElement refAct = bmc.getReferencedElement(de, MMSubActivityMachine.ACTIVITY_REFERENCE, IUnresolvedElementManager.s_NULL_OBJECT);
        if (refAct == null)
        {
          return false;
        }
      }
    }
    catch (Exception ex)
    {
      Assert.printStackTrace(ex);
      return false;
    }
    // The base connect runs only after every check above has passed.
    return super.connect();
  }

  public void doDrillDown() throws Exception
  {
    Diagram doc = getDiagram();
    CmnAppContext pApp = (CmnAppContext) doc.getApplicationContext();
    pApp.getModelerProjectContext();
    IProjectCache bmc = pApp.getModelerCache();

    ElementReference erAct = getPrimaryElement();
    DataElement de = (DataElement) erAct.getElementReferenced(pApp);
    // A sub-activity machine drills into the activity it references, so both the element and the
    // reference passed on below are switched to that activity.
    if (de.getType().equals(MMSubActivityMachine.TYPE$))
    {
      CID idActRef = (CID) de.getProperty(MMSubActivityMachine.ACTIVITY_REFERENCE);
      de = bmc.getDataElementById(idActRef);
      erAct = oracle.bm.common.Util.makeER(de);
    }

    CID diagRef = (CID)de.getProperty(MMActivity.DIAGRAM_REFERENCE);

    // A null diagram reference is passed through as null to invokeOtherDiagram.
    boolean stat = pApp.invokeOtherDiagram(
          (diagRef == null ? null : oracle.bm.common.Util.makeER(diagRef)),
          "oxd_oam",
          erAct,
          doc.getPrimaryElement()
      );
    // The alert is shown only when opening failed and a diagram reference exists; its message is
    // filled with that reference's UML path.
    if (stat == false && diagRef != null)
    {
      String [] params = new String[1];
      params[0] = diagRef.getUMLPath();
      CWAlertData aData = new CWAlertData();
      aData.setRP(new oracle.bm.util.ResourcePicker(oracle.javatools.util.BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource")));
      aData.setMsgParams(params);
      aData.setKey("DiagramNotFound");
      CWAlert alert = new CWAlert(aData);
      int nRet = alert.showAlert(pApp.getParentFrame());
      if (nRet == 1)
      {
        // Only alert result 1 clears the diagram reference, inside a transaction whose close
        // failures go to catchCloseTransactionException.
        bmc.openTransaction();
        de.setProperty(MMActivity.DIAGRAM_REFERENCE, null);
        try
        {
          bmc.closeTransaction();
        }
        catch (ValidationException vfe)
        {
          oracle.bm.commonIde.util.ValidationDisplay.showException(vfe);
          catchCloseTransactionException(vfe);
        }
        catch (NoActiveTransactionException nate)
        {
          catchCloseTransactionException(nate);
        }
      }
    }
  }

  /**
   * Aborts the modeler cache transaction if one is still open, prints the original exception and
   * always returns null.
   */
  private DataElement catchCloseTransactionException(Exception ex)
  {
    IProjectCache bmc = ((CmnAppContext)getDiagram().getApplicationContext()).getModelerCache();
    if (bmc.hasTransaction())
    {
      try
      {
        bmc.abortTransaction();
      }
      catch (NoActiveTransactionException nate)
      {
        nate.printStackTrace();
      }
    }
    ex.printStackTrace();
    return null;
  }

  public boolean canMoveContainedDataSlot(DataSlot ds)
  {
    // Event data slots are fixed inside this shape; slots of every other type can be moved.
    if( ds.getPrimaryElement().getType().equals(MMEvent.TYPE$) )
    {
      return false;
    }
    return true;
  }

  public CID getID()
  {
    return (CID)getPrimaryElement().getReferenceID();
  }

// <editor-fold defaultstate="collapsed" desc="  AMExtentManagable methods  ">
  public boolean isRestrictedMovementShape()
  {
    return m_extentManager.isRestrictedMovementShape();
  }

  public void setExtent(Rectangle2D.Float rectExtent)
  {
    AMDiagram doc = (AMDiagram)getDocument();
    // calcMinimumSize is applied to rectExtent before the rectangle reaches the manager.
    calcMinimumSize(rectExtent);
    boolean bExtentChanged = true;
    if(bExtentChanged==true)
    {
      m_extentManager.setExtent(rectExtent);
    }
  }

  protected Rectangle2D.Float getExtentStorage()
  {
    return m_extentManager.getExtentStorage();
  }

  /**
   * Overload whose int argument is ignored; it forwards to descShape(Rectangle2D.Float).
   */
  public void descShape(Rectangle2D.Float rectExtent, int dummy)
  {
    descShape(rectExtent);
  }

  public void setSwimlaneDiagramExtent(Rectangle2D.Float rectExtent)
  {
    AMDiagram doc = (AMDiagram)getDocument();
    boolean bExtentChanged = true;
    // The extent is skipped only when the swimlane check makes no change and the rectangle equals
    // the one already stored; in every other case it is passed to the manager.
    if( !doc.checkActivityInSwimlane( rectExtent, this.getSwimlaneNode() ) &&
         MRGeomUtils.equalsByValue( rectExtent, getSwimlaneDiagramExtent(new Rectangle2D.Float() ) ) )
    {
      bExtentChanged = false;
    }
    if(bExtentChanged==true)
    {
      m_extentManager.setSwimlaneDiagramExtent(rectExtent);
    }
  }

  public Rectangle2D.Float getSwimlaneDiagramExtent(Rectangle2D.Float rectExtent)
  {
    return m_extentManager.getSwimlaneDiagramExtent(rectExtent);
  }

  public Rectangle2D.Float getOtherExtentStorage()
  {
    return m_extentManager.getOtherExtentStorage();
  }

  /**
   * Ignores its argument and returns the same manager storage as getExtentStorage().
   */
  public Rectangle2D.Float getExtentStorage(int dummy)
  {
    return m_extentManager.getExtentStorage();
  }

  public Rectangle2D.Float getExtent(Rectangle2D.Float rectExtent)
  {
    return m_extentManager.getExtent(rectExtent);
  }

  /**
   * This and the next two methods bypass the manager and reach the base class's own extent, which
   * the overrides in this class otherwise route to the extent manager.
   */
  public Rectangle2D.Float getSuperExtent(Rectangle2D.Float rectExtent)
  {
    return super.getExtent(rectExtent);
  }

  public Rectangle2D.Float getSuperExtentStorage()
  {
    return super.getExtentStorage();
  }

  public void setSuperExtent(Rectangle2D.Float rect)
  {
    super.setExtent(rect);
  }


//</editor-fold>

  public void initShape(boolean onCreate, boolean onAddToDiagram) throws CWException
  {
    super.initShape(onCreate, onAddToDiagram);
    if(onAddToDiagram)
    {
      // On being added to a diagram, the current extent is used as both old extent and tracker, so
      // the node joins whichever swimlane lies under its own vertical centre, or the default
      // partition when none does.
      normalizePosition(this.getExtentStorage(), this.getExtentStorage());
    }
  }

}
