package oracle.bm.uml.browse;

import java.util.List;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.uml.metamodel.MMDatatype;
import oracle.bm.uml.metamodel.MMLibraryContainer;
import oracle.bm.uml.metamodel.MMUMLContainer;

/**
 * A NamespaceMini wrapper for a DataElement of
 * type of either MMLibraryContainer or MMUMLContainer.
 * @see MetaData
 * @see NamespaceMini
 */
public class UMLContainerMini extends NamespaceMini
{

    /**
     * initialize the mini with a context.
     * @param context the project context.
     * @see IModelerProjectContext
     */
    public UMLContainerMini(IModelerProjectContext context) throws UnresolvedElementException
    {
        // The mini is rooted at the first MMUMLContainer element and the project's modelers path.
        // get(0) throws if no such element exists.
        super(context, context.getModelersPath(), null, null, null, null, (DataElement)context.getCache().getDataElementsByType(MMUMLContainer.TYPE$).get(0));
    }

    public List fetchReferencingElements(MetaReference ref, MetaElement endType) throws UnresolvedElementException
    {
        List elements = super.fetchReferencingElements(ref, endType);
        // This applies when endType is MMDatatype or a type it derives from, so datatypes can be
        // among the requested children.
        if (MMDatatype.ME$.isTypeOf(endType))
        {
            // datatypes also come from the first library container
            List datatypes = new NamespaceMini(getProjectContext(), null, null, null, null, null, (DataElement)getCache().getDataElementsByType(MMLibraryContainer.TYPE$).get(0)).fetchReferencingElements(ref, endType);
            if (elements == null)
                return datatypes;
            else if (datatypes != null)
                elements.addAll(datatypes);
        }
        return elements;
    }

}
