package oracle.bm.migration.util;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Map;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.MigratorHelper;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.bm.persist.Util;
import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

/**
 * DOMMigratorHelper.java
 *
 * A convenience class which assumes that the input URL is a piece of
 * xml, and creates a temporary file whose content is the DOM-ified
 * version of the input file after migration, with the version
 * processing instruction already updated.
 *
 *  The temporary file is written in UTF-8.
 */

public abstract class DOMMigratorHelper extends MigratorHelper {

    private final String m_migratorKey;

    /**
     * A convenience member used to communicate the migrator context
     * to subclasses. Subclasses override migrateDOMTreeImpl rather than
     * migrate -- they can access the context though this member.
     */
    private MigratorContext m_context = null;

    protected DOMMigratorHelper(String migratorKey,
                                Version vFrom, Version vTo) {
        super(vFrom, vTo);
        m_migratorKey = migratorKey;
    }

    /**
     * Loads the original URL into a DOM and calls migrateDOMTree(),
     * which delegates to the subclass.
     */
    public void migrate(MigratorContext genericContext)
            throws Exception {

        // Checked before the context is stored, so a wrong context type leaves the member
        // untouched.
        if (!(genericContext instanceof URLMigratorContext)) {
            throw new IllegalArgumentException("context must be a URLMigratorContext");
        }
        // Stored so migrateDOMTreeImpl can reach it through getMigratorContext. The outer finally
        // clears it, so it is only non-null during a call, and one instance holds one context at a
        // time.
        setMigratorContext(genericContext);
        try {
            URLMigratorContext context = (URLMigratorContext) genericContext;
            URL inputURL = context.getURL();
            DOMParser parser = new DOMParser();
            parser.parse(inputURL);
            XMLDocument doc = parser.getDocument();
            // The tree is migrated and its PI updated before any temporary file exists, so a
            // failing subclass leaves no file behind.
            migrateDOMTree(doc);
            URL tmpURL =
                    URLFileSystem.createTempFile("tmpDOM",
                            URLFileSystem.getSuffix(inputURL),
                            null);
            OutputStream os = URLFileSystem.openOutputStream(tmpURL);

            Writer writer = null;
            try {
                writer = new BufferedWriter(new OutputStreamWriter(os,"UTF-8"));
                doc.print(new PrintWriter(writer));
                writer.flush();
                // The context is repointed only after printing and flushing succeed; on failure it
                // keeps the original URL.
                context.setURL(tmpURL);
            } finally {
                if (writer != null) {
                    writer.close();
                }
                os.close();
                // Registered in the finally as well, so the file is tracked even when writing
                // fails.
                context.addTemporaryFile(tmpURL);
            }
        } finally {
            setMigratorContext(null);
        }
    }

    protected abstract void migrateDOMTreeImpl(XMLDocument doc) throws Exception;

    /**
     * Subclasses override migrateDOMTreeImpl()
     */
    protected final void migrateDOMTree(XMLDocument doc) throws Exception {
        // The subclass runs first and the PI is updated afterwards, so the PI always records
        // getVersionTo. The method is final, so subclasses cannot skip this step.
        migrateDOMTreeImpl(doc);
        updateProcessingInstruction(doc);
    }

    /**
     * Updates the processing instruction to record that the
     * migrator has been executed.
     */
    protected void updateProcessingInstruction(XMLDocument doc) {
        final String key = getMigratorKey();
        final String piData =
                Util.makeStandardVersionAttribute(key,getVersionTo().toString());
        // Retrieve an existing PI with the appropriate key from the document.
        NodeList pis = doc.getChildNodes();
        Node firstNonPINode = null;
        int size = pis.getLength();
        for (int i=0; i<size; i++) {
            Node node = pis.item(i);
            if (node.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE) {
                ProcessingInstruction pi = (ProcessingInstruction) node;
                String target = pi.getTarget();
                if ("Oracle-JDeveloper".equals(target)) {
                    Map tmp =
                            Util.parseProcessingInstructionData(pi.getData());
                    if (tmp.containsKey(key)) {
                        //the PI specifies the current key, so update it:
                        pi.setData(piData);
                        return;
                    }
                }
            } else if (firstNonPINode == null) {
                // Any non-PI child counts here, including a comment or doctype, so a new PI is
                // placed ahead of it.
                firstNonPINode = node;
            }
        }

        ProcessingInstruction newPI =
                doc.createProcessingInstruction("Oracle-JDeveloper",
                                                piData);
        // When the document has only PIs, firstNonPINode is null and insertBefore appends at the
        // end.
        doc.insertBefore(newPI,firstNonPINode);
    }

    protected String getMigratorKey() {
        return m_migratorKey;
    }

    private final void setMigratorContext(MigratorContext ctxt) {
        m_context = ctxt;
    }

    protected MigratorContext getMigratorContext() {
        return m_context;
    }

}
