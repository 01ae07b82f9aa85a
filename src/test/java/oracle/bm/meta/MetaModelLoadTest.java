/*
 * Registers the UML, Java and Database metamodels from their XMI resources once before any test
 * runs, giving each a URI, and binds the Java and Database handles to resource bundles for their
 * display texts. The tests then read the static MM* handles and check property order and indices,
 * defaults, value domains, supertype and subtype links, owning references and lookup by name.
 * Inherited properties are expected to be the very objects of the defining element, so identity
 * (assertSame) rather than equality is checked. The last test covers the three ways an unknown
 * type name is reported.
 */
package oracle.bm.meta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.bm.data.CID;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMGeneralizableElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUML;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLPackage;
import oracle.bm.umljava.metamodel.MMJava;
import oracle.bm.umljava.metamodel.MMJavaClass;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Loads the UML, Java and Database metamodels the way the add-ins register them and reads them
 * through the MM* interfaces.
 */
public class MetaModelLoadTest
{
  /**
   * Runs once for the class; it is static so that it can run before any test instance exists.
   */
  @BeforeAll
  public static void registerModels()
  {
    MetaModelManager manager = MetaModelManager.getInstance();
    ClassLoader loader = MetaModelLoadTest.class.getClassLoader();
    // addURI is chained on the handle that registerModel returns. The UML model gets no resource
    // bundle here.
    manager.registerModel(MetaModelLoadTest.class.getResource("/oracle/bm/uml/metamodel/UML.xmi"))
           .addURI("UML", "uml");
    MetaModelHandle java =
      manager.registerModel(MetaModelLoadTest.class.getResource("/oracle/bm/umljava/metamodel/JavaMetamodel.xmi"))
             .addURI("JavaMiniMetamodel", "java");
    // The bundle is bound to the handle that addURI returns, and is loaded with this test's class
    // loader.
    Internationaliser.getInstance().registerResources(java,
      "oracle.bm.umljava.metamodel.res.JavaMetamodelResources", loader);
    MetaModelHandle db =
      manager.registerModel(MetaModelLoadTest.class.getResource("/oracle/jdeveloper/dbmodeler/metamodel/db.xmi"))
             .addURI("Database", "database");
    Internationaliser.getInstance().registerResources(db,
      "oracle.jdeveloper.dbmodeler.metamodel.res.DBModelResources", loader);
  }

  @Test
  public void umlClassHasInheritedAndOwnProperties()
  {
    assertEquals("UML", MMUML.MM$.getName());
    assertEquals("UMLClass", MMUMLClass.TYPE$);
    // Inherited: the same objects as in the defining element, at the same index.
    assertSame(MMModelElement.NAME, MMUMLClass.ME$.getPropertyAt(1));
    assertTrue(MMModelElement.NAME instanceof MetaText);
    // IS_ABSTRACT, which is defined on GeneralizableElement, is expected at index 5 of UMLClass's
    // properties.
    assertEquals(5, MMUMLClass.ME$.getPropertyIndex(MMGeneralizableElement.IS_ABSTRACT));
    assertEquals(MMD_Boolean.FALSE, MMGeneralizableElement.IS_ABSTRACT.getDefaultValue());
    // Own: IS_ACTIVE, a Boolean list of values at 10.
    assertTrue(MMUMLClass.IS_ACTIVE instanceof MetaLOV);
    assertSame(MMUMLClass.ME$, MMUMLClass.IS_ACTIVE.getDefiningElement());
    assertEquals("Boolean", MMUMLClass.IS_ACTIVE.getDomain().getName());
    assertNotNull(MMUMLClass.IS_ACTIVE.getDefaultValue());
    // A property that a subtype defines is not visible on its supertype Classifier.
    assertFalse(MMClassifier.ME$.hasProperty(MMUMLClass.IS_ACTIVE));

    // The list is expected to run from the root type, ModelElement, first to UMLClass itself last.
    MetaElementList froms = MMUMLClass.ME$.getAssignableFroms();
    assertSame(MMModelElement.ME$, froms.get(0));
    assertSame(MMUMLClass.ME$, froms.get(froms.size() - 1));
    assertTrue(MMUMLClass.ME$.isTypeOf(MMClassifier.ME$));
    assertTrue(MMUMLClass.ME$.isPrimary());
    // This short name is also the extension that package files carry (see shop/billing.oxm_upk in
    // ArtifactWriterTest).
    assertEquals("oxm_upk", MMUMLPackage.ME$.getShortName());
    assertSame(MMUMLAttribute.CLASSIFIER_REFERENCE, MMUMLAttribute.ME$.getOwningReference());
    assertTrue(MMUMLClass.ME$.getReferencesToMe().contains(MMUMLAttribute.CLASSIFIER_REFERENCE));
    // A reference takes the id of an element of its types only.
    assertTrue(MMUMLAttribute.CLASSIFIER_REFERENCE.isValid(CID.createNameBased(MMUMLClass.ME$, "a.B")));
    assertFalse(MMUMLAttribute.CLASSIFIER_REFERENCE.isValid(CID.createNameBased(MMUMLPackage.ME$, "a")));
    // A bare string is refused even when it holds a valid path; only a CID of a permitted type
    // passes.
    assertFalse(MMUMLAttribute.CLASSIFIER_REFERENCE.isValid("a.B"));
  }

  @Test
  public void javaClassInheritsTheClassifierProperties()
  {
    assertEquals("Java", MMJava.MM$.getName());
    assertSame(MMJava.MM$, MMJavaClass.ME$.getModel());
    assertTrue(MMJavaClass.ME$.getSupertypes().contains(MMClassifier.ME$));
    assertTrue(MMClassifier.ME$.getSubtypes().contains(MMJavaClass.ME$));
    // Java types add no properties of their own: Classifier's ten, at the same indices.
    assertEquals(MMClassifier.ME$.getPropertyCount(), MMJavaClass.ME$.getPropertyCount());
    assertSame(MMClassifier.VISIBILITY, MMJavaClass.ME$.getPropertyAt(9));
    assertTrue(MMJavaClass.ME$.getPropertyAt(9) instanceof MetaLOV);
    // A lookup by type name gives back the same singleton as the static handle.
    assertSame(MMJavaClass.ME$, MetaElementFetcher.fetchMetaElement("JavaClass"));
    // These texts come from the JavaMetamodelResources bundle registered in registerModels.
    assertEquals("Java Class", MMJavaClass.ME$.getNlsName());
    assertEquals("Java Classes", MMJavaClass.ME$.getNlsPluralName());
  }

  @Test
  public void columnHasInheritedAndOwnProperties()
  {
    assertEquals("Database", MMDatabase.MM$.getName());
    // Inherited from UMLAttribute: the composite reference to the owning table.
    assertSame(MMUMLAttribute.CLASSIFIER_REFERENCE, MMColumn.ME$.getPropertyAt(13));
    assertTrue(MMUMLAttribute.CLASSIFIER_REFERENCE.isComposite());
    assertSame(MMUMLAttribute.CLASSIFIER_REFERENCE, MMColumn.ME$.getOwningReference());
    // Own: text and list-of-values properties from 14 on, prompts from the registered bundle.
    assertTrue(MMColumn.COLUMN_NAME instanceof MetaText);
    // COLUMN_NAME is the first own property at index 14. With 19 properties in all (checked
    // below), the own ones take indices 14 to 18, which makes five.
    assertEquals(14, MMColumn.ME$.getPropertyIndex(MMColumn.COLUMN_NAME));
    assertTrue(MMColumn.IS_NOT_NULL instanceof MetaLOV);
    // The default value is cast to String and must be one of the domain's string values.
    assertTrue(MMColumn.IS_NOT_NULL.getDomain().hasStrValue((String)MMColumn.IS_NOT_NULL.getDefaultValue()));
    assertFalse(MMColumn.IS_NOT_NULL.isValid("MAYBE"));
    // A prompt that differs from the internal name shows that the DBModelResources bundle supplied
    // it.
    assertFalse(MMColumn.COLUMN_NAME.getNlsPrompt().equals(MMColumn.COLUMN_NAME.getName()));
    assertEquals(19, MMColumn.ME$.getPropertyCount());
  }

  @Test
  public void unknownTypesAreReported()
  {
    // Each API reports a missing name in its own way: existsMetaElement gives false,
    // fetchMetaElement throws NoSuchMetaElement, and the model's getElement gives null.
    assertFalse(MetaElementFetcher.existsMetaElement("NoSuchType"));
    assertThrows(NoSuchMetaElement.class, () -> MetaElementFetcher.fetchMetaElement("NoSuchType"));
    assertEquals(null, MMUML.MM$.getElement("NoSuchType"));
  }
}
