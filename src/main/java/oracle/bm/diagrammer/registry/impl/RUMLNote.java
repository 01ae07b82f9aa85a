/*
 * Registers free-text diagram notes drawn with UMLNoteShape. Both createNode overloads mint a new
 * DiagramNote reference through createElementReference, and the interactive one also seeds an
 * empty plain-text holder. editContents climbs to the top-level note, opens the modal editor on it
 * and fires a change notification only when the text differs afterwards. Notes have a single
 * "symbolic" state, use NoteRedactor for property edits, and leave the diagram only when
 * destroyed.
 */
package oracle.bm.diagrammer.registry.impl;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.redact.impl.NoteRedactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.bm.diagrammer.ui.UMLNoteHolder;
import oracle.bm.diagrammer.ui.UmlNoteEditorPanel;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.javatools.util.BundleLoader;

public class RUMLNote extends RBaseNode {
  public RUMLNote() {
    super(UMLNoteShape.class);
  }

  public RUMLNote(Class shape) {
    super(shape);
  }

  public DiagramNode createNode(ElementReference elemRef, DiagramElementContainer parentNode) throws Exception {
    // The passed elemRef is not used; a new reference is created instead.
    return new UMLNoteShape(createElementReference());
  }

  public DiagramNode createNode(Frame modalContext, boolean prompt, DiagramElementContainer parentNode) {
    UMLNoteHolder holder = new UMLNoteShape.UMLNoteText();
    // Starts the note as blank plain text, so the editor opens on an empty note rather than HTML
    // content.
    holder.setText("");
    holder.setContentType("text/plain");
    return new UMLNoteShape(createElementReference(), holder);
  }

  public static ElementReference createElementReference() {
    // The id is "note" followed by two Math.random doubles written back to back, for example
    // note0.41…0.87….
    return ElementReference.createElementReference("note"+Math.random() + Math.random(), "DiagramNote");
  }

  public void editContents(Frame modalContext, DiagramElement shape) throws Exception {
    // A click may land on a child shape, so the loop climbs to the top-level shape before the
    // cast, which expects that shape to be a UMLNoteShape.
    while (!shape.isTopLevelShape())
      shape = shape.getParentDiagramElement();
    UMLNoteShape uns = (UMLNoteShape)shape;
    String oldText = uns.getText();
    UmlNoteEditorPanel.edit(modalContext, uns);

    // Comparing the text before and after means that closing the editor without changes leaves the
    // diagram unmarked; getText must return non-null here.
    if (!uns.getText().equals(oldText))
      ((DiagramShape)shape).notifyChange();
  }

  public Object[] getShapeStates(Object diagramShortCode) {
    return new Object[]{"symbolic"};
  }

  public boolean isEditable(DiagramElement shape) {
    return true;
  }

  public boolean isDuplicatable() {
    return true;
  }

  public String getPresentationName() {
    return BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("Note.text");
  }

  protected Icon fetchPresentationIcon(int iconSize) {
    return new ImageIcon(RUMLNote.class.getResource("/oracle/bm/diagrammer/images/annotation.png"));
  }

  public Redactor getRedactor(DiagramView view, String type, String property) {
    return new NoteRedactor(view.getDoc().getApplicationContext(), view);
  }

  public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, boolean destroy) {
    return destroy;
  }

  public boolean isCutableFromContext(ShapeSet shapes, DiagramElement element) {
    return true;
  }
}
