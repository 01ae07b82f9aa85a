package oracle.bm.commonIde.node;

import java.io.IOException;
import java.net.URL;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.persist.artifact.common.ArtifactDataElement;
import oracle.bm.uml.metamodel.MMUMLContainer;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.net.URLFileSystem;

/**
 * The implementation object for the PackageNode.
 */
public class PackageNode extends ArtifactNode
{
  /**
   * Base for package identities. openImpl reads it only when the file does not exist, so
   * setBaseURL must come before opening such a node.
   */
  private URL m_base;

  public PackageNode()
  {
  }

  public PackageNode(URL url)
  {
    super(url);
  }
  
  public String getShortLabel()
  {
    // Package labels keep their extension, unlike the default short label.
    return NodeUtil.getShortLabelWithExtension(getURL());
  }

  public void setBaseURL(URL base)
  {
    m_base = base;
  }

  protected void openImpl() throws IOException
  {
    URL url = getURL();

    // An existing file loads normally. Otherwise a single in-memory package artifact is built so
    // the node can open before it is saved.
    if (URLFileSystem.exists(url))
    {
      super.openImpl();
    }
    else
    {
      // The spec must be at least 8 characters long for the suffix strip below.
      String relativeSpec = URLFileSystem.toRelativeSpec(url, m_base);

      // strip publisher specific suffix
      relativeSpec = relativeSpec.substring(0, relativeSpec.length() - 8);

      // create an artifact
      ArtifactDataElement ade = new ArtifactDataElement(MMUMLPackage.ME$.getName(), URLFileSystem.getName(url), 
          CID.createGuidBased(null, MMUMLPackage.ME$, relativeSpec.replace("/", ".")));
      // set the namespace reference
      URL parentURL = URLFileSystem.getParent(url);

      // Default to top level containment and default identity for default namespace.
      String parent = null;

      // Make sure we have a package and a base URL.
      if (parentURL != null && m_base != null)
      {
        // Determine the reference.
        parent = URLFileSystem.toRelativeSpec(URLFileSystem.getParent(url), m_base);

        // chop off final slash
        if (parent.endsWith("/"))
          parent = parent.substring(0, parent.length() - 1);
      }

      CID parentId;

      // A path such as "a/b" yields the package id "a.b". An empty or absent parent falls back to
      // the top-level container id.
      if (parent != null && !"".equals(parent))
      {
        parentId = CID.createGuidBased(null, MMUMLPackage.ME$, 
          parent.replace("/", "."));
      }
      // Otherwise the parent is the top-level container.
      else
      {
        parentId = CID.createGuidBased("1000", MMUMLContainer.ME$, "");
      }

      ade.setProperty(MMUMLPackage.NAMESPACE_REFERENCE, parentId);

      // Replaces any previous artifacts with the one built here.
      m_artifacts = new DataElement[] {ade};
    }
  }

  public void postSaveRefresh()
  {
    // Only clears the dirty flag. Contents are not reloaded.
    markDirty(false);
  }
}
