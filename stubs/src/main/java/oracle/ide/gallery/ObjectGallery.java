// Stand-in for the IDE host's gallery of wizards (the New dialog).
package oracle.ide.gallery;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.wizard.Wizard;
import oracle.ide.wizard.WizardManager;

/**
 * A dialog that lists the registered wizards available in the context and runs the chosen one.
 */
public class ObjectGallery
{
  public ObjectGallery()
  {
  }

  /**
   * Shows the gallery (its title names the category to open on); answers whether a wizard ran.
   */
  public boolean runDialog(Context context, String category, Object options)
  {
    java.util.List<Wizard> available = new java.util.ArrayList<>();
    for (Wizard w : WizardManager.getInstance().getWizards())
    {
      if (w.isAvailable(context))
      {
        available.add(w);
      }
    }
    if (available.isEmpty())
    {
      return false;
    }
    JList<Wizard> list = new JList<>(available.toArray(new Wizard[0]));
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.setSelectedIndex(0);
    list.setCellRenderer(new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList l, Object value, int index,
                                                    boolean selected, boolean focus)
      {
        super.getListCellRendererComponent(l, value, index, selected, focus);
        Wizard w = (Wizard) value;
        setText(w.getShortLabel());
        setIcon(w.getIcon());
        setToolTipText(w.getToolTipText());
        return this;
      }
    });
    int r = JOptionPane.showConfirmDialog(Ide.getMainWindow(), new JScrollPane(list),
                                          category == null ? "New Gallery" : category,
                                          JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
    Wizard chosen = list.getSelectedValue();
    return r == JOptionPane.OK_OPTION && chosen != null && chosen.invoke(context);
  }
}
