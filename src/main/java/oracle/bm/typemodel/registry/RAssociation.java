package oracle.bm.typemodel.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.registry.RBaseCompoundEdge;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.typemodel.property.AssociationProperties;
import oracle.bm.typemodel.ui.AssociationOptionsPanel;
import oracle.javatools.util.BundleLoader;

/**
 * A data registration class for use with an <i>Association</i> relationship.
 * <p>
 */
public class RAssociation extends RBaseCompoundEdge {
	
	/**
	 * Registration variant that differs from RAssociation only in its type extension and in not
	 * being presentable. RAss1MS and RAss1M inherit the non-presentable setting.
	 */
	public static class RAss1MD extends RAssociation {
		protected String getTypeExtension() {
			return "RAss1MD";
		}
		
		/**
		 * Returns false for this class and for both subclasses, since neither of them overrides
		 * it.
		 */
		public boolean isPresentable() {
			return false;
		}
	}
	
	public static class RAss1MS extends RAss1MD {
		protected String getTypeExtension() {
			return "RAss1MS";
		}		
	}
	
	public static class RAss1M extends RAss1MD {
		protected String getTypeExtension() {
			return "RAss1M";
		}
	}
	
	private PropertyInfo[] m_propertyData = null;

	/**
	 * Constructs an <code>RAssociation</code>.
	 */
	public RAssociation() {
		super(null);
	}

	/**
	 * Gets the panel content handler to use when displaying preferences for this "type" of edge. Creates a tabbed
	 * panel to show the options panel for the shape and then the <code>ColorFontOptionsPanel</code> holder.
	 * 
	 * @param diagram
	 *            the diagram type being requested.
	 * @param type
	 *            the NLS text for the type.
	 * @param subProperty
	 *            the NLS text for the property.
	 * @return the panel to be used for preferences.
	 */
	public Object getPreferencesUI(RegisteredDiagram diagram, String type, String subProperty) {
		return new TabbedPanelContentHandler(subProperty, getPresentationName(), new PanelContentHandler[] {
				new AssociationOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
				new ColorFontOptionsContentHandler() }, false);
	}

	/**
	 * Gets the auxiliary information describing the updatable properties of an <i>Association</i>.
	 * 
	 * @return an array of property information definitions.
	 */
	public PropertyInfo[] getPropertyData() {

		// Built once and cached, so later calls return the same array. Base entries come first,
		// then the five association entries. If the superclass returns 3 entries, the array holds
		// 8 and the show-association-name entry sits at index 3.
		if (m_propertyData == null) {

			PropertyInfo[] temp = super.getPropertyData();
			PropertyInfo[] local = new PropertyInfo[] { AssociationProperties.s_SHOW_ASSOCIATION_NAME,
					AssociationProperties.s_SHOW_ASSOCIATION_STEREOTYPE,
					AssociationProperties.s_SHOW_ASSOCIATION_ROLE_NAMES,
					AssociationProperties.s_SHOW_ASSOCIATION_CARDINALITY,
					AssociationProperties.s_ASSOCIATION_EDGE_STYLE };

			m_propertyData = new PropertyInfo[temp.length + local.length];

			System.arraycopy(temp, 0, m_propertyData, 0, temp.length);
			System.arraycopy(local, 0, m_propertyData, temp.length, local.length);
		}

		return m_propertyData;
	}

	/**
	 * Gets the localized presentation name for the registered object. This is generally a longer version of the name,
	 * and is the name of the object rather than what it represents.
	 * 
	 * @return the presentation name for the registered object.
	 */
	public String getPresentationName() {
		return BundleLoader.getBundle("oracle.bm.typemodel.res.DiagramResource").getString("Association.text");
	}

	/**
	 * Gets the icon to use for the specified icon size for this data registration. In the event this is too expensive
	 * to load, create and remember, override {@link #fetchPresentationImagePath()}.
	 * 
	 * @param iconSize
	 *            the size of the icon to show.
	 * @return an icon of the specified size for this registered data.
	 */
	protected Icon fetchPresentationIcon(int iconSize) {
		// The same icon is returned for every iconSize. The leading slash makes getResource
		// resolve the path from the classpath root rather than from this class's package.
		String iconPath = "/oracle/bm/typemodel/images/PaletteAssociation1M.gif";
		
		return new ImageIcon(getClass().getResource(iconPath));
	}
	
	/**
	 * Derived classes may override to specify an alternate add element dataslot.
	 * @param child the shape being edited.
	 * @return the name of the data slot used for creation and editing.
	 */
	public String getCreateEditDataSlot(DiagramShape child) {
		// Every child gets the same data slot name; the child argument is not consulted.
		return "dstWithershins";
	}
}
