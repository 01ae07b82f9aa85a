package oracle.bm.edit.field;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;

import oracle.bali.inspector.AbstractCustomEditorAction;
import oracle.bali.inspector.ActionGroup;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IPropertyUpdateListener;
import oracle.bm.edit.editor.PropertyUpdateEvent;
import oracle.bm.meta.MetaText;
import oracle.bm.util.ui.HackFixComboBox;
import oracle.jdeveloper.db.DatabaseConnectionEditor;
import oracle.jdeveloper.db.DatabaseConnections;

/**
 * A combo box displaying the JDeveloper connections as well as a
 * button from which a new connection can be created.
 */
public class ConnectionChooserField extends APropertyControl
{
  /**
   * Construct a connection chooser form field.
   *
   * @param editor The element editor.
   * @param property The property.
   */
  public ConnectionChooserField(ElementEditor editor, MetaText property)
  {
    super(editor, property);
  }

  /**
   * Create a component consisting of a combo box with connection name
   * entries and a button at its right hand side.
   *
   * @return The component.
   */
  public Component createUIComponent()
  {
    // The enablement handler is attached to the wrapper holding the chooser and the button, not to
    // the combo box itself.
    RightButtonedComponent rbc = new RightButtonedComponent(
      createConnectionChooser(), true);
    rbc.addButton(createNewConnectionButton());
    new EnablementHandler(m_editor, m_property, rbc);
    return rbc;
  }

  /**
   * Create a combo box for entering the connection name for form use only.
   *
   * @return The connection chooser combo box.
   */
  protected Component createFormComponent()
  {
    // The form variant has no button of its own. The same action is also offered through
    // getActionGroups.
    JComboBox cbx = createConnectionChooser();
    new EnablementHandler(m_editor, m_property, cbx);
    return cbx;
  }

  /**
   * Indicate that there are action groups associated with the field.
   *
   * @return true.
   */
  public boolean hasActionGroups()
  {
    return true;
  }

  /**
   * Create the action groups associated with the field.
   *
   * @return An unmodifiable list of action groups consisting of a single
   * group containing the 'new connection' action.
   */
  public List<ActionGroup> getActionGroups()
  {
    ActionGroup actionGroup = new ActionGroup(createNewConnectionAction());
    // Ties the group's enabled state to the property, as the component handlers do.
    new ActionEnablementHandler(m_editor, m_property, actionGroup);
    return Collections.unmodifiableList(Collections.singletonList(actionGroup));
  }

  /**
   * Create a connection chooser combo box.
   *
   * @return The connection chooser editor.
   */
  private JComboBox createConnectionChooser()
  {
    JComboBox cb = new HackFixComboBox();
    cb.getAccessibleContext().setAccessibleName(m_property.getNlsPrompt());
    cb.setModel(new ConnectionChooserModel());
    return cb;
  }

  /**
   * Create the 'create new connection' action.
   *
   * @return The create new connection action.
   */
  private Action createNewConnectionAction()
  {
    class NewConnectionAction extends AbstractCustomEditorAction
    {
      public NewConnectionAction()
      {
        putValue(Action.NAME,
          ConnectionChooserField.this.getResourceString("newbutton"));
      }

      public void actionPerformed(ActionEvent event)
      {
        String connName  = DatabaseConnectionEditor.editConnection(null);

        // A null result means no connection was created, and the property is left untouched.
        if (connName != null)
        {
          // Setting null first forces a value-change update even when the new name equals the
          // current value. The model below then re-reads the connection list that now includes it.
          m_editor.setProperty(m_property, null);
          m_editor.setProperty(m_property, connName);
        }
      }

      public Component getCustomEditor()
      {
        return null;
      }
    }

    return new NewConnectionAction();
  }

  /**
   * Create the new connection button from the specified action.
   *
   * @return The newly created button.
   */
  private JButton createNewConnectionButton()
  {
    JButton newConnectionButton = new JButton(createNewConnectionAction());
    newConnectionButton.setName("newbutton");
    newConnectionButton.setMargin(new Insets(0, 0, 0, 0));
    newConnectionButton.setDefaultCapable(false);
    return newConnectionButton;
  }

  /**
   * The connection chooser model.
   */
  private class ConnectionChooserModel
    extends AbstractListModel implements ComboBoxModel
  {
    /**
     * Sorted connection names. The list shown has one extra leading entry.
     */
    private String[] m_connections;

    /**
     * Construct the model.
     */
    public ConnectionChooserModel()
    {
      setUpConnectionNames();

      // Names are reread whenever the edited element or the property value changes, so connections
      // added elsewhere appear after either event.
      m_editor.addElementListener(new IElementListener()
      {
        public void elementChanged(ElementEvent event)
        {
          valueChanged();
        }
      });

      m_editor.addPropertyUpdateListener(m_property,
        new IPropertyUpdateListener()
      {
        public void propertyUpdated(PropertyUpdateEvent pue)
        {
          if (pue.isValueChange())
            valueChanged();
        }
      });
    }

    public Object getSelectedItem()
    {
      return m_editor.getProperty(m_property);
    }

    public void setSelectedItem(Object item)
    {
      m_editor.setProperty(m_property, item);
    }

    public Object getElementAt(int i)
    {
      // Index 0 is the empty entry, and index i maps to m_connections[i - 1]. So getSize is length
      // + 1, e.g. 3 connections give 4 entries.
      return i == 0 ? "" : m_connections[i - 1];
    }

    public int getSize()
    {
      return m_connections.length + 1;
    }

    private void valueChanged()
    {
      setUpConnectionNames();
      // A -1, -1 range names no particular rows. JComboBox treats it as a selection change and
      // refreshes the shown item.
      fireContentsChanged(ConnectionChooserField.this, -1, -1);
    }

    private void setUpConnectionNames()
    {
      Collection<String> conns =
        DatabaseConnections.getInstance().listConnections(true);
      m_connections = conns.toArray(new String[conns.size()]);
      
      // Sorting makes the order independent of what listConnections returns.
      Arrays.sort(m_connections);
    }
  }
}
