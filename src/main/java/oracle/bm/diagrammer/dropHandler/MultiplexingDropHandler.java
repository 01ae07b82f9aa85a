package oracle.bm.diagrammer.dropHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.bm.diagrammer.DiagramView;

/**
 * Passes a list of objects to each registered drop handler in reverse order.
 * An object is handed only to the first handler (in that order) interested in it.
 */
public abstract class MultiplexingDropHandler extends BaseCompoundDropHandler
{
  public MultiplexingDropHandler()
  {
  }

  public abstract boolean interested(DiagramView view, Object object);

  /**
   * Objects that no handler is interested in are dropped and contribute nothing to the result.
   */
  public List processObjects(DiagramView view, Object[] object) throws Exception
  {
    DropHandler handlers[] = getRegisteredDropHandlers();
    List resultList = new ArrayList(object.length);
    List allObjects = new LinkedList();
    allObjects.addAll(Arrays.asList(object));
    List processedObjs = new ArrayList(object.length);
    // The last registered handler is asked first, so later registrations take precedence over
    // earlier ones.
    for (int i = handlers.length - 1; i >= 0; i--)
    {
      processedObjs.clear();
      for (Iterator j = allObjects.iterator(); j.hasNext();)
      {
        Object obj = j.next();
        if (handlers[i].interested(view, obj))
        {
          processedObjs.add(obj);
          // A claimed object is removed so it reaches at most one handler. The LinkedList keeps
          // removal through the iterator cheap.
          j.remove();
        }
      }

      if (!processedObjs.isEmpty())
      {
        List tmpResult = handlers[i].processObjects(view, processedObjs.toArray(new Object[processedObjs.size()]));
        // A handler may return null; it simply adds nothing.
        if (tmpResult != null)
        {
          resultList.addAll(tmpResult);
        }
      }
    }
    return resultList;
  }
}
