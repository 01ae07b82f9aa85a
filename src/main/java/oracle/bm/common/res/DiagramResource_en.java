/*
 * Empty English bundle that reuses the base class's table through the inherited getContents.
 */
package oracle.bm.common.res;

public class DiagramResource_en extends DiagramResource {
}
