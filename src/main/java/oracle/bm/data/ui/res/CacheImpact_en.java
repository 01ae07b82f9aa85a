/*
 * English bundle that declares no entries, so every lookup uses what CacheImpact supplies.
 */
package oracle.bm.data.ui.res;

public class CacheImpact_en extends CacheImpact {
};
