// Stand-in for the IDE extension API's lazily loaded class reference.
package javax.ide.util;

/**
 * A class named together with the loader to load it from; loaded only when first needed.
 */
public final class MetaClass
{
  private final ClassLoader m_loader;
  private final String m_className;
  private Class<?> m_class;

  public MetaClass(ClassLoader loader, String className)
  {
    m_loader = loader;
    m_className = className;
  }

  /** The fully qualified class name. */
  public String getClassName()
  {
    return m_className;
  }

  /** The loader the class is loaded from. */
  public ClassLoader getClassLoader()
  {
    return m_loader;
  }

  /** Loads (once) and returns the class. */
  public synchronized Class<?> toClass()
    throws ClassNotFoundException
  {
    if (m_class == null)
    {
      m_class = Class.forName(m_className, true,
                              m_loader != null ? m_loader : MetaClass.class.getClassLoader());
    }
    return m_class;
  }

  /** A new instance of the class, made with its public no-argument constructor. */
  public Object newInstance()
    throws ClassNotFoundException, InstantiationException, IllegalAccessException
  {
    try
    {
      return toClass().getConstructor().newInstance();
    }
    catch (NoSuchMethodException ex)
    {
      throw new InstantiationException(m_className + " has no public no-argument constructor");
    }
    catch (java.lang.reflect.InvocationTargetException ex)
    {
      InstantiationException ie = new InstantiationException(m_className + ": " + ex.getCause());
      ie.initCause(ex.getCause());
      throw ie;
    }
  }

  public String toString()
  {
    return m_className;
  }
}
