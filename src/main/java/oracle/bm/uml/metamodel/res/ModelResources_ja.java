/*
 * Supplies Japanese display text for a UML-style metamodel: element names, plural names, default
 * name prefixes, property prompts and enumeration value labels, each found by a dotted String key.
 * The public String constants at the bottom hold the keys, and the static contents table pairs
 * each key constant with its text. getContents hands that table to ListResourceBundle, which turns
 * it into its lookup map the first time the bundle is queried and answers every later getString or
 * getObject from that map. Passing one of these constants rather than a typed literal keeps a
 * caller's key identical to the one stored here. Nothing changes after class initialization, so
 * the bundle only ever reads its data.
 */
package oracle.bm.uml.metamodel.res;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class for a Japanese locale by adding "_ja" to the base
 * bundle name, so the package and class name must stay exactly as written for it to be picked up.
 * For a locale such as ja_JP with no more specific class, lookup settles on this one. A key not
 * found in this table is then searched in the parent bundle, if getBundle linked one, and
 * getString throws MissingResourceException when no bundle in the chain has it. The class also
 * serves as the holder of the key constants, which the table itself reads through the class name.
 */
public class ModelResources_ja extends ListResourceBundle
{
  /**
   * This is the only member ListResourceBundle requires a subclass to supply; handleGetObject and
   * getKeys are inherited and work entirely from what this returns, so a new translation is added
   * as a row in contents, not as code in this method.
   */
  public Object[][] getContents()
  {
    // Returns the one static table on each call rather than building a new array;
    // ListResourceBundle reads it when it first loads its lookup map and then answers lookups from
    // that map, so calling this again does not refresh anything.
    return contents;
  }

  /**
   * Each row is a two-element pair, key first and text second. While loading, ListResourceBundle
   * casts the first element to String and throws NullPointerException if either element is null,
   * so each row needs both. The rows name constants declared further down; that works because they
   * are compile-time constant Strings, whose values are fixed at compile time, so the table never
   * sees a still-null field. Row order does not affect lookup, since the pairs go into a hash map,
   * and a key placed twice would keep only the later row's text.
   */
  static final Object[][] contents = {

    {ModelResources_ja.ABSTRACTION_NAME ,                                          "抽象"},  
    {ModelResources_ja.ABSTRACTION_PLURALNAME ,                                   "抽象"},  
    {ModelResources_ja.ABSTRACTION_DEFAULTPREFIX,                              "Abstraction"},
    {ModelResources_ja.ABSTRACTION_PROPERTY_MAPEXP_PROMPT,                     "対応付けの式"},
	
    {ModelResources_ja.ACTION_NAME ,                                          "アクション"},  
    {ModelResources_ja.ACTION_PLURALNAME ,                                   "アクション"},  
    {ModelResources_ja.ACTION_DEFAULTPREFIX,                              "Action"},
    {ModelResources_ja.ACTION_PROPERTY_RECURRENCE_PROMPT,                     "繰り返し"},
    {ModelResources_ja.ACTION_PROPERTY_TARGET_PROMPT,                     "ターゲット"},
    {ModelResources_ja.ACTION_PROPERTY_SCRIPT_PROMPT,                     "スクリプト"},
    {ModelResources_ja.ACTION_PROPERTY_IS_ASYNCHRONOUS_PROMPT,                     "非同期"},
    {ModelResources_ja.ACTION_PROPERTY_TYPE_PROMPT,                     "タイプ"},
    {ModelResources_ja.ACTION_PROPERTY_OWNING_REFERENCE_PROMPT,                     "所有者"},
    {ModelResources_ja.ACTION_PROPERTY_CLASSIFIER_REFERENCE_PROMPT,                     "分類子"},
    {ModelResources_ja.ACTION_PROPERTY_OPERATION_REFERENCE_PROMPT,                     "操作"},
    {ModelResources_ja.ACTION_PROPERTY_SIGNAL_REFERENCE_PROMPT,                     "シグナル"},
    {ModelResources_ja.ACTION_PROPERTY_SEQUENCE_PROMPT,                     "アクション内でのシーケンス"},
    {ModelResources_ja.ACTION_PROPERTY_DISCRIMINATOR_PROMPT,                     "所有者識別子"},
	
    {ModelResources_ja.ACTIVITY_NAME ,                                          "アクティビティ"},  
    {ModelResources_ja.ACTIVITY_PLURALNAME ,                                   "アクティビティ"},  
    {ModelResources_ja.ACTIVITY_DEFAULTPREFIX,                              "Activity"},
    {ModelResources_ja.ACTIVITY_PROPERTY_DIAGRAM_REFERENCE_PROMPT,                     "StateMachine"},
    {ModelResources_ja.ACTIVITY_PROPERTY_EXECUTION_STRING_PROMPT,                     "実行文字列"},
    {ModelResources_ja.ACTIVITY_PROPERTY_HUB_PARTITION_REFERENCE_PROMPT,                     "メッセージ・ハブ"},
    {ModelResources_ja.ACTIVITY_PROPERTY_DYNAMIC_ARGUMENTS_PROMPT,                     "動的な引数"},
    {ModelResources_ja.ACTIVITY_PROPERTY_DYNAMIC_MULTIPLICITY_PROMPT,                     "動的な多重度"},
    {ModelResources_ja.ACTIVITY_PROPERTY_IS_DYNAMIC_PROMPT,                     "動的"},
    {ModelResources_ja.ACTIVITY_PROPERTY_PARTITION_REFERENCE_PROMPT,                     "スイムレーン"},
	
    {ModelResources_ja.ACTOR_NAME ,                                          "アクター"},  
    {ModelResources_ja.ACTOR_PLURALNAME ,                                   "アクター"},  
    {ModelResources_ja.ACTOR_DEFAULTPREFIX,                              "Actor"},
    {ModelResources_ja.ACTOR_PROPERTY_TEMPLATE_PROMPT,                     "テンプレート"},
	
    {ModelResources_ja.ARGUMENT_NAME ,                                          "引数"},  
    {ModelResources_ja.ARGUMENT_PLURALNAME ,                                   "引数"},  
    {ModelResources_ja.ARGUMENT_DEFAULTPREFIX,                              "Argument"},
    {ModelResources_ja.ARGUMENT_PROPERTY_VALUE_PROMPT,                     "値"},
    {ModelResources_ja.ARGUMENT_PROPERTY_ACTION_REFERENCE_PROMPT,                     "アクティビティ"},
    {ModelResources_ja.ARGUMENT_PROPERTY_SEQUENCE_PROMPT,                     "アクション内でのシーケンス"},
	
    {ModelResources_ja.ASSOCIATION_NAME ,                                          "アソシエーション"},  
    {ModelResources_ja.ASSOCIATION_PLURALNAME ,                                   "アソシエーション"},  
    {ModelResources_ja.ASSOCIATION_DEFAULTPREFIX,                              "Association"},
	
    {ModelResources_ja.ASSOCIATIONEND_NAME ,                                          "アソシエーションの端"},  
    {ModelResources_ja.ASSOCIATIONEND_PLURALNAME ,                                   "アソシエーションの端"},  
    {ModelResources_ja.ASSOCIATIONEND_DEFAULTPREFIX,                              "AssociationEnd"},
    {ModelResources_ja.ASSOCIATIONEND_PROPERTY_AGGREGATION_PROMPT,                     "集約"},
    {ModelResources_ja.ASSOCIATIONEND_PROPERTY_ASSOCIATION_REFERENCE_PROMPT,                     "アソシエーション"},
    {ModelResources_ja.ASSOCIATIONEND_PROPERTY_CHANGEABILITY_PROMPT,                     "変更可能性"},
    {ModelResources_ja.ASSOCIATIONEND_PROPERTY_CLASSIFIER_REFERENCE_PROMPT,                     "分類子"},
    {ModelResources_ja.ASSOCIATIONEND_PROPERTY_IS_NAVIGABLE_PROMPT,                     "誘導可能性"},
    {ModelResources_ja.ASSOCIATIONEND_PROPERTY_MULTIPLICITY_PROMPT,                     "多重度"},
    {ModelResources_ja.ASSOCIATIONEND_PROPERTY_SCOPE_PROMPT,                     "スコープ"},
    {ModelResources_ja.ASSOCIATIONEND_PROPERTY_SEQUENCE_PROMPT,                     "シーケンス"},
    {ModelResources_ja.ASSOCIATIONEND_PROPERTY_VISIBILITY_PROMPT,                     "可視性"},
    {ModelResources_ja.ASSOCIATIONEND_PROPERTY_INITIAL_VALUE_PROMPT,                     "初期値"},
	
    {ModelResources_ja.ASSOCIATIONGENERALIZATION_NAME ,                                          "アソシエーションの汎化"},  
    {ModelResources_ja.ASSOCIATIONGENERALIZATION_PLURALNAME ,                                   "アソシエーションの汎化"},  
    {ModelResources_ja.ASSOCIATIONGENERALIZATION_DEFAULTPREFIX,                              "AssociationGeneralization"},
    {ModelResources_ja.ASSOCIATIONGENERALIZATION_PROPERTY_DISCRIMINATOR_PROMPT,                     "識別子"},
    {ModelResources_ja.ASSOCIATIONGENERALIZATION_PROPERTY_SEQUENCE_PROMPT,                     "スーパータイプのシーケンス"},
    {ModelResources_ja.ASSOCIATIONGENERALIZATION_PROPERTY_SUBTYPE_REFERENCE_PROMPT,                     "サブタイプ"},
    {ModelResources_ja.ASSOCIATIONGENERALIZATION_PROPERTY_SUPERTYPE_REFERENCE_PROMPT,                     "スーパータイプ"},
	
    {ModelResources_ja.BEHAVIORALFEATURE_NAME ,                                          "動作特性"},  
    {ModelResources_ja.BEHAVIORALFEATURE_PLURALNAME ,                                   "動作特性"},  
    {ModelResources_ja.BEHAVIORALFEATURE_DEFAULTPREFIX,                              "BehavioralFeature"},
    {ModelResources_ja.BEHAVIORALFEATURE_PROPERTY_CLASSIFIER_REFERENCE_PROMPT,                     "分類子"},
    {ModelResources_ja.BEHAVIORALFEATURE_PROPERTY_IS_QUERY_PROMPT,                     "問合せ"},
    {ModelResources_ja.BEHAVIORALFEATURE_PROPERTY_RETURN_CLASSIFIER_REFERENCE_PROMPT,                     "戻りタイプ"},
	
    {ModelResources_ja.CHANNEL_NAME ,                                          "チャネル"},  
    {ModelResources_ja.CHANNEL_PLURALNAME ,                                   "チャネル"},  
    {ModelResources_ja.CHANNEL_DEFAULTPREFIX,                              "Channel"},
    {ModelResources_ja.CHANNEL_PROPERTY_IMPLEMENTATION_TYPE_PROMPT,                     "実装タイプ"},
    {ModelResources_ja.CHANNEL_PROPERTY_AQ_QUEUE_TABLE_PROMPT,                     "キュー表"},
    {ModelResources_ja.CHANNEL_PROPERTY_DIRECTION_PROMPT,                     "方向"},
    {ModelResources_ja.CHANNEL_PROPERTY_MESSAGING_ADAPTER_REFERENCE_PROMPT,                     "メッセージ・アダプタ"},
    {ModelResources_ja.CHANNEL_PROPERTY_PARTITION_REFERENCE_PROMPT,                     "システム"},
    {ModelResources_ja.CHANNEL_PROPERTY_PROTOCOL_PROMPT,                     "プロトコル"},
    {ModelResources_ja.CHANNEL_PROPERTY_QUEUE_NAME_PROMPT,                     "キュー名"},
	
    {ModelResources_ja.CLASSIFIER_NAME ,                                          "分類子"},  
    {ModelResources_ja.CLASSIFIER_PLURALNAME ,                                   "分類子"},  
    {ModelResources_ja.CLASSIFIER_DEFAULTPREFIX,                              "Classifier"},
    {ModelResources_ja.CLASSIFIER_PROPERTY_COMPLETE_LIBRARY_PROMPT,                     "読取り専用(ライブラリから導出)"},
    {ModelResources_ja.CLASSIFIER_PROPERTY_VISIBILITY_PROMPT,                     "可視性"},
	
    {ModelResources_ja.CLASSIFIERGENERALIZATION_NAME ,                                          "汎化"},  
    {ModelResources_ja.CLASSIFIERGENERALIZATION_PLURALNAME ,                                   "汎化"},  
    {ModelResources_ja.CLASSIFIERGENERALIZATION_DEFAULTPREFIX,                              "Generalization"},
    {ModelResources_ja.CLASSIFIERGENERALIZATION_PROPERTY_DISCRIMINATOR_PROMPT,                     "識別子"},
    {ModelResources_ja.CLASSIFIERGENERALIZATION_PROPERTY_SEQUENCE_PROMPT,                     "スーパータイプのシーケンス"},
    {ModelResources_ja.CLASSIFIERGENERALIZATION_PROPERTY_SUBTYPE_REFERENCE_PROMPT,                     "サブタイプ"},
    {ModelResources_ja.CLASSIFIERGENERALIZATION_PROPERTY_SUPERTYPE_REFERENCE_PROMPT,                     "スーパータイプ"},
	
    {ModelResources_ja.CLASSIFIERINSTATE_NAME ,								 "状態の分類子"},
    {ModelResources_ja.CLASSIFIERINSTATE_PLURALNAME ,                        "状態の分類子"}, 
    {ModelResources_ja.CLASSIFIERINSTATE_DEFAULTPREFIX,                              "ClassifierInState"}, 
    {ModelResources_ja.CLASSIFIERINSTATE_PROPERTY_OBJECT_REFERENCE_PROMPT, "オブジェクト"},

    {ModelResources_ja.COLLABORATION_NAME ,                                          "コラボレーション"},  
    {ModelResources_ja.COLLABORATION_PLURALNAME ,                                   "コラボレーション"},  
    {ModelResources_ja.COLLABORATION_DEFAULTPREFIX,                              "Collaboration"},
	
    {ModelResources_ja.COMMUNICATE_NAME ,                                          "通信"},  
    {ModelResources_ja.COMMUNICATE_PLURALNAME ,                                   "通信"},  
    {ModelResources_ja.COMMUNICATE_DEFAULTPREFIX,                              "Communication"},
    {ModelResources_ja.COMMUNICATE_PROPERTY_USECASE_REFERENCE_PROMPT,                     "ユースケース"},
    {ModelResources_ja.COMMUNICATE_PROPERTY_ACTOR_REFERENCE_PROMPT,                     "アクター"},
	
    {ModelResources_ja.CONSTRAINT_NAME ,                                          "制約"},  
    {ModelResources_ja.CONSTRAINT_PLURALNAME ,                                   "制約"},  
    {ModelResources_ja.CONSTRAINT_DEFAULTPREFIX,                              "Constraint"},
    {ModelResources_ja.CONSTRAINT_PROPERTY_BODY_PROMPT,                     "本体"},
    {ModelResources_ja.CONSTRAINT_PROPERTY_STEREOTYPE_REFERENCE_PROMPT,                     "ステレオタイプ"},
	
    {ModelResources_ja.CONSTRAINTUSAGE_NAME ,                                          "制約の添付"},  
    {ModelResources_ja.CONSTRAINTUSAGE_PLURALNAME ,                                   "制約の添付"},  
    {ModelResources_ja.CONSTRAINTUSAGE_DEFAULTPREFIX,                              "ConstraintAttachment"},
    {ModelResources_ja.CONSTRAINTUSAGE_PROPERTY_CONSTRAINT_REFERENCE_PROMPT,                     "制約"},
    {ModelResources_ja.CONSTRAINTUSAGE_PROPERTY_ELEMENT_REFERENCE_PROMPT,                     "要素"},
    {ModelResources_ja.CONSTRAINTUSAGE_PROPERTY_SEQUENCE_PROMPT,                     "シーケンス"},
	
    {ModelResources_ja.CREATE_NAME ,                                          "作成"},  
    {ModelResources_ja.CREATE_PLURALNAME ,                                   "作成"},  
    {ModelResources_ja.CREATE_DEFAULTPREFIX,                              "Create"},
	
    {ModelResources_ja.DATATYPE_NAME ,                                          "データ型"},  
    {ModelResources_ja.DATATYPE_PLURALNAME ,                                   "データ型"},  
    {ModelResources_ja.DATATYPE_DEFAULTPREFIX,                              "Datatype"},
	
    {ModelResources_ja.DEFERREDEVENT_NAME ,                                          "遅延イベント"},  
    {ModelResources_ja.DEFERREDEVENT_PLURALNAME ,                                   "遅延イベント"},  
    {ModelResources_ja.DEFERREDEVENT_DEFAULTPREFIX,                              "DeferredEvent"},
    {ModelResources_ja.DEFERREDEVENT_PROPERTY_ACTIVITY_REFERENCE_PROMPT,                     "アクティビティ"},
    {ModelResources_ja.DEFERREDEVENT_PROPERTY_EVENT_REFERENCE_PROMPT,                     "イベント"},
    {ModelResources_ja.DEFERREDEVENT_PROPERTY_SEQUENCE_PROMPT,                     "アクティビティ内でのシーケンス"},
	
    {ModelResources_ja.DEPENDENCY_NAME ,                                          "依存性"},  
    {ModelResources_ja.DEPENDENCY_PLURALNAME ,                                   "依存性"},  
    {ModelResources_ja.DEPENDENCY_DEFAULTPREFIX,                              "Dependency"},
	
    {ModelResources_ja.DEPENDENCYCLIENT_NAME ,                                          "依存先"},  
    {ModelResources_ja.DEPENDENCYCLIENT_PLURALNAME ,                                   "依存先"},  
    {ModelResources_ja.DEPENDENCYCLIENT_DEFAULTPREFIX,                              "DependencyClient"},
    {ModelResources_ja.DEPENDENCYCLIENT_PROPERTY_CLIENT_ELEMENT_TYPE_REFERENCE_PROMPT,                     "クライアント"},
    {ModelResources_ja.DEPENDENCYCLIENT_PROPERTY_DEPENDENCY_REFERENCE_PROMPT,                     "依存性"},
	
    {ModelResources_ja.DEPENDENCYSUPPLIER_NAME ,                                          "依存元"},  
    {ModelResources_ja.DEPENDENCYSUPPLIER_PLURALNAME ,                                   "依存元"},  
    {ModelResources_ja.DEPENDENCYSUPPLIER_DEFAULTPREFIX,                              "DependencySupplier"},
    {ModelResources_ja.DEPENDENCYSUPPLIER_PROPERTY_DEPENDENCY_REFERENCE_PROMPT,                     "依存性"},
    {ModelResources_ja.DEPENDENCYSUPPLIER_PROPERTY_SUPPLIER_ELEMENT_TYPE_REFERENCE_PROMPT,                     "サプライヤ"},
	
    {ModelResources_ja.DEPLOYMENTPROFILESELECTOR_NAME ,                                          "デプロイメント・プロファイル・セレクタ"},  
    {ModelResources_ja.DEPLOYMENTPROFILESELECTOR_PLURALNAME ,                                   "デプロイメント・プロファイル・セレクタ"},  
    {ModelResources_ja.DEPLOYMENTPROFILESELECTOR_DEFAULTPREFIX,                              "DeploymentProfileSelector"},
    {ModelResources_ja.DEPLOYMENTPROFILESELECTOR_PROPERTY_DEPLOYMENT_PROFILE_URL_PROMPT,                     "デプロイメント・プロファイル"},
    {ModelResources_ja.DEPLOYMENTPROFILESELECTOR_PROPERTY_PARTITION_INSTANCE_REFERENCE_PROMPT,                     "システム・インスタンス"},
    {ModelResources_ja.DEPLOYMENTPROFILESELECTOR_PROPERTY_MESSAGING_ADAPTER_REFERENCE_PROMPT,                     "メッセージ・アダプタ"},
	
    {ModelResources_ja.DIAGRAM_NAME ,                                          "ダイアグラム"},  
    {ModelResources_ja.DIAGRAM_PLURALNAME ,                                   "ダイアグラム"},  
    {ModelResources_ja.DIAGRAM_DEFAULTPREFIX,                              "Diagram"},
    {ModelResources_ja.DIAGRAM_PROPERTY_AUTHOR_PROMPT,                     "作成者"},
    {ModelResources_ja.DIAGRAM_PROPERTY_CDICHI_PROMPT,                     "変更履歴"},
    {ModelResources_ja.DIAGRAM_PROPERTY_CDIDSC_PROMPT,                     "説明"},
    {ModelResources_ja.DIAGRAM_PROPERTY_CDINOT_PROMPT,                     "ノート"},
    {ModelResources_ja.DIAGRAM_PROPERTY_DIAGRAM_TYPE_PROMPT,                     "ダイアグラム・タイプ"},
    {ModelResources_ja.DIAGRAM_PROPERTY_DTD_FILENAME_PROMPT,                     "DTDファイル名"},
    {ModelResources_ja.DIAGRAM_PROPERTY_IS_SYNCHRONIZED_PROMPT,                     "同期化"},
    {ModelResources_ja.DIAGRAM_PROPERTY_SCENARIO_PROMPT,                     "シナリオ"},
    {ModelResources_ja.DIAGRAM_PROPERTY_SUB_DIAGRAM_ID_PROMPT,                     "DFDフレーム関数"},
    {ModelResources_ja.DIAGRAM_PROPERTY_SUB_DIAGRAM_TYPE_PROMPT,                     "サブダイアグラム・タイプ"},
    {ModelResources_ja.DIAGRAM_PROPERTY_TITLE_PROMPT,                     "タイトル"},
	
    {ModelResources_ja.EVENT_NAME ,                                          "イベント"},  
    {ModelResources_ja.EVENT_PLURALNAME ,                                   "イベント"},  
    {ModelResources_ja.EVENT_DEFAULTPREFIX,                              "Event"},
    {ModelResources_ja.EVENT_PROPERTY_CHANGE_EXPRESSION_PROMPT,                     "式の変更"},
    {ModelResources_ja.EVENT_PROPERTY_OPERATION_REFERENCE_PROMPT,                     "操作"},
    {ModelResources_ja.EVENT_PROPERTY_SIGNAL_REFERENCE_PROMPT,                     "シグナル"},
    {ModelResources_ja.EVENT_PROPERTY_TYPE_PROMPT,                     "タイプ"},
    {ModelResources_ja.EVENT_PROPERTY_WHEN_PROMPT,                     "発生時刻"},
	
    {ModelResources_ja.EVENTOCCURRENCE_NAME ,			    "イベント発生"},
    {ModelResources_ja.EVENTOCCURRENCE_PLURALNAME ,	            "イベント発生"},
    {ModelResources_ja.EVENTOCCURRENCE_DEFAULTPREFIX,             "EventOccurrence"},
    {ModelResources_ja.EVENTOCCURRENCE_PROPERTY_COVERED_PROMPT,	  "適用ライフライン"},
    {ModelResources_ja.EVENTOCCURRENCE_PROPERTY_SENDMESSAGE_PROMPT, "メッセージの送信"},
    {ModelResources_ja.EVENTOCCURRENCE_PROPERTY_RECEIVEMESSAGE_PROMPT, "メッセージの受信"},
    {ModelResources_ja.EVENTOCCURRENCE_PROPERTY_STARTEXEC_PROMPT,   "開始イベント"},
    {ModelResources_ja.EVENTOCCURRENCE_PROPERTY_FINISHEXEC_PROMPT,  "終了イベント"},
	
	{ModelResources_ja.EXECUTIONOCCURRENCE_NAME ,					 "実行発生"},
	{ModelResources_ja.EXECUTIONOCCURRENCE_PLURALNAME , 		     "実行発生"},
	{ModelResources_ja.EXECUTIONOCCURRENCE_DEFAULTPREFIX,           "ExecutionOccurrence"},
	{ModelResources_ja.EXECUTIONOCCURRENCE_PROPERTY_USERSEQUENCE_PROMPT,"ユーザー・シーケンス"},

    {ModelResources_ja.EXTEND_NAME ,											"拡張"},
    {ModelResources_ja.EXTEND_PLURALNAME ,									"拡張機能"},
    {ModelResources_ja.EXTEND_DEFAULTPREFIX,								"Extend"},
    {ModelResources_ja.EXTEND_PROPERTY_EXTENDEE_PROMPT,						"拡張先"},
    {ModelResources_ja.EXTEND_PROPERTY_EXTENDER_PROMPT,						"拡張元"},

    {ModelResources_ja.FEATURE_NAME ,                                          "特性"},  
    {ModelResources_ja.FEATURE_PLURALNAME ,                                   "特性"},  
    {ModelResources_ja.FEATURE_DEFAULTPREFIX,                              "Feature"},
    {ModelResources_ja.FEATURE_PROPERTY_OWNER_SCOPE_PROMPT,                     "所有者のスコープ"},
    {ModelResources_ja.FEATURE_PROPERTY_VISIBILITY_PROMPT,                     "可視性"},
	
    {ModelResources_ja.GENERALIZABLEELEMENT_NAME ,                                          "汎化可能要素"},  
    {ModelResources_ja.GENERALIZABLEELEMENT_PLURALNAME ,                                   "汎化可能要素"},  
    {ModelResources_ja.GENERALIZABLEELEMENT_DEFAULTPREFIX,                              "GeneralizableElement"},
    {ModelResources_ja.GENERALIZABLEELEMENT_PROPERTY_IS_ABSTRACT_PROMPT,                     "抽象"},
    {ModelResources_ja.GENERALIZABLEELEMENT_PROPERTY_IS_LEAF_PROMPT,                     "リーフ"},
    {ModelResources_ja.GENERALIZABLEELEMENT_PROPERTY_IS_ROOT_PROMPT,                     "ルート"},
	
    {ModelResources_ja.INCLUDE_NAME ,                                          "包含"},  
    {ModelResources_ja.INCLUDE_PLURALNAME ,                                   "包含"},  
    {ModelResources_ja.INCLUDE_DEFAULTPREFIX,                              "Include"},
    {ModelResources_ja.INCLUDE_PROPERTY_ADDITION_REFERENCE_PROMPT,                     "含まれるユースケース"},
    {ModelResources_ja.INCLUDE_PROPERTY_BASE_REFERENCE_PROMPT,                     "ユースケースを含む"},
    
	{ModelResources_ja.INTERACTION_NAME ,                                          "相互作用"},  
    {ModelResources_ja.INTERACTION_PLURALNAME ,                                   "相互作用"},  
    {ModelResources_ja.INTERACTION_DEFAULTPREFIX,                              "Interaction"},
	
    {ModelResources_ja.INTERACTIONFRAGMENT_NAME ,									 "相互作用フラグメント"},
    {ModelResources_ja.INTERACTIONFRAGMENT_PLURALNAME ,  					 "相互作用フラグメント"},
    {ModelResources_ja.INTERACTIONFRAGMENT_DEFAULTPREFIX,				 "InteractionFragment"},
    {ModelResources_ja.INTERACTIONFRAGMENT_PROPERTY_SEQUENCE_PROMPT,             "シーケンス・プロパティ"},
    {ModelResources_ja.INTERACTIONFRAGMENT_PROPERTY_OWNEDMEMBER_PROMPT,       "所有されたメンバー"},

    {ModelResources_ja.INTERNALCONTAINER_NAME ,								  "内部コンテナ"},
    {ModelResources_ja.INTERNALCONTAINER_PLURALNAME , 						  "内部コンテナ"},
    {ModelResources_ja.INTERNALCONTAINER_DEFAULTPREFIX,						"InternalContainer"},
    {ModelResources_ja.INTERNALCONTAINER_PROPERTY_IS_PERSISTED_PROMPT,	  "UML永続レイヤー"},
    {ModelResources_ja.INTERNALCONTAINER_PROPERTY_IS_NAVIGABLE_PROMPT,		"ナビゲータに表示"},

    {ModelResources_ja.LIFELINE_NAME ,                                          "ライフライン"},  
    {ModelResources_ja.LIFELINE_PLURALNAME ,                                   "ライフライン"},  
    {ModelResources_ja.LIFELINE_DEFAULTPREFIX,                              "Lifeline"},
    {ModelResources_ja.LIFELINE_PROPERTY_INTERACTION_PROMPT,                     "相互作用"},
    {ModelResources_ja.LIFELINE_PROPERTY_REPRESENTS_PROMPT,                     "表現"},
    {ModelResources_ja.LIFELINE_PROPERTY_ADDRESS_PROMPT,                     "アドレス"},
	
    {ModelResources_ja.LIBRARYCONTAINER_NAME ,                                          "ライブラリ要素"},  
    {ModelResources_ja.LIBRARYCONTAINER_PLURALNAME ,                                   "ライブラリ要素"},  
    {ModelResources_ja.LIBRARYCONTAINER_DEFAULTPREFIX,                              "LibraryElements"},
	
    {ModelResources_ja.MESSAGE_NAME ,                                          "メッセージ"},  
    {ModelResources_ja.MESSAGE_PLURALNAME ,                                   "メッセージ"},  
    {ModelResources_ja.MESSAGE_DEFAULTPREFIX,                              "Message"},
    {ModelResources_ja.MESSAGE_PROPERTY_MESSAGETYPE_PROMPT,                     "メッセージ・タイプ"},
    {ModelResources_ja.MESSAGE_PROPERTY_SIGNATURE_PROMPT,                     "シグネチャ"},
    {ModelResources_ja.MESSAGE_PROPERTY_INTERACTION_PROMPT,                     "相互作用"},
	
    {ModelResources_ja.MESSAGEEND_NAME ,									"メッセージの端"},
    {ModelResources_ja.MESSAGEEND_PLURALNAME ,							"メッセージの端"},
    {ModelResources_ja.MESSAGEEND_DEFAULTPREFIX,							"MessageEnd"},
	
    {ModelResources_ja.MESSAGINGADAPTER_NAME ,                                          "メッセージ・アダプタ"},  
    {ModelResources_ja.MESSAGINGADAPTER_PLURALNAME ,                                   "メッセージ・アダプタ"},  
    {ModelResources_ja.MESSAGINGADAPTER_DEFAULTPREFIX,                              "MessagingAdapter"},
    {ModelResources_ja.MESSAGINGADAPTER_PROPERTY_ADAPTER_CLASS_PROMPT,                     "サブクラス"},
    {ModelResources_ja.MESSAGINGADAPTER_PROPERTY_DEPTH_COUNT_PROMPT,                     "深さ"},
    {ModelResources_ja.MESSAGINGADAPTER_PROPERTY_DIRECTION_PROMPT,                     "方向"},
    {ModelResources_ja.MESSAGINGADAPTER_PROPERTY_PARTITION_REFERENCE_PROMPT,                     "システム"},
    {ModelResources_ja.MESSAGINGADAPTER_PROPERTY_SERVICE_LIFETIME_PROMPT,                     "サービスの存続期間"},
    {ModelResources_ja.MESSAGINGADAPTER_PROPERTY_SHOW_DEBUG_TRACING_PROMPT,                     "トレース"},
    {ModelResources_ja.MESSAGINGADAPTER_PROPERTY_STYLESHEET_URL_PROMPT,                     "スタイルシートURL"},
    {ModelResources_ja.MESSAGINGADAPTER_PROPERTY_TARGET_CLASS_PROMPT,                     "ターゲット・クラス"},
    {ModelResources_ja.MESSAGINGADAPTER_PROPERTY_TYPE_PROMPT,                     "タイプ"},
    {ModelResources_ja.MESSAGINGADAPTER_PROPERTY_USE_SUBCLASSED_PROMPT,                     "サブクラスの使用"},
	
    {ModelResources_ja.MODELELEMENT_NAME ,                                          "モデル要素"},  
    {ModelResources_ja.MODELELEMENT_PLURALNAME ,                                   "モデル要素"},  
    {ModelResources_ja.MODELELEMENT_DEFAULTPREFIX,                              "ModelElement"},
    {ModelResources_ja.MODELELEMENT_PROPERTY_ID_PROMPT,                     "ID"},
    {ModelResources_ja.MODELELEMENT_PROPERTY_COMMENT_PROMPT,                     "ノート"},
    {ModelResources_ja.MODELELEMENT_PROPERTY_NAME_PROMPT,                     "名前"},
    {ModelResources_ja.MODELELEMENT_PROPERTY_NAMESPACE_REFERENCE_PROMPT,                     "ネームスペース"},
    {ModelResources_ja.MODELELEMENT_PROPERTY_IMAGE_PROMPT,                     "イメージ"},
	
    {ModelResources_ja.MULTIPLICITYRANGE_NAME ,                                          "多重度範囲"},  
    {ModelResources_ja.MULTIPLICITYRANGE_PLURALNAME ,                                   "多重度範囲"},  
    {ModelResources_ja.MULTIPLICITYRANGE_DEFAULTPREFIX,                              "MultiplicityRange"},
    {ModelResources_ja.MULTIPLICITYRANGE_PROPERTY_MULTIPLICITY_REFERENCE_PROMPT,                     "多重度"},
    {ModelResources_ja.MULTIPLICITYRANGE_PROPERTY_LOWER_PROMPT,                     "小文字"},
    {ModelResources_ja.MULTIPLICITYRANGE_PROPERTY_UPPER_PROMPT,                     "大文字"},
	
    {ModelResources_ja.NAMESPACE_NAME ,                                          "ネームスペース"},  
    {ModelResources_ja.NAMESPACE_PLURALNAME ,                                   "ネームスペース"},  
    {ModelResources_ja.NAMESPACE_DEFAULTPREFIX,                              "Namespace"},
	
    {ModelResources_ja.OBJECT_NAME ,                                          "オブジェクト"},  
    {ModelResources_ja.OBJECT_PLURALNAME ,                                   "オブジェクト"},  
    {ModelResources_ja.OBJECT_DEFAULTPREFIX,                              "Object"},
    {ModelResources_ja.OBJECT_PROPERTY_CLASSIFIER_REFERENCE_PROMPT,                     "分類子"},
	
    {ModelResources_ja.OBJECTFLOWSTATE_NAME ,                                          "オブジェクト・フロー状態"},  
    {ModelResources_ja.OBJECTFLOWSTATE_PLURALNAME ,                                   "オブジェクト・フロー状態"},  
    {ModelResources_ja.OBJECTFLOWSTATE_DEFAULTPREFIX,                              "ObjectFlowState"},
    {ModelResources_ja.OBJECTFLOWSTATE_PROPERTY_OBJECT_REFERENCE_PROMPT,                     "マスター・オブジェクト"},
    {ModelResources_ja.OBJECTFLOWSTATE_PROPERTY_CLASSIFIER_IN_STATE_REFERENCE_PROMPT,                     "状態の分類子"},
    {ModelResources_ja.OBJECTFLOWSTATE_PROPERTY_OWNER_REFERENCE_PROMPT,                     "コンテナ・アクティビティ"},
    {ModelResources_ja.OBJECTFLOWSTATE_PROPERTY_IS_SYNCH_PROMPT,                     "同期"},
    {ModelResources_ja.OBJECTFLOWSTATE_PROPERTY_SEQUENCE_NUMBER_PROMPT,                     "シーケンス番号"},
	
    {ModelResources_ja.ORDEREDCOMPOSITE_NAME ,                                          "順序付けされたコンポジット"},  
    {ModelResources_ja.ORDEREDCOMPOSITE_PLURALNAME ,                                   "順序付けされたコンポジット"},  
    {ModelResources_ja.ORDEREDCOMPOSITE_DEFAULTPREFIX,                              "OrderedComposite"},
    {ModelResources_ja.ORDEREDCOMPOSITE_PROPERTY_SEQUENCE_PROMPT,                     "シーケンス"},
	
    {ModelResources_ja.PARAMETER_NAME ,                                          "パラメータ"},  
    {ModelResources_ja.PARAMETER_PLURALNAME ,                                   "パラメータ"},  
    {ModelResources_ja.PARAMETER_DEFAULTPREFIX,                              "Parameter"},
    {ModelResources_ja.PARAMETER_PROPERTY_CLASSIFIER_REFERENCE_PROMPT,                     "タイプ"},
    {ModelResources_ja.PARAMETER_PROPERTY_DEFAULT_VALUE_PROMPT,                     "デフォルト値"},
    {ModelResources_ja.PARAMETER_PROPERTY_KIND_PROMPT,                     "種類"},
    {ModelResources_ja.PARAMETER_PROPERTY_OWNING_REFERENCE_PROMPT,                     "所有者"},
    {ModelResources_ja.PARAMETER_PROPERTY_SEQUENCE_PROMPT,                     "順序"},
	
    {ModelResources_ja.PARTITION_NAME ,                                          "スイムレーン"},  
    {ModelResources_ja.PARTITION_PLURALNAME ,                                   "スイムレーン"},  
    {ModelResources_ja.PARTITION_DEFAULTPREFIX,                              "Swimlane"},
    {ModelResources_ja.PARTITION_PROPERTY_PARTITION_REFERENCE_PROMPT,                     "親"},
	
    {ModelResources_ja.PARTITIONINSTANCE_NAME ,                                          "システム・インスタンス"},  
    {ModelResources_ja.PARTITIONINSTANCE_PLURALNAME ,                                   "システム・インスタンス"},  
    {ModelResources_ja.PARTITIONINSTANCE_DEFAULTPREFIX,                              "SystemInstance"},
    {ModelResources_ja.PARTITIONINSTANCE_PROPERTY_AQ_SERVLET_URL_PROMPT,                     "AQサーブレットURL"},
    {ModelResources_ja.PARTITIONINSTANCE_PROPERTY_CONNECTION_NAME_PROMPT,                     "接続名"},
    {ModelResources_ja.PARTITIONINSTANCE_PROPERTY_PARTITION_REFERENCE_PROMPT,                     "親"},
	
    {ModelResources_ja.PROPERTY_NAME ,                                          "プロパティ"},  
    {ModelResources_ja.PROPERTY_PLURALNAME ,                                   "プロパティ"},  
    {ModelResources_ja.PROPERTY_DEFAULTPREFIX,                              "Property"},
    {ModelResources_ja.PROPERTY_PROPERTY_OWNER_PROMPT,                     "所有者"},
    {ModelResources_ja.PROPERTY_PROPERTY_TYPE_PROMPT,                     "タイプ"},
        
    {ModelResources_ja.PSEUDOSTATE_NAME ,								  "擬似状態"},
    {ModelResources_ja.PSEUDOSTATE_PLURALNAME ,							      "擬似状態"},
    {ModelResources_ja.PSEUDOSTATE_DEFAULTPREFIX,						      "Pseudostate"},
    {ModelResources_ja.PSEUDOSTATE_PROPERTY_OWNER_REFERENCE_PROMPT,			 "コンテナ・アクティビティ"},
    {ModelResources_ja.PSEUDOSTATE_PROPERTY_SEQUENCE_NUMBER_PROMPT,		 "シーケンス番号"},
    {ModelResources_ja.PSEUDOSTATE_PROPERTY_TYPE_PROMPT,					      "種類"},
	
    {ModelResources_ja.REALIZATION_NAME ,                                          "実現"},  
    {ModelResources_ja.REALIZATION_PLURALNAME ,                                   "実現"},  
    {ModelResources_ja.REALIZATION_DEFAULTPREFIX,                              "Realization"},
    {ModelResources_ja.REALIZATION_PROPERTY_CLASS_REFERENCE_PROMPT,                     "クラス"},
    {ModelResources_ja.REALIZATION_PROPERTY_INTERFACE_REFERENCE_PROMPT,                     "インタフェース"},
    {ModelResources_ja.REALIZATION_PROPERTY_SEQUENCE_PROMPT,                     "スーパータイプのシーケンス"},
	
    {ModelResources_ja.RELATIONSHIP_NAME ,                                          "関係"},  
    {ModelResources_ja.RELATIONSHIP_PLURALNAME ,                                   "関係"},  
    {ModelResources_ja.RELATIONSHIP_DEFAULTPREFIX,                              "Relationship"},
	
    {ModelResources_ja.ROOTPARTITION_NAME ,                                          "ルート・システム"},  
    {ModelResources_ja.ROOTPARTITION_PLURALNAME ,                                   "ルート・システム"},  
    {ModelResources_ja.ROOTPARTITION_DEFAULTPREFIX,                              "RootSystem"},
	
    {ModelResources_ja.SUBJECT_NAME ,                                          "サブジェクト"},  
    {ModelResources_ja.SUBJECT_PLURALNAME ,                                   "サブジェクト"},  
    {ModelResources_ja.SUBJECT_DEFAULTPREFIX,                              "Subject"},
	
    {ModelResources_ja.SCOPEOF_NAME ,						   "スコープ"},
    {ModelResources_ja.SCOPEOF_PLURALNAME ,					   "スコープ"},
    {ModelResources_ja.SCOPEOF_DEFAULTPREFIX,					   "ScopeOf"},
    {ModelResources_ja.SCOPEOF_PROPERTY_ELEMENT_REFERENCE_PROMPT,
	    						   "スコープの要素"},
    {ModelResources_ja.SCOPEOF_PROPERTY_SUBJECT_REFERENCE_PROMPT,
	    						   "要素のスコープ"},

    {ModelResources_ja.SIGNAL_NAME ,                                          "シグナル"},  
    {ModelResources_ja.SIGNAL_PLURALNAME ,                                   "シグナル"},  
    {ModelResources_ja.SIGNAL_DEFAULTPREFIX,                              "Signal"},
	
    {ModelResources_ja.STATEVERTEX_NAME ,								"状態の頂点"},
    {ModelResources_ja.STATEVERTEX_PLURALNAME , 						"状態の頂点"},
    {ModelResources_ja.STATEVERTEX_DEFAULTPREFIX,					"StateVertex"},
    {ModelResources_ja.STATEVERTEX_PROPERTY_CONTAINER_REFERENCE_PROMPT,		"包含アクティビティ"},

    {ModelResources_ja.STEREOTYPE_NAME ,                                          "ステレオタイプ"},  
    {ModelResources_ja.STEREOTYPE_PLURALNAME ,                                   "ステレオタイプ"},  
    {ModelResources_ja.STEREOTYPE_DEFAULTPREFIX,                              "Stereotype"},
    {ModelResources_ja.STEREOTYPE_PROPERTY_BASE_CLASS_PROMPT,                     "ベース・クラス"},
    {ModelResources_ja.STEREOTYPE_PROPERTY_ICON_PROMPT,                     "アイコン・ファイル"},
	
    {ModelResources_ja.STEREOTYPEGENERALIZATION_NAME ,                                          "ステレオタイプの汎化"},  
    {ModelResources_ja.STEREOTYPEGENERALIZATION_PLURALNAME ,                                   "ステレオタイプの汎化"},  
    {ModelResources_ja.STEREOTYPEGENERALIZATION_DEFAULTPREFIX,                              "StereotypeGeneralization"},
    {ModelResources_ja.STEREOTYPEGENERALIZATION_PROPERTY_DISCRIMINATOR_PROMPT,                     "識別子"},
    {ModelResources_ja.STEREOTYPEGENERALIZATION_PROPERTY_SUBTYPE_REFERENCE_PROMPT,                     "サブタイプ"},
    {ModelResources_ja.STEREOTYPEGENERALIZATION_PROPERTY_SUPERTYPE_REFERENCE_PROMPT,                     "スーパータイプ"},
	
    {ModelResources_ja.STEREOTYPEUSAGE_NAME ,                                          "ステレオタイプの使用方法"},  
    {ModelResources_ja.STEREOTYPEUSAGE_PLURALNAME ,                                   "ステレオタイプの使用方法"},  
    {ModelResources_ja.STEREOTYPEUSAGE_DEFAULTPREFIX,                              "StereotypeUsage"},
    {ModelResources_ja.STEREOTYPEUSAGE_PROPERTY_ELEMENT_REFERENCE_PROMPT,                     "要素"},
    {ModelResources_ja.STEREOTYPEUSAGE_PROPERTY_SEQUENCE_PROMPT,                     "シーケンス"},
    {ModelResources_ja.STEREOTYPEUSAGE_PROPERTY_STEREOTYPE_REFERENCE_PROMPT,                     "ステレオタイプ"},
	
    {ModelResources_ja.STOP_NAME ,                                          "停止"},  
    {ModelResources_ja.STOP_PLURALNAME ,                                   "停止"},  
    {ModelResources_ja.STOP_DEFAULTPREFIX,                              "Stop"},
	
    {ModelResources_ja.STRUCTURALFEATURE_NAME ,                                          "構造特性"},  
    {ModelResources_ja.STRUCTURALFEATURE_PLURALNAME ,                                   "構造特性"},  
    {ModelResources_ja.STRUCTURALFEATURE_DEFAULTPREFIX,                              "StructuralFeature"},
    {ModelResources_ja.STRUCTURALFEATURE_PROPERTY_CHANGEABILITY_PROMPT,                     "変更可能性"},
    {ModelResources_ja.STRUCTURALFEATURE_PROPERTY_MULTIPLICITY_PROMPT,                     "多重度"},
    {ModelResources_ja.STRUCTURALFEATURE_PROPERTY_TARGET_SCOPE_PROMPT,                     "ターゲット・スコープ"},
	
    {ModelResources_ja.SUBACTIVITYMACHINE_NAME ,                                          "サブアクティビティ状態"},  
    {ModelResources_ja.SUBACTIVITYMACHINE_PLURALNAME ,                                   "サブアクティビティ状態"},  
    {ModelResources_ja.SUBACTIVITYMACHINE_DEFAULTPREFIX,                              "SubactivityState"},
    {ModelResources_ja.SUBACTIVITYMACHINE_PROPERTY_ACTIVITY_REFERENCE_PROMPT,                     "アクティビティのサブモデル"},
    {ModelResources_ja.SUBACTIVITYMACHINE_PROPERTY_OWNER_REFERENCE_PROMPT,                     "所有アクティビティ"},
	
    {ModelResources_ja.TAGDEFINITION_NAME ,                                          "タグ定義"},  
    {ModelResources_ja.TAGDEFINITION_PLURALNAME ,                                   "タグ定義"},  
    {ModelResources_ja.TAGDEFINITION_DEFAULTPREFIX,                              "TagDefinition"},
    {ModelResources_ja.TAGDEFINITION_PROPERTY_MULTIPLICITY_PROMPT,                     "多重度"},
    {ModelResources_ja.TAGDEFINITION_PROPERTY_STEREOTYPE_REFERENCE_PROMPT,                     "ステレオタイプ"},
    {ModelResources_ja.TAGDEFINITION_PROPERTY_TAG_TYPE_PROMPT,                     "タイプ"},
	
    {ModelResources_ja.TAGGEDVALUE_NAME ,                                          "タグ付けされた値"},  
    {ModelResources_ja.TAGGEDVALUE_PLURALNAME ,                                   "タグ付けされた値"},  
    {ModelResources_ja.TAGGEDVALUE_DEFAULTPREFIX,                              "TaggedValue"},
    {ModelResources_ja.TAGGEDVALUE_PROPERTY_TAGGED_ELEMENT_TYPE_REFERENCE_PROMPT,                     "要素"},
    {ModelResources_ja.TAGGEDVALUE_PROPERTY_TAG_REFERENCE_PROMPT,                     "タグ定義"},
	
    {ModelResources_ja.TAGGEDVALUECOMPONENT_NAME ,                                          "タグ付けされた値の配列コンポーネント"},  
    {ModelResources_ja.TAGGEDVALUECOMPONENT_PLURALNAME ,                                   "タグ付けされた値の配列コンポーネント"},  
    {ModelResources_ja.TAGGEDVALUECOMPONENT_DEFAULTPREFIX,                              "TaggedValueArrayComponent"},
    {ModelResources_ja.TAGGEDVALUECOMPONENT_PROPERTY_DATA_VALUE_PROMPT,                     "値"},
    {ModelResources_ja.TAGGEDVALUECOMPONENT_PROPERTY_SEQUENCE_PROMPT,                     "シーケンス"},
    {ModelResources_ja.TAGGEDVALUECOMPONENT_PROPERTY_TAGGED_VALUE_REFERENCE_PROMPT,                     "タグ付けされた値"},
	
    {ModelResources_ja.TAGGEDVALUEREF_NAME ,                                          "タグ付けされた値の参照"},  
    {ModelResources_ja.TAGGEDVALUEREF_PLURALNAME ,                                   "タグ付けされた値の参照"},  
    {ModelResources_ja.TAGGEDVALUEREF_DEFAULTPREFIX,                              "TaggedValueReferences"},
    {ModelResources_ja.TAGGEDVALUEREF_PROPERTY_ELEMENT_TYPE_REFERENCE_PROMPT,                     "要素"},
    {ModelResources_ja.TAGGEDVALUEREF_PROPERTY_SEQUENCE_PROMPT,                     "シーケンス"},
    {ModelResources_ja.TAGGEDVALUEREF_PROPERTY_TAGGED_VALUE_REFERENCE_PROMPT,                     "タグ付けされた値"},
	
    {ModelResources_ja.TRANSITION_NAME ,                                          "遷移"},  
    {ModelResources_ja.TRANSITION_PLURALNAME ,                                   "遷移"},  
    {ModelResources_ja.TRANSITION_DEFAULTPREFIX,                              "Transition"},
    {ModelResources_ja.TRANSITION_PROPERTY_CHANNEL_REFERENCE_PROMPT,                     "チャネル"},
    {ModelResources_ja.TRANSITION_PROPERTY_BROADCAST_FLAG_PROMPT,                     "ブロードキャスト"},
    {ModelResources_ja.TRANSITION_PROPERTY_CODE_FRAGMENT_PROMPT,                     "条件コード"},
    {ModelResources_ja.TRANSITION_PROPERTY_CONTAINER_REFERENCE_PROMPT,                     "コンテナ・アクティビティ"},
    {ModelResources_ja.TRANSITION_PROPERTY_GUARD_CONDITION_PROMPT,                     "ガード条件"},
    {ModelResources_ja.TRANSITION_PROPERTY_INSTANCE_SELECTOR_PROMPT,                     "インスタンス・セレクタ・コード"},
    {ModelResources_ja.TRANSITION_PROPERTY_SEQUENCE_NUMBER_PROMPT,                     "シーケンス番号"},
    {ModelResources_ja.TRANSITION_PROPERTY_SOURCE_TYPE_REFERENCE_PROMPT,                     "ソース"},
    {ModelResources_ja.TRANSITION_PROPERTY_TARGET_TYPE_REFERENCE_PROMPT,                     "ターゲット"},
    {ModelResources_ja.TRANSITION_PROPERTY_TRIGGER_EVENT_REFERENCE_PROMPT,                     "トリガー・イベント"},
    
	{ModelResources_ja.UMLATTRIBUTE_NAME ,                                          "属性"},  
    {ModelResources_ja.UMLATTRIBUTE_PLURALNAME ,                                   "属性"},  
    {ModelResources_ja.UMLATTRIBUTE_DEFAULTPREFIX,                              "Attribute"},
    {ModelResources_ja.UMLATTRIBUTE_PROPERTY_CLASSIFIER_REFERENCE_PROMPT,                     "分類子"},
    {ModelResources_ja.UMLATTRIBUTE_PROPERTY_CLASSIFIER_TYPE_REFERENCE_PROMPT,                     "タイプ"},
    {ModelResources_ja.UMLATTRIBUTE_PROPERTY_INITIAL_VALUE_PROMPT,                     "初期値"},

    {ModelResources_ja.UMLCONTAINER_NAME ,                               "UML"},
    {ModelResources_ja.UMLCONTAINER_PLURALNAME ,                       "UML"},
    {ModelResources_ja.UMLCONTAINER_DEFAULTPREFIX,                 "UML"},

    {ModelResources_ja.UMLCLASS_NAME ,                                          "クラス"},  
    {ModelResources_ja.UMLCLASS_PLURALNAME ,                                   "クラス"},  
    {ModelResources_ja.UMLCLASS_DEFAULTPREFIX,                              "Class"},
    {ModelResources_ja.UMLCLASS_PROPERTY_IS_ACTIVE_PROMPT,                     "アクティブ"},
	
    {ModelResources_ja.UMLINTERFACE_NAME ,                                          "インタフェース"},  
    {ModelResources_ja.UMLINTERFACE_PLURALNAME ,                                   "インタフェース"},  
    {ModelResources_ja.UMLINTERFACE_DEFAULTPREFIX,                              "Interface"},
	
    {ModelResources_ja.UMLMETHOD_NAME ,                                          "メソッド"},  
    {ModelResources_ja.UMLMETHOD_PLURALNAME ,                                   "メソッド"},  
    {ModelResources_ja.UMLMETHOD_DEFAULTPREFIX,                              "Method"},
    {ModelResources_ja.UMLMETHOD_PROPERTY_BODY_PROMPT,                     "本体"},
    {ModelResources_ja.UMLMETHOD_PROPERTY_METHOD_SIGNATURE_REFERENCE_PROMPT,                     "操作"},
	
    {ModelResources_ja.UMLMULTIPLICITY_NAME ,                                          "多重度"},  
    {ModelResources_ja.UMLMULTIPLICITY_PLURALNAME ,                                   "多重度"},  
    {ModelResources_ja.UMLMULTIPLICITY_DEFAULTPREFIX,                              "Multiplicity"},
	
    {ModelResources_ja.UMLOPERATION_NAME ,                                          "操作"},  
    {ModelResources_ja.UMLOPERATION_PLURALNAME ,                                   "操作"},  
    {ModelResources_ja.UMLOPERATION_DEFAULTPREFIX,                              "Operation"},
    {ModelResources_ja.UMLOPERATION_PROPERTY_CONCURRENCY_PROMPT,                     "並行性"},
    {ModelResources_ja.UMLOPERATION_PROPERTY_IS_ABSTRACT_PROMPT,                     "抽象"},
    {ModelResources_ja.UMLOPERATION_PROPERTY_IS_LEAF_PROMPT,                     "リーフ"},
    {ModelResources_ja.UMLOPERATION_PROPERTY_IS_ROOT_PROMPT,                     "ルート"},
	
    {ModelResources_ja.UMLPACKAGE_NAME ,                                          "UMLパッケージ"},  
    {ModelResources_ja.UMLPACKAGE_PLURALNAME ,                                   "UMLパッケージ"},  
    {ModelResources_ja.UMLPACKAGE_DEFAULTPREFIX,                              "umlpackage"},
	
    {ModelResources_ja.USAGE_NAME ,                                          "使用方法"},  
    {ModelResources_ja.USAGE_PLURALNAME ,                                   "使用方法"},  
    {ModelResources_ja.USAGE_DEFAULTPREFIX,                              "Usage"},
	
    {ModelResources_ja.USECASE_NAME ,                                          "ユースケース"},  
    {ModelResources_ja.USECASE_PLURALNAME ,                                   "ユースケース"},  
    {ModelResources_ja.USECASE_DEFAULTPREFIX,                              "UseCase"},
    {ModelResources_ja.USECASE_PROPERTY_TEMPLATE_PROMPT,                     "テンプレート"},
	
    // Enums go here

    {ModelResources_ja.ACTIONOWNERSHIPDISCRIMINATOR_ACTION,		   				 "順次処理アクション" },
    {ModelResources_ja.ACTIONOWNERSHIPDISCRIMINATOR_ENTRY,		   				 "Entry" },
    {ModelResources_ja.ACTIONOWNERSHIPDISCRIMINATOR_EXIT,						"Exit"},
    {ModelResources_ja.ACTIONOWNERSHIPDISCRIMINATOR_DO_ACTIVITY,	   		"Doアクティビティ" },
    {ModelResources_ja.ACTIONOWNERSHIPDISCRIMINATOR_EFFECT  ,  				"Effect" },

    {ModelResources_ja.ACTIONTYPE_CALL,				"呼出し"},
    {ModelResources_ja.ACTIONTYPE_CREATE,			"作成"},
    {ModelResources_ja.ACTIONTYPE_DESTROY,		   	"破棄"},
    {ModelResources_ja.ACTIONTYPE_RETURN,		 		  	"戻る"},
    {ModelResources_ja.ACTIONTYPE_SEND,						"送信"},
    {ModelResources_ja.ACTIONTYPE_TERMINATE,		 		"終了"},
    {ModelResources_ja.ACTIONTYPE_UNINTERPRETED,		  "未解析"},

    {ModelResources_ja.AGGREGATIONKIND_AGGREGATE,			"集約(弱い)"},
    {ModelResources_ja.AGGREGATIONKIND_COMPOSITE,			"コンポジット(強い)"},
    {ModelResources_ja.AGGREGATIONKIND_NONE,				"なし"},

    {ModelResources_ja.ASSOCIATIONENDMULTIPLICITY_ONE,			"1"},
    {ModelResources_ja.ASSOCIATIONENDMULTIPLICITY_MANY,			"*"},
    {ModelResources_ja.ASSOCIATIONENDMULTIPLICITY_MAYBE_ONE,	"0..1"},
    {ModelResources_ja.ASSOCIATIONENDMULTIPLICITY_ONE_OR_MORE,  "1..*"},

    {ModelResources_ja.BOOLEAN_FALSE,										"false"},
    {ModelResources_ja.BOOLEAN_TRUE,											"true"},

    {ModelResources_ja.CALLCONCURRENCYKIND_CONCURRENT,			"同時"},
    {ModelResources_ja.CALLCONCURRENCYKIND_GUARDED,			  		"ガード付き"},
    {ModelResources_ja.CALLCONCURRENCYKIND_SEQUENTIAL,			"順次"},

    {ModelResources_ja.CHANGEABLEKIND_ADD_ONLY,						"追加のみ"},
    {ModelResources_ja.CHANGEABLEKIND_CHANGEABLE,						"変更可能"},
    {ModelResources_ja.CHANGEABLEKIND_FROZEN,							"固定"},

    {ModelResources_ja.CHANNELDIRECTION_IN,								"入力"},
    {ModelResources_ja.CHANNELDIRECTION_OUT,								"出力"},

    {ModelResources_ja.CHANNELIMPLEMENTATIONTYPE_AQ,			    	"AQ"},
    {ModelResources_ja.CHANNELIMPLEMENTATIONTYPE_NONAQ,					"AQ以外"},

    {ModelResources_ja.CHANNELPROTOCOL_HTTP,								"HTTP/HTTPS"},
    {ModelResources_ja.CHANNELPROTOCOL_SQLNET,								"SQLNET"},

    {ModelResources_ja.DIAGRAMSCENARIO_AS_IS,				 			"そのまま"},
    {ModelResources_ja.DIAGRAMSCENARIO_TO_BE,								"後で"},

    {ModelResources_ja.DIAGRAMTYPE_OXD_DSD,			        "データベース・サーバー・モデラー"},
    {ModelResources_ja.DIAGRAMTYPE_OXD_OAM,	   	    "アクティビティ・モデラー"},
    {ModelResources_ja.DIAGRAMTYPE_OXD_OTD,		 		    "クラス・モデラー"},

    {ModelResources_ja.INOUT_IN,					    		 "入力"},
    {ModelResources_ja.INOUT_OUT,								 "出力" },

    {ModelResources_ja.EVENTTYPE_CALL,								"呼出し"},
    {ModelResources_ja.EVENTTYPE_CHANGE,							 "変更"},
    {ModelResources_ja.EVENTTYPE_SIGNAL,							"シグナル"},
    {ModelResources_ja.EVENTTYPE_TIME,							"時間"},

    {ModelResources_ja.MESSAGINGADAPTERDIRECTION_RECEIVING,		"受信"},
    {ModelResources_ja.MESSAGINGADAPTERDIRECTION_SENDING,		"送信"},

    {ModelResources_ja.MESSAGINGADAPTERLIFETIME_MANY,			    "複数"},
    {ModelResources_ja.MESSAGINGADAPTERLIFETIME_SINGLE,				"単一"},

    {ModelResources_ja.MESSAGINGADAPTERTYPE_BASIC,					"基本"},
    {ModelResources_ja.MESSAGINGADAPTERTYPE_BC4J,								"アプリケーション・モジュール"},

    {ModelResources_ja.MESSAGESORT_ASYNCHCALL,			  	"非同期呼出し"},
    {ModelResources_ja.MESSAGESORT_ASYNCHCREATE,			  "非同期作成"},
    {ModelResources_ja.MESSAGESORT_ASYNCHDESTROY,			  "非同期破棄"},
    {ModelResources_ja.MESSAGESORT_ASYNCHRETURN,			  "非同期RETURN"},
    {ModelResources_ja.MESSAGESORT_ASYNCHSIGNAL,		     "非同期シグナル"},
    {ModelResources_ja.MESSAGESORT_SYNCHCALL,						"同期呼出し"},
    {ModelResources_ja.MESSAGESORT_SYNCHCREATE,			    "同期作成"},
    {ModelResources_ja.MESSAGESORT_SYNCHDESTROY,			  "同期破棄"},
    {ModelResources_ja.MESSAGESORT_SYNCHRETURN,			    "同期RETURN"},
    {ModelResources_ja.MESSAGESORT_SYNCHSIGNAL,		       "同期シグナル"},

    {ModelResources_ja.MULTIPLICITY_MANY,			  		  			"*"},
    {ModelResources_ja.MULTIPLICITY_MAYBE_ONE,		  	  		"0..1"},
    {ModelResources_ja.MULTIPLICITY_ONE,										"1"},
    {ModelResources_ja.MULTIPLICITY_ONE_OR_MORE,		  		"1..*"},

    {ModelResources_ja.PARAMETERDIRECTIONKIND_IN,			   	"入力"},
    {ModelResources_ja.PARAMETERDIRECTIONKIND_INOUT,		     "入出力"},
    {ModelResources_ja.PARAMETERDIRECTIONKIND_OUT,					  "出力"},
    {ModelResources_ja.PARAMETERDIRECTIONKIND_RETURN, 	         "RETURN"},

    {ModelResources_ja.PSEUDOSTATETYPE_AND,							"AND"},
    {ModelResources_ja.PSEUDOSTATETYPE_FINAL,						 "最終"},
    {ModelResources_ja.PSEUDOSTATETYPE_INITIAL,			    	  "Initial"},
    {ModelResources_ja.PSEUDOSTATETYPE_OR,									"OR"},

    {ModelResources_ja.SCOPEKIND_CLASSIFIER,									"分類子"},
    {ModelResources_ja.SCOPEKIND_INSTANCE,									 "インスタンス"},

    {ModelResources_ja.VISIBILITYKIND_PACKAGE,						   "パッケージ"},
    {ModelResources_ja.VISIBILITYKIND_PRIVATE,			   		         "private (-)"},
    {ModelResources_ja.VISIBILITYKIND_PROTECTED,						 "protected (#)"},
    {ModelResources_ja.VISIBILITYKIND_PUBLIC,			    		       "public (+)"},

  };

  /**
   * Element keys follow four shapes: Element.name, Element.pluralname, Element.defaultprefix and
   * Element.property.PROP.prompt, and lookups compare them exactly, letter case included. Because
   * each constant is a compile-time constant, a class that uses one gets the string copied into
   * its own compiled code; changing a value here without recompiling those classes leaves them
   * asking for the old key. Worked example: getString(ABSTRACTION_NAME) looks up
   * "Abstraction.name" and returns "抽象".
   */
  public final static String ABSTRACTION_NAME =                                                "Abstraction.name";
  /**
   * Most pluralname entries in the table repeat the name text word for word, as "抽象" does here;
   * Extend further down is one that differs, with "拡張" for the name and "拡張機能" for the plural.
   */
  public final static String ABSTRACTION_PLURALNAME =                                          "Abstraction.pluralname";
  /**
   * The defaultprefix texts are Latin identifiers, not Japanese, here "Abstraction"; in the table
   * each starts with a capital letter except UMLPackage's "umlpackage", so a consumer cannot count
   * on the prefix being capitalised.
   */
  public final static String ABSTRACTION_DEFAULTPREFIX =                                       "Abstraction.defaultprefix";
  /**
   * MAPEXP is kept in the key exactly as written; its prompt text is "対応付けの式". The same "抽象" shown
   * for this element's name also serves as the IS_ABSTRACT prompt of GeneralizableElement and
   * UMLOperation, but under separate keys.
   */
  public final static String ABSTRACTION_PROPERTY_MAPEXP_PROMPT =                              "Abstraction.property.MAPEXP.prompt";
  /**
   * Action carries eleven property prompts, RECURRENCE through DISCRIMINATOR, after its name,
   * plural and prefix; both the name and the plural read "アクション", and the default prefix is
   * "Action".
   */
  public final static String ACTION_NAME =                                                     "Action.name";
  public final static String ACTION_PLURALNAME =                                               "Action.pluralname";
  public final static String ACTION_DEFAULTPREFIX =                                            "Action.defaultprefix";
  /**
   * RECURRENCE shows as "繰り返し"; TARGET and SCRIPT on the next lines show as katakana loanwords,
   * "ターゲット" and "スクリプト".
   */
  public final static String ACTION_PROPERTY_RECURRENCE_PROMPT =                               "Action.property.RECURRENCE.prompt";
  public final static String ACTION_PROPERTY_TARGET_PROMPT =                                   "Action.property.TARGET.prompt";
  public final static String ACTION_PROPERTY_SCRIPT_PROMPT =                                   "Action.property.SCRIPT.prompt";
  /**
   * IS_ASYNCHRONOUS resolves to "非同期", the same word that starts the asynchronous MessageSort
   * labels further down, such as "非同期呼出し".
   */
  public final static String ACTION_PROPERTY_IS_ASYNCHRONOUS_PROMPT =                          "Action.property.IS_ASYNCHRONOUS.prompt";
  /**
   * The element segment keeps same-named properties apart: "Action.property.TYPE.prompt" and
   * "Event.property.TYPE.prompt" are different keys even though both resolve to "タイプ", so either
   * text can be changed without touching the other.
   */
  public final static String ACTION_PROPERTY_TYPE_PROMPT =                                     "Action.property.TYPE.prompt";
  /**
   * OWNING_REFERENCE shows as "所有者", the same text Parameter uses for its OWNING_REFERENCE and
   * Property uses for its lower-case owner key.
   */
  public final static String ACTION_PROPERTY_OWNING_REFERENCE_PROMPT =                         "Action.property.OWNING_REFERENCE.prompt";
  /**
   * CLASSIFIER_REFERENCE shows as "分類子" here, as it does for AssociationEnd, BehavioralFeature,
   * Object and UMLAttribute; Parameter is the group where the same property segment reads "タイプ"
   * instead.
   */
  public final static String ACTION_PROPERTY_CLASSIFIER_REFERENCE_PROMPT =                     "Action.property.CLASSIFIER_REFERENCE.prompt";
  /**
   * OPERATION_REFERENCE resolves to "操作" and SIGNAL_REFERENCE on the next line to "シグナル"; Event
   * uses both property segments with the same two texts under its own keys.
   */
  public final static String ACTION_PROPERTY_OPERATION_REFERENCE_PROMPT =                      "Action.property.OPERATION_REFERENCE.prompt";
  public final static String ACTION_PROPERTY_SIGNAL_REFERENCE_PROMPT =                         "Action.property.SIGNAL_REFERENCE.prompt";
  /**
   * SEQUENCE here reads "アクション内でのシーケンス", the same text as Argument's SEQUENCE prompt, while
   * several other groups, such as AssociationEnd and StereotypeUsage, use the plain "シーケンス".
   */
  public final static String ACTION_PROPERTY_SEQUENCE_PROMPT =                                 "Action.property.SEQUENCE.prompt";
  /**
   * DISCRIMINATOR resolves to "所有者識別子"; the three generalization groups use the same property
   * segment with the shorter "識別子", again under separate keys.
   */
  public final static String ACTION_PROPERTY_DISCRIMINATOR_PROMPT =                            "Action.property.DISCRIMINATOR.prompt";
  /**
   * Activity's name and plural read "アクティビティ"; its seven prompt keys cover DIAGRAM_REFERENCE,
   * EXECUTION_STRING, HUB_PARTITION_REFERENCE, the two DYNAMIC_ properties, IS_DYNAMIC and
   * PARTITION_REFERENCE.
   */
  public final static String ACTIVITY_NAME =                                                   "Activity.name";
  public final static String ACTIVITY_PLURALNAME =                                             "Activity.pluralname";
  public final static String ACTIVITY_DEFAULTPREFIX =                                          "Activity.defaultprefix";
  public final static String ACTIVITY_PROPERTY_DIAGRAM_REFERENCE_PROMPT =                      "Activity.property.DIAGRAM_REFERENCE.prompt";
  /**
   * EXECUTION_STRING shows as "実行文字列"; a lookup with any other spelling of the segment, for
   * example "Execution_String", finds nothing in this table.
   */
  public final static String ACTIVITY_PROPERTY_EXECUTION_STRING_PROMPT =                       "Activity.property.EXECUTION_STRING.prompt";
  /**
   * Multi-word katakana texts in the table join their words with the middle dot "・", as "メッセージ・ハブ"
   * does here; new entries that follow it stay consistent with the rest of the table.
   */
  public final static String ACTIVITY_PROPERTY_HUB_PARTITION_REFERENCE_PROMPT =                "Activity.property.HUB_PARTITION_REFERENCE.prompt";
  /**
   * The two DYNAMIC_ prompts both start with "動的な", giving "動的な引数" and "動的な多重度", and IS_DYNAMIC on
   * the next lines is just "動的".
   */
  public final static String ACTIVITY_PROPERTY_DYNAMIC_ARGUMENTS_PROMPT =                      "Activity.property.DYNAMIC_ARGUMENTS.prompt";
  public final static String ACTIVITY_PROPERTY_DYNAMIC_MULTIPLICITY_PROMPT =                   "Activity.property.DYNAMIC_MULTIPLICITY.prompt";
  public final static String ACTIVITY_PROPERTY_IS_DYNAMIC_PROMPT =                             "Activity.property.IS_DYNAMIC.prompt";
  /**
   * PARTITION_REFERENCE here shows as "スイムレーン", the same text as Partition.name, while Channel and
   * MessagingAdapter map their PARTITION_REFERENCE to "システム"; this works only because the element
   * segment makes each a distinct key.
   */
  public final static String ACTIVITY_PROPERTY_PARTITION_REFERENCE_PROMPT =                    "Activity.property.PARTITION_REFERENCE.prompt";
  /**
   * Actor's name and plural read "アクター", the same word Communicate shows for its ACTOR_REFERENCE
   * prompt.
   */
  public final static String ACTOR_NAME =                                                      "Actor.name";
  public final static String ACTOR_PLURALNAME =                                                "Actor.pluralname";
  public final static String ACTOR_DEFAULTPREFIX =                                             "Actor.defaultprefix";
  /**
   * TEMPLATE resolves to "テンプレート", identical to UseCase's TEMPLATE prompt at the end of the
   * element keys.
   */
  public final static String ACTOR_PROPERTY_TEMPLATE_PROMPT =                                  "Actor.property.TEMPLATE.prompt";
  /**
   * Argument's name and plural read "引数"; the word also appears inside Activity's "動的な引数" prompt.
   */
  public final static String ARGUMENT_NAME =                                                   "Argument.name";
  public final static String ARGUMENT_PLURALNAME =                                             "Argument.pluralname";
  public final static String ARGUMENT_DEFAULTPREFIX =                                          "Argument.defaultprefix";
  /**
   * VALUE shows as "値", the same text as TaggedValueComponent's DATA_VALUE prompt.
   */
  public final static String ARGUMENT_PROPERTY_VALUE_PROMPT =                                  "Argument.property.VALUE.prompt";
  public final static String ARGUMENT_PROPERTY_ACTION_REFERENCE_PROMPT =                       "Argument.property.ACTION_REFERENCE.prompt";
  /**
   * SEQUENCE reuses the Action text "アクション内でのシーケンス"; changing one does not change the other, since
   * the keys differ in their first segment.
   */
  public final static String ARGUMENT_PROPERTY_SEQUENCE_PROMPT =                               "Argument.property.SEQUENCE.prompt";
  /**
   * Association has only name, plural and prefix keys, all plain text with "アソシエーション" as the
   * Japanese name; the per-end prompts live under the separate AssociationEnd segment below.
   */
  public final static String ASSOCIATION_NAME =                                                "Association.name";
  public final static String ASSOCIATION_PLURALNAME =                                          "Association.pluralname";
  public final static String ASSOCIATION_DEFAULTPREFIX =                                       "Association.defaultprefix";
  /**
   * AssociationEnd has ten property prompts; its name "アソシエーションの端" is built from the association
   * word plus "の端", the same pattern MessageEnd uses with "メッセージの端".
   */
  public final static String ASSOCIATIONEND_NAME =                                             "AssociationEnd.name";
  public final static String ASSOCIATIONEND_PLURALNAME =                                       "AssociationEnd.pluralname";
  public final static String ASSOCIATIONEND_DEFAULTPREFIX =                                    "AssociationEnd.defaultprefix";
  /**
   * AGGREGATION shows as "集約"; the AggregationKind labels near the end read "集約(弱い)", "コンポジット(強い)"
   * and "なし", with ASCII parentheses around the qualifier.
   */
  public final static String ASSOCIATIONEND_PROPERTY_AGGREGATION_PROMPT =                      "AssociationEnd.property.AGGREGATION.prompt";
  /**
   * ASSOCIATION_REFERENCE reads "アソシエーション", the same text as Association.name.
   */
  public final static String ASSOCIATIONEND_PROPERTY_ASSOCIATION_REFERENCE_PROMPT =            "AssociationEnd.property.ASSOCIATION_REFERENCE.prompt";
  /**
   * CHANGEABILITY reads "変更可能性", shared with StructuralFeature; the ChangeableKind labels near the
   * end include "変更可能", which is that word without the trailing "性".
   */
  public final static String ASSOCIATIONEND_PROPERTY_CHANGEABILITY_PROMPT =                    "AssociationEnd.property.CHANGEABILITY.prompt";
  public final static String ASSOCIATIONEND_PROPERTY_CLASSIFIER_REFERENCE_PROMPT =             "AssociationEnd.property.CLASSIFIER_REFERENCE.prompt";
  /**
   * IS_NAVIGABLE resolves to "誘導可能性" here but to "ナビゲータに表示" under InternalContainer; the element
   * segment keeps the two identically named properties on distinct keys.
   */
  public final static String ASSOCIATIONEND_PROPERTY_IS_NAVIGABLE_PROMPT =                     "AssociationEnd.property.IS_NAVIGABLE.prompt";
  /**
   * MULTIPLICITY reads "多重度", the same text as StructuralFeature, TagDefinition and
   * UMLMultiplicity.name; the multiplicity value labels near the end are notation strings such as
   * "0..1" rather than Japanese.
   */
  public final static String ASSOCIATIONEND_PROPERTY_MULTIPLICITY_PROMPT =                     "AssociationEnd.property.MULTIPLICITY.prompt";
  /**
   * SCOPE shows as "スコープ", the same word as ScopeOf.name; Feature's OWNER_SCOPE wraps it as
   * "所有者のスコープ".
   */
  public final static String ASSOCIATIONEND_PROPERTY_SCOPE_PROMPT =                            "AssociationEnd.property.SCOPE.prompt";
  public final static String ASSOCIATIONEND_PROPERTY_SEQUENCE_PROMPT =                         "AssociationEnd.property.SEQUENCE.prompt";
  public final static String ASSOCIATIONEND_PROPERTY_VISIBILITY_PROMPT =                       "AssociationEnd.property.VISIBILITY.prompt";
  /**
   * INITIAL_VALUE reads "初期値", the same text as UMLAttribute's INITIAL_VALUE prompt.
   */
  public final static String ASSOCIATIONEND_PROPERTY_INITIAL_VALUE_PROMPT =                    "AssociationEnd.property.INITIAL_VALUE.prompt";
  /**
   * AssociationGeneralization's name and plural read "アソシエーションの汎化"; its four prompt segments,
   * DISCRIMINATOR, SEQUENCE, SUBTYPE_REFERENCE and SUPERTYPE_REFERENCE, match those of
   * ClassifierGeneralization.
   */
  public final static String ASSOCIATIONGENERALIZATION_NAME =                                  "AssociationGeneralization.name";
  public final static String ASSOCIATIONGENERALIZATION_PLURALNAME =                            "AssociationGeneralization.pluralname";
  public final static String ASSOCIATIONGENERALIZATION_DEFAULTPREFIX =                         "AssociationGeneralization.defaultprefix";
  public final static String ASSOCIATIONGENERALIZATION_PROPERTY_DISCRIMINATOR_PROMPT =         "AssociationGeneralization.property.DISCRIMINATOR.prompt";
  /**
   * SEQUENCE shows as "スーパータイプのシーケンス", shared by ClassifierGeneralization and Realization;
   * StereotypeGeneralization has no SEQUENCE key at all.
   */
  public final static String ASSOCIATIONGENERALIZATION_PROPERTY_SEQUENCE_PROMPT =              "AssociationGeneralization.property.SEQUENCE.prompt";
  /**
   * SUBTYPE_REFERENCE and SUPERTYPE_REFERENCE resolve to "サブタイプ" and "スーパータイプ", the same pair used
   * by the other generalization groups.
   */
  public final static String ASSOCIATIONGENERALIZATION_PROPERTY_SUBTYPE_REFERENCE_PROMPT =     "AssociationGeneralization.property.SUBTYPE_REFERENCE.prompt";
  public final static String ASSOCIATIONGENERALIZATION_PROPERTY_SUPERTYPE_REFERENCE_PROMPT =   "AssociationGeneralization.property.SUPERTYPE_REFERENCE.prompt";
  /**
   * BehavioralFeature's name and plural read "動作特性"; it has three prompts, for classifier, query
   * flag and return classifier.
   */
  public final static String BEHAVIORALFEATURE_NAME =                                          "BehavioralFeature.name";
  public final static String BEHAVIORALFEATURE_PLURALNAME =                                    "BehavioralFeature.pluralname";
  public final static String BEHAVIORALFEATURE_DEFAULTPREFIX =                                 "BehavioralFeature.defaultprefix";
  public final static String BEHAVIORALFEATURE_PROPERTY_CLASSIFIER_REFERENCE_PROMPT =          "BehavioralFeature.property.CLASSIFIER_REFERENCE.prompt";
  /**
   * IS_QUERY shows as "問合せ", written with the okurigana "せ" spelling; a reworded entry would only
   * change this key's text.
   */
  public final static String BEHAVIORALFEATURE_PROPERTY_IS_QUERY_PROMPT =                      "BehavioralFeature.property.IS_QUERY.prompt";
  /**
   * RETURN_CLASSIFIER_REFERENCE shows as "戻りタイプ", while the plain CLASSIFIER_REFERENCE just above
   * shows as "分類子".
   */
  public final static String BEHAVIORALFEATURE_PROPERTY_RETURN_CLASSIFIER_REFERENCE_PROMPT =   "BehavioralFeature.property.RETURN_CLASSIFIER_REFERENCE.prompt";
  /**
   * Channel's name and plural read "チャネル"; its seven prompts cover implementation type, AQ queue
   * table, direction, messaging adapter, partition, protocol and queue name.
   */
  public final static String CHANNEL_NAME =                                                    "Channel.name";
  public final static String CHANNEL_PLURALNAME =                                              "Channel.pluralname";
  public final static String CHANNEL_DEFAULTPREFIX =                                           "Channel.defaultprefix";
  /**
   * IMPLEMENTATION_TYPE shows as "実装タイプ"; the ChannelImplementationType labels near the end are
   * "AQ" and "AQ以外".
   */
  public final static String CHANNEL_PROPERTY_IMPLEMENTATION_TYPE_PROMPT =                     "Channel.property.IMPLEMENTATION_TYPE.prompt";
  /**
   * AQ_QUEUE_TABLE shows as "キュー表", and QUEUE_NAME further down as "キュー名"; AQ is kept in the key
   * as written.
   */
  public final static String CHANNEL_PROPERTY_AQ_QUEUE_TABLE_PROMPT =                          "Channel.property.AQ_QUEUE_TABLE.prompt";
  /**
   * DIRECTION here reads "方向", as it does for MessagingAdapter; the ChannelDirection labels are
   * "入力" and "出力", whereas MessagingAdapterDirection uses "受信" and "送信".
   */
  public final static String CHANNEL_PROPERTY_DIRECTION_PROMPT =                               "Channel.property.DIRECTION.prompt";
  /**
   * MESSAGING_ADAPTER_REFERENCE shows as "メッセージ・アダプタ", identical to MessagingAdapter.name and to
   * DeploymentProfileSelector's prompt of the same segment.
   */
  public final static String CHANNEL_PROPERTY_MESSAGING_ADAPTER_REFERENCE_PROMPT =             "Channel.property.MESSAGING_ADAPTER_REFERENCE.prompt";
  /**
   * PARTITION_REFERENCE resolves to "システム" here, unlike Activity's "スイムレーン" for the same segment.
   */
  public final static String CHANNEL_PROPERTY_PARTITION_REFERENCE_PROMPT =                     "Channel.property.PARTITION_REFERENCE.prompt";
  /**
   * PROTOCOL shows as "プロトコル"; the ChannelProtocol labels are the Latin strings "HTTP/HTTPS" and
   * "SQLNET".
   */
  public final static String CHANNEL_PROPERTY_PROTOCOL_PROMPT =                                "Channel.property.PROTOCOL.prompt";
  public final static String CHANNEL_PROPERTY_QUEUE_NAME_PROMPT =                              "Channel.property.QUEUE_NAME.prompt";
  /**
   * Classifier's name and plural read "分類子"; the same word recurs as a prompt in many other groups
   * and as the ScopeKind.CLASSIFIER label, each under its own key.
   */
  public final static String CLASSIFIER_NAME =                                                 "Classifier.name";
  public final static String CLASSIFIER_PLURALNAME =                                           "Classifier.pluralname";
  public final static String CLASSIFIER_DEFAULTPREFIX =                                        "Classifier.defaultprefix";
  /**
   * COMPLETE_LIBRARY resolves to "読取り専用(ライブラリから導出)", one of the texts that uses ASCII parentheses;
   * anything rendering prompts must allow for them.
   */
  public final static String CLASSIFIER_PROPERTY_COMPLETE_LIBRARY_PROMPT =                     "Classifier.property.COMPLETE_LIBRARY.prompt";
  /**
   * VISIBILITY shows as "可視性", as for AssociationEnd and Feature; the VisibilityKind labels near
   * the end supply the individual values.
   */
  public final static String CLASSIFIER_PROPERTY_VISIBILITY_PROMPT =                           "Classifier.property.VISIBILITY.prompt";
  /**
   * The key segment is "ClassifierGeneralization", but its name text is the short "汎化" and its
   * default prefix is "Generalization"; key, display name and prefix are independent strings, so
   * renaming one does not rename the others.
   */
  public final static String CLASSIFIERGENERALIZATION_NAME =                                   "ClassifierGeneralization.name";
  public final static String CLASSIFIERGENERALIZATION_PLURALNAME =                             "ClassifierGeneralization.pluralname";
  public final static String CLASSIFIERGENERALIZATION_DEFAULTPREFIX =                          "ClassifierGeneralization.defaultprefix";
  /**
   * DISCRIMINATOR reads "識別子"; SEQUENCE, SUBTYPE_REFERENCE and SUPERTYPE_REFERENCE below repeat
   * the AssociationGeneralization texts exactly.
   */
  public final static String CLASSIFIERGENERALIZATION_PROPERTY_DISCRIMINATOR_PROMPT =          "ClassifierGeneralization.property.DISCRIMINATOR.prompt";
  public final static String CLASSIFIERGENERALIZATION_PROPERTY_SEQUENCE_PROMPT =               "ClassifierGeneralization.property.SEQUENCE.prompt";
  public final static String CLASSIFIERGENERALIZATION_PROPERTY_SUBTYPE_REFERENCE_PROMPT =      "ClassifierGeneralization.property.SUBTYPE_REFERENCE.prompt";
  public final static String CLASSIFIERGENERALIZATION_PROPERTY_SUPERTYPE_REFERENCE_PROMPT =    "ClassifierGeneralization.property.SUPERTYPE_REFERENCE.prompt";
  /**
   * ClassifierInState's name and plural read "状態の分類子", the same text as ObjectFlowState's
   * CLASSIFIER_IN_STATE_REFERENCE prompt.
   */
  public final static String CLASSIFIERINSTATE_NAME =                                          "ClassifierInState.name";
  public final static String CLASSIFIERINSTATE_PLURALNAME =                                    "ClassifierInState.pluralname";
  public final static String CLASSIFIERINSTATE_DEFAULTPREFIX =                                 "ClassifierInState.defaultprefix";
  /**
   * OBJECT_REFERENCE shows as "オブジェクト", identical to Object.name; ObjectFlowState's
   * OBJECT_REFERENCE instead reads "マスター・オブジェクト".
   */
  public final static String CLASSIFIERINSTATE_PROPERTY_OBJECT_REFERENCE_PROMPT =              "ClassifierInState.property.OBJECT_REFERENCE.prompt";
  /**
   * Collaboration's name and plural read "コラボレーション", a plain katakana loanword with no property
   * prompts.
   */
  public final static String COLLABORATION_NAME =                                              "Collaboration.name";
  public final static String COLLABORATION_PLURALNAME =                                        "Collaboration.pluralname";
  public final static String COLLABORATION_DEFAULTPREFIX =                                     "Collaboration.defaultprefix";
  /**
   * The key segment is "Communicate" while the default prefix is "Communication"; lookups must use
   * "Communicate", since "Communication.name" is not in the table. The name text is "通信".
   */
  public final static String COMMUNICATE_NAME =                                                "Communicate.name";
  public final static String COMMUNICATE_PLURALNAME =                                          "Communicate.pluralname";
  public final static String COMMUNICATE_DEFAULTPREFIX =                                       "Communicate.defaultprefix";
  /**
   * USECASE_REFERENCE and ACTOR_REFERENCE show as "ユースケース" and "アクター", matching UseCase.name and
   * Actor.name.
   */
  public final static String COMMUNICATE_PROPERTY_USECASE_REFERENCE_PROMPT =                   "Communicate.property.USECASE_REFERENCE.prompt";
  public final static String COMMUNICATE_PROPERTY_ACTOR_REFERENCE_PROMPT =                     "Communicate.property.ACTOR_REFERENCE.prompt";
  /**
   * Constraint's name and plural read "制約"; it has BODY and STEREOTYPE_REFERENCE prompts.
   */
  public final static String CONSTRAINT_NAME =                                                 "Constraint.name";
  public final static String CONSTRAINT_PLURALNAME =                                           "Constraint.pluralname";
  public final static String CONSTRAINT_DEFAULTPREFIX =                                        "Constraint.defaultprefix";
  /**
   * BODY resolves to "本体", the same text as UMLMethod's BODY prompt.
   */
  public final static String CONSTRAINT_PROPERTY_BODY_PROMPT =                                 "Constraint.property.BODY.prompt";
  /**
   * STEREOTYPE_REFERENCE shows as "ステレオタイプ", shared with StereotypeUsage and TagDefinition and
   * equal to Stereotype.name.
   */
  public final static String CONSTRAINT_PROPERTY_STEREOTYPE_REFERENCE_PROMPT =                 "Constraint.property.STEREOTYPE_REFERENCE.prompt";
  /**
   * ConstraintUsage shows as "制約の添付" with the default prefix "ConstraintAttachment", while the key
   * segment stays "ConstraintUsage".
   */
  public final static String CONSTRAINTUSAGE_NAME =                                            "ConstraintUsage.name";
  public final static String CONSTRAINTUSAGE_PLURALNAME =                                      "ConstraintUsage.pluralname";
  public final static String CONSTRAINTUSAGE_DEFAULTPREFIX =                                   "ConstraintUsage.defaultprefix";
  /**
   * The three prompts read "制約", "要素" and "シーケンス" for constraint, element and sequence, the
   * element and sequence texts matching StereotypeUsage.
   */
  public final static String CONSTRAINTUSAGE_PROPERTY_CONSTRAINT_REFERENCE_PROMPT =            "ConstraintUsage.property.CONSTRAINT_REFERENCE.prompt";
  public final static String CONSTRAINTUSAGE_PROPERTY_ELEMENT_REFERENCE_PROMPT =               "ConstraintUsage.property.ELEMENT_REFERENCE.prompt";
  public final static String CONSTRAINTUSAGE_PROPERTY_SEQUENCE_PROMPT =                        "ConstraintUsage.property.SEQUENCE.prompt";
  /**
   * Create's name and plural read "作成", the same text as the ActionType.CREATE label, under a
   * different key.
   */
  public final static String CREATE_NAME =                                                     "Create.name";
  public final static String CREATE_PLURALNAME =                                               "Create.pluralname";
  public final static String CREATE_DEFAULTPREFIX =                                            "Create.defaultprefix";
  /**
   * The key segment is "Datatype" with a lower-case t, so a lookup of "DataType.name" finds
   * nothing here; the text is "データ型".
   */
  public final static String DATATYPE_NAME =                                                   "Datatype.name";
  public final static String DATATYPE_PLURALNAME =                                             "Datatype.pluralname";
  public final static String DATATYPE_DEFAULTPREFIX =                                          "Datatype.defaultprefix";
  /**
   * DeferredEvent's name and plural read "遅延イベント"; its prompts cover activity, event and sequence.
   */
  public final static String DEFERREDEVENT_NAME =                                              "DeferredEvent.name";
  public final static String DEFERREDEVENT_PLURALNAME =                                        "DeferredEvent.pluralname";
  public final static String DEFERREDEVENT_DEFAULTPREFIX =                                     "DeferredEvent.defaultprefix";
  public final static String DEFERREDEVENT_PROPERTY_ACTIVITY_REFERENCE_PROMPT =                "DeferredEvent.property.ACTIVITY_REFERENCE.prompt";
  public final static String DEFERREDEVENT_PROPERTY_EVENT_REFERENCE_PROMPT =                   "DeferredEvent.property.EVENT_REFERENCE.prompt";
  /**
   * SEQUENCE here reads "アクティビティ内でのシーケンス", parallel to the Action and Argument "アクション内でのシーケンス"
   * text.
   */
  public final static String DEFERREDEVENT_PROPERTY_SEQUENCE_PROMPT =                          "DeferredEvent.property.SEQUENCE.prompt";
  /**
   * Dependency's name and plural read "依存性", also the DEPENDENCY_REFERENCE prompt text in both
   * DependencyClient and DependencySupplier.
   */
  public final static String DEPENDENCY_NAME =                                                 "Dependency.name";
  public final static String DEPENDENCY_PLURALNAME =                                           "Dependency.pluralname";
  public final static String DEPENDENCY_DEFAULTPREFIX =                                        "Dependency.defaultprefix";
  /**
   * DependencyClient shows as "依存先" and DependencySupplier below as "依存元"; each has a
   * DEPENDENCY_REFERENCE prompt plus one prompt for its own end.
   */
  public final static String DEPENDENCYCLIENT_NAME =                                           "DependencyClient.name";
  public final static String DEPENDENCYCLIENT_PLURALNAME =                                     "DependencyClient.pluralname";
  public final static String DEPENDENCYCLIENT_DEFAULTPREFIX =                                  "DependencyClient.defaultprefix";
  /**
   * CLIENT_ELEMENT_TYPE_REFERENCE shows as "クライアント", paired with DependencySupplier's
   * SUPPLIER_ELEMENT_TYPE_REFERENCE shown as "サプライヤ".
   */
  public final static String DEPENDENCYCLIENT_PROPERTY_CLIENT_ELEMENT_TYPE_REFERENCE_PROMPT =  "DependencyClient.property.CLIENT_ELEMENT_TYPE_REFERENCE.prompt";
  public final static String DEPENDENCYCLIENT_PROPERTY_DEPENDENCY_REFERENCE_PROMPT =           "DependencyClient.property.DEPENDENCY_REFERENCE.prompt";
  /**
   * DependencySupplier's keys mirror DependencyClient's, with "依存元" as its name and plural.
   */
  public final static String DEPENDENCYSUPPLIER_NAME =                                         "DependencySupplier.name";
  public final static String DEPENDENCYSUPPLIER_PLURALNAME =                                   "DependencySupplier.pluralname";
  public final static String DEPENDENCYSUPPLIER_DEFAULTPREFIX =                                "DependencySupplier.defaultprefix";
  public final static String DEPENDENCYSUPPLIER_PROPERTY_DEPENDENCY_REFERENCE_PROMPT =         "DependencySupplier.property.DEPENDENCY_REFERENCE.prompt";
  public final static String DEPENDENCYSUPPLIER_PROPERTY_SUPPLIER_ELEMENT_TYPE_REFERENCE_PROMPT= "DependencySupplier.property.SUPPLIER_ELEMENT_TYPE_REFERENCE.prompt";
  /**
   * DeploymentProfileSelector's name and plural read "デプロイメント・プロファイル・セレクタ", three katakana words
   * joined by middle dots.
   */
  public final static String DEPLOYMENTPROFILESELECTOR_NAME =                                  "DeploymentProfileSelector.name";
  public final static String DEPLOYMENTPROFILESELECTOR_PLURALNAME =                            "DeploymentProfileSelector.pluralname";
  public final static String DEPLOYMENTPROFILESELECTOR_DEFAULTPREFIX =                         "DeploymentProfileSelector.defaultprefix";
  /**
   * DEPLOYMENT_PROFILE_URL shows as "デプロイメント・プロファイル", with no trace of the URL part in the
   * Japanese text.
   */
  public final static String DEPLOYMENTPROFILESELECTOR_PROPERTY_DEPLOYMENT_PROFILE_URL_PROMPT = "DeploymentProfileSelector.property.DEPLOYMENT_PROFILE_URL.prompt";
  /**
   * PARTITION_INSTANCE_REFERENCE shows as "システム・インスタンス", the same text as PartitionInstance.name.
   */
  public final static String DEPLOYMENTPROFILESELECTOR_PROPERTY_PARTITION_INSTANCE_REFERENCE_PROMPT="DeploymentProfileSelector.property.PARTITION_INSTANCE_REFERENCE.prompt";
  public final static String DEPLOYMENTPROFILESELECTOR_PROPERTY_MESSAGING_ADAPTER_REFERENCE_PROMPT="DeploymentProfileSelector.property.MESSAGING_ADAPTER_REFERENCE.prompt";
  /**
   * Diagram has eleven prompts, the most of any element here except Action; its name and plural
   * read "ダイアグラム".
   */
  public final static String DIAGRAM_NAME =                                                    "Diagram.name";
  public final static String DIAGRAM_PLURALNAME =                                              "Diagram.pluralname";
  public final static String DIAGRAM_DEFAULTPREFIX =                                           "Diagram.defaultprefix";
  /**
   * AUTHOR resolves to "作成者"; the CDICHI, CDIDSC and CDINOT segments below are kept in the keys as
   * written and show as "変更履歴", "説明" and "ノート".
   */
  public final static String DIAGRAM_PROPERTY_AUTHOR_PROMPT =                                  "Diagram.property.AUTHOR.prompt";
  public final static String DIAGRAM_PROPERTY_CDICHI_PROMPT =                                  "Diagram.property.CDICHI.prompt";
  public final static String DIAGRAM_PROPERTY_CDIDSC_PROMPT =                                  "Diagram.property.CDIDSC.prompt";
  /**
   * CDINOT's "ノート" is the same text as ModelElement's COMMENT prompt, under a different key.
   */
  public final static String DIAGRAM_PROPERTY_CDINOT_PROMPT =                                  "Diagram.property.CDINOT.prompt";
  /**
   * DIAGRAM_TYPE shows as "ダイアグラム・タイプ"; the DiagramType labels near the end use lower-case
   * segments such as "DiagramType.oxd_dsd".
   */
  public final static String DIAGRAM_PROPERTY_DIAGRAM_TYPE_PROMPT =                            "Diagram.property.DIAGRAM_TYPE.prompt";
  /**
   * DTD_FILENAME shows as "DTDファイル名", where the Latin acronym runs straight into the katakana
   * without a middle dot.
   */
  public final static String DIAGRAM_PROPERTY_DTD_FILENAME_PROMPT =                            "Diagram.property.DTD_FILENAME.prompt";
  /**
   * IS_SYNCHRONIZED shows as "同期化", while ObjectFlowState's IS_SYNCH shows as the shorter "同期".
   */
  public final static String DIAGRAM_PROPERTY_IS_SYNCHRONIZED_PROMPT =                         "Diagram.property.IS_SYNCHRONIZED.prompt";
  /**
   * SCENARIO shows as "シナリオ"; the DiagramScenario labels are "そのまま" for AS_IS and "後で" for TO_BE.
   */
  public final static String DIAGRAM_PROPERTY_SCENARIO_PROMPT =                                "Diagram.property.SCENARIO.prompt";
  /**
   * SUB_DIAGRAM_ID resolves to "DFDフレーム関数" and SUB_DIAGRAM_TYPE to "サブダイアグラム・タイプ".
   */
  public final static String DIAGRAM_PROPERTY_SUB_DIAGRAM_ID_PROMPT =                          "Diagram.property.SUB_DIAGRAM_ID.prompt";
  public final static String DIAGRAM_PROPERTY_SUB_DIAGRAM_TYPE_PROMPT =                        "Diagram.property.SUB_DIAGRAM_TYPE.prompt";
  public final static String DIAGRAM_PROPERTY_TITLE_PROMPT =                                   "Diagram.property.TITLE.prompt";
  /**
   * Event's name and plural read "イベント"; its five prompts cover change expression, operation,
   * signal, type and the WHEN time.
   */
  public final static String EVENT_NAME =                                                      "Event.name";
  public final static String EVENT_PLURALNAME =                                                "Event.pluralname";
  public final static String EVENT_DEFAULTPREFIX =                                             "Event.defaultprefix";
  /**
   * CHANGE_EXPRESSION shows as "式の変更"; the EventType.CHANGE label is the shorter "変更".
   */
  public final static String EVENT_PROPERTY_CHANGE_EXPRESSION_PROMPT =                         "Event.property.CHANGE_EXPRESSION.prompt";
  public final static String EVENT_PROPERTY_OPERATION_REFERENCE_PROMPT =                       "Event.property.OPERATION_REFERENCE.prompt";
  public final static String EVENT_PROPERTY_SIGNAL_REFERENCE_PROMPT =                          "Event.property.SIGNAL_REFERENCE.prompt";
  /**
   * TYPE shows as "タイプ"; the EventType labels near the end are "呼出し", "変更", "シグナル" and "時間".
   */
  public final static String EVENT_PROPERTY_TYPE_PROMPT =                                      "Event.property.TYPE.prompt";
  /**
   * WHEN shows as "発生時刻".
   */
  public final static String EVENT_PROPERTY_WHEN_PROMPT =                                      "Event.property.WHEN.prompt";
  /**
   * EventOccurrence keys use camel-case property segments, such as
   * "EventOccurrence.property.covered.prompt", unlike the upper-case segments of most earlier
   * groups; the key must be sent in that exact case.
   */
  public final static String EVENTOCCURRENCE_NAME = 	   		  		  "EventOccurrence.name";
  public final static String EVENTOCCURRENCE_PLURALNAME = 		"EventOccurrence.pluralname";
  public final static String EVENTOCCURRENCE_DEFAULTPREFIX =          "EventOccurrence.defaultprefix";
  /**
   * covered shows as "適用ライフライン", which contains the Lifeline.name text "ライフライン".
   */
  public final static String EVENTOCCURRENCE_PROPERTY_COVERED_PROMPT =  "EventOccurrence.property.covered.prompt";
  /**
   * sendMessage and receiveMessage show as "メッセージの送信" and "メッセージの受信"; startExec and finishExec
   * after them read "開始イベント" and "終了イベント".
   */
  public final static String EVENTOCCURRENCE_PROPERTY_SENDMESSAGE_PROMPT = "EventOccurrence.property.sendMessage.prompt";
  public final static String EVENTOCCURRENCE_PROPERTY_RECEIVEMESSAGE_PROMPT = "EventOccurrence.property.receiveMessage.prompt";
  public final static String EVENTOCCURRENCE_PROPERTY_STARTEXEC_PROMPT = 	 "EventOccurrence.property.startExec.prompt";
  public final static String EVENTOCCURRENCE_PROPERTY_FINISHEXEC_PROMPT = 	 "EventOccurrence.property.finishExec.prompt";
  /**
   * ExecutionOccurrence's name and plural read "実行発生", and it has one prompt.
   */
  public final static String EXECUTIONOCCURRENCE_NAME = 						"ExecutionOccurrence.name";
  public final static String EXECUTIONOCCURRENCE_PLURALNAME = 				"ExecutionOccurrence.pluralname";
  public final static String EXECUTIONOCCURRENCE_DEFAULTPREFIX = 			"ExecutionOccurrence.defaultprefix";
  /**
   * userSequence, in camel case, shows as "ユーザー・シーケンス".
   */
  public final static String EXECUTIONOCCURRENCE_PROPERTY_USERSEQUENCE_PROMPT = 	"ExecutionOccurrence.property.userSequence.prompt";
  /**
   * Extend is the element whose plural differs from its name: "拡張" for the name and "拡張機能" for the
   * plural.
   */
  public final static String EXTEND_NAME =                                    "Extend.name";
  public final static String EXTEND_PLURALNAME =                              "Extend.pluralname";
  public final static String EXTEND_DEFAULTPREFIX =                           "Extend.defaultprefix";
  /**
   * EXTENDEE shows as "拡張先" and EXTENDER as "拡張元", the same 先/元 pairing DependencyClient and
   * DependencySupplier use.
   */
  public final static String EXTEND_PROPERTY_EXTENDEE_PROMPT =                "Extend.property.EXTENDEE.prompt";
  public final static String EXTEND_PROPERTY_EXTENDER_PROMPT =                "Extend.property.EXTENDER.prompt";
  /**
   * Feature's name and plural read "特性", the word that also ends BehavioralFeature's "動作特性" and
   * StructuralFeature's "構造特性".
   */
  public final static String FEATURE_NAME =                                                    "Feature.name";
  public final static String FEATURE_PLURALNAME =                                              "Feature.pluralname";
  public final static String FEATURE_DEFAULTPREFIX =                                           "Feature.defaultprefix";
  /**
   * OWNER_SCOPE shows as "所有者のスコープ"; the ScopeKind labels are "分類子" and "インスタンス".
   */
  public final static String FEATURE_PROPERTY_OWNER_SCOPE_PROMPT =                             "Feature.property.OWNER_SCOPE.prompt";
  public final static String FEATURE_PROPERTY_VISIBILITY_PROMPT =                              "Feature.property.VISIBILITY.prompt";
  /**
   * GeneralizableElement's name and plural read "汎化可能要素"; its three prompts are the IS_ABSTRACT,
   * IS_LEAF and IS_ROOT flags.
   */
  public final static String GENERALIZABLEELEMENT_NAME =                                       "GeneralizableElement.name";
  public final static String GENERALIZABLEELEMENT_PLURALNAME =                                 "GeneralizableElement.pluralname";
  public final static String GENERALIZABLEELEMENT_DEFAULTPREFIX =                              "GeneralizableElement.defaultprefix";
  /**
   * IS_ABSTRACT, IS_LEAF and IS_ROOT show as "抽象", "リーフ" and "ルート", and UMLOperation repeats these
   * texts under its own keys.
   */
  public final static String GENERALIZABLEELEMENT_PROPERTY_IS_ABSTRACT_PROMPT =                "GeneralizableElement.property.IS_ABSTRACT.prompt";
  public final static String GENERALIZABLEELEMENT_PROPERTY_IS_LEAF_PROMPT =                    "GeneralizableElement.property.IS_LEAF.prompt";
  public final static String GENERALIZABLEELEMENT_PROPERTY_IS_ROOT_PROMPT =                    "GeneralizableElement.property.IS_ROOT.prompt";
  /**
   * Include's name and plural read "包含"; it has ADDITION_REFERENCE and BASE_REFERENCE prompts.
   */
  public final static String INCLUDE_NAME =                                                    "Include.name";
  public final static String INCLUDE_PLURALNAME =                                              "Include.pluralname";
  public final static String INCLUDE_DEFAULTPREFIX =                                           "Include.defaultprefix";
  /**
   * ADDITION_REFERENCE shows as "含まれるユースケース" and BASE_REFERENCE as "ユースケースを含む".
   */
  public final static String INCLUDE_PROPERTY_ADDITION_REFERENCE_PROMPT =                     "Include.property.ADDITION_REFERENCE.prompt";
  public final static String INCLUDE_PROPERTY_BASE_REFERENCE_PROMPT =                         "Include.property.BASE_REFERENCE.prompt";
  /**
   * Interaction's name and plural read "相互作用", also the text of the lower-case interaction prompts
   * of Lifeline and Message.
   */
  public final static String INTERACTION_NAME =                                                "Interaction.name";
  public final static String INTERACTION_PLURALNAME =                                          "Interaction.pluralname";
  public final static String INTERACTION_DEFAULTPREFIX =                                       "Interaction.defaultprefix";
  /**
   * InteractionFragment uses lower and camel-case segments, "sequence" and "ownedMember"; sequence
   * shows as "シーケンス・プロパティ", unlike the plain "シーケンス" of other groups.
   */
  public final static String INTERACTIONFRAGMENT_NAME = 					"InteractionFragment.name";
  public final static String INTERACTIONFRAGMENT_PLURALNAME = 			"InteractionFragment.pluralname";
  public final static String INTERACTIONFRAGMENT_DEFAULTPREFIX = 		"InteractionFragment.defaultprefix";
  public final static String INTERACTIONFRAGMENT_PROPERTY_SEQUENCE_PROMPT = "InteractionFragment.property.sequence.prompt";
  /**
   * ownedMember shows as "所有されたメンバー".
   */
  public final static String INTERACTIONFRAGMENT_PROPERTY_OWNEDMEMBER_PROMPT = "InteractionFragment.property.ownedMember.prompt";
  /**
   * InternalContainer's name and plural read "内部コンテナ"; its two prompts are the IS_PERSISTED and
   * IS_NAVIGABLE flags.
   */
  public final static String INTERNALCONTAINER_NAME =                                          "InternalContainer.name";
  public final static String INTERNALCONTAINER_PLURALNAME =                                    "InternalContainer.pluralname";
  public final static String INTERNALCONTAINER_DEFAULTPREFIX =                                 "InternalContainer.defaultprefix";
  /**
   * IS_PERSISTED shows as "UML永続レイヤー", and IS_NAVIGABLE below as "ナビゲータに表示".
   */
  public final static String INTERNALCONTAINER_PROPERTY_IS_PERSISTED_PROMPT =                 "InternalContainer.property.IS_PERSISTED.prompt";
  public final static String INTERNALCONTAINER_PROPERTY_IS_NAVIGABLE_PROMPT =                 "InternalContainer.property.IS_NAVIGABLE.prompt";
  /**
   * Lifeline's property segments are all lower case, as in "Lifeline.property.represents.prompt";
   * its texts are "相互作用", "表現" and "アドレス".
   */
  public final static String LIFELINE_NAME =                                                   "Lifeline.name";
  public final static String LIFELINE_PLURALNAME =                                             "Lifeline.pluralname";
  public final static String LIFELINE_DEFAULTPREFIX =                                          "Lifeline.defaultprefix";
  public final static String LIFELINE_PROPERTY_INTERACTION_PROMPT =                            "Lifeline.property.interaction.prompt";
  public final static String LIFELINE_PROPERTY_REPRESENTS_PROMPT =                             "Lifeline.property.represents.prompt";
  public final static String LIFELINE_PROPERTY_ADDRESS_PROMPT =                                "Lifeline.property.address.prompt";
  /**
   * LibraryContainer shows as "ライブラリ要素", and its default prefix is "LibraryElements", not the key
   * segment.
   */
  public final static String LIBRARYCONTAINER_NAME =                                           "LibraryContainer.name";
  public final static String LIBRARYCONTAINER_PLURALNAME =                                     "LibraryContainer.pluralname";
  public final static String LIBRARYCONTAINER_DEFAULTPREFIX =                                  "LibraryContainer.defaultprefix";
  /**
   * Message's name and plural read "メッセージ"; its prompts use camel or lower case, as in
   * "Message.property.messageType.prompt".
   */
  public final static String MESSAGE_NAME =                                                    "Message.name";
  public final static String MESSAGE_PLURALNAME =                                              "Message.pluralname";
  public final static String MESSAGE_DEFAULTPREFIX =                                           "Message.defaultprefix";
  /**
   * messageType shows as "メッセージ・タイプ"; the MessageSort labels near the end supply the individual
   * sync and async kinds.
   */
  public final static String MESSAGE_PROPERTY_MESSAGETYPE_PROMPT =                             "Message.property.messageType.prompt";
  /**
   * signature shows as "シグネチャ", and interaction below reuses "相互作用".
   */
  public final static String MESSAGE_PROPERTY_SIGNATURE_PROMPT =                               "Message.property.signature.prompt";
  public final static String MESSAGE_PROPERTY_INTERACTION_PROMPT =                             "Message.property.interaction.prompt";
  /**
   * MessageEnd's name and plural read "メッセージの端"; it has no property prompts.
   */
  public final static String MESSAGEEND_NAME = 	   		  		                                "MessageEnd.name";
  public final static String MESSAGEEND_PLURALNAME = 		                            "MessageEnd.pluralname";
  public final static String MESSAGEEND_DEFAULTPREFIX =                              "MessageEnd.defaultprefix";
  /**
   * MessagingAdapter's name and plural read "メッセージ・アダプタ"; it has ten prompts, ADAPTER_CLASS
   * through USE_SUBCLASSED.
   */
  public final static String MESSAGINGADAPTER_NAME =                                           "MessagingAdapter.name";
  public final static String MESSAGINGADAPTER_PLURALNAME =                                     "MessagingAdapter.pluralname";
  public final static String MESSAGINGADAPTER_DEFAULTPREFIX =                                  "MessagingAdapter.defaultprefix";
  /**
   * ADAPTER_CLASS shows as "サブクラス", and USE_SUBCLASSED at the end of the group as "サブクラスの使用".
   */
  public final static String MESSAGINGADAPTER_PROPERTY_ADAPTER_CLASS_PROMPT =                  "MessagingAdapter.property.ADAPTER_CLASS.prompt";
  /**
   * DEPTH_COUNT shows as "深さ".
   */
  public final static String MESSAGINGADAPTER_PROPERTY_DEPTH_COUNT_PROMPT =                    "MessagingAdapter.property.DEPTH_COUNT.prompt";
  /**
   * DIRECTION reads "方向"; the MessagingAdapterDirection labels are "受信" for RECEIVING and "送信" for
   * SENDING.
   */
  public final static String MESSAGINGADAPTER_PROPERTY_DIRECTION_PROMPT =                      "MessagingAdapter.property.DIRECTION.prompt";
  /**
   * PARTITION_REFERENCE reads "システム", the same as Channel's.
   */
  public final static String MESSAGINGADAPTER_PROPERTY_PARTITION_REFERENCE_PROMPT =            "MessagingAdapter.property.PARTITION_REFERENCE.prompt";
  /**
   * SERVICE_LIFETIME shows as "サービスの存続期間"; the MessagingAdapterLifetime labels are "複数" for MANY
   * and "単一" for SINGLE.
   */
  public final static String MESSAGINGADAPTER_PROPERTY_SERVICE_LIFETIME_PROMPT =               "MessagingAdapter.property.SERVICE_LIFETIME.prompt";
  /**
   * SHOW_DEBUG_TRACING is shortened in Japanese to "トレース".
   */
  public final static String MESSAGINGADAPTER_PROPERTY_SHOW_DEBUG_TRACING_PROMPT =             "MessagingAdapter.property.SHOW_DEBUG_TRACING.prompt";
  /**
   * STYLESHEET_URL shows as "スタイルシートURL", with the Latin acronym kept at the end.
   */
  public final static String MESSAGINGADAPTER_PROPERTY_STYLESHEET_URL_PROMPT =                 "MessagingAdapter.property.STYLESHEET_URL.prompt";
  /**
   * TARGET_CLASS shows as "ターゲット・クラス".
   */
  public final static String MESSAGINGADAPTER_PROPERTY_TARGET_CLASS_PROMPT =                   "MessagingAdapter.property.TARGET_CLASS.prompt";
  /**
   * TYPE reads "タイプ"; the MessagingAdapterType labels are "基本" for BASIC and "アプリケーション・モジュール" for
   * BC4J.
   */
  public final static String MESSAGINGADAPTER_PROPERTY_TYPE_PROMPT =                           "MessagingAdapter.property.TYPE.prompt";
  public final static String MESSAGINGADAPTER_PROPERTY_USE_SUBCLASSED_PROMPT =                 "MessagingAdapter.property.USE_SUBCLASSED.prompt";
  /**
   * ModelElement's name and plural read "モデル要素"; its five prompts cover ID, comment, name,
   * namespace and image.
   */
  public final static String MODELELEMENT_NAME =                                               "ModelElement.name";
  public final static String MODELELEMENT_PLURALNAME =                                         "ModelElement.pluralname";
  public final static String MODELELEMENT_DEFAULTPREFIX =                                      "ModelElement.defaultprefix";
  /**
   * ID stays as the Latin "ID" in the Japanese text.
   */
  public final static String MODELELEMENT_PROPERTY_ID_PROMPT =                                 "ModelElement.property.ID.prompt";
  /**
   * COMMENT shows as "ノート", the same text as Diagram's CDINOT prompt.
   */
  public final static String MODELELEMENT_PROPERTY_COMMENT_PROMPT =                            "ModelElement.property.COMMENT.prompt";
  /**
   * NAME shows as "名前".
   */
  public final static String MODELELEMENT_PROPERTY_NAME_PROMPT =                               "ModelElement.property.NAME.prompt";
  /**
   * NAMESPACE_REFERENCE shows as "ネームスペース", identical to Namespace.name.
   */
  public final static String MODELELEMENT_PROPERTY_NAMESPACE_REFERENCE_PROMPT =                "ModelElement.property.NAMESPACE_REFERENCE.prompt";
  /**
   * IMAGE shows as "イメージ".
   */
  public final static String MODELELEMENT_PROPERTY_IMAGE_PROMPT =                               "ModelElement.property.IMAGE.prompt";
  /**
   * MultiplicityRange's name and plural read "多重度範囲"; its lower and upper segments are lower case,
   * as in "MultiplicityRange.property.lower.prompt".
   */
  public final static String MULTIPLICITYRANGE_NAME =                                          "MultiplicityRange.name";
  public final static String MULTIPLICITYRANGE_PLURALNAME =                                    "MultiplicityRange.pluralname";
  public final static String MULTIPLICITYRANGE_DEFAULTPREFIX =                                 "MultiplicityRange.defaultprefix";
  /**
   * MULTIPLICITY_REFERENCE keeps upper case while the lower and upper segments on the next lines
   * do not; each key must be sent in its own exact case.
   */
  public final static String MULTIPLICITYRANGE_PROPERTY_MULTIPLICITY_REFERENCE_PROMPT =        "MultiplicityRange.property.MULTIPLICITY_REFERENCE.prompt";
  public final static String MULTIPLICITYRANGE_PROPERTY_LOWER_PROMPT =                         "MultiplicityRange.property.lower.prompt";
  public final static String MULTIPLICITYRANGE_PROPERTY_UPPER_PROMPT =                         "MultiplicityRange.property.upper.prompt";
  /**
   * Namespace's name and plural read "ネームスペース", with no property prompts.
   */
  public final static String NAMESPACE_NAME =                                                  "Namespace.name";
  public final static String NAMESPACE_PLURALNAME =                                            "Namespace.pluralname";
  public final static String NAMESPACE_DEFAULTPREFIX =                                         "Namespace.defaultprefix";
  /**
   * Object's name and plural read "オブジェクト"; its single prompt, CLASSIFIER_REFERENCE, shows as
   * "分類子".
   */
  public final static String OBJECT_NAME =                                                     "Object.name";
  public final static String OBJECT_PLURALNAME =                                               "Object.pluralname";
  public final static String OBJECT_DEFAULTPREFIX =                                            "Object.defaultprefix";
  public final static String OBJECT_PROPERTY_CLASSIFIER_REFERENCE_PROMPT =                     "Object.property.CLASSIFIER_REFERENCE.prompt";
  /**
   * ObjectFlowState's name and plural read "オブジェクト・フロー状態"; its five prompts cover object,
   * classifier-in-state, owner, synch flag and sequence number.
   */
  public final static String OBJECTFLOWSTATE_NAME =                                            "ObjectFlowState.name";
  public final static String OBJECTFLOWSTATE_PLURALNAME =                                      "ObjectFlowState.pluralname";
  public final static String OBJECTFLOWSTATE_DEFAULTPREFIX =                                   "ObjectFlowState.defaultprefix";
  /**
   * OBJECT_REFERENCE shows as "マスター・オブジェクト", unlike ClassifierInState's plain "オブジェクト" for the
   * same segment.
   */
  public final static String OBJECTFLOWSTATE_PROPERTY_OBJECT_REFERENCE_PROMPT =                "ObjectFlowState.property.OBJECT_REFERENCE.prompt";
  /**
   * CLASSIFIER_IN_STATE_REFERENCE shows as "状態の分類子", identical to ClassifierInState.name.
   */
  public final static String OBJECTFLOWSTATE_PROPERTY_CLASSIFIER_IN_STATE_REFERENCE_PROMPT =   "ObjectFlowState.property.CLASSIFIER_IN_STATE_REFERENCE.prompt";
  /**
   * OWNER_REFERENCE shows as "コンテナ・アクティビティ", shared with Pseudostate's OWNER_REFERENCE and
   * Transition's CONTAINER_REFERENCE.
   */
  public final static String OBJECTFLOWSTATE_PROPERTY_OWNER_REFERENCE_PROMPT =                 "ObjectFlowState.property.OWNER_REFERENCE.prompt";
  /**
   * IS_SYNCH shows as "同期", the shorter form next to Diagram's "同期化".
   */
  public final static String OBJECTFLOWSTATE_PROPERTY_IS_SYNCH_PROMPT =                        "ObjectFlowState.property.IS_SYNCH.prompt";
  /**
   * SEQUENCE_NUMBER shows as "シーケンス番号", shared with Pseudostate and Transition.
   */
  public final static String OBJECTFLOWSTATE_PROPERTY_SEQUENCE_NUMBER_PROMPT =                 "ObjectFlowState.property.SEQUENCE_NUMBER.prompt";
  /**
   * OrderedComposite's name and plural read "順序付けされたコンポジット"; its one prompt, SEQUENCE, shows as
   * "シーケンス".
   */
  public final static String ORDEREDCOMPOSITE_NAME =                                           "OrderedComposite.name";
  public final static String ORDEREDCOMPOSITE_PLURALNAME =                                     "OrderedComposite.pluralname";
  public final static String ORDEREDCOMPOSITE_DEFAULTPREFIX =                                  "OrderedComposite.defaultprefix";
  public final static String ORDEREDCOMPOSITE_PROPERTY_SEQUENCE_PROMPT =                       "OrderedComposite.property.SEQUENCE.prompt";
  /**
   * Parameter's name and plural read "パラメータ"; its five prompts cover type, default value, kind,
   * owner and sequence.
   */
  public final static String PARAMETER_NAME =                                                  "Parameter.name";
  public final static String PARAMETER_PLURALNAME =                                            "Parameter.pluralname";
  public final static String PARAMETER_DEFAULTPREFIX =                                         "Parameter.defaultprefix";
  /**
   * CLASSIFIER_REFERENCE here shows as "タイプ" rather than the "分類子" most other groups use for this
   * segment.
   */
  public final static String PARAMETER_PROPERTY_CLASSIFIER_REFERENCE_PROMPT =                 "Parameter.property.CLASSIFIER_REFERENCE.prompt";
  /**
   * DEFAULT_VALUE shows as "デフォルト値".
   */
  public final static String PARAMETER_PROPERTY_DEFAULT_VALUE_PROMPT =                         "Parameter.property.DEFAULT_VALUE.prompt";
  /**
   * KIND shows as "種類"; the ParameterDirectionKind labels are "入力", "入出力", "出力" and the Latin
   * "RETURN".
   */
  public final static String PARAMETER_PROPERTY_KIND_PROMPT =                                  "Parameter.property.KIND.prompt";
  /**
   * OWNING_REFERENCE shows as "所有者", the same as Action's.
   */
  public final static String PARAMETER_PROPERTY_OWNING_REFERENCE_PROMPT =                      "Parameter.property.OWNING_REFERENCE.prompt";
  /**
   * SEQUENCE here reads "順序", not "シーケンス".
   */
  public final static String PARAMETER_PROPERTY_SEQUENCE_PROMPT =                              "Parameter.property.SEQUENCE.prompt";
  /**
   * The key segment is "Partition", but the display text is "スイムレーン" and the default prefix
   * "Swimlane"; callers look it up by "Partition.name".
   */
  public final static String PARTITION_NAME =                                                  "Partition.name";
  public final static String PARTITION_PLURALNAME =                                            "Partition.pluralname";
  public final static String PARTITION_DEFAULTPREFIX =                                         "Partition.defaultprefix";
  /**
   * PARTITION_REFERENCE here shows as "親", as it does under PartitionInstance.
   */
  public final static String PARTITION_PROPERTY_PARTITION_REFERENCE_PROMPT =                  "Partition.property.PARTITION_REFERENCE.prompt";
  /**
   * PartitionInstance shows as "システム・インスタンス" with the default prefix "SystemInstance".
   */
  public final static String PARTITIONINSTANCE_NAME =                                          "PartitionInstance.name";
  public final static String PARTITIONINSTANCE_PLURALNAME =                                    "PartitionInstance.pluralname";
  public final static String PARTITIONINSTANCE_DEFAULTPREFIX =                                 "PartitionInstance.defaultprefix";
  /**
   * AQ_SERVLET_URL shows as "AQサーブレットURL", keeping both Latin parts; CONNECTION_NAME below reads
   * "接続名".
   */
  public final static String PARTITIONINSTANCE_PROPERTY_AQ_SERVLET_URL_PROMPT =                "PartitionInstance.property.AQ_SERVLET_URL.prompt";
  public final static String PARTITIONINSTANCE_PROPERTY_CONNECTION_NAME_PROMPT =               "PartitionInstance.property.CONNECTION_NAME.prompt";
  public final static String PARTITIONINSTANCE_PROPERTY_PARTITION_REFERENCE_PROMPT =           "PartitionInstance.property.PARTITION_REFERENCE.prompt";
  /**
   * Property's name and plural read "プロパティ". In the constant names the first PROPERTY is the
   * element and the second is the ".property." segment, so PROPERTY_PROPERTY_OWNER_PROMPT holds
   * "Property.property.owner.prompt".
   */
  public final static String PROPERTY_NAME =                                                   "Property.name";
  public final static String PROPERTY_PLURALNAME =                                             "Property.pluralname";
  public final static String PROPERTY_DEFAULTPREFIX =                                          "Property.defaultprefix";
  /**
   * owner and type are lower case here and show as "所有者" and "タイプ";
   * "Property.property.TYPE.prompt" would not match.
   */
  public final static String PROPERTY_PROPERTY_OWNER_PROMPT =                                 "Property.property.owner.prompt";
  public final static String PROPERTY_PROPERTY_TYPE_PROMPT =                                   "Property.property.type.prompt";
  /**
   * Pseudostate's name and plural read "擬似状態"; its prompts cover owner, sequence number and type.
   */
  public final static String PSEUDOSTATE_NAME =						     "Pseudostate.name";
  public final static String PSEUDOSTATE_PLURALNAME = 					     "Pseudostate.pluralname";
  public final static String PSEUDOSTATE_DEFAULTPREFIX = 			  "Pseudostate.defaultprefix";
  /**
   * OWNER_REFERENCE shows as "コンテナ・アクティビティ", and SEQUENCE_NUMBER below as "シーケンス番号".
   */
  public final static String PSEUDOSTATE_PROPERTY_OWNER_REFERENCE_PROMPT =	  "Pseudostate.property.OWNER_REFERENCE.prompt";
  public final static String PSEUDOSTATE_PROPERTY_SEQUENCE_NUMBER_PROMPT = "Pseudostate.property.SEQUENCE_NUMBER.prompt";
  /**
   * TYPE here reads "種類"; the PseudostateType labels are "AND", "最終", "Initial" and "OR".
   */
  public final static String PSEUDOSTATE_PROPERTY_TYPE_PROMPT = 		  "Pseudostate.property.TYPE.prompt";
  /**
   * Realization's name and plural read "実現"; its prompts cover class, interface and sequence.
   */
  public final static String REALIZATION_NAME =                                                "Realization.name";
  public final static String REALIZATION_PLURALNAME =                                          "Realization.pluralname";
  public final static String REALIZATION_DEFAULTPREFIX =                                       "Realization.defaultprefix";
  /**
   * CLASS_REFERENCE and INTERFACE_REFERENCE show as "クラス" and "インタフェース", matching UMLClass.name
   * and UMLInterface.name.
   */
  public final static String REALIZATION_PROPERTY_CLASS_REFERENCE_PROMPT =                     "Realization.property.CLASS_REFERENCE.prompt";
  public final static String REALIZATION_PROPERTY_INTERFACE_REFERENCE_PROMPT =                 "Realization.property.INTERFACE_REFERENCE.prompt";
  /**
   * SEQUENCE shows as "スーパータイプのシーケンス", the same text the generalization groups use.
   */
  public final static String REALIZATION_PROPERTY_SEQUENCE_PROMPT =                            "Realization.property.SEQUENCE.prompt";
  /**
   * Relationship's name and plural read "関係", with no property prompts.
   */
  public final static String RELATIONSHIP_NAME =                                               "Relationship.name";
  public final static String RELATIONSHIP_PLURALNAME =                                         "Relationship.pluralname";
  public final static String RELATIONSHIP_DEFAULTPREFIX =                                      "Relationship.defaultprefix";
  /**
   * RootPartition shows as "ルート・システム" with the default prefix "RootSystem", not the key segment.
   */
  public final static String ROOTPARTITION_NAME =                                              "RootPartition.name";
  public final static String ROOTPARTITION_PLURALNAME =                                        "RootPartition.pluralname";
  public final static String ROOTPARTITION_DEFAULTPREFIX =                                     "RootPartition.defaultprefix";
  /**
   * Subject's name and plural read "サブジェクト". It sits before ScopeOf both here and in the table,
   * out of alphabetical order; since lookup goes through a hash map, the position changes nothing.
   */
  public final static String SUBJECT_NAME =                                                    "Subject.name";
  public final static String SUBJECT_PLURALNAME =                                              "Subject.pluralname";
  public final static String SUBJECT_DEFAULTPREFIX =                                           "Subject.defaultprefix";
  /**
   * ScopeOf's name and plural read "スコープ"; its two prompts point in opposite directions.
   */
  public final static String SCOPEOF_NAME =                                                   "ScopeOf.name";
  public final static String SCOPEOF_PLURALNAME =                                             "ScopeOf.pluralname";
  public final static String SCOPEOF_DEFAULTPREFIX =                                          "ScopeOf.defaultprefix";
  /**
   * ELEMENT_REFERENCE shows as "スコープの要素" and SUBJECT_REFERENCE below as "要素のスコープ".
   */
  public final static String SCOPEOF_PROPERTY_ELEMENT_REFERENCE_PROMPT =                      "ScopeOf.property.ELEMENT_REFERENCE.prompt";
  public final static String SCOPEOF_PROPERTY_SUBJECT_REFERENCE_PROMPT =                      "ScopeOf.property.SUBJECT_REFERENCE.prompt";
  /**
   * Signal's name and plural read "シグナル", also the text of the SIGNAL_REFERENCE prompts of Action
   * and Event and of the EventType.SIGNAL label.
   */
  public final static String SIGNAL_NAME =                                                     "Signal.name";
  public final static String SIGNAL_PLURALNAME =                                               "Signal.pluralname";
  public final static String SIGNAL_DEFAULTPREFIX =                                            "Signal.defaultprefix";
  /**
   * StateVertex's name and plural read "状態の頂点"; its one prompt, CONTAINER_REFERENCE, shows as
   * "包含アクティビティ".
   */
  public final static String STATEVERTEX_NAME =                           "StateVertex.name";
  public final static String STATEVERTEX_PLURALNAME =                "StateVertex.pluralname";
  public final static String STATEVERTEX_DEFAULTPREFIX =   	  "StateVertex.defaultprefix";
  public final static String STATEVERTEX_PROPERTY_CONTAINER_REFERENCE_PROMPT = "StateVertex.property.CONTAINER_REFERENCE.prompt";
  /**
   * Stereotype's name and plural read "ステレオタイプ"; its prompts are the base class and the icon.
   */
  public final static String STEREOTYPE_NAME =                                                 "Stereotype.name";
  public final static String STEREOTYPE_PLURALNAME =                                           "Stereotype.pluralname";
  public final static String STEREOTYPE_DEFAULTPREFIX =                                        "Stereotype.defaultprefix";
  /**
   * BASE_CLASS shows as "ベース・クラス" and ICON below as "アイコン・ファイル".
   */
  public final static String STEREOTYPE_PROPERTY_BASE_CLASS_PROMPT =                           "Stereotype.property.BASE_CLASS.prompt";
  public final static String STEREOTYPE_PROPERTY_ICON_PROMPT =                                 "Stereotype.property.ICON.prompt";
  /**
   * StereotypeGeneralization's name and plural read "ステレオタイプの汎化". It has three prompts, without
   * the SEQUENCE key the other generalization groups have, so a lookup of
   * "StereotypeGeneralization.property.SEQUENCE.prompt" finds nothing in this table.
   */
  public final static String STEREOTYPEGENERALIZATION_NAME =                                   "StereotypeGeneralization.name";
  public final static String STEREOTYPEGENERALIZATION_PLURALNAME =                             "StereotypeGeneralization.pluralname";
  public final static String STEREOTYPEGENERALIZATION_DEFAULTPREFIX =                          "StereotypeGeneralization.defaultprefix";
  public final static String STEREOTYPEGENERALIZATION_PROPERTY_DISCRIMINATOR_PROMPT =          "StereotypeGeneralization.property.DISCRIMINATOR.prompt";
  public final static String STEREOTYPEGENERALIZATION_PROPERTY_SUBTYPE_REFERENCE_PROMPT =      "StereotypeGeneralization.property.SUBTYPE_REFERENCE.prompt";
  public final static String STEREOTYPEGENERALIZATION_PROPERTY_SUPERTYPE_REFERENCE_PROMPT =    "StereotypeGeneralization.property.SUPERTYPE_REFERENCE.prompt";
  /**
   * StereotypeUsage's name and plural read "ステレオタイプの使用方法", built from Stereotype.name and
   * Usage.name.
   */
  public final static String STEREOTYPEUSAGE_NAME =                                            "StereotypeUsage.name";
  public final static String STEREOTYPEUSAGE_PLURALNAME =                                      "StereotypeUsage.pluralname";
  public final static String STEREOTYPEUSAGE_DEFAULTPREFIX =                                   "StereotypeUsage.defaultprefix";
  /**
   * ELEMENT_REFERENCE, SEQUENCE and STEREOTYPE_REFERENCE show as "要素", "シーケンス" and "ステレオタイプ".
   */
  public final static String STEREOTYPEUSAGE_PROPERTY_ELEMENT_REFERENCE_PROMPT =              "StereotypeUsage.property.ELEMENT_REFERENCE.prompt";
  public final static String STEREOTYPEUSAGE_PROPERTY_SEQUENCE_PROMPT =                        "StereotypeUsage.property.SEQUENCE.prompt";
  public final static String STEREOTYPEUSAGE_PROPERTY_STEREOTYPE_REFERENCE_PROMPT =            "StereotypeUsage.property.STEREOTYPE_REFERENCE.prompt";
  /**
   * Stop's name and plural read "停止".
   */
  public final static String STOP_NAME =                                                       "Stop.name";
  public final static String STOP_PLURALNAME =                                                 "Stop.pluralname";
  public final static String STOP_DEFAULTPREFIX =                                              "Stop.defaultprefix";
  /**
   * StructuralFeature's name and plural read "構造特性"; its prompts cover changeability, multiplicity
   * and target scope.
   */
  public final static String STRUCTURALFEATURE_NAME =                                          "StructuralFeature.name";
  public final static String STRUCTURALFEATURE_PLURALNAME =                                    "StructuralFeature.pluralname";
  public final static String STRUCTURALFEATURE_DEFAULTPREFIX =                                 "StructuralFeature.defaultprefix";
  /**
   * CHANGEABILITY shows as "変更可能性"; the ChangeableKind labels are "追加のみ", "変更可能" and "固定".
   */
  public final static String STRUCTURALFEATURE_PROPERTY_CHANGEABILITY_PROMPT =                 "StructuralFeature.property.CHANGEABILITY.prompt";
  public final static String STRUCTURALFEATURE_PROPERTY_MULTIPLICITY_PROMPT =                  "StructuralFeature.property.MULTIPLICITY.prompt";
  /**
   * TARGET_SCOPE shows as "ターゲット・スコープ".
   */
  public final static String STRUCTURALFEATURE_PROPERTY_TARGET_SCOPE_PROMPT =                  "StructuralFeature.property.TARGET_SCOPE.prompt";
  /**
   * The key segment is "SubActivityMachine" with a capital A, the display text "サブアクティビティ状態", and
   * the default prefix "SubactivityState" with a lower-case a.
   */
  public final static String SUBACTIVITYMACHINE_NAME =                                         "SubActivityMachine.name";
  public final static String SUBACTIVITYMACHINE_PLURALNAME =                                   "SubActivityMachine.pluralname";
  public final static String SUBACTIVITYMACHINE_DEFAULTPREFIX =                                "SubActivityMachine.defaultprefix";
  /**
   * ACTIVITY_REFERENCE shows as "アクティビティのサブモデル" and OWNER_REFERENCE below as "所有アクティビティ".
   */
  public final static String SUBACTIVITYMACHINE_PROPERTY_ACTIVITY_REFERENCE_PROMPT =           "SubActivityMachine.property.ACTIVITY_REFERENCE.prompt";
  public final static String SUBACTIVITYMACHINE_PROPERTY_OWNER_REFERENCE_PROMPT =              "SubActivityMachine.property.OWNER_REFERENCE.prompt";
  /**
   * TagDefinition's name and plural read "タグ定義", also the text TaggedValue shows for its
   * TAG_REFERENCE prompt.
   */
  public final static String TAGDEFINITION_NAME =                                              "TagDefinition.name";
  public final static String TAGDEFINITION_PLURALNAME =                                        "TagDefinition.pluralname";
  public final static String TAGDEFINITION_DEFAULTPREFIX =                                     "TagDefinition.defaultprefix";
  /**
   * MULTIPLICITY shows as "多重度", STEREOTYPE_REFERENCE as "ステレオタイプ" and TAG_TYPE as "タイプ".
   */
  public final static String TAGDEFINITION_PROPERTY_MULTIPLICITY_PROMPT =                      "TagDefinition.property.MULTIPLICITY.prompt";
  public final static String TAGDEFINITION_PROPERTY_STEREOTYPE_REFERENCE_PROMPT =              "TagDefinition.property.STEREOTYPE_REFERENCE.prompt";
  public final static String TAGDEFINITION_PROPERTY_TAG_TYPE_PROMPT =                          "TagDefinition.property.TAG_TYPE.prompt";
  /**
   * TaggedValue's name and plural read "タグ付けされた値"; its prompts are the tagged element and the tag.
   */
  public final static String TAGGEDVALUE_NAME =                                                "TaggedValue.name";
  public final static String TAGGEDVALUE_PLURALNAME =                                          "TaggedValue.pluralname";
  public final static String TAGGEDVALUE_DEFAULTPREFIX =                                       "TaggedValue.defaultprefix";
  /**
   * TAGGED_ELEMENT_TYPE_REFERENCE shows as "要素", and TAG_REFERENCE below as "タグ定義".
   */
  public final static String TAGGEDVALUE_PROPERTY_TAGGED_ELEMENT_TYPE_REFERENCE_PROMPT =      "TaggedValue.property.TAGGED_ELEMENT_TYPE_REFERENCE.prompt";
  public final static String TAGGEDVALUE_PROPERTY_TAG_REFERENCE_PROMPT =                       "TaggedValue.property.TAG_REFERENCE.prompt";
  /**
   * TaggedValueComponent shows as "タグ付けされた値の配列コンポーネント", with the default prefix
   * "TaggedValueArrayComponent", not the key segment.
   */
  public final static String TAGGEDVALUECOMPONENT_NAME =                                       "TaggedValueComponent.name";
  public final static String TAGGEDVALUECOMPONENT_PLURALNAME =                                 "TaggedValueComponent.pluralname";
  public final static String TAGGEDVALUECOMPONENT_DEFAULTPREFIX =                              "TaggedValueComponent.defaultprefix";
  /**
   * DATA_VALUE shows as "値", SEQUENCE as "シーケンス" and TAGGED_VALUE_REFERENCE as "タグ付けされた値".
   */
  public final static String TAGGEDVALUECOMPONENT_PROPERTY_DATA_VALUE_PROMPT =                 "TaggedValueComponent.property.DATA_VALUE.prompt";
  public final static String TAGGEDVALUECOMPONENT_PROPERTY_SEQUENCE_PROMPT =                   "TaggedValueComponent.property.SEQUENCE.prompt";
  public final static String TAGGEDVALUECOMPONENT_PROPERTY_TAGGED_VALUE_REFERENCE_PROMPT =     "TaggedValueComponent.property.TAGGED_VALUE_REFERENCE.prompt";
  /**
   * TaggedValueRef shows as "タグ付けされた値の参照", with the default prefix "TaggedValueReferences".
   */
  public final static String TAGGEDVALUEREF_NAME =                                             "TaggedValueRef.name";
  public final static String TAGGEDVALUEREF_PLURALNAME =                                       "TaggedValueRef.pluralname";
  public final static String TAGGEDVALUEREF_DEFAULTPREFIX =                                    "TaggedValueRef.defaultprefix";
  /**
   * ELEMENT_TYPE_REFERENCE, SEQUENCE and TAGGED_VALUE_REFERENCE show as "要素", "シーケンス" and
   * "タグ付けされた値", matching TaggedValueComponent's last two texts.
   */
  public final static String TAGGEDVALUEREF_PROPERTY_ELEMENT_TYPE_REFERENCE_PROMPT =           "TaggedValueRef.property.ELEMENT_TYPE_REFERENCE.prompt";
  public final static String TAGGEDVALUEREF_PROPERTY_SEQUENCE_PROMPT =                         "TaggedValueRef.property.SEQUENCE.prompt";
  public final static String TAGGEDVALUEREF_PROPERTY_TAGGED_VALUE_REFERENCE_PROMPT =           "TaggedValueRef.property.TAGGED_VALUE_REFERENCE.prompt";
  /**
   * Transition's name and plural read "遷移"; it has ten prompts, CHANNEL_REFERENCE through
   * TRIGGER_EVENT_REFERENCE.
   */
  public final static String TRANSITION_NAME =                                                 "Transition.name";
  public final static String TRANSITION_PLURALNAME =                                           "Transition.pluralname";
  public final static String TRANSITION_DEFAULTPREFIX =                                        "Transition.defaultprefix";
  /**
   * CHANNEL_REFERENCE shows as "チャネル", identical to Channel.name.
   */
  public final static String TRANSITION_PROPERTY_CHANNEL_REFERENCE_PROMPT =                   "Transition.property.CHANNEL_REFERENCE.prompt";
  /**
   * BROADCAST_FLAG shows as "ブロードキャスト".
   */
  public final static String TRANSITION_PROPERTY_BROADCAST_FLAG_PROMPT =                      "Transition.property.BROADCAST_FLAG.prompt";
  /**
   * CODE_FRAGMENT shows as "条件コード".
   */
  public final static String TRANSITION_PROPERTY_CODE_FRAGMENT_PROMPT =                       "Transition.property.CODE_FRAGMENT.prompt";
  /**
   * CONTAINER_REFERENCE shows as "コンテナ・アクティビティ", the text ObjectFlowState and Pseudostate use for
   * OWNER_REFERENCE.
   */
  public final static String TRANSITION_PROPERTY_CONTAINER_REFERENCE_PROMPT =                 "Transition.property.CONTAINER_REFERENCE.prompt";
  /**
   * GUARD_CONDITION shows as "ガード条件"; the CallConcurrencyKind.GUARDED label "ガード付き" uses the same
   * loanword.
   */
  public final static String TRANSITION_PROPERTY_GUARD_CONDITION_PROMPT =                     "Transition.property.GUARD_CONDITION.prompt";
  /**
   * INSTANCE_SELECTOR shows as "インスタンス・セレクタ・コード".
   */
  public final static String TRANSITION_PROPERTY_INSTANCE_SELECTOR_PROMPT =                   "Transition.property.INSTANCE_SELECTOR.prompt";
  public final static String TRANSITION_PROPERTY_SEQUENCE_NUMBER_PROMPT =                     "Transition.property.SEQUENCE_NUMBER.prompt";
  /**
   * SOURCE_TYPE_REFERENCE shows as "ソース" and TARGET_TYPE_REFERENCE below as "ターゲット".
   */
  public final static String TRANSITION_PROPERTY_SOURCE_TYPE_REFERENCE_PROMPT =               "Transition.property.SOURCE_TYPE_REFERENCE.prompt";
  public final static String TRANSITION_PROPERTY_TARGET_TYPE_REFERENCE_PROMPT =               "Transition.property.TARGET_TYPE_REFERENCE.prompt";
  /**
   * TRIGGER_EVENT_REFERENCE shows as "トリガー・イベント".
   */
  public final static String TRANSITION_PROPERTY_TRIGGER_EVENT_REFERENCE_PROMPT =             "Transition.property.TRIGGER_EVENT_REFERENCE.prompt";
  /**
   * UMLAttribute shows as "属性" with the default prefix "Attribute", dropping the UML part of the
   * key segment.
   */
  public final static String UMLATTRIBUTE_NAME =                                               "UMLAttribute.name";
  public final static String UMLATTRIBUTE_PLURALNAME =                                         "UMLAttribute.pluralname";
  public final static String UMLATTRIBUTE_DEFAULTPREFIX =                                      "UMLAttribute.defaultprefix";
  /**
   * CLASSIFIER_REFERENCE shows as "分類子" while CLASSIFIER_TYPE_REFERENCE below shows as "タイプ";
   * INITIAL_VALUE reads "初期値".
   */
  public final static String UMLATTRIBUTE_PROPERTY_CLASSIFIER_REFERENCE_PROMPT =               "UMLAttribute.property.CLASSIFIER_REFERENCE.prompt";
  public final static String UMLATTRIBUTE_PROPERTY_CLASSIFIER_TYPE_REFERENCE_PROMPT =          "UMLAttribute.property.CLASSIFIER_TYPE_REFERENCE.prompt";
  public final static String UMLATTRIBUTE_PROPERTY_INITIAL_VALUE_PROMPT =                      "UMLAttribute.property.INITIAL_VALUE.prompt";
  /**
   * UMLContainer's name, plural and default prefix all read "UML", one of the groups left entirely
   * in Latin text.
   */
  public final static String UMLCONTAINER_NAME =                                       "UMLContainer.name";
  public final static String UMLCONTAINER_PLURALNAME =                                 "UMLContainer.pluralname";
  public final static String UMLCONTAINER_DEFAULTPREFIX =                              "UMLContainer.defaultprefix";
  /**
   * UMLClass shows as "クラス" with the default prefix "Class".
   */
  public final static String UMLCLASS_NAME =                                                   "UMLClass.name";
  public final static String UMLCLASS_PLURALNAME =                                             "UMLClass.pluralname";
  public final static String UMLCLASS_DEFAULTPREFIX =                                          "UMLClass.defaultprefix";
  /**
   * IS_ACTIVE shows as "アクティブ".
   */
  public final static String UMLCLASS_PROPERTY_IS_ACTIVE_PROMPT =                             "UMLClass.property.IS_ACTIVE.prompt";
  /**
   * UMLInterface shows as "インタフェース" with the default prefix "Interface".
   */
  public final static String UMLINTERFACE_NAME =                                               "UMLInterface.name";
  public final static String UMLINTERFACE_PLURALNAME =                                         "UMLInterface.pluralname";
  public final static String UMLINTERFACE_DEFAULTPREFIX =                                      "UMLInterface.defaultprefix";
  /**
   * UMLMethod shows as "メソッド" with the default prefix "Method".
   */
  public final static String UMLMETHOD_NAME =                                                  "UMLMethod.name";
  public final static String UMLMETHOD_PLURALNAME =                                            "UMLMethod.pluralname";
  public final static String UMLMETHOD_DEFAULTPREFIX =                                         "UMLMethod.defaultprefix";
  /**
   * BODY shows as "本体", as for Constraint.
   */
  public final static String UMLMETHOD_PROPERTY_BODY_PROMPT =                                  "UMLMethod.property.BODY.prompt";
  /**
   * METHOD_SIGNATURE_REFERENCE shows as "操作", the same text as UMLOperation.name.
   */
  public final static String UMLMETHOD_PROPERTY_METHOD_SIGNATURE_REFERENCE_PROMPT =            "UMLMethod.property.METHOD_SIGNATURE_REFERENCE.prompt";
  /**
   * UMLMultiplicity shows as "多重度" with the default prefix "Multiplicity". Its keys start
   * "UMLMultiplicity." while the multiplicity value labels start "Multiplicity.", so the two sets
   * cannot collide.
   */
  public final static String UMLMULTIPLICITY_NAME =                                            "UMLMultiplicity.name";
  public final static String UMLMULTIPLICITY_PLURALNAME =                                      "UMLMultiplicity.pluralname";
  public final static String UMLMULTIPLICITY_DEFAULTPREFIX =                                   "UMLMultiplicity.defaultprefix";
  /**
   * UMLOperation shows as "操作" with the default prefix "Operation".
   */
  public final static String UMLOPERATION_NAME =                                               "UMLOperation.name";
  public final static String UMLOPERATION_PLURALNAME =                                         "UMLOperation.pluralname";
  public final static String UMLOPERATION_DEFAULTPREFIX =                                      "UMLOperation.defaultprefix";
  /**
   * CONCURRENCY shows as "並行性"; the CallConcurrencyKind labels are "同時", "ガード付き" and "順次".
   */
  public final static String UMLOPERATION_PROPERTY_CONCURRENCY_PROMPT =                        "UMLOperation.property.CONCURRENCY.prompt";
  /**
   * IS_ABSTRACT, IS_LEAF and IS_ROOT repeat GeneralizableElement's "抽象", "リーフ" and "ルート" under
   * their own keys.
   */
  public final static String UMLOPERATION_PROPERTY_IS_ABSTRACT_PROMPT =                        "UMLOperation.property.IS_ABSTRACT.prompt";
  public final static String UMLOPERATION_PROPERTY_IS_LEAF_PROMPT =                            "UMLOperation.property.IS_LEAF.prompt";
  public final static String UMLOPERATION_PROPERTY_IS_ROOT_PROMPT =                            "UMLOperation.property.IS_ROOT.prompt";
  /**
   * UMLPackage shows as "UMLパッケージ"; its default prefix is the lower-case "umlpackage".
   */
  public final static String UMLPACKAGE_NAME =                                                 "UMLPackage.name";
  public final static String UMLPACKAGE_PLURALNAME =                                           "UMLPackage.pluralname";
  public final static String UMLPACKAGE_DEFAULTPREFIX =                                        "UMLPackage.defaultprefix";
  /**
   * Usage's name and plural read "使用方法", also the tail of StereotypeUsage's name.
   */
  public final static String USAGE_NAME =                                                      "Usage.name";
  public final static String USAGE_PLURALNAME =                                                "Usage.pluralname";
  public final static String USAGE_DEFAULTPREFIX =                                             "Usage.defaultprefix";
  /**
   * UseCase's name and plural read "ユースケース", also the text of Communicate's USECASE_REFERENCE
   * prompt.
   */
  public final static String USECASE_NAME =                                                    "UseCase.name";
  public final static String USECASE_PLURALNAME =                                              "UseCase.pluralname";
  public final static String USECASE_DEFAULTPREFIX =                                           "UseCase.defaultprefix";
  /**
   * TEMPLATE shows as "テンプレート", as for Actor.
   */
  public final static String USECASE_PROPERTY_TEMPLATE_PROMPT =                                "UseCase.property.TEMPLATE.prompt";
  /**
   * Enumeration keys take the form EnumType.VALUE, with no ".name" or ".prompt" ending, so they
   * cannot clash with element keys. Here ACTION shows as "順次処理アクション", DO_ACTIVITY as "Doアクティビティ",
   * and ENTRY, EXIT and EFFECT stay in Latin as "Entry", "Exit" and "Effect".
   */
  public final static String ACTIONOWNERSHIPDISCRIMINATOR_ACTION =                                     "ActionOwnershipDiscriminator.ACTION";
  public final static String ACTIONOWNERSHIPDISCRIMINATOR_ENTRY =                                      "ActionOwnershipDiscriminator.ENTRY";
  public final static String ACTIONOWNERSHIPDISCRIMINATOR_EXIT =                                       "ActionOwnershipDiscriminator.EXIT";
  public final static String ACTIONOWNERSHIPDISCRIMINATOR_DO_ACTIVITY =                                "ActionOwnershipDiscriminator.DO_ACTIVITY";
  public final static String ACTIONOWNERSHIPDISCRIMINATOR_EFFECT =                                     "ActionOwnershipDiscriminator.EFFECT";
  /**
   * ActionType labels: CALL "呼出し", CREATE "作成", DESTROY "破棄", RETURN "戻る", SEND "送信", TERMINATE
   * "終了", UNINTERPRETED "未解析". CALL, CREATE and SEND share their text with other enum keys, but
   * each key is separate.
   */
  public final static String ACTIONTYPE_CALL =                                                         "ActionType.CALL";
  public final static String ACTIONTYPE_CREATE =                                                       "ActionType.CREATE";
  public final static String ACTIONTYPE_DESTROY =                                                      "ActionType.DESTROY";
  public final static String ACTIONTYPE_RETURN =                                                       "ActionType.RETURN";
  public final static String ACTIONTYPE_SEND =                                                         "ActionType.SEND";
  public final static String ACTIONTYPE_TERMINATE =                                                    "ActionType.TERMINATE";
  public final static String ACTIONTYPE_UNINTERPRETED =                                                "ActionType.UNINTERPRETED";
  /**
   * AggregationKind labels add a strength hint in ASCII parentheses: "集約(弱い)" and "コンポジット(強い)",
   * while NONE reads "なし".
   */
  public final static String AGGREGATIONKIND_AGGREGATE =                                               "AggregationKind.AGGREGATE";
  public final static String AGGREGATIONKIND_COMPOSITE =                                               "AggregationKind.COMPOSITE";
  public final static String AGGREGATIONKIND_NONE =                                                    "AggregationKind.NONE";
  /**
   * AssociationEndMultiplicity labels are notation strings, not Japanese: ONE "1", MANY "*",
   * MAYBE_ONE "0..1", ONE_OR_MORE "1..*", exactly as in the Multiplicity group.
   */
  public final static String ASSOCIATIONENDMULTIPLICITY_ONE =                                          "AssociationEndMultiplicity.ONE";
  public final static String ASSOCIATIONENDMULTIPLICITY_MANY =                                         "AssociationEndMultiplicity.MANY";
  public final static String ASSOCIATIONENDMULTIPLICITY_MAYBE_ONE =                                    "AssociationEndMultiplicity.MAYBE_ONE";
  public final static String ASSOCIATIONENDMULTIPLICITY_ONE_OR_MORE =                                  "AssociationEndMultiplicity.ONE_OR_MORE";
  /**
   * "Boolean.FALSE" and "Boolean.TRUE" are plain String keys and have nothing to do with the
   * java.lang.Boolean constants of the same spelling; they resolve to the Latin texts "false" and
   * "true".
   */
  public final static String BOOLEAN_FALSE =                                                           "Boolean.FALSE";
  public final static String BOOLEAN_TRUE =                                                            "Boolean.TRUE";
  /**
   * CallConcurrencyKind labels: CONCURRENT "同時", GUARDED "ガード付き", SEQUENTIAL "順次".
   */
  public final static String CALLCONCURRENCYKIND_CONCURRENT =                                          "CallConcurrencyKind.CONCURRENT";
  public final static String CALLCONCURRENCYKIND_GUARDED =                                             "CallConcurrencyKind.GUARDED";
  public final static String CALLCONCURRENCYKIND_SEQUENTIAL =                                          "CallConcurrencyKind.SEQUENTIAL";
  /**
   * ChangeableKind labels: ADD_ONLY "追加のみ", CHANGEABLE "変更可能", FROZEN "固定".
   */
  public final static String CHANGEABLEKIND_ADD_ONLY =                                                 "ChangeableKind.ADD_ONLY";
  public final static String CHANGEABLEKIND_CHANGEABLE =                                               "ChangeableKind.CHANGEABLE";
  public final static String CHANGEABLEKIND_FROZEN =                                                   "ChangeableKind.FROZEN";
  /**
   * ChannelDirection labels: IN "入力", OUT "出力", the same texts InOut and ParameterDirectionKind
   * use for IN and OUT.
   */
  public final static String CHANNELDIRECTION_IN =                                                     "ChannelDirection.IN";
  public final static String CHANNELDIRECTION_OUT =                                                    "ChannelDirection.OUT";
  /**
   * ChannelImplementationType labels: AQ stays "AQ" and NONAQ becomes "AQ以外".
   */
  public final static String CHANNELIMPLEMENTATIONTYPE_AQ =                                            "ChannelImplementationType.AQ";
  public final static String CHANNELIMPLEMENTATIONTYPE_NONAQ =                                         "ChannelImplementationType.NONAQ";
  /**
   * ChannelProtocol labels stay in Latin: HTTP becomes "HTTP/HTTPS" and SQLNET stays "SQLNET".
   */
  public final static String CHANNELPROTOCOL_HTTP =                                                    "ChannelProtocol.HTTP";
  public final static String CHANNELPROTOCOL_SQLNET =                                                  "ChannelProtocol.SQLNET";
  /**
   * DiagramScenario labels: AS_IS "そのまま", TO_BE "後で".
   */
  public final static String DIAGRAMSCENARIO_AS_IS =                                                   "DiagramScenario.AS_IS";
  public final static String DIAGRAMSCENARIO_TO_BE =                                                   "DiagramScenario.TO_BE";
  /**
   * DiagramType keys use lower-case value segments such as "DiagramType.oxd_dsd", so an upper-case
   * "DiagramType.OXD_DSD" would not be found; the labels are "データベース・サーバー・モデラー", "アクティビティ・モデラー"
   * and "クラス・モデラー".
   */
  public final static String DIAGRAMTYPE_OXD_DSD =                                                     "DiagramType.oxd_dsd";
  public final static String DIAGRAMTYPE_OXD_OAM =                                                     "DiagramType.oxd_oam";
  public final static String DIAGRAMTYPE_OXD_OTD =                                                     "DiagramType.oxd_otd";
  /**
   * InOut labels: IN "入力", OUT "出力". This group sits between DiagramType and EventType, out of
   * alphabetical order; placement does not affect lookup.
   */
  public final static String INOUT_IN =												   "InOut.IN";
  public final static String INOUT_OUT =											   "InOut.OUT";
  /**
   * EventType labels: CALL "呼出し", CHANGE "変更", SIGNAL "シグナル", TIME "時間".
   */
  public final static String EVENTTYPE_CALL =                                                          "EventType.CALL";
  public final static String EVENTTYPE_CHANGE =                                                        "EventType.CHANGE";
  public final static String EVENTTYPE_SIGNAL =                                                        "EventType.SIGNAL";
  public final static String EVENTTYPE_TIME =                                                          "EventType.TIME";
  /**
   * MessagingAdapterDirection labels: RECEIVING "受信", SENDING "送信".
   */
  public final static String MESSAGINGADAPTERDIRECTION_RECEIVING =                                     "MessagingAdapterDirection.RECEIVING";
  public final static String MESSAGINGADAPTERDIRECTION_SENDING =                                       "MessagingAdapterDirection.SENDING";
  /**
   * MessagingAdapterLifetime labels: MANY "複数", SINGLE "単一".
   */
  public final static String MESSAGINGADAPTERLIFETIME_MANY =                                           "MessagingAdapterLifetime.MANY";
  public final static String MESSAGINGADAPTERLIFETIME_SINGLE =                                         "MessagingAdapterLifetime.SINGLE";
  /**
   * MessagingAdapterType labels: BASIC "基本", BC4J "アプリケーション・モジュール"; BC4J is kept in the key as
   * written.
   */
  public final static String MESSAGINGADAPTERTYPE_BASIC =                                              "MessagingAdapterType.BASIC";
  public final static String MESSAGINGADAPTERTYPE_BC4J =                                               "MessagingAdapterType.BC4J";
  /**
   * MessageSort keys use camel-case value segments such as "MessageSort.asynchCall". The ten
   * labels pair "非同期" or "同期" with 呼出し, 作成, 破棄, シグナル or the Latin RETURN, for example "非同期RETURN"
   * and "同期RETURN".
   */
  public final static String MESSAGESORT_ASYNCHCALL =                                                  "MessageSort.asynchCall";
  public final static String MESSAGESORT_ASYNCHCREATE =                                                "MessageSort.asynchCreate";
  public final static String MESSAGESORT_ASYNCHDESTROY =                                               "MessageSort.asynchDestroy";
  public final static String MESSAGESORT_ASYNCHRETURN =                                                "MessageSort.asynchReturn";
  public final static String MESSAGESORT_ASYNCHSIGNAL =                                                "MessageSort.asynchSignal";
  public final static String MESSAGESORT_SYNCHCALL =                                                   "MessageSort.synchCall";
  public final static String MESSAGESORT_SYNCHCREATE =                                                 "MessageSort.synchCreate";
  public final static String MESSAGESORT_SYNCHDESTROY =                                                "MessageSort.synchDestroy";
  public final static String MESSAGESORT_SYNCHRETURN =                                                 "MessageSort.synchReturn";
  public final static String MESSAGESORT_SYNCHSIGNAL =                                                 "MessageSort.synchSignal";
  /**
   * Multiplicity labels are notation strings: MANY "*", MAYBE_ONE "0..1", ONE "1", ONE_OR_MORE
   * "1..*", identical to AssociationEndMultiplicity but under separate keys.
   */
  public final static String MULTIPLICITY_MANY =                                                       "Multiplicity.MANY";
  public final static String MULTIPLICITY_MAYBE_ONE =                                                  "Multiplicity.MAYBE_ONE";
  public final static String MULTIPLICITY_ONE =                                                        "Multiplicity.ONE";
  public final static String MULTIPLICITY_ONE_OR_MORE =                                                "Multiplicity.ONE_OR_MORE";
  /**
   * ParameterDirectionKind labels: IN "入力", INOUT "入出力", OUT "出力", and RETURN kept as the Latin
   * "RETURN".
   */
  public final static String PARAMETERDIRECTIONKIND_IN =                                               "ParameterDirectionKind.IN";
  public final static String PARAMETERDIRECTIONKIND_INOUT =                                            "ParameterDirectionKind.INOUT";
  public final static String PARAMETERDIRECTIONKIND_OUT =                                              "ParameterDirectionKind.OUT";
  public final static String PARAMETERDIRECTIONKIND_RETURN =                                           "ParameterDirectionKind.RETURN";
  /**
   * PseudostateType labels: AND and OR stay as "AND" and "OR", FINAL becomes "最終" and INITIAL
   * becomes the Latin "Initial".
   */
  public final static String PSEUDOSTATETYPE_AND =                                                     "PseudostateType.AND";
  public final static String PSEUDOSTATETYPE_FINAL =                                                   "PseudostateType.FINAL";
  public final static String PSEUDOSTATETYPE_INITIAL =                                                 "PseudostateType.INITIAL";
  public final static String PSEUDOSTATETYPE_OR =                                                      "PseudostateType.OR";
  /**
   * ScopeKind labels: CLASSIFIER "分類子", INSTANCE "インスタンス".
   */
  public final static String SCOPEKIND_CLASSIFIER =                                                    "ScopeKind.CLASSIFIER";
  public final static String SCOPEKIND_INSTANCE =                                                      "ScopeKind.INSTANCE";
  /**
   * VisibilityKind labels: PACKAGE becomes "パッケージ", while PRIVATE, PROTECTED and PUBLIC stay in
   * English with the UML visibility marks in ASCII parentheses: "private (-)", "protected (#)" and
   * "public (+)".
   */
  public final static String VISIBILITYKIND_PACKAGE =                                                  "VisibilityKind.PACKAGE";
  public final static String VISIBILITYKIND_PRIVATE =                                                  "VisibilityKind.PRIVATE";
  public final static String VISIBILITYKIND_PROTECTED =                                                "VisibilityKind.PROTECTED";
  /**
   * PUBLIC maps to "public (+)". A key constant added to this list also needs its own row in
   * contents; until then a lookup of it falls through to the parent bundle, or to
   * MissingResourceException if there is none.
   */
  public final static String VISIBILITYKIND_PUBLIC =                                                   "VisibilityKind.PUBLIC";

}
