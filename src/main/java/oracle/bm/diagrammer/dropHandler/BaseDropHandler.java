package oracle.bm.diagrammer.dropHandler;

import javax.swing.Icon;

import oracle.bm.diagrammer.DiagramView;

/**
 * A default placeholder implementation of the DropHandler interface
 */
public abstract class BaseDropHandler implements DropHandler
{
   /**
    * The default constructor for a BaseDropHandler
    */
   public BaseDropHandler()
   {
   }

   /**
    * This is a placeholder name and is not localized.
    */
   public String getName()
   {
      return "!NLS not used as yet";
   }

   public Icon getIcon()
   {
      return null;
   }

   public String getDescription()
   {
      return null;
   }

   /**
    * This is the default implementation. Subclasses should consider querying
    * s_AVAILABILITY_PROJECT_TS within an instances controlled space.
    */
   public boolean isAvailable(AvailabilityScope availScope, DiagramView view)
   {
      // By default a handler is available in every scope, has no selection preference, and
      // requires the same project.
      return true;
   }

   /**
    * This is the default implementation. Subclasses should consider querying
    * s_AVAILABILITY_PROJECT_TS within an instances controlled space.
    */
   public SelectionPreference getSelectionPreference(AvailabilityScope availScope, DiagramView view)
   {
      return s_SELECTION_DEFAULT_NO_PREFERENCE;
   }

   public boolean requiresSameProject()
   {
      return true;
   }
}
