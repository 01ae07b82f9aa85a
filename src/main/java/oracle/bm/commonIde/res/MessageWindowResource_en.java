/*
 * Declares no members, so the en locale inherits everything from MessageWindowResource.
 */
package oracle.bm.commonIde.res;

public class MessageWindowResource_en extends MessageWindowResource
{
}
