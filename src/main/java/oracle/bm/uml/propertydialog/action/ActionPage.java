/*
 * Builds a property-dialog page for one kind of action, chosen by a discriminator, on the element
 * held by the dialog's main editor. The constructor rejects a null discriminator or one outside
 * the action discriminator domain. init looks for an existing owned action of that kind, binds it
 * to a separate action editor and ticks a checkbox if one is found. Toggling the checkbox later
 * creates or deletes that action in the dialog cache. The action's fields and its argument list
 * are laid out in a nested panel below the checkbox.
 */
package oracle.bm.uml.propertydialog.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.table.TableColumnModel;

import oracle.bm.data.DataElement;
import oracle.bm.edit.control.Control;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.elementdialog.Page;
import oracle.bm.edit.elementdialog.SACListField;
import oracle.bm.edit.field.FieldLayoutBuilder;
import oracle.bm.meta.MetaProperty;
import oracle.bm.uml.metamodel.MMAction;
import oracle.bm.uml.metamodel.MMArgument;

public class ActionPage extends Page
{

  //----------------------------------------------------------------------------
  public ActionPage ( String discriminator )
  {
    super();
    if ( discriminator == null )
    {
      throw new IllegalArgumentException("Missing discriminator value");
    }
    if ( !MMAction.DISCRIMINATOR.getDomain().hasStrValue(discriminator) )
    {
      throw new IllegalArgumentException(
        "Discriminator isn't valid for an action");
    }
    m_discriminator = discriminator;
  }

  //----------------------------------------------------------------------------
  protected void init ( FieldLayoutBuilder flb )
  {
    m_hasActionCheckBox = new JCheckBox(getResourceString("hasactioncheckbox"));
    m_hasActionCheckBox.setName("hasactioncheckbox");
    m_actionEditor = new ElementEditor(MMAction.ME$, getDialog().getContext());
    AssociatedList actions = getDialog().getMainEditor().createAssociatedList(
      MMAction.OWNING_REFERENCE);
    // Scans from the last associated action backwards, so if several share the discriminator, the
    // last one in list order is bound; with no actions the loop never runs and the checkbox keeps
    // its unselected default.
    for ( int i = actions.size() - 1; i >= 0; i-- )
    {
      DataElement action = actions.get(i);
      Object discriminator = action.getProperty(MMAction.DISCRIMINATOR);
      if ( m_discriminator.equals(discriminator) )
      {
        m_actionEditor.setCurrentElement(action);
        m_hasActionCheckBox.setSelected(true);
        break;
      }
      // Reached only for entries that don't match, because a match breaks out first, so the
      // checkbox ends up ticked exactly when a match was found.
      m_hasActionCheckBox.setSelected(false);
    }
    m_hasActionCheckBox.addActionListener(new ActionListener()
    {

      public void actionPerformed ( ActionEvent event )
      {
        if ( m_hasActionCheckBox.isSelected() )
        {
          // A new action gets this page's discriminator and the current element's id as its owner,
          // the same two properties the search in init matches on.
          DataElement action = getDialog().getCache().createDataElement(
            MMAction.ME$);
          action.setProperty(MMAction.DISCRIMINATOR, m_discriminator);
          action.setProperty(MMAction.OWNING_REFERENCE, getDialog()
            .getMainEditor().getCurrentElement().getId());
          m_actionEditor.setCurrentElement(action);
        }
        else
        {
          // Deletes whatever action the editor holds, whether it was found at init or created by
          // an earlier tick.
          getDialog().getCache().deleteDataElement(
            m_actionEditor.getCurrentElement());
        }
      }

    });
    flb.add(m_hasActionCheckBox, Control.CONTROL_INSETS, 3, false, true);
    flb.nl();
    flb.addHGap();
    flb.pushPanel();
    flb.add(m_actionEditor, MMAction.TYPE);
    flb.addHGap();
    flb.add(m_actionEditor, MMAction.SCRIPT);
    flb.nl();
    flb.add(m_actionEditor, MMAction.RECURRENCE);
    flb.addHGap();
    flb.add(m_actionEditor, MMAction.TARGET);
    flb.nl();
    flb.add(m_actionEditor, MMAction.OPERATION_REFERENCE);
    flb.addHGap();
    flb.add(m_actionEditor, MMAction.IS_ASYNCHRONOUS);
    flb.nl();
    flb.add(m_actionEditor, MMAction.CLASSIFIER_REFERENCE, 4);
    flb.nl();
    flb.add(m_actionEditor, MMAction.SIGNAL_REFERENCE, 4);
    flb.nl();
    // Arguments are listed through the action editor, so the list follows whichever action that
    // editor currently holds.
    ListEditor argumentEditor = new ListEditor(m_actionEditor
      .createAssociatedList(MMArgument.ACTION_REFERENCE), MMArgument.ME$);
    SACListField list = new SACListField(argumentEditor, new MetaProperty[] {
      MMArgument.NAME, MMArgument.VALUE })
    {

      protected TableColumnModel createColumnModel ()
      {
        // Only the first column, the argument name, gets a header from the page resources; the
        // value column keeps the default header.
        TableColumnModel tcm = super.createColumnModel();
        tcm.getColumn(0).setHeaderValue(
          ActionPage.this.getResourceString("argumentnamecolumn"));
        return tcm;
      }
    };
    flb.add(list, 5);
    flb.popPanel();
  }

  //----------------------------------------------------------------------------
  protected String createId ()
  {
    // Gives each action page an id that differs by its discriminator, so the entry, do and exit
    // pages of one dialog don't share an id.
    return m_discriminator + super.createId();
  }

  private String m_discriminator;

  private JCheckBox m_hasActionCheckBox;

  private ElementEditor m_actionEditor;

}
