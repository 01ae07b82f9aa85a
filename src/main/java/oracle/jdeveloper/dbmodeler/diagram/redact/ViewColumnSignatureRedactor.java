package oracle.jdeveloper.dbmodeler.diagram.redact;

import java.util.ResourceBundle;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.meta.MetaElement;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.db.sql.SelectObject;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.parser.SqlFragmentParser;

/**
 * Deals with a column within a view. Editing its signature adds a new
 * select object or replaces an existing one.
 */
public
class ViewColumnSignatureRedactor extends BaseSignatureRedactor
{
    private String m_defSig;

    /**
     * Creates the redactor.
     */
    public
    ViewColumnSignatureRedactor(CmnAppContext ac,
                                DiagramView   view,
                                MetaElement   type)
    {
        super(ac, view);
    }

    /**
     * Prepares a new SelectObject in a View, with the default <i>alias</i>
     * fragment as the initial text.
     */
    public
    void createNewObject(ElementReference parentItem,
                         ElementReference afterItem) throws CWException
    {
        CmnAppContext app =
          (CmnAppContext)m_view.getDoc().getApplicationContext();

        View parent = (View)parentItem.getElementReferenced(app);

        // Edits are made on a copy of the view, so the stored view stays unchanged until
        // performProcess hands the result to the provider.
        m_parent = DBUtil.getCopy(parent);

        // m_object is not set here; performProcess adds a new select object when it finds none,
        // instead of replacing one.
        m_sig = getDefaultSignatureString();
    }

    /**
     * Keeps a copy of the parent view and looks up the edited select object
     * in it; the signature is the description of that select object.
     */
    public
    void setObject(ElementReference parentRef, ElementReference elemRef)
      throws CWException
    {
        // we are certain that m_parent is a View
        CmnAppContext app =
          (CmnAppContext)m_view.getDoc().getApplicationContext();

        // The parent reference may point at the view itself or at a FromObject that belongs to a
        // view.
        View parent = findView(parentRef);

        m_parent = DBUtil.getCopy(parent);

        DBObjectProvider pr = DBUtil.getProvider(app.getProject());
        SQLQueryBuilder builder =
          DBUtil.getSQLQueryBuilder(pr, (View)m_parent);

        SelectObject so = (SelectObject)elemRef.getElementReferenced(app);

        // The select object is looked up again by name in the builder over the copied view, so a
        // later replace acts on the copy's own instance, not on the referenced one.
        m_object = builder.getSelectObject(so.getName());

        m_sig = SqlFragmentParser.getDescription(getSelectObject());
    }

    private
    View findView(ElementReference parentRef) throws CWException
    {
        CmnAppContext app =
          (CmnAppContext)m_view.getDoc().getApplicationContext();

        Object parent = parentRef.getElementReferenced(app);

        if(parent instanceof View)
          return (View)parent;
        else
          if(parent instanceof FromObject)
          {
              return DBUtil.getView((FromObject)parent);
          }

        // Any other kind of parent fails at once with an unchecked exception.
        throw new IllegalStateException(
         "Illegal parent of a SelectObject inline editor");
    }

    /**
     * Performs processing; returns false if there was no new content given
     * to this redactor, i.e. if the signature was not changed or edit box
     * is empty.
     */
    protected
    boolean performProcess() throws Exception
    {

        CmnAppContext app =
          (CmnAppContext)m_view.getDoc().getApplicationContext();

        String sig = getComponentText();

        // Null, empty or default text returns false and no update is made.
        if((sig == null) || sig.equals(m_defaultSig) || (sig.length() == 0))
        {
            // nothing to do about it.
            return false;
        }

        try
        {
            DBObjectProvider pr = DBUtil.getProvider(app.getProject());
            SQLQueryBuilder builder =
              DBUtil.getSQLQueryBuilder(pr, getView());

            // split the signature into the SQL expression and its alias
            SqlFragmentParser.ParsedSqlFragment parsed =
              new SqlFragmentParser.ParsedSqlFragment(sig);

            // The new select object is built from the expression text and the alias parsed out of
            // the edited signature.
            SelectObject newSelect = builder.
              constructSelectObject(parsed.getExpression().getSQLText(),
                                    parsed.getAlias());

            // With no current select object the new one is added; otherwise it takes the old one's
            // place.
            if(getSelectObject() == null) // new select object
                builder.addSelectObject(newSelect);
            else
                builder.replaceSelectObject(getSelectObject(), newSelect);

            // The builder works on the copy, so the copy now carries the changed query; the stored
            // view is fetched by schema and name as the state being replaced.
            View update = getView(); // updated SQLQuery signature
            View base   = (View)pr.getObject("VIEW",
                                             update.getSchema(),
                                             DBUtil.getName(pr, update));

            pr.updateObject(base, update);

        }
        catch (DBException dbe)
        {
            throw new DBModelerException(dbe);
        }
        catch (Exception ex)
        {
            Util.throwException(ex);
        }

        return true;
    }

    private
    final View getView()
    {
        return (View)getParent();
    }

    private
    final SelectObject getSelectObject()
    {
        return (SelectObject)getObject();
    }

    @Override // BaseSignatureRedactor
    protected
    String getDefaultSignatureString()
    {
        // The default alias fragment is read from the resource bundle on first use and cached in
        // m_defSig.
        if(m_defSig == null)
        {
            ResourceBundle rb =
              BundleLoader.getBundle(
               "oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource");
            m_defSig =
              rb.getString("DefaultAliasFragmentString.text");
        }

        return m_defSig;
    }
}
