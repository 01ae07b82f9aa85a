/*
 * Wraps a table in a scroll pane that passes any focus it gains straight on to the table, and
 * applies enable changes to the table, the viewport and both scroll bars as well as to itself.
 */
package oracle.bm.util.ui.table;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A scroll pane around a table that passes focus and enabling on to the table.
 */
public class ForwardingScrollPane extends JScrollPane
{
  private final JTable m_table;

  public ForwardingScrollPane(JTable table)
  {
    super(table);
    m_table = table;
    // Focus that lands on the pane itself is handed on, so keystrokes go to the table.
    addFocusListener(new FocusAdapter()
    {
      public void focusGained(FocusEvent e)
      {
        m_table.requestFocusInWindow();
      }
    });
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_table.setEnabled(enabled);
    getViewport().setEnabled(enabled);
    getVerticalScrollBar().setEnabled(enabled);
    getHorizontalScrollBar().setEnabled(enabled);
  }
}
