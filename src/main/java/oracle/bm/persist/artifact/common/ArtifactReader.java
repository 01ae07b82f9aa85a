package oracle.bm.persist.artifact.common;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

import oracle.bm.data.DataElement;
import oracle.bm.migration.Migrator;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.persist.VersionException;
import oracle.bm.persist.VersionMigrationFailureException;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.sax.ErrorHandler;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.SAXParser;

/**
 * Loads the information maps of an artifact.
 */
public class ArtifactReader
{
    /**
     * Loads info maps from a file.
     *
     * @param  file  the file to load from
     *
     * @return {@code DataElement[]} of the loaded info maps
     *
     * @throws Exception if any exception occurs
     */
    public DataElement[] loadInfoMapsAbsolute(URL file)
    throws Exception
    { return loadInfoMapsAbsolute(file, false); }

    /**
     * Loads info maps from a file.
     *
     * @param  file              the file to load from
     * @param  fastStructureScan should only the structural data be read for performance reasons?
     *
     * @return {@code DataElement[]} of the loaded info maps
     *
     * @throws Exception if any exception occurs
     */
    public DataElement[] loadInfoMapsAbsolute(URL file, boolean fastStructureScan)
    throws Exception
    {
        ArtifactContentHandler ah = parseXML(file, fastStructureScan); 
        // The handler lists the outermost artifact first, which fixupRootName relies on.
        ArtifactDataElement[] artifacts = (ArtifactDataElement[]) ah.getElementsCreated().toArray(
                new ArtifactDataElement[ah.getElementsCreated().size()]);
        fixupRootName(file, artifacts);
        return artifacts;
    }

    /**
     * Parse an XML file using a content handler.
     * @param url  the URL to read
     * @param fastStructureScan should only the structural data be read for performance reasons?
     * @return the content handler
     * @throws Exception if any exception occurs
     */
    protected ArtifactContentHandler parseXML(URL url, boolean fastStructureScan)
    throws Exception
    {
        // The stream is closed on every path through the finally block below.
        InputStream stream = new BufferedInputStream(URLFileSystem.openInputStream(url));
        try
        {
            SAXParser reader = new SAXParser();
            // Both handlers share FastScanArtifactContentHandler's element ordering; only the
            // amount of data read differs.
            ArtifactContentHandler ah = fastStructureScan ? new FastScanArtifactContentHandler() : new DefaultArtifactContentHandler();
            reader.setContentHandler(ah);        
            reader.setErrorHandler(new ErrorHandler());
            reader.parse(stream);
            stream.close();
            return ah;
        }
        catch(VersionException ve)
        {
            // Close the input before the migrator works on the same URL.
            stream.close();
            URLMigratorContext ctxt = new URLMigratorContext(url);
            try
            {
                Migrator migrator = MigratorRegistry.getInstance().getMigrator(ve.getType());
                // A migrator exists for the type and succeeds: parse again from the migrated URL.
                // A further VersionException there migrates again. Any other outcome ends in
                // VersionMigrationFailureException.
                if (migrator != null && migrator.migrate(ctxt, ve.getOldVersion(), ve.getNewVersion()))
                    return parseXML(ctxt.getURL(), fastStructureScan);
                throw new VersionMigrationFailureException(url, ve.getType(), ve.getOldVersion(), ve.getNewVersion());
            }
            finally
            {
                // Runs after the recursive parse returns; the returned handler already holds its
                // data.
                ctxt.dispose();
            }
        }
        finally
        {
            stream.close();
        }
    }

    /**
     * Sets the name of the primary (first) artifact to the file name, unless the two
     * already match ignoring case.
     * @param file the file to load
     * @param artifacts the loaded artifacts
     */
    protected static void fixupRootName(URL file, DataElement[] artifacts)
    { 
        // Nothing loaded, nothing to rename.
        if (artifacts.length == 0)
            return;
        String rootName = URLFileSystem.getName(file);  
        DataElement primaryElement = artifacts[0];
        String oldName = (String) primaryElement.getProperty(MMModelElement.NAME);
        // Case-insensitive match, so "Model" against "model" keeps the stored name. The primary
        // element must already have a NAME.
        if (rootName.toLowerCase().equals(oldName.toLowerCase()))
            return;        
        primaryElement.setProperty(MMModelElement.NAME, rootName);
    }
}
