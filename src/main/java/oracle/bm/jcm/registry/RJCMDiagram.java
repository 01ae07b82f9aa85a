package oracle.bm.jcm.registry;

import oracle.bm.annotation.registry.RCoreDiagramComponent;
import oracle.bm.diagrammer.registry.RCompositeDiagram;
import oracle.bm.diagrammer.registry.RDefaultDiagramComponent;
import oracle.bm.jcm.JCMDiagram;
import oracle.bm.jcm.JCMDiagramView;
import oracle.bm.jcm.JCMSoloAppContext;
import oracle.bm.jcm.JCMSoloNode;

/**
 * Registration manager for the Java class diagram
 */
public class RJCMDiagram
 extends RCompositeDiagram
{
  /**
   * Constructor.
   */
  public RJCMDiagram()
  {
    // The three diagram components are registered in this order: core, solo, then default.
    super("oxd_jcm2");

    // register the diagram components
    registerDiagramComponent(new RCoreDiagramComponent());
    registerDiagramComponent(new RJCMSoloDiagramComponent());
    registerDiagramComponent(new RDefaultDiagramComponent());
  } // end constructor

  /**
   * registerComponents - registers components that may be overridden
   * by sub components
   *
   */
  protected void registerComponents()
  {
    // The base components are registered first, so these four keys are set after them.
    super.registerComponents();

    registerComponent("classForInteractionView", JCMDiagramView.class);
    registerComponent("classForDiagram", JCMDiagram.class);
    registerComponent("applicationContextForDiagram", JCMSoloAppContext.class);
    registerComponent("navigatorNode", JCMSoloNode.class);
  }
} // end class RJCMDiagram
