/*
 * Deep-clones the first node of the incoming list, lets the subclass hook rewrite the clone's
 * attributes, and returns the clone in a one-element NodeList, leaving the caller's node
 * unchanged. The base hook only prints each attribute name and value.
 */
package oracle.bm.migration.xslt.extension;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ElementReferenceConverter
{
    protected ElementReferenceConverter()
    {
        // do nothing
    }

    public NodeList convertElementReference(NodeList in)
    {
        // Only item 0 is read; any further items in the list are ignored.
        final Node node = in.item(0).cloneNode(true);
        NamedNodeMap attributes = node.getAttributes();
        convertElementReference(node, attributes);

        NodeList nodeList = new NodeList()
        {
            public int getLength()
            {
                return 1;
            }

            public Node item(int i)
            {
                if (i == 0)
                {
                    return node;
                }
                // Any index other than 0 throws instead of returning null.
                throw new IllegalArgumentException("Invalid index");
            }
        };

        return nodeList;
    }

    protected void convertElementReference(Node node, NamedNodeMap attributes)
    {
        int size = attributes.getLength();
        for (int i = 0; i < size; i++)
        {
            Node attr = attributes.item(i);
            System.out.println("  " + attr.getLocalName() + "=" + attr.getNodeValue());
        }
    }
}
