package oracle.jdeveloper.dbmodeler.diagram.registry;

import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.migration.ComponentVersion;
import oracle.jdeveloper.dbmodeler.diagram.DBConstants;

/**
 * The Database Diagram Component.
 */

public
class RDatabaseDiagramComponent extends RBaseDiagramComponent 
{

	/**
	 * Diagram type identifier passed to the base component constructor.
	 */
	public static final String s_DIAGRAM_TYPE = "oxd_db";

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
        // Returns the shared DBConstants.s_VERSION array itself, not a copy.
        return DBConstants.s_VERSION;
    }

}
