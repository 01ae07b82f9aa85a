/*
 * A compound edge type that holds child registered edges and answers each connection query by
 * asking them. getRegisteredEdgeForConnection and isValidSource scan the children from the last
 * registered to the first, so when several children accept the same source and destination, the
 * one registered later wins. createEdge asks the chosen child to build the edge. The compound
 * itself declines presentation and exploration.
 */
package oracle.bm.diagrammer.registry;

import java.awt.Frame;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/**
 * Base class for compound edges, delegating to the registered child edges.
 * 
 */
public class RBaseCompoundEdge extends RBaseEdge implements RegisteredCompoundEdge
{
  /**
   * Room for 20 children, with m_edgeCount as the next free slot, so a 21st registerEdge call
   * throws ArrayIndexOutOfBoundsException.
   */
  private RegisteredEdge[]        m_edges     = new RegisteredEdge[20];
  private int                     m_edgeCount = 0;

  public RBaseCompoundEdge(Class shape)
  {
    super(shape);
  }

  public void registerEdge(RegisteredEdge re)
  {
    assert re != null : "Cannot register a null type";
    m_edges[m_edgeCount++] = re;
  }

  protected RegisteredEdge getRegisteredEdgeForConnection(EdgeTargetElement source,
    EdgeTargetElement destination)
  {
    for (int i = m_edgeCount - 1; i >= 0; --i)
    {
      if (m_edges[i].isValidConnection(source, destination))
      {
        return m_edges[i];
      }
    }
    return null;
  }

  /**
   * @see RegisteredEdge#isValidSource(EdgeTargetElement)
   */
  public boolean isValidSource(EdgeTargetElement source)
  {
    for (int i = m_edgeCount - 1; i >= 0; --i)
    {
      if (m_edges[i].isValidSource(source))
      {
        return true;
      }
    }
    return false;
  }

  public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination)
  {
    RegisteredEdge re = getRegisteredEdgeForConnection(source, destination);
    return re != null;
  }

  public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext context) throws Exception
  {
    RegisteredEdge re = getRegisteredEdgeForConnection(context.getSourceElement(), context
      .getDestinationElement());
    if (re != null)
    {
      return re.createEdge(prompt, context);
    }

    // With assertions off, a source and destination that no child accepts yields null.
    assert false : "Cannot find the correct edge to connect";
    return null;
  }

  public void editContents(Frame modalContext, DiagramElement shape) throws Exception
  {
    assert false : "This method isn't implemented";
  }

  // Explicitly says no to edge features
  @Override
  public boolean isPresentable()
  {
    return false;
  }

  @Override
  public boolean isExplorable()
  {
    return false;
  }

}
