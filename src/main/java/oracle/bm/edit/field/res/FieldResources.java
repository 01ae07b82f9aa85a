/*
 * Supplies the default button labels, browse mnemonic and tooltips for field editors, keyed by the
 * string constants at the end. getBundle loads the bundle once by this class's name, so Java's
 * locale lookup may return a locale-specific variant, and get, res and format all read through
 * that one cached instance.
 */
package oracle.bm.edit.field.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Implements default Resources
 * (this is the default for unspecified Resources,
 * according to ListResourceBundle)
 */
public class FieldResources extends ListResourceBundle
{
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    if(instance==null)
    {
      // The locale is fixed on the first call; later changes to the default locale are not seen,
      // because the cached instance is reused.
      instance=ResourceBundle.getBundle(FieldResources.class.getName());
    }
    return instance;
  }

  public static String get(String key)
  {
    // An unknown key makes getString throw MissingResourceException.
    return getBundle().getString(key);
  }

  public static String res(String key)
  {
    return get(key);
  }

  public static String format(String key, Object... arguments)
  {
    return MessageFormat.format(get(key),arguments);
  }

  public Object[][] getContents()
  {
    return contents;
  }

  final static Object[][] contents =
  {
    {"editbutton", "Edit..."},
    {"newbutton", "New..."},
    {"browsebutton", "Browse..."},
    {"browsebutton.mnemonic","B"},
    {"new.tooltip", "Create element"},
    {"select.tooltip", "Select element"},
    {"remove.tooltip", "Clear"}
   };

  public static final String EDITBUTTON = "editbutton";
  public static final String NEWBUTTON = "newbutton";
  public static final String BROWSEBUTTON = "browsebutton";
  public static final String BROWSEBUTTON_MNEMONIC = "browsebutton.mnemonic";
  public static final String NEW_TOOLTIP = "new.tooltip";
  public static final String SELECT_TOOLTIP = "select.tooltip";
  public static final String REMOVE_TOOLTIP = "remove.tooltip";
}
