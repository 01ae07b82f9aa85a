package oracle.bm.ucmodel.registry;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.ucmodel.shape.UMActor;
import oracle.bm.ucmodel.shape.UMCommunicates;
import oracle.bm.ucmodel.shape.UMSubject;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.uml.metamodel.MMCommunicate;

/**
 * The <code>RCommunicates</code> is the registration class for the RCommunicates shaped.
 */
public class RCommunicates extends REdge
{

  /**
   * Constructor - Initialize the meta type and the reference elements.
   */
  public RCommunicates()
  {
    // The actor side is held by the source reference and the use case side by the destination. The
    // edge is not transferable between levels.
    super(UMCommunicates.class,
      MMCommunicate.ME$.getName(),
      UMActor.class,
      MMCommunicate.ACTOR_REFERENCE,
      UMUseCase.class,
      MMCommunicate.USECASE_REFERENCE,
      false);
  }

  /**
   * Method to determine if the currently selected shape is valid as a source
   * @param source the shape to check
   * @return true if valid, else false
   */
  public boolean isValidSource(EdgeTargetElement source)
  {
    return (source instanceof UMUseCase || source instanceof UMActor
      || source instanceof UMSubject);
  }

  /**
   * See super's header for details.
   */
  public boolean isValidConnection(EdgeTargetElement source,
                                   EdgeTargetElement destination)
  {
    // One end must be a use case and the other an actor or a subject, drawn either way round.
    // Self-loops, two use cases, and actor-to-subject edges are refused.
    return ((source instanceof UMUseCase && (destination instanceof UMActor || destination instanceof UMSubject))
            || (source instanceof UMActor || source instanceof UMSubject) && destination instanceof UMUseCase)
           && source != destination;
  }

  /**
   * See super's header for details.
   */
  public DiagramEdge createEdge(ElementReference elemRef, RegisteredEdge.EdgeContext context)
    throws Exception
  {
    // Ends are swapped so the actor or subject is always the source, matching the references given
    // in the constructor. Both createEdge overloads do this.
    if (!(context.getSourceElement() instanceof UMActor) && !(context.getSourceElement() instanceof UMSubject))
    {
      context.swapEnds();
    }
    return super.createEdge(elemRef, context);
  }

  /**
   * See super's header for details.
   */
  public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext context) throws Exception
  {
    if (!(context.getSourceElement() instanceof UMActor) && !(context.getSourceElement() instanceof UMSubject))
    {
      context.swapEnds();
    }
    return super.createEdge(prompt, context);
  }


  protected boolean isSwapped()
  {
    return true;
  }

  /**
   * See super's header for details.
   */
  public boolean isDuplicatableAtOtherLevels()
  {
    return true;
  }

  /**
   * See super's header for details.
   */
  public boolean isDuplicatable()
  {
    return true;
  }

}
