// Stand-in for the IDE host's contract of one side of a shuttle.
package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

/**
 * One side of a {@link Shuttle}: a component that lists items, some of them selected. It tells
 * its property change listeners when the selection changes and its action listeners when an
 * item is chosen (e.g. by a double click).
 */
public interface ShuttlePicker
{
  /** Returns the component that shows the items. */
  Component getComponent();

  /** Returns the selected items. */
  Transferable[] getSelectedItems();

  /** Returns all items that can be selected. */
  Transferable[] getAllSelectableItems();

  /** Returns the flavors in which the selected items can be given. */
  DataFlavor[] getSelectionDataFlavors();

  /** Tells whether items in one of these flavors can be added. */
  boolean canAcceptFlavors(DataFlavor[] flavors);

  /** Adds the items; returns whether any was added. */
  boolean addSelectedItems(Transferable[] items);

  /** Removes the selected items. */
  void removeSelectedItems();

  /** Removes all items that can be selected. */
  void removeAllSelectableItems();

  /** Clears the selection. */
  void deselectAll();

  /** Tells whether an item is selected. */
  boolean isItemSelected();

  /** Tells whether there is any item to select. */
  boolean isSelectableItemPresent();

  void addPropertyChangeListener(PropertyChangeListener listener);

  void removePropertyChangeListener(PropertyChangeListener listener);

  void addActionListener(ActionListener listener);

  void removeActionListener(ActionListener listener);
}
