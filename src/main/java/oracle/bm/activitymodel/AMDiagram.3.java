package oracle.bm.activitymodel;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Iterator;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMEdge;
import oracle.bm.activitymodel.shape.AMNode;
import oracle.bm.activitymodel.shape.AMSwimlane;
import oracle.bm.common.BaseDiagram;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagrammerConstants;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.ide.util.Assert;

/**
 * With swimlanes shown, the first page column has width m_n1stPageSizeX and later columns take the
 * full page width; all page counting here follows that rule.
 */
public class AMDiagram
    extends BaseDiagram implements AMConstants, AMDataConstants, Serializable, DiagrammerConstants
{   
	private boolean m_showSwimlanes = false;
    private float m_n1stPageSizeX = 0;
    private float m_nSwimlanePanelTopLeftX = 0;
    private ShapeSet m_swimlanePanelContents = null;
    private ElementReference m_activityForDiagram = null;
    
    public void removeBlankPages(boolean force)
    {
       // A single page is left alone unless forced; action 13 forces it.
       if (getNumberOfPages().width == 1 && getNumberOfPages().height == 1 && !force)
          // If there's only one page, there's nothing blank to remove
          return;

       if (m_showSwimlanes)
       {
          Rectangle2D.Float rectDiagramSize = getDiagramSize();

          Rectangle2D.Float rectDiagram = getContents().getExtent(new Rectangle2D.Float());
          Rectangle2D.Float rectSwimDiag = getSwimlanePanelContents().getExtent(new Rectangle2D.Float());

          if (rectDiagram != null && !rectDiagram.isEmpty())
          {
             if (rectDiagramSize.contains(rectDiagram))
             {
                // guarantee top-left of content matches the diagram's top-left
                rectDiagram.width += rectDiagram.x - rectDiagramSize.x;
                rectDiagram.height += rectDiagram.y - rectDiagramSize.y;
                rectDiagram.x = rectDiagramSize.x;
                rectDiagram.y = rectDiagramSize.y;

                // Only the vertical span is taken from the union with the swimlane panel; x and
                // width stay those of the content.
                float tempX = rectDiagram.x;
                float tempWidth = rectDiagram.width;
                Rectangle2D.union(rectDiagram, rectSwimDiag, rectDiagram);
                rectDiagram.x = tempX;
                rectDiagram.width = tempWidth;
             }
          }
          else
          {
             if (rectDiagram == null)
                rectDiagram = new Rectangle2D.Float();

             // With no content the rectangle shrinks to 1x1 at the diagram origin and reaches down
             // only as far as the lowest swimlane.
             rectDiagram.setRect(rectDiagramSize.x, rectDiagramSize.y, 1, 1);

             if (rectSwimDiag != null &&
                rectSwimDiag.y + rectSwimDiag.height > rectDiagram.y + rectDiagram.height)
             {
                rectDiagram.height = (rectSwimDiag.y - rectDiagram.y) + rectSwimDiag.height;
             }
          }

          setPageTopLeft(new Point2D.Float(rectDiagramSize.x, rectDiagramSize.y));

          // With swimlanes the panel's left edge is the page left minus the part of a full page
          // that the first page lacks. For example, page left 0, page width 800 and first page 600
          // give -200.
          m_nSwimlanePanelTopLeftX = getPageTopLeft().x - (getPageSize().x - m_n1stPageSizeX);

          removeBlankPages(rectDiagram);
       }
       else
       {
          super.removeBlankPages();
       }
    }

    private void removeBlankPages(Rectangle2D.Float rect)
    {
        Rectangle2D.Float rectLP = rect;
        Rectangle2D.Float diagramSize = getDiagramSize();
        Rectangle2D.Float oldDiagramSize = null;

        if (diagramSize != null)
            oldDiagramSize = new Rectangle2D.Float(diagramSize.x, diagramSize.y, diagramSize.width, diagramSize.height);

        Dimension ptPageXY = new Dimension(1,1);
        Point2D.Float ptPageTL = new Point2D.Float(rectLP.x, rectLP.y);

        if (rectLP.width != 0 && rectLP.width > m_n1stPageSizeX)
        {
            float leftOverRectInX = rectLP.width - m_n1stPageSizeX;
            // The first page holds m_n1stPageSizeX and each further page a full page width. For
            // example, width 1500, first page 600 and page 800 leave 900, so ceil(900/800) = 2
            // extra pages, 3 in all.
            ptPageXY.width += (int)Math.ceil(leftOverRectInX / getPageSize().x); // # of
                                                                        // pages
        }
        
        // A zero height keeps one page row; otherwise rows are ceil(height / page height).
        if (rectLP.height != 0)
            ptPageXY.height = (int)Math.ceil(rectLP.height / getPageSize().y); // #
                                                                     // of
                                                                     // pages
        
        if (MRGeomUtils.equalsByValue(ptPageTL, getPageTopLeft()) == false
            || ptPageXY.equals(getNumberOfPages()) == false)
        { // Only resize when the top-left or the page count has changed
            setNumberOfPages(ptPageXY);
            m_nSwimlanePanelTopLeftX = ptPageTL.x - (getPageSize().x - m_n1stPageSizeX);
            MRDimension newDiagramSize = null;

            // The width is rebuilt from whole pages, so it always lands on a page boundary: first
            // page plus (columns - 1) full pages.
            newDiagramSize = new MRDimension(m_n1stPageSizeX + getPageSize().x * (ptPageXY.width - 1),
                getPageSize().y * ptPageXY.height);

            setDiagramSize(new Rectangle2D.Float(getPageTopLeft().x, getPageTopLeft().y, newDiagramSize.width, newDiagramSize.height));

            notifyDocChange(new DiagramChangeEvent(this, oldDiagramSize, 3));
            markModified(true);
        }
    }

    protected void resetDiagramSize()
    {
       Rectangle2D.Float diagramSize = getDiagramSize();

       Rectangle2D.Float rectDiagram = getContents().getExtent(new Rectangle2D.Float());
       
       Rectangle2D.Float rectSwimlanes = getSwimlanePanelContents().getExtent(new Rectangle2D.Float());

       boolean bNoDiagramContents = false;
       boolean bNoSwimlanes = false;

       if (rectDiagram == null || rectDiagram.isEmpty())
          bNoDiagramContents = true;

       if (rectSwimlanes == null || rectSwimlanes.isEmpty())
          bNoSwimlanes = true;

       if (bNoDiagramContents)
       {
          // With no content the size collapses to 1x1, which the paging below turns into one page
          // each way.
          diagramSize.width = 1;
          diagramSize.height = 1;
       }
       else
       {
          if (rectDiagram.x < diagramSize.x)
          {
             // Content left of the diagram origin is shifted right until its left edge sits one
             // unit inside, and the extent is read again. This shift also ends in
             // removeBlankPages().
             xTransformCurrentDiagramContents(diagramSize.x - rectDiagram.x + 1, false);
             rectDiagram = getContents().getExtent(new Rectangle2D.Float());
          }

          diagramSize.width = (rectDiagram.x - diagramSize.x) + rectDiagram.width;
          diagramSize.height = (rectDiagram.y - diagramSize.y) + rectDiagram.height;
       }

       if (isShowSwimlanes())
       {
          // If only swimlanes exist the height reaches the lowest swimlane; if both exist it
          // reaches whichever bottom is lower.
          if (bNoSwimlanes || bNoDiagramContents)
          {
             if (!bNoSwimlanes)
                diagramSize.height = (rectSwimlanes.y - diagramSize.y) + rectSwimlanes.height;
          }
          else
          {
             if ((rectDiagram.y + rectDiagram.height) < (rectSwimlanes.y + rectSwimlanes.height))
                diagramSize.height = (rectSwimlanes.y - diagramSize.y) + rectSwimlanes.height;
             else
                diagramSize.height = (rectDiagram.y - diagramSize.y) + rectDiagram.height;
          }
       }

       // Set number of pages
       int iNumberOfPagesX = 1;
       int iNumberOfPagesY = 1;

       if (m_showSwimlanes)
       {
          if (diagramSize.width > m_n1stPageSizeX)
          {
             float leftOverRectInX = diagramSize.width - m_n1stPageSizeX;
             iNumberOfPagesX += (int) Math.ceil(leftOverRectInX / getPageSize().x); // #
             // of pages
          }

          diagramSize.width = m_n1stPageSizeX + getPageSize().x * (iNumberOfPagesX - 1);
       }
       else
       {
          // Without swimlanes all pages are equal. For example, width 1700 with page 800 gives
          // ceil(2.125) = 3 pages and a width of 2400.
          if (diagramSize.width > getPageSize().x)
             iNumberOfPagesX = (int) Math.ceil(diagramSize.width / getPageSize().x);

          diagramSize.width = getPageSize().x * iNumberOfPagesX;
       }

       if (diagramSize.height > getPageSize().y)
          iNumberOfPagesY = (int) Math.ceil(diagramSize.height / getPageSize().y);

       // Height is snapped to whole pages, at least one.
       diagramSize.height = getPageSize().y * iNumberOfPagesY;

       setNumberOfPages(new Dimension(iNumberOfPagesX, iNumberOfPagesY));

       // diagramSize was changed in place above; setDiagramSize is still needed to apply it.
       setDiagramSize(diagramSize);
    }

    @Override
    public void docChangePerformed(DiagramChangeEvent evt)
    {
       Rectangle2D.Float diagramSize = getDiagramSize();

       if (evt instanceof ShapeChangeEvent)
       {
          DiagramShape shape = ((ShapeChangeEvent)evt).getShape();
          evt.getSource();

          if (shape instanceof AMSwimlane)
          {
             int action = evt.getAction();

             if (diagramSize != null)
             {
                switch (action)
                {
                    case 11:
                    case 12:
                    {
                       if (getDefaultPartition() == null) // Ensure swimlanes are initialized
                          break;
                          
                       Rectangle2D.Float swimlane;

                       if (shape != null)
                       {
                          swimlane = shape.getExtent(new Rectangle2D.Float());
                       }
                       else
                       {
                          swimlane = evt.getRectangleLP(new Rectangle2D.Float());
                       }

                       swimlane.x = diagramSize.x;
                       swimlane.width = diagramSize.width;

                       float lowestChild = getDefaultPartition().getYFromLowestChild(true);

                       if ((swimlane.y + swimlane.height) < lowestChild)
                       {
                          swimlane.height = lowestChild - swimlane.y;
                       }

                       // A pending resize rectangle wins. Otherwise the shape's own extent is
                       // used, but only when it lies at positive x and y, and never while resizing
                       // is locked.
                       Rectangle2D.Float t_rect = getDiagramResizeSize();

                       if (t_rect != null && !t_rect.isEmpty() && !isDiagramResizeLocked())
                       {
                          extendDiagramPages(t_rect);
                       }
                       else
                       {
                          if (shape != null)
                             t_rect = shape.getExtent(new Rectangle2D.Float());

                          if (t_rect != null && !t_rect.isEmpty() && t_rect.x > 0 && t_rect.y > 0 && !isDiagramResizeLocked())
                             extendDiagramPages(t_rect);
                       }

                       // This is read again because extendDiagramPages may have changed the size,
                       // and the notification below must carry the current one.
                       diagramSize = getDiagramSize();
                       break;
                    }

                    default:
                       if (!isDiagramResizeLocked())
                          removeBlankPages();
                       break;
                }

                // only fire notification if the diagram is not loaded
                if (!getApplicationContext().isDiagramLoaded())
                {
                   markModified(true);

                   // swimlanes will need to affect pages
                   notifyDocChange(new DiagramChangeEvent(this, diagramSize, 0));
                }
             }
             
             // Swimlane shape events are handled here in full and never reach the superclass.
             return;
          }
       }
       
       if (evt instanceof AMDiagramChangeEvent)
       {
          if (evt.getAction() == 10)
          {
             float xDiff = 0;
             float yDiff = 0;

             Rectangle2D.Float oldDiagramSize = evt.getRectangleLP(new Rectangle2D.Float());
             Rectangle2D.Float newDiagramSize = getDiagramSize();

             if (oldDiagramSize.x != newDiagramSize.x)
             {
                xDiff = newDiagramSize.x - oldDiagramSize.x;
             }

             if (oldDiagramSize.y != newDiagramSize.y)
             {
                yDiff = newDiagramSize.y - oldDiagramSize.y;
                // Contents from the old top down move by the y shift, and pages are then shrunk.
                yTransformSwimlaneDiagramContents(oldDiagramSize.y, null, yDiff, true);
             }

             // Shifts under one unit each way are treated as no move.
             if (xDiff > -1 && xDiff < 1 && yDiff > -1 && yDiff < 1)
                ;
             // nothing needs to be transformed
             else
             {
                transformSwimlanes(new Point2D.Float(xDiff, yDiff));
             }
             
             return;
          }
          else if (evt.getAction() == 11)
          {
             // refresh the enablement of actions
             getApplicationContext().itemEnablementChanged();

             ShapeSet shapes;
             boolean isSwimlane = isShowSwimlanes();
             if(isSwimlane){
             }

             shapes = getContents();
             Iterator enm = shapes.shapes(AMNode.class);
             while (enm.hasNext())
             {
                AMNode node = (AMNode) enm.next();
                node.descShape(node.getExtent(new Rectangle2D.Float()),0);
                node.invalidateLayout();
             }

             Iterator enm1 = shapes.shapes(AMEdge.class);
             while (enm1.hasNext())
             {
                AMEdge edge = (AMEdge) enm1.next();
                edge.invalidateLayout();
             }
             
             // ..For refreshing the activities in the Activity Panel View
             if(isShowSwimlanes()){
               Iterator enm2 = shapes.shapes(AMActivityNode.class);
               while (enm2.hasNext())
               {
                  AMActivityNode act = (AMActivityNode) enm2.next();
                  Rectangle2D.Float actExt = act.getExtent(new Rectangle2D.Float());
                  act.getSwimlaneNode();
                  act.setExtent(new Rectangle2D.Float(actExt.x, actExt.y, actExt.width, actExt.height));
               }
             }
             
             return;
          }
          else if (evt.getAction() == 13) 
          {
             // This forces the blank-page pass even when there is only one page.
             removeBlankPages(true);
             return;
          }
          else if (evt.getAction() == 5)
          {
             // An unresolved reference is only logged; the event still goes on to the superclass
             // below.
             try
             {
               if (m_activityForDiagram != null)
                  updateDiagram( (CID)m_activityForDiagram.getReferenceID());
             }
             catch (UnresolvedElementException urex)
             {
               Assert.printStackTrace(urex);
             }
          }
       }
       super.docChangePerformed(evt);
    }

    /**
     * This moves swimlanes at or below the changed one. An x shift narrows a swimlane by the same
     * amount, so its right edge stays put. The default swimlane and the changed one are never
     * moved.
     */
    public void transformAfterVisibilitySet(AMSwimlane visibilityChanged, float xTransformation, 
                                            float yTransformation, boolean bShow)
    {
       AMSwimlane swim;

       Rectangle2D.Float vcExtent = visibilityChanged.getExtent(new Rectangle2D.Float());
       Rectangle2D.Float extent = new Rectangle2D.Float();
       
       Iterator enm = swimlaneShapes();

       while (enm.hasNext())
       {
          swim = (AMSwimlane) enm.next();
          
          if (swim.isDefaultSwimlane())
             continue;
          
          if (swim == visibilityChanged)
             continue;

          extent = swim.getExtent(extent);
          
          // Don't move hidden swimlanes at the same y that lie left of this one
          if (!visibilityChanged.isDefaultSwimlane() && (swim.isHidden() && extent.y == vcExtent.y) 
             && extent.x < vcExtent.x)
             continue;

          if (extent.y >= vcExtent.y)
          {
             extent.x += xTransformation;
             extent.width -= xTransformation;
             extent.y += yTransformation;

             swim.setExtent(extent);
          }
       }

       // On show, contents from the swimlane's top move; on hide, contents from its bottom move.
       if (bShow)
          yTransformSwimlaneDiagramContents(vcExtent.y, null, yTransformation, true);
       else
          yTransformSwimlaneDiagramContents(vcExtent.y + vcExtent.height, null, yTransformation, true);

       notifyDocChange(new DiagramChangeEvent(this, null, 1));
    }
    
    /**
     * Every swimlane, the default one included, moves by the offset without changing size.
     */
    private void transformSwimlanes(Point2D.Float transformation)
    {
       AMSwimlane swim;

       Rectangle2D.Float extent = new Rectangle2D.Float();

       Iterator enm = swimlaneShapes();

       while (enm.hasNext())
       {
          swim = (AMSwimlane) enm.next();

          extent = swim.getExtent(extent);
          extent.x += transformation.x;
          extent.y += transformation.y;

          swim.setExtent(extent);
       }
    }

    public void transformSwimlanesAfterSplitterMove()
    {
       getDiagramSize();
       AMSwimlane swim;

       Iterator enm = swimlaneShapes();

       while (enm.hasNext())
       {
          swim = (AMSwimlane) enm.next();

          swim.transformSwimlaneAfterSplitterMove();
       }
    }
    
    /**
     * This moves swimlane-view nodes and edge points lying below yCoord by yTransform, all under
     * the diagram lock. A null bottom means no lower limit. A node counts from its top (>= yCoord)
     * and its vertical centre is tested against bottom; edge points must lie strictly below
     * yCoord. Exceptions are printed and swallowed.
     */
    private void yTransformSwimlaneDiagramContents(final float yCoord, 
                                                   final Float bottom, 
                                                   final float yTransform, 
                                                   final boolean bShrink)
    {
       try
       {
           performDiagramLockedAction(
               new LockedAction()
               {
                   @Override
                   public Object performAction() throws Exception
                   {
                      ShapeSet nodes;
                      AMNode node;
                      
                      nodes = getContents();

                      Rectangle2D.Float extent = new Rectangle2D.Float();

                      Iterator enm = nodes.shapes();

                      while (enm.hasNext())
                      {
                         Object shape = enm.next();
                         
                         if (shape instanceof AMNode)
                         {
                            node = (AMNode)shape;
                            
                            extent = node.getSwimlaneDiagramExtent(extent);
                            
                            if (extent != null && !extent.isEmpty())
                            {
                               if (extent.y >= yCoord)
                               {
                                  if (bottom != null && (extent.y + (extent.height / 2)) > bottom)
                                     continue;

                                  extent.y += yTransform;
                                  
                                  if (node instanceof AMActivityNode)
                                  {
                                     // Activities lying wholly inside their swimlane keep their
                                     // place.
                                     if (isActivityFullyEnclosedWithinSwimlane((AMActivityNode)node))
                                        continue;
                                  }
                                  
                                  node.setSwimlaneDiagramExtent(extent);
                                  node.descShape(extent, 0);
                                  node.invalidateLayout();
                               }
                            }
                         }

                         if (shape instanceof AMEdge)
                         {
                            AMEdge edge = (AMEdge)shape;
                            
                            Polyline path = edge.getSwimlanePathRef();

                            boolean destChanged = false;
                            boolean srcChanged = false;
                            Point2D.Float ptEdge;
                            int i, dest = path.getPointCount() - 1;

                            for (i = dest; i >= 0; i--)
                            {
                               ptEdge = path.getPointAt(i);
                               
                               if (bottom != null && ptEdge.y > bottom)
                                  continue;
                               
                               if (ptEdge.y > yCoord)
                               {
                                  ptEdge.setLocation(ptEdge.x, ptEdge.y + yTransform);
                                  path.setPointAt(i, ptEdge);

                                  if (i == dest)
                                     destChanged = true;
                                  else if (i == 0)
                                     srcChanged = true;
                               }
                            }

                            // Layout is invalidated only when an end point moved; moves of inner
                            // bend points alone do not trigger it.
                            if (destChanged || srcChanged)
                            {
                               edge.invalidateLayout();
                            }
                         }
                      }

                      // Shrinking runs inside the lock, after every shape has moved.
                      if (bShrink)
                      {
                         shrinkDiagramPages();
                      }
                      return new Boolean(true);
                   }
               }
            );
       }
       catch (Exception ex)
       {
          ex.printStackTrace();
       }
    }

    /**
     * This shifts diagram nodes and every edge point by xTransform. Empty node extents are
     * skipped, and hidden extents or paths move only when asked and only if non-empty. The
     * blank-page pass at the end recomputes pages from the new positions.
     */
    protected void xTransformCurrentDiagramContents(float xTransform, boolean bTransformHiddenExtents)
    {
       ShapeSet nodes;

       nodes = getContents();

       Rectangle2D.Float dummy = new Rectangle2D.Float();
       Iterator enm = nodes.shapes();

       while (enm.hasNext())
       {
          DiagramShape shape = (DiagramShape) enm.next();
          Rectangle2D.Float extent = null;
          if(shape.isDiagramNode()) 
             extent = ((AMNode)shape).getExtentStorage(0);
          
          if (extent != null && !extent.isEmpty())
          {
             extent.x += xTransform;
             ((AMNode)shape).descShape(extent, 0);
             ((AMNode)shape).invalidateLayout();

             if (bTransformHiddenExtents)
             {
                Rectangle2D.Float otherExtent = ((AMNode)shape).getOtherExtentStorage();

                if (!otherExtent.isEmpty())
                   otherExtent.x += xTransform;
             }
          }

         if(shape.isDiagramEdge()){
                Point2D.Float ptEdge = null;
                Polyline path = ((DiagramEdge)shape).getPathRef();
                
                int count = path.getPointCount();
                for (int i = 0; i < count; i++)
                {
                  ptEdge = path.getPointAt(i);
                  ptEdge.setLocation(ptEdge.x + xTransform, ptEdge.y);
                  path.setPointAt(i, ptEdge);
                }
                
                if (bTransformHiddenExtents)
                {
                  Polyline otherPath = ((AMEdge)shape).getOtherPathRef();
                  
                  if (!otherPath.getExtent(dummy).isEmpty())
                  {
                     count = otherPath.getPointCount();

                     for (int i = 0; i < count; i++)
                     {
                        ptEdge = otherPath.getPointAt(i);
                        ptEdge.setLocation(ptEdge.x + xTransform, ptEdge.y);
                        otherPath.setPointAt(i, ptEdge);
                     }
                  }
                }
            }
       }
       
       removeBlankPages();
    }

    /**
     * The activity must sit more than 3 units inside both the top and bottom of its swimlane. For
     * example, a swimlane at y 100 with height 200 needs the activity top > 103 and bottom < 297.
     * An activity with no swimlane is never enclosed.
     */
    private boolean isActivityFullyEnclosedWithinSwimlane(AMActivityNode actNode)
    {
       Rectangle2D.Float actExt = actNode.getExtent(new Rectangle2D.Float());
       AMSwimlane swim = actNode.getSwimlaneNode();

       if (swim == null)
          return false;

       Rectangle2D.Float swimExt = swim.getExtent(new Rectangle2D.Float());

       if ((actExt.y + actExt.height) < ((swimExt.y + swimExt.height) - 3.0f) &&
           actExt.y > (swimExt.y + 3.0f))
       {
          return true;
       }
       
       return false;
    }
    
    public float get1stPageSize()
    {
        return m_n1stPageSizeX;
    }

    /**
     * Setting this does not recompute pages or the diagram size.
     */
    public void set1stPageSize(float size)
    {
        m_n1stPageSizeX = size;
    }

    public float getSwimlanePanelTopLeft()
    {
        return m_nSwimlanePanelTopLeftX;
    }
    
    public void setSwimlanePanelTopLeft(float newTopLeftX)
    {
       m_nSwimlanePanelTopLeftX = newTopLeftX;
    }

    
    public ShapeSet getSwimlanePanelContents() 
    {
    	return m_swimlanePanelContents;
    }
}
