/*
 * Registers the diagram shape for Java enums under the element type "JavaEnum" and supplies its
 * palette icon and SVG image path. Its property list is the inherited one plus the 'Show Values'
 * option.
 */
package oracle.bm.jcm.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.jcm.property.JavaClassifierProperties;
import oracle.bm.jcm.shape.JCMEnum;

@SuppressWarnings("serial")
public class RJCMEnum extends RJCMClassifier {

    public RJCMEnum() {
        // Unlike the interface registration, enums get their own shape class, JCMEnum, rather than
        // the generic JCMClassifier.
        super(JCMEnum.class, "JavaEnum"); //$NON-NLS-1$
    }

    @Override
    protected Icon fetchPresentationIcon(int iconSize) {
        // The iconSize argument is ignored, and a new ImageIcon is built on every call.
        return new ImageIcon(RBaseShape.class.getResource("/oracle/jdevimpl/xml/schema/resource/images/xml_enumeration.png")); //$NON-NLS-1$
    }

    @Override
    protected String fetchPresentationImagePath() {
        return "/oracle/bm/jcm/images/enumeration.svg"; //$NON-NLS-1$
    }

    /**
     * Add support for 'Show Values' property.
     */
    @Override
    public PropertyInfo[] getPropertyData() {
        // The combined list is built on first use and cached, so each later call returns the same
        // array.
        if (m_propertyData == null) {
            m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[] {
                                             JavaClassifierProperties.s_SHOW_ENUM_VALUES
                                         });
        }

        return m_propertyData;
    }
}
