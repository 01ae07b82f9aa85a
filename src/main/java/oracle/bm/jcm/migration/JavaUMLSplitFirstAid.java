package oracle.bm.jcm.migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.bm.migration.xslt.extension.CIDUtil;
import oracle.ide.util.GuidGen;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

/**
 * Performs first aid for split UML files of the Java flavor.
 */
class JavaUMLSplitFirstAid
{
    /**
     * The document being repaired; every repair step edits this tree in place rather than building
     * a copy.
     */
    private final XMLDocument m_doc;
    
    /**
     * Constructs a JavaUMLSplitFirstAid operating on a given document.
     * 
     * @param doc the document
     */
    public JavaUMLSplitFirstAid(XMLDocument doc)
    {
        super();
        m_doc = doc;
    }
    
    /**
     * Repairs the document.  May do nothing for damage-free documents.
     */
    public void repair()
    {
        // -- the repair can be switched off through a system property
        if ("true".equals
            (System.getProperty("oracle.bm.jcm.migration.disableFirstAid",
                                "false")))
            return;

        // The steps must run in this order. Type repair and GUID allocation rewrite the shapes'
        // elemRef attributes, and the structure rebuild then matches on the rewritten "value"
        // attributes. Validation runs first, on the unrepaired values, so an undamaged document is
        // never touched.
        XMLElement root = getRoot();
        
        // -- builds a list of all shapes in the document (independent of
        // -- structure)
        List shapes = Util.getShapeList(root);
        
        // -- gets the structure element
        XMLElement structure = Util.getStructureElement(root);
        
        // -- get a list of all elemRefs in structure element
        NodeList structureElemRefs = structure.getElementsByTagName("elemRef");
        
        // -- validate the structure header
        if (validateStructureHeader(structureElemRefs, shapes))
        {
            // -- not damaged, nothing to repair
            return;
        }
        
        // -- repair elemRef type attributes
        repairElementReferenceTypes(shapes);
        
        // -- repair elemRef GUIDs
        allocateGuids(shapes);
        
        // -- repair the structure
        rebuildStructureTable(structure, structureElemRefs, shapes);
    }

    /**
     * Rebuild the structure table.
     * 
     * @param structure the structure table element
     * @param structureElemRefs a list of elemRefs contained in the structure
     *                          table
     * @param validShapes the set of shapes used to construct structure table
     *                    entries
     */
    protected void rebuildStructureTable(XMLElement structure,
                                         NodeList   structureElemRefs,
                                         List validShapes)
    {
        // -- build a map, capacity of number of shapes, 
        // -- load factor of 0.75, of value -> shape
        Map shapeMap =
            new HashMap((int) (validShapes.size() / 0.75f));
        
        // -- populate the map
        for (Iterator iter = validShapes.iterator(); iter.hasNext(); )
        {
            // Every shape is expected to have a primary elemRef; getPrimaryElementReference
            // returns null otherwise and the next line would throw. When two shapes share a value,
            // the later one wins, but only the keys are read afterwards.
            XMLElement shape = (XMLElement) iter.next();
            XMLElement elemRef = getPrimaryElementReference(shape);
            
            shapeMap.put(elemRef.getAttribute("value"), shape);
        }
        
        // -- now, remove all elemRefs from structure table that are not 
        // -- present in the map
        List toRemove = new ArrayList(structureElemRefs.getLength());
        // -- first assemble up a list
        for (int i = 0; i < structureElemRefs.getLength(); i++)
        {
            // Entries are collected before any removal because the DOM NodeList is live. Removing
            // while indexing it would shift later items and skip some.
            XMLElement elemRef = (XMLElement) structureElemRefs.item(i);
            
            if (!shapeMap.containsKey(elemRef.getAttribute("value")))
            {
                // The whole structure entry (the elemRef's parent) is removed, not just the
                // elemRef. removeChild requires that parent to be a direct child of the structure
                // element.
                toRemove.add(elemRef.getParentNode());
            }
        }
        
        // -- remove them from the table
        for (int i = 0, length = toRemove.size(); i < length; i++)
        {
            structure.removeChild((XMLElement) toRemove.get(i));
        }
        
        // -- prepare a set of references contained in the table
        Set structureSet =
            new HashSet((int) (structureElemRefs.getLength() / 0.75f));
        
        // Since the NodeList is live, it now holds only the entries that survived the removal
        // above. Structure elemRefs never had their GUIDs filled in, so an entry whose shape got a
        // new GUID was removed and is re-added below.
        for (int i = 0; i < structureElemRefs.getLength(); i++)
        {
            XMLElement elemRef = (XMLElement) structureElemRefs.item(i);
            
            structureSet.add(elemRef.getAttribute("value"));
        }
        
        // -- now, add anything that's in the valid shape set that isn't in the
        // -- structure table
        for (Iterator iter = validShapes.iterator(); iter.hasNext(); )
        {
            XMLElement shape = (XMLElement) iter.next();
            XMLElement elemRef = getPrimaryElementReference(shape);
            
            // New entries are appended after all existing ones, in shape-list order.
            if (!structureSet.contains(elemRef.getAttribute("value")))
            {
                // -- add it as a structure entry
                structure.appendChild(createStructureEntry(structure, 
                                                           elemRef));
            }
        }
    }
    
    /**
     * Builds a new structure entry but does not attach it; the caller appends it. The entry is a
     * "shape" element in the structure's namespace holding a deep copy of the reference, so the
     * shape's own elemRef is left unchanged. For a CID reference, the entry name is the part of
     * the CID's second field after its last dot, e.g. "a.b.C" gives "C". A name without dots is
     * used whole, and any other reference gets an empty name.
     */
    protected XMLElement createStructureEntry
        (XMLElement structure, XMLElement targetElemRef)
    {
        XMLElement shape = (XMLElement) getDocument().createElementNS
            (structure.getNamespaceURI(), "shape");
        
        XMLElement er = (XMLElement) targetElemRef.cloneNode(true);
            
        // The copied primary elemRef carries the name "elementReference"; in the structure entry
        // that name is blanked.
        er.setAttribute("name", "");
        
        // -- add the elemRef node
        shape.appendChild(er);
        
        // -- add the name
        shape.setAttribute("name", "");
        
        // -- determine what sort of name information is available
        if ("o:b:CID".equals(targetElemRef.getAttribute("class")))
        {
            String cidParts[] = CIDUtil.parseCID(targetElemRef.getAttribute("value"));
            
            int index = cidParts[1].lastIndexOf('.');
            
            shape.setAttribute("name", index == -1?
                                           cidParts[1]:cidParts[1].substring(index + 1));
        }
        
        return shape;
    }
    
    /**
     * Ensures that all element references (<tt>elemRef</tt> elements) have a
     * valid GUID.
     * 
     * @param allShapes a list of all shape elements (both infoMaps and
     *                  shapeMaps)
     */
    protected void allocateGuids(List allShapes)
    {
        // Sized so the map holds one entry per shape without rehashing: 30 shapes give capacity
        // 40, and 40 * 0.75 = 30. Primary references are handled in a first pass and all others in
        // a second. Every reference with a missing GUID and the same CID name then gets the same
        // new GUID across the whole document.
        Map guidByName = new HashMap
                    ((int) (allShapes.size() / 0.75f));
        
        // -- first pass -- repair all primary element references
        for (Iterator iter = allShapes.iterator(); iter.hasNext(); )
        {
            XMLElement shape = (XMLElement) iter.next();
            XMLElement elemRef = getPrimaryElementReference(shape);
            
            repairGuid(elemRef, guidByName);
        }
        
        // -- second pass -- repair of the other element references
        for (Iterator iter = allShapes.iterator(); iter.hasNext(); )
        {
            XMLElement   shape = (XMLElement) iter.next();
            XMLElement[] elemRefs = getNonPrimaryElementReferences(shape);
            
            for (int j = 0; j < elemRefs.length; j++)
            {
                repairGuid(elemRefs[j], guidByName);
            }
        }
    }
    
    protected void repairGuid(XMLElement elemRef, Map guidByName)
    {
        // Only CID references are changed. One that already has a GUID is left as it is and is not
        // entered in the map.
        if ("o:b:CID".equals(elemRef.getAttribute("class")))
        {
            String cid[] = CIDUtil.parseCID(elemRef.getAttribute("value"));
                
            if (cid[0] == null || cid[0].equals(""))
            {
                // -- determine if we've seen this element allocated yet
                String guid = (String) guidByName.get(cid[1]);
                
                if (guid == null)
                {
                    guid = GuidGen.toString(GuidGen.uuidCreate());
                    
                    guidByName.put(cid[1], guid);
                }
                
                cid[0] = guid;
                
                // The value is rebuilt from the parsed fields with only the GUID field replaced.
                elemRef.setAttribute("value", CIDUtil.buildCIDString(cid));
            }
        }
    }
    
    /**
     * Sets the type attribute of each CID elemRef to the type encoded in
     * its CID value.
     * 
     * @param allShapes a list of shape elements (as XMLElements) to operate 
     *                  upon
     */
    protected void repairElementReferenceTypes(List allShapes)
    {
        for (Iterator iter = allShapes.iterator(); iter.hasNext(); )
        {
            XMLElement shape = (XMLElement) iter.next();
            
            // -- fix all elemRefs
            NodeList elemRefs = shape.getElementsByTagName("elemRef");
            // getElementsByTagName searches all descendants, so nested elemRefs are fixed too. The
            // other helpers look only at direct children.
            int      count = elemRefs.getLength();
            
            for (int j = 0; j < count; j++)
            {
                XMLElement elemRef = (XMLElement) elemRefs.item(j);
                
                if ("o:b:CID".equals(elemRef.getAttribute("class")))
                {
                    String cidParts[] = CIDUtil.parseCID(elemRef.getAttribute("value"));
                    
                    // A missing type attribute reads as "" under DOM, so it gets set here as well.
                    if (!elemRef.getAttribute("type").equals(cidParts[2]))
                    {
                        elemRef.setAttribute("type", cidParts[2]);
                    }
                }
            }
        }
    }
    
    /**
     * Returns the first direct-child elemRef named "elementReference", or null if there is none.
     */
    protected XMLElement getPrimaryElementReference(XMLElement shape)
    {
        NodeList elemRefs = shape.getChildrenByTagName("elemRef");
        int      count = elemRefs.getLength();
        
        for (int i = 0; i < count; i++)
        {
            XMLElement elemRef = (XMLElement) elemRefs.item(i);
            
            if ("elementReference".equals(elemRef.getAttribute("name")))
            {
                return elemRef;
            }
        }
        
        return null;
    }
    
    /**
     * Returns the direct-child elemRefs other than the primary one, in document order; the array
     * is empty if there are none.
     */
    protected XMLElement[] getNonPrimaryElementReferences(XMLElement shape)
    {
        NodeList elemRefs = shape.getChildrenByTagName("elemRef");
        List     refs = new ArrayList(elemRefs.getLength());
        int      count = elemRefs.getLength();
        
        for (int i = 0; i < count; i++)
        {
            XMLElement elemRef = (XMLElement) elemRefs.item(i);
            
            if (!"elementReference".equals(elemRef.getAttribute("name")))
            {
                refs.add(elemRef);
            }
        }
        
        return (XMLElement[]) refs.toArray(new XMLElement[refs.size()]);
    }
    
    /**
     * Attempts to validate the structure header by checking that every
     * shape's primary element reference is present in it.
     * 
     * @param structureElemRefs a list of elemRef elements in the structure 
     *                          element
     * @param validShapes       the set of shapes (without structure info)
     * @return                  true if the header was valid at first glance
     */
    protected boolean validateStructureHeader(NodeList structureElemRefs,
                                              List     validShapes)
    {
        // The result is true only if every shape's primary value appears somewhere in the
        // structure. Extra structure entries with no matching shape do not count as damage, and an
        // empty shape list gives true.
        Map mapByValue =
            new HashMap((int) (structureElemRefs.getLength() / 0.75f));
        
        // -- build a list of all elemRefs in the map by value
        for (int i = 0; i < structureElemRefs.getLength(); i++)
        {
            XMLElement elemRef = (XMLElement) structureElemRefs.item(i);
            
            // Duplicate values keep the last elemRef; only key presence is checked.
            mapByValue.put(elemRef.getAttribute("value"), elemRef);
        }
        
        // -- now, iterate over the valid shape IDs, checking the map to 
        // -- determine if there's a correct entry
        for (Iterator iter = validShapes.iterator(); iter.hasNext(); )
        {
            XMLElement shape = (XMLElement) iter.next();
            XMLElement elemRef = getPrimaryElementReference(shape);
            
            if (!mapByValue.containsKey(elemRef.getAttribute("value")))
            {
                // -- we know the header is damaged
                return false;
            }
        }
        
        // -- it must be valid
        return true;
    }
    
    protected XMLDocument getDocument()
    {
        return m_doc;
    }
    
    protected XMLElement getRoot()
    {
        return (XMLElement) getDocument().getDocumentElement();
    }
}
