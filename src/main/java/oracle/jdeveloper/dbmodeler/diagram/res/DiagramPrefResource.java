/*
 * Supplies the English display strings for the diagram preference panels: hint texts, checkbox and
 * label captions, single-letter keyboard mnemonics, help topic ids, and display names for single
 * preferences and their groups. The key/value table reaches the Java resource bundle machinery
 * through getContents, while the static helpers load the bundle once by its class name, cache it
 * in a static field, and look strings up by key. The public String constants each spell out one
 * key of the table, so passing a constant instead of a literal turns a misspelled key into a
 * compile error.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * As a ListResourceBundle it answers lookups from the array that getContents returns, and the base
 * class builds its key map from that array on first use, so no parsing code is needed here. The
 * class is both the bundle object that ResourceBundle.getBundle creates and a static facade over
 * that object.
 */
public class DiagramPrefResource extends ListResourceBundle {

    /**
     * ResourceBundle.getBundle creates class-based bundles reflectively through a public
     * no-argument constructor, so this one must stay public and parameterless; the body is empty
     * because all data lives in the static table.
     */
    public DiagramPrefResource() { }

    /**
     * Holds the bundle resolved by the first getBundle call; it is null until then and is never
     * reset, so every later lookup reuses the same bundle object.
     */
    private static ResourceBundle instance;

    /**
     * Returns the cached bundle, loading it on first call. The locale used is the JVM default at
     * the time of that first call; later changes to the default locale are not seen, because from
     * then on the cached object is returned.
     */
    public static final ResourceBundle getBundle(){
        // Lazy check: the lookup runs only while the field is still null, so locating and
        // instantiating the bundle is paid for once.
        if (instance == null) {
            // The base name must match this class's fully qualified name exactly; moving or
            // renaming the class without updating this string can make the call throw
            // MissingResourceException, which then propagates out of get, res and format.
            instance = ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramPrefResource");
        }
        return instance;
    }

    /**
     * Looks a key up in the cached bundle and returns its text unchanged. ResourceBundle.getString
     * throws MissingResourceException for a key not in the table and NullPointerException for a
     * null key; it would throw ClassCastException for a non-String value, which cannot arise with
     * this table because every value in it is a String literal.
     */
    public static String get(String pKey) {
        // Example: get(TABLEOPTIONSPANEL_SHOWCONSTRAINTS_MNEMONIC) resolves the key
        // TableOptionsPanel.ShowConstraints.mnemonic and returns "T".
        return getBundle().getString(pKey);
    }

    /**
     * Same result and same exceptions as get; no formatting is applied, so a value containing
     * MessageFormat syntax comes back exactly as written.
     */
    public static String res(String pKey){
        return get(pKey);
    }

    /**
     * Looks up the text for pKey and uses it as a MessageFormat pattern, replacing {0}, {1} and so
     * on with the matching entries of pArguments. No value in the current table contains a
     * placeholder, so today the result equals get(pKey); for example
     * format(PREFSHOWSCHEMA_DISPLAYNAME, "x") returns "Show Schema", and the unused argument is
     * ignored.
     */
    public static String format(String pKey, Object... pArguments) {
        // MessageFormat treats a single quote as an escape character, so a value added later that
        // contains an apostrophe must write it as two quotes to come out right here, while get and
        // res return it as typed.
        return MessageFormat.format(get(pKey), pArguments);
    }

    /**
     * Called by ListResourceBundle itself, not by the helpers above, when it first needs the
     * table. It hands back the shared static array, so the same array backs every instance of this
     * class.
     */
    @Override
    public Object[][] getContents(){
        return contents;
    }

    /**
     * Each row is a {key, value} pair with a String key and a non-null value; ListResourceBundle
     * rejects a null in either position with NullPointerException when it builds its map, and a
     * repeated key would silently keep only the later row. Row order has no effect on lookup. Keys
     * follow Panel.Control.text for captions, Panel.Control.mnemonic for one-letter mnemonics,
     * Panel.help for help topic ids, and Pref...Group or Pref....displayname for preference names.
     * Within each panel prefix the mnemonic letters are all different, and each occurs, ignoring
     * case, in its caption, such as "T" in "Show Constraints".
     */
    static final Object[][] contents = {
      {"ColumnOptionsPanel.HintText.text", "Specify diagram display properties for the columns compartment of diagram tables."},
      {"ColumnOptionsPanel.FilterByTextLabel.text", "Exclude Columns Filter:"},
      {"ColumnOptionsPanel.FilterByTextLabel.mnemonic", "E"},
      {"ColumnOptionsPanel.ShowColumnType.text", "Show Datatype of the Column"},
      {"ColumnOptionsPanel.ShowColumnType.mnemonic", "D"},
      {"ColumnOptionsPanel.help", "f1_cmdcolumnsdisplayprops_html"},
      {"ConstraintOptionsPanel.HintText.text", "Specify diagram display properties for the primary key, unique key, foreign key and check constraints in the constraints compartment of diagram tables."},
      {"ConstraintOptionsPanel.ShowPrimaryKey.text", "Show Primary Key"},
      {"ConstraintOptionsPanel.ShowPrimaryKey.mnemonic", "P"},
      {"ConstraintOptionsPanel.ShowUniqueKeys.text", "Show Unique Keys"},
      {"ConstraintOptionsPanel.ShowUniqueKeys.mnemonic", "U"},
      {"ConstraintOptionsPanel.ShowForeignKeys.text", "Show Foreign Keys"},
      {"ConstraintOptionsPanel.ShowForeignKeys.mnemonic", "F"},
      {"ConstraintOptionsPanel.ShowCheckConstraints.text", "Show Check Constraints"},
      {"ConstraintOptionsPanel.ShowCheckConstraints.mnemonic", "C"},
      {"ConstraintOptionsPanel.ShowUniqueConstraintDefinition.text", "Show Columns of Primary Key and Unique Keys"},
      {"ConstraintOptionsPanel.ShowUniqueConstraintDefinition.mnemonic", "S"},
      {"ConstraintOptionsPanel.ShowForeignKeyDefinition.text", "Show Columns of Foreign Keys"},
      {"ConstraintOptionsPanel.ShowForeignKeyDefinition.mnemonic", "H"},
      {"ConstraintOptionsPanel.ShowCheckConstraintDefinition.text", "Show Condition of Check Constraints"},
      {"ConstraintOptionsPanel.ShowCheckConstraintDefinition.mnemonic", "O"},
      {"ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.text", "Exclude Primary Key and Unique Keys Filter:"},
      {"ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.mnemonic", "E"},
      {"ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.text", "Exclude Foreign Keys Filter:"},
      {"ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.mnemonic", "X"},
      {"ConstraintOptionsPanel.CheckConstraintFilterByTextLabel.text", "Exclude Check Constraints Filter:"},
      {"ConstraintOptionsPanel.CheckConstraintFilterByTextLabel.mnemonic", "L"},
      {"ConstraintOptionsPanel.help", "f1_cmdtableconstdisplayprops_html"},
      {"ForeignKeyOptionsPanel.HintText.text", "Specify diagram display properties for foreign key relationships."},
      {"ForeignKeyOptionsPanel.ShowForeignKeyName.text", "Show Foreign Key Name"},
      {"ForeignKeyOptionsPanel.ShowForeignKeyName.mnemonic", "K"},
      {"ForeignKeyOptionsPanel.help", "f1_cmdfkdisplayprops_html"},
      {"RelationDependencyOptionsPanel.HintText.text", "Specify diagram display properties for dependencies between views and their base relations."},
      {"RelationDependencyOptionsPanel.ShowDependencyName.text", "Show Dependency Name"},
      {"RelationDependencyOptionsPanel.ShowDependencyName.mnemonic", "D"},
      {"RelationUsageOptionsPanel.HintText.text", "Specify diagram display properties for base relations of views."},
      {"RelationUsageOptionsPanel.help", "f1_cmdcolumnsdisplayprops_html"},
      {"RelationUsageOptionsPanel.ShowColumns.text", "Show Columns"},
      {"RelationUsageOptionsPanel.ShowColumns.mnemonic", "C"},
      {"TableOptionsPanel.HintText.text", "Specify diagram display properties for tables."},
      {"TableOptionsPanel.ShowSchema.text", "Show Schema"},
      {"TableOptionsPanel.ShowSchema.mnemonic", "H"},
      {"TableOptionsPanel.ShowColumns.text", "Show Columns"},
      {"TableOptionsPanel.ShowColumns.mnemonic", "C"},
      {"TableOptionsPanel.ShowConstraints.text", "Show Constraints"},
      {"TableOptionsPanel.ShowConstraints.mnemonic", "T"},
      {"TableOptionsPanel.help", "f1_cmdtabledisplayprops_html"},
      {"SequenceOptionsPanel.HintText.text", "Specify diagram display properties for sequences."},
      {"SequenceOptionsPanel.ShowSchema.text", "Show Schema"},
      {"SequenceOptionsPanel.ShowSchema.mnemonic", "H"},
      {"SequenceOptionsPanel.ShowIncrement.text", "Show Increment Property"},
      {"SequenceOptionsPanel.ShowIncrement.mnemonic", "I"},
      {"SequenceOptionsPanel.ShowStartWith.text", "Show Start With Property"},
      {"SequenceOptionsPanel.ShowStartWith.mnemonic", "W"},
      {"SequenceOptionsPanel.ShowMinValue.text", "Show Min Value Property"},
      {"SequenceOptionsPanel.ShowMinValue.mnemonic", "M"},
      {"SequenceOptionsPanel.ShowMaxValue.text", "Show Max Value Property"},
      {"SequenceOptionsPanel.ShowMaxValue.mnemonic", "X"},
      {"SequenceOptionsPanel.help", "f1_cmdcolumnsdisplayprops_html"},
      {"SynonymOptionsPanel.HintText.text", "Specify diagram display properties for synonyms."},
      {"SynonymOptionsPanel.ShowBaseObjects.text", "Show Base Objects"},
      {"SynonymOptionsPanel.ShowBaseObjects.mnemonic", "B"},
      {"SynonymOptionsPanel.ShowSchema.text", "Show Schema"},
      {"SynonymOptionsPanel.ShowSchema.mnemonic", "H"},
      {"ViewColumnOptionsPanel.HintText.text", "Specify diagram display properties for view columns."},
      {"ViewColumnOptionsPanel.ShowViewColumnExpression.text", "Show SQL Expression of the Column"},
      {"ViewColumnOptionsPanel.ShowViewColumnExpression.mnemonic", "S"},
      {"ViewColumnOptionsPanel.help", "f1_cmdcolumnsdisplayprops_html"},
      {"ViewOptionsPanel.HintText.text", "Specify diagram display properties for views."},
      {"ViewOptionsPanel.ShowSchema.text", "Show Schema"},
      {"ViewOptionsPanel.ShowSchema.mnemonic", "H"},
      {"ViewOptionsPanel.ShowColumns.text", "Show Columns"},
      {"ViewOptionsPanel.ShowColumns.mnemonic", "C"},
      {"ViewOptionsPanel.ShowRelationUsages.text", "Show Relation Usages (Standard Mode only)"},
      {"ViewOptionsPanel.ShowRelationUsages.mnemonic", "R"},
      {"ViewOptionsPanel.ShowDependencies.text", "Show Dependencies on Base Relations"},
      {"ViewOptionsPanel.ShowDependencies.mnemonic", "D"},
      {"ViewOptionsPanel.help", "f1_cmdtabledisplayprops_html"},
      {"WhereJoinOptionsPanel.HintText.text", "Specify diagram display properties for where clause joins of a view."},
      {"WhereJoinOptionsPanel.ShowForeignKeyName.text", "Show Name of Base Foreign Key"},
      {"WhereJoinOptionsPanel.ShowForeignKeyName.mnemonic", "F"},
      {"PrefColumnsGroup", "Columns"},
      {"PrefConstraintsGroup", "Constraints"},
      {"PrefViewColumnsGroup", "View Columns"},
      {"PrefSequencePropertiesGroup", "Sequence Properties"},
      {"PrefShowStereotype.displayname", "Show Stereotype"},
      {"PrefShowSchema.displayname", "Show Schema"},
      {"PrefShowFKName.displayname", "Show Name"},
      {"PrefShowRoleNames.displayname", "Show Role Names"},
      {"PrefShowCardinality.displayname", "Show Cardinality"},
      {"PrefShowBaseFKName.displayname", "Show Base Foreign Key Name"},
      {"PrefShowConstraints.displayname", "Show Constraints"},
      {"PrefShowColumnDatatype.displayname", "Show Column Datatype"},
      {"PrefExcludeColumnsFilter.displayname", "Exclude Columns Filter"},
      {"PrefShowColumns.displayname", "Show Columns"},
      {"PrefShowPrimaryKey.displayname", "Show Primary Key"},
      {"PrefShowUniqueKeys.displayname", "Show Unique Keys"},
      {"PrefShowForeignKeys.displayname", "Show Foreign Keys"},
      {"PrefShowCheckConstraints.displayname", "Show Check Constraints"},
      {"PrefShowPKUKColumns.displayname", "Show Columns of Primary and Unique Keys"},
      {"PrefShowFKColumns.displayname", "Show Columns of Foreign Keys"},
      {"PrefShowCheckCondition.displayname", "Show Condition of Check Constraints"},
      {"PrefPKUKFilter.displayname", "Exclude Primary and Unique Key Filter"},
      {"PrefFKFilter.displayname", "Exclude Foreign Key Filter"},
      {"PrefCheckFilter.displayname", "Exclude Check Constraint Filter"},
      {"PrefShowIncrement.displayname", "Show Increment"},
      {"PrefShowStartWith.displayname", "Show Start With"},
      {"PrefShowMinValue.displayname", "Show Min Value"},
      {"PrefShowMaxValue.displayname", "Show Max Value"},
      {"PrefShowRelationUsages.displayname", "Show Relation Usages"},
      {"PrefShowDependenciesOnBaseRelations.displayname", "Show Dependencies on Base Relations"},
      {"PrefShowSQLExpression.displayname", "Show SQL Expression of View Column"},
      {"PrefFilterViewColumnName.displayname", "Exclude View Column Filter"},};

    /**
     * Each public constant below holds the key of one row of contents, in the same order as the
     * array; the name is the key upper-cased with dots turned into underscores, so
     * "TableOptionsPanel.ShowSchema.text" becomes TABLEOPTIONSPANEL_SHOWSCHEMA_TEXT. Adding or
     * renaming a row means editing both places, because the compiler does not check that a
     * constant's value exists in the table; a mismatch shows up only as MissingResourceException
     * at lookup.
     */
    public static final String COLUMNOPTIONSPANEL_HINTTEXT_TEXT = "ColumnOptionsPanel.HintText.text";
    public static final String COLUMNOPTIONSPANEL_FILTERBYTEXTLABEL_TEXT = "ColumnOptionsPanel.FilterByTextLabel.text";
    public static final String COLUMNOPTIONSPANEL_FILTERBYTEXTLABEL_MNEMONIC = "ColumnOptionsPanel.FilterByTextLabel.mnemonic";
    public static final String COLUMNOPTIONSPANEL_SHOWCOLUMNTYPE_TEXT = "ColumnOptionsPanel.ShowColumnType.text";
    public static final String COLUMNOPTIONSPANEL_SHOWCOLUMNTYPE_MNEMONIC = "ColumnOptionsPanel.ShowColumnType.mnemonic";
    /**
     * Help rows hold a topic id rather than display text. ColumnOptionsPanel,
     * RelationUsageOptionsPanel, SequenceOptionsPanel and ViewColumnOptionsPanel all map to the
     * same id, and TableOptionsPanel and ViewOptionsPanel share another, so changing one of these
     * values changes only that panel's row.
     */
    public static final String COLUMNOPTIONSPANEL_HELP = "ColumnOptionsPanel.help";
    /**
     * The constraint panel keys cover four show toggles, three toggles for constraint details and
     * three exclude filters, with ten mnemonics P, U, F, C, S, H, O, E, X and L that are all
     * different.
     */
    public static final String CONSTRAINTOPTIONSPANEL_HINTTEXT_TEXT = "ConstraintOptionsPanel.HintText.text";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWPRIMARYKEY_TEXT = "ConstraintOptionsPanel.ShowPrimaryKey.text";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWPRIMARYKEY_MNEMONIC = "ConstraintOptionsPanel.ShowPrimaryKey.mnemonic";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWUNIQUEKEYS_TEXT = "ConstraintOptionsPanel.ShowUniqueKeys.text";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWUNIQUEKEYS_MNEMONIC = "ConstraintOptionsPanel.ShowUniqueKeys.mnemonic";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWFOREIGNKEYS_TEXT = "ConstraintOptionsPanel.ShowForeignKeys.text";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWFOREIGNKEYS_MNEMONIC = "ConstraintOptionsPanel.ShowForeignKeys.mnemonic";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWCHECKCONSTRAINTS_TEXT = "ConstraintOptionsPanel.ShowCheckConstraints.text";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWCHECKCONSTRAINTS_MNEMONIC = "ConstraintOptionsPanel.ShowCheckConstraints.mnemonic";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWUNIQUECONSTRAINTDEFINITION_TEXT = "ConstraintOptionsPanel.ShowUniqueConstraintDefinition.text";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWUNIQUECONSTRAINTDEFINITION_MNEMONIC = "ConstraintOptionsPanel.ShowUniqueConstraintDefinition.mnemonic";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWFOREIGNKEYDEFINITION_TEXT = "ConstraintOptionsPanel.ShowForeignKeyDefinition.text";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWFOREIGNKEYDEFINITION_MNEMONIC = "ConstraintOptionsPanel.ShowForeignKeyDefinition.mnemonic";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWCHECKCONSTRAINTDEFINITION_TEXT = "ConstraintOptionsPanel.ShowCheckConstraintDefinition.text";
    public static final String CONSTRAINTOPTIONSPANEL_SHOWCHECKCONSTRAINTDEFINITION_MNEMONIC = "ConstraintOptionsPanel.ShowCheckConstraintDefinition.mnemonic";
    /**
     * Letters repeat across panel prefixes but not within one: E is used here and also by the
     * ColumnOptionsPanel filter label.
     */
    public static final String CONSTRAINTOPTIONSPANEL_UNIQUECONSTRAINTFILTERBYTEXTLABEL_TEXT = "ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.text";
    public static final String CONSTRAINTOPTIONSPANEL_UNIQUECONSTRAINTFILTERBYTEXTLABEL_MNEMONIC = "ConstraintOptionsPanel.UniqueConstraintFilterByTextLabel.mnemonic";
    public static final String CONSTRAINTOPTIONSPANEL_FOREIGNKEYFILTERBYTEXTLABEL_TEXT = "ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.text";
    public static final String CONSTRAINTOPTIONSPANEL_FOREIGNKEYFILTERBYTEXTLABEL_MNEMONIC = "ConstraintOptionsPanel.ForeignKeyFilterByTextLabel.mnemonic";
    public static final String CONSTRAINTOPTIONSPANEL_CHECKCONSTRAINTFILTERBYTEXTLABEL_TEXT = "ConstraintOptionsPanel.CheckConstraintFilterByTextLabel.text";
    public static final String CONSTRAINTOPTIONSPANEL_CHECKCONSTRAINTFILTERBYTEXTLABEL_MNEMONIC = "ConstraintOptionsPanel.CheckConstraintFilterByTextLabel.mnemonic";
    public static final String CONSTRAINTOPTIONSPANEL_HELP = "ConstraintOptionsPanel.help";
    /**
     * Both this panel and the where-join panel have a show-name toggle, but under separate keys
     * with different mnemonics, K here and F for the where-join one.
     */
    public static final String FOREIGNKEYOPTIONSPANEL_HINTTEXT_TEXT = "ForeignKeyOptionsPanel.HintText.text";
    public static final String FOREIGNKEYOPTIONSPANEL_SHOWFOREIGNKEYNAME_TEXT = "ForeignKeyOptionsPanel.ShowForeignKeyName.text";
    public static final String FOREIGNKEYOPTIONSPANEL_SHOWFOREIGNKEYNAME_MNEMONIC = "ForeignKeyOptionsPanel.ShowForeignKeyName.mnemonic";
    public static final String FOREIGNKEYOPTIONSPANEL_HELP = "ForeignKeyOptionsPanel.help";
    public static final String RELATIONDEPENDENCYOPTIONSPANEL_HINTTEXT_TEXT = "RelationDependencyOptionsPanel.HintText.text";
    public static final String RELATIONDEPENDENCYOPTIONSPANEL_SHOWDEPENDENCYNAME_TEXT = "RelationDependencyOptionsPanel.ShowDependencyName.text";
    public static final String RELATIONDEPENDENCYOPTIONSPANEL_SHOWDEPENDENCYNAME_MNEMONIC = "RelationDependencyOptionsPanel.ShowDependencyName.mnemonic";
    /**
     * Here the help row comes before the caption rows, unlike in the other panels; since the base
     * class puts every row into a map, the position changes nothing.
     */
    public static final String RELATIONUSAGEOPTIONSPANEL_HINTTEXT_TEXT = "RelationUsageOptionsPanel.HintText.text";
    public static final String RELATIONUSAGEOPTIONSPANEL_HELP = "RelationUsageOptionsPanel.help";
    public static final String RELATIONUSAGEOPTIONSPANEL_SHOWCOLUMNS_TEXT = "RelationUsageOptionsPanel.ShowColumns.text";
    public static final String RELATIONUSAGEOPTIONSPANEL_SHOWCOLUMNS_MNEMONIC = "RelationUsageOptionsPanel.ShowColumns.mnemonic";
    public static final String TABLEOPTIONSPANEL_HINTTEXT_TEXT = "TableOptionsPanel.HintText.text";
    /**
     * "Show Schema" with mnemonic H appears under the Table, Sequence, Synonym and View prefixes
     * as four separate keys, so changing one caption leaves the others unchanged.
     */
    public static final String TABLEOPTIONSPANEL_SHOWSCHEMA_TEXT = "TableOptionsPanel.ShowSchema.text";
    public static final String TABLEOPTIONSPANEL_SHOWSCHEMA_MNEMONIC = "TableOptionsPanel.ShowSchema.mnemonic";
    public static final String TABLEOPTIONSPANEL_SHOWCOLUMNS_TEXT = "TableOptionsPanel.ShowColumns.text";
    public static final String TABLEOPTIONSPANEL_SHOWCOLUMNS_MNEMONIC = "TableOptionsPanel.ShowColumns.mnemonic";
    public static final String TABLEOPTIONSPANEL_SHOWCONSTRAINTS_TEXT = "TableOptionsPanel.ShowConstraints.text";
    public static final String TABLEOPTIONSPANEL_SHOWCONSTRAINTS_MNEMONIC = "TableOptionsPanel.ShowConstraints.mnemonic";
    public static final String TABLEOPTIONSPANEL_HELP = "TableOptionsPanel.help";
    /**
     * The sequence panel has five toggles, schema, increment, start with, min and max value, with
     * mnemonics H, I, W, M and X.
     */
    public static final String SEQUENCEOPTIONSPANEL_HINTTEXT_TEXT = "SequenceOptionsPanel.HintText.text";
    public static final String SEQUENCEOPTIONSPANEL_SHOWSCHEMA_TEXT = "SequenceOptionsPanel.ShowSchema.text";
    public static final String SEQUENCEOPTIONSPANEL_SHOWSCHEMA_MNEMONIC = "SequenceOptionsPanel.ShowSchema.mnemonic";
    public static final String SEQUENCEOPTIONSPANEL_SHOWINCREMENT_TEXT = "SequenceOptionsPanel.ShowIncrement.text";
    public static final String SEQUENCEOPTIONSPANEL_SHOWINCREMENT_MNEMONIC = "SequenceOptionsPanel.ShowIncrement.mnemonic";
    public static final String SEQUENCEOPTIONSPANEL_SHOWSTARTWITH_TEXT = "SequenceOptionsPanel.ShowStartWith.text";
    public static final String SEQUENCEOPTIONSPANEL_SHOWSTARTWITH_MNEMONIC = "SequenceOptionsPanel.ShowStartWith.mnemonic";
    public static final String SEQUENCEOPTIONSPANEL_SHOWMINVALUE_TEXT = "SequenceOptionsPanel.ShowMinValue.text";
    public static final String SEQUENCEOPTIONSPANEL_SHOWMINVALUE_MNEMONIC = "SequenceOptionsPanel.ShowMinValue.mnemonic";
    public static final String SEQUENCEOPTIONSPANEL_SHOWMAXVALUE_TEXT = "SequenceOptionsPanel.ShowMaxValue.text";
    public static final String SEQUENCEOPTIONSPANEL_SHOWMAXVALUE_MNEMONIC = "SequenceOptionsPanel.ShowMaxValue.mnemonic";
    public static final String SEQUENCEOPTIONSPANEL_HELP = "SequenceOptionsPanel.help";
    /**
     * The synonym panel has two toggles, base objects with B and schema with H.
     */
    public static final String SYNONYMOPTIONSPANEL_HINTTEXT_TEXT = "SynonymOptionsPanel.HintText.text";
    public static final String SYNONYMOPTIONSPANEL_SHOWBASEOBJECTS_TEXT = "SynonymOptionsPanel.ShowBaseObjects.text";
    public static final String SYNONYMOPTIONSPANEL_SHOWBASEOBJECTS_MNEMONIC = "SynonymOptionsPanel.ShowBaseObjects.mnemonic";
    public static final String SYNONYMOPTIONSPANEL_SHOWSCHEMA_TEXT = "SynonymOptionsPanel.ShowSchema.text";
    public static final String SYNONYMOPTIONSPANEL_SHOWSCHEMA_MNEMONIC = "SynonymOptionsPanel.ShowSchema.mnemonic";
    /**
     * Only one toggle belongs to the view column panel, for the SQL expression, with mnemonic S;
     * its help row reuses the id shared with the column panel.
     */
    public static final String VIEWCOLUMNOPTIONSPANEL_HINTTEXT_TEXT = "ViewColumnOptionsPanel.HintText.text";
    public static final String VIEWCOLUMNOPTIONSPANEL_SHOWVIEWCOLUMNEXPRESSION_TEXT = "ViewColumnOptionsPanel.ShowViewColumnExpression.text";
    public static final String VIEWCOLUMNOPTIONSPANEL_SHOWVIEWCOLUMNEXPRESSION_MNEMONIC = "ViewColumnOptionsPanel.ShowViewColumnExpression.mnemonic";
    public static final String VIEWCOLUMNOPTIONSPANEL_HELP = "ViewColumnOptionsPanel.help";
    /**
     * The relation usages caption carries its "(Standard Mode only)" qualifier inside the text
     * itself, while the matching displayname row further down reads just "Show Relation Usages".
     */
    public static final String VIEWOPTIONSPANEL_HINTTEXT_TEXT = "ViewOptionsPanel.HintText.text";
    public static final String VIEWOPTIONSPANEL_SHOWSCHEMA_TEXT = "ViewOptionsPanel.ShowSchema.text";
    public static final String VIEWOPTIONSPANEL_SHOWSCHEMA_MNEMONIC = "ViewOptionsPanel.ShowSchema.mnemonic";
    public static final String VIEWOPTIONSPANEL_SHOWCOLUMNS_TEXT = "ViewOptionsPanel.ShowColumns.text";
    public static final String VIEWOPTIONSPANEL_SHOWCOLUMNS_MNEMONIC = "ViewOptionsPanel.ShowColumns.mnemonic";
    public static final String VIEWOPTIONSPANEL_SHOWRELATIONUSAGES_TEXT = "ViewOptionsPanel.ShowRelationUsages.text";
    public static final String VIEWOPTIONSPANEL_SHOWRELATIONUSAGES_MNEMONIC = "ViewOptionsPanel.ShowRelationUsages.mnemonic";
    public static final String VIEWOPTIONSPANEL_SHOWDEPENDENCIES_TEXT = "ViewOptionsPanel.ShowDependencies.text";
    public static final String VIEWOPTIONSPANEL_SHOWDEPENDENCIES_MNEMONIC = "ViewOptionsPanel.ShowDependencies.mnemonic";
    public static final String VIEWOPTIONSPANEL_HELP = "ViewOptionsPanel.help";
    /**
     * The where-join caption says "Show Name of Base Foreign Key", matching the wording of the
     * separate PrefShowBaseFKName.displayname row rather than the foreign key panel's caption.
     */
    public static final String WHEREJOINOPTIONSPANEL_HINTTEXT_TEXT = "WhereJoinOptionsPanel.HintText.text";
    public static final String WHEREJOINOPTIONSPANEL_SHOWFOREIGNKEYNAME_TEXT = "WhereJoinOptionsPanel.ShowForeignKeyName.text";
    public static final String WHEREJOINOPTIONSPANEL_SHOWFOREIGNKEYNAME_MNEMONIC = "WhereJoinOptionsPanel.ShowForeignKeyName.mnemonic";
    /**
     * Group and displayname keys carry no panel prefix, so one row can serve every caller that
     * shows the same preference; for instance PREFSHOWSCHEMA_DISPLAYNAME yields "Show Schema"
     * whichever diagram element asks.
     */
    public static final String PREFCOLUMNSGROUP = "PrefColumnsGroup";
    public static final String PREFCONSTRAINTSGROUP = "PrefConstraintsGroup";
    public static final String PREFVIEWCOLUMNSGROUP = "PrefViewColumnsGroup";
    public static final String PREFSEQUENCEPROPERTIESGROUP = "PrefSequencePropertiesGroup";
    /**
     * Display names parallel the panel captions but are worded separately:
     * PREFSHOWPKUKCOLUMNS_DISPLAYNAME gives "Show Columns of Primary and Unique Keys" while the
     * constraint panel caption reads "Show Columns of Primary Key and Unique Keys", and editing
     * one leaves the other as it was.
     */
    public static final String PREFSHOWSTEREOTYPE_DISPLAYNAME = "PrefShowStereotype.displayname";
    public static final String PREFSHOWSCHEMA_DISPLAYNAME = "PrefShowSchema.displayname";
    public static final String PREFSHOWFKNAME_DISPLAYNAME = "PrefShowFKName.displayname";
    public static final String PREFSHOWROLENAMES_DISPLAYNAME = "PrefShowRoleNames.displayname";
    public static final String PREFSHOWCARDINALITY_DISPLAYNAME = "PrefShowCardinality.displayname";
    public static final String PREFSHOWBASEFKNAME_DISPLAYNAME = "PrefShowBaseFKName.displayname";
    public static final String PREFSHOWCONSTRAINTS_DISPLAYNAME = "PrefShowConstraints.displayname";
    public static final String PREFSHOWCOLUMNDATATYPE_DISPLAYNAME = "PrefShowColumnDatatype.displayname";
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
     * The three filter display names drop the trailing colon that the panel filter captions carry,
     * e.g. "Exclude Foreign Key Filter" against "Exclude Foreign Keys Filter:".
     */
    public static final String PREFPKUKFILTER_DISPLAYNAME = "PrefPKUKFilter.displayname";
    public static final String PREFFKFILTER_DISPLAYNAME = "PrefFKFilter.displayname";
    public static final String PREFCHECKFILTER_DISPLAYNAME = "PrefCheckFilter.displayname";
    public static final String PREFSHOWINCREMENT_DISPLAYNAME = "PrefShowIncrement.displayname";
    public static final String PREFSHOWSTARTWITH_DISPLAYNAME = "PrefShowStartWith.displayname";
    public static final String PREFSHOWMINVALUE_DISPLAYNAME = "PrefShowMinValue.displayname";
    public static final String PREFSHOWMAXVALUE_DISPLAYNAME = "PrefShowMaxValue.displayname";
    public static final String PREFSHOWRELATIONUSAGES_DISPLAYNAME = "PrefShowRelationUsages.displayname";
    public static final String PREFSHOWDEPENDENCIESONBASERELATIONS_DISPLAYNAME = "PrefShowDependenciesOnBaseRelations.displayname";
    public static final String PREFSHOWSQLEXPRESSION_DISPLAYNAME = "PrefShowSQLExpression.displayname";
    /**
     * Like every constant here, this is a compile-time String constant, so the Java compiler
     * copies its value into each class that uses it; such classes must be recompiled if a key
     * string is changed.
     */
    public static final String PREFFILTERVIEWCOLUMNNAME_DISPLAYNAME = "PrefFilterViewColumnName.displayname";
}
