package oracle.bm.typemodel.dropHandler;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.AbstractChooserDropSubHandler;

/**
 * A sub-handler for creating shapes from db objects.  This
 * handler defines the routines needed to determine what to say in the prompt
 * panel (inherited) and to do the work for a handler based on an array of objects
 * that have been first filtered by the DBObjectNode type
 *
 */
public abstract class DBObjectDropSubHandler
    extends AbstractChooserDropSubHandler
{
    /**
     * @return false (doesn't need to be in the same project)
     */
    @Override
    public boolean requiresSameProject()
    {
        return false;
    }

    /**
     * Process the objects
     *
     * Work out the list of things to create based on type of object
     *
     * @param view       The diagram view dropped onto
     * @param object     The selected objects
     * @return           The list of shapes & edges to add
     */
    @Override
    public List processObjects(
            final DiagramView view,
            final Object[] object) throws Exception
    {
        // The document's application context must be a CmnAppContext. Any other type makes this
        // cast throw ClassCastException before any work is done.
        final CmnAppContext context = (CmnAppContext) view
                .getDoc()
                .getApplicationContext();
        // The drop count is only an initial capacity. The list grows if a subclass returns more
        // shapes and edges than objects dropped.
        final List thingsToAdd = new ArrayList(object.length);

        thingsToAdd.addAll(processDBObjectNodes(
                context,
                view.getDoc(),
                object));
        // The superclass runs only after the subclass has built its list. Its result is ignored,
        // and if processDBObjectNodes throws, it is never reached.
        super.processObjects(view, object);
        return thingsToAdd;
    }

    /**
     * Process the db objects.
     *
     * @param context       The modeler application context
     * @param diag          The diagram to add the objects to
     * @param object        The Objects to process
     * @return              The shapes & edges that were added to the diagram
     * @throws Exception For transaction exceptions
     */
    protected abstract List processDBObjectNodes(
            final CmnAppContext context,
            final Diagram diag,
            final Object[] object) throws Exception;

    /**
     * get the modeler project context
     *
     * @return the modeler project context of the view's diagram
     */
    protected IModelerProjectContext getProjectContext(
            final DiagramView doc)
    {
        // This is the same cast as in processObjects and fails the same way when the context is
        // not a CmnAppContext.
        return ((CmnAppContext)doc
                    .getDoc()
                    .getApplicationContext())
                .getModelerProjectContext();
    }
}
