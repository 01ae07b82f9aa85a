package oracle.bm.common.redact;

import java.util.LinkedList;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.data.validation.ValidationMessage;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.alert.CWException;

/**
 * Redactor that edits the package of an element.
 */
public class PackageRedactor extends BaseCacheRedactor
{
    
    /**
     * Passes no property, so isMultiLine is false and the accessible name is the default one.
     */
    public PackageRedactor(CmnAppContext ac, DiagramView view)
    {
        super(ac, view, ac.getModelerProjectContext().getCache(), null);
    }
    
    /**
     * Ignore this call
     * @see oracle.bm.diagrammer.ISignatureCapture#createNewObject(oracle.bm.data.ElementReference, oracle.bm.data.ElementReference)
     */
    public void createNewObject(ElementReference parentItem,
        ElementReference afterItem
    )
        throws CWException
    {
        return;
    }
    
    /**
     * Get the <code>DataElement</code> that is referenced by the indicated data
     * element reference.  The reference cannot be to an ME data element.
     * @see oracle.bm.diagrammer.ISignatureCapture#setObject(oracle.bm.data.ElementReference, oracle.bm.data.ElementReference)
     */
    public void setObject(ElementReference parentItem, ElementReference elemRef)
        throws CWException
    {
        super.setObject(parentItem, elemRef);
        // The current package path becomes the editor's starting text through getDefaultString.
        m_sig = PackageUtil.getPackagePath(getCache(), getEditElement(), 
                PackageUtil.s_UML_SEPARATORS_RENDER);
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
        // Get the signature as the path to the package, ensure that
        // package exists and move the edited element into it.
        final String sig = getComponentText();
        
        DataElement edit = getEditElement();
        // Runs inside the open cache transaction, so whatever this resolves is committed or rolled
        // back with the edit.
        DataElement packageDe = PackageUtil.ensurePackagePath(getCache(), 
                sig, "::.", PackageUtil.getTopContainerME(getCache(), edit));
        
        // If setting the package would create a circular dependency then
        // do not.
        CID id = packageDe.getId();
        // The target id is captured above, before the walk, because the loop ends with packageDe
        // null.
        CID eltId = edit.getId();
        
        // Walks from the target package up through namespace references; meeting the edited
        // element means it would become its own ancestor. Example: moving package A into A::B
        // visits B, then A, and is refused.
        while (packageDe != null) {
            if (eltId.equals(packageDe.getId())) {
                LinkedList vList = new LinkedList(); 
                vList.add(edit);
                ValidationMessage theMess = 
                    new ValidationMessage(null, vList, 
                                          MMModelElement.NAMESPACE_REFERENCE,
                                          "CircularPackage", new LinkedList());
                LinkedList retList = new LinkedList();
                retList.add(theMess);
                if (!retList.isEmpty()) {
                    // The ValidationException passes through endRedactIntl with the transaction
                    // still open, so the user can correct the path.
                    throw new ValidationException(retList);
                }
            }
            else {
                packageDe = getCache().getReferencedElement(packageDe,
                        MMModelElement.NAMESPACE_REFERENCE);
            }
        }
        
        // Reached only when the walk got to the top without meeting the edited element.
        edit.setProperty(MMModelElement.NAMESPACE_REFERENCE, id);
        
        return true;
    }

    protected String getDefaultSignatureString() {
        return "";
    }
    
    protected String getDefaultString()
        throws Exception 
    {
        return m_sig;
    }

}
