/*
 * Creates the note shapes used on activity diagrams and tells the diagram framework how they
 * behave. New notes start from an empty plain-text holder and a freshly created element reference,
 * while existing notes are rebuilt from a given reference. In both cases the shape takes the
 * parent diagram's swimlane setting.
 */
package oracle.bm.activitymodel.registry;

import java.awt.Frame;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMUMLNoteShape;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.impl.RUMLNote;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.bm.diagrammer.ui.UMLNoteHolder;

public class RAMUMLNote extends RUMLNote
{
                                   // Overloaded because we always want AMUMLNoteShape as the
                                   // baseClass
                                   
  public RAMUMLNote()
  {
        super(AMUMLNoteShape.class);
  }
  
  public DiagramNode createNode( Frame modalContext, boolean askUser,
        DiagramElementContainer parentNode )
    {
        // The new note starts with empty plain-text content.
        UMLNoteHolder holder = new UMLNoteShape.UMLNoteText();
        holder.setText( "" );
        holder.setContentType( "text/plain" );

        // The parent's diagram must be an AMDiagram, otherwise the cast throws ClassCastException.
        AMUMLNoteShape    note  =
                                  new AMUMLNoteShape( createElementReference(), holder,
                                                    (((AMDiagram)(parentNode.getDiagram())).isShowSwimlanes()));

        return note;
    }
  
  public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer parentNode)
  {
        AMUMLNoteShape    note  =
                                  new AMUMLNoteShape(elemRef, (((AMDiagram)(parentNode.getDiagram())).isShowSwimlanes()));
        
        return note;
  }
  
  /**
   * A single state is offered, so notes never switch to another display state.
   */
  public Object[]    getShapeStates( Object context )
  {
        // A UMLNoteshape attached to the AMDiagram is always in symbolic state
        return new Object[] { "symbolic" };
  }
  
  public boolean      isPresentable()
  {
        return false;
  }
  
}
