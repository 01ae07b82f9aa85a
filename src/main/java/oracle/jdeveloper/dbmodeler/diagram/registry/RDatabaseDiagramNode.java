package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;
import java.net.URL;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.data.ElementReference;
import oracle.bm.data.ProcessedVetoException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.ide.util.Assert;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.dbmodeler.data.exception.DBModelerException;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.redact.DBNameRedactor;
import oracle.jdeveloper.dbmodeler.diagram.redact.SchemaSignatureRedactor;
import oracle.jdeveloper.dbmodeler.util.DBPackageUtil;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.handler.DeleteHandler;
import oracle.jdeveloper.offlinedb.handler.HandlerFailedException;
import oracle.jdeveloper.offlinedb.wizard.SchemaObjectWizard;

/**
 * All DB Objects will be associated to the
 * RDatabaseDiagramNode. This is the base class for database object nodes.
 */

public abstract
class RDatabaseDiagramNode extends RBaseNode
{
    /**
     * Meta element type name used for the presentation name and icon; when it is null, both
     * lookups return null.
     */
    private String m_type;

    /**
     * Creates a node of the supplied class.
     *
     * @param clazz the node class
     */
    public RDatabaseDiagramNode(Class clazz, String type)
    {
        super(clazz);
        m_type = type;
    }

    /**
     * Creates a node of the supplied class.
     *
     * @param clazz the node class
     */
    public RDatabaseDiagramNode(Class clazz,String type,String drillshort)
    {
        super(clazz);
        m_type = type;
    }

    /**
     * Creates a shape at the default location with default size.
     *
     * @param modalContext a Frame appropriate to use as a parent for modal dialogs
     * @param prompt       indicates whether shape creation should be prompted
     * @param parentContext the diagram or diagram shape in which to create the shape
     * @return a new instance of this diagram node
     * @exception Exception if an error occurs during creation
     */
    public DiagramNode createNode(Frame modalContext, boolean prompt,
                                  DiagramElementContainer parentContext)
      throws Exception
    {
        CmnAppContext appCon =
          (CmnAppContext)parentContext.getDiagram().
          getApplicationContext();

        DBObjectProvider pr =
          DBUtil.getProvider(appCon.getProject());
        // New objects always go into the provider's default schema, which is found or created
        // first.
        Schema           theSchema  =
          DBPackageUtil.findOrCreateDefaultSchema(pr);
        // Subclasses supply the object through createNewObject; the base version returns null.
        SchemaObject     theObject  = createNewObject(pr, theSchema);
        ElementReference elemRef    = DBERMaker.makeER(theObject);

        return createNode(elemRef, parentContext);
    }

    /**
     * Hook for subclasses to build a new object in the given schema; this base version always
     * returns null.
     */
    protected SchemaObject createNewObject(DBObjectProvider pr, Schema sc)
      throws Exception
    {
        return null;
    }

    /**
     * The Implementation prints out the elements NLS Name if
     * the element is a part of the MetaModel.
     *
     * @return the name of the element
     */
    public String getPresentationName()
    {
        // An unset type, or one unknown to the meta model, gives no presentation name.
        if( m_type != null && MetaElementFetcher.existsMetaElement(m_type))
        {
            MetaElement metatype = MetaElementFetcher.fetchMetaElement(m_type);
            return metatype.getNlsName();
        }
        else
        {
            return null;
        }
    }

    /**
     * Fetches the icon presentation element.
     *
     * @param iconSize  the size of the icon to return
     * @return the display icon
     */
    protected Icon fetchPresentationIcon(int iconSize)
    {
        if( m_type != null && MetaElementFetcher.existsMetaElement(m_type))
        {
            MetaElement metatype = MetaElementFetcher.fetchMetaElement(m_type);
            return IconFetcherRegistry.getInstance().fetchIcon(metatype);
        }
        else
        {
            return null;
        }
    }

    public boolean isEditable(DiagramElement element)
    {
        return true;
    }

    /**
     * Edits a diagram element in the schema object wizard.
     *
     * @param modalContext a Frame appropriate to use as a parent for modal dialogs
     * @param element the diagram element to edit
     * @exception Exception if an error occurred during editing
     */
    public void editContents(Frame modalContext,DiagramElement element) throws Exception
    {
        CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();


        // The cast requires the project's provider to be an offline provider; any other kind
        // throws ClassCastException.
        OfflineDBObjectProvider offline = (OfflineDBObjectProvider)DBUtil.getProvider(app.getProject());

        SchemaObject theObj = (SchemaObject) element.getPrimaryElement().getElementReferenced(app,app.getUnresolvedElementManager());

        SchemaObjectWizard.editObject(offline, theObj);
    }

    /**
     * determines whether this node be folded into another diagram element or removed from collapsable context
     *
     * @param shapes the current set of potential collapsers
     * @param element the diagram element to collapse into the shapes
     * @param destroy true if the target is for removal from the diagram, otherwise the target is being collapsed
     * @return true if the shapes are capable of collapsing the DiagramElement
     */
    public boolean isRemovableFromContext(ShapeSet shapes,DiagramElement element,boolean destroy)
    {
       // Removal is allowed whenever a shape set is given, for destroy and collapse alike; a null
       // set refuses it.
       if (shapes != null)
          return true;
       else
          return false;
    }

    public boolean isRemovableFromDiagram(ShapeSet shapes)
    {
       if (shapes != null)
          return true;
       else
          return false;
    }

    public void removeElement(DiagramElement element,boolean removeTotal,boolean removeInternal) throws Exception
    {

       // Only a total removal deletes the database object; otherwise only the diagram element is
       // removed.
       if (removeTotal)
       {
          CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();
          DBObjectProvider pr = DBUtil.getProvider(app.getProject());

          Object theObj = element.getPrimaryElement().getElementReferenced(app,app.getUnresolvedElementManager());
          // Elements that are not SchemaObjects skip the delete and are only removed from the
          // diagram.
          if ((theObj instanceof SchemaObject)){
             try
             {
                DeleteHandler handler = new DeleteHandler();
                handler.handleDelete(new SchemaObject[] {(SchemaObject)theObj},(OfflineDBObjectProvider)pr,false);
             }
             catch (HandlerFailedException hfe)
             {
                // A failed delete becomes a veto, so super.removeElement is never reached and the
                // diagram element stays.
                throw new ProcessedVetoException();
             }
             catch (DBException e)
             {
                throw new DBModelerException(e);
             }
          }
       }
       // Reached after a successful delete, or directly when no delete is needed.
       super.removeElement(element,removeTotal,removeInternal);

    }

    public Redactor getRedactor(DiagramView view, String type, String property)
    {
       // Namespace edits change the schema and name edits change the object name; any other
       // property falls back to the base redactor.
       if (MMModelElement.NAMESPACE_REFERENCE.getName().equals(property))
       {
          return new SchemaSignatureRedactor(
                  (CmnAppContext)view.getDoc().getApplicationContext(), view);
       }
       else if (MMModelElement.NAME.getName().equals(property))
       {
          return new DBNameRedactor((CmnAppContext)view.getDoc().getApplicationContext(),view);
       }
       else
       {
          return super.getRedactor(view, type, property);
       }
    }

    public URL[] getRepresentedURLs(DiagramElement element)
    {
       try
       {
          SchemaObject obj = (SchemaObject)element.getPrimaryElement().getElementReferenced(element.getDiagram().getApplicationContext());
          return new URL[0];
       }
       catch (Exception ex)
       {
          // A failure to resolve the element is logged and null is returned instead of an array.
          Assert.printStackTrace(ex);
       }
       return null;
    }

    public Object[] getShapeStates(Object diagramShortCode)
    {
       // The same two shape states are offered whatever the argument.
       return new Object[] {"iconic", "symbolic"};
    }

}
