package oracle.bm.diagrammer.shape;

import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.MRFont;

/**
 * This interface defines how an object can host Data Slots in the Diagrammer. It provides the interfaces of an object
 * that can host Data Slots in the Diagrammer. That is, any object implementing this interface must also have some
 * GraphicalProperties, and can therefore be shown in the Diagrammer. The life cycle of the DataSlot concrete objects
 * are under the responsibility of their DataSlotHolder.
 */
public interface DataSlotHolder extends DiagramElement
{
   /**
    * Static String properties:
    */
   public static final String s_TYPE = "dataSlotType";
   /**
    * Property keys, used alongside s_TYPE, naming a slot's data.
    */
   public static final String s_PROPERTY = "dataSlotProperty";
   public static final String s_OWNER = "dataSlotOwner";

   /**
    * s_MINIMUM_EDIT_SIZE static float
    */
   public static final float s_MINIMUM_EDIT_SIZE = 3.0f;

   /**
    * This method returns the <i>type</i> associated with the <i>primary data slot</i>. This type is used to locate the
    * <i>default slot specification</i>, which is used to create the DataSlot.
    * @return The type of the primary DataSlot element, or <b>null</b> if there is none
    */
   public String getType();

   /**
    * This method returns the <i>property</i> associated with the <i>primary data slot</i>. This property is used to
    * locate the value which is displayed in the primary DataSlot.
    * @return The property of the primary DataSlot element, or <b>null</b> if there is none
    */
   public String getProperty();

   /**
    * This method returns the ElementReference that matches elements to edit within the alternative edit shape.
    * @return The ElementReference that indicates how elements are linked with the alternative editing shape
    */
   public ElementReference getAlternativeOwner();

   public float getBorder();

   /**
    * DataSlot forwards its slot number here; a null result means the slot has no primary element,
    * which getRegisteredElement handles.
    */
   public ElementReference getSlotElementReference(int slotNumber);

   /**
    * DataSlot.getExtent returns this result unchanged and startMove converts it in place, so a
    * non-null rectangle is expected.
    */
   public Rectangle2D.Float getSlotExtent(Rectangle2D.Float dimension, int slotNumber);

   public void drawSlot(DrawingContext drawingContext, int slotNumber);

   public void drawGrabBarsSlot(DrawingContext drawingContext, int slotNumber);

   public DataSlot getSlot(int slotNumber);

   public int getSlotCount();

   /**
    * The slot passes itself so the holder knows which of its slots was clicked.
    */
   public void handleRightMouseSelection(DiagramView view, DataSlot dataSlot, boolean inSelection);

   public MRFont getFont(int slotNumber);

   public InfoTuple getTuple(int slotNumber);

   public boolean isGrabbable(int slotNumber);

   /**
    * Visibility is stored only by the holder; DataSlot keeps no flag of its own.
    */
   public boolean isVisible(int slotNumber);

   public void setSlotVisibility(int slotNumber, boolean visible);

   public boolean isDraggable(int slotNumber);

   /**
    * Decides the slot's cursor: a hand when true, a text cursor otherwise.
    */
   public boolean isNavigable(int slotNumber);

   /**
    * isHeightExpandable method
    * @return boolean
    */
   public boolean isHeightExpandable();

   /**
    * isWidthExpandable method
    * @return boolean
    */
   public boolean isWidthExpandable();

   /**
    * DataSlot.getName returns this unchanged for its slot number.
    */
   public String getName(int slotNumber);

}// DataSlotHolder
