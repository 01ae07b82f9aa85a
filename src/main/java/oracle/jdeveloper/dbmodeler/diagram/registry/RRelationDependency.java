package oracle.jdeveloper.dbmodeler.diagram.registry;

import java.awt.Frame;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.bm.common.CmnAppContext;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.IconFetcherRegistry;
import oracle.javatools.db.View;
import oracle.javatools.db.sql.FromObject;
import oracle.jdeveloper.dbmodeler.diagram.property.RelationDependencyProperties;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBDependencyEdge;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBTableShape;
import oracle.jdeveloper.dbmodeler.diagram.shape.DBViewShape;
import oracle.jdeveloper.dbmodeler.diagram.shape.IDependencySource;
import oracle.jdeveloper.dbmodeler.diagram.ui.RelationDependencyOptionsPanel;
import oracle.jdeveloper.dbmodeler.metamodel.MMRelationDependency;
import oracle.jdeveloper.dbmodeler.util.DBUtil;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.wizard.SchemaObjectWizard;

/**
 * Relation dependency registry.
 *
 */
public class RRelationDependency extends RBaseEdge
{

  private PropertyInfo[] m_propertyData = null;

  public RRelationDependency()
  {
    super(DBDependencyEdge.class);
  }

  /**
   * Relation dependencies are editable
   * @see RBaseEdge#isEditable(DiagramElement)
   */
  public boolean isEditable(DiagramElement element) {
    return true;
  }

  /**
   * @see RBaseEdge#editContents(java.awt.Frame, DiagramElement)
   */
  public void editContents(Frame modalContext, DiagramElement element)
    throws Exception {
    CmnAppContext app = (CmnAppContext) element.getDiagram().getApplicationContext();
    // Assumes an offline provider; any other provider fails this cast.
    OfflineDBObjectProvider offline = (OfflineDBObjectProvider) DBUtil.getProvider(app.getProject());

    FromObject fo = (FromObject) element.getPrimaryElement().
                       getElementReferenced(app,
                                            app.getUnresolvedElementManager());
    // The wizard opens on the view that owns this FROM entry, with the entry passed along for
    // selection.
    View theView = DBUtil.getView(fo);
    SchemaObjectWizard.editObject(offline, theView, fo);
  }

  /**
   * Valid source determined by if the source (IDependencySource) is showing dependencies
   * @see oracle.bm.diagrammer.registry.RBaseEdge#isValidSource(EdgeTargetElement)
   */
  public boolean isValidSource(EdgeTargetElement el) {
    // Only a dependency source currently showing its dependencies can start an edge. Everything
    // else, including null, is rejected.
    return (el instanceof IDependencySource) ?
            ((IDependencySource) el).showingDependencies() :  false;
  }

  /**
   * Valid destinations are table and view shapes
   */
  public boolean isValidDestination(EdgeTargetElement el) {
    // A dependency may point at either a table or a view.
    return (el instanceof DBTableShape) || (el instanceof DBViewShape);
  }

 /**
  * Prevents pasting
  */
  public boolean isPasteable(DiagramElement element)
  {
    // Dependency edges are never pasted on their own.
    return false;
  }


 /**
  * Relation dependencies may not be removed from their context
  */
 public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element,
                                       boolean all) {
    return false;
 }

 /**
  * Relation dependencies may be cut if shapes other than dependency edges are selected
  * @see RBaseEdge#isCutableFromContext(ShapeSet, DiagramElement)
  */
 public boolean isCutableFromContext(ShapeSet shapes, DiagramElement element)
 {
  // Cutting follows the rules of hasOtherShapes.
  return hasOtherShapes(shapes);
 }

 /**
  * Relation dependencies may be copied if shapes other than dependency edges are selected
  * @see oracle.bm.diagrammer.registry.RBaseEdge#isCopyableFromContext(ShapeSet, DiagramElement)
  */
 public boolean isCopyableFromContext(ShapeSet shapes, DiagramElement element)
 {
  return hasOtherShapes(shapes);
 }

 private boolean hasOtherShapes(ShapeSet shapes)
 {
   // A selection of zero or one shape always returns false, so a lone dependency edge is never cut
   // or copied. A larger selection needs at least one shape that is not a dependency edge; two
   // dependency edges alone give false.
   if (shapes != null && shapes.size() > 1)
   {
     Iterator i = shapes.elements();
     while (i.hasNext())
     {
       if (!(i.next() instanceof DBDependencyEdge))
         return true;
     }
   }
   return false;
 }
   

 /**
   * Check if relationship is valid
   * @see RBaseEdge#isValidConnection(EdgeTargetElement, EdgeTargetElement)
   */
  public boolean isValidConnection(EdgeTargetElement source, 
    						   EdgeTargetElement destination)
  {
    return isValidSource(source) && isValidDestination(destination);
  }

  /**
   * Does nothing; relation dependencies are not reparented by replacement.
   */
  public void reparentEdgeReplace(Frame parentFrame, IProjectCache rcu, 
                                  EdgeTargetElement newEnd,
                                  DataElement deEnd, boolean isSrc,
                                  DiagramEdge target, DataElement deEntity)
    throws Exception
  {
    // relation dependency cannot be reparented
  }

  /**
   * Indicates edge is reparentable
   * @see RBaseEdge#isReparentable()
   */
  public boolean isReparentable()
  {
    // The reparent hooks in this class do nothing, so reporting true here leaves the edge's ends
    // unchanged.
    return true;
  }

  public String getPresentationName()
  {
    return MMRelationDependency.ME$.getNlsName();
  }

  /**
   * @see RBaseEdge#fetchPresentationIcon(int)
   */
  protected Icon fetchPresentationIcon(int iconSize) {
    return IconFetcherRegistry.getInstance().fetchIcon(MMRelationDependency.ME$);
  }
  
  /**
   * @see RBaseEdge#getPreferencesUI(RegisteredDiagram, String, String)
   */
  public Object getPreferencesUI(RegisteredDiagram rd, String nlsName, String subProperty)
  {
    return new TabbedPanelContentHandler(subProperty,
                                         getPresentationName(),
                          new PanelContentHandler[]{
                            new RelationDependencyOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                            new ColorFontOptionsContentHandler()},
                          false);
  }

  /**
   * PropertiesType
   * @see RBaseEdge#getPropertyData()
   */
  public PropertyInfo[] getPropertyData() 
  {
    // Combined once and cached per instance, as in RForeignKey.
    if (m_propertyData == null)
    {
         m_propertyData = PropertyUtil.combinePropertyLists(super.getPropertyData(), 
           new PropertyInfo[] {
              RelationDependencyProperties.s_SHOW_DEPENDENCY_NAME,
              RelationDependencyProperties.s_SHOW_STEREOTYPE,
              RelationDependencyProperties.s_EDGE_STYLE });
    }
    return m_propertyData;
  }
  
  /**
   * Does nothing; relation dependency edges are not moved to a new edge
   * context.
   *
   * @param target diagram edge that would be moved from one edge context to
   *               the other.
   * @param isSrc  <code>true</code> if the target is the source of the edge
   *               and <code>false</code> if the target is the destination of
   *               the edge.
   * @param edgeContext contains relevant information for the reparent process.
   */
  public void reparentEdge(DiagramEdge target, boolean isSrc, 
                           RegisteredEdge.EdgeContext edgeContext)
                    throws Exception {
   // do nothing
  }

}
