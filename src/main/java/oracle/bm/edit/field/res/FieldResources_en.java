package oracle.bm.edit.field.res;

/**
 * Implements English Resources
 */
public class FieldResources_en extends FieldResources
{
}
