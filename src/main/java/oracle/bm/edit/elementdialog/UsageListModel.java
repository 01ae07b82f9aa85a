/*
 * Mirrors an AssociatedList of usage elements as a Swing list model of UsageNode items, each
 * labelled with the path of the element that the display reference points to. The constructor
 * builds every node once and then listens to the list, updating the cached nodes on each insert,
 * delete, update, move or whole-list change and firing the matching list-model event. Node order
 * always matches list order, so an index in one is the same index in the other.
 */
package oracle.bm.edit.elementdialog;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.edit.editor.AssociatedList;
import oracle.bm.edit.editor.IListListener;
import oracle.bm.edit.editor.ListEvent;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

// This turns a set of usages into a list of usage nodes which display
// the child project and whose transferable is the usage.

public class UsageListModel extends AbstractListModel
{
  // The components of the usage referenced by displayReference will
  // be used to display the usage.
  public UsageListModel(AssociatedList list, MetaReference displayReference)
  {
    super();

    if(list == null)
      throw new IllegalArgumentException("Missing usage list");
    if(displayReference == null)
      throw new IllegalArgumentException("Missing display reference");

    // The list's reference property is defined on the usage type, so the display reference must be
    // a property of that same type.
    MetaElement usageType = list.getReferenceProperty().getDefiningElement();
    if(!usageType.hasProperty(displayReference))
      throw new IllegalArgumentException
        ("Display reference not on usage type");

    m_list = list;
    m_referenceToChildren = displayReference;

    // Nodes are built before the listener is added, so later events patch a list that already
    // matches the associated list.
    createTransferables();

    m_list.addListListener(new IListListener()
      {
        public void listChanged(final ListEvent e)
        {
          handleListChanged(e);
        }
      });
  }

  public Object getElementAt(int index)
  {
    return(m_transferables.get(index));
  }

  public int getSize()
  {
    return(m_transferables.size());
  }

  private void createTransferables()
  {
    int size = m_list.size();

    m_transferables.clear();
    // Clearing first lets a whole-list change rebuild in place without keeping stale nodes.
    m_transferables.ensureCapacity(size);

    for(int i = 0; i < size; i++)
      m_transferables.add(createUsageNode(m_list.get(i)));
  }

  private UsageNode createUsageNode(DataElement de)
  {
    // Label used when the reference cannot be resolved and the stored CID has no UML path.
    final String labelHolder = "***************";
    DataElement referencedDe = null;
    CID referenceCID = null;
    String text = null;

    IDataElementView view = de.getCacheUser();
    try
    {
      // Resolution searches the model path; if it throws or returns null, referenceCID stays null
      // and the fallback below uses the raw CID stored on the usage.
      referencedDe = view.getReferencedElement(de,
                                               m_referenceToChildren,
                                               ICacheConstants.s_SEARCH_IN_MODEL_PATH,
                                               null);
      if (referencedDe != null)
      {
        text = PackageUtil.getFullPath(view, referencedDe,
                                       PackageUtil.s_UML_SEPARATORS_RENDER);
        referenceCID = referencedDe.getId();
      }
    }
    catch (UnresolvedElementException urex)
    {
    }

    if (referenceCID == null)
    {
      referenceCID = (CID)de.getProperty(m_referenceToChildren);
      if ((referenceCID == null) ||
          (referenceCID.getUMLPath() == null) ||
          (referenceCID.getUMLPath().length() == 0))
      {
        text = labelHolder;
      }
      else
        text = referenceCID.getUMLPath();
    }

    // referenceCID can still be null here when the usage holds no reference, giving a node without
    // an icon.
    return(new UsageNode(text, referenceCID, de));
  }

  private void handleListChanged(ListEvent e)
  {
    final int	 index = e.getIndex();

    switch(e.getType())
    {
      case ListEvent.INSERT: // added
      {
        UsageNode node = createUsageNode(m_list.get(index));

        // An insert at or past the current end is appended instead of placed at an index.
        if (index < m_transferables.size())
          m_transferables.add(index, node);
        else
          m_transferables.add(node);

        fireIntervalAdded(this,index, index);
        break;
      }
      case ListEvent.DELETE: // removed
      {
        m_transferables.remove(index);
        fireIntervalRemoved(this, index, index);
        break;
      }
      case ListEvent.UPDATE: // item changed
      {
        m_transferables.set(index, createUsageNode(m_list.get(index)));
        fireContentsChanged(this, index, index);
        break;
      }
      case ListEvent.MOVE: // item position changed
      {
        // A move shifts every row between the old and new positions, so all of them are rebuilt;
        // moving 2 to 5 rebuilds rows 2 through 5.
        int first = Math.min(index, e.getNewIndex());
        int last = Math.max(index, e.getNewIndex());
        for (int i = first; i <= last; i++)
          m_transferables.set(i, createUsageNode(m_list.get(i)));
        fireContentsChanged(this, index, e.getNewIndex());
        break;
      }
      case ListEvent.LIST: // whole list changed
      {
        int oldLength = m_transferables.size();

        createTransferables();

        // The range spans the larger of the old and new sizes, so rows that were dropped or added
        // are also reported.
        fireContentsChanged(this,
                            0,
                            Math.max(oldLength, m_transferables.size()));

        break;
      }
    }
  }

  private AssociatedList m_list;
  private MetaReference m_referenceToChildren;
  /**
   * UsageNode cache kept parallel to m_list.
   */
  private ArrayList m_transferables = new ArrayList();
}
