/*
 * Declares no members, so English-locale lookups inherit DBModelResources unchanged.
 */
package oracle.jdeveloper.dbmodeler.metamodel.res;

public class DBModelResources_en extends DBModelResources
{
}
