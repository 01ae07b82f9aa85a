/*
 * Supplies English strings by inheriting the base bundle's table unchanged.
 */
package oracle.bm.umljava.metamodel.res;

public class JavaMetamodelResources_en extends JavaMetamodelResources { }
