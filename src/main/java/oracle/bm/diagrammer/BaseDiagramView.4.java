package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import oracle.bm.diagrammer.cmdUI.CmdUIDelegate;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.ShapeChangeListener;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.track.ModularTracker;
import oracle.bm.diagrammer.track.SelectionTracker;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.HighlightShapeSet;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRDrawingContextState;
import oracle.bm.render.MRFont;
import oracle.bm.render.MRFontMetrics;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRViewportModulusTransform;
import oracle.bm.render.geom.MRViewportTransform;
import oracle.bm.util.alert.CWException;
import oracle.ide.util.Assert;

/**
 * The view class for a <CODE>BaseDiagramDocument</CODE> displaying a diagram.
 */
public class BaseDiagramView extends PageView
    implements   DiagramView, DiagrammerConstants, DiagramConstants,
                 DiagramChangeListener, ShapeChangeListener, CmdUIDelegate
{
  private ShapeSet         m_selection                   = new BaseShapeSet(this);
  private ShapeSet         m_highlights                  = new HighlightShapeSet(this);
  private SelectionTracker m_selectionTracker;
/**
 * Flag whether the simple form of highlighting is used.
 */
  private boolean m_simpleHighlightingOn = false;
/**
 * Flag whether the tool setting shall be kept after a shape has been inserted
 * instead of being reset.
 */
  private boolean m_stickyMode           = false;
/**
 * A watermark to be displayed behind all diagrams.
 */
  private String m_watermark = null;

/**
 * Draws the pages of the view.
 * This method is overridden to display the watermark for all diagrams.
 *
 * @param dc  the drawing context.
 */
  @Override
  public void drawPages(DrawingContext dc) {

    /*
     * First, let the parent paint the background and the pages representation.
     */
      super.drawPages(dc);

    /*
     * Now, show a watermark if we have one.
     */
      if (m_watermark != null) {
      // save the rendering state
          MRDrawingContextState dcs = dc.getDrawingContextState();
          float height, width;
          int xTimes, yTimes;
          // The document extent, shrunk below, is both the clip and the origin of the watermark
          // grid.
          Rectangle2D.Float rect = getDoc().getExtent(new Rectangle2D.Float());

        // shrink the page area by 5 on every side to ensure other
        // drawing elements do not get in the way of the watermark.
          MRGeomUtils.grow(rect, -5f, -5f);

        // set the clip area.
          dc.setClip(rect);

        // build a pleasing font (bold).
          MRFont font = new MRFont("Arial", 1, 60);

        // get the height of the text if it were to be displayed.
          MRFontMetrics fm = font.getFontMetrics();
          height = fm.getHeight(m_watermark);
          width = fm.stringWidth(m_watermark);

        // get the number of times we can display the watermark text horizontally
        // and vertically. This is determined by dividing the given extent by
        // the size of the text with some rounding to ensure there is some text.
          float watermarkWidth = width;
          float watermarkHeight = height;
          // The tile count is rounded up so a partly fitting copy is still drawn at the right and
          // bottom edges, and the clip cuts it off. For example, a 400-wide area with 150-wide
          // text gives ceil(2.67) = 3 columns.
          xTimes = (int)Math.ceil(rect.width/watermarkWidth);
          yTimes = (int)Math.ceil(rect.height/watermarkHeight);

        // set the color to display the watermark in, slightly off from the
        // diagram foreground color.
          Color foregroundColor = getDoc().getDiagramForegroundColor();
          // Each channel is darkened by 6 and clamped at 0, because a negative component would
          // make the Color constructor throw. For example, (100,120,130) becomes (94,114,124), and
          // black stays (0,0,0).
          dc.setTextColor(new Color(Math.max(0, foregroundColor.getRed()-6),
                                    Math.max(0, foregroundColor.getGreen()-6),
                                    Math.max(0, foregroundColor.getBlue()-6)));

        // set the font.
          dc.setFont(font);

        // draw the text.
          for (int i=0; i<xTimes; i++) {
            for (int j=0; j<yTimes; j++) {
              // Copy (i, j) sits i text widths right of and j text heights below the top-left of
              // the shrunk extent.
              dc.drawText(m_watermark,
                          rect.x + i*watermarkWidth,
                          rect.y + j*watermarkHeight,
                          watermarkWidth, watermarkHeight,
                          32);
            } // ends for j
          } // ends for i

        // restore the drawing context state.
          dc.setDrawingContextState(dcs);
      }
  }

  /**
   * Draws extra elements on top of the diagram.
   * The basic implementation draws the top of the stack.
   *
   * @param dc the DrawingContext into which drawing takes place
   */
  @Override
  public void drawExtras(DrawingContext dc) {
    // Only the entry on top of the view's stack draws its extras here.
    getStack().peek().draw(dc, true);
  }

  @Override
  public Point2D.Float getPointWithOffset(Point2D.Float pt) {
    // Adds the component's on-screen location to convert a view-relative point to screen
    // coordinates. The argument is left unchanged and a new point is returned.
    Point2D.Float t_pt = new Point2D.Float(pt.x + getLocationOnScreen().x,
       pt.y + getLocationOnScreen().y);
    return t_pt;
  }

  @Override
  public Point2D.Float getPointOffset(Point2D.Float ptDP) {
    // Overwrites the argument in place with (0,0) and returns that same object, so a caller loses
    // whatever the point held.
    ptDP.setLocation(0f,0f);
    return ptDP;
  }

 /**
  * Access to the contents of this DiagramView in the form of a ShapeSet.
  * In the BaseDiagramView case the stack is ignored and the base document
  * is used as the content of the view.
  *
  * @return the ShapeSet representing the contents
  */
  @Override
  public ShapeSet getContents() {
    // The contents are always the document's full shape set, whatever is selected.
    return getDoc().getShapeSet();
  }

  public void markModified(boolean flag) {
    getDoc().markModified(flag);
  }

  @Override
  public void onShapeAdded(int nMod) {
    // Delegates without forcing, so in sticky mode the current tool is kept.
    onShapeAdded(nMod, false);
  }

  @Override
  public void onShapeAdded(int nMod, boolean resetEvenIfStickyModeOn)
  {
      // The tool is reset only when sticky mode is off or the caller forces it.
      if (!isStickyMode() || (resetEvenIfStickyModeOn)) {
          // When bit 0x40 of nMod is set, the drawing mode and the stack are left as they are.
          if (((nMod & 0x40) == 0)) {
              getDoc().
                   getApplicationContext().setDrawingMode(CMD_DR_SEL_INT);

              // A failure to pop the selection tracker is only logged, so the selection handling
              // below still runs.
              try {
                  getStack().safePop(m_selectionTracker, null);
              } catch (Exception ex) {
                  Assert.printStackTrace(ex);
              }
          }
      }
      // Independent of sticky mode, the selection is cleared unless the add-to-list modifier is
      // set.
      if ((nMod & ModularTracker.ADD_TO_LIST_MODIFIER) == 0) {
          clearSelection();
      }
  }

  @Override
  public void resetPalette(boolean includingStickyMode)
  {
      // Passing the add-to-list modifier makes a palette reset keep the current selection.
      onShapeAdded(ModularTracker.ADD_TO_LIST_MODIFIER, includingStickyMode);
  }


  @Override
  public void resetPalette()
  {
      onShapeAdded(ModularTracker.ADD_TO_LIST_MODIFIER);
  }



    /**
     * Returns true if the sticky tool mode is set, false overwise.
     *
     * Attention: this flag has
     * nothing to do with the createShapeMode.
     *
     * @return      True if still in tool mode, else false.
     */
    @Override
    public boolean isStickyMode() {
        return m_stickyMode;
    }


    /**
     * Controls the tool mode. If true, the tool is kept after a shape
     * has been inserted.
     *
     * @param       b true for sticky mode
     */
    @Override
    public void setStickyMode(boolean b) {
        m_stickyMode = b;
    }

    /**
     * This is a private utility to determine if the state passed in represents
     * a valid state for the nodes in the selection, or on the diagram if the
     * selection is empty.
     *
     * @param state  an object representing the state requested.
     * @return  <code>true</code> if the state is valid for some of the nodes,
     *               <code>false</code> if it is not or if no nodes support states.
     */
    private boolean isNodeStateInSelection(Object state) {
      return isNodeStateHere(false, state);
    }

  /**
   * This is a private utility to determine if the state passed in represents
   * a valid state for the nodes that exist on the diagram.
   *
   * @param state  an object representing the state requested.
   * @return  <code>true</code> if the state is valid for some of the nodes
   *               on the diagram, <code>false</code> if it is not or if no nodes support states.
   */
    private boolean isNodeStateOnDiagram(Object state) {
      return isNodeStateHere(true, state);
    }

  /**
   * This is a private utility to determine if the state passed in represents
   * a valid state for the nodes that exist in the selection or on the
   * diagram if none are in the selection.
   *
   * @param onDiagram  if <code>true</code> all nodes on diagram are considered
   *                     if <code>false</code> just the selection nodes are considered.
   * @param state  an object representing the state requested.
   * @return  <code>true</code> if the state is valid for some of the nodes
   *               on the diagram or in the selection.  <code>false</code>
   *               if it is not or if no nodes support states.
   */
  private boolean isNodeStateHere(boolean onDiagram, Object state) {

    Iterator i;
    if (onDiagram) {
      i = getContents().shapes(DiagramNode.class);
    }
    else {
      i = getSelectionOrContentsIterator(DiagramNode.class);
    }

    boolean bCanHaveStates = false;
    while (i.hasNext()) {
      DiagramNode node = (DiagramNode)i.next();

      // A node qualifies only if its registered shape accepts this state and offers more than one
      // state in total, since a single state leaves nothing to switch.
      if( node.getRegisteredShape()!= null &&
          node.getRegisteredShape().isValidShapeState(state) &&
          node.getRegisteredShape().getShapeStates(null).length > 1 )
      {
        bCanHaveStates = true;
        // The first qualifying node ends the search, so the result means "some nodes", not "all
        // nodes".
        break;
      }

    }

    return bCanHaveStates;
  }

 /**
  * This is a private utility to get an iterator of the selection set if it is not
  * empty or the contents of the diagram if the selection set is.
  *
  * @param cl  the class of the diagram elements that this iterator should iterate.
  * @return an <code>Iterator</code> of the selection or the contents restricted to
  *          elements of the given class.
  */
 private Iterator getSelectionOrContentsIterator(Class cl) {
  return getSelectionOrContentsIterator(new Filter.ClassFilter(cl));
 }

 /**
  * This is a private utility to get an iterator of the selection set if it is not
  * empty or the contents of the diagram if the selection set is.
  *
  * @param filter   only shapes that pass this filter are iterated over.
  * @return  an iterator of the shapes in the selection meeting the filter
  *          criterion, or of the shapes on the diagram meeting the filter
  *          criterion if the selection is empty.
  */
 private Iterator getSelectionOrContentsIterator(Filter filter) {
  Iterator i;
  // An empty selection falls back to every shape on the diagram that passes the filter.
  if (this.isSelectionEmpty()) {
    i = this.getContents().shapes(filter);
  }
  else {
    i = this.getSelection().shapes(filter);
  }
  return i;
 }

  /**
   * Sets the node state of the selected nodes (or of all nodes if the
   * selection is empty) based on their current state and the target state.
   *
   * @param state    the object specifying the target state.
   * @throws CWException  if an error occurs.
   */
  private void setSelectionNodeState(Object state) throws CWException {
    ActionLog log = getActionLog();

    try {
      // All state changes go into one transaction so a single undo reverts them. The finally block
      // closes it even when a step throws.
      log.startTransaction("Node State");
      ShapeSet set;
      if (m_selection.size() > 0) {
        set =  m_selection;
      }
      else {
        set = getDoc().getShapeSet();
      }

      // Nodes are gathered into their own list before any state is changed, which separates
      // reading the set from the changes below.
      List nodeList = new ArrayList(set.size());
      for (int i = 0, size = set.size(); i < size; i++) {
        DiagramElement element = set.getElement(i);
        if (element.isDiagramNode()) {
          nodeList.add(element);
        }
      }
      for (int i = 0, size = nodeList.size(); i < size; i++) {
        DiagramNode node = (DiagramNode)nodeList.get(i);
        if (node.getRegisteredElement() != null) {
          // This cast assumes every node's registered element is a RegisteredShape.
          Object[] statesList = ( (RegisteredShape) node.getRegisteredElement()).
              getShapeStates(null);
          Object newState=null;
          // The target state is compared by reference with these literals, so callers must pass
          // the same string constants. A node changes only if it is in one of the other two states
          // and its shape lists the target.
          if ( (node.isSymbolic() || node.isExpanded()) && state ==
              "iconic" && containsString("iconic", statesList)) {
            newState = "iconic";
          }
          else if ( ( (node.isIconic() || (node.isExpanded())) &&
                     state == "symbolic" &&
                     containsString("symbolic", statesList))) {
            newState = "symbolic";
          }
          else if ( (node.isIconic() || node.isSymbolic())
                   && state == "expanded"
                   && containsString("expanded", statesList)) {
            newState = "expanded";
          }

          // A null newState means the node is already in the target state or cannot take it, and
          // nothing is logged for it.
          if (newState != null) {
            DiagramEdge[] edges = ( (EdgeTargetElement) node).getEdges();
            ActionStep[] edgeSteps = null;
            ActionStep step;
            if (edges != null) {
              edgeSteps = new ActionStep[edges.length];
              for (int j = 0; j < edges.length; j++) {
                // Undo data for the attached edges and the node is stored before setNodeState and
                // redo data after it. Moving the state change outside this bracket would record
                // identical before and after states.
                step = edges[j].getActionStep(0);
                step.storeUndoRequirements();
                edgeSteps[j] = step;
              }
            }
            step = node.getActionStep(2);
            step.storeUndoRequirements();

            node.setNodeState(newState);

            step.storeRedoRequirements();
            // The node's step is logged ahead of the steps of its edges.
            log.addActionStep(step);

            if (edges != null) {
              for (int j = 0; j < edges.length; j++) {
                step = edgeSteps[j];
                step.storeRedoRequirements();
                log.addActionStep(step);
              }
            }
          }
        }
      }

      // The selection is rebuilt from a copy and keeps only elements that are still visible after
      // the state changes. It is cleared silently, and each re-add notifies.
      ShapeSet oldSelection = m_selection.copy();
      clearSelectionNoNotify();
      for (int i = 0, size = oldSelection.size(); i < size; i++) {
        DiagramElement element = oldSelection.getElement(i);
        if (element.isVisible()) {
          addToSelection(element);
        }

      }

    }

    finally {
      log.endTransaction();
    }
  }

  /**
   * Lays out the selection if non-empty, otherwise all shapes passing the
   * layout filter.
   *
   * @param options  the layout options.
   */
  private void layoutShapes(final CustomLayoutResult options) {

    ActionLog log = getActionLog();

    log.startTransaction("Layout action");

    // Undo data is captured for every shape on the diagram that passes the layout filter. That
    // covers both the selected case and the whole-diagram case below.
    Map steps = new HashMap();
    ShapeMap shapes = this.getDoc().getContentMap();

    Filter layoutTypeFilter = new Filter.Layout(options.getCommand());

    Iterator enm = shapes.shapes(layoutTypeFilter);
    for (; enm.hasNext(); ) {
      DiagramElement dElm = (DiagramElement) enm.next();
      if (dElm.isDiagramShape()) {
        DiagramShape shape = (DiagramShape) dElm;
        ActionStep step = shape.getActionStep(0);
        step.storeUndoRequirements();
        steps.put(shape, step);
      }
    }

    // The selection is narrowed to the shapes that pass the layout filter. Clearing it notifies,
    // but the re-adds do not.
    ShapeSet layoutShapes = this.m_selection.copy();
    clearSelection();
    for (final Iterator shapeIt = layoutShapes.shapes(layoutTypeFilter); shapeIt.hasNext(); ) {
      addToSelectionNoNotify( (DiagramShape) shapeIt.next());
    }

    try {
      this.getDoc().performDiagramResizeLockedAction(new LockedAction() {
        @Override
        public Object performAction() throws Exception {
          Point2D.Float startPoint = new Point2D.Float();

          // The container's top-left corner before layout is remembered so it can be restored
          // afterwards.
          if (options.getInternalShapeLayout()) {
            Rectangle2D.Float rectExtent = options.getInternalLayoutContainer().getExtent(new
                Rectangle2D.Float());
            startPoint = new Point2D.Float(rectExtent.x, rectExtent.y);
          }

          if (m_selection.size() > 0) {
            getDoc().doAutoLayout(m_selection, options);
          }
          else {
            // If no selected shape passed the filter, every shape that does pass it is laid out.
            addAllToSelection(layoutTypeFilter);

            getDoc().doAutoLayout(m_selection, options);
          }

          if (options.getInternalShapeLayout()) {
            Rectangle2D.Float endRectExtent = options.getInternalLayoutContainer().getExtent(new
                Rectangle2D.Float());
            Point2D.Float endPoint = new Point2D.Float(endRectExtent.x, endRectExtent.y);

            if (options.getInternalLayoutContainer().isDiagramNode()) {
              // Shifts the laid-out shapes by start minus end so the container returns to its old
              // corner. For example, a start of (100,50) and an end of (80,70) give an offset of
              // (20,-20).
              getDoc().applyPostLayoutOffset(BaseDiagramView.this,
                  getSelection(),
                  new Point2D.Float(startPoint.x - endPoint.x, startPoint.y - endPoint.y), true);

            }
          }
          return new Boolean(true);
        }
      });
    }
    catch (Exception ex) {
      // A failed layout is only printed, and redo data is still recorded below.
      ex.printStackTrace();
    }

    // Redo data is stored after the layout, and each step is added in its own nested transaction
    // inside the outer one. HashMap order makes the order of the steps unspecified.
    for (Iterator it = steps.values().iterator(); it.hasNext(); ) {
      ActionStep shapeStep = (ActionStep) it.next();
      shapeStep.storeRedoRequirements();
      log.startTransaction();
      log.addActionStep(shapeStep);
      log.endTransaction();
    }

    log.endTransaction();
    this.getDoc().markModified(true);
  }

  private static boolean containsString(Object find, Object[] array) {
    for (int counter = 0; counter < array.length; counter++) {
      // Every array entry must be non-null, since equals is called on it.
      if (array[counter].equals(find)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isSelected(DiagramElement shape) {
    return m_selection.contains(shape);
  }

  @Override
  public DiagramElement getSingleSelection() {
    return (getSelection().getLastElement());
  }

  @Override
  public void addToSelection(DiagramElement shape) {
    // Invisible shapes are ignored. A shape not yet selected is added with notification, and one
    // already selected is moved to the end without notification.
    if (shape.isVisible()) {
      if (!m_selection.contains(shape))
        m_selection.addShape(shape);
      else {
        m_selection.removeShapeNoNotify(shape); // remove and then add so it shows up in getLastElement()
        m_selection.addShapeNoNotify(shape);
      }
    }
  }

  @Override
  public void addToSelectionNoNotify(DiagramElement shape) {
    // Unlike addToSelection, this does not check visibility.
    if (!m_selection.contains(shape))
      m_selection.addShapeNoNotify(shape);
    else {
      m_selection.removeShapeNoNotify(shape); // remove and then add so it shows up in getLastElement()
      m_selection.addShapeNoNotify(shape);
    }
  }

  @Override
  public void addAllToSelection(Filter filter) {
    ShapeMap shapes = getDoc().getContentMap();
    for (Iterator enm = shapes.shapes(filter); enm.hasNext(); ) {
      DiagramElement shape = (DiagramElement) enm.next();
      // Only visible shapes already in the selection are skipped. Invisible shapes that pass the
      // filter are added even when already present.
      if (shape.isVisible()) {
        if (m_selection.contains(shape)) {
          continue;
        }
      }
      m_selection.addShapeNoNotify(shape);
    }
    // A single notification is sent after all the shapes have been added.
    m_selection.performPostSelectionUpdateNotify();
  }

  @Override
  public void removeFromSelection(DiagramElement shape) {
    m_selection.removeShape(shape);
  }

  @Override
  public void removeFromSelectionNoNotify(DiagramElement shape) {
    m_selection.removeShapeNoNotify(shape);
  }

  public void delFromSelection(DiagramElement shape) {
    removeFromSelection(shape);
  }

  @Override
  public void clearSelection() {
    // Clearing an empty selection sends no notification.
    if (m_selection.size() != 0) {
      m_selection.removeAllShapes();
    }
  }

  @Override
  public void clearSelectionNoNotify() {
    if (m_selection.size() != 0) {
      m_selection.removeAllShapesNoNotify();
    }
  }

  @Override
  public ShapeSet getSelection() {
    return m_selection;
  }

  @Override
  public boolean isSelectionEmpty() {
    return m_selection.isEmpty();
  }

  public boolean isMultiSelection() {
    return m_selection.size() > 1;
  }

  public boolean isSingleSelection() {
    return m_selection.size() == 1;
  }

  @Override
  public ShapeSet getHighlightSet() {
    return m_highlights;
  }

  /**
   * @return <code>true</code> if the simple form of node highlighting is used.
   */
  @Override
  public boolean isSimpleHighlightingOn() {
    return m_simpleHighlightingOn;
  }

  /**
   * Sets whether a very basic or at least simple form of node highlighting
   * should be used.
   *
   * @param onOff  set <code>true</code> if the very basic form of node
   *               highlighting should be used.
   */
  @Override
  public void setSimpleHighlighting(boolean onOff) {
    m_simpleHighlightingOn = onOff;
  }

  /**
   * Get a value object representing the current viewcontext, that is the buffers
   * describing what is currently in the view (notably the contents of the
   * selection).
   */
  @Override
  public ViewContext getViewContext() {
    return new ViewContext(true, m_selection, m_highlights);
  }

  /**
   * Can all the elements in the selection be removed (or destroyed)?
   */
  @Override
  public boolean isRemovable(ShapeSet selection, boolean destroy) {
    DiagramElement element;
    RegisteredElement rElement;
    Iterator selectionIt = selection.elements();

    // loop all selection elements
    while (selectionIt.hasNext()) {
      element = (DiagramElement) selectionIt.next();

      // get registered element plugin
      rElement = element.getRegisteredElement();
      // An element with no registered element blocks removal. An empty selection is always
      // removable.
      if (rElement == null) {
        return false;
      }

      // ask plugin
      if (!rElement.isRemovableFromContext(selection, element, destroy)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Can all the elements in the selection be deleted?
   */
  public boolean isDeletable(ShapeSet selection) {
    DiagramElement element;
    RegisteredElement rElement;
    Iterator selectionIt = selection.elements();

    // loop all selection elements
    while (selectionIt.hasNext()) {
      element = (DiagramElement) selectionIt.next();

      // get registered element plugin
      rElement = element.getRegisteredElement();
      if (rElement == null) {
        return false;
      }

      // ask plugin
      if (!rElement.isRemovableFromContext(selection, element, true) &&
          !rElement.isRemovableFromContext(selection, element, false)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Visits the 'selection' elements and separates the elements
   *    that can be removed from the context from the deleteable elements
   * which can be deleted.
   * The DiagramElements that are unDeleteable are not added to either.
   *
   * @param selection ShapeSet holding the elements to visit
   * @param removable ShapeSet that gets the removable elements added.
   * @param deletable ShapeSet that gets the deletable elements added.
   */
  public void fetchDeletable(
      final ShapeSet selection, final ShapeSet removable,
      final ShapeSet deletable) {
    DiagramElement element;
    RegisteredElement rElement;
    Iterator selectionIt = selection.elements();

    // loop all selection elements
    while (selectionIt.hasNext()) {
      element = (DiagramElement) selectionIt.next();

      // get registered element plugin
      rElement = element.getRegisteredElement();
      if (rElement == null) {
        // Stops at the first element with no registered element, so the elements after it go into
        // neither set.
        return;
      }

      // ask plugin
      if (rElement.isRemovableFromContext(selection, element, false)) {
        removable.addShape(element);
      }
      else if (rElement.isRemovableFromContext(selection, element, true)) {
        deletable.addShape(element);
      }
    }
  }

  public boolean isCutable(ShapeSet selection) {
    DiagramElement element;
    RegisteredElement rElement;
    Iterator selectionIt = selection.elements();

    // loop all selection elements
    while (selectionIt.hasNext()) {
      element = (DiagramElement) selectionIt.next();

      // get registered element plugin
      rElement = element.getRegisteredElement();
      if (rElement == null) {
        return false;
      }

      // ask plugin
      if (!rElement.isCutableFromContext(selection, element)) {
        return false;
      }
    } //loop for all elements in selection list

    // everything can be cut
    return true;
  }

  public boolean isCopyable(ShapeSet selection) {
    DiagramElement element;
    RegisteredElement rElement;
    Iterator selectionIt = selection.elements();

    // loop all selection elements
    while (selectionIt.hasNext()) {
      element = (DiagramElement) selectionIt.next();

      // get registered element plugin
      rElement = element.getRegisteredElement();
      if (rElement == null) {
        return false;
      }

      // ask plugin
      if (!rElement.isCopyableFromContext(selection, element)) {
        return false;
      }

    } //loop for all elements in selection list

    // everything can be copied
    return true;
  }

  public boolean isPasteable(DiagramElement selection) {
    // A null element counts as pasteable.
    if (selection == null) {
      return true;
    }
    // get plugin
    RegisteredElement rElement = selection.getRegisteredElement();
    if (rElement == null) {
      return false;
    }

    // ask plugin
    if (!rElement.isPasteable(selection)) {
      return false;
    }
    return true;
  }

  @Override
  public MRViewportTransform getMouseTransform() {
    return getMouseTransform(1.0f);
  }

  @Override
  public MRViewportTransform getMouseTransform(float partGrid) {
    // With grid snapping on, positions are snapped to the grid spacing times partGrid. For
    // example, a spacing of 10 with partGrid 0.5 snaps to steps of 5.
    if (getDoc().isGridSnapOn()) {
      return
          new MRViewportModulusTransform(
              getTransform(),
              getDoc().getGridSpacing() * partGrid,
              getDoc().getGridSpacing() * partGrid);
    }
    else {
      return getTransform();
    }
  }

  public boolean doDocumentClose(boolean bIsExit) {
    // Closes the editor and always returns true, whether or not the application is exiting.
    this.getDoc().getApplicationContext().closeEditor();
    return true;
  }

  /**
   * @return the action log of the current document
   */
  @Override
  public ActionLog getActionLog() {
    return m_docCurrent.getActionLog();
  }

}
