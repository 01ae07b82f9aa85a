/*
 * Supplies the Japanese texts for the type model's user messages as a ListResourceBundle, so that
 * ResourceBundle lookups with a Japanese locale find them by key. The static contents table pairs
 * each key with its text, and getContents hands that table to the ListResourceBundle machinery.
 * The String constants at the end repeat the keys, so callers can name an entry without typing the
 * key string. Keys follow a base-name-plus-suffix pattern such as .message, .cause, .action,
 * .title or .text, so one problem can carry several related texts.
 */
package oracle.bm.typemodel.res;

import java.util.ListResourceBundle;

// ----------------------------------------------------------------------
/**
 * Japanese messages of the type model.
 */
// ----------------------------------------------------------------------
public class MessageResource_ja extends ListResourceBundle

{
  // ------------------------------------------------------------------
  /** 
   * Returns the key-value pairs of this bundle.
   */
  // ------------------------------------------------------------------
  public Object[][] getContents ()
  {
    // Returns the shared static array itself rather than a copy. ListResourceBundle reads it when
    // the first lookup happens and builds its own key map from it, so editing entries later at run
    // time has no effect on lookups.
    return contents;
  }

  /**
   * Each row must be a two-element pair of a String key and its value. A null key or value makes
   * ListResourceBundle throw NullPointerException while it loads. If a key appears twice, the
   * later row replaces the earlier one. Placeholders such as {0} are filled only when a caller
   * passes the text through java.text.MessageFormat. In that case a doubled quote becomes one
   * quote, so ''{0}'' with the argument Foo shows as 'Foo'. If a caller reads the text directly,
   * the braces and both quotes stay as written.
   */
  static final Object[][] contents = {

// LOCALIZE THIS

  // Master (default) data for ID and description strings
  {
    "MasterFile", "oracle.bm.message.res.Message" },

  {
    "DataTypeAreReadOnly.message", "プリミティブ・データ型の要素にはプロパティはありません。" },

  {
    "DropCantFindSourceFile.message", "Javaソース・ファイル{0}が見つかりません。" },
  {
    "DropCantFindSourceFile.cause", "Javaソース・ファイルをダイアグラム上にドラッグしようとしましたが、そのファイルがディスク上で見つかりません。" },
  {
    "DropCantFindSourceFile.action", "ファイル名が有効で、ファイルがディスクに存在していることを確認してください。" },

  {
    "DropCantParseSourceFile.message", "Javaソース・ファイル{0}を解析できません。" },
  {
    "DropCantParseSourceFile.cause", "Javaソース・ファイルをダイアグラム上にドラッグしようとしましたが、そのファイルに構文エラーがあるため解析できません。" },
  {
    "DropCantParseSourceFile.action", "コード・エディタでエラーを修正してからドラッグ操作を再度行ってください。" },
  {
    "DoMove.message", "これらのオブジェクトを移動すると、実装を失います。続けますか。" },

  {
    "DropCantHaveTableFromOtherConnection.message", "ビジネス・コンポーネント・オブジェクトを表{0}に対して作成できません。" },
  {
    "DropCantHaveTableFromOtherConnection.cause", "ビジネス・コンポーネント・プロジェクトは1つの接続のみを実装できます。現在のプロジェクトとは異なるデータベース接続にあるときに、表をダイアグラム上にドラッグしました。" },
  {
    "DropCantHaveTableFromOtherConnection.action", "このダイアグラムのビジネス・コンポーネント・プロジェクトで、ドラッグするオブジェクト・タイプと同じ接続を実装していることを確認します。それには、次のことを行います。\n1. ナビゲータでプロジェクト・ノードを選択します。\n2. マウスを右クリックして表示されるメニュー・オプションで「プロジェクト・プロパティ...」を選択します。\n3. リストから「ビジネス・コンポーネント」オプションを選択して必要な接続を選択します。" },

  {
    "DropCantHaveTypeFromOtherConnection.message", "ドメインをオブジェクト・タイプ{0}に対して作成できません" },
  {
    "DropCantHaveTypeFromOtherConnection.cause", "ビジネス・コンポーネント・プロジェクトは1つの接続のみを実装できます。現在のプロジェクトとは異なるデータベース接続にあるときに、オブジェクト・タイプをダイアグラム上にドラッグしました。" },
  {
    "DropCantHaveTypeFromOtherConnection.action", "このダイアグラムのビジネス・コンポーネント・プロジェクトで、ドラッグするオブジェクト・タイプと同じ接続を実装していることを確認します。それには、次のことを行います。\n1. ナビゲータでプロジェクト・ノードを選択します。\n2. マウスを右クリックして表示されるメニュー・オプションで「プロジェクト・プロパティ...」を選択します。\n3. リストから「ビジネス・コンポーネント」オプションを選択して必要な接続を選択します。" },
  {
    "DropFromAnotherConnection.message", "現在EJBモジュールで使用されている以外の接続から表定義をドロップしました。OC4Jはモジュールごとに1つの接続のみをサポートします。続行しますか。 " },
  {
    "DropFromAnotherConnection.title", "別の接続からドロップ" },
  {
    "CantEditReadOnlyBc4j.message", "読取り専用のBC4Jオブジェクト\"{0}\"を更新できません" },
  {
    "CantEditReadOnlyBc4j.cause", "試行した操作を実行すると、読取り専用のBC4Jオブジェクトが更新されます。" },
  {
    "CantDeleteReadOnlyBc4j.message", "読取り専用のBC4Jオブジェクト\"{0}\"を削除できません" },
  {
    "CantDeleteReadOnlyBc4j.cause", "試行した操作を実行すると、読取り専用のBC4Jオブジェクトが削除されます。" },
  {
    "NoViewLink.message", "指定したビュー・オブジェクト間にビュー・リンクが見つかりません" },
  {
    "NoViewLink.cause", "ベースとなる適切なビュー・リンクを指定せずに、ビュー・リンク・インスタンスを作成しようとしました" },
  {
    "UniqueEJBName.message", "同じ名前を持つ別のEJBがあるため、EJBの名前に''{0}''は指定できません" },
  {
    "UniqueWSMethodName.message", "{0}という名前のメソッドはWebサービスにすでに存在しています" },
  {
    "FieldNameInValid.message", "フィールド名が有効なJava識別子ではありません" },
  {
    "FieldTypeInValid.message", "フィールド・タイプが有効なJavaタイプの名前ではありません" },
  {
    "OpenTagInvalidAttributeSignature.text", "オープン・タグ文字の { が属性シグネチャにありません。\n<+ | - | # | ?> attr <: Type>の形式であることを確認してください" },
  {
    "TagInvalidAttributeSignature.text", "タグが属性シグネチャにありません。\n<+ | - | # | ?> attr <: Type>の形式であることを確認してください" },
  {
    "TagSepInvalidAttributeSignature.text", "文字タグ・セパレータの','が属性シグネチャにありません。\n<+ | - | # | ?> attr <: Type>の形式であることを確認してください" },
  {
    "InvalidAttributeSignature.text", "属性シグネチャを解析できません。<+ | - | # | ?> attr <: Type>の形式であることを確認してください" },
  {
    "MethodNameInValid.message", "メソッド名が有効なJava識別子ではありません" },
  {
    "MethodReturnInValid.message", "メソッドの戻りタイプが有効なJavaタイプではありません" },
  {
    "ParameterNameInValid.message", "パラメータ名''{0}''が有効なJava識別子ではありません" },
  {
    "ParameterTypeInValid.message", "パラメータ・タイプ''{0}''が有効なJavaタイプではありません" },
  {
    "MoveViewLinkEnd.message", "ビュー・リンク・インスタンスの親は変更できません" },
  // END LOCALIZE THIS
  };

  // Keys for Accessing Resources
  public static final String MASTERFILE="MasterFile";
	/**
	 * Every constant must equal, character for character, a key in the contents table. If a
	 * constant has no matching entry in this bundle or its parents, getString throws
	 * MissingResourceException at the point of use.
	 */
	public static final String DATATYPEAREREADONLY_MESSAGE="DataTypeAreReadOnly.message";
	public static final String DROPCANTFINDSOURCEFILE_MESSAGE="DropCantFindSourceFile.message";
	public static final String DROPCANTFINDSOURCEFILE_CAUSE="DropCantFindSourceFile.cause";
	public static final String DROPCANTFINDSOURCEFILE_ACTION="DropCantFindSourceFile.action";
	public static final String DROPCANTPARSESOURCEFILE_MESSAGE="DropCantParseSourceFile.message";
	public static final String DROPCANTPARSESOURCEFILE_CAUSE="DropCantParseSourceFile.cause";
	public static final String DROPCANTPARSESOURCEFILE_ACTION="DropCantParseSourceFile.action";
	/**
	 * This entry has only a .message key, with no .cause or .action text, so any lookup of those
	 * suffixes for it finds nothing here.
	 */
	public static final String DOMOVE_MESSAGE="DoMove.message";
	public static final String DROPCANTHAVETABLEFROMOTHERCONNECTION_MESSAGE="DropCantHaveTableFromOtherConnection.message";
	public static final String DROPCANTHAVETABLEFROMOTHERCONNECTION_CAUSE="DropCantHaveTableFromOtherConnection.cause";
	public static final String DROPCANTHAVETABLEFROMOTHERCONNECTION_ACTION="DropCantHaveTableFromOtherConnection.action";
	public static final String DROPCANTHAVETYPEFROMOTHERCONNECTION_MESSAGE="DropCantHaveTypeFromOtherConnection.message";
	public static final String DROPCANTHAVETYPEFROMOTHERCONNECTION_CAUSE="DropCantHaveTypeFromOtherConnection.cause";
	public static final String DROPCANTHAVETYPEFROMOTHERCONNECTION_ACTION="DropCantHaveTypeFromOtherConnection.action";
	/**
	 * The .title key gives a dialog heading, while the .message key holds the question asked of
	 * the user.
	 */
	public static final String DROPFROMANOTHERCONNECTION_MESSAGE="DropFromAnotherConnection.message";
	public static final String DROPFROMANOTHERCONNECTION_TITLE="DropFromAnotherConnection.title";
  /**
   * Edit and delete each have a .message and a .cause entry but no .action entry. In both cases
   * the message takes the object's name as {0}.
   */
  public static final String CANTEDITREADONLYBC4J_MESSAGE="CantEditReadOnlyBc4j.message";
	public static final String CANTEDITREADONLYBC4J_CAUSE="CantEditReadOnlyBc4j.cause";
	public static final String CANTDELETEREADONLYBC4J_MESSAGE="CantDeleteReadOnlyBc4j.message";
	public static final String CANTDELETEREADONLYBC4J_CAUSE="CantDeleteReadOnlyBc4j.cause";
  /**
   * Like the constants before it, this pair must stay in step with the NoViewLink rows of the
   * table.
   */
  public static final String NOVIEWLINK_MESSAGE="NoViewLink.message";
	public static final String NOVIEWLINK_CAUSE="NoViewLink.cause";
  /**
   * For this message's ''{0}'', MessageFormat would wrap the given name in single quotes, whereas
   * UNIQUEWSMETHODNAME_MESSAGE inserts its argument bare.
   */
  public static final String UNIQUEEJBNAME_MESSAGE="UniqueEJBName.message";
  public static final String UNIQUEWSMETHODNAME_MESSAGE="UniqueWSMethodName.message";
  public static final String FIELDNAMEINVALID_MESSAGE="FieldNameInValid.message";
	public static final String FIELDTYPEINVALID_MESSAGE="FieldTypeInValid.message";
	/**
	 * The four signature keys end in .text rather than .message. Their values contain literal line
	 * breaks (\n) and the expected attribute syntax.
	 */
	public static final String OPENTAGINVALIDATTRIBUTESIGNATURE_TEXT="OpenTagInvalidAttributeSignature.text";
	public static final String TAGINVALIDATTRIBUTESIGNATURE_TEXT="TagInvalidAttributeSignature.text";
	public static final String TAGSEPINVALIDATTRIBUTESIGNATURE_TEXT="TagSepInvalidAttributeSignature.text";
	public static final String INVALIDATTRIBUTESIGNATURE_TEXT="InvalidAttributeSignature.text";
	public static final String METHODNAMEINVALID_MESSAGE="MethodNameInValid.message";
	public static final String METHODRETURNINVALID_MESSAGE="MethodReturnInValid.message";
	/**
	 * Both parameter messages take the offending name or type as {0}, and MessageFormat would
	 * quote it through the doubled quotes.
	 */
	public static final String PARAMETERNAMEINVALID_MESSAGE="ParameterNameInValid.message";
	public static final String PARAMETERTYPEINVALID_MESSAGE="ParameterTypeInValid.message";
  /**
   * The last key constant. A new table row needs its own constant added here to be reachable by
   * name.
   */
  public static final String MOVEVIEWLINKEND_MESSAGE="MoveViewLinkEnd.message";

} // end of MessageResource_ja class

//// end of MessageResource_ja.java
