/*
 * Holds the default text for three unresolved-element diagnostics, each described by a code,
 * message, cause, action and type entry, and exposes static helpers to read them. getBundle caches
 * the locale-specific bundle on first use. get and res return the stored string, while format runs
 * MessageFormat over it with the given arguments.
 */
package oracle.bm.data.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class MessageResource extends ListResourceBundle {

  public static String get(String key) {
    return getBundle().getString(key);
  }

  public static String res(String key) {
    return get(key);
  }

  /**
   * Fills numbered placeholders in order. For example, format(UNRESOLVEDELEMENT_MESSAGE, "class",
   * "a.B") yields "The class a.B could not be resolved". MessageFormat turns a doubled single
   * quote into one, as in the texts written with file''s; get returns such text exactly as stored.
   */
  public static String format(String key, Object... args) {
    return MessageFormat.format(get(key), args);
  }

  static public final ResourceBundle getBundle() {
    if (instance == null)
      instance = ResourceBundle.getBundle(MessageResource.class.getName());
    return instance;
  }

  static private ResourceBundle instance;

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Entries come five per diagnostic under a shared prefix with the suffixes .code, .message,
   * .cause, .action and .type. All three groups share the same code value, and each .type holds
   * the same letter. The UnresolvedElement action is an empty string, so a lookup returns ""
   * rather than throwing.
   */
  static final Object[][] contents = {      
        // Unresolved Element
        {"UnresolvedElement.code", "data.UnresolvedElement"},
        {"UnresolvedElement.message", "The {0} {1} could not be resolved"},        
        {"UnresolvedElement.cause", "The element may have been moved or deleted from the file system, or the Model path, source path or classpath may be incomplete. This error can also occur when the element was found, but errors in its definition prevented it from being loaded. Examine the error stack for further information on the exact cause."},
        {"UnresolvedElement.action", ""},       
        {"UnresolvedElement.type", "E"},
        // Unresolved Package Matching
        {"UnresolvedPackageMatching.code", "data.UnresolvedElement"},
        {"UnresolvedPackageMatching.message", "Class {0} does not match location on file system ({1})."},
        {"UnresolvedPackageMatching.cause", "The package statement in the file does not match the file''s location."},
        {"UnresolvedPackageMatching.action", "Either relocate the file to the appropriate directory or correct the package statement in the file."},       
        {"UnresolvedPackageMatching.type", "E"},
        // Unresolved SrcPath
        {"UnresolvedSrcPath.code", "data.UnresolvedElement"},
        {"UnresolvedSrcPath.message", "Class {0} could not be found on source path."},
        {"UnresolvedSrcPath.cause", "The package statement in the file does not match the file''s location."},
        {"UnresolvedSrcPath.action", "Either relocate the file to the appropriate directory or correct the package statement in the file."},       
        {"UnresolvedSrcPath.type", "E"},
      
  };

  // Resource keys:
  public static final String UNRESOLVEDELEMENT_CODE = "UnresolvedElement.code";
  /**
   * The message texts carry placeholders: UnresolvedElement and UnresolvedPackageMatching take {0}
   * and {1}, and UnresolvedSrcPath takes {0} only.
   */
  public static final String UNRESOLVEDELEMENT_MESSAGE = "UnresolvedElement.message";
  public static final String UNRESOLVEDELEMENT_CAUSE = "UnresolvedElement.cause";
  public static final String UNRESOLVEDELEMENT_ACTION = "UnresolvedElement.action";
  public static final String UNRESOLVEDELEMENT_TYPE = "UnresolvedElement.type";
  public static final String UNRESOLVEDPACKAGEMATCHING_CODE = "UnresolvedPackageMatching.code";
  public static final String UNRESOLVEDPACKAGEMATCHING_MESSAGE = "UnresolvedPackageMatching.message";
  public static final String UNRESOLVEDPACKAGEMATCHING_CAUSE = "UnresolvedPackageMatching.cause";
  public static final String UNRESOLVEDPACKAGEMATCHING_ACTION = "UnresolvedPackageMatching.action";
  public static final String UNRESOLVEDPACKAGEMATCHING_TYPE = "UnresolvedPackageMatching.type";
  /**
   * The UnresolvedSrcPath cause and action texts are word for word the same as those of the
   * UnresolvedPackageMatching group.
   */
  public static final String UNRESOLVEDSRCPATH_CODE = "UnresolvedSrcPath.code";
  public static final String UNRESOLVEDSRCPATH_MESSAGE = "UnresolvedSrcPath.message";
  public static final String UNRESOLVEDSRCPATH_CAUSE = "UnresolvedSrcPath.cause";
  public static final String UNRESOLVEDSRCPATH_ACTION = "UnresolvedSrcPath.action";
  public static final String UNRESOLVEDSRCPATH_TYPE = "UnresolvedSrcPath.type";
   
}
