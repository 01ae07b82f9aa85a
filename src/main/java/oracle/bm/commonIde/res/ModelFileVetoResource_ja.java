/*
 * Gives the Japanese texts for the same ten keys as the base bundle. It extends ListResourceBundle
 * directly, not ModelFileVetoResource, so it has none of the static helpers; callers still reach
 * it through ModelFileVetoResource.get when the lookup selects this locale. Through the standard
 * parent chain, a key absent here is looked up in the base bundle instead.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class ModelFileVetoResource_ja extends ListResourceBundle
{
  public ModelFileVetoResource_ja()
  { }

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys must match the base bundle's keys exactly, and the {0} placeholders stay in the texts so
   * format fills them the same way in either language.
   */
  static final Object[][] contents =
  {
    {"onlytoplevel.title", "プロジェクトに追加 "},
    {"onlytoplevel.text", "UMLモデル要素ファイルは個別に開くことはできません。プロジェクトに追加できるのは、ルート・レベルのパッケージのみです。"},
    {"addtomodelpath.title", "モデル・パスに追加"},
    {"addtomodelpath.text", "モデル・ファイルをプロジェクトに追加するには、{0}をモデル・パスに追加する必要があります。モデル・パスを更新しますか。"},
    {"mustupdatemodelpath.text", "モデル・パスを更新できませんでした。"},
    {"mustaddtoproject.text", "UMLモデル要素ファイルをプロジェクトに追加する必要があります。"},
    {"manualmodelpath.title", "プロジェクトに追加できません"},
    {"manualmodelpath.text", "UMLモデル要素をプロジェクトに追加するには、プロジェクト設定内のモデル・パスを編集し、要素を含むモデルのルートを追加します"},
    {"alreadyinmodelpath.title", "プロジェクトに追加できません"},
    {"alreadyinmodelpath.text", "モデル・ファイル{0}は、このプロジェクトのモデル・パスにすでに存在しています。"},
  };

  /**
   * Same values as the base class constants; both sets must stay in step with the keys in
   * contents.
   */
  public static final String ONLYTOPLEVEL_TITLE = "onlytoplevel.title";
  public static final String ONLYTOPLEVEL_TEXT = "onlytoplevel.text";
  public static final String ADDTOMODELPATH_TITLE = "addtomodelpath.title";
  public static final String ADDTOMODELPATH_TEXT = "addtomodelpath.text";
  public static final String MUSTUPDATEMODELPATH_TEXT = "mustupdatemodelpath.text";
  public static final String MUSTADDTOPROJECT_TEXT = "mustaddtoproject.text";
  public static final String MANUALMODELPATH_TITLE = "manualmodelpath.title";
  public static final String MANUALMODELPATH_TEXT = "manualmodelpath.text";
  public static final String ALREADYINMODELPATH_TITLE = "alreadyinmodelpath.title";
  public static final String ALREADYINMODELPATH_TEXT = "alreadyinmodelpath.text";
}
