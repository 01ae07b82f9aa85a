/*
 * Sets out the base contract every registered diagram element type meets. It covers editing
 * contents and source, removal with or without a confirmation prompt, and cut, copy and paste
 * checks against a ShapeSet context. It also reports the element's IDE model nodes and URLs and
 * JavaDoc lookup targets, and adds popup and menu items. Further members give command receivers by
 * key, a redactor for a view, and property metadata. The isRegistered* queries tell a caller which
 * registry role an element type plays.
 */
package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.JMenu;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.MenuManager;
import oracle.ide.model.Element;

public interface RegisteredElement {

    // constants for getTargetForJavaDoc()
    public static final String s_JAVADOC_CLASS_TARGET   = "classFrame";
    /**
     * These are the values getTargetForJavaDoc is meant to return; as compile-time constants they
     * are inlined into callers.
     */
    public static final String s_JAVADOC_DIAGRAM_TARGET = "diagramFrame";

    public void editContents( Frame parent, DiagramElement _element ) throws Exception;

    public boolean isEditable( DiagramElement _element );

    public boolean canEditSource( DiagramElement element );

    public void editSource( Frame parent, DiagramElement element ) throws Exception;

    public void removeElement( DiagramElement element, boolean _promptForConfirmation ) throws Exception;

    /**
     * Overload of the two-argument removeElement with one more boolean flag; implementers must
     * supply both forms.
     */
    public void removeElement( DiagramElement element, boolean _promptForConfirmation,
        boolean _fALSE ) throws Exception;

    /**
     * Takes and returns raw ArrayLists, so element types are not checked at compile time and
     * callers must cast.
     */
    public ArrayList getTrashedEdgesOppositeEnds( DiagramElement _element, ArrayList _edges );

    /**
     * The _edgesAdded flag lets the answer depend on whether edges have already been added to the
     * context being removed.
     */
    public boolean isRemovableFromContext( ShapeSet _context, DiagramElement _element,
        boolean _edgesAdded );

    public boolean isCutableFromContext( ShapeSet _context, DiagramElement _element );

    public boolean isPasteable( DiagramElement _element );

    public boolean isCopyableFromContext( ShapeSet _context, DiagramElement _element );

    /**
     * The five isRegistered* queries (diagram, shape, edge, node, container) let a caller pick a
     * role from flags rather than by testing the interface type.
     */
    public boolean isRegisteredDiagram();

    public boolean isRegisteredShape();

    public boolean isRegisteredEdge();

    public boolean isRegisteredNode();

    public boolean isRegisteredContainer();

    public URL[] getRepresentedURLs( DiagramElement _element );

    public Element[] getRepresentedNodes( DiagramElement _element );

    public Element getSelectedElement( DiagramElement _element );

    // JavaDoc lookups
    public Object getPathForJavaDoc( DiagramElement _element, DrawingContext _graphics );

    /**
     * Pairs with getPathForJavaDoc, which returns an untyped Object; both take a DrawingContext
     * along with the element.
     */
    public String getTargetForJavaDoc( DiagramElement _element, DrawingContext _graphics );

    /**
     * The key is an untyped Object, so its meaning is set by each implementation and its callers.
     */
    public CmdUIReceiver getReceiverForKey( Object _key );

    public Set getActionItems();

    /**
     * The element gets both the IDE ContextMenu and the diagram PopupMenu, and may throw any
     * checked Exception while filling them.
     */
    public void addPopupItems( DiagramElement _element, ContextMenu _MainMenu, PopupMenu _popupMenu )
        throws Exception;

    public boolean hasPopupItems( DiagramElement _element );

    public void addMenuItems( MenuManager _MainMenu, JMenu menu );

    public boolean hasVisualProperties( DiagramElement _element );

    /**
     * Builds a Redactor for a view from a context string and the name of the internal label
     * property.
     */
    public Redactor getRedactor( DiagramView _view, String _context,
        String _internalLabelProperty );

    public PropertyInfo[] getPropertyData();

}
