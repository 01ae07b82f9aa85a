package oracle.bm.browse.util;

import javax.swing.Icon;

/**
 * An item shown with an icon and a text.
 */
public interface IconNode
{
  /** The icon, or null. */
  Icon getIcon();

  /** The text. */
  String getText();
}
