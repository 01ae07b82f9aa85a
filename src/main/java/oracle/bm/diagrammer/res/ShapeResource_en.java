/*
 * Adds no members, so everything it serves comes from ShapeResource.
 */
package oracle.bm.diagrammer.res;

public class ShapeResource_en extends ShapeResource {
    public ShapeResource_en() {
    }
}
