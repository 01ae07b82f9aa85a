package oracle.bm.commonIde.data.project;

import java.net.URL;

import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.DataElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

public class ArtifactModelRootHelper implements ModelRootHelper
{

    /**
     * Creates a new ArtifactModelRootHelper.
     */
    public ArtifactModelRootHelper()
    {
    }

    /* (non-Javadoc)
     * Returns whether the driver can handle the given url.
     * @param url The url pointing to the container.
     */
    public boolean isRecognizedURL(URL url) 
    {
        // Recognition rests only on the file suffix being registered as an artifact type; the file
        // is not opened here.
        if (PersistedTypesRegistry.getInstance().
                               isArtifact(URLFileSystem.getSuffix(url)))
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
        try
        {
            Node node = NodeFactory.findOrCreate(url);
            // Only an ArtifactNode can supply artifacts; any other node type gives no model root.
            if (null == node || !(node instanceof ArtifactNode))
            {
                return null;
            }
            boolean isPackage = node instanceof PackageNode;
            DataElement[] artifacts = ((ArtifactNode)node).getArtifacts();
            if (artifacts == null || artifacts.length <= 0)
            {
                return null;
            }
            // The root is derived from the first artifact alone. Example: UML path "a.b.C" becomes
            // "a/b/C".
            String fqName = artifacts[0].getId().getUMLPath().replace('.', '/');
            String pathName = null;
            // For a package node the path is taken from the parent folder of the url and cut at
            // its last '/'; for any other node the file path loses its extension.
            if (isPackage)
            {
                URL tmpURL = URLFileSystem.getParent(url);
                pathName = URLFileSystem.getPath(tmpURL);
                int slashIndex = pathName.lastIndexOf('/');
                if (slashIndex != -1)
                {
                    pathName = pathName.substring(0,slashIndex);
                }
            }
            else
            {
                pathName = URLFileSystem.getPath(url);
                // A path without '.' makes substring throw, and the catch below turns that into
                // null.
                pathName = pathName.substring(0, pathName.lastIndexOf('.'));
            }
            // The file must sit where its UML path says. Example: "/src/a/b/C.ext" gives
            // "/src/a/b/C", which ends in "a/b/C", so the root path is "/src/". Any other ending
            // gives null.
            if (!pathName.substring(pathName.length() - fqName.length()).
                                                                equals(fqName))
            {
                return null;
            }
            return URLFactory.replacePathPart(url, pathName.
                                      substring(0, pathName.length() - 
                                                   fqName.length()));
        }
        catch(Exception ex)
        {
            // Every failure, including a path shorter than the UML path, is logged and reported as
            // "no model root".
            ex.printStackTrace();
            return null;
        }
    }

}
