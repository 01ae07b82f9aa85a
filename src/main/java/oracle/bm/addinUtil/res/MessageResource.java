/*
 * Serves English operation messages from an in-class key/value array and offers static helpers
 * that look keys up and format them. getBundle loads the family once through
 * ResourceBundle.getBundle for the default locale and caches it in a static field, so get, res and
 * format all read the same bundle. That bundle may be a locale-specific subclass whose missing
 * keys fall back to this class. Each drag error is described by code, message, cause, action and
 * type keys that share one prefix.
 */
package oracle.bm.addinUtil.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 *    Message resource used for displaying various operation messages.
 */
public class MessageResource extends ListResourceBundle {
  /**
   * Default constructor
   */
  public MessageResource() {
    super();
  }

  /**
   * Set on the first getBundle call and never reset, so a later change to the default locale does
   * not change the bundle returned.
   */
  private static ResourceBundle instance;

  /**
   * Return the resource bundle.
   * @return bundle
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null) {
      instance = ResourceBundle.getBundle("oracle.bm.addinUtil.res.MessageResource");
    }
    return instance;
  }

  /** Returns the resource String for the contained key.
   */
  public static String get(String key) {
    // Throws MissingResourceException when neither the bundle nor its parents hold the key, and
    // ClassCastException if the value is not a String.
    return getBundle().getString(key);
  }


  /**
   * Returns the resource String for the contained key. A shortcut
   */
  public static String res(String key) {
    return get(key);
  }

  /** Returns the resource string formatted.
   */
  public static String format(String key, Object... arguments) {
    // The stored text is used as a MessageFormat pattern, so the doubled quote in "isn''t" prints
    // as a single apostrophe here. Through get and res the text comes back with both quotes.
    return MessageFormat.format(get(key), arguments);
  }

  /**
   * Return resource array.
   * @return resource array.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Resource array.
   */
  static final Object[][] contents =
    {
      {"MasterFile", "oracle.bm.message.res.Message"},
      { "NotInProject.code", "addinUtil.NotProject" },
      { "NotInProject.message", "The element you tried to drag onto the diagram isn''t from the same project as the diagram." },
      { "NotInProject.cause", "The diagram is not be able to resolve the element properly." },
      { "NotInProject.action", "Add the element to the same project as the diagram, then repeat the operation." },
      { "NotInProject.type", "E" },
      { "NotSupportedByDiagram.code", "addinUtil.NotSupportedByDiagram" },
      { "NotSupportedByDiagram.message", "The element you tried to drag onto the diagram cannot be represented as a shape" },
      { "NotSupportedByDiagram.cause", "The diagram does not support representing this type of navigator node as a shape" },
      { "NotSupportedByDiagram.action", "" },
      { "NotSupportedByDiagram.type", "W" },

      { "ModelingLayout", "UML Modeling" },
      { "ModelingNode.name", "Modeling Diagram Node" },
      { "ThumbnailInactive.text", "Thumbnail Inactive"  },
    };
  public static final String MASTERFILE = "MasterFile";
  public static final String NOTINPROJECT_CODE = "NotInProject.code";
  public static final String NOTINPROJECT_MESSAGE = "NotInProject.message";
  public static final String NOTINPROJECT_CAUSE = "NotInProject.cause";
  public static final String NOTINPROJECT_ACTION = "NotInProject.action";
  public static final String NOTINPROJECT_TYPE = "NotInProject.type";
  public static final String NOTSUPPORTEDBYDIAGRAM_CODE = "NotSupportedByDiagram.code";
  public static final String NOTSUPPORTEDBYDIAGRAM_MESSAGE = "NotSupportedByDiagram.message";
  public static final String NOTSUPPORTEDBYDIAGRAM_CAUSE = "NotSupportedByDiagram.cause";
  public static final String NOTSUPPORTEDBYDIAGRAM_ACTION = "NotSupportedByDiagram.action";
  public static final String NOTSUPPORTEDBYDIAGRAM_TYPE = "NotSupportedByDiagram.type";

  public static final String MODELINGLAYOUT = "ModelingLayout";
  public static final String MODELINGNODE_NAME = "ModelingNode.name";
  public static final String THUMBNAILINACTIVE_TEXT =  "ThumbnailInactive.text";
  }
