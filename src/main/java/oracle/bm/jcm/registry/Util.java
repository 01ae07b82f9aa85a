/*
 * An empty class with only a public no-argument constructor.
 */
package oracle.bm.jcm.registry;

public class Util
{
  public Util()
  {
  }

}
