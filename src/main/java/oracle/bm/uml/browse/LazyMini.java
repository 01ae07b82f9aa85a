package oracle.bm.uml.browse;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.meta.MetaElement;

/**
 * A ModelElementMini that is backed by an ID and text.
 * @see MiniDataElement
 */
public class LazyMini extends ModelElementMini
{

    private String m_displayName;
    private MetaElement m_type;
    private CID m_cid;


    /**
     * Initialize the node with a cid, type, and text info. This wrapper
     * does not load the data element until it is fetched.
     * @param context the project context
     * @param displayName node's display name
     * @param type node's type
     * @param cid node's identifier
     */
    public LazyMini(IModelerProjectContext context, String displayName, MetaElement type, CID cid)
    {
        // All three arguments are required, so the getters never return null.
        super(context);
        if (displayName == null)
            throw new IllegalArgumentException("Need a display name");
        if (type == null)
            throw new IllegalArgumentException("Need a type");
        if (cid == null)
            throw new IllegalArgumentException("Missing id");
        m_displayName = displayName;
        m_type = type;
        m_cid = cid;
    }

    public String getDisplayName()
    {
        return m_displayName;
    }

    public MetaElement getType()
    {
        return m_type;
    }

    public CID fetchId()
    {
        return m_cid;
    }

    public DataElement fetchDataElement() throws UnresolvedElementException
    {
        // Each call goes to the cache by id. UnresolvedElementException propagates if no element
        // has that id.
        return getCache().getDataElementById(m_cid);
    }

}
