/*
 * Registers the "JavaClass" classifier type with JCMClassifier shapes, adding a type-arguments
 * display option to the inherited property list and giving a class icon path. Popup items and
 * receiver registration are passed straight to RJCMClassifier.
 */
package oracle.bm.jcm.registry;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.jcm.property.JavaClassifierProperties;
import oracle.bm.jcm.shape.JCMClassifier;
import oracle.ide.controller.ContextMenu;

public class RJCMClass extends RJCMClassifier
{
    public RJCMClass()
    {
        super(JCMClassifier.class, "JavaClass");
    }

    //-------------------------------------------------------------------------
    @Override
    public PropertyInfo[] getPropertyData()
    {
        // m_propertyData is not declared here, so it is the inherited cache; the first call
        // appends the type-arguments option to the parent's list and later calls reuse that array.
        if (m_propertyData == null)
        {
            m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), new PropertyInfo[] { JavaClassifierProperties.s_SHOW_TYPE_ARGS });
        }
        return m_propertyData;
    }

    //-------------------------------------------------------------------------
    @Override
    protected String fetchPresentationImagePath()
    {
        // Only the resource path is supplied; loading the image is left to the parent.
        return "/oracle/bm/jcm/images/class.svg";
    }

    //-------------------------------------------------------------------------
    @Override
    public void addPopupItems(DiagramElement element, ContextMenu context, PopupMenu popup) throws Exception
    {
        super.addPopupItems(element, context, popup);
    }

    //-------------------------------------------------------------------------
    @Override
    protected void registerReceivers()
    {
        super.registerReceivers();
    }
}
