// Stand-in for the IDE host's dialog that asks to confirm a list of files with check boxes.
package oracle.ide.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputAdapter;

import oracle.ide.Ide;
import oracle.ide.controls.checkboxlist.CheckBoxListModel;
import oracle.ide.util.ResourceUtils;

/**
 * Shows a prompt and the model's rows with check boxes; the user may uncheck rows.
 */
public class SelectFilesPanel extends JPanel
{
  /** The answers of {@link #showDialog}. */
  public static final int OK = 0;
  public static final int CANCEL = 1;

  private SelectFilesPanel(String prompt, final CheckBoxListModel model)
  {
    super(new BorderLayout(0, 8));
    JLabel label = new JLabel();
    add(label, BorderLayout.NORTH);
    final JList<String> list = new JList<>(model);
    ResourceUtils.resLabel(label, list, prompt);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.setCellRenderer(new ListCellRenderer<String>()
    {
      public Component getListCellRendererComponent(JList<? extends String> l, String value,
                                                    int index, boolean selected, boolean focus)
      {
        JCheckBox box = new JCheckBox(value, model.isElementSelected(index));
        box.setEnabled(model.isElementEnabled(index));
        box.setOpaque(selected);
        if (selected)
        {
          box.setBackground(l.getSelectionBackground());
        }
        return box;
      }
    });
    list.addMouseListener(new MouseInputAdapter()
    {
      public void mouseClicked(java.awt.event.MouseEvent e)
      {
        int i = list.locationToIndex(e.getPoint());
        if (i >= 0 && model.isElementEnabled(i))
        {
          model.setElementSelected(i, !model.isElementSelected(i));
          list.repaint();
        }
      }
    });
    add(new JScrollPane(list), BorderLayout.CENTER);
  }

  /**
   * Shows the dialog; answers {@link #OK} (0) when the user confirmed, else {@link #CANCEL}.
   * With one row the single prompt is shown and the row has no check box.
   */
  public static int showDialog(String title, String singlePrompt, String multiPrompt,
                               CheckBoxListModel model, boolean showCancel, int defaultButton,
                               String helpId)
  {
    Object message = model.getSize() == 1 ? singlePrompt : new SelectFilesPanel(multiPrompt, model);
    int r = JOptionPane.showConfirmDialog(Ide.getMainWindow(), message, title,
                                          showCancel ? JOptionPane.OK_CANCEL_OPTION
                                                     : JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.QUESTION_MESSAGE);
    return r == JOptionPane.OK_OPTION ? OK : CANCEL;
  }
}
