/*
 * Supplies the Japanese texts for diagram-editor error, warning and confirmation dialogs as a
 * ResourceBundle keyed by the string constants declared at the end of the class. Most problems
 * have three entries sharing a prefix, a ".message" headline, a ".cause" explanation and an
 * ".action" remedy, while name checks, lock and conflict prompts and conversion confirmations have
 * only a ".message". Lookup goes through the standard ResourceBundle machinery, which calls
 * getContents and reads the pairs into its own key-to-text table, so callers ask for a text by key
 * rather than touching the array directly.
 */
package oracle.bm.common.res;

import java.util.ListResourceBundle;

/**
 * The "_ja" suffix is the ResourceBundle naming rule that lets getBundle select this class for a
 * Japanese locale when asked for the base name "oracle.bm.common.res.MessageResource"; keys
 * missing here fall back to a parent bundle if one exists.
 */
public class MessageResource_ja extends ListResourceBundle
{

    /**
     * Returns the shared static table itself rather than a copy, so all lookups in the process
     * read the same pairs.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row must be a pair whose first element is a non-null String key, since
     * ListResourceBundle casts it to String and uses it in a map; if two rows shared a key, the
     * later row would replace the earlier one. The table may reference the constants declared
     * below it because they are compile-time constant Strings, which the compiler inlines, so none
     * of them is still null while this array is built. Texts containing {0} and {1} are patterns
     * whose arguments the caller fills in, for example an element kind and an element name.
     */
    static final Object contents[][] = {
	{ MessageResource_ja.DOUBLEOPEN_MESSAGE, 
		"同じダイアグラムを2度開くことはできません。" },
	{ MessageResource_ja.DOUBLEOPEN_CAUSE, 
		"ダイアグラムは同時に複数のエディタで開くことはできません"},
	{ MessageResource_ja.DOUBLEOPEN_ACTION, 
		"別のプロジェクトでダイアグラムを表示する場合、まずダイアグラムを閉じてからフォーカスで他のプロジェクトと一緒に開き直してください"},
	{ MessageResource_ja.CONTAINER_MESSAGE, 
		"このダイアグラムのコンテナが見つかりませんでした。" },
	{ MessageResource_ja.CONTAINER_CAUSE, 
		"別のユーザーによってダイアグラムが削除された可能性があります。" },
	{ MessageResource_ja.CONTAINER_ACTION, 
		"リポジトリでナビゲータを整理統合し、ナビゲータの表示を更新します。" },
	{ MessageResource_ja.NOACTIVTY_MESSAGE, 
		"保存処理のための開かれているアクティビティがないため、保存処理が実行できません。" },
	{ MessageResource_ja.NOACTIVTY_CAUSE, 
		"保存処理のための開かれているアクティビティがありません。別の処理で閉じられた可能性があります。" },
	{ MessageResource_ja.NOACTIVTY_ACTION, 
		"やり直しツールバー・ボタンで最後の変更を取り消してから、再試行してください。" },
	{ MessageResource_ja.INPUTSTREAM_MESSAGE, 
		"ダイアグラムを開けませんでした。" },
	{ MessageResource_ja.INPUTSTREAM_CAUSE, 
		"ダイアグラムを開くために入力ストリームを読込み中に、エラーが発生しました。" },
	{ MessageResource_ja.INPUTSTREAM_ACTION, 
		"モデラーを再度開いてから、ダイアグラムを再度開いてみてください。" },
	{ MessageResource_ja.DIACONTENT_MESSAGE, 
		"ダイアグラムのコンテンツが保存できませんでした。" },
	{ MessageResource_ja.DIACONTENT_CAUSE, 
		"ダイアグラムのコンテンツ情報がリポジトリに保存できませんでした。" },
	{ MessageResource_ja.DIACONTENT_ACTION, 
		"ダイアグラムの名前を変更して、再度保存してください。" },
	{ MessageResource_ja.NOFILE_MESSAGE, 
		"ダイアグラムのコンテンツ・ファイルにアクセスできませんでした。" },
	{ MessageResource_ja.NOFILE_CAUSE, 
		"ダイアグラム・ファイルが見つからなかったか、または作成できませんでした。" },
	{ MessageResource_ja.NOFILE_ACTION, 
		"ダイアグラムの名前を変更して、再度保存してください。" },
	{ MessageResource_ja.NOPACKAGE_MESSAGE, 
		"ワークエリアにパッケージが見つからないため、ダイアグラムを作成できません。" },
	{ MessageResource_ja.NOPACKAGE_CAUSE, 
		"モデル図はパッケージのコンテキストに作成する必要がありますが、ワークエリアにパッケージがありません。すべてのパッケージが削除されている可能性があります。" },
	{ MessageResource_ja.NOPACKAGE_ACTION, 
		"パッケージを作成してから、ダイアグラムを再作成してください。" },
	{ MessageResource_ja.DIAGRAMFILE_MESSAGE, 
		"リポジトリからダイアグラムをロードできませんでした。" },
	{ MessageResource_ja.DIAGRAMFILE_CAUSE, 
		"ダイアグラムが見つからなかったか、またはリポジトリからロードできませんでした。" },
	{ MessageResource_ja.DIAGRAMFILE_ACTION, 
		"モデラーを再度開いてから、ダイアグラムを再度開いてみてください。" },
	{ MessageResource_ja.DUPLICATENAME_MESSAGE, 
		"指定されたダイアグラム名はすでに存在しています。別のダイアグラム名を使用してください。" },
	{ MessageResource_ja.EMPTYNAME_MESSAGE, 
		"ダイアグラムには名前を指定する必要があります。" },
	{ MessageResource_ja.INVALIDNAME_MESSAGE, 
		"指定されたダイアグラム名に無効な文字が含まれています。別のダイアグラム名を使用してください。" },
	{ MessageResource_ja.LOCKELEMENT_MESSAGE, 
		"{0} {1}は別のユーザーによってロックされています。" },
	{ MessageResource_ja.CONELEMENT_MESSAGE, 
		"{0} {1}は別のユーザーによって変更されています。再問合せしますか。" },
	{ MessageResource_ja.DELELEMENT_MESSAGE, 
		"{0} {1}は別のユーザーによって削除されています。再問合せしますか。" },
	{ MessageResource_ja.DIAGRAMLOCK_MESSAGE, 
		"ダイアグラムは別のユーザーによってロックされています。コピーを開きますか。" },
	{ MessageResource_ja.PKCHECKEDIN_MESSAGE, 
		"チェックインしているパッケージにダイアログを保存できません。\n\n別のパッケージを選択するか、パッケージをチェックアウトしてからダイアログを保存してください。" },
	{ MessageResource_ja.DIAGRAMCHECKEDIN_MESSAGE, 
		"コンポーネント・パーツをチェックインした時点で、ダイアグラム{0}が変更されている最中でした。このダイアグラムをチェックアウトしますか。" },
	{ MessageResource_ja.CANTGETEXCLUSIVE_MESSAGE, 
		"このダイアログは変更されていますが、ダイアグラム・ファイルの排他ロックを取得できませんでした。" },
	{ MessageResource_ja.CANTGETEXCLUSIVE_CAUSE, 
		"ダイアグラムは共有ワークエリアのユーザーによってロックされているか、別のユーザーがダイアグラムの要素の排他チェックアウトをしています。これにより、この実際のダイアグラムを保存できなくなっています。" },
	{ MessageResource_ja.CANTGETEXCLUSIVE_ACTION, 
		"エラー・スタックを確認してブロックを決定します。このダイアグラムを別の名前で保存して変更内容を保存することもできます。" },
	{ MessageResource_ja.CLASS2INTERCONFIRM_MESSAGE, 
	     "クラスからインタフェースへの変換は、モデルに対して取消不可の変更を行います。続けますか。" },
	{ MessageResource_ja.INTER2CLASSCONFIRM_MESSAGE, 
	      "インタフェースからクラスへの変換は、モデルに対して取消不可の変更を行います。続けますか。" },
	{ MessageResource_ja.SHAPEDELFAILED_MESSAGE,
	     "要素{0}を削除できませんでした。" },
	{ MessageResource_ja.SHAPEDELFAILED_CAUSE,
	     "要素に依存アイテムが含まれている可能性があります。" },
	{ MessageResource_ja.SHAPEDELFAILED_ACTION,
	    "依存性を削除して再試行してください。" },
	{ MessageResource_ja.NOSOURCE_MESSAGE,
	   "ソース・ファイル: {0}が見つかりません。\n\n要素{1}は非同期化されます。" }
    };

    /**
     * message string definition
     */
    public static final String DOUBLEOPEN_MESSAGE = "DoubleOpen.message";
    /**
     * Keys are plain dotted strings, so renaming a constant is harmless, but changing its value
     * breaks any bundle for another locale that still uses the old key.
     */
    public static final String DOUBLEOPEN_CAUSE = "DoubleOpen.cause";
    public static final String DOUBLEOPEN_ACTION = "DoubleOpen.action";
    public static final String CONTAINER_MESSAGE = "Container.message";
    public static final String CONTAINER_CAUSE = "Container.cause";
    public static final String CONTAINER_ACTION = "Container.action";
    /**
     * Both the constant name and its key value use the spelling "NoActivty", and the table rows
     * refer to the constant, so any rename has to update all three together.
     */
    public static final String NOACTIVTY_MESSAGE = "NoActivty.message";
    public static final String NOACTIVTY_CAUSE = "NoActivty.cause";
    public static final String NOACTIVTY_ACTION = "NoActivty.action";
    public static final String INPUTSTREAM_MESSAGE = "InputStream.message";
    public static final String INPUTSTREAM_CAUSE = "InputStream.cause";
    public static final String INPUTSTREAM_ACTION = "InputStream.action";
    public static final String DIACONTENT_MESSAGE = "DiaContent.message";
    public static final String DIACONTENT_CAUSE = "DiaContent.cause";
    public static final String DIACONTENT_ACTION = "DiaContent.action";
    public static final String NOFILE_MESSAGE = "NoFile.message";
    public static final String NOFILE_CAUSE = "NoFile.cause";
    public static final String NOFILE_ACTION = "NoFile.action";
    public static final String NOPACKAGE_MESSAGE = "NoPackage.message";
    public static final String NOPACKAGE_CAUSE = "NoPackage.cause";
    public static final String NOPACKAGE_ACTION = "NoPackage.action";
    public static final String DIAGRAMFILE_MESSAGE = "DiagramFile.message";
    public static final String DIAGRAMFILE_CAUSE = "DiagramFile.cause";
    public static final String DIAGRAMFILE_ACTION = "DiagramFile.action";
    /**
     * These three name-validation keys have no cause or action texts, so a dialog that asks for a
     * ".cause" or ".action" with the same prefix finds nothing in this bundle.
     */
    public static final String DUPLICATENAME_MESSAGE = "DuplicateName.message";
    public static final String EMPTYNAME_MESSAGE = "EmptyName.message";
    public static final String INVALIDNAME_MESSAGE = "InvalidName.message";
    /**
     * The lock, change and delete texts take two arguments in the order {0} then {1}, and the
     * change and delete texts end in a yes-or-no question.
     */
    public static final String LOCKELEMENT_MESSAGE = "LockElement.message";
    public static final String CONELEMENT_MESSAGE = "ConElement.message";
    public static final String DELELEMENT_MESSAGE = "DelElement.message";
    public static final String DIAGRAMLOCK_MESSAGE = "DiagramLock.message";
    public static final String PKCHECKEDIN_MESSAGE = "PkCheckedIn.message";
    public static final String DIAGRAMCHECKEDIN_MESSAGE = "DiagramCheckedIn.message";
    public static final String CANTGETEXCLUSIVE_MESSAGE = "CantGetExclusive.message";
    public static final String CANTGETEXCLUSIVE_CAUSE = "CantGetExclusive.cause";
    public static final String CANTGETEXCLUSIVE_ACTION = "CantGetExclusive.action";
    /**
     * The two conversion prompts warn that the change to the model cannot be undone and ask
     * whether to continue.
     */
    public static final String CLASS2INTERCONFIRM_MESSAGE = "Class2InterConfirm.message";
    public static final String INTER2CLASSCONFIRM_MESSAGE = "Inter2ClassConfirm.message";
    public static final String SHAPEDELFAILED_MESSAGE = "ShapeDelFailed.message";
    public static final String SHAPEDELFAILED_CAUSE = "ShapeDelFailed.cause";
    public static final String SHAPEDELFAILED_ACTION = "ShapeDelFailed.action";
    /**
     * This last key's text takes a source-file name as {0} and an element name as {1}, with a
     * blank line between the two sentences.
     */
    public static final String NOSOURCE_MESSAGE = "NoSource.message";

}
