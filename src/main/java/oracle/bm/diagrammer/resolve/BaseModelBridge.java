/*
 * ModelBridge implementation whose methods do nothing and whose resolve always returns null, for
 * subclasses to override selectively.
 */
package oracle.bm.diagrammer.resolve;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;

public class BaseModelBridge implements ModelBridge {
    public BaseModelBridge() {
    }

    public void attach(AppContext context) {
    }

    public void attach(Diagram diagram) {
    }

    public void activate(AppContext context) {
    }

    public Object resolve(AppContext context, ElementReference ref) throws Exception {
        return null;
    }

    public void detach(AppContext context) {
        // Forwards to dettach, so a subclass that overrides only dettach still receives context
        // detach calls.
        this.dettach(context);
    }

    public void detach(Diagram diagram) {
    }

    public void dettach(AppContext context) {
    }
}
