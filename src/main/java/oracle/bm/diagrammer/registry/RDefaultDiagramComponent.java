/*
 * Default diagram component registry of type "DefaultDiagramComponent", not presentable, which
 * registers element and link drop handlers keyed by their class names.
 */
package oracle.bm.diagrammer.registry;

import oracle.bm.diagrammer.dropHandler.DiagramElementDropHandler;
import oracle.bm.diagrammer.dropHandler.DiagramLinkDropHandler;

/**
 * This is the default DiagramComponent registry.
 * Override the registerDropHandlers method to provide DropHandlers of your own.
 */
public class RDefaultDiagramComponent extends RBaseDiagramComponent
{
  public RDefaultDiagramComponent()
  {
    this("DefaultDiagramComponent", false);
  }


  /**
   * Lets subclasses supply their own diagram type and presentable flag.
   */
  protected RDefaultDiagramComponent(String diagramType, boolean presentable)
  {
    super(diagramType, presentable);
  }

  protected void registerDropHandlers()
  {
    registerDropHandler("oracle.bm.diagrammer.dropHandler.DiagramElementDropHandler",
                        new DiagramElementDropHandler());
    registerDropHandler("oracle.bm.diagrammer.dropHandler.DiagramLinkDropHandler",
                        new DiagramLinkDropHandler());

    // Called last, so the two handlers above are registered before any inherited ones.
    super.registerDropHandlers();
  }
}
