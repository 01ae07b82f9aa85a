/*
 * Wraps the multi-line text area with an edit button that opens a code editor on the same text,
 * and offers that edit action as an action group as well. The text type handed to the code editor
 * action defaults to ".java". The button and the action read and write the text area, not the
 * property, so code editor results reach the property only through doSave. doSave runs only when
 * the field is dirty and stores empty or whitespace-only text as null.
 */
package oracle.bm.edit.field;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

import oracle.bali.inspector.ActionGroup;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaText;
import oracle.bm.util.ui.EnablingJPanel;
import oracle.javatools.util.BundleLoader;

public class JavaSourceMultiLineTextField
  extends MultiLineTextField
{
  private static final String LABEL;
  /**
   * The label is loaded once per class from the field resource bundle under the key "editbutton"
   * and serves as both the button text and the action name.
   */
  static
  {
    ResourceBundle rb = BundleLoader.getBundle( "oracle.bm.edit.field.res.FieldResources" );
    LABEL = rb.getString( "editbutton" );
  };  

  private String m_textType = ".java";
  /**
   * When false, getLabelText returns null instead of the superclass label.
   */
  private boolean m_hasLabel = true;

  public JavaSourceMultiLineTextField( ElementEditor editor, MetaText property,
                                       boolean shouldWordWrap,
                                       boolean hasLabel )
  {
    // Delegates with ".java" as the text type.
    this( editor, property, shouldWordWrap, hasLabel, ".java" );
  }

  public JavaSourceMultiLineTextField( ElementEditor editor, 
                                       MetaText property,
                                       boolean shouldWordWrap,
                                       boolean hasLabel,
                                       String textType )
  {
    super( editor, property, shouldWordWrap );
    m_hasLabel = hasLabel;
    // Passed to every CodeEditorAction created by createEditAction.
    m_textType = textType;
  }

  public String getLabelText()
  {
    if( m_hasLabel )
    {
      return super.getLabelText();
    }
    return null;
  }
  
  protected Component createUIComponent()
  {
    Component comp = super.createUIComponent();

    JButton editButton = createEditButton();

    EnablingJPanel p = new EnablingJPanel();
    p.setLayout(new BorderLayout());
    p.add(comp, BorderLayout.CENTER);

    EnablingJPanel rightPanel = new EnablingJPanel();
    rightPanel.setLayout(new BorderLayout());
    // A 5-pixel left gap separates the button from the text, and SOUTH keeps the button at the
    // bottom of the right column.
    rightPanel.setBorder(new EmptyBorder(0,5,0,0));
    rightPanel.add(editButton, BorderLayout.SOUTH);
    p.add(rightPanel, BorderLayout.EAST);
    
    new EnablementHandler(m_editor, m_property, p);
    // Focus given to the outer panel is forwarded to the inner text component.
    p.addFocusListener( new FocusForwarder( comp ) );
    
    return p;
  }

  protected Component createFormComponent()
  {
    Component comp = super.createFormComponent();
    // The form variant gets enablement handling but no edit button.
    new EnablementHandler(m_editor, m_property, comp);
    return comp;
  }

  public boolean hasActionGroups()
  {
    return true;
  }

  public List<ActionGroup> getActionGroups()
  {
    // Each call creates a fresh action with its own enablement handler.
    ActionGroup actionGroup = new ActionGroup( createEditAction() );
    new ActionEnablementHandler( m_editor, m_property, actionGroup );
    return Collections.unmodifiableList(Collections.singletonList(actionGroup));
  }

  private JButton createEditButton()
  {
    JButton editButton = new JButton( createEditAction() );
    editButton.setText( LABEL );
    editButton.setName( "editbutton" );
    editButton.setDefaultCapable( false );
    return editButton;
  }

  private Action createEditAction()
  {
    CodeEditorAction action =
      new CodeEditorAction( m_property, m_textType )
      {
        // The code editor writes into the text area, not the property; the document listener then
        // marks the field dirty, so the next doSave persists the text.
        void setText(String text)
        {
          m_textArea.setText( text );
        }

        String getText()
        {
          return m_textArea.getText();
        }
      };
    action.putValue(Action.NAME, LABEL);
    return action;
  }
  
  protected void doSave()
  {
    // Unlike the superclass save, which always writes, an unchanged area is never written back.
    if (!isDirty())
    {
      return; 
    }

    String text = m_textArea.getText();
    if( text != null )
    {
      // Empty text and blank text such as "  \n" are stored as null rather than as strings.
      if( text.length() == 0 )
      {
        text = null;
      }
      else
      {
        String trimmed = text.trim();
        if( trimmed.length() == 0 )
        {
          text = null;
        }
      }
    }
    m_editor.setProperty( m_property, text );
    // Clearing the flag means later saves write only after further edits.
    setDirty(false);
  }
}
