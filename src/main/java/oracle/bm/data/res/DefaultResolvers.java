package oracle.bm.data.res;

import java.util.ListResourceBundle;

/**
 * The element reference resolvers, keyed by ordinal; a later ordinal takes precedence.
 */
public class DefaultResolvers extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    { "0", "oracle.bm.data.resolve.DefaultHelper" },
    { "1", "oracle.bm.data.resolve.ElementHelper" },
    { "2", "oracle.bm.data.resolve.URLHelper" },
    { "3", "oracle.bm.data.resolve.ImageHelper" },
  };
}
