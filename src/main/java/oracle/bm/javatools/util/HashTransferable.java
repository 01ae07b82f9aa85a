package oracle.bm.javatools.util;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A transferable that holds one object per flavor, put in with {@link #addData}. Its flavors
 * are listed in the order they were first added.
 */
public class HashTransferable implements Transferable
{
  private final Map<DataFlavor, Object> m_data = new LinkedHashMap<DataFlavor, Object>();

  public HashTransferable()
  {
  }

  /**
   * Holds the data under the flavor, in place of any held before.
   */
  public void addData(DataFlavor flavor, Object data)
  {
    if (flavor == null)
    {
      throw new IllegalArgumentException("Missing flavor");
    }
    m_data.put(flavor, data);
  }

  /**
   * Drops the data of the flavor.
   */
  public void removeData(DataFlavor flavor)
  {
    m_data.remove(flavor);
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return m_data.keySet().toArray(new DataFlavor[m_data.size()]);
  }

  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return m_data.containsKey(flavor);
  }

  /**
   * The data held under the flavor (which may be null).
   * @exception UnsupportedFlavorException if nothing is held under the flavor
   */
  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException
  {
    if (!m_data.containsKey(flavor))
    {
      throw new UnsupportedFlavorException(flavor);
    }
    return m_data.get(flavor);
  }
}
