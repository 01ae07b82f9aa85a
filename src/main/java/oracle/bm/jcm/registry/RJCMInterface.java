package oracle.bm.jcm.registry;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.jcm.property.JavaClassifierProperties;
import oracle.bm.jcm.shape.JCMClassifier;

@SuppressWarnings("serial")
public class RJCMInterface extends RJCMClassifier {

    /**
     * Create a registered shape for Interfaces.
     */
    public RJCMInterface() {
        // Interfaces reuse the generic JCMClassifier shape class, paired with the element type
        // "JavaInterface" that the edge validators compare against.
        super(JCMClassifier.class, "JavaInterface"); //$NON-NLS-1$
    }

    @Override
    protected Icon fetchPresentationIcon(int iconSize) {
        return new ImageIcon(RBaseShape.class.getResource("/oracle/jdeveloper/icons/images/interface.png"));
    }

    @Override
    protected String fetchPresentationImagePath() {
        return "/oracle/bm/jcm/images/interface.svg"; //$NON-NLS-1$
    }

    /**
     * Add support for 'Show Type Args' property.
     */
    @Override
    public PropertyInfo[] getPropertyData() {
        // The list is combined with the 'Show Type Args' property once and then cached, so each
        // later call returns the same array.
        if (m_propertyData == null) {
            m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[] {
                                             JavaClassifierProperties.s_SHOW_TYPE_ARGS
                                         });
        }

        return m_propertyData;
    }
}
