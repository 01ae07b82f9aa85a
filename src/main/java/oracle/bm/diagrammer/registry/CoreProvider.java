package oracle.bm.diagrammer.registry;

import oracle.bm.data.InfoMap;

/**
 * An API for providing cores for diagram. This can be used to save the cores too. 
 */
public interface CoreProvider
{

  /**
   * Provides the story for a diagram. If no default is provided it will look for the factory defauility
   * then the will be nothing changed.
   * @param diagrammer cannot be null
   * @return null means the story was not found. 
   */
  public abstract InfoMap getDefaultCore(RegisteredDiagram diagrammer);

  /**
   * Desigend to bring in legacy store into the system.
   * @param diagrammer 
   */
  public void migrateDefaultCore(RegisteredDiagram diagrammer);

  /**
   * Desigend to check if all files or hook are there are not. 
   *
   */
  public void ensureCores();

  /**
   * Desigend to register the drop handler by itself so forgetting to
   * register it.
   *
   */
  public void registerUI();
  
  /**
   * Handles saving of a story.
   * @param diagrammer to get the name
   * @param story story to save, cannot be null
   */
  void saveCore(RegisteredDiagram diagrammer, InfoMap story);
}
