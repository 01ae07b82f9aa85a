// Stand-in for the IDE host's editor status bar.
package oracle.javatools.editor.plugins;

import java.awt.FlowLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Element;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.EditorPlugin;

/**
 * A status bar that shows the caret's line and column.
 */
public class StatusBarPlugin implements EditorPlugin
{
  private final JPanel m_panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 1));
  private final JLabel m_position = new JLabel(" ");
  private BasicEditorPane m_pane;
  private final CaretListener m_listener = new CaretListener()
  {
    public void caretUpdate(CaretEvent e)
    {
      update();
    }
  };

  public StatusBarPlugin()
  {
    m_panel.add(m_position);
  }

  /** Returns the panel to place under the editor. */
  public JPanel getPanel()
  {
    return m_panel;
  }

  public void install(BasicEditorPane pane)
  {
    m_pane = pane;
    pane.addCaretListener(m_listener);
    update();
  }

  public void deinstall(BasicEditorPane pane)
  {
    pane.removeCaretListener(m_listener);
    m_pane = null;
  }

  private void update()
  {
    if (m_pane == null)
    {
      return;
    }
    int dot = m_pane.getCaretPosition();
    Element root = m_pane.getDocument().getDefaultRootElement();
    int line = root.getElementIndex(dot);
    int col = dot - root.getElement(line).getStartOffset();
    m_position.setText("Line " + (line + 1) + "  Column " + (col + 1));
  }
}
