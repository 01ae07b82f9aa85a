/*
 * Adds nothing, so the en-suffixed name offers exactly what DiagramPrefResource provides.
 */
package oracle.bm.diagrammer.res;

public class DiagramPrefResource_en extends DiagramPrefResource
{
}
