/*
 * Registers database views as diagram nodes. It provides tabbed preference panels, three shape
 * states that default to expanded, a cached property list, and drag-and-drop of tables, views and
 * their columns onto a view shape. canAcceptList and dropList both pass the dropped references to
 * a ViewDropHelper set up with the same supported-type list. dropList then builds the dropped
 * objects into a copy of the view and hands the original and the copy to the provider's
 * updateObject. A new view gets its starting SQL query from the provider's query builder, plus a
 * temporary ID and a unique name.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;

import oracle.bm.common.CmnAppContext;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.meta.MetaElement;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.TemporaryObjectID;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SQLQueryBuilderFactory;
import oracle.jdeveloper.dbmodeler.diagram.property.ViewProperties;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBViewShape;
import oracle.jdeveloper.dbmodeler.diagram.ui.ViewColumnOptionsPanel;
import oracle.jdeveloper.dbmodeler.diagram.ui.ViewOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseView;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.ViewDropHelper;

public class RDatabaseView extends RDatabaseDiagramNode 
{
  /**
   * Cache for getPropertyData; null until the first call.
   */
  private PropertyInfo[] m_propertyData      = null;
  /**
   * The metamodel types a drop may contain. canAcceptList and dropList share this list, so both
   * judge a drop the same way.
   */
  private MetaElement[] m_supportedDropTypes = {MMDatabaseTable.ME$, MMDatabaseView.ME$, MMColumn.ME$, MMViewColumn.ME$};

  public RDatabaseView() 
   {
    super(DBViewShape.class, MMDatabaseView.TYPE$, null);
   }// RDatabaseView()


  // Get UI for Show Preferences dialog box
  public Object getPreferencesUI(RegisteredDiagram rd, 
                                 String            nlsName, 
                                 String            subProperty) 
  {
    // Three tabs: general view options, colour and font, and view columns, whose title comes from
    // the diagram's "ViewColumns.text" property.
    return (new TabbedPanelContentHandler(subProperty, getPresentationName(),
                                          new PanelContentHandler[] 
                                            {
                                             new ViewOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                                             new ColorFontOptionsContentHandler(),
                                             new ViewColumnOptionsPanel.PanelContentHandler(rd.getProperty("ViewColumns.text").toString())
                                            }, false));

  }// getPreferencesUI()
  

  public Object[] getShapeStates(Object diagramShortCode) 
  {
    // Returns a new array on each call; the diagram code argument is not used.
    return new Object[] {"iconic", "symbolic", "expanded"};

  }// getShapeStates()


  public Object getDefaultState() 
  {
    // This value must match one of the states returned by getShapeStates.
    return "expanded";

  }// getDefaultState()


  // Drop Support
  public int canAcceptList(DiagramElementContainer dec, 
                           InfoMap[] list, 
                           boolean defaultOperator) 
  {
    // create helper instance to help work with the drop
    ViewDropHelper helper = new ViewDropHelper();
    // The InfoMap array is converted to element references before the helper classifies it.
    helper.initialize(m_supportedDropTypes, InfoMap.convertToRef(list));

    // Returns 4 only when the list holds at least one supported type and no unsupported one; a
    // list with any unsupported item returns 0. The 4 is the same value getDropOperations reports.
    return (helper.hasSupportedType() && !helper.hasUnsupportedType()) ? 4 : 0;

  }// canAcceptList()


  public boolean dropList(Frame               modalContext, 
                          DiagramElementContainer containerContext,
                          DiagramElementContainer source, 
                          InfoMap[]                    list,
                          Point2D.Float                pointLP, 
                          boolean                      isCopy,
                          boolean                      isShortcut, 
                          boolean                      isReparent) throws Exception 
  {
    // Only shortcut drops are handled; any other drop returns false and leaves the view untouched.
    if (!isShortcut)
      return false;

    CmnAppContext context = (CmnAppContext)containerContext.getDiagram().getApplicationContext();
    // The target view is the primary element of the container it was dropped on.
    View            view  = (View)containerContext.getPrimaryElement().getElementReferenced(context);

    ViewDropHelper helper = new ViewDropHelper();
    helper.initialize(m_supportedDropTypes, InfoMap.convertToRef(list));

    // The helper edits a copy so that updateObject receives both the unchanged view and its
    // updated version.
    View update = (View)DBUtil.getCopy(view);

    // The helper builds the dropped objects into the copy at the drop point; the fourth argument
    // is passed as null.
    helper.constructObjects(containerContext, update, pointLP, null);
    DBUtil.getProvider(context.getProject()).updateObject(view, update);

    return true;

  }// dropList()


  // This method is overriden to get the drop operations that are
  // valid on the View shape.
  public RBaseNode.DropOperationHelper getDropOperations() 
  {
    // Both operation values are 4, matching what canAcceptList returns for an acceptable list.
    return new RBaseNode.DropOperationHelper(4,
                                             4);

  }// getDropOperations()


  // RBaseNode method overrides//

  public PropertyInfo[] getPropertyData() 
  {
    // Combined once and then reused, as in the table node.
    if (m_propertyData == null)
      m_propertyData =
        PropertyUtil.combinePropertyLists(super.getPropertyData(),
                                          new PropertyInfo[] {
      ViewProperties.s_SHOW_SCHEMA,
      ViewProperties.s_SHOW_STEREOTYPE,
      ViewProperties.s_SHOW_COLUMNS,
      ViewProperties.s_SHOW_RELATION_USAGES,
      ViewProperties.s_SHOW_DEPENDENCIES_ON_BASE_RELATIONS,
      ViewProperties.s_SHOW_SQL_EXPRESSION_OF_COLUMN,
      ViewProperties.s_FILTER_VIEW_COLUMN_NAME });

    return m_propertyData;

  }// getPropertyData()


  // Create new empty view object that belongs to the specified provider and schema.
  protected SchemaObject createNewObject(DBObjectProvider pr, 
                                         Schema sc) throws Exception 
  {
    View obj = new View();

    // The builder is created from the provider, so the new view starts with the query that builder
    // produces.
    SQLQueryBuilder builder = SQLQueryBuilderFactory.createBuilder(pr);
    obj.setSQLQuery(builder.getSQLQuery());

    obj.setID(TemporaryObjectID.createID(obj));
    obj.setSchema(sc);
    // The name is computed after the schema is set, so uniqueness is judged against the view's own
    // schema.
    obj.setName(DBUtil.getUniqueNameForSchemaObject(pr, obj));

    return obj;

  }// end of createNewObject()


  protected String fetchPresentationImagePath() 
  {
    // Classpath location of the icon for view nodes.
    return "/oracle/jdeveloper/dbmodeler/diagram/images/view.svg";

  }// fetchPresentationImagePath()

}// RDatabaseView
