package oracle.bm.data.cacheimpl;

import java.util.StringTokenizer;

import oracle.bm.data.CID;
import oracle.bm.data.backref.IBackReferenceTuple;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;

/**
 * Implementation of IBackReferenceTuple
 *
 *
 */
class BackReferenceTupleImpl implements IBackReferenceTuple {
    /**
     * The reference property
     */
    private final MetaReference m_ref;

    /**
     * The element Id
     */
    private final CID m_elId;

    /**
     * The Owning PAC ID
     */
    private final CID m_pacId;

    /**
     * Constructor.
     * 
     * @param ref The reference
     * @param elId The element ID the reference refers to
     * @param pacId The ID of the element's owning PAC if one exists. This should be <code>null</code> if <code>elId</code>
     *        refers to a primary element, since in this case, the elId serves as the owning ID
     */
    BackReferenceTupleImpl( MetaReference ref, CID elId, CID pacId ) {
        if( ref == null ) {
            throw new IllegalArgumentException( "ref must not be null" );
        }

        if( elId == null ) {
            throw new IllegalArgumentException( "elId must not be null" );
        }

        // A secondary element needs its owning PAC id. A primary may pass null, since
        // getReferencedOwningId() then falls back to elId.
        if( !elId.getMetaType().isPrimary() && pacId == null ) {
            throw new IllegalArgumentException(
                    "pacId must not be null when elId is for a secondary element" );
        }

        m_ref = ref;
        m_elId = elId;
        m_pacId = pacId;
    }

    /**
     * Constructor
     * 
     * @param text The string form as produced by {@link #toString()}
     */
    BackReferenceTupleImpl( String text ) {
        // deconstruct the value string
        StringTokenizer tok = new StringTokenizer( text, "," );

        // Expects exactly the three comma-separated parts that toString() writes. A missing part
        // makes nextToken() throw NoSuchElementException.
        String refComp = tok.nextToken();
        String id = tok.nextToken();
        String pacId = tok.nextToken();

        // lookup the type from the ref
        StringTokenizer tok2 = new StringTokenizer( refComp, "." );
        // The first part is split on "." into the meta type name and the reference name. A name
        // that itself contains "." would be cut short.
        String type = tok2.nextToken();
        String ref = tok2.nextToken();
        m_ref = (MetaReference)MetaElementFetcher.fetchMetaElement( type ).getProperty( ref );

        m_elId = CID.createFromString( id );
        // toString() always writes the owning id, which is elId itself for a primary, so a parsed
        // tuple always carries an explicit third id.
        m_pacId = CID.createFromString( pacId );
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.backref.IBackReferenceTuple#getReferencedType()
     */
    public MetaElement getReferencedType() {
        return m_ref.getDefiningElement();
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.backref.IBackReferenceTuple#getReferenceProperty()
     */
    public MetaReference getReferenceProperty() {
        return m_ref;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.backref.IBackReferenceTuple#getReferencedId()
     */
    public CID getReferencedId() {
        return m_elId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.backref.IBackReferenceTuple#getReferencedOwningId()
     */
    public CID getReferencedOwningId() {
        // Null only when the tuple was built for a primary element.
        if( m_pacId == null ) {
            // The elId refers to a primary
            return m_elId;
        }
        return m_pacId;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer( 256 );

        // Produces "Type.ref,elId,owningId", the form the String constructor parses back.
        buffer.append( getReferencedType().getName() );
        buffer.append( "." );
        buffer.append( getReferenceProperty().getName() );
        buffer.append( "," );
        buffer.append( getReferencedId().toString() );
        buffer.append( "," );
        buffer.append( getReferencedOwningId().toString() );

        return buffer.toString();
    }

    @Override
    public boolean equals( Object o ) {
        if( o instanceof IBackReferenceTuple ) {
            IBackReferenceTuple other = (IBackReferenceTuple)o;
            // Equality ignores the owning id, so tuples differing only in PAC are equal. Any
            // IBackReferenceTuple implementation can compare equal.
            if( other.getReferenceProperty().equals( getReferenceProperty() ) &&
                other.getReferencedId().equals( getReferencedId() ) ) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which stays consistent with equals because equal tuples share the
        // referenced id.
        return getReferencedId().hashCode();
    }
}
