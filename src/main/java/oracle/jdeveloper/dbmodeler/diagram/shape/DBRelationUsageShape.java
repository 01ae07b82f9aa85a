package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.shape.BaseDiagramNode;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.ide.model.Project;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Relation;
import oracle.javatools.db.sql.AliasFragment;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLFragment;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SelectObject;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.SqlFragmentParser;

/**
 *   Shape for displaying a relation usage.
 */
public class DBRelationUsageShape
   extends    DBBaseShape
   implements IDependencySource
{

   /**
    * Shows only the stereotype, name and attribute-list compartments: 1 | 4 | 8 = 13. There is no
    * schema compartment and no list B or C.
    */
   private static final int s_MASK =
            DBShapeConstants.s_STEREO_MASK |
            DBShapeConstants.s_NAME_MASK |
            DBShapeConstants.s_LISTA_MASK
            ;

   /**
    *    Constructor from an element reference.
    */
   public DBRelationUsageShape(ElementReference ref)
   {
      super(ref, s_MASK);
   }

   /**
    *    Constructor from a serialized root node.
    */
   public DBRelationUsageShape(InfoMap rootNode)
   {
      super(rootNode, s_MASK);
   }


   /**
    *    API to get the Project for the browser model.
    */
   protected Project getProject()
   {
      return getDiagram().getApplicationContext().getProject();
   }

   /**
    *  Loads the name of a given shape from the specified object.
    *
    *  @param theShape the shape to load
    *  @param theObj the object which contains the name
    */
   protected void loadNameFrom(TextShape theShape, Object theObj)
   {
      // Every load method accepts only a FromObject. Any other element is treated as a state error
      // rather than drawn as an empty shape.
      if(!(theObj instanceof FromObject)) {
         throw new IllegalStateException("Relation usage shape representing non-relation usage object");
      }

      // The name text is the parsed description of the FROM entry, bound to this shape's primary
      // element.
      theShape.setDisplayProperty(
            "textShape", 
            new InfoTuple(getPrimaryElement(), SqlFragmentParser.getDescription((FromObject)theObj), true));
   }


   /**
    *  Loads the stereotype of a given shape from the specified object.
    *
    *  @param theShape the shape to load
    *  @param theObj the object which contains the stereotype
    */
   protected void loadStereotypeFrom(TextShape theShape, Object theObj)
   {
      if(!(theObj instanceof FromObject)) {
         throw new IllegalStateException("Relation usage shape representing non-relation usage object");
      }

      // The stereotype label is fixed and never depends on the FROM entry.
      theShape.setDisplayProperty(
            "textShape", 
            new InfoTuple(DataSlot.s_LABEL, "\u00abrelation usage\u00bb"));
   }


   /**
    *  Loads the attribute slots of this shape
    *
    * @param theShape the listshape to load
    * @param theObj the object to load it from
    * @throws Exception
    */
   protected void loadListAFrom(ListShape theShape, Object theObj)
      throws Exception
   {
      if(!(theObj instanceof FromObject)) {
         throw new IllegalStateException("Relation usage shape representing non-relation usage object");
      }

      // Outside a view shape, the SQL of each select item is always shown. Inside one, it follows
      // the view's "attributeShowType" preference.
      boolean showSelectSql = true;
      if(this.getParentNode() instanceof DBViewShape){
         DBViewShape view = (DBViewShape)this.getParentNode();
         InfoMap preferences = view.getDisplayPreference();
         showSelectSql = DBViewShape.checkBoolean(preferences,"attributeShowType");
      }

      FromObject from = (FromObject) theObj;
      DBObjectProvider provider = DBUtil.getProvider(getProject());


      SQLQueryBuilder builder = 
         DBUtil.getSQLQueryBuilder(provider, from);
      // With no query builder, the list compartment keeps its previous entries.
      if(builder != null) {
         SQLFragment[] deps = builder.getDependentObjects(from);
         List selObjs = new ArrayList();
         // Each dependent fragment is walked up its parent chain to the nearest SelectObject. Each
         // select item is listed once, in order of first occurrence. A fragment with no
         // SelectObject ancestor adds nothing, and every step up casts to DBObject.
         for(int index = 0; index < deps.length; index++) {
            Object o = deps[index];
            while (o != null) {
               if(o instanceof SelectObject) {
                  if (!selObjs.contains(o))
                     selObjs.add(o);
                  break;
               }
               o = ((DBObject)o).getParent();
            }
         }

         InfoSet set = createInfoSet(selObjs,showSelectSql);
         theShape.setDisplayProperty("List Shape Entries", set);
      }
   }


   /**
    * Load (or refresh) connections that this shape depends on
    *
    * @param theObj the object to load it from
    * @param theFirstTime if this is the first time connections are being loaded
    * @throws Exception
    */

   protected void loadConnectionsFrom(Object theObj, boolean theFirstTime) throws Exception
   {
      if(!(theObj instanceof FromObject)) {
         throw new IllegalStateException("Relation usage shape representing non-relation usage object");
      }
      
      // Connections are built only on refresh, never on the first load.
      if(theFirstTime) {
         return;
      }
      
      FromObject from = (FromObject)theObj;
      // Only a FROM entry whose expression is a RelationUsage gets a dependency edge.
      if(false == from.getExpression() instanceof RelationUsage) {
         return;
      }
      List edgeList = new ArrayList();
      List endList = new ArrayList();
      DBObjectID base = ((RelationUsage)from.getExpression()).getObjectID();
      // At most one edge is made, to the first table or view shape whose relation ID equals the
      // used relation. With dependencies hidden, or no match, empty arrays are still passed to
      // verifyConnections.
      if (showingDependencies()) {
         AppContext appContext = getDiagram().getApplicationContext();
         ShapeMap map = getDiagram().getContentMap();
         Enumeration elKeys = map.elements();
         Object element;
         while (elKeys.hasMoreElements()) {
            element = elKeys.nextElement();
            if (element instanceof DBTableShape || element instanceof DBViewShape) {
               BaseDiagramNode relationShape = (BaseDiagramNode)element;
               Relation relation = (Relation)relationShape.getPrimaryElement().
                     getElementReferenced(appContext);
               if(relation.getID().equals(base)) {
                  edgeList.add(DBERMaker.makeER(from,
                     MMRelationDependency.TYPE$));
                  endList.add(DBERMaker.makeER(relation));
                  break;
               }
            }
         }
      }
      // edgeList and endList grow in pairs, so index i of each belongs together.
      int arrSize = edgeList.size();
      verifyConnections((ElementReference [])endList.toArray(new ElementReference[arrSize]),
         (ElementReference [])edgeList.toArray(new ElementReference[arrSize]), null, true);
   }

   /**
    *  Returns an info set that represents the set of elements.  Also loads
    *  related element references.
    *
    * @param els the elements to create the info set for
    * @return the info set generated
    */
   private InfoSet createInfoSet(List els, boolean showSql)
   {
      InfoSet related = getRelatedElementReferences();
      InfoSet set = new InfoSet();

      for(int index = 0; index < els.size(); index++) {
         // Every list entry is cast to AliasFragment, including the SelectObjects gathered in
         // loadListAFrom.
         AliasFragment frag = (AliasFragment)els.get(index);
         ElementReference elRef = DBERMaker.makeER(frag);
         // Each listed select item is also registered as a related element reference.
         related.addObject(elRef);

         String[] arrayData =
            new String [] {SqlFragmentParser.getDescription(frag,showSql)};
         InfoTuple t_de = new InfoTuple(elRef, arrayData, false);
         set.addObject(t_de);
      }

      return set;
   }

   protected boolean canEditNamespace()
   {
      return false;
   }

   /**
    * We depend on our view to determine if we should show dependencies.
    * @return boolean
    */
   public boolean showingDependencies ()
   {
      // Only a DBViewShape parent decides. Without one, the assertion fires when assertions are
      // enabled; otherwise false is returned.
      if(getParentNode() != null && getParentNode() instanceof DBViewShape) {
         return ((DBViewShape)getParentNode()).showingDependencies();
      }
     
      assert false : "No valid parent view shape for relation usage";
      return false;
   }

   /**
    * This node is always open for business.
    * @return boolean
    */
   public boolean openForBusiness()
   {
      return true;
   }

}
