/*
 * Serves the English locale with the base bundle's strings, inherited unchanged.
 */
package oracle.bm.annotation.res;

public class DiagramResource_en extends DiagramResource
{
}
