package oracle.bm.activitymodel;

import java.awt.Component;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.activitymodel.registry.RAMPseudoStateNode;
import oracle.bm.activitymodel.shape.AMActivityNode;
import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.activitymodel.track.AMSplitterBarMoveTracker;
import oracle.bm.activitymodel.track.CreateActivityNode;
import oracle.bm.activitymodel.track.CreatePseudostateNode;
import oracle.bm.activitymodel.track.CreateSwimLane;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.cmdUI.CmdUIDistributor;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMPartition;
import oracle.ide.util.Assert;

/**
 * The view of an activity diagram. Besides the base view it holds the swimlane panel on the left
 * of the first page, with the splitter bar between panel and diagram area, the drawing tools for
 * swimlanes, activities and pseudostates, and drill down to an activity's diagram and up to the
 * master diagram.
 */
public class AMDiagramView extends oracle.bm.common.BaseDiagramView
{
  /**
   * How far from the splitter bar, in device units, a point still hits it.
   */
  private static final float s_SPLITTER_HIT_DP = 3.0f;

  /**
   * The narrowest swimlane panel, and the narrowest diagram area left on the first page, in
   * logical units.
   */
  private static final float s_MIN_AREA_WIDTH = 21.0f;

  public AMDiagramView(Diagram doc)
  {
    super(doc);

    // The application context must implement CmdUIDistributor; the cast fails otherwise. Each
    // receiver registered here replaces the base view's receiver for the same command.
    CmdUIDistributor dist = (CmdUIDistributor)doc.getApplicationContext();
    CmdUIReceiver handler;

    // Swimlane tool
    handler = new SwimlaneStackPush(this, new CreateSwimLane(getStack()));
    dist.registerInterest(handler, MMPartition.TYPE$, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(MMPartition.TYPE$, handler);

    // Pseudostate tools; only the initial state tool depends on the diagram's state
    handler = new InitialStateStackPush(this,
                                        new CreatePseudostateNode(getStack(), MMD_PseudostateType.INITIAL));
    dist.registerInterest(handler, MMD_PseudostateType.INITIAL, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(MMD_PseudostateType.INITIAL, handler);
    String[] kinds = { MMD_PseudostateType.FINAL, MMD_PseudostateType.AND, MMD_PseudostateType.OR };
    for (int i = 0; i < kinds.length; i++)
    {
      handler = new GenericCmdUIStackPush(new CreatePseudostateNode(getStack(), kinds[i]));
      dist.registerInterest(handler, kinds[i], this, (CmdUIDelegate)doc);
      m_eventHandlers.put(kinds[i], handler);
    }

    // Activity tool: the tracker is made for each use, since it takes over the highlighting of
    // the registered activity shape while it runs.
    handler = new GenericCmdUIStackPush(null)
    {
      @Override
      public CmdUIReceiver.Result onCmdUIEvent(CmdUIItem uiItem)
      {
        CmdUIReceiver.Result result = super.onCmdUIEvent(uiItem);
        if (result != CmdUIReceiver.Result.HANDLED)
          return result;
        try
        {
          RegisteredShape rs = getRegisteredShape(MMActivity.TYPE$);
          if (rs != null)
            getStack().push(new CreateActivityNode(getStack(), rs, MMActivity.TYPE$));
          return CmdUIReceiver.Result.HANDLED;
        }
        catch (Exception ex)
        {
          Assert.printStackTrace(ex);
          return CmdUIReceiver.Result.NOT_HANDLED;
        }
      }
    };
    dist.registerInterest(handler, MMActivity.TYPE$, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(MMActivity.TYPE$, handler);

    // Drill down and drill up
    handler = new DrillDownReceiver(this);
    dist.registerInterest(handler, CMD_DRILL_DOWN_DIAGRAM, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_DRILL_DOWN_DIAGRAM), handler);
    handler = new DrillUpReceiver(this);
    dist.registerInterest(handler, CMD_DRILL_UP_DIAGRAM, this, (CmdUIDelegate)doc);
    m_eventHandlers.put(new Integer(CMD_DRILL_UP_DIAGRAM), handler);

    // The splitter tracker sits on top of the selection tracker for the life of the view. It is
    // locked there, so that the drawing tools, which unwind the stack to the selection tracker,
    // leave it in place.
    try
    {
      getStack().push(new AMSplitterBarMoveTracker(getStack()), true);
    }
    catch (Exception ex)
    {
      Assert.printStackTrace(ex);
    }
  }

  /**
   * The diagram's size, widened on the left by the swimlane panel while swimlanes are shown, so
   * that the panel can be scrolled to.
   */
  @Override
  public Rectangle2D.Float getDiagramSize()
  {
    Rectangle2D.Float size = super.getDiagramSize();
    AMDiagram doc = (AMDiagram)getDoc();
    if (size == null || !doc.isShowSwimlanes())
      return size;
    Rectangle2D.Float rect = new Rectangle2D.Float(size.x, size.y, size.width, size.height);
    float left = doc.getSwimlanePanelTopLeft();
    if (left < rect.x)
    {
      rect.width += rect.x - left;
      rect.x = left;
    }
    return rect;
  }

  /**
   * Showing or hiding the swimlanes changes that size, so the scroll range is set anew.
   */
  @Override
  public void docChangePerformed(DiagramChangeEvent evt)
  {
    super.docChangePerformed(evt);
    if (evt instanceof AMDiagramChangeEvent && evt.getAction() == AMDiagramChangeEvent.TOGGLE_SHOW_SWIMLANES)
    {
      recalcScrollRange();
      updateView();
    }
  }

  /**
   * Hits the diagram's shapes first and then, while swimlanes are shown, the swimlanes of the
   * panel, so that lanes can be selected, dragged and given their popup menu.
   */
  @Override
  public HitTest hitTestDP(Point2D.Float ptDP, RegisteredShape rs, ShapeSet ignoreList,
                           boolean hitSecondaryShapes)
  {
    HitTest hit = super.hitTestDP(ptDP, rs, ignoreList, hitSecondaryShapes);
    AMDiagram doc = (AMDiagram)getDoc();
    if (hit == null && doc.isShowSwimlanes() && doc.getSwimlanePanelContents() != null)
    {
      hit = doc.getSwimlanePanelContents().hitTestDP(getTransform(),
                                                     new Rectangle2D.Float(ptDP.x - 0.5f, ptDP.y - 0.5f, 1.0f, 1.0f),
                                                     getSelection(), rs, ignoreList, hitSecondaryShapes);
    }
    return hit;
  }

  @Override
  public HitTest hitTestDP(Point2D.Float ptDP, RegisteredShape rs, boolean hitSecondaryShapes)
  {
    return hitTestDP(ptDP, rs, null, hitSecondaryShapes);
  }

  /**
   * The horizontal scroll bar of the drawing panel.
   */
  public Component getMainPanelHorizontalScrollBarRef()
  {
    return getScrollBarRef(BMJ_SB_HORZ);
  }

  /**
   * The vertical scroll bar of the drawing panel.
   */
  public Component getMainPanelVerticalScrollBarRef()
  {
    return getScrollBarRef(BMJ_SB_VERT);
  }

  /**
   * Whether the point is on the splitter bar between the swimlane panel and the diagram area.
   * There is no bar while swimlanes are hidden.
   *
   * @param pointDP the point in device units
   */
  public boolean isSplitterBarHit(Point2D.Float pointDP)
  {
    AMDiagram doc = (AMDiagram)getDoc();
    Rectangle2D.Float size = getDiagramSize();
    if (!doc.isShowSwimlanes() || size == null || doc.getPageTopLeft() == null)
      return false;
    float barX = doc.getPageTopLeft().x;
    Point2D.Float top = new Point2D.Float(barX, size.y);
    Point2D.Float bottom = new Point2D.Float(barX, size.y + size.height);
    getTransform().LPtoDP(top);
    getTransform().LPtoDP(bottom);
    return Math.abs(pointDP.x - top.x) <= s_SPLITTER_HIT_DP &&
           pointDP.y >= Math.min(top.y, bottom.y) && pointDP.y <= Math.max(top.y, bottom.y);
  }

  /**
   * Widens (or narrows, for a negative distance) the swimlane panel by the distance the
   * splitter bar was dragged. The diagram's shapes stay where they are: the panel grows to the
   * left and the first page keeps its width, so the room for shapes on it changes by the same
   * amount. Each side keeps at least s_MIN_AREA_WIDTH.
   *
   * @param deltaLP the distance in logical units, positive to the right
   */
  public void requestResizeSwimlaneArea(float deltaLP)
  {
    AMDiagram doc = (AMDiagram)getDoc();
    Rectangle2D.Float size = doc.getDiagramSize();
    if (deltaLP == 0.0f || !doc.isShowSwimlanes() || doc.isReadOnly() || size == null ||
        doc.getPageTopLeft() == null)
      return;

    float panelWidth = doc.getPageTopLeft().x - doc.getSwimlanePanelTopLeft();
    float firstPage = doc.get1stPageSize();
    float newWidth = Math.max(s_MIN_AREA_WIDTH, panelWidth + deltaLP);
    newWidth = Math.min(newWidth, panelWidth + firstPage - s_MIN_AREA_WIDTH);
    float change = newWidth - panelWidth;
    if (change == 0.0f)
      return;

    doc.setSwimlanePanelTopLeft(doc.getSwimlanePanelTopLeft() - change);
    doc.set1stPageSize(firstPage - change);
    doc.setDiagramSizeAfterSplitterMove(new Rectangle2D.Float(size.x, size.y,
                                                              size.width - change, size.height));
    doc.transformSwimlanesAfterSplitterMove();

    // Shapes that no longer fit on the narrower pages get more pages.
    ShapeSet contents = doc.getContents();
    if (contents != null && contents.size() > 0)
    {
      Rectangle2D.Float extent = contents.getExtent(new Rectangle2D.Float());
      if (extent != null && !extent.isEmpty())
        doc.extendDiagramPages(extent);
    }
    doc.markModified(true);

    recalcScrollRange();
    repaintView();
  }

  /**
   * Creates a pseudostate of the kind at the point, adds it to the diagram and tells the view.
   *
   * @param type the pseudostate kind (a PseudostateType value)
   * @param pointLP the top left corner of the new node, in logical units
   * @param modifiers the modifiers of the mouse event that placed it
   * @return the new node, or null if none could be created
   */
  public TopLevelShape createPseudostateNode(String type, Point2D.Float pointLP, int modifiers)
    throws Exception
  {
    AMDiagram doc = (AMDiagram)getDoc();
    RegisteredShape rs = getRegisteredShape(type);
    RAMPseudoStateNode factory = (rs instanceof RAMPseudoStateNode) ?
      (RAMPseudoStateNode)rs : new RAMPseudoStateNode(type);
    DiagramNode node = factory.createNode(type, doc);
    if (node == null)
      return null;

    // A zero size lets the node take its own size, as for a click with a drawing tool.
    node.setExtent(new Rectangle2D.Float(pointLP.x, pointLP.y, 0, 0));
    doc.addShape(node, true);
    onShapeAdded(modifiers);
    node.setExtent(node.getExtent(new Rectangle2D.Float()));
    return (TopLevelShape)node;
  }

  /**
   * Command for Enabling Swimlane symbol command
   */
  private static class SwimlaneStackPush extends BaseDiagramView.GenericCmdUIStackPush
  {
    final AMDiagramView diagramView;

    SwimlaneStackPush(AMDiagramView view, ModularTracker tracker)
    {
      // view.super binds this inner class instance to the view. diagramView keeps the same view for
      // the update check.
      view.super(tracker);
      diagramView = view;
    }

    @Override
    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      // disabled for read-only diagrams or when swimlanes are not shown
      return (!diagramView.getDoc().isReadOnly() && ((AMDiagram)diagramView.getDoc()).isShowSwimlanes()) ?
        CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }
  }

  private static class InitialStateStackPush extends BaseDiagramView.GenericCmdUIStackPush
  {
    final AMDiagramView diagramView;

    InitialStateStackPush(AMDiagramView view, ModularTracker tracker)
    {
      view.super(tracker);
      diagramView = view;
    }

    @Override
    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      // Read-only is checked on the item's diagram, not on the view's document.
      if (item.getDiagram().isReadOnly())
      {
        return CmdUIReceiver.Result.DISABLED;
      }
      else
      {
        // Start state only if a nested must be in containing activity (not top level)
        // a non nested Final state is allowed if no other is present
        try {
          // Enabled only while the parent activity has no start state yet. Any failure resolving the
          // parent activity or running the check disables the command.
          return !AMPseudoStateNode.hasContainerStartState(((CmnAppContext)diagramView.getDoc().getApplicationContext()).getModelerCache(),
                                                           (DataElement)((AMDiagram)diagramView.getDoc()).getParentActivity().getElementReferenced(diagramView.getDoc().getApplicationContext()))?
            CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
        } catch(Exception ex) {
            return CmdUIReceiver.Result.DISABLED;
        }
      }
    }
  }

  /**
   * drilldown activation command
   */
  private static class DrillDownReceiver extends BaseDiagramView.CheckedCmdUIReceiver
  {
    final AMDiagramView diagramView;

    DrillDownReceiver(AMDiagramView view)
    {
      view.super();
      diagramView = view;
    }

    @Override
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem) throws Exception
    {
      // Any failure, including a selection that is not an AMActivityNode, is swallowed, and the
      // command still reports HANDLED.
      try {
        ((AMActivityNode)diagramView.getSingleSelection()).doDrillDown();
      } catch(Exception e) {} // do nothing, just avoid the exception be caught by the Framework 
      return CmdUIReceiver.Result.HANDLED;
  }

    @Override
    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      DiagramElement deAN = diagramView.getSingleSelection();
      // Enabled only when exactly one activity node is selected.
      return (deAN instanceof AMActivityNode) ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.DISABLED;
    }
  }

  /**
   * Drillup functionality command
   */
  private static class DrillUpReceiver extends BaseDiagramView.CheckedCmdUIReceiver
  {
    final AMDiagramView diagramView;

    DrillUpReceiver(AMDiagramView view)
    {
      view.super();
      diagramView = view;
    }

    @Override
    public CmdUIReceiver.Result onCheckedCmdUIEvent(CmdUIItem uiItem) throws Exception
    {
      // Drill-up failures are swallowed, and the command reports HANDLED regardless.
      try {
        ((AMDiagram)diagramView.getDoc()).doDrillUp();
      } catch (Exception e) {} // do nothing, just avoid the exception be caught by the Framework 
      return CmdUIReceiver.Result.HANDLED;
    }

    @Override
    public CmdUIReceiver.Result onUpdateCmdUIEvent(CmdUIItem item)
    {
      // Drill-up is enabled only when this diagram has a master diagram.
      return (((AMDiagram)diagramView.getDoc()).hasMasterDiagram()
              ? CmdUIReceiver.Result.ENABLED
              : CmdUIReceiver.Result.DISABLED);
    }
  }
}
