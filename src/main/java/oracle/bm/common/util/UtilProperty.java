/*
 * Keeps a process-wide table of string properties that all callers share through static methods;
 * nodes are flagged as copies, and one container id is held under a single shared key.
 */
package oracle.bm.common.util;

import java.util.Hashtable;

import oracle.bm.uml.metamodel.MMModelElement;

public abstract class UtilProperty
{
  static Hashtable s_store = new Hashtable();

  public static void flush()
  {
    if(s_store != null && !s_store.isEmpty())
    {
      // Replaces the table only when it holds entries, so an empty table is kept as is.
      s_store = new Hashtable();
    }
  }

  public static void setProperty(String key, String value)
  {
    s_store.put(key, value);
  }

  public static String getProperty(String key)
  {
    return (String) s_store.get(key);
  }

  public static void dump()
  {
    System.err.println("==============================================================");
    System.err.println(s_store);
    System.err.println("==============================================================");
  }

  public static void setContainerForNode(String nodeName, String Id)
  {
    // Stores the id under one fixed key, so each call overwrites the previous container id
    // whatever the node name.
    s_store.put(MMModelElement.ID, Id);
  }

   public static void setCopyOfNode(String nodeName)
  {
    s_store.put(nodeName + "COPY", "T");
  }


  public static boolean isCopyOfNode(String nodeName)
  {
    String value = (String) s_store.get(nodeName + "COPY");
    if (value != null && value.length() > 0)
    {
      return true;
    }
    return false;
  }

  public static String getContainerFromProp(String nodeName)
  {
    String strId = (String) s_store.get(MMModelElement.ID);
    if (strId != null && strId.length() > 0)
    {
      return strId;
    }
    return null;
  }

}
