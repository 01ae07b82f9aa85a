// Stand-in for the IDE host's HTML editor: a plain text editor of the document's source.
package oracle.jdevimpl.webapp.editor.html;

import java.awt.Component;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.Observer;
import oracle.ide.model.TextNode;
import oracle.ide.model.UpdateMessage;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleSheet;

/**
 * Edits the text of an (X)HTML node in a Swing text area. Each edit becomes the node's text (the
 * node turns dirty and is saved by the IDE's save); shortly after the last edit the node's XML
 * model reads the text again, which tells the model's listeners. When the model changes the text
 * (a committed transaction), the area shows the new text.
 */
public class HtmlEditor
  extends Editor
  implements XmlModelListener
{
  private static final int SYNC_DELAY_MS = 500;

  private JTextArea m_textArea;
  private JScrollPane m_scrollPane;
  private TextNode m_node;
  private XmlModel m_model;
  private Timer m_syncTimer;
  private boolean m_settingText;
  private OCSSStyleSheet m_userStyleSheet;
  /** Shows the node's text again when the node is read again (File > Revert), and tells the model. */
  private final Observer m_nodeObserver = (observed, change) ->
  {
    if (change.getMessageID() == UpdateMessage.OBJECT_RELOADED)
    {
      refreshFromNode();
      syncModel();
    }
  };

  public HtmlEditor()
  {
  }

  /** Reads the node, shows its text and listens to its XML model. */
  public void open()
  {
    Node node = getContext() != null ? getContext().getNode() : null;
    if (!(node instanceof TextNode))
    {
      throw new IllegalStateException("No text node to edit: " + node);
    }
    m_node = (TextNode)node;
    try
    {
      m_node.open();
    }
    catch (IOException ex)
    {
      throw new IllegalStateException("Cannot read " + m_node.getURL(), ex);
    }
    getGUI();
    setTextQuietly(m_node.getText());
    m_textArea.setCaretPosition(0);
    m_node.attach(m_nodeObserver);

    if (m_node instanceof XMLSourceNode)
    {
      JDevXmlContext xmlContext = JDevXmlContext.getXmlContext((XMLSourceNode)m_node);
      m_model = xmlContext != null ? xmlContext.getModel() : null;
      if (m_model != null)
      {
        m_model.addModelListener(this);
      }
    }

    m_userStyleSheet = new OCSSStyleSheet();
    updateUserStyleSheet(m_userStyleSheet);
  }

  /**
   * Stops listening; a pending read of the text by the model is done first. The last editor of a
   * node left unsaved (closed with "Don't Save") reads the file again, and the model follows it.
   */
  public void close()
  {
    if (m_syncTimer != null && m_syncTimer.isRunning())
    {
      m_syncTimer.stop();
      syncModel();
    }
    if (m_node != null && m_node.isDirty() && EditorManager.getEditorManager().findEditors(getContext()).isEmpty())
    {
      try
      {
        m_node.revert();
      }
      catch (IOException ex)
      {
        throw new IllegalStateException("Cannot read " + m_node.getURL(), ex);
      }
    }
    if (m_model != null)
    {
      m_model.removeModelListener(this);
      m_model = null;
    }
    if (m_node != null)
    {
      m_node.detach(m_nodeObserver);
    }
    super.close();
  }

  public Component getGUI()
  {
    if (m_scrollPane == null)
    {
      m_textArea = new JTextArea();
      m_textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
      m_textArea.setTabSize(2);
      m_textArea.getDocument().addDocumentListener(new DocumentListener()
      {
        public void insertUpdate(DocumentEvent e)
        {
          textEdited();
        }

        public void removeUpdate(DocumentEvent e)
        {
          textEdited();
        }

        public void changedUpdate(DocumentEvent e)
        {
        }
      });
      m_scrollPane = new JScrollPane(m_textArea);
      m_syncTimer = new Timer(SYNC_DELAY_MS, e -> syncModel());
      m_syncTimer.setRepeats(false);
    }
    return m_scrollPane;
  }

  public Component getDefaultFocusComponent()
  {
    getGUI();
    return m_textArea;
  }

  /** The text area that shows the source. */
  public JTextArea getTextComponent()
  {
    getGUI();
    return m_textArea;
  }

  /** The user style sheet of the document's preview, filled by {@link #updateUserStyleSheet}. */
  public OCSSStyleSheet getUserStyleSheet()
  {
    return m_userStyleSheet;
  }

  /** Fills the user style sheet when the editor opens; subclasses add their imports. */
  protected void updateUserStyleSheet(OCSSStyleSheet baseUserStyle)
  {
  }

  /** Adds an import of the style sheet at a URL; nothing for a null URL. */
  protected void addStyleSheetImport(OCSSStyleSheet styleSheet, URL location, String title)
  {
    if (styleSheet != null && location != null)
    {
      styleSheet.addImport(location, title);
    }
  }

  private void textEdited()
  {
    if (m_settingText || m_node == null)
    {
      return;
    }
    m_node.setText(m_textArea.getText());
    // the host's Save follows the node's state, so that its key (Ctrl+S) saves the edit
    IdeAction.find(11).updateAction();
    m_syncTimer.restart();
  }

  private void syncModel()
  {
    if (m_model != null)
    {
      m_model.syncFromSource();
    }
  }

  private void setTextQuietly(String text)
  {
    m_settingText = true;
    try
    {
      int caret = Math.min(m_textArea.getCaretPosition(), text.length());
      m_textArea.setText(text);
      m_textArea.setCaretPosition(caret);
    }
    finally
    {
      m_settingText = false;
    }
  }

  /** Shows the node's text when it no longer matches the area (e.g. after a model commit). */
  private void refreshFromNode()
  {
    if (m_node == null || m_textArea == null)
    {
      return;
    }
    Runnable refresh = () ->
    {
      String text = m_node.getText();
      if (!text.equals(m_textArea.getText()))
      {
        setTextQuietly(text);
      }
    };
    if (SwingUtilities.isEventDispatchThread())
    {
      refresh.run();
    }
    else
    {
      SwingUtilities.invokeLater(refresh);
    }
  }

  public void listenerAttached(XmlModelEvent event)
  {
  }

  public void listenerDetached(XmlModelEvent event)
  {
  }

  public void modelChanged(XmlModelEvent event)
  {
    refreshFromNode();
  }

  public void noChange(XmlModelEvent event)
  {
  }

  public void invalidate(XmlModelEvent event)
  {
  }
}
