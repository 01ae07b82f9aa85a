package oracle.bm.addinUtil.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * A list of all of the meta data entities used in the system. Each entity has
 * a Name and a short code, given as two comma-separated lists in the same order.
 */
public class MetaDataList extends ListResourceBundle {
  public MetaDataList() {
    super();
  }

  /**
   * Cached bundle used by the static helpers. It is loaded once without synchronization, so
   * concurrent first calls may each load an equivalent bundle.
   */
  private static ResourceBundle instance;

  /**
   * Return the resource bundle.
   * @return bundle
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null) {
      // The default locale at the first call decides which bundle is used. MetaDataList_ja has no
      // entries, so under that locale every key falls back to this class.
      instance = ResourceBundle.getBundle("oracle.bm.addinUtil.res.MetaDataList");
    }
    return instance;
  }

  /** Returns the resource String for the contained key.
   */
  public static String get(String key) {
    // Throws MissingResourceException for any key other than NAME or SHORT_CODE.
    return getBundle().getString(key);
  }


  /**
   * Returns the resource String for the contained key. A shortcut
   */
  public static String res(String key) {
    return get(key);
  }

  /** Returns the resource string formatted.
   */
  public static String format(String key, Object... arguments) {
    // The two lists contain no braces or quotes, so MessageFormat returns them unchanged.
    return MessageFormat.format(get(key), arguments);
  }

  /**
   * Return resource array.
   * @return resource array.
   */
  @Override
  public Object[][] getContents() {
    // Each value is one string with items separated by commas and no spaces. Callers must split it
    // themselves, and the items need no trimming.
    return contents;
  }

  /**
   * Resource array.
   */
  static final Object[][] contents =
  {
    {"NAME","MEMBER_COMPONENT,ATTRIBUTE_DOMAIN,ELEMENT,EVENT_SUBSCRIPTION,USER_PREFERENCE,UML_DEPENDENCY,ENTITY_OBJECT,SET_MEMBER_ITEM,ATTRIBUTE_DERIVATION_RULE,PACKAGE,ACCESS_CONTROLLED_ELEMENT,DIAGRAM_ELEMENT_USAGE,VIEW_OBJECT,CLASSIFIER,CONTAINER_ELEMENT,PRIMARY_ACCESS_FILE,ASSOCIATION,APPLICATION_SYSTEM,SUBSCRIPTION_DETAIL,FILE_SECTION,PRIMARY_ACCESS_ELEMENT,ASSOCIATION_END,DATA_COMPONENT,PROJECT,BUSINESS_OBJECT,APPLICATION_MODULE,CLASSIFIER_ATTRIBUTE,SDD_ELEMENT,FILE_USAGE,METHOD,CLASSIFIER_RULE,ENTITY_OBJECT_ATTRIBUTE,CLASSIFIER_SPEC_GROUP,CIELEMENT,NAMED_RULE,DIAGRAM_SEGMENT,EVENT_PUBLICATION,FOLDER,CROSS_OBJECT_RULE,UML_RULE,GENERIC_CLASS,PREFERENCE_SET_USAGE,FOLDERED_ELEMENT,INTERFACE_CLASSIFIER,VIEW_LINK,FOLDER_MEMBER,CROSS_OBJ_RULE_IMPLEMENT,INTERFACE_USAGE,STATE_RULE,FRAGMENT_USAGE,INTEGRITY_RULE,ELEMENT_RULE_USAGE,ARC_RULE,CLASSIFIER_GENERALIZATION,UNIQUENESS_RULE,EVENT_CLASSIFIER,DIAGRAM,OBJECT_STATE,DOCUMENT_ATTACHMENT,ACTIVITY_DEFINITION,SHAREABLE_ELEMENT,METHOD_PARAMETER,DB_TABLE_DEFINITION,DB_COLUMN_DEFINITION,DB_CONTAINER"},
    {"SHORT_CODE","CLAINC,SMI,CLACLA,AMC,FSE,SRU,EAT,COR,ARR,INR,EOC,FEL,SUD,PAC,DEU,MET,CAT,ADR,UDE,INC,CLAEVC,ELMT,PCK,MPA,CLA,ADC,EVS,UNR,FOL,APPXXX,EVC,ACT,RUL,GEC,FILES,MEMCOM,VOB,ACE,ASS,CSG,UPR,VLI,PRU,RULRUL,SHR,DATCOM,DOCXXX,BOB,CEL,APP,ERU,PRJ,FILPAC,AEN,DIA,CORI,OST,CRU,EL,URU,SEG,TAB,COL,DBN" }
  };

  /**
   * The name resource key.
   */
  public static final String NAME = "NAME";
  /**
   * The short code key.
   */
  public static final String SHORT_CODE = "SHORT_CODE";


}
