package oracle.bm.diagrammer.dropHandler;

import java.util.List;

import javax.swing.Icon;

import oracle.bm.diagrammer.DiagramView;

/**
 * Interface for objects that know how to translate non elementref data into elementrefs as it makes
 * its way into a diagrammer control.
 */
public interface DropHandler
{
   /**
    * @return the human readable name for this DropHandler
    */
   public String getName();

   /**
    * @return the icon supplied for this DropHandler
    */
   public Icon getIcon();

   /**
    * @return a human readable description if supplied . Otherwise null
    */
   public String getDescription();

   /**
    * This call is made to determine if this DropHander can/should be used in the
    * context of the passed AvailabilityScope. Further confirmation of
    * interest will be made later on an item by item basis using interested(item)
    * - this is so this method can be quick and light weight and not examine any
    * items directly.
    * @param view - the view receiving the drop.
    * @return true if this DropHander is available within the AvailabilityScope supplied
    */
   public boolean isAvailable(AvailabilityScope availScope, DiagramView view);

   /**
    * This call is made to get an indication of how much this DropHander should be preferred
    * within the passed AvailabilityScope.
    * @param view - the <code>DiagramView</code> receiving the drop.
    * @return the prefs for this selection
    */
   public SelectionPreference getSelectionPreference(AvailabilityScope availScope, DiagramView view);

   /**
    * @return true if this DropHandler requires the dropped objects to come from the same project
    */
   public boolean requiresSameProject();
   /**
    * This call may be made to query the interest this drop hander has for any particular object.
    * It should be as lightweight as possible and should not inspect file objects or the content
    * of the passed object. See isAvailable(...) for project dependant checks.
    *
    * @param object - the object being offered
    * @return true if this DropHander understands/is designed to handle objects of this class.
    */
   public boolean interested(DiagramView view, Object object);
   /**
    * At the point in which this request is made, the supplied DropHandler should know that in fact
    * it has been selected and can thence inspect the contents and if not possible should throw an appropriate
    * exception.
    *
    * @param object - the object offered
    * @return a list of elementreferences that may then go into the diagram
    */
   public List processObjects(DiagramView view, Object[] object) throws Exception;
   /**
    * The prefered/most wanted scope.
    */
   public static final AvailabilityScope s_AVAILABILITY_PROJECT_TS = new AvailabilityScope();
   /**
    * the least preferred/broadest scope.
    */
   public static final AvailabilityScope s_AVAILABILITY_ALL_TS = new AvailabilityScope();
   /**
    * Indicate high propencity to this handler
    */
   public static final SelectionPreference s_SELECTION_DEFAULT_DIAGRAM = new SelectionPreference();
   /**
    * Indicate higher propencity to this handler if now better has been supplied
    */
   public static final SelectionPreference s_SELECTION_DEFAULT_TS = new SelectionPreference();
   /**
    * Indicate some preference for this handler
    */
   public static final SelectionPreference s_SELECTION_DEFAULT_PREFERRED = new SelectionPreference();
   /**
    * Indicate no real preference for this handler
    */
   public static final SelectionPreference s_SELECTION_DEFAULT_NO_PREFERENCE = new SelectionPreference();

   /**
    * Ordered scope within which a DropHandler may be asked for its availability.
    * Each instance gets a distinct value in creation order.
    */
   public final static class AvailabilityScope
   {
      /**
       * Values are assigned 0, 1, … in creation order. With the private constructor, only the
       * constants above exist: s_AVAILABILITY_PROJECT_TS is 0 and s_AVAILABILITY_ALL_TS is 1.
       */
      private static int s_COUNT=0;
      private final int m_value = s_COUNT++;
      private AvailabilityScope(){}

      /**
       * Since every instance has a distinct value, equals matches only the same instance.
       */
      public boolean equals(Object o)
      {
         if (o instanceof AvailabilityScope) {
            return (m_value == ((AvailabilityScope)o).m_value);
         }
         return false;
      }
   }

   /**
    * Ordered selection preference; a preference created earlier has priority over one created later.
    */
   public final static class SelectionPreference
   {
      /**
       * Values follow the declaration order above: DEFAULT_DIAGRAM is 0, DEFAULT_TS 1,
       * DEFAULT_PREFERRED 2 and DEFAULT_NO_PREFERENCE 3.
       */
      private static int s_COUNT=0;
      private final int m_value = s_COUNT++;
      private SelectionPreference(){}

      public boolean equals(Object o)
      {
         if (o instanceof SelectionPreference) {
            return (m_value == ((SelectionPreference)o).m_value);
         }
         return false;
      }

      /**
       * A lower value means higher priority. DEFAULT_DIAGRAM (0) has priority over DEFAULT_TS (1),
       * but not the other way round, and no preference has priority over itself. The argument must
       * be non-null.
       */
      public boolean hasPriorityOver(SelectionPreference o)
      {
         if (m_value<o.m_value)
           return true;

         return false;
      }
   }
}
