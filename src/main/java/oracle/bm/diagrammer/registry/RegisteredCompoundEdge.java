package oracle.bm.diagrammer.registry;

/**
 * Registered edge that groups other registered edges, each added through registerEdge.
 */
public interface RegisteredCompoundEdge extends RegisteredEdge
{
  /**
   * Register an edge with the compound edge instance.
   */
  public void registerEdge(RegisteredEdge rne);
}
