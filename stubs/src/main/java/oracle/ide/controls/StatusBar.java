// Stand-in for the IDE host's status bar of the main window.
package oracle.ide.controls;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A status line with a progress tracker for background tasks.
 */
public class StatusBar extends JPanel
{
  private final JLabel m_text = new JLabel(" ");
  private final ProgressTracker m_tracker = new ProgressTracker();

  public StatusBar()
  {
    super(new BorderLayout());
    add(m_text, BorderLayout.CENTER);
    add(m_tracker, BorderLayout.EAST);
  }

  public ProgressTracker getProgressTracker()
  {
    return m_tracker;
  }

  public void setText(String text)
  {
    m_text.setText(text == null || text.length() == 0 ? " " : text);
  }

  public String getText()
  {
    return m_text.getText();
  }
}
