/*
 * Saves a changed class to its artifact file and checks that the reader gives back, property by
 * property, what the cache holds. The @BeforeAll opens a test project with classes Order and
 * Money. In one transaction it gives Order an attribute, an abstract operation and a comment full
 * of XML-special characters, then saves Order's node. The static fields set there are shared by
 * the first two tests; one re-reads the file, the other re-reads a copy of it stamped with the
 * older version 1.0. The last two tests open the project again for the lookup of a package through
 * its file and for a save retried after a failed write.
 */
package oracle.bm.persist.artifact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.bm.addinUtil.ModelerTestProject;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.node.ArtifactNode;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.meta.MetaElement;
import oracle.bm.persist.artifact.common.ArtifactReader;
import oracle.bm.uml.metamodel.MMBehavioralFeature;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Changes a class (with an attribute and an operation) in the cache, saves its node (through
 * {@link ArtifactWriter}) and reads the file back through {@link ArtifactReader}.
 */
public class ArtifactWriterTest
{
  /**
   * Set once in saveChangedClass and only read by the tests.
   */
  private static IProjectCache s_cache;
  private static URL s_url;

  @BeforeAll
  public static void saveChangedClass() throws Exception
  {
    IModelerProjectContext context = ModelerTestProject.open();
    DataElement[] classes = ModelerTestProject.createClasses(context, "shop", "Order", "Money");
    s_cache = context.getCache();
    // All of the changes below go into one transaction, closed before the node is looked up.
    s_cache.getTransactionManager().openTransaction();
    // The newline, angle brackets, ampersand and quotes must come back unchanged through the file.
    classes[0].setProperty(MMModelElement.COMMENT, "Placed by a customer,\nsettled in <Money> & \"kind\"");
    DataElement total = s_cache.createDataElement(MMUMLAttribute.ME$, "total");
    total.setProperty(MMUMLAttribute.CLASSIFIER_REFERENCE, classes[0].getId());
    total.setProperty(MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE, classes[1].getId());
    total.setProperty(MMUMLAttribute.INITIAL_VALUE, "0");
    DataElement pay = s_cache.createDataElement(MMUMLOperation.ME$, "pay");
    pay.setProperty(MMBehavioralFeature.CLASSIFIER_REFERENCE, classes[0].getId());
    pay.setProperty(MMUMLOperation.IS_ABSTRACT, "TRUE");
    s_cache.getTransactionManager().closeTransaction();

    // A class's file sits in its package folder, named after the class with the extension
    // .oxm_ucl.
    s_url = URLFactory.newURL(context.getDefaultLocation(), "shop/Order.oxm_ucl");
    Node node = NodeFactory.find(s_url);
    // The node must already be dirty from the cache changes, or the save would have nothing to
    // write.
    assertTrue(node.isDirty());
    node.save();
  }

  /** Each element read equals, property by property, the element of its id in the cache. */
  private static void assertAsInCache(DataElement[] read) throws Exception
  {
    // Three elements are expected: the class, its attribute and its operation.
    assertEquals(3, read.length);
    for (DataElement element : read)
    {
      DataElement cached = s_cache.getDataElementById(element.getId());
      MetaElement type = cached.getMetaType();
      assertEquals(type, element.getMetaType());
      // Walks every property index of the cached type. The failure message names the element's id
      // and the property.
      for (int i = 0; i < type.getPropertyCount(); i++)
      {
        assertEquals(cached.getProperty(type.getPropertyAt(i)), element.getProperty(type.getPropertyAt(i)),
                     element.getId() + " " + type.getPropertyAt(i).getName());
      }
    }
  }

  @Test
  public void savedClassReadsBackEqual() throws Exception
  {
    assertAsInCache(new ArtifactReader().loadInfoMapsAbsolute(s_url));
  }

  @Test
  public void oldVersionFileIsMigratedOnRead() throws Exception
  {
    File file = new File(s_url.getPath());
    String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    File old = new File(file.getParentFile(), "old/Order.oxm_ucl");
    old.getParentFile().mkdirs();
    // Only the Artifact version header is changed to 1.0. Everything else matches the current
    // file, so equality with the cache shows that the migration lost nothing.
    Files.write(old.toPath(), text.replace("Artifact=\"1.1\"", "Artifact=\"1.0\"").getBytes(StandardCharsets.UTF_8));

    assertAsInCache(new ArtifactReader().loadInfoMapsAbsolute(URLFactory.newFileURL(old.getPath())));
  }

  @Test
  public void packageFoundByNameInItsFileGivesItsNodeItsElement() throws Exception
  {
    IModelerProjectContext context = ModelerTestProject.open();
    File model = new File(context.getDefaultLocation().getPath());
    // The package's folder exists beside the package file, as in the older layout.
    new File(model, "shop/billing").mkdirs();
    // a package file of the older layout, beside its folder
    Files.writeString(new File(model, "shop/billing.oxm_upk").toPath(),
      "<?Oracle-JDeveloper Artifact=\"1.1\"?><artifact cid=\"c1a0f2bf-5357-46ed-a7a9-a2471ba1bbee::shop.billing::"
      + "UMLPackage\" name=\"billing\" type=\"UMLPackage\" xmlns=\"http://xmlns.oracle.com/jdeveloper/modeler/artifact\">"
      + "<property><cid key=\"7d2c1a40-0f7e-4c55-9a51-3b8e2f0c6d11::shop::UMLPackage\" name=\"NAMESPACE_REFERENCE\"/>"
      + "</property><backreference/><children/></artifact>");

    // Looks the package up by its dotted name, which has to bring the package file into the cache.
    DataElement pkg = context.getCache().findDataElementByName(MMUMLPackage.ME$, 3, "shop.billing", ".$");
    // the package's node learns its element, so a change to the package can be saved
    Node node = NodeFactory.find(URLFactory.newFileURL(new File(model, "shop/billing.oxm_upk").getPath()));
    // The node found for the file must carry the id of the element that the lookup found.
    assertEquals(pkg.getId(), ((ArtifactNode)node).getCacheId());
  }

  @Test
  public void classLeftUnwrittenByAFailedSaveIsWrittenByTheNextSave() throws Exception
  {
    IModelerProjectContext context = ModelerTestProject.open();
    ModelerTestProject.createClasses(context, "depot", "Crate");
    URL url = URLFactory.newURL(context.getDefaultLocation(), "depot/Crate.oxm_ucl");
    File file = new File(url.getPath());
    // Removes whatever file the class creation wrote, so that the folder can take its place.
    file.delete();
    // a folder of the file's name makes the write fail
    assertTrue(file.mkdirs());
    Node node = NodeFactory.find(url);
    // This save meets the folder and fails to write, but must not throw out of save.
    node.save();
    // File.delete removes a directory only when it is empty, so this also shows the failed save
    // left nothing inside it.
    assertTrue(file.delete());

    // Nothing has changed since the failed save, yet this save must still write the class.
    node.save();
    assertTrue(file.isFile());
    assertEquals("Crate", new ArtifactReader().loadInfoMapsAbsolute(url)[0].getProperty(MMModelElement.NAME));
  }
}
