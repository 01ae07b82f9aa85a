/*
 * Adds nothing, so English lookups resolve through SACListFieldResources' own table.
 */
package oracle.bm.edit.elementdialog.res;

public class SACListFieldResources_en extends SACListFieldResources {
}
