package oracle.bm.common.util;

import java.net.URL;

import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.NodeFactory;

/**
 * A helper class for accessing packages in the modeler project.  A
 * mapping between packages and their slash separated URLs is provided
 * A mapping between URLs and node fully qualified name is provided.
 *
 */
public abstract class PackageHelper
{
  static StringBuffer packBuf     = new StringBuffer(256);
  protected static final String fileSep      = System.getProperty("file.separator");
  /**
   * The UML package meta type's short name, preceded by a dot.
   */
  protected static final String s_PKG_EXT    = "."+MMUMLPackage.ME$.getShortName();


  private PackageHelper()
  {
  }


  public static Element findNodeFromFolder(Folder cont, URL nodeURL)
  {
    // Finds the node by nodeURL alone.
    return NodeFactory.find(nodeURL);
  }
}
