/*
 * Supplies the Japanese text for the sequence-diagram message keys that DiagramResource defines.
 * ResourceBundle.getBundle picks this class for a Japanese locale and chains it to the base
 * DiagramResource bundle as its parent. So any key not listed here, such as the icon paths and the
 * technology scope, still resolves to the base value. The DiagramResource.get, res and format
 * helpers read through that chain and never touch this class directly.
 */
package oracle.bm.sequence.res;

import java.util.ListResourceBundle;

/**
  * Japanese resource bundle.
  */
public class DiagramResource_ja extends ListResourceBundle
{
    /**
     * This method provides access to all of the message String values for the
     * object.
     *
     * @return a set of message Strings
     */
    @Override
    public Object[][] getContents()
    {
        // Hands ListResourceBundle the shared static table it builds its key lookup from on first
        // use. Each row is a key from DiagramResource paired with its Japanese value.
        return contents;
    }

    // Key/value pairs of the bundle.
    static final Object[][] contents =
    {
        { DiagramResource.NAME_TEXT, "シーケンス図"},
        { DiagramResource.FILEPREFIX_TEXT, "Sequence Diagram"},
        { DiagramResource.SHORTNAME_TEXT, "シーケンス"},
        { DiagramResource.PLURALNAME_TEXT, "シーケンス図"},
        { DiagramResource.OPENVIEWAS_TEXT, "UMLシーケンス図"},
        { DiagramResource.OPENVIEWAS_MNEMONIC, "U"}, // mnemonic for view as
        { DiagramResource.DEFAULTPALETTE_PAGE, "Sequence"},
        { DiagramResource.GROUPNAME_TEXT,  "シーケンス・モデリング"},
        { DiagramResource.GROUPDESCRIPTION_TEXT,
          "システム全体のトレースを定義するライフラインとメッセージを使用して、シーケンス図を作成します "},
        { DiagramResource.MODELWIZARD_DESCRIPTION,
          "{0}  {1}\n\n{2}" },
        { DiagramResource.MODELWIZARD_DESCRIPTION_HEAD,
          "「シーケンス図の作成」ダイアログを開いて、新規ダイアグラムの名前とパッケージを定義します。"},
        { DiagramResource.MODELWIZARD_DESCRIPTION_USE,
          "シーケンス図を使用して、ライフライン、起動、そしてこれらの間の関係を視覚的に作成します。"},
        { DiagramResource.MODELWIZARD_DESCRIPTION_ENABLE,
          "このオプションを有効にするには、アプリケーション・ナビゲータで、プロジェクトまたはプロジェクト内のファイルを選択する必要があります。"},
        { DiagramResource.ATTACHCLASSIFIER_TEXT, "分類子の添付" },  // Label for dropdown menu
        { DiagramResource.ATTACHCLASSIFIER_MNEMONIC, "A " },  // Mnemonic for dropdown menu item
        { DiagramResource.PROPERTIESATTACHCLASSIFIER_TEXT, "分類子のプロパティ" },  // Label for dropdown menu
        { DiagramResource.PROPERTIESATTACHCLASSIFIER_MNEMONIC, "A " },  // Mnemonic for dropdown menu item
        { DiagramResource.EDITSOURCEATTACHCLASSIFIER_TEXT,  "分類子のソースに移動"},  // Label for dropdown menu
        { DiagramResource.EDITSOURCEATTACHCLASSIFIER_MNEMONIC,  "S "},  // Mnemonic for dropdown menu item
        { DiagramResource.TRACESEQUENCE_TEXT, "トレース・シーケンス" },  // Label for menu item
        { DiagramResource.TRACESEQUENCE_MNEMONIC, "T" },  // Mnemonic for menu item
        { DiagramResource.SEQUENCE_TEXT,      "シーケンス" },  // Label for New... menu item
        { DiagramResource.SEQUENCE_MNEMONIC,  "S" },         // Menu item mnemonic
        { DiagramResource.DEBUGSEQUENCE_TEXT, "デバッガからの切断" },
        { DiagramResource.DEBUGSEQUENCE_MNEMONIC, "D" },  // Menu item mnemonic
        { DiagramResource.RECORDINGSEQUENCE_TEXT, "記録シーケンス" },
        { DiagramResource.DEFAULTCREATE_TEXT, "作成" },
        { DiagramResource.PREFSEQUENCEGROUP, "シーケンス" },             // Section tag on the Preferences Dialog - Sequence Diagrams
        { DiagramResource.PREFLAYOUTLIFELINES_DISPLAYNAME, "ライフラインのレイアウト" },          // Checkbox label on the Preferences Dialog
        { DiagramResource.DEBUGTRACE_TEXT, "ダイアグラムを使用して{0}をデバッグ" },
        { DiagramResource.DEBUGTRACE_CONTEXTINDEPENDENTNAME_TEXT, "ダイアグラムを使用したデバッグ" },
        { DiagramResource.TRACEDIAGRAMTEMPLATE_TEXT, "トレース{0}{1}" },
        { DiagramResource.MESSAGE_NAMETEMPLATE_TEXT, "{0}は{1}をコールします" },
        { DiagramResource.MESSAGE_ERRORBEFORE_TEXT, "エラー: コンストラクタより前の実行発生''{0}''  " },
        { DiagramResource.MESSAGE_ERRORAFTER_TEXT, "警告: 停止後の実行発生''{0}''  " },
    };

    /**
     * These constants hold the same key strings as the matching DiagramResource constants, so they
     * name the same entries in this table.
     */
    public static final String NAME_TEXT = "Name.text";
    public static final String FILEPREFIX_TEXT = "FilePrefix.text";
    public static final String SHORTNAME_TEXT = "ShortName.text";
    public static final String PLURALNAME_TEXT = "PluralName.text";
    /**
     * No constants or rows exist here for SmallIcon.image, LargeIcon.image, TechnologyScope.id,
     * OpenViewAs.icon or DebugTrace.icon. Lookups of those keys fall through to the parent
     * bundle's values.
     */
    public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";
    public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";
    public static final String DEFAULTPALETTE_PAGE = "DefaultPalette.page";
    public static final String GROUPNAME_TEXT = "GroupName.text";
    public static final String GROUPDESCRIPTION_TEXT = "GroupDescription.text";
    /**
     * Both locales use the same pattern for this key: three MessageFormat arguments, two spaces
     * between the first and second, and a blank line before the third.
     */
    public static final String MODELWIZARD_DESCRIPTION = "ModelWizard.description";
    public static final String MODELWIZARD_DESCRIPTION_HEAD = "ModelWizard.description.head";
    public static final String MODELWIZARD_DESCRIPTION_USE = "ModelWizard.description.use";
    public static final String MODELWIZARD_DESCRIPTION_ENABLE = "ModelWizard.description.enable";
    public static final String ATTACHCLASSIFIER_TEXT = "AttachClassifier.text";
    public static final String ATTACHCLASSIFIER_MNEMONIC = "AttachClassifier.mnemonic";
    public static final String PROPERTIESATTACHCLASSIFIER_TEXT = "PropertiesAttachClassifier.text";
    public static final String PROPERTIESATTACHCLASSIFIER_MNEMONIC = "PropertiesAttachClassifier.mnemonic";
    public static final String EDITSOURCEATTACHCLASSIFIER_TEXT = "EditSourceAttachClassifier.text";
    public static final String EDITSOURCEATTACHCLASSIFIER_MNEMONIC = "EditSourceAttachClassifier.mnemonic";
    public static final String TRACESEQUENCE_TEXT = "TraceSequence.text";
    public static final String TRACESEQUENCE_MNEMONIC = "TraceSequence.mnemonic";
    public static final String SEQUENCE_TEXT = "Sequence.text";
    public static final String SEQUENCE_MNEMONIC = "Sequence.mnemonic";
    public static final String DEBUGSEQUENCE_TEXT = "DebugSequence.text";
    public static final String DEBUGSEQUENCE_MNEMONIC = "DebugSequence.mnemonic";
    public static final String RECORDINGSEQUENCE_TEXT = "RecordingSequence.text";
    public static final String DEFAULTCREATE_TEXT = "DefaultCreate.text";
    public static final String PREFSEQUENCEGROUP = "PrefSequenceGroup";
    public static final String PREFLAYOUTLIFELINES_DISPLAYNAME = "PrefLayoutLifelines.displayname";
    public static final String DEBUGTRACE_TEXT = "DebugTrace.text";
    public static final String DEBUGTRACE_CONTEXTINDEPENDENTNAME_TEXT = "DebugTrace.contextIndependentName.text";
    public static final String TRACEDIAGRAMTEMPLATE_TEXT = "TraceDiagramTemplate.text";
    /**
     * Under the Japanese bundle, DiagramResource.format(MESSAGE_NAMETEMPLATE_TEXT, "A", "B") gives
     * "AはBをコールします". Argument order is the same as in the English "{0} calls {1}", so callers need
     * no locale-specific handling.
     */
    public static final String MESSAGE_NAMETEMPLATE_TEXT = "Message.NameTemplate.text";
    /**
     * The doubled quotes in this value are MessageFormat escapes, and the value keeps two trailing
     * spaces. DiagramResource.format(MESSAGE_ERRORBEFORE_TEXT, "x") yields "エラー:
     * コンストラクタより前の実行発生'x'  " with single quotes. Reading the value through plain get instead leaves
     * both quote pairs doubled.
     */
    public static final String MESSAGE_ERRORBEFORE_TEXT = "Message.ErrorBefore.text";
    public static final String MESSAGE_ERRORAFTER_TEXT = "Message.ErrorAfter.text";
}
