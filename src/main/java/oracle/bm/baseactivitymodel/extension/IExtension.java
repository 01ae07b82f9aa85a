package oracle.bm.baseactivitymodel.extension;

import oracle.bm.data.DataElement;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.DrawingContext;

/**
 * Extension API for Activity Model.
 * <p>
 */
public interface IExtension
{
    /**
    * Loads the name of the activity shape.
    *
    * @param shape The shape to load.
    * @param dataCache The active DataCache for this shape.
    * @param rootShape Root shape of the subgraph.
    */
    public void loadNameFrom(BaseDiagramShape shape,
                             IProjectCache dataCache, 
                             DataElement rootShape) throws Exception;

    /**
    * Loads the stereotype data for the activity shape.
    *
    * @param shape The shape to load.
    * @param dataCache The active DataCache for this shape.
    * @param rootShape Root shape of the subgraph.    
    */
    public void loadStereotypeFrom(BaseDiagramShape shape,
                                   IProjectCache dataCache, 
                                   DataElement rootShape) throws Exception;

    /**
    * Loads other data for the activity shape.
    *
    * @param shape The shape to load.
    * @param dataCache The active DataCache for this shape.
    * @param rootShape Root shape of the subgraph.    
    */
    public void loadOtherData(BaseDiagramShape shape,
                              IProjectCache dataCache, 
                              DataElement rootShape) throws Exception;


    /**
    * Loads iconic shape and text for the activity shape.
    *
    * @param shape The shape to load.
    * @param dataCache The active DataCache for this shape.
    * @param rootShape Root shape of the subgraph.    
    */
    public void loadIconicData(BaseDiagramShape shape,
                               IProjectCache dataCache, 
                               DataElement rootShape) throws Exception;
    
    /**
     * Additionally initialize an Element.  Called on loading/instantiating only;
     * creation is assumed to have already initialized the object. 
     * <br>
     * NOTE: be certain your code is performant to execute on <u>every</u> instantiated element...
     * 
     * @param shape the shape to initialize.
     */
    void initElement(BaseDiagramShape shape);

    /**
    *  Creates additional internal shapes for the activity shape.
    *
    *  @param shape The parent shape.
    */
    public void createInternalShapes(BaseDiagramShape shape, int zorder, 
                                     boolean isCollapsed);

    /**
     * Creates additional shapes for a shape that implements the more complex iconic rendering.
     * This is simply a hook into this extension; if more iconic shapes are required they can 
     * be added here.
     * @param shape the shape requesting the icon.
     */
    public void createIconShapes(BaseDiagramShape shape);
    
    /**
     * Creates additional shapes for a shape that implements the more complex symbolic rendering.
     * This is simply a hook into this extension; if more symbolic shapes are required they can 
     * be added here.
     * @param shape the shape requesting the iconic shapes.
     */
    public void createSymbolicShapes(BaseDiagramShape shape);

    /**
     * Creates additional shapes for a shape that implements the more complex symbolic rendering,
     * when the model element is rendered in expanded state.
     * This is simply a hook into this extension; if more symbolic shapes are required they can 
     * be added here.
     * @param shape the shape requesting the iconic shapes.
     */
    public void createExpandedSymbolicShapes(BaseDiagramShape shape);
    
    /**
     * Hook for extension to fully customize the state of the shapes before their use in 
     * display.
     * Great care needs to be taken to ensure round-trippability of any shape data
     * which should persist across save/restore.
     * @param shape the shape requesting the icon.
     */
    public void customizeIconShapes(BaseDiagramShape shape);
    
    /**
     * Hook for extension to fully customize the state of the shapes before their use in 
     * display.
     * Great care needs to be taken to ensure round-trippability of any shape data
     * which should persist across save/restore.
     * @param shape the shape requesting the iconic shapes.
     */
    public void customizeSymbolicShapes(BaseDiagramShape shape);

    /**
     * Hook for extension to fully customize the state of the shapes before their use in 
     * display - for the specific display use case when the model element is shown in expanded state.
     * Great care needs to be taken to ensure round-trippability of any shape data
     * which should persist across save/restore.
     * @param shape the shape requesting the iconic shapes.
     */
    public void customizeExpandedSymbolicShapes(BaseDiagramShape shape);

    /**
    * Called before drawing.
    * This method is intended to provide the scope of information needed by
    * <code>postdraw</code>.
    * @param shape NodeShape to predraw
    * @param dc Current DrawingContext
    * @param set the edit state of the current rendering portion.
    * @return Object that contains needed state information.
    * @see postdraw
    */
    public Object predraw(BaseDiagramShape shape, DrawingContext dc, ShapeSet set);
    
    /**
    * Called after drawing.  Redraws over the object as needed.<br><br>
    * This method is intended for extensions that need to adjust the placement
    * of an object after the normal draw() method has put it in place.
    * <code>predraw</code> is intended to start the process by providing a scope of 
    * information.<br><br>
    * @param shape NodeShape to postdraw
    * @param dc Current DrawingContext
    * @param set the edit state of the current rendering portion.
    * @param predrawObject Object returned by preDraw.
    * @see predraw
    */
    public void postdraw(BaseDiagramShape shape, DrawingContext dc, ShapeSet set, Object predrawObject);

    /**
     * Unlike the load methods, this is declared without a throws clause, so implementations cannot
     * throw checked exceptions from it.
     */
    public void storeGraphicalData(BaseDiagramShape shape);

  /**
   * Takes the same shape argument as storeGraphicalData and, like it, allows no checked
   * exceptions.
   */
  public void restoreGraphicalData(BaseDiagramShape shape);

}
