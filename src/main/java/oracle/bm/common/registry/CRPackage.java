/*
 * Decides whether a package-backed diagram node may be removed. Taking it off the diagram alone is
 * always allowed. Destroying it is allowed only when the project's persistence provider reports
 * the referenced package as empty; anything that stops that check from running counts as not
 * removable.
 */
package oracle.bm.common.registry;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.util.Assert;

/**  Base class of shapes that have packages as part of their description.
 doesn't support any container stuff, it just cares about the base node and package.
 */

public abstract class CRPackage extends CRBaseNode
{

    public CRPackage(Class shape, String type)
    {
        super(shape, type);
    }

    @Override
    public boolean isRemovableFromContext(ShapeSet shapes,
                                          DiagramElement element,
                                          boolean destroy)
    {
        // Removal that leaves the model intact needs no emptiness check.
        if (!destroy)
        {
            return true;
        }
        AppContext app = element.getDiagram().getApplicationContext();
        IModelerProjectContext ctxt = ((CmnAppContext) app).getModelerProjectContext();
        ElementReference ref = element.getPrimaryElement();
        if (ref != null)
        {
            try
            {
                DataElement de = (DataElement) ref.getElementReferenced(app);
                // A reference that resolves to nothing blocks the destroy.
                if (de == null)
                {
                    return false;
                }
                return ctxt.getCache().getPersistenceProvider().checkPackageEmpty(ctxt, de);
            }
            catch (UnresolvedElementException urex)
            {
                // An element that cannot be resolved is logged and treated as not removable.
                Assert.printStackTrace(urex);
                return false;
            }
        }
        // A shape with no primary element cannot be destroyed.
        return false;
    }
}
