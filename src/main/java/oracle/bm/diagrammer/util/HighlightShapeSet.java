/*
 * Keeps a set of highlighted shapes together with a bit mask per shape that says which kinds of
 * highlight apply. The mask-setting methods keep membership and mask in step: a mask of 0 removes
 * the shape, and a non-zero mask adds it or updates it. Changes are reported to the base set's
 * listener unless the caller asks for no notification. The two stored-mask methods change only the
 * map.
 */
package oracle.bm.diagrammer.util;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.event.ShapeChangeListener;

public class HighlightShapeSet extends BaseShapeSet {

   public HighlightShapeSet() {
       super();
   }

   /**
   * @param listener shape change listener
   */
   public HighlightShapeSet(ShapeChangeListener listener) {
       super(listener);
   }

   /**
    * Keys are weak, so an entry disappears once nothing else holds the shape. A missing entry is
    * read as mask 0.
    */
   private Map m_highlightMasks = new WeakHashMap();

   public boolean addShape(DiagramElement shape, int hMask) {
      m_highlightMasks.put(shape, new Integer(hMask));
      return super.addShapeImpl(shape);
   }

   public boolean addShape(DiagramElement shape) {
      // Adds the shape with a stored mask of 0 while it still counts as a member of the set.
      return  addShape(shape, 0);
   }

   public boolean removeShape(DiagramElement shape) {
      m_highlightMasks.remove(shape);
      return super.removeShape(shape);
   }

   public boolean removeShapeNoNotify(DiagramElement shape) {
      m_highlightMasks.remove(shape);
      return super.removeShapeNoNotify(shape);
   }

   public boolean removeAllShapes() {
      m_highlightMasks.clear();
      return super.removeAllShapes();
   }

   public boolean setShapeHighlightMask(DiagramElement shape, int newMask,
                                        boolean notify) {
      boolean retval = false;

      // A zero mask means no highlight at all, so the shape is removed from the set instead of
      // being stored with 0.
      if (newMask == 0) {
         return (notify ? removeShape(shape) : removeShapeNoNotify(shape) ) ;
      }

      if (!contains(shape)) {
            m_highlightMasks.put(shape, new Integer(newMask));

            if (notify) {
                retval = super.addShapeImpl(shape);
            } else {
                retval = super.addShapeImplNoNotify(shape);
            }
      } else {
            m_highlightMasks.put(shape, new Integer(newMask));

            // For a shape already in the set, only the mask changes. The listener then gets a new
            // ADD event, and its answer becomes the result. With notify off, or with no listener,
            // the result is true.
            if (notify && m_listener != null) {
                retval = m_listener.shapeAdded(new ShapeChangeEvent(this, shape, ShapeChangeEvent.ADD));
            }
            else {
                retval = true;
            }
      }
     
      return retval;
   }

   public int getShapeHighlightMask(DiagramElement shape) {
      if (m_highlightMasks.containsKey(shape)) {
         return  ((Integer) m_highlightMasks.get(shape)).intValue();
      }
      return  0;
   }

   public boolean addHighlightToShape(DiagramElement shape, int highlight,
                                      boolean notify) {
      int newMask = 0;

      if (m_highlightMasks.containsKey(shape)) {
         newMask = ((Integer) m_highlightMasks.get(shape)).intValue();
      }

      // For example, a mask of 0b0101 plus a highlight of 0b0010 gives 0b0111. A shape with no
      // entry starts from 0, so this also adds it to the set.
      newMask |= highlight;
      return setShapeHighlightMask(shape, newMask, notify);
   }

   public boolean removeHighlightFromShape(DiagramElement shape, int highlight,
      boolean notify ) {
      int newMask = 0;

      if ( m_highlightMasks.containsKey(shape)) {
         newMask = ((Integer) m_highlightMasks.get(shape)).intValue();
      }

      // Clearing the last remaining bit leaves 0, which removes the shape: 0b0100 minus 0b0100
      // gives 0, which leads to removeShape.
      newMask &= ~highlight;
      return  setShapeHighlightMask(shape, newMask, notify);
   }

   /**
    * Changes only the stored mask, with no membership change and no notification, so a shape
    * outside the set can still hold a mask.
    */
   public void addToStoredHighlightMask(DiagramElement shape, int highlight)
         {
      int newMask = 0;

      if (m_highlightMasks.containsKey(shape)) {
         newMask = ((Integer) m_highlightMasks.get(shape)).intValue();
      }

      newMask |= highlight;
      m_highlightMasks.put(shape, new Integer(newMask));
   }


   public void removeFromStoredoHighlightMask(DiagramElement shape,
                                              int highlight) {
      int newMask = 0;

      if (m_highlightMasks.containsKey(shape)) {
         newMask = ((Integer) m_highlightMasks.get(shape)).intValue();
      }

      newMask &= ~highlight;
      // Unlike removeHighlightFromShape, a result of 0 is stored here rather than turned into a
      // removal.
      m_highlightMasks.put(shape, new Integer(newMask));
   }
}
