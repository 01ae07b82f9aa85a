/*
 * Tests that drive the database diagram through the shared registries instead of its palette. One
 * test drops a table stored in the offline database through the diagram add-in's drop handlers,
 * and another finds that table in the browser's tree models and resolves it back by its id. A
 * third builds every database shape type's preference pages, and a fourth checks the dependency
 * edges a view gets from dropped tables. Each test makes a fresh project and diagram with
 * DBDiagramTest's helpers, which need start to have loaded the add-ins and shown the main window.
 * Diagram work runs on the event thread through onEdt.
 */
package oracle.jdeveloper.dbmodeler;

import static oracle.jdeveloper.dbmodeler.DBDiagramTest.newDiagram;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.newProject;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.onEdt;
import static oracle.jdeveloper.dbmodeler.DBDiagramTest.provider;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeModel;

import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.common.ERTypeMakerRegistry;
import oracle.bm.data.CID;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.DropHandler;
import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.ide.Context;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.model.Project;
import oracle.javatools.db.Table;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBDependencyEdge;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.util.DBPackageUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.browser.SchemaObjectNode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The database diagram's parts joined through the program's registries: offline-database
 * objects dropped on the diagram and the database object picker of the element browser.
 */
public class DBDiagramJoinTest
{
  @BeforeAll
  public static void start() throws Exception
  {
    // DBDiagramTest.start loads the add-ins only when the database add-in is not yet registered,
    // so running this class after that one does not load them twice.
    DBDiagramTest.start();
  }

  /** A table EMP stored in the project's offline database outside the diagram. */
  private static Table storedTable(Project project) throws Exception
  {
    OfflineDBObjectProvider pr = provider(project);
    Table t = new Table();
    t.setName("EMP");
    // The table needs a schema before createObject; the default schema is the one the other tests
    // look tables up in.
    t.setSchema(DBPackageUtil.findOrCreateDefaultSchema(pr));
    pr.createObject(t, false);
    return t;
  }

  @Test
  public void offlineTableDroppedOnTheDiagramIsShown() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    Table emp = storedTable(project);
    // The node wraps the stored table as the offline-database browser shows it, so the handlers
    // get what a drag from the project view carries.
    SchemaObjectNode node = new SchemaObjectNode(provider(project), emp);
    onEdt(() ->
    {
      // As a drop from the project view: the newest interested drop handler makes the references.
      DropHandler[] handlers = DiagramRoot.getRegisteredDiagramAddin("oxd_db").getRegisteredDropHandlers();
      List refs = new ArrayList();
      // Walks the handlers from the last registered back and stops once some handler has yielded
      // references, so later handlers win; with three handlers where only index 1 is interested, i
      // runs 2 then 1 and the loop ends with refs filled.
      for (int i = handlers.length - 1; i >= 0 && refs.isEmpty(); i--)
      {
        if (handlers[i].interested(view, node))
        {
          refs.addAll(handlers[i].processObjects(view, new Object[] { node }));
        }
      }
      // createShapesFromInfo takes info maps, so the references are converted before the shapes
      // are placed at 50,50.
      InfoMap[] maps = InfoMap.convertToMap((ElementReference[]) refs.toArray(new ElementReference[0]));
      view.getDoc().createShapesFromInfo(maps, true, new Point2D.Float(50, 50));
      return null;
    });
    // contains is asked with a newly made reference to the stored table, so it passes only if the
    // dropped shape refers to that table.
    assertTrue(view.getDoc().contains(DBERMaker.makeER(emp)));
  }

  @Test
  public void pickerListsTheOfflineTable() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    Table emp = storedTable(project);
    // Every registered recognizer is asked for a tree of objects of the table metamodel type that
    // can be carried in the CID flavor.
    TreeModel[] models = SelectableTypeRecognizerRegistry.getInstance().createTreeModels(
      new TransferableContext(new Context(null, null, project, project)),
      new Object[] { MMDatabaseTable.ME$ }, new DataFlavor[] { CID.CID_FLAVOR });
    Object found = null;
    for (TreeModel m : models)
    {
      // Keeps the first match: once found is set, or the model is null, found is carried over and
      // that tree is not searched.
      found = m == null || found != null ? found : find(m, m.getRoot(), "EMP");
    }
    assertNotNull(found);
    // The picked node's id makes, through the model's ER maker, a reference that resolves to the table.
    CID cid = (CID) ((Transferable) found).getTransferData(CID.CID_FLAVOR);
    ElementReference er = ERTypeMakerRegistry.getInstance().makeER(cid);
    // assertSame requires the reference to resolve to the very table object the provider holds.
    assertSame(emp, er.getElementReferenced(view.getDoc().getApplicationContext()));
  }

  /**
   * Depth-first search that matches a node's string form against the name and answers the first
   * hit, or null; for a root with children DEPT and EMP it checks the root, then DEPT, then
   * answers EMP.
   */
  private static Object find(TreeModel m, Object node, String name)
  {
    if (name.equals(String.valueOf(node)))
    {
      return node;
    }
    for (int i = 0; i < m.getChildCount(node); i++)
    {
      Object f = find(m, m.getChild(node, i), name);
      if (f != null)
      {
        return f;
      }
    }
    return null;
  }

  @Test
  public void preferencePagesOfTheDatabaseShapesBuild() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    RegisteredDiagram rd = view.getDoc().getRegisteredDiagram();
    // Sums the pages built for the seven database shape types.
    int pages = onEdt(() ->
    {
      int n = 0;
      for (String type : new String[] { "DatabaseTable", "DatabaseView", "Sequence", "Synonym", "RelationUsage",
                                        "ForeignKey", "RelationDependency" })
      {
        RegisteredShape rs = rd.getRegisteredShape(type);
        n += build((PanelContentHandler) rs.getPreferencesUI(rd, rs.getPresentationName(), type));
      }
      return n;
    });
    // Each type adds at least its own page, so more than seven means at least one type also built
    // sub-pages.
    assertTrue(pages > 7);
  }

  /** Builds the page of the handler and of its sub-handlers; answers their number. */
  private static int build(PanelContentHandler h) throws Exception
  {
    assertNotNull(h.createUI());
    int n = 1;
    PanelContentHandler[] subs = h.getSubHandlers();
    // A null sub-handler array counts as none; a handler with two leaf sub-handlers answers 3.
    for (int i = 0; subs != null && i < subs.length; i++)
    {
      n += build(subs[i]);
    }
    return n;
  }

  @Test
  public void dependencyEdgesOfAViewShowTheirStereotypeAndEachItsOwnArrowhead() throws Exception
  {
    Project project = newProject();
    DiagramView view = newDiagram(project, "DB1");
    TopLevelShape emp = DBDiagramTest.drop(view, "DatabaseTable", "EMP");
    TopLevelShape dept = DBDiagramTest.drop(view, "DatabaseTable", "DEPT", new Point2D.Float(40, 300));
    TopLevelShape v = DBDiagramTest.drop(view, "DatabaseView", "V1", new Point2D.Float(300, 40));
    List<DBDependencyEdge> edges = onEdt(() ->
    {
      InfoMap[] maps = InfoMap.convertToMap(new ElementReference[] { emp.getPrimaryElement(), dept.getPrimaryElement() });
      DiagramElementContainer dec = (DiagramElementContainer) v;
      // Dropping both tables on the view makes them sources of the view, which the diagram shows
      // as two dependency edges from it.
      dec.getRegisteredContainer().dropList(null, dec, view.getDoc(), maps, new Point2D.Float(320, 60), false, true,
                                            false);
      List<DBDependencyEdge> l = new ArrayList<>();
      view.getDoc().getContentMap().shapes(DBDependencyEdge.class).forEachRemaining(e -> l.add((DBDependencyEdge) e));
      return l;
    });
    assertEquals(2, edges.size());
    // Each edge places its own arrowhead at its own end.
    assertNotEquals(edges.get(0).getPathRef().getLastGlyph().getExtent(new Rectangle2D.Float()),
                    edges.get(1).getPathRef().getLastGlyph().getExtent(new Rectangle2D.Float()));
    // Edge names end with the table name, as "V2 - EMP" below shows, so EMP's edge is picked
    // whatever order the content map gave.
    DBDependencyEdge edge = edges.get(0).getName().endsWith("EMP") ? edges.get(0) : edges.get(1);
    InfoTuple label = (InfoTuple) edge.getShape("portName").getDisplayProperty("textShape");
    assertTrue(String.valueOf(label.getObject()).contains("based on"));
    // The name label follows a rename of the view.
    onEdt(() ->
    {
      // The view's name lives in the first slot of its create-edit data slot, the same slot drop
      // typed V1 into.
      String slot = v.getRegisteredShape().getCreateEditDataSlot(v);
      DBDiagramTest.edit(view, ((DataSlotHolder) v.getShape(slot)).getSlot(0), "V2");
      return null;
    });
    // The edge's name is rebuilt as view name, " - ", table name after the rename.
    assertEquals("V2 - EMP", edge.getName());
  }
}
