/*
 * A PageFormat built from explicit paper size, imageable size and insets, with a chosen
 * orientation. Its MRPageFormat methods multiply the PageFormat values by PF_TO_MR to give page
 * size, imageable area, offset and insets. In landscape the width and height are swapped.
 * getPrinterName returns null.
 */
package oracle.bm.render;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.print.MRPageFormat;

/**
 * An extended class of PageFormat java to add information about which printer
 * we are printing too.
 */
public class PageFormatJava2 extends PageFormat implements MRPageFormat
{
  /**
   * Applied to every length returned through the MRPageFormat methods.
   */
  private static final double PF_TO_MR = 1.3888888888888888;
  
  public PageFormatJava2(double pageWidth, double pageHeight, double imageableWidth, double imageableHeight, double leftInset, double topInset,boolean isLandscape)
  {
    Paper p = new Paper();
    p.setSize(pageWidth, pageHeight);
    // The imageable rectangle is given in paper coordinates: left and top inset, then its width
    // and height.
    p.setImageableArea(leftInset, topInset, imageableWidth, imageableHeight);
    if (isLandscape)
    { 
      setOrientation(PageFormat.LANDSCAPE);
    }
    else
    { 
      setOrientation(PageFormat.PORTRAIT);
    }
    setPaper(p);
  }
  
  public String getPrinterName()
  {
    return null;
  }
  
  public MRDimension getPageSize()
  {
    // Landscape swaps the axes before scaling. Example: a height of 792 and a width of 612 give
    // 1100 wide and 850 high.
    if (getOrientation() == PageFormat.LANDSCAPE)
    {
      return new MRDimension((float)(getHeight() * PF_TO_MR),(float)(getWidth() * PF_TO_MR)); 
    }
    return new MRDimension((float)(getWidth() * PF_TO_MR),(float)(getHeight() * PF_TO_MR)); 
  }
  
  public MRDimension getImageableSize()
  {
    if (getOrientation() == PageFormat.LANDSCAPE)
    {
      return new MRDimension((float)(getImageableHeight() * PF_TO_MR),(float)(getImageableWidth() * PF_TO_MR));
    }
    return new MRDimension((float)(getImageableWidth() * PF_TO_MR),(float)(getImageableHeight() * PF_TO_MR)); 
  }
  
  public Rectangle2D.Float getImageableArea()
  {
    if (getOrientation() == PageFormat.LANDSCAPE)
    {
      return new Rectangle2D.Float((float)(getImageableY() * PF_TO_MR), (float) (getPaper().getImageableY() * PF_TO_MR),
          (float) (getImageableHeight() * PF_TO_MR), (float) (getImageableWidth() * PF_TO_MR));
    }
    return new Rectangle2D.Float((float)(getImageableX() * PF_TO_MR),(float)(getImageableY() * PF_TO_MR),(float)(getImageableWidth() * PF_TO_MR),(float)(getImageableHeight() * PF_TO_MR)); 
  }
  
  public Point2D.Float getImageableOffset()
  {
    if (getOrientation() == PageFormat.LANDSCAPE)
    {
      return new Point2D.Float((float)(getImageableY() * PF_TO_MR),(float)(getPaper().getImageableY() * PF_TO_MR)) ;
    }
    return new Point2D.Float((float)(getImageableX() * PF_TO_MR),(float)(getImageableY() * PF_TO_MR)) ;
  }
  
  public MRInsets getInsets()
  {
    if (getOrientation() == PageFormat.LANDSCAPE)
    {
      // Margins beyond the imageable area are the page extent minus imageable origin plus size;
      // the landscape branch passes the same four margins in another order.
      return new MRInsets(
        (float)((getWidth() - (getImageableX() + getImageableWidth())) * PF_TO_MR),
        (float)(getImageableY() * PF_TO_MR),
        (float)(getImageableX() * PF_TO_MR),
        (float)((getHeight() -(getImageableY() + getImageableHeight()))  * PF_TO_MR));
    }
    // The portrait order is imageable Y, imageable X, the space below the imageable area and the
    // space to its right.
    return new MRInsets(
        (float)(getImageableY() * PF_TO_MR),
        (float)(getImageableX() * PF_TO_MR),
        (float)((getHeight() -(getImageableY() + getImageableHeight()))  * PF_TO_MR),
        (float)((getWidth() - (getImageableX() + getImageableWidth())) * PF_TO_MR));
  }
  public String toString()
  {
    return getClass().getName() + " width=" + getPageSize().getWidth() + " height=" + getPageSize().getHeight();
  }
}
