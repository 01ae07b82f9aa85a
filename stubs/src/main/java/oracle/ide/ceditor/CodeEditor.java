// Stand-in for the IDE host's source code editor (a plain Swing text editor of text nodes).
package oracle.ide.ceditor;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.ide.model.UpdateMessage;

/**
 * Edits the text of a {@link TextNode}; edits are written back to the node and mark it dirty.
 */
public class CodeEditor extends Editor
{
  /** Kinds of text a node type holds. */
  public static final int TYPE_PLAIN = 0;
  public static final int TYPE_JAVA = 1;
  public static final int TYPE_XML = 2;
  public static final int TYPE_HTML = 3;

  private static final Map<Class, Integer> s_nodeTypes = new HashMap<>();

  private final JTextArea m_text = new JTextArea();
  private final JScrollPane m_scroll = new JScrollPane(m_text);
  private boolean m_loading;

  public CodeEditor()
  {
    m_text.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        changed();
      }

      public void removeUpdate(DocumentEvent e)
      {
        changed();
      }

      public void changedUpdate(DocumentEvent e)
      {
      }
    });
  }

  /** Records the kind of text of a node class. */
  public static void registerNodeType(Class nodeClass, int type)
  {
    synchronized (s_nodeTypes)
    {
      s_nodeTypes.put(nodeClass, Integer.valueOf(type));
    }
  }

  /** The kind of text of the node class (or a superclass); plain when none was recorded. */
  public static int getNodeType(Class nodeClass)
  {
    synchronized (s_nodeTypes)
    {
      for (Class c = nodeClass; c != null; c = c.getSuperclass())
      {
        Integer t = s_nodeTypes.get(c);
        if (t != null)
        {
          return t.intValue();
        }
      }
    }
    return TYPE_PLAIN;
  }

  private TextNode textNode()
  {
    Node n = getContext() == null ? null : getContext().getNode();
    return n instanceof TextNode ? (TextNode) n : null;
  }

  /** Opens the node and shows its text. */
  public void open()
  {
    TextNode node = textNode();
    if (node != null && !node.isOpen())
    {
      try
      {
        node.open();
      }
      catch (java.io.IOException e)
      {
        throw new oracle.ide.editor.OpenAbortedException(e.getMessage());
      }
    }
    if (node != null)
    {
      node.attach(this);
    }
    m_loading = true;
    try
    {
      m_text.setText(node == null ? "" : node.getText());
      m_text.setCaretPosition(0);
    }
    finally
    {
      m_loading = false;
    }
    m_text.setEditable(node != null && !node.isReadOnly());
  }

  /** Shows the node's text again when the node was read again (its file was written). */
  public void update(Object observed, UpdateMessage change)
  {
    if (change.getMessageID() == UpdateMessage.OBJECT_RELOADED)
    {
      open();
    }
  }

  public void close()
  {
    TextNode node = textNode();
    if (node != null)
    {
      node.detach(this);
    }
  }

  private void changed()
  {
    TextNode node = textNode();
    if (!m_loading && node != null)
    {
      node.setText(m_text.getText());
    }
  }

  public Component getGUI()
  {
    return m_scroll;
  }

  public Component getDefaultFocusComponent()
  {
    return m_text;
  }

  /** The text component. */
  public JTextArea getTextComponent()
  {
    return m_text;
  }

  /** Moves the caret to the offset, selecting {@code length} characters. */
  public void gotoOffset(int offset, int length)
  {
    int len = m_text.getDocument().getLength();
    int start = Math.max(0, Math.min(offset, len));
    int end = Math.max(start, Math.min(start + Math.max(0, length), len));
    m_text.setCaretPosition(start);
    if (end > start)
    {
      m_text.moveCaretPosition(end);
    }
    m_text.requestFocusInWindow();
  }
}
