package oracle.bm.model.validation.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle {
  /**
   * getBundle creates the bundle by reflection, so this public no-argument constructor must stay.
   * It does no work because the messages live in the static contents array.
   */
  public MessageResource_ja() {
  }

  /**
   * Override this method from java.util.ListResourceBundle
   * @return the message resources
   */
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy. ListResourceBundle builds its key lookup
    // from it on the first lookup and keeps using that result, so editing the array afterwards
    // does not change what lookups return.
    return contents;
  }

  // error messages
  static final Object[][] contents =
  {         
     { "Mandatory.message",
       "タイプ{1}の必須プロパティ{0}が設定されていません"},
     { "InvalidCharacters.message",
       "{0}プロパティに次の無効な文字が含まれています''{1}''"},
     { "UniqueName.message",
       "{2}で、別の{0}が同じ名前で設定されているため、{0}の名前は''{1}''には設定できません。"},
     { "ObjectUniqueName.message",
        "名前{1}は同じ{2}内ですでに別の{0}が使用しています。\n\n既存オブジェクトを新しい状態にすることが目的の場合、「詳細を表示」をクリックしてアクションを確認してください。"}, 
     { "ObjectUniqueName.cause",
       "UML違反 - 同一パッケージ内では要素に同じ名前を指定できません。"},
     { "ObjectUniqueName.action",
       "すでにダイアグラム上に存在しているオブジェクト・フロー状態の図形と同じオブジェクト名でオブジェクト・フロー状態の図形を作成する場合には、次のいずれかの方法を行います。\n\n1) 既存の図形をコピーしてダイアグラム上に貼り付ける。\n\n2) ナビゲータのオブジェクト・ノードからプロパティ・ダイアログを表示して、「状態の分類子」タブから新しい状態の分類子を作成する。状態の分類子はそれぞれオブジェクト・ノードの構造ペインからダイアグラムにドラッグして、新しいオブジェクト・フロー状態を作成できる。"},
     { "NoUpdateInsideLibrary.message",
       "要素{0}はライブラリの一部のため、更新できません"},
     { "NoDeleteInsideLibrary.message",
       "要素はライブラリの一部のため、削除できません。"},
     { "ReadOnlyFile.message",
       "モデル・ファイル{0}は読取り専用です。"},
     { "ReadOnlyJavaFile.message",
       "Javaファイル{0}は読取り専用です。"},
     { "NotRenamableJavaFile.message",
       "Javaファイル{0}の名前は変更不可"},
     { "NotWritableFile.message",
       "モデル・ファイル{0}に書き込めません。"},
     { "ReadOnlyDirectory.message",
       "モデル・ファイル{0}は読取り専用のディレクトリにあるので削除できません。"},
     { "NArySupport.message",
       "N-項アソシエーションはサポートしていません。"},
     { "EntityAssocRestriction.message",
       "エンティティ・オブジェクトは、別のエンティティ・オブジェクトにのみ、関連付けられます。"},
     { "DomainAssocRestriction.message",
       "ドメインは他の要素とは関連付けられません。"},
     { "DatatypeRestriction.message",
       "データ型はビジネス・コンポーネントと関連付けられません。"},
     { "AssociationEndsUniqueness.message",
       "特定のクラスによって実装されるアソシエーションの端は、一意の名前を持つ必要があります。"},
     { "AggregationKindRestriction.message",
       "アソシエーションのいずれかの端にのみ、集約またはコンポジションが許されます。"},
     { "AssociationEndsAttributeUniqueness.message",
       "アソシエーションの端を属性と同じ名前にすることはできません。"},
     { "UseDBKeyConstrSupport.message",
       "「データベース・キー制約の使用」オプションは、m:n形式のアソシエーションではサポートされません。"},
    
     //Java Gen Start 
     { "JavaGenFileExists.message",
       "一致したファイル({0})はこの分類子({1})のソースパスにすでに存在しています。"},
     { "JavaGenFileExists.cause",
       "ファイルシステム上にすでに一致したファイルがあるため、Java生成を行えません。これはデータ損失の原因になることがあります。"},
     { "JavaGenFileExists.action",
       "ファイルシステムから一致したファイルを削除するか、別の名前に変更するか、プロジェクト/ダイアグラムに追加してリバース・エンジニアリングを行います。"},
     { "JavaGenStateChange.message",
       "''なし''から''ON''にしないかぎり、Javaの生成状態を変更できません。"},
     { "NameChangeWhileSyncOn.message",
       "Java生成状態が''ON''なので、この分類子の名前を変更できません。"},
     { "OwnerChangeWhileSyncOn.message",
       "ソースまたは宛先のいずれかがJava生成で使用されているため、このクラスの所有者を変更できません。"},
     //Java Gen End

     { "ParameterTypeMandatory.message",
       "操作内のパラメータにタイプがありません。"},
     { "ParameterNameMandatory.message",
       "操作内のパラメータに名前がありません。"},
     { "ParametersUnique.message",
       "1つの操作内では同じ名前のパラメータを持つことはできません。"},
     { "SignatureUnique.message",
       "分類子内の操作のシグネチャは一意にする必要があります。"},
     { "ClassSuperType.message",
       "1つのクラスは1つの汎化しか持てません。"},
     { "EOSuperType.message",
       "ビジネス・コンポーネント・オブジェクトは1つのスーパータイプしか持てません"},
     { "SelfGeneralize.message",
       "クラスまたはインタフェースは自身を特化/汎化できません。"},
     { "JavaSelfGeneralize.message",
       "クラスまたはインタフェースは自身を拡張/実装できません"},
     { "SameMultiSpecialize.message",
       "分類子は同じ分類子を1回しか特化できません。"},
     { "ClassGeneralize.message",
       "クラスは、別のクラスの汎化またはインタフェースの実装のみ行えます。"},
     { "DomainGeneralize.message",
       "ドメインは、別のモデル化されたビジネス・コンポーネントを汎化することはできません。"},
     { "SameMultiRealization.message",
       "クラスは同じインタフェースを1回しか実現できません "},
      
     //Java Gen Start 
     { "JavaFileParseable.message",
       "Javaファイル{0}は解析できません。"},
     //Java Gen End
     { "ClassExtInterface.message",
       "クラスはインタフェースを実装できますが、拡張はできません。"},
     { "InterfaceSelfImplement.message",
       "インタフェースはそれ自身を実装できません。"},
     { "InterfaceImplement.message",
       "インタフェースは別のインタフェースを実装できません。"},
     { "InterfaceSpecialize.message",
       "インタフェースはインタフェースを特化できますが、クラスは特化できません。"},
     { "InterfaceFeaturesVisibility.message",
       "インタフェースには、Publicの属性/操作のみを指定できます。"},
     { "PackageRename.message",
       "パッケージ名を変更できません。"},
     { "PackageChangeOwner.message",
       "パッケージを別のネームスペースに移動できません。"},
     { "AttributeType.message",
       "属性のタイプが設定されていません。"},
     { "AttributeNameMandatory.message",
       "属性名が設定されていません。"},
     { "ExceptionDuringValidation.message",
       "検証の際に、例外がスローされました。"},
     { "CircularInheritance.message",
       "循環汎化/実現が検出されました。"},
     { "CircularJavaInheritance.message",
       "循環拡張/実装が検出されました"},
     { "CircularPackage.message",
       "循環パッケージ依存関係が検出されました。"},
     { "AssociationEndMissing.message",
       "誘導可能なアソシエーションの端には名前が必要です。"},

     { "ChannelNameTooLong.message",
       "チャネル名は30文字以内にする必要があります。"},

     { "DomainRename.message",
       "ドメインの名前を変更できません。"},
     { "AssocEndVisibility.message",
       "publicのアソシエーションの端のみが、インタフェースの反対側の端に存在できます。"},
     { "AssociationEndsNameUniqueness.message",
       "アソシエーションの両端は同じ名前を持てません。"},
     { "PackageMandatory.message",
       "パッケージが設定されていません"},
     { "PackageMandatory.cause",
       "すべてのビジネス・コンポーネント・オブジェクトのパッケージは必須です"},
     { "PackageMandatory.action",
       "「プロジェクトの設定」を使用してプロジェクトのデフォルト・パッケージを更新するか、UMLパッケージに新規ダイアグラムを作成します。後続のすべてのエンティティ・オブジェクトのパッケージ参照は、それに応じてデフォルト設定されます。"},
     { "MultiplicityParsing.message",
       "解析した多重度は無効です。"},
     { "TooManyInitialStates.message",
       "アクティビティ・モデルには初期状態を1つしか指定できません。"},
     { "InitialIsTarget.message",
       "初期状態を遷移の遷移先にはできません。"},
     { "FinalIsSource.message",
       "終了状態を遷移の遷移元にはできません。"},
     { "NoOuterStatic.message",
       "内部クラスと内部インタフェースのみがstaticにできます。"},
     { "InvalidJavaKeyWord.message",
       "値''{1}''を持つプロパティ({0})はJavaキーワードとして無効です。"},
     { "InvalidSQLKeyWord.message",
       "値''{1}''を持つプロパティ({0})はSQLキーワードとして無効です。"},
     { "NoRealForEntity.message",
       "エンティティ・オブジェクトやドメインはインタフェースを実現できません。"},
     { "NoStaticAttForInner.message",
       "staticでない内部クラスでは属性をstaticにできません。"},
     { "NoNoneStaticInnerWithStaticAtt.message",
       "クラスがstatic属性を含む場合、クラスをstatic以外に変更することはできません。"},
     { "OuterInnerGen.message",
       "外部クラス/インタフェースは内部クラス/インタフェースを拡張できません。"},
     { "InnerOuterName.message",
       "内部クラス/インタフェースは外部クラス/インタフェースと同じ名前にはできません。"},
     { "UnmatchedBrackets.message",
       "大カッコがタイプで一致していません。"},
     { "EOAssocMultiRanges.message",         
       "2つのエンティティ・オブジェクト間のアソシエーションのカーディナリティの記述には、1つの範囲しか使用できません。"},
     { "EOInvalidMultiplicity.message",
       "{0}は2つのエンティティ・オブジェクト間のアソシエーションの有効なカーディナリティではありません。"},
     { "EOInvalidMultiplicity.cause",
       "入力されたテキストは有効なカーディナリティとして認識されません。"},
     { "EOInvalidMultiplicity.action",
       "次のいずれかを使用してください: \"0..1\"、\"1\"または\"*\"\nあるいは\nアソシエーションの端でマウスを右クリックして適切な多重度オプションを選択します"},
     { "BC4JError.message",
       "{0}"},
     { "InvalidConstructorFlag.message",
       "コンストラクタ{0}は{1}として定義されているため無効です"},
     { "FailedMethod.message",
       "メソッド: {0}の公開に失敗しました"},
     { "FailedMethod.cause", 
       "メソッドがすでに存在しているか、メソッド・シグネチャの依存性が見つかりませんでした。"},
     { "FailedMethod.action",
       "メソッドに他の名前を選択するか、シグネチャの依存性がアクセス可能かどうかを確認してください。"},
     { "FailedMethodOverload.message",
       "オーバーロードされたメソッド: {0}を公開できません。"},
     { "FailedMethodOverload.cause",
       "Webサービスはオーバーロードされたメソッドをサポートしていません。 "},
     { "FailedMethodOverload.action",
       "このメソッドに別の名前を選択してください。"},
     { "IsLeafGeneralization.message",
       "スーパークラス{1}がfinalであるため、{0}の汎化を作成できません"},

     { "InvalidURL.message",
       "{0}に不具合があります。有効なURLを入力してください。"},
     { "BaseEntityOnExistingTable.message",
       "表\"{0}\"の列に基づいて、このエンティティ・オブジェクトのデフォルト属性を作成しますか。"},
     
     {"SingleUsecaseRealtionshipsU.message",
       "ユースケースと別のユースケース間には、1つの{0}関係のみを指定できます"},
     {"SingleUsecaseRealtionshipsA.message",
       "ユースケースとアクターまたはサブジェクト間には、1つの{0}関係のみを指定できます"},
     {"PrivateAbstractMethod.message",
       "メソッド{0}は、抽象およびプライベートの両方にはできません"},
     {"RecursiveViewLinkInstance.message", 
         "ビュー・リンクに再帰的な関係があります"},
     {"BCInvalidSupertype.message",
       "ビジネス・コンポーネント・オブジェクトは、同じタイプの別のビジネス・コンポーネント・オブジェクトの汎化のみ行えます"},
     {"BCInvalidSupertype.cause",
       "異なるタイプのオブジェクト間で汎化を作成しようとしました"},
     {"BCInvalidSupertype.action",
       "同じタイプのオブジェクト間で汎化を作成します。"},
     {"TooManyCreatesOrStops.message",
       "ライフラインは、作成メッセージと破棄メッセージを1つのみ保持できます"},
       {"TooManyCreatesOrStops.cause",
       "ライフラインを複数回作成または破棄しようとしました"},
     {"TooManyCreatesOrStops.action",
       ""},
     {"LoopsInSeqeunce.message",
       "シーケンス図内のトレースにはループを含めることはできません"},
       {"LoopsInSeqeunce.cause",
       "ループをつくるメッセージを作成しようとしました"},
     {"LoopsInSeqeunce.action",
       "返信メッセージを作成しますか。"}
  };

  // Keys for error strings:

  /**
   *
   * This error indicates that some of the required propoerties for the element is
   * not assigned . Note that this message has the mandatory property as the 1st
   * parameter and the element type as the 2nd parameter
   **/
  public static final String MANDATORY_MESSAGE = "Mandatory.message";

  /**
   *
   * This error indicates that an invalid character is used for a property like name. Note that
   * this message has the offending property name and the invalid characters as 1st
   * and 2nd parameters respectively.
   **/
  public static final String INVALIDCHARACTERS_MESSAGE = "InvalidCharacters.message";

  /**
   *
   * This error indicates that an element with the entered name is already defined
   * in the same namespace. Note that this message has the element type, the entered name and
   * the namespace as 1st, 2nd and 3rd parameters respectively.
   **/
  public static final String UNIQUENAME_MESSAGE = "UniqueName.message";

  /**
   *
   * This error indicates that an element with the entered name is already defined
   * in the same UML package. Note that this message has the conflicting element type,
   * the entered name and the containing element as 1st, 2nd and
   * 3rd parameters respectively.
   **/
  public static final String OBJECTUNIQUENAME_MESSAGE =
    "ObjectUniqueName.message";
	
  /**
  *
  * The cause for the OBJECTUNIQUENAME_MESSAGE error.
  **/
  public static final String OBJECTUNIQUENAME_CAUSE = "ObjectUniqueName.cause";

  /**
  *
  * The action that can be taken care for the OBJECTUNIQUENAME_MESSAGE error.
  **/
  public static final String OBJECTUNIQUENAME_ACTION =
    "ObjectUniqueName.action";

  /**
   *
   * This error indicates that user cannot update an element which is part of a
   * library
   **/
  public static final String NOUPDATEINSIDELIBRARY_MESSAGE =
    "NoUpdateInsideLibrary.message";

  /**
   *
   * This error indicates that user cannot delete an element which is part of a
   * library
   **/
  public static final String NODELETEINSIDELIBRARY_MESSAGE =
    "NoDeleteInsideLibrary.message";

  /**
   *
   * This error indicates that user cannot save  the current element since its model
   * file is set Read-Only . Note that this message has current model file name as
   * 1st parameter
   **/
  public static final String READONLYFILE_MESSAGE = "ReadOnlyFile.message";

  /**
   *
   * This error indicates that user cannot save  the current element since its java
   * file is set Read-Only . Note that this message has current java file name as
   * 1st parameter
   **/
  public static final String READONLYJAVAFILE_MESSAGE =
    "ReadOnlyJavaFile.message";

  /**
   *
   * This error indicates that the java file cannot be renamed.
   * Note that this message has current java file name as
   * 1st parameter
   **/
  public static final String NOTRENAMABLEJAVAFILE_MESSAGE =
    "NotRenamableJavaFile.message";

  /**
   *
   * This error indicates that user cannot save  the current element since its model
   * file is not writable . Note that this message has current model file name as
   * 1st parameter
   **/
  public static final String NOTWRITABLEFILE_MESSAGE =
    "NotWritableFile.message";

  /**
   *
   * This error indicates that the model file cannot be deleted since it resides
   * in a read-only directory. Note that this message has current model file name as
   * 1st parameter
   **/
  public static final String READONLYDIRECTORY_MESSAGE =
    "ReadOnlyDirectory.message";

  /**
   *
   * This error indicates that the modeler does not support N-ary associations .
   **/
  public static final String NARYSUPPORT_MESSAGE = "NArySupport.message";

  /**
   *
   * This error indicates that the modeler does not allow a association between
   * other element types except Entity types.
   **/
  public static final String ENTITYASSOCRESTRICTION_MESSAGE =
    "EntityAssocRestriction.message";

  /**
   *
   * This error indicates that the modeler does not allow a association between
   * Domains and other element types
   **/
  public static final String DOMAINASSOCRESTRICTION_MESSAGE =
    "DomainAssocRestriction.message";

  /**
   *
   * This error indicates that the modeler does not allow a association between
   * Business Objects and Datatypes.
   **/
  public static final String DATATYPERESTRICTION_MESSAGE =
    "DatatypeRestriction.message";

  /**
   *
   * This error indicates that if an association ends are implemented by one class then
   * the ends should have unique names.
   **/
  public static final String ASSOCIATIONENDSUNIQUENESS_MESSAGE =
    "AssociationEndsUniqueness.message";

  /**
   *
   * This error indicates that  modeler does not support aggregation/composition
   * in both the ends in an association.
   **/
  public static final String AGGREGATIONKINDRESTRICTION_MESSAGE =
    "AggregationKindRestriction.message";

  /**
   *
   * This error indicates that the ends of an association can not be
   * same as some attribute.
   **/
  public static final String ASSOCIATIONENDSATTRIBUTEUNIQUENESS_MESSAGE =
    "AssociationEndsAttributeUniqueness.message";

  /**
   *
   * This error indicates that the \"useDbKeyConstraints\" option for an association
   * is not supported if fromCardinality & toCardinality are of the form m:n.
   **/
  public static final String USEDBKEYCONSTRSUPPORT_MESSAGE =
    "UseDBKeyConstrSupport.message";

  //Java Gen Start 
  /**
   *
   * This error indicates that user cannot save  the current java generation file
   * since there already exists a file with the same path
   **/
  public static final String JAVAGENFILEEXISTS_MESSAGE =
    "JavaGenFileExists.message";

  /**
  *
  * The cause for the JAVAGENFILEEXISTS_MESSAGE error.
  **/
  public static final String JAVAGENFILEEXISTS_CAUSE =
    "JavaGenFileExists.cause";

  /**
  *
  * The action that can be taken care for the JAVAGENFILEEXISTS_MESSAGE error.
  **/
  public static final String JAVAGENFILEEXISTS_ACTION =
    "JavaGenFileExists.action";

  /**
   *
   * This error indicates that user cannot change the state of the JAVA NATURE 
   * from none to on
   **/
  public static final String JAVAGENSTATECHANGE_MESSAGE =
    "JavaGenStateChange.message";

  /**
   *
   * This error indicates that user cannot change the name of the classifier
   * while JAVA generation is on.
   **/
  public static final String NAMECHANGEWHILESYNCON_MESSAGE =
    "NameChangeWhileSyncOn.message";
  /**
   *
   * This error indicates that user cannot change the owner of a class since the source or the destination is used in JAVA generation
   **/
  public static final String OWNERCHANGEWHILESYNCON_MESSAGE =
    "OwnerChangeWhileSyncOn.message";
  //Java Gen End

  /**
   *
   * This indicates that a parameter does not have a type
   **/
  public static final String PARAMETERTYPEMANDATORY_MESSAGE =
    "ParameterTypeMandatory.message";

  /**
   *
   * This indicates that a parameter does not have a name
   **/
  public static final String PARAMETERNAMEMANDATORY_MESSAGE =
    "ParameterNameMandatory.message";

  /**
   *
   * This indicates that a parameter name is not unique
   **/
  public static final String PARAMETERSUNIQUE_MESSAGE =
    "ParametersUnique.message";

  /**
   *
   * This indicates that a signature of a method within a classifier is not unique
   * within parent.
   **/
  public static final String SIGNATUREUNIQUE_MESSAGE =
    "SignatureUnique.message";

  /**
   *
   * This indicates that a Class cannot have more the one generalization
   **/
  public static final String CLASSSUPERTYPE_MESSAGE = "ClassSuperType.message";

  /**
   *
   * This indicates that a Business Component Object cannot have more the one generalization
   **/
  public static final String EOSUPERTYPE_MESSAGE = "EOSuperType.message";

  /**
   *
   * This indicates that an interface or Class is trying to specialize itself
   **/
  public static final String SELFGENERALIZE_MESSAGE = "SelfGeneralize.message";

  /**
   * Key for the message that a class or interface cannot extend or implement itself. It is the
   * Java-terms counterpart of SELFGENERALIZE_MESSAGE, and its text takes no parameters.
   */
  public static final String JAVASELFGENERALIZE_MESSAGE =
    "JavaSelfGeneralize.message";

  /**
   *
   * This indicates that a classifier is trying to specialize the same classifier more than once
   **/
  public static final String SAMEMULTISPECIALIZE_MESSAGE =
    "SameMultiSpecialize.message";

  /**
   *
   * This indicates that a class is trying to even specialize or realize anything other than classes or interface respectively.
   **/
  public static final String CLASSGENERALIZE_MESSAGE =
    "ClassGeneralize.message";

  /**
   *
   * This indicates that a Domain is trying to generalize another modeled business component.
   **/
  public static final String DOMAINGENERALIZE_MESSAGE =
    "DomainGeneralize.message";

  /**
   *
   * This indicates that a class is trying to realize the same interface more than once.
   **/
  public static final String SAMEMULTIREALIZATION_MESSAGE =
    "SameMultiRealization.message";

  //Java Gen Start 
  /**
   *
   * This indicates that the Java file cannot be parsed.
   **/
  public static final String JAVAFILEPARSEABLE_MESSAGE =
    "JavaFileParseable.message";
  //Java Gen End
  /**
   *
   * This indicates that a class can implement an interface but not extend.
   **/
  public static final String CLASSEXTINTERFACE_MESSAGE =
    "ClassExtInterface.message";

  /**
   *
   * This indicates that an interface can not implement itself.
   **/
  public static final String INTERFACESELFIMPLEMENT_MESSAGE =
    "InterfaceSelfImplement.message";

  /**
   *
   * This indicates that an interface can not implement another interface.
   **/
  public static final String INTERFACEIMPLEMENT_MESSAGE =
    "InterfaceImplement.message";

  /**
   *
   * This indicates that an interface can specialize an interface but not a class.
   **/
  public static final String INTERFACESPECIALIZE_MESSAGE =
    "InterfaceSpecialize.message";

  /**
   *
   * This indicates that an interface can have public features only.
   **/
  public static final String INTERFACEFEATURESVISIBILITY_MESSAGE =
    "InterfaceFeaturesVisibility.message";

  /**
   *
   * This indicates that a package's name cannot be changed .
   **/
  public static final String PACKAGERENAME_MESSAGE = "PackageRename.message";

  /**
   *
   * This indicates that a package cannot be moved to another namespace .
   **/
  public static final String PACKAGECHANGEOWNER_MESSAGE =
    "PackageChangeOwner.message";

  /**
   *
   * This indicates that a element does not have a type assigned.
   **/
  public static final String ATTRIBUTETYPE_MESSAGE = "AttributeType.message";

  /**
   *
   * This indicates that a element does not have a name.
   **/
  public static final String ATTRIBUTENAMEMANDATORY_MESSAGE =
    "AttributeNameMandatory.message";

  /**
   *
   * This indicates that an exception occurred during validation .
   **/
  public static final String EXCEPTIONDURINGVALIDATION_MESSAGE =
    "ExceptionDuringValidation.message";

  /**
   *
   * This indicates that a circular generalization or realization exists.
   **/
  public static final String CIRCULARINHERITANCE_MESSAGE =
    "CircularInheritance.message";

  //Java Gen Start 
  /**
   *
   * This indicates that a circular extends or implements exists.
   **/
  public static final String CIRCULARJAVAINHERITANCE_MESSAGE =
    "CircularJavaInheritance.message";
  //Java Gen End

  /**
   *
   * This indicates that a circular package dependency exists.
   **/
  public static final String CIRCULARPACKAGE_MESSAGE =
    "CircularPackage.message";

  /**
   *
   * This indicates that a navigable association end does not have a name.
   **/
  public static final String ASSOCIATIONENDMISSING_MESSAGE =
    "AssociationEndMissing.message";

  /**
   *
   * This error indicates that the user is trying to
   * name a channel with more than 30 characters.
   **/
  public static final String CHANNELNAMETOOLONG_MESSAGE =
    "ChannelNameTooLong.message";

  /**
   *
   * This indicates that a domain's name cannot be changed .
   **/
  public static final String DOMAINRENAME_MESSAGE = "DomainRename.message";



  /**
   *
   * This error indicates that if the interface has an association end  otherthan
   * public.
   **/
  public static final String ASSOCENDVISIBILITY_MESSAGE =
    "AssocEndVisibility.message";

  /**
   *
   * This error indicates that the two ends of an association have the same name.
   **/
  public static final String ASSOCIATIONENDSNAMEUNIQUENESS_MESSAGE =
    "AssociationEndsNameUniqueness.message";

  /**
   *
   * This indicates that the PACKAGE is not set for a business component object.
   **/
  public static final String PACKAGEMANDATORY_MESSAGE =
    "PackageMandatory.message";

  /**
  *
  * The cause for the PACKAGEMANDATORY_MESSAGE error.
  **/
  public static final String PACKAGEMANDATORY_CAUSE =
    "PackageMandatory.cause";

  /**
  *
  * The action that can be taken care for the PACKAGEMANDATORY_MESSAGE error.
  **/
  public static final String PACKAGEMANDATORY_ACTION =
    "PackageMandatory.action";

  /*
   * This indicates that multiplicity is invalid
   */
  public static final String MULTIPLICITYPARSING_MESSAGE =
    "MultiplicityParsing.message";

  /**
  *
  * This indicates that there are too many initial state vertices.
  **/
  public static final String TOOMANYINITIALSTATES_MESSAGE =
    "TooManyInitialStates.message";

  /**
  *
  * This indicates that an initial is the target of a transtion.
  **/
  public static final String INITIALISTARGET_MESSAGE = "InitialIsTarget.message";

  /**
  *
  * This indicates that a final state is a source of a transtion.
  **/
  public static final String FINALISSOURCE_MESSAGE = "FinalIsSource.message";


  /**
  *
  * This indicates that there can not be any static outer classes/Interfaces.
  * Only inner class/Interfaces can be declared static.
  **/
  public static final String NOOUTERSTATIC_MESSAGE = "NoOuterStatic.message";

  /**
  *
  * This indicates that the given java key word is not valid.
  **/
  public static final String INVALIDJAVAKEYWORD_MESSAGE =
    "InvalidJavaKeyWord.message";

  /**
  *
  * This indicates that the given SQL key word is not valid.
  **/
  public static final String INVALIDSQLKEYWORD_MESSAGE =
    "InvalidSQLKeyWord.message";

  /**
  *
  * This indicates that Entity Objects or Domains cannot realize Interfaces.
  **/
  public static final String NOREALFORENTITY_MESSAGE =
    "NoRealForEntity.message";

  /**
  *
  * This indicates that only static inner classes can have static attributes
  **/
  public static final String NOSTATICATTFORINNER_MESSAGE =
    "NoStaticAttForInner.message";
  /**
  *
  * This indicates that only classes with no static attributs can have no-static value for the isstatic property 
  **/
  public static final String NONONESTATICINNERWITHSTATICATT_MESSAGE =
    "NoNoneStaticInnerWithStaticAtt.message";

  /**
  *
  * This indicates that an outer class/Interface can not extend an inner class/Interface.
  **/
  public static final String OUTERINNERGEN_MESSAGE = "OuterInnerGen.message";

  /**
  *
  * This indicates that Inner class/Interfaces can not have same name as Outer class/Interfaces.
  **/
  public static final String INNEROUTERNAME_MESSAGE = "InnerOuterName.message";

  /**
   *
   * This indicates that square brackets aren't matched
   **/
  public static final String UNMATCHEDBRACKETS_MESSAGE =
    "UnmatchedBrackets.message";

  /**
   *
   * This indicates that the cardinality of an association between two entity
   * objects uses more than one range
   **/
  public static final String EOASSOCMULTIRANGES_MESSAGE =
    "EOAssocMultiRanges.message";

  /**
   *
   * This indicates that the end does not have a valid multiplciity
   **/
  public static final String EOINVALIDMULTIPLICITY_MESSAGE =
    "EOInvalidMultiplicity.message";

  /**
  *
  * The cause for the EOINVALIDMULTIPLICITY_MESSAGE error.
  **/
  public static final String EOINVALIDMULTIPLICITY_CAUSE =
    "EOInvalidMultiplicity.cause";

  /**
  *
  * The action that can be taken care for the EOINVALIDMULTIPLICITY_MESSAGE error.
  **/
  public static final String EOINVALIDMULTIPLICITY_ACTION =
    "EOInvalidMultiplicity.action";

  /**
  *
  * Generic message that shows its only parameter as is.
  **/
  public static final String BC4JERROR_MESSAGE = "BC4JError.message";
  
  /**
   *
   * This indicates that a constructor is declared with a modifier that is not allowed.
   **/
  public static final String INVALIDCONSTRUCTORFLAG_MESSAGE =
    "InvalidConstructorFlag.message";

  /**
   *
   * This indicates that an expose failed due to an existing method or missing signature dependencies.
   **/
  public static final String FAILEDMETHOD_MESSAGE = "FailedMethod.message";

  /**
  *
  * The cause for the FAILEDMETHOD_MESSAGE error.
  **/
  public static final String FAILEDMETHOD_CAUSE = "FailedMethod.cause";

  /**
  *
  * The action that can be taken care for the FAILEDMETHOD_MESSAGE error.
  **/
  public static final String FAILEDMETHOD_ACTION = "FailedMethod.action";


  /**
   *
   * This indicates that an overloaded method cannot be published.
   **/
  public static final String FAILEDMETHODOVERLOAD_MESSAGE =
    "FailedMethodOverload.message";

  /**
  *
  * The cause for the FAILEDMETHODOVERLOAD_MESSAGE error.
  **/
  public static final String FAILEDMETHODOVERLOAD_CAUSE =
    "FailedMethodOverload.cause";

  /**
  *
  * The action that can be taken care for the FAILEDMETHODOVERLOAD_MESSAGE error.
  **/
  public static final String FAILEDMETHODOVERLOAD_ACTION =
    "FailedMethodOverload.action";


  /**
   * Message shown when a user adds a generalization relationship where
   * the supertype is a final class.
   */
  public static final String ISLEAFGENERALIZATION_MESSAGE = "IsLeafGeneralization.message";

  /**
   * This indicates that an entered URL is not valid.
   */
  public static final String INVALIDURL_MESSAGE = "InvalidURL.message";
  
  /**
   * This indicates that the base entity is on an existing table, so the user is prompted to see if the
   * attributes should be added.
   */
  public static final String BASEENTITYONEXISTINGTABLE_MESSAGE = "BaseEntityOnExistingTable.message";

   /*
    * This indicates that there is only one generalization (use case relationship) 
    * allowed between one use case and another use case
    */
  public static final String SINGLEUSECASEREALTIONSHIPSU_MESSAGE = "SingleUsecaseRealtionshipsU.message";

   /*
    * This indicates that there is only one generalization (use case relationship) 
    * allowed between one use case and an actor.
    */
  public static final String SINGLEUSECASEREALTIONSHIPSA_MESSAGE = "SingleUsecaseRealtionshipsA.message";

   /*
    * A method cannot be both private and Abstract
    */
  public static final String PRIVATEABSTRACTMETHOD_MESSAGE = "PrivateAbstractMethod.message";

  /**
   * This error indicates that the view link has recursive relationship.
   */
   public static final  String RECURSIVEVIEWLINKINSTANCE_MESSAGE="RecursiveViewLinkInstance.message";

    /*
    * This indicates that a Business Component Object cannot have an invalid object as its superobject
    */
  public static final String BCINVALIDSUPERTYPE_MESSAGE = "BCInvalidSupertype.message";

  /**
  *
  * The cause for the BCINVALIDSUPERTYPE_MESSAGE error.
  **/
  public static final String BCINVALIDSUPERTYPE_CAUSE = "BCInvalidSupertype.cause";

  /**
  *
  * The action that can be taken care for the BCINVALIDSUPERTYPE_MESSAGE error.
  **/
  public static final String BCINVALIDSUPERTYPE_ACTION = "BCInvalidSupertype.action";

  /*
    * This indicates that a lifeline can only have one create and 1 destroy message
    */
  public static final String TOOMANYCREATESORSTOPS_MESSAGE = "TooManyCreatesOrStops.message";

  /**
  *
  * The cause for the TOOMANYCREATESORSTOPS_MESSAGE error.
  **/
  public static final String TOOMANYCREATESORSTOPS_CAUSE = "TooManyCreatesOrStops.cause";

  /**
  *
  * The action that can be taken care for the TOOMANYCREATESORSTOPS_MESSAGE error.
  **/
  public static final String TOOMANYCREATESORSTOPS_ACTION = "TooManyCreatesOrStops.action";


   /*
    * This indicates that a trace must not form a loop
    */
  public static final String LOOPSINSEQEUNCE_MESSAGE = "LoopsInSeqeunce.message";

  /**
  *
  * The cause for the LOOPSINSEQEUNCE_MESSAGE error.
  **/
  public static final String LOOPSINSEQEUNCE_CAUSE = "LoopsInSeqeunce.cause";

  /**
  *
  * The action that can be taken care for the LOOPSINSEQEUNCE_MESSAGE error.
  **/
  public static final String LOOPSINSEQEUNCE_ACTION = "LoopsInSeqeunce.action";
}
