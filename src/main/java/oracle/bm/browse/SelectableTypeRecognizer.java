package oracle.bm.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.tree.TreeModel;

/**
 * Builds the element tree of one model for the types it recognizes. The nodes that can be
 * picked are {@link Transferable}s that give their element in the requested flavors.
 */
public interface SelectableTypeRecognizer
{
  /**
   * The tree of the elements of the recognized types among the given ones, or null if this
   * recognizer recognizes none of them.
   * @param context the context of the browse; holds the IDE context under the host's context
   *        flavor (its project is the project browsed)
   * @param types the selectable types (metamodel elements or registered type names)
   * @param flavors the flavors the picked nodes must give
   */
  TreeModel createTreeModel(Transferable context, Object[] types, DataFlavor[] flavors);
}
