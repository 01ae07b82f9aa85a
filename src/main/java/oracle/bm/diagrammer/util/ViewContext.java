package oracle.bm.diagrammer.util;

/** This is a minimal definiton of the perspective context that render components may require. It is expected
 *  that this object would be used to provide additional drawing context/optimization information.
 *  This context presumes that not all perspectives are created equal.
 */
public class ViewContext {

   /** Constructs a perspective with a given selection and highlight lists. This constructor should only be used
    * when the perspective is dependent on the selection/highlight state (such as the interaction perspective).
    *
    * @param selection the set of selected shapes
    * @param highlightSet a set of shapes that are highlighted, along with the highlight criterion/criteria
    * @param interactionView is to allow special drawing state for interaction views
    */

   public ViewContext( boolean interactionView, ShapeSet selection, ShapeSet highlightSet ) {
      // The sets are kept as given, not copied, so later changes by the caller show up here.
      m_selection = selection;
      m_highlights = highlightSet;
      m_interactionView = interactionView;
   }

   /**
    * Constructs a perspective with selection.
    *
    * @param selection the set of selected shapes
    * @param interactionView is to allow special drawing state for interaction views
    */
   public ViewContext( boolean interactionView, ShapeSet selection ) {
      m_selection = selection;
      // Each context built this way gets its own new, empty highlight set.
      m_highlights = new HighlightShapeSet();
      m_interactionView = interactionView;
   }

   /**
    * Constructs a perspective without selection.
    *
    * @param interactionView is to allow special drawing state for interaction views
    */
   public ViewContext( boolean interactionView ) {
      // Both sets are new and empty, so contexts built this way never share selection or
      // highlights.
      m_selection = new BaseShapeSet();
      m_highlights = new HighlightShapeSet();
      m_interactionView = interactionView;
   }

   /**
    * Get the current selection
    */
   public ShapeSet getSelection() {
      // Returns the stored set itself, so changes made through it affect this context.
      return m_selection;
   }

   /**
    * Get the shape set that includes a highlight mask per shape. If a shape is in the
    * set, then it is currently highlighted in some way. Highlighting is useful for
    * connectors just before connection, and also for shapes that are in an ownership situation.
    * Multiple highlight states may be set at any given time, and each perspective may decide
    * how to display the highlight state.
    *
    * @return the set of highlighted shapes
    */
   public ShapeSet getHighlightSet( ) {
      return m_highlights;
   }

   /**
    * Is this an interaction view.
    *
    * @return is to allow special drawing state for interaction views
    */
   public boolean isInteractionView() {
      return m_interactionView;
   }

   /**
    * Set only by the constructors; there are no setters.
    */
   private ShapeSet m_selection;
   private ShapeSet m_highlights;
   private boolean m_interactionView;
}
