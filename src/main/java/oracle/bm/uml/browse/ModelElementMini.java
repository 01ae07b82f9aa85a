/*
 * Supplies the two operations shared by minis that wrap model elements. The first lists the
 * elements that point at this one through a given reference, wrapped as minis. The second creates
 * a named child element linked to this one inside a cache transaction. Subclasses supply the data
 * element and id that both operations start from.
 */
package oracle.bm.uml.browse;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.browse.CompositeCreator;
import oracle.bm.browse.meta.CompositeReferenceFactoryRegistry;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.transaction.NoActiveTransactionException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLPackage;

/**
 * A MiniDataElement that is backed by an in-memory DataElement.
 * @see MiniDataElement
 */
public abstract class ModelElementMini extends AbstractMini
{

    /**
     * @param context the project context
     */
    public ModelElementMini(IModelerProjectContext context)
    {
        super(context);
    }

    public List fetchReferencingElements(MetaReference ref, MetaElement endType) throws UnresolvedElementException
    {
        if (ref == null)
            throw new IllegalArgumentException("No reference to walk");
        if (endType == null)
            throw new IllegalArgumentException("Missing end type");
        // The end type must declare the reference, so a bad pair fails here before the cache is
        // queried.
        if (!endType.hasProperty(ref))
            throw new IllegalArgumentException("Type " + endType.getName() + " does not have reference " + ref.getName());
        List elements = getCache().getReferencingElements(fetchDataElement(), ref, endType.getName());
        ArrayList children = new ArrayList(elements.size());
        // Iterates from the end, so the result reverses the cache's order: A, B, C comes back as
        // C, B, A.
        for (int i = elements.size() - 1; i >= 0; i--)
        {
            DataElement de = (DataElement)elements.get(i);
            MiniDataElement mini;
            // Package elements become NamespaceMinis built from the element alone, which then
            // supplies their id, name, full name and type; every other type becomes a LoadedMini.
            if (de.getMetaType().isTypeOf(MMUMLPackage.ME$))
                mini = new NamespaceMini(getProjectContext(), null, null, null, null, null, de);
            else
                mini = new LoadedMini(getProjectContext(), de);
            children.add(mini);
        }
        return children;
    }

    public void createComposite(MetaElement type, String name) throws CompositeCreator.CreationFailureException
    {
        // Creation and both property sets share one transaction, so a failure in any step aborts
        // all of them together.
        getCache().openTransaction();
        try
        {
            DataElement de = getCache().createDataElement(type);
            de.setProperty(MMModelElement.NAME, name);
            // The new element is parented by setting its type's composite reference to this mini's
            // id.
            de.setProperty(CompositeReferenceFactoryRegistry.getInstance().findCompositeReference(type), fetchId());
        }
        catch (Exception e)
        {
            // cleanup
            abortTransaction();
            throw new CompositeCreator.CreationFailureException(e.getMessage(), null, e);
        }
        // A close with no active transaction is only printed; any other close failure aborts and
        // is reported as a creation failure.
        try
        {
            getCache().closeTransaction();
        }
        catch (NoActiveTransactionException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            // cleanup
            abortTransaction();
            throw new CompositeCreator.CreationFailureException(e.getMessage(), null, e);
        }
    }

    /**
     * A missing active transaction is ignored here, so the caller gets the original failure.
     */
    private void abortTransaction()
    {
        try
        {
            getCache().abortTransaction();
        }
        catch (NoActiveTransactionException nate)
        {
            // ignore
        }
    }

}
