/*
 * Extends RegisteredShape with two factories that build a DiagramShape from GraphicalProperties,
 * one of them also taking an InfoMap core.
 */
package oracle.bm.diagrammer.registry;

import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.GraphicalProperties;

public interface RegisteredFormattedShape extends RegisteredShape {
    public DiagramShape createNewInstance( GraphicalProperties _gProps );

    public DiagramShape createNewInstance( InfoMap _core, GraphicalProperties _gProps );
}
