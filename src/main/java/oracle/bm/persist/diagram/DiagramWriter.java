package oracle.bm.persist.diagram;

import java.net.URL;

import oracle.bm.diagrammer.Diagram;

/**
 * Interface that allows a diagram to be saved in an external persistence format.
 */
public interface DiagramWriter
{
  /**
   * Saves the diagram held in the provided diagram container to a specified URL.
   *
   * @param diagram the diagram to be saved.
   * @param url the URL to be written to.
   * @exception Exception
   */
  void write(Diagram diagram, URL url) throws Exception;
}
