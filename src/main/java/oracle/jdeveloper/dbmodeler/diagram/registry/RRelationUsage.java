/*
 * Registers relation-usage nodes, the FROM entries of a view's query, on a database diagram whose
 * container is a database view. Creating, dropping into, removing and editing a usage all follow
 * one path: resolve the owning View, copy it, change the copy through an SQLQueryBuilder, then
 * pass the old and new versions to the provider's updateObject. The drop-type array is shared by
 * canAcceptList and dropList, so both judge a dropped list the same way. The property list is
 * built once and cached, and name edits get their own redactor.
 */
package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.ResourceBundle;

import oracle.bm.common.CmnAppContext;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.TemporaryObjectID;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.javatools.db.sql.SQLQueryBuilder;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.dbmodeler.data.resolve.DBERMaker;
import oracle.jdeveloper.dbmodeler.diagram.property.RelationUsageProperties;
import oracle.jdeveloper.dbmodeler.diagram.redact.RelationUsageNameRedactor;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBRelationUsageShape;
import oracle.jdeveloper.dbmodeler.diagram.ui.RelationUsageOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMColumn;
import oracle.jdeveloper.dbmodeler.metamodel.MMDatabaseView;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationUsage;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.dbmodeler.util.ViewDropHelper;
import oracle.jdeveloper.dbmodeler.util.parser.SqlFragmentParser;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.SchemaObjectWizard;

/**
 *   The registry information for the relation usage on the 
 *   database diagram.
 */

public class RRelationUsage extends RDatabaseDiagramNode
  {
    /**
     * Null until the first getPropertyData call, which builds and stores the combined list; later
     * calls reuse it.
     */
    private PropertyInfo[]   m_propertyData        = null;
    
    /**
     * Columns and relation usages are the only element kinds a drop may carry; ViewDropHelper
     * receives this array in both canAcceptList and dropList.
     */
    private MetaElement[] m_supportedDropTypes = 
                                          new MetaElement[] { MMColumn.ME$, 
                                                              MMRelationUsage.ME$};

  /**
   *   Constructs a RRelationUsage object
   */
  public RRelationUsage()
    {
    // Ties the DBRelationUsageShape class to the MMRelationUsage model type.
    super(DBRelationUsageShape.class, MMRelationUsage.TYPE$, null);  
    }


  public URL[] getRepresentedURLs(DiagramElement theElem)
    {
    // Reports no URLs for any element; callers get null, not an empty array.
    return null;
    }


  public int canAcceptList(DiagramElementContainer theDEC, InfoMap[] theList, 
                           boolean isCopy)
    {
    ViewDropHelper dropHelper = new ViewDropHelper();
    dropHelper.initialize(m_supportedDropTypes, InfoMap.convertToRef(theList));
    
    // A list with at least one supported type and no unsupported type yields 4. Any unsupported
    // entry yields 0, as does a list with no supported entry; for example, a column dropped
    // together with an element of another kind gives 0.
    return dropHelper.hasSupportedType() && !dropHelper.hasUnsupportedType() ?
            4 : 
            0;
    }

  public DiagramNode createNode(Frame theFrame, boolean isCopy, 
                           DiagramElementContainer container)
                           throws Exception
    {

    // The diagram's application context supplies the project, and the project gives the provider
    // used for the update below.
    CmnAppContext  appCon  = (CmnAppContext) container.getDiagram().getApplicationContext();
    DBObjectProvider pr = DBUtil.getProvider(appCon.getProject());

    ResourceBundle rb = BundleLoader.getBundle("oracle.jdeveloper.dbmodeler.diagram.res.DiagramResource");
    // The default FROM text comes from the resource bundle and is split into an expression and an
    // alias before the FromObject is built.
    String name = rb.getString("DefaultAliasFragmentString.text");

    SqlFragmentParser.ParsedSqlFragment parsed  = new SqlFragmentParser.ParsedSqlFragment(name);
    FromObject            from    = new FromObject(parsed.getExpression(), parsed.getAlias());


    // The new entry gets a temporary ID before it is added to the query, and before makeER builds
    // a reference from it.
    from.setID(TemporaryObjectID.createID(from));

    // The container's primary element is the view; isThisAValidContext admits only view contexts,
    // which this cast relies on.
    View           base   = (View)container.getPrimaryElement().getElementReferenced(appCon,
                                                                                     appCon.getUnresolvedElementManager());
    // The change goes into a copy, so base stays as it was until updateObject receives both
    // versions.
    View           update = (View)(DBUtil.getCopy(base));

    SQLQueryBuilder        builder  = DBUtil.getSQLQueryBuilder(pr, update);

    builder.addFromObject(from);
    pr.updateObject(base, update);

    ElementReference elemRef = DBERMaker.makeER(from);
    
    // The node is created for the reference to the new FROM entry, not for the view.
    return createNode(elemRef, container);
    }


  public boolean dropList(Frame theFrame, DiagramElementContainer source,
                             DiagramElementContainer destination, InfoMap[] theList,
                             Point2D.Float theLp, boolean isCopy,
                             boolean isExternal,
                             boolean isReparent) throws Exception
    {
    // Only drops from outside the diagram are handled; any other drop returns false and changes
    // nothing.
    if ( !isExternal )
      return false;

    CmnAppContext appCon = 
          (CmnAppContext) source.getDiagram().getApplicationContext();
    
    // Here the source's primary element is a FROM entry, and the view is reached through it.
    FromObject            from    = (FromObject)source.getPrimaryElement().
                                        getElementReferenced(appCon);
    View                  view    = DBUtil.getView(from);

    ViewDropHelper dropHelper = new ViewDropHelper();
    dropHelper.initialize(m_supportedDropTypes, InfoMap.convertToRef(theList));

    View           update = (View)(DBUtil.getCopy(view));
    // The helper builds the dropped objects into the copy at the drop point, relative to this FROM
    // entry.
    dropHelper.constructObjects(source, update, theLp, from);
    
    DBUtil.getProvider(appCon.getProject()).updateObject(view, update);
    
    return true; 
    }

  public boolean isRemovableFromContext(ShapeSet selectedShapes, 
                                        DiagramElement elementToRemove,
                                        boolean removeFromModel)
    {
    // Allowed only when the model itself is to change and a selection exists; a null selection
    // always refuses.
    return removeFromModel && selectedShapes != null;
    }    

  public boolean isRemovableFromDiagram(ShapeSet selectedShapes)
    {
    return selectedShapes != null;
    }    

  public void removeElement(DiagramElement theElem, boolean isRemoveTotal,
                              boolean removeInternal) throws Exception
    {
    // The diagram element is removed first; the view's query changes only when removal is total.
    super.removeElement(theElem, isRemoveTotal, removeInternal);
    
    if (!isRemoveTotal) return; // short circuit
    
    CmnAppContext  app    =  (CmnAppContext) theElem.getDiagram().getApplicationContext();
    DBObjectProvider pr     = DBUtil.getProvider(app.getProject());
    FromObject theFromObject = (FromObject)theElem.getPrimaryElement().
                                        getElementReferenced(app, 
                                        app.getUnresolvedElementManager());
    View theView                 = DBUtil.getView(theFromObject);
    
    
    View           theViewCopy       = (View)(DBUtil.getCopy(theView));

    SQLQueryBuilder        builder         = DBUtil.getSQLQueryBuilder(pr, theViewCopy);

    // The builder works on the copied view, so the entry is found again by name there before it is
    // removed.
    FromObject theFromObjectCopy = builder.getFromObject(theFromObject.getName());
    builder.removeFromObject(theFromObjectCopy);
    pr.updateObject(theView, theViewCopy);
    }

  
  public boolean isThisAValidContext(DiagramElementContainer context)
    {
    // Only a container whose primary element is a database view is accepted.
    String contextType = context.getPrimaryElement().getType();
    return contextType.equals(MMDatabaseView.ME$.getName());
    }

  public void editContents(java.awt.Frame theFrame, DiagramElement elem) throws Exception
    {
    CmnAppContext app    = (CmnAppContext) elem.getDiagram().getApplicationContext();
    // The wizard takes an OfflineDBObjectProvider, so the project's provider must be of that kind
    // or this cast throws.
    OfflineDBObjectProvider pr = (OfflineDBObjectProvider) DBUtil.getProvider(app.getProject());
    FromObject from = (FromObject)elem.getPrimaryElement().
                             getElementReferenced(app, app.getUnresolvedElementManager());
    View view               = DBUtil.getView(from);
    
    // The wizard receives both the owning view and the FROM entry.
    SchemaObjectWizard.editObject(pr, view, from);
    }



  //---------------------------------------------------------------------------
  //  DataSlot Registry API
  //---------------------------------------------------------------------------
  
  public Object[] getShapeStates(Object shortCode)
    {
    // The two display states a shape may take; getDefaultState returns one of them.
    return new Object[] {"iconic", "symbolic"};
    }
    
  public Object getDefaultState()
    {
    return "symbolic";
    }
  
  //---------------------------------------------------------------------
  //  RegisteredDO methods
  //---------------------------------------------------------------------

  public Object getPreferencesUI(RegisteredDiagram rdiag, String type,
                                 String subProperty)
    {
    // Two tabs, general relation-usage options first and then colour and font settings.
    PanelContentHandler pmt[] = 
        new PanelContentHandler[] {
            new RelationUsageOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL) ,
            new ColorFontOptionsContentHandler()
        };

    return new TabbedPanelContentHandler(subProperty, getPresentationName(), 
                                                 pmt, false);
    }

  public PropertyInfo[] getPropertyData() 
    {
    if (m_propertyData == null)
      m_propertyData = PropertyUtil.combinePropertyLists(
                                           super.getPropertyData(),
                                           new PropertyInfo[] {
                                                 RelationUsageProperties.s_SHOW_COLUMNS, 
                                                 RelationUsageProperties.s_SHOW_STEREOTYPE});
                            
    return m_propertyData;    
    }

  public Redactor getRedactor(DiagramView dv, String propName, String propValue)
    {
    // The test is on propValue: only when it equals the NAME property's name does the dedicated
    // redactor apply; anything else goes to the parent.
    if (MMModelElement.NAME.getName().equals(propValue))
      {
      return new RelationUsageNameRedactor((CmnAppContext)dv.getDoc().getApplicationContext(), dv);
      }
    else
      return super.getRedactor(dv, propName, propValue);
    }

  protected String fetchPresentationImagePath()
    {
    return "/oracle/jdeveloper/dbmodeler/diagram/images/relationshipUsage.svg";
    }
  }
