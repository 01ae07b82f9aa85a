package oracle.bm.activitymodel.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import oracle.bm.activitymodel.AMDiagram;
import oracle.bm.activitymodel.shape.AMTransition;
import oracle.bm.baseactivitymodel.extension.IExtension;
import oracle.bm.baseactivitymodel.registry.RAMBaseTransition;
import oracle.bm.baseactivitymodel.shape.AMBaseTransition;
import oracle.bm.baseactivitymodel.shape.layout.AMBaseTransitionLayoutManager;
import oracle.bm.common.CmnAppContext;
import oracle.bm.common.Util;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.commonIde.util.ValidationDisplay;
import oracle.bm.data.CID;
import oracle.bm.data.DataElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.data.cache.IDataElementManager;
import oracle.bm.data.cache.IProjectCache;
import oracle.bm.data.unresolvable.IUnresolvedElementManager;
import oracle.bm.data.validation.ValidationException;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.property.PropertyUtil;
import oracle.bm.diagrammer.property.ShapeProperties;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.BaseDiagramShape;
import oracle.bm.diagrammer.shape.DataSlot;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.ImageShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.meta.MetaReference;
import oracle.bm.render.DrawingContext;
import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRGeomUtils;
import oracle.bm.uml.metamodel.MMActivity;
import oracle.bm.uml.metamodel.MMChannel;
import oracle.bm.uml.metamodel.MMD_ChannelDirection;
import oracle.bm.uml.metamodel.MMEvent;
import oracle.bm.uml.metamodel.MMPseudostate;
import oracle.bm.uml.metamodel.MMSubActivityMachine;
import oracle.bm.uml.metamodel.MMTransition;
import oracle.ide.util.Assert;

public class RAMTransition extends RAMBaseTransition 
  implements IExtension, RegisteredContainer
{
  private PropertyInfo[]       m_propertyData         = null;

  /*
   * Class variables that hold the element references to the icons for drawing on a swimlane
   */
  private static ElementReference m_channelImage = null;
  private static ElementReference m_adapterImage = null;

 
  public RAMTransition()
  {
    super(AMTransition.class);
  }
  
  /**
   * Create a link between the source and destination diagram nodes
   * of this RegisteredEdge.
   * 
   * @param askUser Not used
   * @param context Contextual information; source, destination data, etc.
   * @return a Shape representing the newly created edge
   * @throws Exception If an error occurs on creating the edge.
   */
  public DiagramEdge createEdge( boolean askUser, RegisteredEdge.EdgeContext context ) throws Exception
  {
    DiagramElementContainer     diagramContext      = context.getParentContext();
    ElementReference            erAct               = ((AMDiagram)diagramContext.getDiagram()).getParentActivity();     
    CID                         idAct               = null;

    // Without a parent activity, idAct stays null and the transition info is still created with no
    // activity id.
    if (erAct == null)
    {
          System.err.println("TODO - this must never happen - sort it out");
    }
    else
    {
          idAct = (CID)erAct.getReferenceID();
    }        
                                     // get seq num
    Integer seq = ((AMDiagram)diagramContext.getDiagram()).getNextSacElementSequence( MMTransition.CONTAINER_REFERENCE, MMTransition.TYPE$,
      MMTransition.SEQUENCE_NUMBER
      );
    
                                    // get info tuple from sequence and activity
    Object obj = AMDiagram.createTransitionInfo( seq, idAct );
    
                                   // Pass the source and destination reference elements over to the shape.
    DataElement erTrans = ((AMDiagram)(diagramContext.getDiagram())).createTransition((DiagramNode)context.getSourceElement(),(DiagramNode)context.getDestinationElement(), obj);

    // If no transition element was created, no edge is returned.
    if (erTrans != null)
    {
      // A failure while building the shape is printed and reported as null, the same as a failed
      // element creation.
      try
      { 
                                   // call the overload taking an element reference
        return createEdge(Util.makeER(erTrans), context);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        return null;
      }
      
    }
    
    return null;
  }
  
  /**
   * Create a link based on an existing DataElement.
   * 
   * @param elemRef The element that is the basis for this edge.
   * @param context Context information; source and dest nodes,
   * parent container.
   * 
   * @return A new Diagram link shape.
   */
  public DiagramEdge createEdge(ElementReference elemRef, RegisteredEdge.EdgeContext context )
  {
    AMTransition   trn        = null;

    // The swimlane setting is read from the diagram once, when the shape is constructed.
    trn = new AMTransition( elemRef, context.getSourceElement(),
      context.getDestinationElement(),
      (((AMDiagram)(context.getParentContext().getDiagram())).isShowSwimlanes()));
    
    
                                    // Note this is a "delegate" call to method in self
    initElement(trn);
    
    return trn;
  }
  
  
  /**
   * This implementation of the method removes the shape entirely from the AM diagram.
   * It delegates to the superclass's method but ensures that removeTotal is set 
   * to true.
   * 
   * @see oracle.bm.baseactivitymodel.registry.RAMBaseTransition#removeElement(oracle.bm.diagrammer.DiagramElement, boolean, boolean)
   */
  public void removeElement( DiagramElement element,
      boolean removeTotal, boolean removeInternal )
  throws Exception 
  {
    // removeTotal is always forced to true, whatever the caller passes.
    super.removeElement(element,true,removeInternal);
  }

  /**
 * This implementation of canAcceptList only accepts lists that contain an event
 * which is not already the trigger event of this transition.
 *
 * @see oracle.bm.diagrammer.registry.RDataElement#canAcceptList(oracle.bm.diagrammer.DiagramElementContainer, oracle.bm.data.InfoMap[], boolean)
 */
public int canAcceptList( DiagramElementContainer dec, InfoMap[] list,
    final boolean defaultOperator )
{
  CmnAppContext          app        = (CmnAppContext)dec.getDiagram().getApplicationContext();
  app.getModelerCache();
  
  try
  {
    // containerDe is the transition itself, whose current trigger event is compared with each
    // dropped event.
    final DataElement containerDe = (DataElement)(dec.getPrimaryElement().getElementReferenced(app));
    
    // The first event in the list that is not already the trigger decides the result. An empty
    // list, or one without such an event, returns 0.
    for (int i=0, n=list.length; i<n; i++)
    {
      ElementReference ref = (ElementReference) list[i].getProperty( "elementReference" );
      Object next = ref.getElementReferenced( dec.getDiagram().getApplicationContext() );

      if ( next instanceof DataElement && ((DataElement)next).getMetaType().getName().equals( MMEvent.TYPE$ ) 
        && !((DataElement)next).getId().equals(containerDe.getProperty(MMTransition.TRIGGER_EVENT_REFERENCE)))
      {
        // A non-default drop returns 1|2, which is 3. A default drop returns 2 alone.
        if (defaultOperator)
        {
          return 2;
        }
        else
        {
         // the drop will replace the existing trigger event
         return 1|2;
        }
      }
      
    }

  }
  catch ( UnresolvedElementException urex)
  {
    // An unresolvable transition or dropped element makes the whole list unacceptable.
    Assert.printStackTrace(urex);
    return 0;
  }

  return 0;
}

/**
 * Sets the first dropped event that is not already the trigger event of this
 * transition as its trigger event. If no such event was dropped an exception is thrown.
 *
 * @see oracle.bm.diagrammer.registry.RDataElement#dropList(java.awt.Frame, oracle.bm.diagrammer.DiagramElementContainer, oracle.bm.diagrammer.DiagramElementContainer, oracle.bm.data.InfoMap[], java.awt.geom.Point2D.Float, boolean, boolean, boolean)
 */
public boolean dropList( Frame modalContext, DiagramElementContainer containerContext,
    DiagramElementContainer source, InfoMap[] list, Point2D.Float pointLP,
    boolean isCopy, boolean isShortcut, boolean isReparent) throws Exception
{
  CmnAppContext          app          = (CmnAppContext)containerContext.getDiagram().getApplicationContext();
  IDataElementManager    manager      = app.getModelerCache();
  DataElement            containerDe  = (DataElement)(containerContext.getPrimaryElement().getElementReferenced(app));


  int countAdded = 0;
  
  try
  {
    // All trigger changes run in one transaction. It is closed on success and aborted on any
    // exception, and the validation error is shown to the user first.
    manager.getTransactionManager().openTransaction();

    for (int i=0, n=list.length; i<n; i++)
    {
      ElementReference ref = getPrimaryReference(list[i]);
      Object next = ref.getElementReferenced( app );
      
      if ( next instanceof DataElement && ((DataElement)next).getMetaType().getName().equals( MMEvent.TYPE$ ) 
        && !((DataElement)next).getId().equals(containerDe.getProperty(MMTransition.TRIGGER_EVENT_REFERENCE)))
      {
      
        containerDe.setProperty( MMTransition.TRIGGER_EVENT_REFERENCE, ((DataElement)next).getId() );
        countAdded++;
        // Only the first qualifying event becomes the trigger, so countAdded is never more than 1.
        break;
      }
      
    }

    manager.getTransactionManager().closeTransaction();
  }
  catch (ValidationException vexc)
  {
    ValidationDisplay.showException(vexc);

    try
    {
      manager.getTransactionManager().abortTransaction();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  catch (Exception ex)
  {
    try
    {
      manager.getTransactionManager().abortTransaction();
    }
    catch (Exception ex1)
    {
      ex1.printStackTrace();
    }
    
    ex.printStackTrace();
  }
  
  // countAdded is also 0 when the transaction failed, so both a failed drop and a drop with no
  // usable event reach this call.
  if (countAdded == 0)
  {
       oracle.bm.util.alert.Util.throwException("oracle.bm.diagrammer", "NoDefaultDrop");
  }
  
  
  return true;
}

/****
  * This method is over-ridden RegistryBase just to return true as
  * the AMTransition class implements RegisteredContainer 
  * We do not expect the Transition to become a container 
  * this is just a conveniant way of letting drag 'n' drop work
  * 
  * @return true
  */
 public boolean isRegisteredContainer()
 {
   return true;
 }

 /**
  *  Load the base display data of the transition and then show the channel or
  *  adapter icon depending on the channel referenced by the transition.
  */
 public void loadNameFrom( BaseDiagramShape shape, IProjectCache cache, DataElement de)
     throws Exception
 {
   // A null element leaves the icons and the hasIcons flag untouched.
   if (de == null)
   {
     return;
   }
   
                               // start with status set to false
   boolean     hasIcons = false;
   
   ((AMTransition)shape).loadBaseDisplayData(cache, de);

   // Since the visibility of the icon depends on the data
   // we load the data first, before setting the visibility if data exists
   DiagramShape   channelShape = shape.getShape( "channelIconForTransition" );
   DiagramShape   adapterShape = shape.getShape( "adaptedChannelIconForTransition" );


   CID            chID;
   DataElement    deCH         = null;
   
   // chID is assigned inside the condition, so it keeps the channel id even when isChannelValid
   // rejects it. The partition step below relies on that.
   if ((chID = (CID)(de.getProperty(MMTransition.CHANNEL_REFERENCE))) != null  
       && isChannelValid( shape, cache, de, chID ))
   {

     deCH   = cache.getDataElementById( chID, IUnresolvedElementManager.s_NULL_OBJECT );
     
     // At most one of the two icons is visible. A channel with a messaging adapter reference shows
     // the adapter icon; one without shows the plain channel icon.
     if (deCH == null)
     {
        channelShape.setVisible( false );
        adapterShape.setVisible( false );
        
        hasIcons = false;
     }
     else if (deCH.getProperty( MMChannel.MESSAGING_ADAPTER_REFERENCE )  == null)
     {
        channelShape.setVisible( true );
        adapterShape.setVisible( false );
        
        hasIcons = true;
     }
     else
     {
        channelShape.setVisible( false );
        adapterShape.setVisible( true );
        
        hasIcons = true;
     }
   }
   else
   {
     channelShape.setVisible( false );
     adapterShape.setVisible( false );
     
     hasIcons = false;
   }

   // The channel's partition is added to the related elements whenever the channel resolves, even
   // if the icon stays hidden because the channel is not valid for this transition.
   if (chID != null)
   {
     if (deCH == null) // channel was not loaded at previous step
     {
        deCH = cache.getDataElementById( chID, IUnresolvedElementManager.s_NULL_OBJECT );
     }
   
     if (deCH != null)
     {
         CID            parID  = (CID)deCH.getProperty( MMChannel.PARTITION_REFERENCE );
         ElementReference    erPar  = Util.makeER(parID);
             
         shape.getRelatedElementReferences().addObject(erPar);
     }
   }
   
   ((AMBaseTransition)shape).setHasIcons(hasIcons);
   
 }

 /**
  * Loads the stereotype into the Diagram shape - the stereotype is always
  * shown blank for a transition
  */
 public void loadStereotypeFrom(BaseDiagramShape shape, IProjectCache cache, DataElement de)
 throws Exception
 {
     // Overloaded for AMTransition - we do not want to show the stereotype
     // so set it to blank
     DiagramShape   stereoShape = shape.getShape( "portName" );
     
     // A shape without a "portName" child is left as it is.
     if (stereoShape != null)
     {
         stereoShape.setDisplayProperty( "textShape", new InfoTuple( DataSlot.s_LABEL, "") );
     }
 }

 /**
  * Loads Other data for shape from the DataElement - currently not used
  */
 public void loadOtherData(BaseDiagramShape shape, IProjectCache cache, DataElement de)
     throws Exception
   {
   }
 
 /**
  * Loads the Icon data fot a shape from the DataElement - currently this is not used
  */
 public void loadIconicData(BaseDiagramShape shape, IProjectCache cache, DataElement de)
     throws Exception
 {
 }

 /**
  * Method to initialise the data from the DataElement - no initialisation is required
  */
 public void initElement( BaseDiagramShape shape)
 {
     // No operation required
 }
 
 
 /**
  * Creates the shapes that must be placed inside the AMTransition shape, given by
  * an array of shape names and a corresponding array of shape types.
  */
 public void createInternalShapes( BaseDiagramShape shape, int iconOrSym, boolean isNew)
 {
     
     // the internal shapes are the text shape, and the two image shapes
     (((AMTransition)shape)).createShapes(   new String[] { "srcWithershins", 
             "channelIconForTransition", 
             "adaptedChannelIconForTransition" }, 
             new String[] { "TRANSITION_LABEL", "IMAGE", "IMAGE" },
             new AMBaseTransitionLayoutManager((AMTransition)shape), 0 );
     
 }

 /**
  * Nothing to create here - the internal shapes are created by createInternalShapes.
  */
 public void createIconShapes( BaseDiagramShape shape)
   {

 }
 
 /**
  * Nothing to create here - the internal shapes are created by createInternalShapes.
  */
 public void createSymbolicShapes( BaseDiagramShape shape)
   {
 }
 
 
 /**
  * Nothing to create here - the internal shapes are created by createInternalShapes.
  */
 public void createExpandedSymbolicShapes( BaseDiagramShape shape)
 {
 } 
 
 /**
  *  Customize the Icon shapes by setting up the channel and adapter images
  */
 public void customizeIconShapes( BaseDiagramShape shape)
 {
   // All three shape states get the same channel and adapter images.
   createInternalShapes(shape);
 }
 
 /**
  *  Customize the Symbolic shapes by setting up the channel and adapter images
  */
  
 public void customizeSymbolicShapes( BaseDiagramShape shape)
 {
   createInternalShapes(shape);
  }
 
 /**
  *  Customize the Expanded Symbolic shapes by setting up the channel and adapter images
  */
 public void customizeExpandedSymbolicShapes( BaseDiagramShape shape)
 {
   createInternalShapes(shape);
 }

 /**
  * Gets called before the AMTransition is repainted. 
  * We have to ensure that the channel icon (if set) be in the correct
  * position (located at the centre of the transition)
  *
  * @see oracle.bm.diagrammer.registry.RegistryBase#predraw(oracle.bm.diagrammer.shape.BaseDiagramShape, oracle.bm.render.DrawingContext, oracle.bm.diagrammer.util.ShapeSet)
  */
 public java.lang.Object predraw( BaseDiagramShape shape, DrawingContext dc, ShapeSet selection)
 {
     // ensure that the extent of the image shapes are updated prior to drawing
     //
     if (((AMBaseTransition)shape).hasIcons())
     {
         Point2D.Float phTransCentre = ((AMTransition)shape).getTransitionCentre();
         ImageShape    channelShape  = (ImageShape)shape.getShape( "channelIconForTransition" );
         ImageShape    adapterShape  = (ImageShape)shape.getShape( "adaptedChannelIconForTransition" );

         setImageExtents(phTransCentre,channelShape, adapterShape);
         
     }
     
     // The value from preDrawDotted is returned so that postdraw receives it back as its data
     // argument; the two calls form a pair.
     return ((AMTransition)shape).preDrawDotted();
     
  }
 
  public void postdraw(BaseDiagramShape shape, DrawingContext dc, ShapeSet selection, java.lang.Object data)
  {
      ((AMTransition)shape).postDrawDotted(data);
  }
  
  
  /**
    * <i>Not yet implemented</i>
    */
   public void storeGraphicalData( BaseDiagramShape shape)
   {
   }
   
   /**
    * <i>Not yet implemented</i>
    */
   public void restoreGraphicalData( BaseDiagramShape shape)
   {
   }

   
   /***
    * This method checks to see whether the transition's source and target represent
    * a valid entry or exit from a channel. If it is not valid it returns FALSE, otherwise
    * checks whether the specified channel is attached to the partition of the activity
    * and has a permitted direction.
    * 
    *   @param bmc       The Business Modeller data cache holding the data
    *   @param de        The DataElement holding this transition
    *   
    *   @returns true if this transition is to be shown as a channel
    *
    */            
   private boolean isChannelValid(BaseDiagramShape shape, IProjectCache bmc, DataElement de, CID chID)
   throws UnresolvedElementException
   {
     // get source and target of the transition
     DataElement source = bmc.getReferencedElement(de, MMTransition.SOURCE_TYPE_REFERENCE,IUnresolvedElementManager.s_NULL_OBJECT);
     
     // A transition with an unresolved source or target is never shown as a channel.
     if (source == null) return false;
     
     DataElement target = bmc.getReferencedElement(de, MMTransition.TARGET_TYPE_REFERENCE);
     
     if (target == null) return false;

     boolean allowOut   = false; // whether this transition has been declared as
     boolean allowIn    = false; // allowed to be used as an input or output
     
     // The source and target are data elements representing either an MMActivity
     // or MMPseudostate, giving 3 combinations:
     // from State (non-Activity) to activity, from activity to State (non-Activity) or
     // from Activity to Activity
     //
     
     
     DataElement activity;
     MetaReference parRef;
     
     if ((source.getMetaType().isTypeOf(MMActivity.ME$))
         &&
         (target.getMetaType().isTypeOf(MMActivity.ME$) == false))
     // have to check whether non-activity - could be MMStartState which is both activity and pseudostate
     {
       // OUT activity 
       allowIn    = false;  
       allowOut   = !hasDrillDown(source); // only permit outs from an activity without children

       activity   = source;
     }
     else if ((source.getMetaType().isTypeOf(MMActivity.ME$) == false) 
       &&         
       target.getMetaType().isTypeOf(MMActivity.ME$)) 
     {
       // IN activity
       allowOut   = false;  
       allowIn    = !hasDrillDown(target); // only permit ins to an activity without children

       activity   = target;
     }
     else          // Activity to Activity 
     {
       // Between two activities only a leaf-to-sub-level pairing counts. A source with a sub-level
       // into a leaf target is an IN on the target; a leaf source into a target with a sub-level
       // is an OUT on the source. Two non-activities also end up here and return false, since
       // hasDrillDown is false for both.
       if (hasDrillDown(source) && !hasDrillDown(target))
       {
         allowIn  = true; // target is seq. act.
         allowOut = false;
         activity = target;
       }
       else if (!hasDrillDown(source) && hasDrillDown(target))
       {
         allowOut = true;
         allowIn  = false; // source is seq. act.
         activity = source;
       }
       else
       {
         return false;
       }
     }
     
     // Exactly one of allowIn and allowOut must be set. In the first two branches this fails when
     // the activity has drill-down, so those transitions are never shown with a channel icon.
     if (allowIn ^ allowOut) // transition is an IN/OUT one
     {                           // ensure that the channel is attached to the partition of the activity
       
                                   // add the activity to the related elements
         ElementReference erActivity = Util.makeER(activity);
           
         // The activity is added to the related elements before the partition and channel checks,
         // so it stays there even when this method returns false.
         shape.getRelatedElementReferences().addObject(erActivity);
         
         // Only an exact MMActivity uses the activity partition reference. Every other activity
         // subtype is read through the sub-activity-machine partition reference.
         parRef           = (activity.getMetaType() == MMActivity.ME$) 
                          ? MMActivity.PARTITION_REFERENCE
                          : MMSubActivityMachine.PARTITION_REFERENCE;
                          
         DataElement     partition     = bmc.getReferencedElement( activity, parRef );
         
         if (partition == null) return false;
         
         
         List      channels      = bmc.getReferencingElements( partition, MMChannel.PARTITION_REFERENCE, MMChannel.TYPE$ );

         // Channels whose DIRECTION equals filterOut are rejected: an OUT transition cannot use an
         // IN channel and vice versa. Channels with any other or no direction still match.
         String    filterOut     = allowOut ? MMD_ChannelDirection.IN : MMD_ChannelDirection.OUT;
             
                                       // check whether the referenced channel is one of the partition's
                                       // channels with a permitted direction
         ArrayList  toRemove = new ArrayList();
         
         
         // The scan order does not matter, because the method returns on the first channel whose
         // id matches chID.
         for (int j =  channels.size() - 1; j >= 0; j--)
         {
           DataElement   channel = (DataElement)channels.get( j );
           
           if  (filterOut.equals( channel.getProperty( MMChannel.DIRECTION ) ) == false    // we must either be allowed in or out AND
             && channel.getId().equals(chID) ) // class loaded matches id of references
           {
             return true;
           }
         }
       }    
       else
     {
       return false; // neither or both directions allowed
     }
   
   return false; // finally return - could not match up the Id
 }
 
 
 /**
  *  Returns boolean saying whether the activity has a directly nested sub-state level
  */
 private boolean hasDrillDown(DataElement act)
 throws UnresolvedElementException 
 {
   // Non-activities never have drill-down.
   if (!act.getMetaType().isTypeOf(MMActivity.ME$)) return false;
   
   // For an exact sub-activity machine, the sub-states are looked up on the activity it
   // references, not on the machine itself.
   if (act.getMetaType().equals(MMSubActivityMachine.ME$))
   {
     act = act.getCacheUser().getReferencedElement(act, MMSubActivityMachine.ACTIVITY_REFERENCE);       
   }
   
   List    substates = act.getCacheUser().getReferencingElements( act, MMPseudostate.CONTAINER_REFERENCE, MMPseudostate.TYPE$ );
   
   // True only when at least one pseudostate names this activity as its container.
   return (substates != null) && !substates.isEmpty();
 }
 
 /**
  * Set up the internal image shapes for the model.  One image
  * gets used if a channel is used, and the other for when an adapter
  * is used.  The images are located relative to the AMDiagram class.
  * The images are channel.gif and adapter.gif
  */
 private void createInternalShapes( BaseDiagramShape shape )
 {
   ImageShape     channel     = (ImageShape) shape.getShape("channelIconForTransition");
   
   // Both image references are static and built lazily on first use, so every transition shape
   // shares them.
   if (m_channelImage == null)
   {
     Class amClass =  AMDiagram.class;

    m_channelImage = ElementReference.createElementReference(
      amClass.getName() + ":" +
      "images/channel.gif",
      "_CLASSIMG"
      );
   }
   
   channel.setDisplayProperty("image", new InfoTuple(m_channelImage, null) );
   
   ImageShape     adapter     = (ImageShape)shape.getShape("adaptedChannelIconForTransition");
   
   if (m_adapterImage == null)
   {
     Class amClass =  AMDiagram.class;

     m_adapterImage = ElementReference.createElementReference(
         amClass.getName() + ":" +
         "images/adapter.gif",
         "_CLASSIMG"
         );
   }

   adapter.setDisplayProperty("image", new InfoTuple(m_adapterImage, null) );
  
   // The icons are positioned right away so that they start at the transition centre before the
   // first predraw.
   setImageExtents(((AMTransition)shape).getTransitionCentre(),channel,adapter);
   
 }

 private void setImageExtents(Point2D.Float phTransCentre,ImageShape channel, ImageShape adapter)
 {
   // With no transition centre, both icons keep their previous extents.
   if (phTransCentre != null) 
   {
     Rectangle2D.Float    channelExtent;
     
     if (channel != null)
     {
       channelExtent = new Rectangle2D.Float();
       
       Rectangle2D.Float oldChannelExtent = channel.getExtent( new Rectangle2D.Float() );
 
       MRDimension          dim  = channel.calcNaturalSize(new MRDimension());
    
 
       // The icon is centred on the transition midpoint. For example, centre (100, 50) and natural
       // size 16 x 16 give the extent (92, 42, 16, 16).
       channelExtent.setRect(phTransCentre.x - ((float)(dim.width  / 2.0)), 
                             phTransCentre.y - ((float)(dim.height / 2.0)),
                             dim.width,
                             dim.height);
       
       // The extent is replaced only when it moved beyond tolerance, so repeated paints with an
       // unchanged centre do not reset the shape.
       if (!MRGeomUtils.equalsInTollerance(channelExtent, oldChannelExtent))
       {
         channel.setExtent(channelExtent);
       }
     }

     Rectangle2D.Float    adapterExtent;
     
     if (adapter != null)
     {
       adapterExtent = new Rectangle2D.Float();

       Rectangle2D.Float oldAdatperExtent = adapter.getExtent( new Rectangle2D.Float() );

       MRDimension          dim  = adapter.calcNaturalSize(new MRDimension());
    
 
       adapterExtent.setRect(phTransCentre.x - ((float)(dim.width  / 2.0)), 
                             phTransCentre.y - ((float)(dim.height / 2.0)),
                             dim.width,
                             dim.height);
       
       if (!MRGeomUtils.equalsInTollerance(adapterExtent, oldAdatperExtent))
       {
         adapter.setExtent(adapterExtent);
       }
     }
   }
 }  
 
 public boolean isRemovableFromContext(ShapeSet ss, DiagramElement contextElement, boolean itemIsDeleteable) 
 {
     // An item that is not deletable is never removable, whatever the superclass would decide.
     if (itemIsDeleteable)
     {
         return super.isRemovableFromContext(ss, contextElement, itemIsDeleteable);
     }
     else
     {
         return false;
     }
 }
 
 // Note - override this so that we can cut our event shapes if this is
 // cutable
 public boolean isCutableFromContext(ShapeSet ss, DiagramElement contextElement)
 {

   // Always cuttable, so that event shapes can be cut along with the transition.
   return true;

 }
 
 // This is to ensure that the LineStyle property for this
 // shape also gets published
 
 public PropertyInfo[] getPropertyData() 
 {
   if ( m_propertyData == null )
   {
     // The edge-style property is appended to the inherited list.
     return PropertyUtil.combinePropertyLists(
       super.getPropertyData(), 
       new PropertyInfo[] {
             ShapeProperties.s_EDGE_STYLE,
           } 
       );
   }

   return m_propertyData;
 }
}
