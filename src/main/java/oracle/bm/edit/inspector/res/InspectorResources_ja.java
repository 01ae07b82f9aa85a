/*
 * Supplies a Japanese-locale ListResourceBundle. Its getContents returns one static key/value
 * table, and the class also exposes the table's keys as string constants so callers need not write
 * literal key strings.
 */
package oracle.bm.edit.inspector.res;

import java.util.ListResourceBundle;

/**
 * THe InspectorResources.
 *
 */
public class InspectorResources_ja extends ListResourceBundle
{     
  //------------------------------------------------------------------------
  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy, so every call sees the same five key/value
    // pairs.
    return contents;
  }
             
  //------------------------------------------------------------------------
  //Declare all static contents.
      
  static final Object [][] contents =
    {                        
      { "groupFormatString", "{0}\u30e2\u30c7\u30eb"}, //{0} Model
      { "separatorMajor", "."},
      { "separatorMinor", "-"},
      { "unknownElement", "<?>"},
      { "nullString", "<null>"},
    };
  
  /**
   * Each constant must match a key in contents exactly; renaming only one side makes the bundle
   * lookup miss.
   */
  public static final String GROUPFORMATSTRING = "groupFormatString";
  public static final String SEPARATORMAJOR = "separatorMajor";
  public static final String SEPARATORMINOR = "separatorMinor";
  public static final String UNKNOWNELEMENT = "unknownElement";
  public static final String NULLSTRING = "nullString";  
}
