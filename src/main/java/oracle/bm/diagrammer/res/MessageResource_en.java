/*
 * Empty English-locale subclass that serves the base table unchanged.
 */
package oracle.bm.diagrammer.res;

public class MessageResource_en extends MessageResource
{
}
