/*
 * Represents a namespace in the model browser, built from any mix of an in-memory data element, an
 * id, a dotted full name and the folders it maps to on disk. The constructor derives the display
 * and full names from whatever it is given. fetchDataElement resolves the element lazily: first by
 * id, then by full name among containers, and as a last resort by creating the package path inside
 * a transaction. fetchReferencingElements merges children from the in-memory model with files and
 * folders found under the modeler paths, keyed by display name so the first entry for a name wins.
 * Same-named folders from several paths are merged into one child namespace through addURL.
 */
package oracle.bm.uml.browse;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.persist.artifact.IArtifactPersistIn;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.config.GlobalIgnoreList;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * A ModelElementMini for a namespace, backed by a data element, an id
 * and/or the folders of its modeler paths.
 * @see MiniDataElement
 */
public class NamespaceMini extends ModelElementMini
{

    /**
     * The folders this namespace spans; never null after construction, and grown by addURL when
     * folders of the same name are merged.
     */
    private URLPath m_modelerPaths;
    private String m_displayName;
    /**
     * Dot-separated name used to find or create the element and to prefix child full names; empty
     * at the root.
     */
    private String m_fullName;
    /**
     * May be null until fetchId or fetchDataElement resolves it from the data element.
     */
    private CID m_id;
    private MetaElement m_type;
    /**
     * Cached once found; stays null when every lookup in fetchDataElement fails.
     */
    private DataElement m_de;

    public NamespaceMini(IModelerProjectContext context, URLPath modelerPaths, String displayName, String fullName, CID id, MetaElement type, DataElement de) throws UnresolvedElementException
    {
        super(context);
        // Null becomes an empty URLPath, so later size checks and iteration need no null test.
        m_modelerPaths = modelerPaths == null ? new URLPath() : modelerPaths;

        // if we are given in-memory elements, we let its attributes override the passed stuff
        if (de != null)
        {
            // A given data element overrides the passed id, display name, full name and type.
            id = de.getId();
            displayName = (String)de.getProperty(MMUMLPackage.NAME);
            // The full name is rendered with Java-style separators, which the next step splits on
            // '.'.
            fullName = PackageUtil.getFullPath(getCache(), de, PackageUtil.s_JAVA_SEPARATORS_RENDER);
            type = de.getMetaType();
        }
        // A non-empty full name decides the display name, overriding a passed name or the
        // element's NAME: "a.b.Orders" gives "Orders", and "Orders" with no dot is used whole.
        if (fullName != null && fullName.length() > 0)
        {
            int index = fullName.lastIndexOf('.');
            if (index == -1)
                displayName = fullName;
            else
                displayName = fullName.substring(index + 1);
        }

        // finish if off
        m_displayName = displayName == null ? "" : displayName;
        // Null names are kept as empty strings, so the display name and the prefix for child full
        // names are never null.
        m_fullName = fullName == null ? "" : fullName;
        m_id = id;
        m_type = type;
        m_de = de;
    }

    protected String getFullName()
    {
        return m_fullName;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public MetaElement getType()
    {
        return m_type;
    }

    public CID fetchId()
    {
        // The id is taken from the data element on first need and cached; it stays null when no
        // element can be resolved.
        if (m_id == null)
        {
            DataElement de = fetchDataElement();
            if (de != null)
                m_id = de.getId();
        }
        return m_id;
    }

    public DataElement fetchDataElement()
    {
        // if our data element is NULL we try find it using one of three methods:
        // by id, by full name, by creating the package path
        if (m_de == null)
        {
            if (m_id != null)
            {
                try
                {
                    // A failed id lookup is swallowed so that the search by name gets its turn.
                    m_de = getCache().getDataElementById(m_id);
                }
                catch (UnresolvedElementException uee)
                {
                }
            }
            if (m_de == null)
            {
                try
                {
                    // Searches the containers from getSearchContainers for an element of this
                    // mini's type with the full name, using the same separator argument that
                    // ensurePackagePath gets below.
                    m_de = getCache().findDataElementByName(new MetaElement[] { getType() }, getSearchContainers(), m_fullName, ".$", true);
                }
                catch (UnresolvedElementException uee)
                {
                }
                if (m_de == null)
                {
                    try
                    {
                        try {
                            // This runs in its own transaction. A validation or unresolved failure
                            // aborts it and leaves m_de null, so a later call runs all three steps
                            // again.
                            getCache().getTransactionManager().openTransaction();
                            m_de = PackageUtil.ensurePackagePath(getCache(), m_fullName, ".$", getCreationContainer());
                            getCache().getTransactionManager().closeTransaction();
                        } catch (ValidationException ve) {
                            getCache().getTransactionManager().abortTransaction();
                        } catch (UnresolvedElementException uee)
                        {
                            getCache().getTransactionManager().abortTransaction();
                        }
                    } catch (NoActiveTransactionException ntae) {
                        //this is ok, we still might be able still get DataElement
                    }   
                        
                }
            }
        }
        // May be null when every step fails, so callers such as fetchId must check it.
        return m_de;
    }

    /**
     * Subclasses can override this and getCreationContainer to search and create under other
     * container types; both default to the UML container.
     */
    protected MetaElement[] getSearchContainers()
    {
        return new MetaElement[] { MMUMLContainer.ME$ };
    }

    protected MetaElement getCreationContainer()
    {
        return MMUMLContainer.ME$;
    }

    public List fetchReferencingElements(MetaReference ref, MetaElement endType) throws UnresolvedElementException
    {
        if (ref == null)
            throw new IllegalArgumentException("No reference to walk");
        if (endType == null)
            throw new IllegalArgumentException("Missing end type");
        if (!endType.hasProperty(ref))
            throw new IllegalArgumentException("Type " + endType.getName() + " does not have reference " + ref.getName());
        // Keys children by display name. The first child added for a name wins; later files with
        // that name are skipped, and later folders are merged only into an existing namespace.
        HashMap childMap = new HashMap();
        List children = new ArrayList(50);  // list of NamespaceMini's or LazyMini's children

        // get all existing model elements
        if (m_de != null || m_id != null || m_modelerPaths.size() != 0)
        {
            // Model children are collected when there is an element, id or folder to start from.
            // Any failure, including one while resolving this element, is ignored so the file scan
            // still runs.
            try
            {
                List inMemoryChildren = super.fetchReferencingElements(ref, endType);
                for (int i = inMemoryChildren.size() - 1; i >= 0; i--)
                {
                    MiniDataElement child = (MiniDataElement)inMemoryChildren.get(i);
                    // Only primary types are kept from the model, and they go into childMap first,
                    // so no file found below can shadow an in-memory child of the same name.
                    if (child.getType().isPrimary())
                    {
                        children.add(child);
                        childMap.put(child.getDisplayName(), child);
                    }
                }
            }
            catch (Exception e)
            {
                // ignore
            }
        }

        // then check the file system for any containers and persistence files
        if (m_modelerPaths.size() > 0)
        {
            // Matches endType and its concrete subtypes by file suffix, and matches folders as
            // packages when the package type is among them.
            TypeRecogniser typeRecogniser = new TypeRecogniser(endType);    // based on suffix
            IPersistenceProvider services = getCache().getPersistenceProvider();
            Iterator pathIter = m_modelerPaths.iterator();
            while (pathIter.hasNext())
            {
                URL namespaceURL = (URL)pathIter.next();
                // Folders that cannot be listed give null and are skipped.
                URL[] files = URLFileSystem.list(namespaceURL);
                if (files == null)
                    continue;
                for (int i = files.length - 1; i >= 0; i--)
                {
                    URL fileURL = files[i];

                    // skip globally ignored files
                    if (GlobalIgnoreList.isGloballyIgnored(fileURL))
                        continue;

                    // get the mini's type from the URL
                    MetaElement fileMetaType = typeRecogniser.recognise(fileURL, true);
                    if (fileMetaType == null)
                        continue;
                    if (URLFileSystem.isDirectory(fileURL))
                    {
                        String displayName = URLFileSystem.getName(fileURL);
                        Object mini = childMap.get(displayName);
                        if (mini instanceof NamespaceMini)   // a namespace of that name already exists, merge the folder into it
                        {
                            ((NamespaceMini)mini).addURL(fileURL);
                        }
                        else if (mini == null)
                        {
                            // The child's full name is this full name plus '.' plus the folder
                            // name, with no dot at the root: "a.b" and folder "c" give "a.b.c",
                            // while an empty full name gives "c".
                            StringBuffer sb = new StringBuffer(m_fullName);
                            if (sb.length() > 0)
                                sb.append('.');
                            sb.append(displayName);
                            NamespaceMini namespaceMini = new NamespaceMini(getProjectContext(), null, displayName, sb.toString(), null, fileMetaType, null);
                            childMap.put(displayName, namespaceMini);
                            children.add(namespaceMini);
                            // The folder is added after construction, so the new child spans only
                            // the folders merged into it.
                            namespaceMini.addURL(fileURL);
                        }    // else something else in the folder has that name so ignore it
                    }
                    else
                    {
                        // look up a persistence service for the type unless it is an xhtml type
                        IArtifactPersistIn persist = null;
                        String shortName = fileMetaType.getShortName();
                        // Types whose short name starts with "xhtml" never get a persistence
                        // service and are listed as name-based LazyMinis.
                        if (!shortName.startsWith("xhtml"))
                            persist = services.getPersistInServiceFor(fileMetaType);
                        if (persist == null)
                        {
                            String displayName = URLFileSystem.getName(fileURL);
                            if (childMap.containsKey(displayName))  // name already taken
                                continue;
                            // The name-based id uses the file path relative to the modelers path,
                            // with its last suffix cut and '/' turned to '.': "a/b/Foo.ext"
                            // becomes "a.b.Foo".
                            String path = getProjectContext().getModelersPath().toRelativePath(fileURL);
                            path = path.substring(0, path.lastIndexOf('.'));
                            path = path.replace('/','.');
                            LazyMini mini = new LazyMini(getProjectContext(), displayName, fileMetaType, CID.createNameBased(fileMetaType, path));
                            childMap.put(displayName, mini);
                            children.add(mini);
                        }
                        else
                        {
                            DataElement [] des = null;
                            try
                            {
                                // Files the service cannot read leave des null and are skipped.
                                des = persist.loadElementInfoFromFile(fileURL);
                            }
                            catch (Exception e)
                            {
                                // not loadable, skip the file
                            }
                            if (des != null && des.length != 0)
                            {
                                CID cid = des[0].getId();    // get the first element to get its OID, we assume the file is mono elemental
                                // Files whose element the cache already holds are skipped, leaving
                                // those elements to the in-memory pass.
                                if (getCache().getDataElementByIdNoLoad(cid) != null)   // already loaded
                                    continue;
                                // now we can use the cid to look at the deleted cids in the persistence
                                if (getCache() instanceof IPersistenceBackDoor)
                                {
                                    IPersistenceBackDoor pbd = (IPersistenceBackDoor)getCache();
                                    // Elements deleted in the cache but still on disk are skipped;
                                    // this check runs only when the cache offers the persistence
                                    // back door.
                                    if (pbd.isDataElementDeleted(cid))
                                        continue;
                                }
	                            String displayName = URLFileSystem.getName(fileURL); 
	                            if (childMap.containsKey(displayName))  // name already taken
	                                continue;
	                            MiniDataElement mini;
	                            if (fileMetaType.isTypeOf(MMUMLPackage.ME$))
	                            {
	                                StringBuffer sb = new StringBuffer(m_fullName);
	                                if (sb.length() > 0)
	                                    sb.append('.');
	                                // The child full name drops the file suffix: full name "a" and
	                                // file "b.ext" give "a.b". The constructor therefore shows the
	                                // child as "b", while childMap keys it by the file name
	                                // "b.ext".
	                                int suffixIndex = displayName.lastIndexOf('.');
	                                sb.append(suffixIndex == -1 ? displayName : displayName.substring(0, suffixIndex));
	                                // This namespace has no folders and carries the file's id, so
	                                // it resolves its element by that id.
	                                mini = new NamespaceMini(getProjectContext(), null, displayName, sb.toString(), cid, fileMetaType, null);
	                            }
	                            else
	                                mini = new LazyMini(getProjectContext(), displayName, fileMetaType, cid);
	                            childMap.put(displayName, mini);
	                            children.add(mini);
                            }
                        }
                    }
                }
            }
        }

        // return that list of mixed types
        return children;
    }

    /**
     * Adds a folder to a child namespace, widening what that child's own fetchReferencingElements
     * will scan; a null URL fails.
     */
    private void addURL(URL url)
    {
        if (url == null)
            throw new IllegalArgumentException("Missing URL");
        m_modelerPaths.add(url);
    }

}
