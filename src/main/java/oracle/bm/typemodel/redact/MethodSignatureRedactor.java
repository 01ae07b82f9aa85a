package oracle.bm.typemodel.redact;

import java.util.List;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.ElementSort;
import oracle.bm.common.redact.BaseCacheRedactor;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaReference;
import oracle.bm.typemodel.util.CacheMethodHelper;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.uml.metamodel.MMUMLOperation;
import oracle.bm.util.alert.CWException;

/**
 * Mass-creation redactor that edits an operation as one signature line and parses it back into the
 * element.
 */
public class MethodSignatureRedactor extends BaseCacheRedactor {

    private final String m_packageVis = "   "; //NON-NLS-1
    private final String m_publicVis = " + ";    //NON-NLS-1
    protected String m_defaultVis = m_packageVis;
    protected MetaElement m_parentMeta = null;
    protected DataElement m_parent;


    /**
        @param ac     a reference to the studio app context
        @param view   a reference to the associated view
    */

    public MethodSignatureRedactor(CmnAppContext ac, DiagramView view) {
        super(ac, view, ac.getModelerProjectContext().getCache(), null);
    }


    /**     Used for performing the mass creation of a method.
        @param parentItem the parent ElementReference
        @param afterItem the item to be after, in the list.

        @throws CWException
    */
    public void createNewObject(ElementReference parentItem, ElementReference afterItem) throws CWException {
        CmnAppContext app = (CmnAppContext) m_view.getDoc().getApplicationContext();
        DataElement parent = (DataElement)parentItem.getElementReferenced(app);
        DataElement meth = getCache().createDataElement(MMUMLOperation.ME$);
        // The new operation is linked to its classifier at once, before any text is parsed.
        meth.setProperty(MMUMLOperation.CLASSIFIER_REFERENCE,parent.getId() );
        setEditElement(meth);
        m_parent = (DataElement)parentItem.getElementReferenced(app);
        m_parentMeta = parent.getMetaType();
    }

    /**     Used for performing the mass creation of a method.
        @param parentItem the parent item.
        @param elemRef the item reference.
    */
    public void setObject(ElementReference parentItem, ElementReference elemRef) throws CWException {
        super.setObject(parentItem, elemRef);
        DataElement edit = getEditElement();
        if (edit != null) {
            // For an existing operation the parent meta type is read through its owning reference;
            // it stays unchanged if either is missing.
            MetaReference ownRef = edit.getMetaType().getOwningReference();
            if (ownRef != null) {
                CID parentId = (CID)edit.getProperty(ownRef);
                if (parentId != null) {
                    m_parentMeta = parentId.getMetaType();
                }
            }
        }
        m_sig = CacheMethodHelper.getSignatureText( getCache(), edit ) ;
    }

    /**     Pass string through the parser. If the string is unchanged from what it originally was,
            is empty, or is still the default, nothing is done.
    */
    protected boolean performProcess() throws Exception {
        String sig = getComponentText() ;
        DataElement edit = getEditElement();
        String oldSig = CacheMethodHelper.getSignatureText( getCache(), edit ) ;
        // Untouched default text, empty text and unchanged text all leave the operation as it is.
        if ( sig.equals(m_defaultVis+m_defaultSig)){
            return false;
        }
        if (sig.equals("")){
            return false; // the string is empty
        }
        if ( sig.equals(oldSig)){
            return false;
        }
        DataElement meth =  CacheMethodHelper.parseMethodString(getCache(), sig, edit, m_parentMeta);

        // A sequence is assigned even when parsing returned null. A new operation goes ten past
        // the highest sibling, e.g. 0, 10 and 20 give 30; with no siblings it gets 0, and a
        // highest sibling without a sequence gives 10.
        if (edit.getProperty( MMUMLOperation.SEQUENCE ) == null) {
          // no sequence set yet.
          IDataElementView view = getCache();
          // Siblings are the operations whose classifier reference points at m_parent, which only
          // createNewObject sets.
          List elements = view.getReferencingElements(m_parent, MMUMLOperation.CLASSIFIER_REFERENCE);
          // remove edit, if exists.
          elements.remove(edit);
          Integer nextSequence = null ;
          if (elements != null && elements.size() > 0) {
              ElementSort.sortList( elements , MMUMLOperation.SEQUENCE , true );
              // have elements. just find last one in sequence
              Integer lastInSequence = (Integer)((DataElement)elements.get(elements.size() - 1)).getProperty( MMUMLOperation.SEQUENCE );
              nextSequence = new Integer(( lastInSequence != null ? lastInSequence.intValue(): 0) + 10 ) ;
          }
          else {
              nextSequence = new Integer(0) ;
          }
          edit.setProperty( MMUMLOperation.SEQUENCE, nextSequence );
        }


        // True only when parsing produced an operation.
        return meth != null;
    }

    /** Returns a default string
    */
    protected String getDefaultSignatureString() {
        return "oper (String p1) : void"; //NON-NLS-1
 }
    /** Returns a default string
    */
    protected String getDefaultString() throws Exception {

        MetaElement parentType = null;

        // Operations of an interface default to public visibility; with no known parent, package
        // visibility.
        if (m_parentMeta != null && m_parentMeta.isTypeOf( MMUMLInterface.ME$ )) {
            m_defaultVis = m_publicVis;
        }
        else {
            m_defaultVis = m_packageVis;
        }

        if (m_sig == m_defaultSig) {
            m_sig = m_defaultVis + m_defaultSig;
        }
        return m_sig ;
    }


    /** We are a mass creation redactor
    */
    public boolean isMassCreateRedactor() {
        return true;
    }

    }
