package oracle.bm.common.inspector;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.inspector.SelectedElement;
import oracle.ide.inspector.InspectorFactory;

/**
 * This class provides a common way for all BPMNers to get the inspector
 * for selected elements.  Each registered element 
 * (BPMNBaseNode, DiamondNode etc) in the addin can use this
 * one way to get the inspector to return through the normal inspector
 * mechanism.  It may be up to each RegisteredElement to override
 * SelectedElement and DefaultInspectable if what's here doesn't suffice.
 */
public abstract class CommonSelectedElement extends SelectedElement
{
    public CommonSelectedElement(DiagramElement el)
    {
      super(el);
    }

    public static class WithDataElementModel extends CommonSelectedElement
    {
        static {
            // Registration runs once, when the class is first initialized, pairing this selected
            // element with the matching inspectable.
            try {
                InspectorFactory.getInstance().
                    registerInspectable(CommonSelectedElement.WithDataElementModel.class, 
                                        CommonInspectable.WithDataElementModel.class);
            } catch (ClassCastException ccex) {
                // The failure is printed and not rethrown, so class initialization still
                // completes, but without the inspectable registered.
                ccex.printStackTrace();
            }
        }

        public WithDataElementModel(DiagramElement el)
        {
            super(el);
        }
        
    }
    
    public static class WithExternalModel extends CommonSelectedElement
    {
        static {
            // Same registration as above, for the external-model pairing.
            try {
                InspectorFactory.getInstance().
                    registerInspectable(CommonSelectedElement.WithExternalModel.class, 
                                        CommonInspectable.WithExternalModel.class);
            } catch (ClassCastException ccex) {
                ccex.printStackTrace();
            }
        }

        public WithExternalModel(DiagramElement el)
        {
            super(el);
        }
        
    }
}
