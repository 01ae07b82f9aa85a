package oracle.bm.uml.browse;

import java.util.ArrayList;

import javax.swing.tree.DefaultTreeModel;

import oracle.bm.browse.meta.CompositeReferenceFactoryRegistry;
import oracle.bm.browse.meta.TypeInfo;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.event.TransactionImmediateChangeEvent;
import oracle.bm.data.event.TransactionImmediateChangeListener;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;

/**
 * ElementTreeModel is a TreeModel that presents a dynamic,
 * live model view.
 * @see TreeModel
 * @see MiniDataElement
 */
public class ElementTreeModel extends DefaultTreeModel
{

    private IModelerProjectContext m_context;


    //---------------------------------------------------------------
    // constructor
    //---------------------------------------------------------------

    /**
     * Initialize the tree with a root node.
     * @param rootInfo root's type info
     * @param context the modeler project context
     * @param root root MiniDataElement to root the tree
     */
    public ElementTreeModel(TypeInfo rootInfo, IModelerProjectContext context, MiniDataElement root)
    {
        super(new ElementNode(null, rootInfo, root));
        m_context = context;

        // The listener is registered only if a transaction is active when the model is built, and
        // only on that transaction. Creations made in later transactions are not reported through
        // it.
        IProjectCache cache = context.getCache();
        if (cache.hasTransaction())
        {
            cache.getTransactionManager().getActiveTransaction().addImmediateChangeListener(new TransactionImmediateChangeListener()
            {
                public void transactionChanged(TransactionImmediateChangeEvent evt)
                {
                    // Only creations reach the tree. Deletions and property changes fire no event
                    // here.
                    if (evt.isCreate())
                        fireInsert(evt.getElement());
                }
            });
        }
    }


    //--------------------------------------------------------------
    // change handling
    //--------------------------------------------------------------

    /**
     * If an added element is a modeling element and its ancestors are already
     * present in the tree, insert it (or report it as inserted if a node
     * of that name already exists).
     */
    private void fireInsert(DataElement element)
    {
        // If any ancestor cannot be resolved, the insert is dropped without notice.
        try
        {
            // build a path to the root of the structure
            ArrayList path = new ArrayList();
            // The path starts with the added element at index 0, followed by each composite parent
            // in turn. The last entry is the element that has no composite reference.
            for (DataElement de = element; de != null; )
            {
                path.add(de);
                MetaReference parentRef = CompositeReferenceFactoryRegistry.getInstance().findCompositeReference(de.getMetaType());
                de = parentRef != null ? m_context.getCache().getReferencedElement(de, parentRef) : null;
            }
            // walk down the path in the Tree to see whether it is cached
            ArrayList nodePath = new ArrayList(path.size());
            ElementNode node = (ElementNode)getRoot();
            nodePath.add(node);
            // Matching starts at size-2 because the topmost entry stands for the root node. If the
            // added element has no parent, the loop never runs and nothing is inserted.
            for (int i = path.size() - 2; i >= 0; i--)
            {
                DataElement ancestor = (DataElement)path.get(i);
                // Ancestors without a name are skipped without descending, so the next ancestor is
                // matched against the same node's children.
                if (!ancestor.getMetaType().hasProperty(MMModelElement.NAME))
                    continue;
                Object name = ancestor.getProperty(MMModelElement.NAME);
                if (name == null)
                    continue;
                boolean found = false;
                for (int j = node.getChildCount() - 1; j >= 0; j--)
                {
                    ElementNode child = (ElementNode)node.getChildAt(j);
                    if (name.equals(child.getText()))
                    {
                        // A child of that name already exists for the added element. It is
                        // reported as inserted at index j rather than added a second time.
                        if (i == 0)
                        {
                            fireTreeNodesInserted(this, nodePath.toArray(), new int[] { j }, new Object[] { child });
                            return;
                        }
                        node = child;
                        nodePath.add(node);
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    // A missing intermediate ancestor means that branch is not present in the
                    // tree, so there is nothing to update.
                    if (i != 0)
                        return;
                    // ok create a node for the addition
                    LoadedMini mini = new LoadedMini(m_context, ancestor);
                    int position = node.addElement(mini);
                    // addElement returns -1 when nothing was added, and no event is fired in that
                    // case.
                    if (position != -1)
                        fireTreeNodesInserted(this, nodePath.toArray(), new int[] { position }, new Object[] { node.getChildAt(position) });
                }
            }
        }
        catch (UnresolvedElementException uee)
        {
            // ignore
        }
    }
}
