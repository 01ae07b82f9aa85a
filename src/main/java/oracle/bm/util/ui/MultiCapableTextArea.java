package oracle.bm.util.ui;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A text area with a multi state: it shows no text while the selected objects differ, and leaves
 * the state as soon as text is typed or set.
 */
public class MultiCapableTextArea extends JTextArea implements MultiCapable
{
  private boolean m_multiState;
  private boolean m_changing;

  public MultiCapableTextArea()
  {
    getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        edited();
      }

      public void removeUpdate(DocumentEvent e)
      {
        edited();
      }

      public void changedUpdate(DocumentEvent e)
      {
      }
    });
  }

  private void edited()
  {
    if (!m_changing)
    {
      m_multiState = false;
    }
  }

  @Override
  public void setText(String text)
  {
    m_changing = true;
    try
    {
      super.setText(text);
    }
    finally
    {
      m_changing = false;
    }
    m_multiState = false;
  }

  public boolean isMultiState()
  {
    return m_multiState;
  }

  public void setMultiState(boolean multi)
  {
    if (multi)
    {
      setText("");
    }
    m_multiState = multi;
  }
}
