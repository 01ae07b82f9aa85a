package oracle.bm.jcm.migration;

import java.util.LinkedList;
import java.util.List;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * A non-instantiable bag of related code.
 */
final class Util
{
    /**
     * Private so the class cannot be instantiated; it only holds static helpers.
     */
    private Util()
    {
        super();
    }
    
    /**
     * Return the structure element.
     * 
     * @param root the root of search
     * @return the structure element
     */
    static public XMLElement getStructureElement(XMLElement root)
    {
        // -- get the single structure element from the document
        NodeList structureList = root.getChildrenByTagName("structure");
        
        // Zero or several structure children of the root both throw. When called from repair this
        // happens before any change is made.
        if (structureList.getLength() != 1)
        {
            throw new IllegalStateException("Only a single structure " +
                                            "element was expected");
        }
        
        XMLElement structure = (XMLElement) structureList.item(0);
        
        return structure;
    }
    
    /**
     * Builds a shape list from within a document by walking its layers and
     * info lists.
     * 
     * @param root the root of the document
     * @return     a list of all shape elements (both infoMaps and shapeMaps) in
     *             the document
     */
    static public List getShapeList(XMLElement root)
    {
        // -- get a list of all layers
        NodeList layers = root.getChildrenByTagName("layer");
        
        // -- construct a LinkedList to hold data
        List shapes = new LinkedList();
        
        // -- iterate over layers
        for (int i = 0; i < layers.getLength(); i++)
        {
            // Only the fixed path layer → infoList → shapeMap/infoMap is walked, using direct
            // children at each step. Within each infoList, shapeMaps come before infoMaps. The
            // result is empty when there are no layers.
            XMLElement layer = (XMLElement) layers.item(i);
            
            // -- get the infoList
            NodeList infoListList = layer.getChildrenByTagName("infoList");
            
            for (int j = 0; j < infoListList.getLength(); j++)
            {
                XMLElement infoList = (XMLElement) infoListList.item(j);
                
                // -- get the shapeMap elements in it
                NodeList shapeList = infoList.getChildrenByTagName("shapeMap");
                
                for (int k = 0; k < shapeList.getLength(); k++)
                {
                    shapes.add(shapeList.item(k));
                }
                
                // -- get the infoMap elements in it
                shapeList = infoList.getChildrenByTagName("infoMap");
                
                for (int k = 0; k < shapeList.getLength(); k++)
                {
                    shapes.add(shapeList.item(k));
                }
            }
        }
        
        return shapes;
    }
}
