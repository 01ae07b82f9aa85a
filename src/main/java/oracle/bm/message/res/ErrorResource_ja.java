/*
 * Supplies Japanese texts for error reports, served through the standard ResourceBundle lookup by
 * key. Each error kind it covers has three entries (a short message, a cause and a suggested
 * action), keyed as Kind.message, Kind.cause and Kind.action. The public String constants repeat
 * those keys so callers can fetch entries without typing literals. Cause texts carry a {0} slot
 * for caller-supplied detail such as a stack trace or failure location, while message and action
 * texts have none.
 */
package oracle.bm.message.res;

import java.util.ListResourceBundle;

public class ErrorResource_ja extends ListResourceBundle {

    /**
     * ListResourceBundle calls this to build its key map, so the returned array is the only source
     * of entries; a key absent from it makes getString or getObject look in any parent bundle and
     * then throw MissingResourceException.
     */
    public Object[][] getContents() { return contents;  }

    /**
     * Each row is a {key, value} pair with String values; rows for one error kind sit together,
     * and since no key repeats, row order has no effect on lookup.
     */
    static final Object[][] contents = {
        {"MasterFile","oracle.bm.message.res.Message"},            
        {"GenericUnspecifiedError.message", "未対応の例外 "},
        {"GenericUnspecifiedError.cause", "エラーが発生しました。カレント・アクティビティは失敗して、システムが不安定なままになります。スタック・トレース:\n\n{0}"},
        {"GenericUnspecifiedError.action", "さらにエラーが発生した場合、アプリケーションを再起動します。"},
        {"IOException.message", "入力または出力操作を完了できませんでした。"},
        {"IOException.cause", "入力または出力操作でエラーが発生しました。発生場所: \n\n{0}"},
        {"IOException.action", "このメッセージの情報を添付して、otn.oracle.comのJDeveloperフォーラムで問題を報告するか、Oracleサポートへ問い合わせてください。"},
        {"NullPointerException.message", "エラーが発生しました。処理を続行できません。"},
        {"NullPointerException.cause", "アプリケーションが無効なポインタを逆参照しようとしました。この例外はプログラムで対応する必要があります。カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} "},
        {"NullPointerException.action", "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nまた、このメッセージの情報を添付して、otn.oracle.comのJDeveloperフォーラムで問題を報告するか、Oracleサポートへお問い合わせください。"},
        {"RuntimeException.message", "Javaの実行時例外が発生しました。"},
        {"RuntimeException.cause", "この例外はプログラムで対応する必要があります。カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} "},
        {"RuntimeException.action", "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nまた、このメッセージの情報を添付して、otn.oracle.comのJDeveloperフォーラムで問題を報告するか、Oracleサポートへお問い合わせください。"},
        {"ClassNotFoundException.message", "Javaランタイムがクラスを解決できません。"},
        {"ClassNotFoundException.cause", "この処理を実行する必要があるクラス・オブジェクトがありません。カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} "},
        {"ClassNotFoundException.action", "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nまた、このメッセージの情報を添付して、otn.oracle.comのJDeveloperフォーラムで問題を報告するか、Oracleサポートへお問い合わせください。"},
        {"IncompatibleClassChangeError.message", "クラスが変更されているため、Javaランタイムが動的にリンクできません。"},
        {"IncompatibleClassChangeError.cause", "クラスはロードされていますが、変更されているか、一部のライブラリ・クラスと一致しなくなっています。 カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} "},
        {"IncompatibleClassChangeError.action", "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nまた、このメッセージの情報を添付して、otn.oracle.comのJDeveloperフォーラムで問題を報告するか、Oracleサポートへお問い合わせください。"},
        {"NoSuchMethod.message", "メソッドがないか削除されたため、Javaランタイムが動的にリンクできません。"},
        {"NoSuchMethod.cause", "仮想マシンの現行インスタンスのメソッド表が壊れている可能性があります。カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} "},
        {"NoSuchMethod.action", "ツールを再起動してください。ただし、さらにエラーが発生する場合はこのメッセージの情報を添付して、otn.oracle.comのJDeveloperフォーラムで問題を報告するか、Oracleサポートへ問い合わせてください。"},
        {"LinkageError.message", "Javaランタイムは動的にクラスにリンクできませんでした。"},
        {"LinkageError.cause", "クラスはロードされていますが、変更されているか、一部のライブラリ・クラスと一致しなくなっています。 カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} "},
        {"LinkageError.action", "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nまた、このメッセージの情報を添付して、otn.oracle.comのJDeveloperフォーラムで問題を報告するか、Oracleサポートへお問い合わせください。\n\n内部仮想マシンのアップグレードが必要な場合もあります。"},
        {"VirtualMachineError.message", "Java VMでエラーが発生しました。"},
        {"VirtualMachineError.cause", "Java VMでエラーが発生したため、処理が失敗しました。カレント・アクティビティは失敗して、システムが不安定な状態のままとなります。スタック・トレース:\n\n{0} "},
        {"VirtualMachineError.action", "さらにエラーが発生する場合は、アプリケーションを再起動してください。\n\nエラーがOutOfMemoryErrorの場合は、ダイアグラムなどの一部のコンポーネントを閉じるか、Javaヒープ・サイズを増やしてください。\n\nまた、このメッセージの情報を添付して、otn.oracle.comのJDeveloperフォーラムで問題を報告するか、Oracleサポートへお問い合わせください。"},
    };

    /**
     * Key of the one entry whose value names another bundle, oracle.bm.message.res.Message, rather
     * than holding user-facing text; the sibling Message_ja class has that base name with the
     * Japanese suffix.
     */
    public static final String MASTERFILE = "MasterFile";

    /**
     * Each constant equals a key in contents character for character; renaming one without the
     * other makes lookups through the constant fail with MissingResourceException.
     */
    public static final String GENERICUNSPECIFIEDERROR_MESSAGE = "GenericUnspecifiedError.message";
    public static final String GENERICUNSPECIFIEDERROR_CAUSE = "GenericUnspecifiedError.cause";
    public static final String GENERICUNSPECIFIEDERROR_ACTION = "GenericUnspecifiedError.action";

    public static final String IOEXCEPTION_MESSAGE = "IOException.message";
    public static final String IOEXCEPTION_CAUSE = "IOException.cause";
    public static final String IOEXCEPTION_ACTION = "IOException.action";

    public static final String NULLPOINTEREXCEPTION_MESSAGE = "NullPointerException.message";
    /**
     * Like every .cause entry, this text ends with a {0} slot, so it needs formatting with one
     * argument before display; shown unformatted, the braces appear literally.
     */
    public static final String NULLPOINTEREXCEPTION_CAUSE = "NullPointerException.cause";
    public static final String NULLPOINTEREXCEPTION_ACTION = "NullPointerException.action";

    public static final String RUNTIMEEXCEPTION_MESSAGE = "RuntimeException.message";
    public static final String RUNTIMEEXCEPTION_CAUSE = "RuntimeException.cause";
    public static final String RUNTIMEEXCEPTION_ACTION = "RuntimeException.action";

    public static final String CLASSNOTFOUNDEXCEPTION_MESSAGE = "ClassNotFoundException.message";
    public static final String CLASSNOTFOUNDEXCEPTION_CAUSE = "ClassNotFoundException.cause";
    public static final String CLASSNOTFOUNDEXCEPTION_ACTION = "ClassNotFoundException.action";

    public static final String INCOMPATIBLECLASSCHANGEERROR_MESSAGE = "IncompatibleClassChangeError.message";
    public static final String INCOMPATIBLECLASSCHANGEERROR_CAUSE = "IncompatibleClassChangeError.cause";
    public static final String INCOMPATIBLECLASSCHANGEERROR_ACTION = "IncompatibleClassChangeError.action";

    /**
     * This group's keys use NoSuchMethod without an Error or Exception suffix, unlike the other
     * groups; the constants must keep that exact spelling.
     */
    public static final String NOSUCHMETHOD_MESSAGE = "NoSuchMethod.message";
    public static final String NOSUCHMETHOD_CAUSE = "NoSuchMethod.cause";
    public static final String NOSUCHMETHOD_ACTION = "NoSuchMethod.action";

    public static final String LINKAGEERROR_MESSAGE = "LinkageError.message";
    public static final String LINKAGEERROR_CAUSE = "LinkageError.cause";
    public static final String LINKAGEERROR_ACTION = "LinkageError.action";

    /**
     * The action text for this group is the only one that singles out OutOfMemoryError, suggesting
     * closing components or raising the Java heap size.
     */
    public static final String VIRTUALMACHINEERROR_MESSAGE = "VirtualMachineError.message";
    public static final String VIRTUALMACHINEERROR_CAUSE = "VirtualMachineError.cause";
    public static final String VIRTUALMACHINEERROR_ACTION = "VirtualMachineError.action";

}
