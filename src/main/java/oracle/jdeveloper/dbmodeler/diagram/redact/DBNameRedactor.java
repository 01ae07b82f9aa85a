package oracle.jdeveloper.dbmodeler.diagram.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.event.DataChangeEvent;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.data.resolve.DBModelerId;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**     
 * Redactor's class for editing name. Redaction of names can cause a 
 * rename (or a creation) of the associated db object, a change of the 
 * node's name (and hence, node's size).
 */
public class DBNameRedactor extends BaseRedactor
{
    private ElementReference m_elemRef;
    private SchemaObject m_object;


    /**
     * Constructor
     * 
     * @param ac application context
     * @param dv diagram view
     */     
    public DBNameRedactor(CmnAppContext ac, DiagramView dv)
    {
        super(ac, dv); 
    }

    /**      
     * Sets the parent, object and edit box properties
     * 
     * @param parentItem reference to the parent
     * @param elemRef reference to the element
     * @throws CWException standard alert handling exception
     */     
    public void setObject(ElementReference parentItem, ElementReference elemRef) 
            throws CWException
    {
        m_elemRef = elemRef;
        // The referenced object itself is edited, not a copy.
        m_object = (SchemaObject) elemRef.getElementReferenced(m_appContext);
    }

    /**      
     * Creates an object to be edited.
     * 
     * @param parentItem reference to the parent element
     * @param afterItem reference to the element to search for, may be null
     * @throws CWException standard alert handling exception
     */     
    public void createNewObject(ElementReference parentItem, ElementReference afterItem)
        throws CWException
    {
        // This redactor only renames existing elements, so creating one is always an error.
        throw new IllegalStateException("Method createNewObject() called in " +
                    "name editing redactor");
    }

    /**      
     * Abort the redaction
     * 
     * @throws CWException standard alert handling exception
     */     
    public void abortRedactIntl() throws CWException  { }

    /**      
     * Start the redaction
     * 
     * @throws CWException standard alert handling exception
     */     
    public void startRedactIntl() throws CWException  { }

    /**      
     * End the edit
     * 
     * @return boolean
     * @throws CWException standard alert handling exception
     */     
    public boolean endRedactIntl() throws CWException
    {
        OfflineDBObjectProvider pr = (OfflineDBObjectProvider) DBUtil.getProvider(m_appContext.getProject());
        try
        {
            String newName = getComponentText();
            // The lookup uses the object's current name. A null result means the object is not in
            // the provider yet, so it is created under the new name.
            SchemaObject existing = pr.getObject(m_object.getType(), m_object.getSchema(), m_object.getName());
            if (existing == null )
            {
                // The diagram finds its shapes by the text of the element's ID, which the new
                // name and ID change: they are taken off under the old text and put back under
                // the new one.
                Diagram diagram = m_appContext.getCurrentDiagram();
                DiagramElement[] shapes = diagram.getContentMap().getShapesByReference(m_elemRef);
                for (int i = 0; i < shapes.length; i++)
                {
                    diagram.denyInterest(shapes[i]);
                }
                // Add the new object to the connection
                DBUtil.setName(pr, m_object, newName);
                // Create a new db id to match object
                OfflineDBObjectID newID = new OfflineDBObjectID(m_object.getType(), pr);
                // The object and the diagram element's DBModelerId get the same new ID so that
                // they keep matching.
                m_object.setID(newID);
                DBModelerId modId = (DBModelerId) m_elemRef.getReferenceID();
                modId.setID(newID);
                for (int i = 0; i < shapes.length; i++)
                {
                    diagram.registerInterest(shapes[i]);
                }
                pr.createObject(m_object, false);
                
                // Only the creation path sends a DataChangeEvent for the element. The rename path
                // relies on updateObject alone.
                DataChangeEvent event = new DataChangeEvent();
                event.setUpdatedElements(new ElementReference[]{m_elemRef});
                m_appContext.getCurrentDiagram().notifyDataChanged(event);
                return true;
            }
            // Object already exists.
            else if ( newName.length() != 0 && !newName.equals(DBUtil.getName(pr, m_object)))
            {
                // The rename is made on a copy. updateObject receives the stored object and the
                // renamed copy.
                SchemaObject updated = (SchemaObject) DBUtil.getCopy(m_object);          
                DBUtil.setName(pr, updated, newName);
                pr.updateObject(m_object, updated);
                return true;
            }
        }
        catch (DBException dbe)
        {
            throw new DBModelerException(dbe);
        }
        catch (Exception ex)
        {
            Util.throwException(ex);
        }
        return false;
    }

    /**
     * The default text is the current name, and the default signature is empty.
     */
    protected String getDefaultSignatureString() { return ""; }

    protected String getDefaultString()
    {
        DBObjectProvider pr = DBUtil.getProvider(m_appContext.getProject());
        return DBUtil.getName(pr, m_object);
    }
}
