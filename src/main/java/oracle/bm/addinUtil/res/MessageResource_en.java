package oracle.bm.addinUtil.res;

/**
 *    English message resource used for displaying various operation messages.
 */
public class MessageResource_en extends MessageResource
{
  /**
   * Adds no entries, so every key resolves to the contents of MessageResource.
   */
  public MessageResource_en()
  {
    super();
  }
}
