/*
 * Keeps an ordered list of child drop handlers and answers availability and interest for the
 * group: each check returns true as soon as any registered child does, and false when none does or
 * none are registered. Registration appends without checking for duplicates, and
 * getRegisteredDropHandlers returns a new array in registration order.
 */
package oracle.bm.diagrammer.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.DiagramView;

public abstract class BaseCompoundDropHandler extends BaseDropHandler implements CompoundDropHandler 
{
   private List m_dropHandlers = new ArrayList();

   public BaseCompoundDropHandler()
   {
   }

   public boolean isAvailable(AvailabilityScope availScope, DiagramView view)
   {
      int size = m_dropHandlers.size();
      for (int i=0; i<size; i++)
      {
         DropHandler dh = (DropHandler)m_dropHandlers.get(i);
         if (dh.isAvailable(availScope, view))
            return true;
      }
      return false;
   }

   public boolean interested(DiagramView view, Object object)
   {
      int size = m_dropHandlers.size();
      for (int i=0; i<size; i++)
      {
         DropHandler dh = (DropHandler)m_dropHandlers.get(i);
         if (dh.interested(view, object))
            return true;
      }
      return false;
   }

   public void registerDropHandler(DropHandler dh)
   {
      m_dropHandlers.add(dh);
   }

   public DropHandler[] getRegisteredDropHandlers()
   {
      return (DropHandler[])m_dropHandlers.toArray(new DropHandler[m_dropHandlers.size()]);
   }
}
