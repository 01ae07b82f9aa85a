/*
 * Finds the opposite end of an association. It reads the given end's association reference, loads
 * that association, lists every element referencing it through the same property, and returns the
 * first listed end whose id differs from the given end.
 */
package oracle.bm.uml.data;

import java.util.Iterator;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.uml.metamodel.MMAssociationEnd;

/**
 *  NavigationUtil - Utility class that manages common navigation elements for association elements.
 */
public abstract class NavigationUtil {

    private NavigationUtil() {}
    
    /**
     * otherAssociationEnd
     * Returns the opposite end of the association given the association end,
     */
    public static DataElement otherAssociationEnd(IDataElementView cache, DataElement fromAssocEnd) throws UnresolvedElementException {
        CID assocId = (CID)fromAssocEnd.getProperty(MMAssociationEnd.ASSOCIATION_REFERENCE);
        DataElement association = cache.getDataElementById(assocId);
        
        List theEnds = 
            cache.getReferencingElements(association,
                                                      MMAssociationEnd.ASSOCIATION_REFERENCE);
        
        DataElement otherEnd = null;
        CID myEndId = fromAssocEnd.getId();
        // The loop stops at the first end with a different id, so if there are more than two ends
        // only that first one is returned.
        for (Iterator endIte = theEnds.iterator(); endIte.hasNext() && otherEnd == null;) {
            DataElement theEnd = (DataElement)endIte.next();
            CID endId = theEnd.getId();
            if (!endId.equals(myEndId)) {
                otherEnd = theEnd;
            }
        }
        
        // Null when the association has no end other than the given one.
        return otherEnd;
    }
}
