package oracle.bm.model.validation.res;

/**
 * English language text
 */
public class MessageResource_en 
    extends MessageResource
{
}
