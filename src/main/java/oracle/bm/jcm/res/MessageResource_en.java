/*
 * Empty subclass: for English locales getBundle finds it, and it serves the inherited base
 * entries.
 */
package oracle.bm.jcm.res;

public class MessageResource_en 
extends MessageResource
{

}
