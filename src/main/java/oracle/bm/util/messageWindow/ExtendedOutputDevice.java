package oracle.bm.util.messageWindow;

/**
 * A message window that shows lines of text, each with client data, and a menu of its own.
 */
public interface ExtendedOutputDevice
{
  /**
   * Adds a line of text with its client data.
   * @return the zero-based number of the line
   */
  int addText(String text, Object clientData);

  /** The text of the line, or null. */
  String getText(int lineNo);

  /** The client data of the line, or null. */
  Object getClientData(int lineNo);

  /** Clears all lines and menu items. */
  void clearAllText();

  /**
   * Selects the line and scrolls to it.
   * @return whether the selection changed
   */
  boolean selectText(int lineNo);

  /**
   * Selects the lines from first to last, inclusive.
   * @param multiSelect non-zero to extend the selection, zero to replace it
   * @return whether the selection changed
   */
  boolean selectText(int firstLine, int lastLine, int multiSelect);

  void addMenuItem(String menuItemId, String menuText);

  void deleteMenuItem(String menuItemId);

  void clearAllMenuItems();

  void setMenuItemChecked(String menuItemId, boolean checked);

  void setMenuItemEnabled(String menuItemId, boolean enabled);

  void showToolTip(String strHtml);

  /** Brings the window to the front. */
  void setActive();

  /** Closes the window. */
  void destroy();

  /** Writes a line of text with its client data. */
  void writeUserMessage(String text, Object clientData);

  /**
   * Writes the text of the key (with ".text" added) formatted with the parameters.
   */
  void writeUserMessage(String nlsKey, Object[] params, Object clientData);
}
