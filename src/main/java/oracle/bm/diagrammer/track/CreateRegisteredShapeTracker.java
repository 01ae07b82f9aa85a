package oracle.bm.diagrammer.track;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramEventHelper;
import oracle.bm.diagrammer.event.DiagramKeyEvent;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramMouseEventProxy;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.registry.RDiagramNode;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.shape.helper.Polyline;
import oracle.bm.diagrammer.shape.layout.NodeLayoutManager;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.diagrammer.util.ShapeHierarchy;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWAlertData;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.bm.util.ui.HintLabel;
import oracle.ide.Ide;
import oracle.javatools.columnlayout.LayoutBuilder;

public class CreateRegisteredShapeTracker extends ModularTracker
{  
  /**
   *  If set to non-null, this system property lets the include modifier
   *  include the element on the diagram instead of creating a new one.
   */
  public static final String s_ENABLE_ALT_INCLUDE =
    "oracle.bm.diagrammer.CreateRegisteredShapeTracke.enableAltInclude";
  public static final String s_ENABLE_SHIFT_CREATE =
    "oracle.bm.diagrammer.CreateRegisteredShapeTracke.enableShiftCreate";

  private static final int MODE_WAIT = 0;
  private static final int MODE_CREATE_EDGE = 5;
  protected static final int MODE_CREATE_NODE = 2;

  protected static final int s_CANT_CREATE = -1;
  protected static final int s_CAN_CREATE = 1;

  protected RegisteredShape m_shapeFactory;
  protected String m_type;
  private int m_requiredHighlighting = 0;

  private DiagramElement m_lastEnteredShape = null;

  private Timer m_highlightTimer = null;

  private DiagramMouseEvent m_dme = null;
  
  protected DiagramElement m_storedShape;
  
  private EdgeTargetElement m_storedStartShape;
  private DiagramMouseEvent m_storedStartEvent;
  private EdgeTargetElement m_storedEndShape;
  private DiagramMouseEvent m_storedEndEvent;

  private ModularTracker m_tracker;
  Object m_lockObject;
  /**
   * @hidden
   */
  public CreateRegisteredShapeTracker(TrackerStack stack)
  {
    this(stack, null, null);
  }

  public CreateRegisteredShapeTracker(TrackerStack stack,
                                      RegisteredShape node,
                                      String type)
  {
    super(stack);

    if(node != null)
    {
      m_shapeFactory = node;
      m_type = type;
      m_requiredHighlighting = node.getRequiredHighlighting();

      // With bit 1 of the required highlighting clear, simple highlighting is turned off while
      // this tracker runs and turned back on when it is popped.
      if((m_requiredHighlighting & 1) == 0)
        getStack().getView().setSimpleHighlighting(false);
    }
    else
    {
      // Without a factory a plain RDiagramNode is used, and with no required highlighting set no
      // highlight changes are made.
      m_shapeFactory = new RDiagramNode();
    }

    // When we start up, we don't have any hovered-over shape, so just use
    // the current mouse location, hence nothing done in the event.  However,
    // we need to update the set of shapes for valid drop zones - only the
    // ones valid for this particular shape should be highlighted as valid.
    updateValidDropZonesSet(getStack().getView());
  }
  
  public RegisteredShape getCreateShape()
  {
    return m_shapeFactory;
  }

  public String getCreateType()
  {
    return m_type;
  }
  
  public void processEvent(DiagramMouseEvent die) throws Exception
  {
    if(die.isConsumed() == false)
    {
      // A popup trigger goes to the view and never reaches the tracker logic.
      if(die.isPopupTrigger())
      {
        die.getView().onPopupTrigger(die);
      }
      else
      {
        super.processEvent(die);
      }
    }
  }
  
  public void processEvent(DiagramKeyEvent die) throws Exception
  {
    super.processEvent(die);
  }
  
  public void processEvent(DiagramTrackerEvent die) throws Exception
  {
    final DiagramView view = die.getView();
    
    // A tracker pushed by this one has finished.
    if(die.isConsumed() == false && 
       die.getState() == DiagramTrackerEvent.s_TRACKER_FINISHED &&
       die.getTracker() != this)
    {
      if((m_nTrackerMode == MODE_CREATE_EDGE || m_nTrackerMode == MODE_CREATE_NODE) &&
          die.getObject() != null)
      {
        m_tracker = die.getTracker();
        try
        {
          view.getDoc().performDiagramLockedAction(new LockedAction()
          {
            public Object performAction() throws Exception
            {
              TopLevelShape ds = null;

              // Creation skips the prompt in sticky mode or when the fast-create modifier is held.
              boolean shiftFast =
                (die.getModifiersEx() & FAST_CREATE_MODIFIER) != 0;
              boolean prompt = !die.getView().isStickyMode() && !shiftFast;
              
              // Including an existing element needs both the include modifier and the system
              // property, set to any value.
              boolean include = 
                (die.getModifiersEx() & INCLUDE_MODIFIER) != 0 && 
                System.getProperty(s_ENABLE_ALT_INCLUDE) != null;

              if(m_tracker instanceof RectangularTracker &&
                 m_nTrackerMode == MODE_CREATE_NODE)
              {
                ds = doCreateNode(view, 
                                  prompt, 
                                  include,
                                  die.getModifiersEx(), 
                                  (Rectangle2D.Float)die.getObject());

                if(ds != null)
                {
                  die.consume();
                  
                  if(m_storedShape != null && m_storedShape.isDiagramEdge())
                  {
                    ((DiagramEdge)m_storedShape).handleDroppedNode(die, (DiagramNode)ds);
                  }
                  else if(m_storedShape != null && 
                          m_storedShape.isDiagramNode() &&
                          ((DiagramNode)m_storedShape).getLayoutManager() != null)
                  {
                    ((NodeLayoutManager)((DiagramNode)m_storedShape).getLayoutManager()) 
                      .performPostDropOperation();
                  }
                }
                else
                {
                  // Nothing was created; still notify the view so this
                  // tracker doesn't hang.
                  view.onShapeAdded(die.getModifiersEx());
                  if(m_lockObject != null)
                  {
                    view.getDoc().releaseDiagramResizeLock(m_lockObject);
                    m_lockObject = null;
                  }
                }
              }
              else if(m_tracker instanceof LineTracker &&
                 m_nTrackerMode == MODE_CREATE_EDGE)
              {
                // The edge path always notifies the view, whether or not an edge was made.
                ds = doCreateEdge(view, 
                                  prompt, 
                                  include,
                                  die.getModifiersEx(), 
                                  (LineTracker.LineResult)die.getObject());
                view.onShapeAdded(die.getModifiersEx());
                m_nTrackerMode = MODE_WAIT;
                update(die.getView());
                die.consume();
              }
              
              // Now, before returning, we have to obtain the created item, as
              // there is now a possibility we have to inplace edit it.  So, 
              // we will see if the registered shape wants to, and will call
              // the method for it to do so.

              if(ds != null)
              {
                // The in-place edit is posted through two nested invokeLater calls, so it runs
                // only after the locked action has returned and after any events queued while the
                // first runnable was waiting.
                final TopLevelShape copy = ds;
                Runnable run1 = new Runnable()
                {
                  public void run()
                  {
                    Runnable run2 = new Runnable()
                    {
                      public void run()
                      {
                        try
                        {
                          doInplaceEditPrep(view, copy, include);
                        }
                        catch (Exception ex)
                        {
                          Util.returnException(ex).showAlert(Ide.getMainWindow());
                        }
                      }
                    };
                    SwingUtilities.invokeLater(run2);
                  }
                };
                SwingUtilities.invokeLater(run1);
              }
              return new Boolean(true);
            }
          });
        }
        catch(CWException cwe)
        {
          view.onShapeAdded(die.getModifiersEx());
          CWAlertData cwa = new CWAlertData();
          cwa.setPackageName("oracle.bm.diagrammer");
          cwa.setKey("ShapeCreateFailed");
          cwe.addAlert(cwa);
          throw cwe;
        }
        catch(Throwable th)
        {
          th.printStackTrace();
          view.onShapeAdded(die.getModifiersEx());
          CWException cwe = Util.returnException(th);
          CWAlertData cwa = new CWAlertData();
          cwa.setPackageName("oracle.bm.diagrammer");
          cwa.setKey("ShapeCreateFailed");
          cwe.addAlert(cwa);
          throw cwe;
        }
        finally
        {
          // The mode returns to waiting whether creation worked, failed or threw.
          m_nTrackerMode = MODE_WAIT;
        } 
      }
      else
      {
        // Can't handle it, and going to pop, so update the palette first
        // to remove it's drop-zone awareness.
        if(m_nTrackerMode == MODE_CREATE_NODE && m_lockObject != null)
        {
          view.getDoc().releaseDiagramResizeLock(m_lockObject);
          m_lockObject = null;
        }
        m_nTrackerMode = MODE_WAIT;
        updateValidDropZonesSet(die.getView());
        super.processEvent(die);
      }
    }
    else if(die.isConsumed() == false && 
      die.getState() == DiagramTrackerEvent.s_TRACKER_NEARLY_FINISHED &&
      die.getTracker() == this)
    {
      // We are getting popped.  Evaporate the mode set up while we are active
      // on this tracker.
      view.getHighlightSet().removeAllShapes();
      view.setSimpleHighlighting(true);
    }
  }

  private void doInplaceEditPrep(final DiagramView view, final TopLevelShape ds, final boolean include) throws Exception
  {
    if(ds != null)
    {
      TopLevelShape inPlaceEditShape = ds;
      String shapeName;

      if(m_shapeFactory.defersCreateEdit(inPlaceEditShape))
      {
        inPlaceEditShape = 
          m_shapeFactory.getDeferredCreateEditShape(inPlaceEditShape);
        shapeName =
          m_shapeFactory.getDeferredCreateEditDataSlot(
             inPlaceEditShape);
      }
      else
      {
        shapeName = m_shapeFactory

          .getCreateEditDataSlot(inPlaceEditShape);
      }
      
      // With no edit to start, the resize lock taken on mouse press is released here; otherwise it
      // is handed to the RedactorTracker below, which then owns it.
      if(include || shapeName == null)
      {
        if(m_lockObject != null)
        {
          getStack().getView().getDoc().releaseDiagramResizeLock(m_lockObject);
        }
      }
      else
      {
        DataSlotHolder dsh = (DataSlotHolder)
          inPlaceEditShape.getShape(shapeName);
        
        if(dsh != null)
        {
          // The shape is measured and drawn before editing so the editor finds the data slot at
          // its final place on screen.
          ds.evaluateExtents();
          ds.draw(view.getDC(), new ViewContext(true));
          view.updateView();
          
          // In-place edit it, then exit.  Make sure the view is all updated
          // to show things properly.
          RedactorTracker rt = new RedactorTracker(getStack(),
                                                   view,
                                                   dsh.getSlot(0), 
                                                   true, m_lockObject);
          // The lock is passed to the redactor only when the redactor is pushed; if it is not
          // valid, the lock is released here instead.
          if(rt != null && rt.isValid())
          {
            getStack().push(rt);
          }
          else if (m_lockObject != null)
          {
            getStack().getView().getDoc().releaseDiagramResizeLock(m_lockObject);
          }
        }
      }  
    }
  }
  private TopLevelShape doCreateEdge(final DiagramView view,
                           final boolean prompt,
                           final boolean include,
                           final int modifiers, 
                           LineTracker.LineResult result) throws Exception
  {
    RegisteredEdge rse = (RegisteredEdge)m_shapeFactory;
    
    // The edge goes into the common parent of its ends; without an end
    // shape, the start shape's parent is used.
    DiagramElementContainer dec = m_storedEndShape != null ? 
      DiagramElement.Util.getCommonParent(m_storedStartShape, m_storedEndShape) :
      DiagramElement.Util.getCommonParent(m_storedStartShape, m_storedStartShape);
    
    assert(dec != null) : "No common parent";
    
    RegisteredEdge.EdgeContext additionalContext = new RegisteredEdge.EdgeContext(dec,
                                              view.getDoc().getApplicationContext().getParentFrame(),
                                              m_storedStartShape,
                                              m_storedStartEvent,
                                              m_storedEndShape,
                                              m_storedEndEvent);
    
    // Create the new shape, and hook it into the diagram.
    TopLevelShape ds;
    final DiagramEdge de;
    if(include == false)
    {
      ds = de = rse.createEdge(prompt, additionalContext);
    }
    else
    {
      ds = de = rse.includeOnDiagram(additionalContext);
    }

    if(de != null)
    {
      ShapeHierarchy additionalShapes = additionalContext.getAdditionalShapes();
      boolean hasAdditionalShapes = additionalShapes.isEmpty() == false;

      // Apply the tracked points to the new edge.
      if(result != null)
      {
        de.setPoints(result.points);
      }
      
      if(hasAdditionalShapes == false)
      {
        // Set the points before adding the edge to its container.
        if(result != null)
        {
          de.setPoints(result.points);
        }
        
        dec.addShape(de, true);
      }
      else
      {
        normalizeAdditionalShapesHierarchy(dec, additionalShapes);
        additionalShapes.addShape(de);

        // Add the edge together with the additional shapes to the container.
        recurseAddAdditionalShapes(dec, additionalShapes);
        
        // all shapes have been added to the diagram model, so we can do the 
        // multi-shape layout now, using the shape factory's layout logic 
        // if it has any.
        RegisteredEdge.MultiEdgeCreateLayoutController rmclc = rse.getMultiCreateLayoutController();
        // Without tracked points (a default create) there is no area to lay them out in.
        if(rmclc != null && result != null)
        {
          rmclc.layout(dec, m_storedStartShape, m_storedEndShape, result.points, additionalShapes);
        }
      }
    }
    return ds;
  }

  /**
   * Creates (or includes) a node in the container under the stored shape,
   * places it using the given rectangle in device coordinates, and adds any
   * additional shapes the factory produced.  This can be overridden as
   * necessary.
   */
  protected TopLevelShape doCreateNode(final DiagramView view,
                             final boolean prompt,
                             final boolean include, 
                             final int modifiers,
                             final Rectangle2D.Float sizeDP) throws Exception
  {
    RegisteredNode rsn = (RegisteredNode)m_shapeFactory;
    RegisteredNode.CreateContext cc = new RegisteredNode.CreateContext();
    
    DiagramElementContainer dec = 
      m_storedShape != null && m_storedShape.isDiagramElementContainer() ?
        (DiagramElementContainer)m_storedShape :
        view.getDoc();
    
    // Create the new shape, but do not hook it into the diagram yet.
    TopLevelShape ds;
    final DiagramNode dn;
    
    if(include == false)
    {
      ds = dn = rsn.createNode(view.getDoc().getApplicationContext().getParentFrame(), prompt, dec, cc);
    }
    else
    {
      ds = dn = rsn.includeOnDiagram(view.getDoc().getApplicationContext().getParentFrame(), dec);
    }

    if(dn != null)
    {
      // The create or include call ran before this point; everything below runs only when a node
      // came back, and the tracker returns to waiting.
      boolean gridOn = isUsingGrid();
      ShapeHierarchy additionalShapes = cc.getAdditionalShapes();
      boolean hasAdditionalShapes = additionalShapes.isEmpty() == false;

      // DPtoLP converts the rectangle in place, so from here on sizeDP holds logical coordinates;
      // with the grid on, the mouse transform is used instead of the plain one.
      if(gridOn)
        view.getMouseTransform().DPtoLP(sizeDP);
      else
        view.getTransform().DPtoLP(sizeDP);

      Rectangle2D.Float size = sizeDP;

      // With no rectangle, the node gets half the diagram's extent, placed from the diagram's
      // centre: an 800x600 extent at 0,0 gives x 400, y 300, width 400, height 300.
      if(size == null) // inplace creation
      {
        size = dec.getDiagram().getExtent(new Rectangle2D.Float());
        size.width /= 2;
        size.height /= 2;

        size.x += size.width;
        size.y += size.height;
      }
      else
      {
        // Use the node's default coordinate on whichever axis it has one.
        if(rsn.hasDefaultCoordinate(view, true, rsn.getDefaultState()))
        {
          Point2D.Float pt = new Point2D.Float(rsn.getDefaultCoordinate(view, true, rsn.getDefaultState()), 0);
          size.x = pt.x;
        }
        else if(rsn.hasDefaultCoordinate(view, false, rsn.getDefaultState()))
        {
          Point2D.Float pt = new Point2D.Float(0, rsn.getDefaultCoordinate(view, false, rsn.getDefaultState()));
          size.y = pt.y;
        }
      }

      // Make sure if they want more than 10x10, that they get
      // that much, but if they just clicked, give them the
      // size the shape thinks it should have.
      if(size.width * size.height <= 100)
      {
        size.width = 0;
        size.height = 0;
      }

      // Set the extent and add the shape to its container, then set the
      // extent again once the shape is part of the diagram.
      if(!hasAdditionalShapes)
        dn.setExtent(size);

      if(hasAdditionalShapes == false)
        dec.addShape(dn, true);
      
      // The view is notified here once a node exists; the caller notifies it only when no node was
      // made, so each path notifies once.
      view.onShapeAdded(modifiers);
      
      if(hasAdditionalShapes == false && size.height > 0)
        dn.setExtent(size);
      else
        dn.setExtent(dn.getExtent(new Rectangle2D.Float()));
      
      // If the container's layout manager is fixed-size, let it handle
      // the dropped node.
      if(dec.isDiagramNode() && 
        ((DiagramNode)dec).getLayoutManager() != null && 
        ((NodeLayoutManager)((DiagramNode)dec).getLayoutManager()).isFixedSize())
      {
        ((NodeLayoutManager)((DiagramNode)dec).getLayoutManager()).performPostDropOperation();
      }
      
      // Now, any additional shapes need to get added.
      if(hasAdditionalShapes)
      {
        additionalShapes.addShape(dn);
        normalizeAdditionalShapesHierarchy(dec, additionalShapes);

        // Add the node together with the additional shapes to the container.
        recurseAddAdditionalShapes(dec, additionalShapes);
        
        // all shapes have been added to the diagram model, so we can do the 
        // multi-node layout now, using the shape factory's layout logic 
        // if it has any.
        RegisteredNode.MultiNodeCreateLayoutController rmclc;
        rmclc = rsn.getMultiCreateLayoutController();
        if(rmclc != null)
        {
          // The layout controller gets size in logical coordinates, already adjusted by the click
          // rule above.
          rmclc.layout(dec, size, additionalShapes);
        }
      }
      m_nTrackerMode = MODE_WAIT;
    }
    return ds;
  }

  public void mousePressed(DiagramMouseEvent dme) throws Exception
  {
    // Only presses with button 1 held start or finish a shape; the event is always consumed, so
    // nothing below this tracker sees it.
    if((dme.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) == 0) return;

    if(m_shapeFactory.isRegisteredNode())
    {
      mousePressed(dme, (RegisteredNode)m_shapeFactory);
    }
    else if(m_shapeFactory.isRegisteredEdge())
    {
      mousePressed(dme, (RegisteredEdge)m_shapeFactory);
    }
    else
    {
      throw new IllegalStateException("What are you on?");
    }
    
    if(dme.isConsumed() == false)
    {
      dme.consume();
    }
  }

  public void mousePressed(DiagramMouseEvent e, RegisteredNode rsn) throws Exception
  {
    HitTest hit = e.getHitTest(rsn, e.getView().getFontReadable());

    DiagramView view = e.getView();
    if(hit.getHowHit() != HitTest.HIT_NONE)
    {
      m_storedShape = hit.getShape();

      if(m_storedShape == null || m_storedShape.isDiagramElementContainer() == false)
      {
        // Not a container itself, so fall back to the element container
        // reported by the hit test.
        m_storedShape = hit.getElementContainer();
      }
    }
    else // on nothing
    {
      m_storedShape = null;
    }

    // Creation starts only on empty space, a container body or a valid edge; a press on any other
    // where-hit value does not start it.
    boolean notGrab = hit == null || 
               hit.getWhereHit() == HitTest.HIT_NONE || 
               hit.getWhereHit() == HitTest.HIT_SHAPE || 
               hit.getWhereHit() == HitTest.HIT_DIAGRAM_BORDER;

    DiagramElementContainer dec = 
      m_storedShape != null && m_storedShape.isDiagramElementContainer() ?
        (DiagramElementContainer)m_storedShape :
        view.getDoc();

    if((notGrab && rsn.isThisAValidContext(dec) && dec.canCreateInternalShapes()) || 
       (m_storedShape != null && m_storedShape instanceof DiagramEdge && 
        rsn.isThisAValidEdgeContext((DiagramEdge)m_storedShape)))
    {
      // The diagram resize lock is held from here until creation ends; it is released after the
      // new shape is created, or handed on to the in-place editor.
      m_lockObject = 
        view.getDoc().acquireDiagramResizeLock();

      // Valid place to create: track the rectangle for the new node.
      if(rsn.isSizeable(rsn.getDefaultState()))
      {
        float x,y, w, h;
        x = e.getX();
        y = e.getY();
        w = 0;
        h = 0;

        // If the node has a default x, the rectangle starts there and runs to the mouse: default x
        // at device 100 and a click at 250 give x 100, width 150. A default x wins over a default
        // y.
        if(rsn.hasDefaultCoordinate(view, true, rsn.getDefaultState()))
        {
          Point2D.Float pt = 
            new Point2D.Float(rsn.getDefaultCoordinate(view, 
                                                       true, 
                                                       rsn.getDefaultState()), 0);
          view.getTransform().LPtoDP(pt);
          x = pt.x;
          w = (e.getX() - x);
        }
        else if(rsn.hasDefaultCoordinate(view, false, rsn.getDefaultState()))
        {
          Point2D.Float pt = 
            new Point2D.Float(0, rsn.getDefaultCoordinate(view, 
                                                          false, 
                                                          rsn.getDefaultState()));
          view.getTransform().LPtoDP(pt);
          y = pt.y;
          h = (e.getY() - y);
        }

        getStack().push(new RectangularTracker(getStack(), 
                                               isUsingGrid() == false,
                                               x, 
                                               y, 
                                               w,
                                               h,
                                               RectangularTracker.SHAPE_TRACKER, 
                                               (InputEvent.BUTTON2_MASK | 
                                                InputEvent.BUTTON3_MASK))); 
      }
      else // Not sizeable, so just get the default size and draw with it.
      {
        MRDimension mrDef = rsn.getDefaultSize(rsn.getDefaultState());
        view.getTransform().LPtoDP(mrDef);

        getStack().push(
        new RectangularTracker(getStack(), 
                               isUsingGrid() == false,
                               mrDef, 
                               e.getX(), 
                               e.getY(),
                               RectangularTracker.SHAPE_TRACKER));
      }

      // The mode is set only after the RectangularTracker is pushed; its result comes back through
      // processEvent in this mode.
      e.consume();
      m_nTrackerMode = MODE_CREATE_NODE;
    }
    else
    {
      e.getView().beepErr("Oh matron, you can't put that there");
    }
  }
  
  
  private EdgeTargetElement getAparentHolder(HitTest hit)
  {
    // Get the edge target element that owns the hit element; data slots
    // and data slot holders are skipped.
    
    DiagramElement de = hit.getElement();
    
    // Only data slots and data slot holders are walked up; any other hit element is returned as
    // is, and a hit on the diagram gives null.
    if(de.isDataSlot() || de.isDataSlotHolder())
    {
      // Get the parent until it is an edge target element.
      while(de != null && de.isEdgeTargetElement() == false)
        de = de.getParentDiagramElement();
    }
    
    if(de == null || de.isDiagram()) return null;
    return (EdgeTargetElement)de;
  }
  
  public void mousePressed(DiagramMouseEvent e, RegisteredEdge rse) throws Exception
  {
    HitTest hit = e.getHitTest(rse, e.getView().getFontReadable());

    DiagramView view = e.getView();
    // The first press, in waiting mode, picks the source; later presses, while a line is being
    // tracked, try to finish it.
    if(hit.getHowHit() != HitTest.HIT_NONE && m_nTrackerMode == MODE_WAIT)
    {
      m_storedStartShape = getAparentHolder(hit);
      m_storedStartEvent = e;

      // Ok, they have to be a valid start point.
      if(m_storedStartShape != null && rse.isValidSource(m_storedStartShape))
      {
        //
        // Now get onto the line tracker and away we go.  In the end, after the
        // line has been created, the CreateEdge call will be made on the 
        // mouse proxy events.
        //
        Point2D.Float pt = e.getPointLP(new Point2D.Float(), isUsingGrid() == false);
        // The polyline starts with two copies of the pressed point, so the line has a start and a
        // movable end from the first drag.
        LineTracker t_track = new LineTracker(getStack(),
                                              new Polyline(new Point2D.Float[]{pt, pt}),
                                              true ,
                                              1,
                                              true);
        // Cursor queries from the line tracker come back here, so the cursor shows whether a
        // target under the mouse is valid.
        t_track.setCursorProxy(this);
        getStack().push(t_track);

        m_nTrackerMode = MODE_CREATE_EDGE;
        updateValidDropZonesSet(e.getView());
      }
      else if(!view.isContextMouseMenuShowing())
      {
        e.getView().beepErr("You can't put that there");
      }
    }
    else if(hit == null || m_nTrackerMode != MODE_CREATE_EDGE)
    {
      // Do Nothing.
    }
    else
    {
      LineTracker track;
      EdgeTargetElement shape = getAparentHolder(hit);

      // A press on empty space with no hanging edge allowed does nothing: the line tracker stays
      // and the user can go on.
      if((shape == null && rse.isHangingConnectionValid() == false) ||
         rse.isValidConnection(m_storedStartShape, shape) == false)
      {
        if (shape != null)
        {
          track = (LineTracker)getStack().peek();
          
          // trim the line so that it now ends exactly on the shape 
          // that was clicked upon.
          track.trimEnd(e.getView());  
          
          if(!view.isContextMouseMenuShowing())
          {
            e.getView().beepErr("You can't put that there");
          }
        }
      }
      else
      {
        // OK, they really clicked within a valid target shape - so setup to
        // pass along the event.
        m_storedEndShape = shape;
        m_storedEndEvent = e;
        
        LineTracker lt = (LineTracker)getStack().peek();
        LineTracker.LineResult result = lt.getResult();

        // Discard the last point of the tracked line.
        result.points.remove(result.points.size() - 1);

        getStack().getView().getHighlightSet().removeAllShapes();
        
        // Finish the line tracker with the result.
        getStack().safePop(lt, result, e.getModifiersEx());
      }
    }
    e.consume();
  }
  
  public void mouseMoved(DiagramMouseEvent e) throws Exception
  {
    if(e.isConsumed() == false)
    {
      m_dme = e;
      updateHighlight();
    }
  }
  
  protected void updateHighlight()
  {
    if(m_dme == null) return;

    HitTest hit = m_dme.getHitTest(false);
    DiagramElement shape = hit.getElement();

    // If we enter a data slot - keep going up until we hit an element we
    // can recognize.
    while(shape != null && 
          shape.isDiagramEdge() == false && 
          shape.isDiagramElementContainer() == false &&
          shape.isDiagram() == false &&
          shape.isConnectionPoint() == false)
    {
      shape = shape.getParentDiagramElement();
    }

    if(shape == null) return; // we really have nothing to do - exit.

    // Work is done only when the mouse enters a different element, so moving inside one shape
    // repaints nothing.
    if(shape != m_lastEnteredShape || m_lastEnteredShape == null)
    {
      boolean isValid = (getCurrentCursor(m_dme) == s_CAN_CREATE);
      DiagramView view = m_dme.getView();
      HighlightShapeSet highlightSet = (HighlightShapeSet)view.getHighlightSet();

      // Move the rollover highlight from the last shape entered to the
      // current one, if the current one is a valid target.
      if(highlightSet != null && 
        (m_requiredHighlighting & 2) != 0)
      {
        int currentMask = 0;

        if(m_lastEnteredShape != null && (shape != m_lastEnteredShape || shape.isDiagram()))
        {
          if(highlightSet.contains(shape))
            currentMask = highlightSet.getShapeHighlightMask(m_lastEnteredShape);
          highlightSet.removeHighlightFromShape(m_lastEnteredShape, 2, false);

          // Repaint the area of the last shape they went over.
          Rectangle2D.Float rectClipLP = new Rectangle2D.Float();
          m_lastEnteredShape.getExtent(rectClipLP);
          // Each repaint covers the shape grown by 10 logical units on every side, so the
          // highlight drawn just outside the shape is cleared too.
          MRGeomUtils.grow(rectClipLP, 10, 10);

          view.updateRectLP(rectClipLP);
        }

        if(isValid && shape.isDiagram() == false)
        {
          if(highlightSet.contains(shape) && isValidDropZone((TopLevelShape)shape))
            currentMask = highlightSet.getShapeHighlightMask(shape);
          highlightSet.addHighlightToShape(shape, 2, false);

          // Repaint the area of the shape they are now over.
          Rectangle2D.Float rectClipLP = new Rectangle2D.Float();
          shape.getExtent(rectClipLP);
          MRGeomUtils.grow(rectClipLP, 10, 10);

          view.updateRectLP(rectClipLP);
        }
      }

      // Entered a new shape...
      if(shape.isDiagram() == false)
      {
        m_lastEnteredShape = shape;
      }
      else
      {
        m_lastEnteredShape = null;
      }
    }
  }
  
  public void mouseEntered(DiagramMouseEvent e) throws Exception
  {
    e.consume();
  }
  
  private void updateValidDropZonesSet(DiagramView view)
  {
    final HighlightShapeSet highlightSet = (HighlightShapeSet)view.getHighlightSet();

    // Drop zones, mask 4, are kept only when bit 4 of the required highlighting is set.
    if(highlightSet != null && 
       m_requiredHighlighting > 0 && 
       (m_requiredHighlighting & 4) != 0)
    {

      final Iterator enm = 
        view.getDoc().getContentMap().shapes(TopLevelShape.class);

      // wipe the current valid set and rebuild.
      highlightSet.removeAllShapes();

      try
      {
        view.getDoc().performDiagramLockedAction(
        new LockedAction()
        {
          public Object performAction() throws Exception
          {
            while(enm.hasNext())
            {
              TopLevelShape dShape = (TopLevelShape)enm.next();
              
              // While an edge is tracked, valid targets for the stored start shape are
              // highlighted; while waiting, valid drop zones or sources are. In node-create mode
              // the set is just cleared.
              if(m_nTrackerMode == MODE_CREATE_EDGE && isValidConnection(dShape) ||
                 m_nTrackerMode == MODE_WAIT        && isValidDropZone(dShape))
              {
                highlightSet.addHighlightToShape(dShape,
                                                 4, true);
              }
            }
            return new Boolean(true);
          }
        });
      }
      catch(Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Returns whether an edge of the current shape factory may connect the
   * stored start shape to the supplied target.
   */
  private boolean isValidConnection(TopLevelShape shape)
  {
    return(((RegisteredEdge)(m_shapeFactory)).isValidConnection(m_storedStartShape, (EdgeTargetElement)shape));
  }
  
  /**
   * Returns boolean based on whether a reference to the supplied target is
   * valid for being a drop in the current operating mode of the tracker.  
   * In plain English, this means "If I am adding a node, am I on a 
   * diagramElementContainer, and if I am adding an edge, am I dragging out
   * from some aparent target?"
   */
  private boolean isValidDropZone(TopLevelShape shape)
  {
    boolean retval = false;
    boolean amCurrentNode = (m_shapeFactory.isRegisteredNode());
    
    if(amCurrentNode)
    {
      // If we are adding a node, we want to know if we can be dropped in
      // a container.
      DiagramElementContainer dec = null;
      
      if(shape.isDiagramElementContainer())
      {
        dec = (DiagramElementContainer)shape;
        retval = ((RegisteredNode)m_shapeFactory).isThisAValidContext(dec);
      }
    }
    else if(shape.isEdgeTargetElement())
    {
      // Think it may be dragging an edge.  Then, just ask this shape
      // to say whether it can be a source for creating an edge.
      EdgeTargetElement ets =(EdgeTargetElement)shape;
      retval = ((RegisteredEdge)m_shapeFactory).isValidSource(ets);
    }
    
    return retval;
  }
  
  public void mouseExited(DiagramMouseEvent e) throws Exception
  {
    e.consume();
  }
  
  public int getCurrentCursor(DiagramMouseEvent dme)
  {
    if(m_shapeFactory.isRegisteredNode())
    {
      return getCurrentCursor(dme, (RegisteredNode)m_shapeFactory);
    }
    else if(m_shapeFactory.isRegisteredEdge())
    {
      return getCurrentCursor(dme, (RegisteredEdge)m_shapeFactory);
    }
    else
    {
      throw new IllegalStateException("What is this?");
    }
  }

  /**
   * Returns s_CAN_CREATE if an edge may be started or ended under the
   * mouse, otherwise s_CANT_CREATE.
   */
  public int getCurrentCursor(DiagramMouseEvent dme, RegisteredEdge rse)
  {
    HitTest hit = dme.getHitTest(rse, dme.getView().getFontReadable());
    dme.getView();
    if(hit.getHowHit() != HitTest.HIT_NONE)
    {
      if(m_nTrackerMode == MODE_WAIT)
      {
        EdgeTargetElement ets = getAparentHolder(hit);
        // A hit whose holder is the diagram gives null and counts as creatable.
        if(ets == null || rse.isValidSource(ets))
          return s_CAN_CREATE;
      }
      else if(m_nTrackerMode == MODE_CREATE_EDGE)
      {
        EdgeTargetElement shape = getAparentHolder(hit);
        
        // While an edge is tracked, a null target counts as creatable.
        if((shape == null || rse.isValidConnection(m_storedStartShape, shape)) ||
           (shape == null || shape.isDiagram()) && rse.isHangingConnectionValid())
        {
          return s_CAN_CREATE;
        }
      }
    }
    return s_CANT_CREATE;
  }

  /**
   * Returns s_CAN_CREATE if a node may be created under the mouse, -222 if
   * it may be dropped onto the edge under the mouse, otherwise
   * s_CANT_CREATE.
   */
  public int getCurrentCursor(DiagramMouseEvent dme, RegisteredNode rsn)
  {
    HitTest hit = dme.getHitTest(rsn, dme.getView().getFontReadable());
    dme.getView();

    DiagramElement shape = null;
    DiagramElementContainer over = dme.getView().getDoc();

    if(hit.getHowHit() != HitTest.HIT_NONE)
    {
      shape = hit.getElement();

      if(shape == null || shape.isDiagramElementContainer() == false)
      {
        shape = hit.getElementContainer();
      }

      if(shape != null && shape.isDiagramElementContainer())
        over = (DiagramElementContainer)shape;
    }

    boolean notGrab = hit == null || 
               hit.getWhereHit() == HitTest.HIT_NONE || 
               hit.getWhereHit() == HitTest.HIT_SHAPE || 
               hit.getWhereHit() == HitTest.HIT_DIAGRAM_BORDER;

    if(notGrab && rsn.isThisAValidContext(over))
    {
      return s_CAN_CREATE;
    }
    else
    {
      // if they're over an edge, then allow the creation.
      shape = hit.getElement();

      // A hit on an edge that accepts this node returns -222, apart from both constants.
      if(shape.isDiagramEdge() && rsn.isThisAValidEdgeContext((DiagramEdge)shape))
      {
        return -222;
      }

      return s_CANT_CREATE;
    }
  }
  
  public void abort() throws Exception
  {
    try
    {
      // super.abort runs even if clearing the highlight or resetting the palette throws.
      getStack().getView().getHighlightSet().removeAllShapes();
      getStack().getView().resetPalette(true);
    }
    finally
    {
      super.abort();
    }
  }

 /**
  * Draws the draggable artifact.
  */
  public void draw(DrawingContext dc)
  {
    if(m_tracker != null)
    {
      // The tracker that last finished is drawn too, so what it tracked stays visible until
      // creation is done.
      m_tracker.draw(dc);
    }
    super.draw(dc);
  }

  public boolean isAutoScrollTracker()
  {
    return false;
  }

  /**
   * Moves the shapes that are children of the original parent in the
   * hierarchy up to its root level, then removes the original parent's
   * child entries.
   * 
   * @param originalParent the originating parent for the first level of
   * shapes in the hierarchy.
   * 
   * @param shapes the hierarchy
   */
  protected void normalizeAdditionalShapesHierarchy(DiagramElementContainer originalParent, 
                                                    ShapeHierarchy shapes)
  {
    // The first level of additional shapes is filed under the original parent; moving it to the
    // root lets the depth-0 pass add those shapes straight into that parent.
    Iterator i = shapes.getChildShapes(originalParent).iterator();
    
    while(i.hasNext())
    {
      DiagramElement de = (DiagramElement)i.next();

      // Add the child at the root level of the hierarchy.
      shapes.addShape(de);
    }

    shapes.removeChildShapes(originalParent);
  }

  
  /**
   * Given a parent and shapes, will be able to recurse and add the shapes in
   * proper form: first all nodes, then all edges.
   */ 
  protected void recurseAddAdditionalShapes(DiagramElementContainer parent, ShapeHierarchy shapes) throws CWException
  {
    // Every node in the whole hierarchy is added before any edge, so an edge's ends are already in
    // the diagram when the edge is added.
    recurseAddAdditionalShapes(parent, shapes, DiagramNode.class, 0);
    recurseAddAdditionalShapes(parent, shapes, DiagramEdge.class, 0);
  }
  
  /**
   * Recursively walks the hierarchy and adds only the shapes assignable to
   * the class passed in to their parents.
   */
  protected void recurseAddAdditionalShapes(
          DiagramElementContainer parent, 
          ShapeHierarchy shapes, 
          Class type, 
          int depth) throws CWException
  {
    Collection children = null;
    if(depth == 0)
    {
      children = shapes.getRootShapes();
    }
    else
    {
      children = shapes.getChildShapes(parent);
    }
    
    Iterator i = children.iterator();
    while(i.hasNext())
    {
      DiagramElement de = (DiagramElement)i.next();
      if(type.isAssignableFrom(de.getClass()))
      {
        parent.addShape((DiagramShape) de, true);
      }
    }
    depth++;
    
    // A second pass descends into containers only after every shape of this level has been added,
    // so a child container's own children have a parent that is already in place.
    Iterator i1 = children.iterator();
    while(i1.hasNext())
    {
      DiagramElement de = (DiagramElement)i1.next();
      if(de instanceof DiagramElementContainer)
      {
        recurseAddAdditionalShapes((DiagramElementContainer)de, shapes, type, depth);
      }
    }
  }

  public DiagramShape handlePaletteDrop(DiagramView view, Point2D.Float locationDP, boolean inplaceEdit) throws Exception
  {
    DiagramEventHelper deh = new DiagramEventHelper(view, locationDP);
    if(m_shapeFactory.isRegisteredNode())
    {
      RegisteredNode rn = (RegisteredNode)m_shapeFactory;

      HitTest hit = deh.getHitTest(false);

      if(hit.getHowHit() != HitTest.HIT_NONE)
      {
        m_storedShape = hit.getShape();
      }
      else // on nothing
      {
        m_storedShape = null;
      }

      // Unlike a mouse press, a drop uses the hit shape directly and does not fall back to the
      // hit's element container.
      DiagramElementContainer dec = m_storedShape != null && m_storedShape.isDiagramElementContainer() ?
(DiagramElementContainer)m_storedShape : view.getDoc();

      if(rn.isThisAValidContext(dec))
      {
        // A zero-size rectangle gets the shape's own size through the click rule in doCreateNode.
        Rectangle2D.Float rect = new Rectangle2D.Float(locationDP.x, locationDP.y, 0, 0);
        TopLevelShape node = doCreateNode(view, false , false, 0, rect);
        if(node != null && inplaceEdit == true)
        {
          try
          {
            doInplaceEditPrep(getStack().getView(), node, false);
          }
          catch(Exception ex)
          {
            Util.returnException(ex).showAlert(Ide.getMainWindow());
          }
        }

        return node;
      }
    }
    else
    {
      // Right now, this only works with a dropped edge if they targeted the
      // source.
      RegisteredEdge re = (RegisteredEdge)m_shapeFactory;
      DiagramElement hit = deh.getHitTest(false).getElement();

      // Ok, they have to be a valid start point.
      if(hit.isEdgeTargetElement() && re.isValidSource((EdgeTargetElement)hit))
      {
        DiagramMouseEventProxy dmep = new DiagramMouseEventProxy(deh);
        mousePressed(dmep, re);
      }
      else
      {
        // they dropped it in a bad spot, so nothing gets added.
        abort();
      }
    }

    return null;
  }

  public void handleDefaultCreateAction() throws Exception
  {
    Diagram doc = this.getStack().getView().getDoc();

    try
    {
        LockedAction lockAction = 
          new LockedAction()
          {
            public Object performAction() throws Exception
            {
              DiagramShape shapeCreated = null;

              if (m_shapeFactory.isRegisteredNode())
              {
                shapeCreated =
                handleDefaultCreateNodeAction(
                  (RegisteredNode)m_shapeFactory);
              }
              else if (m_shapeFactory.isRegisteredEdge())
              {

                shapeCreated =
                handleDefaultCreateEdgeAction(
                  (RegisteredEdge)m_shapeFactory);
              }
              else
              {
                throw new IllegalStateException("Not node or edge?");
              }

              if ( shapeCreated != null )
              {
                final TopLevelShape copy = (TopLevelShape)shapeCreated;

                Runnable run1 = new Runnable()
                {
                  public void run()
                  {
                    // The view is centred on the new shape before the in-place edit is posted.
                    getStack().getView().centerOnShape(copy);        

                    Runnable run2 =
                     new Runnable()
                     {
                       public void run()
                       {
                         try
                         {
                           doInplaceEditPrep(getStack().getView(), copy, false);
                         }
                         catch(Exception ex)
                         {
                           Util.returnException(ex).showAlert(Ide.getMainWindow());
                         }
                       }
                     };

                   SwingUtilities.invokeLater(run2);
                 }
               };
               SwingUtilities.invokeLater(run1);
            }
            return new Boolean(true);
          }
        };
      doc.performDiagramLockedAction(lockAction);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      Util.returnException(ex).showAlert(Ide.getMainWindow());
    }

    // No matter how we get out of the locked action, notify the view.
    getStack().getView().onShapeAdded(0, true);
  }

  /**
   * Implement and return true if you wish to turn grid snapping on.  This
   * may be necessary in cases where only certain shape creations are allowed
   * to be gridded.
   */
  protected boolean isUsingGrid() { return true; }

  /**
   * Executed when an edge received a default create action.  See the 
   * documenatation for the default action on the
   * <code>RegisteredShape.createDefault()</code> method.
   */
  private DiagramShape handleDefaultCreateEdgeAction(RegisteredEdge re) throws Exception 
  {
    // If there are any valid sources, a dialog to pick the source and
    // destination shall be displayed.
    DiagramView view = getStack().getView();
    final Diagram diagram = view.getDoc();

    m_storedShape = null;
    final Set validContexts = new HashSet();

    // Collect every shape on the diagram that can be the source of the edge.
    Iterator it = diagram.getContentMap().shapes(EdgeTargetElement.class);
    while(it.hasNext())
    {
      EdgeTargetElement ete = (EdgeTargetElement)it.next();
      if(re.isValidSource(ete))
        validContexts.add(ete);
    }

    EdgeTargetElement sourceShape = null;
    EdgeTargetElement destinationShape = null;

    // With no possible source, the user hears a beep and no edge is made.
    if(validContexts.size() == 0)
    {
      view.beepErr("");
    }
    else
    {
      Object[] returnValue =
        showEdgeSelectionDialog(view, validContexts, re);

      if ( returnValue != null )
      {
        sourceShape = (EdgeTargetElement)returnValue[0];
        destinationShape = (EdgeTargetElement)returnValue[1];
      }
    }

    if ( sourceShape != null && destinationShape != null )
    {
      m_storedStartShape = sourceShape;
      m_storedEndShape = destinationShape;
      // No line was tracked, so no points are set on the edge.
      return doCreateEdge(view, false /* do not prompt */,
                    false /* do not include */,
FAST_CREATE_MODIFIER,
                    null); /* nothing yet */
    }
    return null;
  }

  /**
   * Executed when a node received a default create action.  See the
   * documenatation for the default action on the
   * <code>RegisteredShape.createDefault()</code> method.
   */
  private DiagramShape handleDefaultCreateNodeAction(RegisteredNode rn) throws Exception
  {
    // If there is more than one aparently valid parent - then a selection
    // dialog shall be displayed.  Otherwise, we will just slap it in the
    // single valid location.
    DiagramView view = getStack().getView();
    final Diagram diagram = view.getDoc();

    m_storedShape = null;
    final Set validContexts = new HashSet();

    // Collect the diagram and every container on it that can hold the node.
    if(rn.isThisAValidContext(diagram)) validContexts.add(diagram);
    Iterator it = diagram.getContentMap().shapes(DiagramElementContainer.class);
    while(it.hasNext())
    {
      DiagramElementContainer dec = (DiagramElementContainer)it.next();
      if(rn.isThisAValidContext(dec) && dec.canCreateInternalShapes())
        validContexts.add(dec);
    }

    DiagramElementContainer container = null;

    if(validContexts.size() == 0)
    {
      view.beepErr("");
    }
    else if(validContexts.size() == 1)
    {
      container = (DiagramElementContainer)validContexts.iterator().next();
    }
    else // there were selections - now we select between 1 and many.
    {
      Object returnValue = 
        showNodeSelectionDialog(view, validContexts);
      container = (DiagramElementContainer)returnValue;
    }

    if (container == null)
    {
      return null;
    }

    // doCreateNode reads m_storedShape to pick the container; null makes it use the diagram.
    m_storedShape = container instanceof Diagram ? null : (DiagramShape) container;

    // Get the extent of the container, given it's container insets, in DP.
    Rectangle2D.Float extent = container.getExtent(new Rectangle2D.Float());
    MRInsets insets = container.getContainerInsets(new MRInsets());

    // The new node is placed at the centre of the area inside the insets: extent 100,100,200,120
    // with insets of 10 gives an inner box of 110,110,180,100 and a centre of 200,160.
    extent.x += insets.left;
    extent.y += insets.top;
    extent.height -= (insets.top + insets.bottom);
    extent.width -= (insets.left + insets.right);

    // Now, find the center and just enter it - as a null-width-height thing
    // that was clicked inside of.
    extent.x += extent.width/2;
    extent.y += extent.height/2;
    extent.width = 0;
    extent.height = 0;
    // Converted to device coordinates because doCreateNode converts from device to logical.
    view.getTransform().LPtoDP(extent);

    return doCreateNode(view, false /* do not prompt */,
                        false /* do not include */,
                        FAST_CREATE_MODIFIER, 
                        extent);
  }

  private Object[] showEdgeSelectionDialog(final DiagramView view, final Set validContexts, final RegisteredEdge re)
  {
    List sortedList = new ArrayList (validContexts);
    Collections.sort(sortedList, new ShapeNameSortComparator());
    JList sourceList = new JList(sortedList.toArray());
    
    JLabel sourceListLabel = new JLabel();
    sourceListLabel.setName("SourceList");
    
    sourceList.setBorder(new LineBorder(Color.BLACK));
    sourceListLabel.setLabelFor(sourceList);

    sourceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    sourceList.setCellRenderer(new DiagramElementListCellRenderer());
    sourceList.setVisibleRowCount(10);
    
    ListModel destinationModel = new DefaultListModel();
    final JList destinationList = new JList(destinationModel);

    destinationList.setBorder(new LineBorder(Color.BLACK));
    
    JLabel destinationListLabel = new JLabel();
    destinationListLabel.setName("DestinationList");
    destinationListLabel.setLabelFor(destinationList);
    
    destinationList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    destinationList.setCellRenderer(new DiagramElementListCellRenderer());
    
    LayoutBuilder builder = new LayoutBuilder();
    Insets i = new Insets(2, 2, 2, 2);
    JPanel listLayout = new JPanel(new GridBagLayout());
    builder.add(sourceListLabel, i, 1, false, false);
    builder.addVGap();
    builder.add(destinationListLabel, i, 1, false, false);
    
    builder.nl();
    
    builder.add(new JScrollPane(sourceList), i, 1, true, true);
    builder.addVGap();
    builder.add(new JScrollPane(destinationList), i, 1, true, true);
    
    builder.nl();
    
    builder.addToPanel(listLayout);
    
    final JEWTDialog dialog = createDialog(view, "SelectEdgeParentDialog.title", 
                                           "SelectEdgeParentHint.text", listLayout);
    
    // Picking a source rebuilds the destination list from the valid connections for that source,
    // sorted by name, and selects the first one.
    ListSelectionListener rebuildDesitinationList = 
      new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent e)
        {
          EdgeTargetElement source = 
              (EdgeTargetElement)sourceList.getSelectedValue();

          if ( source != null )
          {
            Set validContexts = new HashSet();
            Iterator it = view.getDoc().getContentMap().shapes(EdgeTargetElement.class);
            while (it.hasNext())
            {
              EdgeTargetElement ete = (EdgeTargetElement)it.next();
              if (re.isValidConnection(source, ete))
                validContexts.add(ete);
            }
            List sortedList = new ArrayList(validContexts);
            Collections.sort(sortedList, new ShapeNameSortComparator());

            DefaultListModel newModel = new DefaultListModel();
            Iterator it1 = sortedList.iterator();
            
            while(it1.hasNext())
            {
              newModel.addElement(it1.next());
            }
            destinationList.setModel(newModel);
          }
          else
          {
            destinationList.setModel(new DefaultListModel());
          }
          
          if( destinationList.getModel().getSize() > 0 )
            destinationList.setSelectedIndex(0);
        }
      };
    
    sourceList.addListSelectionListener(rebuildDesitinationList);
    
    ListSelectionListener okayListener = new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        dialog.setOKButtonEnabled(!destinationList.isSelectionEmpty());
      }
    };

    // prime the button state.
    okayListener.valueChanged(null);
    
    destinationList.addListSelectionListener(okayListener);
    
    // Preselect the current selection
    int singleSelectionIndex = sortedList.indexOf(view.getSingleSelection());
    if( singleSelectionIndex != -1 )
    { 
      sourceList.addSelectionInterval(singleSelectionIndex, singleSelectionIndex);
    }
    
    boolean ok = showDialog(dialog);
    
    if(!ok)
    {
      return null;
    }

    if((sourceList.isSelectionEmpty() == false) && (destinationList.isSelectionEmpty() == false))
    {
      return new Object[]{sourceList.getSelectedValue(), destinationList.getSelectedValue()};
    }

    return null;
  }

  private Object showNodeSelectionDialog(final DiagramView view, final Set validContexts)
  {
    List sortedList = new ArrayList(validContexts);
    Collections.sort(sortedList, new ShapeNameSortComparator());
    JList visualList = new JList(sortedList.toArray());

    visualList.setBorder(new LineBorder(Color.BLACK));
    visualList.setName("ParentList");
    visualList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    visualList.setCellRenderer(new DiagramElementListCellRenderer());
    visualList.setVisibleRowCount(10);
    
    final JEWTDialog dialog = createDialog(view, "SelectNodeParentDialog.title", 
                                           "SelectNodeParentHint.text", new JScrollPane(visualList));
    ListSelectionListener lsl = new ListSelectionListener()
                                {
                                  public void valueChanged(ListSelectionEvent e)
                                  {
                                    dialog.setOKButtonEnabled(!visualList.isSelectionEmpty());
                                  }
                                };
    visualList.addListSelectionListener(lsl);

    // Preselect the current selection, and if it's not there, then
    // select the diagram if it is in the list.
    int singleSelectionIndex = sortedList.indexOf(view.getSingleSelection());
    
    if(singleSelectionIndex != -1)
    {
      visualList.addSelectionInterval(singleSelectionIndex, singleSelectionIndex);
    }
    else
    {
      int diagramIndex = sortedList.indexOf(view.getDoc());
      if(diagramIndex != -1)
        visualList.addSelectionInterval(diagramIndex, diagramIndex);
    }

    boolean ok = showDialog(dialog);

    if(ok == false)
    {
      return null;
    }
    
    return visualList.getSelectedValue();
  }
  
  private JEWTDialog createDialog(DiagramView view, String title, String label, JComponent component)
  {
    ResourcePicker rp = 
      new ResourcePicker("oracle.bm.diagrammer", "DiagramResource");
    String registeredName = m_shapeFactory.getPresentationName();
    // The title and hint resources are formatted with the shape's presentation name.
    title = rp.getString(title, registeredName);

    JEWTDialog dialog = 
      new JEWTDialog(view.getParentFrame(), title, 7);  
    dialog.setResizable(true);
    JPanel panel = new JPanel();
    
    panel.setLayout(new BorderLayout());
    
    String dialogText = rp.getString(label, registeredName);

    HintLabel hintLabel = new HintLabel(dialogText);
    hintLabel.setBorder(new EmptyBorder(0,0,15,0));

    panel.add(hintLabel, BorderLayout.NORTH);
    panel.add(component, BorderLayout.CENTER);

    dialog.setContent(panel);

    rp.start(dialog);
    
    dialog.setPreferredSize(380, 360);
    return dialog;
  }
     
  private boolean showDialog(JEWTDialog dialog)
  {
    dialog.setCenterOver(Ide.getMainWindow());
    dialog.pack();
    
    try
    {
      // The dialog is disposed whether runDialog returns or throws.
      return dialog.runDialog();
    }
    finally
    {
      dialog.dispose();
    }

  }
  
  /**
   * Orders elements by name; equals holds only for this same comparator.
   */
  private static class ShapeNameSortComparator implements Comparator
  {
    public int compare(Object o1, Object o2)
    {
      return ((DiagramElement)o1).getName().compareTo(((DiagramElement)o2).getName());
    }
    
    public boolean equals(Object obj)
    {
      return (this == obj);
    }
  }

  private class DiagramElementListCellRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus) {
      final JLabel jtf =
        (JLabel) super.getListCellRendererComponent(list, value, index, isSelected,
                                                        cellHasFocus);
      jtf.setText(addNamePath((DiagramElement)value, true, new StringBuffer()).toString());
      if(value instanceof DiagramShape)
      {
        jtf.setIcon(((RegisteredShape)((DiagramShape)value).getRegisteredElement()).getPresentationIcon(1));
      }
      else if(value instanceof Diagram)
      {
        // Load the diagram's small icon through its navigator node
        // component's resources.
        final RegisteredDiagramAddin rd = 
          (RegisteredDiagramAddin)((Diagram)value).getRegisteredDiagram();
        final String path = 
          (String)rd.getProperty("SmallIcon.image");
        jtf.setIcon(new ImageIcon(rd.getComponent("navigatorNode").getResource(path)));

      }
      else
      {
        // null icon.
        jtf.setIcon(null);
      }
      return jtf;
    }
    
    /**
     * The path is built from the outermost shape down, with the diagram left out: a Leaf inside
     * Inner inside Outer shows as "Outer.Inner.Leaf".
     */
    private StringBuffer addNamePath(DiagramElement element, boolean first, StringBuffer name)
    {
      DiagramElement container = element.getParentDiagramElement();
      if(container != null && container.isDiagram() == false)
      {
        addNamePath(container, false, name);
      }
      name.append(element.getName());
      if(first == false)
      {
        name.append(".");
      }
      return name;
    }
  }
}
