/*
 * Supplies ja locale text for MessageResource, with values written as Unicode escapes. It covers
 * the message, cause and action rows and the upgrade labels, but leaves out every .code and .type
 * row, so lookups for those keys fall through to the parent MessageResource bundle. It extends
 * ListResourceBundle directly, so reads go through MessageResource.getBundle, get or format rather
 * than through this class.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MessageResource_ja extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this on the first lookup to build its key map. A null key or value in
   * the returned array makes that loading fail with NullPointerException.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * MasterFile repeats the base value verbatim. A different value here would shadow the base one
   * whenever the ja bundle is chosen.
   */
  static final Object[][] contents =
  {
    { "MasterFile", "oracle.bm.message.res.Message" },


    { "NotComplete.message",
      "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306B\u30C9\u30E9\u30C3\u30B0\u3057\u3088\u3046\u3068\u3057\u305F\u8981\u7D20\u306B\u30A8\u30E9\u30FC\u304C\u3042\u308A\u307E\u3059\u3002" }, 
    { "NotComplete.cause",
      "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u304C\u8981\u7D20\u3092\u9069\u5207\u306B\u89E3\u6C7A\u3067\u304D\u307E\u305B\u3093\u3002" }, 
    { "NotComplete.action",
      "\u8981\u7D20\u306E\u30A8\u30E9\u30FC\u3092\u8ABF\u3079\u3066\u304B\u3089\u3001\u64CD\u4F5C\u3092\u3082\u3046\u4E00\u5EA6\u884C\u3063\u3066\u304F\u3060\u3055\u3044\u3002" }, 


    { "NotResolvable.message",
      "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306B\u30C9\u30E9\u30C3\u30B0\u3057\u3088\u3046\u3068\u3057\u305F\u8981\u7D20\u306F\u3001\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u304B\u3089\u898B\u3048\u307E\u305B\u3093\u3002" }, 
    { "NotResolvable.cause",
      "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u304C\u8981\u7D20\u3092\u9069\u5207\u306B\u89E3\u6C7A\u3067\u304D\u307E\u305B\u3093\u3002" }, 
    { "NotResolvable.action",
      "\u3059\u3079\u3066\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u4F9D\u5B58\u6027\u3092\u6B63\u3057\u304F\u6307\u5B9A\u3059\u308B\u306B\u306F\u3001\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u8A2D\u5B9A\u3092\u518D\u69CB\u6210\u3057\u3066\u304F\u3060\u3055\u3044\u3002" }, 
    { "Upgrade.Progress.title",
      "\u30E2\u30C7\u30EB\u306E\u30A2\u30C3\u30D7\u30B0\u30EC\u30FC\u30C9" }, 
    { "Upgrade.Progress.hint",
      "\u30E2\u30C7\u30EB\u306E\u30A2\u30C3\u30D7\u30B0\u30EC\u30FC\u30C9\u3092\u5B9F\u884C\u4E2D" }, 
    { "Upgrade.Progress.complete",
      "\u30E2\u30C7\u30EB\u306E\u30A2\u30C3\u30D7\u30B0\u30EC\u30FC\u30C9\u304C\u5B8C\u4E86\u3057\u307E\u3057\u305F" }, 
    { "Upgrade.Progress.failed",
      "\u30E2\u30C7\u30EB\u306E\u30A2\u30C3\u30D7\u30B0\u30EC\u30FC\u30C9\u304C\u5931\u6557\u3057\u307E\u3057\u305F" }, 
    { "Upgrade.Progress.Step.find",
      "\u30E2\u30C7\u30EB\u30FB\u30D5\u30A1\u30A4\u30EB\u3092\u691C\u7D22\u4E2D" }, 
    { "Upgrade.Progress.Step.processClassifiers",
      "\u5206\u985E\u5B50\u3092\u51E6\u7406\u4E2D" }, 
    { "Upgrade.Progress.Step.processAssociations",
      "\u30A2\u30BD\u30B7\u30A8\u30FC\u30B7\u30E7\u30F3\u3092\u51E6\u7406\u4E2D" }, 
    { "Upgrade.Progress.Step.upgrade",
      "\u30E2\u30C7\u30EB\u30FB\u30D5\u30A1\u30A4\u30EB\u3092\u30A2\u30C3\u30D7\u30B0\u30EC\u30FC\u30C9\u4E2D" }, 
    { "ArtifactNodeParse.message", "{0}: {1}" }, 
    { "ArtifactNodeParse.cause", "XML\u306B\u306F\u30A8\u30E9\u30FC\u304C\u542B\u307E\u308C\u3066\u304A\u308A\u3001\u30DE\u30FC\u30B8\u7AF6\u5408\u306B\u3088\u308A\u767A\u751F\u3057\u305F\u304B\u3001\u30D5\u30A1\u30A4\u30EB\u306E\u624B\u52D5\u7DE8\u96C6\u306B\u3088\u308A\u767A\u751F\u3057\u305F\u53EF\u80FD\u6027\u304C\u3042\u308A\u307E\u3059" }, 
    { "ArtifactNodeParse.action", "XML\u3092\u624B\u52D5\u3067\u7DE8\u96C6\u3057\u3066\u30A8\u30E9\u30FC\u3092\u4FEE\u6B63\u3057\u307E\u3059" }, 
  };

  /**
   * Constants exist only for keys present in this table, so there are no CODE or TYPE constants
   * here; the base class constants cover those keys.
   */
  public static final String MASTERFILE = "MasterFile"; 
  /**
   * Looking up NotComplete.code through the ja bundle returns commonIde.NotComplete from the base
   * table, so a caller gets the base identifier alongside the ja message, cause and action text.
   */
  public static final String NOTCOMPLETE_MESSAGE = "NotComplete.message"; 
  public static final String NOTCOMPLETE_CAUSE = "NotComplete.cause"; 
  public static final String NOTCOMPLETE_ACTION = "NotComplete.action"; 
  public static final String NOTRESOLVABLE_MESSAGE = "NotResolvable.message"; 
  public static final String NOTRESOLVABLE_CAUSE = "NotResolvable.cause"; 
  public static final String NOTRESOLVABLE_ACTION = "NotResolvable.action"; 
  /**
   * The upgrade labels here contain no placeholders, so callers may read them with get or format
   * alike.
   */
  public static final String UPGRADE_PROGRESS_TITLE = "Upgrade.Progress.title"; 
  public static final String UPGRADE_PROGRESS_HINT = "Upgrade.Progress.hint"; 
  public static final String UPGRADE_PROGRESS_COMPLETE = "Upgrade.Progress.complete"; 
  public static final String UPGRADE_PROGRESS_FAILED = "Upgrade.Progress.failed"; 
  public static final String UPGRADE_PROGRESS_STEP_FIND = "Upgrade.Progress.Step.find"; 
  public static final String UPGRADE_PROGRESS_STEP_PROCESSCLASSIFIERS = "Upgrade.Progress.Step.processClassifiers"; 
  public static final String UPGRADE_PROGRESS_STEP_PROCESSASSOCIATIONS = "Upgrade.Progress.Step.processAssociations"; 
  public static final String UPGRADE_PROGRESS_STEP_UPGRADE = "Upgrade.Progress.Step.upgrade"; 
  /**
   * The {0}: {1} pattern is kept unchanged, so callers pass the same two arguments whatever the
   * locale. Any translated pattern must keep both placeholders.
   */
  public static final String ARTIFACTNODEPARSE_MESSAGE = "ArtifactNodeParse.message"; 
  public static final String ARTIFACTNODEPARSE_CAUSE = "ArtifactNodeParse.cause"; 
  public static final String ARTIFACTNODEPARSE_ACTION = "ArtifactNodeParse.action"; 
}
