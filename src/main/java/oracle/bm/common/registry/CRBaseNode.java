/*
 * Maps one diagram shape class to one metamodel type and turns palette creation, drag-and-drop and
 * documentation lookups into changes on the modeler's data elements. The type string given at
 * construction is resolved once into a MetaElement, and creation, naming, the presentation name,
 * the icon and drop checks all work from that resolved type. createNode builds and names a new
 * element inside one cache transaction and only then makes the diagram node from a reference to
 * it. canAcceptList decides whether a drag may be accepted by testing whether the container's type
 * can own any dragged item. dropList then copies each accepted item under the container inside one
 * shared transaction, deleting the original when the drop is a move. Subclasses change the
 * behaviour through the protected hooks: drop-type filters, tweakDroppedObject,
 * middleCreateUpdate, the javadoc switches and convertElementReferenceToCID.
 */
package oracle.bm.common.registry;

import java.awt.Frame;
import java.awt.dnd.DnDConstants;
import java.awt.geom.Point2D;
import java.lang.reflect.Modifier;
import java.net.URL;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.Util;
import oracle.bm.common.inspector.CommonSelectedElement;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.ICacheConstants;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IDataElementView;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.cache.PackageUtil;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.bm.meta.MetaElement;
import oracle.bm.meta.MetaElementFetcher;
import oracle.bm.meta.MetaElementList;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.render.DrawingContext;
import oracle.bm.uml.metamodel.MMClassifier;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.alert.CWException;
import oracle.ide.Version;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;

/**
 * CRBaseNode.java - provides convenience handling of diagram
 * classes in common.
 * <p/>
 */

public class CRBaseNode extends RBaseNode
{
    public final static String s_DISABLE_PALLET_CREATE = "oracle.bm.common.registry.DisPalletCreate";

    private final static Class[] s_parameters = new Class[] {ElementReference.class};
    
    /**
     * Kept per instance because several registered nodes can share this class with different
     * types; setType assigns m_type and m_metatype together so they stay in step.
     */
    private String m_type = null; //NOT STATIC!
    private MetaElement m_metatype = null; //NOT STATIC!
    
    /**
     * Drill-down is enabled when either this short code or m_discDrillDown is non-null;
     * canDrillDown checks nothing else.
     */
    private String m_drillShortCode = null; //NOT STATIC
    private MetaProperty m_discDrillDown = null; //NOT STATIC!

    private Icon m_icon;
    
    /**
     * Java requires super(shape) to run first, so the abstract check comes straight after it. An
     * abstract shape class sets the ABSTRACT modifier bit and gets an IllegalStateException before
     * any type is resolved.
     */
    public CRBaseNode(Class shape, String type)
    {
        super(shape);
        if ((shape.getModifiers() & Modifier.ABSTRACT) != 0)
        {
            throw new IllegalStateException("Cannont instantiate this shape as abstract " + type);
        }
        setType(type);
        m_drillShortCode = null;
        m_discDrillDown = null;
    }
    
    /**
     * A null drillShortCode leaves drill-down off unless setDisDrillDown is later given a non-null
     * property.
     */
    public CRBaseNode(Class shape, String type, String drillShortCode)
    {
        this(shape, type);
        m_drillShortCode = drillShortCode;
        m_discDrillDown = null;        
    }
   
    
    /**
     * Return the String type (NOT NECESSARILY FQC)
     * @return The type of the node.
     */
    protected final String getType()
    {
        return m_type;
    }

    /**
     * Set the type for the element this node represents.
     * @param type FQC of type.
     */
    protected final void setType(String type)
    {
        m_type = type;
        // The type string is resolved on every call, so getMetatype reflects the latest type;
        // creation, getPresentationName and fetchPresentationIcon all depend on this lookup
        // succeeding.
        m_metatype = MetaElementFetcher.fetchMetaElement(type);
    }

    /**
     * Return the MetaElement type (NOT NECESSARILY FQC)
     * @return The type of the node.
     */
    protected final MetaElement getMetatype()
    {
        return m_metatype;
    }
    
    protected final String getDrillDownCode()
    {
        return m_drillShortCode;
    }
    
    protected final MetaProperty getDrillDownDis()
    {
        return m_discDrillDown;
    }
    
    /**
     * Passing a non-null property turns drill-down on even when no short code was given.
     */
    protected void setDisDrillDown(MetaProperty disDrill)
    {
        m_discDrillDown = disDrill;
    }

    /**
     * INTERNAL METHOD: Creates a data element of this node's type and sets its container
     * @return The created data element.
     */
    protected DataElement createAndSetContainer(IProjectCache bmc,
        DiagramElementContainer parentContext, boolean deffered)
    {
        // Passes the resolved metatype rather than the type string; createNode calls this with
        // deferred set to true inside its open transaction.
        return CRBaseUtil.createAndSetContianer(bmc, parentContext, getMetatype(), deffered);
    }
    
    protected void middleCreateUpdate(IProjectCache bmc, DiagramElementContainer parentContext,
        DataElement createdDataElement, MetaElement me, Frame parentFrame) throws Exception
    {
        // The default fill-in only gives the new element the persistence provider's next unique
        // name within the project; overriders that add more setup run inside createNode's
        // transaction, so any exception they throw aborts the whole creation.
        IModelerProjectContext project = bmc.getModelerProjectContext();
        String name = bmc.getPersistenceProvider().getNextUniqueNameForElement(project, createdDataElement);
        createdDataElement.setProperty(MMModelElement.NAME, name);
    }
    
    public DiagramNode createNode(java.awt.Frame modalContext,
        boolean prompt, DiagramElementContainer parentContext) throws Exception
    {
        // The diagram's application context must be a CmnAppContext, otherwise this cast fails
        // before any transaction is opened.
        IProjectCache bmc = 
            ((CmnAppContext)parentContext.getDiagram().getApplicationContext()).getModelerCache();

        // The element is made and filled in within one transaction, so the cache's listeners hear
        // of it (a use case's document is written then).
        bmc.getTransactionManager().openTransaction();
        DataElement createdDataElement;
        try
        {
          // If creation or the fill-in step throws, the catch below aborts, so no half-built
          // element is left in the cache.
          createdDataElement = createAndSetContainer(bmc, parentContext, true);

          middleCreateUpdate(bmc, parentContext, createdDataElement, getMetatype(), modalContext);
          // Closing only after both steps succeed means listeners are notified once, about a fully
          // named element.
          bmc.getTransactionManager().closeTransaction();
        }
        catch (Exception ex)
        {
          bmc.getTransactionManager().abortTransaction();
          // The exception is rethrown after the abort, so callers still see the failure and no
          // node is built.
          throw ex;
        }
        
        // The reference is taken after the transaction closes, so the overloaded createNode sees a
        // committed element.
        ElementReference elemRef = Util.makeER(createdDataElement);

        return createNode(elemRef, parentContext);
    }

    public void editContents(Frame modalContext, DiagramElement shape) throws Exception
    {
        CRBaseUtil.editContents(modalContext, shape);
    }

    public boolean isEditable(DiagramElement shape)
    {
        return CRBaseUtil.isEditable(shape);
    }

    public void removeElement(DiagramElement element, boolean removeTotal,
            boolean removeInternal) throws Exception
    {
        // The shape is handled by CRBaseUtil before the base class removes the diagram element
        // itself, so the shape is still present during that step.
        CRBaseUtil.removeShape(element, removeTotal);
        super.removeElement(element, removeTotal, removeInternal);
    }

    public boolean isRemovableFromContext(ShapeSet shapes,
        DiagramElement element, boolean destroy)
    {
        return true;
    }

    public DiagramNode includeOnDiagram(Frame modalContext, DiagramElementContainer parentContext) throws Exception
    {
        ((CmnAppContext)parentContext.getDiagram().getApplicationContext()).getModelerCache();
        return null;
    }
    
    public boolean canDrillDown(DiagramShape shape)
    {
        // Returns true when either drill-down source is set, without looking at the shape
        // argument.
        if (getDrillDownCode() == null && getDrillDownDis() == null)
        {
            return false;
        }
        return true;
    }
    
    public ElementReference[] getDrillDownElements(DiagramElementContainer parentContext,
        ElementReference frRef)
    {
        return null;
    }

    /**
     * Return a string representation of this object.
     *
     * @return String representation of object. 
     */
    public String toString()
    {
        // Produces text such as "MyNode[type=Actor, shapes=...]", where the shapes part comes from
        // the base class lookup with a null key.
        return getClass().getName() + "[type=" + getType() + 
            ", shapes=" + returnClassForShape(null) + "]";
    }    
    
    /**
     * Checks whether the child type can be owned by the container type.
     * @param containerMe The container type
     * @param childMe The child type
     * @return The owning reference to use, or null if the child cannot be owned
     */
    protected MetaReference isThisOneOfMyPossibleChildren(MetaElement containerMe, MetaElement childMe)
    {
        // Is the owning reference valid?
        MetaReference nextOwnerRef = childMe.getOwningReference(); 

        // A child type without an owning reference can still be owned through the namespace
        // reference, but only if it is a classifier; any other unowned type yields null at once.
        if (nextOwnerRef == null && childMe.isTypeOf(MMClassifier.ME$))
        {
            nextOwnerRef = MMClassifier.NAMESPACE_REFERENCE;
        }
        else if (nextOwnerRef == null)
        {
            return null;
        }

        MetaElementList mel = nextOwnerRef.getReferencedTypes();

        // Scans the types the owning reference accepts. For example, if it lists A and B and the
        // container is of type B, the loop returns the reference on its second pass; an empty list
        // yields null.
        for (int refCounter = 0; refCounter < mel.size(); refCounter++)
        {
            if (containerMe.isTypeOf(mel.get(refCounter)))
            {
                return nextOwnerRef;
            }
        }
        return null;
    }

    /**
     * Accepts every type by default; overriding this narrows both canAcceptList and dropList.
     */
    protected boolean isValidDropType(MetaElement element)
    {
        return true;
    }
    
    /**
     * Accepts every element by default; canAcceptList consults it only when a dragged reference
     * resolves to a DataElement.
     */
    protected boolean isValidDropType(DataElement element)
    {
        return true;
    }
    
    public int canAcceptList(DiagramElementContainer dec, InfoMap[] list, boolean defaultOperator)
    {
        DataElement containerDe = null;

        try
        {
            // A container that cannot be resolved rejects the whole drag with ACTION_NONE.
            containerDe = (DataElement)
              dec.getPrimaryElement().getElementReferenced(dec.getDiagram().getApplicationContext());
        }
        catch (UnresolvedElementException urex)
        {
            return DnDConstants.ACTION_NONE;
        }

        MetaElement containerMe = containerDe.getMetaType();

// The first item that passes every check decides the result; an empty list, or one where every
// item is skipped, ends with ACTION_NONE.
outer: for (int counter = 0; counter < list.length; counter++)
       {
           try
           {
               ElementReference ref = getPrimaryReference(list[counter]);
               
               Object next = ref.getReferenceID();
               
               if (!(next instanceof CID))
               {
                   // Only CID based references are considered
                   continue;
               }

               CID nextID = (CID)next;
               
               // Let's check the valid drops
               Object nextObj = ref.getElementReferenced(dec.getDiagram().getApplicationContext());

               // The metatype comes from the CID itself, so the ownership test works even when the
               // referenced object is not a DataElement.
               MetaElement nextMe = nextID.getMetaType();
               if (!isValidDropType(nextMe))
               {
                   continue outer;
               }
               else if (nextObj instanceof DataElement)
               {
                   if (!isValidDropType((DataElement)nextObj))
                   {
                       continue outer;
                   }
               }

               if (isThisOneOfMyPossibleChildren(containerMe, nextMe) != null)
               {
                   // With defaultOperator true the caller gets the single default operation,
                   // otherwise the mask of all allowed operations.
                   return defaultOperator ? getDropOperations().getDefaultOperation() :
                                            getDropOperations().getDropOperationMask();
               }
           }
           catch (UnresolvedElementException urex)
           {
               Assert.printStackTrace(urex);
           }
       }

       return DnDConstants.ACTION_NONE;
    }

    /**
     * A hook so the part being dropped can be modified and tweaked...
     * @param source
     * @param destination
     */
    protected void tweakDroppedObject(DataElement source, DataElement destination)
    {
       return;
    }
    
    protected final void tweakDroppedObject(IDataElementManager manager, DataElement source,
        DataElement destination) {
    }

    /**
     * The container is resolved before the try, so an unresolved container propagates its
     * exception before any transaction is opened.
     */
    public boolean dropList(Frame modalContext, DiagramElementContainer containerContext,
        DiagramElementContainer source, InfoMap[] list, Point2D.Float pointLP, boolean isCopy,
        boolean isShortcut, boolean isReparent) throws Exception
    {
        Diagram diagram = containerContext.getDiagram();
        
        CmnAppContext app = (CmnAppContext)diagram.getApplicationContext();

        IDataElementManager manager = app.getModelerCache();
        
        DataElement containerDe = (DataElement)
            containerContext.getPrimaryElement().getElementReferenced(app);

        MetaElement containerMe = containerDe.getMetaType();

        // The count is threaded through each dropElement call, which returns the updated total.
        int countAdded = 0;

        try
        {
            // One transaction covers every item, so any failure rolls back all earlier copies and
            // deletions in this drop.
            manager.getTransactionManager().openTransaction();
            
            for (int counter = 0; counter < list.length; counter++)
            {
                ElementReference ref = getPrimaryReference(list[counter]);
                Object next = ref.getElementReferenced(app);

                if (next instanceof DataElement)
                {
                    DataElement nextDe = (DataElement)next;
                    if (isValidDropType(nextDe.getMetaType()))
                    {
                        // A resolved element is passed with its own id, and only this branch
                        // supplies a non-null dropDe.
                        countAdded = dropElement(manager, containerContext, source, containerDe, 
                            containerMe,  nextDe, nextDe.getId(), countAdded, isCopy, isShortcut,
                            isReparent);
                    }
                }
                else if (ref.getReferenceID() instanceof CID)
                {
                    CID nextCID = (CID)ref.getReferenceID(); 
                    if (isValidDropType(nextCID.getMetaType()))
                    {
                        // Only a CID is available here, so a null element is passed; the base
                        // dropElement returns the count unchanged in that case, and a subclass
                        // must override it to add anything.
                        countAdded = dropElement(manager, containerContext, source, containerDe, 
                            containerMe, null, nextCID, countAdded, isCopy, isShortcut, isReparent);
                    }
                }
                else
                {
                    // References with a type string the metamodel does not know are ignored.
                    if (MetaElementFetcher.existsMetaElement(ref.getType()))
                    {
                        CID nextCID;
                        if (ref.getReferenceID() instanceof String)
                        {
                            // A String id is turned into a GUID-based CID and needs a secondary
                            // reference, whose id is passed as the third argument.
                            nextCID = CID.createGuidBased((String)ref.getReferenceID(),
                                MetaElementFetcher.fetchMetaElement(ref.getType()), 
                                ref.getSecondary().getReferenceID().toString());
                        }
                        else
                        {
                            // The base conversion returns null, so such references are skipped
                            // unless a subclass overrides it.
                            nextCID = convertElementReferenceToCID(ref);
                        }

                        if (nextCID != null && isValidDropType(nextCID.getMetaType()))
                        {
                            countAdded = dropElement(manager, containerContext, source, containerDe, 
                                containerMe, null, nextCID, countAdded, isCopy, isShortcut, isReparent);
                        }   
                    }
                }
            }
            manager.getTransactionManager().closeTransaction();
        }
        catch (ValidationException vexc)
        {
            // Validation errors are shown to the user before the transaction is rolled back.
            ValidationDisplay.showException(vexc);
            // Aborting the transaction
            try
            {
                manager.getTransactionManager().abortTransaction();
            }
            catch (Exception ex)
            {
                // A failed abort is only logged, so the original validation error is what the user
                // sees.
                Assert.printStackTrace(ex);
            }
        }
        catch (Exception ex)
        {
            // Aborting the transaction
            try
            {
                manager.getTransactionManager().abortTransaction();
            }
            catch (Exception ex1)
            {
                Assert.printStackTrace(ex1);
            }
            // Nothing stays added once the shared transaction is aborted.
            countAdded = 0;
            // Quiet exceptions are logged only in debug builds; every other failure is logged in
            // any build.
            if (!(ex instanceof CWException.QuietException) || Version.DEBUG_BUILD == 1)
            {
                Assert.printStackTrace(ex);
            }
        }

        // The check looks only at the count, so the alert is raised whenever nothing was added,
        // including after an abort.
        if (countAdded == 0)
        {
            oracle.bm.util.alert.Util.throwException("oracle.bm.diagrammer", "NoDefaultDrop");
        }
        
        // True is returned on every path that reaches here, even after an abort.
        return true;
    }
    
    /**
     * A simple piece for dropping
     */
    protected int dropElement(IDataElementManager manager, DiagramElementContainer dec,
      DiagramElementContainer source, DataElement containerDe, MetaElement containerMe, 
      DataElement dropDe, CID dropCID, int count, boolean isCopy,
      boolean isShortcut, boolean isReparent) throws Exception  
    {
        // Only resolved data elements can be copied here
        if (dropDe == null)
        {
            return count;
        }
        // Ownership is checked on the resolved element's own metatype; a null owning reference
        // leaves the count untouched.
        MetaElement nextMe = dropDe.getMetaType();
        MetaReference nextOwnerRef = isThisOneOfMyPossibleChildren(containerMe, nextMe);
        if (nextOwnerRef != null && dropDe != null)
        {
                // The element is copied under the container, and a move is done as copy plus
                // delete. For example, a move with count 2 copies the element, deletes the
                // original and returns 3.
                DataElement copy = manager.copyDataElement(dropDe, containerDe);
                // The hook runs before any delete, so the source is still available when it
                // inspects both objects.
                tweakDroppedObject(dropDe, copy);

                if (!isCopy)
                {
                    manager.deleteDataElement(dropDe);
                }

                count++;
                return count;
        }
        return count;
    }

    /**
     * A simple piece for dropping
     */
    protected int dropElement(IDataElementManager manager, DiagramElementContainer dec,
      DiagramElementContainer source, DataElement containerDe, MetaElement containerMe, 
      DataElement dropDe, int count, boolean isCopy, boolean isShortcut, boolean isReparent)
            throws Exception 
    {
        // Takes the CID from the element, so dropDe must be non-null here.
        return dropElement(manager, dec, source, containerDe, 
            containerMe, dropDe, dropDe.getId(), count, isCopy, isShortcut, isReparent);
    }

    /**
     * A simple piece for dropping
     */
    protected int dropElement(IDataElementManager manager, DiagramElementContainer dec,
      DiagramElementContainer source, DataElement containerDe, MetaElement containerMe, 
      DataElement dropDe, int count, boolean isCopy) throws Exception 
    {
        // Treats the drop as neither a shortcut nor a reparent.
        return dropElement(manager, dec, source, containerDe, containerMe, 
            dropDe, dropDe.getId(), count, isCopy, false, false);
    }
    
    public String getPresentationName()
    {
        // Uses the metatype's NLS name, so the palette label follows the resolved type, not the
        // raw type string.
        return getMetatype().getNlsName();
    }

    protected Icon fetchPresentationIcon(int iconSize)
    {
        // iconSize is not passed on, so every size gets the same icon for the metatype.
        return IconFetcherRegistry.getInstance().fetchIcon(getMetatype());        
    }
    
    /**
     * Return URL associated to the diagram element. 
     * <p/>
     * If there is no URL associated to the element null should be returned.
     * A link will be displayed for all urls returned from this method.
     * @return array of URLs, null if none
     * @see oracle.bm.diagrammer.DiagramCapable#getRepresentedURLs(oracle.bm.diagrammer.DiagramElement) 
     */
    public URL[] getRepresentedURLs(DiagramElement element)
    {
        return CRBaseUtil.getRepresentedURLs(element);
    }

    protected boolean hasJavaDoc()
    {
        return false;
    }
    
    protected String getExtraJavaDoc()
    {
        return null;
    }

    /**
     * <p/>
     * Return the path to be displayed for the java doc from the Diagrammer/Draw.
     * <p/>
     * If the shape has no java doc null should be returned.
     * For shape with java doc, the path in String format is expected.
     * The path should be relative to the JavaDoc root URL, which can be retrieved
     * from the DrawingContext using the property key RootURLJavaDoc
     * @param element The selected diagram element
     * @param dc The active drawing context
     * @return The path for the java doc, relatively to the root java doc.
     */
    public Object getPathForJavaDoc(DiagramElement element, DrawingContext dc)
    {
        // Subclasses opt in by overriding hasJavaDoc, so by default no path is produced.
        if (!hasJavaDoc())
        {
            return null;
        }
        // The root URL is only checked for presence; the path prefix below comes from a separate
        // property.
        URL docBase = (URL) dc.getClientProperty("RootURLJavaDoc");
        if (docBase == null)
        {
            return null;
        }
        String name = getName(element);
        if (name != null)
        {
            // For example, with prefix "api/", name "a.b.C" and no extra suffix, the result is
            // "api/a/b/C.html".
            StringBuffer sb =
                new StringBuffer((String) dc.getClientProperty("PathToRootURLJavaDoc"));
            sb.append(name.replace('.', '/'));
            if (getExtraJavaDoc() != null)
            {
                // The extra suffix goes between the class path and ".html".
                sb.append(getExtraJavaDoc());                
            }
            sb.append(".html");
            return sb.toString();
        }
        return null;
    }

    /**
     * Builds the element's full package path with Java separators; an unresolved reference or any
     * other exception is logged and gives null, which makes getPathForJavaDoc return null.
     */
    protected String getName(DiagramElement element)
    {
        try
        {
            CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();
            IDataElementView view = app.getModelerCache();
            DataElement de =
                (DataElement) element.getPrimaryElement().getElementReferenced(app);

            if (de == null)
            {
                return null;
            }
            return PackageUtil.getFullPath(view, de,
                ICacheConstants.s_JAVA_SEPARATORS_RENDER);            
        }
        catch (Exception ex) //getElementReferenced
        {
            Assert.printStackTrace(ex);
            return null;
        }
    }

    public Redactor getRedactor(DiagramView view, String type, String property)
    {
        return CRBaseUtil.getRedactor(view, type, property);
    }
    
    public Element getSelectedElement(DiagramElement element)
    {
        // A new wrapper is made on every call around the given diagram element.
        return new CommonSelectedElement.WithDataElementModel(element);
    }

    /**
     * The base form converts nothing; dropList skips a non-String, non-CID reference whenever this
     * returns null.
     */
    public CID convertElementReferenceToCID(ElementReference elementReference)
    {
        return null;
    }

}
