/*
 * Holds the default English strings for the foreign key creation dialog and also acts as a static
 * accessor. getBundle loads the bundle family by its base name once and caches it, get and res
 * read a string from that bundle, and format runs the string through MessageFormat. Because
 * loading goes through ResourceBundle.getBundle, the locale-specific subclass chosen for the
 * default locale answers first, and this class's own table serves as its parent.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class DialogResource extends ListResourceBundle
{
  /**
   * Cached result of the first getBundle call. It stays null until that call.
   */
  private static ResourceBundle instance = null;

  /**
   * Resolves the bundle using the default locale in effect at the first call only. Later calls
   * return the cached bundle, so a later change of the default locale is not seen.
   */
  public static final ResourceBundle getBundle()
  {
    if (instance == null)
      instance =
          ResourceBundle.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DialogResource");

    return instance;
  }

  /**
   * Throws MissingResourceException when neither the selected bundle nor any of its parents holds
   * the key, and ClassCastException when the stored value is not a String.
   */
  public static String get(String key)
  {
    return (getBundle().getString(key));
  }

  /**
   * Performs the same lookup as get under another name, and the two behave identically.
   */
  public static String res(String key)
  {
    return get(key);
  }

  /**
   * For example, format(FOREIGNKEYCREATEPANEL_COLUMNHEADERJOIN_TEXT, "EMP") with the English table
   * yields Primary Key Column in EMP. Extra arguments are ignored. A placeholder with no matching
   * argument stays in the output as written, such as {0}.
   */
  public static String format(String key, Object... arguments)
  {
    return MessageFormat.format(get(key), arguments);
  }

  @Override
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The ColumnHeaderJoin and ColumnHeaderThis values each carry one {0} placeholder and need
   * format; the other values are plain text. An apostrophe added to a value that is read through
   * format would be treated by MessageFormat as a quote, so it must be written twice.
   */
  static final Object[][] contents = {{"ForeignKeyCreatePanel.Title.text",
                                       "Create Foreign Key"}, {"ForeignKeyCreatePanel.NameLabel.text",
                                                               "Foreign Key Name:"}, {"ForeignKeyCreatePanel.NameLabel.mnemonic",
                                                                                      "F"}, {"ForeignKeyCreatePanel.AssocLabel.text",
                                                                                             "Foreign Key Associations:"}, {"ForeignKeyCreatePanel.AssocLabel.mnemonic",
                                                                                                                            "A"}, {"ForeignKeyCreatePanel.NotNullLabel.text",
                                                                                                                                   "Set new columns to Not Null"}, {"ForeignKeyCreatePanel.NotNullLabel.mnemonic",
                                                                                                                                                                    "N"}, {"ForeignKeyCreatePanel.ColumnHeaderJoin.text",
                                                                                                                                                                           "Primary Key Column in {0}"}, {"ForeignKeyCreatePanel.ColumnHeaderThis.text",
                                                                                                                                                                                                          "Column in {0}"}, {"ForeignKeyMessage.Title.text",
                                                                                                                                                                                                                             "No Primary Key In Reference Table"}, {"ForeignKeyMessage.Message.text",
                                                                                                                                                                                                                                                                    "The reference table that you have chosen for your foreign key has no primary key. A default primary key will be created for you. Alternatively, you may cancel the dialog and create a primary key."}};

  public static final String FOREIGNKEYCREATEPANEL_TITLE_TEXT =
    "ForeignKeyCreatePanel.Title.text";

  public static final String FOREIGNKEYCREATEPANEL_NAMELABEL_TEXT =
    "ForeignKeyCreatePanel.NameLabel.text";

  public static final String FOREIGNKEYCREATEPANEL_NAMELABEL_MNEMONIC =
    "ForeignKeyCreatePanel.NameLabel.mnemonic";

  public static final String FOREIGNKEYCREATEPANEL_ASSOCLABEL_TEXT =
    "ForeignKeyCreatePanel.AssocLabel.text";

  public static final String FOREIGNKEYCREATEPANEL_ASSOCLABEL_MNEMONIC =
    "ForeignKeyCreatePanel.AssocLabel.mnemonic";

  public static final String FOREIGNKEYCREATEPANEL_NOTNULLLABEL_TEXT =
    "ForeignKeyCreatePanel.NotNullLabel.text";

  public static final String FOREIGNKEYCREATEPANEL_NOTNULLLABEL_MNEMONIC =
    "ForeignKeyCreatePanel.NotNullLabel.mnemonic";

  public static final String FOREIGNKEYCREATEPANEL_COLUMNHEADERJOIN_TEXT =
    "ForeignKeyCreatePanel.ColumnHeaderJoin.text";

  public static final String FOREIGNKEYCREATEPANEL_COLUMNHEADERTHIS_TEXT =
    "ForeignKeyCreatePanel.ColumnHeaderThis.text";

  public static final String FOREIGNKEYMESSAGE_TITLE_TEXT = "ForeignKeyMessage.Title.text";

  public static final String FOREIGNKEYMESSAGE_MESSAGE_TEXT =
    "ForeignKeyMessage.Message.text";
}
