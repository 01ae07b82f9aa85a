/*
 * Adds nothing, so every key resolves to the default bundle's English strings.
 */
package oracle.bm.commonIde.explorer.res;

public class ExplorerResources_en extends ExplorerResources 
{
}
