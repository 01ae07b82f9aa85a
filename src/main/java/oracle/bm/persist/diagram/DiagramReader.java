package oracle.bm.persist.diagram;

import java.net.URL;

import oracle.bm.diagrammer.Diagram;

/**
 * Interface that allows a diagram to be read from an external persistence format.
 */
public interface DiagramReader
{
  /**
   * Loads an external diagram into the diagrammer.
   *
   * @param diagram the diagram to be used as the container.
   * @param url The URL referencing the diagram source.
   * @exception Exception
   */
  void loadDiagram(Diagram diagram, URL url) throws Exception;
}
