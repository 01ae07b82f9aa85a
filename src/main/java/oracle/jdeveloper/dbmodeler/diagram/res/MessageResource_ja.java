/*
 * Japanese translations of the offline database error texts, which ResourceBundle selects for a
 * Japanese locale. Only the message, cause and action keys are given here. Lookups of the code and
 * type keys, such as CantDeleteOfflineObject.code, fall through to the parent base bundle, so the
 * base table must keep them. The class extends ListResourceBundle directly, not MessageResource,
 * so it does not inherit the static helpers. Its {0} and {1} placeholders match the English
 * patterns, so MessageResource.format fills them with the same arguments.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle {

    /**
     * Returns the shared translation array for ListResourceBundle to index.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is {key, text}. A key that differs from the base bundle's spelling is never found,
     * and the lookup silently returns the English text from the parent instead.
     */
    static final Object[][] contents =
    {
        { "MasterFile", "oracle.bm.message.res.Message" },

        { "CantDeleteOfflineObject.message", "オフライン・データベース・オブジェクト\"{0}\"を削除できません" },
        { "CantDeleteOfflineObject.cause", "オブジェクトの削除を防ぐ、オブジェクトへの参照が存在します。" },
        { "CantDeleteOfflineObject.action", "参照を削除して、再試行してください。" },

        { "OfflineDatabaseInvalidName.message", "{0}はタイプ{1}のオブジェクトに対する有効な名前ではありません" },
        { "OfflineDatabaseInvalidName.cause", "オフライン・データベース・オブジェクトの名前に無効な文字が含まれているか、この名前が予約語になっています。" },
        { "OfflineDatabaseInvalidName.action", "名前を二重引用符で囲むか、無効な文字を削除してください。" },

        { "OfflineDatabaseInvalidSequenceProperty.message", "\"{0}\"はシーケンス・プロパティ{1}に対して無効な値です" },
        { "OfflineDatabaseInvalidSequenceProperty.cause", "オフライン・シーケンスのプロパティには無効な文字が含まれています。" },
        { "OfflineDatabaseInvalidSequenceProperty.action", "シーケンス・プロパティは数字です。数値のみの値を入力してください。" },

        { "OfflineDatabaseInvalidDatatype.message", "列の説明\"{0}\"を解決できませんでした" },
        { "OfflineDatabaseInvalidDatatype.cause", "説明内のデータ型が見つかりませんでした" },
        { "OfflineDatabaseInvalidDatatype.action", "データ型のスペルと構文を確認します。複合データ型を入力している場合は、スキーマ名が\"SCHEMA_NAME.TYPE_NAME\"の形式であることを確認してください。" },

        { "OfflineDatabaseCannotEditConstraint.message", "別のオブジェクトで参照されているため、制約{0}は編集できません" },
        { "OfflineDatabaseCannotEditConstraint.cause", "主キー制約または一意キー制約は外部キー制約によって参照されています。制約の編集は許可されていません。" },
        { "OfflineDatabaseCannotEditConstraint.action", "主キー制約または一意キー制約への参照をすべて削除または変更してから、再試行してください。" },

        { "OfflineDatabaseCannotEditColumn.message", "列{0}は参照の一部であるため編集できません" },
        { "OfflineDatabaseCannotEditColumn.cause", "編集しようとしている列は、(a)外部キー制約によって参照される主キー制約または一意キー制約の一部であるか、(b)外部キー制約に含まれています。つまり、この列は編集できません。" },
        { "OfflineDatabaseCannotEditColumn.action", "関連する主キー制約、一意キー制約または外部キー制約を削除または編集して、列の制約を削除します。" },

    };

    /**
     * Constants exist only for the translated keys and hold the same strings as the base class
     * constants of the same name.
     */
    public static final String MASTERFILE = "MasterFile";

    public static final String CANTDELETEOFFLINEOBJECT_MESSAGE = "CantDeleteOfflineObject.message";
    public static final String CANTDELETEOFFLINEOBJECT_CAUSE = "CantDeleteOfflineObject.cause";
    public static final String CANTDELETEOFFLINEOBJECT_ACTION = "CantDeleteOfflineObject.action";

    public static final String OFFLINEDATABASEINVALIDNAME_MESSAGE = "OfflineDatabaseInvalidName.message";
    public static final String OFFLINEDATABASEINVALIDNAME_CAUSE = "OfflineDatabaseInvalidName.cause";
    public static final String OFFLINEDATABASEINVALIDNAME_ACTION = "OfflineDatabaseInvalidName.action";

    public static final String OFFLINEDATABASEINVALIDSEQUENCEPROPERTY_MESSAGE = "OfflineDatabaseInvalidSequenceProperty.message";
    public static final String OFFLINEDATABASEINVALIDSEQUENCEPROPERTY_CAUSE = "OfflineDatabaseInvalidSequenceProperty.cause";
    public static final String OFFLINEDATABASEINVALIDSEQUENCEPROPERTY_ACTION = "OfflineDatabaseInvalidSequenceProperty.action";

    public static final String OFFLINEDATABASEINVALIDDATATYPE_MESSAGE = "OfflineDatabaseInvalidDatatype.message";
    public static final String OFFLINEDATABASEINVALIDDATATYPE_CAUSE = "OfflineDatabaseInvalidDatatype.cause";
    public static final String OFFLINEDATABASEINVALIDDATATYPE_ACTION = "OfflineDatabaseInvalidDatatype.action";

    public static final String OFFLINEDATABASECANNOTEDITCONSTRAINT_MESSAGE = "OfflineDatabaseCannotEditConstraint.message";
    public static final String OFFLINEDATABASECANNOTEDITCONSTRAINT_CAUSE = "OfflineDatabaseCannotEditConstraint.cause";
    public static final String OFFLINEDATABASECANNOTEDITCONSTRAINT_ACTION = "OfflineDatabaseCannotEditConstraint.action";

    public static final String OFFLINEDATABASECANNOTEDITCOLUMN_MESSAGE = "OfflineDatabaseCannotEditColumn.message";
    public static final String OFFLINEDATABASECANNOTEDITCOLUMN_CAUSE = "OfflineDatabaseCannotEditColumn.cause";
    public static final String OFFLINEDATABASECANNOTEDITCOLUMN_ACTION = "OfflineDatabaseCannotEditColumn.action";

}
