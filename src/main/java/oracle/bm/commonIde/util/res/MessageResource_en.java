package oracle.bm.commonIde.util.res;

/**
 * English resource bundle. Uses the default contents of MessageResource.
 */
public class MessageResource_en extends MessageResource
{
}
