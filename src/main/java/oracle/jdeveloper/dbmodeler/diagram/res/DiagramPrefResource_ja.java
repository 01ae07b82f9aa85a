/*
 * Supplies the display strings for the database diagram preference panels and the preference
 * display names, as a ListResourceBundle. By ResourceBundle naming rules, the _ja suffix makes
 * getBundle choose this class for Japanese-language locales under the base name
 * oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource. The static contents array holds the
 * key/value rows that ListResourceBundle serves through getString and getObject. The public String
 * constants below it repeat each key, so code can look a string up without writing the key
 * literal. The array and the constants must stay in step: both hold 105 keys, in the same order.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

/**
 * Only getContents has to be supplied. ListResourceBundle answers getString, getObject and key
 * enumeration from the rows that getContents returns.
 */
public class DiagramPrefResource_ja extends ListResourceBundle {
  /**
   * ResourceBundle.getBundle creates bundle classes by reflection, so this class needs a public
   * no-argument constructor. Removing it or making it non-public would stop the class from being
   * found as the _ja bundle.
   */
  public DiagramPrefResource_ja() {
    super();
  }
  
  /**
   * Returns the shared static array itself, not a copy, so every call sees the same 105 rows.
   * ListResourceBundle reads these pairs to resolve lookups. A key missing from here and from any
   * parent bundle makes getString throw MissingResourceException.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  static final Object[][] contents =  {
    {"ColumnOptionsPanel.HintText.text", "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u306E\u5217\u30B3\u30F3\u30D1\u30FC\u30C8\u30E1\u30F3\u30C8\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"ColumnOptionsPanel.FilterByTextLabel.text", "\u5BFE\u8C61\u5916\u306E\u5217\u30D5\u30A3\u30EB\u30BF:"},
    {"ColumnOptionsPanel.FilterByTextLabel.mnemonic", "E"},
    {"ColumnOptionsPanel.ShowColumnType.text", "\u5217\u306E\u30C7\u30FC\u30BF\u578B\u306E\u8868\u793A"},
    {"ColumnOptionsPanel.ShowColumnType.mnemonic", "D"},
    {"ConstraintOptionsPanel.HintText.text", "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u306E\u5236\u7D04\u30B3\u30F3\u30D1\u30FC\u30C8\u30E1\u30F3\u30C8\u5185\u306E\u4E3B\u30AD\u30FC\u3001\u4E00\u610F\u30AD\u30FC\u3001\u5916\u90E8\u30AD\u30FC\u304A\u3088\u3073CHECK\u5236\u7D04\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"ConstraintOptionsPanel.ShowPrimaryKey.text", "\u4E3B\u30AD\u30FC\u306E\u8868\u793A"},
    {"ConstraintOptionsPanel.ShowPrimaryKey.mnemonic", "P"},
    {"ConstraintOptionsPanel.ShowUniqueKeys.text", "\u4E00\u610F\u30AD\u30FC\u306E\u8868\u793A"},
    {"ConstraintOptionsPanel.ShowUniqueKeys.mnemonic", "U"},
    {"ConstraintOptionsPanel.ShowForeignKeys.text", "\u5916\u90E8\u30AD\u30FC\u306E\u8868\u793A"},
    {"ConstraintOptionsPanel.ShowForeignKeys.mnemonic", "F"},
    {"ConstraintOptionsPanel.ShowCheckConstraints.text", "CHECK\u5236\u7D04\u306E\u8868\u793A"},
    {"ConstraintOptionsPanel.ShowCheckConstraints.mnemonic", "C"},
    {"ConstraintOptionsPanel.ShowUniqueConstraintDefinition.text", "\u4E3B\u30AD\u30FC\u3068\u4E00\u610F\u30AD\u30FC\u306E\u5217\u306E\u8868\u793A"},
    {"ConstraintOptionsPanel.ShowUniqueConstraintDefinition.mnemonic", "S"},
    {"ConstraintOptionsPanel.ShowForeignKeyDefinition.text", "\u5916\u90E8\u30AD\u30FC\u306E\u5217\u306E\u8868\u793A"},
    {"ConstraintOptionsPanel.ShowForeignKeyDefinition.mnemonic", "H"},
    {"ConstraintOptionsPanel.ShowCheckConstraintDefinition.text", "CHECK\u5236\u7D04\u306E\u72B6\u614B\u306E\u8868\u793A"},
    {"ConstraintOptionsPanel.ShowCheckConstraintDefinition.mnemonic", "O"},
    {"ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.text", "\u5BFE\u8C61\u5916\u306E\u4E3B\u30AD\u30FC\u3068\u4E00\u610F\u30AD\u30FC\u306E\u30D5\u30A3\u30EB\u30BF:"},
    {"ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.mnemonic", "E"},
    {"ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.text", "\u5BFE\u8C61\u5916\u306E\u5916\u90E8\u30AD\u30FC\u30FB\u30D5\u30A3\u30EB\u30BF:"},
    {"ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.mnemonic", "X"},
    {"ConstraintOptionsPanel.CheckConstraintFilterByTextLabel.text", "\u5BFE\u8C61\u5916\u306ECHECK\u5236\u7D04\u30D5\u30A3\u30EB\u30BF:"},
    {"ConstraintOptionsPanel.CheckConstraintFilterByTextLabel.mnemonic", "L"},
    {"ForeignKeyOptionsPanel.HintText.text", "\u5916\u90E8\u30AD\u30FC\u95A2\u4FC2\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"ForeignKeyOptionsPanel.ShowForeignKeyName.text", "\u5916\u90E8\u30AD\u30FC\u540D\u306E\u8868\u793A"},
    {"ForeignKeyOptionsPanel.ShowForeignKeyName.mnemonic", "K"},
    {"RelationDependencyOptionsPanel.HintText.text", "\u30D3\u30E5\u30FC\u3068\u305D\u306E\u30D9\u30FC\u30B9\u30FB\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u9593\u306E\u4F9D\u5B58\u95A2\u4FC2\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"RelationDependencyOptionsPanel.ShowDependencyName.text", "\u4F9D\u5B58\u6027\u306E\u540D\u524D\u306E\u8868\u793A"},
    {"RelationDependencyOptionsPanel.ShowDependencyName.mnemonic", "D"},
    {"RelationUsageOptionsPanel.HintText.text", "\u30D3\u30E5\u30FC\u306E\u30D9\u30FC\u30B9\u30FB\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"RelationUsageOptionsPanel.ShowColumns.text", "\u5217\u306E\u8868\u793A"},
    {"RelationUsageOptionsPanel.ShowColumns.mnemonic", "C"},
    {"TableOptionsPanel.HintText.text", "\u8868\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"TableOptionsPanel.ShowSchema.text", "\u30B9\u30AD\u30FC\u30DE\u306E\u8868\u793A"},
    {"TableOptionsPanel.ShowSchema.mnemonic", "H"},
    {"TableOptionsPanel.ShowColumns.text", "\u5217\u306E\u8868\u793A"},
    {"TableOptionsPanel.ShowColumns.mnemonic", "C"},
    {"TableOptionsPanel.ShowConstraints.text", "\u5236\u7D04\u306E\u8868\u793A"},
    {"TableOptionsPanel.ShowConstraints.mnemonic", "T"},
    {"SequenceOptionsPanel.HintText.text", "\u30B7\u30FC\u30B1\u30F3\u30B9\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"SequenceOptionsPanel.ShowSchema.text", "\u30B9\u30AD\u30FC\u30DE\u306E\u8868\u793A"},
    {"SequenceOptionsPanel.ShowSchema.mnemonic", "H"},
    {"SequenceOptionsPanel.ShowIncrement.text", "\u5897\u5206\u30D7\u30ED\u30D1\u30C6\u30A3\u306E\u8868\u793A"},
    {"SequenceOptionsPanel.ShowIncrement.mnemonic", "I"},
    {"SequenceOptionsPanel.ShowStartWith.text", "\u958B\u59CB\u5024\u30D7\u30ED\u30D1\u30C6\u30A3\u306E\u8868\u793A"},
    {"SequenceOptionsPanel.ShowStartWith.mnemonic", "W"},
    {"SequenceOptionsPanel.ShowMinValue.text", "\u6700\u5C0F\u5024\u30D7\u30ED\u30D1\u30C6\u30A3\u306E\u8868\u793A"},
    {"SequenceOptionsPanel.ShowMinValue.mnemonic", "M"},
    {"SequenceOptionsPanel.ShowMaxValue.text", "\u6700\u5927\u5024\u30D7\u30ED\u30D1\u30C6\u30A3\u306E\u8868\u793A"},
    {"SequenceOptionsPanel.ShowMaxValue.mnemonic", "X"},
    {"SynonymOptionsPanel.HintText.text", "\u30B7\u30CE\u30CB\u30E0\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"SynonymOptionsPanel.ShowBaseObjects.text", "\u30D9\u30FC\u30B9\u30FB\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u8868\u793A"},
    {"SynonymOptionsPanel.ShowBaseObjects.mnemonic", "B"},
    {"SynonymOptionsPanel.ShowSchema.text", "\u30B9\u30AD\u30FC\u30DE\u306E\u8868\u793A"},
    {"SynonymOptionsPanel.ShowSchema.mnemonic", "H"},
    {"ViewColumnOptionsPanel.HintText.text", "\u30D3\u30E5\u30FC\u5217\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"ViewColumnOptionsPanel.ShowViewColumnExpression.text", "\u5217\u306ESQL\u5F0F\u306E\u8868\u793A"},
    {"ViewColumnOptionsPanel.ShowViewColumnExpression.mnemonic", "S"},
    {"ViewOptionsPanel.HintText.text", "\u30D3\u30E5\u30FC\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"ViewOptionsPanel.ShowSchema.text", "\u30B9\u30AD\u30FC\u30DE\u306E\u8868\u793A"},
    {"ViewOptionsPanel.ShowSchema.mnemonic", "H"},
    {"ViewOptionsPanel.ShowColumns.text", "\u5217\u306E\u8868\u793A"},
    {"ViewOptionsPanel.ShowColumns.mnemonic", "C"},
    {"ViewOptionsPanel.ShowRelationUsages.text", "\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u4F7F\u7528\u65B9\u6CD5\u306E\u8868\u793A(\u6A19\u6E96\u30E2\u30FC\u30C9\u306E\u307F)"},
    {"ViewOptionsPanel.ShowRelationUsages.mnemonic", "R"},
    {"ViewOptionsPanel.ShowDependencies.text", "\u30D9\u30FC\u30B9\u30FB\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u306E\u4F9D\u5B58\u6027\u306E\u8868\u793A"},
    {"ViewOptionsPanel.ShowDependencies.mnemonic", "D"},
    {"WhereJoinOptionsPanel.HintText.text", "\u30D3\u30E5\u30FC\u306EWHERE\u53E5\u7D50\u5408\u306E\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u8868\u793A\u30D7\u30ED\u30D1\u30C6\u30A3\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002"},
    {"WhereJoinOptionsPanel.ShowForeignKeyName.text", "\u30D9\u30FC\u30B9\u5916\u90E8\u30AD\u30FC\u306E\u540D\u524D\u306E\u8868\u793A"},
    {"WhereJoinOptionsPanel.ShowForeignKeyName.mnemonic", "F"},
    {"PrefColumnsGroup", "\u5217"},
    {"PrefConstraintsGroup", "\u5236\u7D04"},
    {"PrefViewColumnsGroup", "\u30D3\u30E5\u30FC\u5217"},
    {"PrefSequencePropertiesGroup", "\u30B7\u30FC\u30B1\u30F3\u30B9\u30FB\u30D7\u30ED\u30D1\u30C6\u30A3"},
    {"PrefShowStereotype.displayname", "\u30B9\u30C6\u30EC\u30AA\u30BF\u30A4\u30D7\u306E\u8868\u793A"},
    {"PrefShowSchema.displayname", "\u30B9\u30AD\u30FC\u30DE\u306E\u8868\u793A"},
    {"PrefShowFKName.displayname", "\u540D\u524D\u306E\u8868\u793A"},
    {"PrefShowRoleNames.displayname", "\u30ED\u30FC\u30EB\u540D\u306E\u8868\u793A"},
    {"PrefShowCardinality.displayname", "\u30AB\u30FC\u30C7\u30A3\u30CA\u30EA\u30C6\u30A3\u306E\u8868\u793A"},
    {"PrefShowBaseFKName.displayname", "\u30D9\u30FC\u30B9\u5916\u90E8\u30AD\u30FC\u540D\u306E\u8868\u793A"},
    {"PrefShowConstraints.displayname", "\u5236\u7D04\u306E\u8868\u793A"},
    {"PrefShowColumnDatatype.displayname", "\u5217\u306E\u30C7\u30FC\u30BF\u578B\u306E\u8868\u793A"},
    {"PrefExcludeColumnsFilter.displayname", "\u5BFE\u8C61\u5916\u306E\u5217\u30D5\u30A3\u30EB\u30BF"},
    {"PrefShowColumns.displayname", "\u5217\u306E\u8868\u793A"},
    {"PrefShowPrimaryKey.displayname", "\u4E3B\u30AD\u30FC\u306E\u8868\u793A"},
    {"PrefShowUniqueKeys.displayname", "\u4E00\u610F\u30AD\u30FC\u306E\u8868\u793A"},
    {"PrefShowForeignKeys.displayname", "\u5916\u90E8\u30AD\u30FC\u306E\u8868\u793A"},
    {"PrefShowCheckConstraints.displayname", "CHECK\u5236\u7D04\u306E\u8868\u793A"},
    {"PrefShowPKUKColumns.displayname", "\u4E3B\u30AD\u30FC\u3068\u4E00\u610F\u30AD\u30FC\u306E\u5217\u306E\u8868\u793A"},
    {"PrefShowFKColumns.displayname", "\u5916\u90E8\u30AD\u30FC\u306E\u5217\u306E\u8868\u793A"},
    {"PrefShowCheckCondition.displayname", "CHECK\u5236\u7D04\u306E\u72B6\u614B\u306E\u8868\u793A"},
    {"PrefPKUKFilter.displayname", "\u5BFE\u8C61\u5916\u306E\u4E3B\u30AD\u30FC\u3068\u4E00\u610F\u30AD\u30FC\u306E\u30D5\u30A3\u30EB\u30BF"},
    {"PrefFKFilter.displayname", "\u5BFE\u8C61\u5916\u306E\u5916\u90E8\u30AD\u30FC\u306E\u30D5\u30A3\u30EB\u30BF"},
    {"PrefCheckFilter.displayname", "\u5BFE\u8C61\u5916\u306ECHECK\u5236\u7D04\u30D5\u30A3\u30EB\u30BF"},
    {"PrefShowIncrement.displayname", "\u5897\u5206\u306E\u8868\u793A"},
    {"PrefShowStartWith.displayname", "\u958B\u59CB\u5024\u306E\u8868\u793A"},
    {"PrefShowMinValue.displayname", "\u6700\u5C0F\u5024\u306E\u8868\u793A"},
    {"PrefShowMaxValue.displayname", "\u6700\u5927\u5024\u306E\u8868\u793A"},
    {"PrefShowRelationUsages.displayname", "\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u4F7F\u7528\u65B9\u6CD5\u306E\u8868\u793A"},
    {"PrefShowDependenciesOnBaseRelations.displayname", "\u30D9\u30FC\u30B9\u30FB\u30EA\u30EC\u30FC\u30B7\u30E7\u30F3\u306E\u4F9D\u5B58\u6027\u306E\u8868\u793A"},
    {"PrefShowSQLExpression.displayname", "\u30D3\u30E5\u30FC\u5217\u306ESQL\u5F0F\u306E\u8868\u793A"},
    {"PrefFilterViewColumnName.displayname", "\u5BFE\u8C61\u5916\u306E\u30D3\u30E5\u30FC\u5217\u30D5\u30A3\u30EB\u30BF"}
    };

  /**
   * Each constant below is an exact copy of one key literal in contents, in the same row order.
   * The rows use literals rather than these constants, so renaming a key means editing both the
   * row and its constant; otherwise lookups through the constant fail with
   * MissingResourceException.
   */
  public static final String COLUMNOPTIONSPANEL_HINTTEXT_TEXT = "ColumnOptionsPanel.HintText.text"; // Hint explaining diagram column component properties
  public static final String COLUMNOPTIONSPANEL_FILTERBYTEXTLABEL_TEXT = "ColumnOptionsPanel.FilterByTextLabel.text"; // Exclude columns filter label
  /**
   * Keys ending in .mnemonic map to a single letter: here "E". The same letter is also used by
   * ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.mnemonic, which has a different panel
   * prefix.
   */
  public static final String COLUMNOPTIONSPANEL_FILTERBYTEXTLABEL_MNEMONIC = "ColumnOptionsPanel.FilterByTextLabel.mnemonic";
  public static final String COLUMNOPTIONSPANEL_SHOWCOLUMNTYPE_TEXT = "ColumnOptionsPanel.ShowColumnType.text"; // Show column datatype checkbox
  /**
   * Mnemonic letter "D" for the column datatype option.
   * RelationDependencyOptionsPanel.ShowDependencyName and ViewOptionsPanel.ShowDependencies also
   * map to "D", under their own prefixes.
   */
  public static final String COLUMNOPTIONSPANEL_SHOWCOLUMNTYPE_MNEMONIC = "ColumnOptionsPanel.ShowColumnType.mnemonic";
  public static final String CONSTRAINTOPTIONSPANEL_HINTTEXT_TEXT = "ConstraintOptionsPanel.HintText.text"; // Hint explaining constraint component properties
  public static final String CONSTRAINTOPTIONSPANEL_SHOWPRIMARYKEY_TEXT = "ConstraintOptionsPanel.ShowPrimaryKey.text"; // Show primarykey checkbox
  /**
   * Mnemonic "P". The ten ConstraintOptionsPanel mnemonics are P, U, F, C, S, H, O, E, X and L, so
   * no letter repeats within that prefix. Keep it that way when adding a constraint option.
   */
  public static final String CONSTRAINTOPTIONSPANEL_SHOWPRIMARYKEY_MNEMONIC = "ConstraintOptionsPanel.ShowPrimaryKey.mnemonic";
  public static final String CONSTRAINTOPTIONSPANEL_SHOWUNIQUEKEYS_TEXT = "ConstraintOptionsPanel.ShowUniqueKeys.text"; // Show unique constraints checkbox
  public static final String CONSTRAINTOPTIONSPANEL_SHOWUNIQUEKEYS_MNEMONIC = "ConstraintOptionsPanel.ShowUniqueKeys.mnemonic";
  public static final String CONSTRAINTOPTIONSPANEL_SHOWFOREIGNKEYS_TEXT = "ConstraintOptionsPanel.ShowForeignKeys.text"; // Show foreign keys checkbox
  public static final String CONSTRAINTOPTIONSPANEL_SHOWFOREIGNKEYS_MNEMONIC = "ConstraintOptionsPanel.ShowForeignKeys.mnemonic";
  public static final String CONSTRAINTOPTIONSPANEL_SHOWCHECKCONSTRAINTS_TEXT = "ConstraintOptionsPanel.ShowCheckConstraints.text"; // Show check constraints checkbox
  public static final String CONSTRAINTOPTIONSPANEL_SHOWCHECKCONSTRAINTS_MNEMONIC = "ConstraintOptionsPanel.ShowCheckConstraints.mnemonic";
  /**
   * The value for this key is the same escape sequence as the PrefShowPKUKColumns.displayname
   * value. The two keys are still separate rows, so editing one does not change the other.
   */
  public static final String CONSTRAINTOPTIONSPANEL_SHOWUNIQUECONSTRAINTDEFINITION_TEXT = "ConstraintOptionsPanel.ShowUniqueConstraintDefinition.text"; // Show unique constraint column names
  public static final String CONSTRAINTOPTIONSPANEL_SHOWUNIQUECONSTRAINTDEFINITION_MNEMONIC = "ConstraintOptionsPanel.ShowUniqueConstraintDefinition.mnemonic";
  public static final String CONSTRAINTOPTIONSPANEL_SHOWFOREIGNKEYDEFINITION_TEXT = "ConstraintOptionsPanel.ShowForeignKeyDefinition.text"; // Show foreign key column names
  public static final String CONSTRAINTOPTIONSPANEL_SHOWFOREIGNKEYDEFINITION_MNEMONIC = "ConstraintOptionsPanel.ShowForeignKeyDefinition.mnemonic";
  public static final String CONSTRAINTOPTIONSPANEL_SHOWCHECKCONSTRAINTDEFINITION_TEXT = "ConstraintOptionsPanel.ShowCheckConstraintDefinition.text"; // Show check constraint's condition
  /**
   * Mnemonic "O" for the check-condition option. Within the ConstraintOptionsPanel prefix, "C" is
   * already taken by ShowCheckConstraints.
   */
  public static final String CONSTRAINTOPTIONSPANEL_SHOWCHECKCONSTRAINTDEFINITION_MNEMONIC = "ConstraintOptionsPanel.ShowCheckConstraintDefinition.mnemonic";
  public static final String CONSTRAINTOPTIONSPANEL_UNIQUECONSTRAINTFILTERBYTEXTLABEL_TEXT = "ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.text"; // Exclude PK/UK label
  /**
   * Among the three constraint filter labels the mnemonics are E, X and L. None of these letters
   * repeats any show-option mnemonic of the same prefix.
   */
  public static final String CONSTRAINTOPTIONSPANEL_UNIQUECONSTRAINTFILTERBYTEXTLABEL_MNEMONIC = "ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.mnemonic";
  public static final String CONSTRAINTOPTIONSPANEL_FOREIGNKEYFILTERBYTEXTLABEL_TEXT = "ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.text"; // Exclude foreign keys label
  public static final String CONSTRAINTOPTIONSPANEL_FOREIGNKEYFILTERBYTEXTLABEL_MNEMONIC = "ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.mnemonic";
  public static final String CONSTRAINTOPTIONSPANEL_CHECKCONSTRAINTFILTERBYTEXTLABEL_TEXT = "ConstraintOptionsPanel.CheckConstraintFilterByTextLabel.text"; // Exclude check constraints label
  /**
   * The three constraint filter label texts end with a colon, the same as
   * ColumnOptionsPanel.FilterByTextLabel. The matching Pref...Filter display names below do not
   * end with one.
   */
  public static final String CONSTRAINTOPTIONSPANEL_CHECKCONSTRAINTFILTERBYTEXTLABEL_MNEMONIC = "ConstraintOptionsPanel.CheckConstraintFilterByTextLabel.mnemonic";
  public static final String FOREIGNKEYOPTIONSPANEL_HINTTEXT_TEXT = "ForeignKeyOptionsPanel.HintText.text"; // Hint explaining foreign key relation properties
  public static final String FOREIGNKEYOPTIONSPANEL_SHOWFOREIGNKEYNAME_TEXT = "ForeignKeyOptionsPanel.ShowForeignKeyName.text"; // Show foreign key name checkbox
  /**
   * Mnemonic "K"; the foreign key options group has only this one show option.
   */
  public static final String FOREIGNKEYOPTIONSPANEL_SHOWFOREIGNKEYNAME_MNEMONIC = "ForeignKeyOptionsPanel.ShowForeignKeyName.mnemonic";
  public static final String RELATIONDEPENDENCYOPTIONSPANEL_HINTTEXT_TEXT = "RelationDependencyOptionsPanel.HintText.text"; // Hint explaining view-to-base relation dependency properties
  public static final String RELATIONDEPENDENCYOPTIONSPANEL_SHOWDEPENDENCYNAME_TEXT = "RelationDependencyOptionsPanel.ShowDependencyName.text"; // Show dependency name checkbox
  /**
   * RelationDependencyOptionsPanel has one option, and this key maps to "D".
   */
  public static final String RELATIONDEPENDENCYOPTIONSPANEL_SHOWDEPENDENCYNAME_MNEMONIC = "RelationDependencyOptionsPanel.ShowDependencyName.mnemonic";
  public static final String RELATIONUSAGEOPTIONSPANEL_HINTTEXT_TEXT = "RelationUsageOptionsPanel.HintText.text"; // Hint explaining view-to-base relation usage properties
  public static final String RELATIONUSAGEOPTIONSPANEL_SHOWCOLUMNS_TEXT = "RelationUsageOptionsPanel.ShowColumns.text"; // Show columns checkbox
  /**
   * Mnemonic "C" for showing columns. TableOptionsPanel.ShowColumns and
   * ViewOptionsPanel.ShowColumns map to "C" as well, each under its own prefix.
   */
  public static final String RELATIONUSAGEOPTIONSPANEL_SHOWCOLUMNS_MNEMONIC = "RelationUsageOptionsPanel.ShowColumns.mnemonic";
  public static final String TABLEOPTIONSPANEL_HINTTEXT_TEXT = "TableOptionsPanel.HintText.text"; // Hint explaining table diagram properties
  public static final String TABLEOPTIONSPANEL_SHOWSCHEMA_TEXT = "TableOptionsPanel.ShowSchema.text"; // Show schema checkbox
  /**
   * "H" is the ShowSchema mnemonic for each of the four prefixes that have one: Table, Sequence,
   * Synonym and View. The table options map to H, C and T, with no letter repeated.
   */
  public static final String TABLEOPTIONSPANEL_SHOWSCHEMA_MNEMONIC = "TableOptionsPanel.ShowSchema.mnemonic";
  public static final String TABLEOPTIONSPANEL_SHOWCOLUMNS_TEXT = "TableOptionsPanel.ShowColumns.text"; // Show columns checkbox
  public static final String TABLEOPTIONSPANEL_SHOWCOLUMNS_MNEMONIC = "TableOptionsPanel.ShowColumns.mnemonic";
  public static final String TABLEOPTIONSPANEL_SHOWCONSTRAINTS_TEXT = "TableOptionsPanel.ShowConstraints.text"; // Show constraints checkbox
  /**
   * Mnemonic "T" for showing constraints. "C" is already used by TableOptionsPanel.ShowColumns.
   */
  public static final String TABLEOPTIONSPANEL_SHOWCONSTRAINTS_MNEMONIC = "TableOptionsPanel.ShowConstraints.mnemonic";
  public static final String SEQUENCEOPTIONSPANEL_HINTTEXT_TEXT = "SequenceOptionsPanel.HintText.text"; // Hint explaining sequence diagram properties
  public static final String SEQUENCEOPTIONSPANEL_SHOWSCHEMA_TEXT = "SequenceOptionsPanel.ShowSchema.text"; // Show schema name checkbox
  /**
   * The SequenceOptionsPanel mnemonics are H, I, W, M and X, five distinct letters, with "H"
   * shared with the other ShowSchema keys.
   */
  public static final String SEQUENCEOPTIONSPANEL_SHOWSCHEMA_MNEMONIC = "SequenceOptionsPanel.ShowSchema.mnemonic";
  public static final String SEQUENCEOPTIONSPANEL_SHOWINCREMENT_TEXT = "SequenceOptionsPanel.ShowIncrement.text"; // Show increment
  public static final String SEQUENCEOPTIONSPANEL_SHOWINCREMENT_MNEMONIC = "SequenceOptionsPanel.ShowIncrement.mnemonic";
  public static final String SEQUENCEOPTIONSPANEL_SHOWSTARTWITH_TEXT = "SequenceOptionsPanel.ShowStartWith.text"; // Show start with
  public static final String SEQUENCEOPTIONSPANEL_SHOWSTARTWITH_MNEMONIC = "SequenceOptionsPanel.ShowStartWith.mnemonic";
  public static final String SEQUENCEOPTIONSPANEL_SHOWMINVALUE_TEXT = "SequenceOptionsPanel.ShowMinValue.text"; // Show min value
  public static final String SEQUENCEOPTIONSPANEL_SHOWMINVALUE_MNEMONIC = "SequenceOptionsPanel.ShowMinValue.mnemonic";
  public static final String SEQUENCEOPTIONSPANEL_SHOWMAXVALUE_TEXT = "SequenceOptionsPanel.ShowMaxValue.text"; // Show max value
  /**
   * Mnemonic "X" for the maximum value option. ConstraintOptionsPanel.ForeignKeyFilterByTextLabel
   * also maps to "X", under a different prefix.
   */
  public static final String SEQUENCEOPTIONSPANEL_SHOWMAXVALUE_MNEMONIC = "SequenceOptionsPanel.ShowMaxValue.mnemonic";
  public static final String SYNONYMOPTIONSPANEL_HINTTEXT_TEXT = "SynonymOptionsPanel.HintText.text"; // Hint explaining synonym diagram properties
  public static final String SYNONYMOPTIONSPANEL_SHOWBASEOBJECTS_TEXT = "SynonymOptionsPanel.ShowBaseObjects.text"; // Show underlying objects checkbox
  /**
   * Mnemonic "B". The synonym options map to B and H.
   */
  public static final String SYNONYMOPTIONSPANEL_SHOWBASEOBJECTS_MNEMONIC = "SynonymOptionsPanel.ShowBaseObjects.mnemonic";
  public static final String SYNONYMOPTIONSPANEL_SHOWSCHEMA_TEXT = "SynonymOptionsPanel.ShowSchema.text"; // Show schema checkbox
  public static final String SYNONYMOPTIONSPANEL_SHOWSCHEMA_MNEMONIC = "SynonymOptionsPanel.ShowSchema.mnemonic";
  public static final String VIEWCOLUMNOPTIONSPANEL_HINTTEXT_TEXT = "ViewColumnOptionsPanel.HintText.text"; // Hint explaining view column diagram properties
  public static final String VIEWCOLUMNOPTIONSPANEL_SHOWVIEWCOLUMNEXPRESSION_TEXT = "ViewColumnOptionsPanel.ShowViewColumnExpression.text"; // Show column sql expression
  /**
   * Mnemonic "S" for the view column SQL expression option.
   * ConstraintOptionsPanel.ShowUniqueConstraintDefinition also maps to "S".
   */
  public static final String VIEWCOLUMNOPTIONSPANEL_SHOWVIEWCOLUMNEXPRESSION_MNEMONIC = "ViewColumnOptionsPanel.ShowViewColumnExpression.mnemonic";
  public static final String VIEWOPTIONSPANEL_HINTTEXT_TEXT = "ViewOptionsPanel.HintText.text"; // Hint explaining view diagram properties
  public static final String VIEWOPTIONSPANEL_SHOWSCHEMA_TEXT = "ViewOptionsPanel.ShowSchema.text"; // Show schema checkbox
  public static final String VIEWOPTIONSPANEL_SHOWSCHEMA_MNEMONIC = "ViewOptionsPanel.ShowSchema.mnemonic";
  public static final String VIEWOPTIONSPANEL_SHOWCOLUMNS_TEXT = "ViewOptionsPanel.ShowColumns.text"; // Show columns checkbox
  public static final String VIEWOPTIONSPANEL_SHOWCOLUMNS_MNEMONIC = "ViewOptionsPanel.ShowColumns.mnemonic";
  /**
   * The value for this key has a parenthesized suffix that PrefShowRelationUsages.displayname
   * lacks. The two strings are not interchangeable, though both keys concern relation usages.
   */
  public static final String VIEWOPTIONSPANEL_SHOWRELATIONUSAGES_TEXT = "ViewOptionsPanel.ShowRelationUsages.text"; // Show relation usages checkbox
  /**
   * The ViewOptionsPanel mnemonics are H, C, R and D, four distinct letters; this key maps to "R".
   */
  public static final String VIEWOPTIONSPANEL_SHOWRELATIONUSAGES_MNEMONIC = "ViewOptionsPanel.ShowRelationUsages.mnemonic";
  public static final String VIEWOPTIONSPANEL_SHOWDEPENDENCIES_TEXT = "ViewOptionsPanel.ShowDependencies.text"; // Show dependencies on base relations checkbox
  public static final String VIEWOPTIONSPANEL_SHOWDEPENDENCIES_MNEMONIC = "ViewOptionsPanel.ShowDependencies.mnemonic";
  public static final String WHEREJOINOPTIONSPANEL_HINTTEXT_TEXT = "WhereJoinOptionsPanel.HintText.text"; // Hint explaining view where join diagram properties
  public static final String WHEREJOINOPTIONSPANEL_SHOWFOREIGNKEYNAME_TEXT = "WhereJoinOptionsPanel.ShowForeignKeyName.text"; // Show base foreign key name checkbox
  /**
   * Mnemonic "F" for the where-join option. ConstraintOptionsPanel.ShowForeignKeys also maps to
   * "F".
   */
  public static final String WHEREJOINOPTIONSPANEL_SHOWFOREIGNKEYNAME_MNEMONIC = "WhereJoinOptionsPanel.ShowForeignKeyName.mnemonic";
  /**
   * The four group keys are the only keys in this bundle with no dotted suffix; every other key
   * ends in .text, .mnemonic or .displayname.
   */
  public static final String PREFCOLUMNSGROUP = "PrefColumnsGroup"; // Column properties group
  public static final String PREFCONSTRAINTSGROUP = "PrefConstraintsGroup"; // Constraint properties group
  public static final String PREFVIEWCOLUMNSGROUP = "PrefViewColumnsGroup"; // View column properties group
  public static final String PREFSEQUENCEPROPERTIESGROUP = "PrefSequencePropertiesGroup"; // Sequence properties group
  /**
   * The .displayname keys have no .mnemonic partners. PrefShowStereotype, PrefShowRoleNames and
   * PrefShowCardinality have no .text counterpart among the panel keys in this bundle.
   */
  public static final String PREFSHOWSTEREOTYPE_DISPLAYNAME = "PrefShowStereotype.displayname";
  /**
   * The value for this key is the same escape sequence as each ShowSchema .text value above, yet
   * it is its own row.
   */
  public static final String PREFSHOWSCHEMA_DISPLAYNAME = "PrefShowSchema.displayname";
  /**
   * The value differs from the ForeignKeyOptionsPanel.ShowForeignKeyName.text value, so the two
   * are not interchangeable.
   */
  public static final String PREFSHOWFKNAME_DISPLAYNAME = "PrefShowFKName.displayname";
  public static final String PREFSHOWROLENAMES_DISPLAYNAME = "PrefShowRoleNames.displayname";
  public static final String PREFSHOWCARDINALITY_DISPLAYNAME = "PrefShowCardinality.displayname";
  public static final String PREFSHOWBASEFKNAME_DISPLAYNAME = "PrefShowBaseFKName.displayname";
  public static final String PREFSHOWCONSTRAINTS_DISPLAYNAME = "PrefShowConstraints.displayname";
  public static final String PREFSHOWCOLUMNDATATYPE_DISPLAYNAME = "PrefShowColumnDatatype.displayname";
  /**
   * This value is the ColumnOptionsPanel.FilterByTextLabel text without its trailing colon.
   * Changing one leaves the other untouched.
   */
  public static final String PREFEXCLUDECOLUMNSFILTER_DISPLAYNAME = "PrefExcludeColumnsFilter.displayname";
  public static final String PREFSHOWCOLUMNS_DISPLAYNAME = "PrefShowColumns.displayname";
  public static final String PREFSHOWPRIMARYKEY_DISPLAYNAME = "PrefShowPrimaryKey.displayname";
  public static final String PREFSHOWUNIQUEKEYS_DISPLAYNAME = "PrefShowUniqueKeys.displayname";
  public static final String PREFSHOWFOREIGNKEYS_DISPLAYNAME = "PrefShowForeignKeys.displayname";
  public static final String PREFSHOWCHECKCONSTRAINTS_DISPLAYNAME = "PrefShowCheckConstraints.displayname";
  public static final String PREFSHOWPKUKCOLUMNS_DISPLAYNAME = "PrefShowPKUKColumns.displayname";
  public static final String PREFSHOWFKCOLUMNS_DISPLAYNAME = "PrefShowFKColumns.displayname";
  public static final String PREFSHOWCHECKCONDITION_DISPLAYNAME = "PrefShowCheckCondition.displayname";
  /**
   * The value is the same as ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.text, minus
   * the trailing colon.
   */
  public static final String PREFPKUKFILTER_DISPLAYNAME = "PrefPKUKFilter.displayname";
  /**
   * The value is close to ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.text but not equal to
   * it. It has one extra character before the last word and no trailing colon.
   */
  public static final String PREFFKFILTER_DISPLAYNAME = "PrefFKFilter.displayname";
  /**
   * This value is the CheckConstraintFilterByTextLabel text without its trailing colon.
   */
  public static final String PREFCHECKFILTER_DISPLAYNAME = "PrefCheckFilter.displayname";
  /**
   * The sequence display names are shorter strings than the matching SequenceOptionsPanel .text
   * values; compare this key with SequenceOptionsPanel.ShowIncrement.text.
   */
  public static final String PREFSHOWINCREMENT_DISPLAYNAME = "PrefShowIncrement.displayname";
  public static final String PREFSHOWSTARTWITH_DISPLAYNAME = "PrefShowStartWith.displayname";
  public static final String PREFSHOWMINVALUE_DISPLAYNAME = "PrefShowMinValue.displayname";
  public static final String PREFSHOWMAXVALUE_DISPLAYNAME = "PrefShowMaxValue.displayname";
  public static final String PREFSHOWRELATIONUSAGES_DISPLAYNAME = "PrefShowRelationUsages.displayname";
  public static final String PREFSHOWDEPENDENCIESONBASERELATIONS_DISPLAYNAME = "PrefShowDependenciesOnBaseRelations.displayname";
  public static final String PREFSHOWSQLEXPRESSION_DISPLAYNAME = "PrefShowSQLExpression.displayname";
  /**
   * This is the last of the 105 constants and matches the last row of contents. A key added to the
   * array is usually appended here too, so the two lists keep the same order.
   */
  public static final String PREFFILTERVIEWCOLUMNNAME_DISPLAYNAME = "PrefFilterViewColumnName.displayname";
}
