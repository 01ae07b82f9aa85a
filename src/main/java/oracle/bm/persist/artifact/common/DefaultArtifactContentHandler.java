/*
 * Extends the fast-scan handler to also read property values and back references, so the whole
 * artifact tree is loaded. It calls the superclass first in both callbacks, so m_current is
 * already pushed or popped before property elements are applied to it. Text values use a two-state
 * machine: a text start stores the property name, characters accumulate, and the text end assigns
 * the collected string. Number, null and reference elements take effect immediately at their
 * start.
 */
package oracle.bm.persist.artifact.common;

import oracle.bm.data.CID;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A content handler for artifact reader and writer implementations that loads the entire artifact structure
 * into memory, not just the top level and back ref data.
 */
public final class DefaultArtifactContentHandler
extends FastScanArtifactContentHandler
{
    private static final int s_WAITING_FOR_ELEMENT = 0;
    private static final int s_WAITING_FOR_TEXT = 1;
    
    private int m_state = s_WAITING_FOR_ELEMENT;
    private String m_storedName;
    /**
     * Reused for every text element and cleared after each one.
     */
    private StringBuffer m_currentBuffer = new StringBuffer();
    
    public DefaultArtifactContentHandler()
    { super(); }
    
    public DefaultArtifactContentHandler(boolean dontLookForVersion)
    { super(dontLookForVersion); }
    
    public void characters(char[] chars, int start, int length)
        throws SAXException
    {
        // SAX may split one text value across several calls, so chunks are appended. Characters
        // outside a text element are ignored.
        if (m_state == s_WAITING_FOR_TEXT)
            m_currentBuffer.append(new String(chars, start, length));
    }

    public void endElement(String namespaceURI, String localName, String rawName)
        throws SAXException
    {
        super.endElement(namespaceURI, localName, rawName);
        if (localName.equals(s_TEXT))
        {
            // Unknown property names are skipped silently, and the value is always a String. For
            // example, <text name="foo">ab</text> sets foo to "ab" only if the meta type has foo.
            if (m_current.getMetaType().hasProperty(m_storedName))
                m_current.setProperty(m_current.getMetaType().getProperty(m_storedName), m_currentBuffer.toString());
            // The reset lets the next text element start empty and stops stray characters from
            // being collected.
            m_state = s_WAITING_FOR_ELEMENT;
            m_storedName = null;
            m_currentBuffer.setLength(0);
        }
    }

    public void startElement(String namespaceURI, String localName,
                             String rawName, Attributes attrs)
    throws SAXException
    {
        super.startElement(namespaceURI, localName,
                           rawName, attrs);
        if (localName.equals(s_REFERENCE))
        {
            // The type and property attributes locate the MetaReference; the cast assumes the
            // named property is a reference.
            MetaElement me = MetaElementFetcher.fetchMetaElement(attrs.getValue(s_TYPE));
            MetaReference mr = (MetaReference) me.getProperty(attrs.getValue(s_PROPERTY));
            m_current.addBackReference(
                m_current.createBackReferenceTuple(mr, CID.createFromString(attrs.getValue(s_OWNED_CID)), 
                                                   CID.createFromString(attrs.getValue(s_OWNER_CID))));
        }
        else if (localName.equals(s_NULL))
        {
            // Sets the property explicitly to null rather than leaving it untouched.
            if (m_current.getMetaType().hasProperty(attrs.getValue(s_NAME)))
                m_current.setProperty(m_current.getMetaType().getProperty(attrs.getValue(s_NAME)), null);
        }
        else if (localName.equals(s_TEXT))
        {
            // The value is assigned later, in endElement.
            m_storedName = attrs.getValue(s_NAME);
            m_state = s_WAITING_FOR_TEXT;
        }
        else if (localName.equals(s_NUMBER))
            if (m_current.getMetaType().hasProperty(attrs.getValue(s_NAME)))
                m_current.setProperty(m_current.getMetaType().getProperty(attrs.getValue(s_NAME)), new Integer(attrs.getValue(s_VALUE)));
    }
}
