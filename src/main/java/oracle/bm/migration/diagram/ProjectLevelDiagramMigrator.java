package oracle.bm.migration.diagram;

import java.net.URL;
import java.util.Iterator;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.project.ModelPathChangeMigrator;
import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * This is an abstract base class for migrators that encompass the entire project diagram files.
 * The search includes the model path of the project and an optional additional search path.
 */
public abstract class ProjectLevelDiagramMigrator implements ModelPathChangeMigrator
{    
    /**
     * This interface defines the API to invoke the upgrade on a single diagram.
     */
    public static interface Upgrade
    {
        /**
         * Perform the XML-Upgrade on one diagram.
         * 
         * @param url  the diagram URL
         * 
         * @return  true if the diagram was successfully upgraded, and false otherwise
         */
        public boolean upgrade(URL url)
        throws Exception;
    }
    
    //----------------------------------------------------------------------------
    //---------------------------- Constructors ----------------------------------
    //----------------------------------------------------------------------------

    protected ProjectLevelDiagramMigrator()
    {
        
    }
    
    
    //----------------------------------------------------------------------------
    //---------------------------- "Public" API ----------------------------------
    //----------------------------------------------------------------------------
    
    /**
     * Upgrade the diagram content for the specified project (recursively).
     * 
     * @param project  the IDE project
     * @param useModelPath  true to include diagrams in the model path, and false to search only the additional path
     * @param additionalSearchPath  (may be null) an optional additional path that may include application search path extensions (which are not required to be within the project or model path), or null if no additional path is required
     * 
     * @return false as soon as one diagram upgrade fails, and true otherwise
     */
    public boolean migrate(Project project, boolean useModelPath, URLPath additionalSearchPath)
    throws Exception
    {
        Upgrade        upgrade;
        URLPath        path;
        
        // One Upgrade is built per call and shared by every diagram found, so all diagrams target
        // the same component versions.
        upgrade = createUpgrade(project, getLatestComponentVersions());
        path = new URLPath();

        // Model path entries come before the additional ones, so they are upgraded first. With
        // useModelPath false and no additional path, nothing is searched and the result is true.
        if (useModelPath)
        {
            path.add(ModelerProjectSettings.getSettings(project).getModelersPath());
        }
        if (additionalSearchPath != null)
        {
            path.add(additionalSearchPath);
        }
        
        for (Iterator i = path.iterator(); i.hasNext(); )
        {
            URL  url = (URL)  i.next();
            
            // Stops at the first failing folder. Diagrams already upgraded stay upgraded, and
            // later entries are not visited.
            if (!processFolder(upgrade, url))
            {
                return false;
            }
        }
        return true;
    }
    
    
    //----------------------------------------------------------------------------
    //------------------------------ Overrides -----------------------------------
    //----------------------------------------------------------------------------
    
    @Override
    public void migrateNewPathContent(IModelerProjectContext ctxt, URLPath newModelPath, URLPath additionalPathEntries)
    {
        //  Upgrade only the additional entries, the model path is not searched
        try
        {
            // Exceptions are only printed, so a failed upgrade does not stop the path change.
            // newModelPath is not used.
            migrate(ctxt.getProject(), false, additionalPathEntries);
        }
        catch( Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    
    //----------------------------------------------------------------------------
    //------------------------------- Routines -----------------------------------
    //----------------------------------------------------------------------------
    
    /**
     * Upgrade all of the diagrams within the given URL folder (recursive)
     */
    protected boolean processFolder(Upgrade upgrade, URL url)
    throws Exception
    {
        URL[]  files;
        
        // Entries on the global ignore list are never listed, so they are neither upgraded nor
        // descended into.
        files = URLFileSystem.list(url, GlobalIgnoreList.getURLFilter());
        // A folder that cannot be listed, or is empty, counts as success.
        if ((files == null) || (files.length == 0))
        {
            return true;
        }
        
        for (int i = 0; i < files.length; i++)
        {
            URL  content = files[i];
            
            // The diagram test comes before the directory test, so a folder whose name carries a
            // diagram suffix is handed to the upgrade rather than searched.
            if (DiagramURLFilter.getInstance().accept(content))
            {
                if (!processDiagram(upgrade, content))
                {
                    return false;
                }
            }
            else if (URLFileSystem.isDirectory(content))
            {
                // Recursion depth follows the folder depth.
                if (!processFolder(upgrade, content))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Upgrade the XML for a single diagram.
     */
    protected boolean processDiagram(Upgrade upgrade, URL diagramURL)
    throws Exception
    {
        // Overridable hook. A false result ends the whole migration.
        return upgrade.upgrade(diagramURL);
    }


    //----------------------------------------------------------------------------
    //------------------------- Abstract Definitions -----------------------------
    //----------------------------------------------------------------------------

    /**
     * The subclass must create the Upgrade for this diagram migrator to invoke during the project migration.
     * 
     * @return the project based upgrade handler
     */
    protected abstract Upgrade createUpgrade(Project project, ComponentVersion[] current);

    /**
     * This diagram migrator will migrate the project data according to this specified
     * version of each diagram used by the project.
     * 
     * @return the version data
     */
    protected abstract ComponentVersion[] getLatestComponentVersions();
}
