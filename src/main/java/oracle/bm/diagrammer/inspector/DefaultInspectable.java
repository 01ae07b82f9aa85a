package oracle.bm.diagrammer.inspector;

import oracle.bali.inspector.PropertyModel;
import oracle.bm.commonIde.inspector.CompositePropertyHelper;
import oracle.bm.commonIde.inspector.CompositePropertyModel;
import oracle.bm.commonIde.inspector.ModelerCustomInspectable;
import oracle.bm.commonIde.inspector.PropertyHelper;
import oracle.bm.commonIde.inspector.PropertyHelperPropertyModel;
import oracle.bm.commonIde.inspector.PropertyInfo;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.LockedAction;
import oracle.bm.diagrammer.event.DiagramChangeEvent;
import oracle.bm.diagrammer.registry.RegisteredElement;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.util.GraphicalProperties;
import oracle.ide.Context;
import oracle.ide.inspector.Inspectable;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

/**
 * This class is used for Modeler shape selection.
 */
public class DefaultInspectable
  extends ModelerCustomInspectable
{
  
  /**
   * This is the inspectable whose property model was last returned by getExternalModel. It is kept
   * so that setContext(null) can clear its context.
   */
  private Inspectable m_externalModelInspectable = null;
  
  /**
   * Default constructor.
   */
  public DefaultInspectable()
  {
  }

  public void setContext(Context context)
  {
    // Only a null context releases the inspectable kept by getExternalModel. It is given a null
    // context and dropped before the superclass clears its own state.
    if (context == null && (m_externalModelInspectable != null))
    {
      m_externalModelInspectable.setContext(null);
      m_externalModelInspectable = null;
    }
    super.setContext(context);
  }

  /**
   * Constructs a property model for the current inspector target.
   * 
   * @return The property model, or <code>null</code> if the selected element has no diagram.
   */
  public PropertyModel getPropertyModel()
  {
    // The model is built only while none is cached and the target is a SelectedElement, so later
    // calls return the cached model. If no model is collected, nothing is cached and the next call
    // tries again.
    if ((super.getPropertyModel() == null) && (m_target instanceof SelectedElement))
    {
      DiagramElement el = ((SelectedElement)m_target).getDiagramElement();
      // An element that is not on a diagram gets no model, and nothing is cached for it.
      if (el.getDiagram() == null)
      {
        return null;
      }

      // we should be able to get the registered element from the selected
      // shape
      RegisteredElement re = el.getRegisteredElement();
      // Each branch adds at most three models (user, external and shape; or user, diagram and
      // external). Adding another source to a branch requires a bigger array.
      PropertyModel[] models = new PropertyModel[3];
      int modelCount = 0;

      // First add the user model, which should be displayed 1st.
      if (supportsUserModel(re, el))
      {
        // add the user model to the first position of the property models
        PropertyModel userModel = getUserModel(re, el);
        if (userModel != null)
        {
          models[modelCount++] = userModel;
        }
      }

      // the selected element could be a shape or data slot
      if (el instanceof DiagramShape)
      {
        // get the external model
        if (supportsExternalModel(re, el))
        {
          PropertyModel dataModel = getExternalModel(re, el);
          if (dataModel != null)
          {
            models[modelCount++] = dataModel;
          }
        }

        // get the shape model
        if (supportsShapeModel(re, el))
        {
          PropertyModel shapeModel = getShapeModel(re, (DiagramShape)el);
          if (shapeModel != null)
          {
            models[modelCount++] = shapeModel;
          }
        }
      }
      else if (el instanceof Diagram)
      {
        if (supportsDiagramModel(re, (Diagram)el))
        {
          PropertyModel diagramModel = getDiagramModel(re, (Diagram)el);
          if (diagramModel != null)
          {
            models[modelCount++] = diagramModel;
          }
        }

        if (supportsExternalModel(re, el))
        {
          PropertyModel dataModel = getExternalModel(re, el);
          if (dataModel != null)
          {
            models[modelCount++] = dataModel;
          }
        }
      }
      else if (el instanceof DiagramElement)
      {
        // must be a data slot...
        if (supportsExternalModel(re, el))
        {
          PropertyModel externalModel = getExternalModel(re, el);
          if (externalModel != null)
          {
            models[modelCount++] = externalModel;
          }
        }
      }    

      // combine the collected models into the inspector's property model
      if(modelCount == 1)
      {
        // a single model is used directly
        setPropertyModel(models[0]);
      }
      else if(modelCount > 1)
      {
        // The array is trimmed to the exact count so the composite never receives trailing null
        // slots. For example, two collected models give a two-element array.
        PropertyModel[] temp = new PropertyModel[modelCount];
        System.arraycopy(models, 0, temp, 0, modelCount);
        setPropertyModel(new CompositePropertyModel(null, temp));
      }
    }

    // This is null when no model was collected or when the element has no diagram.
    return super.getPropertyModel();
  }

  /**
   * Override this and return false if the shape does not support a shape model. By default, this
   * is true.
   * 
   * @param re
   * @param el
   */
  protected boolean supportsShapeModel(RegisteredElement re, DiagramElement el)
  {
    return true;
  }

  /**
   * Override this and return false if the shape does not support an external model. By default,
   * this is true.
   * 
   * @param re
   * @param el
   */
  protected boolean supportsExternalModel(RegisteredElement re, DiagramElement el)
  {
    return true;
  }

  /**
   * Override this and return true if you want to add a user model. By default, this is false.
   * 
   * @param re
   * @param el
   */
  protected boolean supportsUserModel(RegisteredElement re, DiagramElement el)
  {
    return false;
  }

  /**
   * Return the property model for the user property. By default, this is null. Subclasses can
   * override this method and return a property model for any object they wish.
   * 
   * @param re
   * @param el
   */
  protected PropertyModel getUserModel(RegisteredElement re, DiagramElement el)
  {
    return null;
  }

  /**
   * Override this and return true if you want to add an diagram property model. By default, this is
   * true.
   * 
   * @param re
   * @param diagram
   */
  protected boolean supportsDiagramModel(RegisteredElement re, Diagram diagram)
  {
    return true;
  }

  /**
   * Returns the property model of the first represented node that has an inspectable, or
   * <code>null</code> if there is none.
   * 
   * @param re The registered element of the shape
   * @param shape The selected element
   */
  protected PropertyModel getExternalModel(RegisteredElement re, DiagramElement shape)
  {
    // With no registered element, or no visual properties for this element, there is no external
    // model.
    if ((re == null) || !re.hasVisualProperties(shape))
    {
      return null;
    }

    Element[] nodes = re.getRepresentedNodes(shape);
    if ((nodes == null) || (nodes.length == 0))
    {
      return null;
    }

    // now get the inspectable for each node/element that is represented by the
    // shape
    Inspectable inspectable = null;
    Context context = null;
    // The first represented node for which the factory returns an inspectable wins. Any later
    // nodes are not consulted.
    for (int i = 0; i < nodes.length; ++i)
    {
      // A fresh copy is made for every node, so the node and selection set for an earlier node
      // never carry over to the next one.
      context = new Context(getCopyContext());

      // Only Node instances can be the context node. For other elements the node is cleared,
      // because the copied context may already hold one.
      if (nodes[i] instanceof Node)
        context.setNode((Node)nodes[i]);
      else
        context.setNode(null);

      context.setSelection(new Element[]
        { nodes[i] });

      inspectable = InspectorFactory.getInstance().getInspectable(context, nodes[i]);

      if (inspectable != null)
      {
        // Only the inspectable that produced the returned model is remembered; earlier ones from
        // this loop are discarded.
        m_externalModelInspectable = inspectable;
        // The context is set before the property model is requested, so the model is built for
        // this node's selection.
        inspectable.setContext(context);
        return inspectable.getPropertyModel();
      }
    }
    return null;
  }

  /**
   * Given a selected shape return the model that will be displayed in the shape model section of
   * the inspector.
   * <p>
   * The model combines a <code>PropertyHelper</code> for the shape's graphical properties with one
   * that gets and sets data from the <code>InfoMap</code> stored as the "displayPreference"
   * property of the shape's root data node.
   * <p>
   * The display preference properties are the ones returned by
   * {@link RegisteredElement#getPropertyData()}.
   * 
   * @param re The registered element of the shape
   * @param shape The shape from which to retrieve properties.
   * @return A PropertyModel containing all of the displayable settings, or <code>null</code> if
   *         the shape has no visual properties.
   */
  protected PropertyModel getShapeModel(final RegisteredElement re, final DiagramShape shape)
  {
    // The same gate as getExternalModel applies: no registered element or no visual properties
    // means no shape model.
    if ((re == null) || !re.hasVisualProperties(shape))
    {
      return null;
    }

    PropertyInfo[] exposedProperties = re.getPropertyData();
    PropertyHelper dpHelper = getDisplayPreferencePropertyHelper(re, shape, exposedProperties);
    PropertyHelper gpHelper = getGraphicalPropertiesPropertyHelper(re, shape);
    // Graphical properties are listed before display preferences. The graphical helper is null
    // when the shape does not implement GraphicalProperties.
    return new PropertyHelperPropertyModel(shape.getName(), new CompositePropertyHelper(new PropertyHelper[]
      {
        gpHelper,
        dpHelper
      }));
  }

  /**
   * Given a selected diagram return the model that will be displayed in the shape model section of
   * the inspector.
   * <p>
   * The default model will be created with a <code>PropertyHelper</code> that will be able to get
   * and set data from the diagram.
   * <p>
   * The properties are the ones returned by {@link RegisteredElement#getPropertyData()}.
   * 
   * @param re The registered element of the diagram
   * @param diagram The Diagram
   * 
   * @return A PropertyModel containing all of the displayable settings.
   */
  protected PropertyModel getDiagramModel(RegisteredElement re, Diagram diagram)
  {
    PropertyInfo[] exposedProperties = re.getPropertyData();
    PropertyHelper dpHelper = getDisplayPreferencePropertyHelper(re, diagram, exposedProperties);
    return new PropertyHelperPropertyModel(diagram.getName(), dpHelper);
  }

  /**
   * Returns a <code>PropertyHelper</code> for the specified shape.
   * <p>
   * Values will be resolved against the passed in <code>exposedProperties</code> and will use the
   * SPID's returned by the <code>PropertyInfo</code> as the SPID for the property helper. The
   * internal ID's for the <code>PropertyInfo</code> should be the keys used to retrieve values from
   * the <code>InfoMap</code> retrieved by calling
   * <code>(InfoMap)shape.getRootDataNode().getProperty("displayPreference")</code>.
   * <p>
   * This method makes sure that modified properties are persisted with the diagram.
   * 
   * @param re Can be used to access registered properties.
   * @param shape The selected shape
   * @param exposedProperties The list of properties to expose
   * @return A <code>PropertyHelper</code> for the specified shape.
   */
  protected PropertyHelper getDisplayPreferencePropertyHelper(final RegisteredElement re, final DiagramShape shape, PropertyInfo[] exposedProperties)
  {
    // Edits made through the helper are written into the InfoMap obtained here, under each
    // property's internal IDs.
    InfoMap displayPrefs = (InfoMap)shape.getRootDataNode().getProperty(
      "displayPreference");
    return new InfoMapPropertyHelper(exposedProperties, displayPrefs)
    {
      // This hook only marks the diagram modified and notifies the shape, inside a diagram-locked
      // action. The value itself has already been written to the InfoMap by
      // InfoMapPropertyHelper.setPropertyValue.
      protected void propertyChanged(PropertyInfo property)
      {
        try
        {
          //change the diagram and show the new settings
          shape.getDiagram().performDiagramLockedAction(new LockedAction()
            {
              public Object performAction() throws Exception
              {
                //mark the diagram as modified
                shape.getDiagram().markModified(true);
                
                //notify interested parties.
                shape.notifyChange();

                return Boolean.TRUE;
              }
            });
        }
        catch (Exception ex)
        {
          // A failure here is printed, not rethrown, so a value already written to the InfoMap
          // stays in place.
          ex.printStackTrace();
        }
      }
    };
  }

  /**
   * Returns a <code>PropertyHelper</code> for the specified diagram.
   * <p>
   * Values will be resolved against the passed in <code>exposedProperties</code> and will use the
   * SPID's returned by the <code>PropertyInfo</code> as the SPID for the property helper. The
   * internal ID's for the <code>PropertyInfo</code> should be the keys used to retrieve values from
   * the <code>InfoMap</code> filled by <code>diagram.storeDiagrammerPreferences()</code>.
   * <p>
   * This method makes sure that the diagram will be saved if any changes are made to the diagram.
   * 
   * @param re Can be used to access registered properties.
   * @param diagram The selected diagram
   * @param exposedProperties The list of properties to expose
   * @return A <code>PropertyHelper</code> for the specified diagram.
   */
  protected PropertyHelper getDisplayPreferencePropertyHelper(final RegisteredElement re, final Diagram diagram, PropertyInfo[] exposedProperties)
  {
    // This is a fresh map filled from the diagram's current preferences. The diagram sees edits
    // only when propertyChanged restores from it.
    InfoMap displayPrefs = new InfoMap();
    diagram.storeDiagrammerPreferences(displayPrefs);
    return new InfoMapPropertyHelper(exposedProperties, displayPrefs)
    {
      protected void propertyChanged(PropertyInfo property)
      {
        try
        {
          //change our preferences
          diagram.restoreDiagrammerPreferences(getInfoMap());
          diagram.storeDiagrammerPreferences(getInfoMap());
          
          //notify interested parties
          diagram.notifyDocChange(new DiagramChangeEvent(diagram, DiagramChangeEvent.UPDATE_ALL));
          
          //mark diagram modified so that the model is persisted.
          diagram.markModified(true);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    };
  }

  /**
   * Returns a <code>PropertyHelper</code> for the specified shape.
   * <p>
   * The properties exposed are the graphical properties of the shape, as described by
   * <code>GraphicalPropertiesPropertyHelper</code>.
   * <p>
   * This method makes sure that modified properties are persisted with the diagram.
   * <p>
   * If the shape does not implement the <code>GraphicalProperties</code> interface then
   * <code>null</code> is returned.
   * 
   * @param re Can be used to access registered properties.
   * @param shape The selected shape
   * @return A <code>PropertyHelper</code> for the specified shape.
   */
  protected PropertyHelper getGraphicalPropertiesPropertyHelper(final RegisteredElement re, final DiagramShape shape)
  {
    // Shapes that do not implement GraphicalProperties get no graphical helper, so null is
    // returned.
    if (shape instanceof GraphicalProperties)
    {
      final GraphicalProperties gp = ((GraphicalProperties)shape);
      return new GraphicalPropertiesPropertyHelper(gp)
      {
        protected void propertyChanged(PropertyInfo property)
        {
          try
          {
            //change the diagram and show the new settings
            shape.getDiagram().performDiagramLockedAction(new LockedAction()
              {
                public Object performAction() throws Exception
                {
                  //mark diagram as modified
                  shape.getDiagram().markModified(true);
                  
                  //notify interested parties
                  shape.notifyChange();

                  return Boolean.TRUE;
                }
              });
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
        }
      };
    }
    return null;
  }
}
