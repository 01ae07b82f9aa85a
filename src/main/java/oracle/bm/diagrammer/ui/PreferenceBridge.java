package oracle.bm.diagrammer.ui;

import java.util.Iterator;

import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredShape;

/**
 * simple interface for the bridge between the UML menus and the prop engine
 *
 */
public interface PreferenceBridge {
    
    /**
     * returns the Diagram info.
     */
    public RegisteredDiagram getRegisteredDiagram();
    /**
     * Gets the supported shape type names.
     */
    public Iterator getRegisteredShapeTypes();
    
    /**
     * Looks up the registered shape for a name such as those returned by getRegisteredShapeTypes.
     */
    public RegisteredShape getRegisteredShape(String nm);
}
