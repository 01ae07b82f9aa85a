package oracle.bm.ucmodel.res;

/**
 * Empty subclass that gives English-locale lookups the base DiagramResource contents.
 */
public class DiagramResource_en extends DiagramResource
{

}
