package oracle.bm.data.resolve;

import oracle.bm.data.ElementReference;
import oracle.ide.net.URLFactory;

/**
 * Resolves references of type s_URL_TYPE to URLs. The reference id holds either a file path or a
 * "protocol:rest" string.
 * 
 */
public class URLHelper implements ResolveHelper
{
    /**
     * The only reference type this helper resolves.
     */
    public static final String s_URL_TYPE = "URLxxURL"; // non-default will be explict

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#canCreateElementRefence(java.lang.Object)
     */
    public boolean canCreateElementRefence(Object referencedObject)
    {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#createElementReference(java.lang.Object)
     */
    public ElementReference createElementReference(Object referencedObject)
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#canResolveElementReference(oracle.bm.data.ElementReference)
     */
    public boolean canResolveElementReference(ElementReference ref)
    {
        return (ref.getType().equals(s_URL_TYPE));
    }

    /*
     * (non-Javadoc)
     * 
     * @see oracle.bm.data.resolve.ResolveHelper#resolveElementReference(oracle.bm.data.ElementReference)
     */
    public Object resolveElementReference(ElementReference ref)
    {
        try
        {
            // urlPath to be in format: e.g. [http:][//machine.][dir/][file]
            String urlPath = (String)ref.getReferenceID();
            int colonIndex = urlPath.indexOf(':');
            String protocol = null;
            // Important! Prevents "c:/Windows" from winning as a protocol. So ".[dir/][file]"
            // is theoretical possible
            if (colonIndex > 2)
            {
                protocol = urlPath.substring(0, colonIndex);
                urlPath = urlPath.substring(colonIndex + 1);
            }
            if (protocol == null)
            {
                // With no protocol, the whole id is treated as a file path.
                return URLFactory.newFileURL(urlPath);
            }

            return URLFactory.newURL(protocol, urlPath);
        }
        catch (Exception ex)
        {
            // Malformed, null or non-String ids are printed and yield null.
            ex.printStackTrace();
        }
        return null;
    }
}
