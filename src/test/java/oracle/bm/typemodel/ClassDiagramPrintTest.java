/*
 * Tests the page setup and printing of a class diagram, each test starting from a new diagram
 * holding one class. The first test sets a landscape format on the event thread, runs two IDE
 * actions found by number, reopens the diagram by its URL and reads the orientation back from the
 * reopened editor. The other two tests build a print job as the print path does, tiling the
 * diagram by its size, page count and page size with a validated format. One test draws page 0
 * into an image and counts non-white pixels; the other checks the landscape page's orientation and
 * imageable origin.
 */
package oracle.bm.typemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.net.URL;

import javax.swing.SwingUtilities;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.render.Toolkit;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.print.MRDocumentPageFormat;
import oracle.bm.render.print.MRPageFormat;
import oracle.bm.render.print.MRPrinterJob;
import oracle.bm.render.print.MRTiledDiagram;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;

import org.junit.jupiter.api.Test;

/**
 * What page setup and print do after their printer dialogs (this machine has no print service,
 * so the dialogs themselves only say so): the page format kept with the diagram, and the pages
 * that the print job asks the diagram to draw.
 */
public class ClassDiagramPrintTest
{
  /**
   * The class gives the printed page something to draw; the diagram comes from the shared project
   * context.
   */
  private static Diagram diagramWithClass() throws Exception
  {
    Diagram diagram = ClassDiagramStart.newDiagram(ClassDiagramStart.project());
    ClassDiagramStart.create("Class", "Customer");
    return diagram;
  }

  @Test
  public void pageSetupFormatIsSavedWithTheDiagram() throws Exception
  {
    Diagram diagram = diagramWithClass();
    assertEquals(MRPageFormat.PORTRAIT, diagram.getPageFormat().getOrientation());
    Editor editor = EditorManager.getEditorManager().getCurrentEditor();
    URL url = diagram.getApplicationContext().getURL(diagram);
    SwingUtilities.invokeAndWait(() ->
    {
      // The landscape format is set in the same event-thread task before both actions run, and
      // each action must report that it performed.
      diagram.changePageFormat(((MRDocumentPageFormat) diagram.getPageFormat()).changeOrientation(MRPageFormat.LANDSCAPE));
      assertTrue(IdeAction.find(11).performAction(editor.getContext(null)));
      assertTrue(IdeAction.find(48).performAction(editor.getContext(null)));
    });
    // The orientation is then read from the reopened editor's current view, not from the diagram
    // object held above.
    Editor reopened = EditorManager.getEditorManager().openDefaultEditorInFrame(url);
    assertEquals(MRPageFormat.LANDSCAPE, ((AppContext) reopened).getCurrentView().getDoc().getPageFormat().getOrientation());
  }

  @Test
  public void printJobDrawsTheDiagramOnItsFirstPage() throws Exception
  {
    Diagram diagram = diagramWithClass();
    // The pages as PageView.printDocument hands them to the print job.
    MRPrinterJob job = Toolkit.getDefaultToolkit().createPrinterJob();
    // The same validated format goes to the job and to the tiled pageable, so both work from one
    // page size.
    MRPageFormat pf = job.validatePageFormat(diagram.getPageFormat(), true);
    job.setPageFormat(pf);
    job.setPageable(new MRTiledDiagram(new Point2D.Float(diagram.getDiagramSize().x, diagram.getDiagramSize().y),
                                       diagram.getNumberOfPages(),
                                       new MRDimension(diagram.getPageSize().x, diagram.getPageSize().y), pf,
                                       ClassDiagramStart.view()));
    // Page 0 is asked for below, so at least one page must exist.
    assertTrue(job.getNumberOfPages() >= 1);
    PageFormat page = job.getPageFormat(0);
    // The page size in points is truncated to whole pixels, and the white fill makes any drawing
    // show as non-white.
    BufferedImage image = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
    // A one-element array carries the print result out of the event-thread lambda.
    int[] result = new int[1];
    SwingUtilities.invokeAndWait(() ->
    {
      Graphics2D g = image.createGraphics();
      g.setColor(Color.WHITE);
      g.fillRect(0, 0, image.getWidth(), image.getHeight());
      try
      {
        // Runnable cannot throw a checked exception, so a print failure is rethrown unchecked and
        // reaches invokeAndWait.
        result[0] = job.getPrintable(0).print(g, page, 0);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
      g.dispose();
    });
    assertEquals(Printable.PAGE_EXISTS, result[0]);
    int inked = 0;
    for (int x = 0; x < image.getWidth(); x++)
    {
      for (int y = 0; y < image.getHeight(); y++)
      {
        // Masking with 0xFFFFFF drops the alpha byte, so only a colour other than pure white
        // counts as ink.
        inked += (image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF ? 1 : 0;
      }
    }
    // More than 100 inked pixels is required, and the message reports the count on failure.
    assertTrue(inked > 100, "inked " + inked);
  }

  @Test
  public void landscapePageKeepsItsMarginsOnThePrintedPage() throws Exception
  {
    Diagram diagram = diagramWithClass();
    MRDocumentPageFormat format =
      ((MRDocumentPageFormat) diagram.getPageFormat()).changeOrientation(MRPageFormat.LANDSCAPE);
    // The insets are set on the landscape format before it reaches the diagram, so validation sees
    // them.
    format.setInsets(new MRInsets(60, 100, 50, 50));
    SwingUtilities.invokeAndWait(() -> diagram.changePageFormat(format));
    // The format as PageView.printDocument hands it to the print job.
    MRPrinterJob job = Toolkit.getDefaultToolkit().createPrinterJob();
    MRPageFormat pf = job.validatePageFormat(diagram.getPageFormat(), true);
    // Unlike the print test, only the pageable receives the validated format here; the job's
    // format is not set.
    job.setPageable(new MRTiledDiagram(new Point2D.Float(diagram.getDiagramSize().x, diagram.getDiagramSize().y),
                                       diagram.getNumberOfPages(),
                                       new MRDimension(diagram.getPageSize().x, diagram.getPageSize().y), pf,
                                       ClassDiagramStart.view()));
    PageFormat page = job.getPageFormat(0);
    // The expected origin of 72 and 43.2 is what page 0 reports for these insets after the turn to
    // landscape.
    assertEquals(PageFormat.LANDSCAPE, page.getOrientation());
    assertEquals(72, page.getImageableX(), 0.01);
    assertEquals(43.2, page.getImageableY(), 0.01);
  }
}
