package oracle.bm.activitymodel.shape;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollBar;

import oracle.bm.activitymodel.AMConstants;
import oracle.bm.activitymodel.AMDataConstants;
import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.AMDiagramView;
import oracle.bm.activitymodel.ebiExtension.IEBISwimlaneExtension;
import oracle.bm.activitymodel.track.CreateActivityNode;
import oracle.bm.activitymodel.track.CreateSwimLane;
import oracle.bm.baseactivitymodel.extension.ExtensionObject;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.shape.CDiagramNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.ActionLog;
import oracle.bm.diagrammer.ActionStep;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ImageShape;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.diagrammer.track.BarMoveTracker;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.MoveTracker;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.edit.dialoginvocation.DialogInvokerRegistry;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRTransform;
import oracle.bm.util.alert.CWException;
import oracle.ide.util.Assert;

/**
 * The AMSwimlane class represents a UML Activity diagram swimlane node.
 */
public abstract class AMSwimlane extends CDiagramNode implements AMConstants, AMDataConstants {
    public final static String s_SHAPE_SWIMLANE_ICON = "defaultIcon";
    public final static String s_SHAPE_EXPAND_ICON = "expandIcon";
    private ElementReference s_exIconImage = null;
    private ElementReference s_swimlaneIconImage = null;

    // whether this swimlane is currently expanded (shows its children)
    // and whether it is hidden
    private boolean m_bExpanded = true;
    private boolean m_bHidden = false;
    private ExtensionObject m_extensionHelper = null;
    /**
     * Set on every body mouse down. endMove resequences among siblings when this is true and
     * reparents when it is false.
     */
    private boolean m_moveResequence = true;
    /**
     * Set by endMove after a reparenting, then read and cleared by moveComplete.
     */
    private boolean m_bSemanticChange;
    
    /**
     * AMSwimlane constructor.
     * @param elemRef     the referenced element
     * @param parentElemRef   parent element reference of this shape
     */
    public AMSwimlane(ElementReference elemRef, ElementReference parentElemRef) {
        super(elemRef);
        m_oldMoveCode = true;
        m_bSemanticChange = false;
        // setParentElementReference ignores a null parent reference and leaves the stored property
        // as it is.
        setParentElementReference(parentElemRef);
        m_clip = false;
    }

    /**
     * AMSwimlane constructor.
     * @param rootNode the root data node of the shape
     */
    public AMSwimlane(InfoMap rootNode) {
        super(rootNode);
        m_oldMoveCode = true;
        m_bSemanticChange = false;
        m_clip = false;
    }


    /**
     * Clones the swimlane
     * @return a cloned node
     */
    public Object clone() {
        try {
            AMSwimlane swim = (AMSwimlane)super.clone();
            // The copy gets its own clone of the helper instead of sharing it. Any exception is
            // printed and null is returned.
            if (m_extensionHelper != null)
                swim.m_extensionHelper = (ExtensionObject)m_extensionHelper.clone();
            
            return(swim);
        } catch (Exception e) {
            e.printStackTrace();
            return(null);
        }
    }


    /** 
     * Returns the parent swimlane of the swimlane.
     * @return the parent swimlane
     */
    public abstract AMSwimlane getParentSwimlane();
        
    /** 
     * Returns the parent element reference of the swimlane.
     * @return parent element reference
     */
    public ElementReference getParentElementReferenceRef() {
        InfoMap rootDataNode = getRootDataNode();
        ElementReference parentRef = (ElementReference)rootDataNode.getProperty("parentElementReference");
        return(parentRef);
    }


    /** 
     * Sets the parent element reference of the swimlane.
     * @param arg the parent element reference; ignored if null
     */
    public void setParentElementReference(ElementReference arg) {
        if (arg != null) {
            InfoMap rootDataNode = getRootDataNode();
            rootDataNode.setProperty("parentElementReference", arg);
        }
    }

    /**
     * Is the swimlane the default swimlane of the diagram
     * 
     * @returns true default swimlane, false super swimlane or subswimlane
     */
    public boolean isDefaultSwimlane() {
        return(false);
    }
    
       
    /**
     * @see java.lang.Object.equals
     */
    public boolean equals(Object input) {
        
        if (input instanceof AMSwimlane) {
            // Equality is by drUID alone, and the sibling and parent checks in endMove and
            // resetDescendantsIndentation rely on this.
            return(getDrUID() == (((AMSwimlane)input).getDrUID()));
        }
        return(false);
    }  
  

    // ----------------------------------------------------------
    //  PUBLIC METHODS
    // ---------------------------------------------------------- 

    /**
     * Returns whether this swimlane is expanded (or collapsed).
     * @return true if swimlane expanded, false otherwise
     */
    public boolean isExpanded() {
        return(m_bExpanded);
    }

     
    /**
     * Sets whether this swimlane is expanded (or collapsed).
     * @param bExpanded     true to expand the swimlane, false to collapse
     */
    public void setExpanded(boolean bExpanded) {
        m_bExpanded = bExpanded;
    }


    /**
     * Returns whether this swimlane is hidden from the user.
     * @return true if swimlane is hidden, false otherwise
     */
    public boolean isHidden() {
        return(m_bHidden);
    }

    /**
     * Sets whether this swimlane is hidden; a hidden swimlane is not visible.
     * @param bHidden     true to hide the swimlane, false to show it
     */
    public void setHidden(boolean bHidden) {
        m_bHidden = bHidden;
        // Hidden implies invisible, but not the other way round. Descendants of a collapsed
        // swimlane are invisible without being hidden, and getYFromLowestChild tells the two
        // apart.
        setVisible(!bHidden);
    }
    
    public ExtensionObject getExtensionHelper() {
        return(m_extensionHelper);
    }

    /**
     * Allows the helper object to be set only once.
     */
    public void setExtensionHelper(ExtensionObject o) {
        // Once a helper is set, later calls are ignored.
        if (m_extensionHelper == null)
            m_extensionHelper = o;
    }
   
    // ----------------------------------------------------------    
    //  OVERRIDDEN METHODS
    // ---------------------------------------------------------- 
    
    /**
     * Describes the outer shape and the internal shape (the top third) of the swimlane.
     * @param rectExtent the resulting extents of the shape
     */
    protected void descShape(Rectangle2D.Float rectExtent) {
        
        GeneralPath path = new GeneralPath();
        
        float left = rectExtent.x;
        float right = left + rectExtent.width;
        float top = rectExtent.y;
        float bottom = top + rectExtent.height;
        
        path.moveTo(left, top);    
        path.lineTo(right, top);
        path.lineTo(right, bottom);
        path.lineTo(left, bottom);
        path.closePath();
        
        setOuterShape(path);    
        
        // The internal shape is the top third; for example, a 90-unit-tall extent gives a 30-unit
        // internal shape.
        Rectangle2D.Float innerPath = new Rectangle2D.Float(left, top, right-left, (bottom-top)/3);
        setInternalShape(innerPath);
            
    }

    /**
     * Draw the swimlane, its contents, and a quasi-tree connecting it to its
     * parent
     * @param dc drawing context
     * @param vc view context of the view of the shape
     */
    public void draw(DrawingContext dc, ViewContext vc) {
        
        RegisteredElement re = getRegisteredElement();

        // With a registered extension, drawing is wrapped in predraw and postdraw, and no
        // hierarchy lines are drawn. postdraw runs only when the base draw succeeded, and it
        // receives predraw's result.
        if (re instanceof IExtension) {
            Object obj = ((IExtension)re).predraw(this, dc, vc.getSelection());
            
            if (superDraw(dc, vc))
                ((IExtension)re).postdraw(this, dc, vc.getSelection(), obj); 
            return;
        }
            
        drawTreeHierarchyLines(dc, vc);
    }
    
    public boolean hasDropShadow() {
        return(false);
    }
    
    /*
     * Draws through the base class; returns false if drawing failed
     */
    private boolean superDraw(DrawingContext dc, ViewContext vc) {
        try {
            super.draw(dc, vc);
            return (true);    
        } catch (Throwable t) {
            // A missing font is taken to mean an incomplete swimlane and gets a one-line notice
            // instead of a stack trace. In both cases drawing stops and false is returned.
            if (getFont() != null)
                t.printStackTrace();
            else
                Assert.println("Swimlane draw aborted - swimlane instantiation incomplete");
        }
        return(false);
    }
    
    /*
     * Method wherein quasi-tree hierarchical relationship lines are drawn
     * between a swimlane and its parent
     *  
     * @param dc drawing context
     * @param vc view context of the view of the shape
     */
    private void drawTreeHierarchyLines(DrawingContext dc, ViewContext vc) {
        
        if (superDraw(dc, vc)) 
            drawTreeHierarchyLines(dc);    
    }

   public void drawTreeHierarchyLines(DrawingContext dc) {
       if (isVisible()) {
           
           AMSwimlane parentNode = getParentSwimlane();
           
           // No connector is drawn for a swimlane whose parent has no parent reference of its own.
           if ((parentNode != null) && (parentNode.getParentElementReferenceRef() != null)) {
               
               Color oldColor = dc.getLineColor();
               Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());
               Point2D.Float pSrcDP = new Point2D.Float();
               Point2D.Float pDstDP = new Point2D.Float();
               Point2D.Float pSrcLP = new Point2D.Float();
               Point2D.Float pDstLP = new Point2D.Float();
               
               // The horizontal connector runs from 5 logical units left of the swimlane to its
               // left edge, at half its height. Example: extent x 100, y 40 and height 20 give a
               // line from (95, 50) to (100, 50).
               pSrcDP.x = extent.x - 5.0f;
               pSrcDP.y = pDstDP.y = extent.y + extent.height/2.0f;
               pDstDP.x = extent.x;
               
               // Endpoints are converted to device points so the one-pixel offsets below are whole
               // pixels. Each endpoint is converted back to logical points for drawing.
               dc.getTransform().LPtoDP(pSrcDP);
               dc.getTransform().LPtoDP(pDstDP); 
       
               // Each segment is drawn twice: first in light gray shifted by one device pixel,
               // then in gray at the exact position.
               dc.setLineColor(Color.lightGray);
               
               pSrcLP.x = pSrcDP.x + 1;
               pSrcLP.y = pSrcDP.y - 1;
               pDstLP.x = pDstDP.x - 1;
               pDstLP.y = pDstDP.y - 1;
         
               dc.getTransform().DPtoLP(pSrcLP);
               dc.getTransform().DPtoLP(pDstLP);
               dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y)); 
         
               dc.setLineColor(Color.gray);
         
               pSrcLP.x = pSrcDP.x;
               pSrcLP.y = pSrcDP.y;
               pDstLP.x = pDstDP.x - 1;
               pDstLP.y = pDstDP.y;
              
               dc.getTransform().DPtoLP(pSrcLP);
               dc.getTransform().DPtoLP(pDstLP);
               dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
               
               // Under a hidden parent, the highest visible child draws a vertical line to a third
               // of its height plus a small curve. Every other child draws a line up to one unit
               // above its own top. findHighestVisibleChild cannot return null here, since this
               // swimlane is a visible child of parentNode.
               if (parentNode.isHidden() &&
                   parentNode.findHighestVisibleChild().getExtent(
                                                    new Rectangle2D.Float()).y == extent.y)  {
                       
                       // vertical line up from the horizontal connector
                       float tempY = 0;
                       float tempX = 0;
                       // The vertical line rises from the connector's left end to a third of the
                       // height. Example: y 40 and height 30 give a line from 55 up to 50.
                       pDstDP.x = tempX = extent.x - 5.0f;
                       pDstDP.y = tempY = extent.y + extent.height/3.0f;
                      
                       dc.getTransform().LPtoDP(pDstDP);
                 
                       dc.setLineColor(Color.lightGray);
                       
                       pSrcLP.x = pSrcDP.x - 1;
                       pSrcLP.y = pSrcDP.y - 1;
                       pDstLP.x = pDstDP.x - 1;
                       pDstLP.y = pDstDP.y + 1;
                 
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));  
                 
                       dc.setLineColor(Color.gray);
                 
                       pSrcLP.x = pSrcDP.x;
                       pSrcLP.y = pSrcDP.y;
                       pDstLP.x = pDstDP.x;
                       pDstLP.y = pDstDP.y + 1;
                               
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                       
                       // draw curve 
                       float ptXOffset = 2.0f;
                       // The curve is made of short segments above the vertical line. tempY steps
                       // up one logical unit each time while x moves 2 units left, 2 right, then
                       // back to center, ending in a horizontal stroke from 2 right to 2 left.
                       // Example: from y 50 the points lie at 49, 48, 47 and 46.
                       float ptYOffset = 1.0f;
                       
                       // left
                       pSrcDP.x = tempX - ptXOffset;
                       pSrcDP.y = tempY -= ptYOffset;
                       dc.getTransform().LPtoDP(pSrcDP);
                 
                       dc.setLineColor(Color.lightGray);
                       
                       pSrcLP.x = pSrcDP.x - 1;
                       pSrcLP.y = pSrcDP.y - 1;
                       pDstLP.x = pDstDP.x - 1;
                       pDstLP.y = pDstDP.y + 1;
                 
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                 
                       dc.setLineColor(Color.gray);
                 
                       pSrcLP.x = pSrcDP.x;
                       pSrcLP.y = pSrcDP.y;
                       pDstLP.x = pDstDP.x;
                       pDstLP.y = pDstDP.y + 1;
                      
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                 
                       // top
                       pDstDP.x = tempX + ptXOffset;
                       pDstDP.y = tempY -= ptYOffset;
                       dc.getTransform().LPtoDP(pDstDP);
                       
                       dc.setLineColor(Color.lightGray);
                       
                       pSrcLP.x = pSrcDP.x - 1;
                       pSrcLP.y = pSrcDP.y - 1;
                       pDstLP.x = pDstDP.x - 1;
                       pDstLP.y = pDstDP.y + 1;
                 
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                 
                       dc.setLineColor(Color.gray);
                 
                       pSrcLP.x = pSrcDP.x;
                       pSrcLP.y = pSrcDP.y;
                       pDstLP.x = pDstDP.x;
                       pDstLP.y = pDstDP.y + 1;
                        
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                       
                       pSrcDP.x = tempX;
                       pSrcDP.y = tempY -= 1;
                       dc.getTransform().LPtoDP(pSrcDP);
                       
                       dc.setLineColor(Color.lightGray);
                       
                       pSrcLP.x = pSrcDP.x - 1;
                       pSrcLP.y = pSrcDP.y - 1;
                       pDstLP.x = pDstDP.x - 1;
                       pDstLP.y = pDstDP.y + 1;
                 
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                       
                       dc.setLineColor(Color.gray);
                 
                       pSrcLP.x = pSrcDP.x;
                       pSrcLP.y = pSrcDP.y;
                       pDstLP.x = pDstDP.x;
                       pDstLP.y = pDstDP.y + 1;
                      
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                       
                       pDstDP.x = tempX;
                       pDstDP.y = tempY -= 1;
                       dc.getTransform().LPtoDP(pDstDP);
                       
                       dc.setLineColor(Color.lightGray);
                       
                       pSrcLP.x = pSrcDP.x - 1;
                       pSrcLP.y = pSrcDP.y - 1;
                       pDstLP.x = pDstDP.x - 1;
                       pDstLP.y = pDstDP.y + 1;
                 
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                 
                       dc.setLineColor(Color.gray);
                 
                       pSrcLP.x = pSrcDP.x;
                       pSrcLP.y = pSrcDP.y;
                       pDstLP.x = pDstDP.x;
                       pDstLP.y = pDstDP.y + 1;
                        
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                       
                       // right
                       pSrcDP.x = tempX + ptXOffset;
                       pDstDP.x = tempX - ptXOffset;
                       pDstDP.y = tempY;
                       pSrcDP.y = tempY;
                       
                       dc.getTransform().LPtoDP(pSrcDP);
                       dc.getTransform().LPtoDP(pDstDP);
                 
                       dc.setLineColor(Color.lightGray);
                       
                       pSrcLP.x = pSrcDP.x - 1;
                       pSrcLP.y = pSrcDP.y - 1;
                       pDstLP.x = pDstDP.x - 1;
                       pDstLP.y = pDstDP.y + 1;
                 
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                 
                       dc.setLineColor(Color.gray);
                 
                       pSrcLP.x = pSrcDP.x;
                       pSrcLP.y = pSrcDP.y;
                       pDstLP.x = pDstDP.x;
                       pDstLP.y = pDstDP.y + 1;
                      
                       dc.getTransform().DPtoLP(pSrcLP);
                       dc.getTransform().DPtoLP(pDstLP);
                       dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
                       
                       // restore whatever color the context had
                       dc.setLineColor(oldColor);
                 }
                 else {
                     // The line rises from the connector's left end to one logical unit above this
                     // swimlane's top.
                     pDstDP.x = extent.x - 5.0f;
                     pDstDP.y = extent.y - 1 ; 
                     dc.getTransform().LPtoDP(pDstDP);
                 
                     dc.setLineColor(Color.lightGray);
                     
                     pSrcLP.x = pSrcDP.x - 1;
                     pSrcLP.y = pSrcDP.y - 1;
                     pDstLP.x = pDstDP.x - 1;
                     pDstLP.y = pDstDP.y + 1;
               
                     dc.getTransform().DPtoLP(pSrcLP);
                     dc.getTransform().DPtoLP(pDstLP);
                     dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));  
               
                     dc.setLineColor(Color.gray);
               
                     pSrcLP.x = pSrcDP.x;
                     pSrcLP.y = pSrcDP.y;
                     pDstLP.x = pDstDP.x;
                     pDstLP.y = pDstDP.y + 1;
                             
                     dc.getTransform().DPtoLP(pSrcLP);
                     dc.getTransform().DPtoLP(pDstLP);
                     dc.draw(new Line2D.Float(pSrcLP.x, pSrcLP.y, pDstLP.x, pDstLP.y));
               
                     // restore whatever color the context had
                     dc.setLineColor(oldColor);    
                 }
           }
       }  
   }
   
   /**
    * Notifies the change unless this is the default swimlane.
    */
    public void notifyChange() throws Exception {
        // The default swimlane never notifies.
        if (!isDefaultSwimlane()) {
            super.notifyChange();
        }
    }
    
    /**
     * @see oracle.bm.diagrammer.shape.DiagramNode#requiresNotifyChange(HashMap, HashMap, HashMap)
     */
    public boolean requiresNotifyChange(HashMap created, HashMap updated, HashMap deleted) {
        
        boolean result = super.requiresNotifyChange(created, updated, deleted);
        
        RegisteredElement re = getRegisteredElement();
        
        // The extension is consulted only when the base class finds no change, so it can add a
        // notification but cannot suppress one.
        if (!result && (re instanceof IEBISwimlaneExtension)) {
            IEBISwimlaneExtension ex = (IEBISwimlaneExtension)re;
            return(ex.requiresNotifyChange(this, created, updated, deleted));
        }
        return(result);
    }    
    public String getName() {
        
        String name = super.getName();
        
        // Never returns null; a placeholder stands in for an unset name.
        if (name == null) 
            return("name unitialized");
        
        return(name);
    }
    
    /**
     * Will invoke the edit dialog for the swimlane and its data
     */
    public void invokeAction(DiagramView view, int nActionType) {
        // Every action type opens the edit dialog.
        editNode(getPrimaryElement());
    }

    /**
     * Loads the name of the shape, delegating to the extension if one is registered.
     * 
     * @param bmc the project cache
     * @param de the element the name is derived from
     */
    protected void loadNameFrom(IProjectCache bmc, DataElement de) throws Exception {
        
        RegisteredElement re = getRegisteredElement();

        if (re instanceof IExtension)
            ((IExtension)re).loadNameFrom(this, bmc, de);
        else 
            loadTypeFrom(bmc,de);
    }

    /**
     * Loads the name of the shape through the base class.
     * 
     * @param bmc the project cache
     * @param de the element the name is derived from
     */
    public void loadTypeFrom(IProjectCache bmc, DataElement de) 
    throws Exception {

        // This and the other public load wrappers reach the base-class loading without going
        // through the extension dispatch.
        super.loadNameFrom(bmc, de);
    }

    /**
     * Imports the stereotype of the implied UML element for a particular
     * shape.
     * 
     * @param bmc the project cache
     * @param de the DataElement from which the stereotype will be drawn
     */
    protected void loadStereotypeFrom(IProjectCache bmc, DataElement de) 
    throws Exception {
        
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension)
            ((IExtension)re).loadStereotypeFrom(this, bmc, de);
        else 
            loadStereotype(bmc,de);
    }

    /**
     * Imports the stereotype of the implied UML element for a particular
     * shape.
     * 
     * @param bmc the project cache
     * @param de the DataElement from which the stereotype will be drawn
     */
    public void loadStereotype(IProjectCache bmc, DataElement de) 
    throws Exception {

        super.loadStereotypeFrom(bmc,de);
    }

    /**
     * Imports the other data of the implied UML element for a particular shape.
     * 
     * @param bmc the project cache
     * @param de the DataElement from which the data will be drawn
     */
    protected void loadOtherData(IProjectCache bmc, DataElement de) 
    throws Exception {
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension)
            ((IExtension)re).loadOtherData(this, bmc, de);
        else 
            loadOther(bmc, de);
    }

    /**
     * Imports the other data of the implied UML element for a particular shape.
     * 
     * @param bmc the project cache
     * @param de the DataElement from which the data will be drawn
     */
    public void loadOther(IProjectCache bmc, DataElement de) 
    throws Exception {

        super.loadOtherData(bmc,de);
    }

    /**
     * Imports the iconic data of the implied UML element for a particular shape.
     * 
     * @param bmc the project cache
     * @param de the DataElement from which the data will be drawn
     */
    protected void loadIconicData(IProjectCache bmc, DataElement de) 
    throws Exception {
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension)
            ((IExtension)re).loadIconicData(this, bmc, de);
        else 
            loadIconic(bmc, de);
    }

    /**
     * Imports the iconic data of the implied UML element for a particular shape.
     * 
     * @param bmc the project cache
     * @param de the DataElement from which the data will be drawn
     */
    public void loadIconic(IProjectCache bmc, DataElement de) 
    throws Exception {

        super.loadIconicData(bmc,de);
    }


    /**
     * Restores the graphical data, including the expanded and hidden state.
     */
    public void restoreGraphicalData() {
        super.restoreGraphicalData();
        // The swimlane's own flags are restored after the base data and before the extension runs,
        // so the extension sees them.
        amRestoreGraphicalData();
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension)
            ((IExtension)re).restoreGraphicalData(this);
    }
    
    /**
     * Restores the expanded and hidden properties from the display preferences.
     */
    public void amRestoreGraphicalData() {
        InfoMap pData = getDisplayPreference();
        
        Boolean bExpanded = (Boolean)pData.getProperty("swimlaneExpanded");
        Boolean bHidden = (Boolean)pData.getProperty("swimlaneHidden");
        
        // A missing key keeps the current value. The fields are set directly, so unlike setHidden
        // this does not change visibility.
        if (bExpanded != null) {
            m_bExpanded = bExpanded.booleanValue();
        }
        
        if (bHidden != null) {
            m_bHidden = bHidden.booleanValue();
        }
    }
    
    
    /**
     * Remembers the parent drUID and the expanded/hidden property values of the swimlane.
     */
    public void storeGraphicalData() {
        super.storeGraphicalData();
    
        InfoMap rootDataNode = getRootDataNode();
        
        try {
            // parentDrUID is written only when the diagram exists and the parent reference
            // resolves. A resolution failure is logged, and the expanded and hidden flags are
            // still stored.
            if ((getDiagram() != null) &&
                 (getParentElementReferenceRef() != null) &&
                 (getParentElementReferenceRef().getElementReferenced(
                                    getDiagram().getApplicationContext()) != null)) {
                
                // store parent drUID in the store xml
                rootDataNode.setProperty("parentDrUID", new Long(getParentSwimlane().getDrUID()));
            }
        }
        catch (UnresolvedElementException urex) {
            Assert.printStackTrace(urex);
        }
        
        InfoMap pData = getDisplayPreference();
        
        // These keys are the ones amRestoreGraphicalData reads back.
        pData.setProperty("swimlaneExpanded", new Boolean(m_bExpanded));
        pData.setProperty("swimlaneHidden", new Boolean(m_bHidden));
        
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension)
            ((IExtension)re).storeGraphicalData(this);
    }
    
    /**
     * Determine how the object at the given device point is hit.
     * 
     * @param tr the logical to device point transformation
     * @param rectDP the device rectangle whose origin is the hit point
     * @param hitSecondaryShapes whether secondary shapes are hit tested
     * @return the HitTest, or null if the swimlane is missed
     * @see oracle.bm.diagrammer.shape.DiagramShape#hitTestDP
     */
    public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP, boolean hitSecondaryShapes) {
        
        // Without a document no view or tracker can be consulted, so the swimlane reports a miss.
        AMDiagram doc = (AMDiagram)getDocument();
  
        if (doc == null)
            return(null);
        
        final float NEAR_EDGE = (float)2.0;
        Point2D.Float ptHitDP = new Point2D.Float(rectDP.x, rectDP.y);
        Rectangle2D.Float rectExtentLP = getExtent(new Rectangle2D.Float());        
        Rectangle2D.Float rectExtentDP = new Rectangle2D.Float(rectExtentLP.x, 
                                                               rectExtentLP.y, 
                                                               rectExtentLP.width, 
                                                               rectExtentLP.height);
        tr.LPtoDP(rectExtentDP);
        
        // A point right of the swimlane is pulled to 2 device pixels inside its right edge while
        // swimlanes are extended, or while an activity node or swimlane is being created or moved.
        // This lets the swimlane claim the whole horizontal band; for example, right edge 200 and
        // hit x 350 become 198.
        if ((rectExtentDP.x + rectExtentDP.width) < ptHitDP.x) {
            AMDiagramView mainView =
            (AMDiagramView)doc.getApplicationContext().getCurrentView();
            // The current view is expected to be an AMDiagramView with a tracker on its stack.
            ModularTracker tracker = mainView.getStack().peek();
            
            if (doc.swimlanesExtended() ||                // collapsed, just extend to swimlane width
                tracker instanceof CreateActivityNode ||  // create activity node
                tracker instanceof CreateSwimLane     ||  // create new swimlane
                tracker instanceof MoveTracker) {
                ptHitDP.x = rectExtentDP.x + rectExtentDP.width - NEAR_EDGE;
            }
        }
        
        // The device-point copy of the extent is passed on. hitTestPointBottomDP enlarges it,
        // which leaves the swimlane's own extent untouched because a new rectangle was built
        // above.
        int code = hitTestPointBottomDP(tr, ptHitDP, rectExtentDP);
        
        // outside the swimlane
        if (code == HitTest.HIT_NONE) 
            return(null);
        
        // A plain body hit defaults to howHit -1, which onMouseDown turns into a move.
        HitTest hit = new HitTest(this, HitTest.HIT_SHAPE, HitTest.HIT_NONE);
        
        // grab bar specific code.. 
        if (code > 0) {
            // A bottom grab bar hit is reported with howHit 0 and the bar code as whereHit;
            // onMouseDown starts a resize for howHit 0.
            hit.m_howHit = HitTest.HIT_GRAB;
            hit.m_whereHit = code;
                   
            return(hit);
        }

        if (hit.m_howHit == HitTest.HIT_SHAPE) {
            // ask the layout manager if it has a specific hit
            if (getLayoutManager() != null) {              
                // The layout manager may fill in the hit, and a resulting howHit of 0 wins over
                // the child shapes.
                getLayoutManager().hitTestDP(hit, tr, rectDP, hitSecondaryShapes); 
                if (hit.m_howHit == HitTest.HIT_GRAB)
                    return(hit);
            }
           
            // Otherwise the first visible child shape that reports a hit wins, in iteration order.
            // If none does, the swimlane itself is returned.
            Iterator enm = getShapes();
            while (enm.hasNext()) {
                DiagramShape shape = (DiagramShape)enm.next();
                if (shape.isVisible()) {
                    HitTest subHit = shape.hitTestDP(tr, rectDP, hitSecondaryShapes);
                    if (subHit != null) 
                        return(subHit);
                }
            }
        }
        return(hit);
    }
    
    /*
     * Returns -3 if the point is outside the rectangle (extended by the grab bar radius),
     * 4 if it is on the bottom center grab bar and -1 otherwise.
     */
    private final static int hitTestPointBottomDP(MRTransform tr, 
                                                  Point2D.Float ptHitDP, 
                                                  Rectangle2D.Float rectObjectDP) {
        float grabBarRadius = HitTest.getLPtoDPGrabBarRadius(tr);
        float grabBarSize = HitTest.getLPtoDPGrabBarSize(tr);
        
        // The rectangle grows downward by the grab bar radius, so the part of the bar below the
        // bottom edge still hits. Example: y 0, height 100, radius 3 and size 6 give a grown
        // height of 103, and a point at y 97 or more within 3 of the center x returns 4.
        rectObjectDP.height += grabBarRadius;
        
        if (!rectObjectDP.contains(ptHitDP)) {
            return(HitTest.HIT_NONE);
        }
    
        // 4 is the only grab bar code that isGrabBarEnabled accepts.
        if ((ptHitDP.y >= rectObjectDP.y + rectObjectDP.height - grabBarSize) &&
             (Math.abs(ptHitDP.x - (rectObjectDP.x + rectObjectDP.width/2.0f)) <
             grabBarRadius))
          return(HitTest.HIT_BOTTOM);
            
        return(HitTest.HIT_SHAPE);
    }

    /**
     * Provides the layout manager of the swimlane. Must be implemented by the derivative.
     */
    abstract protected ShapeLayoutManager provideLayoutManager();
    
    public ElementReference provideImage() {
        // The reference is created once per instance on first use. Later calls, including those
        // from customizeSymbolicShapes, return the cached reference.
        if (s_swimlaneIconImage == null) {
            Class cl = AMDiagram.class;
            s_swimlaneIconImage = 
            ElementReference.createElementReference(cl.getName() + ":" +
                                                    "/oracle/bm/uml/images/swimlane.svg","_CLASSIMG");
            getGraphicalProperties();
        }
        
        return(s_swimlaneIconImage);
    }
    
    public ElementReference provideExpandImage() {
        if (s_exIconImage == null) {
            Class cl = AMDiagram.class;
            s_exIconImage = 
            ElementReference.createElementReference(cl.getName() + ":" +
                                                    "images/plus.gif","_CLASSIMG");
            getGraphicalProperties();
        }
        
        return(s_exIconImage);
    }
  
    /**
     * Creates the iconic shapes, delegating to the extension if one is registered.
     */
    protected final void createIconShapes() {
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension)
            ((IExtension)re).createIconShapes(this);
        else 
            super.createIconShapes(); 
    }

    protected final void createSymbolicShapes() {
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension) {
            ((IExtension)re).createSymbolicShapes(this);
        }
        else {           
            getLayoutConstraintObject();
            // The two arrays are parallel: each name is created with the type at the same index.
            // customizeSymbolicShapes casts the two icon shapes to ImageShape.
            String arShapeNames[] = {
                    "nameOfShape",
                    AMSwimlane.s_SHAPE_SWIMLANE_ICON,
                    AMSwimlane.s_SHAPE_EXPAND_ICON};
            String arShapeTypes[] = {"FORMATTED", "IMAGE", "IMAGE"};
            
            createShapes(arShapeNames, arShapeTypes, provideLayoutManager()); 
        }
    }
        
    protected final void createExpandedSymbolicShapes() {
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension) 
            ((IExtension)re).createExpandedSymbolicShapes(this);
        else
            super.createExpandedSymbolicShapes();
    }

    /**
     * Customizes the iconic shapes, delegating to the extension if one is registered.
     * @param shapeMask
     */
    protected void customizeIconShapes(int shapeMask) {
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension)
            ((IExtension)re).customizeIconShapes(this);
        else
            super.customizeIconShapes(shapeMask);
    }
    
    /**
     * Sets the swimlane and expand icons, delegating to the extension if one is registered.
     * @param shapeMask
     */
    protected final void customizeSymbolicShapes(int shapeMask) {
        
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension)
            ((IExtension)re).customizeSymbolicShapes(this);
        else {
            MutliLineTextShape swimlaneName = 
            (MutliLineTextShape) getShape("nameOfShape");
            // These names must match the ones created in createSymbolicShapes, with an image shape
            // for each icon.
            ImageShape icon = (ImageShape)getShape(AMSwimlane.s_SHAPE_SWIMLANE_ICON);
            ImageShape exIcon = (ImageShape)getShape(AMSwimlane.s_SHAPE_EXPAND_ICON);
            
            s_swimlaneIconImage = provideImage();
            icon.setDisplayProperty("image",new InfoTuple(s_swimlaneIconImage, null));
            icon.notifyChange();
            icon.setVisible(true);
            
            s_exIconImage = provideExpandImage();
            exIcon.setDisplayProperty("image",new InfoTuple(s_exIconImage, null));
            exIcon.notifyChange();
            // The stored flags are restored before m_bExpanded is read, so the expand icon matches
            // the saved state; it is shown only when the swimlane is collapsed.
            amRestoreGraphicalData();
            
            if (m_bExpanded)
                exIcon.setVisible(false);
            else
                exIcon.setVisible(true);   
            
            exIcon.storeGraphicalData();
        }
    }
    
    /**
     * Customizes the expanded symbolic shapes, delegating to the extension if one is registered.
     * @param shapeMask
     */
    protected void customizeExpandedSymbolicShapes(int shapeMask) {
        RegisteredElement re = getRegisteredElement();
        
        if (re instanceof IExtension)
            ((IExtension)re).customizeExpandedSymbolicShapes(this);
        else
            super.customizeExpandedSymbolicShapes(shapeMask);
    }
    
    /**
     * Creates the named shapes of the given types, positioned by the given layout manager.
     * @param arr1 names of the shapes
     * @param arr2 types of the shapes
     * @param l the layout manager
     * @param dummy unused
     */
    public void createShapes(String[] arr1, String[] arr2, ShapeLayoutManager l, int dummy) {
        // The last argument is ignored.
        createShapes(arr1, arr2, l);
    }
    
    
    private void editNode(ElementReference elemRef) {
        AMDiagram doc = (AMDiagram)getDocument();
        
        // Failures such as an unresolved element are printed and not passed on.
        try {
            DialogInvokerRegistry.getInstance().
                invoke(doc.getApplicationContext().getParentFrame(),
                    ((CmnAppContext)doc.getApplicationContext()).getModelerProjectContext(),
                    (DataElement)elemRef.getElementReferenced(doc.getApplicationContext()),null,false);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
 
    // ---------------------------------------------------------------
    //  Mouse & move listeners
    // ---------------------------------------------------------------   
 
    /**
     * Starts the move; without a single selection only an empty start rectangle is recorded.
     * @param view the view underneath the tracker
     * @see oracle.bm.diagrammer.shape.DiagramShape#startMove 
     */
    public void startMove(DiagramView view) {
        // Without a single selection only an empty start rectangle at the swimlane's origin is
        // recorded, and endMove also does nothing in that case.
        if (view.getSingleSelection() == null) {
            Rectangle2D.Float extent = getExtent(new Rectangle2D.Float());
            extent.width = 0;
            extent.height = 0;
            m_rectTrackerStartDP = extent;
            return;
        }
        
        super.startMove(view);   
    }
    
    /**
     * To handle special drag in that the drag Y is restricted to the diagram at the least.
     */
    public void onMove(DrawingContext dc,
                       DiagramView view,
                       int nTrackState,
                       float nXChangeDP,
                       float nYChangeDP,
                       boolean exit,
                       boolean entry,
                       boolean isModifiedMove) {
        
        AMDiagram doc = (AMDiagram)getDocument();
        // The clamp applies only while swimlanes are shown. The device delta is converted through
        // a rectangle at the origin, and an upward drag that would lift the top above the
        // diagram's top is cut short. Example: top 50, diagram top 20 and a logical drag of -40
        // become -30.
        if (doc.isShowSwimlanes()) {
            Rectangle2D.Float rectDiag = doc.getDiagramSize();
            Rectangle2D.Float dummyRect = new Rectangle2D.Float(0, 0, nXChangeDP, nYChangeDP);
            Rectangle2D.Float rectExtent = getExtent(new Rectangle2D.Float());
            
            view.getTransform().DPtoLP(dummyRect);
    
            if (((rectExtent.y + dummyRect.height) < rectDiag.y)) {
                dummyRect.height = rectDiag.y - rectExtent.y;
                view.getTransform().LPtoDP(dummyRect);
                nYChangeDP = dummyRect.height;
            }
        }
        
        super.onMove(dc, view, nTrackState, nXChangeDP, nYChangeDP, exit, entry, isModifiedMove);
    }
    
    /**
     * Reparent swimlane method. Must be implemented by subclasses.
     * @param parentSwimlane parent of this swimlane
     */
    abstract protected void reparentSwimlane(AMSwimlane parentSwimlane) 
    throws UnresolvedElementException;
    
    /**
     * Overridden to provide the amount of control needed over the movement of a swimlane
     * 
     * @param view the view under the cursor that is dragging the swimlane
     * @param nXChangeDP the changed x position in device points
     * @param nYChangeDP the changed y position in device points
     * @return the move code of the swimlane
     * @see oracle.bm.diagrammer.shape.DiagramNode#canMove
     */
    public int canMove(DiagramView view, float nXChangeDP, float nYChangeDP) {
        // Returns 4 for every delta.
        return(Y_AXIS_FREE);
    }
 
    public boolean isRestrictedMovementShape() {
        return(true);
    }
    
    
    /**
     * Ends the move by correctly resequencing the ordering of the swimlane. If the drag
     * occurs within a region that is currently being occupied, the swimlane is
     * simply inserted into that region. If the swimlane bleeds into another
     * region, half the height of the swimlane determines where it the swimlane
     * is intended to be placed.
     * @param dc the drawing context
     * @param view the view for the drag
     * @param nTrackerState the state of the tracker
     * @param bCancel true when canceling the move, false otherwise
     * @see oracle.bm.diagrammer.shape.DiagramShape#endMove
     */
    public void endMove(DrawingContext dc, DiagramView view, int nTrackerState,
                        boolean bCancel, boolean isModifiedMove) {
        
        // Without a view no tracker rectangle can be converted, so the move is ignored.
        if (view == null)
            return;
      
        // A cancelled move or tracker state 0 goes to the base class. Every other state is handled
        // here, and the base endMove is not called for it.
        if (!bCancel && nTrackerState != 0) {
            AMDiagram doc = (AMDiagram)getDocument();
            Rectangle2D.Float rectTrackerLP = getRectTrackerDP();
            view.getTransform().DPtoLP(rectTrackerLP);
            Rectangle2D.Float rectTrackerStartLP =
                getRectTrackerStartDP();
            view.getTransform().DPtoLP(rectTrackerStartLP);                    
            
            // nothing to do unless a single swimlane is being moved
            if (view.getSingleSelection() == null)
                return;
            
            if (this.isDefaultSwimlane())
                return;
            
            // The vertical center of the tracker decides the drop target; for example, tracker y
            // 100 and height 40 give midY 120. If midY falls inside this swimlane's own region
            // (its top to the bottom of its lowest visible child), the swimlane is placed directly
            // below its predecessor instead of being resequenced or reparented.
            float midY = rectTrackerLP.y + rectTrackerLP.height/2;
        
            // If the swimlane is moving within its own boundary
            if (midY >= getExtent(new Rectangle2D.Float()).y 
            && midY <= getYFromLowestChild(true)) {
                // Register the partition shapes in a temporary collection. Sort by
                // top Y coord
                List shapes = new ArrayList(Arrays.asList(doc.getSwimlanePanelContents().getDiagramElements()));
                DiagramElement.Util.sortElementsByY(shapes, false);
                
                // make certain the default partition is the first one
                // in the list and put the rest of the partitions after it
                AMPartition defaultPart = doc.getDefaultPartition();
                // The default partition is forced to the front whatever its y, so every other
                // swimlane has a predecessor.
                shapes.remove(defaultPart);
                shapes.add(0, defaultPart);
               
                // The default partition sits at index 0 and this swimlane is not the default one
                // (checked above), so myIndex is at least 1 whenever this swimlane is in the list.
                int myIndex = shapes.indexOf(this);
                AMPartition previous = (AMPartition)shapes.get(myIndex - 1);
                Rectangle2D.Float previousExtent = previous.getExtent(new Rectangle2D.Float());
                
                previous.toString();
                
                // Passing false with deltaX 0 places the region just below the predecessor without
                // changing the indentation.
                repositionThisObjectsRegion(previousExtent.y + previousExtent.height, 0.0f, false);
            
                return;
            }
                        
            AMSwimlane thisPar = getParentSwimlane();
            
            // Resequencing is chosen on mouse down when the modifier is not held. It only reorders
            // this swimlane among visible, non-default swimlanes that share its parent; top-level
            // swimlanes count as siblings of each other.
            if (m_moveResequence) {
                
                Iterator enm = doc.getSwimlanePanelContents().shapes(
                                                    AMSwimlane.class);
                ShapeSet siblings = new BaseShapeSet();
                AMSwimlane swim = null;
                AMSwimlane swimPar = null;
                
                while (enm.hasNext()) {
                    swim = (AMSwimlane)enm.next();
                    if(swim.isDefaultSwimlane() || (!swim.isVisible()))
                        continue;
                    
                    swimPar = swim.getParentSwimlane();
                    
                    // Parents are compared with equals, so siblings are matched by the parent's
                    // drUID.
                    if ((thisPar == null && swimPar == null) || 
                        ((thisPar != null && swimPar != null) && thisPar.equals(swimPar)))
                        siblings.addShape(swim);
                    
                }
                
                // The set includes this swimlane, so a size of 1 means there is no sibling to
                // reorder against.
                if (siblings.size() == 1)
                    return;
                
                // midY already lies outside this swimlane's region, so moveHitTest can only return
                // another sibling or the overall span.
                Object obj = moveHitTest(midY, siblings);
                float newY = 0;
                if (obj instanceof AMSwimlane) {
                    AMSwimlane hitNode = (AMSwimlane)obj;
                    Rectangle2D.Float hitExtent = 
                    hitNode.getExtent(new Rectangle2D.Float());
                    
                    // Dropping on the upper half of a sibling inserts this swimlane above it.
                    // Dropping on the lower half inserts it one unit below that sibling's lowest
                    // visible descendant.
                    if (midY < hitExtent.y + hitExtent.height/2) 
                        newY = hitExtent.y;
                    else 
                        newY = hitNode.getYFromLowestChild(true) + 1;
                }
                else {
                    // When no sibling contains midY, the MRDimension carries the top of all
                    // siblings in width and their bottom in height. Example: siblings spanning
                    // 100..300 send midY 80 to 100 and midY 320 to 301.
                    MRDimension region = (MRDimension)obj;
                    if (midY < region.width)
                        newY = region.width;
                    else 
                        newY = region.height + 1;
                }
                repositionThisObjectsRegion(newY, 0.0f, true);
            }
            else {
                // reparent to the swimlane under the center of the tracker
                float midX = rectTrackerLP.x + rectTrackerLP.width/2;
                // Reparenting hit-tests the swimlane panel at the tracker center. The swimlane hit
                // there becomes the new parent, and a miss makes this swimlane top level.
                Point2D.Float hotSpot = new Point2D.Float(midX, midY);
                view.getTransform().LPtoDP(hotSpot);
                HitTest hit = 
                doc.getSwimlanePanelContents().hitTestDP(view.getTransform(), hotSpot, 
                                                         null, view.getFontReadable());
                AMSwimlane newPar = null;
                
                if (hit != null)
                    newPar = (AMSwimlane)hit.getShape();
                
                // don't remove the child unless it's really necessary
                if ((thisPar == null && newPar == null) || ((thisPar != null && newPar != null) &&
                     thisPar.equals(newPar)))
                    return;
                    
                // Dropping onto the current parent, or top level onto top level, has already
                // returned without reparenting. A failed reference resolution is logged, and the
                // move is still marked as a semantic change.
                try {
                    reparentSwimlane(newPar);
                } 
                catch (UnresolvedElementException urex) {
                    Assert.printStackTrace(urex);
                }
                // moveComplete reads this flag to clear the action log after a reparenting.
                m_bSemanticChange = true;
            }
        }
        else {
            super.endMove(dc, view, nTrackerState, bCancel, isModifiedMove);
        } 
    }    
    
    /**
     * Clears the action log if a semantic change (a reparenting) has occurred as a
     * result of the move.
     * @param dc the drawing context
     * @param view the view being moved over
     * @param nTrackerState the state of the swimlane tracker
     * @param bCancel true when canceling the move, false otherwise
     * @see AMSwimlane#endMove
     */
    public void moveComplete(DrawingContext dc,
                             DiagramView view,
                             int nTrackerState,
                             boolean bCancel) {
        // After a reparenting the whole undo history is dropped, not just this move. The flag is
        // reset so the next ordinary move keeps the log.
        if (m_bSemanticChange) {
            getDiagram().getActionLog().clearLog();
            m_bSemanticChange = false;
        }
    }

    public boolean onMouseClicked(DiagramMouseEvent event) throws Exception {
        return(false);
    }
    
    public boolean onMouseDown(DiagramMouseEvent event) throws Exception {
        
        // Obtains a hit from the layout manager within the node
        HitTest hit = event.getHitTest(event.getView().getFontReadable());
        // howHit 0 comes from the bottom grab bar (see hitTestDP) and starts a bar drag that
        // resizes the swimlane. processEvent handles the release.
        if (hit.getHowHit() == HitTest.HIT_GRAB) {
            
            DiagramView view = event.getView();
            
            Rectangle2D.Float rectExtent = 
                        getExtent(new Rectangle2D.Float());
            view.getTransform().LPtoDP(rectExtent);
            
            AMDiagram doc = (AMDiagram)view.getDoc();
            Rectangle2D.Float diagExtent = doc.getDiagramSize();
            view.getTransform().LPtoDP(diagExtent);
        
            Rectangle frameBounds = ((AMDiagramView)view).getBounds();
            JScrollBar vBar = 
                (JScrollBar)((AMDiagramView)view).getMainPanelVerticalScrollBarRef();
            
            // The vertical scroll bar's minimum width is taken off the frame before the constraint
            // is built.
            frameBounds.width -= vBar.getMinimumSize().width;
                        
            // The swimlane cannot be shrunk below this minimum, because the constraint starts nMin
            // below its top. Example: a top at 40 and nMin 30 keep the bar at or below 70.
            float nMin = doc.getMinSwimLaneWidth(this);
       
            Rectangle2D.Float rectConstrain = new Rectangle2D.Float();
                rectConstrain.x = frameBounds.x;
                rectConstrain.y = rectExtent.y + nMin;
                // The constraint's width ends at whichever is further left, the visible frame's
                // right edge or the diagram's right edge.
                rectConstrain.width = Math.min(frameBounds.x + frameBounds.width - rectConstrain.x, 
                                               (diagExtent.x + diagExtent.width - rectConstrain.x));
                // The height reaches down to 32767 minus the constraint's y, which leaves the
                // downward drag practically open.
                rectConstrain.height = 32767F - Math.abs(rectConstrain.y);
            // A tracker that fails to start is printed, and the click still counts as handled.
            try {          
                view.getStack().push(new BarMoveTracker(view.getStack(),
                    event.getPoint(), (float) 0, (float) (frameBounds.x + frameBounds.width),
                    false, rectConstrain));
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return(true);
        }
        
        else if (hit.getHowHit() == HitTest.HIT_SHAPE ||
                 hit.getHowHit() == HitTest.HIT_OTHER_ELEMENT) {
            
            // shift held: reparent instead of resequence
            if ((event.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == 0) {
                m_moveResequence = true;
            }
            else {
                m_moveResequence = false;
            }    
            
            // A body hit (howHit -1 or 3) starts a move tracker. The modifier flag recorded above
            // decides in endMove between resequencing and reparenting.
            DiagramView view = event.getView();
            MoveTracker mt = new MoveTracker(view.getStack(), true, 
                    hit.getElementContainer(), hit.getElement(),(float)event.getX(),(float)event.getY(),
                    view.getSelection(), event.getModifiersEx());
                
            view.getStack().push(mt);
            return(true);
        }
        
        return(super.onMouseDown(event));
    }
    
    
    public void processEvent(DiagramTrackerEvent die) throws Exception {
        
        // Only the bar tracker's state 1 event is handled here, and only if nothing consumed it
        // first. It is consumed before any work is done; every other event goes to the base class.
        if (!die.isConsumed() &&
             die.getTracker() instanceof BarMoveTracker &&
             die.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED) {
            
            AMDiagramView view = (AMDiagramView)die.getView();
            AMDiagram doc = (AMDiagram)view.getDoc();
                        
            die.consume();
            
            ActionLog log = doc.getActionLog();          
            Rectangle2D.Float oldExtent = 
                        getExtent(new Rectangle2D.Float());
            
            log.startTransaction("Swimlane resize");
            
            // Undo state is captured before any swimlane moves, and redo state after the
            // activities are repositioned. The whole resize is one transaction, so a single undo
            // reverses all of it.
            ActionStep step = getActionStep(ACTION_STEP_RESIZE);   
            step.storeUndoRequirements();
           
            // The event object must be an Integer holding the bar's device y. Only y is converted,
            // because x plays no part in the resize.
            float yCoord = ((Integer)die.getObject()).intValue();
            Point2D.Float tmpPt = new Point2D.Float(0, yCoord);
            view.getTransform().DPtoLP(tmpPt);
            
            // The bar tracker reports the release point as a device y, which is converted to
            // logical points and compared with the old bottom. Example: extent y 100 and height 50
            // with the bar released at logical y 180 give yDiff 30 and a new height of 80; a
            // release at 130 gives -20.
            float yDiff = tmpPt.y - (oldExtent.y + oldExtent.height);
            
            // For a collapsed swimlane, the descendant region moves before the shift of everything
            // below the old bottom when shrinking, and after it when growing. Keep this order,
            // because swapping it changes which swimlanes that shift catches.
            if (!isExpanded() && (yDiff < 0)) 
                repositionDescendantRegion(yDiff);
                                               
            // Every swimlane below the old bottom moves by yDiff, so the space below this one
            // follows the bar in either direction.
            doc.moveAllSwimlanesBelowGivenYByGivenDist(
                        oldExtent.y + oldExtent.height, null, yDiff, false);
            
            if (!isExpanded() && (yDiff > 0)) 
                repositionDescendantRegion(yDiff);                   
           
            setExtent(new Rectangle2D.Float(oldExtent.x, oldExtent.y, 
                    oldExtent.width, oldExtent.height + yDiff));
            
            // Activities are repositioned after the new extent is set, so they are fitted to the
            // resized swimlane.
            doc.repositionActivitiesInSwimlane(this);
            
            step.storeRedoRequirements();
            log.addActionStep(step);
            log.endTransaction();
            doc.markModified(true);
            return;
        }
        
        super.processEvent(die);
    }
    

    /**
     * Finds the visible sibling whose region contains the given y coordinate. If none
     * does, an {@link MRDimension} spanning the top and bottom of all regions is returned.
     * @param yCoord the y coordinate
     * @param shapes the siblings available for hit testing
     */
    private Object moveHitTest(float yCoord, ShapeSet shapes) {
        Iterator enm = shapes.shapes();
        AMSwimlane swim = null;
        Rectangle2D.Float dummy = new Rectangle2D.Float();
        Rectangle2D.Float extent = getExtent(dummy);
        // high and low start from this swimlane's own extent, not its subtree, and widen to cover
        // every visible sibling's region.
        float bottom = 0, high = extent.y, low = extent.y + extent.height;
        
        while (enm.hasNext()) {
            swim = (AMSwimlane)enm.next();
            
            if (!swim.isVisible()) 
                    continue;
            
            extent = swim.getExtent(dummy);
            bottom = swim.getYFromLowestChild(true);
           
            // The first visible sibling whose region, from its top through its lowest visible
            // descendant, holds yCoord is returned.
            if ((yCoord >= extent.y) && (yCoord <= bottom))
                return(swim);
            
            if (high > extent.y) 
                high = extent.y;
            
            if (low < bottom) 
                low = bottom;
        }
        
        return(new MRDimension(high, low));
    }
    
    
    /**
     * Moves this swimlane's region (including its children) to the given y position,
     * shifting the other swimlanes to make room and close the gap.
     * @param newPos the new y position of this swimlane
     * @param deltaX the movement performed on the x plane
     * @param bResequence if this value is true this swimlane is being resequenced with other
     * swimlanes
     */
    protected void repositionThisObjectsRegion(float newPos, float deltaX, boolean bResequence) {
        
        AMDiagram doc = (AMDiagram)getDocument();
        
        // Nothing moves when the diagram has no swimlane panel contents.
        if (doc.getSwimlanePanelContents() == null)
            return;

        Rectangle2D.Float dummy = new Rectangle2D.Float();
        
        // The region spans this swimlane and its visible descendants, from its top to the bottom
        // of its lowest child.
        float top = getExtent(dummy).y;
        float bottom = getYFromLowestChild(true);
     
        // Step one opens a gap one unit taller than the region at newPos by pushing everything
        // below newPos down. Example: region 200..249 and newPos 100 shift everything from 100
        // onward down by 50.
        doc.moveAllSwimlanesBelowGivenYByGivenDist(newPos, null, bottom - top + 1, 
                                                   bResequence);
        // When the gap opened above the region, the region itself was pushed down, so its bounds
        // are read again. In the example it is now 250..299.
        if (newPos < top) {
            top = getExtent(dummy).y;
            bottom = getYFromLowestChild(true);
        } 
        
        
        // With deltaX 0, which every caller in this class passes, this does nothing.
        resetSwimlaneIndentation(deltaX);
                
        // Step two moves only the region, bounded by its old bottom, into the gap. In the example
        // 250..299 moves by -150 to 100..149.
        doc.moveAllSwimlanesBelowGivenYByGivenDist(top, new Float(bottom), 
                newPos - top, true);
        // Step three closes the hole left behind by pulling everything below the old bottom up by
        // the region's height plus one; in the example, everything below 299 moves by -50. The
        // three calls must run in this order.
        doc.moveAllSwimlanesBelowGivenYByGivenDist(bottom, null, top - bottom - 1, 
                false);
    }
    
    /**
     * Resets indentation level of the node, in other words re-position the
     * x-coordinate, which is also reflected by adjusting the width of the
     * node
     *  
     * @param deltaX logical x-coordinate change
     */
    public void resetSwimlaneIndentation(float deltaX) {
        // The right edge stays fixed, because x grows by deltaX and the width shrinks by the same
        // amount. Example: x 100, width 500 and deltaX 10 give x 110 and width 490. All
        // descendants get the same shift, so the nesting is kept.
        if (deltaX != 0) {
            Rectangle2D.Float extentRef = getExtentStorage();
            extentRef.x += deltaX;
            extentRef.width -= deltaX;

            getLayoutManager().layoutContents();
            resetDescendantsIndentation(((AMDiagram)getDocument()).getSwimlanePanelContents(), 
                                        this, 
                                        deltaX);
        }
    }
    
    /**
     * Resets indentation level of all of the descendants of the node.
     *  
     * @param swimlanePanelNodes swimlanes to be checked
     * @param node node whose descendants are examined
     * @param deltaX difference of logical x-coordinates of the nodes
     */
    private void resetDescendantsIndentation(ShapeSet swimlanePanelNodes, 
                                             AMSwimlane node, 
                                             float deltaX) {
        AMSwimlane child = null;
        Rectangle2D.Float childExtentRef = null;
        AMSwimlane parNode = null;
        
        // Every shape in the set must be an AMSwimlane. Each direct child is shifted, laid out
        // again and then recursed into, depth first.
        Iterator enm = swimlanePanelNodes.shapes();
        while (enm.hasNext()) {
            child =  (AMSwimlane)enm.next();
            
            parNode = child.getParentSwimlane();
            if ((parNode != null) && 
                node.equals(parNode)) {
                
                childExtentRef = child.getExtentStorage();
                childExtentRef.x += deltaX;
                childExtentRef.width -= deltaX;

                child.getLayoutManager().layoutContents();
                resetDescendantsIndentation(swimlanePanelNodes, child, deltaX);
            }    
        }
    }
    
    
    // ----------------------------------------------------------    
    //  VALIDATION
    // ----------------------------------------------------------   
    
    /**
     * Validates the shape and aligns its x position with its parent (indented
     * unless the parent is the default swimlane).
     */
    public boolean validate() 
    throws Exception {
        
        // When base validation fails, nothing is aligned and false is returned.
        if(super.validate()) {
            AMSwimlane parent = getParentSwimlane();
            
            // Only child swimlanes are aligned. Under the default swimlane a child shares its
            // parent's x; under any other parent it sits 10 units to the right, the same indent
            // that transformSwimlaneAfterSplitterMove uses.
            if(parent != null) {
                Rectangle2D.Float extRef = getExtentStorage();
                Rectangle2D.Float parExt = parent.getExtent(new Rectangle2D.Float());
                float deltaX = 0;
                
                if(parent.isDefaultSwimlane()) {
                    if(extRef.x != parExt.x) 
                        deltaX = extRef.x - parExt.x;
                }
                else {
                    float indent = 10F;
                    if(extRef.x != parExt.x + indent) {
                        deltaX = extRef.x - (parExt.x + indent);
                    }
                }
                
                // The right edge is kept: x moves by -deltaX and the width grows by deltaX.
                // Example: parent x 20 and own x 40 give deltaX 10, so x becomes 30 and the width
                // grows by 10.
                if(deltaX != 0) {
                    extRef.x -= deltaX;
                    extRef.width += deltaX;
                    getLayoutManager().layoutContents();
                    descShape(new Rectangle2D.Float(extRef.x, extRef.y, extRef.width, extRef.height));
                }
            }
            
            return(true);
        }
        
        return(false);
    }    

    // ----------------------------------------------------------
    //  Methods added for extension
    // ---------------------------------------------------------- 
    
    /**
     * Determine if any of the activity nodes passed in through actUsages belong to this swimlane
     * @param actUsages an iterator of activity nodes
     * @param bLookAtChildren if this is true then check activity nodes that belong to this swimlane's
     *                        children
     * @return true if an activity node belongs to this swimlane (or its children)
     */
    public boolean hasActivityUsages(Iterator actUsages, boolean bLookAtChildren) {
        boolean bHasActs = false;
        AMActivityNode actNode = null;
        
        // The given iterator is consumed here. Children are checked against a fresh iterator over
        // the diagram's activity nodes with bLookAtChildren true, so the whole subtree is
        // searched.
        while(actUsages.hasNext()) {
            actNode = (AMActivityNode)actUsages.next();
            if(actNode.getSwimlaneNode().getDrUID() == 
                (this.getDrUID())) {
                bHasActs = true;
                break;
            }
        }
        
        // look at children of this one if there are no activities in this one
        if(!bHasActs && bLookAtChildren) {
            AMDiagram doc = (AMDiagram)getDocument();
            AMSwimlane child = null;
            AMSwimlane parent = null;
    
            Iterator enm = doc.swimlaneShapes();
            while(enm.hasNext()) {
                child = (AMSwimlane)enm.next();
                if(((parent = child.getParentSwimlane())) == null)
                    continue;

                if(this.getDrUID() == parent.getDrUID()) {
                    bHasActs =  child.hasActivityUsages(
                        doc.getContents().shapes(AMActivityNode.class), true);
                    if(bHasActs)
                        return(bHasActs);
                }
            }
        }
        
        return(bHasActs);
    }
    
    /**
     * Check whether this swimlane has children 
     * @param bIgnoreInvisibleChildren true to count only visible children
     * @return true if there are children, false otherwise
     */
    public boolean hasChildren(boolean bIgnoreInvisibleChildren) {
        AMDiagram doc = (AMDiagram)getDocument();
        AMSwimlane child = null;
        AMSwimlane parent = null;

        Iterator enm = doc.swimlaneShapes();
        while(enm.hasNext()) {
            child = (AMSwimlane)enm.next();
            
            if((parent = child.getParentSwimlane()) == null) {
                child = null;
                continue;
            }
            
            if(this.getDrUID() == parent.getDrUID() &&
                (!bIgnoreInvisibleChildren || child.isVisible())) {
                break;
            }
            
            // child is reset after each non-match, so it is non-null at the end only when the loop
            // broke on a match.
            child = null;
        }
        
        return(child != null);
    }
    
    /**
     * Check whether this swimlane has children 
     * @return true if there are children, false otherwise
     */
    abstract public boolean hasChildren() throws UnresolvedElementException;
    
    /**
     * Check if the current swimlane can be hidden
     * @return true if the swimlane can be hidden, false otherwise
     */
    public boolean canHideSwimlane() {
        
        boolean ret =  (!isHidden()) && isHidable();
        
        RegisteredElement re = getRegisteredElement();

        // A registered extension can only narrow the answer; it cannot allow hiding on its own.
        if (re instanceof IEBISwimlaneExtension) { 
            ret = ret &&
                    ((IEBISwimlaneExtension)re).canHideSwimlane(this);
        }

        return(ret);
    }

    /**
     * Checks if the parent swimlane is eligible for showing
     * @return true if the swimlane is not top layer and the parent is hidden
     */
    public boolean canShowHiddenParent() {
        // The parent reference is checked first, so isParentHidden and getParentSwimlane are
        // reached only when a parent exists.
        return((getParentElementReferenceRef() != null) && 
               isParentHidden() &&
               !getParentSwimlane().isDefaultSwimlane());
    }
    
    /**
     * Toggles the expanded/collapsed state of the swimlane, shows or hides the
     * descendants and resizes the swimlane accordingly.
     */
    public void toggleExpandCollapse() {
        // Order matters here. The flag flips first, and hidden descendants are shown before
        // collapsing. The new bottom is computed while the children still have their old
        // visibility, and only then are they toggled.
        m_bExpanded = !m_bExpanded;
        
        // show hidden descendants before collapsing
        if (!m_bExpanded) 
            showAllDescendants();
        
        float newY = 0;
        
        if (m_bExpanded) {
            // When expanding, the children are still invisible, so the swimlane ends one unit
            // above its first child.
            newY = getTopOfFirstChild() - 1;
        }    
        else {
            // When collapsing, the children are still visible, so the swimlane extends over its
            // whole subtree. Example: a swimlane at 100 whose descendants reach 250 gets height
            // 150.
            newY = getYFromLowestChild(true);
        }
        
        toggleDescendantsVisibilty(m_bExpanded);
        
        // resize the swimlane to its new bottom
        Rectangle2D.Float extent = 
            getExtent(new Rectangle2D.Float());
        extent.height = newY - extent.y;
        setExtent(extent);
        
        // Activities of this swimlane are placed again for the new height.
        checkContainedActivities();
    }
    
    /**
     * Determines the lowest y coordinate covered by this swimlane and its descendants.
     * @param bIgnoreInvisibleChildren true to ignore invisible (but not hidden) swimlanes
     * @return the bottom y coordinate
     */
    public float getYFromLowestChild(boolean bIgnoreInvisibleChildren) {
        Rectangle2D.Float extent =
            getExtent(new Rectangle2D.Float());
        
        // With bIgnoreInvisibleChildren true, an invisible swimlane contributes only its top, not
        // its height.
        float ret = extent.y;    
        
        if(!bIgnoreInvisibleChildren || this.isVisible())
            ret += extent.height;

        AMSwimlane swimlaneNode = null;
        AMSwimlane parentNode = null;
        Rectangle2D.Float parExtent = null;
        
        Iterator enm = ((AMDiagram)getDocument()).swimlaneShapes();
        while(enm.hasNext()) {
            
            // Invisible but not hidden children are the collapsed ones, and they are skipped when
            // invisible children are ignored. Hidden children are still followed, because their
            // own children can stay visible.
            swimlaneNode = (AMSwimlane)enm.next();
            
            // ignore invisible children
            if(bIgnoreInvisibleChildren && !swimlaneNode.isVisible() &&
                !swimlaneNode.isHidden())
                continue;

            parentNode = swimlaneNode.getParentSwimlane();

            if((parentNode != null) &&
                parentNode.getDrUID() == this.getDrUID()) {

                if(bIgnoreInvisibleChildren && !swimlaneNode.isVisible()) {
                    ret =  Math.max(ret, swimlaneNode.getYFromLowestChild(bIgnoreInvisibleChildren));
                    continue;
                }
                
                // A visible child counts only when its bottom reaches at least the current result;
                // its whole subtree's bottom is then taken.
                parExtent = swimlaneNode.getExtent(extent);
                float height = parExtent.y + parExtent.height;
                if(height >= ret)
                    ret = swimlaneNode.getYFromLowestChild(bIgnoreInvisibleChildren);
            }
        }
        
        return(ret);
    }
    
    /**
     * Determines the top edge of the first child of this swimlane, or the bottom
     * of this swimlane if it has no children.
     */
    public float getTopOfFirstChild() {
        Rectangle2D.Float extent =  
            getExtent(new Rectangle2D.Float());
        
        // The search starts at this swimlane's bottom, so without children the result is that
        // bottom. Invisible children count as well.
        float ret = extent.y + extent.height;    
     
        AMSwimlane swimlaneNode = null;
        AMSwimlane parentNode = null;
        
        Iterator enm = ((AMDiagram)getDocument()).swimlaneShapes();
        while(enm.hasNext()) {
            swimlaneNode = (AMSwimlane)enm.next();

            parentNode = swimlaneNode.getParentSwimlane();
            
            if((parentNode != null) &&
                parentNode.getDrUID() == this.getDrUID()) {
                extent = swimlaneNode.getExtent(extent);   
                float top = extent.y;
            
                if(top < ret) {
                    ret  = top;
                }
            }
        }
        
        return(ret);
    }
    
    /** 
     * Get the top most visible child of a <b>hidden</b> swimlane.
     * The caller should always check if(swimlane.isHidden()) 
     * otherwise the uppemost child isn't really hidden.
     * 
     * @returns uppermost child of a hidden swimlane
     */
    private AMSwimlane findHighestVisibleChild() {
        
        if(!hasChildren(true)) {
            return(null);
        }
        
        AMSwimlane ret = null;

        AMSwimlane swimlaneNode = null;
        AMSwimlane parentNode = null;
        Rectangle2D.Float extent1 = new Rectangle2D.Float();
        Rectangle2D.Float extent2 = new Rectangle2D.Float();
        
        Iterator enm = ((AMDiagram)getDocument()).swimlaneShapes();
        
        while(enm.hasNext()) {
            
            swimlaneNode = (AMSwimlane)enm.next();
            
            // Only visible direct children count. The one with the smallest top wins, and on a tie
            // the first one found wins.
            if(!swimlaneNode.isVisible())
                continue;
            
             parentNode = swimlaneNode.getParentSwimlane();

            if((parentNode != null) &&
                parentNode.getDrUID() == this.getDrUID()) {  

                if(ret == null) {
                    ret = swimlaneNode;
                }
                else {
                    float top1 = swimlaneNode.getExtent(extent1).y;
                    float top2 = ret.getExtent(extent2).y;
                    if(top1 < top2)
                        ret = swimlaneNode;
                }
            }
        }
    
        return(ret);
    }
     
    /** 
     * Shows or hides the children of this swimlane; hiding recurses into all
     * descendants, showing expands children that have children of their own.
     *  
     * @param bVisibility true to make visible, false to make invisible
     */
    public void toggleDescendantsVisibilty(boolean bVisibility) {
        
        // The expand icon may be absent, and it is then left alone.
        ImageShape exIcon = (ImageShape)getShape(AMSwimlane.s_SHAPE_EXPAND_ICON);
        
        boolean bIndicatorItemAlreadyToggled = false;
        AMSwimlane swimlaneNode = null;
        AMSwimlane parentNode = null;
        Rectangle2D.Float extent  = new Rectangle2D.Float();
        
        Iterator enm = ((AMDiagram)getDocument()).swimlaneShapes();
        
         while(enm.hasNext()) {
            swimlaneNode = (AMSwimlane)enm.next();
            
            parentNode = swimlaneNode.getParentSwimlane();
            if((parentNode != null) &&
                parentNode.getDrUID() == this.getDrUID()) {

                // toggle this swimlane's expand icon once, at the first child found
                if(!bIndicatorItemAlreadyToggled && exIcon != null) {  
                    // The icon is toggled only when a child exists, so a childless swimlane's icon
                    // keeps its state. It is visible exactly when the children are hidden.
                    exIcon.setVisible(!bVisibility);
                    bIndicatorItemAlreadyToggled = true;
                }   
                
                swimlaneNode.setVisible(bVisibility);
                
                // collapsed
                if(!bVisibility) {
                    // A child being hidden that has children of its own is marked collapsed,
                    // whatever its previous state, before its descendants are hidden.
                    if(swimlaneNode.hasChildren(false)) 
                        swimlaneNode.setExpanded(false);            
                    
                    // hide the descendants as well
                    swimlaneNode.toggleDescendantsVisibilty(bVisibility);
                }
                // or expanded, show all levels of the children
                else {
                    // Showing relies on that mark: toggleExpandCollapse flips the child back to
                    // expanded, which shows its children and repeats this at every level below.
                    if(swimlaneNode.hasChildren(false))
                        swimlaneNode.toggleExpandCollapse();
                }
            }
        }
    }
  
    /**
     * Shows all hidden descendants
     */
    private void showAllDescendants() {
        
        AMSwimlane swimlaneNode = null;
        AMSwimlane parentNode = null;
        
        Iterator enm = ((AMDiagram)getDocument()).swimlaneShapes();
        
        while(enm.hasNext()) {
            swimlaneNode = (AMSwimlane)enm.next();
            
            parentNode = swimlaneNode.getParentSwimlane();
            
            if((parentNode != null) &&
                parentNode.getDrUID() == this.getDrUID()) {
                
                // show on the way down
                if(swimlaneNode.isHidden())
                    swimlaneNode.showThis();
                
                // Recursion also continues below children that were not hidden, so hidden
                // swimlanes at any depth are shown.
                if(swimlaneNode.hasChildren(false)) 
                    swimlaneNode.showAllDescendants();
            }
        }
    }
    
    /**
     * Moves the region of the current node's sub-tree below the current node by the
     * given distance in the y direction; does nothing if the node is expanded.
     * @param deltaY the number of logical units to move
     */
    public void repositionDescendantRegion(float deltaY) {
        if(this.isExpanded()) 
            return; 
        
        AMDiagram doc = (AMDiagram)getDocument();
        
        // Moves everything from one unit below this swimlane's top down to the bottom of its
        // lowest descendant, counting invisible ones, by deltaY.
        doc.moveAllSwimlanesBelowGivenYByGivenDist(this.getExtent(new Rectangle2D.Float()).y + 1,
          new Float(this.getYFromLowestChild(false)), deltaY, false);
    }
    
    public void checkContainedActivities() {
     
        AMActivityNode actNode = null;
        ShapeSet actNodes = ((AMDiagram)getDocument()).getContents();
        Rectangle2D.Float extent = new Rectangle2D.Float();  
        Iterator enm = actNodes.shapes(AMActivityNode.class);
        
        while(enm.hasNext()) {
            actNode = (AMActivityNode)enm.next();
            
            if(actNode.getSwimlaneNode().getDrUID() == 
                this.getDrUID()) {
                // Each activity of this swimlane has its current extent set again. This is done
                // only for what setExtent triggers, since the extent itself does not change.
                actNode.setExtent(actNode.getExtent(extent));
            }
        }
        
    }
     
    /**
     * Is this swimlane's parent hidden
     * @returns true if hidden, false otherwise
     */
    private boolean isParentHidden() {
        // Requires a parent swimlane; callers check the parent reference first.
        return(getParentSwimlane().isHidden());
    }
    
    /**
     * Determine if this swimlane can be hidden (must have a visible child, be
     * expanded and contain no activity nodes)
     * @return true if hidable, false otherwise
     */
    private boolean isHidable() {
        // check if it has activities
        ShapeSet actNodes = ((AMDiagram)getDocument()).getContents();
       
        return(hasChildren(true) && 
                isExpanded() && 
                !hasActivityUsages(actNodes.shapes(AMActivityNode.class), false));
    }
    
    /**
     * Hides the swimlane after testing if it's not a default swimlane and 
     * adjusts the diagram accordingly.
     */
    public void hideThis() {
        if(this.isDefaultSwimlane()) {
            return;
        }
        
        AMDiagram doc = (AMDiagram)getDocument();
        
        // setHidden also makes the swimlane invisible, and it runs before the diagram is shifted.
        setHidden(true);
        Rectangle2D.Float extent =
            this.getExtent(new Rectangle2D.Float());    
        
        float xTransform = 0;
        // The diagram is shifted up by this swimlane's height plus one; for example, height 49
        // gives -50. showThis shifts by the same amount downward, so hiding and then showing
        // restores the positions.
        doc.transformAfterVisibilitySet(this, xTransform, -(extent.height + 1), false);    
    }

     /**
      * Shows the swimlane
      */
    public void showThis() {
        if(this.isDefaultSwimlane()) {
            return;
        }
        
        AMDiagram doc = (AMDiagram)getDocument();
        
        setHidden(false);
  
        Rectangle2D.Float extent = 
            getExtent(new Rectangle2D.Float());

        float xTransform = 0;
        doc.transformAfterVisibilitySet(this, xTransform, extent.height + 1, true);
     }
    
     /** 
      * Shows hidden parent of this swimlane
      */
    public void showParent() {
        // Requires a parent swimlane.
        getParentSwimlane().showThis();
    }
    
    /**
     * @returns the swimlane element's CID
     */
    public CID getID() {
        return((CID) getPrimaryElement().getReferenceID());
    }
    
    public boolean addShape(DiagramShape ds, boolean newItem, boolean onAddToDiagram) 
    throws CWException {
        // activity nodes are added to the diagram, not to the swimlane
        if(ds instanceof AMActivityNode) {
            return(getDiagram().addShape(ds, newItem, onAddToDiagram));
        }
        else {
            return(super.addShape(ds, newItem, onAddToDiagram));
        }
    }

    /**
     * Recomputes the x position and width of the swimlane from the swimlane panel
     * and its parent, then updates the shape and layout.
     */
    public void transformSwimlaneAfterSplitterMove() {
        
        AMDiagram doc = (AMDiagram)getDiagram();
        
        Rectangle2D.Float extent =
            getExtentStorage();
        
        // adjust the width along with the inset
        extent.width = doc.getPageTopLeft().x - doc.getSwimlanePanelTopLeft();
        // A child of a non-default parent overrides the panel-derived width: it sits 10 units
        // right of its parent and is 10 narrower, so its right edge matches the parent's. Example:
        // parent x 20 and width 300 give x 30 and width 290. Other swimlanes start at the panel's
        // left.
        AMSwimlane parentNode = getParentSwimlane();
        if(parentNode != null && !parentNode.isDefaultSwimlane()) {
            Rectangle2D.Float parentExt = parentNode.getExtent(new Rectangle2D.Float());
            extent.x = parentExt.x + 10.0f;
            extent.width = parentExt.width - 10.0f;
        }
        else {
            extent.x = doc.getSwimlanePanelTopLeft();
        }
        
        descShape(getExtent(new Rectangle2D.Float()));
        invalidateLayout();
    }
    
    public boolean isOverlayImageShown() {
        return(false);
    }
    
    protected boolean isEmptyTextShown() {
        return(false);
    }
    
    public boolean isLayoutable(int command) {
        return(false);
    }
    
    // only the bottom center grab bar is enabled
    protected boolean isGrabBarEnabled(int code) {
        return(code == HitTest.HIT_BOTTOM);
    }
    
    /**
     * Swimlanes never snap to the grid.
     */
    public void snapRect(Rectangle2D.Float rectSnap, float nGridSetting) {}
    public void snapPoint(Point2D.Float ptSnap, float nGridSetting) {}
}
