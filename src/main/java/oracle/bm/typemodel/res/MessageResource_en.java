/*
 * Variant for the English locale that inherits the whole message table from MessageResource
 * unchanged.
 */
package oracle.bm.typemodel.res;

public class MessageResource_en extends MessageResource {}
