/*
 * Supplies the English texts for the Java class diagram preference panels as a ListResourceBundle.
 * It holds checkbox labels, one-letter mnemonics, hint texts, ordered choice lists for visibility
 * filters and parameter display, a help topic identifier and preference display names. The static
 * get, res and format methods all go through one cached bundle, which is loaded by this class's
 * fully qualified name on first use. The string constants at the end repeat the table keys, so
 * callers can use a constant instead of typing a key. Values that start with "@>" followed by
 * another key are returned exactly as written; nothing in this class looks up the key they name.
 */
package oracle.bm.jcm.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DiagramPrefResource extends ListResourceBundle {
  /** the shared bundle instance */
  private static ResourceBundle instance;
  
  /** @return the shared bundle instance */
  public static final ResourceBundle getBundle() {
    // Only the first call loads the bundle, using the default locale at that moment; later calls
    // return the cached reference even if the default locale has changed since. The check and the
    // assignment are not synchronized, so two threads calling at the same time can each load and
    // assign a bundle.
    if (instance == null) {
      // The base name is this class's own name, so the standard lookup picks a locale-specific
      // subclass such as DiagramPrefResource_en when one matches the default locale, and otherwise
      // falls back to this class. If no bundle can be found, MissingResourceException is thrown
      // and instance stays null.
      instance = ResourceBundle.getBundle("oracle.bm.jcm.res.DiagramPrefResource");
    }
    
    return instance;
  }
  
  /** shortcut for getBundle().getString(key) */
  public static String get(String key) {
    // ResourceBundle.getString throws MissingResourceException for a key that is not in the table,
    // NullPointerException for a null key, and ClassCastException if the stored value is not a
    // String. Every value in this table is a String.
    return getBundle().getString(key);
  }
  
  /** shortcut for get(key) */
  public static String res(String key) {
    // Gives the same result and the same exceptions as get, because it only forwards the key.
    return get(key);
  }
  
  /** shortcut for MessageFormat.format(get(key), args) */
  public static String format(String key, Object... args) {
    // MessageFormat fills {0}, {1} and so on from args, and treats single quotes as quoting
    // characters. No value in this table has placeholders or apostrophes, so
    // format(SHOWPACKAGE_TEXT) returns "Show Package" unchanged and any extra args are ignored.
    return MessageFormat.format(get(key), args);
  }

  /** the key/value pairs of this bundle */
  @Override
  public Object[][] getContents() {
    // Returns the static array itself rather than a copy. ListResourceBundle reads these rows to
    // build its key lookup.
    return contents;
  }
  
  /**
   * Each row is {key, value}, and keys must be unique, because a key listed twice leaves only one
   * of its values reachable. A ".mnemonic" value is a single letter that goes with the ".text"
   * entry of the same prefix. Rows numbered .0 to .3 form ordered choice lists, and the choices
   * for fields and for methods run from all four visibility levels down to PUBLIC only. A value
   * such as "@>ShowAttributes.text" names another key in this table and is stored literally.
   */
  static final Object[][] contents = {
    { "PrefShowTypeParams.displayname",							"Show Generic Parameters" },
    { "PrefShowEnumVals.displayname",									"Show Enum Values" },
    { "ShowStereotype.text", 	                        "Show Stereotype" },
  { "ShowStereotype.mnemonic", 	                    "S" },
    { "ShowPackage.text", 		                        "Show Package" },
    { "ShowPackage.mnemonic", 		                    "P" },
    { "ShowOperations.text", 		                      "Show Methods" },
    { "ShowOperations.mnemonic", 		                  "M" },
    { "ShowAttributes.text", 			                    "Show Fields" },
    { "ShowAttributes.mnemonic", 	                    "F" },
    { "ShowGenerics.text", 			                      "Show Generic Parameters" },
    { "ShowGenerics.mnemonic", 		                    "G" },
  	{ "ShowEnumValues.text", 			                    "Show Enum Values" },
    { "ShowEnumValues.mnemonic", 		                  "E" },
    { "ShowCardinality.text",		                      "Show Multiplicities" },
    { "ShowCardinality.mnemonic",		                  "R" },
    { "ShowRoleNames.text", 			                    "Show Field Name at Destination" },
    { "ShowRoleNames.mnemonic", 			                "D" },
    { "ShowVisibility.text", 		                      "Show Visibility" },
    { "ShowVisibility.mnemonic",		                  "V" },
    { "ShowReferenceLabel.text", 			                "Show Label" },
    { "ShowReferenceLabel.mnemonic", 			            "L" },

    { "ClassifierOptionsPanel..text",                   "Java Class Options" },
    { "ClassifierOptionsPanel.HintText.text",           "Specify diagram display properties for Java classes." },
    { "ClassifierOptionsPanel.ShowInnerClasses.text",   "Show Inner Classes" },
    { "ClassifierOptionsPanel.ShowInnerClasses.mnemonic", "I" },
    
    { "ReferenceOptionsPanel.text",                     "Java Reference Options" },
    { "ReferenceOptionsPanel.HintText.text",            "Specify diagram display properties for Java References." },
    
    { "FieldOptionsPanel.ShowAttributeType.text",       "Show Types of Fields" },
    { "FieldOptionsPanel.ShowAttributeType.mnemonic",   "T" },
    { "FieldOptionsPanel.ShowStaticAttributes.text",    "Show Static Fields" },
    { "FieldOptionsPanel.ShowStaticAttributes.mnemonic","S" },
    { "FieldOptionsPanel.FilterByVisbilityLabel.text",  "Filter Fields by Visibility:" },
    { "FieldOptionsPanel.FilterByVisbilityLabel.mnemonic", "A" },
    { "FieldOptionsPanel.FilterByVisbility.0",          "PUBLIC PROTECTED PACKAGE PRIVATE" },
    { "FieldOptionsPanel.FilterByVisbility.1",          "PUBLIC PROTECTED PACKAGE" },
    { "FieldOptionsPanel.FilterByVisbility.2",          "PUBLIC PROTECTED" },
    { "FieldOptionsPanel.FilterByVisbility.3",          "PUBLIC" },
    { "FieldOptionsPanel.FilterByTextLabel.text",       "Exclude Fields Filter:" },
    { "FieldOptionsPanel.FilterByTextLabel.mnemonic",   "E" },

    { "MethodOptionsPanel.HintText.text",               "Specify diagram display properties for class methods." },
    { "MethodOptionsPanel.ShowReturnType.text",         "Show Return Type of Method" },
    { "MethodOptionsPanel.ShowReturnType.mnemonic",     "R" },
    { "MethodOptionsPanel.ShowStatic.text",             "Show Static Method" },
    { "MethodOptionsPanel.ShowStatic.mnemonic",         "S" },
    { "MethodOptionsPanel.ShowParametersLabel.text",     "Show Method Parameters:" },
    { "MethodOptionsPanel.ShowParametersLabel.mnemonic","P" },
    { "MethodOptionsPanel.ShowParameters.0",            "int foo(bar int)" },
    { "MethodOptionsPanel.ShowParameters.1",            "int foo(int)" },
    { "MethodOptionsPanel.ShowParameters.2",            "int foo(...)" },
    { "MethodOptionsPanel.FilterByVisbilityLabel.text",  "Filter Method by Visibility:" },
    { "MethodOptionsPanel.FilterByVisbilityLabel.mnemonic", "O" },
    { "MethodOptionsPanel.FilterByVisbility.0",         "PUBLIC PROTECTED PACKAGE PRIVATE" },
    { "MethodOptionsPanel.FilterByVisbility.1",         "PUBLIC PROTECTED PACKAGE" },
    { "MethodOptionsPanel.FilterByVisbility.2",         "PUBLIC PROTECTED" },
    { "MethodOptionsPanel.FilterByVisbility.3",         "PUBLIC" },
    { "MethodOptionsPanel.FilterByTextLabel.text",       "Exclude Method Filter:" },
    { "MethodOptionsPanel.FilterByTextLabel.mnemonic",   "E" },
    { "MethodOptionsPanel.help", 				"f1_cmdclassopdisplayprops_html" },

    { "PrefShowAttributes.displayname", 		                      "@>ShowAttributes.text" },
    { "PrefAttributeFilterVisibility.displayname", 		            "@>FieldOptionsPanel.FilterByVisbilityLabel.text" },
    { "PrefAttributeShowStatic.displayname", 			                "@>FieldOptionsPanel.ShowStaticAttributes.text" },
    { "PrefAttributeFilterName.displayname", 			                "@>FieldOptionsPanel.FilterByTextLabel.text" },
    { "PrefAttributeShowType.displayname", 			                  "@>FieldOptionsPanel.ShowAttributeType.text" },
    { "PrefAttributeShowVisibility.displayname", 			            "@>ShowVisibility.text" },
    
    { "PrefGroupOperations",                                        "Operations" },
    { "PrefShowOperations.displayname", 		                        "@>ShowOperations.text" },
    { "PrefOperationFilterVisibility.displayname", 		              "@>MethodOptionsPanel.FilterByVisbilityLabel.text" },
    { "PrefOperationShowStatic.displayname", 			                  "@>MethodOptionsPanel.ShowStatic.text" },
    { "PrefOperationFilterName.displayname", 			                  "@>MethodOptionsPanel.FilterByTextLabel.text" },
    { "PrefOperationShowReturnType.displayname", 			              "@>MethodOptionsPanel.ShowReturnType.text" },
    { "PrefOperationShowVisibility.displayname", 			              "@>ShowVisibility.text" },
    { "PrefOperationShowParameters.displayname", 			              "@>MethodOptionsPanel.ShowParametersLabel.text" },
    
    { "PrefShowAssociationRoleNames.displayname", 	                "Show Field Name at Destination"},
    { "PrefShowAssociationCardinality.displayname", 	              "Show Multiplicities"},
    
  };

  // RESOURCE IDENTIFIERS
  public static final String PREFSHOWTYPEPARAMS_DISPLAYNAME = "PrefShowTypeParams.displayname";
  /**
   * Each constant's value must match a table key character for character, so renaming a key means
   * changing both the row and its constant, or lookups through the constant will throw
   * MissingResourceException.
   */
  public static final String PREFSHOWENUMVALS_DISPLAYNAME = "PrefShowEnumVals.displayname";
  public static final String SHOWSTEREOTYPE_TEXT = "ShowStereotype.text";
  public static final String SHOWSTEREOTYPE_MNEMONIC = "ShowStereotype.mnemonic";
  public static final String SHOWPACKAGE_TEXT = "ShowPackage.text";
  public static final String SHOWPACKAGE_MNEMONIC = "ShowPackage.mnemonic";
  public static final String SHOWOPERATIONS_TEXT = "ShowOperations.text";
  public static final String SHOWOPERATIONS_MNEMONIC = "ShowOperations.mnemonic";
  public static final String SHOWATTRIBUTES_TEXT = "ShowAttributes.text";
  public static final String SHOWATTRIBUTES_MNEMONIC = "ShowAttributes.mnemonic";
  public static final String SHOWGENERICS_TEXT = "ShowGenerics.text";
  public static final String SHOWGENERICS_MNEMONIC = "ShowGenerics.mnemonic";
  public static final String SHOWENUMVALUES_TEXT = "ShowEnumValues.text";
  public static final String SHOWENUMVALUES_MNEMONIC = "ShowEnumValues.mnemonic";
  public static final String SHOWCARDINALITY_TEXT = "ShowCardinality.text";
  public static final String SHOWCARDINALITY_MNEMONIC = "ShowCardinality.mnemonic";
  public static final String SHOWROLENAMES_TEXT = "ShowRoleNames.text";
  public static final String SHOWROLENAMES_MNEMONIC = "ShowRoleNames.mnemonic";
  public static final String SHOWVISIBILITY_TEXT = "ShowVisibility.text";
  public static final String SHOWVISIBILITY_MNEMONIC = "ShowVisibility.mnemonic";
  public static final String SHOWREFERENCELABEL_TEXT = "ShowReferenceLabel.text";
  public static final String SHOWREFERENCELABEL_MNEMONIC = "ShowReferenceLabel.mnemonic";

  /**
   * The key contains two dots in a row, and this constant spells it the same way as the table row,
   * so lookups through the constant succeed.
   */
  public static final String CLASSIFIEROPTIONSPANEL__TEXT = "ClassifierOptionsPanel..text";
  public static final String CLASSIFIEROPTIONSPANEL_HINTTEXT_TEXT = "ClassifierOptionsPanel.HintText.text";
  public static final String CLASSIFIEROPTIONSPANEL_SHOWINNERCLASSES_TEXT = "ClassifierOptionsPanel.ShowInnerClasses.text";
  public static final String CLASSIFIEROPTIONSPANEL_SHOWINNERCLASSES_MNEMONIC = "ClassifierOptionsPanel.ShowInnerClasses.mnemonic";
  public static final String REFERENCEOPTIONSPANEL_TEXT = "ReferenceOptionsPanel.text";
  public static final String REFERENCEOPTIONSPANEL_HINTTEXT_TEXT = "ReferenceOptionsPanel.HintText.text";
  public static final String FIELDOPTIONSPANEL_SHOWATTRIBUTETYPE_TEXT = "FieldOptionsPanel.ShowAttributeType.text";
  public static final String FIELDOPTIONSPANEL_SHOWATTRIBUTETYPE_MNEMONIC = "FieldOptionsPanel.ShowAttributeType.mnemonic";
  public static final String FIELDOPTIONSPANEL_SHOWSTATICATTRIBUTES_TEXT = "FieldOptionsPanel.ShowStaticAttributes.text";
  public static final String FIELDOPTIONSPANEL_SHOWSTATICATTRIBUTES_MNEMONIC = "FieldOptionsPanel.ShowStaticAttributes.mnemonic";
  public static final String FIELDOPTIONSPANEL_FILTERBYVISBILITYLABEL_TEXT = "FieldOptionsPanel.FilterByVisbilityLabel.text";
  public static final String FIELDOPTIONSPANEL_FILTERBYVISBILITYLABEL_MNEMONIC = "FieldOptionsPanel.FilterByVisbilityLabel.mnemonic";
  /**
   * The keys use the spelling "Visbility" to match the table rows exactly. Index 0 gives "PUBLIC
   * PROTECTED PACKAGE PRIVATE" and index 3 gives "PUBLIC", so each higher index drops the lowest
   * remaining level.
   */
  public static final String FIELDOPTIONSPANEL_FILTERBYVISBILITY_0 = "FieldOptionsPanel.FilterByVisbility.0";
  public static final String FIELDOPTIONSPANEL_FILTERBYVISBILITY_1 = "FieldOptionsPanel.FilterByVisbility.1";
  public static final String FIELDOPTIONSPANEL_FILTERBYVISBILITY_2 = "FieldOptionsPanel.FilterByVisbility.2";
  public static final String FIELDOPTIONSPANEL_FILTERBYVISBILITY_3 = "FieldOptionsPanel.FilterByVisbility.3";
  public static final String FIELDOPTIONSPANEL_FILTERBYTEXTLABEL_TEXT = "FieldOptionsPanel.FilterByTextLabel.text";
  public static final String FIELDOPTIONSPANEL_FILTERBYTEXTLABEL_MNEMONIC = "FieldOptionsPanel.FilterByTextLabel.mnemonic";

  /**
   * The method panel has no ".text" title entry, unlike the classifier and reference panels; only
   * its hint text is defined.
   */
  public static final String METHODOPTIONSPANEL_HINTTEXT_TEXT = "MethodOptionsPanel.HintText.text";
  public static final String METHODOPTIONSPANEL_SHOWRETURNTYPE_TEXT = "MethodOptionsPanel.ShowReturnType.text";
  public static final String METHODOPTIONSPANEL_SHOWRETURNTYPE_MNEMONIC = "MethodOptionsPanel.ShowReturnType.mnemonic";
  public static final String METHODOPTIONSPANEL_SHOWSTATIC_TEXT = "MethodOptionsPanel.ShowStatic.text";
  public static final String METHODOPTIONSPANEL_SHOWSTATIC_MNEMONIC = "MethodOptionsPanel.ShowStatic.mnemonic";
  public static final String METHODOPTIONSPANEL_SHOWPARAMETERSLABEL_TEXT = "MethodOptionsPanel.ShowParametersLabel.text";
  public static final String METHODOPTIONSPANEL_SHOWPARAMETERSLABEL_MNEMONIC = "MethodOptionsPanel.ShowParametersLabel.mnemonic";
  /**
   * The three parameter display choices in order: index 0 "int foo(bar int)" shows names and
   * types, 1 "int foo(int)" shows types only, and 2 "int foo(...)" shows neither.
   */
  public static final String METHODOPTIONSPANEL_SHOWPARAMETERS_0 = "MethodOptionsPanel.ShowParameters.0";
  public static final String METHODOPTIONSPANEL_SHOWPARAMETERS_1 = "MethodOptionsPanel.ShowParameters.1";
  public static final String METHODOPTIONSPANEL_SHOWPARAMETERS_2 = "MethodOptionsPanel.ShowParameters.2";
  public static final String METHODOPTIONSPANEL_FILTERBYVISBILITYLABEL_TEXT = "MethodOptionsPanel.FilterByVisbilityLabel.text";
  public static final String METHODOPTIONSPANEL_FILTERBYVISBILITYLABEL_MNEMONIC = "MethodOptionsPanel.FilterByVisbilityLabel.mnemonic";
  public static final String METHODOPTIONSPANEL_FILTERBYVISBILITY_0 = "MethodOptionsPanel.FilterByVisbility.0";
  public static final String METHODOPTIONSPANEL_FILTERBYVISBILITY_1 = "MethodOptionsPanel.FilterByVisbility.1";
  public static final String METHODOPTIONSPANEL_FILTERBYVISBILITY_2 = "MethodOptionsPanel.FilterByVisbility.2";
  public static final String METHODOPTIONSPANEL_FILTERBYVISBILITY_3 = "MethodOptionsPanel.FilterByVisbility.3";
  public static final String METHODOPTIONSPANEL_FILTERBYTEXTLABEL_TEXT = "MethodOptionsPanel.FilterByTextLabel.text";
  public static final String METHODOPTIONSPANEL_FILTERBYTEXTLABEL_MNEMONIC = "MethodOptionsPanel.FilterByTextLabel.mnemonic";
  /**
   * This value is a help topic identifier rather than display text, so it is not meant to be shown
   * to the user.
   */
  public static final String METHODOPTIONSPANEL_HELP = "MethodOptionsPanel.help";

  /**
   * Every value behind these keys is a "@>" reference. For example,
   * get(PREFSHOWATTRIBUTES_DISPLAYNAME) returns the literal "@>ShowAttributes.text", not "Show
   * Fields".
   */
  public static final String PREFSHOWATTRIBUTES_DISPLAYNAME = "PrefShowAttributes.displayname";
  public static final String PREFATTRIBUTEFILTERVISIBILITY_DISPLAYNAME = "PrefAttributeFilterVisibility.displayname";
  public static final String PREFATTRIBUTESHOWSTATIC_DISPLAYNAME = "PrefAttributeShowStatic.displayname";
  public static final String PREFATTRIBUTEFILTERNAME_DISPLAYNAME = "PrefAttributeFilterName.displayname";
  public static final String PREFATTRIBUTESHOWTYPE_DISPLAYNAME = "PrefAttributeShowType.displayname";
  public static final String PREFATTRIBUTESHOWVISIBILITY_DISPLAYNAME = "PrefAttributeShowVisibility.displayname";

  /**
   * Unlike its neighbours, this key has no ".displayname" suffix. It maps directly to the text
   * "Operations".
   */
  public static final String PREFGROUPOPERATIONS                   = "PrefGroupOperations";
  /**
   * As with the field preferences, these values are "@>" references to panel label keys, and
   * PREFOPERATIONSHOWVISIBILITY_DISPLAYNAME points to the same "ShowVisibility.text" key as
   * PREFATTRIBUTESHOWVISIBILITY_DISPLAYNAME.
   */
  public static final String PREFSHOWOPERATIONS_DISPLAYNAME = "PrefShowOperations.displayname";
  public static final String PREFOPERATIONFILTERVISIBILITY_DISPLAYNAME = "PrefOperationFilterVisibility.displayname";
  public static final String PREFOPERATIONSHOWSTATIC_DISPLAYNAME = "PrefOperationShowStatic.displayname";
  public static final String PREFOPERATIONFILTERNAME_DISPLAYNAME = "PrefOperationFilterName.displayname";
  public static final String PREFOPERATIONSHOWRETURNTYPE_DISPLAYNAME = "PrefOperationShowReturnType.displayname";
  public static final String PREFOPERATIONSHOWVISIBILITY_DISPLAYNAME = "PrefOperationShowVisibility.displayname";
  public static final String PREFOPERATIONSHOWPARAMETERS_DISPLAYNAME = "PrefOperationShowParameters.displayname";
  
  /**
   * These two keys hold literal text that repeats the values of ShowRoleNames.text and
   * ShowCardinality.text instead of "@>" references, so editing one of those labels leaves these
   * values unchanged.
   */
  public static final String PREFSHOWASSOCIATIONROLENAMES_DISPLAYNAME = "PrefShowAssociationRoleNames.displayname";
  public static final String PREFSHOWASSOCIATIONCARDINALITY_DISPLAYNAME = "PrefShowAssociationCardinality.displayname";
}
