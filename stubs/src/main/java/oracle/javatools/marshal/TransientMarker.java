// Stand-in for the IDE host's marshalling marker.
package oracle.javatools.marshal;

/**
 * Named in the throws clause of a getter to tell the marshaller that the property is transient
 * and must not be written. It is never thrown in practice.
 */
public class TransientMarker extends RuntimeException
{
  public TransientMarker()
  {
  }
}
