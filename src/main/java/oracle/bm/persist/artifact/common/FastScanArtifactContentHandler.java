/*
 * Builds an ArtifactDataElement for each artifact element and tracks nesting with a stack of
 * ancestors. Each child receives its parent's id, through the owning reference when the type has
 * one or through the namespace reference otherwise. Apart from that, only cid elements are read.
 * Elements are placed at the front of the list as they end, so the outermost artifact comes first,
 * which is what ArtifactReader.fixupRootName relies on.
 */
package oracle.bm.persist.artifact.common;

import java.util.LinkedList;
import java.util.List;

import oracle.bm.data.CID;
import oracle.bm.meta.MetaReference;
import oracle.bm.persist.MissingVersionException;
import oracle.bm.uml.metamodel.MMModelElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A content handler for artifact reader and writer implementations that only loads enough of the data to identify
 * the top level elements contained and the backreferences that exist.
 */
public class FastScanArtifactContentHandler
extends AbstractArtifactContentHandler
{
    /**
     * Ancestors of m_current, with the direct parent last.
     */
    protected final LinkedList m_stack = new LinkedList();
    protected final LinkedList m_finishedElement = new LinkedList();
    /**
     * The element that following property elements apply to. It is null before the first artifact
     * and again after the root has ended.
     */
    protected ArtifactDataElement m_current;
    /**
     * Becomes true when any artifact ends. Together with m_current being null, this tells the end
     * of the root apart from the state before any artifact has started.
     */
    private boolean m_started = false;

    public FastScanArtifactContentHandler()
    { super(); }

    public FastScanArtifactContentHandler(boolean dontLookForVersion)
    { super(dontLookForVersion); }
    
    public boolean isFinished()
    { return m_current == null && m_started; }

    public List getElementsCreated()
    { return m_finishedElement; }

    public void endElement(String namespaceURI, String localName,
                           String rawName)
    throws SAXException
    {
        if (localName.equals(s_ARTIFACT))
        {
            m_started = true;

            // Children end before their parents, so a root A holding B and then C ends in the
            // order B, C, A, and the list becomes [A, C, B].
            m_finishedElement.addFirst(m_current);

            // Restores the parent; an empty stack means the root itself has just closed.
            if (m_stack.size() > 0)
            {
                m_current = (ArtifactDataElement) m_stack.getLast();
                m_stack.removeLast();
            }
            else
            {
                // DONE
                m_current = null;
            }
        }

    }

    public void startElement(String namespaceURI, String localName,
                             String rawName, Attributes attrs)
    throws SAXException
    {
        // The check runs on every start element, so when isCorrectVersion reports false the parse
        // stops at the first element.
        if (!isCorrectVersion())
            throw new MissingVersionException(ArtifactConstants.s_ARTIFACT);
        if (localName.equals(ArtifactConstants.s_ARTIFACT))
        {
            ArtifactDataElement newDe = new ArtifactDataElement(
                                                    attrs.getValue(s_TYPE),
                                                    attrs.getValue(s_NAME),
                                                    CID.createFromString(
                                                          attrs.getValue(s_CID)));
            
            // Pushes the current parent before replacing it, and endElement pops it back.
            if (m_current != null)
            {
                m_stack.addLast(m_current);

                MetaReference owningReference =
                    newDe.getMetaType().getOwningReference();

                if (owningReference != null)
                {
                    newDe.setProperty(owningReference, 
                                      m_current.getId()); 

                    // we could put them in the parent here
                    if (owningReference.getSequenceProperty() !=
                                                            null &&
                        owningReference.getSequenceProperty().isMandatory())
                    {
                    }
                }
                else
                    newDe.setProperty(MMModelElement.NAMESPACE_REFERENCE, 
                                             m_current.getId());
            }

            m_current = newDe;
        }
        else if (localName.equals(s_CID))
        {
            // A cid element is expected inside an artifact, because it writes to m_current. Names
            // the meta type lacks are ignored.
            if (m_current.getMetaType().hasProperty(attrs.getValue(s_NAME)))
                m_current.setProperty(m_current.getMetaType().getProperty(attrs.getValue(s_NAME)), CID.createFromString(attrs.getValue(s_KEY)));
        }    
    }
}
