package oracle.bm.migration.diagram;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.common.PartialMigratorRegistry;

/**
 * This migrator is used to upgrade the diagrams which are specified as version
 * data at the point of the migrator instantiation.
 * 
 * A static upgrade path does not require any state based configuration (since
 * the version content is being specified in the migrator).
 */
public class StaticProjectLevelDiagramMigrator extends XMLUpgradeProjectLevelDiagramMigrator
{
    private final ComponentVersion[] m_versions;

    public StaticProjectLevelDiagramMigrator(PartialMigratorRegistry registry, ComponentVersion[] versions)
    {
        this (registry, versions, true);
    }
    public StaticProjectLevelDiagramMigrator(PartialMigratorRegistry registry, ComponentVersion[] versions, boolean includeCoreDiagram)
    {
        super(registry);
        // The core Diagram version goes first, followed by the caller's versions, so two given
        // versions give an array of three. The Diagram migrator is also registered in the given
        // registry, which the caller shares.
        if (includeCoreDiagram)
        {
            int vLength = versions != null?versions.length:0;
            m_versions = new ComponentVersion[vLength+1];
            m_versions[0] = new ComponentVersion(
                DiagramMigrator.s_DIAGRAM_MIGRATOR_KEY, "1.1.2");
            if (versions != null)
            {
                System.arraycopy(versions, 0, m_versions, 1, vLength);
            }
            
            //  Add the Diagram data into the supporting migrator registry
            getMigratorRegistry().registerMigrator(
                DiagramMigrator.s_DIAGRAM_MIGRATOR_KEY, DiagramMigrator.getInstance());
        }
        else if (versions != null)
        {
            // Stored as given, so later changes to the caller's array are seen here.
            m_versions = versions;
        }
        else
        {
            // Null versions give an empty array, never null.
            m_versions = new ComponentVersion[0];
        }
    }

    @Override
    protected ComponentVersion[] getLatestComponentVersions()
    {
        return m_versions;
    }
}
