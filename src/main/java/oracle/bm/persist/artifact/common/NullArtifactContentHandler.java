/*
 * Tracks only how deeply artifact elements are nested and builds nothing, so a parse with this
 * handler serves just to run the version check. The list of created elements is always empty.
 */
package oracle.bm.persist.artifact.common;

import java.util.Collections;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Code intended to be used when you only want to get the version of an artifact and do nothing else
 * with it.
 */
public class NullArtifactContentHandler
extends AbstractArtifactContentHandler
{
    private boolean m_started = false;
    /**
     * Goes up on each artifact start and down on each artifact end.
     */
    private int m_depth = 0;
  
    public NullArtifactContentHandler()
    { super(); }
    
    public NullArtifactContentHandler(boolean ignoreVersionCheck)
    { super(ignoreVersionCheck); }
    
    /**
     * The depth is also zero before parsing begins, so m_started is needed to report completion
     * only after an artifact has closed.
     */
    public boolean isFinished()
    { return m_depth == 0 && m_started; }
  
    public List getElementsCreated()
    { return Collections.EMPTY_LIST; }
  
    public void endElement(String namespaceURI, String localName,
                           String rawName) throws SAXException
    {
        if (localName.equals(ArtifactConstants.s_ARTIFACT))
        {
            m_started = true;
            m_depth--;
        }
    }

    public void startElement(String namespaceURI, String localName,
                             String rawName, Attributes attrs)
    throws SAXException
    {
        // As in the fast-scan handler, a failed version check stops the parse at the first
        // element; here it throws a plain SAXException.
        if (!isCorrectVersion())
            throw new SAXException("No version specifier found");
        if (localName.equals(s_ARTIFACT))
            m_depth++;
    }
}
