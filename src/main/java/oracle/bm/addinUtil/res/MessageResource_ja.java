/*
 * Japanese versions of the MessageResource texts, chosen by ResourceBundle.getBundle when the
 * MessageResource family is requested for the Japanese locale. It extends ListResourceBundle
 * directly, so it carries none of MessageResource's static helpers and is reached by asking for
 * that family. Its array has no ".code" or ".type" keys. Lookups for those pass to the parent
 * bundle that getBundle attaches, MessageResource, which returns its own values.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

/**
 * Japanese message resource bundle.
 */
public class MessageResource_ja extends ListResourceBundle {
  public MessageResource_ja() {
    super();
  }

  /**
   * Return resource array.
   * @return resource array.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static array. Its rows replace the same keys from MessageResource, while
    // keys not listed here resolve through the parent.
    return contents;
  }

  /**
   * Resource array.
   */
  static final Object[][] contents =
    {
      {"MasterFile", "oracle.bm.message.res.Message"},

      /* User wants to drag something from a different project onto the diagram. */
      {"NotInProject.message", "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306B\u30C9\u30E9\u30C3\u30B0\u3057\u3088\u3046\u3068\u3057\u305F\u8981\u7D20\u306F\u3001\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u3068\u540C\u3058\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u8981\u7D20\u3067\u306F\u3042\u308A\u307E\u305B\u3093\u3002"},
      { "NotInProject.cause", "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u304C\u8981\u7D20\u3092\u9069\u5207\u306B\u89E3\u6C7A\u3067\u304D\u307E\u305B\u3093\u3002"},
      { "NotInProject.action", "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u3068\u540C\u3058\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306B\u8981\u7D20\u3092\u8FFD\u52A0\u3057\u3066\u304B\u3089\u3001\u64CD\u4F5C\u3092\u3082\u3046\u4E00\u5EA6\u884C\u3063\u3066\u304F\u3060\u3055\u3044\u3002"},

      /* User wants to drag something onto the diagram it is not supported by. */
      { "NotSupportedByDiagram.message", "\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u306B\u30C9\u30E9\u30C3\u30B0\u3057\u3088\u3046\u3068\u3057\u305F\u8981\u7D20\u306F\u3001\u56F3\u5F62\u3068\u3057\u3066\u8868\u3059\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093"},
      { "NotSupportedByDiagram.cause", "\u3053\u306E\u30CA\u30D3\u30B2\u30FC\u30BF\u30FB\u30CE\u30FC\u30C9\u30FB\u30BF\u30A4\u30D7\u3092\u56F3\u5F62\u3068\u3057\u3066\u8868\u3059\u3053\u3068\u306F\u3001\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u3067\u30B5\u30DD\u30FC\u30C8\u3055\u308C\u3066\u3044\u307E\u305B\u3093"},
      { "NotSupportedByDiagram.action",  ""},

      { "ModelingLayout", "UML\u30E2\u30C7\u30EA\u30F3\u30B0" },
      { "ModelingNode.name", "\u30E2\u30C7\u30EA\u30F3\u30B0\u30FB\u30C0\u30A4\u30A2\u30B0\u30E9\u30E0\u30FB\u30CE\u30FC\u30C9" },
      { "ThumbnailInactive.text", "\u30B5\u30E0\u30CD\u30A4\u30EB\u975E\u30A2\u30AF\u30C6\u30A3\u30D6" },
    };
  /**
   * Mirrors the MessageResource constants with the same key strings, minus the code and type keys.
   * Either set of constants finds the same entries, because lookup is by string value.
   */
  public static final String MASTERFILE = "MasterFile";

  public static final String NOTINPROJECT_MESSAGE = "NotInProject.message";
  public static final String NOTINPROJECT_CAUSE = "NotInProject.cause";
  public static final String NOTINPROJECT_ACTION = "NotInProject.action";
  public static final String NOTSUPPORTEDBYDIAGRAM_MESSAGE = "NotSupportedByDiagram.message";
  public static final String NOTSUPPORTEDBYDIAGRAM_CAUSE = "NotSupportedByDiagram.cause";
  public static final String NOTSUPPORTEDBYDIAGRAM_ACTION = "NotSupportedByDiagram.action";

  /**
   * These three keys belong to no message group, and they are resolved the same way as the others.
   */
  public static final String MODELINGLAYOUT = "ModelingLayout";
  public static final String MODELINGNODE_NAME = "ModelingNode.name";
  public static final String THUMBNAILINACTIVE_TEXT =  "ThumbnailInactive.text";
}
