package oracle.bm.ucmodel.registry;

import oracle.bm.common.registry.CR2WayEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.typemodel.shape.TMExtends;
import oracle.bm.ucmodel.shape.UMActor;
import oracle.bm.ucmodel.shape.UMUseCase;
import oracle.bm.uml.metamodel.MMClassifierGeneralization;

/**
 * The <code>RGeneralization</code> is the registration class for classifier generalization.
 */
public class RGeneralization extends CR2WayEdge
{

  /**
   * Constructor - Initialize the meta type and the reference elements.
   */
  public RGeneralization()
  {
    // The subtype is the source and the supertype the destination. Unlike the other use case
    // edges, this one is transferable between levels.
    super(
      TMExtends.class, MMClassifierGeneralization.ME$.getName(), null,
      MMClassifierGeneralization.SUBTYPE_REFERENCE, null,
      MMClassifierGeneralization.SUPERTYPE_REFERENCE, true);
  }

  /**
   * See super's header for details.
   */
  public boolean isValidSource(EdgeTargetElement source)
  {
    // Generalization can start only from a use case or an actor.
    return (source instanceof UMUseCase || source instanceof UMActor);
  }

  /**
   * See super's header for details.
   */
  public boolean isValidConnection(EdgeTargetElement source,
                                   EdgeTargetElement destination)
  {
    // Both ends must be the same kind of shape, must be different shapes, and must have primary
    // elements of equal type. So actor to actor is allowed, but use case to actor is refused.
    return (source instanceof UMUseCase && destination instanceof UMUseCase
            || source instanceof UMActor && destination instanceof UMActor)
           && source != destination
           && (source.getPrimaryElement().getType()
               .equals(destination.getPrimaryElement().getType()));
  }

  /**
   * See super's header for details.
   */
  public boolean isPresentable()
  {
    return false;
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
