package oracle.bm.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bm.meta.MetaProperty;
import oracle.ide.ceditor.keymap.EditorFactory;
import oracle.ide.help.HelpSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.editor.ActionHookInvoker;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.gutter.LineGutterPlugin;
import oracle.javatools.editor.plugins.BraceMatchingPlugin;
import oracle.javatools.editor.plugins.StatusBarPlugin;

/**
 * An action which displays the property value in a code editor dialog.
 * Subclasses provide access to the property value by implementing
 * getText() and setText().
 */
public abstract class CodeEditorAction extends AbstractCustomEditorAction
{
  private JTextArea m_textArea;
  private MetaProperty m_property;
  private String m_helpID = "f1_cmdcodeeditor_html";
  private String m_textType = ".java";

  /**
   * Construct the code editor action.
   *
   * @param property The property in question.
   * @param textType The type of the text, e.g. .html, .sql etc.
   */
  public CodeEditorAction(
    MetaProperty property,
    String textType)
  {
    super();
    m_property = property;

    if (textType != null)
    {
      m_textType = textType;
      
      // Only a non-empty type lacking a leading dot gets one, so "sql" becomes ".sql"; an empty
      // string stays empty and null keeps the ".java" default.
      if (m_textType.length() > 0 && !m_textType.startsWith("."))
        m_textType = "." + m_textType;
    }
  }

  /**
   * Construct the code editor action.
   *
   * @param property The property in question.
   * @param textType The type of the text, e.g. .html, .sql etc.
   * @param helpID The help ID string.
   */
  public CodeEditorAction(
    MetaProperty property,
    String textType,
    String helpID)
  {
    // The other constructor runs first, so the text type is normalised before the help ID is
    // replaced. A null help ID here skips help registration in actionPerformed.
    this(property, textType);
    m_helpID = helpID;
  }

  /**
   * Perform the action which will display the code editor.
   *
   * @param e The event.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Initialise the text buffer.
    TextBuffer buf = TextBufferFactory.createTextBuffer();

    try
    {
      buf.read(new StringReader(getText()));
    }
    catch (Exception ex)
    {
    }

    // The text type is used only here, as the extension of the document name, e.g. "dummy.sql".
    String dummyName = "dummy" + m_textType;

    BasicDocument doc = new BasicDocument(dummyName, buf);
    BasicEditorPane pane = EditorFactory.createStandaloneEditorPane();
    pane.setDocument(doc);

    JScrollPane scrollPane = new JScrollPane(pane);
    scrollPane.setMinimumSize(new Dimension(675, 487));
    scrollPane.setVerticalScrollBarPolicy(
      ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

    LineGutterPlugin lgp = new LineGutterPlugin();
    BraceMatchingPlugin bmp = new BraceMatchingPlugin();
    StatusBarPlugin sbp = new StatusBarPlugin();

    pane.installPlugin(lgp);
    pane.installPlugin(bmp);
    pane.installPlugin(sbp);

    // The line gutter sits in the scroll pane's row header so it scrolls vertically with the text.
    scrollPane.setRowHeaderView(lgp);

    JPanel content = new JPanel(new BorderLayout());
    content.add(scrollPane, BorderLayout.CENTER);
    content.add(sbp.getPanel(), BorderLayout.SOUTH);

    final JEWTDialog dlg = JEWTDialog.createDialog(
      (Component) e.getSource(), m_property.getNlsPrompt(),
      JEWTDialog.BUTTON_DEFAULT);

    // Maps the editor's "cancel" action to a window-closing event, so cancelling inside the editor
    // closes the dialog like its close control. Returning false leaves every other action to the
    // editor.
    pane.addActionHookInvoker(new ActionHookInvoker()
    {
      public boolean invokeAction(String actionKey)
      {
        if ("cancel".equals(actionKey))
        {
          dlg.dispatchEvent(
            new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
          return true;
        }

        return false;
      }
    });

    if (m_helpID != null)
    {
      HelpSystem.getHelpSystem().registerTopic(content, m_helpID);
      HelpSystem.getHelpSystem().registerTopic(pane, m_helpID);
    }

    dlg.setResizable(true);
    dlg.setPreferredSize(new Dimension(675, 487));
    dlg.setCenterOver((Component) e.getSource());
    dlg.setContent(content);

    // runDialog blocks until the dialog closes. Dialog and pane are both disposed before the
    // result is acted on.
    boolean changesAccepted = dlg.runDialog();
    dlg.dispose();
    pane.dispose();

    // Only an accepted dialog writes back, and the whole buffer replaces the property text.
    if (changesAccepted)
    {
      StringWriter sw = new StringWriter();

      try
      {
        buf.write(sw);
      }
      catch (Exception ex)
      {
      }

      setText(sw.toString());
    }
  }

  abstract void setText(String text);

  abstract String getText();

  /**
   * We don't have a custom editor.
   *
   * @return null
   */
  public Component getCustomEditor()
  {
    return null;
  }
}
