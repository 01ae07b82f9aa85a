package oracle.bm.commonIde.node;

import oracle.bali.inspector.PropertyModel;
import oracle.bm.common.IModelerProjectContext;
import oracle.bm.commonIde.IDEModelerProjectContext;
import oracle.bm.commonIde.inspector.ModelerCustomInspectable;
import oracle.bm.data.DataElement;
import oracle.bm.edit.inspector.DataElementPropertyModel;
import oracle.ide.Context;

/**
 * This class is used by the inspector to supply an adapter for ArtifactNode objects.
 *
 * @see oracle.ide.model.Node
 */
public class ArtifactNodeInspectable extends ModelerCustomInspectable
                                            //======================
{
  /**
   * Target object this may be used to inspect.
   */
  protected Object m_target = null;
  protected PropertyModel m_model = null;

  public ArtifactNodeInspectable()
  //-----------------
  {
    super();
  }

  public PropertyModel getPropertyModel()
  //-------------------------------------
  {
    // If no model is set yet and the target is an ArtifactNode, build the model
    // from the node's data element.
    PropertyModel model = super.getPropertyModel();
    // After setPropertyModel has run, later calls return the stored model without loading again.
    if (model == null)
    {
      Object target = getTarget();
      if (target instanceof ArtifactNode)
      {
        Context context = getCopyContext();
        // Without a context there is no project to resolve. Null is returned, and the next call
        // tries again.
        if (context != null)
        {
          IModelerProjectContext mc = IDEModelerProjectContext.getContextFor(context.getProject());
          DataElement de = NodeUtil.loadIntoCache(mc, (ArtifactNode)target);
          // When nothing can be loaded, null is returned and no model is stored, so a later call
          // retries the load.
          if (de != null) // i.e., it's practical to load one
          {
            model = new DataElementPropertyModel(mc, de);
            setPropertyModel(model);
          }
        }
      }
    }
    return model;
  }
} // ArtifactNodeInspectable
