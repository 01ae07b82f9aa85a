package oracle.bm.persist.artifact.common;

import java.util.Map;

import oracle.bm.migration.Version;
import oracle.bm.persist.Util;
import oracle.bm.persist.VersionException;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Base of the artifact content handlers: ignores what its subclasses do not handle and checks the
 * artifact version processing instruction.
 */
public abstract class AbstractArtifactContentHandler
implements ArtifactContentHandler
{
    /**
     * True when no version instruction is looked for, as for artifacts embedded in a diagram.
     */
    private final boolean m_dontLookForVersion;
    private boolean m_versionFound = false;

    public AbstractArtifactContentHandler()
    { this(false); }

    public AbstractArtifactContentHandler(boolean dontLookForVersion)
    { m_dontLookForVersion = dontLookForVersion; }

    /**
     * True once the current artifact version was found, or when none is looked for.
     */
    public boolean isCorrectVersion()
    { return m_dontLookForVersion || m_versionFound; }

    /**
     * Reads the artifact version; a version other than the current one is refused.
     */
    public void processingInstruction(String target, String data)
    throws SAXException
    {
        if (!s_PI_TARGET_VERSION.equals(target))
            return;
        Map attributes = Util.parseProcessingInstructionData(data);
        String found = (String) attributes.get(s_PI_ARTIFACT_VERSION_ATTRIBUTE);
        if (found == null)
            return;
        if (!s_PI_ARTIFACT_VERSION_VALUE_CURRENT.equals(found))
            throw new VersionException(s_PI_ARTIFACT_VERSION_ATTRIBUTE, new Version(found),
                                       new Version(s_PI_ARTIFACT_VERSION_VALUE_CURRENT));
        m_versionFound = true;
    }

    public void setDocumentLocator(Locator locator)
    {}

    public void startDocument() throws SAXException
    {}

    public void endDocument() throws SAXException
    {}

    public void startPrefixMapping(String prefix, String uri) throws SAXException
    {}

    public void endPrefixMapping(String prefix) throws SAXException
    {}

    public void startElement(String namespaceURI, String localName, String rawName, Attributes attrs)
    throws SAXException
    {}

    public void endElement(String namespaceURI, String localName, String rawName) throws SAXException
    {}

    public void characters(char[] ch, int start, int length) throws SAXException
    {}

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
    {}

    public void skippedEntity(String name) throws SAXException
    {}
}
