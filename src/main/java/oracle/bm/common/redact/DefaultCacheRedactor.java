package oracle.bm.common.redact;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaLOV;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.meta.MetaText;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.ui.LimitedLengthDocument;

/**
 * Redactor that edits one property of a cache element, either text or a reference entered as a
 * qualified path; it can also create a new element of a given type.
 */
public class DefaultCacheRedactor extends BaseCacheRedactor
{
    final static String DEFAULT_PROPERTY = MMModelElement.NAME.getName();
    
    private String m_type;
    /**
     * Kept apart from the base class flag, which is private; this copy is what performProcess
     * reads.
     */
    private boolean m_deferred = false;
    private String m_initialValue;
    
    public DefaultCacheRedactor(CmnAppContext ac, DiagramView view, String type, 
        String property
    )
    {
        super(ac, view, 
              ac.getModelerProjectContext().getCache(),
            MetaElementFetcher.fetchMetaElement(type).getProperty(property)
        );
        m_type = type;
    }

    /**
     * Records whether a deferred transaction is in progress, then starts
     * the redaction.
     */
    public void startRedactIntl()
        throws CWException
    {
        // Read before the superclass opens the transaction, so it matches the value the base
        // records.
        m_deferred = getCache().hasDeferredTransaction();
        super.startRedactIntl();
    }

    public String getEditProperty()
    {
        return getMetatProperty().getName();
    }
    
    /**
     * Get the <code>DataElement</code> that is referenced by the indicated data
     * element reference.  The reference cannot be to an ME data element.
     * @see oracle.bm.diagrammer.ISignatureCapture#setObject(oracle.bm.data.ElementReference, oracle.bm.data.ElementReference)
     */
    public void setObject(ElementReference parentItem, ElementReference elemRef)
        throws CWException
    {
        CmnAppContext app = (CmnAppContext) m_view.getDoc().getApplicationContext();
        setEditElement((DataElement) elemRef.getElementReferenced(app));
    }
    
    /**
     * If there is a type, create a <code>DataElement</code> of that type and set
     * the parent if indicated.  The <code>DataElement</code> is set as the element
     * to edit.
     * @param parentItem the parent item.
     * @param afterItem not used here.
     * @see oracle.bm.diagrammer.ISignatureCapture#createNewObject(oracle.bm.data.ElementReference, oracle.bm.data.ElementReference)
     */
    public void createNewObject(ElementReference parentItem, ElementReference afterItem) throws CWException
    {
        CmnAppContext app = (CmnAppContext) m_view.getDoc().getApplicationContext();
        // Without a type nothing is created and the edit element stays unset, which performProcess
        // treats as success.
        if (m_type != null) {
            DataElement de = getCache().createDataElement(
                    MetaElementFetcher.fetchMetaElement(m_type));
            if (parentItem != null) {
                DataElement parent = (DataElement) 
                         parentItem.getElementReferenced(app);
                parent.getMetaType();
                MetaElement meChild = de.getMetaType();
                // Primary elements are attached to the parent through their namespace; others
                // through their own owning reference.
                MetaReference owner = meChild.isPrimary() ?
                        MMModelElement.NAMESPACE_REFERENCE :
                        meChild.getOwningReference();
                de.setProperty(owner, parent.getId());
            }
            setEditElement(de);
        }
    }

    /**
     * This method is run as part of the endRedact processing and occurs while the
     * cache transaction is open.  It should do whatever it needs to do so as to 
     * ensure that the transaction gets committed.
     * @return true if the process performed was successful.
     * @exception Exception
     */
    protected boolean performProcess()
        throws Exception
    {
        String sig = getComponentText();
        // In a deferred redaction a null text still reaches setPropertyValue; otherwise null text
        // fails and the transaction is aborted.
        if (m_deferred || sig != null) {
            if (getEditElement() != null) { // May have a open transaction with no element.
                return setPropertyValue(sig);
            }
            // Successfully created no element.
            return true;
        }
        else {
            return false;
        }
    }

    /** 
     * Set the Editor with its new text value.
     * @param al
     * @return a <code>Component</code> that is of the desired type with nothing
     * set as its value.
     * @exception Exception when any exception occurs during processing.
     * @see oracle.bm.diagrammer.redact.BaseRedactor#createComponent()
     */
    public Component createComponent(ActionListener al)
        throws Exception
    {
        JTextComponent tc = (JTextComponent) super.createComponent(al);
        // If not a new element, get its old signature.
        if (getEditElement() != null) {
            m_initialValue = getInitialEditPropertyValue();
            tc.setText(m_initialValue);
        }
        else {
            tc.setText("");
        }
        // Caret at 0 then moved to the end selects all the text, so typing replaces it; for
        // "Order" the selection runs from 0 to 5.
        tc.setCaretPosition(0);
        tc.moveCaretPosition(tc.getText().length());
        return tc;
    }

    /**
     * Get the document for the text component, limited to the maximum
     * length of text and LOV properties.
     * @return the document
     */
    protected Document createDocument()
    {
        MetaProperty prop = getMetatProperty();
        // Text and LOV properties cap input at their maximum length; any other property gets the
        // default document.
        if (prop instanceof MetaText) {
            MetaText mt = (MetaText) prop;
            return new LimitedLengthDocument(mt.getMaxLength());
        }
        else
        if (prop instanceof MetaLOV) {
            MetaLOV ml = (MetaLOV) prop;
            return new LimitedLengthDocument(ml.getMaxLength());
        }
        return super.createDocument();
    }
    
    /**
     * No validation needed.
     * @throws CWException
     */
    public void validate() throws CWException
    {
    }


    /**
     * If we have an edit element then show its property value, given its
     * type, in the editing component
     * @return the initial edit property value.
     */
    protected String getInitialEditPropertyValue()
    {
        String retval = null;
        DataElement edit = getEditElement();
        MetaProperty prop = getMetatProperty();
        // The text property is looked up by name on the element's own meta type, not taken from
        // prop directly.
        if (prop instanceof MetaText) {
            retval = (String) 
                edit.getProperty(edit.getMetaType().getProperty(getEditProperty()));
        }
        else
        if (prop instanceof MetaReference) {
            DataElement referenceObject = null;
            // A null reference gives null, leaving the editor empty.
            if (edit.getProperty(prop) != null) {
                try {
                    referenceObject = 
                        getCache().getReferencedElement(edit, (MetaReference) prop);
                    if (referenceObject != null) {
                        retval = PackageUtil.getFullPath(getCache(), 
                                referenceObject, ICacheConstants.s_JAVA_SEPARATORS_RENDER);
                        }
                } catch (UnresolvedElementException e) {}
                // An unresolved or unfound reference falls back to the UML path of the stored id.
                if (retval == null) {
                    // The edit element has a reference that isn't resolved.
                    // If the reference value could not be obtained then get
                    // its UML path instead.
                    retval = ((CID) edit.getProperty(prop)).getUMLPath();
                }
            }
        }
        // Property kinds other than text and reference give null.
        return retval;
    }


    /**
     * Set the property value on the edit element.  This can be overridden
     * if the property cannot be set as a basic text attribute of the element.
     * @param value the new property value.
     * @return true if able to set the property.
     */
    protected boolean setPropertyValue(String value) {
        DataElement edit = getEditElement();
        MetaProperty prop = getMetatProperty();
        if (prop instanceof MetaText) {
            return edit.setProperty(edit.getMetaType().getProperty(getEditProperty()), value);
        }
        else
        if (prop instanceof MetaReference) {
            MetaReference refProp = (MetaReference) prop;
            // Any failure while resolving the entered path yields false instead of an exception.
            try
            {
                // Only the first referenced type is offered, and the lookup is scoped to the edit
                // element's top container.
                return PackageUtil.figureOutClassifierReferenceAndDimensionReference(
                    getCache(), value, ".$", edit, 
                    new MetaElement[]{PackageUtil.getTopContainerME(getCache(), edit)},
                    refProp.getReferencedTypes().get(0), 
                    refProp, null, null);
            } catch (Exception e)
            {
                /**
                 * suppress the exception. If can't set the model (e.g. use "(binv" as part
                 * of sig, then just return false
                 */
            }
        }
        return false;
    }
    
    /**
     * An empty default lets a new element start with no text.
     */
    @Override
    protected String getDefaultSignatureString() {
        // This edits the fully qualified path and so can be degenerate
        // prior to user editing.
        return "";
    }


}
