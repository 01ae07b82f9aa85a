/*
 * Builds classes and generalizations in a fresh modeler project, draws them on a class diagram and
 * runs the diagram's auto layout on them. The first test first piles every node onto the origin
 * and then runs each layout type in turn; after each run, no two node extents may intersect. The
 * second test lays out only two of three nodes with the grid layout and checks that the node left
 * out keeps its position.
 */
package oracle.bm.diagrammer.layout.impl.jviews;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.addinUtil.ModelerTestProject;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;

import org.junit.jupiter.api.Test;

/**
 * Lays out a class diagram of six classes and four generalizations with each of the diagram
 * layouts, through the diagram's layout entry point as the layout toolbar does.
 */
public class JViewsLayoutTest
{
  /**
   * Collects only the node shapes from the diagram's content map, skipping edges and any other
   * element. The order is whatever the content map's shape iterator yields.
   */
  private static List<DiagramNode> nodes(Diagram diagram)
  {
    List<DiagramNode> nodes = new ArrayList<>();
    for (Iterator it = diagram.getContentMap().shapes(); it.hasNext();)
    {
      DiagramElement e = (DiagramElement) it.next();
      if (e.isDiagramNode())
      {
        nodes.add((DiagramNode) e);
      }
    }
    return nodes;
  }

  @Test
  public void layoutsLeaveNoNodesOverlapping() throws Exception
  {
    IModelerProjectContext context = ModelerTestProject.open();
    DataElement[] c = ModelerTestProject.createClasses(context, "zoo", "Animal", "Bird", "Fish", "Eagle", "Shark", "Cage");
    IProjectCache cache = context.getCache();
    cache.getTransactionManager().openTransaction();
    // Each pair is a subtype index followed by a supertype index into c. For example { 3, 1 }
    // makes Eagle a subtype of Bird; Cage takes part in no pair.
    for (int[] g : new int[][] { { 1, 0 }, { 2, 0 }, { 3, 1 }, { 4, 2 } })
    {
      DataElement gen = cache.createDataElement(MMClassifierGeneralization.ME$, null);
      gen.setProperty(MMClassifierGeneralization.SUBTYPE_REFERENCE, c[g[0]].getId());
      gen.setProperty(MMClassifierGeneralization.SUPERTYPE_REFERENCE, c[g[1]].getId());
    }
    cache.getTransactionManager().closeTransaction();
    Diagram diagram = ModelerTestProject.createClassDiagram(context, "zoo/Zoo", c);
    assertEquals(6, nodes(diagram).size());
    // Ten shapes in all: the six class nodes plus one edge for each of the four generalizations.
    assertEquals(10, diagram.getContentMap().size());

    for (String type : new String[] { "hierarchical_ttb", "hierarchical_btt", "hierarchical_ltr",
                                      "hierarchical_rtl", "symmetric", "grid" })
    {
      // all nodes on one spot first
      for (DiagramNode node : nodes(diagram))
      {
        // Every node is moved to the origin but keeps its size. Each layout type therefore starts
        // from nodes that all overlap, and it cannot pass just because the previous layout had
        // already spread them out.
        Rectangle2D.Float r = node.getExtent(new Rectangle2D.Float());
        node.setExtent(new Rectangle2D.Float(0, 0, r.width, r.height));
      }
      CustomLayoutResult options = new CustomLayoutResult();
      options.setDiagramLayoutType(type);
      // The same type is set for the diagram level and for containers.
      options.setContainerLayoutType(type);
      diagram.doAutoLayout(diagram.getShapeSet(), options);

      List<DiagramNode> nodes = nodes(diagram);
      // Each unordered pair of nodes is checked once, because j starts just after i.
      for (int i = 0; i < nodes.size(); i++)
      {
        for (int j = i + 1; j < nodes.size(); j++)
        {
          assertFalse(nodes.get(i).getExtent(new Rectangle2D.Float())
                        .intersects(nodes.get(j).getExtent(new Rectangle2D.Float())),
                      type + ": " + nodes.get(i) + " overlaps " + nodes.get(j));
        }
      }
    }
  }

  @Test
  public void layoutOfASelectionLeavesTheOtherNodesInPlace() throws Exception
  {
    IModelerProjectContext context = ModelerTestProject.open();
    DataElement[] c = ModelerTestProject.createClasses(context, "farm", "Barn", "Cow", "Hen");
    Diagram diagram = ModelerTestProject.createClassDiagram(context, "farm/Farm", c);
    List<DiagramNode> nodes = nodes(diagram);
    // The third node in content-map order is left out of the selection and serves as the reference
    // point.
    DiagramNode other = nodes.get(2);
    Rectangle2D.Float before = other.getExtent(new Rectangle2D.Float());
    BaseShapeSet selection = new BaseShapeSet();
    selection.addShape(nodes.get(0));
    selection.addShape(nodes.get(1));
    CustomLayoutResult options = new CustomLayoutResult();
    options.setDiagramLayoutType("grid");
    options.setContainerLayoutType("grid");
    diagram.doAutoLayout(selection, options);

    Rectangle2D.Float after = other.getExtent(new Rectangle2D.Float());
    // A tolerance of one unit in each coordinate allows for small shifts that do not amount to
    // moving the node.
    assertEquals(before.x, after.x, 1f);
    assertEquals(before.y, after.y, 1f);
  }
}
