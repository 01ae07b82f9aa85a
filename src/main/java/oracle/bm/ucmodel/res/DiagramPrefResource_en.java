/*
 * Empty subclass that gives English-locale lookups the base class's contents.
 */
package oracle.bm.ucmodel.res;

public class DiagramPrefResource_en extends DiagramPrefResource
{

}
