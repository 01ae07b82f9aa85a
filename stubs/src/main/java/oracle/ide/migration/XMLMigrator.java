// Stand-in for the IDE host's migrator of one XML settings file.
package oracle.ide.migration;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Migrates an XML file: reads it from the old folder, lets {@link #adjustObject} change it and
 * writes what that answers (nothing when it answers null) to the new folder.
 */
public abstract class XMLMigrator extends Migrator
{
  protected XMLMigrator(int[] items)
  {
    super(items);
  }

  /** The file name in the settings folder. */
  protected abstract String getFileName();

  protected abstract String getNamespaceURI();

  protected abstract String getRootTag();

  /** Called before the migration; nothing by default. */
  protected void prepareToMigrate()
  {
  }

  /**
   * Changes the parsed document (or answers another one); null writes nothing.
   */
  protected Object adjustObject(File sourceDir, File destinationDir, Object rootNode)
    throws Exception
  {
    return rootNode;
  }

  public void migrate(File sourceDir, File destinationDir) throws Exception
  {
    prepareToMigrate();
    File src = new File(sourceDir, getFileName());
    Object root = null;
    if (src.isFile())
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      root = f.newDocumentBuilder().parse(src);
    }
    Object result = adjustObject(sourceDir, destinationDir, root);
    if (result instanceof Document)
    {
      destinationDir.mkdirs();
      TransformerFactory.newInstance().newTransformer()
        .transform(new DOMSource((Document) result),
                   new StreamResult(new File(destinationDir, getFileName())));
    }
  }
}
