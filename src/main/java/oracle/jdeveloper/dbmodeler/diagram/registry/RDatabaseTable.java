/*
 * Registers database tables as diagram nodes. It supplies the table shape and metamodel type to
 * the base node, the tabbed preference panels, a cached list of display properties, and the
 * creation of a new table with a temporary ID and a unique name. getRelatedObjects resolves the
 * shape's table and calls findForeignKeyConnections twice, once for foreign keys that refer to the
 * table and once for keys the table owns. Both calls fill the same pair of lists, which are then
 * wrapped as InfoMap objects. The property array is built on first request and reused after that.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.ide.model.Project;
import oracle.javatools.db.CascadeManager;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Table;
import oracle.javatools.db.TemporaryObjectID;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.property.TableProperties;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBTableShape;
import oracle.jdeveloper.dbmodeler.diagram.ui.ColumnOptionsPanel;
import oracle.jdeveloper.dbmodeler.diagram.ui.ConstraintOptionsPanel;
import oracle.jdeveloper.dbmodeler.diagram.ui.TableOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

public class RDatabaseTable extends RDatabaseDiagramNode {

    /**
     * Holds the inherited properties combined with the table-specific ones; stays null until
     * getPropertyData first runs.
     */
    private PropertyInfo[] m_propertyData = null;

    public RDatabaseTable() {
        // Passes DBTableShape as the shape class, MMDatabaseTable.TYPE$ as the element type, and
        // null as the third argument.
        super(DBTableShape.class, MMDatabaseTable.TYPE$, null);
    }

    public Object getPreferencesUI(RegisteredDiagram rd, String nlsName,
                                   String subProperty) {
        // Builds four tabs in this order: general table options, colour and font, column options
        // and constraint options. The last two take their titles from the diagram's "Columns.text"
        // and "Constraints.text" properties, and toString is called on each of them.
        return new TabbedPanelContentHandler(subProperty, getPresentationName(), new PanelContentHandler[] { new TableOptionsPanel.PanelContentHandler(PanelConstants.
                                                                                                                                                      s_NLS_GENERAL), new ColorFontOptionsContentHandler(), new ColumnOptionsPanel.PanelContentHandler(rd.getProperty("Columns.text").
                                                                                                                                                                                                                                                                    toString()), new ConstraintOptionsPanel.PanelContentHandler(rd.getProperty("Constraints.text").

                                                                                                                                                                                                                                                                                                                                                                             toString()) }, false);
    }

    public PropertyInfo[] getPropertyData() {
        // The lists are combined only once, and later calls return the same array, so anything the
        // superclass reports after the first call is not picked up.
        if (m_propertyData == null)
            m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[] {
                TableProperties.s_SHOW_SCHEMA, TableProperties.s_SHOW_STEREOTYPE, TableProperties.s_SHOW_COLUMNS,
                TableProperties.s_SHOW_CONSTRAINTS, TableProperties.s_SHOW_COLUMN_DATATYPE, TableProperties.s_EXCLUDE_COLUMNS_FILTER,
                
                TableProperties.s_SHOW_PRIMARY_KEY, TableProperties.s_SHOW_UNIQUE_KEYS, TableProperties.s_SHOW_FOREIGN_KEYS,
                TableProperties.s_SHOW_CHECK_CONSTRAINTS,
                
                TableProperties.s_SHOW_PK_UK_COLUMNS, TableProperties.s_SHOW_FK_COLUMNS,
                TableProperties.s_SHOW_CHECK_CONSTRAINT_COLUMNS,
                
                TableProperties.s_EXCLUDE_PK_UK_FILTER, TableProperties.s_EXCLUDE_FK_FILTER,
                TableProperties.s_EXCLUDE_CHECK_CONSTRAINT_FILTER });

        return m_propertyData;
    }

    protected SchemaObject createNewObject(DBObjectProvider pr,
                                           Schema sc) throws Exception {

        Table obj = new Table();
        obj.setID(TemporaryObjectID.createID(obj));
        // The schema is set before the name is computed because getUniqueNameForSchemaObject
        // receives the object itself, which then already carries its schema.
        obj.setSchema(sc);
        obj.setName(DBUtil.getUniqueNameForSchemaObject(pr, obj));

        return obj;

    }

    public boolean hasRelatedObjects(DiagramShape shape) {
        // Returns true without looking at the shape, yet getRelatedObjects can still return null
        // when no foreign key links the table.
        return true;
    }

    public InfoMap[] getRelatedObjects(DiagramShape shape) throws Exception {

        CmnAppContext app = (CmnAppContext)shape.getDiagram().getApplicationContext();

        // Resolves the shape's primary element to its Table through the application context's
        // unresolved element manager.
        Table tbl = (Table)shape.getPrimaryElement().getElementReferenced(app, app.getUnresolvedElementManager());


        // The two lists grow in step: each foreign key added to edgeList has the table at its
        // other end added to endList at the same index.
        List edgeList = new ArrayList();
        List endList = new ArrayList();

        // Reports foreign keys that point to this table
        RDatabaseTable.findForeignKeyConnections(app.getProject(), tbl, true,
                                                 edgeList, endList);
    
    
        // Reports the tables that this table points to
        RDatabaseTable.findForeignKeyConnections(app.getProject(), tbl, false,
                                                 edgeList, endList);
        
        // Edges come first and end tables second. For example, two foreign keys give four entries,
        // with the keys at indexes 0–1 and their tables at 2–3. A table reached by several keys
        // appears once per key.
        List total = new ArrayList(edgeList.size() + endList.size());
        total.addAll(edgeList);
        total.addAll(endList);
        // Returns null rather than an empty array when no key links the table in either direction.
        if (total.size() == 0)
            return null;

        InfoMap[] infoMaps = new InfoMap[total.size()];
        for(int i=0; i < infoMaps.length; i++){ 
            // Each entry is an ElementReference produced by DBERMaker.makeER.
            infoMaps[i]  = new InfoMap((ElementReference) total.get(i));
        }
    
        return infoMaps;
    }

    /**
     * Appends foreign-key edges to edgeList and the table at each key's other end to endList; it
     * never clears them, so a caller can gather both directions into the same lists. With isSrc
     * false it walks the table's own foreign keys. With isSrc true it asks the provider's cascade
     * manager which foreign keys in other tables refer to this table's primary or unique keys.
     */
    public static void findForeignKeyConnections(Project project,
                                                 Table table,
                                                 boolean isSrc,
                                                 List edgeList,
                                                 List endList) throws Exception {

        if (!isSrc) {
            Constraint[] cons = table.getConstraints();
            for (int index = 0; index < cons.length; index++) {
                if (cons[index] instanceof FKConstraint) {
                    FKConstraint fk = (FKConstraint)cons[index];
                    Constraint linkCon =
                        (Constraint)fk.getReferenceID().resolveID();
                    // A foreign key whose referenced key does not resolve is skipped, so neither
                    // list gets an entry for it.
                    if (linkCon != null) {
                        edgeList.add(DBERMaker.makeER(fk));
                        // The relation of the referenced key is the table this foreign key points
                        // to.
                        endList.add(DBERMaker.makeER(linkCon.getRelation()));
                    }

                }

            }
        } else {
            DBObjectProvider pr = DBUtil.getProvider(project);
            CascadeManager mgr = pr.getCascadeManager();

            Constraint[] cons = table.getConstraints();
            // In this branch a null constraint array just ends the loop.
            for (int i = 0; cons != null && i < cons.length; i++) {
                String type = cons[i].getConstraintType();
                // Foreign keys can refer only to primary and unique keys, so other constraint
                // types are skipped. The type is compared by its string name.
                if ("PKConstraint".equals(type) ||
                    "UniqueConstraint".equals(type)) {
                    for (DBObjectID id : mgr.listReferers(cons[i])) {
                        // Referers of other kinds are ignored; only constraint IDs are resolved,
                        // and only those that resolve to an FKConstraint are kept.
                        if ("CONSTRAINT".equals(id.getType())) {
                            Constraint con = (Constraint)id.resolveID();
                            if (con instanceof FKConstraint) {
                                edgeList.add(DBERMaker.makeER(con));
                                // Here the relation is the referring table, the source of the
                                // edge.
                                endList.add(DBERMaker.makeER(con.getRelation()));
                            }
                        }
                    }
                }
            }
        }


    }


    protected String fetchPresentationImagePath() {
        // Classpath location of the icon for table nodes.
        return "/oracle/jdeveloper/dbmodeler/diagram/images/table.svg";
    }
}
