package oracle.bm.edit.elementdialog;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bm.browse.util.AbstractItemPicker;
import oracle.bm.browse.util.ListIconNodeRenderer;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.ElementEditor;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

// This presents a list of usage model elements that are somewhere
// under the project context.

class UsagePicker extends AbstractItemPicker
{
  /**
   * The list model is built on the same associated list, so list rows and m_usages indices line
   * up, which addSelectedItems and ensureSelected depend on.
   */
  public UsagePicker(AssociatedList usages,
                     MetaElement usageType,
                     MetaReference referenceToChildren)
  {
    super();

    m_usages = usages;

    // Because this is common to doing these things.
    m_usageType = usageType;
    m_referenceToChildren = referenceToChildren;

    m_list = new JList(new UsageListModel(usages, referenceToChildren));
    m_list.setCellRenderer(new ListIconNodeRenderer());

    m_scrollPane = new JScrollPane(m_list);

    // Listen to the model.
    class ListListener extends MouseAdapter implements ListSelectionListener
    {
      public void valueChanged(ListSelectionEvent e)
      {
        UsagePicker.this.firePropertyChange();
      }

      // From MouseAdapater.
      public void mousePressed(MouseEvent e)
      {
        // A double press fires an action for the picker's listeners.
        if(e.getClickCount() == 2)
          UsagePicker.this.fireActionPerformed();
      }
    }

    ListListener listener = new ListListener();
    m_list.addListSelectionListener(listener);
    m_list.addMouseListener(listener);
  }

  // From ItemPickerI.

  /** Add the selected items which are articulations.  Why bother?
      Because the element picker only selects models or projects
      currently.  And, these are the only legal things to receieve
      from the "from" picker.  So, since this "to" picker will be matched
      with the shuttle and appropriate from picker we can stay simple,
      safe and quick. */
  public boolean addSelectedItems(Transferable[] selectedItems)
  {
    // To be usable, we need to look at all of the usage's referenced
    // children now.  Later we'll see if they are already contained in
    // the list.
    HashMap cids = new HashMap(m_usages.size() * 2);
    {
      // Capacity is twice the size so the table does not rehash at the default load factor. Only
      // usages present before this call are checked, so a CID selected twice in one call yields
      // two usages.
      for(int k = m_usages.size() - 1; k >= 0; k--)
      {
        Object cid = m_usages.get(k).getProperty(m_referenceToChildren);
        cids.put(cid, cid);
      }
    }

    ElementEditor parent = m_usages.getParentEditor();
    CID parentCID = parent.getCurrentElement().getId();

    // Needed to make the articulation elements.
    IDataElementManager cache = parent.getCacheUser();

    // Everyone that we actually created.
    HashMap createdDEs = new HashMap(selectedItems.length * 2);

    for (int i = selectedItems.length - 1; i >= 0; i--)
    {
      try
      {
        Object cid = selectedItems[i].getTransferData(CID.CID_FLAVOR);

        // Skip over anything that already exists.
        if (cids.get(cid) != null)
          continue;

        // Created before the composite check, so on failure it is deleted again and nothing
        // half-built stays in the cache.
        DataElement newUsage = cache.createDataElement(m_usageType);

        // For a composite reference the stored value is the id of the element found in the cache,
        // set before the parent reference. Otherwise the transferred CID is set as is, after the
        // parent.
        if (m_referenceToChildren.isComposite())
        {
          try
          {
            // This next step will get the definition of the usage.
            cid = cache.getDataElementById((CID)cid).getId();
          }
          catch (UnresolvedElementException uee)
          {
            // We can't create you.  And, get out of the cache.
            // Assume we don't have a reference.  Bad luck.
            cache.deleteDataElement(newUsage);
            continue;
          }

          newUsage.setProperty(m_referenceToChildren, cid);
        }

        // Make the parent.
        newUsage.setProperty(m_usages.getReferenceProperty(), parentCID);

        // Make the composite or aggregate child.
        if (!m_referenceToChildren.isComposite())
          newUsage.setProperty(m_referenceToChildren, cid);

        createdDEs.put(newUsage, newUsage);
      }
      catch (IOException ioe)
      {
        // Returns at once; usages already created in this call are kept.
        return(false);
      }
      catch (UnsupportedFlavorException ufe)
      {
        return(false);
      }
    }

    // Ensure that the new usages are made selected.
    for (int k = m_usages.size() - 1; k >= 0; k--)
    {
      // Adds to the existing selection rather than replacing it, and finds only new usages already
      // present in the associated list.
      if (createdDEs.get(m_usages.get(k)) != null)
      {
        m_list.addSelectionInterval(k,k);
      }
    }

    return(true);
  }

  public boolean canAcceptFlavors(DataFlavor[] flavors)
  {
    for(int i = flavors.length - 1; i >= 0; i--)
    {
      if(CID.CID_FLAVOR.equals(flavors[i]))
        return(true);
    }
    return(false);
  }

  public void deselectAll()
  {
    m_list.clearSelection();
  }

  public Transferable[] getAllSelectableItems()
  {
    ListModel model = m_list.getModel();
    // Rows are UsageNodes and are cast to Transferable.
    Transferable[] transferables = new Transferable[model.getSize()];
    for(int i = transferables.length - 1; i >= 0; i--)
      transferables[i] = (Transferable)model.getElementAt(i);

    return(transferables);
  }

  public Component getComponent()
  {
    return(m_scrollPane);
  }

  public Transferable[] getSelectedItems()
  {
    Object[] values = m_list.getSelectedValues();
    Transferable[] result = new Transferable[values.length];
    // The copy checks each element's type at run time and throws ArrayStoreException for a
    // non-Transferable.
    System.arraycopy(values, 0, result, 0, values.length);

    return(result);
  }

  public DataFlavor[] getSelectionDataFlavors()
  {
    return(new DataFlavor[] {CID.CID_FLAVOR});
  }

  public boolean isItemSelected()
  {
    return(!m_list.isSelectionEmpty());
  }

  public boolean isSelectableItemPresent()
  {
    return(m_list.getModel().getSize() > 0);
  }

  public void removeAllSelectableItems()
  {
    // Usages are deleted from the cache rather than removed from the list. Walking from the end
    // keeps lower indices valid if each deletion shrinks the list.
    IDataElementManager cache = m_usages.getParentEditor().getCacheUser();

    for(int i = m_usages.size() - 1; i >= 0; i--)
      cache.deleteDataElement(m_usages.get(i));
  }

  public void removeSelectedItems()
  {
    IDataElementManager cache = m_usages.getParentEditor().getCacheUser();

    // The selection is captured before any deletion changes it.
    Object[] values = m_list.getSelectedValues();
    for(int i = values.length - 1; i >= 0; i--)
      cache.deleteDataElement(((UsageNode)values[i]).getUsage());
  }

  public boolean canSelect(DataElement usage)
  {
    return(m_usages.canContain(usage));
  }

  public void ensureSelected(DataElement usage)
  {
    // The usage is added first if needed, so indexOf finds a row to select and scroll to.
    m_usages.ensureContains(usage);

    int index = m_usages.indexOf(usage);
    m_list.setSelectedIndex(index);
    m_list.ensureIndexIsVisible(index);
  }

  private AssociatedList             // List of usages.
    m_usages;
  private MetaElement m_usageType;  // This is so common we cache it.
  private MetaReference    // Children property of usages.
    m_referenceToChildren;
  private JList m_list;
  private JScrollPane m_scrollPane;
}
