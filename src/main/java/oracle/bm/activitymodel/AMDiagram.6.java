package oracle.bm.activitymodel;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMPartition;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.common.BaseDiagram;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.bm.uml.metamodel.MMRootPartition;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.ide.util.Assert;
import oracle.javatools.util.BundleLoader;

public class AMDiagram extends BaseDiagram
  implements AMConstants, AMDataConstants, Serializable, DiagrammerConstants
{
  private boolean removeSwimlaneShape(DiagramShape shape, boolean destroy) throws CWException
  {
    // The default swimlane is never removed.
    if(((AMSwimlane)shape).isDefaultSwimlane())
    {
      return false;
    }
    else
    {
      if(getSwimlanePanelContents() == null)
        return false;
      // Attached activity nodes are removed first, and the parent is read while the shape is still
      // linked. Unlinking happens below.
      removeConnectedActivityNodesForSwimlane((AMSwimlane)shape, destroy);
      AMSwimlane parSwim = ((AMSwimlane)shape).getParentSwimlane();
      
      try
      {
        // remove the shape and its children from the current selection
        if(getApplicationContext().getCurrentView() != null)
        {
          ShapeSet selection = ((AMDiagramView)getApplicationContext().getCurrentView()).getSelection();
          Iterator enm = selection.elements();
          while(enm.hasNext())
          {
            DiagramElement dElm = (DiagramElement)enm.next();
            // A child is dropped from the selection when its top-level ancestor is the lane being
            // removed.
            if(dElm.isTopLevelShape() == false) //  handles child
            {
              DiagramElement dParentElm = dElm.getParentDiagramElement();
              while(dParentElm.isTopLevelShape() == false)
              {
                dParentElm = dParentElm.getParentDiagramElement();
              }
              if(dParentElm.equals(shape))
              {
                selection.removeShape(dElm);
              }
            }
            else if(dElm.equals(shape))
            {
              selection.removeShape(dElm);
            }
          }
        }
        
        // find shape for this node on Diagram
        RegisteredShape rs = getDiagram().getRegisteredShape(shape.getPrimaryElement().getType());
        rs.removeElement(shape, destroy, false);
      }
      catch(CWException cwe)
      {  
        cwe.showAlert(getApplicationContext().getParentFrame());
        return false; // failed to remove swimlane shape
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        return false; // failed to remove swimlane shape
      }
      
      shape.setParentDiagramElement(null);
      boolean bRt;
      
      bRt = getSwimlanePanelContents().removeShape(shape);

      // parent swimlane must be shown always if it is hidden and it no longer has children.
      if( parSwim != null && parSwim.isHidden() && 
         !parSwim.isDefaultSwimlane() && 
         !parSwim.hasChildren(false) )
      {
         parSwim.showThis();
      }
      return bRt;
    }
  }
  //-------------------------------------------------------------------
  // Method: removeConnectedActivityNodesForSwimlane
  // This method will look for any ActivityNodes on the current Diagram
  // that are assigned to the passed in Swimlane and remove them all.
  //-------------------------------------------------------------------
  private void removeConnectedActivityNodesForSwimlane(AMSwimlane swim,boolean destroy) throws CWException
  {
      // Matches are collected first and deleted in one call, so the contents are not changed while
      // iterating. Matching is by DrUID.
      ShapeSet temp = new BaseShapeSet();
      AMActivityNode act = null;
      AMSwimlane actSwim = null;
      
      Iterator actNodes = getContents().shapes(AMActivityNode.class);
      while(actNodes.hasNext())
      {
          act = (AMActivityNode)actNodes.next();
          actSwim = act.getSwimlaneNode();
          if(actSwim != null)
          {
              if(swim.getDrUID() == actSwim.getDrUID())
                  temp.addShape(act);
          }
      }
      
      if(temp.isEmpty() == false)
      {
          super.deleteFromDiagram(temp,destroy);
      }
  }
  //============================================================================
  //  METHOD containsSwimlane()
  //    Determine whether the swimlane exists on the diagram.
  //
  public boolean containsSwimlane(ElementReference elemRef)
  {
    return contains(elemRef);
  }

  //============================================================================
  //  METHOD containsSwimlane()
  //    Determine whether the swimlane exists on the diagram.
  //
  public boolean containsSwimlane(long druid)
  {
    return getContents().contains(druid);
  }

  //============================================================================
  //  METHOD containsSwimlane()
  //    Determine whether the swimlane exists on the diagram.
  //
  public boolean containsSwimlane(DiagramShape shape)
  {
    return getContents().contains(shape);
  }

  //============================================================================
  //  METHOD getSwimlaneShapeByReference()
  //    Find a swimlane shape instantiation by element reference.
  //
  public DiagramShape getSwimlaneShapeByReference(ElementReference elemRef)
  {
    DiagramShape ds = getShapeByReference(elemRef);
    if(ds instanceof AMSwimlane)
      return ds;
    else
      return null;
  }

  //============================================================================
  //  METHOD getSwimlaneShapeByDrUID()
  //    Find a swimlane shape instantiation by DrUID.
  //
  public DiagramShape getSwimlaneShapeByDrUID(long DrUID)
  {
    // Returns null when there is no swimlane panel. Otherwise diagram contents are searched before
    // the general lookup.
    if(getSwimlanePanelContents() == null)
        return null;
            
    // check diagram contents first.
    DiagramShape ds = (DiagramShape)getContents().getShapeByDrUID(DrUID);
    if(ds == null)
        return getShapeByDrUID(DrUID);
    else return ds;
  }

  //============================================================================
  //  METHOD swimlaneShapes()
  //    Produce iterator over all top level swimlane shapes.
  //
  public Iterator swimlaneShapes()
  {
    return getSwimlanePanelContents().shapes(AMSwimlane.class);
  }

  //============================================================================
  //  METHOD swimlaneShapes()
  //    Produce iterator over all top level swimlane shapes of a given class.
  //
  public Iterator swimlaneShapes(Class clss)
  {
    // A class that is not a swimlane yields an empty iterator.
    if(!AMSwimlane.class.isAssignableFrom(clss))
      return Collections.EMPTY_LIST.iterator();
    
    return getSwimlanePanelContents().shapes(clss);
  }

  private List m_loadedDeletedSwimlanes = null;
  private void addLoadedSwimlaneDeleted(DiagramShape shape)
  {
      // The list is created on first use.
      if(m_loadedDeletedSwimlanes == null)
          m_loadedDeletedSwimlanes = new ArrayList();
      m_loadedDeletedSwimlanes.add(shape);
  }  
  //============================================================================
  //  METHOD getMinSwimLaneWidth()
  //    Return the minimum width needed for the given swimlane.
  //
  public float getMinSwimLaneWidth(AMSwimlane swim)
  {
    float largestMin = 21.0f;
    Iterator enm = getContents().shapes(AMActivityNode.class);
    AMActivityNode act = null;
    AMSwimlane actSwim = null;
    Rectangle2D.Float rectExtent = new Rectangle2D.Float();
    Rectangle2D.Float dummy = new Rectangle2D.Float();
    float minHeight = 0.0f;
    
    while(enm.hasNext())
    {
       act = (AMActivityNode)enm.next();
       actSwim = act.getSwimlaneNode();
       if(actSwim != null)
       {
           if(swim.getDrUID() == actSwim.getDrUID())
           {
               rectExtent = act.getExtent(rectExtent);
               // The value is vertical: the node's offset from the lane top plus its height plus a
               // 4-unit margin. A lane at y = 100 with a node at y = 130, height 40, needs 30 + 40
               // + 4 = 74. The result never falls below 21.
               minHeight = (rectExtent.y - swim.getExtent(dummy).y) + rectExtent.height + 4.0f ;
               if(minHeight > largestMin)
                  largestMin = minHeight;
           }
       }
    }
    // The result is still exactly 21 only when no node raised it, so a collapsed lane without
    // nodes also gets the span from its first child's top to its own bottom.
    if(swim.isExpanded() == false && largestMin == 21.0f)
    {
        rectExtent = swim.getExtent(dummy);
        largestMin = largestMin + (rectExtent.y + rectExtent.height - swim.getTopOfFirstChild());
    }
    return largestMin;
  }

  //============================================================================
  //  METHOD repositionActivitiesInSwimlane()
  //    Reposition all activities in a swimlane.
  //
  public void repositionActivitiesInSwimlane(AMSwimlane swimlane)
  {
     Iterator enm = null;
     enm = getContents().shapes(AMActivityNode.class);
     AMActivityNode act = null;
     AMSwimlane actSwim = null;

     Rectangle2D.Float actExt = new Rectangle2D.Float();
     Rectangle2D.Float dummy = new Rectangle2D.Float();

     while(enm.hasNext())
     {
         act = (AMActivityNode)enm.next();
         actSwim = act.getSwimlaneNode();
         if(actSwim != null)
         {
             if(swimlane.getDrUID() == actSwim.getDrUID())
             {
               actExt = act.getExtent(actExt);
               
               // A new rectangle is passed so actExt keeps the old values for the comparison
               // below, even if setExtent adjusts what it is given.
               act.setExtent(new Rectangle2D.Float(actExt.x, actExt.y, actExt.width, actExt.height));
               
               // re-route the edges only if the extent was changed
               if(! MRGeomUtils.equalsByValue(actExt,act.getExtent(dummy)) )
                   act.warpEdgeEnds();
             }
         }
     }
  }

  //============================================================================
  //  METHOD checkActivityInSwimlane()
  //    Verify that the activity belongs to the correct swimlane, changing swimlane
  //      and relocating activity in swimlane if necessary.
  //
  public boolean checkActivityInSwimlane(Rectangle2D.Float actExt, AMSwimlane swimlane)
  {
    // actExt is changed in place, and the result only says whether it was changed. A null lane is
    // treated like the default lane: the activity must sit below the default partition's lowest
    // child.
    if(swimlane == null || swimlane.isDefaultSwimlane())
    {
      float lowY = getDefaultPartition().getYFromLowestChild(true);
      // The 2.1 threshold with a 2.0 target means an extent already moved (y = lowY + 2) is not
      // adjusted again. With lowY = 50, y = 51 moves to 52 and returns true, while y = 52.05
      // returns false.
      if(actExt.y < lowY + 2.1f)
      {
        actExt.y = lowY + 2.0f;
        return true;
      }
      else return false;
    }
    
    Rectangle2D.Float swimExt = swimlane.getExtent(new Rectangle2D.Float());
    return repositionExtentVertInArea(actExt,swimExt);
  }

  //============================================================================
  //  METHOD repositionExtentVertInArea()
  //    Reposition an extent within a specified area.
  //
  private boolean repositionExtentVertInArea(Rectangle2D.Float extent, Rectangle2D.Float area)
  {
    boolean bExtentChanged = false;
    
    if(area.height > extent.height + 8.0f)
    {
      if(!extent.intersects(extent.x, area.y, extent.width, area.height))
      {
        // The extent lies wholly above or below the area, so it is centred. With the numbers
        // above, y = 100 + 30 - 20 = 110.
        extent.y = area.y + (area.height / 2) - (extent.height / 2);
        bExtentChanged = true;
      }
      else if(extent.y + extent.height > (area.y + area.height) - 3.0f - 1)
      {
        // Each edge keeps a 4-unit margin (3 + 1), so 8 in total. For area y = 100, height 60 and
        // extent height 40, the bottom limit is 156, so y becomes 116.
        extent.y = (area.y + area.height) - (extent.height + 3.0f + 1);
        bExtentChanged = true;
      }
      else if(extent.y < area.y + 3.0f + 1)
      {
        extent.y = area.y + 3.0f + 1;
        bExtentChanged = true;
      }
    }
    else
    {
      // The area is too short for the extent plus margins, so the extent is shrunk to fit. An area
      // of height 40 gives y = area.y + 4 and height 32. This branch always reports a change.
      extent.y = area.y + 3.0f + 1;
      extent.height = area.height - 8.0f;
      bExtentChanged = true;
    }
    return bExtentChanged;
  }

  //============================================================================
  //  METHOD includeMissingSwimlane()
  //    Include a swimlane on a diagram when a new shape is being added to the
  //      diagram that requires the swimlane. Some CCP paths result in objects
  //      requiring swimlanes that are not already on the diagram.
  //
  public ElementReference includeMissingSwimlane(Object obj, Class type, boolean create) throws CWException
  {
    // Adjust activities after swimlane insertion
    ElementReference ret = includeMissingSwimlane(obj,type,create,true);
    // Re-setting each activity's own extent lets it follow the lanes the insert moved. Edges are
    // then re-routed.
    Rectangle2D.Float extent = new Rectangle2D.Float();
    Iterator enm = getContents().shapes(AMActivityNode.class);
    while( enm.hasNext() )
    {
        AMActivityNode node = (AMActivityNode)enm.next();
        node.setExtent( node.getExtent( extent ) );
        node.warpEdgeEnds();
    }
    return ret;
  }
  /**
   * The unused flag only separates this overload from the public one. Recursion stays here, so
   * activities are readjusted once, by the caller.
   */
  private ElementReference includeMissingSwimlane(Object obj, Class type, boolean create, boolean dummy) throws CWException
  {
    CID parSwimlaneId = null;
    AMSwimlane swim = null;
    ElementReference elemRef = null;
    
    if(obj instanceof CID)
    {
      CID swimlaneId = (CID)obj;
      IProjectCache bmc = ((CmnAppContext)getApplicationContext()).getModelerCache();
      DataElement de = null;
      // An element already in the cache is marked loaded against its resolved file. Otherwise it
      // is fetched with a full load. Any failure here returns null.
      if( (de = bmc.getDataElementByIdNoLoad(swimlaneId))!=null )
      {
        URL filePath;
        if( (filePath = bmc.getPersistenceProvider().resolveFileFromId( ((CmnAppContext)getApplicationContext()).getModelerProjectContext(),swimlaneId ))!=null )
          bmc.elementLoaded(de, filePath);
      }

      try
      {
        if(de == null)
            de = bmc.getDataElementById(swimlaneId);
        elemRef = oracle.bm.common.Util.makeER(de);
        parSwimlaneId = (CID)de.getProperty(MMPartition.PARTITION_REFERENCE);
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
        return null;
      }
    }
    else if(obj instanceof AMSwimlane)
    {
      swim = (AMSwimlane)obj;
      ElementReference erPar = swim.getParentElementReferenceRef();
      // A parent of root-partition type counts as no parent, so the lane goes under the default
      // partition. When obj is an AMSwimlane, elemRef is never set and null is returned.
      if(erPar != null && !erPar.getType().equals(MMRootPartition.TYPE$))
        parSwimlaneId = (CID)(erPar.getReferenceID());
    }
    else return null;
    
    ElementReference parERef = null;
    if (parSwimlaneId != null) {
      parERef = findElementByIdOnDiagram(parSwimlaneId,AMPartition.class);
      // A parent missing from the diagram is included first, recursively, so ancestors always
      // precede their children.
      if(parERef == null)
        parERef = includeMissingSwimlane(parSwimlaneId, AMPartition.class, create,true);
    }
    else parERef =  getDefaultPartition().getPrimaryElement();

    if(swim == null)
    {
      swim = new AMPartition(elemRef, parERef);
      RegisteredElement re = getRegisteredShape(elemRef.getType());
      if (re instanceof IExtension)
      {
         ((IExtension)re).initElement(swim);
      }
    }  
    else {
      swim.setParentElementReference(parERef); 
    }
    
    Rectangle2D.Float swimExt = insertSwimlaneNode(parERef);
    if(!create)
    {
        // reset to be zero based
        Point2D.Float tpt = new Point2D.Float(swimExt.x,swimExt.y);

        Rectangle2D.Float t_pExt = getExtent(new Rectangle2D.Float());
        MRGeomUtils.translate(tpt,-t_pExt.x, -t_pExt.y);
        swimExt.x = tpt.x;
        swimExt.y = tpt.y;
        swim.setExtent(swimExt);

        swim.storeGraphicalData();
    }
    else
    {
        swim.setExtent(swimExt);
    }
    addSwimlaneShape(swim, create);
    return elemRef;
  }
  //============================================================================
  //  METHOD includeOnDiagram()
  //    Include a shape on the diagram and re-adjust the activities.
  //
  @Override
  public void includeOnDiagram(DiagramMouseEvent dme,String type) throws Exception
  {
      // Adjust activities after swimlane insertion 
      super.includeOnDiagram(dme,type);
      // Same readjustment as after a missing-swimlane include, since the inserted shape may have
      // moved lanes.
      Rectangle2D.Float extent = new Rectangle2D.Float();
      Iterator enm = getContents().shapes(AMActivityNode.class);
      while( enm.hasNext() )
      {
          AMActivityNode node = (AMActivityNode)enm.next();
          node.setExtent( node.getExtent( extent ) );
          node.warpEdgeEnds();
      }
  }
  //============================================================================
  //  METHOD insertSwimlaneNode()
  //    Insert a new swimlane.
  //
  public Rectangle2D.Float insertSwimlaneNode(ElementReference erParentSwimlane)
  {
    // The reference must resolve to a swimlane on this diagram, or the next line fails. This
    // method only reserves space: it shifts everything below yCoord down by a lane height plus 1,
    // and the caller must place the shape at the returned rectangle.
    AMSwimlane parentSwimlane = (AMSwimlane)getSwimlaneShapeByReference(erParentSwimlane);
    Rectangle2D.Float ext = parentSwimlane.getExtent(new Rectangle2D.Float());
    float xCoord = ext.x;
    float yCoord = parentSwimlane.getYFromLowestChild(true) + 1.0f;
    
    float width = getPageSize().x - get1stPageSize() - 1.0f;
    
    if(parentSwimlane.isDefaultSwimlane())
    {
        // Under a default lane with no children, the first lane starts exactly at the lowest-child
        // y, with no 1-unit gap.
        if(!parentSwimlane.hasChildren(false))
            yCoord -= 1.0f;
    }
    else
    {
        // Nested lanes are indented 10 from their parent and are 10 narrower.
        xCoord += 10.0f;
        width = ext.width - 10.0f;
    }
    
    if(!parentSwimlane.isDefaultSwimlane())
    {
        moveAllSwimlanesBelowGivenYByGivenDist(yCoord, null, getDefaultSwimlaneHeight() + 1.0f, false);
    }
    else
    {
        yTransformSwimlaneDiagramContents(yCoord, null, getDefaultSwimlaneHeight() + 1.0f, false);
    }
    Rectangle2D.Float rectExt = new Rectangle2D.Float(xCoord, yCoord, width, getDefaultSwimlaneHeight());

    return rectExt;
  }

  /**
   * This holds the lanes already handled by the current hierarchy removal. It stops a lane from
   * being prompted for or removed twice, and it is cleared when removeRegionFromSwimlanePanel
   * finishes.
   */
  private HashSet m_alreadyAccountedFor = new HashSet();

  //============================================================================
  //  METHOD removeRegionFromSwimlanePanel()
  //    Remove an existing swimlane.
  //
  private boolean removeRegionFromSwimlanePanel(AMSwimlane swim, boolean destroy) throws CWException
  {
    if(swim == getDefaultPartition())
      return false;

    if(getShapeByDrUID(swim.getDrUID()) == null)
      return false;
    
    // Is it already done?
    if(m_alreadyAccountedFor.contains(swim))
      return true;

    Rectangle2D.Float extent = swim.getExtent(new Rectangle2D.Float());
    Iterator actNodes = getContents().shapes(AMActivityNode.class);    
    if(!swim.hasActivityUsages(actNodes,true))
    {
        try
        {
            if(swim.hasChildren())
            {
        //parent has child shapes, ask user if OK to remove
                String params [] = new String [1];
                params [0] = swim.getName();
                CWAlertData aData = new CWAlertData();
                aData.setRP(new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource")));
                aData.setMsgParams(params);
                if(destroy)
                  aData.setKey("HasChildren1");
                else
                  aData.setKey("HasChildren2");
                CWAlert alert = new CWAlert(aData);
                int rt = alert.showAlert(getApplicationContext().getParentFrame());
                // Only answer 1 continues. Any other answer cancels with nothing removed.
                if(rt != 1)
                    return false;
            }
        }
        catch(UnresolvedElementException urex)
        {
            
        }
    }
    else
    {
        //swimlane has activities, ask user if OK to remove
        String params [] = new String [1];
        params [0] = swim.getName();
        CWAlertData aData = new CWAlertData();
        aData.setRP(new ResourcePicker(BundleLoader.getBundle("oracle.bm.activitymodel.res.MessageResource")));
        aData.setMsgParams(params);
        if(destroy)
          aData.setKey("HasActivities1");
        else
          aData.setKey("HasActivities2");
        CWAlert alert = new CWAlert(aData);
        int rt = alert.showAlert(getApplicationContext().getParentFrame());
        if(rt != 1)
        {
            return false;
        } 
    }
    // remove swimlane nodes
    float yCoord = swim.getYFromLowestChild(true);
    // yCoord is read before removal because the lane and its children are gone afterwards.
    boolean ret = removeAllHierarchyFromParent(swim,destroy);
    // The distance is negative, which closes the gap the lane left, including the 1-unit spacer
    // added on insert. For example, extent.y = 100 and yCoord = 160 shift everything below 160 by
    // 100 - 161 = -61.
    moveAllSwimlanesBelowGivenYByGivenDist(yCoord,null,(extent.y - (yCoord + 1.0f)),false);
    
    m_alreadyAccountedFor.clear();
    return ret;
  }
  //============================================================================
  //  METHOD removeAllHierarchyFromParent()
  //    Remove a hierarchy from a Parent.
  //
  private boolean removeAllHierarchyFromParent(AMSwimlane swim, boolean destroy) throws CWException
  {
    if(getShapeByDrUID(swim.getDrUID()) == null)
      return false;
    
    if(!m_alreadyAccountedFor.contains(swim))
        m_alreadyAccountedFor.add(swim);

    Iterator swimlaneNodes = null;
    AMSwimlane child = null;
    // Children are collected before any removal so the removal does not alter the set being
    // iterated. Removal is depth-first, so children go before their parent. The first failure
    // stops it and leaves earlier removals in place.
    List children = new ArrayList();
    swimlaneNodes = swimlaneShapes();
    while (swimlaneNodes.hasNext())
    {
      child = (AMSwimlane)swimlaneNodes.next();
      if(child.isDefaultSwimlane())
        continue;
      if((swim.getDrUID() == child.getParentSwimlane().getDrUID()))
      {
          children.add(child);
      }
    }

    int size = children.size();
    
    for(int i = 0; i < size; i++)
    {
        if(!removeAllHierarchyFromParent((AMSwimlane) children.get(i),destroy))
            return false;
    }
    return removeSwimlaneShape(swim, destroy);
  }

    private static String s_CCPDataElement = "CCPDataElement";
    private static String s_InOriginalSelection = "inOriginalSelection";

    @Override
    public void copyFromDiagram(ShapeSet selection)
    {
        ShapeSet extendedSelection = new BaseShapeSet();

        Iterator shapeIt = selection.shapes();
        while ( shapeIt.hasNext() )
        {
            DiagramElement element = (DiagramElement)(shapeIt.next());
            // Only top-most selected elements are kept, because a selected parent already carries
            // its children.
            if( !selection.contains( element.getParentDiagramElement() ) )
            {
                extendedSelection.addShape( element );
            }
        }

        Iterator shapes = selection.shapes();
        while ( shapes.hasNext() )
        {
            Object shape = shapes.next();
            // Both end nodes of a selected edge are added so the copy never holds a dangling edge.
            if( shape instanceof DiagramEdge )
            {
                DiagramEdge edge = (DiagramEdge)shape;
                if( !extendedSelection.contains( edge.getSrcNode()))
                {
                    extendedSelection.addShape( edge.getSrcNode());
                }
                if( !extendedSelection.contains( edge.getDstNode()))
                {
                    extendedSelection.addShape( edge.getDstNode());
                }
            }
        }

        Iterator i = extendedSelection.shapes();
        while( i.hasNext() )
        {
            DiagramShape shape = (DiagramShape)(i.next());
            InfoMap map = shape.getRootDataNode();
            try
            {
                // These tags exist only during the base copy and are removed right after. An
                // unresolved element is copied without them.
                map.put( s_CCPDataElement, shape.getPrimaryElement().getElementReferenced( getApplicationContext()));
                map.put( s_InOriginalSelection, Boolean.TRUE );
            } catch( UnresolvedElementException urex)
            {
                Assert.printStackTrace( urex );
            }
        }
        
        super.copyFromDiagram( extendedSelection );
        
        Iterator i1 = extendedSelection.shapes();
        while( i1.hasNext() )
        {
            DiagramShape shape = (DiagramShape)(i1.next());
            InfoMap map = shape.getRootDataNode();
            map.remove( s_CCPDataElement );
            map.remove( s_InOriginalSelection );
        }
    }
    
    @Override
    public void cutFromDiagram(ShapeSet selection)
    throws CWException
    {
        ShapeSet extendedSelection = new BaseShapeSet();

        Iterator shapeIt = selection.shapes();
        while ( shapeIt.hasNext() )
        {
            DiagramElement element = (DiagramElement)(shapeIt.next());
            if( !selection.contains( element.getParentDiagramElement() ) )
            {
                extendedSelection.addShape( element );
            }
        }

        // This aliases the caller's selection, so the final clear empties it.
        ShapeSet swimlaneSelection = selection;
        // perform original removal operation
        super.cutFromDiagram( extendedSelection );

        // now remove swimlanes from swimlane panel
        AMSwimlane swim = null;
        Iterator swimlanes = swimlaneSelection.shapes( AMSwimlane.class );
        while( swimlanes.hasNext() )
        {
            swim = (AMSwimlane)swimlanes.next();
            if( swim.isDefaultSwimlane() == true )
            {
                continue;
            }
            // Swimlanes are taken off the panel without destroying them. The result is not
            // checked.
            removeRegionFromSwimlanePanel( swim, false );
        }
        swimlaneSelection.removeAllShapes();
    }
}
