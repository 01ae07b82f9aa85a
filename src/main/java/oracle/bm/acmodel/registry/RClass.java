package oracle.bm.acmodel.registry;

import oracle.bm.acmodel.shape.TMUMLClassifier;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.meta.MetaElement;
import oracle.bm.uml.metamodel.MMUMLClass;
import oracle.bm.uml.metamodel.MMUMLInterface;
import oracle.ide.controller.ContextMenu;

public class RClass
	extends RClassifier
{
	public RClass()
	{
		super(TMUMLClassifier.class, MMUMLClass.ME$.getName());
	}
	
	/**
	 * Returns the same three states whatever diagramShortCode is passed.
	 */
	public Object[] getShapeStates(Object diagramShortCode)
	{
		return new Object[] {
			"iconic",
			"symbolic",
			"expanded"
		};
	}
	
    /**
     * A class may be nested in a class or an interface. Any other parent is left to the base rule.
     * The parent's primary element and its type must not be null.
     */
    public boolean isThisAValidContext(DiagramElementContainer parentContext)
    {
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

    /**
     * The body is empty, so no receivers from the superclass are registered for classes.
     * RInterface calls super instead.
     */
    protected void registerReceivers()
    {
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

	// class -> interface conversion support
	/**
	 * Implemented by sub-class to give the meta-element
	 * which needs converting
	 */
	protected MetaElement getConvertFromElement()
	{
		// Class to interface conversion. RInterface declares the reverse pair.
		return MMUMLClass.ME$;
	}
	
	/**
	 * Implemented by sub-class to give the meta-element
	 * which needs to be converted to.
	 */
	protected MetaElement getConvertToElement()
	{
		return MMUMLInterface.ME$;
	}
	
	/**
	 * Implemented by sub-class to give the lookup key of the
	 * conversion confirmation message.
	 */
	protected String getConfirmStringLookup()
	{
		return "Class2InterConfirm";
	}	
	
	protected String fetchPresentationImagePath()
	{
		return "/oracle/bm/uml/images/umlClass.svg";
	}
}
