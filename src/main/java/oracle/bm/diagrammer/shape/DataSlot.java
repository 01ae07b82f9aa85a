package oracle.bm.diagrammer.shape;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.List;

import oracle.bm.data.ElementContainer;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.BaseDiagramElement;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.event.DiagramTrackerEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;

/**
 * This class is the default DataSlot model used by the Diagrammer.
 */
public class DataSlot extends BaseDiagramElement implements DiagramElement, ShapeTool
{
   ///////////////////////////////////////////////////////////////////////////
   // Class variables
   ///////////////////////////////////////////////////////////////////////////
   public static final ElementReference s_LABEL = ElementReference.createElementReference("LABEL", "XXXX-LBL");
   /**
    * Both references are built once at class load and shared by every slot, so nothing may change
    * them per instance.
    */
   public static final ElementReference s_CREATE = ElementReference.createElementReference("CREATE", "XXXX-CREATE");

   public static int s_CREATE_TYPE = 0;
   public static int s_CREATE_PROPERTY = 1;

   ///////////////////////////////////////////////////////////////////////////
   // Instance variables
   ///////////////////////////////////////////////////////////////////////////
   private DataSlotHolder m_holder;// The holder of the DataSlot
   /**
    * Fixed at construction and never reassigned here; drawTransients looks the slot up in the
    * selection by this value.
    */
   private long m_DrUID; // The DrUID of the slot
   /**
    * The only key the holder receives for per-slot state, so every font, extent, visibility and
    * name query depends on it.
    */
   private int m_slotNumber; // The slot number

   // Transients
   protected transient Rectangle2D.Float m_rectTrackerStartDP;
   /**
    * Device-coordinate outline of the slot during a drag, overwritten on every onMove.
    */
   protected transient Rectangle2D.Float m_rectTrackerDP;
   /**
    * Logical-coordinate copy of the tracker rectangle; getDraggedShape hands out this same
    * instance.
    */
   protected transient Rectangle2D.Float m_snapped;
   /**
    * Set in startMove and cleared only in moveComplete, so it stays true after endMove until the
    * move completes.
    */
   boolean m_isMoving;

   ///////////////////////////////////////////////////////////////////////////
   // Constructors
   ///////////////////////////////////////////////////////////////////////////

   /**
    * This <i>Constructor</i> of the <b>DataSlot</b> class defines the container and the DrUID.
    * @param holder The container
    * @param slotNumber The slot number
    * @param DrUID The DrUID itself
    */
   public DataSlot(DataSlotHolder holder, int slotNumber, long DrUID)
   {
      super();
      // ORs bit value 4 into the mask set by the base constructor, keeping any bits already there.
      setTypeMask(getTypeMask() | 4);

      // Stays null until startMove, and onMove dereferences it, so startMove must run before any
      // onMove that is not cancelled or exiting.
      m_rectTrackerStartDP = null;
      // Allocated once and reused; onMove only rewrites its fields.
      m_rectTrackerDP = new Rectangle2D.Float();
      m_snapped = new Rectangle2D.Float();

      // ID
      m_holder = holder;
      m_DrUID = DrUID;
      m_slotNumber = slotNumber;
   }

   /**
    * Overridden toString method
    * @return A user consumable form of the <b>DataSlot</b>
    */
   public final String toString()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("DataSlot=[");
      sb.append("m_DrUID=").append(m_DrUID);
      sb.append(" m_slotNumber=").append(m_slotNumber);
      // The holder may report no primary element, in which case null is printed.
      sb.append(" primary=").append(getPrimaryElement());
      sb.append("]");
      return sb.toString();
   }

   /**
    * Method used to quicky return the slot number.
    * @return int Slot number for this object
    */
   public final int getSlotNumber()
   {
      return m_slotNumber;
   }

   /**
    * This method returns the MRFont for the DataSlot. Currently it is implemented by asking the DataSlotHolder for
    * the font but this can be changed very easily in one place.
    * @return MRFont the font that defines the DataSlot
    */
   public MRFont getFont()
   {
      // The slot keeps no font of its own; each call asks the holder for this slot's font.
      return m_holder.getFont(m_slotNumber);
   }

   ///////////////////////////////////////////////////////////////////////////
   // DiagramElement interface
   ///////////////////////////////////////////////////////////////////////////

   /**
    * This method returns the DrUID that has been assigned to this DataSlot.
    * @return The DrUID
    */
   public final long getDrUID()
   {
      return m_DrUID;
   }

   /**
    * getRegisteredElement method
    * @return RegisteredElement
    */
   public RegisteredElement getRegisteredElement()
   {
      // Lookup in the diagram for the RegisteredElement
      ElementReference pelemref = getPrimaryElement();
      // A slot without a primary element has no registered element, and null is returned instead
      // of looking one up.
      if ( pelemref != null)
         return this.getDiagram().getRegisteredDiagram().getRegisteredElement(pelemref.getType());
      return null;
   }

   /**
    * Gets the extent of the DataSlot
    * @param box Rectangle2D.Float
    * @return Rectangle2D.Float
    */
   public final Rectangle2D.Float getExtent(Rectangle2D.Float box)
   {
      // The slot stores no geometry; its extent always comes from the holder for this slot number.
      return m_holder.getSlotExtent(box, m_slotNumber);
   }

   /**
    * Provides the visibility of the slot
    * @return boolean
    */
   public final boolean isVisible()
   {
      return m_holder.isVisible(m_slotNumber);
   }

   /**
    * Allows changing the visibility of the slot
    * @param set boolean
    */
   public final void setVisible(boolean set)
   {
      m_holder.setSlotVisibility(m_slotNumber, set);
   }

   /**
    * Slots must not have a parent element as they rely exclusively on their holder
    * @param parent DiagramElement
    */
   public final void setParentDiagramElement(DiagramElement parent)
   {
      // Always throws, even when given the current holder, because the parent is fixed to the
      // holder passed to the constructor.
      throw new IllegalStateException("Cannot change the parent state");
   }

   /**
    * Gets the parent of this element
    * @return DiagramElement
    */
   public final DiagramElement getParentDiagramElement()
   {
      // Always the holder, which setParentDiagramElement cannot change.
      return m_holder;
   }

   /**
    * getParentTopLevelShape method
    * @return TopLevelShape
    */
   public final TopLevelShape getParentTopLevelShape()
   {
      // Starts at the holder, so a holder that is itself top level is returned.
      DiagramElement de = getParentDiagramElement();
      while (de != null)
      {
         if (de.isTopLevelShape())
            break;
         de = de.getParentDiagramElement();
      }
      // If no ancestor is top level, the loop ends with null, and the cast returns null.
      return (TopLevelShape) de;
   }

   /**
    * Gets the container of the DataSlot
    * @return DataSlotHolder
    */
   public final DataSlotHolder getDataSlotHolder()
   {
      return m_holder;
   }

   /**
    * getDocument method
    * @return Diagram
    */
   public final Diagram getDiagram()
   {
      return m_holder.getDiagram();
   }

   /**
    * This method allows a specific object to register for getting informed by this element in case any event modifies
    * the element's state. Since we remove the DataSlot of the directory structure, the registration requests on the
    * specifications of the DataSlots need to be directed at the parent DataSlotHolder object.
    * @param registrant DiagramElement
    */
   public final void registerInterest(DiagramElement registrant)
   {
      // Registrations go to the holder, so interest registered through one slot is shared by every
      // slot of that holder.
      m_holder.registerInterest(registrant);
   }

   /**
    * This method removes the registrant from receiving the event sent by this element when its specification changes.
    * This is the pair operation of registerInterest.
    * @param registrant DiagramElement
    * @see #registerInterest(oracle.bm.diagrammer.DiagramElement registrant)
    */
   public final void denyInterest(DiagramElement registrant)
   {
      // Same arguments as registerInterest reach the same holder, so this removes a registration
      // made through any sibling slot.
      m_holder.denyInterest(registrant);
   }

   /**
    * This method allows a specific object to register for getting informed by this element in case an event modifies the
    * specifications that are exchanged for this element.
    * @param type Specification type
    * @param registrant DiagramElement
    * @see #denyInterest(ElementReference elemRef, DiagramElement registrant)
    */
   public final void registerInterest(ElementReference type, DiagramElement registrant)
   {
      m_holder.registerInterest(type, registrant);
   }

   /**
    * This method removes the registrant from receiving the event sent by this element when its specification changes.
    * This is the pair operation of registerInterest.
    * @param type Specification type
    * @param registrant DiagramElement
    * @see #registerInterest(ElementReference type, DiagramElement registrant)
    */
   public final void denyInterest(ElementReference type, DiagramElement registrant)
   {
      m_holder.denyInterest(type, registrant);
   }

   /**
    * Draw the secondaries
    * @param drawingContext DrawingContext
    * @param context ViewContext
    */
   public final void draw(DrawingContext drawingContext, ViewContext context)
   {
      // Slots draw only in the secondary-shape pass, and the holder does the drawing.
      if (drawingContext.isRenderingSecondaryShapes())
         m_holder.drawSlot(drawingContext, m_slotNumber);
   }

   /**
    * draw the transient state
    * @param drawingContext DrawingContext
    * @param context ViewContext
    */
   public final void drawTransients(DrawingContext drawingContext, ViewContext context)
   {
      ShapeSet selection = context.getSelection();

      // Draw Grab Bars
      if (drawingContext.isRenderingSecondaryShapes() && selection.contains(this.getDrUID()))
      {
         // Grab bars appear only in the secondary pass, and only if this slot's own DrUID is in
         // the selection.
         drawGrabBars(drawingContext);
      }
   }

   /**
    * Draw a shadow. By default, nothing is drawn.
    * @param drawingContext DrawingContext
    */
   public void drawShadow(DrawingContext drawingContext)
   {
      // Default - nothing to do
   }

   /**
    * Draws the thumbnail. Nothing is drawn for a slot.
    * @param drawingContext DrawingContext
    */
   public final void drawAsThumbnail(DrawingContext drawingContext)
   {
      // Default - nothing to do
   }

   /**
    * Draws the highlights. By default, nothing is drawn and this has to be overloaded to for useful output. This could
    * be made into an interface if really needed.
    * @param drawingContext DrawingContext
    * @param mask int
    */
   public void drawHighlight(DrawingContext drawingContext, int mask)
   {
      // Default - nothing to do
   }

   /**
    * Draw grab bars
    * @param drawingContext DrawingContext
    */
   protected final void drawGrabBars(DrawingContext drawingContext)
   {
      m_holder.drawGrabBarsSlot(drawingContext, m_slotNumber);
   }

   /**
    * getPrimaryElement method
    * @return ElementReference
    */
   public final ElementReference getPrimaryElement()
   {
      // The primary element belongs to the holder, per slot.
      return m_holder.getSlotElementReference(m_slotNumber);
   }

   /**
    * DataSlot must redirect this call to the DataSlotHolder parent
    * @param elemRef ElementReference
    */
   public final void setPrimaryElement(ElementReference elemRef)
   {
      // Always throws; a slot's primary element can only be changed through its holder.
      throw new IllegalStateException("Noooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo!");
   }

   /**
    * getOwningElement method
    * @return ElementReference
    */
   public final ElementReference getOwningElement()
   {
      // A slot never reports an owning element.
      return null;
   }

   /**
    * Return null as DataSlot cannot contain nested elements
    * @param type ElementReference
    * @return ElementContainer
    */
   public final ElementContainer getContainedElement(ElementReference type)
   {
      return null;
   }

   /**
    * Nothing to return, slots cannot contain nested elements
    * @param vec List
    */
   public final void getAllElements(List vec)
   {
   }

   /**
    * Nothing to return, slots cannot contain nested elements
    * @param vec List
    */
   public final void getSecondaryElements(List vec)
   {
   }

   ///////////////////////////////////////////////////////////////////////////
   // Helper methods
   ///////////////////////////////////////////////////////////////////////////

   /**
    * getTuple method
    * @return InfoTuple
    */
   public InfoTuple getTuple()
   {
      return m_holder.getTuple(m_slotNumber);
   }

   /**
    * Tells if a slot can be moved, default being true
    * @return boolean
    */
   public boolean canMove()
   {
      // Climbs from the holder to the first ancestor that is a DiagramElementContainer, which may
      // be the holder itself.
      DiagramElement holder = m_holder;
      while (holder != null && !holder.isDiagramElementContainer())
         holder = holder.getParentDiagramElement();
      if (holder != null)
         return ((DiagramElementContainer) holder).canMoveContainedDataSlot(this);
      else
         return true;
   }

   /**
    * Gets the grabable attribute of the DataSlot.
    * @return boolean
    */
   public boolean isGrabbable()
   {
      return m_holder.isGrabbable(m_slotNumber);
   }

   /**
    * Gets the draggable attribute of the DataSlot. If it is not draggable, just don't let the user move this slot at
    * all.
    * @return boolean
    */
   public boolean isDraggable()
   {
      return m_holder.isDraggable(m_slotNumber);
   }

   /**
    * Gets the navigable attribute of the DataSlot.
    * @return boolean
    */
   public boolean isNavigable()
   {
      return m_holder.isNavigable(m_slotNumber);
   }

   /**
    * Handles a right mouse selection on the slot by delegating to the DataSlotHolder.
    * @param view DiagramView
    * @param inSelection boolean
    */
   public void handleRightMouseSelection(DiagramView view, boolean inSelection)
   {
      m_holder.handleRightMouseSelection(view, this, inSelection);
   }

   /**
    * Returns the name of the DataSlot
    * @return String
    */
   public String getName()
   {
      return m_holder.getName(m_slotNumber);
   }

   /**
    * isDragCopyable method
    * @return boolean
    */

   public boolean isDragCopyable()
   {
      // Every slot reports that it can be drag-copied, whatever its holder.
      return true;
   }

   ///////////////////////////////////////////////////////////////////////////
   // EventProcessor interface
   ///////////////////////////////////////////////////////////////////////////

   /**
    * This method provides the communication means between the user and the DataSlot in the Diagrammer environment.
    * @param event DiagramTrackerEvent
    * @throws Exception If any exception occurs during the processing of the event
    */
   public void processEvent(DiagramTrackerEvent event) throws Exception
   {
   }

   /**
    * Default handling of MouseDown is to do nothing.
    * @param event DiagramMouseEvent
    * @return boolean
    * @throws Exception If any exception occurs during the processing of the event
    */
   public boolean onMouseDown(DiagramMouseEvent event) throws Exception
   {
      // Returns true without acting on the event; the same holds for onMouseUp and onMouseClicked.
      return true;
   }

   /**
    * Default handling of MouseUp is to do nothing.
    * @param event DiagramMouseEvent
    * @return boolean
    * @throws Exception If any exception occurs during the processing of the event
    */
   public boolean onMouseUp(DiagramMouseEvent event) throws Exception
   {
      return true;
   }

   /**
    * onMouseClicked method
    * @param event DiagramMouseEvent
    * @return boolean
    * @throws Exception
    */
   public boolean onMouseClicked(DiagramMouseEvent event) throws Exception
   {
      return true;
   }

   ///////////////////////////////////////////////////////////////////////////
   // Tracker interface implementation
   ///////////////////////////////////////////////////////////////////////////

   /////////////////////////////////////////////////////////////////////////
   // Track a single item.

   /**
    * This method is invoked, when the ShapeTool is informed that it is grabbed. View is the current working
    * DiagramView. After this call, most of the time, an onMove event will follow.
    * @param view DiagramView
    */
   public void startMove(DiagramView view)
   {
      // The extent arrives in logical coordinates and is converted below, because the move offsets
      // are in device coordinates.
      m_rectTrackerStartDP = getExtent(new Rectangle2D.Float());

      // The return value is not used, so this relies on the conversion updating the rectangle in
      // place.
      view.getTransform().LPtoDP(m_rectTrackerStartDP);
      // Copies width and height too; onMove later changes only x and y.
      m_rectTrackerDP.setRect(m_rectTrackerStartDP);

      m_isMoving = true;
   }

   /**
    * return a boolean indicating whether the ShapeTool is moving or not
    * @return boolean true if the tool is moving, otherwise false
    */
   public boolean isMoving()
   {
      return m_isMoving;
   }

   /**
    * Determines if the requested change is acceptable. If not, returns some bit combination of the dimension values for
    * which the change is not acceptable.
    * @param view DiagramView
    * @param nXChangeDP float
    * @param nYChangeDP float
    * @return int
    */
   public int canMove(DiagramView view, float nXChangeDP, float nYChangeDP)
   {
      // Zero means no dimension of the requested change is rejected.
      return 0;
   }

   /**
    * This method is invoked even after the ShapeTool is released, because the exit parameter will be true. It happens
    * too that the very first onMove will have its entry parameter which will be true, while the exit is false.
    * @param drawingContext DrawingContext
    * @param view DiagramView
    * @param nTrackState int
    * @param nXChangeDP float
    * @param nYChangeDP float
    * @param exit boolean
    * @param entry boolean
    * @param isModifiedMove boolean
    */
   public void onMove(DrawingContext drawingContext, DiagramView view, int nTrackState, float nXChangeDP, float nYChangeDP, boolean exit, boolean entry, boolean isModifiedMove)
   {
      // Track state 2 cancels the move
      if (nTrackState != 2 && !exit)
      {
         // Repaints the old outline before x and y change, so the previous position is erased.
         view.repaintRectImmediately(m_rectTrackerDP);

         // Offsets are measured from the start rectangle, not added up: start x 100 and change 15
         // give x 115 on every call with that change.
         m_rectTrackerDP.x = m_rectTrackerStartDP.x + nXChangeDP;
         m_rectTrackerDP.y = m_rectTrackerStartDP.y + nYChangeDP;

         // Convert the tracked rectangle back to logical coordinates
         MRGeomUtils.copy(m_rectTrackerDP, m_snapped);
         // Converts back with the mouse transform, while startMove used the view transform.
         view.getMouseTransform().DPtoLP(m_snapped);

         drawingContext.draw(m_snapped, false);
      }
   }

   /**
    * isRestrictedMovementShape method
    * @return boolean
    */
   public boolean isRestrictedMovementShape()
   {
      return false;
   }

   /**
    * getImpliedMoveShapes method
    * @return ShapeSet
    */
   public ShapeSet getImpliedMoveShapes()
   {
      // A slot never drags other shapes along with it.
      return null;
   }

   /**
    * This method is invoked by the ShapeTool so that it can know that it is over. The track has completed, and onMove
    * will no longer be invoked.
    * @param drawingContext DrawingContext
    * @param view DiagramView
    * @param nTrackState int
    * @param bCancel boolean
    * @param isModifiedMove boolean
    */
   public void endMove(DrawingContext drawingContext, DiagramView view, int nTrackState, boolean bCancel, boolean isModifiedMove)
   {
      // Track state 0 skips all cleanup.
      if (nTrackState != 0)
      {
         if (bCancel)
         {
            // Replays onMove with state 2, which this class's onMove ignores, so nothing is
            // redrawn unless a subclass overrides onMove.
            onMove(drawingContext, view, 2, 0, 0, false, false, isModifiedMove);
         }
      }

   }

   /**
    * This method returns the objects final dimensions after it has been dragged.
    * @return MRDimension
    */

   public MRDimension getMoveDimension()
   {
      // Always zero by zero; a slot reports no size change from a drag.
      return new MRDimension(0, 0);
   }

   /**
    * This method is invoked by the ShapeTool, when it has completely done what it had to do.
    * @param drawingContext DrawingContext
    * @param view DiagramView
    * @param nTrackState int
    * @param b boolean
    */
   public void moveComplete(DrawingContext drawingContext, DiagramView view, int nTrackState, boolean b)
   {
      // The only place the moving flag is cleared.
      m_isMoving = false;
   }

   /**
    * abortMove method
    */
   public void abortMove()
   {
   }

   /**
    * getDraggedShape method
    * @return java.awt.Shape
    */
   public java.awt.Shape getDraggedShape()
   {
      // The live rectangle updated by each onMove, not a snapshot.
      return m_snapped;
   }

   /**
    * getCursor method
    * @param nHowHit int
    * @param nHitCode int
    * @return int
    */
   public int getCursor(int nHowHit, int nHitCode)
   {
      // For navigable DATASLOTS, use a hand as the cursor
      if (isNavigable())
         return java.awt.Cursor.HAND_CURSOR;
      else
         return java.awt.Cursor.TEXT_CURSOR;
   }

}// DataSlot
