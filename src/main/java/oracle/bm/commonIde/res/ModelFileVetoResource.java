/*
 * Supplies the English message texts for dialogs about adding UML model files to a project and to
 * its model path. It is a list resource bundle keyed by the string constants at the end. The
 * static helpers load the bundle once through the standard resource bundle lookup, which can pick
 * a locale subclass such as the _ja one. They then return a string by key, or fill its {0}
 * placeholder with MessageFormat.
 */
package oracle.bm.commonIde.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ModelFileVetoResource extends ListResourceBundle
{
  public ModelFileVetoResource()
  { }

  /**
   * Cached bundle shared by every static helper; it stays null until the first getBundle call.
   */
  private static ResourceBundle instance = null;

  public final static ResourceBundle getBundle ()
  {
    if (instance == null)
    {
      // The lookup uses the default locale at the first call, and later calls return the cached
      // bundle, so a locale change afterwards has no effect.
      instance = ResourceBundle.getBundle("oracle.bm.commonIde.res.ModelFileVetoResource");
    }
    return instance;
  }

  public static String get (String key)
  {
    // getString throws MissingResourceException when the key is absent from the bundle and its
    // parents.
    return getBundle().getString(key);
  }

  public static String res (String key)
  {
    return get(key);
  }

  public static String format (String key, Object ... arguments)
  {
    // Example: format(ADDTOMODELPATH_TEXT, "lib") puts "lib" in place of {0} in the "Add to Model
    // Path" question.
    return MessageFormat.format(get(key), arguments);
  }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its text, and every key has a matching constant below.
   */
  static final Object[][] contents =
  {
    {"onlytoplevel.title", "Add to Project "},
    {"onlytoplevel.text", "UML Model element files cannot be opened individually. Only packages at the root level can be added to a project."},
    {"addtomodelpath.title", "Add to Model Path"},
    {"addtomodelpath.text", "To add model files to the project, {0} must be added to the model path. Would you like to update the model path ?"},
    {"mustupdatemodelpath.text", "The model path could not be updated."},
    {"mustaddtoproject.text", "UML Model element files must be added to a project."},
    {"manualmodelpath.title", "Unable to add to project"},
    {"manualmodelpath.text", "To add UML Model elements to a project, edit the model path in the project settings and add the root of the model containing the elements"},
    {"alreadyinmodelpath.title", "Unable to add to project"},
    {"alreadyinmodelpath.text", "The model file {0} is already in the model path for this project."},
  };

  /**
   * Key names for callers, so they need not spell the strings themselves.
   */
  public static final String ONLYTOPLEVEL_TITLE = "onlytoplevel.title";
  public static final String ONLYTOPLEVEL_TEXT = "onlytoplevel.text";
  public static final String ADDTOMODELPATH_TITLE = "addtomodelpath.title";
  public static final String ADDTOMODELPATH_TEXT = "addtomodelpath.text";
  public static final String MUSTUPDATEMODELPATH_TEXT = "mustupdatemodelpath.text";
  public static final String MUSTADDTOPROJECT_TEXT = "mustaddtoproject.text";
  public static final String MANUALMODELPATH_TITLE = "manualmodelpath.title";
  public static final String MANUALMODELPATH_TEXT = "manualmodelpath.text";
  public static final String ALREADYINMODELPATH_TITLE = "alreadyinmodelpath.title";
  public static final String ALREADYINMODELPATH_TEXT = "alreadyinmodelpath.text";
}
