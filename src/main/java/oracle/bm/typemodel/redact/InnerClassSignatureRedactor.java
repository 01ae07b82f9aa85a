package oracle.bm.typemodel.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.redact.BaseCacheRedactor;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.meta.MetaElement;
import oracle.bm.typemodel.util.InnerClassHelper;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.bm.util.alert.CWException;

/**
 * Mass-creation redactor that edits an inner class or interface as one signature line and parses
 * it back.
 */
public class InnerClassSignatureRedactor extends BaseCacheRedactor {

    public static final String s_PROPERTY = "GroovyInnerClassSigRedactProperty"; //NON-NLS-1

    protected final String m_publicVis = " + "; //NON-NLS-1
    protected final String m_packageVis = "   "; //NON-NLS-1
    protected String m_defaultVis = m_packageVis;
    protected MetaElement m_parentMeta = null;

    /**
        @param ac     a reference to the studio app context
        @param view   a reference to the associated view
    */

    public InnerClassSignatureRedactor(CmnAppContext ac, DiagramView view) {
        super(ac, view, ac.getModelerProjectContext().getCache(), null);
    }

    /**     Used for performing the mass creation of an inner class.
        @param parentItem the parent ElementReference
        @param afterItem the item to be after, in the list.

        @throws CWException
    */
    public void createNewObject(ElementReference parentItem, ElementReference afterItem) throws CWException {
        CmnAppContext app = (CmnAppContext) m_view.getDoc().getApplicationContext();
        DataElement parent = (DataElement)parentItem.getElementReferenced(app);
        DataElement de = createDataElement();

        // The new element is placed in the parent's namespace before it is parsed.
        if (parentItem != null) {
            de.setProperty( MMModelElement.NAMESPACE_REFERENCE, parent.getId() );
        }
        setEditElement(de);
        m_parentMeta = ((DataElement)parentItem.getElementReferenced(app)).getMetaType();
    }

    protected DataElement createDataElement() {
        return getCache().createDataElement(getClassMetaElement());
    }

    /**     Used for performing the mass creation of an inner class.
        @param parentItem the parent item.
        @param elemRef the item reference.
    */
    public void setObject(ElementReference parentItem, ElementReference elemRef) throws CWException {
        super.setObject(parentItem, elemRef);
        // The parent's meta type comes from the reference ID, so it is known without resolving the
        // parent.
        m_parentMeta = ((CID)parentItem.getReferenceID()).getMetaType();
        m_sig = InnerClassHelper.getSignatureText(getCache(), getEditElement(),
                getClassMetaElement(),
                getInterfaceMetaElement());  // m_sig is built up from this element...
    }

    /**     Pass string through the parser. If the string is unchanged from what it originally was,
            or is still the default, nothing is done.
    */

    protected boolean performProcess() throws Exception {
        // get the exact text
        String sig = getComponentText() ;

        // get the edit element
        DataElement edit = getEditElement();

        // get the current signature string for it...
        String oldSig = InnerClassHelper.getSignatureText(getCache(), edit,
                getClassMetaElement(),
                getInterfaceMetaElement());


        // if the text is still the default
        if ( sig.equals(m_defaultVis+m_defaultSig)){
            // the user has not changed the default text
            return false;
        }

        // if the old string equals the new, do nothing
        if ( sig.equals(oldSig)){
            return false;
        }

        // Parsing may return a different element than the one edited, so the edit element is
        // replaced with the result; null means nothing was parsed.
        edit = parseInnerClassString(sig, edit);
        // reset the edit element to this
        setEditElement(edit);
        return edit != null;
    }

    protected DataElement parseInnerClassString(String sig, DataElement edit) throws ValidationException {
        // Empty text yields null, which makes performProcess report no change.
        if (sig == null || sig.length() == 0 ){
                return null;
        }
        else {
            return InnerClassHelper.parseInnerClassString(getCache(),
                    m_view, sig, edit, m_parentMeta,
                    getClassMetaElement(),
                    getInterfaceMetaElement());
        }
    }

    /** Returns a default string
    */
    protected String getDefaultSignatureString() {
        return "Class inner";
    }
    /** Returns a default string
    */

    protected String getDefaultString() throws Exception {

        MetaElement parentType = null;

        // Inner types of an interface default to public visibility; with no known parent, package
        // visibility.
        if (m_parentMeta != null && m_parentMeta.isTypeOf( getInterfaceMetaElement())) {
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

    /**
     * Creation, signature text and parsing all take the class and interface meta types from these
     * two methods, so an override changes all of them together.
     */
    protected MetaElement getClassMetaElement() {
        return MMUMLClass.ME$ ;
    }

    protected MetaElement getInterfaceMetaElement() {
        return MMUMLInterface.ME$ ;
    }

 }
