package oracle.bm.commonIde.data.project;

import java.net.URL;

import oracle.bm.data.DataElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.diagram.impl.BaseDiagramReader;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramReader;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class DiagramModelRootHelper implements ModelRootHelper
{

    /**
     * Creates a new DiagramModelRootHelper.
     */
    public DiagramModelRootHelper()
    {
    }

    /* (non-Javadoc)
     * Returns whether the driver can handle the given url.
     * @param url The url pointing to the container.
     */
    public boolean isRecognizedURL(URL url) 
    {
        // Recognition rests only on the file suffix being registered as a diagram type.
        if (PersistedTypesRegistry.getInstance().
                               isDiagram(URLFileSystem.getSuffix(url)))
        {
            return true;
        }
        return false;
    }
 
    /* (non-Javadoc)
     * Returns the model root if it contains the given file
     * @param url The url of the file contained 
     *            in a model root
     * @return The url of the model root or null if it cannot be found
     */ 
    public URL getModelRoot(URL url)
    {
        // We have to parse the diagram here
        CacheBasedDiagramReader reader = new CacheBasedDiagramReader();
        BaseDiagramReader.DiagramHandler handler = null;
        try
        {
            // The model root can only be found from the elements the diagram defines, so the file
            // is parsed. A parse failure means no model root.
            handler = reader.parseDiagram(url);
        }
        catch(Exception ex)
        {
            return null;
        }

        DataElement[] artifacts = handler.getDefinedDataElements();
        if (artifacts == null || artifacts.length == 0)
        {
            return null;
        }
        // Only the first defined element counts. Its UML path "a.b.D" becomes "a/b/D".
        String fqName = artifacts[0].getId().getUMLPath().replace('.', '/');
        String pathName = URLFileSystem.getPath(url);
        pathName = pathName.substring(0, pathName.lastIndexOf('.'));
        // The file path without its extension must end in that path. Otherwise the diagram is not
        // where its element's package puts it.
        if (!pathName.endsWith(fqName))
        {
            return null;
        }
        // Example: "/work/src/a/b/D.ext" with path "a.b.D" yields a url whose path is
        // "/work/src/".
        return URLFactory.
            replacePathPart(url,
                            pathName.substring(0, pathName.length() - 
                                                  fqName.length()));
    }
}
