/*
 * Draws list entries that are IconNodes with their own icon and text, and leaves every other entry
 * to the default list cell rendering.
 */
package oracle.bm.browse.util;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders {@link IconNode} list entries with their icon and text; other entries as their string.
 */
public class ListIconNodeRenderer extends DefaultListCellRenderer
{
  public ListIconNodeRenderer()
  {
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus)
  {
    if (value instanceof IconNode)
    {
      IconNode node = (IconNode) value;
      // The default rendering of the text sets the selection colours and focus border, then the
      // node's icon replaces the blank icon that call leaves.
      super.getListCellRendererComponent(list, node.getText(), index, isSelected, cellHasFocus);
      setIcon(node.getIcon());
      return this;
    }
    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
  }
}
