/*
 * Rewrites the attributes of an element reference: a "value" attribute in name::type::id form is
 * cut down to its middle part, and a "class" attribute is set to a fixed string.
 */
package oracle.bm.migration.xslt.extension;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CIDBasedElementReferenceConverter extends ElementReferenceConverter
{
    @Override
    protected void convertElementReference(Node node, NamedNodeMap attributes)
    {
        int size = attributes.getLength();
        for (int i = 0; i < size; i++)
        {
            Node attr = attributes.item(i);
            if ("value".equals(attr.getLocalName()))
            {
                String[] parsed = CIDUtil.parseCID(attr.getNodeValue());
                // parseCID returns null for values with fewer than two delimiters, which are left
                // unchanged; "a::b::c" becomes "b".
                if (parsed != null)
                    attr.setNodeValue(parsed[1]);
            }
            else
            if ("class".equals(attr.getLocalName()))
            {
                attr.setNodeValue("j:l:String");
            }
        }        
    }
}
