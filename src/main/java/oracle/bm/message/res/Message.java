package oracle.bm.message.res;

import java.util.ListResourceBundle;

/**
 * The master message file named by the MasterFile entries; it adds no text of its own.
 */
public class Message extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
  };
}
