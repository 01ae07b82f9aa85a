/*
 * Adds nothing, so the en-suffixed name offers exactly what DiagramResource provides.
 */
package oracle.bm.diagrammer.res;

public class DiagramResource_en extends DiagramResource
{
}
