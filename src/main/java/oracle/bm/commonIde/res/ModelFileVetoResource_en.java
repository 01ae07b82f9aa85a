/*
 * Empty subclass, so lookups for an English locale resolve to the base bundle's texts.
 */
package oracle.bm.commonIde.res;

public class ModelFileVetoResource_en extends ModelFileVetoResource
{
}
