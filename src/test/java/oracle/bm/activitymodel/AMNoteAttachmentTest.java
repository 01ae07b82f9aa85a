/*
 * Tests the activity diagram's notes as the palette tools make them: an attachment from a note to
 * an activity must be drawn dashed, note text must measure the same height with CRLF or LF line
 * ends, and a note switched to HTML content must still name itself by its text. Each test opens a
 * fresh diagram through AMStart. All note changes and measurements run on the Swing event thread
 * through invokeAndWait.
 */
package oracle.bm.activitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import oracle.bm.activitymodel.shape.AMDottedEdge;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.PageView;
import oracle.bm.diagrammer.shape.MutliLineTextShape;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.bm.render.geom.MRDimension;

import org.junit.jupiter.api.Test;

/** The note attachment of the activity diagram, drawn with the palette tools from the start. */
public class AMNoteAttachmentTest
{
  @Test
  public void attachmentFromANoteIsDrawnDashed() throws Exception
  {
    AMAppContext editor = AMStart.newDiagram();
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagram doc = (AMDiagram) view.getDoc();
    AMDiagramTest.make(editor, "Activity", 100, 100);
    AMDiagramTest.make(editor, "Note", 350, 100);
    AMDiagramTest.connect(editor, "Attachment", AMDiagramTest.shape(doc, "empty note"),
                          AMDiagramTest.shape(doc, "Activity1"));
    AMDottedEdge attachment = null;
    // Keeps the last dotted edge among the diagram's elements; the assertion message lists the
    // shapes so a failure shows what was drawn.
    for (DiagramElement de : doc.getContents().getDiagramElements())
    {
      if (de instanceof AMDottedEdge)
      {
        attachment = (AMDottedEdge) de;
      }
    }
    assertEquals(PageView.BMJ_LINESTYLE_DASH, attachment.getLineStyle(), AMDiagramTest.shapes(doc).toString());
  }

  /** A note made with the palette tool, its in-place edit ended as it opened. */
  private static UMLNoteShape note(AMAppContext editor) throws Exception
  {
    BaseDiagramView view = (BaseDiagramView) editor.getCurrentView();
    AMDiagramTest.make(editor, "Note", 350, 100);
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        // Ends the in-place edit that making the note left on top of the view's stack.
        view.getStack().peek().end();
      }
      catch (Exception e)
      {
        // Runnable cannot throw checked exceptions, so this wraps them and invokeAndWait rethrows
        // the wrapper as an InvocationTargetException.
        throw new IllegalStateException(e);
      }
    });
    return (UMLNoteShape) AMDiagramTest.shape((AMDiagram) view.getDoc(), "empty note");
  }

  /** The natural height of the note's text, 200 wide, after the text is set to {@code text}. */
  private static float naturalHeight(UMLNoteShape note, String text) throws Exception
  {
    // A one-element array carries the height out of the lambda, whose captured locals must be
    // effectively final.
    float[] height = new float[1];
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        note.setText(text);
        note.notifyChange();
        MutliLineTextShape shape = (MutliLineTextShape) note.getShape(UMLNoteShape.s_SHAPE_TEXT);
        height[0] = shape.calcNaturalSize(new MRDimension(200, 10)).height;
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    return height[0];
  }

  @Test
  public void noteTextWithCarriageReturnLineFeedsIsAsHighAsWithLineFeeds() throws Exception
  {
    UMLNoteShape note = note(AMStart.newDiagram());
    // Both texts break into two lines at the same width, so only the line-end form differs between
    // the two measurements.
    assertEquals(naturalHeight(note, "Check stock\nthen ship"), naturalHeight(note, "Check stock\r\nthen ship"));
  }

  @Test
  public void noteOfAnotherContentTypeShowsItsText() throws Exception
  {
    UMLNoteShape note = note(AMStart.newDiagram());
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        note.setText("Check stock");
        note.setContentType("text/html");
        note.notifyChange();
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    assertEquals("Check stock", note.getName());
  }
}
