/*
 * Supplies Japanese-locale text for activity-diagram dialogs and errors as a ListResourceBundle.
 * Each public constant names a key, and the contents table pairs each key with its localized
 * string. getContents hands that table to ResourceBundle, which then looks values up by key when
 * ResourceBundle.getBundle resolves this class for a Japanese locale.
 */
package oracle.bm.activitymodel.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle
{
  /**
   * Unlike the other keys, this one maps to a dotted class name rather than to display text.
   */
  public static final String MASTERFILE = "MasterFile";
  /**
   * The numbered pairs 1 and 2 hold two wordings of the same delete prompt, and the second wording
   * speaks of removal from the diagram.
   */
  public static final String HASACTIVITIES1_MESSAGE = "HasActivities1.message";
  public static final String HASACTIVITIES2_MESSAGE = "HasActivities2.message";
  public static final String HASCHILDREN1_MESSAGE = "HasChildren1.message";
  public static final String HASCHILDREN2_MESSAGE = "HasChildren2.message";
  /**
   * Key suffixes split one dialog into parts: .title with .text or .Message.text for a titled box,
   * and .message, .cause and .action for an error with its explanation and remedy.
   */
  public static final String NOTIMPLEMENTED_MESSAGE_TEXT = "NotImplemented.Message.text";
  public static final String NOTIMPLEMENTED_TITLE = "NotImplemented.title";
  public static final String UNIQUENAMEVIOLATION_MESSAGE_TEXT = "UniqueNameViolation.Message.text";
  public static final String UNIQUENAMEVIOLATION_TITLE = "UniqueNameViolation.title";
  public static final String NAMEEMPTYVIOLATION_MESSAGE_TEXT = "NameEmptyViolation.Message.text";
  public static final String NAMEEMPTYVIOLATION_TITLE = "NameEmptyViolation.title";
  public static final String DIAGRAMNOTFOUND_MESSAGE = "DiagramNotFound.message";
  public static final String TOPACTIVITYFORDIAGRAMNOTFOUND_MESSAGE = "TopActivityForDiagramNotFound.message";
  public static final String TOPACTIVITYFORDIAGRAMNOTFOUND_CAUSE = "TopActivityForDiagramNotFound.cause";
  public static final String TOPACTIVITYFORDIAGRAMNOTFOUND_ACTION = "TopActivityForDiagramNotFound.action";
  public static final String NOTOPACTIVITYFORDIAGRAM_MESSAGE = "NoTopActivityForDiagram.message";
  public static final String NOTOPACTIVITYFORDIAGRAM_CAUSE = "NoTopActivityForDiagram.cause";
  public static final String NOTOPACTIVITYFORDIAGRAM_ACTION = "NoTopActivityForDiagram.action";
  public static final String INITIALSTATEALREADYEXISTS_TITLE = "InitialStateAlreadyExists.title";
  public static final String INITIALSTATEALREADYEXISTS_TEXT = "InitialStateAlreadyExists.text";
  public static final String SWIMLANESDISABLED_TITLE = "SwimlanesDisabled.title";
  public static final String SWIMLANESDISABLED_TEXT = "SwimlanesDisabled.text";

  /**
   * Each row is a two-element key/value pair. A {0} in a value is a MessageFormat placeholder for
   * one argument, such as the swimlane name repeated through the delete prompts. Keys here must
   * match the constants above exactly, or lookups by constant will miss.
   */
  final static Object[][] contents =
  {
    {MASTERFILE,    "oracle.bm.message.res.Message"},


    // hasActivities 1
    {HASACTIVITIES1_MESSAGE, "スイムレーン{0}には、スイムレーンまたは子スイムレーン階層内に少なくとも1つのアクティビティ・ノードがあります。\n{0}を削除すると、このスイムレーンに属しているすべての子スイムレーン階層とともに、これに含まれるすべてのアクティビティ・ノードと関連する遷移も削除されます。\n\n{0}、子スイムレーン(存在する場合)、およびこれに含まれるアクティビティ・ノードと関連する遷移を削除しますか。"},


    // hasActivities 2
    {HASACTIVITIES2_MESSAGE, "スイムレーン{0}には、スイムレーンまたは子スイムレーン階層内に少なくとも1つのアクティビティ・ノードがあります。\nダイアグラムから{0}を削除するとすべての子スイムレーン階層と一緒に\nこのスイムレーンに属しているすべてのアクティビティ・ノードも削除されます。\nアクティビティ・ノードへのすべての関連する遷移が削除されます。\n\nダイアグラムから、子スイムレーンすべて、アクティビティ・ノードと関連する遷移をすべて含む\n{0}を削除しますか。"},


    // hasChildren 1
    {HASCHILDREN1_MESSAGE, "スイムレーン{0}には1つ以上の子スイムレーンがあります。\n{0}を削除するとすべての子スイムレーン階層も削除されます。\n\n{0}とすべての子スイムレーンを削除しますか。"},


    // hasChildren 2
    {HASCHILDREN2_MESSAGE, "スイムレーン{0}には1つ以上の子スイムレーンがあります。\nダイアグラムから{0}を削除するとすべての子スイムレーン階層も削除されます。\n\nダイアグラムから{0}とすべての子スイムレーンを削除しますか。"},


    // Not implemented
    {NOTIMPLEMENTED_MESSAGE_TEXT, "このリリースでは実装されていません。"},
    {NOTIMPLEMENTED_TITLE, "情報"},


    // Unique name violation
    {UNIQUENAMEVIOLATION_MESSAGE_TEXT, "すでに存在する名前に変更しようとしました。\n\n変更は中断されました。\n"},
    {UNIQUENAMEVIOLATION_TITLE, "一意名違反"},


    // Name empty violation
    {NAMEEMPTYVIOLATION_MESSAGE_TEXT, "この要素はプライマリ要素であり、名前が必要です。\n\n変更は中断されました。\n"},
    {NAMEEMPTYVIOLATION_TITLE, "必須名違反"},


    // DiagramNotFound
    {DIAGRAMNOTFOUND_MESSAGE, "ダイアグラムは{0}の位置にありませんでした。\n\nこのダイアグラムへのリンクを削除しますか。"},


    // TopActivityForDiagramNotFound
    {TOPACTIVITYFORDIAGRAMNOTFOUND_MESSAGE, "このダイアグラムに対する上位アクティビティ{0}が見つかりませんでした。ダイアグラムが無効です。"},
    {TOPACTIVITYFORDIAGRAMNOTFOUND_CAUSE,   "上位アクティビティは指定した場所に存在しません。"},
    {TOPACTIVITYFORDIAGRAMNOTFOUND_ACTION,  "上位アクティビティを検索してその場所に移動します。"},


    // NoTopActivityForDiagram
    {NOTOPACTIVITYFORDIAGRAM_MESSAGE, "このダイアグラムに対する上位アクティビティがありません。ダイアグラムが無効です。"},
    {NOTOPACTIVITYFORDIAGRAM_CAUSE,   "このダイアグラムは上位アクティビティを記録していません。"},
    {NOTOPACTIVITYFORDIAGRAM_ACTION,  "ダイアグラムを削除します。回復不可能です。"},


    // Initial State
    {INITIALSTATEALREADYEXISTS_TITLE, "初期状態を作成できません"},
    {INITIALSTATEALREADYEXISTS_TEXT,  "ダイアグラムには初期状態を1つのみ含めることができます。"},


    // Swimlanes Disabled
    {SWIMLANESDISABLED_TITLE, "スイムレーンを作成できません"},
    {SWIMLANESDISABLED_TEXT,  "スイムレーンを作成できるのは、ダイアグラムがスイムレーンを表示するよう構成されている場合に限ります。"},
  };


  @Override
  public Object[][] getContents()
  {
    // ResourceBundle calls this to build its key lookup. A key absent here makes getString throw
    // MissingResourceException unless a parent bundle supplies it.
    return contents;
  }
}
