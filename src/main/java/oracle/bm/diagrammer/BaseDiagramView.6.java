package oracle.bm.diagrammer;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.swing.Action;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.AlignShapePanel;
import oracle.bm.diagrammer.ui.AlignShapeResult;
import oracle.bm.diagrammer.ui.CustomLayoutPanel;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.ui.DistributeShapePanel;
import oracle.bm.diagrammer.ui.DistributeShapeResult;
import oracle.bm.diagrammer.ui.StraightenEdgeResult;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.ide.controller.IdeAction;
import oracle.ide.controls.Toolbar;
import oracle.ide.controls.ToolbarItem;
import oracle.ide.view.View;

public class BaseDiagramView extends PageView implements DiagramView,
    DiagrammerConstants, DiagramConstants, DiagramChangeListener,
    ShapeChangeListener, CmdUIDelegate {

  private ShapeSet m_selection = new BaseShapeSet(this);
  private ModelerColorChoiceToolButton m_toolbarShapeFillColorChooser;
  private ToolbarComboBox m_toolbarFontNameComboBox;
  private ToolbarComboBox m_toolbarFontSizeComboBox;

  private class ToolbarComboBox extends javax.swing.JComboBox implements ToolbarItem {
    public ToolbarComboBox(Object items[], boolean useSpecialRenderer) {
      super(items);

      putClientProperty("JComboBox.isTableCellEditor", java.lang.Boolean.TRUE);
      Dimension preferred = getPreferredSize();
      // Capping the maximum at the preferred size keeps the toolbar layout from stretching the
      // combo.
      setMaximumSize(preferred);
    }

    void setSelectedItem(Object selection,
                         boolean fireAction) {
      if (fireAction) {
        super.setSelectedItem(selection);
      } else {
        // Clearing the Action stops JComboBox from firing it while the selection is set, so the
        // box can be updated without running the font command. The finally block puts the Action
        // back even if setting the selection throws.
        Action oldAction = getAction();
        setAction(null);
        try {
          super.setSelectedItem(selection);
        } finally {
          setAction(oldAction);
        }
      }
    }

    void setSelectedIndex(int selection,
                          boolean fireAction) {
      if (fireAction) {
        super.setSelectedIndex(selection);
      } else {
        Action oldAction = getAction();
        setAction(null);
        try {
          super.setSelectedIndex(selection);
        } finally {
          setAction(oldAction);
        }
      }
    }
  }

  private void addToolbarFontNameChooser(Toolbar toolbar, View view) {
    ArrayList fonts = new ArrayList();
    // Lists the font families installed in the local graphics environment when the toolbar is
    // built.
    fonts.addAll(Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()));
    String types[] = (String[])fonts.toArray(new String[fonts.size()]);
    m_toolbarFontNameComboBox = new ToolbarComboBox(types, true);
    m_toolbarFontNameComboBox.setAction(IdeAction.newLocalAction(DiagramConstants.CMD_SHAPE_FONT_NAME, view));
    toolbar.add(m_toolbarFontNameComboBox);
  }

  private void addToolbarFontSizeChooser(Toolbar toolbar, View view) {
    // The toolbar offers only this fixed list of sizes.
    Integer[] sizes =
      new Integer[] { new Integer(2), new Integer(4), new Integer(6), new Integer(8), new Integer(10),
                      new Integer(11), new Integer(12), new Integer(14), new Integer(16), new Integer(18),
                      new Integer(20) };
    m_toolbarFontSizeComboBox = new ToolbarComboBox(sizes, true);
    m_toolbarFontSizeComboBox.setAction(IdeAction.newLocalAction(DiagramConstants.CMD_SHAPE_FONT_SIZE, view));
    toolbar.add(m_toolbarFontSizeComboBox);
  }

  private ModelerColorChoiceToolButton getToolbarShapeFillColorChooser() {
    return m_toolbarShapeFillColorChooser;
  }

  private ToolbarComboBox getToolbarShapeFontNameChooser() {
    return m_toolbarFontNameComboBox;
  }

  private ToolbarComboBox getToolbarShapeFontSizeChooser() {
    return m_toolbarFontSizeComboBox;
  }

  public void invokeDepth(Filter filter, boolean toFront) {
    /*
       If toFront is true, this will bring all the 'filtered' shapes in the selection
       to the front of their container. Otherwise all the 'filtered' shapes will be pushed to
       the back.
     */
    ShapeSet depthShapes = m_selection.reorderByZOrder(filter);
    // Nodes are handled before edges. Bringing to front leaves the moved edges above the moved
    // nodes, and pushing to back leaves them below.
    doDepth(depthShapes, DiagramNode.class, toFront);
    doDepth(depthShapes, DiagramEdge.class, toFront);

    updateView();
  }

  private void doDepth(ShapeSet depthShapes, Class classer, boolean toFront) {
    for (Iterator enm = depthShapes.shapes(classer, !toFront); enm.hasNext(); ) {
      DiagramShape ds = (DiagramShape)enm.next();
      DiagramElementContainer dec = (DiagramElementContainer)ds.getParentDiagramElement();
      ShapeSet ss = dec.getShapeSet();
      if (toFront) {
        ss.bringElementToFront(ds);
      } else {
        ss.putElementAtBack(ds);
      }
      // Marked per moved shape, so an empty filtered set leaves the document unmodified.
      getDoc().markModified(true);
    }
  }

  public void invokeDistribute() {
    // form panel
    boolean isHorz = true;
    boolean isVert = true;
    // A direction is offered only if every layoutable selected node allows it. An empty set leaves
    // both directions enabled.
    for (Iterator enm =
         m_selection.shapes(new Filter.AndFilter(new Filter.ClassFilter(DiagramNode.class),
                                                 new Filter.Layout(CMD_DISTRIB_SHAPES))); enm.hasNext(); ) {
      DiagramNode dn = (DiagramNode)enm.next();
      isHorz = isHorz && dn.isLayoutable(DiagramConstants.CMD_DISTRIB_SHAPES_HORIZONTAL);
      isVert = isVert && dn.isLayoutable(DiagramConstants.CMD_DISTRIB_SHAPES_VERTICAL);
    }

    DistributeShapeResult dsr = DistributeShapePanel.show(getParentFrame(), isHorz, isVert);
    if (dsr == null)
      return;

    // get ActionLog
    ActionLog log = getActionLog();
    // The transaction starts only after the dialog returns a result, so cancelling leaves the log
    // untouched. One undo reverts the whole distribution.
    log.startTransaction("Distribute action");

    // do actions
    isHorz = dsr.getHorizontal().equals(Boolean.TRUE);
    int counter;
    List rectVec = new ArrayList();
    List stepVec = new ArrayList();
    List shapeVec = new ArrayList();
    Rectangle2D.Float keepExt, selectionExtent, shapeExt;
    ActionStep step;
    float totalDim, spacing, currPos;

    // get selection extent
    selectionExtent = m_selection.getExtent(new Rectangle2D.Float());

    // sort by vertical or horizontal?
    totalDim = 0;
    for (Iterator enm =
         m_selection.shapes(new Filter.AndFilter(new Filter.ClassFilter(DiagramNode.class),
                                                 new Filter.Layout(CMD_DISTRIB_SHAPES))); enm.hasNext(); ) {
      DiagramNode dn = (DiagramNode)enm.next();
      // get extent
      shapeExt = dn.getExtent(new Rectangle2D.Float());

      // update total dimension
      totalDim += isHorz ? shapeExt.width : shapeExt.height;

      // sort by placing into proper place in list
      for (counter = 0; counter < rectVec.size(); counter++) {
        keepExt = (Rectangle2D.Float)rectVec.get(counter);
        if (isHorz ? shapeExt.x < keepExt.x : shapeExt.y < keepExt.y)
          break;
      }

      // get new action step
      step = dn.getActionStep(0);
      // Undo state is stored before any node in the set is moved.
      step.storeUndoRequirements();

      // add into vector
      if (((counter < rectVec.size()) && (rectVec.size() != 0))) {
        rectVec.add(counter, shapeExt);
        stepVec.add(counter, step);
      } else {
        rectVec.add(shapeExt);
        stepVec.add(step);
      }

      // add node to shapevec
      if (((counter < rectVec.size()) && (rectVec.size() != 0)))
        shapeVec.add(counter, dn);
      else
        shapeVec.add(dn);
    }

    // get spacing
    if (isHorz)
      spacing = (selectionExtent.width - totalDim) / (rectVec.size() - 1);
    else
      spacing = (selectionExtent.height - totalDim) / (rectVec.size() - 1);

    // initial position
    currPos = isHorz ? selectionExtent.x : selectionExtent.y;

    // store edge steps
    Map edges = new HashMap();
    // Undo state for every edge attached to a moving node is captured before any node moves,
    // because rerouting changes those edges. The map keys on the edge, so an edge shared by two
    // nodes gets only one step. Edges attached to those edges are included one level deep.
    for (counter = 0; counter < shapeVec.size(); counter++) {
      EdgeTargetElement ets = (EdgeTargetElement)shapeVec.get(counter);
      DiagramEdge[] targetEdges = ets.getEdges();
      if (targetEdges != null) {
        for (int i = targetEdges.length - 1; i > -1; i--) {
          DiagramEdge edge = targetEdges[i];
          if (!edges.containsKey(edge)) {
            step = edge.getActionStep(0);
            step.storeUndoRequirements();
            edges.put(edge, step);
            DiagramEdge[] nestedEdges = ((EdgeTargetElement)edge).getEdges();
            if (nestedEdges != null) {
              for (int j = nestedEdges.length - 1; j > -1; j--) {
                DiagramEdge subEdge = nestedEdges[j];
                if (!edges.containsKey(subEdge)) {
                  ActionStep subStep = subEdge.getActionStep(0);
                  subStep.storeUndoRequirements();
                  edges.put(subEdge, subStep);
                }
              }
            }
          }
        }
      }
    }

    // set positions and alignment
    for (counter = 0; counter < rectVec.size(); counter++) {
      DiagramNode dn = (DiagramNode)shapeVec.get(counter);
      // get stored extent
      keepExt = (Rectangle2D.Float)rectVec.get(counter);

      // get action step
      step = (ActionStep)stepVec.get(counter);

      // set new extent
      if (isHorz)
        dn.adjustOffset(currPos - keepExt.x, 0);
      else
        dn.adjustOffset(0, currPos - keepExt.y);

      // get new extent
      shapeExt = dn.getExtent(new Rectangle2D.Float());
      // do reroutes
      EdgeTargetElement ets = (EdgeTargetElement)dn;
      // The delta is measured from the extent read back after the move, not from the requested
      // offset.
      ets.rerouteEdgeEndsForTargetMove(getSelection(), shapeExt.x - keepExt.x, shapeExt.y - keepExt.y,
                                       getMouseTransform());
      // end step
      step.storeRedoRequirements();

      // add to ActionLog
      log.addActionStep(step);

      // setup next position
      currPos += ((isHorz ? shapeExt.width : shapeExt.height) + spacing);
    }

    // end edge steps
    PropertyChanger propChan;
    ActionStep edgeStep;
    // Edge redo state is taken only after every node has moved and rerouted, so it holds the final
    // routing. Edge steps are logged after all node steps.
    for (Iterator it = edges.keySet().iterator(); it.hasNext(); ) {
      propChan = (PropertyChanger)it.next();
      edgeStep = (ActionStep)edges.get(propChan);
      edgeStep.storeRedoRequirements();
      log.addActionStep(edgeStep);
    }

    // end ActionLog
    log.endTransaction();

    // notify
    getDoc().notifyDocChange(new DiagramChangeEvent(this, 1));
  }

  public void invokeAlign() {
    AlignShapeResult asr = AlignShapePanel.show(getParentFrame());
    if (asr == null)
      return;

    // With no option chosen, return before opening a transaction so no empty entry is logged.
    if (asr.getHorizontal().equals(Boolean.FALSE) &&
        asr.getVertical().equals(Boolean.FALSE) &&
        asr.getLeft().equals(Boolean.FALSE) &&
        asr.getCenter().equals(Boolean.FALSE) &&
        asr.getRight().equals(Boolean.FALSE) &&
        asr.getTop().equals(Boolean.FALSE) &&
        asr.getMiddle().equals(Boolean.FALSE) &&
        asr.getBottom().equals(Boolean.FALSE))
      return;

    // get ActionLog
    ActionLog log = getActionLog();
    log.startTransaction("Align action");

    ActionStep step;

    // get selection extent
    Rectangle2D.Float selectionExtent = m_selection.getExtent(new Rectangle2D.Float());

    // get new extents
    float left = selectionExtent.x;
    // Targets come from the extent taken before any node moves. For example, x 10 and width 200
    // give centerX 110, so a 40-wide node lands at x 90.
    float centerX = selectionExtent.x + (selectionExtent.width / 2);
    float right = selectionExtent.x + selectionExtent.width;
    float top = selectionExtent.y;
    float centerY = selectionExtent.y + (selectionExtent.height / 2);
    float bottom = selectionExtent.y + selectionExtent.height;

    // get average width and height
    Rectangle2D.Float nodeExt = new Rectangle2D.Float(); // extent object used for reading/setting
    // counter is a float so the averages below use float division.
    float avgWidth = 0, avgHeight = 0, counter = 0;
    // Averages count only nodes passing the align layout filter. The loop further down changes
    // every selected DiagramNode.
    for (Iterator enm =
         m_selection.shapes(new Filter.AndFilter(new Filter.ClassFilter(DiagramNode.class),
                                                 new Filter.Layout(CMD_ALIGN_SHAPES))); enm.hasNext(); ) {
      DiagramNode dn = (DiagramNode)enm.next();
      dn.getExtent(nodeExt);
      avgWidth += nodeExt.width;
      avgHeight += nodeExt.height;
      counter++;
    }

    // divide out average width and height
    avgWidth /= counter;
    avgHeight /= counter;

    // grid snap average width and height
    if (getDoc().isGridSnapOn()) {
      // Converting to device units and back through the mouse transform is how grid snapping is
      // applied to the averaged size.
      MRDimension dim = new MRDimension(avgWidth, avgHeight);
      MRViewportTransform transform = getMouseTransform();
      transform.LPtoDP(dim);
      transform.DPtoLP(dim);
      avgWidth = dim.width;
      avgHeight = dim.height;
    }

    // get edge steps
    Map edges = new HashMap();
    for (Iterator edgeNodeIter = m_selection.shapes(DiagramNode.class); edgeNodeIter.hasNext(); ) {
      EdgeTargetElement ets = (EdgeTargetElement)edgeNodeIter.next();
      DiagramEdge[] targetEdges = ets.getEdges();
      if (targetEdges != null) {
        for (int i = targetEdges.length - 1; i > -1; i--) {
          DiagramEdge edge = targetEdges[i];
          if (!edges.containsKey(edge)) {
            step = edge.getActionStep(0);
            step.storeUndoRequirements();
            edges.put(edge, step);
            DiagramEdge[] nestedEdges = ((EdgeTargetElement)edge).getEdges();
            if (nestedEdges != null) {
              for (int j = nestedEdges.length - 1; j > -1; j--) {
                DiagramEdge subEdge = nestedEdges[j];
                if (!edges.containsKey(subEdge)) {
                  ActionStep subStep = subEdge.getActionStep(0);
                  subStep.storeUndoRequirements();
                  edges.put(subEdge, subStep);
                }
              }
            }
          }
        }
      }
    }

    Iterator it;
    for (Iterator alignNodeIter = m_selection.shapes(DiagramNode.class); alignNodeIter.hasNext(); ) {
      DiagramNode dn = (DiagramNode)alignNodeIter.next();

      step = dn.getActionStep(0);
      step.storeUndoRequirements();

      nodeExt = dn.getExtent(new Rectangle2D.Float());

      // grab extent before change
      Rectangle2D.Float keepExt = dn.getExtent(new Rectangle2D.Float());

      // chagne width
      if (asr.getHorizontal().equals(Boolean.TRUE))
        nodeExt.width = avgWidth;

      // change height
      if (asr.getVertical().equals(Boolean.TRUE))
        nodeExt.height = avgHeight;

      // change left
      if (asr.getLeft().equals(Boolean.TRUE))
        nodeExt.x = left;
      // change center
      else if (asr.getCenter().equals(Boolean.TRUE))
        nodeExt.x = centerX - (nodeExt.width / 2);
      // change right
      else if (asr.getRight().equals(Boolean.TRUE))
        nodeExt.x = right - nodeExt.width;

      // change top
      if (asr.getTop().equals(Boolean.TRUE))
        nodeExt.y = top;
      // change middle
      else if (asr.getMiddle().equals(Boolean.TRUE))
        nodeExt.y = centerY - (nodeExt.height / 2);
      // change bottom
      else if (asr.getBottom().equals(Boolean.TRUE))
        nodeExt.y = bottom - nodeExt.height;

      // grid snap x and y
      if (getDoc().isGridSnapOn()) {
        Point2D.Float p = new Point2D.Float(nodeExt.x, nodeExt.y);
        MRViewportTransform transform = getMouseTransform();
        transform.LPtoDP(p);
        transform.DPtoLP(p);
        nodeExt.x = p.x;
        nodeExt.y = p.y;
      }

      // set new extent
      dn.setExtent(new Rectangle2D.Float(keepExt.x, keepExt.y, nodeExt.width, nodeExt.height));
      // adjust offset
      dn.adjustOffset(nodeExt.x - keepExt.x, nodeExt.y - keepExt.y);

      // do reroutes
      EdgeTargetElement ets = (EdgeTargetElement)dn;
      ets.rerouteEdgeEndsForTargetMove(getSelection(), nodeExt.x - keepExt.x, nodeExt.y - keepExt.y,
                                       getMouseTransform());

      // end step
      step.storeRedoRequirements();

      // add to ActionLog
      log.addActionStep(step);

    }

    // end edge steps
    PropertyChanger propChan;
    ActionStep edgeStep;
    for (it = edges.keySet().iterator(); it.hasNext(); ) {
      propChan = (PropertyChanger)it.next();
      DiagramEdge dEdge = (DiagramEdge)propChan;
      // align by straightening
      dEdge.straightenLine(null);

      edgeStep = (ActionStep)edges.get(propChan);
      edgeStep.storeRedoRequirements();
      log.addActionStep(edgeStep);
    }

    // end ActionLog
    log.endTransaction();

    // combine old and new selection extents
    Rectangle2D.Float newExt = m_selection.getExtent(new Rectangle2D.Float());
    Rectangle2D.union(selectionExtent, newExt, selectionExtent);

    // notify
    getDoc().notifyDocChange(new DiagramChangeEvent(this, 1));
  }

  public void invokeCustomLayout() {

    CustomLayoutResult clr = CustomLayoutPanel.show(getParentFrame());

    if (clr != null) {
      layoutShapes(clr);
    }

  }

  public void invokeHideSelectedShapes() {
    // get ActionLog
    ActionLog log = getActionLog();
    log.startTransaction("Hide action");

    for (Iterator enm = m_selection.elements(); enm.hasNext(); ) {
      DiagramElement element = (DiagramElement)enm.next();
      // Only edges are hidden; selected nodes are left visible.
      if (element.isDiagramEdge()) {
        DiagramShape shape = (DiagramShape)element;
        // get new action step
        ActionStep step = shape.getActionStep(1);
        // start step
        step.storeUndoRequirements();
        // hide shape
        shape.setVisible(false);
        // end step
        step.storeRedoRequirements();
        // add to ActionLog
        log.addActionStep(step);
      }
    }

    // end ActionLog
    log.endTransaction();

    // notify
    getDoc().notifyDocChange(new DiagramChangeEvent(this, 14));
    getDoc().notifyDocChange(new DiagramChangeEvent(this, 1));
  }

  public void invokeShowAllHiddenShapes() {

    // get ActionLog
    ActionLog log = getActionLog();
    log.startTransaction("Show action");

    // Every shape in the content map gets a step, including shapes already visible.
    for (Iterator enm = getDoc().getContentMap().shapes(); enm.hasNext(); ) {
      DiagramShape shape = (DiagramShape)enm.next();
      // get action step
      ActionStep step = shape.getActionStep(1);
      // start step
      step.storeUndoRequirements();
      // show shape
      shape.setVisible(true);
      // end step
      step.storeRedoRequirements();
      // add to ActionLog
      log.addActionStep(step);
    }

    // end ActionLog
    log.endTransaction();

    // notify
    getDoc().notifyDocChange(new DiagramChangeEvent(this, 1));
  }

  public void invokeSelectAllOfType() {
    HashSet types = getSelection().getRegisteredTypes();
    for (Iterator enm = getDoc().getContentMap().shapes(); enm.hasNext(); ) {
      DiagramShape shape = (DiagramShape)enm.next();
      // Matching is on the type of each shape's primary element; matching shapes are added to the
      // current selection.
      if (types.contains(shape.getPrimaryElement().getType()))
        addToSelection(shape);
    }
  }
  /**
   * straightens edges
   * @param straightenAll indicates if all the edges in the diagram should be straightened,
   *        otherwise only the selected ones
   **/
  @Override
  public void invokeStraighten(boolean straightenAll, boolean rectilinear) {

    StraightenEdgeResult ser = new StraightenEdgeResult();
    if (ser == null)
      return;

    // START ActionLog
    ActionLog log = getActionLog();
    log.startTransaction("Straighten action");

    ActionStep edgeStep;
    DiagramEdge edge;
    Iterator enm;
    if (straightenAll) {
      // straightenAll walks the whole diagram; otherwise only selected edges passing the same
      // filter are straightened.
      enm = getDoc().getContentMap().shapes(getEdgeLayoutFilter(CMD_STRAIGHTEN_LINES_ACTUAL));
    } else {
      enm = m_selection.shapes(getEdgeLayoutFilter(CMD_STRAIGHTEN_LINES_ACTUAL));
    }

    // Undo is stored before and redo after straightening, so each edge step covers only the
    // straighten.
    while (enm.hasNext()) {
      edge = (DiagramEdge)enm.next();
      edgeStep = edge.getActionStep(0);
      edgeStep.storeUndoRequirements();
      edge.straightenLine(ser, rectilinear);
      edgeStep.storeRedoRequirements();
      log.addActionStep(edgeStep);
    }

    // END ActionLog
    log.endTransaction();

    // notify of change
    getDoc().notifyDocChange(new DiagramChangeEvent(this, 1));
  }

}
