/*
 * Declares nothing, so the en locale gets every MessageResource row unchanged.
 */
package oracle.bm.commonIde.res;

public class MessageResource_en extends MessageResource
{
}
