package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.cmdUI.CmdUIItem;
import oracle.bm.diagrammer.cmdUI.CmdUIReceiver;
import oracle.bm.diagrammer.inspector.SelectedElement;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DataSlotHolder;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TopLevelShape;
import oracle.bm.diagrammer.track.RedactorTracker;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;
import oracle.bm.util.alert.Util;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;

/**
 * 
 *  Generally don't use this class directly.  Instead, use an abstract subclass such as RBaseShape,
 *  which contains behaviour specific to shapes.
 */
public abstract class RBaseRegisteredElement implements RegisteredElement {

    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#getRepresentedURLs(oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public URL[] getRepresentedURLs( final DiagramElement diagramElement ) {
        // By default nothing is represented, so getRepresentedNodes also returns null.
        return null;
    }
    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#getRepresentedNodes(oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public Element[] getRepresentedNodes( final DiagramElement diagramElement ) {
        // A null URL array gives null, not an empty array. Otherwise the result has one slot per
        // URL. A slot stays null when its URL is null or no node could be found or created, so
        // callers must check each entry.
        final URL[] urls = getRepresentedURLs( diagramElement );
        if ( urls == null ) {
            return null;
        }
        final Element[] elements = new Element[urls.length];
        for ( int i = 0; i < urls.length; i++ ) {
            if ( urls[i] != null ) {
                elements[i] = getElementFromURL( urls[i] );
            }
        }
        return elements;
    }
    /**
     * By default, wraps the diagram element itself as the selected element.
     *        
     * @see oracle.bm.diagrammer.registry.RegisteredElement#getSelectedElement(oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public Element getSelectedElement( final DiagramElement diagramElement ) {        
            return new SelectedElement(diagramElement);        
    }
    /**
     * Use this method as an universal way to check for a URL and return the IDE node. The node is
     * created if it isn't known yet but the URL exists.
     * 
     * @param url
     * @return the IDE node, or null if none could be found or created
     */
    protected Element getElementFromURL( final URL url ) {
        try {
            // An existing node is preferred. A new node is created only when the URL exists in the
            // file system, so a missing file gives null rather than a fresh node. Any exception is
            // printed and also gives null.
            Element returnElement = NodeFactory.find( url );
            if ( returnElement == null && URLFileSystem.exists( url ) )
                returnElement = NodeFactory.findOrCreate( url );
            return returnElement;
        } catch ( final Exception ex ) {
            Assert.printStackTrace( ex );
        }
        return null;
    }
  
    public final Element getRepresentingIDENode( final DiagramElement diagramElement ) {
        return null;
    }
    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#getPathForJavaDoc(oracle.bm.diagrammer.DiagramElement, oracle.bm.render.DrawingContext)
     */
    @Override
    public Object getPathForJavaDoc( final DiagramElement diagramElement, DrawingContext drawingContext ) {
        return null;
    }
    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#getTargetForJavaDoc(oracle.bm.diagrammer.DiagramElement, oracle.bm.render.DrawingContext)
     */
    @Override
    public String getTargetForJavaDoc( final DiagramElement diagramElement, DrawingContext drawingContext ) {
        return "classFrame";
    }

    /**
     * Declared final, so subclasses cannot change this shape-typed variant; editing behaviour
     * belongs in the DiagramElement overload.
     */
    public final void editContents( final Frame modalContext, final DiagramShape classified ) {
    }

    public final boolean isEditable( final DiagramShape shape ) {
        return false;
    }
    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#editContents(java.awt.Frame, oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public void editContents( final Frame modalContext, final DiagramElement element )
                    throws Exception {
        // Callers must be ready for an exception here. A subclass that answers true from
        // isEditable should override this.
        Util.throwException( "oracle.bm.diagrammer", "NoDefaultAction" );
    }
    /**
     * A point where the subclass can make a decision as to whether this is "renamable".
     */
    protected boolean hasRenamableSlot() {
        return true;
    }
    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#isEditable(oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public boolean isEditable( final DiagramElement element ) {
        return false;
    }
    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#canEditSource(oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public boolean canEditSource( final DiagramElement element ) {
        return false;
    }

    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#editSource(java.awt.Frame, oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public void editSource( final Frame modalContext, final DiagramElement element )
                    throws Exception {
        Util.throwException( "oracle.bm.diagrammer", "NoDefaultAction" );
    }
    /**
     * Simple method to help out derived classes during initialization.
     * 
     * NOT THREAD SAFE AT ALL!!!
     */
    protected void registerReceiver( final IdeAction act, final CmdUIReceiver rec ) {
        // Both maps are created together on the first registration. From then on every receiver
        // sits in both: one map is keyed by the action, the other by its command id.
        if ( m_recieversByAction == null || m_recieversByKey == null ) {
            m_recieversByAction = new HashMap<IdeAction, CmdUIReceiver>();
            m_recieversByKey = new HashMap<Integer, CmdUIReceiver>();
        }
        m_recieversByAction.put( act, rec );
        // The key is the command id boxed as an Integer, so getReceiverForKey only finds the
        // receiver when the tag is an Integer with the same value.
        m_recieversByKey.put( new Integer( act.getCommandId() ), rec );
    }
    /**
     * Makes sure that the registered receivers are setup the first time they are needed. Don't call this
     * directly!!!
     */
    private final void verifyReceivers() {
        // The flag is set only after registerReceivers returns. If registration throws, it is
        // retried on the next lookup. A key lookup made from inside registerReceivers re-enters
        // it.
        if ( !m_doneLoadingReceivers ) {
            registerReceivers();
            m_doneLoadingReceivers = true;
        }
    }
    /**
     * The main place where all the registration is completed.  It is called lazily on first use
     * rather than from the constructor.
     */
    protected void registerReceivers() {
        //
        // Receivers shared across lots of shapes are handled here.
        //
        registerReceiver( DiagramConstants.ACT_SHAPE_EDIT, new CmdUIReceiver.Checked() {
            // Starts in-place editing of the name slot by pushing a tracker onto the view's stack.
            // The view is notified even when the tracker was not pushed.
            public CmdUIReceiver.Result onCheckedCmdUIEvent( final CmdUIItem item ) throws Exception {
                //
                // If this is being rendered iconically the name slot is not the
                // action object.
                //
                final DataSlot slot = findRenameableSlot( item );
                if ( slot != null ) {
                    final DiagramView vw = item.getDiagramView();
                    final RedactorTracker rt = new RedactorTracker( vw.getStack(), vw,
                                    slot, false );
                    if ( rt != null && rt.isValid() ) {
                        vw.getStack().push( rt );
                    }
                    vw.notifyRedactHappened();
                    // HANDLED is returned whenever a slot was found, whether or not the tracker
                    // was valid.
                    return CmdUIReceiver.Result.HANDLED;
                }
                return CmdUIReceiver.Result.NOT_HANDLED;
            }

            public CmdUIReceiver.Result onCheckedUpdateCmdUIEvent( final CmdUIItem item ) {
                // A subclass that turns renaming off disables the item outright. When no slot fits
                // this particular item, the result is IGNORED instead of DISABLED.
                if ( !hasRenamableSlot() ) {
                    return CmdUIReceiver.Result.DISABLED;
                }
                final DataSlot slot = findRenameableSlot( item );
                return ( slot != null ) ? CmdUIReceiver.Result.ENABLED : CmdUIReceiver.Result.IGNORED;
            }

            private DataSlot findRenameableSlot( final CmdUIItem item ) {
                final DiagramElement de = item.getElement();
                // A selected data slot is edited directly. A top-level shape is edited through the
                // first slot of its name shape: "nameOfShape" for nodes, "starbordName" for
                // anything else.
                if ( de != null && de.isDataSlot() ) {
                    return (DataSlot)de;
                } else if ( de != null && de.isTopLevelShape() ) {
                    final TopLevelShape shape = (TopLevelShape)de;
                    final DiagramShape nameShape = shape.getShape( shape
                                    .isDiagramNode() ? "nameOfShape"
                                    : "starbordName" );
                    if ( nameShape != null && nameShape.isDataSlotHolder() ) {
                        final DataSlotHolder dsh = (DataSlotHolder)nameShape;
                        final DataSlot slot = dsh.getSlot( 0 );
                        // The slot must be visible, and a slot whose primary element is
                        // DataSlot.s_LABEL is never chosen.
                        if ( slot != null && slot.isVisible()
                                        && slot.getPrimaryElement().equals( DataSlot.s_LABEL ) == false ) {
                            return slot;
                        }
                    }
                }
                return null;
            }
        } );
    }
    /**
     * Used by the mechanism that supports the cmd UI.  Resolves the tag/action into an object that actually can
     * do the work. 
     *  
     * @see oracle.bm.diagrammer.registry.RegisteredElement#getReceiverForKey(java.lang.Object)
     */
    @Override
    public CmdUIReceiver getReceiverForKey( final Object tagValue ) {
        verifyReceivers();
        // Null here means registration added no receivers at all.
        if ( m_recieversByKey != null ) {
            return (CmdUIReceiver)m_recieversByKey.get( tagValue );
        } else {
            return null;
        }
    }

    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#getActionItems()
     */
    @Override
    public Set getActionItems() {
        // This triggers registration first, so the receivers are loaded before the actions are
        // listed. The returned set is the map's live key view.
        verifyReceivers();
        if ( m_recieversByAction != null ) {
            return m_recieversByAction.keySet();
        } else {
            return Collections.EMPTY_SET;
        }
    }
    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#addPopupItems(oracle.bm.diagrammer.DiagramElement, oracle.ide.controller.ContextMenu, oracle.bm.diagrammer.ui.PopupMenu)
     */
    @Override
    public void addPopupItems( final DiagramElement elem, final ContextMenu cm,
                    final PopupMenu menu ) throws Exception {
        // Every element except the diagram itself gets the shape-edit item, placed with weight
        // 2.0.
        if ( elem.isDiagram() == false ) {
            final JMenuItem mi = cm
                            .createMenuItem( DiagramConstants.ACT_SHAPE_EDIT );
            cm.add( mi, 2.0F );
        }
    }
    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#hasPopupItems(oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public boolean hasPopupItems( final DiagramElement elem ) {
        // Diagrams answer true here, although addPopupItems adds nothing for them.
        return ( elem.isTopLevelShape() || elem.isDiagram() );
    }

    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#addMenuItems(oracle.ide.controller.MenuManager, javax.swing.JMenu)
     */
    @Override
    public void addMenuItems( final MenuManager mm, final JMenu jm ) {
    }

    /**
     * The default answer is yes.
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#hasVisualProperties(oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public boolean hasVisualProperties( final DiagramElement element ) {
        return true; // this is the base class, so we don't even refer to
        // element (a conditional check)
    }
    
    public final Redactor getRedactor(final DiagramView dv, final String attr) {
        return null;
    }
    /**
     * Must return null if the arguments don't apply.
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#getRedactor(oracle.bm.diagrammer.DiagramView, java.lang.String, java.lang.String)
     */
    @Override
    public Redactor getRedactor( final DiagramView vw, final String type, final String attribute ) {
        return null;
    }

   
    public final Redactor getRedactor( final DiagramView vw, final DiagramElement elem, final String attribute  ) {
        return null;
    }
    /**
     * By default an element can be cut when it can be removed from the context without destroying it.
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#isCutableFromContext(oracle.bm.diagrammer.util.ShapeSet, oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public boolean isCutableFromContext( final ShapeSet ss, final DiagramElement elem ) {
        return isRemovableFromContext( ss, elem, false );
    }
    
    @Override
    public boolean isPasteable(final DiagramElement elem) {
        return true;
    }
    
    /**
     * The answer is by default "yes".
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#isCopyableFromContext(oracle.bm.diagrammer.util.ShapeSet, oracle.bm.diagrammer.DiagramElement)
     */
    @Override
    public boolean isCopyableFromContext( final ShapeSet ss,
                    final DiagramElement elem ) {
        return true;
    }

    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#getTrashedEdgesOppositeEnds(oracle.bm.diagrammer.DiagramElement, java.util.ArrayList)
     */
    @Override
    public ArrayList getTrashedEdgesOppositeEnds( final DiagramElement elem, final ArrayList array ) {
        //
        //By default, there are no edges to deal with in a basic shape.
        //
        return array;
    }

    /**
     * 
     * @see oracle.bm.diagrammer.registry.RegisteredElement#getPropertyData()
     */
    @Override
    public PropertyInfo[] getPropertyData() {
        return new PropertyInfo[0];
    }
 
    public static ElementReference getPrimaryReference( final InfoMap cur ) {
        // Throws ClassCastException if the "elementReference" property holds some other type.
        return ( ElementReference ) cur.getProperty( "elementReference" );

    }

    
    
    // ////// Instance Fields ////////////////
    private Map       m_recieversByKey;       // list of receivers tagged via the key object
    private Map       m_recieversByAction;    // map of receivers to actions object
    private boolean   m_doneLoadingReceivers = false;
}
