package oracle.bm.uml.propertydialog.subactivitymachine.res;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so the static get() and format() helpers are not inherited;
 * lookups go through DialogResources.getBundle().
 */
public class DialogResources_ja extends ListResourceBundle
{
  /**
   * Helptag and ActivityAttributePage keys are not defined here. Through the parent chain from
   * ResourceBundle.getBundle, they resolve to the base DialogResources values. Each key must match
   * its base counterpart exactly.
   */
  static final Object[][] contents =
  {
    // General Page resources
    { "GeneralPage.pagetitle", "一般" },
    { "GeneralPage.hinttext", "サブアクティビティ状態はアクティビティの再利用です。" }, //$NON-NLS-1$
    { "DeferredEventsPage.hinttext", "イベントが遅延としてマークされていると、サブアクティビティ状態から遷移を起動するイベントが発生しません。遅延する必要があるイベントを選択してください。" }, //$NON-NLS-1$

    // entry action resources
    {"ENTRYActionPage.hinttext", "entryアクションは、サブアクティビティ状態が開始されるとすぐに実行されます。"}, //$NON-NLS-1$
    // exit action resources
    {"EXITActionPage.hinttext", "exitアクションは、遷移が起動される前にサブアクティビティ状態の最終ステップとして実行されます。"}, //$NON-NLS-1$

    // workflow page resources
    {"WorkflowPage.pagetitle",    "ワークフロー"}, //$NON-NLS-1$
    {"WorkflowPage.hinttext",     "ワークフロー・アクティビティは、ユーザーまたは自動システムによって起動される特定なタスクを表します。アクティビティがワークフロー対応の場合、最小必須指定項目は実装名です。"},  //$NON-NLS-1$
  };

    /**
     * Resource for GeneralPage title
     */
    public static final String GENERALPAGE_PAGETITLE =
      "GeneralPage.pagetitle";

    /**
     * Resource for GeneralPage hint text
     */
    public static final String GENERALPAGE_HINTTEXT =
      "GeneralPage.hinttext";

    /**
     * Resource for DeferredEventsPage hint text
     */
    public static final String DEFERREDEVENTSPAGE_HINTTEXT
                                     = "DeferredEventsPage.hinttext"; //$NON-NLS-1$

    /**
     * Resource for ActionPage hint text
     */
    public static final String ENTRYACTIONPAGE_HINTTEXT
                                     = "ENTRYActionPage.hinttext"; //$NON-NLS-1$
    public static final String EXITACTIONPAGE_HINTTEXT
                                     = "EXITActionPage.hinttext"; //$NON-NLS-1$

    /**
     * Resource for WorkflowPage title
     */
    public static final String WORKFLOWPAGE_PAGETITLE =
      "WorkflowPage.pagetitle";

    /**
     * Resource for WorkflowPage hint text
     */
    public static final String WORKFLOWPAGE_HINTTEXT =
      "WorkflowPage.hinttext";

  @Override
  public Object[][] getContents()
  {
    // Returns the shared table itself, not a copy.
    return contents;
  }
}
