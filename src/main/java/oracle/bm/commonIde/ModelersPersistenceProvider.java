/*
 * Supplies the data cache with persistence services for modeler elements: it finds the reader
 * service for an element's meta type, checks and generates unique element names, resolves element
 * files, tests whether files can be written or deleted, and saves project artifacts. The
 * constructor builds a mapping manager, an artifact writer and a node manager. The node manager
 * and the reader share one dynamic-state manager. The reader and its type table are built lazily,
 * on the first lookup. Name generation merges lowercased file names from each modelers path root
 * with the names of sibling elements, then asks the cache's external name service to confirm each
 * candidate.
 */
package oracle.bm.commonIde;

import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.node.DiagramNode;
import oracle.bm.commonIde.node.NodeUtil;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IExternalNameService;
import oracle.bm.data.cache.IPersistenceProvider;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaReference;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.persist.artifact.ArtifactPersistInDOM;
import oracle.bm.persist.artifact.ArtifactWriter;
import oracle.bm.persist.artifact.IArtifactPersistIn;
import oracle.bm.persist.artifact.PersistDynamicStateManager;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMInternalContainer;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.bm.util.alert.Util;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;

/**
 * The data cache implementation of IPersistenceProvider.
 */
class ModelersPersistenceProvider implements IPersistenceProvider
{
    /**
     * The single DOM-based reader, created in populatePersistInMap and shared by every entry of
     * the type table.
     */
    private IArtifactPersistIn m_artifactInPersistence;
    /**
     * Maps a meta type name to its reader service; it is filled on the first
     * getAllPersistInServices call and read by recurseGetPersistInServiceFor.
     */
    private Hashtable m_persistInMap = new Hashtable();
    /**
     * Stays null until the first lookup, and that null state is the lazy-init flag tested in
     * getAllPersistInServices.
     */
    private IArtifactPersistIn[] m_allPersistenceServices;
    
    private IMappingManager m_mappingManager;

    private ArtifactWriter m_writer;
    private ArtifactNodeManager m_nodeManager;
    
    /**
     * Passed to both the DOM reader and the node manager, so both work on the same dynamic
     * persistence state.
     */
    private PersistDynamicStateManager m_pDynStateManager = new PersistDynamicStateManager();
    
    public ModelersPersistenceProvider()
    {
        // The mapping manager is given this provider so it can call back into it, and it is
        // created first because the writer and node manager are built from it.
        m_mappingManager = new MappingManager(this);
        
        // The writer and the node manager take the same mapping manager; the node manager also
        // receives this writer and the shared dynamic-state manager.
        m_writer = new ArtifactWriter(m_mappingManager);
        m_nodeManager = new ArtifactNodeManager(m_mappingManager, m_writer, m_pDynStateManager);
    }
    
    public ArtifactNodeManager getNodeManager()
    {
        return m_nodeManager;
    }
    
    /* (non-Javadoc)
     * @see oracle.bm.data.cache.IPersistenceProvider#getPersistInServiceFor(oracle.bm.data.CID)
     */
    public IArtifactPersistIn getPersistInServiceFor(CID id) 
    {
        // Delegates through the id's meta type name to the String overload, which fetches the
        // MetaElement.
        return getPersistInServiceFor(id.getMetaType());
    }

    
    /* (non-Javadoc)
     * @see oracle.bm.data.cache.IPersistenceProvider#getPersistInServiceFor(java.lang.String)
     */
    public IArtifactPersistIn getPersistInServiceFor(String type)
    {
        return getPersistInServiceFor(MetaElementFetcher.fetchMetaElement(type));
    }
    
    /* (non-Javadoc)
     * @see oracle.bm.data.cache.IPersistenceProvider#getPersistInServiceFor(oracle.bm.meta.MetaElement)
     */
    public IArtifactPersistIn getPersistInServiceFor(MetaElement me)
    {
        // Ensures the type table is filled before it is searched; the returned array is not needed
        // here.
        getAllPersistInServices(); // init
        // A fresh visited set per lookup keeps the climb from looping when owning-reference types
        // refer back to one another.
        return recurseGetPersistInServiceFor(me, new HashSet());
    }
    
    /**
     * Looks up a reader by the meta type's name. On a miss for a non-primary type, it tries each
     * type the owning reference can point to, depth first, and returns the first hit or null.
     */
    private IArtifactPersistIn recurseGetPersistInServiceFor(MetaElement me, Set checked)
    {
        // Marking the type before recursing stops a reference cycle from visiting it again.
        checked.add(me);
        
        IArtifactPersistIn persist = (IArtifactPersistIn) m_persistInMap.get(me.getName());
        if (persist != null)
            return persist;
        
        // Don't search up the tree if it's a primary type
        if (me.isPrimary())
            return null;
        
        // Search the parents
        MetaReference ownRef = me.getOwningReference();
        if (ownRef != null)
        {
            MetaElementList types = ownRef.getReferencedTypes();
            if (types != null)
            {
                // Example: a non-primary type whose owning reference lists UMLClass and then
                // UMLPackage resolves through UMLClass, because the loop returns on the first
                // non-null result in list order.
                for (int i = 0; i < types.size(); i++)
                {
                    MetaElement type = types.get(i);
                    if (!checked.contains(type))
                    {
                        persist = recurseGetPersistInServiceFor(type, checked);
                        if (persist != null)
                            return persist;                    
                    }
                }
            }
        }
        
        // Reached when there is no owning reference, when it lists no types, or when every branch
        // ended at an unregistered primary type or at an already checked one.
        return null;
    }
    
    /* (non-Javadoc)
     * @see oracle.bm.data.cache.IPersistenceProvider#getAllPersistInServices()
     */
    public IArtifactPersistIn[] getAllPersistInServices() 
    {
        // The table is built once, on the first call, and later calls return the same array.
        if (m_allPersistenceServices == null)
        {
            populatePersistInMap();
        }
        
        return m_allPersistenceServices;
    }
    
    private void populatePersistInMap()
    {
        // The reader gets the shared dynamic-state manager and uses the mapping manager as its
        // resolver, so every table entry yields this one configured instance.
        m_artifactInPersistence = new ArtifactPersistInDOM(m_pDynStateManager);
        ((ArtifactPersistInDOM)m_artifactInPersistence).setResolver(getMappingManager());
        
        // Only one service exists, so getAllPersistInServices returns a one-element array.
        m_allPersistenceServices = new IArtifactPersistIn[] {
            m_artifactInPersistence
        };
        
        // Keys are meta type names as returned by MetaElement.getName; types not listed here are
        // resolved only through an owning-reference chain that leads to one of them.
        m_persistInMap.put("UMLClass", m_artifactInPersistence);
        m_persistInMap.put("Activity", m_artifactInPersistence);
        m_persistInMap.put("UMLInterface", m_artifactInPersistence);
        m_persistInMap.put("UMLPackage", m_artifactInPersistence);
        m_persistInMap.put("Event", m_artifactInPersistence);
        m_persistInMap.put("Object", m_artifactInPersistence);
        m_persistInMap.put("Partition", m_artifactInPersistence);
        m_persistInMap.put("Association", m_artifactInPersistence);
        m_persistInMap.put("Constraint", m_artifactInPersistence);
        m_persistInMap.put("Signal", m_artifactInPersistence);
        m_persistInMap.put("Subject", m_artifactInPersistence);
        m_persistInMap.put("Dependency", m_artifactInPersistence);
        m_persistInMap.put("UMLAttribute", m_artifactInPersistence);
        m_persistInMap.put("UMLOperation", m_artifactInPersistence);
        m_persistInMap.put("Realization", m_artifactInPersistence);
        m_persistInMap.put("ClassifierGeneralization", m_artifactInPersistence);
        m_persistInMap.put("Parameter", m_artifactInPersistence);
        m_persistInMap.put("ClassifierInState", m_artifactInPersistence); 
        m_persistInMap.put("ObjectFlowState", m_artifactInPersistence);
        m_persistInMap.put("Pseudostate", m_artifactInPersistence);
        m_persistInMap.put("SubActivityMachine", m_artifactInPersistence);
        m_persistInMap.put("Channel", m_artifactInPersistence);
        m_persistInMap.put("Action", m_artifactInPersistence);
        m_persistInMap.put("DeferredEvent", m_artifactInPersistence);
        m_persistInMap.put("Transition", m_artifactInPersistence);
        m_persistInMap.put("PartitionInstance", m_artifactInPersistence);
        m_persistInMap.put("Argument", m_artifactInPersistence);
        m_persistInMap.put("Datatype", m_artifactInPersistence);
    }
    
    /**
     * Returns false if another primary element with a different id has the same name in the same
     * namespace. Otherwise, for an element whose namespace is a package, it checks whether a file
     * already exists for the proposed name.
     */
    public boolean checkUniqueNameInContext(IModelerProjectContext context, String name, DataElement el) throws UnresolvedElementException
    {
        IProjectCache cache = context.getCache();
        // Packages are compared against every primary element, while other elements skip packages
        // in the loop below, so a class may share a package's name.
        boolean isPackage = el.getMetaType().isTypeOf(MMUMLPackage.ME$);
        
        // CID context
        CID cidContext = (CID) el.getProperty(MMModelElement.NAMESPACE_REFERENCE);
        
        // First, loop through all UMLModelElements in the package
        // context and see if any share the same name
        CID id = el.getId();
        // Scans every model element in the cache, so the cost grows with the size of the cache.
        List allElements = cache.getDataElementsByType(MMModelElement.ME$.getName());
        Iterator i = allElements.iterator();
        while (i.hasNext())
        {
            DataElement elCheck = (DataElement) i.next();
            
            // Example: for el, a class named Order in package p, a primary class named Order in p
            // with another id makes the result false, while a package named Order in p is ignored
            // because isPackage is false.
            if (elCheck.getMetaType().isPrimary() &&
                !elCheck.getId().equals(id) &&
                (isPackage || !elCheck.getMetaType().isTypeOf(MMUMLPackage.ME$)))
            {
                CID cidCheckContext = (CID) elCheck.getProperty(MMModelElement.NAMESPACE_REFERENCE);
                
                // Both contexts null means both elements sit at the top level; the name comparison
                // is case-sensitive.
                if (((cidContext == null && cidCheckContext == null) ||
                     (cidContext != null && cidContext.equals(cidCheckContext))) &&
                    name.equals((String) elCheck.getProperty(MMModelElement.NAME)))
                {
                    return false;
                }
            }
        }
         
        
        // The file check runs only when the namespace is a package; any other element that passed
        // the loop is accepted.
        if (cidContext != null && cidContext.getMetaType().isTypeOf(MMUMLPackage.ME$))
        {
            DataElement topContainer = PackageUtil.findTopLevelContainer(cache, el);
            
            // A top container marked as not persisted has no files to collide with, so the name is
            // accepted at once.
            if (MMD_Boolean.FALSE.equals(topContainer.getProperty(MMInternalContainer.IS_PERSISTED)))
            {
                return true;
            }

            IArtifactPersistIn persist = getPersistInServiceFor(el.getMetaType());
            if (persist != null)
            {
                // Get the directory for the package
                String fullJavaPath = PackageUtil.getFullPathWithAlternativeName(
                    cache, el, name, PackageUtil.s_JAVA_SEPARATORS_RENDER);
                
                // The path is built with the proposed name rather than the current one, so the
                // lookup finds the file the element would have after the rename.
                URL file = persist.findElementFile(context, fullJavaPath, ".$");
                if (file != null)
                {
                    // So we got a file - check it.
                    DataElement[] els = persist.loadElementInfoFromFile(file);
                    // A file that holds this same element, matched by id, is accepted; a file that
                    // is empty, unreadable or holds another element means the name is taken on
                    // disk.
                    if (els != null && els.length > 0 &&
                        els[0].getId().equals(el.getId()))
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            }
        }
        // Having no reader for the type, or finding no file, also leaves the name free.
        return true;
    }
    
    /**
     * Uses the meta type's localized default prefix as the base name.
     */
    public String getNextUniqueNameForElement(IModelerProjectContext context, DataElement de) throws UnresolvedElementException
    {
        String baseName = de.getMetaType().getNlsDefaultPrefix();
        return getNextUniqueNameForElement(context, de, baseName);
    }
    
    /**
     * Builds a set of lowercased names already in use, then tries baseName1, baseName2 and so on.
     * It returns the first candidate that is not in the set and that the external name service
     * does not report as non-unique. The search has no upper bound.
     */
    public String getNextUniqueNameForElement(IModelerProjectContext context, DataElement de, String baseName) throws UnresolvedElementException
    {
        IExternalNameService nameService = context.getCache().getExternalNameService();
        IDataElementManager cache = context.getCache();
        
        // Comparisons ignore case, because every collected name and every candidate key is
        // lowercased.
        String baseNameCheck = baseName.toLowerCase();
        
        // First, loop through all the names in the package directory
        String packagePath = PackageUtil.getPackagePath(cache, de, PackageUtil.s_URL_SEPARATORS_RENDER);
        // Every modelers path root is scanned, since the package may have entries under more than
        // one root.
        URL[] roots = context.getModelersPathEntries();
        StringBuffer buf = new StringBuffer();

        Set found = new HashSet();
        for (int n = 0; n < roots.length; n++)
        {
            URL next = URLFactory.newDirURL(roots[n], packagePath);
            URL[] contents = URLFileSystem.list(next);
            // A null listing for a root is skipped.
            if (contents != null)
            {
                for (int i = 0; i < contents.length; i++)
                {
                    String name = URLFileSystem.getName(contents[i]).toLowerCase();
                    // Only entries that start with the lowercased base name are kept, because
                    // every candidate key starts with it and no other entry could ever match.
                    if (name.startsWith(baseNameCheck))
                        found.add(name);
                }
            }
        }
        
        // Also, make sure we don't use any of the names of the other elements
        // in the package
        DataElement owningPackage = cache.getReferencedElement(de, MMModelElement.NAMESPACE_REFERENCE);
        // With no owning package, only the names on disk are checked and the name service receives
        // a null package.
        if (owningPackage != null)
        {
            // The package's own name is added too, so a child never takes the name of its package.
            found.add(((String)owningPackage.getProperty(MMModelElement.NAME)).toLowerCase());
            List contained = cache.getReferencingElements(owningPackage, MMModelElement.NAMESPACE_REFERENCE);
            if (contained != null)
            {
                Iterator i = contained.iterator();
                while (i.hasNext())
                {
                    DataElement child = (DataElement)i.next();
                    // The element itself is skipped, so its current name does not block its own
                    // reuse.
                    if (child != de)
                    {
                        String name = (String)child.getProperty(MMModelElement.NAME);
                        if (name != null)
                        {
                            found.add(name.toLowerCase());
                        }
                    }
                }
            }
        }
        // Now work out the first baseN that hasn't been found
        int postfix = 1;
        // Example: with base "Class" and found holding "class1" and "class2", the keys class1 and
        // class2 are rejected. Then class3 is tried, and if the name service does not return
        // s_NON_UNIQUE for "Class3", that name is returned.
        while (true)
        {
            // One buffer is reused for both strings, so it is cleared before each one is built.
            buf.delete(0, buf.length());
            buf.append(baseNameCheck);
            buf.append(postfix);
            String candidateKey = buf.toString();
            buf.delete(0, buf.length());
            buf.append(baseName);
            buf.append(postfix);
            String candidateName = buf.toString();
            // candidateKey is the lowercased key for found; candidateName keeps the original casing
            // for the name service.
            if (!found.contains(candidateKey))
            {
                int uniqueNameCheck = nameService.isUniqueName(context, owningPackage, de.getMetaType(), candidateName);
                if (uniqueNameCheck != IExternalNameService.s_NON_UNIQUE)
                {
                    // Equal to candidateName, keeping the caller's casing of the base name.
                    return baseName + postfix;
                }
            }
            postfix++;
        }
    }
    
    /**
     * Follows the scheme of getNextUniqueNameForElement, but takes the package directly, takes the
     * base name from elType, and uses the package's full path as the directory.
     */
    public String getNextUniqueNameForElementInContextPackage(IModelerProjectContext context, DataElement dePackage, MetaElement elType) throws UnresolvedElementException
    {
        // Same as getNextUniqueNameForElement but takes the UMLPackage
        // rather than an element that is owned by the UMLPackage
        
        IExternalNameService nameService = context.getCache().getExternalNameService();
        IDataElementManager cache = context.getCache();
        
        String baseName = elType.getNlsDefaultPrefix();
        String baseNameCheck = baseName.toLowerCase();
        
        // First, loop through all the names in the package directory
        String packagePath = PackageUtil.getFullPath(cache, dePackage, PackageUtil.s_URL_SEPARATORS_RENDER);
        URL[] roots = context.getModelersPathEntries();

        Set found = new HashSet();
        for (int n = 0; n < roots.length; n++)
        {
            URL next = URLFactory.newDirURL(roots[n], packagePath);
            URL[] contents = URLFileSystem.list(next);
            if (contents != null)
            {
                for (int i = 0; i < contents.length; i++)
                {
                    String name = URLFileSystem.getName(contents[i]).toLowerCase();
                    if (name.startsWith(baseNameCheck))
                        found.add(name);
                }
            }
        }
        
        // Also, make sure we don't use any of the names of the other elements
        // in the package
        List contained = cache.getReferencingElements(dePackage, MMModelElement.NAMESPACE_REFERENCE, MMModelElement.ME$.getName());
        // Only model-element children are collected, filtered by type name; unlike the other
        // overload, the package's own name is not added and no child is skipped.
        if (contained != null)
        {
            Iterator i = contained.iterator();
            while (i.hasNext())
            {
                DataElement child = (DataElement)i.next();
                found.add(((String)child.getProperty(MMModelElement.NAME)).toLowerCase());
            }
        }
            
        // Now work out the first baseN that hasn't been found
        int postfix = 1;
        StringBuffer buf = new StringBuffer(255);
        while (true)
        {
            buf.delete(0, buf.length());
            buf.append(baseNameCheck);
            buf.append(postfix);
            String candidateKey = buf.toString();
            buf.delete(0, buf.length());
            buf.append(baseName);
            buf.append(postfix);
            String candidateName = buf.toString();
            if (!found.contains(candidateKey))
            {
                // The name service is asked about the given package and the requested element
                // type.
                int uniqueNameCheck = nameService.isUniqueName(context, dePackage, elType, candidateName);
                if (uniqueNameCheck != IExternalNameService.s_NON_UNIQUE)
                {
                    return baseName + postfix;
                }
            }
            postfix++;
        }
    }
    
    public IMappingManager getMappingManager()
    {
        return m_mappingManager;
    }
    
    /**
     * Tries the mapping manager's record for the id first. If there is none, the reader for the
     * id's meta type searches for a file by the id's UML path. If there is no reader either, the
     * result is null.
     */
    public URL resolveFileFromId(IModelerProjectContext context, CID id)
    {
        IMappingManager.ISearchResult res = getMappingManager().locateMappingForProjectById(context, id);
        if (res != null)
        {
            return res.getURL();
        }
        
        MetaElementFetcher.fetchMetaElement(id.getType());
        IArtifactPersistIn persistInServiceFor = getPersistInServiceFor(id);
        if (persistInServiceFor != null)
        {
            return persistInServiceFor.findElementFile(context, id.getUMLPath(), ".$");
        }
        
        return null;
    }
    
    /* (non-Javadoc)
     * @see oracle.bm.data.cache.IPersistenceProvider#resolveTypeFromFile(java.net.URL)
     */
    public String resolveTypeFromFile(URL file)
    {
        // The text after the last dot of the URL's file part selects the persisted type, so
        // "a/b/Order.xyz" gives "xyz"; a file part with no dot gives null.
        String fileName = file.getFile();
        int index = fileName.lastIndexOf('.');
        if (index == -1)
            return null;
        String suffix = fileName.substring(index + 1);
        // Looks up the type registered for that suffix and returns its name.
        return PersistedTypesRegistry.getInstance().getType(suffix).getName();
    }
    
    /**
     * Non-persistable elements count as writable. For a persistable one, the method locates the
     * package's file under its load location, or else under the context default location. It then
     * clears read-only on that file, on its nearest existing ancestor up to the root, or on the
     * root's parent, and returns whether that succeeded.
     */
    public boolean isFileWritable(IModelerProjectContext context, DataElement dePackage) throws UnresolvedElementException
    {
        if (dePackage instanceof IPersistable)
        {
            // The location the parent package is stored in
            URL rootPath = ((IPersistable)dePackage).getLoadedFrom();
            if (rootPath == null)
                rootPath = context.getDefaultLocation();
            
            // The path of the package relative to it's repository path
            String filePath = PackageUtil.getFullPath(context.getCache(), dePackage, ICacheConstants.s_URL_SEPARATORS_RENDER) + "." + dePackage.getMetaType().getShortName();
            
            // The full path of the package
            URL givenFile = URLFactory.newURL(rootPath, filePath);
                        
            // Try and open the file's directory - if it exists then the parent of the element should be writable
            if (URLFileSystem.exists(givenFile))
            {
                // The result follows setReadOnly(givenFile, false): a false return from it gives
                // false.
                if (!URLFileSystem.setReadOnly(givenFile, false))
                    return false;
                return true;
            }
            else
            {
                // We'll try and get the top writable parent directory
                while (!givenFile.equals(rootPath))
                {
                    // Climbs one directory per step and stops at the first existing ancestor, or
                    // when the URL equals rootPath; givenFile was built from rootPath, so the
                    // climb reaches it.
                    givenFile = URLFileSystem.getParent(givenFile);
                    if (URLFileSystem.exists(givenFile))
                    {
                        if (!URLFileSystem.setReadOnly(givenFile, false))
                            return false;
                        return true;
                    }
                }
                
                // So we got to the root path & it doesn't exist - check it's parent
                URL rootParent = URLFileSystem.getParent(rootPath);
                // Reached when nothing exists from the package path down to the root. Only the
                // root's parent is tried, and if that fails the answer is false.
                if (URLFileSystem.exists(rootParent))
                {
                    if (URLFileSystem.setReadOnly(rootParent, false))
                        return true;
                }
                return false;
            }
        }
        return true;
    }
    
    /**
     * Only checks that the directory holding the package path can be made writable, since removing
     * an entry needs a writable parent. Unlike isFileWritable, no meta type suffix is appended to
     * the path.
     */
    public boolean isFileDeletable(IModelerProjectContext context, DataElement dePackage) throws UnresolvedElementException
    {
        if (dePackage instanceof IPersistable)
        {
            URL rootPath = ((IPersistable)dePackage).getLoadedFrom();
            if (rootPath == null)
                rootPath = context.getDefaultLocation();

            // The path of the package relative to it's repository path
            String filePath = PackageUtil.getFullPath(context.getCache(), dePackage, ICacheConstants.s_URL_SEPARATORS_RENDER);

            // The full path of the package
            URL givenFile = URLFactory.newURL(rootPath, filePath);
                        
            URL parentFile = URLFileSystem.getParent(givenFile);

            // Make sure the parent is writable
            if (!URLFileSystem.setReadOnly(parentFile, false))
                return false;

            return true;
        }
        
        return true;
    }
    
    /**
     * Saves the artifacts through the node manager first, then, if saveDiagrams is set, saves each
     * registered diagram node.
     */
    public void saveProjectArtifacts(IModelerProjectContext context, boolean saveDiagrams)
    {
        m_nodeManager.saveProjectArtifacts(context);

        // Save the registered diagram nodes, reporting any failure as an alert
        if (saveDiagrams)
        {
            IModelerProjectContext.INodeRegister reg = context.getNodeRegister();
            if (reg != null)
            {
                Object[] diagNodes = reg.getNodes();
                // The node array is taken before the register is cleared, so the loop still sees
                // every node that was registered.
                reg.clear();
                for (int i = 0; i < diagNodes.length; ++i)
                {
                    Object node = diagNodes[i];
                    // Entries that are not diagram nodes are dropped from the register without
                    // being saved.
                    if (node instanceof DiagramNode)
                    {
                        try
                        {
                            ((DiagramNode)node).save();
                        } 
                        catch (Exception ex)
                        {
                            // A failed save shows an alert on the diagram's parent frame, and the
                            // loop goes on with the next node.
                            Util.returnException(ex).showAlert(((DiagramNode)node).getDiagram().getApplicationContext().getParentFrame());
                        }
                    }

                }
                
            }
        }
    }
    
    /**
     * @param ctxt The context package for the package we are checking.
     * @param dePkg The package to check.
     * @return Whether the package is empty, which means that it may be deleted
     * from both context and modeler projects without problem.
     */
    public boolean checkPackageEmpty(IModelerProjectContext ctxt, DataElement dePkg)
    {
        IProjectCache cache = ctxt.getCache();

        // A non-package argument fails fast with IllegalArgumentException, before any path lookup.
        if (!dePkg.getMetaType().isTypeOf(oracle.bm.uml.metamodel.MMUMLPackage.ME$))
        {
            throw new IllegalArgumentException("dePkg must be a subtype of UMLPackage");
        }
        
        try
        {
            String packageName = PackageUtil.getFullPath(cache, dePkg, ICacheConstants.s_JAVA_SEPARATORS_RENDER);
            // The package's dotted path is looked up across the whole modelers path, and any
            // artifact found there makes the package non-empty.
            NodeUtil.ArtifactInfo[] artifacts = NodeUtil.getArtifactsInNamedPackage(ctxt.getModelersPath(), packageName);
            if (artifacts == null || artifacts.length == 0)
                return true;
            else
                return false;
        }
        catch (UnresolvedElementException urex)
        {
            // An unresolved package path is logged and then treated as not empty.
            Assert.printStackTrace(urex);
        }
        return false;
    }
}
