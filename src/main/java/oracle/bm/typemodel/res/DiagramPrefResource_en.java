/*
 * English-locale bundle; inherits the whole key table and lookup helpers unchanged.
 */
package oracle.bm.typemodel.res;

public class DiagramPrefResource_en extends DiagramPrefResource {
}
