package oracle.bm.util;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Clones any object through its public clone method, since {@link Object#clone()} cannot be
 * called on a plain Object reference.
 */
public final class CloneHack
{
  private CloneHack()
  {
  }

  /**
   * A copy of the object: arrays are copied (elements shared), {@link Cloneable} objects are
   * cloned through their public clone method, and any other object (such as a String or a
   * number) is returned itself. Null gives null.
   * @exception IllegalStateException if a Cloneable object has no public clone method or its
   *            clone throws
   */
  public static Object clone(Object object)
  {
    if (object == null)
    {
      return null;
    }
    Class<?> type = object.getClass();
    if (type.isArray())
    {
      int length = Array.getLength(object);
      Object copy = Array.newInstance(type.getComponentType(), length);
      System.arraycopy(object, 0, copy, 0, length);
      return copy;
    }
    if (!(object instanceof Cloneable))
    {
      return object;
    }
    try
    {
      Method method = type.getMethod("clone");
      return method.invoke(object);
    }
    catch (NoSuchMethodException nsme)
    {
      throw new IllegalStateException("No public clone method in " + type.getName(), nsme);
    }
    catch (IllegalAccessException iae)
    {
      throw new IllegalStateException("Cannot call clone of " + type.getName(), iae);
    }
    catch (InvocationTargetException ite)
    {
      Throwable cause = ite.getCause();
      if (cause instanceof RuntimeException)
      {
        throw (RuntimeException) cause;
      }
      throw new IllegalStateException("Clone of " + type.getName() + " failed", cause);
    }
  }
}
