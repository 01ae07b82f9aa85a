// Stand-in for the IDE host's registry of inspectables and property models.
package oracle.ide.inspector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.inspector.multi.ArraySelectionModel;
import oracle.ide.Context;
import oracle.ide.model.Element;

/**
 * Finds the inspectable of an object (by the class it or a superclass or interface of it was
 * registered for, or from an {@link InspectableFactory}) and the property model the inspector
 * shows for a context.
 */
public final class InspectorFactory
{
  private static InspectorFactory s_instance;

  private final Map<Class<?>, Class<?>> m_inspectables = new HashMap<Class<?>, Class<?>>();
  private final Map<Class<?>, Class<?>> m_modelTypes = new HashMap<Class<?>, Class<?>>();
  private final List<InspectableFactory> m_factories = new ArrayList<InspectableFactory>();
  private final List<PropertyModelFactory> m_modelFactories = new ArrayList<PropertyModelFactory>();

  private InspectorFactory()
  {
  }

  public static synchronized InspectorFactory getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new InspectorFactory();
    }
    return s_instance;
  }

  /**
   * Registers the inspectable class (with a no-argument constructor) for objects of the type.
   *
   * @throws ClassCastException if the class is not an Inspectable
   */
  public synchronized void registerInspectable(Class<?> targetType, Class<?> inspectableClass)
  {
    if (!Inspectable.class.isAssignableFrom(inspectableClass))
    {
      throw new ClassCastException(inspectableClass.getName() + " is not an Inspectable");
    }
    m_inspectables.put(targetType, inspectableClass);
  }

  public synchronized void addInspectableFactory(InspectableFactory factory)
  {
    if (!m_factories.contains(factory))
    {
      m_factories.add(factory);
    }
  }

  public synchronized void removeInspectableFactory(InspectableFactory factory)
  {
    m_factories.remove(factory);
  }

  /**
   * Registers the property model type made for objects of the type.
   */
  public synchronized void registerPropertyModel(Class<?> targetType, Class<?> modelType)
  {
    m_modelTypes.put(targetType, modelType);
  }

  /**
   * Returns the property model type registered for the type (or a supertype), else
   * {@link IdeMultiObjectModel}.
   */
  public synchronized Class getPropertyModelType(Class<?> targetType)
  {
    Class<?> c = lookup(m_modelTypes, targetType);
    return c != null ? c : IdeMultiObjectModel.class;
  }

  /**
   * Adds a factory that combines property models.
   */
  public synchronized void register(PropertyModelFactory factory)
  {
    if (!m_modelFactories.contains(factory))
    {
      m_modelFactories.add(factory);
    }
  }

  /**
   * Returns a new inspectable for the object, with the context set to select the object (when it is
   * an element), or null.
   */
  public Inspectable getInspectable(Context context, Object target)
  {
    if (target == null)
    {
      return null;
    }
    Class<?> c;
    synchronized (this)
    {
      c = lookup(m_inspectables, target.getClass());
    }
    if (c == null)
    {
      return null;
    }
    try
    {
      java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
      ctor.setAccessible(true);
      Inspectable inspectable = (Inspectable) ctor.newInstance();
      if (target instanceof Element)
      {
        context = new Context(context);
        context.setSelection(new Element[] { (Element) target });
      }
      inspectable.setContext(context);
      return inspectable;
    }
    catch (ReflectiveOperationException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns the inspectable for a context: from the newest factory that answers, else for the
   * selected element, else for the node.
   */
  public Inspectable getInspectable(Context context)
  {
    Inspectable in = getFactoryInspectable(context);
    if (in != null || context == null)
    {
      return in;
    }
    Element[] sel = context.getSelection();
    Object target = sel != null && sel.length > 0 ? sel[0] : context.getNode();
    return getInspectable(context, target);
  }

  /**
   * Returns the inspectable of the newest factory that answers for the context (it inspects the
   * context's whole selection), or null.
   */
  private Inspectable getFactoryInspectable(Context context)
  {
    if (context == null)
    {
      return null;
    }
    List<InspectableFactory> factories;
    synchronized (this)
    {
      factories = new ArrayList<InspectableFactory>(m_factories);
    }
    for (int i = factories.size() - 1; i >= 0; i--)
    {
      Inspectable in = factories.get(i).getInspectable(context);
      if (in != null)
      {
        return in;
      }
    }
    return null;
  }

  /**
   * Returns the property model for a context: the context's inspectable (or, for several selected
   * elements and no inspectable factory answering for the context, each one's inspectable) gives a
   * model, the registered factories may combine them for the inspected target; else one model is
   * used as is and several are shown together.
   */
  public PropertyModel getPropertyModel(Context context)
  {
    Inspectable single = getFactoryInspectable(context);
    boolean whole = single != null;
    if (!whole)
    {
      single = getInspectable(context);
    }
    Element[] sel = context != null ? context.getSelection() : null;
    List<PropertyModel> models = new ArrayList<PropertyModel>();
    if (whole || sel == null || sel.length <= 1)
    {
      PropertyModel pm = single != null ? single.getPropertyModel() : null;
      if (pm != null)
      {
        models.add(pm);
      }
    }
    else
    {
      for (int i = 0; i < sel.length; i++)
      {
        Context c = new Context(context);
        c.setSelection(new Element[] { sel[i] });
        Inspectable in = getInspectable(c);
        PropertyModel pm = in != null ? in.getPropertyModel() : null;
        if (pm != null)
        {
          models.add(pm);
        }
      }
    }
    if (models.isEmpty())
    {
      return null;
    }
    List<PropertyModelFactory> factories;
    synchronized (this)
    {
      factories = new ArrayList<PropertyModelFactory>(m_modelFactories);
    }
    for (PropertyModelFactory f : factories)
    {
      try
      {
        PropertyModel pm = f.createPropertyModel(models, single != null ? single.getTarget() : null, context);
        if (pm != null)
        {
          return pm;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    if (models.size() == 1)
    {
      return models.get(0);
    }
    IdeMultiObjectModel multi = new IdeMultiObjectModel();
    multi.setContext(context);
    multi.setSelectionModel(new ArraySelectionModel(models));
    return multi;
  }

  private static Class<?> lookup(Map<Class<?>, Class<?>> map, Class<?> type)
  {
    for (Class<?> c = type; c != null; c = c.getSuperclass())
    {
      Class<?> found = map.get(c);
      if (found != null)
      {
        return found;
      }
      for (Class<?> i : c.getInterfaces())
      {
        Class<?> viaInterface = lookupInterface(map, i);
        if (viaInterface != null)
        {
          return viaInterface;
        }
      }
    }
    return null;
  }

  private static Class<?> lookupInterface(Map<Class<?>, Class<?>> map, Class<?> type)
  {
    Class<?> found = map.get(type);
    if (found != null)
    {
      return found;
    }
    for (Class<?> i : type.getInterfaces())
    {
      found = lookupInterface(map, i);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }
}
