package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.javatools.db.Relation;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.AliasFragment;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.JoinObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SelectObject;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.SqlFragmentParser;

/***************************************************************
 * This shape is for a view. It can be collapsed and the
 * attribute shapes inside it controlled by a preference - or
 * they can be displayed as a simple string array.<br>
 * A view and its column is represented by some minimal
 * information and its edges represents dependencies only.
 ***************************************************************/
public class DBViewShape extends DBBaseShape implements IDependencySource {

  /** Mask of predefined shapes states.*/
  private static final int s_MASK =
      DBShapeConstants.s_NAME_MASK |
      DBShapeConstants.s_SCHEMA_MASK |
      DBShapeConstants.s_STEREO_MASK |
      DBShapeConstants.s_LISTA_MASK |
      DBShapeConstants.s_LISTC_MASK
      ;
    
  /***************************************************************
   * Constructs a view shape.
   * 
   * @param er Data Element reference
   ***************************************************************/
  public DBViewShape (ElementReference er) {
    // Both constructors pass the same state mask, so a shape built from an element and one
    // restored from a saved state document allow the same node states.
    super (er, s_MASK);
  }
  
  /***************************************************************
   * Constructs a view shape.
   * 
   * @param rootNode Shape State document
   ***************************************************************/
  public DBViewShape (InfoMap rootNode) {
    super (rootNode, s_MASK);
  }
  
  /***************************************************************
   * Provides the implementation of loadListA for the derived types.
   * Adds the contents that represent attributes to the list.
   * 
   * @param shape List Shape Folder
   * @param theObj Element being represented
   * 
   * @throws Exception Thrown by errors in implementation
   ***************************************************************/
  protected void loadListAFrom (ListShape shape, Object theObj) throws Exception {
    // The type check must come before the cast below. A null object also fails it and throws
    // IllegalStateException, not ClassCastException.
    checkView (theObj);
    
    // Cannot get to diagram data without a diagram.
    CmnAppContext app = (CmnAppContext) getDiagram().getApplicationContext();
    
    // Ok - now we're safe
    View view = (View) theObj;

    InfoMap preferences = getDisplayPreference();
    // The same "attributeShowType" key is bound to the column-type toggle in ColumnOptionsPanel.
    // Here it picks whether select entries are described with their SQL.
    boolean showSelectSql = checkBoolean (preferences, "attributeShowType");
    
      // If the view is not declarative
      //  then we need not load select object info.
      if (view.isDeclarative())
      {
        // Get a SQLQueryBuilder on this view.
        SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder (DBUtil.getProvider (app.getProject()), view);
        
        // Load the select objects.
        SelectObject selects[] = builder.getSQLQuery().getSelectObjects();
  
        InfoSet set = createInfoSet (selects, showSelectSql);
        // Only declarative views replace the entries. For any other view the existing "List Shape
        // Entries" value is left as it was.
        shape.setDisplayProperty ("List Shape Entries", set);
      }
    
      // The compartment text and data slot properties are set whether or not the view is
      // declarative.
      shape.setDisplayProperty ("Compartment text", 
        "SelectObjectsCompartmentTooltip.text");

      shape.setDisplayProperty ("dataSlotType", MMViewColumn.ME$.getName ());
      shape.setDisplayProperty ("dataSlotOwner", getPrimaryElement()); 
  }
    
  /***************************************************************
   * Provides the implementation of loadListC for the derived types.
   * Adds the contents that represent the from objects to the list.
   * 
   * @param shape List Shape Folder
   * @param theObj Element being represented
   * 
   * @throws Exception Thrown by errors in implementation
   ***************************************************************/
  protected void loadListCFrom (ListShape shape, Object theObj) throws Exception {
    checkView (theObj);
    
    // Cannot get to diagram data without a diagram.
    CmnAppContext app = (CmnAppContext) getDiagram().getApplicationContext();
    
    // Ok - now we're safe
    View view = (View) theObj;

      // If this view is not declarative
      //  then
      //    we do not need any FromObjects.
      if (view.isDeclarative())
      {
        // Get a SQLQueryBuilder on this view.
        SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder (DBUtil.getProvider (app.getProject()), view);
    
        // Load the Froms.
        FromObject froms[] = builder.getSQLQuery().getFromObjects();
    
        // From entries always use the SQL form of the description, whatever the preference says.
        InfoSet set = createInfoSet (froms, true);  // True to include Aliases
        shape.setDisplayProperty ("List Shape Entries", set);
      }
  
      shape.setDisplayProperty ("Compartment text", 
        "FromObjectsCompartmentTooltip.text");

      shape.setDisplayProperty ("dataSlotType", MMRelationUsage.ME$.getName ());
      shape.setDisplayProperty ("dataSlotOwner", getPrimaryElement());
  }

  /***************************************************************
   * Provides the implementation of loadContained for the derived types.
   * Verifies the inner shapes against the view's relation usages.
   * 
   * @param theObj Element represented.
   * 
   * @throws Exception Thrown by implementation.
   ***************************************************************/
  protected void loadContainedFrom (Object theObj) throws Exception {
    checkView (theObj);
    View theView = (View) theObj;
    
    // If the view is not declarative
    //  then
    //    we are not interested in its From objects.
    if (theView.isDeclarative())
    {
      // This reads the query straight from the view, while the list loaders above go through a
      // SQLQueryBuilder.
      FromObject[]fos = theView.getSQLQuery().getFromObjects();
      
      List elemRefs = new ArrayList();
      // Join trees are flattened, so relation usages nested inside joins become inner shapes too.
      elemRefs.addAll(getRelationUsages(fos));

      // Finally verify the lists
      verifyInternalShapeList ((ElementReference[]) elemRefs.toArray (new ElementReference[elemRefs.size()]));
    }
  }
  
  /**
   * Walks the from objects depth first, with a join's left side before its right side. Only
   * RelationUsage expressions add a reference; other expression types add nothing. An empty array
   * gives an empty list, and recursion depth equals join nesting depth.
   */
  private List getRelationUsages (FromObject[] froms) 
  {
    List ers = new ArrayList();
    froms = getFlatFromObjects (froms);
    for (int i = 0, size = froms.length; i < size; i++)
    {
      if (froms[i].getExpression() instanceof RelationUsage)
      {
        ers.add(DBERMaker.makeER(froms[i]));
      } 
    }

    return ers;
  }

  /**
   * Returns the given from objects together with those nested inside joins, depth first, with a
   * join's left side before its right side.
   */
  static FromObject[] getFlatFromObjects (FromObject[] froms)
  {
    List flat = new ArrayList();
    for (int i = 0; i < froms.length; i++)
    {
      if (froms[i].getExpression() instanceof JoinObject)
      {
        JoinObject jo = (JoinObject) froms[i].getExpression();
        FromObject[] inner = getFlatFromObjects (new FromObject[] {
          jo.getLeftExpression(),
          jo.getRightExpression()
          });
        for (int j = 0; j < inner.length; j++)
        {
          flat.add (inner[j]);
        }
      }
      flat.add (froms[i]);
    }
    return (FromObject[]) flat.toArray (new FromObject[flat.size()]);
  }

  /***************************************************************
   * Loads the connections. This is a collection - using an array of ElementReference and an array
   * of ElementReferences EACH for an edge.
   * 
   * @param theObj Element being represented
   * @param firstTime Creating the shape for first time
   * 
   * @throws Exception Thrown by errors in implementation
   ***************************************************************/
  protected void loadConnectionsFrom (Object theObj, boolean firstTime) throws Exception {
    checkView (theObj); 
  
    // No connections are loaded while the view is expanded.
    if (getNodeState().equals ("expanded"))
    {
      // Returning here skips verifyConnections, so existing edges are left unchanged while the
      // view is expanded.
      return;
    }
  
    // If first time - called to load contained shapes before
    //  to ensure any connect requests have the appropriate
    //  endpoints available.
    if (firstTime)
    {
      // Connections are verified on a later call, once contained shapes exist as endpoints.
      return;
    }
  
    View view = (View) theObj;
  
    SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder (DBUtil.getProvider (
      getProject()), view);
     
    List edgeList = new ArrayList();
    List endList = new ArrayList();
    
    Map relUsageMap = new HashMap();
      
    FromObject froms[] = getFlatFromObjects (builder.getSQLQuery().getFromObjects());

    // Index the relation usages by the ID of the object they use.
    for (int index = 0; index < froms.length; index++)
    {
      if ( froms[index].getExpression() instanceof RelationUsage )
      {
        // From objects inside joins are indexed as well as top-level ones. If two usages share an
        // object ID, the later one replaces the earlier, so each relation gets at most one
        // dependency edge.
        relUsageMap.put (((RelationUsage)froms[index].getExpression()).getObjectID(), froms[index]);
      }
    } 
  
    // With dependencies hidden, both lists stay empty and verifyConnections is still called, with
    // zero-length arrays.
    if (showingDependencies())
    {
      AppContext appContext = getDiagram().getApplicationContext();
      
      // Get our old drawing map...
      ShapeMap map = getDiagram().getContentMap();
    
      // Iterate the map...
      for (Iterator it = map.shapes(); it.hasNext(); ) {
        Object element = it.next();
  
        // Table and view shapes are both candidate targets, since a view may select from another
        // view.
        if (element instanceof DBTableShape || element instanceof DBViewShape)
        {
          // Then find the shape with the matching relation id (entry may be
          // null if the relation id changed or was deleted).
          BaseDiagramNode relationShape = (BaseDiagramNode) element;
  
          Relation relation = (Relation) relationShape.getPrimaryElement().getElementReferenced (appContext);
          
          // If there is a relation
          if (relation == null) continue;
          
          // A null ID cannot match any key in the map, so the shape is skipped.
          if (relation.getID() == null) continue;
          
          FromObject fo = (FromObject) relUsageMap.get(relation.getID());
          // The edge and its end are added together, so index i of edgeList and index i of endList
          // always describe the same dependency.
          if (fo != null) 
          {
            // Edges go like this...
            edgeList.add (DBERMaker.makeER(fo, MMRelationDependency.TYPE$));
            endList.add (DBERMaker.makeER(relation));
          }
        }
      }
    }

    // Make our array sizes...
    int arrSize = edgeList.size();
      
    // Both arrays have the same length and order. Each end reference is the target of the edge at
    // the same index.
    verifyConnections ((ElementReference[]) endList.toArray(new ElementReference [arrSize]),
      (ElementReference[]) edgeList.toArray(new ElementReference [arrSize]), null,
      true
      );
  }
  
  /***************************************************************
   * Updates this shape based on the inner shapes collection.
   *  
   * @param list List of shapes to be used to build list
   *
   * @throws Exception Thrown by implementation
   ***************************************************************/
  protected void verifyInternalShapeList (ElementReference list[]) throws Exception {
    // The superclass processes the list first, and only then is the expanded-state check made.
    super.verifyInternalShapeList(list);

    if (getNodeState().equals ("expanded"))
    {
      for (int counter = 0; counter < list.length; counter++)
      {
        if (MMRelationUsage.ME$.getName().equals (list[counter]
          .getType ()))
        {
          // TODO: Verify the relation usage information to see
          // if we should update.
        }
      }
    }
  }

  /***************************************************************
   * Handles the preferences being interested in showing the ERs
   * or not.
   *  
   * @return True if the view is to show dependencies.
   ***************************************************************/
  public boolean showingDependencies ()
  {
    InfoMap preferences = getDisplayPreference();
  
    // The value comes from the "showingDependencies" display preference. It controls whether
    // loadConnectionsFrom builds any dependency edges.
    boolean result = checkBoolean (preferences, "showingDependencies");
  
    return result;
  }
  
  /***************************************************************
   * States in which we're open time to do some business.
   * 
   * @return true If this node is doing business.
   ***************************************************************/
  public boolean openForBusiness() {
    // Only the "expanded" and "symbolic" node states count as open. Any other state returns false.
    return getNodeState().equals ("expanded") ||
    getNodeState().equals ("symbolic");
  }

  /***************************************************************
   * Provides the contents of the shape. This is based on the
   * array of alias fragments. All ID's used are ElementReference ID's.
   * 
   * @param frags Fragment to create list from.
   * @param sql Whether we are to do SQL descriptions or not.
   * @return New Info set with one entry per fragment.
   ***************************************************************/
  private InfoSet createInfoSet (AliasFragment frags[], boolean sql) {
    getRelatedElementReferences ();

    InfoSet set = new InfoSet ();

    // Run through our fragments and create the contents from them.
    for (int index = 0; index < frags.length; index++) {
      AliasFragment frag = frags[index];
      // Produces one tuple per fragment, in array order. An empty array gives an empty set.
      InfoTuple t_de = new InfoTuple (DBERMaker.makeER (frag), new String[]{
        SqlFragmentParser.getDescription (frag, sql)}, false);
      set.addObject (t_de);
    }
    return set;
  }

  /***************************************************************
   * Checks the validity of the view.
   * 
   * @param theObj Object to check
   *
   * @throws IllegalStateException If the object is not a view
   ***************************************************************/
  private static void checkView (Object theObj) {
    if (false == theObj instanceof View) {
      throw new IllegalStateException ("View shape displaying a non View object");
    }
  }
}
