/*
 * English diagram-resource variant that inherits every entry unchanged.
 */
package oracle.jdeveloper.dbmodeler.diagram.res;

public class DiagramResource_en extends DiagramResource
{
}
