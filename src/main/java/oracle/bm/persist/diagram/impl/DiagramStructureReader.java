/*
 * Reads a diagram file at a URL, checks its version processing instructions, and passes each shape
 * element to the subclass through readShape. parse looks up the expected component versions from
 * the add-in registered for the file suffix, then calls reparse. When reparseImpl raises a
 * VersionException, reparse migrates the file and reads the migrated URL again. A single parse can
 * therefore run several migrate-and-read rounds before shapes are delivered.
 */
package oracle.bm.persist.diagram.impl;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.migration.ComponentVersion;
import oracle.bm.migration.Migrator;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.persist.InvalidVersionException;
import oracle.bm.persist.VersionException;
import oracle.bm.persist.VersionMigrationFailureException;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

public abstract class DiagramStructureReader {

  
  /**
   * Construct a reader for diagram version information
   */
  public DiagramStructureReader(URL url)
  {
    super();
    m_url = url;
  }

  /**
   * Parse version and shape information for the URL diagram.
   */
  public void parse() throws Exception
  {
    // The suffix includes its leading character, so a suffix such as ".abc" gives the add-in key
    // "abc". A null suffix or one shorter than two characters means nothing is read.
    String ext = URLFileSystem.getSuffix(m_url);
    if (ext != null && ext.length() >= 2)
    {
      RegisteredDiagram rd =
        DiagramRoot.getRegisteredDiagramAddin(ext.substring(1));
      if (rd != null)
      {
        // If no add-in is registered, m_versionData stays null and that null goes to the version
        // checker.
        m_versionData = rd.getDiagramVersionData();
      }
      reparse(m_url);
    }
  }

  /**
   * Any VersionException becomes one migration followed by a full reread of the migrated URL. A
   * missing migrator, or a migrate call that returns false, ends in
   * VersionMigrationFailureException instead.
   */
  protected final void reparse(URL url) throws Exception
  {
    try
    {
      reparseImpl(url);
    }
    catch (VersionException ve)
    {
      URLMigratorContext ctxt = new URLMigratorContext(url);
      try
      {
        Migrator migrator =
          MigratorRegistry.getInstance().getMigrator(ve.getType());
        if (migrator == null
            || !migrator.migrate(ctxt, ve.getOldVersion(), ve.getNewVersion()))
        {
          throw new VersionMigrationFailureException(url, ve.getType(),
                                                     ve.getOldVersion(),
                                                     ve.getNewVersion());
        }
        // The recursive call may itself migrate again, which handles a further version step.
        reparse(ctxt.getURL());
      }
      finally
      {
        // Disposal comes only after the recursive read has finished, so the migrated URL stays
        // usable while it is read.
        ctxt.dispose();
      }
    }
  }

  protected final void reparseImpl(URL url) throws Exception
  {
    InputStream stream = null;
    try
    {
      stream = new BufferedInputStream(URLFileSystem.openInputStream(url));
      DOMParser xmlParser = new DOMParser();
      xmlParser.setPreserveWhitespace(false);

      xmlParser.parse(stream);
      Document dom = xmlParser.getDocument();
      // Versions are checked before any shape is read, so a mismatch aborts before readShape is
      // ever called.
      checkVersionData(dom);

      NodeList lst = dom.getElementsByTagName("structure");
      int isize = lst.getLength();

      for (int i = 0; i < isize; i++)
      {
        XMLElement parent = (XMLElement) lst.item(i);
        // Shape elements are found at any depth below each structure element, not only as direct
        // children.
        NodeList childLst = parent.getElementsByTagName("shape");
        int jsize = childLst.getLength();

        for (int j = 0; j < jsize; j++)
        {
          readShape((XMLElement) childLst.item(j));
        }
      }
    }
    finally
    {
      if (stream != null)
      {
        stream.close();
      }
    }
  }

  /**
   * Accesses the URL for this diagram.
   */
  protected final URL getURL()
  {
    return m_url;
  }

  protected abstract void readShape(XMLElement data) throws Exception;

  protected final void checkVersionData(Document doc)
    throws InvalidVersionException
  {
    // Each call builds a fresh checker, so no version state carries over between rereads.
    DiagramVersionChecker vc = new DiagramVersionChecker(m_versionData);

    // Only the document's top-level nodes are scanned, meaning processing instructions outside the
    // root element. Their raw data string is passed unparsed.
    NodeList pis = doc.getChildNodes();
    int size = pis.getLength();
    for (int i = 0; i < size; i++)
    {
      Node node = pis.item(i);
      if (node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE)
      {
        ProcessingInstruction pi = (ProcessingInstruction) node;
        String target = pi.getTarget();
        if ("Oracle-JDeveloper".equals(target))
        {
          vc.processVersionProcessingInstruction(target, pi.getData());
        }
      }
    }

    // Can throw even when no instruction mismatched, for example if the Diagram version
    // instruction was absent.
    vc.validateVersionInformation();
  }

  private final URL m_url;
  private ComponentVersion[] m_versionData = null;

}
