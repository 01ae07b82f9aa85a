/*
 * Looks up display text for a technology key from a resource bundle that is loaded once, during
 * class initialization. The key is suffixed with ".name" or ".description"; for example, "UML"
 * looks up "UML.name".
 */
package oracle.bm.uml.techscope;

import java.util.ResourceBundle;

import oracle.javatools.util.BundleLoader;

/**
 * The list of supported UML technologies.
 */
public abstract class UMLTechnologies {

  protected static final ResourceBundle s_RESOURCE_BUNDLE = BundleLoader.getBundle("oracle.bm.uml.techscope.res.TechScope");

  /**
   * The UML modeling technology.
   */
  public static final String UML_KEY = "UML";

  public static final String getName (String key) {
    // ResourceBundle.getString throws MissingResourceException when no bundle entry exists for the
    // composed key.
    return s_RESOURCE_BUNDLE.getString (key + ".name");
  }

  public static final String getDescription (String key) {
    return s_RESOURCE_BUNDLE.getString (key + ".description");
  }
}
