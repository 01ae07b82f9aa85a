package oracle.jdeveloper.dbmodeler.diagram.redact;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.BaseRedactor;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectID;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.TemporaryObjectID;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.data.resolve.DBModelerId;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.SqlFragmentParser;
import oracle.jdeveloper.offlinedb.OfflineDBObjectID;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**     
 * Redactor's class for editing name. Redaction of names can cause a 
 * rename (or a creation) of the associated db object, a change of the 
 * node's name (and hence, node's size).
 */
public class RelationUsageNameRedactor extends BaseRedactor
{
    private ElementReference m_elemRef;
    private FromObject m_from;


    /**
     * Constructor
     * 
     * @param ac application context
     * @param dv diagram view
     */     
    public RelationUsageNameRedactor(CmnAppContext ac, DiagramView dv)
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
        FromObject from = (FromObject) elemRef.getElementReferenced(m_appContext);
        // A FROM object with a TemporaryObjectID is edited directly. Otherwise the view is copied
        // and the FROM object of the same name in the copy is edited, so the stored view is
        // unchanged until updateObject.
        if (from.getID() instanceof TemporaryObjectID)
        {
            m_from = from;
        }
        else
        {
            DBObjectProvider pr = DBUtil.getProvider(m_appContext.getProject());
            View view = DBUtil.getView(from);
            View updateView = (View)DBUtil.getCopy(view);
            SQLQueryBuilder builder = DBUtil.getSQLQueryBuilder(pr, updateView);
            m_from = builder.getFromObject(from.getName());
        }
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
        DBObjectProvider pr = DBUtil.getProvider(m_appContext.getProject());
        String newSig = getComponentText();
        try
        {
            DBObjectID id = m_from.getID();
            // For a stored FROM object, empty or unchanged text returns false. A temporary one
            // always goes on, even with the same text.
            if (!(id instanceof TemporaryObjectID) && 
                (newSig.length() == 0 || newSig.equals(SqlFragmentParser.getDescription(m_from))))
            {
                return false;
            }
            // copy is the view that holds m_from: either the copy made in setObject or the view of
            // the temporary object.
            View copy = DBUtil.getView(m_from);
            SQLQueryBuilder copyBuilder = DBUtil.getSQLQueryBuilder(pr, copy);
            // base is the stored view. Its builder shows whether a FROM object with the old name
            // already exists there.
            View base = (View) pr.getObject("VIEW", copy.getSchema(), copy.getName());
            SQLQueryBuilder baseBuilder = DBUtil.getSQLQueryBuilder(pr, base);
            // The edited text is split into an expression and an alias, then built into a new FROM
            // object on the copy's builder.
            SqlFragmentParser.ParsedSqlFragment parsed = new SqlFragmentParser.ParsedSqlFragment(newSig);
            FromObject newFrom = copyBuilder.constructFromObject(parsed.getExpression().getSQLText(), parsed.getAlias());
            FromObject existing = baseBuilder.getFromObject(m_from.getName());
            // A temporary FROM object not yet in the stored view gets one new ID. newFrom, m_from
            // and the diagram's DBModelerId all receive it.
            if (id instanceof TemporaryObjectID && existing == null)
            {
                // Create a new db id to match object
                OfflineDBObjectID newID = new OfflineDBObjectID("FROM", (OfflineDBObjectProvider) pr);
                newFrom.setID(newID);
                // This will make the update actually work. 
                m_from.setID(newID);
                DBModelerId modId = (DBModelerId) m_elemRef.getReferenceID();
                modId.setID(newID);
            }
            // The replacement happens in the copy, and the copy is then sent against the stored
            // view.
            copyBuilder.replaceFromObject(m_from, newFrom);
            pr.updateObject(base, copy);
            return true;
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

    protected String getDefaultSignatureString() { return ""; }

    protected String getDefaultString()
    {
        // Empty until setObject has set m_from.
        return (m_from == null)?"":SqlFragmentParser.getDescription(m_from);
    }
}
