/*
 * Fills the column and constraint compartments of a table's diagram node and keeps its connector
 * edges in step with the model. Both list loaders read the shape's display preferences and skip
 * entries hidden by a flag or a name pattern. They store one tuple per shown item, keyed by that
 * item's element reference. Connections come in two kinds: foreign keys found through the table
 * registry, and dependency edges from view shapes on the same diagram whose declarative query uses
 * this table. Each kind is verified against the diagram under its own edge type.
 */
package oracle.jdeveloper.dbmodeler.diagram.shape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Pattern;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.shape.ListShape;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.ide.util.Assert;
import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Table;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.registry.RDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKeyDataSlot;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMUniqueKey;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.ColumnParser;
import oracle.jdeveloper.dbmodeler.util.parser.ConstraintParser;

/**
 *   Shape for a Table
 */
public class DBTableShape
   extends    DBBaseShape
{
  /**
   * Shows the name, schema, stereotype, column list (A) and constraint list (C); list B has no bit
   * here. The value is 4|2|1|8|32 = 47.
   */
  private static final int s_MASK =
      DBShapeConstants.s_NAME_MASK |
      DBShapeConstants.s_SCHEMA_MASK |
      DBShapeConstants.s_STEREO_MASK |
      DBShapeConstants.s_LISTA_MASK |
      DBShapeConstants.s_LISTC_MASK
      ;
  /**
   * Sort rank of constraint types in the constraints compartment: a type's position in this list
   * is its rank, so primary keys come first and check constraints last. A type not in the list
   * gets indexOf -1 and sorts ahead of primary keys.
   */
  private static final List s_CONTYPEORDER = new ArrayList();
  static{
    s_CONTYPEORDER.add("PKConstraint");
    s_CONTYPEORDER.add("UniqueConstraint");
    s_CONTYPEORDER.add("FKConstraint");
    s_CONTYPEORDER.add("CheckConstraint");
  }

   /**
    *    Constructor from an element reference.
    */
   public DBTableShape(ElementReference ref)
   {
      super(ref, s_MASK);
   }

   /**
    *    Constructor from a serialized root node.
    */
   public DBTableShape(InfoMap rootNode)
   {
      super(rootNode, s_MASK);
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
     // Any element that is not a Table ends in the IllegalStateException of the else branch.
     if(theObj instanceof Table) {
       Table table = (Table)theObj;
       InfoSet set = new InfoSet();
       InfoMap preferences = getDisplayPreference();
       boolean showType = checkBoolean(preferences, "attributeShowType");
       // The name pattern hides matches: a column is left out when its whole name matches, and a
       // null pattern shows every column. For example, with the pattern AUDIT_.* the column
       // AUDIT_DATE is hidden and CREATED is kept.
       Pattern matchName = fetchRE(preferences, "attributeFilterName");
       
       getRelatedElementReferences();

       Column[] cols = table.getColumns();
       Column col;
       for(int i = 0; i < cols.length; i++) {
         col = cols[i];
         if(matchName != null && matchName.matcher(col.getName()).matches()) {
           continue;
         }
         String[] data = new String[1];
         
         // With the type flag on, the full column signature is shown; with it off, only the first
         // of the signature components is kept.
         if(showType) {
           data[0] = ColumnParser.getSignatureText(
             DBUtil.getProvider(getProject()), col);
           } else {
             String comps[] = ColumnParser.getSignatureTextComponents(
               DBUtil.getProvider(getProject()), col);
             data[0] = comps[0];
           }
           InfoTuple t_de = new InfoTuple(DBERMaker.makeER(col), data, false);
           set.addObject(t_de);
         }
         theShape.setDisplayProperty(
               "List Shape Entries", set);
         theShape.setDisplayProperty(
               "dataSlotType", MMColumn.TYPE$);
         theShape.setDisplayProperty(
               "dataSlotOwner", getPrimaryElement());
         theShape.setDisplayProperty("Compartment text", "ColumnsCompartmentTooltip.text");
       }else{
         throw new IllegalStateException("Table shape displaying a non Table object");
       }
   }

   /**
    *  Loads the constraints of the table
    *
    * @param theShape the listshape to load
    * @param theObj the object to load it from
    * @throws Exception
    */
   protected void loadListCFrom(ListShape theShape, Object theObj)
      throws Exception
   {
      if(theObj instanceof Table) {
        final DBObjectProvider pr = DBUtil.getProvider(getProject());
        Table table = (Table)theObj;
        InfoMap preferences = getDisplayPreference();

        boolean showUniqueColumns = checkBoolean(preferences, "uniqueShowColumns");
        boolean showForeignColumns = checkBoolean(preferences, "foreignShowColumns");
        boolean showCondition = checkBoolean(preferences, "checkShowCondition");
        Pattern matchUKName = fetchRE(preferences, "uniqueFilter");
        Pattern matchFKName = fetchRE(preferences, "foreignKeyFilter");
        Pattern matchCheckName = fetchRE(preferences, "checkFilter");
        boolean showPK = checkBoolean(preferences, "ShowPK");
        boolean showUKs = checkBoolean(preferences, "ShowUKs");
        boolean showFKs = checkBoolean(preferences, "ShowFKs");
        boolean showChecks = checkBoolean(preferences, "ShowChecks");

        InfoSet related = getRelatedElementReferences();
        InfoSet set = new InfoSet();

        // Each kind always shows its stereotype and name; the definition is added only when that
        // kind's preference is on. So with uniqueShowColumns off, ukBits is STEREOTYPE | NAME
        // alone.
        final int ukBits = ConstraintParser.STEREOTYPE | ConstraintParser.NAME |
          (showUniqueColumns ? ConstraintParser.DEFINITION : 0);
        final int fkBits = ConstraintParser.STEREOTYPE | ConstraintParser.NAME |
          (showForeignColumns ? ConstraintParser.DEFINITION : 0);
        final  int chkBits = ConstraintParser.STEREOTYPE | ConstraintParser.NAME |
          (showCondition ? ConstraintParser.DEFINITION : 0);
        
        Constraint[] cons = table.getConstraints();
        // Sorts by rank in s_CONTYPEORDER, then by name within one type. For example, an FK
        // compared with a PK gives 2 - 0 = 2, so the FK goes after it; two FKs give 0 and fall
        // through to the name comparator.
        Arrays.sort(cons, new Comparator(){
          public int compare(Object o1, Object o2){
            if (o1 instanceof Constraint && 
                o2 instanceof Constraint) {
              final int value = s_CONTYPEORDER.indexOf(((Constraint)o1).getConstraintType()) - 
                s_CONTYPEORDER.indexOf(((Constraint)o2).getConstraintType());
              return value == 0 ? oracle.javatools.db.DBUtil.getNameComparator().compare((Constraint)o1, (Constraint)o2) : value;
            }
            return -1;
          }
        });
        for(int i = 0; i < cons.length; i++) {
          Constraint theCon = cons[i];

          // check for dangling refs
          related.addObject(DBERMaker.makeER(theCon));
          // Every constraint goes into the related set before any filter runs, so constraints
          // hidden from the list are still recorded there.
          String type = theCon.getConstraintType();
          String name = theCon.getName();

          // These if blocks are not chained with else, but a type string can equal only one of the
          // names, so each constraint reaches at most one block. A type outside the four is added
          // to related but never listed.
          if("UniqueConstraint".equals(type) ||
             "PKConstraint".equals(type)) {
            // only dispay if not filtered
            if(matchUKName != null && matchUKName.matcher(name).matches()) {
              continue;
            }
            final boolean isPrimary = ("PKConstraint".equals(type));
            // The name filter runs first, then the per-kind switch: a PK is dropped when ShowPK is
            // off, and a unique key when ShowUKs is off. && binds tighter than ||, so each half
            // tests one kind.
            if (isPrimary && !showPK || !isPrimary && !showUKs){
              continue;
            }
            List data = ConstraintParser.getSignatureTextComponents(pr, theCon, ukBits);
            String[] arrayData = new String[data.size()];
            data.toArray(arrayData);
            InfoTuple t_de = new InfoTuple(DBERMaker.makeER(theCon), arrayData, false);
            set.addObject(t_de);
          }
          if("FKConstraint".equals(type)) {
            if(!showFKs || matchFKName != null && matchFKName.matcher(name).matches()) {
              continue;
            }
            // Don't show dangling references.
            if (pr.getCascadeManager().isUnresolvedReference(theCon.getID())){
              continue;
            }
            List data = ConstraintParser.getSignatureTextComponents(pr, theCon, fkBits);
            String[] arrayData = new String[data.size()];
            data.toArray(arrayData);
            // Foreign-key rows use the element reference built with MMForeignKeyDataSlot.ME$
            // rather than the plain one used for the other kinds.
            InfoTuple t_de = new InfoTuple(DBERMaker.makeER(
                  theCon, MMForeignKeyDataSlot.ME$), arrayData, false);
            set.addObject(t_de);
          }
          if("CheckConstraint".equals(type)) {
            if(!showChecks || matchCheckName != null && matchCheckName.matcher(name).matches()) {
              continue;
            }
            List data = ConstraintParser.getSignatureTextComponents(pr, theCon, chkBits);
            String[] arrayData = new String[data.size()];
            data.toArray(arrayData);
            InfoTuple t_de = new InfoTuple(DBERMaker.makeER(theCon), arrayData, false);
            set.addObject(t_de);
          }
        }
        
        theShape.setDisplayProperty(
              "List Shape Entries", set);
        // The slot type for the whole compartment is the unique-key type, even though foreign-key
        // and check rows are listed too.
        theShape.setDisplayProperty(
              "dataSlotType", MMUniqueKey.TYPE$);
        theShape.setDisplayProperty(
              "dataSlotOwner", getPrimaryElement());
        theShape.setDisplayProperty("Compartment text", "ConstraintsCompartmentTooltip.text");
        
      }
      else
        throw new IllegalStateException("Table shape displaying a non Table object");
    }

   /**
    *   Loads the foreign key and dependency connections of the table.
    */
   protected void loadConnectionsFrom(Object theObj, boolean theFirstTime)
     throws Exception
   {
      // There is no type check here; an element that is not a Table makes this cast throw
      // ClassCastException before any connection is verified.
      Table table = (Table)theObj;
      List endList = new ArrayList();
      List edgeList = new ArrayList();
      List depEndList = new ArrayList();
      List depEdgeList = new ArrayList();
      // A failure while collecting is printed, and whatever was gathered before it is still
      // verified. Foreign key and dependency edges are verified apart, each for its own type, so
      // the edges of one kind do not keep a stale edge of the other on the diagram.
      try {
         RDatabaseTable.findForeignKeyConnections(
               getProject(), table, false, edgeList, endList);
         findDependencyConnections(table, depEdgeList, depEndList);
      } catch(Exception exc) {
         Assert.printStackTrace(exc);
      }
      int arrSize = endList.size();
      verifyConnections((ElementReference [])endList.toArray(new ElementReference[arrSize]),
                        (ElementReference [])edgeList.toArray(new ElementReference[arrSize]),
         new String[] { MMForeignKey.TYPE$ }, false);
      // Both arrays take the size of the end list. findDependencyConnections adds an edge and an
      // end together, so the dependency lists always have the same length.
      arrSize = depEndList.size();
      verifyConnections((ElementReference [])depEndList.toArray(new ElementReference[arrSize]),
                        (ElementReference [])depEdgeList.toArray(new ElementReference[arrSize]),
         new String[] { MMRelationDependency.TYPE$ }, false);

      // On the first load only, the registry is searched again with its flag set to true, and
      // those results are verified with no type list and the last argument true. A failure there
      // is printed, and whatever was gathered is still verified.
      if(theFirstTime) {
        endList = new ArrayList();
        edgeList = new ArrayList();
        try {
          RDatabaseTable.findForeignKeyConnections(
                getProject(), table, true, edgeList, endList);
        } catch(Exception exc) {
          Assert.printStackTrace(exc);
        }
        arrSize = endList.size();
        verifyConnections((ElementReference [])endList.toArray(new ElementReference[arrSize]),
                          (ElementReference [])edgeList.toArray(new ElementReference[arrSize]),
           null, true);
      }
   }

   /**
    * Collects dependency pairs by scanning every shape on this diagram. View shapes that do not
    * show dependencies are skipped, as are views that are not declarative, since only a
    * declarative view's SQL query is read here.
    */
   private void findDependencyConnections(Table table,
                                          List                 edgeList,
                                          List                 endList)
                                          throws Exception
   {
      AppContext appContext = getDiagram().getApplicationContext();

      ShapeMap map = getDiagram().getContentMap();
      Enumeration elKeys = map.elements();
      Object element;
      while(elKeys.hasMoreElements()) {
         element = elKeys.nextElement();
         if(element instanceof DBViewShape) {
            DBViewShape thisViewShape = (DBViewShape)element;
            if(!thisViewShape.showingDependencies()) {
               continue;
            }

            View thisView = (View)thisViewShape.
               getPrimaryElement().getElementReferenced(appContext);
            if(false == thisView.isDeclarative()) {
               continue;
            }
            // The FROM list is flattened by DBViewShape.getFlatFromObjects before the scan. Each
            // relation usage whose object ID equals this table's ID adds one pair, so a view that
            // uses the table twice gets two edges.
            FromObject[] froms = DBViewShape.getFlatFromObjects(thisView.getSQLQuery().getFromObjects());
            for(int i = 0; i < froms.length; i++) {
               if(froms[i].getExpression() instanceof RelationUsage) {
                  RelationUsage relUsg = (RelationUsage)froms[i].getExpression();
                  if(table.getID().equals(relUsg.getObjectID())) {
                     // When the view shape's state is expanded, the edge ends at this FROM entry's
                     // relation-usage reference (MMRelationUsage.ME$). In any other state the edge
                     // is typed MMRelationDependency.TYPE$ and ends at the view.
                     if(thisViewShape.getNodeState().equals("expanded")) {
                        edgeList.add(DBERMaker.makeER(froms[i], MMRelationDependency.ME$));
                        endList.add(DBERMaker.makeER(froms[i], MMRelationUsage.ME$));
                     } else {
                        edgeList.add(DBERMaker.makeER(froms[i], MMRelationDependency.TYPE$));
                        endList.add(DBERMaker.makeER(thisView));
                     }
                  }
               }
            }
         }
      }
   }
}
