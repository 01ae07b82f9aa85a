/*
 * Migrates a "DBDiagram" XML document from no version to version 1.1 by rewriting each elemRef
 * named elementReference, whose class is o:b:CID, into a new reference. migrateDOMTreeImpl runs
 * three scans over one elemRef list in a fixed order: primary and obsolete, then secondary, then
 * connection. Each scan records an UpgradeRecord in m_mapGuid2UR, keyed by the first field of the
 * parsed CID. Resolving a primary element in the project's offline database provider also fills
 * m_mapOldId2NewId with foreign key constraint and view relation usage IDs, which the later scans
 * read. updateElementReferences then swaps the upgraded copies into the DOM, reverses foreign key
 * connections and removes the parents of obsolete references.
 */
package oracle.jdeveloper.dbmodeler.migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.bm.migration.ProjectMigratorContext;
import oracle.bm.migration.Version;
import oracle.bm.migration.util.DOMMigratorHelper;
import oracle.bm.migration.xslt.extension.CIDUtil;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.util.GuidGen;
import oracle.ide.util.ModelUtil;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Table;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.RelationUsage;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.data.resolve.DBModelerId;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.TypeConverter;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The superclass constructor registers this helper for the "DBDiagram" kind; both instance maps
 * are valid only during a single migrateDOMTreeImpl call.
 */
public class DBDiagramMigratorHelper00to11 extends DOMMigratorHelper {

  public static final Version s_FROM = Version.s_NO_VERSION;
  public static final Version s_TO   = new Version("1.1");

  /**
   * Property name read from each view's FromObject in cacheSecondaryElementInformation, alongside
   * the model element ID, so that either key resolves to the same FromObject ID.
   */
  private static final String s_RELDEP_ID = "RELDEP_ID";
  /**
   * Values of an elemRef's type attribute; each value is placed in exactly one of the four
   * classification lists built in the static block.
   */
  private static final String s_DBTYPE_TABLE                  = "DatabaseTable";
  private static final String s_DBTYPE_VIEW                   = "DatabaseView";
  private static final String s_DBTYPE_SYNONYM                = "Synonym";
  private static final String s_DBTYPE_SEQUENCE               = "Sequence";
  private static final String s_DBTYPE_RELUSAGE               = "RelationUsage";
  private static final String s_DBTYPE_RELDEP                 = "RelationDependency";
  private static final String s_DBTYPE_UMLDEP                 = "Dependency";
  private static final String s_DBTYPE_FOREIGNKEY             = "ForeignKey";
  private static final String s_DBTYPE_WHEREJOIN              = "WhereJoin";
  
  /**
   * The three scan loops act only on elemRefs with this name; source and destination shape refs
   * are reached through their shared parent instead.
   */
  private static final String s_PRIMARY_REF                   = "elementReference";
  private static final String s_SRC_SHAPE_REF                 = "sourceShapeRef";
  private static final String s_DST_SHAPE_REF                 = "destinationShapeRef";
  /**
   * These surrogate refs are swapped only when a foreign key connection is reversed in
   * postUpgrade.
   */
  private static final String s_ORIG_SRC_SHAPE_REF            = "surrogateOriginalSrcRef";
  private static final String s_ORIG_DST_SHAPE_REF            = "surrogateOriginalDstRef";
  /**
   * Names of the "long" children whose values are swapped when a foreign key connection is
   * reversed.
   */
  private static final String s_SRC_SHAPE_DRUID               = "sourceShapeDrUID";
  private static final String s_DST_SHAPE_DRUID               = "destinationShapeDrUID";  
  /**
   * Class written, with a fresh GUID value and the DependsLite type, onto a dependency elemRef
   * that is not ignored.
   */
  private static final String s_STRING_CLASS                  = "j:l:String"; 
  private static final String s_UML_DEPENDENCY                = "Dependency";
  private static final String s_LITE_DEPENDENCY               = "DependsLite";
  
  /**
   * Raw lists searched with contains, which compares by equals, so a null or unknown type matches
   * none of them.
   */
  private static final List s_PRIMARYTYPES    = new ArrayList();
  private static final List s_SECONDARYTYPES  = new ArrayList();
  private static final List s_CONNECTIONTYPES = new ArrayList(); 
  private static final List s_OBSOLETETYPES   = new ArrayList(); 

  static
  {
    s_PRIMARYTYPES.add(s_DBTYPE_TABLE);
    s_PRIMARYTYPES.add(s_DBTYPE_VIEW);
    s_PRIMARYTYPES.add(s_DBTYPE_SYNONYM);
    s_PRIMARYTYPES.add(s_DBTYPE_SEQUENCE);
  
    s_SECONDARYTYPES.add(s_DBTYPE_RELUSAGE);
    
    s_CONNECTIONTYPES.add(s_DBTYPE_FOREIGNKEY);
    s_CONNECTIONTYPES.add(s_DBTYPE_RELDEP);
    s_CONNECTIONTYPES.add(s_DBTYPE_UMLDEP);
    
    s_OBSOLETETYPES.add(s_DBTYPE_WHEREJOIN);
  }
  
  /**
   * Maps the first CID field taken from a constraint's or FromObject's model element ID property
   * to that object's DBObjectID; it is filled only as a side effect of primary lookups.
   */
  private Map m_mapOldId2NewId;
  /**
   * Holds one record per distinct first CID field; baseProcess returns the existing record on
   * repeats, so an element referenced from several elemRefs is upgraded only once.
   */
  private Map m_mapGuid2UR;  // map of guids to update records (UpgradeRecord)
  
  public DBDiagramMigratorHelper00to11() {
    super("DBDiagram", s_FROM, s_TO);
  }

    protected void migrateDOMTreeImpl(XMLDocument doc) 
        throws Exception {
    
    XMLElement     root         = (XMLElement)doc.getDocumentElement();
    NodeList       elemRefs     = root.getElementsByTagName("elemRef");
    
    // temporary structures used to hold old-to-new transitional data
    m_mapOldId2NewId = new HashMap();
    
    // we initialize m_mapGuid2UR to the number of elemRefs / .75 
    // as that is guaranteed to exceed the number of entries made
    // in the map
    m_mapGuid2UR = new HashMap((int)(elemRefs.getLength() / .75F));
    
    // Order matters: primary lookups fill m_mapOldId2NewId, which secondary and foreign key
    // records read, and _deduceConnectionEnds needs the node records created by the first two
    // scans.
    processPrimaryAndObsoleteElementReferences(elemRefs);
    processSecondaryElementReferences(elemRefs);
    processConnectionElementReferences(elemRefs);

    // scan through elemRefs replacing the elemRef
    // class and values with new stuff
    updateElementReferences(elemRefs);

    // clear out the map for some potential quick GC
    m_mapOldId2NewId = null;
    m_mapGuid2UR     = null;
  }
  
  /**
   * Resolves table, view, synonym and sequence references to offline IDs, and turns WhereJoin
   * references into records flagged for deletion; all other types are left to the later scans.
   */
  protected void processPrimaryAndObsoleteElementReferences(NodeList elemRefs)
  throws Exception {
    XMLElement primaryRef = null;
    int        size = elemRefs.getLength();
    for (int i = 0; i < size; i++)
    {
      // scan for and process primary element references
      primaryRef = (XMLElement)elemRefs.item(i);
      if (!s_PRIMARY_REF.equals(primaryRef.getAttribute("name"))) {
        continue;  // bail early, this is not a reference
      }
      
      // if the type is primary or obsolete
      String type = primaryRef.getAttribute("type");
      if (isPrimary(type) ||
          isObsolete(type)) {
        // obsolete references keep their old data and are marked for deletion
        if (isObsolete(type)) {
          // baseProcess may return a record already built for the same GUID, and the isUpgraded
          // check prevents a repeat from redoing the work.
          UpgradeRecord ur = baseProcess(primaryRef);
          if (!ur.isUpgraded()) {
            XMLElement newElement = ur.getOriginalElementCopy();
            // updateElementReferences reads the deletion flag to remove the parent element;
            // setUpgraded is still called so that repeats of this GUID see the record as done.
            ur.markForDeletion(true);
            ur.setUpgraded(newElement);
          }          
        }
        else {      
          _processPrimaryElementReference(primaryRef);
        }
      }
    }
  }
  
  /**
   * RelationUsage references are resolved only through m_mapOldId2NewId, so this scan must follow
   * the primary scan.
   */
  protected void processSecondaryElementReferences(NodeList elemRefs)
  throws Exception {
    XMLElement secondaryRef = null;
    int        size;
    size = elemRefs.getLength();
    for (int i = 0; i < size; i++)
    {
      // scan for and process secondary element references
      secondaryRef = (XMLElement)elemRefs.item(i);
      if (!s_PRIMARY_REF.equals(secondaryRef.getAttribute("name"))) {
        continue;  // bail early, this is not a reference
      }
      
      // if the type is secondary
      String type = secondaryRef.getAttribute("type");
      if (isSecondary(type)) {
        _processSecondaryElementReference(secondaryRef);
      }      
    }
  }

  /**
   * ForeignKey and RelationDependency references are resolved like secondary ones through
   * m_mapOldId2NewId; Dependency references are only copied. Every connection then has its end
   * records linked.
   */
  protected void processConnectionElementReferences(NodeList elemRefs)
  throws Exception {
    XMLElement connectionRef = null;
    int        size;
    size = elemRefs.getLength();
    for (int i = 0; i < size; i++)
    {
      // scan for and process connection element references
      connectionRef = (XMLElement)elemRefs.item(i);
      if (!s_PRIMARY_REF.equals(connectionRef.getAttribute("name"))) {
        continue;  // bail early, this is not a reference
      }
      
      // if the type is connection
      String type = connectionRef.getAttribute("type");
      if (isConnection(type)) {
        // A UML dependency has no offline database object, so its unchanged copy is stored here;
        // postUpgrade later gives it a new value, type and class.
        if (type.equals(s_DBTYPE_UMLDEP)) {
          _processUMLDependency(connectionRef);
        }
        else {
          _processSecondaryElementReference(connectionRef);
        }
        // after processing we need to resolve the source/destination connections
        _deduceConnectionEnds(connectionRef);
      }
    }
  }

  /**
   * Finds the database object in the offline provider using the CID's guid, path and type fields,
   * then stores a copy with class o:d:DBID, the found ID as its value and the same type, without
   * sValue and sType.
   */
  private void _processPrimaryElementReference(XMLElement elemRef) 
  throws Exception {    
    UpgradeRecord ur = baseProcess(elemRef);
    if (!ur.isUpgraded()) {
      // we get the type from the original reference
      String  type = elemRef.getAttribute("type");
      String  id;
      try
      {
        // Besides returning the ID, this lookup caches the IDs of the object's foreign keys or
        // relation usages, which the secondary and connection scans depend on.
        id = getOfflineId(ur.getCIDGuid(), ur.getCIDPath(), ur.getCIDType());
      }
      catch (DBException dbe) {
        throw new DBModelerException(dbe);
      }
      
      // we form what the new element ref should look like
      XMLElement newElement = ur.getOriginalElementCopy();    
      newElement.setAttribute("class", "o:d:DBID");
      newElement.setAttribute("value", id);
      newElement.setAttribute("type",  type);
      newElement.removeAttribute("sValue");
      newElement.removeAttribute("sType");
      
      ur.setUpgraded(newElement);
    }
  }
  
  /**
   * Used for secondary and non-dependency connection references; these cannot be searched for
   * directly, so the ID cached during the primary lookups is used instead.
   */
  private void _processSecondaryElementReference(XMLElement elemRef) 
  throws Exception {
    UpgradeRecord ur = baseProcess(elemRef);
    if (!ur.isUpgraded()) {
      DBObjectID dbId = (DBObjectID)m_mapOldId2NewId.get(ur.getCIDGuid());
  
      // With assertions off, a missing mapping leaves the record without an upgrade, so
      // updateElementReferences leaves the original elemRef unchanged.
      assert (dbId != null) : "Could not resolve secondary element with GUID " +
                               ur.getCIDGuid();
      if (dbId != null)
      {
        XMLElement newElement = ur.getOriginalElementCopy();    

        newElement.setAttribute("class", "o:d:DBID");
    
        // The value is the DBModelerId string of the DBObjectID, which is the same form
        // _getOfflineId produces for primary references.
        DBModelerId modId = new DBModelerId(dbId);
        String      type = elemRef.getAttribute("type");
        newElement.setAttribute("value", modId.toString());
        newElement.setAttribute("type",  type);
        newElement.removeAttribute("sValue");
        newElement.removeAttribute("sType");
        
        ur.setUpgraded(newElement);
      }
    }
  }
  
  /**
   * Storing the copy makes isUpgraded true; the actual rewrite of value, type and class happens in
   * postUpgrade.
   */
  private void _processUMLDependency(XMLElement elemRef) {
    UpgradeRecord ur = baseProcess(elemRef);
    if (!ur.isUpgraded()) {
      XMLElement newElement = ur.getOriginalElementCopy();    
      ur.setUpgraded(newElement);
    }
  }
  
  /**
   * All connections are processed EXCEPT to determine the source and destination connector
   * information. That is what this method does.
   */
  private void _deduceConnectionEnds(XMLElement elemRef) {
    // Scans the elemRef children of the connection's parent for the primary, source and
    // destination refs; if a name repeats, the last one found wins.
    XMLElement parent          = (XMLElement)elemRef.getParentNode();
    XMLElement primaryRef      = null;
    XMLElement sourceRef       = null;
    XMLElement destinationRef  = null;
    
    // loop through all the <elemRefs> resolving the primary connection
    // elemRef, and the source and destination
    NodeList childElemRefs = parent.getChildrenByTagName("elemRef");
    for (int j = 0, jsize = childElemRefs.getLength(); j < jsize; j++)
    {
      // The parameter is reused as the loop variable; after the loop only primaryRef identifies
      // the connection.
      elemRef = (XMLElement)childElemRefs.item(j);
      String name = elemRef.getAttribute("name");
      if (s_PRIMARY_REF.equals(name)) {
        primaryRef = elemRef;
      }
      else if (s_DST_SHAPE_REF.equals(name)) {
        destinationRef = elemRef;
      }
      else if (s_SRC_SHAPE_REF.equals(name)) {
        sourceRef = elemRef;
      }        
    }

    boolean isUMLDependency = s_UML_DEPENDENCY.equals(primaryRef.getAttribute("type"));
    
    // we need to track down the UpgradeRecord for the source and destination
    // reference and see if they have been processed and are to be included
    // for connection processing
    String           srcType  = sourceRef.getAttribute("type");
    boolean          srcIsDB  = isOfflineDatabaseType(srcType);

    String           dstType  = destinationRef.getAttribute("type");
    boolean          dstIsDB  = isOfflineDatabaseType(dstType);

    // The connection's own record was created by baseProcess in processConnectionElementReferences
    // just before this call, under the first field of this CID.
    String           primaryCIDValue    = primaryRef.getAttribute("value");
    String[]         primaryCIDContents = CIDUtil.parseCID(primaryCIDValue);
    UpgradeRecordForConnection ur = 
      (UpgradeRecordForConnection)this.m_mapGuid2UR.get(primaryCIDContents[0]);
    
    if (ur == null)
    {
      throw new IllegalStateException("Panic: unable to locate an UpgradeRecord for primary ref");
    }
    
    // A dependency with two non-database ends is flagged as ignored, so updateElementReferences
    // and postUpgrade skip it. If either end has a database type, the dependency is kept.
    if (isUMLDependency && 
        !srcIsDB && !dstIsDB) {
      // ignore any UML dependency where src and dst of the dependency are non-DB
      ur.setIgnored();      
      return;
    }
    
    String           srcCIDValue    = sourceRef.getAttribute("value");
    String[]         srcCIDContents = CIDUtil.parseCID(srcCIDValue);
    UpgradeRecord    urSrc          = 
      (UpgradeRecord)this.m_mapGuid2UR.get(srcCIDContents[0]);
    // An end whose type is not a database type may have no record and is stored as null; a
    // database end, for example one of type DatabaseTable, must already have a record from the
    // earlier scans.
    if (urSrc == null &&
        srcIsDB) {
      throw new IllegalStateException("Panic: unable to locate an UpgradeRecord for src ref");
    }

    String           destCIDValue    = destinationRef.getAttribute("value");
    String[]         destCIDContents = CIDUtil.parseCID(destCIDValue);
    UpgradeRecord    urDest          = 
      (UpgradeRecord)this.m_mapGuid2UR.get(destCIDContents[0]);
    if (urDest == null &&
        dstIsDB) {
      throw new IllegalStateException("Panic: unable to locate an UpgradeRecord for dest ref");
    }
    // Either linked record may be null when that end is not a database type.
    ur.setSourceUpgradeRecord(urSrc);
    ur.setDestinationUpgradeRecord(urDest);
  }

  /**
   * In two passes over the same list, pass 1 writes back connections and collects obsolete
   * parents, and pass 2 writes back primary and secondary nodes. Connections go first so that
   * postUpgrade swaps the end refs' old CID values before pass 2 replaces those refs. The loop
   * does not filter on name, so a source or destination ref with a database type and the same
   * first CID field is replaced with the same upgraded content.
   */
  protected void updateElementReferences(NodeList elemRefs)
  {
    List nodesToDelete = new ArrayList();
    for (int pass = 1; pass <= 2; pass++) {    
      XMLElement elemRef;
      int        isize  = elemRefs.getLength();
      for (int i = 0; i < isize; i++)
      {
        elemRef = (XMLElement)elemRefs.item(i);
        String type = elemRef.getAttribute("type");
        // in the first pass all connections are processed to get the
        // src and destination correct
        // in the second pass the primary/secondary nodes are fixed up
        if ((pass == 1 && isConnection(type)) ||
            (pass == 2 && (isPrimary(type) || isSecondary(type)))) {
          elemRef.getAttribute("value");
          String[] CIDContents = CIDUtil.parseCID(elemRef.getAttribute("value"));
          // A null, ignored or never-upgraded record leaves the original elemRef in place.
          UpgradeRecord ur = (UpgradeRecord)this.m_mapGuid2UR.get(CIDContents[0]);
          if (ur != null && !ur.shouldIgnore() && ur.isUpgraded()) {
            String name = elemRef.getAttribute("name");
            // Records store their upgrade with an empty name and return a fresh clone, so one
            // record can fill several elemRefs, each getting back its own name.
            XMLElement newElemRef = ur.getUpgradeElementCopy();
            newElemRef.setAttribute("name", name);
            // postUpgrade runs while the old elemRef is still a child, so it edits the same parent
            // that receives the replacement.
            ur.postUpgrade((XMLElement)elemRef.getParentNode(), newElemRef);
            // add the new elemRef and resolve/delete the old one
            elemRef.getParentNode().replaceChild(newElemRef, 
                                                 elemRef);
          }          
        }
        else if ((pass == 1 && isObsolete(type))) {
          String[] CIDContents = CIDUtil.parseCID(elemRef.getAttribute("value"));
          UpgradeRecord ur = (UpgradeRecord)this.m_mapGuid2UR.get(CIDContents[0]);
          // The parent is only collected here; removal waits until both passes finish, so the
          // indexed elemRef list is not changed while it is being walked.
          if (ur != null && !ur.shouldIgnore() && ur.isMarkedForDeletion()) {
            nodesToDelete.add(elemRef.getParentNode());
          }
        }
      }
    }

    // now get rid of any nodes to be deleted
    for (Iterator iter = nodesToDelete.iterator(); iter.hasNext();)
    {
      Node node = (Node)iter.next();
      node.getParentNode().removeChild(node);
    }
  }
  
  /**
   * Accepts only elemRefs of class o:b:CID and throws IllegalStateException otherwise. On the
   * first sight of a GUID it creates a connection or node record, chosen by the type attribute,
   * and stores it; later calls return that stored record whatever the type of the new elemRef.
   */
  protected UpgradeRecord baseProcess(XMLElement elemRef) {    
    String classType = elemRef.getAttribute("class");
    if (!"o:b:CID".equals(classType))
    {
      throw new IllegalStateException("Expected o:b:CID not " + classType);
    }    
    String           value    = elemRef.getAttribute("value");
    String[]         contents = CIDUtil.parseCID(value);

    UpgradeRecord ur = (UpgradeRecord)m_mapGuid2UR.get(contents[0]);
    if (ur == null)
    {
      String type = elemRef.getAttribute("type");
      if (isConnection(type))
      {
        ur = new UpgradeRecordForConnection(elemRef, contents);
      }
      else
      {
        ur = new UpgradeRecordForNode(elemRef, contents);
      }
      m_mapGuid2UR.put(contents[0], ur);
    }
    return ur;
  }

  /**
   * True for any type in the four lists, connection types such as Dependency included; any other
   * string, including an empty attribute, gives false.
   */
  private static boolean isOfflineDatabaseType(String type) {
    return (isPrimary(type) || isSecondary(type) || 
            isConnection(type) || isObsolete(type));
  }

  private static boolean isPrimary(String type) {
    return s_PRIMARYTYPES.contains(type);
  }    
  
  private static boolean isSecondary(String type) {
    return s_SECONDARYTYPES.contains(type);    
  }
  
  private static boolean isConnection(String type) {
    return s_CONNECTIONTYPES.contains(type);
  }

  private static boolean isObsolete(String type) {
    return s_OBSOLETETYPES.contains(type);
  }
  
  /**
   * Uses the first offline provider of the project. The home schema named by the path prefix is
   * searched first, then every other schema until a non-empty ID is found; the result is null if
   * nothing matches and assertions are off.
   */
  private String getOfflineId(String guid, String path, String type)
  throws Exception
  {
    String offlineId = null;
    ProjectMigratorContext mc = (ProjectMigratorContext)getMigratorContext();
    // get the offline provider
    OfflineDBObjectProvider prv = 
      OfflineDBObjectProvider.listDBObjectProviders(mc.getProject()).get(0);

    if (null != prv)
    {
      // get offline type: Table, View, Synonym, etc.
      // map from on-line type to off-line type
      String offlineType = TypeConverter.getInstance().getOfflineType(type);

      // get the home schema: point from which search for DB object begins
      // path points to full name here
      int schemaNameEnd = path.indexOf('.');
      // If the name begins with a quote it may itself contain dots,
      // ie 'ad''DB'.'Z.ACCT', so the schema name ends at the next quote.
      int quotePos = path.indexOf('\'');
      // if we start with a quote
      if (quotePos == 0)
      {
        // find the next quote
        schemaNameEnd = path.indexOf('\'',1);
      }
      // For the path HR.EMP, the first dot is at 2, so the schema name is HR; for a path starting
      // with a quote, the name ends just before the second quote.
      String schemaName = path.substring(0,schemaNameEnd);
      
      Schema home = prv.getSchema(schemaName);

      offlineId = _getOfflineId(prv, home, offlineType, guid);

      // Not found in the home schema, search all.
      Schema[] schemas = prv.listSchemas();
      // The loop stops as soon as an ID is found, and the home schema is skipped because it has
      // already been searched.
      for (int i = 0; i < schemas.length && !ModelUtil.hasLength(offlineId) ; i++)
      {
        if (!schemas[i].equals(home))
          offlineId = _getOfflineId(prv, schemas[i], offlineType, guid);
      }

    } // prv

    assert (ModelUtil.hasLength(offlineId)) : "Cannot find offline database object for " + path;

    return offlineId;
  } // getOfflineId
  
  /**
   * Lists the schema's objects of the given type and compares the first CID field of each object's
   * model element ID property with the guid. The first match is wrapped in DBModelerId, and only
   * that object's secondary IDs are cached.
   */
  private String _getOfflineId(OfflineDBObjectProvider prv, Schema schema, 
                               String offlineType, String guid) 
    throws Exception {    
      String offlineId = null;
      
      SchemaObject[] objs = prv.listObjects(new String[]{offlineType}, schema);
      for (int i = 0; i < objs.length && offlineId == null; i++)
      {
        String id = (String)objs[i].getProperty(MMModelElement.ID.getName());
        if (id != null &&
            guid.equals(CIDUtil.parseCID(id)[0])) {
          DBModelerId modId = new DBModelerId(objs[i].getID());
          offlineId = modId.toString();
          // cache the ids of the object's secondary elements
          cacheSecondaryElementInformation(prv, objs[i]);
        }
      }
      return offlineId;
  }

  // this method digs down and local caches mapping of guids to obid for old data
  private void cacheSecondaryElementInformation(DBObjectProvider prv, SchemaObject obj)
  {
    // For a table, only FKConstraint constraints with a non-empty ID property are cached. For a
    // view, each relation usage's parent FromObject is cached under both its ID property and its
    // RELDEP_ID property. A later duplicate key overwrites an earlier one.
    if ("TABLE".equals(obj.getType()))
    {
      Table tbl = (Table)obj;
      Constraint[] cons = tbl.getConstraints();
      for (int i = 0; i < cons.length; i++)
      {
        String diagramId = 
          (String)cons[i].getProperty(MMModelElement.ID.getName());
        if (ModelUtil.hasLength(diagramId) &&
            "FKConstraint".equals(cons[i].getConstraintType())) {
          String[] cidContents = CIDUtil.parseCID(diagramId);
          m_mapOldId2NewId.put(cidContents[0], cons[i].getID());
        }
      }
    }
    else if ("VIEW".equals(obj.getType())) {
      View view = (View)obj;
      SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder(prv, view);
      RelationUsage[] usages = builder.getRelationUsages();
      FromObject from;
      for (int i = 0; i < usages.length; i++)
      {
        String diagramId = null;
        from = (FromObject)usages[i].getParent();
        diagramId = (String)from.getProperty(MMModelElement.ID.getName());
        if (ModelUtil.hasLength(diagramId)) {
          String[] cidContents = CIDUtil.parseCID(diagramId);          
          m_mapOldId2NewId.put(cidContents[0], from.getID());
        }        
        diagramId = (String)from.getProperty(s_RELDEP_ID);
        if (ModelUtil.hasLength(diagramId)) {
          String[] cidContents = CIDUtil.parseCID(diagramId);
          m_mapOldId2NewId.put(cidContents[0], from.getID());          
        }
      }      
    }
  }
  
  /**
   * Per-GUID state: a deep clone of the elemRef taken when the record is created, the upgraded
   * element once it is set, and the ignore and delete flags. The getters return fresh clones, so
   * callers can edit and insert them without changing the stored copies.
   */
  private abstract class UpgradeRecord
  {
    protected final XMLElement m_originalElement;
    protected final String []  m_cidContents;
    protected final String     m_type; // cache the type info
    protected XMLElement       m_newElement = null;
    protected boolean          m_ignore     = false;
    protected boolean          m_delete     = false;
    
    protected UpgradeRecord(XMLElement original, String[] cidContents)
    {
      // Cloning keeps the record's data fixed after the DOM node it came from is edited or
      // replaced.
      m_originalElement = (XMLElement)original.cloneNode(true);
      m_cidContents     = cidContents;
      m_type            = m_originalElement.getAttribute("type");
    }

    protected String getType() 
    { 
      return m_type; 
    }

    protected XMLElement getOriginalElementCopy()
    {
      return (XMLElement)m_originalElement.cloneNode(true);
    }
    
    protected boolean isUpgraded()
    {
      return m_newElement != null;
    }

    protected void markForDeletion(boolean delete) {
      m_delete = delete;
    }
    
    protected boolean isMarkedForDeletion() {
      return m_delete;
    }
    
    /**
     * Does nothing by default; only connection records rewrite the surrounding element.
     */
    protected void postUpgrade(XMLElement parent, XMLElement newElemRef) {
    }    
    
    /**
     * Returns null until setUpgraded is called, which is why updateElementReferences checks
     * isUpgraded first.
     */
    protected XMLElement getUpgradeElementCopy()
    {
      if (m_newElement != null) 
      {
        return (XMLElement)m_newElement.cloneNode(true);
      }
      else
      {
        return null;
      }
    }
    
    protected abstract void setUpgraded(XMLElement upgrade);
    
    // ignore logic
    protected void setIgnored() { m_ignore = true; }
    protected boolean shouldIgnore() { return m_ignore; }

    // cid caching helpers
    protected String getCIDGuid() { return m_cidContents[0]; }
    protected String getCIDPath() { return m_cidContents[1]; }    
    protected String getCIDType() { return m_cidContents[2]; }    
  }

  private final class UpgradeRecordForNode 
  extends UpgradeRecord
  {
    /**
     * The name is blanked on both the original and the upgraded copy, so the stored content
     * carries no role and updateElementReferences restores each target's own name.
     */
    protected UpgradeRecordForNode(XMLElement original, String[] cidContents)
    {
      super(original, cidContents);
      m_originalElement.setAttribute("name", "");
    }
    
    protected void setUpgraded      (XMLElement upgrade)
    {
      m_newElement = (XMLElement)upgrade.cloneNode(true);
      m_newElement.setAttribute("name", "");
    }    
  }
  
  private final class UpgradeRecordForConnection
  extends UpgradeRecord
  {
    /**
     * Set by _deduceConnectionEnds; each is null when that end has no record.
     */
    private UpgradeRecord m_sourceUR = null, m_destUR = null;
    
    protected UpgradeRecordForConnection(XMLElement original, String[] cidContents)
    {
      super(original, cidContents);
    }
    
    protected void setUpgraded      (XMLElement upgrade)
    {
      m_newElement = (XMLElement)upgrade.cloneNode(true);
      m_newElement.setAttribute("name", "");
    }
    
    /**
     * Called with the parent of the elemRef being replaced, before the replacement. It is called
     * again for every elemRef that shares this record.
     */
    protected void postUpgrade(XMLElement parent, XMLElement newElemRef) {
      String type = getType();
      // A foreign key connection is reversed: the DrUID longs, the source and destination refs and
      // the surrogate refs each swap values, but only when both members of a pair exist, and the
      // elementPoints children are put in reverse order.
      if (s_DBTYPE_FOREIGNKEY.equals(type)) {
        newElemRef.setAttribute("type", s_DBTYPE_FOREIGNKEY);

        NodeList longs = parent.getChildrenByTagName("long");
        XMLElement srcDruid = null, dstDruid = null;
        XMLElement potential;
        for (int j = 0, jsize = longs.getLength(); j < jsize; j++)
        {
          potential = (XMLElement)longs.item(j);
          String name = potential.getAttribute("name");
          if (s_SRC_SHAPE_DRUID.equals(name)) {
             srcDruid = potential;
          }
          else if (s_DST_SHAPE_DRUID.equals(name)) {
            dstDruid = potential;
          }
        }
        
        // if we have both shape druids
        if (srcDruid != null && dstDruid != null) {
          // then swap the values to reverse the connection direction
          String oldSrcValue  = srcDruid.getAttribute("value");
          String oldDstValue  = dstDruid.getAttribute("value");

          srcDruid.setAttribute("value", oldDstValue);
          dstDruid.setAttribute("value", oldSrcValue);
        }
        
        // fix up the elemRef data (src, dst, origSrc, origDst)
        NodeList childElemRefs = parent.getElementsByTagName("elemRef");
        XMLElement srcElemRef = null, dstElemRef = null;
        XMLElement origSrcElemRef = null, origDstElemRef = null;
        for (int j = 0, jsize = childElemRefs.getLength(); j < jsize; j++)
        {
          potential = (XMLElement)childElemRefs.item(j);
          String name = potential.getAttribute("name");
          if (s_DST_SHAPE_REF.equals(name)) {
            dstElemRef = potential;
          }
          else if (s_SRC_SHAPE_REF.equals(name)) {
            srcElemRef = potential;
          }
          else if (s_ORIG_DST_SHAPE_REF.equals(name)) {
            origDstElemRef = potential;
          }
          else if (s_ORIG_SRC_SHAPE_REF.equals(name)) {
            origSrcElemRef = potential;
          }          
        }
        
        if (dstElemRef != null && srcElemRef != null) {          
          // then swap the values to reverse the connection direction
          String oldSrcVal  = srcElemRef.getAttribute("value");
          String oldDstVal  = dstElemRef.getAttribute("value");
          
          srcElemRef.setAttribute("value", oldDstVal);
          dstElemRef.setAttribute("value", oldSrcVal);
        } 
        if (origSrcElemRef != null && origDstElemRef != null) {          
          // then swap the values to reverse the connection direction
          String oldOrigSrcVal  = origSrcElemRef.getAttribute("value");
          String oldOrigDstVal  = origDstElemRef.getAttribute("value");
          

          origSrcElemRef.setAttribute("value", oldOrigDstVal);
          origDstElemRef.setAttribute("value", oldOrigSrcVal);
        } 
                
        // reverse the order of the elementPoints
        XMLElement points = null;
        NodeList   arrays = parent.getElementsByTagName("array");
        for (int j = 0, jsize = arrays.getLength(); j < jsize; j++)
        {
          potential = (XMLElement)arrays.item(j);
          String name = potential.getAttribute("name");
          if ("elementPoints".equals(name)) {
            points = potential;
            break;
          }
        }
        
        if (points != null) {
          NodeList children = points.getChildNodes();
          int numOfNodes = children.getLength();
          // Walking from the last child down, each child is appended as a shallow copy (attributes
          // only) and then removed. Removing index i never shifts the lower indices still to be
          // visited, so A, B, C becomes C, B, A.
          for (int i = (numOfNodes - 1); i >= 0; i--)
          {
            Node node = children.item(i);
            points.appendChild(node.cloneNode(false));
            points.removeChild(node);
          }
        }
        
        
      }
      else if (s_UML_DEPENDENCY.equals(type) && 
               !shouldIgnore()) {
        // need to set the value
        newElemRef.setAttribute("value", 
                                GuidGen.toString(GuidGen.uuidCreate()));
        newElemRef.setAttribute("type",  s_LITE_DEPENDENCY);
        newElemRef.setAttribute("class", s_STRING_CLASS);
      }
    }
    
    /**
     * Accessors for the end records linked by _deduceConnectionEnds; either may be null for an end
     * that is not a database type.
     */
    protected UpgradeRecord getSourceUpdateRecord() { 
      return m_sourceUR; 
    }
    protected void setSourceUpgradeRecord(UpgradeRecord source) {
      m_sourceUR = source;
    }
    protected UpgradeRecord getDestinationUpgradeRecord() { 
      return m_destUR; 
    }
    protected void setDestinationUpgradeRecord(UpgradeRecord dest) {
      m_destUR = dest;
    }    
  }
}
