package oracle.bm.activitymodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.bm.activitymodel.shape.AMDottedEdge;
import oracle.bm.diagrammer.BaseDiagramView;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.PageView;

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
    for (DiagramElement de : doc.getContents().getDiagramElements())
    {
      if (de instanceof AMDottedEdge)
      {
        attachment = (AMDottedEdge) de;
      }
    }
    assertEquals(PageView.BMJ_LINESTYLE_DASH, attachment.getLineStyle(), AMDiagramTest.shapes(doc).toString());
  }
}
