package oracle.bm.acmodel.registry;

import oracle.bm.acmodel.shape.TMUMLClassifier;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.ide.controller.ContextMenu;

public class RInterface
	extends RClassifier
{
	public RInterface()
	{
		super(TMUMLClassifier.class, MMUMLInterface.ME$.getName());
	}

    protected void registerReceivers()
    {
        super.registerReceivers();
    }
    
    /**
     * Check to see if a dataslot is being removed from an interface at the wrong level.
     */
    public boolean isRemovableFromContext(ShapeSet shapes, DiagramElement element, boolean destroy)
    {
    	// A data slot is removed only when it is being destroyed. Another element is removed
    	// without destruction only if its parent is the diagram itself. When destroy is true the
    	// answer is always true. Every non-data-slot element must have a parent, because the
    	// parent is read even when destroy is true.
    	if ( element instanceof DataSlot && !destroy)
    	{
    		return false;
    	}
    	else
    	{
    		// Normally removing a shape from a context will return false if the shape isn't connected
    		// to the parent. So, we need a special hack. The boolean destroy is passed because if the
    		// the shape is being destroyed and it hasn't been connected to its parent, that's okay because
    		// the container is being destroyed anyway.
    		if ( !element.getParentDiagramElement().isDiagram() )
    		{
	    		if ( !destroy )
	    			return false;
    		}
    	}
    	return true;
    }

	/**
	 * Get the shapestate for a specific diagram type.
	 * @param   diagramShortCode
     *          String representing a diagram technology.
 	 * @return  Object/array of objects representing a pseudo-enum for diagram types.
	 */
	public Object[] getShapeStates(Object diagramShortCode)
	{
		// Returns the same three states whatever diagramShortCode is passed.
		return new Object[] {
			"iconic",
			"symbolic",
			"expanded"
		};
	}
	
	/**
	 * An interface can be added to a class or interface.
	 */
    public boolean isThisAValidContext(DiagramElementContainer parentContext)
    {
		// The parent's primary element and its type must not be null.
		String type = parentContext.getPrimaryElement().getType();
		if ( type.equals(MMUMLClass.ME$.getName()) || 
			 type.equals(MMUMLInterface.ME$.getName()) )
		 	return true;
		else
			return super.isThisAValidContext(parentContext);
    } 
    
    public boolean isDuplicatableAtOtherLevels()
    {
        return true;
    }

    public void addPopupItems(DiagramElement element, ContextMenu context, PopupMenu popup)
        throws Exception
    {
        super.addPopupItems(element, context, popup);
        
		if ( canConvertFrom2To(popup.getView()))
		{
			// no conversion popup items yet
		}        
    }


	/**
	 * Implemented by sub-class to give the meta-element
	 * which needs converting
	 */
	protected MetaElement getConvertFromElement()
	{
		// Interface to class conversion, the mirror of RClass.
		return MMUMLInterface.ME$;
	}
	
	/**
	 * Implemented by sub-class to give the meta-element
	 * which needs to be converted to.
	 */
	protected MetaElement getConvertToElement()
	{
		return MMUMLClass.ME$;
	}

	/**
	 * Implemented by sub-class to give the lookup key of the
	 * conversion confirmation message.
	 */
	protected String getConfirmStringLookup()
	{
		return "Inter2ClassConfirm";
	}	
	
	protected String fetchPresentationImagePath()
	{
		return "/oracle/bm/uml/images/umlInterface.svg";
	}	
}
