/*
 * Turns dropped explorer diagram elements into their element references, in drop order, and
 * accepts drops from other projects.
 */
package oracle.bm.diagrammer.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.commonIde.explorer.ExplorerDiagramElement;
import oracle.bm.diagrammer.DiagramView;

public class DiagramElementDropHandler extends BaseDropHandler
{
   public DiagramElementDropHandler()
   {
   }

   public boolean requiresSameProject()
   {
      return false;
   }

   public boolean interested(DiagramView view, Object object)
   {
     return (object instanceof ExplorerDiagramElement);
   }

   public List processObjects(DiagramView view, Object[] object) throws Exception
   {
      List thingsToAdd = new ArrayList();
      for (int k=0; k<object.length; k++)
      {
        // Casts each object without a check, so callers must pass only objects that passed
        // interested.
        ExplorerDiagramElement ede = (ExplorerDiagramElement)object[k];
        thingsToAdd.add(ede.getElementReference());
      }
      return thingsToAdd;
   }
}
