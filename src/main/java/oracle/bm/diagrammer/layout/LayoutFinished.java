package oracle.bm.diagrammer.layout;

/**
 * Callback handed to a layout through the factory for reporting completion.
 */
public interface LayoutFinished
{
  public void finished();
}
