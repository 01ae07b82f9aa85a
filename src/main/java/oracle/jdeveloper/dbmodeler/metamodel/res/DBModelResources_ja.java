/*
 * Supplies Japanese display text for database model element types as a ListResourceBundle: each
 * row of the static contents table pairs a dotted key with a string, and the public constants
 * further down repeat those same keys so callers can look them up without typing literals. Keys
 * follow the pattern Type.name, Type.pluralname, Type.defaultprefix and
 * Type.property.PROPERTY.prompt. ResourceBundle reads the table through getContents on the first
 * lookup and answers later getString calls from its own map. Because this class extends
 * ListResourceBundle directly, any key absent here can only be resolved through whatever parent
 * bundle ResourceBundle.getBundle attaches.
 */
package oracle.jdeveloper.dbmodeler.metamodel.res;

import java.util.ListResourceBundle;

/**
 * The _ja suffix on the DBModelResources family name is what ResourceBundle.getBundle matches
 * against a Japanese locale; renaming or moving the class breaks that match, and Japanese lookups
 * then fall back to the parent chain.
 */
public class DBModelResources_ja extends ListResourceBundle
{

    /**
     * ResourceBundle.getBundle creates the bundle reflectively through this constructor, so it
     * must stay public and take no arguments.
     */
    public DBModelResources_ja()
    {
        super();
    }

    /**
     * ListResourceBundle calls this when it builds its key-to-value map on the first lookup, not
     * on every getString. It returns the shared static array itself. A row with a null key or
     * value makes that build throw NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each inner pair is {key, value}. Row order does not affect lookup because the rows are
     * copied into a hash map, and a repeated key keeps the value of its last row. For every
     * element type the name and pluralname rows carry the same Japanese text. The defaultprefix
     * values are left as Latin identifiers. In several rows these differ from the key's type
     * segment; for example, WhereJoin maps to WhereClauseJoin and DatabasePackage maps to Schema.
     */
    static final Object[][] contents = 
    {
        {
            "CheckConstraint.name", 
            "CHECK制約"
       },
        {
            "CheckConstraint.pluralname", 
            "CHECK制約"
        },
        {
            "CheckConstraint.defaultprefix", 
            "CheckConstraint"
        },
        {
            "CheckConstraint.property.IS_ENABLED.prompt", 
            "有効"
        },
        {
            "Column.name", 
            "列"
        },
        {
            "Column.pluralname", 
            "列"
        },
        {
            "Column.defaultprefix", 
            "Column"
        },
        {
            "Column.property.COLUMN_NAME.prompt", 
            "列名"
        },
        {
            "Column.property.TYPE.prompt", 
            "タイプ"
        },
        {
            "Column.property.IS_NOT_NULL.prompt", 
            "Null以外"
        },
        {
            "Column.property.PRECISION.prompt", 
            "精度"
        },
        {
            "Column.property.SCALE.prompt", 
            "スケール"
        },
        {
            "ConstrainedColumn.name", 
            "制約列"
        },
        {
            "ConstrainedColumn.pluralname", 
            "制約列"
        },
        {
            "ConstrainedColumn.defaultprefix", 
            "ConstrainedColumn"
        },
        {
            "DatabaseContainer.name", 
            "オフライン・データベース・オブジェクト"
        },
        {
            "DatabaseContainer.pluralname", 
            "オフライン・データベース・オブジェクト"
        },
        {
            "DatabaseContainer.defaultprefix", 
            "OfflineDatabaseObjects"
        },
        {
            "DatabaseContainer.property.IS_PERSISTED.prompt", 
            "データベース永続性レイヤー"
        },
        {
            "DatabaseContainer.property.IS_NAVIGABLE.prompt", 
            "ナビゲータに表示"
        },
        {
            "DatabaseTable.name", 
            "表"
        },
        {
            "DatabaseTable.pluralname", 
            "表"
        },
        {
            "DatabaseTable.defaultprefix", 
            "Table"
        },
        {
            "DatabaseView.name", 
            "ビュー"
        },
        {
            "DatabaseView.pluralname", 
            "ビュー"
        },
        {
            "DatabaseView.defaultprefix", 
            "View"
        },
        {
            "DatabasePackage.name", 
            "スキーマ"
        },
        {
            "DatabasePackage.pluralname", 
            "スキーマ"
        },
        {
            "DatabasePackage.defaultprefix", 
            "Schema"
        },
        {
            "DatabaseProvider.name", 
            "データベース・オブジェクト・プロバイダ"
        },
        {
            "DatabaseProvider.pluralname", 
            "データベース・オブジェクト・プロバイダ"
        },
        {
            "DatabaseProvider.defaultprefix", 
            "Provider"
        },
        {
            "ForeignKey.name", 
            "外部キー"
        },
        {
            "ForeignKey.pluralname", 
            "外部キー"
        },
        {
            "ForeignKey.defaultprefix", 
            "ForeignKey"
        },
        {
            "ForeignKey.property.TABLE_REFERENCE.prompt", 
            "所有する表"
        },
        {
            "ForeignKey.property.UNIQUE_CONSTRAINT_REFERENCE.prompt", 
            "一意の制約"
        },
        {
            "ForeignKey.property.IS_MANDATORY.prompt", 
            "必須"
        },
        {
            "ForeignKey.property.IS_ENABLED.prompt", 
            "有効"
        },
        {
            "ForeignKey.property.ARC_NUMBER.prompt", 
            "廃止"
        },
        {
            "ForeignKey.property.ARC_MANDATORY.prompt", 
            "廃止"
        },
        {
            "ForeignKeyEnd.name", 
            "外部キーの端"
        },
        {
            "ForeignKeyEnd.pluralname", 
            "外部キーの端"
        },
        {
            "ForeignKeyEnd.defaultprefix", 
            "ForeignKeyEnd"
        },
        {
            "ForeignKeyDataSlot.name", 
            "外部キー"
        },
        {
            "ForeignKeyDataSlot.pluralname", 
            "外部キー"
        },
        {
            "ForeignKeyDataSlot.defaultprefix", 
            "ForeignKey"
        },
        {
            "ForeignKeyDataSlot.property.IS_ENABLED.prompt", 
            "有効"
        },
        {
            "PrimaryKey.name", 
            "主キー"
        },
        {
            "PrimaryKey.pluralname", 
            "主キー"
        },
        {
            "PrimaryKey.defaultprefix", 
            "PrimaryKey"
        },
        {
            "PrimaryKey.property.IS_ENABLED.prompt", 
            "有効"
        },
        {
            "RelationDependency.name", 
            "リレーション依存性"
        },
        {
            "RelationDependency.pluralname", 
            "リレーション依存性"
        },
        {
            "RelationDependency.defaultprefix", 
            "RelationDependency"
        },
        {
            "RelationDependency.property.BASE_TABLE_REFERENCE.prompt", 
            "ベース・リレーション"
        },
        {
            "RelationDependency.property.RELATION_USAGE_REFERENCE.prompt", 
            "リレーション使用方法"
        },
        {
            "RelationDependency.property.VIEW_REFERENCE.prompt", 
            "所有するビュー"
        },
        {
            "RelationUsage.name", 
            "リレーション使用方法"
        },
        {
            "RelationUsage.pluralname", 
            "リレーション使用方法"
        },
        {
            "RelationUsage.defaultprefix", 
            "RelationUsage"
        },
        {
            "RelationUsage.property.ALIAS.prompt", 
            "別名"
        },
        {
            "RelationUsage.property.EXPRESSION.prompt", 
            "式"
        },
        {
            "RelationUsage.property.BASE_RELATION_REFERENCE.prompt", 
            "ベース・リレーション"
        },
        {
            "Sequence.name", 
            "シーケンス"
        },
        {
            "Sequence.pluralname", 
            "シーケンス"
        },
        {
            "Sequence.defaultprefix", 
            "Sequence"
        },
        {
            "Sequence.property.INCREMENT.prompt", 
            "増分"
        },
        {
            "Sequence.property.MIN_VALUE.prompt", 
            "最小値"
        },
        {
            "Sequence.property.MAX_VALUE.prompt", 
            "最大値"
        },
        {
            "Sequence.property.START.prompt", 
            "開始値"
        },
        {
            "Synonym.name", 
            "シノニム"
        },
        {
            "Synonym.pluralname", 
            "シノニム"
        },
        {
            "Synonym.defaultprefix", 
            "Synonym"
        },
        {
            "Synonym.property.BASE_OBJECT_REFERENCE.prompt", 
            "ベース・オブジェクト"
        },
        {
            "UniqueKey.name", 
            "一意キー"
        },
        {
            "UniqueKey.pluralname", 
            "一意キー"
        },
        {
            "UniqueKey.defaultprefix", 
            "UniqueKey"
        },
        {
            "UniqueKey.property.IS_ENABLED.prompt", 
            "有効"
        },
        {
            "ViewColumn.name", 
            "ビュー列"
        },
        {
            "ViewColumn.pluralname", 
            "ビュー列"
        },
        {
            "ViewColumn.defaultprefix", 
            "ViewColumn"
        },
        {
            "ViewColumn.property.ALIAS.prompt", 
            "別名"
        },
        {
            "ViewColumn.property.EXPRESSION.prompt", 
            "式"
        },
        {
            "WhereJoin.name", 
            "WHERE句結合"
        },
        {
            "WhereJoin.pluralname", 
            "WHERE句結合"
        },
        {
            "WhereJoin.defaultprefix", 
            "WhereClauseJoin"
        },
        {
            "WhereJoin.property.FOREIGN_KEY_REFERENCE.prompt", 
            "外部キー制約"
        },
        {
            "WhereJoinEnd.name", 
            "WHERE句結合の端"
        },
        {
            "WhereJoinEnd.pluralname", 
            "WHERE句結合の端"
        },
        {
            "WhereJoinEnd.defaultprefix", 
            "WhereClauseJoinEnd"
        }
    }; // end of contents[][]

    /**
     * Each constant from here on holds exactly the key of one row in contents, so
     * getString(CHECKCONSTRAINT_NAME) on this bundle returns the Japanese label stored in that
     * row. If a constant's literal stops matching its row, getString throws
     * MissingResourceException unless a parent bundle defines the key.
     */
    public static final String CHECKCONSTRAINT_NAME = 
        "CheckConstraint.name"; 
        
    public static final String CHECKCONSTRAINT_PLURALNAME = 
        "CheckConstraint.pluralname"; 
        
    /**
     * Resolves to the untranslated identifier CheckConstraint rather than Japanese text, which
     * here happens to equal the key's type segment.
     */
    public static final String CHECKCONSTRAINT_DEFAULTPREFIX = 
        "CheckConstraint.defaultprefix"; 
        
    /**
     * Property prompt keys insert the property id between property and prompt: CheckConstraint
     * with IS_ENABLED gives CheckConstraint.property.IS_ENABLED.prompt. The constant name is the
     * same path upper-cased, with the type's words run together and the dots turned into
     * underscores.
     */
    public static final String CHECKCONSTRAINT_PROPERTY_IS_ENABLED_PROMPT = 
        "CheckConstraint.property.IS_ENABLED.prompt"; 
        
    /**
     * This is the key for the Column type's own label, not the prompt for its column-name
     * property; that prompt is COLUMN_PROPERTY_COLUMN_NAME_PROMPT.
     */
    public static final String COLUMN_NAME = 
        "Column.name"; 
        
    public static final String COLUMN_PLURALNAME = 
        "Column.pluralname"; 
        
    public static final String COLUMN_DEFAULTPREFIX = 
        "Column.defaultprefix"; 
        
    /**
     * The word COLUMN appears twice because the type segment Column and the property id
     * COLUMN_NAME both contain it.
     */
    public static final String COLUMN_PROPERTY_COLUMN_NAME_PROMPT = 
        "Column.property.COLUMN_NAME.prompt"; 
        
    public static final String COLUMN_PROPERTY_TYPE_PROMPT = 
        "Column.property.TYPE.prompt"; 
        
    public static final String COLUMN_PROPERTY_IS_NOT_NULL_PROMPT = 
        "Column.property.IS_NOT_NULL.prompt"; 
        
    public static final String COLUMN_PROPERTY_PRECISION_PROMPT = 
        "Column.property.PRECISION.prompt"; 
        
    public static final String COLUMN_PROPERTY_SCALE_PROMPT = 
        "Column.property.SCALE.prompt"; 
        
    /**
     * ConstrainedColumn has only the name, pluralname and defaultprefix keys; no property prompt
     * for it exists in this bundle.
     */
    public static final String CONSTRAINEDCOLUMN_NAME = 
        "ConstrainedColumn.name"; 
        
    public static final String CONSTRAINEDCOLUMN_PLURALNAME = 
        "ConstrainedColumn.pluralname"; 
        
    public static final String CONSTRAINEDCOLUMN_DEFAULTPREFIX = 
        "ConstrainedColumn.defaultprefix"; 
        
    public static final String DATABASECONTAINER_NAME = 
        "DatabaseContainer.name"; 
        
    public static final String DATABASECONTAINER_PLURALNAME = 
        "DatabaseContainer.pluralname"; 
        
    /**
     * Resolves to OfflineDatabaseObjects, which differs from the key's type segment
     * DatabaseContainer.
     */
    public static final String DATABASECONTAINER_DEFAULTPREFIX = 
        "DatabaseContainer.defaultprefix"; 
        
    /**
     * DatabaseContainer is the only type here with IS_PERSISTED and IS_NAVIGABLE prompts.
     */
    public static final String DATABASECONTAINER_PROPERTY_IS_PERSISTED_PROMPT = 
        "DatabaseContainer.property.IS_PERSISTED.prompt"; 
        
    public static final String DATABASECONTAINER_PROPERTY_IS_NAVIGABLE_PROMPT = 
        "DatabaseContainer.property.IS_NAVIGABLE.prompt"; 
        
    /**
     * The DatabaseTable and DatabaseView prefixes drop the leading Database: they resolve to Table
     * and View.
     */
    public static final String DATABASETABLE_NAME = 
        "DatabaseTable.name"; 
        
    public static final String DATABASETABLE_PLURALNAME = 
        "DatabaseTable.pluralname"; 
        
    public static final String DATABASETABLE_DEFAULTPREFIX = 
        "DatabaseTable.defaultprefix"; 
        
    public static final String DATABASEVIEW_NAME = 
        "DatabaseView.name"; 
        
    public static final String DATABASEVIEW_PLURALNAME = 
        "DatabaseView.pluralname"; 
        
    public static final String DATABASEVIEW_DEFAULTPREFIX = 
        "DatabaseView.defaultprefix"; 
        
    public static final String DATABASEPACKAGE_NAME = 
        "DatabasePackage.name"; 
        
    public static final String DATABASEPACKAGE_PLURALNAME = 
        "DatabasePackage.pluralname"; 
        
    /**
     * Resolves to Schema, not DatabasePackage, and the matching name and pluralname rows also
     * carry schema wording.
     */
    public static final String DATABASEPACKAGE_DEFAULTPREFIX = 
        "DatabasePackage.defaultprefix"; 
        
    public static final String DATABASEPROVIDER_NAME = 
        "DatabaseProvider.name"; 
        
    public static final String DATABASEPROVIDER_PLURALNAME = 
        "DatabaseProvider.pluralname"; 
        
    /**
     * Resolves to the short form Provider.
     */
    public static final String DATABASEPROVIDER_DEFAULTPREFIX = 
        "DatabaseProvider.defaultprefix"; 
        
    public static final String FOREIGNKEY_NAME = 
        "ForeignKey.name"; 
        
    public static final String FOREIGNKEY_PLURALNAME = 
        "ForeignKey.pluralname"; 
        
    public static final String FOREIGNKEY_DEFAULTPREFIX = 
        "ForeignKey.defaultprefix"; 
        
    /**
     * ForeignKey has six property prompts, more than any other type in this bundle.
     */
    public static final String FOREIGNKEY_PROPERTY_TABLE_REFERENCE_PROMPT = 
        "ForeignKey.property.TABLE_REFERENCE.prompt"; 
        
    public static final String FOREIGNKEY_PROPERTY_UNIQUE_CONSTRAINT_REFERENCE_PROMPT = 
        "ForeignKey.property.UNIQUE_CONSTRAINT_REFERENCE.prompt"; 
        
    public static final String FOREIGNKEY_PROPERTY_IS_MANDATORY_PROMPT = 
        "ForeignKey.property.IS_MANDATORY.prompt"; 
        
    public static final String FOREIGNKEY_PROPERTY_IS_ENABLED_PROMPT = 
        "ForeignKey.property.IS_ENABLED.prompt"; 
        
    /**
     * The ARC_NUMBER and ARC_MANDATORY prompts hold identical text in contents, so the two values
     * cannot be told apart by their string.
     */
    public static final String FOREIGNKEY_PROPERTY_ARC_NUMBER_PROMPT = 
        "ForeignKey.property.ARC_NUMBER.prompt"; 
        
    public static final String FOREIGNKEY_PROPERTY_ARC_MANDATORY_PROMPT = 
        "ForeignKey.property.ARC_MANDATORY.prompt"; 
        
    public static final String FOREIGNKEYEND_NAME = 
        "ForeignKeyEnd.name"; 
        
    public static final String FOREIGNKEYEND_PLURALNAME = 
        "ForeignKeyEnd.pluralname"; 
        
    public static final String FOREIGNKEYEND_DEFAULTPREFIX = 
        "ForeignKeyEnd.defaultprefix"; 
        
    /**
     * The name, pluralname and defaultprefix values of ForeignKeyDataSlot are the same strings as
     * those of the ForeignKey keys, including the prefix ForeignKey.
     */
    public static final String FOREIGNKEYDATASLOT_NAME = 
        "ForeignKeyDataSlot.name"; 
        
    public static final String FOREIGNKEYDATASLOT_PLURALNAME = 
        "ForeignKeyDataSlot.pluralname"; 
        
    public static final String FOREIGNKEYDATASLOT_DEFAULTPREFIX = 
        "ForeignKeyDataSlot.defaultprefix"; 
        
    public static final String FOREIGNKEYDATASLOT_PROPERTY_IS_ENABLED_PROMPT = 
        "ForeignKeyDataSlot.property.IS_ENABLED.prompt"; 
        
    public static final String PRIMARYKEY_NAME = 
        "PrimaryKey.name"; 
        
    public static final String PRIMARYKEY_PLURALNAME = 
        "PrimaryKey.pluralname"; 
        
    public static final String PRIMARYKEY_DEFAULTPREFIX = 
        "PrimaryKey.defaultprefix"; 
        
    /**
     * CheckConstraint, ForeignKey, ForeignKeyDataSlot, PrimaryKey and UniqueKey each have an
     * IS_ENABLED prompt, and all five map to the same Japanese word.
     */
    public static final String PRIMARYKEY_PROPERTY_IS_ENABLED_PROMPT = 
        "PrimaryKey.property.IS_ENABLED.prompt"; 
        
    public static final String RELATIONDEPENDENCY_NAME = 
        "RelationDependency.name"; 
        
    public static final String RELATIONDEPENDENCY_PLURALNAME = 
        "RelationDependency.pluralname"; 
        
    public static final String RELATIONDEPENDENCY_DEFAULTPREFIX = 
        "RelationDependency.defaultprefix"; 
        
    /**
     * This prompt has the same text as RelationUsage's BASE_RELATION_REFERENCE prompt, even though
     * the two property ids differ.
     */
    public static final String RELATIONDEPENDENCY_PROPERTY_BASE_TABLE_REFERENCE_PROMPT = 
        "RelationDependency.property.BASE_TABLE_REFERENCE.prompt"; 
        
    /**
     * Its value equals the text of RelationUsage.name, so the prompt reads as the name of the
     * referenced type.
     */
    public static final String RELATIONDEPENDENCY_PROPERTY_RELATION_USAGE_REFERENCE_PROMPT = 
        "RelationDependency.property.RELATION_USAGE_REFERENCE.prompt"; 
        
    public static final String RELATIONDEPENDENCY_PROPERTY_VIEW_REFERENCE_PROMPT = 
        "RelationDependency.property.VIEW_REFERENCE.prompt"; 
        
    public static final String RELATIONUSAGE_NAME = 
        "RelationUsage.name"; 
        
    public static final String RELATIONUSAGE_PLURALNAME = 
        "RelationUsage.pluralname"; 
        
    public static final String RELATIONUSAGE_DEFAULTPREFIX = 
        "RelationUsage.defaultprefix"; 
        
    /**
     * The ALIAS and EXPRESSION prompts share their text with the ViewColumn ALIAS and EXPRESSION
     * prompts.
     */
    public static final String RELATIONUSAGE_PROPERTY_ALIAS_PROMPT = 
        "RelationUsage.property.ALIAS.prompt"; 
        
    public static final String RELATIONUSAGE_PROPERTY_EXPRESSION_PROMPT = 
        "RelationUsage.property.EXPRESSION.prompt"; 
        
    public static final String RELATIONUSAGE_PROPERTY_BASE_RELATION_REFERENCE_PROMPT = 
        "RelationUsage.property.BASE_RELATION_REFERENCE.prompt"; 
        
    public static final String SEQUENCE_NAME = 
        "Sequence.name"; 
        
    public static final String SEQUENCE_PLURALNAME = 
        "Sequence.pluralname"; 
        
    public static final String SEQUENCE_DEFAULTPREFIX = 
        "Sequence.defaultprefix"; 
        
    /**
     * INCREMENT, MIN_VALUE, MAX_VALUE and START are the four Sequence property prompts. Each has
     * its own distinct label.
     */
    public static final String SEQUENCE_PROPERTY_INCREMENT_PROMPT = 
        "Sequence.property.INCREMENT.prompt"; 
        
    public static final String SEQUENCE_PROPERTY_MIN_VALUE_PROMPT = 
        "Sequence.property.MIN_VALUE.prompt"; 
        
    public static final String SEQUENCE_PROPERTY_MAX_VALUE_PROMPT = 
        "Sequence.property.MAX_VALUE.prompt"; 
        
    public static final String SEQUENCE_PROPERTY_START_PROMPT = 
        "Sequence.property.START.prompt"; 
        
    public static final String SYNONYM_NAME = 
        "Synonym.name"; 
        
    public static final String SYNONYM_PLURALNAME = 
        "Synonym.pluralname"; 
        
    public static final String SYNONYM_DEFAULTPREFIX = 
        "Synonym.defaultprefix"; 
        
    /**
     * Synonym's only prompt is the one for its base object reference.
     */
    public static final String SYNONYM_PROPERTY_BASE_OBJECT_REFERENCE_PROMPT = 
        "Synonym.property.BASE_OBJECT_REFERENCE.prompt"; 
        
    public static final String UNIQUEKEY_NAME = 
        "UniqueKey.name"; 
        
    public static final String UNIQUEKEY_PLURALNAME = 
        "UniqueKey.pluralname"; 
        
    public static final String UNIQUEKEY_DEFAULTPREFIX = 
        "UniqueKey.defaultprefix"; 
        
    /**
     * The UniqueKey IS_ENABLED prompt returns the same word as the other IS_ENABLED prompts.
     */
    public static final String UNIQUEKEY_PROPERTY_IS_ENABLED_PROMPT = 
        "UniqueKey.property.IS_ENABLED.prompt"; 
        
    public static final String VIEWCOLUMN_NAME = 
        "ViewColumn.name"; 
        
    public static final String VIEWCOLUMN_PLURALNAME = 
        "ViewColumn.pluralname"; 
        
    public static final String VIEWCOLUMN_DEFAULTPREFIX = 
        "ViewColumn.defaultprefix"; 
        
    /**
     * ViewColumn has prompts for ALIAS and EXPRESSION but, unlike Column, none for type, precision
     * or scale.
     */
    public static final String VIEWCOLUMN_PROPERTY_ALIAS_PROMPT = 
        "ViewColumn.property.ALIAS.prompt"; 
        
    public static final String VIEWCOLUMN_PROPERTY_EXPRESSION_PROMPT = 
        "ViewColumn.property.EXPRESSION.prompt"; 
        
    public static final String WHEREJOIN_NAME = 
        "WhereJoin.name"; 
        
    public static final String WHEREJOIN_PLURALNAME = 
        "WhereJoin.pluralname"; 
        
    /**
     * Resolves to WhereClauseJoin, which is longer than the key's type segment WhereJoin.
     */
    public static final String WHEREJOIN_DEFAULTPREFIX = 
        "WhereJoin.defaultprefix"; 
        
    /**
     * This is the only prompt for WhereJoin, and the only key in this bundle whose property id
     * names a foreign key reference.
     */
    public static final String WHEREJOIN_PROPERTY_FOREIGN_KEY_REFERENCE_PROMPT = 
        "WhereJoin.property.FOREIGN_KEY_REFERENCE.prompt"; 
        
    public static final String WHEREJOINEND_NAME = 
        "WhereJoinEnd.name"; 
        
    public static final String WHEREJOINEND_PLURALNAME = 
        "WhereJoinEnd.pluralname"; 
        
    /**
     * WhereJoinEnd closes both lists. A new element type needs its rows in contents and a matching
     * constant here, or lookups through the constant fail.
     */
    public static final String WHEREJOINEND_DEFAULTPREFIX = 
        "WhereJoinEnd.defaultprefix"; 
        
}
