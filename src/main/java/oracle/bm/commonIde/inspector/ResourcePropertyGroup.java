package oracle.bm.commonIde.inspector;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.bali.inspector.PropertyGroup;

/**
 * A subtype of <code>PropertyGroup</code> that uses a single locale
 * to load the relevant localized text.
 */
public class ResourcePropertyGroup implements PropertyGroup {
  /* The group text */
  private final String m_text;

  /**
   * Create a instance using the supplied resoure bundle and text key.
   *
   * @param rb The resource-bundle to extract text from,
   * @param key A key to be used to lookup the group's name
   *        the property sheet.
   */
  public ResourcePropertyGroup(ResourceBundle rb, String key) {
    //
    String text = null;
    try {
      //
      text = rb.getString(key);
    }
    catch ( MissingResourceException mrex ) {
      // ignore
      text = null;
    }
    finally {
      //
      if ( text == null ) {
        // A missing key shows as "!NLS:" plus the key. For example key "general" gives
        // "!NLS:general".
        text = "!NLS:" + key;
      }

      m_text = text;
    }
  }

  /**
   * Returns the name of this property group.
   *
   * @param locale The Locale of the name
   */
  public String getName(Locale locale) {
    // The locale is ignored; the text was resolved once in the constructor.
    return m_text;
  }
}
