// Stand-in for the IDE host's interface of things shown with a label and an icon.
package oracle.ide.model;

import javax.swing.Icon;

/**
 * Something with labels and an icon.
 */
public interface Displayable
{
  String getShortLabel();

  String getLongLabel();

  Icon getIcon();

  String getToolTipText();

  String toString();
}
