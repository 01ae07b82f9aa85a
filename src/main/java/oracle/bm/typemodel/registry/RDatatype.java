package oracle.bm.typemodel.registry;

import java.awt.Frame;

import oracle.bm.acmodel.shape.TMUMLClassifier;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.util.alert.CWAlert;
import oracle.bm.util.alert.CWAlertData;

/**
 * Diagram-specific registration info for the datatype classifier shape type.
 */
public class RDatatype
  extends RBaseClassifier
{
  /**
   * Binds the datatype shape type to the TMUMLClassifier shape class and the MMDatatype model
   * type.
   */
  public RDatatype()
  {
    super(TMUMLClassifier.class, MMDatatype.TYPE$);
  }

  /**
   * Datatype contents are never edited here; the only effect is a read-only alert
   * ("DataTypeAreReadOnly"), shown modal to the given frame.
   */
  @Override
  public void editContents(Frame modalContext, DiagramElement shape)
    throws Exception
  {
    CWAlertData aData = new CWAlertData();

    aData.setPackageName("oracle.bm.typemodel");
    aData.setKey("DataTypeAreReadOnly");

    CWAlert cwa = new CWAlert(aData);

    cwa.showAlert(modalContext);
  }

  /**
   * Override implementation such that datatypes can't be removed from
   * a diagram, and must be deleted.
   */
  @Override
  public boolean isRemovableFromContext(ShapeSet shapes,
                                        DiagramElement element,
                                        boolean destroy)
  {
    return (destroy == false
            ? false
            : super.isRemovableFromContext(shapes, element, destroy));
  }
}
