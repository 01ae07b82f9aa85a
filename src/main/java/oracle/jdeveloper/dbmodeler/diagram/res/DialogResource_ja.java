/*
 * Supplies Japanese values for the same eleven foreign-key dialog keys that DialogResource
 * defines. ResourceBundle.getBundle selects this class by its _ja suffix when
 * DialogResource.getBundle first runs under a Japanese default locale. It extends
 * ListResourceBundle rather than DialogResource, so it has no accessor methods of its own, and any
 * key absent here is answered by the parent bundle that getBundle links in.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.util.ListResourceBundle;

public class DialogResource_ja extends ListResourceBundle
{
  /**
   * Returns the shared array itself rather than a copy. ListResourceBundle loads it into a map on
   * first lookup, and a null key or null value in any pair would make that load throw
   * NullPointerException.
   */
  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * In the ColumnHeaderJoin and ColumnHeaderThis values, {0} comes at the start, whereas the
   * English values put it at the end. Callers must therefore insert the argument through
   * MessageFormat rather than by appending it. The three mnemonic values are the same ASCII
   * letters F, A and N as in the English table.
   */
  static final Object[][] contents = {{"ForeignKeyCreatePanel.Title.text",
                                       "\u5916\u90e8\u30ad\u30fc\u306e\u4f5c\u6210"}, {"ForeignKeyCreatePanel.NameLabel.text",
                                                                                       "\u5916\u90e8\u30ad\u30fc\u540d:"}, {"ForeignKeyCreatePanel.NameLabel.mnemonic",
                                                                                                                           "F"}, {"ForeignKeyCreatePanel.AssocLabel.text",
                                                                                                                                  "\u5916\u90e8\u30ad\u30fc\u30fb\u30a2\u30bd\u30b7\u30a8\u30fc\u30b7\u30e7\u30f3:"}, {"ForeignKeyCreatePanel.AssocLabel.mnemonic",
                                                                                                                                                                                                     "A"}, {"ForeignKeyCreatePanel.NotNullLabel.text",
                                                                                                                                                                                                            "\u65b0\u898f\u5217\u3092Null\u4ee5\u5916\u306b\u8a2d\u5b9a\u3057\u307e\u3059"}, {"ForeignKeyCreatePanel.NotNullLabel.mnemonic",
                                                                                                                                                                                                                                                                             "N"}, {"ForeignKeyCreatePanel.ColumnHeaderJoin.text",
                                                                                                                                                                                                                                                                                    "{0}\u306e\u4e3b\u30ad\u30fc\u5217"}, {"ForeignKeyCreatePanel.ColumnHeaderThis.text",
                                                                                                                                                                                                                                                                                                                          "{0}\u306e\u5217"}, {"ForeignKeyMessage.Title.text",
                                                                                                                                                                                                                                                                                                                                               "\u53c2\u7167\u8868\u306b\u4e3b\u30ad\u30fc\u304c\u3042\u308a\u307e\u305b\u3093"}, {"ForeignKeyMessage.Message.text",
                                                                                                                                                                                                                                                                                                                                                                                                                      "\u5916\u90e8\u30ad\u30fc\u3092\u9078\u629e\u3057\u305f\u53c2\u7167\u8868\u306b\u306f\u4e3b\u30ad\u30fc\u304c\u3042\u308a\u307e\u305b\u3093\u3002\u304b\u308f\u308a\u306b\u30c7\u30d5\u30a9\u30eb\u30c8\u306e\u4e3b\u30ad\u30fc\u304c\u4f5c\u6210\u3055\u308c\u307e\u3059\u3002\u307e\u305f\u306f\u3001\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u53d6\u6d88\u3057\u3066\u4e3b\u30ad\u30fc\u3092\u4f5c\u6210\u3059\u308b\u3053\u3068\u304c\u3067\u304d\u307e\u3059\u3002"}};

  /**
   * These constants repeat the literals of DialogResource's constants and name the same keys. Both
   * sets are compile-time constants, so either set works for lookups, but a key renamed in one
   * class must also be renamed in the other and in both contents tables.
   */
  public static final String FOREIGNKEYCREATEPANEL_TITLE_TEXT =
    "ForeignKeyCreatePanel.Title.text";

  public static final String FOREIGNKEYCREATEPANEL_NAMELABEL_TEXT =
    "ForeignKeyCreatePanel.NameLabel.text";

  public static final String FOREIGNKEYCREATEPANEL_NAMELABEL_MNEMONIC =
    "ForeignKeyCreatePanel.NameLabel.mnemonic";

  public static final String FOREIGNKEYCREATEPANEL_ASSOCLABEL_TEXT =
    "ForeignKeyCreatePanel.AssocLabel.text";

  /**
   * The mnemonic keys map to single ASCII letters in both tables, so a mnemonic stays the same
   * whichever locale's bundle answers the lookup.
   */
  public static final String FOREIGNKEYCREATEPANEL_ASSOCLABEL_MNEMONIC =
    "ForeignKeyCreatePanel.AssocLabel.mnemonic";

  public static final String FOREIGNKEYCREATEPANEL_NOTNULLLABEL_TEXT =
    "ForeignKeyCreatePanel.NotNullLabel.text";

  public static final String FOREIGNKEYCREATEPANEL_NOTNULLLABEL_MNEMONIC =
    "ForeignKeyCreatePanel.NotNullLabel.mnemonic";

  /**
   * For example, formatting this value with DEPT yields DEPT followed by the escaped text, because
   * the placeholder comes first in this table.
   */
  public static final String FOREIGNKEYCREATEPANEL_COLUMNHEADERJOIN_TEXT =
    "ForeignKeyCreatePanel.ColumnHeaderJoin.text";

  /**
   * This value has the same shape as the join header, with {0} first, and needs exactly one
   * argument.
   */
  public static final String FOREIGNKEYCREATEPANEL_COLUMNHEADERTHIS_TEXT =
    "ForeignKeyCreatePanel.ColumnHeaderThis.text";

  public static final String FOREIGNKEYMESSAGE_TITLE_TEXT = "ForeignKeyMessage.Title.text";

  /**
   * The message value contains no placeholders or apostrophes, so it reads the same whether it
   * comes through get or through format.
   */
  public static final String FOREIGNKEYMESSAGE_MESSAGE_TEXT =
    "ForeignKeyMessage.Message.text";
}
