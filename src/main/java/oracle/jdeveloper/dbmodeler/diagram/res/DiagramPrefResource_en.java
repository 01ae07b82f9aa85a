/*
 * English preference-resource variant that adds no entries of its own.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

public class DiagramPrefResource_en extends DiagramPrefResource
{
}
