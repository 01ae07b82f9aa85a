/*
 * Edge registry for associations between classes and interfaces. The constructor configures the
 * n-way edge base with the association and association-end types and their reference properties.
 * createEndyThing fills each new end from three hooks, isNavigable, getMultiplicity and
 * getAggregation, which the nested variants override to create one-to-many, composite or
 * non-navigable associations. Names come from a template filled with the two classifier names, and
 * the inspector property list is cached after its first build.
 */
package oracle.bm.acmodel.registry;

import java.text.MessageFormat;

import oracle.bm.common.IModelerProjectContext;
import oracle.bm.common.registry.CRNWayEdge;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.DataElement;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PanelConstants;
import oracle.bm.diagrammer.ui.PanelContentHandler;
import oracle.bm.diagrammer.ui.TabbedPanelContentHandler;
import oracle.bm.diagrammer.ui.shape.ColorFontOptionsContentHandler;
import oracle.bm.typemodel.property.AssociationProperties;
import oracle.bm.typemodel.shape.TMAssociation;
import oracle.bm.typemodel.shape.TMClassifier;
import oracle.bm.typemodel.ui.AssociationOptionsPanel;
import oracle.bm.uml.metamodel.MMAssociation;
import oracle.bm.uml.metamodel.MMAssociationEnd;
import oracle.bm.uml.metamodel.MMD_AggregationKind;
import oracle.bm.uml.metamodel.MMD_AssociationEndMultiplicity;
import oracle.bm.uml.metamodel.MMD_Boolean;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;

public class RUMLAssociation
	extends CRNWayEdge
{
	/**
	 * The collection of properties
	 */
	private PropertyInfo[] m_propertyData = null;
		
	public RUMLAssociation()
	{
		// Both ends use TMClassifier shapes. The association end is linked through its association
		// reference, classifier reference and sequence properties.
		super(TMAssociation.class,
			  MMAssociation.TYPE$,
			  MMAssociation.NAME,
			  TMClassifier.class,
			  TMClassifier.class,
			  true,
			  MMAssociationEnd.TYPE$,
			  MMAssociationEnd.NAME,
			  MMAssociationEnd.ASSOCIATION_REFERENCE,
			  MMAssociationEnd.CLASSIFIER_REFERENCE,
			  MMAssociationEnd.SEQUENCE,
			  true);
	}
	
	// NOTE : THESE MESS WITH THE HEAD...
	// MAKING SRC AND DST TOO SIMILAR MAY MEAN A TWO-WAY
	// NAVIGATION NEEDS TO BE ADDED...
	protected Object isNavigable(boolean src)
	{
		// By default the source end is non-navigable and the destination end navigable, so a plain
		// association points from source to destination.
		return src ? MMD_Boolean.FALSE : MMD_Boolean.TRUE;
	}
	
	protected Object getMultiplicity(boolean src)
	{
		// The default is one on both ends. RAss1MD changes the destination end to many.
		return MMD_AssociationEndMultiplicity.ONE;
	}
	
	protected Object getAggregation(boolean src)
	{
		return MMD_AggregationKind.NONE;
	}	
	
    protected DataElement createEndyThing(IProjectCache rcu, DataElement middleBit,
									      DataElement endBit, DataElement otherEnd,
									      boolean src)
        throws Exception
    {
		// The base creates the end element, and its name, navigability, multiplicity and
		// aggregation are then overwritten. A subclass therefore changes an end only by overriding
		// the hooks. The name is always reset to an empty string.
		DataElement de = super.createEndyThing(rcu, middleBit, endBit, otherEnd, src);
		de.setProperty(MMAssociationEnd.NAME, "");
		de.setProperty(MMAssociationEnd.IS_NAVIGABLE, isNavigable(src));
		de.setProperty(MMAssociationEnd.MULTIPLICITY, getMultiplicity(src));
		de.setProperty(MMAssociationEnd.AGGREGATION, getAggregation(src));
		return de;
	}
	
	protected String getNextUniqueNameForElement(DiagramElementContainer dec,
											  	 IModelerProjectContext context,
											  	 DataElement next,
											  	 DataElement src, DataElement dest,
											  	 DataElement srcEnd, DataElement destEnd)
	    throws UnresolvedElementException
    {
		// A space is appended to the template. Argument 0 is the source's name and argument 1 the
		// destination's, both read with MMAssociation.NAME. The persistence provider then makes
		// the resulting base name unique.
		String template = TMAssociation.getNameTemplate(srcEnd, destEnd) + " ";
		String baseName = MessageFormat.format(template,
											   (String)src.getProperty(MMAssociation.NAME),
											   (String)dest.getProperty(MMAssociation.NAME));
		
		// ask the persistence provider to find a unique name
		return context.getCache().getPersistenceProvider().getNextUniqueNameForElement(context, next, baseName);
   }
   
   /**
    * Only UMLClass and UMLInterface types are accepted. A null type throws a NullPointerException,
    * because equals is called on it.
    */
   private boolean validType(String type)
   {
		return	( type.equals(MMUMLClass.TYPE$ ) ||
				  type.equals(MMUMLInterface.TYPE$) );
   }
   
    /**
     * Only the source's primary element is checked here. isValidConnection checks both ends.
     */
    public boolean isValidSource(EdgeTargetElement source)
    {
        return validType(source.getPrimaryElement().getType());
    }

    public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement destination)
    {
        return validType(source.getPrimaryElement().getType())
            && validType(destination.getPrimaryElement().getType());
    }
	
	/**
	 * The preferences UI has two tabs: the general association options panel, then colour and font
	 * options.
	 */
	public Object getPreferencesUI(RegisteredDiagram rd, String nlsName, String subProperty)
    {
        return new TabbedPanelContentHandler(subProperty, getPresentationName(),
									   new PanelContentHandler[] {
									   						new AssociationOptionsPanel.PanelContentHandler(
									   							PanelConstants.s_NLS_GENERAL),
									   						new ColorFontOptionsContentHandler()
									   					  }, false);
    }
	
    /**
     * Get the properties
     */
    public PropertyInfo[] getPropertyData()
    {
        // The cache is built lazily, in the same way as in RClassifier. The inherited entries come
        // first and the 5 association entries follow, so a base list of 6 gives 11 entries.
        if (m_propertyData == null)
        {
  			PropertyInfo[] temp = super.getPropertyData();
			
			// This level's data
			PropertyInfo[] local = new PropertyInfo[]
										 {
										  AssociationProperties.s_SHOW_ASSOCIATION_NAME,
										  AssociationProperties.s_SHOW_ASSOCIATION_STEREOTYPE,
										  AssociationProperties.s_SHOW_ASSOCIATION_ROLE_NAMES,
										  AssociationProperties.s_SHOW_ASSOCIATION_CARDINALITY,
										  AssociationProperties.s_ASSOCIATION_EDGE_STYLE
										  };

			m_propertyData = new PropertyInfo[temp.length + local.length];
			System.arraycopy(temp, 0, m_propertyData, 0, temp.length);
			System.arraycopy(local, 0, m_propertyData, temp.length, local.length);
        }
        return m_propertyData;
    }

    public boolean isDuplicatable()
    {
        return true;
    }

    public boolean isDuplicatableAtOtherLevels()
    {
        return true;
    }
    /**
     * Returns the same data-slot name whatever shape is passed.
     */
    public String getCreateEditDataSlot(DiagramShape shape)
    {
    	return "dstWithershins";
    }	
			 
    /**
     * Both branches give FALSE, so neither end is navigable. The one-to-many multiplicity comes
     * from RAss1MD, and the aggregation stays NONE.
     */
    public static class RAss1M
    	extends RAss1MD
	{
		protected Object isNavigable(boolean src)
		{
			return src ? MMD_Boolean.FALSE : MMD_Boolean.FALSE;
		}
	}	
	
    /**
     * The source end is composite and the destination end has no aggregation. The one-to-many
     * multiplicity and the hidden status are inherited from RAss1MD.
     */
    public static class RAss1MS
    	extends RAss1MD
	{
		protected Object getAggregation(boolean src)
		{
			return src ? MMD_AggregationKind.COMPOSITE : MMD_AggregationKind.NONE;
		}
	}
	
    /**
     * Source end ONE, destination end MANY. RAss1M and RAss1MS do not override isPresentable, so
     * they are hidden too.
     */
    public static class RAss1MD
    	extends RUMLAssociation
	{
		protected Object getMultiplicity(boolean src)
		{
			return src ? MMD_AssociationEndMultiplicity.ONE :
						 MMD_AssociationEndMultiplicity.MANY;
		}
		
		// hide this from the user
		public boolean isPresentable()
		{
			return false;
		}		
	}	
}
