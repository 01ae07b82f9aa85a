/*
 * Collects component versions from an XML file's processing instructions with a SAX parse.
 * parseVersions clears the shared list, streams the URL through the parser, and the inner handler
 * appends one ComponentVersion for each matching instruction; the list is then copied into an
 * array. The list is instance state reused by every call.
 */
package oracle.bm.migration.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.bm.migration.ComponentVersion;
import oracle.bm.persist.Util;
import oracle.bm.util.sax.ErrorHandler;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XMLVersionParser.java
 *
 * A simple class that parses the processing instructions of an IDE XML
 * file and extracts the component versions.
 */

public class XMLVersionParser {

    private static final String s_JDEVELOPER_TARGET = "Oracle-JDeveloper";

    private final List m_foundVersions;

    public XMLVersionParser() {
        m_foundVersions = new ArrayList(32);
    }

    public ComponentVersion[] parseVersions(URL url)
            throws IOException, SAXException {
        // Clearing first keeps versions from a previous call out of this result.
        m_foundVersions.clear();
        InputStream stream =
                new BufferedInputStream(URLFileSystem.openInputStream(url));
        try {
            SAXParser reader = new SAXParser();
            reader.setContentHandler(new ProcessingInstructionHandler());
            reader.setErrorHandler(new ErrorHandler());
            reader.parse(stream);
            // Versions appear in document order; a file with no matching instructions yields an
            // empty array.
            return (ComponentVersion[])
                    m_foundVersions.toArray(new ComponentVersion[m_foundVersions.size()]);

        } finally {
            stream.close();
        }
    }

    protected class ProcessingInstructionHandler extends DefaultHandler {

        public void processingInstruction(String target,
                                          String data) {
            if (s_JDEVELOPER_TARGET.equals(target)) {
                Map attributes = Util.parseProcessingInstructionData(data);
                // Only data holding exactly one attribute, such as a single key="value" pair, is
                // kept; a null map, or data with zero or two attributes, is skipped.
                if (attributes == null || attributes.size() != 1) { return; }
                // The single key and its value become the two arguments of the new
                // ComponentVersion.
                String attrib = (String) attributes.keySet().iterator().next();
                m_foundVersions.add(new ComponentVersion(attrib,
                                                         (String)attributes.get(attrib)));
            }
        }
    }
}
