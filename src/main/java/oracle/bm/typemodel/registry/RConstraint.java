package oracle.bm.typemodel.registry;

import oracle.bm.common.registry.CRBaseNode;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.typemodel.shape.TMConstraint;
import oracle.bm.typemodel.ui.ConstraintOptionsPanel;
import oracle.bm.uml.metamodel.MMConstraint;

/**
 * A data registration class for use with <i>Constraint</i>.
 * <p>
 */
public class RConstraint extends CRBaseNode {
	private PropertyInfo[] m_propertyData = null;

	/**
	 * Constructs a <tt>RConstraint</tt>.
	 */
	public RConstraint() {
		// Defaults to TMConstraint shapes.
		this(TMConstraint.class);
	}

	/**
	 * Constructs a <tt>RConstraint</tt> of the given type. This will be the provided class name.
	 * 
	 * @param node the type of node to be produced when this 'type' of dataelement is dropped onto a diagram.
	 */
	public RConstraint(Class node) {
		super(node, MMConstraint.TYPE$);
	}

	/**
	 * Gets the types of shapes this node type can display.
	 * 
	 * @param diagramShortCode the short code of the diagram.
	 * @return an array of valid shape states.
	 * @see oracle.bm.diagrammer.registry.RegisteredShape
	 */
	public Object[] getShapeStates(Object diagramShortCode) {
		// "symbolic" is the only offered state, and getDefaultState must return one of these
		// states.
		return (new Object[] { "symbolic" });
	}

	/**
	 * Determines if the shape represented by this data is a duplicatable entity. Data that is not duplicatable will be
	 * show in dashed lines when selected on a diagram.
	 * 
	 * @return <code>true</code> if can be duplicated, <code>false</code> otherwise.
	 */
	public boolean isDuplicatable() {
		return (false);
	}

	/**
	 * Gets the default shape state for shapes represented by this registered class. This must be one of the values
	 * returned by {@link #getShapeStates(Object)}.
	 * 
	 * @return the default state for the shape.
	 */
	public Object getDefaultState() {
		return ("symbolic");
	}

	/**
	 * Gets the size information for a given shape state. Any of the allowable states can be queried via this method.
	 * 
	 * @param state the state to return the dimensions.
	 * @return an <code>MRDimension</code> describing the preferred (default) size of a shape when it is displayed with
	 *         the given shape state.
	 * @see oracle.bm.render.RenderClassDefinition
	 */
	public MRDimension getDefaultSize(Object state) {
		// Sizes as width by height: "iconic" 80 by 40, "symbolic" 120 by 150, any other state 240
		// by 200. "iconic" is answered even though getShapeStates does not offer it. A null state
		// throws NullPointerException.
		MRDimension retVal = null;

		// handle as necessary.
		if (state.equals("iconic"))
			retVal = new MRDimension(80F, 40F);
		else if (state.equals("symbolic"))
			retVal = new MRDimension(120F, 150F);
		else
			retVal = new MRDimension(240F, 200F);

		return (retVal);
	}

	/**
	 * Gets the auxiliary information describing the "updatable" properties of a Constraint node.
	 * 
	 * @return an array of property information definitions.
	 */
	public PropertyInfo[] getPropertyData() {
		// Built once and cached. With n superclass entries the array holds n + 2, with
		// show-stereotype at index n and show-package at n + 1.
		if (m_propertyData == null) {
			PropertyInfo[] temp = super.getPropertyData();
			PropertyInfo[] local = new PropertyInfo[] { ShapeProperties.s_SHOW_STEREOTYPE,
					ShapeProperties.s_SHOW_PACKAGE };

			m_propertyData = new PropertyInfo[temp.length + local.length];

			System.arraycopy(temp, 0, m_propertyData, 0, temp.length);
			System.arraycopy(local, 0, m_propertyData, temp.length, local.length);
		}

		return (m_propertyData);
	}

	/**
	 * Gets the panel content handler to use when displaying preferences for this "type" of node. Creates a tabbed panel
	 * to allow the user to see both the shape options as well as color and font preferences.
	 * 
	 * @param diagram the diagram type being requested.
	 * @param type the NLS text for the type.
	 * @param subProperty the NLS text for the property.
	 * @return the panel to be used for preferences.
	 */
	public Object getPreferencesUI(RegisteredDiagram diagram, String type, String subProperty) {
		// Two tabs: general constraint options first, then color and font.
		return new TabbedPanelContentHandler(subProperty, getPresentationName(), new PanelContentHandler[] {
				new ConstraintOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
				new ColorFontOptionsContentHandler() }, false);
	}

	/**
	 * Fetches the name of the icon to load for this registered data.
	 * 
	 * @return the (rooted) path name of the icon to be loaded, which should be loadable via
	 *         <tt>getClass().getResource()</tt>.
	 */
	protected String fetchPresentationImagePath() {

		// Only the path is supplied here; the leading slash roots it at the classpath for
		// getResource.
		return ("/oracle/bm/uml/images/constraint.svg");
	}
}
