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
  /**
   * The flavor of the transfer itself: its data is this list, with its context. It is a flavor
   * of this virtual machine's objects, so a drag hands on the nodes themselves, not serialized copies.
   */
  public static final DataFlavor contextFlavor =
    new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + TransferableContext.class.getName(),
                   "IDE Transferable Context");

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
    return new DataFlavor[] { contextFlavor, Flavors.CONTEXT_FLAVOR };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return contextFlavor.equals(flavor) || Flavors.CONTEXT_FLAVOR.equals(flavor);
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
  {
    if (!isDataFlavorSupported(flavor))
    {
      throw new UnsupportedFlavorException(flavor);
    }
    return contextFlavor.equals(flavor) ? this : m_context;
  }
}
