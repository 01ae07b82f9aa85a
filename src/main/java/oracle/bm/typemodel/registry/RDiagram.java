package oracle.bm.typemodel.registry;

import oracle.bm.common.registry.RCacheDiagramComponent;
import oracle.bm.diagrammer.registry.RCompositeDiagram;

/**
 * Extends the diagrammer-provided RCompositeDiagram class in order to override
 * some methods which allow the diagram to do type model-specific things.
 * <B>Note:</B> The registered components are given as class names in strings.
 *              Use caution if refactoring the class and/or package name.
 */
public class RDiagram extends RCompositeDiagram
{
  public RDiagram()
  {
    // Diagram short code for this diagram type; the boolean is passed through to RCompositeDiagram
    // unchanged.
    super("oxd_otd",
          false);
    
    // The cache component is registered once, when the diagram registration is built.
    registerDiagramComponent(new RCacheDiagramComponent());
  }
  
  protected void registerComponents()
  {
    // super runs first, so the base registrations are in place before these four string-named
    // classes are added.
    super.registerComponents();
    registerComponent("classForInteractionView",
                      "oracle.bm.typemodel.TMDiagramView");
    registerComponent("classForDiagram",
                      "oracle.bm.typemodel.TMDiagram");
    registerComponent("applicationContextForDiagram",
                      "oracle.bm.typemodel.TMAppContext");
    registerComponent("navigatorNode",
                      "oracle.bm.typemodel.TMNode");
  }
}
