/*
 * Connects an IDE diagram application context to a modeler project, using the project's cache to
 * find, create, load and flush diagrams. setContext must run first, because it resolves m_project,
 * and the project and cache getters go through that field. open starts mapping indexing before the
 * superclass opens, data-change events go only to the current diagram, and a diagram's modified
 * state adds or removes the node in the project's node register. invokeOtherDiagram does the most
 * work. It finds the file for a referenced diagram, either through the persistence provider, from
 * the element's package path, or by a recursive scan in findDiagram. Failing that, it asks the
 * user for a name and builds the package path in a transaction, then adds nodes to the project,
 * opens an editor and saves.
 */
package oracle.bm.common;

import java.net.URL;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.common.ui.NewModelPanel;
import oracle.bm.common.util.FileHelper;
import oracle.bm.common.util.PackageHelper;
import oracle.bm.common.util.UtilProperty;
import oracle.bm.commonIde.DiagrammerContextHelper;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.ModelNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.element.IPersistable;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.data.event.DataChangeListener;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.data.unresolvable.DefaultUnresolvedElementManager;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.persist.diagram.impl.BaseDiagramReader;
import oracle.bm.persist.diagram.impl.CacheBasedDiagramReader;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Base implementation of a Modeling appcontext
 */
public abstract class BaseCmnAppContext extends IDEAppContext implements CmnAppContext,
        DataChangeListener {

    /**
     * Set only in setContext, so it is null until then, and getModelerCache and getProject
     * dereference it.
     */
    private IModelerProjectContext m_project;
    /**
     * Created on first use with whatever context is current at that moment, and kept afterwards.
     */
    private IUnresolvedElementManager m_unresolvedElementManager = null;
    
    /**
     * Constructor
     * 
     * @param diagramType
     */
    public BaseCmnAppContext(String diagramType) {
        super(diagramType);
    }

    @Override
    public IModelerProjectContext getModelerProjectContext() {
        return m_project;
    }

    @Override
    public IProjectCache getModelerCache() {
        return getModelerProjectContext().getCache();
    }

    @Override
    public IUnresolvedElementManager getUnresolvedElementManager() {
        if (m_unresolvedElementManager == null) {
            m_unresolvedElementManager = new DefaultUnresolvedElementManager(getContext());
        }
        return m_unresolvedElementManager;
    }

    @Override
    public Project getProject() {
        return getModelerProjectContext().getProject();
    }

    /**
     * Obtain packagename the diagram is resident in
     * 
     * @param doc
     * @return the dotted package name, or an empty string if the diagram is at the root
     */
    @Override
    public String getPackageName(Diagram doc) {
        // Example: a relative path "a/b/Diag.ext" has its last '/' at index 3, so "a/b" becomes
        // "a.b", while "Diag.ext" has no '/' and gives "".
        URL url = getURL(doc);
        IModelerProjectContext modelerProject = IDEModelerProjectContext.getContextFor(getProject());
        String diagramFile = modelerProject.getModelersPath().toRelativePath(url);
        int pos = diagramFile.lastIndexOf('/');
        if (pos > -1) {
            diagramFile = diagramFile.substring(0, pos).replace('/', '.');
            return diagramFile;
        }
        return "";
    }

    @Override
    public void open() {
        //prepare mapping index for diagram file lookup
        getModelerCache().getPersistenceProvider().getMappingManager().initiateIndexing(
                getProject());
        // Indexing is started before the superclass opens, so diagram file lookups made during
        // opening can use the mapping index.
        super.open();
    }

    @Override
    public void notifyDataChanged(DataChangeEvent dce) {
        if( Ide.getMainWindow( ).getLastActiveView( ) != this ) {
            int i = 0;
        }
        // Events arriving while no diagram is current, or once close has taken the diagram out of
        // this context (before it flushes the diagram's units), are dropped.
        if (getCurrentDiagram() != null && getDiagrams().contains(getCurrentDiagram())) {
            getCurrentDiagram().notifyDataChanged(dce);            
        }
    }

    /**
     * @param newDiagRef
     *            reference to the diagram if exists. All other arguments needed for a diagram
     *            creation. No reference means we just have to create a new diagram
     * @param ext
     *            new file extension
     * @param ownRef
     * @param mstrDiagramRef
     * @return true if the diagram was opened
     */
    @Override
    public boolean invokeOtherDiagram(ElementReference newDiagRef, String ext, ElementReference ownRef,
            ElementReference mstrDiagramRef) throws UnresolvedElementException {
        // Without a reference every lookup below is skipped, so the call either returns false (no
        // ownRef) or goes down the path that creates a new diagram.
        CID newDiagID = null;
        if (newDiagRef != null) {
            newDiagID = (CID) newDiagRef.getReferenceID();
        }
        IModelerProjectContext context = getModelerProjectContext();
        Project project = context.getProject();
        IProjectCache bmc = context.getCache();
        try {
            URL location = null;
            DataElement deDiag = null;
            if (newDiagID != null) {
                // First try resolves the id through the persistence provider; if that fails but
                // the element is already in the cache, the URL is built from the default location,
                // the element's package path and '.' + ext.
                location = bmc.getPersistenceProvider().resolveFileFromId(context, newDiagID);
                if (location == null) {
                    DataElement de = bmc.getDataElementByIdNoLoad(newDiagID);
                    if (de != null) {
                        location = URLFactory.newURL(context.getDefaultLocation(), PackageUtil
                                .getFullPath(bmc, de, PackageUtil.s_URL_SEPARATORS_RENDER)
                                + '.' + ext);

                    }
                }
            }

            String diagName = null;
            // deDiag is assigned only here; a file that exists but whose diagram element is not
            // cached keeps its path minus extension as diagName and clears location, so the scan
            // below can look for it by name and id.
            if ((location != null) && URLFileSystem.exists(location)) {
                if ((deDiag = bmc.getDataElementByIdNoLoad(newDiagID)) == null) {
                    // diagram does not exists
                    diagName = location.getFile();
                    diagName = diagName.substring(0, diagName.lastIndexOf('.'));
                    location = null;
                }
            }

            // Fallbacks for a known id with no file yet: the owner element's name and path first,
            // then a scan of every modelers path entry.
            if (newDiagID != null && location == null) {

                if ((diagName == null) && (ownRef != null)) {
                    DataElement ownDE = (DataElement) ownRef.getElementReferenced(this);
                    if (ownDE != null) {
                        diagName = (String) ownDE.getProperty(MMModelElement.NAME);
                        location = URLFactory.newURL(context.getDefaultLocation(), PackageUtil
                                .getFullPath(bmc, ownDE, PackageUtil.s_URL_SEPARATORS_RENDER)
                                + '.' + ext);

                    }
                }

                if ((location == null) && (diagName != null)) {
                    // Search diagram in the modelers path entries
                    URL[] dirList = context.getModelersPathEntries();
                    for (int i = 0; i < dirList.length; i++) {
                        URL aPath = dirList[i];

                        location = findDiagram(newDiagID, aPath, diagName);
                        if (location != null) {
                            break;
                        }
                    }
                }
            }
            // Cleared first so values from an earlier call do not carry over, and cleared again in
            // the outer finally so DIAREF and OWNREF last only for this call.
            UtilProperty.flush();
            if (mstrDiagramRef != null) {
                UtilProperty.setProperty("DIAREF", mstrDiagramRef.getReferenceID()
                        .toString());
            }
            if (ownRef != null) {
                UtilProperty.setProperty("OWNREF", ownRef.getReferenceID()
                        .toString());
            }

            // diagram does not exists. Let's create one
            boolean bCreated = true;
            DataElement dep = null;
            if (null == location) {
                // Creating a diagram needs an owner reference, so without one nothing happens.
                if (ownRef == null) {
                    return false;
                }
                //1.(Show) Open modal dialog to get a diagram name
                location = context.getDefaultLocation();

                //remove drill down to any diagram for the time it takes for user 
                //to define name for the new diagram               
                String updateStr = this.getCurrentDiagram().updateOwningRefForDrillDown(
                        ownRef, null);
                String strModelName = this
                        .getCurrentDiagram().getModelNameForDrillDown(ownRef);
                strModelName = NewModelPanel.showDialog(project, Ide.getMainWindow(), null, ext,
                        strModelName, getPackageName(getCurrentDiagram()), location, ext, bmc);
                // A cancelled dialog or an empty name ends the call without creating anything.
                if ((strModelName == null) || (strModelName.length() == 0)) {
                    //restore dia drilldown back to the previous diagram
                    this.getCurrentDiagram().updateOwningRefForDrillDown(ownRef, updateStr);
                    return false;
                }

                //2.create param[1] DataElement and ancestors using full path to Package (Usually =[0] value)
                //return modified strModelName relative to modeling root
                int slashNextPosition = strModelName.lastIndexOf('/') + 1;
                String packagePath = "";
                if (slashNextPosition != 0) {
                    packagePath = strModelName.substring(0, slashNextPosition - 1);
                }

                DataElement container = null;

                // Create the package path within a transaction.
                boolean bTransactionFailed = false;
                try {
                    bmc.getTransactionManager().openTransaction();
                    dep = PackageUtil.ensurePackagePath(bmc, packagePath, "/$",
                            MMUMLContainer.ME$);
                    bmc.getTransactionManager().closeTransaction();
                } catch (ValidationException ex) {
                    ex.showAlert(Ide.getMainWindow());
                    bTransactionFailed = true;
                } catch (NoActiveTransactionException nate) {
                    bTransactionFailed = true;
                } finally {
                    if (bTransactionFailed) {
                        try {
                            bmc.getTransactionManager().abortTransaction();
                        } catch (Exception ex) {
                        }
                        // restore dia drilldown back to the previous diagram
                        this.getCurrentDiagram().updateOwningRefForDrillDown(ownRef, updateStr);
                        return false;
                    }
                }

                // The new file is placed relative to the URL the package was loaded from when dep
                // is persistable, otherwise relative to the default location.
                location = URLFactory.newURL(dep instanceof IPersistable ? ((IPersistable) dep)
                        .getLoadedFrom() : location, strModelName);
            } else {
                bCreated = false;
            }

            URL nodeUrl = location;

            if (nodeUrl == null) {
                return false;
            }
            Node newNode = null;

            // Only a created diagram may point at a file that does not exist yet; an existing
            // location must be present on disk.
            if (!bCreated && !URLFileSystem.exists(nodeUrl)) {
                return false;
            }
            try {
                //find or create the node for the URL
                newNode = NodeFactory.findOrCreate(nodeUrl);
                URL theUrl = null;
                Project pNode = null;

                //No package ad the ancestor of the new element is to be added to the project
                if (dep == null) {
                    if (deDiag != null) {
                        dep = bmc.getReferencedElement(deDiag, MMDiagram.NAMESPACE_REFERENCE);
                        if (dep != null) {
                            theUrl = FileHelper.getURLFromDE(context, dep);
                        }
                    }
                    if ((theUrl == null) && (newNode != null)) {
                        //1. create a package based on the analyzer
                        //derive the package from the analyzer file
                        String path = nodeUrl.getPath();
                        path = path.substring(0, path.lastIndexOf('/'));
                        pNode = project;
                        URL projUrl = pNode.getURL();
                        {
                            // Example: project "/w/app/App.jpr" gives projPath "/w/app"; a diagram
                            // "/w/app/m/p/D.ext" gives path "/w/app/m/p", which passes the check,
                            // while a diagram directly in "/w/app" does not.
                            String projPath = projUrl.getPath();
                            projPath = projPath.substring(0, projPath.lastIndexOf('/'));

                            //derive the package URL from the analyzer file, except for the the stuff in modeling folder! (projPath)
                            if (path.startsWith(projPath + '/') && (projPath.length() < path.length())) {
                                path = path + "." + MMUMLPackage.ME$.getShortName();
                                theUrl = URLFactory.newURL(newNode.getURL().getProtocol(), path);
                            }
                        }
                    }
                } else {
                    //Is Created. package created
                    theUrl = FileHelper.getURLFromDE(context, dep);
                }

                //if the package exists, then add it to the project
                if (theUrl != null) {
                    Node packNode = NodeFactory.findOrCreate(theUrl);
                    // The package node is added before the diagram node.
                    project.add(packNode, true);
                }

                //add the analyzer to the project
                if (newNode != null && !((ModelNode) newNode).hasModelNodeAttribute(ModelNode.s_HIDE_SYSTEM_NAVIGATOR)) {
                    project.add(newNode, true);
                }
                if (bCreated) {
                    // A newly created diagram is marked dirty because its file has not been
                    // written yet.
                    newNode.markDirty(true);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                return false;
            }

            if (newNode == null) {
                return false;
            }

            // 4.open an editor for node
            Editor editor = EditorManager.getEditorManager().openDefaultEditorInFrame(
                    Context.newIdeContext(newNode));
            // The editor is marked explicit, so the drill-down target stays open as a normal
            // editor.
            EditorManager.getEditorManager().setExplicit(editor, true);

            // 5. Save the document
            Diagram newDiagram = ((ModelNode) newNode).getDiagram();
            if (newDiagram != null) {
                try {
                    // Save errors are only printed; the call still returns true because the editor
                    // is already open.
                    newDiagram.saveDiagram(false, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } finally {
            UtilProperty.flush();
        }
        return true;
    }

    /**
     * @param diagID
     * @param rootFile
     *            root placeholder for search
     * @param filter
     *            name pattern
     * @return the URL of the matching diagram file, or null
     */
    private URL findDiagram(CID diagID, URL rootFile, String filter) {
        // Walks depth first, going into a directory as soon as it is met, and returns the first
        // file that matches both the name and the id.
        URL path = null;
        URL[] files = URLFileSystem.list(rootFile);
        if (files == null) {
            return null;
        }
        int len = files.length;
        for (int i = 0; i < len; i++) {
            URL file = files[i];

            if (URLFileSystem.isDirectory(file)) {
                if ((path = findDiagram(diagID, file, filter)) != null) {
                    return path;
                }
            } else {
                // filter is a full path without its extension, compared against the full path from
                // getFile; "/m/p/Diag" also matches "/m/p/Diagram2.ext", so the id check below
                // decides.
                if (file.getFile().startsWith(filter)) {
                    // diagram match pattern. Check, can we load it
                    CID diagramCID = null;
                    try {
                        CacheBasedDiagramReader dr = new CacheBasedDiagramReader();
                        BaseDiagramReader.DiagramHandler dh = dr.parseDiagram(file);
                        // get diagram ID
                        diagramCID = dh.getDefinedDataElements()[0].getId();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                    if ((diagramCID != null) && diagID.equals(diagramCID)) {
                        return file;

                    }
                }
            }
        }
        // Reached only when nothing matched, so path is null here.
        return path;
    }

    @Override
    public void setContext(Context context) {
        // A context without a project is rejected before the superclass stores it.
        if (context.getProject() == null) {
            throw new IllegalStateException("Models cannot be used outside of a project");
        }
        super.setContext(context);
        if (context != null) {
            // Re-resolved on every setContext call, so the modeler project always follows the
            // context's current project.
            m_project = IDEModelerProjectContext.getContextFor(context.getProject());
        }
    }

    @Override
    public void diagramModified(Diagram dia, boolean modified) {
        IModelerProjectContext context = getModelerProjectContext();
        if (context != null) {
            // The register tracks nodes with unsaved diagrams: this context's node is added when
            // the diagram becomes modified and removed when it becomes unmodified, before the
            // superclass handles the change.
            IModelerProjectContext.INodeRegister reg = context.getNodeRegister();
            if (reg != null) {
                if (modified) {
                    reg.addNode(m_node);
                } else {
                    reg.removeNode(m_node);
                }
            }
        }
        super.diagramModified(dia, modified);
    }

    @Override
    protected boolean setDiagramObject(Diagram doc, URL location) {
        try {
            // Only BaseDiagram documents are accepted; an unresolved element during setup is
            // reported as failure instead of an exception.
            return ((BaseDiagram) doc).setDiagramObject(null, location);
        } catch (UnresolvedElementException ueex) {
            return false;
        }
    }

    @Override
    protected void removeDiagramObject(Diagram doc) {
        CID diagID = (CID) doc.getPrimaryElement().getReferenceID();
        IProjectCache cache = getModelerProjectContext().getCache();
        // The lookup does not load anything, so only a diagram element already in the cache has
        // its persistable unit flushed.
        DataElement deDiag = cache.getDataElementByIdNoLoad(diagID);
        if (deDiag != null) {
            ((IPersistenceBackDoor) cache).flushPersistableUnit(deDiag, false);
        }
    }

    @Override
    protected Object findNodeFromContainer() {
        Context context = getContext();
        if (context != null) {
            // Uses the URL of the diagram node found in the current context.
            return findNodeFromContainer(DiagrammerContextHelper.getDiagramNode(context).getURL());
        }
        return null;
    }

    @Override
    protected Object findNodeFromContainer(URL url) {
        Context context = getContext();
        if (context != null) {
            try {
                Node node = NodeFactory.findOrCreate(url);
                // Visible model nodes are mapped to their folder node through the project; hidden
                // or non-model nodes are returned as found, and any exception yields null.
                if ((node instanceof ModelNode)
                        && !((ModelNode) node)
                                .hasModelNodeAttribute(ModelNode.s_HIDE_SYSTEM_NAVIGATOR)) {
                    //must relate model node to folder,
                    //otherwise findContainerForNode below fails to return existing node
                    Project project = context.getProject();
                    return PackageHelper.findNodeFromFolder(project, url);
                }
                return node;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;

    }

    @Override
    protected Object findContainerForNode(URL url) {
        Context context = getContext();
        if (context != null) {
            Project project = context.getProject();
            // The container is the context's project whatever URL is passed.
            return project;
        }
        return null;
    }

    @Override
    protected Project getProject(DiagramView view) {
        // Uses the view document's own application context, which need not be this one, to find
        // the project.
        return ((CmnAppContext) view.getDoc().getApplicationContext())
                        .getModelerProjectContext().getProject();
    }
}
