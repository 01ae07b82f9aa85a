/*
 * Folder node for one child element in the artifact explorer tree, labelled with its descriptor
 * and linked to the element through an element reference and id. ArtifactExplorer creates it with
 * the element's type and descriptor, then sets the reference and id; on expansion it resolves the
 * reference, builds the children once and marks the folder loaded.
 */
package oracle.bm.commonIde.explorer;

import javax.swing.Icon;

import oracle.bm.common.Util;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.ide.model.DefaultFolder;

public class ArtifactFolder
        extends DefaultFolder
{
    private String m_name;
    private MetaElement m_me;
    private Icon m_icon = null;
    /**
     * Stays false until expansion has built this folder's children, so they are added only once.
     */
    private boolean m_bLoaded = false;
    private ElementReference m_er = null;
    private CID m_id = null;
        
    ArtifactFolder(String type, String name)
    {
        // The meta element is used here only to fetch the icon.
        m_me = MetaElementFetcher.fetchMetaElement(type);
        m_name = name;
    }
        
    void setName(String name)
    {
        m_name = name;
    }
    String getName()
    {
        return m_name;
    }
    void setElementReference(DataElement de)
    {
        m_er = Util.makeER(de);
    }
    ElementReference getElementReference()
    {
        return m_er;
    }
    void setLoaded( boolean bLoaded )
    {
        m_bLoaded = bLoaded;
    }
    boolean isLoaded()
    {
        return m_bLoaded;
    }
    public void setElementId( CID id )
    {
        m_id = id;
    }
    public CID giveElementId()
    {
        return m_id;
    }
    public String getShortLabel()
    {
        return m_name;
    }
    public Icon getIcon()
    {
        if (m_icon == null)
        {
            // The fetched icon is cached, but a null result is fetched again on later calls.
            m_icon = IconFetcherRegistry.getInstance().fetchIcon(m_me);
        }
        if (m_icon == null)
        {
            return super.getIcon();
        }
        return m_icon;
    }
    /**
     * Folders are equal when their element ids are equal, which matches hashCode below.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof ArtifactFolder )
        {
            return m_id.equals( ((ArtifactFolder)obj).giveElementId());
        } 
        return false;
    }
    public int hashCode()
    {
        return m_id == null ? 0 : m_id.hashCode();
    }
}
