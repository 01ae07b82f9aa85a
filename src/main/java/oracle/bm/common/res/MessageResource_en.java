/*
 * Empty English-locale bundle inheriting the whole MessageResource table unchanged.
 */
package oracle.bm.common.res;

public class MessageResource_en extends MessageResource
{
}
