/*
 * Registers the dotted edge that ties a diagram note or a URL link to another element.
 * isValidSource and isValidConnection decide which drags may start or finish such an edge.
 * createEdge gives each new edge a fresh GUID-based reference of type DiagramNoteConnector. The
 * removal rule lets the edge leave the diagram only when it is destroyed.
 */
package oracle.bm.diagrammer.registry.impl;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.impl.GenericDottedEdge;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.util.GuidGen;
import oracle.javatools.util.BundleLoader;

public class RAttachNoteAndLink extends RBaseEdge {
  public RAttachNoteAndLink() {
    super(GenericDottedEdge.class);
  }

  public RAttachNoteAndLink(Class shape) {
    super(shape);
  }

  public boolean isValidSource(EdgeTargetElement source) {
    // A null source counts as valid, so only a known source whose primary element type is neither
    // DiagramNote nor URLLink is refused; for example, a class shape is rejected.
    boolean okayToGo = true;
    String type = null;
    if (source != null) {
      type = source.getPrimaryElement().getType();
      if (!type.equals("DiagramNote") && !type.equals("URLLink")) {
        okayToGo = false;
      }
    }
    return okayToGo;
  }

  public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination) {
    // The comparison is by reference, so the only refused target is the very same object as the
    // source; the destination's type is not checked.
    return isValidSource(source) && (source != destination);
  }

  public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext context) throws Exception {
    // The prompt flag is not used; every call mints a new GUID reference.
    return createEdge(ElementReference.createElementReference(GuidGen.toString(GuidGen.uuidCreate()), "DiagramNoteConnector"), context);
  }

  public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, boolean destroy) {
    // Returns the destroy flag as is: true for a real delete, false for a plain removal from the
    // view.
    if (destroy) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isDuplicatable() {
    return true;
  }

  public boolean isReparentable() {
    return true;
  }

  public boolean hasHitTestIgnoreType(RegisteredShape rs) {
    return false;
  }

  public String getPresentationName() {
    return BundleLoader.getBundle("oracle.bm.diagrammer.res.DiagramResource").getString("Attach.text");
  }

  protected Icon fetchPresentationIcon(int iconSize) {
    return new ImageIcon(RAttachNoteAndLink.class.getResource("/oracle/bm/uml/images/constraintUsage.png"));
  }

  public boolean hasStrictReferenceChecking() {
    return false;
  }
}
