/*
 * Makes DrawingContext dynamic proxies backed by this handler. countLinesInMessage returns 10 for
 * any arguments, and every other method prints a console message and returns null.
 */
package oracle.bm.render;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyContext implements InvocationHandler
{
  public static DrawingContext newInstance()
  {
    return (DrawingContext) Proxy.newProxyInstance(
      ProxyContext.class.getClassLoader(), new Class[]
      { DrawingContext.class }, new ProxyContext());
  }
  /**
   * Instances are made only through newInstance.
   */
  private ProxyContext()
  {
  }
  public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
  {
    if( m.getName().equals("countLinesInMessage"))
    {
      return new Integer(10);
    }
    
    else
    {
      System.out.println("You should not be calling this class with anything except countLinesInMessage");
      return null;
    }
  }
}
