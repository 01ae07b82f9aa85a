/*
 * English bundle that inherits every message from PersistResource unchanged.
 */
package oracle.bm.persist.res;

public class PersistResource_en extends PersistResource {
}
