package oracle.jdeveloper.dbmodeler.diagram.redact;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.Column;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Table;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBExceptionMessage;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.ColumnParser;
import oracle.jdeveloper.offlinedb.wizard.verifier.OfflineColumnInfoVerifier;

/**
 * Redactor's class for editing column's signature.
 */
public class ColumnSignatureRedactor extends BaseSignatureRedactor
{
    public static final String s_PROPERTY = "ColumnSigRedactProperty";
    private String m_defSig;

    /**
     * Constructor
     *
     * @param ac application context
     * @param view the diagram view
     */
    public ColumnSignatureRedactor(CmnAppContext ac, DiagramView view)
    {
       super(ac, view);
    }

    /**
     * Creates an object to be edited.
     *
     * @param parentItem reference to the parent element
     * @param afterItem reference to the element to search for, may be null
     * @throws CWException standard alert handling exception
     */
    public void createNewObject(ElementReference parentItem, 
                                ElementReference afterItem)
        throws CWException
    {
      CmnAppContext app = (CmnAppContext)m_view.getDoc().getApplicationContext();
      Table parent =  (Table)parentItem.getElementReferenced(app);
      // Edits go to a copy of the table. The copy later becomes the update side of updateObject,
      // against the provider's stored table.
      m_parent = DBUtil.getCopy(parent);
      // A new column starts from the default signature text, which is parsed into a column of the
      // copied table.
      m_sig = getDefaultSignatureString();
      DBObjectProvider pr = DBUtil.getProvider(app.getProject());
      try
      {
        m_object = ColumnParser.createFromString(pr, (Table)m_parent, m_sig);
      } catch (Exception e)
      {
        Util.throwException(e);
      }
    }

    /**
     * Sets the parent, object properties
     * 
     * @param parentRef reference to the parent
     * @param elemRef reference to the element
     * @throws CWException standard alert handling exception
     */
    public void setObject(ElementReference parentRef, ElementReference elemRef)
        throws CWException
    {
        CmnAppContext app = (CmnAppContext)m_view.getDoc().getApplicationContext();
        Table parent =  (Table)parentRef.getElementReferenced(app);
        m_parent = DBUtil.getCopy(parent);
        Column column = (Column)elemRef.getElementReferenced(app);
        DBObjectProvider pr = DBUtil.getProvider(app.getProject());
        // The column is looked up by name in the copy rather than taken from the reference, so
        // parsing changes the copy only.
        m_object = ((Table)m_parent).getColumn(DBUtil.getName(pr, column));
        // The starting text is kept so that performProcess can skip an unchanged edit.
        m_sig = ColumnParser.getSignatureText(pr, getColumn());
     }
    
    /**
     * Replaces the object or object part with a new value.
     *
     * @return true returns true if heavy lifting is successful
     * @throws Exception general exception
     */
    protected boolean performProcess() throws Exception
    {
        CmnAppContext app = (CmnAppContext) m_view.getDoc().getApplicationContext();
        String sig = getComponentText();        
        Column col = getColumn();
        // Null, empty or unchanged text returns false and leaves the model alone.
        if (sig != null && sig.length() != 0 && !sig.equals(m_sig))
        {
            DBObjectProvider pr = DBUtil.getProvider(app.getProject());
            Table update = getTable();
            // base is the stored table, found by schema and name. update is the edited copy that
            // holds col.
            Table base = (Table) pr.getObject("TABLE", update.getSchema(), DBUtil.getName(pr, update));
            OfflineColumnInfoVerifier verifier = new OfflineColumnInfoVerifier();
            verifier.initializeVerifier(pr, base, update);
            // The rename, type-change and size-change checks must all pass before the text is
            // applied to the column.
            if (verifier.canRenameColumn(col) && verifier.canChangeColumnType(col) &&  verifier.canChangeColumnSize(col))
            {
                ColumnParser.createFromString(pr, col, sig);
                if (col != null)
                {
                    try
                    {
                        // The primary key is found or created on the column's table before the
                        // update is sent to the provider.
                        DBUtil.findOrCreatePrimaryKey(pr, (Table)col.getRelation(), false);
                        pr.updateObject(base, update);
                    } catch (DBException dbe)
                    {
                        throw new DBModelerException(dbe);
                    } catch (Exception ex)
                    {
                        Util.throwException(ex);
                    }
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                // Any refused check raises an alert naming the column, with text from
                // MessageResource. Nothing is written.
                ArrayList pList = new ArrayList(1);
                pList.add(DBUtil.getName(pr, col));
                DBExceptionMessage theMess = new DBExceptionMessage(col, "OfflineDatabaseCannotEditColumn",  pList);
                ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.MessageResource"));
                theMess.setRP(rp);
                DBModelerException dbe = new DBModelerException();
                dbe.addAlert(theMess);
                throw dbe;
            }
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Returns the table object
     * 
     * @return m_parent to be cast to a table
     */
    private final Table getTable()
    {
        return (Table)getParent();
    }

    /**
     * Returns the column object
     * 
     * @return m_object to be cast to a column
     */
    private final Column getColumn()
    {
        return (Column)getObject();
    }

    protected String getDefaultSignatureString()
    {
        // The default text is loaded from DiagramResource once and then cached.
        if (m_defSig == null)
        {
            ResourceBundle rb = BundleLoader.
                                           getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource");
            m_defSig =  rb.getString("ColumnDefaultRedactorString.text");
        }
        return m_defSig;
    }
}
