/*
 * Empty English-locale variant that inherits every entry and helper of ShapeResource.
 */
package oracle.bm.typemodel.res;

public class ShapeResource_en extends  ShapeResource {

}
