package oracle.jdeveloper.dbmodeler.diagram.redact;

import java.util.ArrayList;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.util.ResourcePicker;
import oracle.bm.util.alert.CWException;
import oracle.bm.util.alert.Util;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Sequence;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.exception.DBExceptionMessage;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.diagram.registry.RSequence;
import oracle.jdeveloper.dbmodeler.util.DBUtil;

/**
 * Redactor for editing a single property of a sequence.
 */
public class PropertyRedactor extends BaseSignatureRedactor
{
    /**
     * Temporary placeholder for parent item
     */
    private SchemaObject m_parent;

    /**
     * Handler responsible to processing notifies from RSequence
     */
    private RSequence.SequencePropertyHandler m_propHandler;

    /**
     * Constructor
     * @param gen application context
     * @param view diagram view
     */
    public PropertyRedactor(CmnAppContext gen, DiagramView view)
    {
        super(gen, view);
    }

    /**
     * Creates an object to be edited, in this case it is a stub
     * @param parentRef parent element reference
     * @param afterItem database element we are now interested in
     * @throws CWException standard alert handling exception
     */
    public void createNewObject(ElementReference parentRef, ElementReference 
      afterItem) throws CWException { }

    /**
     * Set method database object, this is the object the user is interested
     * in [name, precision, data type etc.]
     * @param parentRef reference to parent
     * @param elemRef reference to element
     * @throws CWException standard alert handling exception
     */
    public void setObject(ElementReference parentRef, ElementReference elemRef) 
      throws CWException
    {
      CmnAppContext app = (CmnAppContext)m_view.getDoc().getApplicationContext();
      SchemaObject parent =  (SchemaObject)parentRef.getElementReferenced(app);
      // Assigns this class's own m_parent, which hides the inherited field, so getParent() does
      // not return this copy.
      m_parent = (SchemaObject)DBUtil.getCopy(parent);
      // The slot index counts only the properties the sequence's shape lists; the properties it
      // hides are skipped to find the edited one. The handler works on the copied sequence.
      int index = m_slotIndex;
      InfoMap prefs = ((BaseDiagramShape)m_view.getDoc().getShapeByReference(parentRef)).getDisplayPreference();
      for (int i = 0; i <= index && i < RSequence.s_DISP_PROPERTIES.length; i++)
      {
        if (Boolean.FALSE.equals(prefs.getProperty(RSequence.s_DISP_PROPERTIES[i])))
        {
          index++;
        }
      }
      m_propHandler = new RSequence.SequencePropertyHandler((Sequence)m_parent, index);
      // The starting value is kept so that unchanged text skips the update.
      m_sig = m_propHandler.getPropertyValue();
    }

    /**
     * Default signature property
     * @return the default signature property
     */
    protected String getDefaultSignatureString()
    {
        // Returns null until setObject has created the handler.
        String ret = null;
        if (m_propHandler != null)
        {
            ret = m_propHandler.getPropertyDescription();
        }
        return ret;
    }

    /**
     * Default string property
     * @return the default string property
     */
    protected String getDefaultString()
    {
        // Returns null until setObject has created the handler.
        String ret = null;
        if (m_propHandler != null)
        {
            ret = m_propHandler.getPropertyValue();
        }
        return ret;

    }

    /**
     * Perform the process method
     * @return boolean status to model
     * @throws Exception standard alert handling exception
     */
    protected boolean performProcess() throws Exception
    {
        // Unlike the signature redactors, an empty string still reaches setProperty. Only null or
        // unchanged text is skipped, and so is the text of the empty row below the properties: a
        // sequence has no property to add, so createNewObject makes no handler for it.
        String value = getComponentText();

        // Value is not null, so do processing if value is not the same
        if ((value != null) && (m_propHandler != null) && (!value.equals(m_sig)))
        {
            CmnAppContext app = (CmnAppContext) m_view.getDoc().getApplicationContext();
            DBObjectProvider pr = DBUtil.getProvider(app.getProject());
            // false means the handler rejected the value. The alert carries the value and the
            // property name, and the provider is not updated.
            if ( m_propHandler.setProperty(value) == false)
            {
                ArrayList pList = new ArrayList(2);
                pList.add(value);
                pList.add(m_propHandler.getPropertyName());
                DBExceptionMessage theMess = new DBExceptionMessage((Sequence) m_propHandler.getObject(), "OfflineDatabaseInvalidSequenceProperty",  pList);
                ResourcePicker rp = new ResourcePicker(BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.MessageResource"));
                theMess.setRP(rp);
                DBModelerException dbe = new DBModelerException();
                dbe.addAlert(theMess);
                throw dbe;
            }
            try
            {
                Sequence update = (Sequence) m_propHandler.getObject();
                // base is the stored sequence, found by schema and name. update is the handler's
                // edited copy.
                Sequence base = (Sequence) pr.getObject("SEQUENCE", update.getSchema(), DBUtil.getName(pr, update));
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
        return false;

    }

}
