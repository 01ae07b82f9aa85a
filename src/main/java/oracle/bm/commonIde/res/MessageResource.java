/*
 * Holds base message text for errors when dragging elements onto a diagram, for model-upgrade
 * progress and for XML parse errors, and exposes it through cached static accessors. Most message
 * ids come as a group of rows sharing a prefix, with the suffixes code, message, cause, action and
 * type; the upgrade rows are single labels. getBundle resolves the bundle once for the default
 * locale, get and res read a key, and format feeds the pattern and arguments to MessageFormat. The
 * MasterFile row stores another bundle name as a plain value that this class never reads.
 */
package oracle.bm.commonIde.res;

import java.util.ListResourceBundle;

public class MessageResource extends ListResourceBundle
{
  private static java.util.ResourceBundle instance;
  
  public static final java.util.ResourceBundle getBundle() {
    // The cached bundle is never reset, so the bundle is fixed by the default locale at the first
    // call.
    if (instance == null) {
      instance = java.util.ResourceBundle.getBundle(
        "oracle.bm.commonIde.res.MessageResource");
    }
    return instance;
  }

  public static String get(String key) {
    return getBundle().getString(key);
  }

  public static String res(String key) {
    return get(key);
  }

  /**
   * Apostrophes must be doubled in patterns, as in NotResolvable.message, because MessageFormat
   * treats a single quote as a quoting mark. format(NOTRESOLVABLE_MESSAGE) returns isn't, whereas
   * get returns the raw isn''t.
   */
  public static String format(String key, Object... arguments) {
    return java.text.MessageFormat.format(get(key), arguments);
  }

  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows whose key ends in .code hold an identifier string and rows ending in .type hold a
   * one-letter value. The ja bundle leaves both out, so for every locale these values resolve from
   * this table.
   */
  static final Object[][] contents =
  {
    { "MasterFile", "oracle.bm.message.res.Message" },
    { "NotComplete.code", "commonIde.NotComplete" }, 
    { "NotComplete.message", 
      "The element you tried to drag onto the diagram contains errors." }, 
    { "NotComplete.cause",
      "The diagram is not be able to resolve the element properly." }, 
    { "NotComplete.action",
      "Check the element for errors, then repeat the operation." }, 
    { "NotComplete.type", "E" }, 
    { "NotResolvable.code", "commonIde.NotFound" }, 
    { "NotResolvable.message",
      "The element you tried to drag onto the diagram isn''t visible to the diagram''s project." }, 
    { "NotResolvable.cause",
      "The diagram is not be able to resolve the element properly." }, 
    { "NotResolvable.action",
      "Reconfigure the project settings so that all the project''s dependencies are specified correctly." }, 
    { "NotResolvable.type", "E" }, 
    { "Upgrade.Progress.title",
      "Model Upgrade" }, 
    { "Upgrade.Progress.hint",
      "Performing Model Upgrade" }, 
    { "Upgrade.Progress.complete",
      "Model Upgrade Complete" }, 
    { "Upgrade.Progress.failed",
      "Model Upgrade Failed" }, 
    { "Upgrade.Progress.Step.find",
      "Finding model files" }, 
    { "Upgrade.Progress.Step.processClassifiers",
      "Processing classifiers" }, 
    { "Upgrade.Progress.Step.processAssociations",
      "Processing associations" }, 
    { "Upgrade.Progress.Step.upgrade",
      "Upgrading model files" }, 
    { "ArtifactNodeParse.code", "commonIde.ArtifactNodeParse" }, 
    { "ArtifactNodeParse.message", "{0}: {1}" }, 
    { "ArtifactNodeParse.cause", "The XML contains errors, which may have been introduced by a merge conflict, or because the file was edited manually" }, 
    { "ArtifactNodeParse.action", "Edit the XML manually and correct the errors" }, 
    { "ArtifactNodeParse.type", "E" }, 
  };

  /**
   * Each constant mirrors one key above one for one; renaming a key in contents without its
   * constant makes lookups throw MissingResourceException.
   */
  public static final String MASTERFILE = "MasterFile"; 
  public static final String NOTCOMPLETE_CODE = "NotComplete.code"; 
  public static final String NOTCOMPLETE_MESSAGE = "NotComplete.message"; 
  public static final String NOTCOMPLETE_CAUSE = "NotComplete.cause"; 
  public static final String NOTCOMPLETE_ACTION = "NotComplete.action"; 
  public static final String NOTCOMPLETE_TYPE = "NotComplete.type"; 
  public static final String NOTRESOLVABLE_CODE = "NotResolvable.code"; 
  public static final String NOTRESOLVABLE_MESSAGE = "NotResolvable.message"; 
  public static final String NOTRESOLVABLE_CAUSE = "NotResolvable.cause"; 
  public static final String NOTRESOLVABLE_ACTION = "NotResolvable.action"; 
  public static final String NOTRESOLVABLE_TYPE = "NotResolvable.type"; 
  /**
   * The upgrade keys have no placeholders or quotes, so get and format give the same text for
   * them.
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
   * The ArtifactNodeParse message pattern takes two arguments: for example,
   * format(ARTIFACTNODEPARSE_MESSAGE, "a.xml", "bad tag") gives a.xml: bad tag. With only one
   * argument, MessageFormat leaves {1} in the text.
   */
  public static final String ARTIFACTNODEPARSE_CODE = "ArtifactNodeParse.code"; 
  public static final String ARTIFACTNODEPARSE_MESSAGE = "ArtifactNodeParse.message"; 
  public static final String ARTIFACTNODEPARSE_CAUSE = "ArtifactNodeParse.cause"; 
  public static final String ARTIFACTNODEPARSE_ACTION = "ArtifactNodeParse.action"; 
  public static final String ARTIFACTNODEPARSE_TYPE = "ArtifactNodeParse.type"; 
}
