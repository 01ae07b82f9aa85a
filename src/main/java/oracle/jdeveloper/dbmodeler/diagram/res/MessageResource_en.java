/*
 * English bundle that inherits the base table and helpers unchanged.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

public class MessageResource_en extends MessageResource {
}
