/*
 * Supplies the Japanese display strings for the Java metamodel elements as a list bundle.
 * ResourceBundle.getBundle on the base name picks this class when the requested locale is
 * Japanese, and it chains the base JavaMetamodelResources bundle as its parent. Any key absent
 * here, such as JavaContainer.iconname, therefore resolves to the base value. Each key must match
 * the base key text exactly, or a lookup returns the base string instead of the Japanese one.
 */
package oracle.bm.umljava.metamodel.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly rather than the base class, so it shares no table with it
 * and only the lookup chain links the two.
 */
public class JavaMetamodelResources_ja extends ListResourceBundle {

  // --------Begin Internal Use Only ----------
  public Object[][] getContents() { return JavaMetamodelResources_ja.contents; }
  /**
   * Each row pairs a key with its value, and the first lookup builds a map from this table, so a
   * repeated key would keep its last row. Names and plural names share one form here, while the
   * default prefixes stay the same as the base ones. The key constants below repeat the base key
   * strings, and their javadoc values show the Japanese text.
   */
  final static Object[][] contents = {
    {"JavaClass.name", "Javaクラス"},
    {"JavaClass.pluralname", "Javaクラス"},
    {"JavaClass.defaultprefix", "JavaClass"},
    {"JavaContainer.name", "Java"},
    {"JavaContainer.pluralname", "Java"},
    {"JavaContainer.defaultprefix", "Java"},
    {"JavaEnum.name", "Java Enum"},
    {"JavaEnum.pluralname", "Java Enum"},
    {"JavaEnum.defaultprefix", "JavaEnum"},
    {"JavaInterface.name", "Javaインタフェース"},
    {"JavaInterface.pluralname", "Javaインタフェース"},
    {"JavaInterface.defaultprefix", "JavaInterface"},
    {"JavaPackage.name", "Javaパッケージ"},
    {"JavaPackage.pluralname", "Javaパッケージ"},
    {"JavaPackage.defaultprefix", "JavaPackage"},
  };
  // --------End Internal Use Only ----------

  // JavaClass
  /**
   * @value
   * <html><body><p>[Java] Javaクラス</p></body></html>
   */
  public static final String JAVACLASS_NAME = "JavaClass.name";
  /**
   * @value
   * <html><body><p>[Java] Javaクラス</p></body></html>
   */
  public static final String JAVACLASS_PLURALNAME = "JavaClass.pluralname";
  /**
   * @value
   * <html><body><p>[Java] JavaClass</p></body></html>
   */
  public static final String JAVACLASS_DEFAULTPREFIX = "JavaClass.defaultprefix";

  // JavaContainer
  /**
   * @value
   * <html><body><p>[Java] Java</p></body></html>
   */
  public static final String JAVACONTAINER_NAME = "JavaContainer.name";
  /**
   * @value
   * <html><body><p>[Java] Java</p></body></html>
   */
  public static final String JAVACONTAINER_PLURALNAME = "JavaContainer.pluralname";
  /**
   * @value
   * <html><body><p>[Java] Java</p></body></html>
   */
  public static final String JAVACONTAINER_DEFAULTPREFIX = "JavaContainer.defaultprefix";

  // JavaEnum
  /**
   * @value
   * <html><body><p>[Java] Java Enum</p></body></html>
   */
  public static final String JAVAENUM_NAME = "JavaEnum.name";
  /**
   * @value
   * <html><body><p>[Java] Java Enum</p></body></html>
   */
  public static final String JAVAENUM_PLURALNAME = "JavaEnum.pluralname";
  /**
   * @value
   * <html><body><p>[Java] JavaEnum</p></body></html>
   */
  public static final String JAVAENUM_DEFAULTPREFIX = "JavaEnum.defaultprefix";

  // JavaInterface
  /**
   * @value
   * <html><body><p>[Java] Javaインタフェース</p></body></html>
   */
  public static final String JAVAINTERFACE_NAME = "JavaInterface.name";
  /**
   * @value
   * <html><body><p>[Java] Javaインタフェース</p></body></html>
   */
  public static final String JAVAINTERFACE_PLURALNAME = "JavaInterface.pluralname";
  /**
   * @value
   * <html><body><p>[Java] JavaInterface</p></body></html>
   */
  public static final String JAVAINTERFACE_DEFAULTPREFIX = "JavaInterface.defaultprefix";

  // JavaPackage
  /**
   * @value
   * <html><body><p>[Java] Javaパッケージ</p></body></html>
   */
  public static final String JAVAPACKAGE_NAME = "JavaPackage.name";
  /**
   * @value
   * <html><body><p>[Java] Javaパッケージ</p></body></html>
   */
  public static final String JAVAPACKAGE_PLURALNAME = "JavaPackage.pluralname";
  /**
   * @value
   * <html><body><p>[Java] JavaPackage</p></body></html>
   */
  public static final String JAVAPACKAGE_DEFAULTPREFIX = "JavaPackage.defaultprefix";
}
