/*
 * Resource bundle with one entry, the colon under the key labelseparator, which callers look up
 * through the LABELSEPARATOR constant.
 */
package oracle.bm.edit.control.res;

import java.util.ListResourceBundle;

/**
 * Texts of the edit controls.
 */
public class ControlResources extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "labelseparator", ":" },
  };

  public static final String LABELSEPARATOR = "labelseparator";
}
