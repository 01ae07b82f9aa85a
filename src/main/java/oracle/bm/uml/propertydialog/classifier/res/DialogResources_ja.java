/*
 * Supplies localized page titles, hint texts, fixed words and single-letter keyboard mnemonics for
 * the pages of a classifier property dialog, as a java.util.ListResourceBundle.
 * ResourceBundle.getBundle finds this class by its _ja name suffix when a Japanese locale is
 * requested. It then calls getContents and builds a lookup map from the key-value rows. Callers
 * fetch values by string key, and the public constants at the end hold exactly the key strings
 * used in the rows. A key missing here is searched in any parent bundle, and a key found nowhere
 * makes getString throw MissingResourceException.
 */
package oracle.bm.uml.propertydialog.classifier.res;

import java.util.ListResourceBundle;

/**
 * Every value in the table is a String, so getString and getObject both work for any key listed; a
 * non-String value would make getString throw ClassCastException.
 */
public class DialogResources_ja extends ListResourceBundle {
  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it when its
   * lookup map is first built, so a caller that writes into the array changes what any bundle
   * built afterwards loads.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {

      {"GeneralPage.NAME.mnemonic", "N"},
      {"GeneralPage.NAMESPACE_REFERENCE.mnemonic", "P"}, 
      {"GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic", "W"},
      {"GeneralPage.VISIBILITY.mnemonic", "V"},
      {"GeneralPage.java.lang.JavaStatic.mnemonic", "S"},
      {"GeneralPage.IS_LEAF.mnemonic", "F"},
      {"GeneralPage.IS_ABSTRACT.mnemonic", "B"},
      {"GeneralPage.java.lang.JavaStrictFP.mnemonic", "C"},
      {"GeneralPage.IS_ACTIVE.mnemonic", "I"},
      {"GeneralPage.IS_ROOT.mnemonic", "R"},
      {"GeneralPage.specializes.mnemonic", "Z"},
      {"GeneralPage.specializes.browsebutton.mnemonic", "E"},
      {"GeneralPage.CODE_SYNC_STATE.mnemonic", "J"},
      {"GeneralPage.TEMPLATE.mnemonic", "T"},

      {"AttributePage.pagetitle", "\u5c5e\u6027"},
      {"AttributePage.hinttext", 
       "\u5206\u985e\u5b50\u306f\u5c5e\u6027\u3092\u6301\u3064\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002" + 
       "\u3053\u306e\u5c5e\u6027\u306f\u30af\u30e9\u30b9\u5b9a\u7fa9\u3092\u69cb\u6210\u3059\u308b\u30c7\u30fc\u30bf\u306e\u7279\u5b9a\u306a\u30a2\u30a4\u30c6\u30e0\u3067\u3059\u3002" + 
       "\u5c5e\u6027\u306b\u5bfe\u3057\u3066\u8a2d\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308b\u60c5\u5831\u306f\u3001\u540d\u524d\u3068\u30c7\u30fc\u30bf\u578b\u3067\u3059\u3002"},
      {"AttributePage.ownerscope", "static"},
      {"AttributePage.changeability", "final"},
      {"AttributePage.VISIBILITY.mnemonic", "V"},
      {"AttributePage.MULTIPLICITY.mnemonic", "M"},
      {"AttributePage.OWNER_SCOPE.mnemonic", "S"},
      {"AttributePage.CHANGEABILITY.mnemonic", "C"},
      {"AttributePage.CLASSIFIER_TYPE_REFERENCE.mnemonic", "T"},
      {"AttributePage.INITIAL_VALUE.mnemonic", "I"},
      {"AttributePage.INITIAL_VALUE.editbutton.mnemonic", "E"},
      {"AttributePage.TARGET_SCOPE.mnemonic", "P"},
      {"AttributePage.COMMENT.mnemonic", "O"},
      {"AttributePage.UMLAttribute.listlabel.mnemonic", "R"},
      {"AttributePage.UMLAttribute.newbutton.mnemonic", "N"},
      {"AttributePage.UMLAttribute.deletebutton.mnemonic", "D"},

      {"OperationPage.pagetitle", "\u64cd\u4f5c"},
      {"OperationPage.hinttext", 
       "\u64cd\u4f5c\u306f\u5206\u985e\u5b50\u5b9a\u7fa9\u306e\u4e00\u90e8\u3092\u69cb\u6210\u3059\u308b\u30c7\u30fc\u30bf\u51e6\u7406\u306e\u7279\u5b9a\u306e\u65b9\u6cd5\u3067\u3059\u3002"},
      {"OperationPage.ownerscope", "static"},
      {"OperationPage.concurrency", "synchronized"},
      {"OperationPage.parameternamecolumn", "\u30d1\u30e9\u30e1\u30fc\u30bf\u540d"},
      {"OperationPage.VISIBILITY.mnemonic", "V"},
      {"OperationPage.COMMENT.mnemonic", "O"},
      {"OperationPage.OWNER_SCOPE.mnemonic", "S"},
      {"OperationPage.CONCURRENCY.mnemonic", "C"},
      {"OperationPage.IS_ABSTRACT.mnemonic", "B"},
      {"OperationPage.IS_QUERY.mnemonic", "Q"},
      {"OperationPage.IS_ROOT.mnemonic", "R"},
      {"OperationPage.IS_LEAF.mnemonic", "F"},
      {"OperationPage.RETURN_CLASSIFIER_REFERENCE.mnemonic", "T"},
      {"OperationPage.RETURN_CLASSIFIER_REFERENCE.browsebutton.mnemonic", "E"},
      {"OperationPage.UMLOperation.listlabel.mnemonic", "P"},
      {"OperationPage.UMLOperation.newbutton.mnemonic", "N"},
      {"OperationPage.UMLOperation.deletebutton.mnemonic", "D"},
      {"OperationPage.Parameter.listlabel.mnemonic", "M"},
      {"OperationPage.Parameter.newbutton.mnemonic", "W"},
      {"OperationPage.Parameter.deletebutton.mnemonic", "L"},

      {"RealizationPage.pagetitle", "\u5b9f\u73fe"},
      {"RealizationPage.hinttext", 
       "\u5206\u985e\u5b50\u306f\u30e2\u30c7\u30eb\u3067\u5b9a\u7fa9\u3055\u308c\u305f\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u3092\u5b9f\u73fe\u3067\u304d\u307e\u3059\u3002"},

      {"GeneralizationPage.pagetitle", "\u6c4e\u5316"},
      {"GeneralizationPage.hinttext", 
       "\u5206\u985e\u5b50\u306f\u3001\u6c4e\u5316\u95a2\u4fc2\u3092\u4f7f\u7528\u3057\u3066\u5225\u306e\u5206\u985e\u5b50\u304b\u3089\u8a73\u7d30\u60c5\u5831\u3092\u7d99\u627f\u3067\u304d\u307e\u3059\u3002"},

      {"CommentPage.pagetitle", "\u30ce\u30fc\u30c8"},
      {"CommentPage.COMMENT.mnemonic", "N"},
      {"CommentPage.COMMENT.editbutton.mnemonic", "E"},
  };

  /**
   * These key constants are compile-time constants, so Java copies their values into the classes
   * that use them. After changing a key string here, edit the matching contents row and recompile
   * those callers. Otherwise their lookups miss this bundle and fall to a parent or throw
   * MissingResourceException.
   */
  static public final String GENERALPAGE_NAME_MNEMONIC =
    "GeneralPage.NAME.mnemonic";
  static public final String GENERALPAGE_NAMESPACE_REFERENCE_MNEMONIC =
    "GeneralPage.NAMESPACE_REFERENCE.mnemonic";
  static public final String GENERALPAGE_NAMESPACE_REFERENCE_BROWSEBUTTON_MNEMONIC =
    "GeneralPage.NAMESPACE_REFERENCE.browsebutton.mnemonic";
  static public final String GENERALPAGE_VISIBILITY_MNEMONIC =
    "GeneralPage.VISIBILITY.mnemonic";
  /**
   * Bundle keys are opaque strings, so the dots inside java.lang.JavaStatic give no nesting or
   * grouping. The whole string must match the contents row character for character.
   */
  static public final String GENERALPAGE_JAVA_LANG_JAVASTATIC_MNEMONIC =
    "GeneralPage.java.lang.JavaStatic.mnemonic";
  static public final String GENERALPAGE_IS_LEAF_MNEMONIC =
    "GeneralPage.IS_LEAF.mnemonic";
  static public final String GENERALPAGE_IS_ABSTRACT_MNEMONIC =
    "GeneralPage.IS_ABSTRACT.mnemonic";
  static public final String GENERALPAGE_JAVA_LANG_JAVASTRICTFP_MNEMONIC =
    "GeneralPage.java.lang.JavaStrictFP.mnemonic";
  static public final String GENERALPAGE_IS_ACTIVE_MNEMONIC =
    "GeneralPage.IS_ACTIVE.mnemonic";
  static public final String GENERALPAGE_IS_ROOT_MNEMONIC =
    "GeneralPage.IS_ROOT.mnemonic";
  /**
   * Key names mix case: specializes is lower case while the other GeneralPage keys are upper case.
   * Lookups are case-sensitive, so the constant and the row must keep the same spelling.
   */
  static public final String GENERALPAGE_SPECIALIZES_MNEMONIC =
    "GeneralPage.specializes.mnemonic";
  static public final String GENERALPAGE_SPECIALIZES_BROWSEBUTTON_MNEMONIC =
    "GeneralPage.specializes.browsebutton.mnemonic";
  static public final String GENERALPAGE_CODE_SYNC_STATE_MNEMONIC =
    "GeneralPage.CODE_SYNC_STATE.mnemonic";
  static public final String GENERALPAGE_TEMPLATE_MNEMONIC =
    "GeneralPage.TEMPLATE.mnemonic";

  /**
   * The attribute page keys fall into three groups: display text (pagetitle, hinttext), fixed
   * words shown as-is (ownerscope, changeability), and mnemonic letters. Within this page each
   * mnemonic letter is used once: V, M, S, C, T, I, E, P, O, R, N, D.
   */
  static public final String ATTRIBUTEPAGE_PAGETITLE =
    "AttributePage.pagetitle";
  static public final String ATTRIBUTEPAGE_HINTTEXT =
    "AttributePage.hinttext";
  /**
   * Maps to the ASCII word static rather than escaped text, unlike the page title and hint of the
   * same page.
   */
  static public final String ATTRIBUTEPAGE_OWNERSCOPE =
    "AttributePage.ownerscope";
  static public final String ATTRIBUTEPAGE_CHANGEABILITY =
    "AttributePage.changeability";
  static public final String ATTRIBUTEPAGE_VISIBILITY_MNEMONIC =
    "AttributePage.VISIBILITY.mnemonic";
  static public final String ATTRIBUTEPAGE_MULTIPLICITY_MNEMONIC =
    "AttributePage.MULTIPLICITY.mnemonic";
  static public final String ATTRIBUTEPAGE_OWNER_SCOPE_MNEMONIC =
    "AttributePage.OWNER_SCOPE.mnemonic";
  static public final String ATTRIBUTEPAGE_CHANGEABILITY_MNEMONIC =
    "AttributePage.CHANGEABILITY.mnemonic";
  static public final String ATTRIBUTEPAGE_CLASSIFIER_TYPE_REFERENCE_MNEMONIC =
    "AttributePage.CLASSIFIER_TYPE_REFERENCE.mnemonic";
  static public final String ATTRIBUTEPAGE_INITIAL_VALUE_MNEMONIC =
    "AttributePage.INITIAL_VALUE.mnemonic";
  /**
   * The editbutton key belongs to the same INITIAL_VALUE field but has its own letter, E. That
   * keeps it apart from the field's own I.
   */
  static public final String ATTRIBUTEPAGE_INITIAL_VALUE_EDITBUTTON_MNEMONIC =
    "AttributePage.INITIAL_VALUE.editbutton.mnemonic";
  static public final String ATTRIBUTEPAGE_TARGET_SCOPE_MNEMONIC =
    "AttributePage.TARGET_SCOPE.mnemonic";
  static public final String ATTRIBUTEPAGE_COMMENT_MNEMONIC =
    "AttributePage.COMMENT.mnemonic";
  /**
   * The list label, new button and delete button keys for attributes form a triple (R, N, D). The
   * operation page repeats this pattern twice with different letters.
   */
  static public final String ATTRIBUTEPAGE_UMLATTRIBUTE_LISTLABEL_MNEMONIC =
    "AttributePage.UMLAttribute.listlabel.mnemonic";
  static public final String ATTRIBUTEPAGE_UMLATTRIBUTE_NEWBUTTON_MNEMONIC =
    "AttributePage.UMLAttribute.newbutton.mnemonic";
  static public final String ATTRIBUTEPAGE_UMLATTRIBUTE_DELETEBUTTON_MNEMONIC =
    "AttributePage.UMLAttribute.deletebutton.mnemonic";

  /**
   * This is the largest group, with 21 keys. It has two listlabel/newbutton/deletebutton triples,
   * one for UMLOperation (P, N, D) and one for Parameter (M, W, L). All sixteen mnemonic letters
   * on this page are different, so a new control here needs a letter not yet taken.
   */
  static public final String OPERATIONPAGE_PAGETITLE =
    "OperationPage.pagetitle";
  static public final String OPERATIONPAGE_HINTTEXT =
    "OperationPage.hinttext";
  static public final String OPERATIONPAGE_OWNERSCOPE =
    "OperationPage.ownerscope";
  /**
   * Maps to the ASCII word synchronized, while its mnemonic key below uses the letter C.
   */
  static public final String OPERATIONPAGE_CONCURRENCY =
    "OperationPage.concurrency";
  /**
   * This holds the only column heading key in the bundle; its value is escaped non-ASCII text like
   * the page titles.
   */
  static public final String OPERATIONPAGE_PARAMETERNAMECOLUMN =
    "OperationPage.parameternamecolumn";
  static public final String OPERATIONPAGE_VISIBILITY_MNEMONIC =
    "OperationPage.VISIBILITY.mnemonic";
  static public final String OPERATIONPAGE_COMMENT_MNEMONIC =
    "OperationPage.COMMENT.mnemonic";
  static public final String OPERATIONPAGE_OWNER_SCOPE_MNEMONIC =
    "OperationPage.OWNER_SCOPE.mnemonic";
  static public final String OPERATIONPAGE_CONCURRENCY_MNEMONIC =
    "OperationPage.CONCURRENCY.mnemonic";
  static public final String OPERATIONPAGE_IS_ABSTRACT_MNEMONIC =
    "OperationPage.IS_ABSTRACT.mnemonic";
  static public final String OPERATIONPAGE_IS_QUERY_MNEMONIC =
    "OperationPage.IS_QUERY.mnemonic";
  static public final String OPERATIONPAGE_IS_ROOT_MNEMONIC =
    "OperationPage.IS_ROOT.mnemonic";
  static public final String OPERATIONPAGE_IS_LEAF_MNEMONIC =
    "OperationPage.IS_LEAF.mnemonic";
  static public final String OPERATIONPAGE_RETURN_CLASSIFIER_REFERENCE_MNEMONIC =
    "OperationPage.RETURN_CLASSIFIER_REFERENCE.mnemonic";
  /**
   * The browse button of the return type field uses E, the same letter the attribute page gives
   * its initial-value edit button. That does not clash, because the two keys sit under different
   * page prefixes.
   */
  static public final String OPERATIONPAGE_RETURN_CLASSIFIER_REFERENCE_BROWSEBUTTON_MNEMONIC =
    "OperationPage.RETURN_CLASSIFIER_REFERENCE.browsebutton.mnemonic";
  static public final String OPERATIONPAGE_UMLOPERATION_LISTLABEL_MNEMONIC =
    "OperationPage.UMLOperation.listlabel.mnemonic";
  static public final String OPERATIONPAGE_UMLOPERATION_NEWBUTTON_MNEMONIC =
    "OperationPage.UMLOperation.newbutton.mnemonic";
  static public final String OPERATIONPAGE_UMLOPERATION_DELETEBUTTON_MNEMONIC =
    "OperationPage.UMLOperation.deletebutton.mnemonic";
  static public final String OPERATIONPAGE_PARAMETER_LISTLABEL_MNEMONIC =
    "OperationPage.Parameter.listlabel.mnemonic";
  static public final String OPERATIONPAGE_PARAMETER_NEWBUTTON_MNEMONIC =
    "OperationPage.Parameter.newbutton.mnemonic";
  static public final String OPERATIONPAGE_PARAMETER_DELETEBUTTON_MNEMONIC =
    "OperationPage.Parameter.deletebutton.mnemonic";

  /**
   * The realization and generalization pages carry only a title and a hint, with no mnemonic keys.
   */
  static public final String REALIZATIONPAGE_PAGETITLE =
    "RealizationPage.pagetitle";
  static public final String REALIZATIONPAGE_HINTTEXT =
    "RealizationPage.hinttext";

  static public final String GENERALIZATIONPAGE_PAGETITLE =
    "GeneralizationPage.pagetitle";
  static public final String GENERALIZATIONPAGE_HINTTEXT =
    "GeneralizationPage.hinttext";

  /**
   * Mnemonic letters repeat across pages but not within one. For example, N appears under
   * GeneralPage, AttributePage, OperationPage and CommentPage, once each.
   */
  static public final String COMMENTPAGE_PAGETITLE =
    "CommentPage.pagetitle";
  static public final String COMMENTPAGE_COMMENT_MNEMONIC =
    "CommentPage.COMMENT.mnemonic";
  /**
   * The comment page edit button uses E, which is distinct from this page's only other mnemonic,
   * N.
   */
  static public final String COMMENTPAGE_COMMENT_EDITBUTTON_MNEMONIC =
    "CommentPage.COMMENT.editbutton.mnemonic";
}
