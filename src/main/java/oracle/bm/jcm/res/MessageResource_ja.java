/*
 * Supplies locale-specific values, written as Unicode escapes, for the message, cause and action
 * tags of both errors. When it is loaded through MessageResource.getBundle, the base
 * MessageResource bundle becomes its parent. The code and type tags are absent here, so they are
 * read from the base entries.
 */
package oracle.bm.jcm.res;

import java.util.ListResourceBundle;

public class MessageResource_ja 
extends ListResourceBundle
{
  public Object[][] getContents() 
  {
    return contents;
  }

  /**
   * Keys must match the base tag strings exactly; otherwise lookups for those tags fall through to
   * the base texts.
   */
  static final Object[][] contents = {
     { MessageResource_ja.DUPLICATECLASSNAMEERROR_MESSAGE,  "\u3053\u306e\u540d\u524d\u306e\u30af\u30e9\u30b9\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059"},
     { MessageResource_ja.DUPLICATECLASSNAMEERROR_CAUSE,  "\u91cd\u8907\u3057\u305f\u540d\u524d\u3067\u30af\u30e9\u30b9\u3092\u4f5c\u6210\u3057\u3088\u3046\u3068\u3057\u307e\u3057\u305f" },
     { MessageResource_ja.DUPLICATECLASSNAMEERROR_ACTION,  "\u65b0\u898f\u4f5c\u6210\u3059\u308b\u30af\u30e9\u30b9\u306b\u306f\u4e00\u610f\u306e\u540d\u524d\u3092\u767a\u884c\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" },
     { MessageResource_ja.INVALIDELEMENTNAMEERROR_MESSAGE,  "\u8981\u7d20\u540d\u304c\u7121\u52b9\u3067\u3059" },
     { MessageResource_ja.INVALIDELEMENTNAMEERROR_CAUSE,  "\u7121\u52b9\u306a\u540d\u524d\u307e\u305f\u306f\u30d1\u30c3\u30b1\u30fc\u30b8\u30fb\u30d1\u30b9\u306e\u3042\u308b\u8981\u7d20\u3092\u4f5c\u6210\u3057\u3088\u3046\u3068\u3057\u307e\u3057\u305f" },
     { MessageResource_ja.INVALIDELEMENTNAMEERROR_ACTION,  "\u65b0\u898f\u4f5c\u6210\u3059\u308b\u8981\u7d20\u306b\u306f\u6709\u52b9\u306a\u540d\u524d\u3092\u767a\u884c\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" }
  };

  /**
   * These constants repeat the tag strings from MessageResource and must stay equal to them.
   */
  public static final String DUPLICATECLASSNAMEERROR_MESSAGE    = "DuplicateClassNameError.message";
  public static final String DUPLICATECLASSNAMEERROR_CAUSE    = "DuplicateClassNameError.cause";
  public static final String DUPLICATECLASSNAMEERROR_ACTION    = "DuplicateClassNameError.action";
  public static final String INVALIDELEMENTNAMEERROR_MESSAGE    = "InvalidelementNameError.message";
  public static final String INVALIDELEMENTNAMEERROR_CAUSE    = "InvalidelementNameError.cause";
  public static final String INVALIDELEMENTNAMEERROR_ACTION    = "InvalidelementNameError.action";
}
