package oracle.bm.ucmodel.res;

/**
 * English resource bundle of the UseCase module; all messages come from MessageResource.
 */
public class MessageResource_en extends MessageResource
{
}
