package oracle.jdeveloper.dbmodeler.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.bm.util.ResourcePicker;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;
import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Table;
import oracle.javatools.db.ValidationException;
import oracle.javatools.db.View;
import oracle.javatools.db.datatypes.DataType;
import oracle.javatools.db.datatypes.DataTypeHelper;
import oracle.javatools.db.sql.SQLFragment;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SQLQueryBuilderFactory;
import oracle.javatools.db.sql.SQLQueryException;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBExceptionMessage;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.util.parser.ColumnParser;
import oracle.jdeveloper.offlinedb.OfflineDBObjectFactory;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * A number of useful utilities for working with database objects
 */
public class DBUtil {

  /**
   * Search through a table to find any primary key constraint
   * @param tbl to search for a PK
   * @return the pk that was found, or null if there isn't one
   */
  public static PKConstraint findPrimaryKey(DBObjectProvider pr, Table tbl){
    PKConstraint pk = null;
    Constraint[] cons = tbl.getConstraints();
    // Stops at the first PKConstraint; any later ones are ignored.
    for (int i = 0; i < cons.length && pk == null; i++){
      if (cons[i] instanceof PKConstraint){
        pk = (PKConstraint)cons[i];
      }
    }
    return pk;
  }

  /**
   * Find or create a primary key for the table
   * @param tbl the table in interrogate or fix
   * @param createColumn defines whether a new column should be added to the
   *                     table prior to creating the PK
   * @return a pk for the table
   */
  public static PKConstraint findOrCreatePrimaryKey(DBObjectProvider pr,
                                                    Table tbl,
                                                    boolean createColumn){
    PKConstraint pk = findPrimaryKey(pr, tbl);
    // An existing primary key is returned unchanged and no column is touched.
    if (pk == null){
      //no primary key was found so create one
      //first determine which column to use for pk
      Column theCol = null;
      if (createColumn){
        ResourceBundle rb = BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource");
        try {
          // If the bundle string cannot be parsed into a column, the failure is logged and no key
          // is created, so null is returned.
          theCol = ColumnParser.createFromString(pr, tbl, rb.getString("ColumnDefaultRedactorString.text"));
        } catch (Exception e) {
          Assert.printStackTrace(e);
        }
      } else {
        //only use an existing column in the table if it is the only one in the table
        if (tbl.getColumns().length == 1){
          theCol = tbl.getColumns()[0];
          DataType dt = null;
          try {
            dt = DataTypeHelper.getDataType(theCol.getDataTypeUsage());
          }catch (DBException dbe){
            //do nothing if we can't get a datatype for this column
          }
        }
      }

      if (theCol != null){
        //we have a valid column to use for the pk
        // The column is made NOT NULL before validation and stays so even if the key is later
        // rejected.
        theCol.setNotNull(true);
        OfflineDBObjectFactory fac = ((OfflineDBObjectProvider)pr).getObjectFactory();
        pk = fac.newPKConstraint(DBUtil.getUniqueNameForConstraint(pr, tbl, "PKConstraint"), tbl);
        pk.addColumn(theCol);
        pk.setEnabled(true);
        try {
          pr.validateObject(pk);
        }catch (ValidationException ve){
          // A key that fails validation is detached from the table again and null is returned, so
          // callers must handle null.
          tbl.removeConstraint(pk);
          pk = null;
        }
      }
    }
    return pk;
  }

  /**
   * Get the OfflineDBObjectProvider for a Project.
   * Convenience
   * @param proj the Project to get the provider for
   * @return the OfflineDBObjectProvider for the Project
   */
  public static DBObjectProvider getProvider(Project proj){
    // Only the first offline provider of the project is used; null when the project has none.
    Iterator<OfflineDBObjectProvider> iter = OfflineDBObjectProvider.getProviderIterator(proj);
    if (iter.hasNext()){
      return iter.next();
    }
    return null;
  }

  /**
   * Get the SQLQueryBuilder for the specified View
   * @param view the View to check
   * @return a SQLQueryBuilder for the view, may be null if it isn't possible to create one
   */
  public static SQLQueryBuilder getSQLQueryBuilder(DBObjectProvider prov, View view){
    SQLQueryBuilder builder = null;
    // Only declarative views get a builder. A query that cannot be parsed is logged and yields
    // null.
    if ((prov != null) && (view != null) && view.isDeclarative()){
      try {
        builder = SQLQueryBuilderFactory.createBuilder(prov, view.getSchema(), view.getSQLQuery());
      }catch (SQLQueryException sqE){
        Assert.printStackTrace(sqE);
      }
    }
    return builder;
  }

  /**
   * Get the SQLQueryBuilder for the SQLFragment
   * @param frag the SQLFragment to check
   * @return a SQLQueryBuilder for the view, may be null if it isn't possible to create one
   */
  public static SQLQueryBuilder getSQLQueryBuilder(DBObjectProvider prov, SQLFragment frag){
    View theView = DBUtil.getView(frag);
    return (theView != null ? DBUtil.getSQLQueryBuilder(prov, theView) : null);
  }

  /**
   * Get the View containing this fragment.
   * @param frag the fragment to work with
   * @return the View that contains this fragment, may also return null
   */
  public static View getView(SQLFragment frag){
    View theView = null;
    int maxLoops = 10;
    int counter = 0;
    DBObject thisVal = frag;
    // Pre-increment caps the walk at nine objects (frag plus eight ancestors). A null parent ends
    // it early without touching the counter.
    while (thisVal != null && ++counter < maxLoops){
      if (thisVal instanceof View){
        theView = (View)thisVal;
        break;
      }else{
        thisVal = thisVal.getParent();
      }
    }
    // Fails only when the cap was hit on a non-null object; with assertions off, null is returned
    // in that case.
    assert counter < maxLoops : "Potential infinite loop in DBUtil.getView()";
    return theView;
  }

  /**
   * Find or create a unique name for a Column in a Table
   * If the colName is null then a name of 'COLUMNx' is created with 'x' replaced with the next available number.
   * If the colName is not null then a name of 'colName(number)' is created if a Column already exists with the colName
   * for the Table.
   * @param prv the DBObjectProvider for the objects
   * @param tbl the Table to create the name from
   * @param colName the suggested default name to use for the column
   * @return the unique name to use for the new Column
   */
  public static String getUniqueNameForColumn(DBObjectProvider prv,
                                              Relation tbl,
                                              String colName){
    if ((tbl == null) || (prv == null)){
      return null;
    }

    // With no name, candidates are COLUMN1, COLUMN2, ...; with a name, the bare internal name is
    // tried first, then name1, name2, ...
    int startAt = 0;
    if (colName == null){
      colName = "COLUMN";
      startAt = 1;
    }else{
      colName = prv.getInternalName(colName, "COLUMN");
    }
    //get a list of columns that exist for the table
    //they will need to be checked for names that have been used
    Column[] cols = tbl.getColumns();
    List listColNames = new ArrayList();
    for (int i = 0; i < cols.length; i++){
      listColNames.add(cols[i].getName());
    }

    String baseColName = colName;
    String suffix = null;
    // Indexes run up to 98. If every candidate is taken, the last one (suffix 98) is returned
    // without further check.
    for (int index = startAt; index < 99; index ++){
      suffix = (index > 0 ? String.valueOf(index) : "");
      //truncate colName if necessary to a maximum of 30 chars
      int maxLen = 30;
      // Truncation is kept in baseColName for later rounds. Example: a 30-character name with
      // suffix "1" is cut to 29 characters, giving 30 in total.
      if ((baseColName + suffix).length() > maxLen){
        baseColName = baseColName.substring(0, maxLen - suffix.length());
      }
      if (false == listColNames.contains(baseColName + suffix)){
        break;
      }
    }

    // Candidates are built and compared in internal form and converted to external form only on
    // return.
    return prv.getExternalName(baseColName + suffix, "COLUMN");

  }

  /**
   * Find or create a unique name for a Constraint for a Table
   * @param prv the DBObjectProvider for the objects
   * @param parentTable the Table to create the name under
   * @param conType the type of Constraint for which the name will be created
   * @return the unique name to use for the new Constraint
   */
  public static String getUniqueNameForConstraint(DBObjectProvider prv,
                                                  Table parentTable,
                                                  String conType){
    //set up the constraint suffix so we know what to create
    String baseSuffix = "";
    // An unrecognised conType gets no suffix, so the first candidate is the bare table name.
    if ("FKConstraint".equals(conType)){
      baseSuffix = "_FK";
    }else if ("PKConstraint".equals(conType)){
      baseSuffix = "_PK";
    }else if ("UniqueConstraint".equals(conType)){
      baseSuffix = "_UK";
    }else if ("CheckConstraint".equals(conType)){
      baseSuffix = "_CHECK";
    }

    //get all constraint names for the schema
    //they will need to be checked for names that have been used
    List listConNames = getAllConstraintNames(prv, parentTable.getSchema());
    String tableName = parentTable.getName();
    String constraintName = null;
    String suffix = null;
    // Example: table EMP with a PK yields EMP_PK, then EMP_PK1, EMP_PK2, ... up to index 998. A
    // 28-character table name plus "_PK" is 31 long, so the table part is cut to 27.
    for (int index = 0; index < 999; index ++){
      suffix = baseSuffix + (index > 0 ? String.valueOf(index) : "");
      //truncate tableName if necessary to a maximum of 30 chars
      int maxLen = 30;
      if ((tableName + suffix).length() > maxLen){
        tableName = tableName.substring(0, maxLen - suffix.length());
      }
      constraintName = tableName + suffix;
      if (false == listConNames.contains(constraintName)){
        break;
      }
    }

    return prv.getExternalName(constraintName, "CONSTRAINT");
  }

  /**
   * Find or create a unique name for a ForeignKey Constraint for a Table
   * The from Table and the to Table names are combined with a suffix of _FK
   * to create the unique name.
   * If this name is longer than 30 characters or not valid, a name is created
   * from the from Table only.
   * @param prv the DBObjectProvider for the objects
   * @param fromTable the Table to create the name from
   * @param toTable the Table to create the name using
   * @return the unique name to use for the new Constraint
   */
  public static String getUniqueNameForForeignKeyConstraint(DBObjectProvider prv,
                                                            Table fromTable,
                                                            Table toTable){
    if ((fromTable == null) || (toTable == null) || (prv == null)){
      throw new IllegalArgumentException("Null parameters passed into getUniqueNameForForeignKeyConstraint");
    }
    //get all constraint names for the schema
    //they will need to be checked for names that have been used
    List listConNames = getAllConstraintNames(prv, fromTable.getSchema());

    //now a check needs to be made against unreasonably large names since Constraint names have this to deal with
    int maxLen = 30;
    // Example: ORDERS and CUSTOMERS give ORDERS_CUSTOMERS_FK, then ORDERS_CUSTOMERS_FK1, and so
    // on.
    String base = fromTable.getName() + "_" + toTable.getName();
    String candidate = null;
    String suffix = null;
    for (int index = 0; (candidate == null) && (index < 99); index ++){
      suffix = "_FK" + (index > 0 ? String.valueOf(index) : "");
      candidate = prv.getExternalName(base + suffix, "CONSTRAINT");
      // Length is measured on the external name. Later suffixes are never shorter, so the first
      // over-length candidate ends the search.
      if (candidate.length() > maxLen){
        //not possible to create a valid constraint, short names are required to create it for any providers
        candidate = null;
        break;
      }
      if (true == listConNames.contains(base + suffix)){
        candidate = null;
      }
    }

    // The fallback uses the from table alone, e.g. ORDERS_FK, via getUniqueNameForConstraint.
    if ((candidate == null) || !prv.isValidName("CONSTRAINT", candidate))
    {
      candidate = getUniqueNameForConstraint(prv, fromTable, "FKConstraint");
    }

    return candidate;
  }

  /**
   * Find or create a unique name for a generic SchemaObject
   * @param prv the DBObjectProvider for the objects
   * @param obj the SchemaObject to create the name from
   * @return the unique name to use for the new SchemaObject
   */
  public static String getUniqueNameForSchemaObject(DBObjectProvider prv, SchemaObject obj){
    if ((prv == null) || (obj == null) || (obj.getType() == null) || (obj.getSchema() == null)){
      throw new IllegalArgumentException("Null parameters passed into getUniqueNameForSchemaObject");
    }

    //get next number to use to uniquify name
    int first = 1;
    // The seed is the type plus 1, e.g. "TABLE1"; the provider's getUniqueName decides the final
    // name within the schema.
    String name = obj.getType() + first;

    //get unique name of DBDesign element
    name = prv.getUniqueName(obj.getType(), obj.getSchema(), name);

    return name;
  }

  /**
   * Gets all the ConstraintNames for a Schema by going over the Tables and getting all their
   * constraints
   * @param prv the DBObjectProvider for the objects
   * @param sch the Schema to get constraints for
   * @return the List of constraint names
   */
  private static List getAllConstraintNames(DBObjectProvider prv, Schema sch){
    // Listing or loading failures are logged and skipped, so the result may be incomplete and
    // uniqueness checks built on it are best effort.
    List conNames = new ArrayList();

    String[] tables = null;
    try{
      tables = prv.listObjects("TABLE", sch);
    }catch (DBException dbe){
      Assert.printStackTrace(dbe);
    }

    for (int nameIndex = 0; tables != null && nameIndex < tables.length; nameIndex++){
      Table thisTbl = null;
      try {
        thisTbl = (Table)prv.getObject("TABLE", sch, tables[nameIndex]);
      }catch (DBException dbe){
        Assert.printStackTrace(dbe);
      }
      if (thisTbl != null){
        Constraint[] cons = thisTbl.getConstraints();
        for (int i = 0; i < cons.length; i++){
          conNames.add(cons[i].getName());
        }
      }
    }
    return conNames;
  }

  /**
   * Provide a copy of the passed object. The method relies on copyTo to handle
   * all 'standard' elements, the implication here is that anything that cannot be
   * handled will be omitted in the copy
   * @param original the object to copy
   * @return a copy of the object, null if the original itself is null
   */
  public static DBObject getCopy(DBObject original){
    if (original == null){
      return null;
    }
    return original.copyTo(null, true);
  }

  /**
   * Set the name of the given DBObject according to the Provider's rules
   * @param obj The target DBObject
   * @param name the DBObject's new, desired name
   * @return the resulting name
   * @exception DBModelerException if an error occurred while setting the name
   */
  public static String setName(DBObjectProvider pr, DBObject obj, String name) throws DBModelerException {
    String returnName = null;
    // Validity is checked on the name as given, but the internal form is what gets stored on the
    // object and returned.
    if (pr.isValidName(obj.getType(), name)){
      returnName = pr.getInternalName(name, obj.getType());
      obj.setName(returnName);
    } else {
      // The message parameters are the rejected name and the NLS name of the object's modeler
      // type, in that order.
      ArrayList pList = new ArrayList(2);
      pList.add(name);
      pList.add(TypeConverter.getInstance().getModelerType(obj).getNlsName());
      DBExceptionMessage theMess = new DBExceptionMessage(obj, "OfflineDatabaseInvalidName" , pList);
      ResourcePicker rp = new ResourcePicker(BundleLoader.
          getBundle("oracle.jdeveloper.dbmodeler.diagram.res.MessageResource"));
      theMess.setRP(rp);
      DBModelerException dbme = new DBModelerException();
      dbme.addAlert(theMess);
      throw dbme;
    }
    return returnName;
  }

  /**
   * Get the name of the given DBObject handled by the given DBObjectProvider.
   * @param pr The DBObjectProvider handling the provided DBObject.
   * @param obj The DBObject, whose name should be retrieved.
   * @return Returns the DBObjects name.
   */
  public static String getName(DBObjectProvider pr, DBObject obj){
		String ret = "";
		// A null object gives an empty string. Without a provider, the stored name is returned as
		// is.
		if (obj != null){
	    ret = pr != null ? pr.getExternalName(obj.getName(), obj.getType()) : obj.getName();
		}
    return ret;
	}

}
