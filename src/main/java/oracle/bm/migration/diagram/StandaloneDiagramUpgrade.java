package oracle.bm.migration.diagram;

import java.net.URL;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.common.XMLUpgrade;
import oracle.ide.net.URLFileSystem;

/**
 * This migrator is used to upgrade a standalone non-logical diagram.
 * The additional component versions are taken from the diagram registered
 * for the suffix of the diagram URL.
 */
public class StandaloneDiagramUpgrade extends XMLUpgrade
{    
    public StandaloneDiagramUpgrade()
    {
        // The core Diagram version matches the one StaticProjectLevelDiagramMigrator adds under
        // the same key.
        super(new ComponentVersion[] {new ComponentVersion(DiagramMigrator.s_DIAGRAM_MIGRATOR_KEY, "1.1.2")});
    }

    /**
     * This method returns the component based versioning data which is required
     * for any upgrades which are represented as migration handlers.
     * 
     * @param url   the model URL
     * 
     * @return the component based versioning data
     */
    @Override
    protected ComponentVersion[] getAdditionalComponentVersions(URL url)
    throws Exception
    {
        String                 suffix = URLFileSystem.getSuffix(url);

        if (suffix != null)
        {
            RegisteredDiagram  rd;
            
            // Suffix always begin with a period.
            suffix = suffix.substring(1);
            
            // The registry is keyed without the period, so ".abc" is looked up as "abc".
            rd = DiagramRoot.getRegisteredDiagramAddin(suffix);
            if (rd != null)
            {
                return rd.getDiagramVersionData();
            }
        }
        // Null when the URL has no suffix or no diagram is registered for it.
        return null;
    }
}
