/*
 * Hooks that bind a model to an AppContext or Diagram: attach, activate and detach callbacks, plus
 * resolve, which maps an ElementReference to an object and may throw.
 */
package oracle.bm.diagrammer.resolve;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;

public interface ModelBridge {
    void attach(AppContext context);

    void attach(Diagram diagram);

    void activate(AppContext context);

    Object resolve(AppContext context, ElementReference ref) throws Exception;

    void detach(Diagram diagram);

    void detach(AppContext context);
}
