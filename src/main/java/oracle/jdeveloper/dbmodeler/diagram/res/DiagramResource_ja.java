/*
 * Supplies the Japanese display strings for the database diagram feature as a ListResourceBundle,
 * together with one public String constant for each key so callers can name an entry without
 * retyping its literal. Lookups go through the standard ResourceBundle machinery. getContents
 * hands back the shared two-dimensional array, and ListResourceBundle turns those key/value pairs
 * into its own lookup map on first use. When ResourceBundle.getBundle loads this class, any key
 * not listed here is resolved through the parent bundle that getBundle links in. Several values
 * are MessageFormat patterns whose numbered placeholders the caller must fill.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so the only behaviour it adds is the table itself and it
 * has no lookup or formatting helpers. ResourceBundle.getBundle picks this class by its _ja suffix
 * when the requested or default locale is Japanese, and callers then read it through getString
 * with one of the key constants below.
 */
public class DiagramResource_ja extends ListResourceBundle
{
  /**
   * Returns the same array object on every call, not a copy. ListResourceBundle reads it once to
   * build its lookup map, and any pair with a null key or a null value makes that load throw
   * NullPointerException.
   */
  @Override
  public Object[][] getContents()
  {
    // Only the array reference is final, so the inner pairs can still be written by code in this
    // package. Keeping every change in the literal below means the map that ListResourceBundle
    // builds always matches the source.
    return contents;
  }

  /**
   * Each inner array is one {key, value} pair. The key must match its constant further down
   * character for character, because bundle lookups are exact, case-sensitive string matches and a
   * mismatch shows up as MissingResourceException from getString. Values use Unicode escape
   * sequences so the source file stays ASCII whatever the compiler's source encoding. The order of
   * the pairs has no effect on lookup. If a key appeared twice, the later pair would replace the
   * earlier one in the map.
   */
  static final Object[][] contents = {{"Name.text",
                                       "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0"}, {"FilePrefix.text",
                                                                                                                           "Database Diagram"}, {"ShortName.text",
                                                                                                                                                 "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9"}, {"PluralName.text",
                                                                                                                                                                                            "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0"}, {"Columns.text",
                                                                                                                                                                                                                                                                "\u5217"}, {"Constraints.text",
                                                                                                                                                                                                                                                                                       "\u5236\u7d04"}, {"ViewColumns.text",
                                                                                                                                                                                                                                                                                                          "\u30d3\u30e5\u30fc\u5217"}, {"RelationUsages.text",
                                                                                                                                                                                                                                                                                                                                        "\u30ea\u30ec\u30fc\u30b7\u30e7\u30f3\u4f7f\u7528\u65b9\u6cd5"}, {"GroupName.text",
                                                                                                                                                                                                                                                                                                                                                                                 "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30e2\u30c7\u30ea\u30f3\u30b0"}, {"GroupDescription.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                        "\u30b7\u30b9\u30c6\u30e0\u8981\u4ef6\u3092\u8996\u899a\u7684\u306b\u95a2\u9023\u4ed8\u3051\u308b\u305f\u3081\u3001\u30af\u30e9\u30b9\u3068\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u3092\u4f7f\u7528\u3057\u3066\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3092\u5b9a\u7fa9\u3057\u307e\u3059\u3002"}, {"ModelWizard.description",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 "{0}  {1}\n\n{2}"}, {"ModelWizard.description.head",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        "\u300c\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u4f5c\u6210\u300d\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u958b\u3044\u3066\u3001\u65b0\u898f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u540d\u524d\u3068\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u5b9a\u7fa9\u3057\u307e\u3059\u3002"}, {"ModelWizard.description.use",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    ""}, {"ModelWizard.description.enable",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                           "\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30ca\u30d3\u30b2\u30fc\u30bf\u3067\u3001\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"}, {"ColumnsCompartmentTooltip.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    "\u65b0\u898f\u5217\u306e\u8ffd\u52a0\u306b\u3053\u306e\u30b3\u30f3\u30d1\u30fc\u30c8\u30e1\u30f3\u30c8\u3092\u4f7f\u7528"}, {"ConstraintsCompartmentTooltip.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                           "\u3053\u306e\u30b3\u30f3\u30d1\u30fc\u30c8\u30e1\u30f3\u30c8\u306b\u306f\u8868\u306e\u4e3b\u30ad\u30fc\u3001\u4e00\u610f\u30ad\u30fc\u3001\u5916\u90e8\u30ad\u30fc\u3068CHECK\u5236\u7d04\u304c\u8868\u793a\u3055\u308c\u307e\u3059\u3002"}, {"SelectObjectsCompartmentTooltip.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   "\u3053\u306e\u30b3\u30f3\u30d1\u30fc\u30c8\u30e1\u30f3\u30c8\u3092\u4f7f\u7528\u3057\u3066\u30d3\u30e5\u30fc\u306eSELECT\u53e5\u306b\u8ffd\u52a0\u3057\u307e\u3059"}, {"FromObjectsCompartmentTooltip.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                               "\u3053\u306e\u30b3\u30f3\u30d1\u30fc\u30c8\u30e1\u30f3\u30c8\u306f\u3001\u30d3\u30e5\u30fc\u306eFROM\u53e5\u306e\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8\u3092\u8868\u793a\u3057\u307e\u3059"}, {"SequencePropertiesCompartmentTooltip.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                               "\u3053\u306e\u30b3\u30f3\u30d1\u30fc\u30c8\u30e1\u30f3\u30c8\u3092\u4f7f\u7528\u3057\u3066\u3001\u30b7\u30fc\u30b1\u30f3\u30b9\u306e\u30d7\u30ed\u30d1\u30c6\u30a3\u3092\u7de8\u96c6\u3057\u307e\u3059"}, {"GenerateDDLSelection.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    "\u30c7\u30fc\u30bf\u5b9a\u7fa9\u8a00\u8a9e"}, {"GenerateDDLSelection.mnemonic",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      "A"}, {"GenerateDDLDiagram.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                "\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u30c7\u30fc\u30bf\u5b9a\u7fa9\u8a00\u8a9e"}, {"GenerateDDLDiagram.mnemonic",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   "I"}, {"DropCantHaveTableFromOtherSchema.message",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      "\u30b9\u30ad\u30fc\u30de\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8{0}\u306f\u30b9\u30ad\u30fc\u30de{1}\u306b\u5b58\u5728\u3057\u307e\u305b\u3093"}, {"DropCantHaveTableFromOtherSchema.cause",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    "\u30aa\u30d5\u30e9\u30a4\u30f3\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306f\u3001\u5225\u306e\u30aa\u30d5\u30e9\u30a4\u30f3\u30fb\u30b9\u30ad\u30fc\u30de\u306b\u3042\u308b\u5834\u5408\u306f\u751f\u6210\u3067\u304d\u307e\u305b\u3093\u3002"}, {"DropCantHaveTableFromOtherSchema.action",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      "1\u3064\u306e\u30b9\u30ad\u30fc\u30de\u306e\u307f\u306b\u5c5e\u3059\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u30fb\u30bb\u30c3\u30c8\u3092\u9078\u629e\u3057\u3066\u3001\u518d\u8a66\u884c\u3057\u307e\u3059\u3002"}, {"Primary.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                             "\u4e3b\u30ad\u30fc"}, {"Unique.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                      "\u4e00\u610f\u30ad\u30fc"}, {"ForeignKey.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                             "\u5916\u90e8\u30ad\u30fc"}, {"Check.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 "\u30c1\u30a7\u30c3\u30af"}, {"InvalidUniqueConstraintSignature.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                "\u5236\u7d04\u30b7\u30b0\u30cd\u30c1\u30e3\u3092\u89e3\u6790\u3067\u304d\u307e\u305b\u3093\u3002<NAME> : <COL1>, <COL2>, ...\u306e\u5f62\u5f0f\u3067\u3042\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}, {"InvalidCheckConstraintSignature.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                             "CHECK\u5236\u7d04\u30b7\u30b0\u30cd\u30c1\u30e3\u3092\u89e3\u6790\u3067\u304d\u307e\u305b\u3093\u3002<NAME> : <CONDITION>\u306e\u5f62\u5f0f\u3067\u3042\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044\u3002"}, {"CantFindColumns.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                          "\u8868\u5185\u306b\u6b21\u306e\u5217\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: {0}"}, {"DefaultAliasFragmentString.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                           "ALIAS(EXPR)"}, {"ColumnDefaultRedactorString.text",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                          "COL : CHAR"}};

  /**
   * Key for the Name.text entry. Because it is a static final String set from a literal, it is a
   * compile-time constant and its text is copied into every class that references it. Renaming the
   * key therefore means editing both this literal and the contents pair, and then recompiling
   * those callers.
   */
  public static final String NAME_TEXT = "Name.text";

  /**
   * Key whose value in this table is the plain ASCII text Database Diagram, unlike the escaped
   * entries around it. getString with this key on this bundle returns those characters directly,
   * with no placeholders to fill.
   */
  public static final String FILEPREFIX_TEXT = "FilePrefix.text";

  /**
   * Key for the ShortName.text entry. Its value has no braces, so it can be shown exactly as
   * getString returns it, without passing through MessageFormat.
   */
  public static final String SHORTNAME_TEXT = "ShortName.text";

  /**
   * Key for the PluralName.text entry. Its escaped value in contents is the same sequence as the
   * Name.text value, but each pair is stored on its own, so editing one value leaves the other
   * unchanged.
   */
  public static final String PLURALNAME_TEXT = "PluralName.text";

  /**
   * Key for the Columns.text entry, whose value is a single escaped character. A label built from
   * it therefore stays one character wide unless the value is changed.
   */
  public static final String COLUMNS_TEXT = "Columns.text";

  /**
   * Key for the Constraints.text entry. The value is a short two-character text with no
   * placeholders.
   */
  public static final String CONSTRAINTS_TEXT = "Constraints.text";

  /**
   * Key for the ViewColumns.text entry. The value has no braces or apostrophes, so reading it
   * directly and running it through MessageFormat produce the same text.
   */
  public static final String VIEWCOLUMNS_TEXT = "ViewColumns.text";

  /**
   * Key for the RelationUsages.text entry. Like the others in this group, it is looked up by exact
   * string match, so changing its case would break lookups that use the literal key.
   */
  public static final String RELATIONUSAGES_TEXT = "RelationUsages.text";

  /**
   * Key for the GroupName.text entry. The value contains no placeholder and can be used as
   * returned.
   */
  public static final String GROUPNAME_TEXT = "GroupName.text";

  /**
   * Key for the GroupDescription.text entry, the longest plain value in the table. It has no
   * numbered placeholders, so no formatting arguments are needed to display it.
   */
  public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";

  /**
   * Key for a three-argument MessageFormat pattern: {0}, two spaces, {1}, a blank line, then {2}.
   * For example, formatting it with X, Y and Z yields X  Y, an empty line, and Z. If fewer than
   * three arguments are passed, MessageFormat leaves the unfilled placeholder, such as {2}, in the
   * output as written.
   */
  public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";

  /**
   * Key for a longer descriptive value with no numbered placeholders. Its literal spans two source
   * lines but is still one compile-time constant.
   */
  public static final String MODELWIZARD_DESCRIPTION_HEAD =
    "ModelWizard.description.head";

  public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";

  /**
   * Key for the ModelWizard.description.enable entry. Its value holds no braces, so passing it to
   * MessageFormat as a pattern or as an argument leaves the text unchanged.
   */
  public static final String MODELWIZARD_DESCRIPTION_ENABLE =
    "ModelWizard.description.enable";

  /**
   * Key for the columns compartment tooltip. Like the other four tooltip keys that follow, its
   * value is plain text with no placeholders.
   */
  public static final String COLUMNSCOMPARTMENTTOOLTIP_TEXT =
    "ColumnsCompartmentTooltip.text";

  /**
   * Key for the constraints compartment tooltip. The value keeps the ASCII word CHECK inside the
   * escaped text, and contains no apostrophe that MessageFormat would read as a quote.
   */
  public static final String CONSTRAINTSCOMPARTMENTTOOLTIP_TEXT =
    "ConstraintsCompartmentTooltip.text";

  /**
   * Key for the select-objects compartment tooltip. The value embeds the ASCII word SELECT among
   * escaped characters, and no placeholder needs filling.
   */
  public static final String SELECTOBJECTSCOMPARTMENTTOOLTIP_TEXT =
    "SelectObjectsCompartmentTooltip.text";

  /**
   * Key for the from-objects compartment tooltip. The value embeds the ASCII word FROM and has no
   * placeholders.
   */
  public static final String FROMOBJECTSCOMPARTMENTTOOLTIP_TEXT =
    "FromObjectsCompartmentTooltip.text";

  /**
   * Key for the sequence properties compartment tooltip. Its value has no placeholder and can be
   * displayed as returned.
   */
  public static final String SEQUENCEPROPERTIESCOMPARTMENTTOOLTIP_TEXT =
    "SequencePropertiesCompartmentTooltip.text";

  /**
   * Key for the GenerateDDLSelection.text label. It pairs with the mnemonic key below, and the two
   * entries are looked up separately.
   */
  public static final String GENERATEDDLSELECTION_TEXT = "GenerateDDLSelection.text";

  /**
   * Key whose value is the single ASCII letter A. Because it is stored apart from the label text,
   * translating or editing the text never changes the mnemonic.
   */
  public static final String GENERATEDDLSELECTION_MNEMONIC =
    "GenerateDDLSelection.mnemonic";

  /**
   * Key for the GenerateDDLDiagram.text label. It pairs with the mnemonic key that follows.
   */
  public static final String GENERATEDDLDIAGRAM_TEXT = "GenerateDDLDiagram.text";

  /**
   * Key whose value is the single ASCII letter I. It is kept separate from the label text, just as
   * the selection pair above is.
   */
  public static final String GENERATEDDLDIAGRAM_MNEMONIC = "GenerateDDLDiagram.mnemonic";

  /**
   * Key for a two-argument pattern in which {0} comes before {1} in the escaped text. For example,
   * MessageFormat.format with EMP and HR puts EMP where {0} stands and HR where {1} stands.
   * Swapping the argument order would swap where they appear.
   */
  public static final String DROPCANTHAVETABLEFROMOTHERSCHEMA_MESSAGE =
    "DropCantHaveTableFromOtherSchema.message";

  /**
   * Key for the .cause member of the message/cause/action triple that shares the
   * DropCantHaveTableFromOtherSchema prefix. This value has no placeholders, so only the .message
   * entry takes arguments.
   */
  public static final String DROPCANTHAVETABLEFROMOTHERSCHEMA_CAUSE =
    "DropCantHaveTableFromOtherSchema.cause";

  /**
   * Key for the .action member of the triple. Renaming the shared prefix means changing all three
   * contents pairs and all three constants together.
   */
  public static final String DROPCANTHAVETABLEFROMOTHERSCHEMA_ACTION =
    "DropCantHaveTableFromOtherSchema.action";

  /**
   * Key for the Primary.text constraint-kind label. It is one of four short labels with no
   * placeholders.
   */
  public static final String PRIMARY_TEXT = "Primary.text";

  /**
   * Key for the Unique.text label. The value is plain text that needs no formatting.
   */
  public static final String UNIQUE_TEXT = "Unique.text";

  /**
   * Key for the ForeignKey.text label. Its escaped value is the same sequence as the text used for
   * foreign keys in DialogResource_ja, but the two tables are separate and are edited
   * independently.
   */
  public static final String FOREIGNKEY_TEXT = "ForeignKey.text";

  /**
   * Key for the Check.text label. It holds a short plain value with no braces.
   */
  public static final String CHECK_TEXT = "Check.text";

  /**
   * Key for a message whose value embeds the ASCII template <NAME> : <COL1>, <COL2>, ... with no
   * curly braces. The angle brackets have no meaning to MessageFormat, so the template is shown
   * literally even if the value is formatted.
   */
  public static final String INVALIDUNIQUECONSTRAINTSIGNATURE_TEXT =
    "InvalidUniqueConstraintSignature.text";

  /**
   * Key for a message embedding the ASCII template <NAME> : <CONDITION>. As with the
   * unique-constraint message, it has no numbered placeholder and needs no arguments.
   */
  public static final String INVALIDCHECKCONSTRAINTSIGNATURE_TEXT =
    "InvalidCheckConstraintSignature.text";

  /**
   * Key for a one-argument pattern that ends with a colon, a space and {0}. For example,
   * formatting it with DEPTNO, SAL yields the escaped prefix followed by ": DEPTNO, SAL". A single
   * joined string argument keeps all the names in that one slot.
   */
  public static final String CANTFINDCOLUMNS_TEXT = "CantFindColumns.text";

  /**
   * Key whose value is the plain ASCII text ALIAS(EXPR). Parentheses have no meaning to
   * MessageFormat, so the value comes out the same whether or not it is formatted.
   */
  public static final String DEFAULTALIASFRAGMENTSTRING_TEXT =
    "DefaultAliasFragmentString.text";

  /**
   * Key whose value is the plain ASCII text COL : CHAR, with spaces around the colon. The value
   * holds no placeholder.
   */
  public static final String COLUMNDEFAULTREDACTORSTRING_TEXT =
    "ColumnDefaultRedactorString.text";
}
