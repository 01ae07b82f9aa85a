package oracle.bm.uml.browse;

import java.util.List;

import oracle.bm.browse.CompositeCreator;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;

/**
 * Represents a mini-version of a DataElement.
 * @see DataElement
 */
public interface MiniDataElement
{


    /**
     * Get the mini's display name.
     * @return name of the mini - friendly (optional)
     */
    String getDisplayName();

    /**
     * Get the mini's type.
     * @return mini's type.
     * @see MetaElement
     */
    MetaElement getType();

    /**
     * Get or fetch the mini's cid.
     * @return the cid of the wrapped data element - optional.
     * @see CID
     */
    CID fetchId() throws UnresolvedElementException;
    
    /**
     * Fetch the mini's wrapped DataElement.
     * @return the wrapped data element.
     * @see DataElement
     */
    DataElement fetchDataElement() throws UnresolvedElementException;

    /**
     * Lists minis for the elements of endType whose reference ref points at this mini's element.
     */
    List fetchReferencingElements(MetaReference ref, MetaElement endType) throws UnresolvedElementException;

    /**
     * Creates an element of the given type and name as a composite child of this mini. Any failure
     * is reported as CreationFailureException.
     */
    void createComposite(MetaElement type, String name) throws CompositeCreator.CreationFailureException;
}
