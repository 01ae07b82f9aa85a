// Stand-in for the IDE host's tree component of explorers.
package oracle.ideimpl.explorer;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;

import oracle.ide.explorer.TNode;
import oracle.ide.model.Element;

/**
 * A tree that shows elements with their labels and icons.
 */
public class CustomTree extends JTree
{
  public CustomTree(TreeModel model)
  {
    super(model);
    setCellRenderer(new DefaultTreeCellRenderer()
    {
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                    boolean expanded, boolean leaf, int row,
                                                    boolean hasFocus)
      {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (value instanceof TNode)
        {
          Element e = ((TNode) value).getData();
          if (e != null)
          {
            setText(e.getShortLabel());
            if (e.getIcon() != null)
            {
              setIcon(e.getIcon());
            }
            setToolTipText(e.getToolTipText());
          }
        }
        return this;
      }
    });
  }
}
