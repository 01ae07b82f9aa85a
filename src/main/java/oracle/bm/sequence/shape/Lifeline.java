/*
 * Defines the lifeline shapes of a sequence diagram, whose shared base turns off hit testing,
 * clipping, grab handles and edit focus, and makes the minimum size equal the natural size.
 * Pregnant is a spacer 40 wide whose height is pushed in from outside by
 * ObjectLifelineLayout.layoutContents. Alive has a fixed natural size of 40 by 100 and, after the
 * inherited drawing, adds a dashed vertical line through the middle of its extent.
 */
package oracle.bm.sequence.shape;

import java.awt.BasicStroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.HitTest;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.shape.BaseFormattedShape;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.bm.diagrammer.util.ViewContext;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.render.geom.MRTransform;

public abstract class Lifeline extends BaseFormattedShape implements Cloneable, FormattedShape {
  public Lifeline(GraphicalProperties delegate) {
    super(delegate, ElementReference.createElementReference("ImageShape", "_CLASSIMG"));

    // Only the non-restoring constructor builds the image element reference and sets the "image"
    // display property to a tuple of the primary element; the InfoMap constructor sets neither.
    setDisplayProperty("image", new InfoTuple(getPrimaryElement(), null));
    notifyChange();
  }

  public Lifeline(InfoMap rootNode, GraphicalProperties delegate) {
    super(rootNode, delegate);
  }

  public boolean isExtentShown() {
    return false;
  }

  public HitTest hitTestDP(MRTransform tr, Rectangle2D.Float rectDP) {
    return null;
  }

  public void validateOnLoad() {
    // notifyChange is final and empty here, so this step only re-evaluates the extents.
    notifyChange();
    evaluateExtents();
  }

  public final void notifyChange() {}

  public boolean canBeCurrentEditShape() {
    return false;
  }

  public MRDimension calcMinimumSize(MRDimension sizeLP) {
    // Each subclass reports its natural size as the minimum, so the minimum always matches the
    // natural size.
    return calcNaturalSize(sizeLP);
  }

  public boolean isClippedHorizontally() {
    return false;
  }

  public boolean isClippedVertically() {
    return false;
  }

  public void setGrabbable(int i, boolean b) {}

  public boolean isGrabbable(int i) {
    return false;
  }

  public static class Pregnant extends Lifeline {
    /**
     * Width stays 40 and height starts at 0 until setNaturalHeight is called.
     */
    private MRDimension m_naturalSize = new MRDimension(40, 0);

    public Pregnant(GraphicalProperties delegate) {
      super(delegate);

      setMaintainNaturalSize(true);
    }

    public Pregnant(InfoMap rootNode, GraphicalProperties delegate) {
      super(rootNode, delegate);

      setMaintainNaturalSize(true);
    }

    public MRDimension calcNaturalSize(MRDimension sizeLP) {
      sizeLP.setSize(m_naturalSize);

      return sizeLP;
    }

    public void setNaturalHeight(float height) {
      // The value is stored without clamping, so a negative gap computed by the layout is kept as
      // is.
      m_naturalSize.height = height;
    }
  }

  public static class Alive extends Lifeline {
    public Alive(GraphicalProperties delegate) {
      super(delegate);

      setMaintainNaturalSize(false);
    }

    public Alive(InfoMap rootNode, GraphicalProperties delegate) {
      super(rootNode, delegate);

      setMaintainNaturalSize(false);
    }

    public MRDimension calcNaturalSize(MRDimension sizeLP) {
      sizeLP.width = 40;
      sizeLP.height = 100;

      return sizeLP;
    }

    public void draw(DrawingContext dc, ViewContext vc) {
      // The base shape is drawn first, so the dashed line paints over it.
      super.draw(dc, vc);

      drawLine(dc);
    }

    public void drawAsThumbnail(DrawingContext dc) {
      super.drawAsThumbnail(dc);

      drawLine(dc);
    }

    // vertical line through the horizontal center of the extent
    private void drawLine(DrawingContext dc) {
      // The current stroke is saved so the dashed stroke does not leak to later drawing; if it is
      // null, the dashed stroke stays set.
      BasicStroke oldStroke = dc.getStroke();

      dc.setStroke(MRGeomUtils.getStrokeFromLineStyle(PageView.BMJ_LINESTYLE_DASH, dc));
      dc.setLineColor(getLineColor());

      Rectangle2D.Float r = getExtent(new Rectangle2D.Float());
      // For an extent with x 10 and width 40, the line runs at x 30 from the top edge to the
      // bottom edge.
      float startX = r.x + r.width / 2;
      float startY = r.y;
      float endX = startX;
      float endY = r.y + r.height;

      dc.draw(new Line2D.Float(startX, startY, endX, endY));

      if (oldStroke != null) {
        dc.setStroke(oldStroke);
      }
    }
  }
}
