/*
 * Writes a fixed UML path, given at construction, onto the CID of each element it is applied to.
 */
package oracle.bm.data.cache;

import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.cacheimpl.AbstractDataElement;

public class SetUMLPathAction implements IElementAction
{
    String m_umlPath = null;
    
    public SetUMLPathAction(String umlPath)
    {
        m_umlPath = umlPath;
    }
    
    /**
     * @see IElementAction#doActionFor(Object)
     */
    public void doActionFor (Object theElt)
    {
        // Only DataElement and AbstractDataElement objects are handled; any other object is
        // ignored, and a null path is set as given.
        if (theElt instanceof DataElement)
        {
            CID theId = ((DataElement) theElt).getId();
            theId.setUMLPath(m_umlPath);
        }
        else if (theElt instanceof AbstractDataElement)
        {
            CID theId = ((AbstractDataElement) theElt).getId();
            theId.setUMLPath(m_umlPath);
        }
    }
}
