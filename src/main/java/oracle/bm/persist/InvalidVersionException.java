/*
 * Base SAX parse exception for version errors; subclasses format their messages from s_BUNDLE,
 * which is loaded once when the class initializes.
 */
package oracle.bm.persist;

import java.util.ResourceBundle;

import oracle.javatools.util.BundleLoader;

import org.xml.sax.SAXException;

public class InvalidVersionException extends SAXException 
{
    protected static final ResourceBundle s_BUNDLE = 
        BundleLoader.getBundle("oracle.bm.persist.res.PersistResource");

    protected InvalidVersionException(String details) 
    { 
        super(details);
    }
}
