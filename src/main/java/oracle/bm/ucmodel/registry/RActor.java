/*
 * Registers the actor shape by pairing UMActor with the MMActor metamodel type. New actors start
 * in the iconic state at 100 by 90, and actors are accepted inside subjects as well as wherever
 * the base classifier accepts them. It appends the show-stereotype property to the inherited
 * properties and supplies a preferences UI with general and color/font tabs. On creation, the
 * template given at construction is written to the new element's template property.
 */
package oracle.bm.ucmodel.registry;

import java.awt.Frame;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.meta.MetaElement;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.ucmodel.shape.UMActor;
import oracle.bm.ucmodel.ui.ActorOptionsPanel;
import oracle.bm.uml.metamodel.MMActor;
import oracle.bm.uml.metamodel.MMSubject;

public class RActor extends RBaseClassifier
{
    /**
     * Built on the first getPropertyData call and reused after that.
     */
    private PropertyInfo[] m_propertyData = null;
    protected String m_template;

    RActor( Class shapeClass, String type )
    {
        super( shapeClass, type );
    }

    /**
     * Chains through the public constructor to get the actor shape class and type, then keeps the
     * template for middleCreateUpdate.
     */
    RActor( String template)
    {
      this();
      
      m_template = template;
    }

    public RActor()
    {
        this( UMActor.class, MMActor.ME$.getName() );
    }
    
    public Object getDefaultState()
    {
        return "iconic";
    }
    
    /**
     * state must not be null, since equals is called on it; any state other than iconic falls back
     * to the base size.
     */
    public MRDimension getDefaultSize(Object state)
    {
      if (state.equals("iconic"))
      {
        return new MRDimension(100.0F, 90.0F);
      }

      return super.getDefaultSize(state);
    }
    
    public boolean isThisAValidContext(DiagramElementContainer parentContext)
    {
        // A subject parent is always accepted; any other parent is left to the base class to
        // decide.
        if ( parentContext.getPrimaryElement().getType().equals( MMSubject.ME$.getName() ) )
        {
            return true;
        }
        return super.isThisAValidContext(parentContext);
    }

  @Override
  protected boolean hasJavaDoc()
  {
     return true;
  }

  @Override
  protected String getExtraJavaDoc()
  {
     // The same actor suffix that the palette's template filter accepts.
     return ".xhtml_act";
  }

  @Override
  public Object getPreferencesUI(RegisteredDiagram rd, String nlsName, String nlsRoot)
  {
    return new TabbedPanelContentHandler(nlsRoot,
                                       getPresentationName(),
                                       new PanelContentHandler[] {
                                         new ActorOptionsPanel.PanelContentHandler(PanelConstants.s_NLS_GENERAL),
                                         new ColorFontOptionsContentHandler()},
                                       false);
  }
  
  public PropertyInfo[] getPropertyData()
  {
    if ( m_propertyData == null )
    {
      // The inherited list followed by the show-stereotype property, combined only once.
      m_propertyData = PropertyUtil.combinePropertyLists( super.getPropertyData(), 
          new PropertyInfo[]{ShapeProperties.s_SHOW_STEREOTYPE});
    } 
    
    return m_propertyData;
  }
  
  @Override
  protected void middleCreateUpdate(IProjectCache bmc, DiagramElementContainer parentContext, DataElement createdDataElement, MetaElement me, Frame parentFrame) throws Exception
  {
     // Runs the base update first, then stores m_template, which is null unless the template
     // constructor was used.
     super.middleCreateUpdate(bmc, parentContext, createdDataElement, me, parentFrame);
     
     createdDataElement.setProperty(MMSubject.TEMPLATE, m_template);
  }
}
