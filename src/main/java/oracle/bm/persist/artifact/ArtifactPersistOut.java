package oracle.bm.persist.artifact;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ElementActionManager;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IPersistenceBackDoor;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.SetPersistedStateAction;
import oracle.bm.data.cache.SetUMLPathAction;
import oracle.bm.data.mapping.IMappingManager;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMDiagram;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;

/*
 * Listens for artifact node events: writes the artifact nodes of the project to disk when a node
 * is saved, removes the data element of a deleted node from the cache, and deletes the files of
 * nodes marked for deletion.
 */
public class ArtifactPersistOut extends NodeListener
{
    /**
     * Cleared by close; events handled after that would reach a null context.
     */
    private IModelerProjectContext m_context;
    private ArtifactWriter m_writer;
    private IMappingManager m_mappingManager;
    private PersistDynamicStateManager m_pDynStateManager = null;
    private boolean m_saveFailed = false;

    /** Attach the persister. */
    public ArtifactPersistOut(IModelerProjectContext context, IMappingManager mapper,
            ArtifactWriter writer,
            PersistDynamicStateManager pDynStateManager)
    {
        m_context = context;
        m_mappingManager = mapper;
        m_writer = writer;
        m_pDynStateManager = pDynStateManager;
    }

    /** Lose all outside references */
    public void close()
    {
        m_context = null;
        m_mappingManager = null;
        m_writer = null;
        m_pDynStateManager = null;
    }

    /** Save the contents just of the supplied node. */
    public void saveSingleNode(ArtifactNode node)
    {
        // Update the element paths of a dirty node
        if (node.isDirty())
        {
            updateElementPathsForSave(node);
        }

        // save the node
        m_saveFailed = false;
        saveNode(node);

        if (!m_saveFailed)
            node.markDirty(false);
    }

    /** Remove the data element of a deleted artifact node from the cache. */
    public void nodeDeleted(NodeEvent event)
    {
        final Node node = event.getNode();
        // Detached first so this node sends no further events to this listener.
        node.removeNodeListener(this);

        if (!(node instanceof ArtifactNode))
            return;

        ArtifactNode an = (ArtifactNode)node;

        // Some deleted nodes keep their element in the cache on purpose.
        if (an.shouldLeaveDataElementInMemory())
            return;

        CID id = an.getCacheId();

        if (id != null)
        {
            IProjectCache cache = m_context.getCache();
            DataElement de = cache.getDataElementByIdNoLoad(id);

            if (de != null)
            {
                // The deletion is grouped as one event. If closing fails, the transaction is
                // aborted and both failures are ignored.
                cache.getTransactionManager().openTransactionAsEventGroup();
                cache.deleteDataElement(de);

                try
                {
                    cache.getTransactionManager().closeTransaction();
                }
                catch (Exception ex)
                {
                    try
                    {
                        cache.getTransactionManager().abortTransaction();
                    }
                    catch (Exception ex2)
                    {
                    }
                }
            }
        }
    }

    /**
     * Saving an artifact node saves all artifact nodes of the project.
     */
    public void nodeSaved(NodeEvent event)
    {
        final Node node = event.getNode();

        if (node instanceof ArtifactNode)
        {
            // Saving any one artifact node writes every tracked node of the project.
            saveModelers();
        }
    }

    private IDataElementManager getCache()
    {
        return getContext().getCache();
    }

    private IModelerProjectContext getContext()
    {
        return m_context;
    }

    private ArtifactWriter getWriter()
    {
        return m_writer;
    }

    /**
     * Make sure all the changed metadata is written to disk. The container paths of all tracked
     * nodes are resolved first, then the nodes are written down to disk.
     */
    public void saveModelers()
    {
        // Delete the files for the deleted nodes
        deleteFilesForDeletedNodes();

        // Update the paths of all nodes before any of them is saved

        final Collection theNodes = m_pDynStateManager.getPersistDynState(m_context).getNodes();
        // All paths are set before the first write, so no file is written while an element of
        // another node still carries its old path.
        Iterator i = theNodes.iterator();

        while (i.hasNext())
        {
            ArtifactNode theNode = (ArtifactNode)i.next();
            updateElementPathsForSave(theNode);
        }

        // Write the nodes out after all have been updated

        m_saveFailed = false;
        i = theNodes.iterator();

        while (i.hasNext())
        {
            ArtifactNode theNode = (ArtifactNode)i.next();
            saveNode(theNode);
        }

        // Tracked state is reset and deleted elements are purged only after all writes succeed.
        if (m_saveFailed)
            return;

        m_pDynStateManager.getPersistDynState(m_context).reset();

        IPersistenceBackDoor backDoor = (IPersistenceBackDoor)m_context.getCache();

        backDoor.purgeDeleted();
    }

    /** Correct the container path of the items that live under the supplied node. */
    protected void updateElementPathsForSave(ArtifactNode node)
    {
        DataElement de = null;

        try
        {
            de = getCache().getDataElementById(node.getCacheId());

            // A mapping for the element overrides the path stored in its id.
            IMappingManager.ISearchResult res = m_mappingManager.locateMappingForProjectById(
                    getContext(), de.getId());

            if (res != null)
                updateElementPathsForSave(de, res.getPath());
            else
                updateElementPathsForSave(de, de.getId().getUMLPath());
        }
        catch (UnresolvedElementException urex)
        {
            // An unresolved element is logged and its paths are left unchanged.
            Assert.printStackTrace(urex);
        }
    }

    /**
     * Set the supplied path on the item and its children. For classifiers and diagrams this also
     * updates the paths of the elements in their namespace (such as inner classes).
     */
    protected void updateElementPathsForSave(DataElement de, String path)
    {
        de.getId().setUMLPath(path);

        SetUMLPathAction theAction = new SetUMLPathAction(path);
        ElementActionManager.doActionOnAllChildren(theAction, de);

        // Only classifiers and diagrams act as namespaces whose members need derived paths.
        if (!de.getMetaType().isTypeOf(MMClassifier.ME$)
                && !de.getMetaType().isTypeOf(MMDiagram.ME$))
            return;

        // Handle all of the elements that have this element as their namespace
        final List inner = getCache().getReferencingElements(de,
            MMModelElement.NAMESPACE_REFERENCE);

        if (inner != null && inner.size() > 0)
        {
            // Construct full path for these additional items
            final StringBuffer buf = new StringBuffer();
            final int size = inner.size();

            for (int i = 0; i < size; i++)
            {
                // Member paths build on the parent's new path: "com.acme.Outer" and member "Inner"
                // give "com.acme.Outer$Inner". The recursion extends this to
                // "com.acme.Outer$Inner$Deep".
                final DataElement deInner = (DataElement)inner.get(i);
                buf.delete(0, buf.length());
                buf.append(de.getId().getUMLPath());
                buf.append('$');
                buf.append(deInner.getProperty(MMModelElement.NAME));
                updateElementPathsForSave(deInner, buf.toString());
            }
        }
    }

    /**
     * Save a single node out to disk.
     */
    protected void saveNode(ArtifactNode node)
    {
        final URL url = node.getURL();

        DataElement de = null;

        try
        {
            de = getCache().getDataElementById(node.getCacheId());

            // A package node writes no file; only the directory named after it, beside it, is
            // created.
            if (node instanceof PackageNode)
            {
                final URL parentURL = URLFileSystem.getParent(url);
                final String packageName = URLFileSystem.getName(url);

                URLFileSystem.mkdirs(URLFactory.newDirURL(parentURL, packageName));
            }
            else
            {
                getWriter().write(url, getContext(), de);
            }

            // Reached only after a successful write, so a failed save leaves elements unmarked.
            ElementActionManager.doActionOnAllChildren(SetPersistedStateAction.action, de);
            node.postSaveRefresh();
            node.open();
        }
        catch (UnresolvedElementException urex)
        {
            Assert.printStackTrace(urex);
        }
        catch (IOException ioex)
        {
            m_saveFailed = true;
            Assert.printStackTrace(ioex);
        }
    }

    /**
     * Delete the files of the nodes marked for deletion.
     */
    private void deleteFilesForDeletedNodes()
    {
        Collection deletedNodes = m_pDynStateManager.getPersistDynState(m_context)
                .getDeletedNodes();
        Iterator nodeIte = deletedNodes.iterator();
        while (nodeIte.hasNext())
        {
            ArtifactNode theNode = (ArtifactNode)nodeIte.next();
            // Files already gone are skipped.
            if (URLFileSystem.exists(theNode.getURL()))
            {
                URLFileSystem.delete(theNode.getURL());
            }
        }
    }

}
