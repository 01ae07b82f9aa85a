package oracle.bm.jcm;

import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.bm.jcm.browse.JavaSelectableTypeRecognizer;
import oracle.bm.jcm.migration.JCMDiagramMigrator;
import oracle.bm.jcm.registry.RJCMDiagramComponent;
import oracle.bm.migration.MigratorRegistry;
import oracle.bm.migration.Version;

/**
 * Addin for integration with the java diagram model.
 * 
 * @see oracle.bm.addinUtil.ModelAddin
 */
public class JCMModelAddin extends ModelAddin {
  /** Constructor. */
  public JCMModelAddin() {
    super("oxd_otd",
          new RJCMDiagramComponent(),
          JCMNode.class,
          JCMAppContext.class,
          false);
  
    // Every construction registers another recognizer. The migrator below is keyed by "JCMDiagram"
    // at version s_LATEST_VERSION ("1.0").
    SelectableTypeRecognizerRegistry.getInstance().register(new JavaSelectableTypeRecognizer());
    
    //Register the migrator for the diagram.
    MigratorRegistry.getInstance().registerMigrator(
      JCMDiagram.class.getSimpleName(),
      new JCMDiagramMigrator(),
      new Version(JCMConstants.s_LATEST_VERSION));
  }
  
  // All the rest handled by parent.
}
