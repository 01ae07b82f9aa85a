/*
 * Japanese message, cause and action texts for the three unresolved-element diagnostics. It
 * defines no .code or .type entries, so ResourceBundle lookup falls back to the parent
 * MessageResource bundle for those keys. It has no static helpers of its own; callers go through
 * MessageResource.
 */
package oracle.bm.data.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Placeholders keep the numbering of the base texts, so the arguments passed to
   * MessageResource.format fit either locale. The action for UnresolvedElement stays empty here as
   * well.
   */
  static final Object[][] contents = {
      // Unresolved Element
      {"UnresolvedElement.message", "{0} {1}を解決できませんでした"},        
      {"UnresolvedElement.cause", "要素が移動またはファイルシステムから削除されたか、あるいはモデル・パス、ソースパスまたはクラスパスが不完全である可能性があります。このエラーは、要素が見つかったが、定義内のエラーによりロードできなかった場合にも発生します。正確な原因に関する詳細はエラー・スタックを調査してください。"},
      {"UnresolvedElement.action", ""},       
      // Unresolved Package Matching
      {"UnresolvedPackageMatching.message", "クラス{0}の位置がファイルシステム({1})と一致していません。"},
      {"UnresolvedPackageMatching.cause", "ファイル内のpackage文がファイル位置と一致していません。"},
      {"UnresolvedPackageMatching.action", "ファイルを適切なディレクトリに移動するか、ファイルのpackage文を修正してください。"}, 
      // Unresolved SrcPath
      {"UnresolvedSrcPath.message", "クラス{0}がソースパス上で見つかりませんでした。"},
      {"UnresolvedSrcPath.cause", "ファイル内のpackage文がファイル位置と一致していません。"},
      {"UnresolvedSrcPath.action", "ファイルを適切なディレクトリに移動するか、ファイルのpackage文を修正してください。"},
  };

  // Resource keys:
  public static final String UNRESOLVEDELEMENT_MESSAGE = "UnresolvedElement.message";
  public static final String UNRESOLVEDELEMENT_CAUSE = "UnresolvedElement.cause";
  public static final String UNRESOLVEDELEMENT_ACTION = "UnresolvedElement.action";
  public static final String UNRESOLVEDPACKAGEMATCHING_MESSAGE = "UnresolvedPackageMatching.message";
  public static final String UNRESOLVEDPACKAGEMATCHING_CAUSE = "UnresolvedPackageMatching.cause";
  public static final String UNRESOLVEDPACKAGEMATCHING_ACTION = "UnresolvedPackageMatching.action";
  /**
   * Constants exist only for keys in this table; the code and type keys are declared on
   * MessageResource.
   */
  public static final String UNRESOLVEDSRCPATH_MESSAGE = "UnresolvedSrcPath.message";
  public static final String UNRESOLVEDSRCPATH_CAUSE = "UnresolvedSrcPath.cause";
  public static final String UNRESOLVEDSRCPATH_ACTION = "UnresolvedSrcPath.action";
}
