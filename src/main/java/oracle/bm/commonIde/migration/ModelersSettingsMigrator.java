/*
 * Upgrades the modelers' default shape preferences as a follow-up to migrating the IDE's
 * settings.xml. During migration, adjustObject only checks whether the IDE settings migrator has
 * the modelers entry selected, and if so registers this object as an IDE listener. The real
 * upgrade waits for addinsLoaded, when the diagram registry can be walked; the listener removes
 * itself first, and any failure is shown as an alert over the main window.
 */
package oracle.bm.commonIde.migration;

import java.io.File;
import java.util.Iterator;

import oracle.bm.diagrammer.registry.DiagramRoot;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.util.alert.Util;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.config.IdeSettings;
import oracle.ide.config.IdeSettingsMigrator;
import oracle.ide.migration.MigrationManager;
import oracle.ide.migration.Migrator;
import oracle.ide.migration.XMLMigrator;

// Upgrades the modelers' user preference data once the IDE settings are migrated:
public final class ModelersSettingsMigrator extends XMLMigrator implements IdeListener
{
  /**
   * The only migration index this migrator declares; adjustObject also uses it to query the IDE
   * settings migrator's selection.
   */
  private final static int MODELERS_SETTINGS = 0;

   public ModelersSettingsMigrator()
   {
      super(new int[] { MODELERS_SETTINGS });
   }


   
   @Override
   public String getDescription(final int index) 
   {
      return null;
   } // --- end getDescription


   @Override
   protected String getFileName() 
   {
      return ("settings.xml");
   } // --- end getFileName


   @Override
   protected String getNamespaceURI() 
   {
      return IdeSettings.NAMESPACE_URI;
   } // --- end getNamespaceURI


   @Override
   protected String getRootTag() 
   {
      return ("ide-settings");
   } // --- end getRootTag


   @Override
   protected void prepareToMigrate() 
   {

   } // --- end prepareToMigrate


   @Override
   protected Object adjustObject(final File sourceDir, final File destinationDir, final Object rootNode) throws Exception 
   {
      // If the IDE settings are migrated we register for 'addinsLoaded' to upgrade the default shape preferences:
      
      final MigrationManager migrationManager = MigrationManager.getMigrationManager();
      // The upgrade depends on the IDE settings migrator: if that migrator is absent or this index
      // is not selected, no listener is registered and shape preferences stay as they are.
      final Migrator s = migrationManager.getMigrator(IdeSettingsMigrator.class);
      if (s != null && s.isSelected(MODELERS_SETTINGS))
      {
         // SDK/IDE upgrades:
         Ide.addIdeListener(this);
      }
      return null;
   } // --- end adjustObject
   
   
   private void upgradeShapePreferences() throws Exception
   {
      // Visits each registered diagram type and lets its default core provider migrate that
      // diagram's stored defaults; an exception from one type ends the loop and reaches
      // addinsLoaded.
      final Iterator it = DiagramRoot.getTypes();
      while (it.hasNext())
      {
         final String type = (String ) it.next();
         final RegisteredDiagram diagram = DiagramRoot.getRegisteredDiagram(type);
         diagram.getDefaultCoreProvider().migrateDefaultCore(diagram);
      }
      
   } // --- end upgradeShapePreferences
   
   

   @Override
   public void addinsLoaded(final IdeEvent ideEvent) 
   {
      // Unregistering before the upgrade means a later addinsLoaded event, even after a failed
      // upgrade, does not run it again.
      Ide.removeIdeListener(this);
      try
      {
         upgradeShapePreferences();
      }catch(Exception ex)
      {
         Util.returnException(ex).showAlert(Ide.getMainWindow());
      }
   }

   @Override
   public void mainWindowOpened(IdeEvent ideEvent) {
   }

   @Override
   public void mainWindowClosing(IdeEvent ideEvent) {
   }




   
} // --- end class ModelersSettingsMigrator
