/*
 * Declares selection on a diagram view: checking, adding and removing single elements, adding all
 * that pass a Filter, clearing, reading the selection as a ShapeSet or a single element, and
 * centering on an element or reference. Add, remove and clear each also come in a NoNotify form.
 */
package oracle.bm.diagrammer;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeSet;

public abstract interface SelectionView
{
    public abstract boolean isSelected(DiagramElement element);

    public abstract void addToSelection(DiagramElement element);

    public abstract void addToSelectionNoNotify(DiagramElement element);

    public abstract void addAllToSelection(Filter filter);

    public abstract void removeFromSelection(DiagramElement element);

    public abstract void removeFromSelectionNoNotify(DiagramElement element);

    public abstract void clearSelection();

    public abstract void clearSelectionNoNotify();

    public abstract ShapeSet getSelection();

    public abstract DiagramElement getSingleSelection();

    public abstract boolean isSelectionEmpty();

    public abstract void centerOnElement(ElementReference elementRef);

    public abstract void centerOnShape(DiagramElement element);
}
