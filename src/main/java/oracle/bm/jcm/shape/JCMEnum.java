/*
 * Classifier shape for a Java enum that adds a compartment listing the enum constants between the
 * name and the attributes. createInternalShapes always turns that compartment on and builds seven
 * compartments in a column layout from a show mask. loadExtraData looks up the class in the
 * project's Java model and fills the compartment with one entry per declared enum constant, each
 * keyed by a field element reference.
 */
package oracle.bm.jcm.shape;

import java.util.Iterator;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoSet;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.layout.ColumnShapeLayout;
import oracle.bm.diagrammer.shape.layout.ShapeLayoutManager;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.jdeveloper.java.JavaManager;

/*********************************************************************
 * JCMEnumShape
 *********************************************************************/
public class JCMEnum extends JCMClassifier {


    /**
     * Show-mask bit for the constants compartment.
     */
    public static int s_ENUM_VALUES_MASK          = 1 << 7;

    public static final String s_SHAPE_ENUM_VALUES = "enumValuesOfClass";

    /**
     * Default mask turns on every compartment that createInternalShapes can build.
     */
    protected int m_shapeMask = s_NAME_MASK |
        s_STEREOTYPE_MASK |
        s_ENUM_VALUES_MASK |
        s_OPERATIONS_MASK |
        s_ATTRIBUTES_MASK |
        s_OTHER_MASK |
        s_PACKAGE_MASK;


    public JCMEnum(ElementReference ref) {
        super(ref);
    }

    public JCMEnum(InfoMap rootNode) {
        super(rootNode);
    }

  /**
   * shapeMask is the showState
   * Create the internal compartments of the enum shape, always including
   * the enum constants compartment.
   */
  @Override
  protected final void createInternalShapes( int shapeMask ) {
      // Show Enum Constants
      shapeMask |= s_ENUM_VALUES_MASK;
      // When expanded, the extent is hidden and so is the other-info compartment; in any other
      // state the extent is shown.
      if (getNodeState().equals("expanded") ) {
          setExtentShown(false);
          // Hide Others Compartment
          shapeMask &= ~s_OTHER_MASK;
      }
      else {
          setExtentShown(true);
      }

      InfoMap           t_layoutConstraints = getLayoutConstraintObject();
      ShapeLayoutManager layoutManager;

      // Saved layout constraints are reused when present; otherwise a fresh column layout is made.
      if (t_layoutConstraints == null)
        layoutManager = new ColumnShapeLayout(this, false, true);
      else
        layoutManager = new ColumnShapeLayout(t_layoutConstraints, this, false, true);

      // Entry i of these masks goes with entry i of the name and kind arrays below, so all three
      // arrays must change together.
      int[] t_sectionShowMasks =
          new int[] {
          s_STEREOTYPE_MASK
          , s_PACKAGE_MASK
          , s_NAME_MASK
          , s_ENUM_VALUES_MASK
          , s_ATTRIBUTES_MASK
          , s_OPERATIONS_MASK
          , s_OTHER_MASK};
      createShapes(new String[] {"stereotypeOfClass", "pathOfClass", "nameOfShape", s_SHAPE_ENUM_VALUES, "attributesOfClass",
                                   "operationsOfClass", "otherInfoOfClass"}, new String[] {"TEXT", "TEXT", "TEXT", "LIST", "LIST", "LIST", "LIST"},
                   layoutManager, shapeMask, t_sectionShowMasks);

      // The name compartment is given a border to set it apart from the lists.
      TextShape nameShape = (TextShape) getShape("nameOfShape");
      nameShape.setBorder(3);
  }


  //------------------------------------------- LOAD EXTRA DATA
  @Override
  protected void loadExtraData() {
      // Get the JavaManager
      Project project = getDiagram().getApplicationContext().getProject();
      JavaManager javaManager = JavaManager.getJavaManager(project);
      // The class is found by this shape's qualified name in the diagram project's Java model.
      JavaClass javaClass = javaManager.getClass(getQualifiedName());
      // Fill the enum constants compartment
      if ( ( javaClass != null ) && getJID().isValid() ) {
        // If the constants compartment is absent, nothing is filled.
        DiagramShape slotShape = getShape(s_SHAPE_ENUM_VALUES);
        if (null != slotShape) {

            InfoSet set = new InfoSet();
            for (Iterator fields = javaClass.getDeclaredFields().iterator(); fields.hasNext(); ) {
                JavaField field = (JavaField)fields.next();
                // Ordinary fields are skipped; only enum constants are listed here.
                if (!field.isEnumConstant()) {
                    continue;
                }
                String [] data = new String[]{field.getName()};

                ElementReference fieldER = null;
                // The entry is keyed as Owner::CONSTANT, so selecting it refers to that field.
                fieldER = JCMResolveUtil.makeER(field);

                InfoTuple tuple = new InfoTuple(fieldER, data, false);
                set.addObject(tuple);
            }
            // The list is replaced as a whole on each load, even when it is empty.
            slotShape.setDisplayProperty("List Shape Entries", set);
            slotShape.setDisplayProperty("dataSlotType", "JavaField");
            slotShape.setDisplayProperty("Compartment text", "JavaEnumValueCompartmentTooltip");

        }

      }
  }



}
