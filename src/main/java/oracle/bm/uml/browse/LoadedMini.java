package oracle.bm.uml.browse;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaPropertyList;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;

/**
 * A ModelElementMini that is backed by a loaded DataElement.
 * @see MiniDataElement
 */
public class LoadedMini extends ModelElementMini
{

    private DataElement m_de;
    private MetaProperty m_displayNameProperty;

    public LoadedMini(IModelerProjectContext context, DataElement de)
    {
        super(context);
        if (de == null)
            throw new IllegalArgumentException("Missing data element");
        m_de = de;

        // use the first descriptor property that is text or a non-composite reference as display name
        MetaPropertyList properties = m_de.getMetaType().getDescriptorProperties();
        int size = properties.size();
        for (int i = 0; i < size; i++)
        {
            MetaProperty prop = properties.get(i);
            // && binds tighter than ||, so only references must be non-composite. Any MetaText
            // qualifies.
            if (prop instanceof MetaText || prop instanceof MetaReference && !((MetaReference)prop).isComposite())
            {
                m_displayNameProperty = prop;
                break;
            }
        }
    }

    public String getDisplayName()
    {
        String text;
        // extract the display name from the MetaText or from the ID of the reference
        if (m_displayNameProperty instanceof MetaText)
            text = (String)m_de.getProperty(m_displayNameProperty);
        else if (m_displayNameProperty instanceof MetaReference)
        {
            CID ref = (CID)m_de.getProperty(m_displayNameProperty);
            text = ref != null ? ref.getUMLPath() : "";
        }
        else
            text = "";
        return text;
    }

    public MetaElement getType()
    {
        return m_de.getMetaType();
    }

    public CID fetchId()
    {
        // The id always comes from the wrapped element, never from a stored copy.
        return fetchDataElement().getId();
    }

    public DataElement fetchDataElement()
    {
        return m_de;
    }

}
