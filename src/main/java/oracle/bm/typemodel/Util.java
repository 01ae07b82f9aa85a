/*
 * Helpers that tell a diagram that one data element changed. They wrap a single element reference
 * in a DataChangeEvent and pass it to notifyDataChanged. The two DiagramElement overloads pick
 * which reference to report, then call the Diagram overload.
 */
package oracle.bm.typemodel;

import oracle.bm.data.ElementReference;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DataSlotHolder;

/**
 * Handy utility methods.
 *  */
public final class Util
{
    /**
     * Reports the parent's alternative owner, not the element's own data. The parent must be a
     * DataSlotHolder, or the cast throws ClassCastException.
     */
    public static void notifyDataChangedDataSlotParent( DiagramElement element )
    {
        notifyDataChangeOnObject( element.getDiagram(),
            ( (DataSlotHolder)element.getParentDiagramElement() ).getAlternativeOwner() );
    }

    public static void notifyDataChangeOnObject( DiagramElement element )
    {
        notifyDataChangeOnObject( element.getDiagram(),
            element.getPrimaryElement() );
    }

    public static void notifyDataChangeOnObject( Diagram diagram, ElementReference elemRef )
   {
        DataChangeEvent dec = new DataChangeEvent();

      dec.setUpdatedElements( new ElementReference[]{ elemRef } );

      // Notifies the object returned by diagram.getDiagram(), not the passed diagram itself.
      diagram.getDiagram().notifyDataChanged( dec );
   }
}
