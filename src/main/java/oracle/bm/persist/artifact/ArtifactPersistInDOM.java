package oracle.bm.persist.artifact;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ElementActionManager;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.cache.SetPersistedStateAction;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.mapping.IMappingFile;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.common.ArtifactReader;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;

/**
 * Smart reader for model elements and model element information. An element is either located by
 * its id (through the mapping manager or its UML path) or searched for by name and delimiters; the
 * file holding it is found on the modelers path and its data elements are loaded into the project
 * cache.
 */

public final class ArtifactPersistInDOM implements IArtifactPersistIn
{
    /**
     * Joins an outer element name to an inner one, as in "Outer$Inner". Everything from the first
     * "$" on is cut off when a name is turned into a file path, so inner elements resolve to the
     * file of their outermost element.
     */
    protected static final String s_INNER_CLASS_SEPARATOR = "$";

    private IMappingManager m_mappingManager               = null;
    /**
     * Nesting depth of the load that takes a file, a base and a list. Persisted state is applied
     * only when the outermost call unwinds back to zero.
     */
    private int m_depth                                    = 0;

    /**
     * Pairs of primary element and file from every nested load since the outermost call began.
     * They are flushed and cleared when the depth returns to zero.
     */
    private final List m_outstandingLoaded                 = new ArrayList();

    protected PersistDynamicStateManager m_pDynStateManager       = null;

    private MetaElement m_defaultContainer                 = MMUMLContainer.ME$;

    /**
     * One reader is kept and reused for every fast structure scan.
     */
    private final ArtifactReader m_fastReader              = new ArtifactReader();

    /**
     * Constructs the instance of the module persistence class.
     */
    public ArtifactPersistInDOM(PersistDynamicStateManager pDynStateManager)
    {
        m_pDynStateManager = pDynStateManager;
    }

    /**
     * Set the current mapping resolver for this persistence client.
     */
    public void setResolver(IMappingManager mapper)
    {
        m_mappingManager = mapper;
    }

    /**
     * Given the containers and a reference id, locate and return a node.
     */
    public Node locateNodeById(MetaElement[] containers, CID id, URL loadedFrom)
    {
        String umlPath = id.getUMLPath();

        // if there is a mapping, try that first.
        if (m_mappingManager != null)
        {
            // A mapping found for the file's model path segment overrides the UML path carried by
            // the id.
            IMappingFile mf = m_mappingManager.getMappingFileForModelPathSegment(loadedFrom);

            if (mf != null)
            {
                IMappingManager.ISearchResult res = mf.locateMappingById(id);

                if (res != null)
                    umlPath = res.getPath();
            }
        }

        // Without a path there is nothing to look up
        if ((umlPath == null) || "".equals(umlPath))
            return null;
        else
            return locateNodeByName(containers, umlPath, "." + s_INNER_CLASS_SEPARATOR, loadedFrom);
    }

    /**
     * Given the containers and a name, locate and return a node. Note that the container type list
     * is only respected for the default container.
     */
    public Node locateNodeByName(MetaElement[] containers, String umlName, String delimeters,
        URL loadedFrom)
    {
        // A null container list means no restriction. Otherwise the list must hold the default
        // container itself (compared by identity), or nothing is found.
        if (containers != null)
        {
            boolean found = false;

            for (int i = 0; i < containers.length; i++)
                if (containers[i] == m_defaultContainer)
                {
                    found = true;
                    break;
                }

            if (!found)
                return null;
        }

        String relativeURL = convertNameToRelativeURL(umlName, delimeters);

        if (relativeURL == null)
            return null;

        URL pkgDir = loadedFrom;
        // "com/acme/Foo" is split into the directory "com/acme" under loadedFrom and the base name
        // "Foo". A name without "/" is looked up directly in loadedFrom.
        int index = relativeURL.lastIndexOf("/");

        if (index != -1)
        {
            String pkg = relativeURL.substring(0, index);
            pkgDir = URLFactory.newDirURL(loadedFrom, pkg);
            relativeURL = relativeURL.substring(index + 1);
        }

        // The first matching entry in listing order wins.
        URL[] found = URLFileSystem.list(pkgDir);

        if ((found == null) || (found.length == 0))
            return null;

        for (int i = 0; i < found.length; i++)
        {
            URL url = found[i];

            // A directory is represented by its package file
            if (URLFileSystem.isDirectory(url))
                url = URLFactory.newURL(pkgDir, URLFileSystem.getFileName(url) + ".oxm_upk");

            String filename = URLFileSystem.getFileName(url);

            int ind = filename.lastIndexOf(".");

            if (ind != -1)
            {
                String base = filename.substring(0, ind);

                // Base names are compared ignoring case, so "foo.oxm" matches "Foo".
                if (base.toLowerCase().equals(relativeURL.toLowerCase()))
                {
                    String suffix = filename.substring(ind + 1);

                    // Only files whose suffix is a registered persisted type count.
                    if (PersistedTypesRegistry.getInstance().getType(suffix) != null)
                    {
                        try
                        {
                            // Any exception from here on, including one from the duplicate check,
                            // gives null rather than propagating.
                            if ((m_mappingManager != null)
                                && m_mappingManager.showDuplicates(loadedFrom, url))
                                return null;

                            Node node = locateNodeByURL(url);

                            // A package node learns the root it was located from.
                            if (node instanceof PackageNode)
                                ((PackageNode)node).setBaseURL(loadedFrom);

                            return node;
                        }
                        catch (Exception ex)
                        {
                            return null;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Given a URL, create and return a node.
     */
    public Node locateNodeByURL(URL url)
    {
        try
        {
            Node node = NodeFactory.findOrCreate(url);

            // Files that do not yield an artifact node are treated as not found.
            if (!(node instanceof ArtifactNode))
                return null;

            return node;
        }
        catch (Exception ex)
        {
            Assert.printStackTrace(ex);

            return null;
        }
    }

    /**
     * Given an artifact node, return the data elements read from it, or null if the node is not an
     * artifact node or cannot be read.
     */
    public DataElement[] loadFromNode(Node node)
    {
        if (node instanceof ArtifactNode)
        {
            try
            {
                return ((ArtifactNode)node).getArtifacts();
            }
            catch (IOException ioex)
            {
                Assert.printStackTrace(ioex);

                return null;
            }
        }
        else
            return null;
    }

    /**
     * Given the containers and a reference, return a set of element info leaves.
     */
    public DataElement[] loadElementInfoById(MetaElement[] containers, CID id, URL loadedFrom)
    {
        Node node = locateNodeById(containers, id, loadedFrom);

        if (node != null)
            return loadFromNode(node);
        else
            return null;
    }

    /**
     * Given the containers and a name with its delimiters, return a set of element info leaves.
     */
    public DataElement[] loadElementInfoByName(MetaElement[] containers, String umlName,
        String delimeters, URL loadedFrom)
    {
        Node node = locateNodeByName(containers, umlName, delimeters, loadedFrom);

        if (node != null)
            return loadFromNode(node);
        else
            return null;
    }

    /**
     * Given the supplied id, attempt to load the source item. Return the load status.
     */
    public int loadElement(IModelerProjectContext project, CID id)
    {
        // When the mapping has an entry, its path is the only one tried; a failure there does not
        // fall back to the id's own UML path. Listeners are told of loads only for status 0
        // (loaded) or 2 (already loaded).
        List l = new LinkedList();

        if (m_mappingManager != null)
        {
            IMappingManager.ISearchResult res = m_mappingManager.locateMappingForProjectById(
                    project, id);

            if (res != null)
            {
                int status = loadElement(project, res.getPath(), "." + s_INNER_CLASS_SEPARATOR, l);

                if ((status == s_SUCCESS) || (status == s_FAIL_ALREADY_LOADED))
                    fireLoaded(project, l);

                return status;
            }
        }

        if ((id.getUMLPath() == null) || "".equals(id.getUMLPath()))
            return s_FAIL_NOT_FOUND;
        else
        {
            int status = loadElement(project, id.getUMLPath(), "." + s_INNER_CLASS_SEPARATOR, l);

            if ((status == s_SUCCESS) || (status == s_FAIL_ALREADY_LOADED))
                fireLoaded(project, l);

            return status;
        }
    }

    public int loadElement(IModelerProjectContext project, String umlPath, String delimeters)
    {
        List l = new LinkedList();

        int status = loadElement(project, umlPath, delimeters, l);

        if ((status == s_SUCCESS) || (status == s_FAIL_ALREADY_LOADED))
            fireLoaded(project, l);

        return status;
    }

    /**
     * Same lookup order as the public variant, but it only collects into the caller's list and
     * fires nothing.
     */
    private int loadElement(IModelerProjectContext project, CID id, List loaded)
    {
        if (m_mappingManager != null)
        {
            IMappingManager.ISearchResult res = m_mappingManager.locateMappingForProjectById(
                    project, id);

            if (res != null)
                return loadElement(project, res.getPath(), "." + s_INNER_CLASS_SEPARATOR, loaded);
        }

        if ((id.getUMLPath() == null) || "".equals(id.getUMLPath()))
            return s_FAIL_NOT_FOUND;
        else
        {
            return loadElement(project, id.getUMLPath(), "." + s_INNER_CLASS_SEPARATOR, loaded);
        }
    }

    private int loadElement(IModelerProjectContext project, String umlPath, String delimeters,
        List loaded)
    {
        URL[] base = new URL[1];
        // One-element out array that receives the modelers path entry the file was found under. It
        // stays null when no file is found, and the next call then returns 1.
        URL file = findElementFile(project, umlPath, delimeters, base);

        return loadElement(project, file, base[0], loaded);
    }

    /**
     * load a given URL into a project.
     *
     * Returns the load status
     */
    private int loadElement(IModelerProjectContext project, URL file, List loaded)
    {
        // Figure out the proper base path for this file to be relative to.
        URL[] paths    = project.getModelersPath().getEntries();
        URL basePath   = null;

        // No break: when several entries are base URLs for the file, the last one wins.
        for (int counter = 0; counter < paths.length; counter++)
            if (URLFileSystem.isBaseURLFor(paths[counter], file))
                basePath = paths[counter];

        if (basePath == null)
            return s_FAIL_NOT_FOUND;

        return loadElement(project, file, basePath, loaded);
    }

    /**
     * Status codes: 0 newly loaded, 1 nothing loaded (no file, unreadable or empty), 2 already
     * loaded, 3 some element already deleted. Only 0 and 2 leave primary elements in the list.
     */
    private int loadElement(IModelerProjectContext project, URL file, URL base, List loaded)
    {
        m_depth++;

        try
        {
            if (file == null)
                return s_FAIL_NOT_FOUND;

            // A file already recorded as loaded for this project is not read again.
            if (m_pDynStateManager.getPersistDynState(project).isLoaded(file))
                return s_FAIL_ALREADY_LOADED;

            DataElement[] infos = null;

            try
            {
                infos = getArtifactsFromNode(file);
            }
            catch (Exception ioex)
            {
                Assert.printStackTrace(ioex);

                return s_FAIL_NOT_FOUND;
            }

            // Zero elements counts as a failed load.
            if ((infos == null) || (infos.length == 0))
                return s_FAIL_NOT_FOUND;

            // Point the primary element's namespace at the package that matches its directory
            // relative to the base path.

            IProjectCache cache = project.getCache();

            URL parentURL  = URLFileSystem.getParent(file);
            // Example: base ".../model/" and file ".../model/com/acme/Foo.oxm" give "com/acme".
            // That becomes package "com.acme". An empty spec means the file sits directly in the
            // base, and its namespace is the default container.
            String relSpec = URLFileSystem.toRelativeSpec(parentURL, base, true);

            if (relSpec != null)
            {
                // The first element read from a file is taken as its primary element.
                DataElement primary = infos[0];

                try
                {
                    // Failures here are logged or ignored and the transaction is aborted. Loading
                    // goes on either way, so an element may be created without its namespace set.
                    cache.getTransactionManager().openTransaction();

                    if ("".equals(relSpec))
                        primary.setProperty(MMModelElement.NAMESPACE_REFERENCE, PackageUtil
                            .getContainer(cache, MMUMLContainer.ME$).getId());
                    else
                    {
                        // The tokenizer skips empty segments, so "com//acme/" also yields
                        // "com.acme".
                        StringTokenizer tok = new StringTokenizer(relSpec, "/");
                        StringBuffer buf = new StringBuffer();

                        while (tok.hasMoreTokens())
                        {
                            String token = tok.nextToken();
                            buf.append(token);

                            if (tok.hasMoreTokens())
                                buf.append('.');
                        }

                        DataElement newPack = PackageUtil.ensurePackagePath(cache, buf.toString(),
                            "." + s_INNER_CLASS_SEPARATOR, MMUMLContainer.ME$);

                        primary.setProperty(MMModelElement.NAMESPACE_REFERENCE, newPack.getId());
                    }

                    cache.getTransactionManager().closeTransaction();
                }
                catch (ValidationException vex)
                {
                    Assert.printStackTrace(vex);

                    try
                    {
                        cache.abortTransaction();
                    }
                    catch (NoActiveTransactionException nate)
                    {
                    }
                }
                catch (NoActiveTransactionException nate)
                {
                }
                catch (UnresolvedElementException urex)
                {
                    try
                    {
                        cache.abortTransaction();
                    }
                    catch (NoActiveTransactionException nate)
                    {
                    }
                }
            }

            // All elements are checked before any is created, so a file is never half loaded.
            // Already loaded takes precedence over already deleted.
            boolean alreadyLoaded = false;
            boolean alreadyDeleted = false;

            for (int n = 0; n < infos.length; n++)
            {
                CID cid = infos[n].getId();

                if (((IPersistenceBackDoor)cache).isDataElementDeleted(cid))
                {
                    Assert.println("Don't load if already deleted");
                    alreadyDeleted = true;
                }
                else if (cache.getDataElementByIdNoLoad(cid) != null)
                {
                    Assert.println("Trying to reload " + cid);
                    alreadyLoaded = true;

                    DataElement de = cache.getDataElementByIdNoLoad(cid);

                    if (de.getMetaType().isPrimary())
                        loaded.add(new Object[] { de, file });
                }
            }

            if (alreadyLoaded)
                return s_FAIL_ALREADY_LOADED;
            else if (alreadyDeleted)
                return s_FAIL_DELETED;

            for (int n = 0; n < infos.length; n++)
            {
                infos[n].getId();

                // Each element is created relative to the modelers path entry, not the file.
                DataElement de = cache.createDataElementOnLoad(infos[n], base);

                if (de instanceof IPersistable)
                    ((IPersistable)de).setLoadedFrom(base);

                if (de.getMetaType().isPrimary())
                    loaded.add(new Object[] { de, file });
            }

            // Only primary elements are queued for the persisted state pass.
            m_outstandingLoaded.addAll(loaded);
        }
        finally
        {
            m_depth--;

            // Only the outermost call marks the queued elements persisted, after every nested load
            // has created its elements.
            if (m_depth == 0)
            {
                // The queue is copied and cleared before the actions run, so any load they start
                // collects into a fresh list.
                Object[] loads = m_outstandingLoaded.toArray();
                m_outstandingLoaded.clear();

                for (int i = 0; i < loads.length; i++)
                {
                    Object[] objArr = (Object[])loads[i];
                    DataElement de = (DataElement)objArr[0];

                    ElementActionManager.doActionOnAllChildren(SetPersistedStateAction.action, de);
                }
            }
            else if (m_depth != 0)
                Assert.println("loadElement() called at depth " + (m_depth + 1));
        }

        return s_SUCCESS;
    }

    /**
     * Each entry is a pair of a primary DataElement and the URL it was loaded from.
     */
    private void fireLoaded(IModelerProjectContext project, List loaded)
    {
        IProjectCache cache = project.getCache();

        for (int i = 0; i < loaded.size(); i++)
        {
            Object[] data = (Object[])loaded.get(i);

            cache.elementLoaded((DataElement)data[0], (URL)data[1]);
        }
    }

    /**
     * Given the supplied file, attempt to load the source item. Return the load status.
     */
    public int loadElement(IModelerProjectContext project, URL file)
    {
        List l = new LinkedList();

        int status = loadElement(project, file, l);

        if ((status == s_SUCCESS) || (status == s_FAIL_ALREADY_LOADED))
            fireLoaded(project, l);

        return status;
    }

    /**
     * Given an input URL, load in the data elements and return them, or null if they cannot be
     * read.
     */
    public DataElement[] loadElementInfoFromFile(URL file)
    {
        try
        {
            return getArtifactsFromNode(file);

        }
        catch (Exception ex)
        {
            Assert.printStackTrace(ex);

            return null;
        }
    }

    /**
     * Given an input URL, load in the data elements and return them. If fastStructureScan is true,
     * the fast reader is used to read the file.
     */
    public DataElement[] loadElementInfoFromFile(URL file, boolean fastStructureScan)
    {
        if (!fastStructureScan)
            return loadElementInfoFromFile(file);

        try
        {
            return m_fastReader.loadInfoMapsAbsolute(file, true);
        }
        catch (Exception ex)
        {
            Assert.printStackTrace(ex);

            return null;
        }
    }

    /**
     * Given a name, and delimeter, and a project, attempt to associate this as a reference to a
     * loadable element and find name of the file that this element would be loaded from. The return
     * is either a URL that can be loaded, or a null.
     */
    public URL findElementFile(IModelerProjectContext project, String umlPath, String delimeters)
    {
        return findElementFile(project, umlPath, delimeters, null);
    }

    /**
     * Given a name, and delimeter, and a project, attempt to associate this as a reference to a
     * loadable element and find name of the file that this element would be loaded from. The return
     * is either a URL that can be loaded, or a null. When a file is found, the modelers path entry
     * it was found under is inserted into the first element of the input array.
     */
    public URL findElementFile(IModelerProjectContext project, String name, String delimeters,
        URL[] basePathUsed)
    {
        // Null for delimiters that cannot be converted or malformed "::" names.
        String relativeURL = convertNameToRelativeURL(name, delimeters);

        if (relativeURL == null)
            return null;

        String elName   = null;
        String location = null;

        // separate the name from the path
        int lastPartIndex = relativeURL.lastIndexOf("/");

        if (lastPartIndex != -1)
        {
            elName = relativeURL.substring(lastPartIndex + 1);
            // The trailing "/" is kept so the location resolves as a directory under each path
            // entry. "com/acme/Foo" gives location "com/acme/" and name "Foo".
            location = relativeURL.substring(0, (lastPartIndex + 1));
        }
        else
        {
            elName = relativeURL;
            location = "";
        }

        // Element names are matched ignoring case.
        String searchName = elName.toLowerCase();

        URL entries[] = project.getModelersPathEntries();

        // Modelers path entries are searched in order; the first entry holding a match wins.
        for (int n = 0; n < entries.length; n++)
        {
            URL found = null;

            URL dir = URLFactory.newDirURL(entries[n], location);
            URL files[] = URLFileSystem.list(dir);

            if (files != null)
            {
                for (int counter = 0; counter < files.length; counter++)
                {
                    URL current = files[counter];

                    String ext = URLFileSystem.getSuffix(current).toLowerCase();

                    if (ext.length() != 0)
                    {
                        String root = URLFileSystem.getName(current).toLowerCase();

                        if (searchName.equals(root))
                        {
                            // substring(1) drops the dot the suffix begins with before the
                            // registry lookup.
                            if (PersistedTypesRegistry.getInstance().getType(ext.substring(1)) == null)
                                continue;

                            found = current;
                        }
                    }

                    // A directory with a matching name and a registered suffix is never returned.
                    if ((found == null) || URLFileSystem.isDirectory(found))
                        continue;

                    // The out array is filled only when one was supplied with room for it.
                    if ((basePathUsed != null) && (basePathUsed.length > 0))
                        basePathUsed[0] = entries[n];

                    return found;
                }
            }
        }

        return null;
    }

    /**
     * Text before the first occurrence, or the whole string when absent: ("a.B$C", "$") gives
     * "a.B".
     */
    protected static String valueBeforeString(String wholeString, String theString)
    {
        int index = wholeString.indexOf(theString);

        if (index != -1)
            return wholeString.substring(0, index);
        else
            return wholeString;
    }

    // Return a URL path for the given pathname
    protected static String convertUMLNameToPath(String umlName, String shortType,
        boolean justPackage)
    {
        // ("a.b.C", "oxm", false) gives "a/b/C.oxm". With justPackage true the last segment and
        // the suffix are left out, giving "a/b/". A one-segment name then gives "".
        StringTokenizer tok = new StringTokenizer(umlName, ".");
        StringBuffer buf = new StringBuffer();

        while (tok.hasMoreTokens())
        {
            String token = tok.nextToken();

            if (!justPackage || tok.hasMoreTokens())
                buf.append(token);

            if (tok.hasMoreTokens())
                buf.append('/');
        }

        if (!justPackage)
        {
            buf.append(".");
            buf.append(shortType);
        }

        String path = buf.toString();

        return path;
    }

    /**
     * Given a name and an appropriate separator, transform the name into a relative URL. The input
     * is assumed to be valid metamodel and therefore some common cases can be optimized.
     */
    protected String convertNameToRelativeURL(String name, String delimeters)
    {
        // The delimiter set must match exactly. Any set other than ".$", "/$" or "::." gives null.
        if (delimeters.equals("." + s_INNER_CLASS_SEPARATOR))
        {
            // "com.acme.Outer$Inner" gives "com/acme/Outer".
            return valueBeforeString(name, s_INNER_CLASS_SEPARATOR).replace('.', '/');
        }
        else if (delimeters.equals("/" + s_INNER_CLASS_SEPARATOR))
        {
            // The name already uses "/" between segments, so only the inner part is cut.
            return valueBeforeString(name, s_INNER_CLASS_SEPARATOR);
        }
        else if (delimeters.equals("::."))
        {
            StringBuffer buf = new StringBuffer();
            String token;
            String token2;

            try
            {
                // Delimiters come back as tokens. "Model::Pkg::Cls" gives "Model/Pkg/Cls". A lone
                // ":" gives null, and a "." is copied through unchanged.
                StringTokenizer tok = new StringTokenizer(name, delimeters, true);

                while (tok.hasMoreTokens())
                {
                    token = tok.nextToken();

                    if (":".equals(token))
                    {
                        token2 = tok.nextToken();

                        if (":".equals(token2))
                        {
                            buf.append("/");
                            buf.append(tok.nextToken());
                        }
                        else
                            return null;
                    }
                    else
                        buf.append(token);
                }
            }
            catch (NoSuchElementException nsee)
            {
                // A trailing "::" runs out of tokens and also gives null.
                return null;
            }

            return valueBeforeString(buf.toString(), s_INNER_CLASS_SEPARATOR);
        }

        return null;
    }

    /**
     * Given input of a URL, return the array of data elements found therein.
     */
    private DataElement[] getArtifactsFromNode(URL url) throws IOException
    {
        try
        {
            Node node = NodeFactory.findOrCreate(url);

            if (node instanceof ArtifactNode)
                return ((ArtifactNode)node).getArtifacts();
            else
            {
                Assert.println("Unrecognized file type, returning null " + url);

                return null;
            }
        }
        catch (IOException ioe)
        {
            throw ioe;
        }
        catch (Exception ex)
        {
            // Any other failure is reported as an IOException carrying only a message.
            throw new IOException("Unable to create ArtifactNode");
        }
    }
}
