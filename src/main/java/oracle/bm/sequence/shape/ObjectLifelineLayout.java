/*
 * Lays out and draws the column of shapes inside an object lifeline. The first visible shape is
 * expected to be a Lifeline.Pregnant spacer. Its height is set to the gap between the top of the
 * extent and the constructor execution occurrence, minus the second shape's natural height, before
 * the column layout runs. Drawing fills and outlines a rounded gradient box around the second and
 * third visible shapes.
 */
package oracle.bm.sequence.shape;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.FormattedShape;
import oracle.bm.diagrammer.shape.helper.ConnectionPoint;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;

class ObjectLifelineLayout extends ColumnShapeLayout {
  public ObjectLifelineLayout(DiagramNode owner, boolean threeD, boolean drawSeparator) {
      // The drawSeparator argument is ignored, and false is always passed instead.
      super(owner, threeD, false);
  }

  public ObjectLifelineLayout(InfoMap saved, DiagramNode owner, boolean threeD, boolean drawSeparator) {
      super(saved, owner, threeD, false);
  }

  public void drawAsThumbnail(DrawingContext dc) {
      draw(getOwner().getExtent(new Rectangle2D.Float()), dc);
  }

  // draws a rounded box around the second and third visible shapes
  public void draw(java.awt.geom.Rectangle2D.Float rectExtent, DrawingContext dc) {
    Rectangle2D.Float currentExtent = new Rectangle2D.Float();
    Rectangle2D.Float box = null;
    
    Iterator iter = visibleContentsIterator();
    
    // Only the first three visible shapes are read, and index 0, the spacer, is left out of the
    // box.
    for (int i = 0; i < 3 && iter.hasNext(); i++) {
      FormattedShape shape = (FormattedShape) iter.next();
      
      if ( i >= 1 && i < 3 ) {
        shape.getExtent(currentExtent);
        if ( box == null ) {
          box = new Rectangle2D.Float(currentExtent.x,currentExtent.y,currentExtent.width,currentExtent.height);
        } else {
          box = (Rectangle2D.Float)box.createUnion(currentExtent);   
        }
      }
    }
    
    // Returns without drawing when fewer than two shapes are visible.
    if ( box == null ) return;
    dc.setLineColor(getOwner().getLineColor());
    dc.setPaint(MRGeomUtils.getGradientForShape(box, getOwner().getFillColor()));
    
    Shape roundedBox = MRGeomUtils.createRoundedRectanglePath(box,0.1f);
    
    if ( box != null ) {
      dc.fill(roundedBox);
      dc.draw(roundedBox);
    }
  }
  
  public synchronized void layoutContents(Rectangle2D.Float extentLP) {
      // call default alignment.
      defaultLayout();

      SMLifeline lifeline = (SMLifeline) getOwner();
      ConnectionPoint[] cps = lifeline.getConnectionPoints();
      ConnectionPoint constructor = null;

      for (int i = 0; i < cps.length; i++) {
          // Every connection point is cast to ExecutionOccurrence. There is no break, so the last
          // constructor found wins.
          ExecutionOccurrence eo = (ExecutionOccurrence)cps[i];
          if (eo.isConstructor()) {
              constructor = eo;
          }
      }
      float topDifference = 0;

      if ( m_visibleContents.size() > 1 ) {
        Lifeline.Pregnant preg = (Lifeline.Pregnant) ( (ColumnShapeTupple) m_visibleContents.get(0) ).m_shape;
        FormattedShape fms = ((ColumnShapeTupple) m_visibleContents.get(1)).m_shape;

        if ( constructor != null ) {
          MRDimension dim = fms.calcNaturalSize(new MRDimension(extentLP.width, 0));
          Rectangle2D.Float exExt = constructor.getExtent(new Rectangle2D.Float());
  
          // With an extent y of 0, a constructor at y 150 and a natural height of 30, the spacer
          // gets a height of 120.
          topDifference = ( exExt.y - dim.height - extentLP.y );
        }

        // When there is no constructor, the spacer height is reset to 0.
        preg.setNaturalHeight( topDifference );
      }
      // The spacer height is updated before the column layout runs, so that layout uses the new
      // natural height.
      super.layoutContents(extentLP);
  }
}
