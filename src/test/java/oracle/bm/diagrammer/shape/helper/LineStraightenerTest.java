package oracle.bm.diagrammer.shape.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.geom.Point2D;

import oracle.bm.diagrammer.shape.helper.linestraighten.XNodeLineStraightener;

import org.junit.jupiter.api.Test;

/** The grab index that a line straightener hands back from a grab-bar drag. */
public class LineStraightenerTest
{
  /**
   * A straightener that keeps the first segment level with the dragged point sets the start point
   * during the drag; that moves point 0 and inserts none, so the dragged point keeps its index.
   */
  @Test
  public void settingTheStartPointDuringAGrabBarDragKeepsTheGrabIndex()
  {
    Polyline line = new Polyline(new Point2D.Float[] { new Point2D.Float(0, 0), new Point2D.Float(50, 0),
                                                       new Point2D.Float(50, 50) });
    XNodeLineStraightener straightener = new XNodeLineStraightener(line)
    {
      @Override
      protected void setPointAt(int index, Point2D.Float point)
      {
        super.setPointAt(index, point);
        if (index == 1)
        {
          setStartPoint(new Point2D.Float(getStartPoint().x, point.y));
        }
      }
    };
    int index = straightener.rerouteLineForGrabBarMove(null, null, new Point2D.Float(60, 10), 1, null, false, false, 0);
    assertEquals(3, line.getPointCount());
    assertEquals(new Point2D.Float(0, 10), line.getStartPoint());
    assertEquals(1, index, "the index of the dragged point");
  }
}
