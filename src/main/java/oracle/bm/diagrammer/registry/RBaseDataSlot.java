/*
 * A registered element base that answers false to each kind check (diagram, shape, edge, node,
 * container), yet reports popup items for any element it is given.
 */
package oracle.bm.diagrammer.registry;

import oracle.bm.diagrammer.DiagramElement;

public abstract class RBaseDataSlot extends RBaseRegisteredElement
{

  @Override
  public boolean isRegisteredDiagram()
  {
    return false;
  }

  @Override
  public boolean isRegisteredShape()
  {
    return false;
  }

  @Override
  public boolean isRegisteredEdge()
  {
    return false;
  }

  @Override
  public boolean isRegisteredNode()
  {
    return false;
  }

  @Override
  public boolean isRegisteredContainer()
  {
    return false;
  }

  @Override
  public boolean hasPopupItems(DiagramElement element)
  {
    return true;
  }

}
