package oracle.bm.edit.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaProperty;

/**
 * The document handler manages the updating of changes to the elements
 * element editor as well as to the act of updating the associated document
 * originating from the element editor's element property updates and
 * element update notification.
 */
public class DocumentHandler extends EnablementHandler
  implements DocumentListener, ActionListener, FocusListener
{
  /**
   * Guards against re-entry. Writing the property from the text must not write the text back from
   * the resulting update, and vice versa.
   */
  private boolean m_isVisited = false;
  private final ElementEditor m_editor;

  /**
   * Construct the document handler.
   *
   * @param editor The element editor.
   * @param property The property.
   * @param textComponent The associated text component.
   */
  public DocumentHandler(ElementEditor editor, MetaProperty property,
    JTextComponent textComponent)
  {
    this(editor, property, textComponent, false);
  }

  /**
   * Construct the document handler.
   *
   * @param editor The element editor.
   * @param property The property.
   * @param textComponent The associated text component.
   * @param isFormTextComponent true if this is a form text component. That
   * is then the updates occur on focus losses and when the 'return' is
   * pressed. Otherwise it occurs on every update.
   */
  public DocumentHandler(ElementEditor editor, MetaProperty property,
    JTextComponent textComponent, boolean isFormTextComponent)
  {
    super(editor, property, textComponent);
    m_editor = editor;

    // Form components commit on permanent focus loss and, for a JTextField, on Enter. Other
    // components commit on every insert or remove.
    if (isFormTextComponent)
    {
      textComponent.addFocusListener(this);

      if (textComponent instanceof JTextField)
        ((JTextField)textComponent).addActionListener(this);
    }
    else
      textComponent.getDocument().addDocumentListener(this);
  }

  /**
   * The document attributes have changed. This is not of any interest
   * to us and this is why the implementation has been left empty.
   *
   * @param event The event.
   */
  public void changedUpdate(DocumentEvent event)
  {
   }

  /**
   * Set the property value to be that currently specified in the
   * text component.
   *
   * @param event The event.
   */
  public void insertUpdate(DocumentEvent event)
  {
    setPropertyValue();
  }

  /**
   * Set the property value to be that currently specified in the
   * text component.
   *
   * @param event The event.
   */
  public void removeUpdate(DocumentEvent event)
  {
    setPropertyValue();
  }

  /**
   * When something changes there could be inter-dependencies between
   * interested parties which will modify the element properties. This
   * is the only case in which the property update listener should modify
   * the associated document. Alternatively this will occur after setting a
   * value in the property.
   *
   * @param event The event.
   */
  public void propertyUpdated(PropertyUpdateEvent event)
  {
    // Value changes refresh the text. Other updates go to the superclass to refresh enablement.
    if (event.isValueChange())
      setDocumentValue();
    else
      super.propertyUpdated(event);
  }

  /**
   * Set the text document value after a switch to a different element
   * in the element editor has occurred. Alternatively, reverting an
   * element has occurred. Note that in both of these the property is not
   * updated.
   *
   * @param e The event.
   */
  public void elementChanged(ElementEvent e)
  {
    // The text is refreshed before enablement.
    setDocumentValue();
    super.elementChanged(e);
  }

  /**
   * Update the element editor with the document value.
   */
  private void setPropertyValue()
  {
    if (!m_isVisited)
    {
      m_isVisited = true;
      m_editor.setProperty(m_property,
        convertTextToValue(((JTextComponent) m_component).getText()));
      m_isVisited = false;
    }
  }

  /**
   * Set the document value to be that pertaining to the element editor's
   * property value. This occurs when the property itself has been
   * modified by some interested party(ies). Alternatively, after setting
   * a value in the property.
   */
  private void setDocumentValue()
  {
    if (!m_isVisited)
    {
      m_isVisited = true;
      ((JTextComponent) m_component).setText(
        convertValueToText(m_editor.getProperty(m_property)));
      m_isVisited = false;
    }
  }

  /**
   * Convert the value stored in the property to the value rendered in the text
   * document. This method can be used when the property value and text
   * document representation are not the same.
   *
   * @param value The element editor's property value.
   * @return The text document representation of the property value. By default
   * this is just the referenced property value as-is.
   */
  protected String convertValueToText(Object value)
  {
    // The property value must be a String or null, or this cast throws. Subclasses override this
    // for other value types.
    return (String)value;
  }

  /**
   * Convert the text text document representation to the element editor's
   * property value. This method can be used when the property value and
   * text document representation are not the same.
   *
   * @param value The text document property representation.
   * @return The element editor property value. By default this is just
   * the referenced text document value as-is.
   */
  protected Object convertTextToValue(String value)
  {
    return value;
  }

  /**
   * Set the property value when the action has occurred. This is, for
   * example, if the user pressed 'return' in a text field.
   *
   * @param e The event.
   */
  public void actionPerformed(ActionEvent e)
  {
    setPropertyValue();
  }

  /**
   * Do nothing when focus was gained.
   *
   * @param e The event.
   */
  public void focusGained(FocusEvent e)
  {
  }

  /**
   * Set the property value when focus is lost.
   *
   * @param e The event.
   */
  public void focusLost(FocusEvent e)
  {
    // A temporary focus loss, such as to a popup or another window, does not commit.
    if (e.isTemporary())
      return;

    setPropertyValue();
  }
}
