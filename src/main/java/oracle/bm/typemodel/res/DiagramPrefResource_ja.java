/*
 * Supplies the Japanese-locale strings for diagram display options and diagram preference pages as
 * a ListResourceBundle. The data is a static table of key/value pairs, paired with one public
 * String constant per key. The ResourceBundle machinery calls getContents to get that table and
 * then answers lookups by key. The table holds three kinds of values: Unicode-escaped label and
 * hint text, one-letter mnemonic strings, and preference display names whose value is "@>"
 * followed by another key of this same table. Callers can name entries through the constants, so
 * each constant's text must equal its table key character for character.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the "_ja" suffix on its base name.
 * ListResourceBundle builds handleGetObject and getKeys from the pairs that getContents returns.
 * When getBundle has set a parent bundle, any key not found here is looked up in that parent.
 */
public class DiagramPrefResource_ja extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to get the pairs it turns into its key lookup, so it is the only
   * path by which the table reaches the bundle.
   */
  public Object[][] getContents()
  {
    // No copy is made: each call hands back the same static array, with the same row arrays inside
    // it.
    return contents;
  }
  /**
   * Each row is a {key, value} pair of Strings. ListResourceBundle rejects a null key or value
   * with a NullPointerException when it loads the pairs. If a key appears twice, the later row's
   * value replaces the earlier one in its map. Values starting with "@>" are returned verbatim,
   * prefix included; the text after the prefix is a key defined earlier in this table. For
   * example, "PrefShowAttributes.displayname" holds "@>ShowAttributes.text", so renaming
   * ShowAttributes.text means editing that value too.
   */
  static final Object[][] contents = {
      // BEGIN Localize This
      {"ShowStereotype.text", 
       "\u30b9\u30c6\u30ec\u30aa\u30bf\u30a4\u30d7\u306e\u8868\u793a"},  
      {"ShowStereotype.mnemonic", 
       "S"},  
      {"ShowOperations.text", 
       "\u64cd\u4f5c\u306e\u8868\u793a"},  
      {"ShowOperations.mnemonic", 
       "o"},  
      {"ShowAttributes.text", 
       "\u5c5e\u6027\u306e\u8868\u793a"},  
      {"ShowAttributes.mnemonic", 
       "A"},  
      {"ConstraintOptionsPanel.HintText.text", 
       "\u5236\u7d04\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u8868\u793a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"},  
      {"ClassifierOptionsPanel.HintText.text", 
       "\u30af\u30e9\u30b9\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u8868\u793a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"},  
      {"ShowPackage.text", 
       "\u30d1\u30c3\u30b1\u30fc\u30b8\u306e\u8868\u793a"},  
      {"ShowPackage.mnemonic", 
       "P"},  
      {"ClassifierOptionsPanel.ShowInnerClasses.text", 
       "\u5185\u90e8\u30af\u30e9\u30b9\u306e\u8868\u793a"},  
      {"ClassifierOptionsPanel.ShowInnerClasses.mnemonic", 
       "I"},  
      {"AttributeOptionsPanel.HintText.text", 
       "\u30af\u30e9\u30b9\u5c5e\u6027\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u8868\u793a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"},  
      {"SortAlpha.text", 
       "\u30a2\u30eb\u30d5\u30a1\u30d9\u30c3\u30c8\u9806\u3067\u30bd\u30fc\u30c8"},  
      {"SortAlpha.mnemonic", 
       "L"},  
      {"ShowVisibility.text", 
       "\u53ef\u8996\u6027\u306e\u8868\u793a"},  
      {"ShowVisibility.mnemonic", 
       "V"},  
      {"AttributeOptionsPanel.ShowAttributeType.text", 
       "\u5c5e\u6027\u306e\u30bf\u30a4\u30d7\u306e\u8868\u793a"},  
      {"AttributeOptionsPanel.ShowAttributeType.mnemonic", 
       "T"},  
      {"AttributeOptionsPanel.ShowStaticAttributes.text", 
       "static\u5c5e\u6027\u306e\u8868\u793a"},  
      {"AttributeOptionsPanel.ShowStaticAttributes.mnemonic", 
       "S"},  
      {"AttributeOptionsPanel.FilterByVisbilityLabel.text", 
       "\u53ef\u8996\u6027\u306b\u3088\u308b\u5c5e\u6027\u306e\u30d5\u30a3\u30eb\u30bf:"},  
      {"AttributeOptionsPanel.FilterByVisbilityLabel.mnemonic", 
       "A"},  
      {"AttributeOptionsPanel.FilterByTextLabel.text", 
       "\u5bfe\u8c61\u5916\u306e\u5c5e\u6027\u30d5\u30a3\u30eb\u30bf:"},  
      {"AttributeOptionsPanel.FilterByTextLabel.mnemonic", 
       "E"},  
      {"OperationOptionsPanel.HintText.text", 
       "\u30af\u30e9\u30b9\u64cd\u4f5c\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u8868\u793a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"},  
      {"OperationOptionsPanel.ShowReturnType.text", 
       "\u64cd\u4f5c\u306e\u623b\u308a\u30bf\u30a4\u30d7\u306e\u8868\u793a"},  
      {"OperationOptionsPanel.ShowReturnType.mnemonic", 
       "R"},  
      {"OperationOptionsPanel.ShowStatic.text", 
       "static\u64cd\u4f5c\u306e\u8868\u793a"},  
      {"OperationOptionsPanel.ShowStatic.mnemonic", 
       "S"},  
      {"OperationOptionsPanel.ShowParametersLabel.text", 
       "\u30d1\u30e9\u30e1\u30fc\u30bf\u30fb\u30d7\u30ea\u30d5\u30a1\u30ec\u30f3\u30b9\u306e\u8868\u793a:"},  
      {"OperationOptionsPanel.ShowParametersLabel.mnemonic", 
       "P"},  
      {"OperationOptionsPanel.FilterByVisbilityLabel.text", 
       "\u53ef\u8996\u6027\u306b\u3088\u308b\u64cd\u4f5c\u306e\u30d5\u30a3\u30eb\u30bf:"},  
      {"OperationOptionsPanel.FilterByVisbilityLabel.mnemonic", 
       "O"},  
      {"OperationOptionsPanel.FilterByTextLabel.text", 
       "\u5bfe\u8c61\u5916\u306e\u64cd\u4f5c\u30d5\u30a3\u30eb\u30bf:"},  
      {"OperationOptionsPanel.FilterByTextLabel.mnemonic", 
       "E"},  
      {"AssociationOptionsPanel.HintText.text", 
       "\u30a2\u30bd\u30b7\u30a8\u30fc\u30b7\u30e7\u30f3\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u8868\u793a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"},  
      {"AssociationOptionsPanel.ShowAssociationName.text", 
       "\u540d\u524d\u306e\u8868\u793a"},  
      {"AssociationOptionsPanel.ShowAssociationName.mnemonic", 
       "A"},  
      {"ShowRoleNames.text", 
       "\u7d42\u4e86\u540d\u306e\u8868\u793a"},  
      {"ShowRoleNames.mnemonic", 
       "R"},  
      {"ShowCardinality.text", 
       "\u591a\u91cd\u5ea6\u306e\u8868\u793a"},  
      {"ShowCardinality.mnemonic", 
       "C"},
      {"WebServiceOptionsPanel.HintText.text", 
       "Web\u30b5\u30fc\u30d3\u30b9\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u8868\u793a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"},
      {"DependencyOptionsPanel.HintText.text", 
       "\u4f9d\u5b58\u6027\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u8868\u793a\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"},
      {"DependencyOptionsPanel.ShowDependencyName.text",
       "\u4f9d\u5b58\u6027\u306e\u540d\u524d\u306e\u8868\u793a"},
      {"DependencyOptionsPanel.ShowDependencyName.mnemonic", 
       "N"},
      
      // END Localize This
  // BEGIN Localize This
      
   
      {"PrefShowStereotype.displayname",
      "@>ShowStereotype.text"
      },

      // ----------------- Attribute preference panel
      {"PrefGroupAttributes",
      "\u5c5e\u6027"},
      {"PrefShowAttributes.displayname",
      "@>ShowAttributes.text"
      },
      {"PrefAttributeFilterVisibility.displayname",
      "@>AttributeOptionsPanel.FilterByVisbilityLabel.text"
      },
      {"PrefAttributeSortAlpha.displayname",
      "@>SortAlpha.text"
      },
      {"PrefAttributeShowStatic.displayname",
      "@>AttributeOptionsPanel.ShowStaticAttributes.text"
      },
      {"PrefAttributeFilterName.displayname",
      "@>AttributeOptionsPanel.FilterByTextLabel.text"
      },
      {"PrefAttributeShowType.displayname",
      "@>AttributeOptionsPanel.ShowAttributeType.text"
      },
      {"PrefAttributeShowVisibility.displayname",
      "@>ShowVisibility.text"
      },

      // ----------------- Operation preference panel
      {"PrefGroupOperations",
      "\u64cd\u4f5c"},
      {"PrefShowOperations.displayname",
      "@>ShowOperations.text"
      },
      {"PrefOperationFilterVisibility.displayname",
      "@>OperationOptionsPanel.FilterByVisbilityLabel.text"
      },
      {"PrefOperationSortAlpha.displayname",
      "@>SortAlpha.text"
      },
      {"PrefOperationShowStatic.displayname",
      "@>OperationOptionsPanel.ShowStatic.text"
      },
      {"PrefOperationFilterName.displayname",
      "@>OperationOptionsPanel.FilterByTextLabel.text"
      },
      {"PrefOperationShowReturnType.displayname",
      "@>OperationOptionsPanel.ShowReturnType.text"
      },
      {"PrefOperationShowVisibility.displayname",
      "@>ShowVisibility.text"
      },
      {"PrefOperationShowParameters.displayname",
      "@>OperationOptionsPanel.ShowParametersLabel.text"
      },

      // ----------------- Other preference panel
      {"PrefShowOther.displayname",
      "@>ClassifierOptionsPanel.ShowInnerClasses.text"
      },
      {"PrefShowDependencyName.displayname",
      "\u540d\u524d\u306e\u8868\u793a"},  
      {"PrefShowAssociationName.displayname",
      "\u540d\u524d\u306e\u8868\u793a"},  
      {"PrefShowAssociationStereotype.displayname",
      "\u30b9\u30c6\u30ec\u30aa\u30bf\u30a4\u30d7\u306e\u8868\u793a"},  
      {"PrefShowAssociationRoleNames.displayname",
      "\u7d42\u4e86\u540d\u306e\u8868\u793a"},  
      {"PrefShowAssociationCardinality.displayname",
      "\u591a\u91cd\u5ea6\u306e\u8868\u793a"},  
    // END Localize This
  };

  /**
   * Each constant from here down holds the exact key of one row in contents, in the same order as
   * the table. If a constant and its row drift apart, getString with the constant finds nothing
   * here and, absent a parent entry, throws MissingResourceException.
   */
  public static final String SHOWSTEREOTYPE_TEXT = "ShowStereotype.text";
  /**
   * Mnemonic keys share the prefix of a .text key and store a one-character String such as "S",
   * not a char. Code that needs a char must take it out of the String.
   */
  public static final String SHOWSTEREOTYPE_MNEMONIC = "ShowStereotype.mnemonic";
  public static final String SHOWOPERATIONS_TEXT = "ShowOperations.text";
  public static final String SHOWOPERATIONS_MNEMONIC = "ShowOperations.mnemonic";
  public static final String SHOWATTRIBUTES_TEXT = "ShowAttributes.text";
  public static final String SHOWATTRIBUTES_MNEMONIC = "ShowAttributes.mnemonic";
  /**
   * HintText keys stand alone: no row pairs them with a mnemonic, so no constant ends in
   * HINTTEXT_MNEMONIC.
   */
  public static final String CONSTRAINTOPTIONSPANEL_HINTTEXT_TEXT = "ConstraintOptionsPanel.HintText.text";
  public static final String CLASSIFIEROPTIONSPANEL_HINTTEXT_TEXT = "ClassifierOptionsPanel.HintText.text";
  public static final String SHOWPACKAGE_TEXT = "ShowPackage.text";
  public static final String SHOWPACKAGE_MNEMONIC = "ShowPackage.mnemonic";
  /**
   * The value of PrefShowOther.displayname is "@>" plus this key, so the inner-classes label is
   * also the text referenced for that preference.
   */
  public static final String CLASSIFIEROPTIONSPANEL_SHOWINNERCLASSES_TEXT = "ClassifierOptionsPanel.ShowInnerClasses.text";
  public static final String CLASSIFIEROPTIONSPANEL_SHOWINNERCLASSES_MNEMONIC = "ClassifierOptionsPanel.ShowInnerClasses.mnemonic";
  public static final String ATTRIBUTEOPTIONSPANEL_HINTTEXT_TEXT = "AttributeOptionsPanel.HintText.text";
  /**
   * Both PrefAttributeSortAlpha.displayname and PrefOperationSortAlpha.displayname reference this
   * one key after their "@>" prefix. The attribute and operation preference entries therefore
   * point at a single sort label.
   */
  public static final String SORTALPHA_TEXT = "SortAlpha.text";
  public static final String SORTALPHA_MNEMONIC = "SortAlpha.mnemonic";
  /**
   * ShowVisibility.text is likewise referenced twice, by PrefAttributeShowVisibility.displayname
   * and PrefOperationShowVisibility.displayname.
   */
  public static final String SHOWVISIBILITY_TEXT = "ShowVisibility.text";
  public static final String SHOWVISIBILITY_MNEMONIC = "ShowVisibility.mnemonic";
  public static final String ATTRIBUTEOPTIONSPANEL_SHOWATTRIBUTETYPE_TEXT = "AttributeOptionsPanel.ShowAttributeType.text";
  public static final String ATTRIBUTEOPTIONSPANEL_SHOWATTRIBUTETYPE_MNEMONIC = "AttributeOptionsPanel.ShowAttributeType.mnemonic";
  public static final String ATTRIBUTEOPTIONSPANEL_SHOWSTATICATTRIBUTES_TEXT = "AttributeOptionsPanel.ShowStaticAttributes.text";
  public static final String ATTRIBUTEOPTIONSPANEL_SHOWSTATICATTRIBUTES_MNEMONIC = "AttributeOptionsPanel.ShowStaticAttributes.mnemonic";
  /**
   * The key is spelled "FilterByVisbilityLabel", and this constant, the table row and the "@>"
   * value of PrefAttributeFilterVisibility.displayname all use that same spelling. Changing any
   * one of them alone breaks the match.
   */
  public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYVISBILITYLABEL_TEXT = "AttributeOptionsPanel.FilterByVisbilityLabel.text";
  public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYVISBILITYLABEL_MNEMONIC = "AttributeOptionsPanel.FilterByVisbilityLabel.mnemonic";
  public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYTEXTLABEL_TEXT = "AttributeOptionsPanel.FilterByTextLabel.text";
  public static final String ATTRIBUTEOPTIONSPANEL_FILTERBYTEXTLABEL_MNEMONIC = "AttributeOptionsPanel.FilterByTextLabel.mnemonic";
  /**
   * The operation-panel keys follow the attribute-panel pattern of hint, visibility filter and
   * text filter. ShowReturnType, ShowStatic and ShowParametersLabel take the place of
   * ShowAttributeType and ShowStaticAttributes.
   */
  public static final String OPERATIONOPTIONSPANEL_HINTTEXT_TEXT = "OperationOptionsPanel.HintText.text";
  public static final String OPERATIONOPTIONSPANEL_SHOWRETURNTYPE_TEXT = "OperationOptionsPanel.ShowReturnType.text";
  public static final String OPERATIONOPTIONSPANEL_SHOWRETURNTYPE_MNEMONIC = "OperationOptionsPanel.ShowReturnType.mnemonic";
  public static final String OPERATIONOPTIONSPANEL_SHOWSTATIC_TEXT = "OperationOptionsPanel.ShowStatic.text";
  public static final String OPERATIONOPTIONSPANEL_SHOWSTATIC_MNEMONIC = "OperationOptionsPanel.ShowStatic.mnemonic";
  public static final String OPERATIONOPTIONSPANEL_SHOWPARAMETERSLABEL_TEXT = "OperationOptionsPanel.ShowParametersLabel.text";
  public static final String OPERATIONOPTIONSPANEL_SHOWPARAMETERSLABEL_MNEMONIC = "OperationOptionsPanel.ShowParametersLabel.mnemonic";
  /**
   * Same spelling rule as the attribute filter: PrefOperationFilterVisibility.displayname
   * references this key as "OperationOptionsPanel.FilterByVisbilityLabel.text".
   */
  public static final String OPERATIONOPTIONSPANEL_FILTERBYVISBILITYLABEL_TEXT = "OperationOptionsPanel.FilterByVisbilityLabel.text";
  public static final String OPERATIONOPTIONSPANEL_FILTERBYVISBILITYLABEL_MNEMONIC = "OperationOptionsPanel.FilterByVisbilityLabel.mnemonic";
  public static final String OPERATIONOPTIONSPANEL_FILTERBYTEXTLABEL_TEXT = "OperationOptionsPanel.FilterByTextLabel.text";
  public static final String OPERATIONOPTIONSPANEL_FILTERBYTEXTLABEL_MNEMONIC = "OperationOptionsPanel.FilterByTextLabel.mnemonic";
  public static final String ASSOCIATIONOPTIONSPANEL_HINTTEXT_TEXT = "AssociationOptionsPanel.HintText.text";
  /**
   * The value of this key is the same escaped string that PrefShowDependencyName.displayname and
   * PrefShowAssociationName.displayname repeat literally instead of using "@>". Editing the escape
   * here leaves those two rows unchanged.
   */
  public static final String ASSOCIATIONOPTIONSPANEL_SHOWASSOCIATIONNAME_TEXT = "AssociationOptionsPanel.ShowAssociationName.text";
  public static final String ASSOCIATIONOPTIONSPANEL_SHOWASSOCIATIONNAME_MNEMONIC = "AssociationOptionsPanel.ShowAssociationName.mnemonic";
  /**
   * The ShowRoleNames.text and ShowCardinality.text values are also repeated literally by
   * PrefShowAssociationRoleNames.displayname and PrefShowAssociationCardinality.displayname, not
   * referenced through "@>".
   */
  public static final String SHOWROLENAMES_TEXT = "ShowRoleNames.text";
  public static final String SHOWROLENAMES_MNEMONIC = "ShowRoleNames.mnemonic";
  public static final String SHOWCARDINALITY_TEXT = "ShowCardinality.text";
  public static final String SHOWCARDINALITY_MNEMONIC = "ShowCardinality.mnemonic";
  /**
   * Only a hint row exists for the web-service panel. It has no option or mnemonic keys in this
   * table.
   */
  public static final String WEBSERVICEOPTIONSPANEL_HINTTEXT_TEXT = "WebServiceOptionsPanel.HintText.text";
  /**
   * The dependency panel has a hint and a name option. Its name text is a different escaped string
   * from the one PrefShowDependencyName.displayname carries.
   */
  public static final String DEPENDENCYOPTIONSPANEL_HINTTEXT_TEXT = "DependencyOptionsPanel.HintText.text";
  public static final String DEPENDENCYOPTIONSPANEL_SHOWDEPENDENCYNAME_TEXT = "DependencyOptionsPanel.ShowDependencyName.text";
  public static final String DEPENDENCYOPTIONSPANEL_SHOWDEPENDENCYNAME_MNEMONIC = "DependencyOptionsPanel.ShowDependencyName.mnemonic";
  /**
   * From here on the constants name preference entries. Their values are "@>" references except
   * for the two group keys and the five rows for dependency name and association name, stereotype,
   * role names and cardinality, which hold escaped text directly.
   */
  public static final String PREFSHOWSTEREOTYPE_DISPLAYNAME = "PrefShowStereotype.displayname";
  /**
   * Group keys have no ".displayname" suffix. Their value is the group heading text itself rather
   * than a reference.
   */
  public static final String PREFGROUPATTRIBUTES = "PrefGroupAttributes";
  /**
   * Each attribute preference display name below references an AttributeOptionsPanel key or a
   * shared Show/Sort key defined earlier in the table.
   */
  public static final String PREFSHOWATTRIBUTES_DISPLAYNAME = "PrefShowAttributes.displayname";
  public static final String PREFATTRIBUTEFILTERVISIBILITY_DISPLAYNAME = "PrefAttributeFilterVisibility.displayname";
  public static final String PREFATTRIBUTESORTALPHA_DISPLAYNAME = "PrefAttributeSortAlpha.displayname";
  public static final String PREFATTRIBUTESHOWSTATIC_DISPLAYNAME = "PrefAttributeShowStatic.displayname";
  public static final String PREFATTRIBUTEFILTERNAME_DISPLAYNAME = "PrefAttributeFilterName.displayname";
  public static final String PREFATTRIBUTESHOWTYPE_DISPLAYNAME = "PrefAttributeShowType.displayname";
  public static final String PREFATTRIBUTESHOWVISIBILITY_DISPLAYNAME = "PrefAttributeShowVisibility.displayname";
  /**
   * Operations group heading key, the counterpart of PREFGROUPATTRIBUTES for the operation entries
   * that follow.
   */
  public static final String PREFGROUPOPERATIONS = "PrefGroupOperations";
  public static final String PREFSHOWOPERATIONS_DISPLAYNAME = "PrefShowOperations.displayname";
  public static final String PREFOPERATIONFILTERVISIBILITY_DISPLAYNAME = "PrefOperationFilterVisibility.displayname";
  public static final String PREFOPERATIONSORTALPHA_DISPLAYNAME = "PrefOperationSortAlpha.displayname";
  public static final String PREFOPERATIONSHOWSTATIC_DISPLAYNAME = "PrefOperationShowStatic.displayname";
  public static final String PREFOPERATIONFILTERNAME_DISPLAYNAME = "PrefOperationFilterName.displayname";
  public static final String PREFOPERATIONSHOWRETURNTYPE_DISPLAYNAME = "PrefOperationShowReturnType.displayname";
  public static final String PREFOPERATIONSHOWVISIBILITY_DISPLAYNAME = "PrefOperationShowVisibility.displayname";
  /**
   * This display name references OperationOptionsPanel.ShowParametersLabel.text, a label whose
   * stored text ends with a colon, unlike the checkbox-style labels.
   */
  public static final String PREFOPERATIONSHOWPARAMETERS_DISPLAYNAME = "PrefOperationShowParameters.displayname";
  /**
   * The reference target is ClassifierOptionsPanel.ShowInnerClasses.text, so this preference
   * shares the inner-classes label.
   */
  public static final String PREFSHOWOTHER_DISPLAYNAME = "PrefShowOther.displayname";
  /**
   * Its value carries the same escaped string as AssociationOptionsPanel.ShowAssociationName.text
   * and PrefShowAssociationName.displayname, written out in full.
   */
  public static final String PREFSHOWDEPENDENCYNAME_DISPLAYNAME = "PrefShowDependencyName.displayname";
  public static final String PREFSHOWASSOCIATIONNAME_DISPLAYNAME = "PrefShowAssociationName.displayname";
  /**
   * Its value repeats the escaped string of ShowStereotype.text literally, while
   * PrefShowStereotype.displayname reaches that text through "@>ShowStereotype.text".
   */
  public static final String PREFSHOWASSOCIATIONSTEREOTYPE_DISPLAYNAME = "PrefShowAssociationStereotype.displayname";
  public static final String PREFSHOWASSOCIATIONROLENAMES_DISPLAYNAME = "PrefShowAssociationRoleNames.displayname";
  /**
   * Table and constants each hold 71 keys. Adding a row means adding its constant too, so the
   * one-to-one pairing in table order stays intact.
   */
  public static final String PREFSHOWASSOCIATIONCARDINALITY_DISPLAYNAME = "PrefShowAssociationCardinality.displayname";

}
