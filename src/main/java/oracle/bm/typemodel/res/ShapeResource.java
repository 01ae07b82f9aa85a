/*
 * Holds the English display strings, menu mnemonics and icon paths for the type-model diagram
 * shapes as a ListResourceBundle, and gives callers static access to them. The key constants
 * mirror the keys in contents, so lookups need no string literals. getBundle loads the bundle
 * family named by this class once and caches it. get, res and format all go through that cached
 * bundle, and format passes the looked-up pattern to MessageFormat.
 */
package oracle.bm.typemodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public  class ShapeResource extends ListResourceBundle {
  /**
   *  The structure is {key_string, value_string}. For example, {"myKey", "myValue"}
   */
  static final Object[][] contents=new Object[][]{ 
    {"BeanShow.text", "''{0}'' Bean Class "},
    {"PrimaryKey.text", "''{0}'' Primary Key Class "},    
    {"LocalInterfaceShow.text", "''{0}'' Local Interface "},
    {"RemoteInterfaceShow.text", "''{0}'' Remote Interface "},
    {"LocalHomeShow.text", "''{0}'' Local Home Interface "},
    {"RemoteHomeShow.text", "''{0}'' Remote Home Interface "},    
    {"None.text", "<None>"},
    {"SessionType.text", "Session Type"},
    {"SessionType.mnemonic", "Y"},
    {"EJBAssociation.text", "EJB Relationship"},
    {"EJBAssociation.smallIcon", "/oracle/bm/uml/images/association1M.png"},
    {"EJBLocalRef.text", "EJB Local Reference"},
    {"EJBRef.text", "EJB Reference"},   
    {"EJBLocalRef.smallIcon", "/oracle/jdeveloper/ejb/modeler/diagram/images/paletteEJBLocalRef.png"},
    {"EJBRef.smallIcon", "/oracle/jdeveloper/ejb/modeler/diagram/images/paletteEJBRef.png"},   
    {"WebServiceRef.text", "Web Service Publication"},
    {"WebServiceRef.smallIcon", "/oracle/bm/typemodel/images/PaletteWebServiceIcon.gif"},
    {"MultiplicityOne.text", "1"},     
    {"MultiplicityOne.contextIndependent.text", "Set Multiplicity as 1"},
    {"MultiplicityOne.mnemonic", "1"},
    {"MultiplicityMany.text", "*"},
    {"MultiplicityMany.contextIndependent.text", "Set Multiplicity as *"},
    {"MultiplicityMany.mnemonic", "*"},
    {"MultiplicityMaybeOne.text", "0..1"},
    {"MultiplicityMaybeOne.contextIndependent.text", "Set Multiplicity as 0..1"},
    {"MultiplicityMaybeOne.mnemonic", "0"},
  };

  /**
   * Each constant equals a key in contents. If a key is renamed on one side only, getString throws
   * MissingResourceException. Values holding {0} are MessageFormat patterns, in which a doubled
   * single quote yields one literal quote.
   */
  public static final String BEANSHOW_TEXT = "BeanShow.text";
  public static final String PRIMARYKEY_TEXT= "PrimaryKey.text";  
  public static final String LOCALINTERFACESHOW_TEXT = "LocalInterfaceShow.text";  
  public static final String REMOTEINTERFACESHOW_TEXT = "RemoteInterfaceShow.text";  
  public static final String LOCALHOMESHOW_TEXT = "LocalHomeShow.text";   
  public static final String REMOTEHOMESHOW_TEXT = "RemoteHomeShow.text";
  public static final String NONE_TEXT="None.text";
  public static final String SESSIONTYPE_TEXT="SessionType.text";
  public static final String SESSIONTYPE_MNEMONIC = "SessionType.mnemonic";
  public static final String EJBASSOCIATION_TEXT="EJBAssociation.text";
  public static final String EJBASSOCIATION_SMALLICON="EJBAssociation.smallIcon";
  public static final String EJBLOCALREF_TEXT="EJBLocalRef.text";
  public static final String EJBREF_TEXT="EJBRef.text";
  public static final String EJBLOCALREF_SMALLICON="EJBLocalRef.smallIcon";
  public static final String EJBREF_SMALLICON="EJBRef.smallIcon";
  public static final String WEBSERVICEREF_TEXT="WebServiceRef.text";
  public static final String WEBSERVICEREF_SMALLICON="WebServiceRef.smallIcon";
  public static final String MULTIPLICITYONE_TEXT="MultiplicityOne.text";
  public static final String MULTIPLICITYONE_CONTEXTINDEPENDENT_TEXT="MultiplicityOne.contextIndependent.text";
  public static final String MULTIPLICITYONE_MNEMONIC="MultiplicityOne.mnemonic";
  public static final String MULTIPLICITYMANY_TEXT="MultiplicityMany.text";
  public static final String MULTIPLICITYMANY_CONTEXTINDEPENDENT_TEXT="MultiplicityMany.contextIndependent.text";
  public static final String MULTIPLICITYMANY_MNEMONIC="MultiplicityMany.mnemonic";
  public static final String MULTIPLICITYMAYBEONE_TEXT="MultiplicityMaybeOne.text";
  public static final String MULTIPLICITYMAYBEONE_CONTEXTINDEPENDENT_TEXT="MultiplicityMaybeOne.contextIndependent.text";
  public static final String MULTIPLICITYMAYBEONE_MNEMONIC="MultiplicityMaybeOne.mnemonic";

  /**
   * Filled lazily by getBundle and then reused, so the locale in effect on the first call decides
   * which bundle every later lookup uses.
   */
  private static ResourceBundle instance;

  /**
   * use this instead of accessing instance directly; load if necessary
   */
  public static final ResourceBundle getBundle() {
    // ResourceBundle.getBundle resolves against the default locale. Under a Japanese locale it
    // picks ShapeResource_ja and takes any key that class lacks from this base bundle.
    if (instance==null) {
      instance=ResourceBundle.getBundle(ShapeResource.class.getName());
    }
    return instance;
  }

  /**
   *  convenience methods
   */
  public static String get(String aLabel) {
    // getString throws MissingResourceException for an unknown key rather than returning null.
    return getBundle().getString(aLabel);
  }

  /**
   * Alias of get, with identical behaviour.
   */
  public static String res(String aLabel) {
    return get(aLabel);
  }

  public static String format(String aLabel, Object ... args ) {
        // Example: format(PRIMARYKEY_TEXT, "Id") looks up ''{0}'' Primary Key Class and returns
        // 'Id' Primary Key Class, with the trailing space kept.
        return MessageFormat.format(get(aLabel), args );
  }

  /**
   *  Returns the contents of this {@code ListResourceBundle}.
   *  
   * @return the contents of this {@code ListResourceBundle}.
   */
  public Object[][] getContents() 
  {
    return contents;
  }  
}
