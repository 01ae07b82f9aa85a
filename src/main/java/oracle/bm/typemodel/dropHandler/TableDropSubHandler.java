package oracle.bm.typemodel.dropHandler;

import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.ide.db.model.DBObjectNode;
import oracle.javatools.db.Database;

/**
 * A base class that drop sub-handlers for oracle.bm.typemodel.dropHandler.DBObjectDropHandler
 * can extend to handle drop events for Table objects.
 *
 */
public abstract class TableDropSubHandler
    extends DBObjectDropSubHandler
{
    /**
     * Is this drop sub-handler interested in particular object
     * @param obj the dropped object
     * @return true - interested, while false - not interested
     */
    @Override
    public boolean interested(DiagramView view, Object obj)
    {
        // All three tests must pass: a DBObjectNode, a provider that is a Database, and an object
        // type of exactly "TABLE", case-sensitive. Calling equals on the literal keeps a null type
        // from throwing.
        return
            (obj instanceof DBObjectNode &&
             ((DBObjectNode)obj).getProvider() instanceof Database &&
             "TABLE".equals(((DBObjectNode)obj).getObjectType()));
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
    @Override
    protected List processDBObjectNodes(
            final CmnAppContext context,
            final Diagram diag,
            final Object[] object) throws Exception
    {
        // Each element must already be a DBObjectNode. Otherwise System.arraycopy throws
        // ArrayStoreException. An empty drop gives an empty array.
        DBObjectNode[] nodes = new DBObjectNode[object.length];
        System.arraycopy(object, 0, nodes, 0, object.length);
        return processTableNodes(context, diag, nodes);
    }

    /**
     * Process the table nodes.
     *
     * @param context       The modeler application context
     * @param diag          The diagram to add the objects to
     * @param object        The nodes to process
     * @return              The shapes & edges that were added to the diagram
     * @throws Exception For transaction exceptions
     */
    protected abstract List processTableNodes(
            final CmnAppContext context,
            final Diagram diag,
            final DBObjectNode[] object) throws Exception;

}
