/*
 * Places shapes as a palette drop does and checks the scope (MMScopeOf) link between a subject and
 * a use case dropped inside it. drop pushes a CreateRegisteredShapeTracker onto the view's stack
 * and hands it a point converted from layout to device coordinates, on the event thread. One test
 * renames the subject through a cache transaction, checks that its document file is renamed at
 * once, then drops a use case at the subject's centre. It expects the use case shape to be the
 * subject's child, with exactly one scope element naming it. The other test removes the dropped
 * use case and expects the subject's scope count to fall from 1 to 0. UseCaseDocumentTest reuses
 * drop.
 */
package oracle.bm.ucmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.bm.addinUtil.IDEAppContext;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMScopeOf;

import org.junit.jupiter.api.Test;

/** Subjects (system boundaries) and the elements made inside them. */
public class UseCaseSubjectTest
{
  /** Drops the shape type at the point (layout plane), as a palette drop does; answers the new top-level shape. */
  static BaseDiagramShape drop(IDEAppContext editor, String type, float x, float y) throws Exception
  {
    DiagramView view = (DiagramView) editor.getCurrentView();
    RegisteredShape rs = editor.getRegisteredDiagram().getRegisteredShape(type);
    Object[] made = new Object[1];
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        // The tracker is pushed onto the view's stack before the drop, as a palette drop does, and
        // handlePaletteDrop answers the shape it made.
        CreateRegisteredShapeTracker tracker = new CreateRegisteredShapeTracker(view.getStack(), rs, type);
        view.getStack().push(tracker);
        Point2D.Float point = new Point2D.Float(x, y);
        // LPtoDP converts the point in place from layout to device coordinates, because the drop
        // takes a device point; the caller's x and y are layout coordinates.
        view.getTransform().LPtoDP(point);
        made[0] = tracker.handlePaletteDrop(view, point, false);
      }
      catch (Exception e)
      {
        // Wrapped because a Runnable cannot throw checked exceptions; invokeAndWait rethrows it to
        // the test wrapped in an InvocationTargetException.
        throw new IllegalStateException(e);
      }
    });
    return (BaseDiagramShape) made[0];
  }

  @Test
  public void useCaseDroppedInRenamedSubjectIsScopedToIt() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    BaseDiagramShape subject = drop(editor, "Subject", 50, 50);
    // renamed as its name is edited in place: its document moves with it
    IProjectCache cache = ((CmnAppContext) editor).getModelerCache();
    cache.openTransaction();
    // The rename is a property change in a cache transaction; closing the transaction renames the
    // document file at once, without a save.
    UseCaseDiagramTest.element(subject).setProperty(MMModelElement.NAME, "Shop");
    cache.closeTransaction();
    assertTrue(new File(UseCaseDocumentTest.folder(editor), "Shop.xhtml_sub").isFile());

    Rectangle2D.Float extent = subject.getExtent(new Rectangle2D.Float());
    // Dropped at the centre of the renamed subject's extent, half its width and half its height
    // from its origin.
    BaseDiagramShape useCase = drop(editor, "UseCase", extent.x + extent.width / 2, extent.y + extent.height / 2);
    // The dropped shape becomes a child of the subject shape, not a top-level shape.
    assertEquals(subject, useCase.getParentDiagramElement());

    // Exactly one scope element refers to the subject, and its ELEMENT_REFERENCE is the use case's
    // id.
    List scopes = cache.getReferencingElements(UseCaseDiagramTest.element(subject), MMScopeOf.SUBJECT_REFERENCE);
    assertEquals(1, scopes.size());
    assertEquals(UseCaseDiagramTest.element(useCase).getId(), ((DataElement) scopes.get(0)).getProperty(MMScopeOf.ELEMENT_REFERENCE));
  }

  @Test
  public void useCaseTakenOutOfSubjectLosesItsScope() throws Exception
  {
    IDEAppContext editor = UseCaseDiagramTest.newDiagram(UCStart.project());
    BaseDiagramShape subject = drop(editor, "Subject", 50, 50);
    Rectangle2D.Float extent = subject.getExtent(new Rectangle2D.Float());
    BaseDiagramShape useCase = drop(editor, "UseCase", extent.x + extent.width / 2, extent.y + extent.height / 2);
    DataElement subjectDE = UseCaseDiagramTest.element(subject);
    IProjectCache cache = ((CmnAppContext) editor).getModelerCache();
    // Baseline: dropping the use case inside the subject made one scope element.
    assertEquals(1, cache.getReferencingElements(subjectDE, MMScopeOf.SUBJECT_REFERENCE).size());
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        // The use case's shape is removed through its registered element on the event thread, with
        // both flags false.
        useCase.getRegisteredElement().removeElement(useCase, false, false);
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    });
    // With the use case out of the subject, no scope element refers to the subject any more.
    assertEquals(0, cache.getReferencingElements(subjectDE, MMScopeOf.SUBJECT_REFERENCE).size());
  }
}
