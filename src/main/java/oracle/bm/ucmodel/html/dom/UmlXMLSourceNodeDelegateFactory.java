/*
 * Hands out a UmlXMLSourceNodeDelegate only when the context's node is a UmlNode; for any other
 * node it returns null.
 */
package oracle.bm.ucmodel.html.dom;

import oracle.ide.Context;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateFactory;

public final class UmlXMLSourceNodeDelegateFactory
    implements XMLSourceNodeDelegateFactory
{


    public XMLSourceNodeDelegate
        createXMLSourceNodeDelegate(Context context)
    {
        if (context.getNode() instanceof UmlNode)
        {
            return
                new UmlXMLSourceNodeDelegate((UmlNode)context.getNode());
        }
        return null;
    }
}
