package oracle.bm.umljava.metamodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * This is the base bundle. Keys take the form "<element>.name", ".pluralname", ".defaultprefix" or
 * ".iconname", where the element part matches the names used in the MMJava interfaces.
 */
public class JavaMetamodelResources extends ListResourceBundle {

  private static ResourceBundle instance;

  /**
   *
   * Gets the resource bundle used to store strings related to this model's metaelements.
   */
  public static final ResourceBundle getBundle() {
    // The locale is fixed on the first call. A later change of the default locale does not reload
    // the cached bundle.
    if (instance == null) {
      // The particular ResourceBundle being returned depends on the Locale used by the JVM.
      instance = ResourceBundle.getBundle("oracle.bm.umljava.metamodel.res.JavaMetamodelResources");
    }
    return instance;
  }
  
  /**
   * Returns the string matching the specified key.
   *
   * @param key
   * @return the string associated with the key.
   */
  public static String get(String key) {
    // getString throws MissingResourceException for a key missing from both the chosen locale and
    // this base bundle.
    return getBundle().getString(key);
  }

  /**
   * Returns the string matching the specified key.
   *
   * @param key
   * @return the string associated with the key.
   */
  public static String res(String key) {
    // Same lookup as get.
    return get(key);
  }

  public static String format(String key,Object... arguments) {
    // MessageFormat fills in {0}, {1} and so on. For example, "Java {0}" with "Enum" gives "Java
    // Enum". Single quotes in the text act as quoting.
    return MessageFormat.format(get(key), arguments);
  }
  
  // --------Begin Internal Use Only ----------
  public Object[][] getContents() { return JavaMetamodelResources.contents; }
  /**
   * Every key here must equal one of the constants below. Only this base bundle holds the icon
   * entry.
   */
  static final Object[][] contents = {
    {"JavaClass.name", "Java Class"},
    {"JavaClass.pluralname", "Java Classes"},
    {"JavaClass.defaultprefix", "JavaClass"},
    {"JavaContainer.name", "Java"},
    {"JavaContainer.pluralname", "Java"},
    {"JavaContainer.defaultprefix", "Java"},
    {"JavaContainer.iconname", "/oracle/ide/icons/images/folder.png"},
    {"JavaEnum.name", "Java Enum"},
    {"JavaEnum.pluralname", "Java Enums"},
    {"JavaEnum.defaultprefix", "JavaEnum"},
    {"JavaInterface.name", "Java Interface"},
    {"JavaInterface.pluralname", "Java Interfaces"},
    {"JavaInterface.defaultprefix", "JavaInterface"},
    {"JavaPackage.name", "Java Package"},
    {"JavaPackage.pluralname", "Java Packages"},
    {"JavaPackage.defaultprefix", "JavaPackage"},
  };
  // --------End Internal Use Only ----------

  // JavaClass
  /** 
   * @value
   * <html><body><p>[Java] Java Class</p></body></html>
   */
  public static final String JAVACLASS_NAME = "JavaClass.name";
  /** 
   * @value
   * <html><body><p>[Java] Java Classes</p></body></html>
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
  /** 
   * @value
   * <html><body><p>/oracle/ide/icons/images/folder.png</p></body></html>
   */
  public static final String JAVACONTAINER_ICONNAME = "JavaContainer.iconname";
  
  // JavaEnum
  /** 
   * @value
   * <html><body><p>[Java] Java Enum</p></body></html>
   */
  public static final String JAVAENUM_NAME = "JavaEnum.name";
  /** 
   * @value
   * <html><body><p>[Java] Java Enums</p></body></html>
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
   * <html><body><p>[Java] Java Interface</p></body></html>
   */
  public static final String JAVAINTERFACE_NAME = "JavaInterface.name";
  /** 
   * @value
   * <html><body><p>[Java] Java Interfaces</p></body></html>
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
   * <html><body><p>[Java] Java Package</p></body></html>
   */
  public static final String JAVAPACKAGE_NAME = "JavaPackage.name";
  /** 
   * @value
   * <html><body><p>[Java] Java Packages</p></body></html>
   */
  public static final String JAVAPACKAGE_PLURALNAME = "JavaPackage.pluralname";
  /** 
   * @value
   * <html><body><p>[Java] JavaPackage</p></body></html>
   */
  public static final String JAVAPACKAGE_DEFAULTPREFIX = "JavaPackage.defaultprefix";
}
