/*
 * Empty English variant whose getContents is inherited from DiagramResource, so it returns the
 * same table.
 */
package oracle.bm.umlmisc.res;

public class DiagramResource_en extends DiagramResource
{
}
