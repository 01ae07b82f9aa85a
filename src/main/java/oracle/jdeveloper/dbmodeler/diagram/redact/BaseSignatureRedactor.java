package oracle.jdeveloper.dbmodeler.diagram.redact;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;

/**
 * Base redactor for editing the signature of an object held by a parent.
 */
public abstract class BaseSignatureRedactor extends BaseRedactor
{
    /**
     * Set by subclasses in setObject or createNewObject, and read back through getParent and
     * getObject.
     */
    protected Object m_parent;
    protected Object m_object;
    
    public BaseSignatureRedactor(AppContext ac, DiagramView view)
    {
        super(ac, view);
    }

    /**
     * Sets the parent, object properties
     *
     * @param parentItem reference to the parent
     * @param elemRef reference to the element
     * @throws CWException standard alert handling exception
     */
    public abstract void setObject(ElementReference parentItem,
                                    ElementReference elemRef) throws CWException;

    /**
     * Returns the parent object
     *
     * @return parent object reference
     */
    public final Object getParent()
    {
        return m_parent;
    }

    /**
     * Returns the offline object
     *
     * @return object reference
     */
    public final Object getObject()
    {
        return m_object;
    }

    public boolean isMassCreateRedactor() { return true; }
    
    /**
     * Returns the default signature string
     * 
     * @return returns the signature string
     * @exception Exception general exception
     */
    protected String getDefaultString() throws Exception
    {
        return m_sig;
    }

    /**
     * End the redaction
     *
     * @return boolean
     * @throws CWException standard alert handling exception
     */    
    public final boolean endRedactIntl() throws CWException
    {
        // The base status is taken first. performProcess can only raise it to true, never clear
        // it.
        boolean status = super.endRedactIntl();
        try
        {
            if (performProcess())
                status = true;
        }
        catch (DBException dbe)
        {
            // Database failures reach callers wrapped as DBModelerException.
            throw new DBModelerException(dbe);
        } 
        catch (Exception ex)
        {
            // Any other failure is handed to Util.throwException. If that returns, the base status
            // is returned unchanged.
            Util.throwException(ex);
        }
        // Status is true when either the base redaction or performProcess reported a change.
        return status;
    }

    /**
     * Do the heavy lifting
     *
     * @return boolean
     * @throws Exception general exception
     */
    protected abstract boolean performProcess() throws Exception;
}
