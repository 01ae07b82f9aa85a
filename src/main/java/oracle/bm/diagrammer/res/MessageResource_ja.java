/*
 * Supplies the Japanese text for the diagrammer's user messages as a ListResourceBundle, so that
 * ResourceBundle.getBundle can select it for Japanese locales through the _ja suffix on the class
 * name. getContents hands back the static contents table of key and text pairs, and ResourceBundle
 * lookups read through it. The string constants at the end repeat each key, so callers can look up
 * text without typing the key literals. Most keys come in groups that share a name and end in
 * .message, .cause and .action, and several texts contain a {0} placeholder for one argument.
 */
package oracle.bm.diagrammer.res;

import java.util.ListResourceBundle;

/**
 * Only getContents has to be supplied, because ListResourceBundle turns the returned pairs into
 * its own key lookup when the bundle is first queried.
 */
public class MessageResource_ja extends ListResourceBundle {
    /**
     * ResourceBundle.getBundle creates the bundle by reflection, so this public constructor with
     * no arguments must stay.
     */
    public MessageResource_ja() {
    }

    /**
     * Returns the static table itself on every call, without a copy, so every instance of this
     * bundle shares the same rows.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
    
     /**
      * Each row must be exactly one String key followed by its value, because ListResourceBundle
      * reads index 0 as the key and index 1 as the text. A repeated key would let one row silently
      * replace the other. The final modifier fixes only the outer array reference: the rows
      * themselves can still be changed. The MasterFile row maps to a dotted name rather than to
      * display text, and the trailing spaces inside some values are returned exactly as written.
      */
     static final Object[][] contents  = {
         // Shared resources:
         {"MasterFile", "oracle.bm.message.res.Message"},
         // End of shared resources
     
         {"SaveDiagram.message" ,"ダイアグラムを保存できませんでした。 "},
         {"SaveDiagram.cause" ,"メッセージ・スタックにある、前のメッセージを参照してください。"},
         {"SaveDiagram.action" ,"前のメッセージで指示された処理を行ってください。"},
         {"DeleteDiagram.message" ,"ダイアグラム{0}を削除しますか。 "},
	
         {"CrObjFrDiagram.message", "ダイアグラム・オブジェクト{0}が作成できません。 "},
         {"CrObjFrDiagram.cause", "内部エラーが発生しました(このダイアグラム・オブジェクトのオブジェクト・コンストラクタが見つかりません)。ダイアグラム・オブジェクトは作成できませんでした。"},
         {"CrObjFrDiagram.action", "ダイアグラムの構文が正しいことを確認してから保存を再試行してください。それでも成功しない場合は、otn.oracle.comのJDeveloperフォーラムで問題を報告するか、Oracleサポートへ問い合せてください。"},

         {"MenuItemNotYetImplemented.message", "このメニュー・アイテムはまだ実装されていません。"},

         {"MemoryOut.message" ,"Javaのメモリー不足です。"},
         {"MemoryOut.cause" ,"開いているコンポーネントが多すぎます。"},
         {"MemoryOut.action" ,"モデラーなどのコンポーネントを閉じてみてください。または、Javaヒープ・サイズを増やしてみてください。"},
         {"DiagramAlreadyOpen.message" ,"ダイアグラム{0}は別のプロジェクトで現在開かれています。"},
         {"DiagramAlreadyOpen.cause" ,"ダイアグラムを同時に複数のプロジェクトで開くことはできません。"},
         {"DiagramAlreadyOpen.action" ,"ダイアグラムを閉じた後で、別のプロジェクトから開いてください。"},
         {"UpdateElements.message" ,"このダイアグラムの要素の一部が変更されています。リフレッシュしますか。"},
         {"ShapesNotPasted.message" ,"ダイアグラム上にすでに存在しているか、このコンテキストで表示できないため、{0}図形を貼付けられません。"},
         {"NoDefaultAction.message" ,"この図形に対するこの種類のデフォルト・アクションがありません。"},
         {"NoDefaultInclude.message" ,"このダイアグラムの図形に対するデフォルトのインクルードはありません。"},
         {"NoDefaultDrop.message" ,"この要素は、ダイアグラムで最上部の別の要素の上にドロップできません。"},
         {"ShapeCreateFailed.message" ,"図形が作成できませんでした。"},
         {"ShapeCreateFailed.cause" ,"図形の作成時に致命的エラーが発生しました。"},
         {"ShapeCreateFailed.action" ,"メッセージ・スタックの別のメッセージを見て、対処法を確認してください。"},
         {"ReparentEndFailed.message" ,"ダイアグラムの端では親を変更できません。"},
         {"ReparentEndFailed.cause" ,"端で親を変更しようとした際に致命的エラーが発生しました。"},
         {"ReparentEndFailed.action" ,"メッセージ・スタックの別のメッセージを見て、対処法を確認してください。"},
         {"PageSetupDialogNoPrinters.message" ,"このダイアグラムのページ設定は変更できません。"},
         {"PageSetupDialogNoPrinters.cause" ,"ページ設定はこのシステムにはインストールされていない、印刷装置と関連付けられています。"},
         {"PageSetupDialogNoPrinters.action" ,"Windowsでプリンタをインストールします(インストール方法については、Windowsのオンライン・ヘルプを参照してください)。 インストール後に、アプリケーションを再起動してください。"},
         {"PrintDialogNoPrinters.message" ,"ダイアグラムは印刷できません。"},
         {"PrintDialogNoPrinters.cause" ,"このシステムにはプリンタがインストールされていません。"},
         {"PrintDialogNoPrinters.action" ,"Windowsでプリンタをインストールします(インストール方法については、Windowsのオンライン・ヘルプを参照してください)。 インストール後に、アプリケーションを再起動してください。"},
         {"PrintDialogPageSetupNotCompatible.message" ,"このダイアグラムのページ設定はマシンにインストールされているプリンタと互換がありません。今すぐに、ページ設定を変更しますか。"},
         {"PrintDialogPageSetupChanged.message" ,"別のページ設定を選択しました。ページ数と改行位置が以前に表示したものと異なる可能性があります。変更したページ設定で処理を継続して、印刷しますか。"},
         {"PrintNativeLibraryError.message" ,"接続は印刷ライブラリに対して作成できません。"},
         {"PrintNativeLibraryError.cause" ,"印刷ライブラリのインストールの問題です:\n\n{0}"},
         {"PrintNativeLibraryError.action" ,"正しいバージョンのライブラリBMJPRN65.DLLがインストールされていることを確認してから、アプリケーションを再起動してください。"},
         {"PrintGenericError.message" ,"印刷エラーが発生しました。"},
         {"PrintGenericError.cause" ,"印刷ライブラリで内部エラーが発生しました: \n\n{0}"},
         {"PrintGenericError.action" ,"このメッセージの情報を添付して、otn.oracle.comのJDeveloperフォーラムで問題を報告するか、Oracleサポートへ問い合せてください。"},
         {"FormattingChooserBadFontName.message" ,"このシステムでは無効なフォントが指定されました。\n\nリストからフォントを選択するか、有効なフォント名を入力してください。"},
         {"FormattingChooserBadFontSize.message" ,"無効なフォント・サイズが選択されました。\n\nフォント・サイズをリストから選択するか、有効なフォント・サイズを入力してください。"},
         {"FormattingChooserBadFontStyle.message" ,"選択されたフォントに対して無効なスタイルが指定されました。\n\nリストからスタイルを選択するか、有効なスタイル名を入力してください。"},
         {"ExportDiagramFileExists.message" ,"ファイル{0}が存在しています。ファイルを上書きしますか。 "},
         {"ExportDiagramFileExtensionInvalid.message" ,"ファイル拡張子が無効です(小文字のみ使用可: .svg、.svgz、.pngまたは.jpg)。再試行しますか。"},
         {"VersionHasChanged.message" ,"{0}は旧バージョンのJDeveloperで作成されています。このファイルを保存すると、旧バージョンのJDeveloperではロードできなくなります。続行しますか。"},
         {"UserAbortedSave.message" ,"ユーザーがダイアグラム・ファイルの保存を中断しました"},
         {"LinkNotFound.message" ,"{0}を開けません"},
         {"PasteShapeOtherProject.message" ,"ダイアグラムに貼り付けようとした図形は、別のプロジェクト内のダイアグラムの図形です。"},
         {"PasteShapeOtherProject.cause" ,"同じプロジェクト内のダイアグラム間でのみ図形を貼付けできます。"},
         {"DropShapeOtherProject.message" ,"ダイアグラムにドラッグしようとした図形は、別のプロジェクト内のダイアグラムの図形です。"},
         {"DropShapeOtherProject.cause" ,"同じプロジェクト内のダイアグラム間でのみ図形をドラッグできます。"}
     };
     
     /**
      * Each constant must equal its key in contents character for character, because keys are
      * case-sensitive. A mismatch makes getString throw MissingResourceException unless a parent
      * bundle defines that key.
      */
     public static final String MASTERFILE = "MasterFile";
     /**
      * Save failures use the full group of three keys: the message text, its cause and the action
      * the user should take.
      */
     public static final String SAVEDIAGRAM_MESSAGE = "SaveDiagram.message";
     public static final String SAVEDIAGRAM_CAUSE = "SaveDiagram.cause";
     public static final String SAVEDIAGRAM_ACTION = "SaveDiagram.action";
     /**
      * Deleting a diagram is a confirmation question with a {0} slot for the diagram, so this
      * group has no cause or action key.
      */
     public static final String DELETEDIAGRAM_MESSAGE = "DeleteDiagram.message";
     public static final String CROBJFRDIAGRAM_MESSAGE = "CrObjFrDiagram.message";
     public static final String CROBJFRDIAGRAM_CAUSE = "CrObjFrDiagram.cause";
     public static final String CROBJFRDIAGRAM_ACTION = "CrObjFrDiagram.action";
     /**
      * Stands alone and has no cause or action entry.
      */
     public static final String MENUITEMNOTYETIMPLEMENTED_MESSAGE = "MenuItemNotYetImplemented.message";
     public static final String MEMORYOUT_MESSAGE = "MemoryOut.message";
     public static final String MEMORYOUT_CAUSE = "MemoryOut.cause";
     public static final String MEMORYOUT_ACTION = "MemoryOut.action";
     /**
      * The {0} in this message is the diagram's name, so the caller has to pass one argument when
      * it formats the text.
      */
     public static final String DIAGRAMALREADYOPEN_MESSAGE = "DiagramAlreadyOpen.message";
     public static final String DIAGRAMALREADYOPEN_CAUSE = "DiagramAlreadyOpen.cause";
     public static final String DIAGRAMALREADYOPEN_ACTION = "DiagramAlreadyOpen.action";
     /**
      * The texts for these keys, up to NoDefaultDrop, are single messages, and none of them has a
      * cause or action key.
      */
     public static final String UPDATEELEMENTS_MESSAGE = "UpdateElements.message";
     public static final String SHAPESNOTPASTED_MESSAGE = "ShapesNotPasted.message";
     public static final String NODEFAULTACTION_MESSAGE = "NoDefaultAction.message";
     public static final String NODEFAULTINCLUDE_MESSAGE = "NoDefaultInclude.message";
     public static final String NODEFAULTDROP_MESSAGE = "NoDefaultDrop.message";
     public static final String SHAPECREATEFAILED_MESSAGE = "ShapeCreateFailed.message";
     public static final String SHAPECREATEFAILED_CAUSE = "ShapeCreateFailed.cause";
     public static final String SHAPECREATEFAILED_ACTION = "ShapeCreateFailed.action";
     public static final String REPARENTENDFAILED_MESSAGE = "ReparentEndFailed.message";
     public static final String REPARENTENDFAILED_CAUSE = "ReparentEndFailed.cause";
     public static final String REPARENTENDFAILED_ACTION = "ReparentEndFailed.action";
     /**
      * Both printer groups tell the user to install a printer in Windows and then restart the
      * application.
      */
     public static final String PAGESETUPDIALOGNOPRINTERS_MESSAGE = "PageSetupDialogNoPrinters.message";
     public static final String PAGESETUPDIALOGNOPRINTERS_CAUSE = "PageSetupDialogNoPrinters.cause";
     public static final String PAGESETUPDIALOGNOPRINTERS_ACTION = "PageSetupDialogNoPrinters.action";
     public static final String PRINTDIALOGNOPRINTERS_MESSAGE = "PrintDialogNoPrinters.message";
     public static final String PRINTDIALOGNOPRINTERS_CAUSE = "PrintDialogNoPrinters.cause";
     public static final String PRINTDIALOGNOPRINTERS_ACTION = "PrintDialogNoPrinters.action";
     /**
      * This key and PrintDialogPageSetupChanged are yes or no questions with only a message entry.
      */
     public static final String PRINTDIALOGPAGESETUPNOTCOMPATIBLE_MESSAGE = "PrintDialogPageSetupNotCompatible.message";
     
     public static final String PRINTDIALOGPAGESETUPCHANGED_MESSAGE = "PrintDialogPageSetupChanged.message";
     /**
      * Its cause text puts the {0} argument after two line breaks, so the caller's detail appears
      * on its own paragraph.
      */
     public static final String PRINTNATIVELIBRARYERROR_MESSAGE = "PrintNativeLibraryError.message";
     public static final String PRINTNATIVELIBRARYERROR_CAUSE = "PrintNativeLibraryError.cause";
     public static final String PRINTNATIVELIBRARYERROR_ACTION = "PrintNativeLibraryError.action";
     /**
      * Like the native library group, this cause text places {0} after a blank line.
      */
     public static final String PRINTGENERICERROR_MESSAGE = "PrintGenericError.message";
     public static final String PRINTGENERICERROR_CAUSE = "PrintGenericError.cause";
     public static final String PRINTGENERICERROR_ACTION = "PrintGenericError.action";
     /**
      * The three font validation texts hold embedded line breaks that split the error from the
      * advice.
      */
     public static final String FORMATTINGCHOOSERBADFONTNAME_MESSAGE = "FormattingChooserBadFontName.message";
     public static final String FORMATTINGCHOOSERBADFONTSIZE_MESSAGE = "FormattingChooserBadFontSize.message";
     public static final String FORMATTINGCHOOSERBADFONTSTYLE_MESSAGE = "FormattingChooserBadFontStyle.message";
     /**
      * This message asks before overwriting, and {0} names the existing file.
      */
     public static final String EXPORTDIAGRAMFILEEXISTS_MESSAGE = "ExportDiagramFileExists.message";
     /**
      * This text lists the export extensions it accepts: .svg, .svgz, .png and .jpg, all lower
      * case.
      */
     public static final String EXPORTDIAGRAMFILEEXTENSIONINVALID_MESSAGE = "ExportDiagramFileExtensionInvalid.message";
     /**
      * Takes the file as {0} and asks the user whether to save it anyway.
      */
     public static final String VERSIONHASCHANGED_MESSAGE = "VersionHasChanged.message";
     public static final String USERABORTEDSAVE_MESSAGE = "UserAbortedSave.message";
     public static final String LINKNOTFOUND_MESSAGE = "LinkNotFound.message";
     /**
      * The paste and drag groups below have message and cause keys but no action key. Asking this
      * bundle for an .action under either name throws MissingResourceException unless a parent
      * bundle supplies that key.
      */
     public static final String PASTESHAPEOTHERPROJECT_MESSAGE = "PasteShapeOtherProject.message";
     public static final String PASTESHAPEOTHERPROJECT_CAUSE = "PasteShapeOtherProject.cause";
     public static final String DROPSHAPEOTHERPROJECT_MESSAGE = "DropShapeOtherProject.message";
     public static final String DROPSHAPEOTHERPROJECT_CAUSE = "DropShapeOtherProject.cause";
}
