package oracle.bm.typemodel.redact;

import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.ElementSort;
import oracle.bm.common.redact.BaseCacheRedactor;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.meta.MetaElement;
import oracle.bm.typemodel.util.CacheAttributeHelper;
import oracle.bm.uml.metamodel.MMUMLAttribute;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.util.alert.CWException;

/**
 * Mass-creation redactor that edits an attribute as one signature line, prefixed by a visibility
 * marker, and parses it back into the element.
 */
public class AttributeSignatureRedactor extends BaseCacheRedactor {

    /**
     * Both visibility prefixes are three characters wide.
     */
    private final String m_packageVis = "   "; //NON-NLS-1
    private final String m_publicVis = " + "; //NON-NLS-1
    private String m_defaultVis = m_packageVis;
    protected MetaElement m_type = null;
    protected DataElement m_parent = null;


    /**
        @param ac     a reference to the studio app context
        @param view   a reference to the associated view
        @param type   the type of attribute to create, used for object creation.
    */

    public AttributeSignatureRedactor(CmnAppContext ac, DiagramView view, MetaElement type) {
        super(ac, view, ac.getModelerProjectContext().getCache(), null);
        m_type = type;
    }

    protected CID getParentId() {
        return m_parent.getId() ;
    }
    protected void setDefaultVis(String visibility) {
        m_defaultVis = visibility;
    }
    protected String getDefaultVis() {
        return m_defaultVis;
    }

    /**     Used for performing the mass creation of an attribute.
        @param parentItem the parent ElementReference
        @param afterItem the item to be after, in the list.

        @throws CWException
    */
    public void createNewObject(ElementReference parentItem, ElementReference afterItem) throws CWException {
        // The new attribute is not linked to its parent here; performProcess sets the classifier
        // reference once parsing succeeds.
        CmnAppContext app = (CmnAppContext) m_view.getDoc().getApplicationContext();
        DataElement attrib  = getCache().createDataElement(m_type);
        setEditElement(attrib);
        m_parent = (DataElement)parentItem.getElementReferenced(app);
    }


    /**     Used for performing the mass creation of an attribute.
        @param parentItem the parent item.
        @param elemRef the item reference.
    */
    public void setObject(ElementReference parentItem, ElementReference elemRef) throws CWException {
        super.setObject(parentItem, elemRef);
        DataElement edit= getEditElement();
        // For an existing attribute the parent is its owning element in the cache.
        if (edit != null) {
            // get parent data element from the edit element.
            m_parent = getCache().getReferencedOwningElement(edit);

        }
        m_sig = getSignatureText( getCache(), edit ) ;
    }

    /**     Pass string through the parser. If the string is unchanged from what it originally was,
            or is still the default, nothing is done.
    */
    protected boolean performProcess() throws Exception {
        String sig = getComponentText() ;
         DataElement edit = getEditElement();
        // A classifier type reference means the attribute was parsed before, so unchanged text is
        // skipped.
        if (edit.getProperty( MMUMLAttribute.CLASSIFIER_TYPE_REFERENCE )  != null ) {
          // previous signature set
          // verify that it has changed. Otherwise we do not need to continue.
          String oldSig = getSignatureText(getCache(), edit) ;
          if ( sig.equals(oldSig)) {
                return false;
          }
        }
        // Untouched default text, including its visibility prefix, creates nothing.
        if ( sig.equals(m_defaultVis+m_defaultSig)) {
            return false;
        }

        MetaElement parentType = null;
        if (getParentId() != null) {
            parentType = getParentId().getMetaType();
        }
        if (sig == null || sig.length() == 0 ) {
                return false;
        }
        else {
            DataElement attrib = parseAttributeString(getCache(), sig, edit, m_type, m_parent);
            if (attrib != null) {
                if (getParentId() != null) {
                    edit.setProperty( MMUMLAttribute.CLASSIFIER_REFERENCE, getParentId() ) ;
                }

                // A new attribute goes after its siblings at ten past the highest sequence, e.g.
                // siblings at 0, 10 and 20 give 30. With no siblings it gets 0; a highest sibling
                // without a sequence counts as 0, giving 10.
                if (edit.getProperty( MMUMLAttribute.SEQUENCE ) == null) {
                  // no sequence set yet.
                  IDataElementView view = getCache();
                  // Siblings are the elements whose classifier reference points at the parent; the
                  // edited attribute is dropped so it does not count itself.
                  List elements = view.getReferencingElements(m_parent, MMUMLAttribute.CLASSIFIER_REFERENCE);
                  // remove edit, if exists.
                  elements.remove(edit);
                  Integer nextSequence = null ;
                  if (elements != null && elements.size() > 0) {
                      ElementSort.sortList( elements , MMUMLAttribute.SEQUENCE , true );
                      // have elements. just find last one in sequence
                      Integer lastInSequence = (Integer)((DataElement)elements.get(elements.size() - 1)).getProperty( MMUMLAttribute.SEQUENCE );
                      nextSequence = new Integer(( lastInSequence != null ? lastInSequence.intValue(): 0) + 10 ) ;
                  }
                  else {
                      nextSequence = new Integer(0) ;
                  }
                  edit.setProperty( MMUMLAttribute.SEQUENCE, nextSequence );
                }

                // Runs only after a successful parse, with the parent link and sequence already
                // set.
                performPostCreationProcess( sig , edit );

            }
            else {
              return false;
            }
        }
        return true;
    }

    /** subclass hook to allow doing work after the element is created **/
    protected void performPostCreationProcess( String sig, DataElement edit ) throws Exception {
    }

    /** Returns a default string
    */
    protected String getDefaultSignatureString() {
        return "attr : String"; //NON-NLS-1
    }

    /** Returns a default string
    */
    protected String getDefaultString() throws Exception {
        MetaElement parentType = null;
        if (getParentId() != null) {
          parentType = getParentId().getMetaType();
        }

        // Attributes of an interface default to public visibility, all others to package
        // visibility.
        if (parentType.isTypeOf( MMUMLInterface.ME$ )) {
            m_defaultVis = m_publicVis;
        }
        else {
            m_defaultVis = m_packageVis;
        }

        if (m_sig == m_defaultSig) {
            m_sig = m_defaultVis + m_defaultSig;
        }
        return m_sig;
    }

    /** We are a mass creation redactor
    */
    public boolean isMassCreateRedactor() {
        return true;
    }

    // *******************************
    // ** Subclass hook methods
    // *******************************

    protected String getSignatureText(IProjectCache bmc, DataElement attribute)
        throws UnresolvedElementException {

            // Subclass hook; by default delegates to CacheAttributeHelper.
            return CacheAttributeHelper.getSignatureText(bmc, attribute);

    }

    protected DataElement parseAttributeString(IProjectCache bmc, String signature, DataElement attribute,
                                                  MetaElement attributeType, DataElement parent ) throws Exception {

            return CacheAttributeHelper.parseAttributeString(bmc, signature, attribute,
                                                                attributeType, parent , true );

    }


}
