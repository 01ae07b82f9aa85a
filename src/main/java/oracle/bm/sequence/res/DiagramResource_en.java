package oracle.bm.sequence.res;

/**
 * English resource bundle.
 */
public class DiagramResource_en extends DiagramResource
{
}
