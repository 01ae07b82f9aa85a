/*
 * English locale bundle that inherits the base table unchanged.
 */
package oracle.bm.activitymodel.res;

public class DiagramResource_en extends DiagramResource {
}
