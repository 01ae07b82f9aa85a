package oracle.bm.activitymodel.track;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ResourceBundle;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.AMDiagramView;
import oracle.bm.activitymodel.shape.AMPseudoStateNode;
import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.track.CreateRegisteredShapeTracker;
import oracle.bm.diagrammer.track.TrackerStack;
import oracle.bm.uml.metamodel.MMD_PseudostateType;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.BundleLoader;

/**
 * A tracker that controls the creation of pseudostate nodes via the
 * drawing tool.
 */
public class CreatePseudostateNode extends CreateRegisteredShapeTracker
{
  //~ Instance fields ----------------------------------------------------------

  // The data value for the psuedostate item
  private String m_type = null;
  //~ Constructors -------------------------------------------------------------

  /**
   * A default constructor.
   *
   * @param stack TrackerStack
   */
  public CreatePseudostateNode(TrackerStack stack)
  {
    super(stack);
  }

  /**
   * Constructs an instance of CreatePseudostateNode
   */
  public CreatePseudostateNode(TrackerStack stack, String data)
  {
    this(stack);
    // doCreateNode calls equals on m_type, so the type must be set through this constructor.
    m_type = data;
  }

  //~ Methods ------------------------------------------------------------------

    /**
     * Do the node creation. This calls <code>createPseudostateNode</code>
     * to create the node.
     *
     * @param dview The view on which the shape creation ocurred.
     * @param prompt If true, the shape's naming tool should prompt for the
     *        shapes name
     * @param include Boolean to determine whether to include the shapes child
     *        objects in the creation, e,g, for packages
     * @param eventModifiers modifiers from the mouse-down event
     * @param sizeDP Rectangle for the new shape in Device Coordinates
     * @return TopLevelShape The newly created shape
     */
    protected TopLevelShape doCreateNode(DiagramView dview,
       boolean prompt,
       boolean include,
       int eventModifiers,
       Rectangle2D.Float sizeDP)
      throws Exception
    {
      AMDiagramView view = (AMDiagramView) dview;
      AMDiagram doc = (AMDiagram) view.getDoc();
      boolean bCreatable = true;
      MMD_PseudostateType type = MMPseudostate.TYPE_val;

      // only one initial state is allowed per container
      if (m_type.equals(MMD_PseudostateType.INITIAL))
      {
        // Only one initial state is allowed per container. The parent activity's element is
        // checked through the modeler cache.
        boolean doesContainerhaveAStartState = AMPseudoStateNode
            .hasContainerStartState(
                ((CmnAppContext)doc.getApplicationContext()).getModelerCache(),
                (DataElement)doc.getParentActivity().getElementReferenced(
                    doc.getApplicationContext()));
        bCreatable = !doesContainerhaveAStartState;
      }

      if (bCreatable)
      {
        // sizeDP is converted in place to logical coordinates, and only its top-left corner is
        // used as the node position.
        view.getTransform().DPtoLP(sizeDP);
        return view.createPseudostateNode(m_type,
                                          new Point2D.Float(sizeDP.x, sizeDP.y),
                                          eventModifiers);
      }

      // Reached only when an initial state already exists. The user is informed and null is
      // returned, so no node is created.
      java.util.ResourceBundle rb = BundleLoader.getBundle(
          "oracle.bm.activitymodel.res.MessageResource");
      MessageDialog.information(
       Ide.getMainWindow(), // Parent component
       rb.getString("InitialStateAlreadyExists.text"), //message
       rb.getString("InitialStateAlreadyExists.title"), //title
       null   // don't set a chain
      );
      return null;
    }
}
