// Stand-in for the IDE host's transferable of a context (drag and drop from the navigators).
package oracle.ide.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;

import oracle.ide.Context;
import oracle.ide.util.Flavors;

/**
 * Carries a {@link Context} in a drag or on the clipboard; as a list it holds the transferred
 * elements (the context's selection).
 */
public class TransferableContext extends ArrayList implements Transferable
{
  /** The flavor of a transferred context. */
  public static final DataFlavor contextFlavor = Flavors.CONTEXT_FLAVOR;

  private final Context m_context;

  public TransferableContext(Context context)
  {
    m_context = context;
    if (context != null)
    {
      for (Object e : context.getSelection())
      {
        add(e);
      }
    }
  }

  public Context getContext()
  {
    return m_context;
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return new DataFlavor[] { contextFlavor };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return contextFlavor.equals(flavor);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
  {
    if (!isDataFlavorSupported(flavor))
    {
      throw new UnsupportedFlavorException(flavor);
    }
    return m_context;
  }
}
