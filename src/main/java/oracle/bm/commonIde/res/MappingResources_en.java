/*
 * Declares nothing, so the en locale uses the base entries unchanged.
 */
package oracle.bm.commonIde.res;

public class MappingResources_en extends MappingResources {
}
