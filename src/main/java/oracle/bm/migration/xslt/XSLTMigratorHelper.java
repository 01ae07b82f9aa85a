/*
 * Applies one XSL stylesheet to the file a URLMigratorContext points at, covering one version
 * step. migrate compiles the stylesheet, transforms the current URL's content into a new temporary
 * file registered with the context, and then repoints the context at that file, so a chained
 * helper reads the result. Any other context type is rejected with IllegalArgumentException.
 */
package oracle.bm.migration.xslt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.bm.migration.MigratorContext;
import oracle.bm.migration.MigratorHelper;
import oracle.bm.migration.URLMigratorContext;
import oracle.bm.migration.Version;
import oracle.ide.net.URLFileSystem;

import org.xml.sax.InputSource;

/**
 * XSLTMigratorHelper
 *
 * Migrates the context's URL by applying an XSL transform and pointing
 * the context at the transformed temporary file.
 */
public class XSLTMigratorHelper extends MigratorHelper {

    private final URL m_xslURL;

    public XSLTMigratorHelper(Version vFrom, Version vTo, URL xslURL) {
        super(vFrom,vTo);
        if (xslURL == null) {
            throw new IllegalArgumentException("xslURL must not be null");
        }
        m_xslURL = xslURL;
    }

    public void migrate(MigratorContext ctxt) throws Exception {
        if (ctxt instanceof URLMigratorContext) {
            URLMigratorContext context = (URLMigratorContext) ctxt;
            URL inputURL = context.getURL();

            InputStream xslStream =
                    new BufferedInputStream(URLFileSystem.openInputStream(m_xslURL));
            Transformer trans;
            try {
                // The stylesheet URL is passed as the system id, so relative includes and imports
                // inside the stylesheet resolve against its location.
                trans =
                    TransformerFactory.newInstance().newTransformer(new StreamSource(xslStream,m_xslURL.toString()));
            } finally {
                // The compiled Transformer no longer needs the stylesheet stream, so it is closed
                // at once, even when compilation throws.
                xslStream.close();
            }

            // The listener prints each problem and throws nothing, so whether the transform stops
            // is left to the transformer.
            trans.setErrorListener(new ErrorListener() {
                public void warning(TransformerException ex) {
                    ex.printStackTrace();
                }

                public void error(TransformerException ex) {
                    ex.printStackTrace();
                }

                public void fatalError(TransformerException ex) {
                    ex.printStackTrace();
                }
            });

            URL tempURL = URLFileSystem.createTempFile("xslttmp","xml",null);
            // Registering the temp file before anything is written keeps it tracked even if
            // opening the streams or transforming fails.
            context.addTemporaryFile(tempURL);
            InputStream stream =
                    new BufferedInputStream(URLFileSystem.openInputStream(inputURL));
            try {
                OutputStream os =
                        new BufferedOutputStream(URLFileSystem.openOutputStream(tempURL));
                try {
                    // Reading the input as raw bytes lets the XML parser detect its encoding from
                    // the document itself.
                    trans.transform(new SAXSource(new InputSource(stream)),
                                    new StreamResult(os));
                } finally {
                    // The output is closed before the context is repointed, so the temp file is
                    // complete when the next helper reads it.
                    os.close();
                }
                // This is reached only after a successful transform; on failure the context keeps
                // its original URL.
                // Repointing the context lets the next helper in a chain read the transformed
                // file.
                context.setURL(tempURL);
            } finally {
                stream.close();
            }
        } else {
            throw new IllegalArgumentException("context must be instanceof URLMigratorContext");
        }
    }
}
