package oracle.bm.jcm.dropHandler;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.MultiplexingDropHandler;
import oracle.jdeveloper.model.JavaNode;

/**
 * JavaNodeDropHandler is the multiplexing DropHandler for JCM and behavior spec for
 * JavaNodes that are dropped on diagrams.
 */
public class JavaNodeDropHandler extends MultiplexingDropHandler {

    /**
     * Determine if a drop handler is interested in dealing with the object passed in.
     * @param view the diagram view
     * @param object the JavaNode
     * @return true if the JavaNodeDropHandler is interested in the object; otherwise false
     */
    @Override
    public boolean interested(DiagramView view, Object object) {
        // Only JavaNode objects are accepted, the same test JCMDropHandler applies.
        return object instanceof JavaNode;
    }
}
