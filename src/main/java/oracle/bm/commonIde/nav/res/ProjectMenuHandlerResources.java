/*
 * Resource bundle for the project menu handler's labels and mnemonics, with static helpers that
 * look up keys in a bundle loaded once for the default locale. The English table below is the
 * base; locale-specific subclasses or tables are chosen by ResourceBundle when the bundle is first
 * loaded.
 */
package oracle.bm.commonIde.nav.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ProjectMenuHandlerResources class. Holds the translatable resources of the
 * project menu handler.
 */
public class ProjectMenuHandlerResources extends ListResourceBundle
{
  /**
   * Cached bundle, filled on the first getBundle call and kept for the life of the class, so the
   * locale chosen then is the one all later lookups use.
   */
  private static ResourceBundle instance = null;
  
  /**
   * Lazily loads the bundle by its base name; ResourceBundle picks the variant matching the
   * default locale, for example the _ja table under a Japanese locale, and falls back to this base
   * table for keys the variant lacks.
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.bm.commonIde.nav.res.ProjectMenuHandlerResources");
    return instance;
  }
  
  public static String get(String key)
  {
    // Throws MissingResourceException when the key is in neither the locale variant nor this base
    // table.
    return getBundle().getString(key);
  }
  
  public static String res(String key)
  {
    return get(key);
  }
  
  /**
   * Runs the looked-up value through MessageFormat; the current values have no {n} placeholders,
   * so format("NewUMLModel.label") returns "New Diagram..." unchanged.
   */
  public static String format(String key, Object ... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }
  
  /**
   * Return the translatable contents.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }


  /**
   * Translatable resources for English.
   */
  static final Object[][] contents = {
        {"NewUMLModel.label", "New Diagram..."},
        {"NewUMLModel.mnemonic", "g"},
        {"PackageProperties.label", "Properties..."},
        {"PackageProperties.mnemonic", "P"},
        {"UMLProperties.label", "UML Properties..."},
        {"UMLProperties.mnemonic", "P"},
        {"NewUMLDiagram.label", "New Diagram..."},
        {"NewUMLDiagram.mnemonic", "D"},
        {"UMLDiagramsGroup.label", "Diagrams"},
    };

  // Translatable String Key Constants:
  public static final String NEWUMLMODEL_LABEL = "NewUMLModel.label";
  /**
   * Each constant's value is exactly a key in the contents table above and must be kept in step
   * with it.
   */
  public static final String NEWUMLMODEL_MNEMONIC = "NewUMLModel.mnemonic";
  public static final String PACKAGEPROPERTIES_LABEL = "PackageProperties.label";
  public static final String PACKAGEPROPERTIES_MNEMONIC = "PackageProperties.mnemonic";
  public static final String UMLPROPERTIES_LABEL = "UMLProperties.label";
  public static final String UMLPROPERTIES_MNEMONIC = "UMLProperties.mnemonic";
  public static final String NEWUMLDIAGRAM_LABEL = "NewUMLDiagram.label";
  public static final String NEWUMLDIAGRAM_MNEMONIC = "NewUMLDiagram.mnemonic";
  public static final String UMLDIAGRAMSGROUP_LABEL = "UMLDiagramsGroup.label";
}
