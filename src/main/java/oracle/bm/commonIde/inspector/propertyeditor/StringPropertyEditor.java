package oracle.bm.commonIde.inspector.propertyeditor;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyEditorSupport;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Edits a String property: as text in the inspector cell, and as a multi-line text area for
 * long values. A null value shows as empty text; empty text is kept as the empty string.
 */
public class StringPropertyEditor extends PropertyEditorSupport
{
  public StringPropertyEditor()
  {
  }

  @Override
  public String getAsText()
  {
    Object value = getValue();
    return value == null ? "" : value.toString();
  }

  @Override
  public void setAsText(String text)
  {
    setValue(text);
  }

  /**
   * The value as a Java string literal, with quotes, backslashes and control characters escaped.
   */
  @Override
  public String getJavaInitializationString()
  {
    Object value = getValue();
    if (value == null)
    {
      return "null";
    }
    String text = value.toString();
    StringBuilder sb = new StringBuilder(text.length() + 2);
    sb.append('"');
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '"': sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        default:
          if (c < 0x20)
          {
            sb.append(String.format("\\u%04x", (int) c));
          }
          else
          {
            sb.append(c);
          }
      }
    }
    sb.append('"');
    return sb.toString();
  }

  @Override
  public boolean supportsCustomEditor()
  {
    return true;
  }

  /**
   * A text area on the value; each edit sets the value.
   */
  @Override
  public Component getCustomEditor()
  {
    final JTextArea area = new JTextArea(getAsText());
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    area.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        setValue(area.getText());
      }

      public void removeUpdate(DocumentEvent e)
      {
        setValue(area.getText());
      }

      public void changedUpdate(DocumentEvent e)
      {
        setValue(area.getText());
      }
    });
    JScrollPane scroll = new JScrollPane(area);
    scroll.setPreferredSize(new Dimension(300, 150));
    return scroll;
  }
}
