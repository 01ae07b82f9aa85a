/*
 * Lays out the nodes and edges of a diagram container with JViews graph layouts and writes the new
 * geometry back. startLayout builds an IlvGrapher mirror in doLayout, with one sub-grapher per
 * node and one polyline link per edge, runs the layout named by the CustomLayoutResult through
 * performLayout, then applyLayout copies positions back before the finished callback fires.
 * m_nodesMap, keyed by DrUID, is shared by the build and apply steps. In a partial diagram layout
 * the whole diagram enters the grapher, and the selection is expressed as grapher selection, which
 * LayoutGraphics turns into the set of graphics the layout may move.
 */
package oracle.bm.diagrammer.layout.impl.jviews;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkConnector;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvPolylineLinkImage;
import ilog.views.graphic.IlvRectangle;
import ilog.views.graphlayout.IlvGraphLayout;
import ilog.views.graphlayout.IlvGraphLayoutException;
import ilog.views.graphlayout.IlvGrapherAdapter;
import ilog.views.graphlayout.IlvLayoutGraphicFilter;
import ilog.views.graphlayout.grid.IlvGridLayout;
import ilog.views.graphlayout.hierarchical.IlvHierarchicalLayout;
import ilog.views.graphlayout.link.IlvLinkLayout;
import ilog.views.graphlayout.multiple.IlvMultipleLayout;
import ilog.views.graphlayout.topologicalmesh.IlvTopologicalMeshLayout;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.layout.GraphLayout;
import oracle.bm.diagrammer.layout.LayoutEdge;
import oracle.bm.diagrammer.layout.LayoutFinished;
import oracle.bm.diagrammer.layout.LayoutNode;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRInsets;
import oracle.diagram.framework.graphic.FakeNode;
import oracle.diagram.framework.transformer.TransformerUtil;
import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;

/**
 * Runs in one synchronous pass per instance. The maps and sets below fill up during doLayout and
 * are read by applyLayout, so a second startLayout on the same instance would start with them
 * already full.
 */
final class JViewsLayout
  implements GraphLayout
{
  private static final int GRID_MARGIN = 20 / 2;

  private static final float MIN_NODE_CORNER_OFF = 30.0f;
  private static final float MIN_END_SEG_LEN = 30.0f;

  /**
   * Maps a Long DrUID to its JViewsAdaptedNode. Node UIDs and connection-point UIDs both map to
   * the owning node, so an edge ending on a connection point still finds its node.
   */
  HashMap m_nodesMap = new HashMap();
  /**
   * Maps a connection point's Long DrUID to its JViewsAdaptedConnectionPoint. It is filled by
   * doConnectionPoints.
   */
  HashMap m_cpMap = new HashMap();
  HashMap m_addedParentMap = new HashMap();

  /**
   * Holds the edges turned into grapher links by createEdge. Only these edges get applyChanges on
   * apply.
   */
  HashSet m_processedEdgesSet = new HashSet();
  /**
   * Holds the edges with another edge as an end. They get no grapher link and are re-warped to
   * their ends after their container is laid out.
   */
  HashSet m_processedEdgesWithEdgeEndsSet = new HashSet();
  /**
   * Holds the edges whose source or destination was not found in m_nodesMap. They are rerouted on
   * apply instead of being laid out.
   */
  HashSet m_processedDisconnectedEdges = new HashSet();

  private DiagramElementContainer m_parent;
  private LayoutFinished m_finishedCallback;
  
  //Complete list of nodes on the level of diagram
  private LayoutNode[] m_allNodes;
  //Complete list of edges in the entire diagram
  private LayoutEdge[] m_allEdges;
  //Selected list of nodes whose children are selected as well
  private LayoutNode[] m_nodes;
  //Nodes which are not to be layed out in a partial layout
  private LayoutNode[] m_stillNodes;
  //Selected list of edges whose both end points are either selected OR
  //whose both end points are in the parent element and the edge is part of m_nodes[]
  private LayoutEdge[] m_edges;
  private Rectangle2D.Float m_layoutArea;
  private MRInsets m_insets;
  private Point2D.Float m_startPoint;
  private CustomLayoutResult m_clr;

  /**
   * Holds the mirror graph built by doLayout. The layout algorithms run on it, and each adapted
   * node and edge keeps a reference to its own graphic in it.
   */
  IlvGrapher m_grapher;

  JViewsLayout(DiagramElementContainer parent,
               LayoutFinished callback,
               LayoutNode[] allNodes,
               LayoutEdge[] allEdges,
               LayoutNode[] nodes, 
               LayoutEdge[] edges, 
               Rectangle2D.Float layoutArea,
               MRInsets insets, 
               Point2D.Float startPoint,
               CustomLayoutResult clr)
  {
    this.m_parent = parent;
    this.m_finishedCallback = callback;
    m_allNodes = allNodes;
    m_allEdges = allEdges;
    m_nodes = nodes;
    m_edges = edges;
    m_layoutArea = layoutArea;
    m_insets = insets;
    m_startPoint = startPoint;
    m_clr = clr;

    // Runs before any layout, so edges that end on other edges come after the edges they end on.
    reorderEdgeList(m_edges);
  }

  /**
   * Builds a new edge order in passes and stores it in m_edges; the array passed in is not
   * changed. On each pass, an edge is placed if its source is a diagram node, or if its source
   * edge is already placed and its destination is a diagram node or an already placed edge. For
   * example, given [B from edge A to node N, A from node M to node N], the first pass places A and
   * then B.
   */
  private void reorderEdgeList(LayoutEdge[] edges)
  {
    LayoutEdge[] newEdges = new LayoutEdge[edges.length];
    boolean[] placed = new boolean[edges.length];
    int newEdgeCount = 0;
    while(newEdgeCount < edges.length)
    {
      int placedBefore = newEdgeCount;
      for(int i=0; i<edges.length; ++i)
      {
         LayoutEdge layoutEdge = edges[i];
         if((alreadyExistsInList(newEdges, layoutEdge.getEdge())))
           continue;
         if(layoutEdge.getEdge().getSrcNode().isDiagramNode() ||
            (alreadyExistsInList(newEdges, layoutEdge.getEdge().getSrcNode()) &&
             (layoutEdge.getEdge().getDstNode().isDiagramNode() || alreadyExistsInList(newEdges, layoutEdge.getEdge().getDstNode()))))
         {
           placed[i] = true;
           newEdges[newEdgeCount++] = layoutEdge;
         }
      }
      // This pass placed nothing, so the edges left over have ends that can never be placed, such
      // as cycles. They are appended in input order, which ends the outer loop.
      if(newEdgeCount == placedBefore)
      {
        for(int i=0; i<edges.length; ++i)
          if(!placed[i])
            newEdges[newEdgeCount++] = edges[i];
      }
    }
    m_edges = newEdges;
  }

  /**
   * Compares element to the edge of each non-null entry. The entries past the filled part of the
   * new array are still null, so they are skipped.
   */
  private boolean alreadyExistsInList(LayoutEdge[] edges, EdgeTargetElement element) 
  {
    for(int i=0; i<edges.length; ++i)
    {
      LayoutEdge layoutEdge = edges[i];
      if(layoutEdge != null && layoutEdge.getEdge() != null && layoutEdge.getEdge().equals(element))
        return true;
    }
    return false;
  }

  /**
   * Builds the mirror, lays it out and writes the result back, all on the calling thread. The
   * callback runs only after applyLayout has returned.
   */
  public void startLayout()
  {
    doLayout();
    applyLayout();
    m_finishedCallback.finished();    
  }

  public void stopLayout()
  {
  }

  /**
   * Reduces to: the parent is the diagram itself and fewer nodes were passed than it has. In that
   * case it fills m_stillNodes with every node of m_allNodes not matched in m_nodes by getNode
   * equality. A non-null m_stillNodes is what later code reads as "partial layout".
   */
  private boolean isPartialLayout()
  {
    if(m_parent.isDiagram() &&
       (!m_parent.isDiagram() || (m_allNodes.length != m_nodes.length)))
    {
      int n = (m_allNodes.length - m_nodes.length);
      int count = 0;
      // The array is sized by the difference in counts. This assumes each selected node is one of
      // m_allNodes.
      m_stillNodes = new JViewsAdaptedNode[n];
      
      outer:
      for(LayoutNode ln : m_allNodes)
      {
        for(LayoutNode selNode : m_nodes)
        {
          if(selNode.getNode().equals(ln.getNode()))
            continue outer;
        }
        m_stillNodes[count++] = ln;
      }
      return true;
    }
    else
    {
      return false;
    }
  }

  private void doLayout()
  {
    // Creates a fresh mirror on every call, with nothing carried over from an earlier grapher.
    m_grapher = new IlvGrapher();

    // A partial layout still puts every node and edge of the diagram into the grapher. From here
    // on the selection no longer limits m_nodes or m_edges; its nodes are selected in the grapher.
    LayoutNode[] selected = m_nodes;
    if(isPartialLayout())
    {
      m_nodes = m_allNodes;
      m_edges = m_allEdges;
    }
    
    int processed = 0;
    processed = traverseAndCreateNodes(m_parent, m_grapher, processed);
    // Nodes whose parent is not m_parent were not created by the first pass. Each one still
    // missing from the map is handled as an orphan.
    if(processed < m_nodes.length)
    {
      for(int i=0; i<m_nodes.length; ++i)
      {
        JViewsAdaptedNode layoutNode = (JViewsAdaptedNode)m_nodes[i];
        if(m_nodesMap.containsValue(layoutNode) == false)
          addAndTraverseParent(layoutNode, m_grapher);
      }
    }
    // Runs only in a partial layout. It selects each originally chosen node's sub-grapher without
    // redraw, which is how LayoutGraphics later learns which nodes may move.
    for(int i=0; m_stillNodes != null && i<selected.length; ++i)
      m_grapher.setSelected(((JViewsAdaptedNode)m_nodesMap.get(new Long(selected[i].getNode().getDrUID()))).getJViewsNode(), true, false);
    //All nodes are created at this point.
    //Create links now.
    for(int j=0; j<m_edges.length; ++j)
    {
      // Edges whose ends are other edges get no link, because a link needs two node graphics.
      if(m_edges[j].getEdge().hasEdgeAsEnd())
      {
        m_processedEdgesWithEdgeEndsSet.add(m_edges[j]);
      }
      else
      {
        JViewsAdaptedEdge edge = (JViewsAdaptedEdge)m_edges[j];
        EdgeTargetElement srcEnd = edge.getEdge().getSrcNode();
        Long srcDrUID = new Long(srcEnd.getDrUID());
        JViewsAdaptedNode srcNode = (JViewsAdaptedNode) m_nodesMap.get(srcDrUID);
        
        EdgeTargetElement destEnd = edge.getEdge().getDstNode();
        Long destDrUID = new Long(destEnd.getDrUID());
        JViewsAdaptedNode destNode = (JViewsAdaptedNode) m_nodesMap.get(destDrUID);
        
        // Both ends must be known, through a node or one of its connection points. Otherwise the
        // edge is kept aside and rerouted after the nodes move.
        if(srcNode != null && destNode != null)
          createEdge((JViewsAdaptedEdge)m_edges[j], srcNode, destNode);        
        else
          m_processedDisconnectedEdges.add(m_edges[j]);
      }
    }
    // Flow directions: 8 top to bottom, 4 bottom to top, 2 left to right, 1 right to left
    if ("hierarchical_ttb".equals(m_clr.getDiagramLayoutType()))
      handleHierLayout(m_grapher, null, 8);
    else if ("hierarchical_btt".equals(m_clr.getDiagramLayoutType()))
      handleHierLayout(m_grapher, null, 4);
    else if ("hierarchical_ltr".equals(m_clr.getDiagramLayoutType()))
      handleHierLayout(m_grapher, null, 2);
    else if ("hierarchical_rtl".equals(m_clr.getDiagramLayoutType()))
      handleHierLayout(m_grapher, null, 1);
    else if ("symmetric".equals(m_clr.getDiagramLayoutType()))
      layoutSymm(m_grapher, null);
    else if ("grid".equals(m_clr.getDiagramLayoutType()))
      layoutGrid(m_grapher, null);
  }

  /**
   * Returns at once if an equal edge was already linked. This guards against the same edge being
   * listed twice.
   */
  private void createEdge(JViewsAdaptedEdge edge, JViewsAdaptedNode srcNode, JViewsAdaptedNode destNode)
  {
    for(Object adaptedEdge:m_processedEdgesSet)
    {
      if(((JViewsAdaptedEdge)adaptedEdge).getEdge().equals(edge.getEdge()) == true)
      {
        return;
      }
    }
    // Copies the current path into the link as its intermediate points, so the layout starts from
    // the existing route.
    List pathPoints = edge.getEdge().getPathRef().getPoints();
    IlvPoint[] pointsArr = new IlvPoint[pathPoints.size()];
    int i = 0;
    for(Object point:pathPoints)
    {
      Point2D.Float fPoint = (Point2D.Float)point;
      pointsArr[i++] = new IlvPoint(fPoint.x, fPoint.y);
    }
    IlvPolylineLinkImage polyEdge = new IlvPolylineLinkImage(srcNode.getJViewsNode(), destNode.getJViewsNode(), true, pointsArr);
    m_grapher.addLink(polyEdge, true);
    edge.setJViewsEdge(polyEdge);
    m_processedEdgesSet.add(edge);
  }

  /**
   * Registers each connection point of the node under its own DrUID in m_cpMap, and maps the same
   * UID to the owning node in m_nodesMap.
   */
  private void doConnectionPoints(JViewsAdaptedNode layoutNode, IlvGraphic tsNode) 
  {
    Rectangle2D.Float nodeRect = layoutNode.getRect();
    IlvLinkConnector tsc = null;
    
    Iterator lcpi = layoutNode.getConnectionPoints().iterator();

    while (lcpi.hasNext())
    {
      JViewsAdaptedConnectionPoint lcp = (JViewsAdaptedConnectionPoint)lcpi.next();
      Rectangle2D.Float cpRect = lcp.getRect();

      Point2D.Float center = new Point2D.Float(cpRect.x + (cpRect.width / 2), 
                                        cpRect.y + (cpRect.height / 2));

      Long cpDrUID = new Long(lcp.getConnectionPoint().getDrUID());
      m_cpMap.put(cpDrUID, lcp);
      m_nodesMap.put(cpDrUID, layoutNode);
    }
  }

  /**
   * Adds an empty sub-grapher to graph as a node, then puts in it a rectangle at the node's
   * current bounds, which gives the sub-grapher its size and position for the layout. Returns
   * processed plus one.
   */
  private int createNode(IlvGrapher graph, JViewsAdaptedNode layoutNode, int processed)
  {
    IlvGrapher newNode = new IlvGrapher();
    graph.addNode(newNode, false);
    
    Rectangle2D.Float rect = layoutNode.getRect();
    IlvRectangle spaceHolder = new IlvRectangle(new IlvRect(rect.x, rect.y, rect.width, rect.height));
    newNode.addObject(spaceHolder, false);
    
    layoutNode.setJViewsNode(newNode);
    m_nodesMap.put(new Long(layoutNode.getNode().getDrUID()), layoutNode);
    
    doConnectionPoints(layoutNode, newNode);
    processed++;
    return processed;
  }

  /**
   * Creates a grapher node for each node of m_nodes whose parent element equals parent. It returns
   * the running count, which doLayout compares with the node total to find orphans.
   */
  private int traverseAndCreateNodes(DiagramElementContainer parent, IlvGrapher graph, int processed)
  {
    for(int i=0; i<m_nodes.length; ++i)
    {
      if(m_nodes[i].getNode().getParentDiagramElement().equals(parent))
      {
        JViewsAdaptedNode layoutNode = (JViewsAdaptedNode)m_nodes[i];
        processed = createNode(graph, layoutNode, processed);    
      }
    }
    return processed;
  }

  /**
   * Marks the node as an orphan and gives it a grapher of its own, sized to its rectangle, but
   * never adds that grapher to graph. It then walks up to the parent diagram node, wrapping it in
   * a new JViewsAdaptedNode, until it reaches a parent already in m_nodesMap or one that is not a
   * diagram node.
   */
  private void addAndTraverseParent(JViewsAdaptedNode layoutNode, IlvGrapher graph)
  {
    if(m_nodesMap.containsValue(layoutNode) == false)
    {
      layoutNode.setIsOrphanNode(true);      
      IlvGraphic newNode = new IlvGrapher();
      
      Rectangle2D.Float rect = layoutNode.getRect();
      newNode.boundingBox().setRect(rect);
      layoutNode.setJViewsNode(newNode);
      m_nodesMap.put(new Long(layoutNode.getNode().getDrUID()), layoutNode);
      
      doConnectionPoints(layoutNode, newNode);

      if(!isProcessed(layoutNode.getNode().getParentDiagramElement()))
      {
        if(layoutNode.getNode().getParentDiagramElement().isDiagramNode())
        {
          JViewsAdaptedNode parentNode = new JViewsAdaptedNode((BaseDiagramNode)layoutNode.getNode().getParentDiagramElement());
          addAndTraverseParent(parentNode, graph);
        }
      }
    }
  }

  //Check if the layoutNode is already processed
  private boolean isProcessed(DiagramElement parent)
  {
    // Scans all map values linearly. A parent that is not a diagram node, such as the diagram,
    // never counts as processed, so the upward walk stops there.
    if(parent.isDiagramNode())
    {
      for(Iterator processedIt = m_nodesMap.values().iterator(); processedIt.hasNext();)
      {
        LayoutNode node = (LayoutNode)processedIt.next();
        if(node.getNode().equals(parent))
        {
          return true;
        }
      }
    }
    return false;
  }

  void applyLayout() 
  {
    // Walks the container tree first. Orphans are then handled apart, because their parents may
    // not be among the nodes walked.
    traverseAndApplyNodeChanges(m_parent);

    //Apply changes to orphan nodes
    for(int i=0; i<m_nodes.length; ++i)
    {
      JViewsAdaptedNode layoutNode = (JViewsAdaptedNode)m_nodes[i];
      if((layoutNode.getJViewsNode() != null) && layoutNode.getIsOrphanNode())
      {
          layoutNode.applyChanges();
      }
    }
  }

  /**
   * Writes back the laid-out nodes and edges of one container, recursing into children that were
   * also laid out. It then shifts them so their combined extent is centred in the container's
   * inset area, and reroutes edges whose ends have moved.
   */
  private void traverseAndApplyNodeChanges(DiagramElementContainer parent)
  {
    Rectangle2D.Float containerArea = parent.getExtent(new Rectangle2D.Float());
    MRGeomUtils.inset(containerArea, parent.getContainerInsets(new MRInsets()));

    ShapeSet childShapes = new BaseShapeSet();
    
    for(int i=0; i<m_nodes.length; ++i)
    {
      if(m_nodes[i].getNode().getParentDiagramElement().equals(parent))
      {
        JViewsAdaptedNode layoutNode = (JViewsAdaptedNode)m_nodes[i];
        layoutNode.applyChanges();
        if(layoutNode.hasChildrenInList(m_nodes))
          traverseAndApplyNodeChanges(layoutNode.getNode());
        childShapes.addShape(layoutNode.getNode());
      }
    }
      
    Iterator processedEdgeIT = m_processedEdgesSet.iterator();
    while(processedEdgeIT.hasNext())
    {
      JViewsAdaptedEdge layoutEdge = (JViewsAdaptedEdge)processedEdgeIT.next();
      if(layoutEdge.getEdge().getParentDiagramElement() != null &&
         layoutEdge.getEdge().getParentDiagramElement().equals(parent))
      {
        layoutEdge.applyChanges();
        childShapes.addShape(layoutEdge.getEdge());
      }
    }

    processedEdgeIT = m_processedDisconnectedEdges.iterator();
    Rectangle2D.Float childShapeRect = childShapes.getExtent(new Rectangle2D.Float());
    // Centres the children in the container area. With area x=10, width 200 and child extent x=50,
    // width 100: dx = (10-50) + (200-100)/2 = 10, so the children span 60 to 160 and share the
    // area's centre of 110.
    MRDimension childOffset = new MRDimension((containerArea.x - childShapeRect.x) + ((containerArea.width - childShapeRect.width) / 2),
                                              (containerArea.y - childShapeRect.y) + ((containerArea.height - childShapeRect.height) / 2));

    // Only the nodes and processed edges in childShapes are shifted. Disconnected and edge-ended
    // edges are re-warped afterwards so they follow their moved ends.
    // A partial layout of the diagram leaves the nodes it did not lay out where they are.
    if(m_stillNodes == null || parent != m_parent)
      childShapes.adjustOffsets(childOffset.width, childOffset.height);
    childShapes.invalidateLayout();
    
    //Edges whose ends were not found among the created nodes are rerouted to their ends
    while(processedEdgeIT.hasNext())
    {
      JViewsAdaptedEdge layoutEdge = (JViewsAdaptedEdge)processedEdgeIT.next();
      // An edge is rerouted here if it, or either of its ends, belongs to this container, so an
      // edge crossing containers is handled by each matching level.
      if(layoutEdge.getEdge().getParentDiagramElement().equals(parent) || layoutEdge.getEdge().getSrcNode().getParentDiagramElement().equals(parent) || layoutEdge.getEdge().getDstNode().getParentDiagramElement().equals(parent)  )
      {
        layoutEdge.getEdge().warpEnd(true, layoutEdge.getEdge().getSrcNode(),null);
        layoutEdge.getEdge().warpEnd(false, layoutEdge.getEdge().getDstNode(),null);
        layoutEdge.getEdge().straightenLine(null, true);
      }
    }
    //Apply edge ends to edges that have other edges as their ends.
    processedEdgeIT = m_processedEdgesWithEdgeEndsSet.iterator();
    while(processedEdgeIT.hasNext())
    {
      JViewsAdaptedEdge layoutEdge = (JViewsAdaptedEdge)processedEdgeIT.next();
      if(layoutEdge.getEdge().getParentDiagramElement().equals(parent))
      {
        layoutEdge.getEdge().warpEnd(true, layoutEdge.getEdge().getSrcNode(),null);
        layoutEdge.getEdge().warpEnd(false, layoutEdge.getEdge().getDstNode(),null);
        layoutEdge.getEdge().straightenLine(null, true);
      }
    }
  }

  /**
   * Builds the link router shared by every layout type. It keeps bends at least
   * MIN_NODE_CORNER_OFF from node corners and routes links that cross sub-graphers. Each caller
   * sets the combined inter-graph mode afterwards.
   */
  private IlvLinkLayout createLinkLayout()
  {
    IlvLinkLayout linkLayout = new IlvLinkLayout();
    linkLayout.setGlobalLinkStyle(2);
    linkLayout.setLayoutMode(1);
    linkLayout.setMinNodeCornerOffset(MIN_NODE_CORNER_OFF);
    linkLayout.setInterGraphLinksMode(true);
    return linkLayout;
  }

  private LayoutGraphics getLayoutGraphics(IlvGrapher grapher, Collection<IlvGraphic> graphics, 
                                           boolean allowWholeDiagramCollection)
  {
    return new LayoutGraphics(grapher, graphics, allowWholeDiagramCollection);
  }

  /**
   * direction comes from the codes listed in doLayout. A layout failure is reported in a dialog
   * and not rethrown, so startLayout still applies and finishes.
   */
  private void handleHierLayout(IlvGrapher grapher,
                                Collection<IlvGraphic> graphics,
                                int direction)
  {
    try {
      IlvHierarchicalLayout hlayout = new IlvHierarchicalLayout();
      hlayout.setFlowDirection(direction);
      hlayout.setGlobalLinkStyle(2);
      hlayout.setPolylineLinkOverlapReductionEnabled(true);
      hlayout.setMinStartSegmentLength(MIN_END_SEG_LEN);
      hlayout.setMinEndSegmentLength(MIN_END_SEG_LEN);
      
      hlayout.setLevelJustification(4);
      hlayout.setIntergraphConnectivityMode(true);

      IlvLinkLayout linkLayout = createLinkLayout();
      linkLayout.setCombinedInterGraphLinksMode(false);
      // Runs the hierarchical node placement first and then routes links with the separate link
      // layout.
      IlvMultipleLayout mulLayout = new IlvMultipleLayout(hlayout, linkLayout, null);

      performLayout(mulLayout, grapher, graphics);

    } catch (IlvGraphLayoutException e) {
      displayLayoutErrorMsg("HierarchicalLayout.text", e.getLocalizedMessage());
    }
  }

  /**
   * Does layout using the passed IlvGraphLayout object
   * @param layout graph layout.
   * @param grapher the grapher that represents the diagram being layedout.
   * @param graphics Collection of the Graphic objects to be layedout; if null or empty the
   *                 selection or the whole diagram is used.
   * @throws ilog.views.graphlayout.IlvGraphLayoutException
   */
  private void performLayout(IlvGraphLayout layout, IlvGrapher grapher, Collection<IlvGraphic> graphics)
      throws IlvGraphLayoutException
  {
    // Passes false, so a layout with nothing selected yields a null collection and the filters
    // below rely only on wholeDiagram. When not the whole diagram, the collection is always
    // non-null.
    LayoutGraphics lg = getLayoutGraphics(grapher, graphics, false);
    boolean wholeDiagram = lg.isWholeDiagram();
    // If a single expanded sub-grapher is selected, the layout runs inside that sub-grapher
    // instead of on the whole grapher.
    IlvGrapher selGrapher = lg.isSingleExpandedGrapher() ? lg.getSingleExpandedGrapher() : grapher;
    final Collection<IlvGraphic> layoutGraphics = lg.getLayoutGraphics();

    try {
      // Batches redraws while the layout moves graphics. The outer finally restores both settings
      // even if a layout throws.
      grapher.initReDraws();
      grapher.setContentsAdjusting(true);

      IlvGrapherAdapter graphAdapter1 = new IlvGrapherAdapter(selGrapher);
      // Rejects FakeNodes and any link touching one. Otherwise it accepts everything on a
      // whole-diagram layout. Else it accepts only non-link graphics in the collection, and links
      // whose two ends are both in it.
      graphAdapter1.setFilter(new IlvLayoutGraphicFilter() {
        @Override
        public boolean accept(IlvGraphic nodeOrLink)
        {
          if (nodeOrLink instanceof FakeNode) {
            return false;
          } else if (nodeOrLink instanceof IlvLinkImage) {
            IlvLinkImage link = (IlvLinkImage)nodeOrLink;
            IlvGraphic from = link.getFrom();
            IlvGraphic to = link.getTo();
            if (from instanceof FakeNode || to instanceof FakeNode) {
              return false;
            }
            if (wholeDiagram) {
              return true;
            } else if (layoutGraphics.contains(to) && layoutGraphics.contains(from)) {
              return true;
            }
          } else if (!wholeDiagram && layoutGraphics.contains(nodeOrLink)) {
            return true;
          }
          if (wholeDiagram) {
            return true;
          }
          return false;
        }
      });

      layout.attach(graphAdapter1);
      try {
        layout.performLayout(true, true, true);
      } finally {
        // Detaches before disposing even when performLayout throws, so the adapter never outlives
        // its layout.
        layout.detach();
        graphAdapter1.dispose();
      }

      // Adjust orphaned children with a combined link layout:
      if (!wholeDiagram) {
        IlvLinkLayout orphanedLinkLayout = createLinkLayout();
        orphanedLinkLayout.setCombinedInterGraphLinksMode(true);

        IlvGrapherAdapter graphAdapter2 = new IlvGrapherAdapter(selGrapher);
        graphAdapter2.setFilter(new IlvLayoutGraphicFilter() {
          @Override
          public boolean accept(IlvGraphic nodeOrLink)
          {
            if (nodeOrLink instanceof IlvLinkImage) {
              IlvLinkImage link = (IlvLinkImage)nodeOrLink;
              IlvGraphic from = link.getFrom();
              IlvGraphic to = link.getTo();
              if (from instanceof FakeNode || to instanceof FakeNode) {
                return false;
              }
              boolean containsFrom = layoutGraphics.contains(from);
              boolean containsTo = layoutGraphics.contains(to);
              if (containsFrom ^ containsTo) {
                // Accept links between a selected graphic and an unselected one.
                // The IlvLinkLayout will connect the two children.
                return true;
              }
            }
            return false;
          }
        });
        orphanedLinkLayout.attach(graphAdapter2);
        try {
          orphanedLinkLayout.performLayout(true, true, true);
        } finally {
          orphanedLinkLayout.detach();
          graphAdapter2.dispose();
        }
      }

      // Marks the area of the whole grapher for redraw once both passes are done.
      grapher.invalidateRegion(grapher.computeBBox(TransformerUtil.IDENTITY_TRANSFORMER));
    } finally {
      grapher.setContentsAdjusting(false);
      grapher.reDrawViews();
    }
  }

  /**
   * Places nodes with the topological mesh layout and routes links with createLinkLayout's
   * settings, without changing the combined mode. Errors go to the dialog, as in handleHierLayout.
   */
  public void layoutSymm(IlvGrapher grapher, Collection<IlvGraphic> graphics)
  {
    try {
      IlvTopologicalMeshLayout symmLayout = new IlvTopologicalMeshLayout();
      symmLayout.setNodesPlacementAlgorithm(3);
      symmLayout.setLinkStyle(0);

      IlvMultipleLayout mulLayout = new IlvMultipleLayout(symmLayout, createLinkLayout(), null);

      performLayout(mulLayout, grapher, graphics);
    } catch (IlvGraphLayoutException e) {
      displayLayoutErrorMsg("SymmetricLayout.text", e.getLocalizedMessage());
    }
  }

  /**
   * Puts nodes on a grid with margins of 0.5 and grid offsets of 1.0, then routes links with the
   * combined inter-graph mode on. Errors go to the dialog.
   */
  public void layoutGrid(IlvGrapher grapher, Collection<IlvGraphic> graphics)
  {
    try {
      IlvGridLayout gridLayout = new IlvGridLayout();
      gridLayout.setLayoutMode(2);

      float layoutDistance = 1.0f;
      float spacing = 1.0f;
      float margin = 0.5f;
      gridLayout.setBottomMargin(margin);
      gridLayout.setRightMargin(margin);
      gridLayout.setLeftMargin(margin);
      gridLayout.setTopMargin(margin);
      gridLayout.setVerticalGridOffset(spacing);
      gridLayout.setHorizontalGridOffset(spacing);

      gridLayout.setGlobalVerticalAlignment(3);
      gridLayout.setGlobalHorizontalAlignment(0);

      IlvLinkLayout linkLayout = createLinkLayout();
      linkLayout.setCombinedInterGraphLinksMode(true);

      IlvMultipleLayout mulLayout = new IlvMultipleLayout(gridLayout, linkLayout, null);
      performLayout(mulLayout, grapher, graphics);
    } catch (IlvGraphLayoutException e) {
      displayLayoutErrorMsg("GridLayout.text", e.getLocalizedMessage());
    }
  }

  /**
   * layoutTypersrcStr is the resource key identifying the type of the layout which failed.
   */
  private void displayLayoutErrorMsg(final String layoutTypersrcStr, final String exceptionMsg)
  {
    // Queues the dialog on the Swing event thread, since the layout may not run there. The caller
    // returns before the message is shown.
    SwingUtilities.invokeLater(new Runnable() {
      public void run()
      {
        ResourceBundle bundle = BundleLoader.getBundle("oracle.bm.diagrammer.layout.res.layoutResource",
                                                                      this.getClass().getClassLoader());
        String mainMsgFmt = bundle.getString("LayoutError.text");
        String layoutTypeStr = bundle.getString(layoutTypersrcStr);
        // Formats the LayoutError.text pattern with two arguments: the localized layout name, then
        // the exception text.
        String msg =
          MessageFormat.format(mainMsgFmt, layoutTypeStr, exceptionMsg);
        String title = bundle.getString("LayoutError.title");

        MessageDialog.error(Ide.getMainWindow(), msg, title, null);
      }
    });
  }

  /**
   * Resolves which graphics a layout may touch. An explicit non-empty collection is used as given.
   * Otherwise the grapher's selection is used, or, when nothing is selected, the whole diagram.
   */
  private static class LayoutGraphics
  {
    private boolean _wholeDiagram = false;
    private IlvGrapher _singleExpandedGrapher = null;
    private Collection<IlvGraphic> _layoutGraphics;

    public LayoutGraphics(IlvGrapher grapher, Collection<IlvGraphic> graphics, boolean allowWholeDiagramCollection)
    {
      if ((graphics == null) || graphics.isEmpty()) {
        // Counts selected objects at every nesting level; a count of zero means a whole-diagram
        // layout.
        int sel = grapher.getSelectedObjectsCount(true);
        if (sel == 0) {
          // whole diagram
          _wholeDiagram = true;
          if (allowWholeDiagramCollection) {
            graphics = new ArrayList<IlvGraphic>(1);
            graphics.add(grapher);
          }
        } else {
          graphics = new ArrayList<IlvGraphic>(sel);
          for (IlvGraphicEnumeration e = grapher.getSelectedObjects(true); e.hasMoreElements(); ) {
            IlvGraphic g = e.nextElement();
            if (!(g instanceof FakeNode)) {
              graphics.add(g);
            }
            // A lone selection that is an expanded grapher becomes the layout's target graph. A
            // collapsed one is treated as a single node.
            if (sel == 1) {
              if (g instanceof IlvGrapher && !((IlvGrapher)g).isCollapsed()) {
                _singleExpandedGrapher = (IlvGrapher)g;
              }
            }
          }
        }
      }
      // A whole-diagram result without permission to collect leaves the set null; callers must
      // test isWholeDiagram first.
      if (_wholeDiagram && !allowWholeDiagramCollection) {
        _layoutGraphics = null;
      } else {
        // Estimates the final size as the graphics plus each manager's cardinal, then sizes the
        // set by size/0.75 so it does not need to grow as it fills.
        int size = graphics.size();
        for (IlvGraphic g : graphics) {
          if (g instanceof IlvManager) {
            size += ((IlvManager)g).getCardinal(true);
          }
        }

        // We put the graphics in a LinkedHashSet because the performances of "contains"
        // in the collection may be O(n)
        Set<IlvGraphic> tmp = new LinkedHashSet<IlvGraphic>((int)(size / 0.75f));
        for (IlvGraphic g : graphics) {
          if (g instanceof FakeNode) {
            continue;
          }
          // The top grapher and the target sub-grapher are left out of the set, since the layout
          // runs inside them, but their non-fake children are still added below.
          if (g != grapher && g != _singleExpandedGrapher) {
            tmp.add(g);
          }
          if (g instanceof IlvManager) {
            for (IlvGraphicEnumeration e = ((IlvManager)g).getObjects(true); e.hasMoreElements(); ) {
              IlvGraphic child = e.nextElement();
              if (child instanceof FakeNode) {
                continue;
              }
              tmp.add(child);
            }
          }
        }
        _layoutGraphics = tmp;
      }
    }

    public boolean isSingleExpandedGrapher()
    {
      return _singleExpandedGrapher != null;
    }

    public IlvGrapher getSingleExpandedGrapher()
    {
      return _singleExpandedGrapher;
    }

    public Collection<IlvGraphic> getLayoutGraphics()
    {
      return _layoutGraphics;
    }

    public boolean isWholeDiagram()
    {
      return _wholeDiagram;
    }
  }
}
