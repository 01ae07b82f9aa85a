package oracle.bm.diagrammer;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.event.BaseDiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.ui.DiagramContextMenuAdapter;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.ui.ObmPopupMenu;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.util.MnemonicSolver;
import oracle.javatools.util.BundleLoader;

public class BaseDiagramView extends PageView implements DiagramView,DiagrammerConstants,DiagramConstants, DiagramChangeListener, ShapeChangeListener, CmdUIDelegate
{
    private ShapeSet m_selection = new BaseShapeSet(this);
  private String m_watermark = null;

  public void invokeSetEdgeType(Filter filter, boolean straightenAll, boolean rectilinear) {
    ActionLog log = getActionLog();
    log.startTransaction("Straighten action");
    Iterator enm;
    if (straightenAll) {
        enm = getDoc().getContentMap().shapes(filter);
    }
    else {
        enm = m_selection.shapes(filter);
    }

    while(enm.hasNext()) {
        // The filter must yield only DiagramEdge shapes, or this cast throws. With straightenAll
        // the whole document is walked; otherwise only the selection is.
        DiagramEdge edge = (DiagramEdge)enm.next();
        edge.setEdgeType(rectilinear ? "rectilinear" : "oblique");
        if (!rectilinear)
        {
          // Undo state is captured before the points are distorted and redo state after, so the
          // step holds both sides. Only oblique edges get a step and a document change
          // notification.
          ActionStep edgeStep = edge.getActionStep(0);
          edgeStep.storeUndoRequirements();
          edge.distortIntermediatePoints(this);
          edgeStep.storeRedoRequirements();
          log.addActionStep(edgeStep);
        }
    }
    log.endTransaction();
    if (!rectilinear)
    {
      getDoc().notifyDocChange(new DiagramChangeEvent(this, 1));
    }
  }

  public void invokeDefaultNodeSizes(Filter filter, boolean resizeAll, boolean height, boolean width) {
    ActionLog log = getActionLog();
    log.startTransaction("Default Node sizes action");
    Iterator enm;
    if (resizeAll) {
        enm = getDoc().getContentMap().shapes(filter);
    }
    else {
        enm = m_selection.shapes(filter);
    }
    while(enm.hasNext()) {
        // The filter must yield only DiagramNode shapes, or this cast throws. The change
        // notification below is sent even when nothing matched.
        DiagramNode node = (DiagramNode)enm.next();
        ActionStep nodeStep = node.getActionStep(0);
        nodeStep.storeUndoRequirements();
        node.defaultSize(height, width);
        nodeStep.storeRedoRequirements();
        log.addActionStep(nodeStep);
    }
    log.endTransaction();
    getDoc().notifyDocChange(new DiagramChangeEvent(this, 1));
  }

  /**
   * This shows the related objects (related true) or the implementation objects (related false) of
   * the selected top-level shapes, then unselects those shapes.
   */
  public void invokeShowRelated(boolean related) throws Exception{
        List relatedShapes = new ArrayList();
        List postProcessShapes = new ArrayList();

        Iterator enm = m_selection.shapes(TopLevelShape.class);
        while(enm.hasNext()){
                DiagramShape shape = (DiagramShape)enm.next();
                RegisteredShape rs = ((TopLevelShape)shape).getRegisteredShape();

                InfoMap[] currentShapeRelated = null;

                postProcessShapes.add(shape);

                // A shape with neither kind of object is skipped here but is still post-processed
                // below.
                if(related && rs.hasRelatedObjects(shape)){
                        currentShapeRelated = rs.getRelatedObjects(shape);
                }
                else if(!related && rs.hasImplementationObjects(shape)){
                        currentShapeRelated = rs.getImplementationObjects(shape);
                }

                if(currentShapeRelated == null){
                        continue;
                }

                // contains keeps each InfoMap only once across all selected shapes, using equals.
                for(int i = 0; i < currentShapeRelated.length; i++){
                        if(!relatedShapes.contains(currentShapeRelated[i]))
                                relatedShapes.add(currentShapeRelated[i]);
                }
        }

        InfoMap[] shapeArray = (InfoMap[])relatedShapes.toArray(new InfoMap[relatedShapes.size()]);
        processShow(shapeArray);

        // This loops over postProcessShapes rather than the selection, because processShow clears
        // and rebuilds the selection. Every selected top-level shape is post-processed and then
        // unselected, even if it had nothing to show.
        for(int i = 0; i < postProcessShapes.size(); i++){
                DiagramShape shape = (DiagramShape)postProcessShapes.get(i);
                RegisteredShape rs = ((TopLevelShape)shape).getRegisteredShape();
                rs.postProcessShow(shape);
                removeFromSelection(shape);//unselect
        }

  }

  @Override public void processShow(final InfoMap[] related)
  {
          // A null array returns without sending a change notification. Any exception from the
          // locked action is only printed, and the notification at the end is still sent.
          if(related == null)
                  return;
          try {
                  getDoc().performDiagramLockedAction(
                          new LockedAction() {
                                  public Object performAction() throws Exception
                                  {
                                          // The visible area is converted from device to logical
                                          // units. Its center is where the new shapes are placed:
                                          // a rect of (100,50,400,300) gives (300,200).
                                          Rectangle2D.Float rect = getClientRect();
                                          getTransform().DPtoLP(rect);
                                          Point2D.Float point = new Point2D.Float(rect.x + (rect.width / 2.0f),
                                                                                 rect.y + (rect.height / 2.0f));

                                          // The selection is cleared first so that the layout,
                                          // offset and rerouting steps below act only on what
                                          // createShapesFromInfo leaves selected.
                                          clearSelection();
                                          int count = getDoc().createShapesFromInfo(related,true, point);
                                          if(count > 0)
                                          {
                                                  getDoc().doAutoLayout(getSelection());
                                                  Point2D.Float selectionCenter = getSelection().getCenterPoint(new Point2D.Float());
                                                  // This moves the laid-out group so its center lands
                                                  // on the view center. For example, a view center of
                                                  // (300,200) and a selection center of (250,180) give
                                                  // an offset of (50,20).
                                                  float adjustX = point.x-selectionCenter.x;
                                                  float adjustY= point.y-selectionCenter.y;
                                                  getSelection().adjustOffsets(adjustX,adjustY);
                                                  getSelection().warpNodeEdges();
                                                  getSelection().straightenEdges();//reroute
                                          }

                                          //select the shapes of the related objects, and the end nodes of edges
                                          clearSelection();
                                          // The final selection holds every shape, new or already
                                          // present, whose elementReference matches an entry of
                                          // related. It also holds both end nodes of each matching
                                          // edge.
                                          for(int i = 0; i < related.length; i++) {
                                                  DiagramElement de = getDoc().getShapeByReference( (ElementReference)related[i].getProperty("elementReference"));
                                                  if(de != null){
                                                          addToSelection(de);
                                                          if(de.isDiagramEdge()){
                                                                  DiagramEdge e = (DiagramEdge)de;
                                                                  addToSelection(e.getSrcNode());
                                                                  addToSelection(e.getDstNode());
                                                          }
                                                  }
                                          }
                                          return new Boolean(true);
                                  }
                          }
                  );
          }
          catch (Exception ex) {
                  ex.printStackTrace();
          }
          getDoc().notifyDocChange(new DiagramChangeEvent(this, 1));
  }

  public void setWaterMark(String watermark) {
      m_watermark = watermark;
      updateView();
  }

  public void setOverlayIcon(Icon icon) {
     if (null != icon) {
       m_label.setVisible(true);
       m_label.setIcon(icon);
       doLayout();
     } else {
       m_label.setVisible(false);
     }
  }

  public HitTest  hitTestDP(Point2D.Float ptDP, RegisteredShape rs, boolean hitSecondaryShapes) {
    // This tests a 1x1 device-unit square centered on the point. For example, (10,20) tests the
    // rect (9.5,19.5,1,1).
    return getContents().hitTestDP(getTransform(), new Rectangle2D.Float(ptDP.x - 0.5f, ptDP.y - 0.5f, 1.0f, 1.0f), getSelection(), rs, null, hitSecondaryShapes);
  }
  public HitTest  hitTestDP(Point2D.Float ptDP, RegisteredShape rs, ShapeSet ignoreList, boolean hitSecondaryShapes) {
    return getContents().hitTestDP(getTransform(), new Rectangle2D.Float(ptDP.x - 0.5f, ptDP.y - 0.5f, 1.0f, 1.0f), getSelection(), rs, ignoreList, hitSecondaryShapes);
  }

  public void onPopupTrigger(DiagramMouseEvent e) {
        // Enablement is refreshed before the visibility check, so it happens even when no menu is
        // shown.
        getDoc().getApplicationContext().itemEnablementChanged();
        if (!isVisible())
        return;

        final PopupMenu popupDetails = new PopupMenu(e);
        final ContextMenu context = new ContextMenu(new MnemonicSolver());
        DiagramContextMenuAdapter menuAdapter = new DiagramContextMenuAdapter(popupDetails);
        context.addContextMenuListener(menuAdapter);

        if (isVisible()) {
                // The event is consumed here so the trigger is not handled again elsewhere.
                if (!e.isConsumed())
                        e.consume();
                if (!e.isConsumedAWTEvent())
                        e.consumeAWTEvent();

                // The nested invokeLater calls put the show two event-queue turns later, after
                // events already queued when the trigger arrived. popupDetails and context are
                // final so these runnables can use them.
                SwingUtilities.invokeLater(new Runnable(){
                                public void run()
                                {
                                        SwingUtilities.invokeLater(new Runnable(){
                                                        public void run()
                                                        {
                                                                // setEvent is called on a new Context built from the
                                                                // application one, not on the application context
                                                                // itself.
                                                                Context con =
                                                                        new Context(getDoc().getApplicationContext().getContext());
                                                                con.setEvent(popupDetails.getMouseEvent());
                                                                context.show(con);
                                                        }
                                                }
                                        );
                                }
                        }
                );
        }
  }


  public void hidePopupMenuIfNecessary()
  {
  }


  public void showPopup() {
        if (!isVisible())
          return;

        ContextMenu context = new ContextMenu();
        // This is a synthetic event: id 0, time 0, no modifiers, at (0,0), one click, with the
        // popup trigger set. Unlike onPopupTrigger, the menu is shown at once.
        MouseEvent mouseEvent = new MouseEvent(this, 0, 0, 0, 0, 0, 1, true);
        PopupMenu popupDetails = new PopupMenu(new BaseDiagramMouseEvent(mouseEvent,this));
        context.addContextMenuListener(new DiagramContextMenuAdapter(popupDetails));


        if (isVisible()) {
          Context con = getDoc().getApplicationContext().getContext();
          con = new Context(con);
          con.setEvent(mouseEvent);
          context.show(con);
        }
  }

  public static void appendMenu(ObmPopupMenu popup, List items) {
    // A null list adds nothing. A null element adds a separator, and elements of other types add
    // nothing.
    if (items != null) {
      Iterator en = items.iterator();
      while (en.hasNext()) {
        Object next = en.next();
        if (next instanceof JMenuItem) {
          popup.add((JMenuItem)next);
        } else if (next instanceof IdeAction) {
          popup.add((IdeAction)next);
        } else if (next == null) {
          popup.addSeparator();
        } else {
            assert next != null : "Invalid type of menu trying to be added " + next;
        }
      }
    }
  }

  public void addPopupItems(ContextMenu context,PopupMenu popup) {
        addBaseViewPopupItems(context, popup);
        addLayoutPopupItems(context, popup);
  }

  protected void addBaseViewPopupItems(ContextMenu context, PopupMenu popup)
  {
    // A read-only document counts as having no selection, so its menu always takes the
    // diagram-click branch.
    boolean isThereASelection = !getSelection().isEmpty()
        && !getDoc().isReadOnly();
    boolean isThereAShapeOnTheSelection = false;
    if (isThereASelection)
    {
        isThereAShapeOnTheSelection = getSelection().elements().hasNext();
    }

    boolean isDiagramClick = !isThereAShapeOnTheSelection;
    DiagramElement shape = getSingleSelection();

    JMenuItem item;

    // 1 Cut-copy-paste
    item = context.createMenuItem(IdeAction.find(17));
    context.add(item, 3.0f);
    item = context.createMenuItem(IdeAction.find(18));
    context.add(item, 3.0f);
    item = context.createMenuItem(IdeAction.find(19));
    context.add(item, 3.0f);
    item = context.createMenuItem(ACT_DUPLICATE);
    context.add(item, 3.0f);

    // Hide and unhide shapes popup items only when
    // the selected edges are the only ones on the selection list
    boolean bShowEdgeSelectionItems = false;
    boolean bShowNodeSelectionItems = false;
    boolean bSelectionContainsDataSlots = false;

    // This starts true, so an empty selection still offers the hide and show items below. Any
    // non-edge in the selection clears it.
    boolean bShowOnlyEdgeSelectionItems = true;
    boolean bShowOnlyNodeSelectionItems = false;
    boolean bAllHaveCommonParent = true;
    DiagramElement firstParent = null;
    if (null != getSelection())
    {
        // Look for DataSlots on the selection
        Iterator eDataSlots = getSelection().shapes(DataSlot.class);
        if (eDataSlots.hasNext())
        {
            bSelectionContainsDataSlots = true;
        }
        // The node-only flag is set only for a non-empty selection, and any non-node clears it
        // again.
        if (!getSelection().isEmpty())
            bShowOnlyNodeSelectionItems = true;

        Iterator e = getSelection().shapes();
        while (e.hasNext())
        {
            DiagramShape ds = (DiagramShape) e.next();
            // Look up the first object's parent container and proceed to
            // Check that all have a common parent
            if(firstParent == null){
                firstParent = ds.getParentDiagramElement();
            }
            else if(bAllHaveCommonParent && !ds.getParentDiagramElement().equals(firstParent)){
                bAllHaveCommonParent = false;
            }

            if (!ds.isDiagramEdge())
            {
                 bShowOnlyEdgeSelectionItems = false;
            }
            else
            {
                 bShowEdgeSelectionItems = true;
            }

            if (!ds.isDiagramNode())
            {
                 bShowOnlyNodeSelectionItems = false;
            }
            else
            {
                 bShowNodeSelectionItems = true;
            }
        }
    }
    else
    {
        // Only one shape selected
        DiagramShape ds = (DiagramShape) getSingleSelection();
        if (!ds.isDiagramEdge())
        {
              bShowOnlyEdgeSelectionItems = false;
        }
        else
        {
              bShowEdgeSelectionItems = true;
        }

        if (!ds.isDiagramNode())
        {
              bShowOnlyNodeSelectionItems = false;
        }
        else
        {
              bShowNodeSelectionItems = true;
        }
    }

    if (bShowOnlyEdgeSelectionItems)
    {
          //2b, option to hide and show shapes
          item = context.createMenuItem(ACT_HIDE_SELECTED_SHAPES);
          context.add(item, 3.0f);

          item = context.createMenuItem(ACT_SHOW_ALL_HIDDEN_SHAPES);
          context.add(item, 3.0f);
     }

    item = context.createMenuItem(ACT_SELECT_ALL_OF_TYPE);
    context.add(item, 3.0f);
    context.addSeparator();

    //2  Delete
    if (!isDiagramClick) {
      item = context.createMenuItem(ACT_REMOVE_FROM_DIAGRAM);
      context.add(item, 4.0f);

      item = context.createMenuItem(ACT_DELETE_FROM_MODEL);
      context.add(item, 4.0f);
      context.addSeparator();
    }


    /*Don't show the alignment and distribution menu items unless several shapes, not only
      edges and no data slots, are selected and they all have a common parent*/
    if (!bShowOnlyEdgeSelectionItems  && !bSelectionContainsDataSlots)
    {
       // Align and distribute need at least two shapes.
       if(getSelection().size() > 1 && bAllHaveCommonParent){

            //4  Align and Distribute
            item = context.createMenuItem(ACT_ALIGN_SHAPES);
            context.add(item, 6.0f);

            item = context.createMenuItem(ACT_DISTRIB_SHAPES);
            context.add(item, 6.0f);

       }

    }


   // | Change States
   // look at the selected nodes, or at all nodes if none is selected
   boolean anyToChange = false;
   boolean hasRelated = false;
   boolean hasImplementation = false;

   String diagramType = getDoc().getRegisteredDiagram().getType();

        // The States and Show entries consider the whole diagram when nothing is selected.
        ShapeSet selectionToUse = isSelectionEmpty() ? getContents() : getSelection();
        Iterator it = selectionToUse.shapes(DiagramNode.class);

        while(it.hasNext()){
                DiagramNode node = (DiagramNode)it.next();
                RegisteredShape rs = node.getRegisteredShape();
                // The States submenu appears only if some node has more than one shape state for
                // this diagram type.
                if (rs.getShapeStates(diagramType).length > 1)
                    anyToChange = true;
                if(rs.hasImplementationObjects(node))
                    hasImplementation = true;
        }

        it = selectionToUse.shapes(DiagramShape.class);
        while(it.hasNext()){
          DiagramShape relShape = (DiagramShape)it.next();
          // Every shape's registered element must be a RegisteredShape, or this cast throws.
          RegisteredShape rs = (RegisteredShape)relShape.getRegisteredElement();
          if(rs.hasRelatedObjects(relShape))
            hasRelated = true;
        }

        if (anyToChange) {
          JMenu states = context.createSubMenu(null,null);
          states.setName("States");

          IdeAction ai = ACT_VIEW_ICONIC;
          IdeAction si = ACT_VIEW_SYMBOLIC;
          IdeAction ei = ACT_VIEW_EXPANDED;

          JMenuItem iconic =  context.createMenuItem(ai);
          JMenuItem symbolic = context.createMenuItem(si);
          JMenuItem expanded = context.createMenuItem(ei);

          states.add(iconic);
          states.add(symbolic);
          states.add(expanded);
          context.add(states,5.0f);
        }

   // | ------------------------------------------------------
   // | Options for elements or diagram
   // | ------------------------------------------------------
   if (isDiagramClick || shape == null) {
                        // The straighten and edge type items appear only if the document contains
                        // at least one edge.
                        Iterator enm = getDoc().getContentMap().shapes(DiagramEdge.class);
                        if(enm.hasNext()){
                                item = context.createMenuItem(ACT_STRAIGHTEN_LINES_ACTUAL);
                                context.add(item, 6.0f);
                                addEdgeTypePopupItems(context, popup);
                        }

                        item = context.createMenuItem(ACT_MINIMIZE_PAGES );
                        context.add(item, 6.0f);

                        context.addSeparator();
                        // publishing menu
                        item = context.createMenuItem(ACT_PUBLISH_DIAGRAM);
                        context.add(item,2.0f);
   } else {
                        // | ------------------------------------------------------
                        // | Options for selected elements
                        // | ------------------------------------------------------

                        if(hasRelated || hasImplementation){
                                ResourceBundle rb = BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource");
                                ResourcePicker picker = new ResourcePicker(rb);
                                JMenu showRelatedMenu = PopupMenu.createAddSubMenu(context, "Show",picker,2.0f);
                                if(hasRelated){
                                        showRelatedMenu.add(context.createMenuItem(ACT_SHOW_RELATED));
                                }

                                if(hasImplementation){
                                        showRelatedMenu.add(context.createMenuItem(ACT_SHOW_IMPLEMENTATION));
                                }
                                context.add(showRelatedMenu);
                        }


                        // context menu show over one or more shapes
                        if (bShowEdgeSelectionItems) {
                              item = context.createMenuItem(ACT_STRAIGHTEN_LINES_ACTUAL);
                              context.add(item, 6.0f);
                              addEdgeTypePopupItems(context, popup);
                        }
                        if(bAllHaveCommonParent){
                            item = context.createMenuItem(ACT_BRING_TO_FRONT);
                            context.add(item, 7.0f);

                            item = context.createMenuItem(ACT_SEND_TO_BACK);
                            context.add(item, 7.0f);
                        }
   }
    }//addBaseViewPopupItems

      protected void addEdgeTypePopupItems(ContextMenu context, PopupMenu popup) {
        JMenu edgeType = context.createSubMenu(null,null);
        edgeType.setName("EdgeType");
        edgeType.add(context.createMenuItem(ACT_EDGE_TYPE_OBLIQUE));
        edgeType.add(context.createMenuItem(ACT_EDGE_TYPE_RECTILINEAR));
        context.add(edgeType, 6.0f);
      }

}
