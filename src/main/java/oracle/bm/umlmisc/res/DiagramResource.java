package oracle.bm.umlmisc.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * English bundle for the miscellaneous diagram; it is also the base bundle that locale-specific
 * bundles fall back to for missing keys.
 */
public class DiagramResource extends ListResourceBundle
{
  /**
   * Looks up the bundle for the default locale on the first call and caches it, so later changes
   * to the default locale are not picked up.
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
      instance = ResourceBundle.getBundle("oracle.bm.umlmisc.res.DiagramResource"); 
    return instance;
  }
  
  /**
   * Throws MissingResourceException if the key is absent from the locale bundle and all its
   * parents.
   */
  public static String get(String key)
  {
    return getBundle().getString(key);
  }

  /**
   * Alias of get.
   */
  public static String res(String key)
  {
    return get(key);
  }
  
  /**
   * Fills {n} placeholders using MessageFormat; single quotes in the pattern are escapes, so a
   * literal apostrophe must be doubled. For example, MODELWIZARD_DESCRIPTION with (head, use,
   * enable) gives head, two spaces, use, a blank line, then enable.
   */
  public static String format(String key, Object... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }
  
  public Object[][] getContents()
  {
    return contents;
  }
  
//##############################################################################
//                  KEYS
//##############################################################################

public static final String NAME_TEXT = "Name.text";//"UML Miscellaneous Diagram"
public static final String SHORTNAME_TEXT = "ShortName.text";//"UML Miscellaneous"
public static final String PLURALNAME_TEXT = "PluralName.text";//"UML Miscellaneous Diagrams"
public static final String TECHNOLOGYSCOPE_ID = "TechnologyScope.id";//"UML"
public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";//"Miscellaneous Diagram"
/**
 * A single character; the Japanese bundle keeps the same "c".
 */
public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";//"c"
public static final String DEFAULTPALETTE_PAGE = "DefaultPalette.page";//"UML Miscellaneous"
public static final String GROUPNAME_TEXT = "GroupName.text";//"UML Miscellaneous Modeling"
public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";//"Create UML Miscellaneous diagrams. "
/**
 * Pattern with three arguments, {0} to {2}; fill it through format().
 */
public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";//"{0}  {1}\n\n{2}"
public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";//"Opens the Create UML Miscellaneous Diagram dialog, in which you define the name and package for a new diagram."
public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";//"Use UML Miscellaneous diagrams to add Constraints and Dependencies."
public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";//"To enable this option, you must select a project or a file within a project in the Application Navigator."

//##############################################################################
//                  ENGLISH VALUES
//##############################################################################

  static final Object[][] contents = 
  {
   { NAME_TEXT, "UML Miscellaneous Diagram" },
   { SHORTNAME_TEXT, "UML Miscellaneous" },
   { PLURALNAME_TEXT, "UML Miscellaneous Diagrams" },
   { TECHNOLOGYSCOPE_ID, "UML" },
   { OPENVIEWAS_TEXT, "Miscellaneous Diagram" },
   { OPENVIEWAS_MNEMONIC, "c" },
   { DEFAULTPALETTE_PAGE, "UML Miscellaneous" },
   { GROUPNAME_TEXT, "UML Miscellaneous Modeling" },
   { GROUPDESCRIPTION_TEXT, "Create UML Miscellaneous diagrams. " },
   { MODELWIZARD_DESCRIPTION, "{0}  {1}\n\n{2}" },
   { MODELWIZARD_DESCRIPTION_HEAD, "Opens the Create UML Miscellaneous Diagram dialog, in which you define the name and package for a new diagram." },
   { MODELWIZARD_DESCRIPTION_USE, "Use UML Miscellaneous diagrams to add Constraints and Dependencies." },
   { MODELWIZARD_DESCRIPTION_ENABLE, "To enable this option, you must select a project or a file within a project in the Application Navigator." },
};

//##############################################################################
//                  IMPLEMENTATION
//##############################################################################

  private static ResourceBundle instance = null; 
}
