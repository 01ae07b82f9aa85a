/*
 * An empty English bundle that inherits every entry and accessor from its base class.
 */
package oracle.bm.jcm.res;

public class DiagramPrefResource_en extends DiagramPrefResource {
}
