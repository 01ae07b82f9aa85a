package oracle.jdeveloper.dbmodeler.diagram.redact;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWException;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Table;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBExceptionMessage;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.ConstraintParser;
import oracle.jdeveloper.offlinedb.OfflineDBObjectFactory;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.verifier.OfflineConstraintsInfoVerifier;

/**
 * Redactor's class for editing constraint's signature.
 */
public class ConstraintSignatureRedactor extends BaseSignatureRedactor
{
    public static final String s_PROPERTY = "ConstraintSigRedactProperty";
    private String m_defSig;

    /**
     * Constructor
     *
     * @param ac application context
     * @param view the diagram view
     */
    public ConstraintSignatureRedactor(CmnAppContext ac, DiagramView view)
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
                                ElementReference afterItem) throws CWException
    {
      CmnAppContext app = (CmnAppContext)m_view.getDoc().getApplicationContext();
      Table parent = (Table)parentItem.getElementReferenced(app);
      // Edits go to a copy of the table. The create row is typed as a unique key row, so a new
      // unique key is added to the copy; performProcess parses the typed text into it.
      m_parent = DBUtil.getCopy(parent);
      DBObjectProvider pr = DBUtil.getProvider(app.getProject());
      OfflineDBObjectFactory fac = ((OfflineDBObjectProvider)pr).getObjectFactory();
      m_object = fac.newUniqueConstraint(DBUtil.getUniqueNameForConstraint(pr, getTable(), "UniqueConstraint"), getTable());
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
      Table parent = (Table)parentRef.getElementReferenced(app);
      // Like the column redactor, this edits a copy of the table and takes the constraint from
      // that copy by name.
      m_parent = DBUtil.getCopy(parent);
      Constraint constraint = (Constraint)elemRef.getElementReferenced(app);
      DBObjectProvider pr = DBUtil.getProvider(app.getProject());
      m_object = getTable().getConstraint(DBUtil.getName(pr, constraint));
      // The signature is the parser's text components joined with no separator between them.
      Iterator iter = ConstraintParser.getSignatureTextComponents(pr,getConstraint(),ConstraintParser.NAME | ConstraintParser.DEFINITION).iterator();
      while (iter.hasNext())
      {
        m_sig += (String)iter.next();
      }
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
        Constraint con = getConstraint();
        // Null or empty text, or text equal to m_defaultSig, returns false without touching the
        // model.
        if (sig == null || sig.length() == 0 || sig.equals(m_defaultSig))
        {
            return false;
        }
        else
        {
            DBObjectProvider pr = DBUtil.getProvider(app.getProject());
            Table update = getTable();
            // base is the stored table, found by schema and name. update is the copy that holds
            // con.
            Table base = (Table) pr.getObject("TABLE", update.getSchema(), DBUtil.getName(pr, update));
            OfflineConstraintsInfoVerifier verifier = new OfflineConstraintsInfoVerifier();
            verifier.initializeVerifier(pr, base, update);
            // Only when the verifier allows modifying this constraint is the text parsed into it
            // and the update sent.
            if (verifier.canModifyConstraint(con))
            {
                ConstraintParser.updateFromString(pr,con,sig);
                pr.updateObject(base, update);
                return true;
            }
            else
            {
                // Otherwise an alert naming the constraint is raised and nothing is written.
                ArrayList pList = new ArrayList(1);
                pList.add(DBUtil.getName(pr, con));
                DBExceptionMessage theMess = new DBExceptionMessage(con, "OfflineDatabaseCannotEditConstraint",  pList);
                ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.MessageResource"));
                theMess.setRP(rp);
                DBModelerException dbe = new DBModelerException();
                dbe.addAlert(theMess);
                throw dbe;
            }
        }
    }

    /**
     * Returns the table object
     *
     * @return getParent to be cast to a table
     */
    private final Table getTable()
    {
        return (Table)getParent();
    }

    /**
     * Returns the constraint object
     * 
     * @return getObject to be cast to a constraint
     */
    private final Constraint getConstraint()
    {
        return (Constraint)getObject();
    }
    
    /**
     * Returns the same text that setObject collected.
     */
    protected String getDefaultSignatureString()
    {
        return m_sig;
    }
}
