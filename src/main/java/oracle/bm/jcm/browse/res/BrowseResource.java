package oracle.bm.jcm.browse.res;

import java.util.ListResourceBundle;

/**
 * Texts of the Java class diagram's browsers; its locale variants add none.
 */
public class BrowseResource extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
  };
}
