/*
 * Supplies the English texts of the use case property dialog as a list resource bundle: each page
 * has a title, hint text and help tag key, and the general page also has a mnemonic. The static
 * accessors load the bundle for the default locale through ResourceBundle.getBundle, which can
 * pick a locale subclass such as DialogResources_ja, and cache it. They then look strings up by
 * the key constants declared at the end, and format fills MessageFormat placeholders in a
 * looked-up string.
 */
package oracle.bm.uml.propertydialog.usecase.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResources extends ListResourceBundle
{
  private static final String BASE_NAME = "oracle.bm.uml.propertydialog.usecase.res.DialogResources";
  
  /**
   * Set on the first getBundle call and kept afterwards, so the default locale at that first call
   * decides the language of every later lookup.
   */
  private static ResourceBundle instance = null;
  
  public final static ResourceBundle getBundle()
  {
    if (instance == null)
    {
      instance = ResourceBundle.getBundle( BASE_NAME);
    }
    return instance;
  } 
  
  /**
   * Throws MissingResourceException when the key is in neither the chosen bundle nor its parents.
   */
  public static String get( String resource)
  {
    return DialogResources.getBundle().getString( resource);
  }
  
  public static String res( String resource)
  {
    return get( resource);
  }
  
  /**
   * For a stored pattern "{0} of {1}" and args 2, 5 the result is "2 of 5"; none of the strings
   * shown here holds placeholders.
   */
  public static String format( String key, Object... args)
  {
    return MessageFormat.format( res( key), args);
  }

  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Key and text pairs returned by getContents; the keys are constants declared further down,
   * which works because they are compile-time String constants.
   */
  static final Object[][] contents =
  {
    { DialogResources.GENERALPAGE_PAGETITLE,    "General"},
    { DialogResources.GENERALPAGE_HINTTEXT,     "An use case defines a sequence of step in a scenario. The minimum information you need to supply for an actor is a namespace and a name."},
    { DialogResources.GENERALPAGE_HELPTAG,      "f1_cmdusecasegeneralproperties_html"},
    { DialogResources.GENERALPAGE_TEMPLATE_MNEMONIC, "T"},
    
    { DialogResources.GENERALIZATIONPAGE_HELPTAG,"f1_cmdusecasegeneralizationsproperties_html"},
    
    { DialogResources.SCOPEPAGE_PAGETITLE,      "Scopes"},
    { DialogResources.SCOPEPAGE_HINTTEXT,       "A use case can be scoped by a subject."},
    { DialogResources.SCOPEPAGE_HELPTAG,        "f1_cmdusecasescopesproperties_html"},
    
    { DialogResources.INCLUDEPAGE_PAGETITLE,    "Inclusions"},
    { DialogResources.INCLUDEPAGE_HINTTEXT,     "A use case can include another use case with an includes relationship."},
    { DialogResources.INCLUDEPAGE_HELPTAG,      "f1_cmdusecaseinclusionsproperties_html"},
    
    { DialogResources.EXTENDPAGE_PAGETITLE,     "Extensions"},
    { DialogResources.EXTENDPAGE_HINTTEXT,      "A use case can extend another use case with an extends relationship."},
    { DialogResources.EXTENDPAGE_HELPTAG,       "f1_cmdusecaseextensionsproperties_html"},
    
    { DialogResources.COMMUNICATEPAGE_PAGETITLE, "Communications"},
    { DialogResources.COMMUNICATEPAGE_HINTTEXT,  "A use case can communicate with one or more actors with a communicates relationship."},
    { DialogResources.COMMUNICATEPAGE_HELPTAG,   "f1_cmdusecasecommunicationsproperties_html"}
  };

  /**
   * The same key strings are declared in DialogResources_ja; a key changed here must change there
   * too, or the Japanese entry is no longer found and the English text is used.
   */
  public static final String GENERALPAGE_PAGETITLE        = "GeneralPage.pagetitle";
  public static final String GENERALPAGE_HINTTEXT         = "GeneralPage.hinttext";
  public static final String GENERALPAGE_HELPTAG          = "GeneralPage.helptag";
  public static final String GENERALPAGE_TEMPLATE_MNEMONIC= "GeneralPage.TEMPLATE.mnemonic";
  

  public static final String GENERALIZATIONPAGE_HELPTAG   = "GeneralizationPage.helptag";

  public static final String SCOPEPAGE_PAGETITLE          = "ScopePage.pagetitle";
  public static final String SCOPEPAGE_HINTTEXT           = "ScopePage.hinttext";
  public static final String SCOPEPAGE_HELPTAG            = "ScopePage.helptag";

  public static final String INCLUDEPAGE_PAGETITLE        = "IncludePage.pagetitle";
  public static final String INCLUDEPAGE_HINTTEXT         = "IncludePage.hinttext";
  public static final String INCLUDEPAGE_HELPTAG          = "IncludePage.helptag";

  public static final String EXTENDPAGE_PAGETITLE         = "ExtendPage.pagetitle";
  public static final String EXTENDPAGE_HINTTEXT          = "ExtendPage.hinttext";
  public static final String EXTENDPAGE_HELPTAG           = "ExtendPage.helptag";

  public static final String COMMUNICATEPAGE_PAGETITLE    = "CommunicatePage.pagetitle";
  public static final String COMMUNICATEPAGE_HINTTEXT     = "CommunicatePage.hinttext";
  public static final String COMMUNICATEPAGE_HELPTAG      = "CommunicatePage.helptag";

}
