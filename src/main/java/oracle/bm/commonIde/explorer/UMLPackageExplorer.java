package oracle.bm.commonIde.explorer;

import java.net.URL;
import java.util.Iterator;
import java.util.MissingResourceException;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.commonIde.node.PackageNode;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.CacheChangeEvent;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.PersistedTypesRegistry;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.ResourcePicker;
import oracle.ide.model.DefaultFolder;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.javatools.util.BundleLoader;

/**
 * Package explorer implementation.
 */
public class UMLPackageExplorer
  extends BaseExplorer
{

  protected CID getCID()
  {
    // The document must be a PackageNode, or the cast throws ClassCastException.
    PackageNode pn = (PackageNode)m_document;
    return  pn.getCacheId();
  }

  /** builds the model diagram structure */
  protected void build(IModelerProjectContext project)
  {
    // The existing root folder is reused and emptied rather than replaced, so each rebuild refills
    // the same object and earlier entries are not duplicated.
    if (m_root == null)
    {
      m_root = new DefaultFolder();
    } else
    {
      if (((DefaultFolder)m_root).size() > 0)
        ((DefaultFolder)m_root).removeAll();
    }
    URL url = null;
    String descrip = null;
    CID id = null;

    Iterator it = m_document.getChildren();
    while (it.hasNext())
    {
      Element el = (Element)it.next();
      if (el instanceof Node)
      {
        // Every Node child is expected to have a URL, since its path is read on the next line.
        url = ((Node)el).getURL();
        // The extension is the text after the last '.' of the URL path, for example
        // "/p/Main.oxd_otd" gives "oxd_otd". With no dot, lastIndexOf returns -1 and the whole
        // path is used.
        String extension = url.getPath();
        extension = extension.substring(extension.lastIndexOf('.') + 1);
        //turns the extension into the nls value
        ResourcePicker rp =
          new ResourcePicker(BundleLoader.getBundle("oracle.bm.commonIde.explorer.res.ExplorerResources"));
        try
        {
          // The description comes from the explorer bundle, keyed by extension. A missing key
          // falls back to the persisted type's NLS name, and an unknown type leaves it null.
          descrip = rp.getString(extension);
        } catch (MissingResourceException mre)
        {
          MetaElement me =
            PersistedTypesRegistry.getInstance().getType(extension);
          if (me != null)
            descrip = me.getNlsName();
        }
      }
      // Only ArtifactNode children keep a URL and a cache id. Other children get a null URL, and a
      // null id because of the reset below.
      if (el instanceof ArtifactNode)
        id = ((ArtifactNode)el).getCacheId();
      else
        url = null;
      Element node =
        new PackageElement(el.getShortLabel(), el.getIcon(), descrip, url, id);
      ((DefaultFolder)m_root).add(node);
      // These are reset after each child so one entry's description, URL or id cannot carry over
      // to the next.
      descrip = null;
      url = null;
      id = null;
    }
  }

  /**
   * Called by the cache when its contents change; rebuilds the package
   * structure when a primary element of this package is affected.
   */
  public boolean onCacheChanged(CacheChangeEvent cacheEvent)
  {
    // Method deals with a document deletion first.
    if (m_elementRef != null) // document deleted?
    {
      // While a reference is set, deleting this document's own element stops listening at once and
      // returns true, before the element is resolved.
      DataElement[] des = cacheEvent.getDeletedDataElements();
      int desLength = (des == null) ? 0 : des.length;
      for (int i = 0; i < desLength; i++)
      {
        if (des[i].getId().equals(getDataElementID()))
        {
          // remove listener, do not wait for disconnect on
          // model to do that.
          removeCacheListener();
          return true;
        }
      }
    }

    IProjectCache bmc = cacheEvent.getCacheContext();
    boolean bRet = false;
    DataElement dataElement = null;
    // Resolving fails once the document is gone. The annotation is then cleared, listening stops,
    // and true is returned.
    try
    {
      dataElement = getDataElement();
    } catch (UnresolvedElementException urex)
    {
      // deal with not finding element request
      // if document deleted, cache is not changed
      // and get this exception.
      annotate(null);
      removeCacheListener();
      return true;
    }

    boolean bRebuild = false;
    DataElement[] deArr;
    deArr = cacheEvent.getDeletedDataElements();

    if (deArr != null)
    {
      // All deletions are scanned before any rebuild. Deleting the package itself, anywhere in the
      // array, detaches the listener and returns without rebuilding.
      for (int i = deArr.length - 1; i > -1; i--)
      {
        DataElement de = deArr[i];
        if (de.getId().equals(dataElement.getId()))
        {
          setElementReference(null);
          bmc.removeCacheListener(this);
          bRet = true;
          return true;
        }

        //check if we have primary artifact in its hierarchy - if we do then rebuild
        MetaElement me = de.getMetaType();

        // Only primary elements change what this package lists.
        if (!me.isPrimary())
          continue;
        CID pakID =
          (CID)de.getProperty(MMModelElement.NAMESPACE_REFERENCE);

        // For deletions, a primary element with no namespace reference also forces a rebuild, as
        // does one whose namespace is this package.
        if ((pakID == null) || pakID.equals(dataElement.getId()))
          bRebuild = true;
      }
    }
    if (bRebuild == true)
    {
      build(cacheEvent.getProjectContext());
      //need to call set root to trigger a refresh
      setRoot(m_root);
      return true;
    }


    // Updates are checked only when no deletion forced a rebuild.
    deArr = cacheEvent.getUpdatedDataElements();

    if (deArr != null)
    {
      for (int i = deArr.length - 1; i > -1; i--)
      {
        DataElement de = deArr[i];

        //check if we have primary artifact in its hierarchy - if we do then rebuild
        MetaElement me = de.getMetaType();

        if (!me.isPrimary())
          continue;
        CID pakID =
          (CID)de.getProperty(MMModelElement.NAMESPACE_REFERENCE);

        // Unlike deletions, a null namespace skips the element here. The first primary child of
        // this package rebuilds and returns, and the rest are not examined.
        if ((pakID == null) || !pakID.equals(dataElement.getId()))
          continue;
        build(cacheEvent.getProjectContext());
        //need to call set root to trigger a refresh
        setRoot(m_root);

        return true;
      }
    }
    // Created elements are checked only when no deletion or update matched.
    deArr = cacheEvent.getCreatedDataElements();
    if (deArr != null)
    {
      for (int i = deArr.length - 1; i > -1; i--)
      {
        DataElement de = deArr[i];

        //check if we have primary artifact in its hierarchy - if we do then rebuild
        MetaElement me = de.getMetaType();

        if (!me.isPrimary())
          continue;
        CID pakID =
          (CID)de.getProperty(MMModelElement.NAMESPACE_REFERENCE);

        if ((pakID == null) || !pakID.equals(dataElement.getId()))
          continue;
        build(cacheEvent.getProjectContext());
        //need to call set root to trigger a refresh
        setRoot(m_root);

        return true;
      }
    }
    // Reached only when nothing relevant changed. bRet is set to true only on a path that returns
    // at once, so this is always false.
    return bRet;
  }
}
