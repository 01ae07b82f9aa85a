/*
 * Japanese bundle chosen by ResourceBundle.getBundle when the default locale is Japanese. It
 * covers only some keys. It has no .help entries and none of the view, usage, package, project or
 * use-case tooltips, so lookups for those fall through the parent chain to the English base table.
 * It extends ListResourceBundle directly, so that fallback comes from the bundle loader's parent
 * link, not from inheritance.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

public class DiagramResource_ja extends ListResourceBundle {
    /**
     * Returns this class's own partial table, which ListResourceBundle turns into its lookup. Keys
     * absent here are answered by the parent bundle.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Japanese texts for the keys present in this table. Event.tooltip and BusinessEvent.tooltip
     * hold the same text, as they do in the base table. The signature-error messages keep the
     * expected syntax in ASCII inside the Japanese sentence. A value placed here overrides the
     * base table for that key only.
     */
    static final Object[][] contents = { { "EntityObject.tooltip", "エンティティ・オブジェクト" },
        { "GenericClass.tooltip", "汎用分類子" },
        { "InterfaceClassifier.tooltip", "インタフェース" },
        { "Event.tooltip", "イベント" }, { "Signal.tooltip", "シグナル" },
        { "Datatype.tooltip", "データ型" }, { "Domain.tooltip", "ドメイン" },
        { "Association.tooltip", "アソシエーション" },
        { "Generalization.tooltip", "汎化" },
        { "Implementation.tooltip", "実装" }, { "Dependancy.tooltip", "依存性" },
        { "Constraint.tooltip", "制約" },
        { "BusinessObject.tooltip",
          "ビジネス・オブジェクト" }, { "Activity.tooltip", "アクティビティ" },
        { "BusinessEvent.tooltip", "イベント" },
        { "ObjectState.tooltip", "オブジェクト・フロー状態" },
        { "PseudoState.tooltip", "擬似状態" },
        { "PseudoStateInitial.tooltip", "初期状態" },
        { "PseudoStateOr.tooltip", "OR判断/結合" },
        { "PseudoStateAnd.tooltip", "AND分岐/結合" },
        { "PseudoStateFinal.tooltip", "終了状態" },
        { "Swimlane.tooltip", "スイムレーン" },
        { "Transition.tooltip", "遷移" },
        { "InvalidMethodSignature.text",
          "メソッド・シグネチャを解析できません。[+ | - | #] name (Type parameter) : Type" +
          "の形式であることを確認してください" },
        { "InvalidColumnSignature.text",
          "列シグネチャを解析できません。<NAME> : <SQL DESCRIPTION>" +
          "の形式であることを確認してください" },
        { "InvalidInnerClassSignature.text",
          "内部クラス・シグネチャを解析できません。[+ | - | #] [class | interface]" +
          " nameの形式であることを確認してください" } };

    /**
     * Mirrors the base class's key constants, but only for keys present in this table, so it has
     * no .help or usage constants. The spellings must match the table exactly for a lookup to hit.
     */
    public static final String ENTITYOBJECT_TOOLTIP = "EntityObject.tooltip";
    public static final String GENERICCLASS_TOOLTIP = "GenericClass.tooltip";
    public static final String INTERFACECLASSIFIER_TOOLTIP = "InterfaceClassifier.tooltip";
    public static final String EVENT_TOOLTIP = "Event.tooltip";
    public static final String SIGNAL_TOOLTIP = "Signal.tooltip";
    public static final String DATATYPE_TOOLTIP = "Datatype.tooltip";
    public static final String DOMAIN_TOOLTIP = "Domain.tooltip";
    public static final String ASSOCIATION_TOOLTIP = "Association.tooltip";
    public static final String GENERALIZATION_TOOLTIP = "Generalization.tooltip";
    public static final String IMPLEMENTATION_TOOLTIP = "Implementation.tooltip";
    public static final String DEPENDANCY_TOOLTIP = "Dependancy.tooltip";
    public static final String CONSTRAINT_TOOLTIP = "Constraint.tooltip";
    public static final String BUSINESSOBJECT_TOOLTIP = "BusinessObject.tooltip";
    public static final String ACTIVITY_TOOLTIP = "Activity.tooltip";
    public static final String BUSINESSEVENT_TOOLTIP = "BusinessEvent.tooltip";
    public static final String OBJECTSTATE_TOOLTIP = "ObjectState.tooltip";
    public static final String PSEUDOSTATE_TOOLTIP = "PseudoState.tooltip";
    public static final String PSEUDOSTATEINITIAL_TOOLTIP = "PseudoStateInitial.tooltip";
    public static final String PSEUDOSTATEOR_TOOLTIP = "PseudoStateOr.tooltip";
    public static final String PSEUDOSTATEAND_TOOLTIP = "PseudoStateAnd.tooltip";
    public static final String PSEUDOSTATEFINAL_TOOLTIP = "PseudoStateFinal.tooltip";
    public static final String SWIMLANE_TOOLTIP = "Swimlane.tooltip";
    public static final String TRANSITION_TOOLTIP = "Transition.tooltip";
    public static final String INVALIDMETHODSIGNATURE_TEXT = "InvalidMethodSignature.text";
    public static final String INVALIDCOLUMNSIGNATURE_TEXT = "InvalidColumnSignature.text";
    public static final String INVALIDINNERCLASSSIGNATURE_TEXT =
        "InvalidInnerClassSignature.text";
}
