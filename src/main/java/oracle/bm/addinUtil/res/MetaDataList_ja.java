/*
 * Empty, so Japanese-locale MetaDataList lookups all fall through to the parent MetaDataList.
 */
package oracle.bm.addinUtil.res;

import java.util.ListResourceBundle;

public class MetaDataList_ja
  extends ListResourceBundle
{
  
  @Override 
  public Object[][] getContents()
  {
    return contents;
  }
  static final Object[][] contents =
  {
  };
}
