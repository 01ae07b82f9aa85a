/*
 * Supplies English display strings for database model element types: singular and plural names,
 * default name prefixes, icon resource paths, and property prompts and tooltips. The key/value
 * pairs live in the static contents table, which the ListResourceBundle machinery reads through
 * getContents. Static helpers load the bundle once through ResourceBundle.getBundle, cache it, and
 * resolve keys, optionally passing the text through MessageFormat. The public string constants
 * mirror the keys in the table so callers can look up text without typing key literals. A constant
 * only resolves while an identical key exists in contents.
 */
package oracle.jdeveloper.dbmodeler.metamodel.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Extending ListResourceBundle under the base name passed to ResourceBundle.getBundle lets the
 * standard lookup instantiate this class as the root bundle. A locale-specific sibling named with
 * the base name plus a locale suffix would be chosen ahead of it and would fall back to it for
 * keys it lacks.
 */
public class DBModelResources extends ListResourceBundle {
    /**
     * Holds the bundle after the first successful getBundle call and is null until then. It is
     * never cleared, so the default locale at that first call decides the strings for the rest of
     * the run.
     */
    private static ResourceBundle instance = null;

    /**
     * Returns the cached bundle, loading it on first use with the default locale. If no bundle for
     * the base name can be found, ResourceBundle.getBundle throws MissingResourceException and
     * instance stays null, so the next call tries the load again.
     */
    public static final ResourceBundle getBundle() {
        // This base name must equal the class's fully qualified name, or the lookup would not find
        // this class; moving or renaming the class needs this literal changed with it.
        if (instance == null)
            instance =
                    ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.metamodel.res.DBModelResources");
        // Calls after the first skip the load and hand back the same bundle object.
        return instance;
    }

    /**
     * Resolves a key to its text. For example, get(SEQUENCE_PROPERTY_START_PROMPT) looks up
     * "Sequence.property.START.prompt" and returns "Start With". An unknown key makes getString
     * throw MissingResourceException and a null key throws NullPointerException; there is no
     * fallback text.
     */
    public static String get(String key) {
        return getBundle().getString(key);
    }

    /**
     * Gives the same result as get, with the same exceptions for unknown or null keys, and adds no
     * behaviour of its own.
     */
    public static String res(String key) {
        return get(key);
    }

    /**
     * Looks up the pattern for key and hands it to MessageFormat, so placeholders such as {0} and
     * {1} in the stored text would be filled from arguments in order. None of the texts in
     * contents hold braces or apostrophes, so format(DATABASETABLE_NAME) returns "Table" unchanged
     * and any arguments are ignored. A new entry containing a single quote would need it doubled,
     * because MessageFormat treats one apostrophe as the start of quoted literal text.
     */
    public static String format(String key, Object... arguments) {
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * ListResourceBundle calls this to build its lookup map, once per bundle instance. Each row
     * must be a pair of a String key and a non-null value; a null key or value makes that load
     * throw NullPointerException. If a key were listed twice, the later row would replace the
     * earlier one.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Rows are grouped by element type, and keys take two shapes. The first is Type.name,
     * Type.pluralname, Type.defaultprefix and, for some types, Type.iconname; the second is
     * Type.property.PROPERTY.prompt with a matching tooltip. CheckConstraint, Column,
     * ConstrainedColumn, ForeignKeyEnd, PrimaryKey, UniqueKey, ViewColumn and WhereJoinEnd have no
     * iconname row. Asking get for Column.iconname therefore throws MissingResourceException
     * rather than returning an empty path. Icon values are plain path strings that this class
     * neither loads nor checks.
     */
    static final Object[][] contents =
    { { "CheckConstraint.name", "Check Constraint" },
      { "CheckConstraint.pluralname", "Check Constraints" },
      { "CheckConstraint.defaultprefix", "CheckConstraint" },
      { "CheckConstraint.property.IS_ENABLED.prompt", "Enabled" },
      { "CheckConstraint.property.IS_ENABLED.tooltip",
        "Set if constraint is to be enforced" },
      { "Column.name", "Column" }, { "Column.pluralname", "Columns" },
      { "Column.defaultprefix", "Column" },
      { "Column.property.COLUMN_NAME.prompt", "Column Name" },
      { "Column.property.COLUMN_NAME.tooltip",
        "The name of the column in the database" },
      { "Column.property.TYPE.prompt", "Type" },
      { "Column.property.TYPE.tooltip", "Datatype" },
      { "Column.property.IS_NOT_NULL.prompt", "Not Null" },
      { "Column.property.IS_NOT_NULL.tooltip", "Set if mandatory" },
      { "Column.property.PRECISION.prompt", "Precision" },
      { "Column.property.PRECISION.tooltip",
        "Precision (or length) of the column" },
      { "Column.property.SCALE.prompt", "Scale" },
      { "Column.property.SCALE.tooltip", "Scale of the column" },
      { "ConstrainedColumn.name", "Constrained Column" },
      { "ConstrainedColumn.pluralname", "Constrained Columns" },
      { "ConstrainedColumn.defaultprefix", "ConstrainedColumn" },
      { "DatabaseContainer.name", "Offline Database Objects" },
      { "DatabaseContainer.pluralname", "Offline Database Objects" },
      { "DatabaseContainer.iconname",
        "/oracle/ide/resource/images/folder.png" },
      { "DatabaseContainer.defaultprefix", "OfflineDatabaseObjects" },
      { "DatabaseContainer.property.IS_PERSISTED.prompt",
        "Database Persistence Layer" },
      { "DatabaseContainer.property.IS_PERSISTED.tooltip",
        "Database Persistence Layer" },
      { "DatabaseContainer.property.IS_NAVIGABLE.prompt",
        "Appears in Navigator" },
      { "DatabaseContainer.property.IS_NAVIGABLE.tooltip",
        "Appears in Navigator" }, { "DatabaseTable.name", "Table" },
      { "DatabaseTable.pluralname", "Tables" },
      { "DatabaseTable.iconname", "/oracle/javatools/icons/table.png" },
      { "DatabaseTable.defaultprefix", "Table" },
      { "DatabaseView.name", "View" }, { "DatabaseView.pluralname", "Views" },
      { "DatabaseView.iconname", "/oracle/javatools/icons/view.png" },
      { "DatabaseView.defaultprefix", "View" },
      { "DatabasePackage.name", "Schema" },
      { "DatabasePackage.pluralname", "Schemas" },
      { "DatabasePackage.iconname",
        "/oracle/javatools/icons/schema_folder.png" },
      { "DatabasePackage.defaultprefix", "Schema" },
      { "DatabaseProvider.name", "Database Object Provider" },
      { "DatabaseProvider.pluralname", "Database Object Providers" },
      { "DatabaseProvider.iconname",
        "/oracle/javatools/icons/schema_folder.gif" },
      { "DatabaseProvider.defaultprefix", "Provider" },
      { "ForeignKey.name", "Foreign Key" },
      { "ForeignKey.pluralname", "Foreign Keys" },
      { "ForeignKey.iconname", "/oracle/bm/uml/images/association1M.png" },
      { "ForeignKey.defaultprefix", "ForeignKey" },
      { "ForeignKey.property.TABLE_REFERENCE.prompt", "Owning Table" },
      { "ForeignKey.property.TABLE_REFERENCE.tooltip",
        "Table that owns the foreign key constraint" },
      { "ForeignKey.property.UNIQUE_CONSTRAINT_REFERENCE.prompt",
        "Unique constraint" },
      { "ForeignKey.property.UNIQUE_CONSTRAINT_REFERENCE.tooltip",
        "Unique constraint in the foreign table" },
      { "ForeignKey.property.IS_MANDATORY.prompt", "Mandatory" },
      { "ForeignKey.property.IS_MANDATORY.tooltip", "Set if mandatory" },
      { "ForeignKey.property.IS_ENABLED.prompt", "Enabled" },
      { "ForeignKey.property.IS_ENABLED.tooltip",
        "Set if constraint is to be enforced" },
      { "ForeignKey.property.ARC_NUMBER.prompt", "Obsolete" },
      { "ForeignKey.property.ARC_NUMBER.tooltip", "Obsolete" },
      { "ForeignKey.property.ARC_MANDATORY.prompt", "Obsolete" },
      { "ForeignKey.property.ARC_MANDATORY.tooltip", "Obsolete" },
      { "ForeignKeyEnd.name", "Foreign Key End" },
      { "ForeignKeyEnd.pluralname", "Foreign Key Ends" },
      { "ForeignKeyEnd.defaultprefix", "ForeignKeyEnd" },
      { "ForeignKeyDataSlot.name", "Foreign Key" },
      { "ForeignKeyDataSlot.pluralname", "Foreign Keys" },
      { "ForeignKeyDataSlot.iconname",
        "/oracle/bm/uml/images/association1M.png" },
      { "ForeignKeyDataSlot.defaultprefix", "ForeignKey" },
      { "ForeignKeyDataSlot.property.IS_ENABLED.prompt", "Enabled" },
      { "ForeignKeyDataSlot.property.IS_ENABLED.tooltip",
        "Set if constraint is to be enforced" },
      { "PrimaryKey.name", "Primary Key" },
      { "PrimaryKey.pluralname", "Primary Keys" },
      { "PrimaryKey.defaultprefix", "PrimaryKey" },
      { "PrimaryKey.property.IS_ENABLED.prompt", "Enabled" },
      { "PrimaryKey.property.IS_ENABLED.tooltip",
        "Set if constraint is to be enforced" },
      { "RelationDependency.name", "Relation Dependency" },
      { "RelationDependency.pluralname", "Relation Dependencies" },
      { "RelationDependency.iconname",
        "/oracle/bm/uml/images/dependency.png" },
      { "RelationDependency.defaultprefix", "RelationDependency" },
      { "RelationDependency.property.BASE_TABLE_REFERENCE.prompt",
        "Base Relation" },
      { "RelationDependency.property.BASE_TABLE_REFERENCE.tooltip",
        "Table or view that defines the relation usage" },
      { "RelationDependency.property.RELATION_USAGE_REFERENCE.prompt",
        "Relation Usage" },
      { "RelationDependency.property.RELATION_USAGE_REFERENCE.tooltip",
        "Usage of a relation in a declarative view" },
      { "RelationDependency.property.VIEW_REFERENCE.prompt", "Owning View" },
      { "RelationDependency.property.VIEW_REFERENCE.tooltip",
        "The declarative view that owns this relation dependency" },
      { "RelationUsage.name", "Relation Usage" },
      { "RelationUsage.pluralname", "Relation Usages" },
      { "RelationUsage.iconname",
        "/oracle/javatools/icons/relation_usage.png" },
      { "RelationUsage.defaultprefix", "RelationUsage" },
      { "RelationUsage.property.ALIAS.prompt", "Alias" },
      { "RelationUsage.property.ALIAS.tooltip",
        "SQL identifier of the relation referred to in the view" },
      { "RelationUsage.property.EXPRESSION.prompt", "Expression" },
      { "RelationUsage.property.EXPRESSION.tooltip",
        "Name of the relation referred to in the view" },
      { "RelationUsage.property.BASE_RELATION_REFERENCE.prompt",
        "Base Relation" },
      { "RelationUsage.property.BASE_RELATION_REFERENCE.tooltip",
        "Table or view that defines this relation usage" },
      { "Sequence.name", "Sequence" }, { "Sequence.pluralname", "Sequences" },
      { "Sequence.iconname", "/oracle/javatools/icons/sequence.png" },
      { "Sequence.defaultprefix", "Sequence" },
      { "Sequence.property.INCREMENT.prompt", "Increment" },
      { "Sequence.property.INCREMENT.tooltip",
        "The value by which the sequence increases on each iteration" },
      { "Sequence.property.MIN_VALUE.prompt", "Min Value" },
      { "Sequence.property.MIN_VALUE.tooltip",
        "The minimum allowable value for the sequence" },
      { "Sequence.property.MAX_VALUE.prompt", "Max Value" },
      { "Sequence.property.MAX_VALUE.tooltip",
        "The maximum allowable value for the sequence" },
      { "Sequence.property.START.prompt", "Start With" },
      { "Sequence.property.START.tooltip", "The initial value for the sequence" },
      { "Synonym.name", "Synonym" }, { "Synonym.pluralname", "Synonyms" },
      { "Synonym.iconname", "/oracle/javatools/icons/synonym.png" },
      { "Synonym.defaultprefix", "Synonym" },
      { "Synonym.property.BASE_OBJECT_REFERENCE.prompt", "Base Object" },
      { "Synonym.property.BASE_OBJECT_REFERENCE.tooltip",
        "The object that this is a synonym of" },
      { "UniqueKey.name", "Unique Key" },
      { "UniqueKey.pluralname", "Unique Keys" },
      { "UniqueKey.defaultprefix", "UniqueKey" },
      { "UniqueKey.property.IS_ENABLED.prompt", "Enabled" },
      { "UniqueKey.property.IS_ENABLED.tooltip",
        "Set if constraint is to be enforced" },
      { "ViewColumn.name", "View Column" },
      { "ViewColumn.pluralname", "View Columns" },
      { "ViewColumn.defaultprefix", "ViewColumn" },
      { "ViewColumn.property.ALIAS.prompt", "Alias" },
      { "ViewColumn.property.ALIAS.tooltip",
        "SQL identifier of the view column" },
      { "ViewColumn.property.EXPRESSION.prompt", "Expression" },
      { "ViewColumn.property.EXPRESSION.tooltip",
        "SQL expression that defines the view column" },
      { "WhereJoin.name", "Where Clause Join" },
      { "WhereJoin.pluralname", "Where Clause Joins" },
      { "WhereJoin.iconname", "/oracle/bm/uml/images/association1M.png" },
      { "WhereJoin.defaultprefix", "WhereClauseJoin" },
      { "WhereJoin.property.FOREIGN_KEY_REFERENCE.prompt",
        "Foreign Key Constraint" },
      { "WhereJoin.property.FOREIGN_KEY_REFERENCE.tooltip",
        "The foreign key constraint on which this join is based" },
      { "WhereJoinEnd.name", "Where Clause Join End" },
      { "WhereJoinEnd.pluralname", "Where Clause Join Ends" },
      { "WhereJoinEnd.defaultprefix", "WhereClauseJoinEnd" } };

    /**
     * Each constant below holds a key from contents, named by upper-casing the key and turning
     * dots into underscores, so "CheckConstraint.property.IS_ENABLED.prompt" becomes
     * CHECKCONSTRAINT_PROPERTY_IS_ENABLED_PROMPT. As compile-time constants, their values are
     * copied into calling classes when those are compiled, so changing a key string here also
     * needs the callers recompiled.
     */
    public static final String CHECKCONSTRAINT_NAME =
        "CheckConstraint.name";
    public static final String CHECKCONSTRAINT_PLURALNAME =
        "CheckConstraint.pluralname";
    public static final String CHECKCONSTRAINT_DEFAULTPREFIX =
        "CheckConstraint.defaultprefix";
    /**
     * Resolves to "Enabled". The same text is stored separately for ForeignKey,
     * ForeignKeyDataSlot, PrimaryKey and UniqueKey, so editing one row does not change the others.
     */
    public static final String CHECKCONSTRAINT_PROPERTY_IS_ENABLED_PROMPT =
        "CheckConstraint.property.IS_ENABLED.prompt";
    public static final String CHECKCONSTRAINT_PROPERTY_IS_ENABLED_TOOLTIP =
        "CheckConstraint.property.IS_ENABLED.tooltip";
    /**
     * COLUMN_NAME is the key for the element type's display name, "Column". It is unrelated to the
     * COLUMN_NAME property, whose keys are COLUMN_PROPERTY_COLUMN_NAME_PROMPT and
     * COLUMN_PROPERTY_COLUMN_NAME_TOOLTIP.
     */
    public static final String COLUMN_NAME = "Column.name";
    public static final String COLUMN_PLURALNAME = "Column.pluralname";
    public static final String COLUMN_DEFAULTPREFIX = "Column.defaultprefix";
    public static final String COLUMN_PROPERTY_COLUMN_NAME_PROMPT =
        "Column.property.COLUMN_NAME.prompt";
    public static final String COLUMN_PROPERTY_COLUMN_NAME_TOOLTIP =
        "Column.property.COLUMN_NAME.tooltip";
    public static final String COLUMN_PROPERTY_TYPE_PROMPT =
        "Column.property.TYPE.prompt";
    public static final String COLUMN_PROPERTY_TYPE_TOOLTIP =
        "Column.property.TYPE.tooltip";
    public static final String COLUMN_PROPERTY_IS_NOT_NULL_PROMPT =
        "Column.property.IS_NOT_NULL.prompt";
    public static final String COLUMN_PROPERTY_IS_NOT_NULL_TOOLTIP =
        "Column.property.IS_NOT_NULL.tooltip";
    /**
     * Resolves to "Precision", while the matching tooltip text says the same value also serves as
     * the column length.
     */
    public static final String COLUMN_PROPERTY_PRECISION_PROMPT =
        "Column.property.PRECISION.prompt";
    public static final String COLUMN_PROPERTY_PRECISION_TOOLTIP =
        "Column.property.PRECISION.tooltip";
    public static final String COLUMN_PROPERTY_SCALE_PROMPT =
        "Column.property.SCALE.prompt";
    public static final String COLUMN_PROPERTY_SCALE_TOOLTIP =
        "Column.property.SCALE.tooltip";
    public static final String CONSTRAINEDCOLUMN_NAME =
        "ConstrainedColumn.name";
    public static final String CONSTRAINEDCOLUMN_PLURALNAME =
        "ConstrainedColumn.pluralname";
    public static final String CONSTRAINEDCOLUMN_DEFAULTPREFIX =
        "ConstrainedColumn.defaultprefix";
    /**
     * The name and plural name both resolve to "Offline Database Objects", so code that picks
     * between them by count gets the same text either way.
     */
    public static final String DATABASECONTAINER_NAME =
        "DatabaseContainer.name";
    public static final String DATABASECONTAINER_PLURALNAME =
        "DatabaseContainer.pluralname";
    public static final String DATABASECONTAINER_ICONNAME =
        "DatabaseContainer.iconname";
    public static final String DATABASECONTAINER_DEFAULTPREFIX =
        "DatabaseContainer.defaultprefix";
    /**
     * The prompt and tooltip for IS_PERSISTED share one text, as do those for IS_NAVIGABLE below,
     * so these tooltips add nothing beyond their prompts.
     */
    public static final String DATABASECONTAINER_PROPERTY_IS_PERSISTED_PROMPT =
        "DatabaseContainer.property.IS_PERSISTED.prompt";
    public static final String DATABASECONTAINER_PROPERTY_IS_PERSISTED_TOOLTIP =
        "DatabaseContainer.property.IS_PERSISTED.tooltip";
    public static final String DATABASECONTAINER_PROPERTY_IS_NAVIGABLE_PROMPT =
        "DatabaseContainer.property.IS_NAVIGABLE.prompt";
    public static final String DATABASECONTAINER_PROPERTY_IS_NAVIGABLE_TOOLTIP =
        "DatabaseContainer.property.IS_NAVIGABLE.tooltip";
    /**
     * DatabaseTable and DatabaseView each have name, plural name, icon and default prefix keys,
     * and no property keys.
     */
    public static final String DATABASETABLE_NAME = "DatabaseTable.name";
    public static final String DATABASETABLE_PLURALNAME =
        "DatabaseTable.pluralname";
    public static final String DATABASETABLE_ICONNAME =
        "DatabaseTable.iconname";
    public static final String DATABASETABLE_DEFAULTPREFIX =
        "DatabaseTable.defaultprefix";
    public static final String DATABASEVIEW_NAME = "DatabaseView.name";
    public static final String DATABASEVIEW_PLURALNAME =
        "DatabaseView.pluralname";
    public static final String DATABASEVIEW_ICONNAME =
        "DatabaseView.iconname";
    public static final String DATABASEVIEW_DEFAULTPREFIX =
        "DatabaseView.defaultprefix";
    /**
     * DatabasePackage is shown as "Schema" and "Schemas", with default prefix "Schema", so the key
     * prefix and the visible word differ.
     */
    public static final String DATABASEPACKAGE_NAME =
        "DatabasePackage.name";
    public static final String DATABASEPACKAGE_PLURALNAME =
        "DatabasePackage.pluralname";
    public static final String DATABASEPACKAGE_ICONNAME =
        "DatabasePackage.iconname";
    public static final String DATABASEPACKAGE_DEFAULTPREFIX =
        "DatabasePackage.defaultprefix";
    public static final String DATABASEPROVIDER_NAME =
        "DatabaseProvider.name";
    public static final String DATABASEPROVIDER_PLURALNAME =
        "DatabaseProvider.pluralname";
    /**
     * Unlike every other icon entry in contents, this path ends in .gif rather than .png.
     */
    public static final String DATABASEPROVIDER_ICONNAME =
        "DatabaseProvider.iconname";
    public static final String DATABASEPROVIDER_DEFAULTPREFIX =
        "DatabaseProvider.defaultprefix";
    /**
     * The ForeignKey keys and the ForeignKeyDataSlot keys further down resolve to the same name,
     * plural name, icon path and default prefix. They are separate rows, so changing one leaves
     * the other as it was.
     */
    public static final String FOREIGNKEY_NAME = "ForeignKey.name";
    public static final String FOREIGNKEY_PLURALNAME =
        "ForeignKey.pluralname";
    public static final String FOREIGNKEY_ICONNAME = "ForeignKey.iconname";
    public static final String FOREIGNKEY_DEFAULTPREFIX =
        "ForeignKey.defaultprefix";
    public static final String FOREIGNKEY_PROPERTY_TABLE_REFERENCE_PROMPT =
        "ForeignKey.property.TABLE_REFERENCE.prompt";
    public static final String FOREIGNKEY_PROPERTY_TABLE_REFERENCE_TOOLTIP =
        "ForeignKey.property.TABLE_REFERENCE.tooltip";
    public static final String FOREIGNKEY_PROPERTY_UNIQUE_CONSTRAINT_REFERENCE_PROMPT =
        "ForeignKey.property.UNIQUE_CONSTRAINT_REFERENCE.prompt";
    public static final String FOREIGNKEY_PROPERTY_UNIQUE_CONSTRAINT_REFERENCE_TOOLTIP =
        "ForeignKey.property.UNIQUE_CONSTRAINT_REFERENCE.tooltip";
    public static final String FOREIGNKEY_PROPERTY_IS_MANDATORY_PROMPT =
        "ForeignKey.property.IS_MANDATORY.prompt";
    public static final String FOREIGNKEY_PROPERTY_IS_MANDATORY_TOOLTIP =
        "ForeignKey.property.IS_MANDATORY.tooltip";
    public static final String FOREIGNKEY_PROPERTY_IS_ENABLED_PROMPT =
        "ForeignKey.property.IS_ENABLED.prompt";
    public static final String FOREIGNKEY_PROPERTY_IS_ENABLED_TOOLTIP =
        "ForeignKey.property.IS_ENABLED.tooltip";
    /**
     * ARC_NUMBER and ARC_MANDATORY both resolve to "Obsolete" for prompt and tooltip alike.
     */
    public static final String FOREIGNKEY_PROPERTY_ARC_NUMBER_PROMPT =
        "ForeignKey.property.ARC_NUMBER.prompt";
    public static final String FOREIGNKEY_PROPERTY_ARC_NUMBER_TOOLTIP =
        "ForeignKey.property.ARC_NUMBER.tooltip";
    public static final String FOREIGNKEY_PROPERTY_ARC_MANDATORY_PROMPT =
        "ForeignKey.property.ARC_MANDATORY.prompt";
    public static final String FOREIGNKEY_PROPERTY_ARC_MANDATORY_TOOLTIP =
        "ForeignKey.property.ARC_MANDATORY.tooltip";
    /**
     * ForeignKeyEnd has only name, plural name and default prefix rows, with no icon or property
     * text.
     */
    public static final String FOREIGNKEYEND_NAME = "ForeignKeyEnd.name";
    public static final String FOREIGNKEYEND_PLURALNAME =
        "ForeignKeyEnd.pluralname";
    public static final String FOREIGNKEYEND_DEFAULTPREFIX =
        "ForeignKeyEnd.defaultprefix";
    public static final String FOREIGNKEYDATASLOT_NAME =
        "ForeignKeyDataSlot.name";
    public static final String FOREIGNKEYDATASLOT_PLURALNAME =
        "ForeignKeyDataSlot.pluralname";
    public static final String FOREIGNKEYDATASLOT_ICONNAME =
        "ForeignKeyDataSlot.iconname";
    public static final String FOREIGNKEYDATASLOT_DEFAULTPREFIX =
        "ForeignKeyDataSlot.defaultprefix";
    /**
     * Of the properties of the ForeignKey type, only IS_ENABLED is repeated for
     * ForeignKeyDataSlot; the reference, mandatory and arc keys exist under ForeignKey alone.
     */
    public static final String FOREIGNKEYDATASLOT_PROPERTY_IS_ENABLED_PROMPT =
        "ForeignKeyDataSlot.property.IS_ENABLED.prompt";
    public static final String FOREIGNKEYDATASLOT_PROPERTY_IS_ENABLED_TOOLTIP =
        "ForeignKeyDataSlot.property.IS_ENABLED.tooltip";
    public static final String PRIMARYKEY_NAME = "PrimaryKey.name";
    public static final String PRIMARYKEY_PLURALNAME =
        "PrimaryKey.pluralname";
    public static final String PRIMARYKEY_DEFAULTPREFIX =
        "PrimaryKey.defaultprefix";
    public static final String PRIMARYKEY_PROPERTY_IS_ENABLED_PROMPT =
        "PrimaryKey.property.IS_ENABLED.prompt";
    public static final String PRIMARYKEY_PROPERTY_IS_ENABLED_TOOLTIP =
        "PrimaryKey.property.IS_ENABLED.tooltip";
    /**
     * RelationDependency has prompt and tooltip keys for three reference properties,
     * BASE_TABLE_REFERENCE, RELATION_USAGE_REFERENCE and VIEW_REFERENCE, six property keys in all.
     */
    public static final String RELATIONDEPENDENCY_NAME =
        "RelationDependency.name";
    public static final String RELATIONDEPENDENCY_PLURALNAME =
        "RelationDependency.pluralname";
    public static final String RELATIONDEPENDENCY_ICONNAME =
        "RelationDependency.iconname";
    public static final String RELATIONDEPENDENCY_DEFAULTPREFIX =
        "RelationDependency.defaultprefix";
    public static final String RELATIONDEPENDENCY_PROPERTY_BASE_TABLE_REFERENCE_PROMPT =
        "RelationDependency.property.BASE_TABLE_REFERENCE.prompt";
    public static final String RELATIONDEPENDENCY_PROPERTY_BASE_TABLE_REFERENCE_TOOLTIP =
        "RelationDependency.property.BASE_TABLE_REFERENCE.tooltip";
    public static final String RELATIONDEPENDENCY_PROPERTY_RELATION_USAGE_REFERENCE_PROMPT =
        "RelationDependency.property.RELATION_USAGE_REFERENCE.prompt";
    public static final String RELATIONDEPENDENCY_PROPERTY_RELATION_USAGE_REFERENCE_TOOLTIP =
        "RelationDependency.property.RELATION_USAGE_REFERENCE.tooltip";
    public static final String RELATIONDEPENDENCY_PROPERTY_VIEW_REFERENCE_PROMPT =
        "RelationDependency.property.VIEW_REFERENCE.prompt";
    public static final String RELATIONDEPENDENCY_PROPERTY_VIEW_REFERENCE_TOOLTIP =
        "RelationDependency.property.VIEW_REFERENCE.tooltip";
    public static final String RELATIONUSAGE_NAME = "RelationUsage.name";
    public static final String RELATIONUSAGE_PLURALNAME =
        "RelationUsage.pluralname";
    public static final String RELATIONUSAGE_ICONNAME =
        "RelationUsage.iconname";
    public static final String RELATIONUSAGE_DEFAULTPREFIX =
        "RelationUsage.defaultprefix";
    /**
     * RelationUsage and ViewColumn both define ALIAS and EXPRESSION properties with the prompts
     * "Alias" and "Expression". The key prefixes keep them apart, and their tooltip texts differ.
     */
    public static final String RELATIONUSAGE_PROPERTY_ALIAS_PROMPT =
        "RelationUsage.property.ALIAS.prompt";
    public static final String RELATIONUSAGE_PROPERTY_ALIAS_TOOLTIP =
        "RelationUsage.property.ALIAS.tooltip";
    public static final String RELATIONUSAGE_PROPERTY_EXPRESSION_PROMPT =
        "RelationUsage.property.EXPRESSION.prompt";
    public static final String RELATIONUSAGE_PROPERTY_EXPRESSION_TOOLTIP =
        "RelationUsage.property.EXPRESSION.tooltip";
    public static final String RELATIONUSAGE_PROPERTY_BASE_RELATION_REFERENCE_PROMPT =
        "RelationUsage.property.BASE_RELATION_REFERENCE.prompt";
    public static final String RELATIONUSAGE_PROPERTY_BASE_RELATION_REFERENCE_TOOLTIP =
        "RelationUsage.property.BASE_RELATION_REFERENCE.tooltip";
    /**
     * Sequence defines four properties: INCREMENT, MIN_VALUE, MAX_VALUE and START. START's prompt
     * is "Start With" rather than the property name.
     */
    public static final String SEQUENCE_NAME = "Sequence.name";
    public static final String SEQUENCE_PLURALNAME = "Sequence.pluralname";
    public static final String SEQUENCE_ICONNAME = "Sequence.iconname";
    public static final String SEQUENCE_DEFAULTPREFIX =
        "Sequence.defaultprefix";
    public static final String SEQUENCE_PROPERTY_INCREMENT_PROMPT =
        "Sequence.property.INCREMENT.prompt";
    public static final String SEQUENCE_PROPERTY_INCREMENT_TOOLTIP =
        "Sequence.property.INCREMENT.tooltip";
    public static final String SEQUENCE_PROPERTY_MIN_VALUE_PROMPT =
        "Sequence.property.MIN_VALUE.prompt";
    public static final String SEQUENCE_PROPERTY_MIN_VALUE_TOOLTIP =
        "Sequence.property.MIN_VALUE.tooltip";
    public static final String SEQUENCE_PROPERTY_MAX_VALUE_PROMPT =
        "Sequence.property.MAX_VALUE.prompt";
    public static final String SEQUENCE_PROPERTY_MAX_VALUE_TOOLTIP =
        "Sequence.property.MAX_VALUE.tooltip";
    public static final String SEQUENCE_PROPERTY_START_PROMPT =
        "Sequence.property.START.prompt";
    public static final String SEQUENCE_PROPERTY_START_TOOLTIP =
        "Sequence.property.START.tooltip";
    /**
     * Synonym has a single property, BASE_OBJECT_REFERENCE, whose prompt resolves to "Base
     * Object".
     */
    public static final String SYNONYM_NAME = "Synonym.name";
    public static final String SYNONYM_PLURALNAME = "Synonym.pluralname";
    public static final String SYNONYM_ICONNAME = "Synonym.iconname";
    public static final String SYNONYM_DEFAULTPREFIX =
        "Synonym.defaultprefix";
    public static final String SYNONYM_PROPERTY_BASE_OBJECT_REFERENCE_PROMPT =
        "Synonym.property.BASE_OBJECT_REFERENCE.prompt";
    public static final String SYNONYM_PROPERTY_BASE_OBJECT_REFERENCE_TOOLTIP =
        "Synonym.property.BASE_OBJECT_REFERENCE.tooltip";
    /**
     * UniqueKey's rows have the same shape as PrimaryKey's: name, plural name, default prefix, and
     * the IS_ENABLED prompt and tooltip, with no icon row.
     */
    public static final String UNIQUEKEY_NAME = "UniqueKey.name";
    public static final String UNIQUEKEY_PLURALNAME =
        "UniqueKey.pluralname";
    public static final String UNIQUEKEY_DEFAULTPREFIX =
        "UniqueKey.defaultprefix";
    public static final String UNIQUEKEY_PROPERTY_IS_ENABLED_PROMPT =
        "UniqueKey.property.IS_ENABLED.prompt";
    public static final String UNIQUEKEY_PROPERTY_IS_ENABLED_TOOLTIP =
        "UniqueKey.property.IS_ENABLED.tooltip";
    /**
     * ViewColumn has no icon row, so only its name, plural name, default prefix and its two
     * property pairs can be looked up.
     */
    public static final String VIEWCOLUMN_NAME = "ViewColumn.name";
    public static final String VIEWCOLUMN_PLURALNAME =
        "ViewColumn.pluralname";
    public static final String VIEWCOLUMN_DEFAULTPREFIX =
        "ViewColumn.defaultprefix";
    public static final String VIEWCOLUMN_PROPERTY_ALIAS_PROMPT =
        "ViewColumn.property.ALIAS.prompt";
    public static final String VIEWCOLUMN_PROPERTY_ALIAS_TOOLTIP =
        "ViewColumn.property.ALIAS.tooltip";
    public static final String VIEWCOLUMN_PROPERTY_EXPRESSION_PROMPT =
        "ViewColumn.property.EXPRESSION.prompt";
    public static final String VIEWCOLUMN_PROPERTY_EXPRESSION_TOOLTIP =
        "ViewColumn.property.EXPRESSION.tooltip";
    /**
     * WhereJoin's default prefix resolves to "WhereClauseJoin" and its name to "Where Clause
     * Join", neither matching the WhereJoin key prefix. WhereJoinEnd below likewise uses
     * "WhereClauseJoinEnd".
     */
    public static final String WHEREJOIN_NAME = "WhereJoin.name";
    public static final String WHEREJOIN_PLURALNAME =
        "WhereJoin.pluralname";
    public static final String WHEREJOIN_ICONNAME = "WhereJoin.iconname";
    public static final String WHEREJOIN_DEFAULTPREFIX =
        "WhereJoin.defaultprefix";
    public static final String WHEREJOIN_PROPERTY_FOREIGN_KEY_REFERENCE_PROMPT =
        "WhereJoin.property.FOREIGN_KEY_REFERENCE.prompt";
    public static final String WHEREJOIN_PROPERTY_FOREIGN_KEY_REFERENCE_TOOLTIP =
        "WhereJoin.property.FOREIGN_KEY_REFERENCE.tooltip";
    /**
     * WhereJoinEnd is the last type in contents and, like ForeignKeyEnd, has only name, plural
     * name and default prefix keys.
     */
    public static final String WHEREJOINEND_NAME = "WhereJoinEnd.name";
    public static final String WHEREJOINEND_PLURALNAME =
        "WhereJoinEnd.pluralname";
    public static final String WHEREJOINEND_DEFAULTPREFIX =
        "WhereJoinEnd.defaultprefix";

}
