package oracle.bm.edit.elementdialog;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import oracle.bm.data.DataElement;
import oracle.bm.edit.control.AbstractControl;
import oracle.bm.edit.control.ControlLayoutBuilder;
import oracle.bm.edit.control.Controller;
import oracle.bm.edit.editor.ElementEvent;
import oracle.bm.edit.editor.IElementListener;
import oracle.bm.edit.editor.IListListener;
import oracle.bm.edit.editor.ListEditor;
import oracle.bm.edit.editor.ListEvent;
import oracle.bm.edit.field.PropertyCellRenderer;
import oracle.bm.meta.MetaProperty;

// This is an UI component that provides selection of one usage element
// from the list of all of the usage elements that the DataElementListEditor
// is editing.
//
// It is similar to the choice editor in that the choice editor is used
// to select a resource element.
//
// However, the SelectorField is aware of the target.  Any change to
// the list editor will adjust the selection appropriately.  This is
// how changes to the target are picked up outside of the control
// context (i.e. not directly made to the current property editor in
// the target group).  Since a change to the list drives a change in
// the pageGroup control context this has the affect of adjusting the
// selection in the group when deletions or additions are made to the
// list.

public class SelectorField extends AbstractControl
{
  /**
   * Rejects a null editor or property, and a property that is not on the list editor's type, so
   * the cell renderer can always read it from each item.
   */
  public SelectorField(ListEditor listEditor,
                       MetaProperty property)
  {
    super();

    if(listEditor == null)
      throw new IllegalArgumentException("Missing list editor");
    if(property == null)
      throw new IllegalArgumentException("Missing property");

    // The list must actually have the property being selected.
    if(!listEditor.getType().hasProperty(property))
      throw new IllegalArgumentException("Property is not on list's");

    m_listEditor = listEditor;
    m_property = property;
  }

  protected Component createUIComponent()
  {
    // The model keeps no copy of the list: rows and selection are read from the list editor each
    // time, so changes made elsewhere show here directly.
    final JComboBox selector = new JComboBox(new SelectorListModel());
    selector.setRenderer(new PropertyCellRenderer(m_property));

    // We use a 0 width here because we're just going to to set the
    // task name of the group which will adjust the width accordingly.
    // We really just want to use the height as we want it to fill up
    // the field layout so that all possible task names are visible
    // at once.  Otherwise the initial selection will only contain
    // the height of the first item.
    Dimension width0 = new Dimension(0, selector.getPreferredSize().height);
    selector.setPreferredSize(width0);

    // Enable the chooser if there's a list.  Otherwise, disable it.
    doChooserEnablement(selector);

    // Get notified about any list changes.
    m_listEditor.getAssociatedList().addListListener(new IListListener()
      {
        public void listChanged(ListEvent e)
        {
          // Enable the chooser if there's a list.  Otherwise, disable
          // it.
          doChooserEnablement(selector);
        }
      });

    return(selector);
  }

  public void setUp(Controller controller)
  {
    // Nothing extra to do here.
  }

  public void addToLayoutBuilder(ControlLayoutBuilder clb, int columnSpan)
  {
    clb.add(getUIComponent(), CONTROL_INSETS,
            columnSpan, // # of columns to span
            false, // expand y?
            true);  // expand x?
  }

  /**
   * The selector stays disabled while the associated list is empty, and this is re-checked on
   * every list change.
   */
  private void doChooserEnablement(JComboBox selector)
  {
    selector.setEnabled(m_listEditor.getAssociatedList().size() > 0);
  }

  /**
   * The combo box selection is the list editor's current element, so picking a row here changes
   * which element the editor edits.
   */
  private class SelectorListModel extends AbstractListModel
    implements ComboBoxModel
  {
    public SelectorListModel()
    {
      // Listen to the list editor.
      m_listEditor.addElementListener(new IElementListener()
        {
          public void elementChanged(ElementEvent e)
          {
            // No element means the list change.  We don't care about
            // element changes.

            if(!m_listEditor.hasElement())
              ensureItemSelected();
          }
        });

      // We need to start off in a selected state.
      ensureItemSelected();

      // Listen to the list.
      m_listEditor.getAssociatedList().addListListener(new IListListener()
        {
          public void listChanged(ListEvent e)
          {
            ensureItemSelected();
          }
        });
    }

    // From ListModel.

    public Object getElementAt(int index)
    {
      return(m_listEditor.getAssociatedList().get(index));
    }

    public int getSize()
    {
      return(m_listEditor.getAssociatedList().size());
    }

    // From ComboBoxModel.

    public Object getSelectedItem()
    {
      return(m_listEditor.getCurrentElement());
    }

    public void setSelectedItem(Object item)
    {
      // Items offered by this model come from the associated list, so they are DataElements; any
      // other object fails the cast.
      m_listEditor.setCurrentElement((DataElement)item);
    }

    // Instance support.

    private void ensureItemSelected()
    {
      // Every list change or element-less editor event moves the selection back to the first item
      // rather than keeping the previous one. On an empty list the current element is left as it
      // is, but listeners are still told. JComboBox rechecks its selected item when it gets this
      // event.
      if(m_listEditor.getAssociatedList().size() > 0)
        m_listEditor.setCurrentElement(0);

      // The selection may have changed to an item that does
      // not yet have a name.  What follows ensures that like items
      // change if they must.  But, we really need to refire an ITEM_CHANGE.
      fireContentsChanged(this, -1, -1);
    }
  }

  private ListEditor m_listEditor;  // Static list editor.
  private MetaProperty m_property;  // Property of a list item to display.
}
