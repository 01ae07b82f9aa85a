package oracle.bm.common.registry;

import java.awt.Frame;

import oracle.bm.common.inspector.CommonSelectedElement;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDataSlot;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.model.Element;

public class RDataElementDataSlot extends RBaseDataSlot
{

    /**
     * Final, so every removal path, including the three-argument overload below, goes through
     * CRBaseUtil.removeShape.
     */
    @Override
    public final void removeElement(DiagramElement element,
                                    boolean deleteFromModel) throws Exception
    {
        CRBaseUtil.removeShape(element, deleteFromModel);
    }

    @Override
    public void removeElement(DiagramElement element,
                              boolean deleteFromModel,
                              boolean singleElement) throws Exception
    {
        // singleElement is ignored; removal is the same either way.
        removeElement(element, deleteFromModel);
    }

    /**
     * Am I removable from this context.
     * @param shapes the shapes in in the selection.
     * @param element this shape.
     * @param destroy true if I am being destroyed, false otherwise.
     * @return true if this shape should remove itself from this context.
     */

    @Override
    public boolean isRemovableFromContext(ShapeSet shapes,
                                          DiagramElement element,
                                          boolean destroy)
    {
        // The element must be a DataSlot, or the cast throws. The result is true only when
        // destroying and the slot has a primary element; in every other case the slot stays.
        ElementReference slotRef = ((DataSlot) element).getPrimaryElement();
        if (destroy && slotRef != null)
        {
            if (!destroy)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    /**
    * Is this shape editable.
    * @param element this shape.
    */

    @Override
    public boolean isEditable(DiagramElement element)
    {
        return CRBaseUtil.isEditable(element);
    }

    /**
     * Edit the contents of the element
     */
    @Override
    public void editContents(Frame modalContext, DiagramElement element) throws Exception
    {
        CRBaseUtil.editContents(modalContext, element);
    }

    /**
     * Retrieve a Redactor for use when editing properties
     */
    @Override
    public Redactor getRedactor(DiagramView view, String typeId, String propId)
    {
        return CRBaseUtil.getRedactor(view, typeId, propId);
    }

    /**
     * Whats selected
     *
     * @param element the element to select
     * @return The selection class
     */
    @Override
    public Element getSelectedElement(DiagramElement element)
    {
        // The selection carries the data element model of the shape, so inspectors edit the
        // underlying element.
        return new CommonSelectedElement.WithDataElementModel(element);
    }
}
