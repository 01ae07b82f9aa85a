package oracle.bm.dialog.transfer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of the transfers that read and write a bean property of the target through its
 * {@code getX}/{@code isX} and {@code setX} methods.
 */
public abstract class PropertyTransfer implements Transfer
{
  private final String m_property;
  private final Method m_getter;
  private final Method m_setter;

  /**
   * @param storageClass the class of the targets
   * @param property the property name, e.g. "Left" for getLeft and setLeft
   * @param valueType the type of the setter's parameter
   * @exception NoSuchMethodException if the class lacks the getter or the setter
   */
  protected PropertyTransfer(Class<?> storageClass, String property, Class<?> valueType)
    throws NoSuchMethodException
  {
    m_property = property;
    Method getter;
    try
    {
      getter = storageClass.getMethod("get" + property);
    }
    catch (NoSuchMethodException nsme)
    {
      getter = storageClass.getMethod("is" + property);
    }
    m_getter = getter;
    Method setter;
    try
    {
      setter = storageClass.getMethod("set" + property, valueType);
    }
    catch (NoSuchMethodException nsme)
    {
      setter = storageClass.getMethod("set" + property, primitive(valueType));
    }
    m_setter = setter;
  }

  private static Class<?> primitive(Class<?> type)
  {
    if (type == Boolean.class)
    {
      return boolean.class;
    }
    if (type == Integer.class)
    {
      return int.class;
    }
    return type;
  }

  public String getProperty()
  {
    return m_property;
  }

  /**
   * The property value of the target.
   */
  protected Object invokeGet(Object target) throws Exception
  {
    try
    {
      return m_getter.invoke(target);
    }
    catch (InvocationTargetException ite)
    {
      throw unwrap(ite);
    }
  }

  /**
   * Sets the property of the target.
   */
  protected void invokeSet(Object target, Object value) throws Exception
  {
    try
    {
      m_setter.invoke(target, value);
    }
    catch (InvocationTargetException ite)
    {
      throw unwrap(ite);
    }
  }

  private static Exception unwrap(InvocationTargetException ite)
  {
    Throwable cause = ite.getCause();
    if (cause instanceof Exception)
    {
      return (Exception) cause;
    }
    if (cause instanceof Error)
    {
      throw (Error) cause;
    }
    return ite;
  }

  public boolean validate()
  {
    return true;
  }
}
