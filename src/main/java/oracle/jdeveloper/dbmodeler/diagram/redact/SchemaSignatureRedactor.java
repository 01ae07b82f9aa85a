package oracle.jdeveloper.dbmodeler.diagram.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.util.DBPackageUtil;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

/**
 * Redactor that deals with Schema on diagram.
 */
public
class SchemaSignatureRedactor extends BaseSignatureRedactor
{
    /**
     * Creates the redactor.
     */
    public
    SchemaSignatureRedactor(CmnAppContext ac, DiagramView view)
    {
        super(ac, view);
    }

    /**
     * Should not be called
     */
    public
    void createNewObject(ElementReference parentItem,
                         ElementReference afterItem) throws CWException
    {
        // Schema signatures only change the schema of an existing object, so there is nothing to
        // create here and this call always fails with an unchecked exception.
        throw new IllegalStateException(
         "createNewObject() called for Schema inline editor");
    }

    /**
     * Calculates 'SCHEMA' IntName of new schema name. If old and new one differ,
     * moves the object to the found or newly created Schema.
     */
    @Override // BaseSignatureRedactor
    protected
    boolean performProcess() throws Exception
    {
        CmnAppContext app =
          (CmnAppContext)m_view.getDoc().getApplicationContext();

        DBObjectProvider pr = DBUtil.getProvider(app.getProject());

        String newSig = getComponentText();

        // Null, empty or unchanged text leaves the object alone, yet the method still returns
        // true.
        if((newSig != null) && (newSig.length() > 0) &&
           !newSig.equals(m_sig))
        {
            // If it happens to be that m_object is not of type SchemaObject,
            // then the cast below is going to throw.
            if(getObject() != null)
            {
                try
                {
                    SchemaObject theObj = (SchemaObject)getObject();

                    // Both names go through the provider's "SCHEMA" internal form before
                    // comparing, so two spellings the provider maps to one internal name count as
                    // the same schema and cause no move.
                    String newName = pr.getInternalName(newSig, "SCHEMA");
                    String oldName = pr.getInternalName(
                      theObj.getSchema().getName(), "SCHEMA");

                    if(!newName.equals(oldName))
                    {
                        Schema newSchema =
                          DBPackageUtil.findOrCreateSchema(pr, newSig);

                        // The schema found may not be registered with the provider yet; it is
                        // created there before any object is moved into it.
                        if(pr.getSchema(newSchema.getName()) == null)
                        {
                            pr.createSchema(newSchema, false);
                        }

                        // The change is made on a copy; the untouched original is passed to
                        // updateObject as the state being replaced.
                        SchemaObject update =
                          (SchemaObject)DBUtil.getCopy(theObj);

                        update.setSchema(newSchema);

                        pr.updateObject(theObj, update);
                    }
                } catch (DBException dbe)
                {
                    // Database errors surface as DBModelerException; any other failure goes
                    // through Util.throwException.
                    throw new DBModelerException(dbe);
                } catch (Exception ex)
                {
                    Util.throwException(ex);
                }
            }
        }

        return true;
    }

    /**
     * Returns an empty default signature.
     */
    @Override // BaseSignatureRedactor
    protected
    String getDefaultSignatureString()
    {
        return "";
    }

    /**
     * Returns name of the Schema
     */
    @Override // BaseSignatureRedactor
    protected
    String getDefaultString() throws Exception
    {
        return m_sig;
    }

    /**
     * Sets the object managed by this redactor
     */
    @Override // AbstractInlineRedactor
    public
    void setObject(ElementReference parentItem, ElementReference elemRef)
      throws CWException
    {
        CmnAppContext app =
          (CmnAppContext)m_view.getDoc().getApplicationContext();
        SchemaObject theObj = (SchemaObject)elemRef.getElementReferenced(app);
        DBObjectProvider pr = DBUtil.getProvider(app.getProject());
        m_object = theObj;
        // The editable signature is the external form of the schema name, the counterpart of the
        // internal form compared in performProcess.
        m_sig    = pr.getExternalName(theObj.getSchema().getName(),
                                      "SCHEMA");
    }
}
