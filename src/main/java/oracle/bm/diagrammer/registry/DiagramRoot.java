/*
 * Keeps one process-wide map from diagram short names to registered diagrams, plus a single
 * default CoreProvider that other code sets and reads. Lookups go through
 * getRegisteredDiagramImpl, which returns a stored RegisteredDiagram as is, or builds an instance
 * from a stored Class with its no-argument constructor and caches that instance under the same
 * key. whoIsReallyInterested sends every key through that same lookup, so it can create diagram
 * instances as a side effect. Neither static field is synchronized.
 */
package oracle.bm.diagrammer.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bm.util.log.CWLog;

/**
 * Static registry of the known diagram types.
 */
public abstract class DiagramRoot
{

  /**
   * Values are RegisteredDiagram instances or Class objects waiting to be instantiated, and
   * registering again under a name replaces the earlier value.
   */
  private static HashMap m_registry              = new HashMap();
  private static CoreProvider s_coreProvider;

  /**
   * Regsiter a diagram based on a known type
   * @param shortName cannot be null
   * @param rd diagram
   */
  public static void registerDiagram(String shortName, RegisteredDiagram rd)
  {
    m_registry.put(shortName, rd);
  }

  public static RegisteredDiagram getRegisteredDiagram(String combinedDiagramType)
  {
    return getRegisteredDiagramImpl(combinedDiagramType);
  }

  public static RegisteredDiagramAddin getRegisteredDiagramAddin(String combinedDiagramType)
  {
    RegisteredDiagram rd = getRegisteredDiagram(combinedDiagramType);
    return (rd instanceof RegisteredDiagramAddin) ? (RegisteredDiagramAddin) rd : null;
  }

  private static RegisteredDiagram getRegisteredDiagramImpl(String diagramType)
  {
    Object item = m_registry.get(diagramType);
    if (item == null)
    {
      return null;
    }
    else if (item instanceof RegisteredDiagram)
    {
      return (RegisteredDiagram) item;
    }
    else if (item.getClass() == Class.class)
    {
      try
      {
        Class target = (Class) item;
        // If construction fails, the stack trace is printed and null is returned, and the Class
        // stays in the map, so the next lookup tries again.
        RegisteredDiagram instance = (RegisteredDiagram) target.newInstance();
        m_registry.put(diagramType, instance);
        return instance;
      }
      catch (Throwable th)
      {
        th.printStackTrace();
        return null;
      }
    }

    throw new IllegalStateException("Not suppose to every get here");
  }

  /**
   * Returns the types of all registered diagrams interested in the given shape type.
   * @param shapeType
   * @return String[]
   */
  public static String[] whoIsReallyInterested(String shapeType)
  {
    List list = new ArrayList();
    // Lookups inside this loop can replace a key's value, but replacing the value of an existing
    // key does not change the HashMap's structure, so this key iterator stays valid.
    Iterator enm = getTypes();
    while (enm.hasNext())
    {
      String thisKey = (String) enm.next();
      RegisteredDiagram rd = getRegisteredDiagram(thisKey);
      if (rd.areYouReallyInterested(shapeType))
      {
        list.add(thisKey);
      }
    }

    String[] returnVec = new String[list.size()];
    returnVec = (String[]) list.toArray(returnVec);
    return returnVec;
  }

  public static Iterator getTypes()
  {
    return m_registry.keySet().iterator();
  }

  public static void xmain(String[] argv) throws Exception
  {
    CWLog.setTraceLevel(CWLog.s_TRACE_INFO);
    System.out.println(argv[0] + " () ");
    String[] ret = whoIsReallyInterested(argv[0]);
    for (int counter = 0; counter < ret.length; counter++)
    {
      System.out.println(ret[counter]);
    }
    System.out.println();
    System.out.println();
  }

  /**
   * Get the default core provider. 
   */
  public static CoreProvider getDefaultCoreProvider()
  {
    return s_coreProvider;
  }

  public static void setDefaultCoreProvider(CoreProvider cores)
  {
    s_coreProvider = cores;
  }

}
