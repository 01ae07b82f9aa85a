/*
 * Registers the dependency edge of the type model diagram, binding TMDepends shapes to
 * MMDependency elements whose client and supplier ends link to the connected elements. Edge
 * creation branches on how the two ends are referenced: when both are CID references a full model
 * dependency is built through the inherited N-way edge logic, otherwise the diagram's
 * "DependsLite" registration creates a purely graphical edge. New dependencies are named from a
 * resource template filled with the source and destination names and then made unique by the
 * persistence provider. Property lists and preference tabs extend those of the base edge.
 */
package oracle.bm.typemodel.registry;

import java.text.MessageFormat;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.registry.CRNMWayEdge;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaProperty;
import oracle.bm.meta.MetaReference;
import oracle.bm.typemodel.property.DependencyProperties;
import oracle.bm.typemodel.shape.TMDepends;
import oracle.bm.typemodel.ui.DependencyOptionsPanel;
import oracle.bm.uml.metamodel.MMDependency;
import oracle.bm.uml.metamodel.MMDependencyClient;
import oracle.bm.uml.metamodel.MMDependencySupplier;
import oracle.bm.uml.metamodel.MMModelElement;
import oracle.bm.util.ResourcePicker;

public class RDepends extends CRNMWayEdge
{

  public RDepends(Class     edgeToCreate,
                  String    whatTypeAmI,
                  MetaProperty      whatIsMyNameProperty,
                  Object    refForSrc,
                  Object    refForDst,
                  boolean   isTransferable,
                  String    whatTypeIsMySourceEnd,
                  MetaProperty      whatIsMySourceEndNameProperty,
                  MetaReference      whatIsMySourceMiddleProperty,
                  MetaReference      whatIsMySourceEndProperty,
                  MetaProperty      whatIsMySourceEndSortProperty,
                  boolean   whatIsMySourceEndSortDirection,
                  String    whatTypeIsMyDestinationEnd,
                  MetaProperty      whatIsMyDestinationEndNameProperty,
                  MetaReference     whatIsMyDestinationMiddleProperty,
                  MetaReference      whatIsMyDestinationEndProperty,
                  MetaProperty      whatIsMyDestinationEndSortProperty,
                  boolean   whatIsMyDestinationEndSortDirection)                  

  {
    // Passes every argument straight through, so subclasses can describe a different
    // dependency-like metamodel with the same edge behaviour.
    super(edgeToCreate,
          whatTypeAmI,
          whatIsMyNameProperty,
          refForSrc,
          refForDst,
          isTransferable,
          whatTypeIsMySourceEnd,
          whatIsMySourceEndNameProperty,
          whatIsMySourceMiddleProperty,
          whatIsMySourceEndProperty,
          whatIsMySourceEndSortProperty,
          whatIsMySourceEndSortDirection,
          whatTypeIsMyDestinationEnd,
          whatIsMyDestinationEndNameProperty,
          whatIsMyDestinationMiddleProperty,
          whatIsMyDestinationEndProperty,
          whatIsMyDestinationEndSortProperty,
          whatIsMyDestinationEndSortDirection);
  }
  
  public RDepends(Class  edge)
  {
    // Source end is an MMDependencyClient and destination end an MMDependencySupplier, each
    // reached from the dependency through its DEPENDENCY_REFERENCE and pointing at the connected
    // element through its element-type reference. End name properties are null, and both ends sort
    // by ID with direction true.
    super(edge, 
          MMDependency.TYPE$,
          MMDependency.NAME,
          null,
          null,
          false,
          MMDependencyClient.TYPE$,
          null,
          MMDependencyClient.DEPENDENCY_REFERENCE,
          MMDependencyClient.CLIENT_ELEMENT_TYPE_REFERENCE,
          MMDependencyClient.ID,
          true, 
          MMDependencySupplier.TYPE$,
          null,
          MMDependencySupplier.DEPENDENCY_REFERENCE,
          MMDependencySupplier.SUPPLIER_ELEMENT_TYPE_REFERENCE,
          MMDependencySupplier.ID,
          true);
  }
  
  public RDepends()
  {
    // Default registration draws dependencies with the TMDepends shape class.
    this((Class)TMDepends.class);
  }

  @Override
  public boolean isValidSource(EdgeTargetElement source)
  {
    // Any non-null source may start a dependency; the type of the source is not checked here.
    if (source == null)
      return( false );
    else 
      return( true );
  }
  
  public boolean isValidConnection(EdgeTargetElement source, 
                                   EdgeTargetElement destination)
  {
    if ((source == null) || (destination == null))
    {
      return( false );
    }
    else
    { 
      // Primary elements are compared with equals, so an edge from an element to itself is
      // rejected even when the two ends are different shapes of the same element.
      return( !(source.getPrimaryElement().equals(destination.getPrimaryElement())) );
    }
  }

/**
 * If both ends are referenced by CID, a full dependency edge is created;
 * otherwise creation is deferred to the DependsLite edge registration.
 */
  @Override
  public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext context)
    throws Exception
  {
    // Both ends must carry CID reference IDs to get a real MMDependency; if either end has another
    // kind of reference, creation falls through to the lite edge.
    if ((context.getSourceElement().getPrimaryElement().getReferenceID() instanceof CID) &&
        (context.getDestinationElement().getPrimaryElement().getReferenceID() instanceof CID))
    {
    DiagramEdge edge = super.createEdge(prompt, context);
    
    return( edge );
    }
    else
    {
      // Looks up the edge registered under the name "DependsLite" on the current diagram and lets
      // it build the edge with the same prompt flag and context.
      return context.getParentContext().getDiagram().getRegisteredEdge("DependsLite").createEdge(prompt, context);
    }
  }

  @Override
  public DiagramShape createShape(DiagramElementContainer dec, InfoMap amp)
    throws Exception
  {
    DiagramShape shape = super.createShape(dec, amp);
    
    return( shape );
  }
  
  public void reparentEdge(DiagramEdge target, boolean isSrc, RegisteredEdge.EdgeContext edgeContext)
    throws Exception
  {
  }
  
  public boolean isReparentable() 
  {
    return( true );
  }
  
  public boolean hasHitTestIgnoreType(RegisteredShape rs)
  {
    return( false );
  }
  
  public boolean hasStrictReferenceChecking()
  {
    return( false );
  }
  
  public Object getPreferencesUI(RegisteredDiagram rd, 
        String nlsName, String subProperty)
  {
    // Preferences dialog gets two tabs: the dependency options panel under the general label, then
    // the shared colour and font tab.
    TabbedPanelContentHandler hContentHandler = 
      new TabbedPanelContentHandler(subProperty,
                                    this.getPresentationName(),  
                                    new PanelContentHandler[] { new DependencyOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                                                                new ColorFontOptionsContentHandler() },
                                    false );
    return( hContentHandler );
  }
  
  protected boolean isNestedNamespacePrevented(RegisteredEdge.EdgeContext context)
  {
    // Returning true keeps this edge from creating dependencies across nested namespaces in the
    // inherited creation logic.
    return( true );
  }
  
  /**
   * Lazily built on the first getPropertyData call and reused afterwards, so later changes to the
   * inherited list are not picked up.
   */
  private PropertyInfo[] m_propertyData = null;
  
  public PropertyInfo[] getPropertyData()
  {
    
    if(m_propertyData == null)
    {
      PropertyInfo[] temp = super.getPropertyData();
      // Adds the show-dependency-name and edge-style properties to the inspector list.
      PropertyInfo[] local = new PropertyInfo[] { DependencyProperties.s_SHOW_DEPENDENCY_NAME, DependencyProperties.s_EDGE_STYLE };
      
      m_propertyData = new PropertyInfo[temp.length + local.length];
      
      // Inherited properties come first and the two local ones are appended. For example, 5
      // inherited entries give a 7-entry array with the local ones at indexes 5 and 6.
      System.arraycopy(temp, 0, m_propertyData, 0, temp.length);
      System.arraycopy(local, 0, m_propertyData, temp.length, local.length);
    }
    
    return m_propertyData;
  }
  
  public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, boolean destroy)
  {
    // A plain remove from the diagram is refused, so a dependency leaves the diagram only when it
    // is destroyed; destroy requests still go through the inherited checks.
    if(!destroy)
    {
      return false;
    }
    return super.isRemovableFromContext(shapes, element, destroy);
  }
  
  @Override
  protected String getNextUniqueNameForElement(DiagramElementContainer dec, IModelerProjectContext context, DataElement next, DataElement src, DataElement dest, DataElement srcEnd, DataElement destEnd) throws UnresolvedElementException
  {
    ResourcePicker diagramResource = dec.getDiagram().getRegisteredDiagram().getDiagramResource();
    // Template and anonymous placeholder come from the diagram's resource bundle, so the name
    // format is set there rather than in code.
    String template = diagramResource.getStringResource("Dependency.NewNameTemplate", "text");
    String anonymous = diagramResource.getStringResource("Dependency.Anonymous", "text");
    
    String srcName = (String)src.getProperty(MMModelElement.NAME);
    // A null or empty source name is replaced by the anonymous text; the destination name is
    // handled the same way on the next lines.
    srcName = (srcName != null && srcName.length() > 0)?srcName:anonymous;
    String dstName = (String)dest.getProperty(MMModelElement.NAME);
    dstName = (dstName != null && dstName.length() > 0)?dstName:anonymous;
    
    // The source name fills argument {0} and the destination name fills argument {1} of the
    // template.
    String baseName = MessageFormat.format(template, srcName, dstName);
    
    // The persistence provider turns the base name into one that is unique for the new element, so
    // two dependencies between the same pair can coexist.
    return context.getCache().getPersistenceProvider().getNextUniqueNameForElement(context, next, baseName);
  }
}
