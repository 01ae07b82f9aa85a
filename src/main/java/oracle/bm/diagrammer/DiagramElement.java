package oracle.bm.diagrammer;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.accessibility.Accessible;

import oracle.bm.data.ElementContainer;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;

/**
 * Superclass for all elements of a Diagram.
 */
public interface DiagramElement extends ElementContainer {

  /* Container types */

  public static final int s_DIAGRAM = 1;
  /**
   * Element kind flags are distinct powers of two and can be combined. 32, 64 and 2048 are unused
   * bits.
   */
  public static final int s_DIAGRAM_SHAPE = 2;
  public static final int s_DATASLOT = 4;
  public static final int s_DATASLOT_HOLDER = 8;
  public static final int s_DIAGRAM_ELEMENT_CONTAINER = 16;

  public static final int s_TOP_LEVEL_SHAPE = 128;
  public static final int s_EDGE_TARGET_ELEMENT = 256;
  public static final int s_FORMATTED_SHAPE = 512;

  public static final int s_CONNECTION_POINT = 1024;
  public static final int s_DIAGRAM_NODE = 4096;
  public static final int s_DIAGRAM_EDGE = 8192;

  public static final int s_LIST_SHAPE = 16384;

  public boolean isDiagram();

  public boolean isDiagramShape();

  public boolean isDataSlot();

  public boolean isDataSlotHolder();

  public boolean isDiagramElementContainer();

  public boolean isTopLevelShape();

  public boolean isEdgeTargetElement();

  public boolean isFormattedShape();

  public boolean isListShape();

  public boolean isConnectionPoint();

  public boolean isDiagramNode();

  public boolean isDiagramEdge();

  public long getDrUID();

  public RegisteredElement getRegisteredElement();

  /**
   * The caller passes the rectangle to fill. sortElementsByY ignores the return value and reads
   * the rectangle it passed, so implementations must write into it.
   */
  public Rectangle2D.Float getExtent(Rectangle2D.Float extentToUse);

  public boolean isVisible();

  public boolean isDragCopyable();

  public boolean isMoving();

  /**
   * Return true if this shape can be auto-layed out according to the parameter.
   *
   * @param type the kind of layout requested
   *
   * @return true if this shape can be auto-layed out
   */
  public boolean isLayoutable(int type);

  public void setParentDiagramElement(DiagramElement parentElem);

  public DiagramElement getParentDiagramElement();

  public void setPrimaryElement(ElementReference primaryElem);

  public Diagram getDiagram();

  public void registerInterest(DiagramElement impactedDiagramElement);

  public void denyInterest(DiagramElement impactedDiagramElement);

  public void registerInterest(ElementReference originatingElement,
          DiagramElement impactedDiagramElement);

  public void denyInterest(ElementReference originatingElement,
          DiagramElement impactedDiagramElement);

  public String getName();

  /**
   * Draw this element into the context g using the coordinate system
   * established by viewCtx.
   *
   * @param g The drawing context
   * @param viewCtx The view context
   */
  public void draw(DrawingContext g, ViewContext viewCtx);

  public void drawTransients(DrawingContext g, ViewContext viewCtx);

  /**
   * Draw a shadow for this element.
   * @param g Drawing context
   */
  public void drawShadow(DrawingContext g);

  /**
   * Paint a highlight of this element. The type indicates the particular
   * type of highlight to paint.
   *
   * @param g Drawing context
   * @param type the highlight type
   */
  public void drawHighlight(DrawingContext g, int type);

  public void drawAsThumbnail(DrawingContext g);

  public int getCursor(int x, int y);

  public Accessible getAccessibleShape(DiagramView view);

  public static class Util {

    private Util() {
    }

    /**
     * @param elem1
     * @param elem2
     * @return the DiagramElementContainer which is the common parent of the two elements &amp;<br>
     * null if the two elements do not have a common parent
     */
    public static DiagramElementContainer getCommonParent(DiagramElement elem1, DiagramElement elem2) {
      DiagramElementContainer commonParent = null;

      // A connection point is replaced by the element that owns it. The common parent is then
      // found for the owning shape.
      if (elem1.isConnectionPoint()) {
        elem1 = elem1.getParentDiagramElement();
      }

      if (elem2.isConnectionPoint()) {
        elem2 = elem2.getParentDiagramElement();
      }

      // Only container ancestors are collected, and elem1 itself is excluded. So the result is
      // always a strict ancestor of both elements, even when one contains the other.
      List ancestryList = new ArrayList();//list to contain the ancestors of 'elem1'

      //compile the hierarchy above 'elem1'
      DiagramElement parent = elem1.getParentDiagramElement();
      while (parent != null) {
        if (parent.isDiagramElementContainer()) {
          // Add parents that are good containers to for our ancestor list
          ancestryList.add(parent);
        }
        parent = parent.getParentDiagramElement();
      }

      //loop up the containership hierarchy of 'elem2' until we hit an element in the containership of 'elem1'
      parent = elem2.getParentDiagramElement();
      while (parent != null) {
        // contains uses equals, so this costs one list scan per ancestor of elem2.
        if (ancestryList.contains(parent)) {
          // The cast holds because only elements reporting isDiagramElementContainer were added to
          // the list.
          commonParent = (DiagramElementContainer) parent;
          break;
        }
        else {
          parent = parent.getParentDiagramElement();
        }
      }

      // Null when the two elements share no container ancestor, for example when either has no
      // parent.
      return commonParent;
    }

    /**
     * @return the distance, in containership level,  between the specified elements
     */
    public static int getDistance(DiagramElement elem1, DiagramElement elem2) {
      int distance = 0;
      // getCommonParent reassigns only its own copies of the arguments. The loops below start from
      // the original elements, so a connection point counts one extra level. Example: two shapes
      // directly in container C give 1+1=2; a connection point on one of them and the other shape
      // give 2+1=3.
      DiagramElementContainer commonParent = getCommonParent(elem1, elem2);

      // Checked only with assertions enabled. Otherwise a null common parent lets both loops run
      // to the root, and the result is the sum of both depths.
      assert commonParent != null : "Both element must be on the same diagram";

      //go up the tree of each element, to it's ancestry, until you hit the commonParent;
      DiagramElement parent = elem1;
      while (parent != commonParent && parent != null) {
        distance++;
        parent = parent.getParentDiagramElement();
      }
      parent = elem2;
      while (parent != commonParent && parent != null) {
        distance++;
        parent = parent.getParentDiagramElement();
      }

      return distance;
    }

    /**
     * Sorts the given list in place and returns that same list. Edges are keyed by the y of their
     * end point, other elements by the y of their extent. With lowestFirst, larger y comes first:
     * y values 10 and 30 sort as 30, 10.
     */
    public static List sortElementsByY(final List  elementList, final boolean lowestFirst) {

      //These rectangles are shared by the sorting routine so that object creation is not necessary.
      final Rectangle2D.Float temp1 = new Rectangle2D.Float();
      final Rectangle2D.Float temp2 = new Rectangle2D.Float();

      Collections.sort(elementList,
              new Comparator() {
        public int compare(Object one, Object two) {
          DiagramElement d1 = (DiagramElement) one;
          DiagramElement d2 = (DiagramElement) two;
          if (d1.isDiagramEdge()) {
            Point2D.Float startPoint = ((DiagramEdge) d1).getPathRef().getEndPoint();
            temp1.x = (float) startPoint.getX();
            temp1.y = (float) startPoint.getY();
          } //end if
          else {
            d1.getExtent(temp1);
          } //end else
          if (d2.isDiagramEdge()) {
            Point2D.Float startPoint = ((DiagramEdge) d2).getPathRef().getEndPoint();
            temp2.x = (float) startPoint.getX();
            temp2.y = (float) startPoint.getY();
          } //end if
          else {
            d2.getExtent(temp2);
          } //end else
          // Equal y values compare as 0. Collections.sort is stable, so ties keep their input
          // order.
          if (temp1.y == temp2.y) {
            return 0;
          }
          if (temp1.y < temp2.y) {
            return lowestFirst ? 1 : -1;
          } else {
            return lowestFirst ? -1 : 1;
          }
        }
      });

      return elementList;
    }

  }

}
