package oracle.bm.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeModel;

/**
 * The recognizers that the model add-ins register, through which the browse dialogs build their
 * element trees.
 */
public final class SelectableTypeRecognizerRegistry
{
  private static final SelectableTypeRecognizerRegistry s_instance =
    new SelectableTypeRecognizerRegistry();

  private final List<SelectableTypeRecognizer> m_recognizers =
    new ArrayList<SelectableTypeRecognizer>();

  private SelectableTypeRecognizerRegistry()
  {
  }

  public static SelectableTypeRecognizerRegistry getInstance()
  {
    return s_instance;
  }

  /**
   * Adds a recognizer after those registered before; one already registered is not added again.
   */
  public synchronized void register(SelectableTypeRecognizer recognizer)
  {
    if (recognizer == null)
    {
      throw new IllegalArgumentException("Missing recognizer");
    }
    if (!m_recognizers.contains(recognizer))
    {
      m_recognizers.add(recognizer);
    }
  }

  public synchronized void unregister(SelectableTypeRecognizer recognizer)
  {
    m_recognizers.remove(recognizer);
  }

  /**
   * The trees of all recognizers that recognize any of the types, in registration order.
   * @see SelectableTypeRecognizer#createTreeModel
   */
  public TreeModel[] createTreeModels(Transferable context, Object[] types, DataFlavor[] flavors)
  {
    List<SelectableTypeRecognizer> recognizers;
    synchronized (this)
    {
      recognizers = new ArrayList<SelectableTypeRecognizer>(m_recognizers);
    }
    List<TreeModel> models = new ArrayList<TreeModel>();
    for (SelectableTypeRecognizer recognizer : recognizers)
    {
      TreeModel model = recognizer.createTreeModel(context, types, flavors);
      if (model != null)
      {
        models.add(model);
      }
    }
    return models.toArray(new TreeModel[models.size()]);
  }
}
