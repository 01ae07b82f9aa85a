package oracle.bm.common.redact;

import javax.swing.text.JTextComponent;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.ProcessedVetoException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaText;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;

/**
 * Base redactor for editing a modeler element in the cache.  The edit is
 * performed inside a cache transaction which is committed or aborted when
 * the redaction ends.
 */
public abstract class BaseCacheRedactor extends BaseRedactor
{
    private final CmnAppContext m_appContext;
    protected final IProjectCache m_bmc;
    /**
     * Set in startRedactIntl when a deferred transaction already exists; it decides whether
     * endRedactIntl commits after a failed process.
     */
    private boolean m_deferred = false;
    protected DataElement m_editElement = null;
    
    private JTextComponent m_tex = null;
    private MetaProperty m_metaProperty = null;
    
    public BaseCacheRedactor(CmnAppContext ac, DiagramView view, IProjectCache bmc,
            MetaProperty metaProperty)
    {
        super(ac, view);
        m_bmc = bmc;
        m_appContext = ac;
        m_metaProperty = metaProperty;
    }
    
    protected MetaProperty getMetatProperty() {
        return m_metaProperty;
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
        m_editElement = (DataElement) elemRef.getElementReferenced(app);
    }
    
    /**
     * Do not create a new Modeler element.
     * @see oracle.bm.diagrammer.ISignatureCapture#createNewObject(oracle.bm.data.ElementReference, oracle.bm.data.ElementReference)
     */
    public void createNewObject(ElementReference parentItem,
        ElementReference afterItem
    )
        throws CWException
    {
    }

    /**
     * Rolls back the transaction if one is open.
     * @see oracle.bm.diagrammer.ISignatureCapture#abortRedact()
     */
    public final void abortRedactIntl()
        throws CWException
    {
        try {
            // Aborts only when a transaction is open, so this can be called when none is.
            if (m_bmc.hasTransaction()) {
                m_bmc.abortTransaction();
            }
        } catch (Exception ex1) {
            Util.throwException(ex1);
        }
    }

    /** 
     * Start the transaction.  If one is already present then we are deferred. 
     * @throws CWException
     * @see oracle.bm.diagrammer.ISignatureCapture#startRedact()
     */
    public void startRedactIntl()
        throws CWException
    {
        // Read before opening the transaction. openTransaction is called whether deferred or not,
        // so every start needs a matching close or abort.
        m_deferred = m_bmc.hasDeferredTransaction();
        m_bmc.openTransaction();
    }

    /**
     * Perform the process and close the transaction if it succeeded or the
     * redaction is deferred; otherwise abort the transaction.  If there is
     * a validation exception then the process is returned to the user for repair.
     * @see oracle.bm.diagrammer.ISignatureCapture#endRedact()
     */
    public final boolean endRedactIntl()
        throws ValidationException, CWException
    {
        // The editor is deactivated before processing, whatever the outcome.
        setActive(false);
        try {
            boolean status = performProcess();
            // A deferred redaction commits even when performProcess fails, and still returns that
            // failure to the caller.
            if (status || m_deferred) {
                if (m_deferred) {
                    m_bmc.closeTransaction();
                    return status;
                }
                m_bmc.closeTransaction();
                return status;
            }
            else {
                // Only this path calls abortedRedactorCallOut; the veto and exception paths skip
                // it.
                m_bmc.abortTransaction();
                abortedRedactorCallOut();
            }
        } catch (ValidationException ve) {
            // Rethrown without aborting, so the transaction stays open while the user repairs the
            // entry.
            throw ve;
        } catch (ProcessedVetoException pve) {
            // A veto rolls back the edit and ends with false rather than an error.
            try {
                m_bmc.abortTransaction();
            } catch (Exception ex1) {
                Util.throwException(ex1);
            }
        } catch (Exception nat) {
            Util.throwException(nat);
        }
        return false;
    }

    /**
     * Flags a deferred redaction in progress.
     * @see oracle.bm.diagrammer.redact.BaseRedactor#isDeferred()
     */
    public boolean isDeferred()
    {
        return m_deferred;
    }
    
    /**
     * This method is run as part of the endRedact processing and occurs while the
     * cache transaction is open.  It should do whatever it needs to do so as to 
     * ensure that the transaction gets committed.
     * @return true if the process performed was successful.
     * @exception Exception
     */
    protected abstract boolean performProcess()
        throws Exception;

    /**
     * Whether the edited property is multi-line text.
     * @return true if the property is a multi-line <code>MetaText</code>.
     */
    public boolean isMultiLine()
    {
        // PackageRedactor passes a null property, which gives false here.
        return (m_metaProperty != null && 
                m_metaProperty instanceof MetaText &&
                ((MetaText) m_metaProperty).isMLT());
    }

    /**
     * No validation needed.
     * @throws CWException
     */
    public void validate() throws CWException
    {
    }

    /**
     * Get the client's cache.
     * @return a <code>IProjectCache</code> representing this client's cache.
     */
    protected IProjectCache getCache()
    {
        return m_bmc;
    }
    
    /**
     * Get the data element selected from which the delegate name is found.
     * @return a <code>DataElement</code> which should have the given delegate name.
     */
    protected DataElement getEditElement()
    {
        return m_editElement;
    }
    
    /**
     * Set the data element to edit.
     * @param edit the <code>DataElement</code> to edit.
     */
    protected void setEditElement(DataElement edit)
    {
        m_editElement = edit;
    }

    /**
     * If the property is known, return its prompt.  Otherwise return the default
     * accessible name.
     * @return name of active property or default name.
     */
    protected String getAccessibleName()
    {
        if (m_metaProperty != null) {
            return m_metaProperty.getNlsPrompt();
        }
        else {
            return super.getAccessibleName();
        }
    }

    /**
     * This method is called if the process is aborted.
     * Override to do something special.
     */
    protected void abortedRedactorCallOut()
    {    
    }

}
