package oracle.bm.diagrammer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.event.DataChangeListener;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.event.DiagramChangeListener;
import oracle.bm.diagrammer.event.DiagramMouseEvent;
import oracle.bm.diagrammer.registry.RegisteredDiagram;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.registry.RegisteredNode;
import oracle.bm.diagrammer.registry.RegisteredShape;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.CustomLayoutResult;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.DeepCopyFacility;
import oracle.bm.diagrammer.util.Filter;
import oracle.bm.diagrammer.util.ShapeMap;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRInsets;
import oracle.bm.render.print.MRPageFormat;
import oracle.bm.util.alert.CWException;
import oracle.ide.controller.ContextMenu;

/**
 * Diagrammer's Diagram submodel interface.
 */
public interface Diagram extends DiagramElementContainer, DataChangeListener
{
    void init(boolean loadModelObjects);

    void setApplicationContext(AppContext context);
    AppContext getApplicationContext();

    void loadDiagram() throws Exception;

    void saveDiagram(boolean saveAsOperation) throws Exception;
    /**
     * Unlike the one-argument form, this lets the caller choose keepModified.
     */
    void saveDiagram(boolean saveAsOperation, boolean keepModified) throws Exception;

    boolean closeDiagram();

    boolean isModified();
    void markModified(boolean modified);

    boolean isFileVersionChanged();
    void setFileVersionChanged(boolean value);

    boolean isReadOnly();

    Point2D.Float getPageSize();
    void setPageSize(Point2D.Float ptPageSize);

    /**
     * Counts pages as whole numbers in the width and height of the Dimension, unlike the float
     * page size.
     */
    Dimension getNumberOfPages();
    void setNumberOfPages(Dimension szNumberOfPages);

    Point2D.Float getPageTopLeft();
    void setPageTopLeft(Point2D.Float ptPageTopLeft);

    Rectangle2D.Float getDiagramSize();

    MRPageFormat getPageFormat();
    void setPageFormat(MRPageFormat pageFormat);

    String getDiagramName();
    void setDiagramName(String sDiagramName);

    void doAutoLayout(ShapeSet shapes);
    void doAutoLayout(ShapeSet shapes, CustomLayoutResult pResult);
    void doAutoLayout(ShapeSet shapes, Point2D.Float ptOrigin);
    void doAutoLayout(DiagramElementContainer parent, Rectangle2D.Float rNewBounds, List shapes);
    void doAutoLayout(DiagramElementContainer parent, Rectangle2D.Float rNewBounds, MRInsets insInsets, Point2D.Float ptOrigin, ShapeSet layoutShapes2DMoveWith, CustomLayoutResult pResult);
    void changePageFormat(MRPageFormat pageFormat);

    void setDirectory(String sDir);
    String getDirectory();

    String getUuid();
    void setUuid(String uuid);

    void setGridSnapOn(boolean value);
    boolean isGridSnapOn();

    void setShowGrid(boolean value);
    boolean isGridShown();

    void setGridSpacing(float value);
    float getGridSpacing();

    void snapPointToGrid(Point2D.Float ptPoint);

    boolean isPageBreakShown();

    /**
     * These setters pair with maxListEntries and maxWidth, which read the same values.
     */
    void setMaximumListEntries(int nMaximumListEntries);
    void setMaximumWidth(int nMaximumWidth);

    public boolean isAntialiasText();

    /**
     * These report whether the resize and remove-blank-pages locks are currently held.
     */
    boolean isDiagramResizeLocked();
    boolean isDiagramRemoveBlankPagesLocked();

    int maxListEntries();
    int maxWidth();

    int getLayoutDistance();
    void setLayoutDistance(int nLayoutDistance);

    /**
     * forSampleDiagram selects one of two separate layout style settings, so a reader must pass
     * the same flag the writer used.
     */
    void setLayoutStyle(int nLayoutStyle, boolean forSampleDiagram);
    int getLayoutStyle(boolean forSampleDiagram);
    String getLayoutStyleString(boolean forSampleDiagram);

    /**
     * defaultValue is the fallback when no preference is stored under id.
     */
    Object getDisplayPreferenceProperty(Object id, Object defaultValue);

    ActionLog getActionLog();
    void addDiagramChangeListener(DiagramChangeListener listener);
    void removeDiagramChangeListener(DiagramChangeListener listener);
    void notifyDocChange(DiagramChangeEvent dgcEvent);

    // Locking methods
    Object performDiagramLockedAction(LockedAction action) throws CWException;
    /**
     * Each perform form runs the action under its own lock; a CWException from the action reaches
     * the caller.
     */
    Object performDiagramMouseLockedAction(LockedAction action) throws CWException;
    Object performDiagramResizeLockedAction(LockedAction action) throws CWException;
    /**
     * The object returned here is the handle to give back to releaseDiagramResizeLock; callers
     * release it once done, and should release in a finally block so an exception does not leave
     * the lock held.
     */
    Object acquireDiagramResizeLock();
    void releaseDiagramResizeLock(Object lock);
    Object performDiagramRemovePagesLockedAction(LockedAction action) throws CWException;
    /**
     * Same pairing as the resize lock: pass the returned object to releaseDiagramRemovePagesLock.
     */
    Object acquireDiagramRemovePagesLock();
    void releaseDiagramRemovePagesLock(Object lock);
    /**
     * Pair each acquire with releaseDiagramTemporaryReadOnlyLock, passing the same object back.
     */
    Object acquireDiagramTemporaryReadOnlyLock();
    void releaseDiagramTemporaryReadOnlyLock(Object lock);

    ShapeSet getContents();
    ShapeMap getContentMap();
    void shrinkDiagramPages();

    // Determine if the diagram contains a particular diagram element based
    // on the reference value
    boolean contains(ElementReference dgRef);

    // Determine if the diagram contains a diagram element based on the DrUID
    boolean contains(long l);

    // Determine if the diagram contains the specified diagram element
    boolean contains(DiagramElement diagramElement);

    // Get the shape that represents a particular model element based on
    // the reference value
    DiagramShape getShapeByReference(ElementReference dgRef);

    // Get the shape that is represented by a particular id
    DiagramShape getShapeByDrUID(long drUID);

    // Get the diagram element that is represented by a particular id
    DiagramElement getElementByDrUID(long drUID);

     // Get the list of shapes within this diagram
    Iterator shapes();

    // Get the list of all diagram elements in the diagram
    Iterator contents();

    // Deletes all of the specified shapes from the diagram
    void deleteFromDiagram(ShapeSet setShapes, boolean bUseDataBase) throws CWException;
    /**
     * This form takes the set of all existing shapes in place of the database flag.
     */
    void deleteFromDiagram(ShapeSet setShapes, ShapeSet setAllExisting) throws CWException;

    // Cut all of the specified shapes from the diagram
    void cutFromDiagram(ShapeSet setShapes) throws CWException;

    // Copy all of the specified shapes from the diagram
    void copyFromDiagram(ShapeSet setShapes);

    // Paste diagram elements onto this diagram if they are contained in the
    // clipboard
    boolean pasteOnToDiagram(DiagramView diagramView, Point2D.Float ptMouse, boolean bBasedOnMouse, boolean bDeepCopy);

    // Create shapes from a list of InfoMaps
    int createShapesFromInfo(InfoMap[] rLayers, boolean bCalculateLayoutDistances, Point2D.Float ptMouse);
    /**
     * bDeepCopy and bResolveReferences are passed separately, so a paste can copy deeply without
     * resolving references, or the reverse.
     */
    int createShapesFromInfoForPaste(InfoMap[] rLayers, boolean bCalculateLayoutDistances, Point2D.Float ptMouse, boolean bDeepCopy, boolean bResolveReferences);
    int createShapesFromInfoForDeepPaste(InfoMap[] rLayers, boolean bCalculateLayoutDistances, Point2D.Float ptMouse, boolean bDeepCopy, boolean bResolveReferences);

    // Get deep copy/paste mapping that links the id and reference of old
    // elements to newly created counterparts
    DeepCopyFacility getDeepCopyFacility();

    void applyPostLayoutOffset(DiagramView view, ShapeSet lCreatedShapes, Point2D.Float ptPostLayoutOffset);
    /**
     * isMove is the extra choice over the form above.
     */
    void applyPostLayoutOffset(DiagramView view, ShapeSet lCreatedShapes, Point2D.Float ptPostLayoutOffset, boolean isMove);

    // Copy/paste to and from clipboard
    Clipboard getClipboard();
    boolean isDataFlavourOnClipboard(DataFlavor flavour);

    // Return true if all parent shapes of this shape are visible
	boolean allParentsVisible(DiagramElement diagramElement);

    // Return unique id for an element
    long getNextDrUID();

    // Methods get registered metadata
    RegisteredShape getRegisteredShape(String shapeName);
    /**
     * Registered metadata is looked up by name; the diagram's own entry takes no name.
     */
    RegisteredEdge getRegisteredEdge(String edgeName);
    RegisteredNode getRegisteredNode(String nodeName);
    RegisteredDiagram getRegisteredDiagram();

    // Returns the diagram type represented by this diagram
    String getDiagramType();

    // Creates a shape of the specified type and positions it at the location
    // of the mouse event
    void includeOnDiagram(DiagramMouseEvent diagramMouseEvent, String type) throws Exception;

    boolean areViewsLocked();

    boolean isCreated();

    // Determines if the diagram can drill down into a particular shape
    boolean canDrillDown(DiagramElement element);

    // Carries out the drill-down action for the given diagram element
    void doDrillDown(DiagramElement element);

    /**
     * Check canDrillUp before doDrillUp, in the same way as the drill-down pair.
     */
    boolean canDrillUp(DiagramElement element);

    void doDrillUp(DiagramElement element);

    boolean canLayout();

    // Determine if this shape can be optimized to fit the text within
    boolean canOptimizeShapeSize();

    // If the specified shape is pointing to a model that is not loaded yet, update
    // its reference value and return the name of the model
    String updateOwningRefForDrillDown(oracle.bm.data.ElementReference elementReference, String originalOwningRef) throws oracle.bm.data.UnresolvedElementException;

    // Get the name of the model to drill down into for the specified element
    String getModelNameForDrillDown(oracle.bm.data.ElementReference elementReference) throws UnresolvedElementException;

    /**
     * Undoes the last action done on this diagram.
     */
    void undo();

    /**
     * Redoes the last undone action on this diagram.
     */
    void redo();

    Color getDiagramBackgroundColor();
    void setDiagramBackgroundColor(Color backColor);
    Color getDiagramForegroundColor();
    void setDiagramForegroundColor(Color foreColor);

    boolean isHit(java.awt.geom.Point2D.Float ptPoint);
    Rectangle2D.Float getExportExtent(Rectangle2D.Float emm);

    InfoMap getRootInLayers();
    void preCheckMissingPrimaryElements(InfoMap infoMap) throws Exception;
    java.util.List createFromRootInLayers(InfoMap info) throws Exception;

    /**
     * Preferences and properties go to separate InfoMaps; each store pairs with the matching
     * restore.
     */
    void storeDiagrammerPreferences(InfoMap infoPreferences);
    void restoreDiagrammerPreferences(InfoMap infoPreferences);
    void storeDiagrammerProperties(InfoMap infoProperties);
    void restoreDiagrammerProperties(InfoMap info);
    void setDiagDetails(InfoMap infoDet);

    java.util.List validateOnLoad() throws Exception;

    void addPopupItems(ContextMenu diagramMenu,  PopupMenu menu );

    boolean useSimpleHighlighting();

    /**
     * Selection and layout each have their own filter, so one can differ from the other.
     */
    Filter getSelectionFilter();
    Filter getLayoutFilter();

}
