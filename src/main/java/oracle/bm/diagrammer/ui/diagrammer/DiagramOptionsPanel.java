package oracle.bm.diagrammer.ui.diagrammer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.PreferenceBridge;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.ui.shape.MultiEdgeDisplayOptionsPanel;
import oracle.bm.diagrammer.ui.shape.MultiNodeDisplayOptionsPanel;
import oracle.bm.diagrammer.ui.shape.MultiShapeContentHandler;

/**
 * This class displays diagram options pages
 */
public class DiagramOptionsPanel extends BaseDiagramOptionsPanel
{

  /**
   * construct panel with default diagram panel displayed first
   * @param pb the preference bridge for this registered diagram
   */
  public DiagramOptionsPanel(PreferenceBridge pb)
  {
    // The diagram type serves as the namespace of the diagram tab, which is flagged as the initial
    // selection so it is shown first.
    this(pb, new DiagrammerOptionsPanel.PanelContentHandler(pb.getRegisteredDiagram().getType(), PanelConstants.s_NLS_DIAGRAM,
                                                            true));
  }

  /**
   * constructor
   * @param pb the preference bridge for this registered diagram
   * @param diagramContentHandler the panel content handler for the diagram options panel
   */
  public DiagramOptionsPanel(PreferenceBridge pb, PanelContentHandler diagramContentHandler)
  {
    this(_createContentHandlers(pb, diagramContentHandler));
  }

  /**
   * constructor
   * @param diagramContentHandler the panel content handler for the diagram options panel
   * @param shapeContentHandlers an array of content handlers for each non-diagram options panel
   */
  public DiagramOptionsPanel(PanelContentHandler[] shapeContentHandlers, PanelContentHandler diagramContentHandler)
  {
    // The diagram handler, if any, goes first, followed by the shape handlers in their given
    // order.
    this(_mergeArray(diagramContentHandler, shapeContentHandlers));
  }

  /**
   * construct panel with just the provided content handlers being displayed
   * The array of handlers should not include content for the diagram options
   * as no null check is done.  The constructor taking the diagram content handler
   * as is first choice.
   * @param shapeContentHandlers an array of content handlers to display
   */
  public DiagramOptionsPanel(PanelContentHandler[] shapeContentHandlers)
  {
    super(shapeContentHandlers);
    setName("DiagrammerOptionsPanel");
  }

  protected static PanelContentHandler[] _mergeArray(PanelContentHandler diagramHandler,
                                                     PanelContentHandler[] shapeHandlers)
  {
    // Example: a diagram handler with 3 shape handlers gives size 4, with the shapes copied to
    // slots 1 to 3. A null diagram handler copies the shapes unchanged.
    int size = diagramHandler != null ? 1 + shapeHandlers.length : shapeHandlers.length;
    PanelContentHandler[] merged = new PanelContentHandler[size];
    if (diagramHandler != null)
    {
      merged[0] = diagramHandler;
    }
    System.arraycopy(shapeHandlers, 0, merged, diagramHandler != null ? 1 : 0, shapeHandlers.length);
    return merged;
  }

  protected static PanelContentHandler[] _createContentHandlers(PreferenceBridge pb,
                                                                PanelContentHandler diagramContentHandler)
  {
    if (pb == null)
    {
      throw new IllegalArgumentException("Preference bridge must not be null");
    }
    // take care of null pcHandler later --- add if not null
    boolean hasDiagramHandler = diagramContentHandler != null;

    List shapeHandlers = new ArrayList(64);
    List allNodes = new ArrayList(32);
    List allEdges = new ArrayList(32);
    RegisteredDiagram rd = pb.getRegisteredDiagram();
    Iterator it = pb.getRegisteredShapeTypes();
    while (it.hasNext())
    {
      String type = it.next().toString();
      RegisteredShape rs = pb.getRegisteredShape(type);
      // A shape's own UI is used when it is a PanelContentHandler. Otherwise a tabbed handler is
      // built with only a color and font tab, using the shape type as its namespace.
      Object ui = rs.getPreferencesUI(rd, "", type);
      PanelContentHandler handler = null;
      if (ui instanceof PanelContentHandler)
      {
        handler = (PanelContentHandler)ui;
      }
      else
      {
        handler =
            new TabbedPanelContentHandler(type, rs.getPresentationName(), new PanelContentHandler[] { new ColorFontOptionsContentHandler() },
         
                                          false);
      }
      shapeHandlers.add(handler);
      // A shape that is neither node nor edge still gets its own tab but joins neither aggregate
      // tab.
      if (rs.isRegisteredNode())
      {
        allNodes.add(handler);
      }
      else if (rs.isRegisteredEdge())
      {
        allEdges.add(handler);
      }
    }
    boolean hasNodes = !allNodes.isEmpty();
    boolean hasEdges = !allEdges.isEmpty();
    // Example: a diagram handler, 3 node shapes and 2 edge shapes give 5 + 1 + 1 + 1 = 8 slots.
    int size =
        (shapeHandlers.size() + (hasDiagramHandler ? 1 : 0) + (hasNodes ? 1 : 0) + (hasEdges ? 1 : 0));
    PanelContentHandler[] handlers = new PanelContentHandler[size];
    // The order is the diagram tab, the all-nodes tab, the all-edges tab, then each shape in
    // iteration order.
    int wrIndex = 0;
    if (hasDiagramHandler)
    {
      handlers[wrIndex++] = diagramContentHandler;
    }
    if (hasNodes)
    {
      // The aggregate tab receives every individual node handler in addition to its own general
      // and color/font tabs.
      handlers[wrIndex++] =
          new MultiShapeContentHandler(PanelConstants.s_NLS_ALL_NODES, new PanelContentHandler[] { new MultiNodeDisplayOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                                                                                                   new ColorFontOptionsContentHandler() },
                                       false, (PanelContentHandler[])allNodes.toArray(new PanelContentHandler[allNodes.size()]));
    }
    if (hasEdges)
    {
      handlers[wrIndex++] =
          new MultiShapeContentHandler(PanelConstants.s_NLS_ALL_EDGES, new PanelContentHandler[] { new MultiEdgeDisplayOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                                                                                                   new ColorFontOptionsContentHandler() },
                                       false, (PanelContentHandler[])allEdges.toArray(new PanelContentHandler[allEdges.size()]));
    }
    int isize = shapeHandlers.size();
    for (int i = 0; i < isize; i++)
    {
      handlers[wrIndex++] = (PanelContentHandler)shapeHandlers.get(i);
    }
    return handlers;
  }

}
