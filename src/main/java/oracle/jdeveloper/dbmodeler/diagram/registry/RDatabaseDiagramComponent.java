/*
 * Registers the database diagram type. This covers shape and data-slot handlers for tables, views,
 * sequences, synonyms, usages, foreign keys, dependencies, columns and constraints. It also
 * registers the model bridge and persistence recogniser for database objects, and drop handlers
 * for offline and online objects. Each register method calls its superclass first, so the base
 * registrations come before these.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.persist.diagram.impl.PersistenceRecogniserRegistry;
import oracle.jdeveloper.dbmodeler.data.resolve.DBModelBridge;
import oracle.jdeveloper.dbmodeler.data.resolve.DBPersistenceRecognizer;
import oracle.jdeveloper.dbmodeler.diagram.DBConstants;
import oracle.jdeveloper.dbmodeler.diagram.dropHandler.DBObjectDropDBHandler;
import oracle.jdeveloper.dbmodeler.diagram.dropHandler.OfflineDBObjectDropDBHandler;
import oracle.jdeveloper.dbmodeler.metamodel.MMCheckConstraint;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseTable;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseView;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMForeignKeyDataSlot;
import oracle.jdeveloper.dbmodeler.metamodel.MMPrimaryKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.metamodel.MMSequence;
import oracle.jdeveloper.dbmodeler.metamodel.MMSynonym;
import oracle.jdeveloper.dbmodeler.metamodel.MMUniqueKey;
import oracle.jdeveloper.dbmodeler.metamodel.MMViewColumn;

/**
 * The Database Diagram Component.
 */

public
class RDatabaseDiagramComponent extends RBaseDiagramComponent 
{

	/**
	 * Key naming this diagram type; it is handed to the superclass when the component is
	 * constructed.
	 */
	public static final String s_DIAGRAM_TYPE = "oxd_db";

	/**
	 * The drop handler keys are the fully qualified names of the handler classes registered under
	 * them below.
	 */
	public static final
	String s_ONLINE_TABLE_DROP_HANDLER = 
	    "oracle.jdeveloper.dbmodeler.diagram.dropHandler.DBObjectDropDBHandler";
	public static final
	String s_OFFLINE_TABLE_DROP_HANDLER =
	    "oracle.jdeveloper.dbmodeler.diagram.dropHandler.OfflineDBObjectDropDBHandler";

    public RDatabaseDiagramComponent()
    {
        super(s_DIAGRAM_TYPE, false);
    }

	public ComponentVersion[] getDiagramVersionData()
    {
        // Version data comes from a shared constant array, which is returned directly.
        return DBConstants.s_VERSION;
    }

    protected void registerElements()
    {
        super.registerElements();
        // Nodes and edges are registered by class, while the data slots below are registered as
        // instances.
        registerShape(MMDatabaseTable.TYPE$, RDatabaseTable.class);
        registerShape(MMDatabaseView.TYPE$, RDatabaseView.class);
        registerShape(MMSequence.TYPE$, RSequence.class);
        registerShape(MMSynonym.TYPE$, RSynonym.class);
        registerShape(MMRelationUsage.TYPE$, RRelationUsage.class);
        registerShape(MMForeignKey.TYPE$, RForeignKey.class);
        registerShape(MMRelationDependency.TYPE$, RRelationDependency.class);
        registerElement(MMColumn.TYPE$, new RColumn());
        registerElement(MMViewColumn.TYPE$, new RViewColumn());
        // A single RConstraint serves all four constraint kinds; it holds no fields, so sharing it
        // carries no per-type state.
        RConstraint con = new RConstraint();
        registerElement(MMPrimaryKey.TYPE$, con);
        registerElement(MMUniqueKey.TYPE$, con);
        registerElement(MMCheckConstraint.TYPE$, con);
        registerElement(MMForeignKeyDataSlot.TYPE$, con);
        // Property slots are keyed by a plain string rather than a metamodel type constant.
        registerElement("PropertyDataSlot", new RPropertyDataSlot());
    }

    protected void registerModelBridges()
    {
        super.registerModelBridges();
        registerModelBridge(DBModelBridge.getInstance());
        // Each call of this method passes a new recogniser instance to the shared recogniser
        // registry.
        PersistenceRecogniserRegistry.getInstance().registerRecogniser(new DBPersistenceRecognizer());
    }

    protected void registerDropHandlers()
    {
        super.registerDropHandlers();
        registerDropHandler(s_OFFLINE_TABLE_DROP_HANDLER, new OfflineDBObjectDropDBHandler());
        // The online handler is registered with the typemodel table drop handler name ahead of its
        // own key, whereas the offline handler uses only its key.
        registerDropHandler("oracle.bm.typemodel.dropHandler.TableDropHandler", s_ONLINE_TABLE_DROP_HANDLER,
                            new DBObjectDropDBHandler());
    }

}
