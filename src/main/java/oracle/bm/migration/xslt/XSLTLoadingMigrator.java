package oracle.bm.migration.xslt;

import java.net.URL;
import java.util.StringTokenizer;

import oracle.bm.migration.Version;
import oracle.bm.migration.util.LazyMigrator;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;

/**
 * Loads XSLT files from a URL and registers them as migrators. Finds
 * XSLT files of the form
 * [prefix]_[versionfrom]_to_[versionto].xsl
 * and registers them as [versionfrom] to [versionto] migrators.
 *
 * They are prefixed in order to avoid possibly colliding with other
 * components that also provide XSLT files.
 */

public abstract class XSLTLoadingMigrator extends LazyMigrator {

    private final String m_prefix;
    private final URL m_xslFolderURL;
    private final String m_checkString;
    private final boolean m_hasPrefix;

    /**
     * Constructs an XSL migrator.
     * @param prefix This is meant to avoid collisions. A prefix is a
     *        string that the xsl file is expected to have the form
     *        of [prefix]_[vfrom]_to_[vto].xsl. A null prefix is allowed,
     *        in which case, the name of the file must be
     *        [vfrom]_to_[vto].xsl.
     * @param xslFolderURL The URL to an existing directory containing
     *        xsl files to use in the migration process.
     */
    protected XSLTLoadingMigrator(String prefix, URL xslFolderURL) {
        // A null prefix is treated as empty, so only the suffix check applies.
        if (prefix == null) { prefix = ""; }
        m_prefix = prefix;
        m_hasPrefix = !"".equals(m_prefix);
        m_checkString = m_prefix + '_';
        // Only the folder URL is checked here. Its contents are read on the first helper lookup or
        // registration.
        if (xslFolderURL == null) {
            throw new IllegalArgumentException("xslFolderURL must not be null");
        }
        m_xslFolderURL = xslFolderURL;
    }


    protected boolean accept(URL url) {
        if (m_hasPrefix) {
            // The prefix must be followed by '_'. The suffix match is case-sensitive, so ".XSL" is
            // rejected.
            return
                getName(url).startsWith(m_checkString) &&
                ".xsl".equals(getSuffix(url)) &&
                !URLFileSystem.isDirectory(url);
        } else {
            // Any .xsl file passes here; malformed names are rejected later in process.
            return ".xsl".equals(getSuffix(url)) &&
                !URLFileSystem.isDirectory(url);
        }

    }

    protected static String getName(URL url) {
        String filename = URLFileSystem.getFileName(url);
        // Only the last dot splits the name, so "jpr_1.0_to_2.0.xsl" yields name "jpr_1.0_to_2.0"
        // and suffix ".xsl".
        int suffixIndex = filename.lastIndexOf('.');
        if (suffixIndex != -1) {
            return filename.substring(0,suffixIndex);
        } else {
            return filename;
        }
    }

    protected static String getSuffix(URL url) {
        String filename = URLFileSystem.getFileName(url);
        int suffixIndex = filename.lastIndexOf('.');
        if (suffixIndex != -1) {
            return filename.substring(suffixIndex);
        } else {
            // A name with no dot yields "", which never matches ".xsl".
            return "";
        }
    }

    protected void process(URL url) {
        String name = getName(url);
        if (m_hasPrefix) {
            // This strips "prefix_": with prefix "jpr", "jpr_1.0_to_2.0" becomes "1.0_to_2.0".
            name = name.substring(m_checkString.length());
        }

        int tokenCount = 0;
        // StringTokenizer skips empty tokens, so "1.0__to_2.0" parses the same as "1.0_to_2.0".
        StringTokenizer st = new StringTokenizer(name,"_");
        Version from = null;
        Version to = null;

        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            try {
                if (tokenCount == 0) {
                    from = new Version(token);
                } else if (tokenCount == 1) {
                    // A second token other than "to" drops the file without a message.
                    if (! "to".equals(token)) {
                        return;
                    }
                } else if (tokenCount == 2) {
                    to = new Version(token);
                } else {
                    // some other token beyond 'to'
                    System.err.println("Skipping " + URLFileSystem.getPlatformPathName(url));
                    return;
                }
            } catch (Exception ex) {
                System.err.println("Skipping " + URLFileSystem.getPlatformPathName(url));
                return;
            }
            tokenCount++;
        }
        // Too few tokens, as in "1.0_to", skips the file.
        if (tokenCount < 3) {
            System.err.println("Skipping " + URLFileSystem.getPlatformPathName(url));
            return;
        }
        // This runs inside lazyInitialize; registerHelper's init call finds the flag already set.
        registerHelper(new XSLTMigratorHelper(from,to, url));
    }


    protected void lazyInitialize()  {
        URL[] files = URLFileSystem.list(m_xslFolderURL, new URLFilter() {
            public boolean accept(URL url) {
                return XSLTLoadingMigrator.this.accept(url);
            }
        });
        // A missing or empty folder simply registers no helpers.
        if (files == null || files.length == 0) { return; }
        for (int i=0; i<files.length; i++) {
            process(files[i]);
        }
    }
}
